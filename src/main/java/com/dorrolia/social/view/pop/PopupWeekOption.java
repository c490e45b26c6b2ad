/*
 * Shows a bottom-anchored popup with two linked vertical lists: parent categories on the left and
 * their sub-categories on the right. setData fills the left list and wires both adapters. Tapping
 * a parent marks it as the only selected entry and loads its children into the right list. Tapping
 * a child, or the first parent entry, reports the choice through OnChooseListener.clickSure and
 * closes the popup. The left-hand position chosen last is kept in a field so the right-hand
 * handler can report the matching parent id.
 */
package com.dorrolia.social.view.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.WeekAdapter;
import com.dorrolia.social.adapter.WeekRightAdapter;
import com.dorrolia.social.bean.ActiveTypeBean;
import com.dorrolia.social.bean.ClassTypeBean;
import com.dorrolia.social.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupWeekOption extends BasePopupWindow {

    /**
     * Both click handlers call this listener without a null check, so it must be set before the
     * user can tap an item.
     */
    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    private RecyclerView recyclerView;
    private RecyclerView recyclerViewChild;
    /**
     * Backs the left adapter; refilled in place so the adapter keeps its reference to this list
     * object.
     */
    private List<ClassTypeBean.DataBean> holidayList = new ArrayList<>();
    /**
     * Backs the right adapter; cleared and refilled on each parent tap instead of being replaced.
     */
    private List<ActiveTypeBean> childList = new ArrayList<>();

    private Context context;
    private WeekAdapter adapter;
    private WeekRightAdapter weekRightAdapter;
public PopupWeekOption(Context context) {
    super(context);
    setPopupGravity(Gravity.BOTTOM);
    this.context=context;
}
    /**
     * Position of the last tapped parent, read when a child is tapped to look up the parent id.
     */
    private int index;
    private boolean isSelected;


    public PopupWeekOption(Context context,boolean isSelected) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        this.context=context;
        this.isSelected = isSelected;
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popwin_choose_week);
    }

    /**
     * The popup slides in from the top when shown and slides back to the top when dismissed.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        LogUtil.e("PopupWeekOption","onViewCreated");
        // setData reads these two views, so it has to run after this callback has assigned them.
        recyclerView=contentView.findViewById(R.id.recyclerView);
        recyclerViewChild=contentView.findViewById(R.id.recyclerViewChild);

    }

    public void setData(List<ClassTypeBean.DataBean> data){

        LogUtil.e("PopupWeekOption","setData"+(data == null ? 0 : data.size()));
        // A null or empty argument leaves the previous parents in place rather than clearing them.
        if (data != null&&data.size() > 0){
            holidayList.clear();
            holidayList.addAll(data);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Every call builds new adapters and click listeners over the same two list objects.
        adapter = new WeekAdapter(R.layout.item_week, holidayList);
        recyclerView.setAdapter(adapter);
        recyclerViewChild.setLayoutManager(new LinearLayoutManager(context));
        weekRightAdapter = new WeekRightAdapter(R.layout.item_week_right, childList);
        recyclerViewChild.setAdapter(weekRightAdapter);

       adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               index=position;
               // Keeps a single selection: all flags are cleared before the tapped entry is
               // marked.
               for (int i = 0; i < holidayList.size(); i++) {
                   holidayList.get(i).setSelected(false);
               }
               holidayList.get(position).setSelected(true);
               adapter.notifyDataSetChanged();

               // the first entry stands for "all": choose it directly without sub-categories
               if (position==0){
                   childList.clear();
                   weekRightAdapter.notifyDataSetChanged();
                   onChooseListener.clickSure("","", "全部");
                   dismiss();
               }else if (holidayList.get(position).getChildren()!=null){
                   childList.clear();
                   childList.addAll(holidayList.get(position).getChildren());
                   weekRightAdapter.notifyDataSetChanged();
               }else {
                   // A parent with no children only empties the right list; nothing is reported
                   // and the popup stays open.
                   childList.clear();
                   weekRightAdapter.notifyDataSetChanged();
               }
           }
       });
       weekRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

               for (int i = 0; i < childList.size(); i++) {
                   childList.get(i).setSelected(false);
               }
               childList.get(position).setSelected(true);
               weekRightAdapter.notifyDataSetChanged();
               // For example, tapping parent 2 and then child 1 reports parent 2's id, then child
               // 1's id and category name.
               onChooseListener.clickSure(holidayList.get(index).getId(),childList.get(position).getId(),
                       childList.get(position).getCateName());
               dismiss();
           }
       });

    }

    public interface OnChooseListener {
        void clickSure(String parentId,String cateId, String title);
    }
}
