/*
 * Shows a bottom-anchored popup listing holiday entries in a vertical list and reports the tapped
 * entry's id and name to a registered listener. The base class builds the layout and calls
 * onViewCreated, which finds the list view. setData then fills the list. An item tap marks that
 * entry as the only selected one, dismisses the popup and calls the listener.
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
import com.dorrolia.social.adapter.HolidayAdapter;
import com.dorrolia.social.bean.HolidayBean;
import com.dorrolia.social.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupHolidayOption extends BasePopupWindow  {
    private Context context;
    private RecyclerView recyclerView;
    private OnChooseListener onChooseListener;
    private boolean isSelected;
    /**
     * Backing list given to each adapter made in setData; it keeps its contents between calls, and
     * tap positions index into it.
     */
    private List<HolidayBean.DataBean>holidayList=new ArrayList<>();
    private HolidayAdapter adapter;

    public PopupHolidayOption(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;
    }
    public PopupHolidayOption(Context context,boolean isSelected) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;
        this.isSelected=isSelected;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popwin_choose_holiday);
    }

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
        LogUtil.e("PopupHolidayOption","onViewCreated");
        // setData uses this view without a null check, so setData can only run after this has run.
        recyclerView = contentView.findViewById(R.id.recyclerView);
    }
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    /**
     * Replaces the shown entries only when data is non-empty; after a call with three items,
     * setData(null) still shows those three. Each call installs a fresh adapter and click handler.
     */
    public void setData(List<HolidayBean.DataBean> data) {
        LogUtil.e("PopupHolidayOption","setData"+(data != null ? data.size() : 0));
        if (data != null && data.size()>0){
            holidayList.clear();
            holidayList.addAll(data);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HolidayAdapter(R.layout.item_holiday, holidayList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag first so that only one entry is selected: with three entries
                // and a tap at position 1, entries 0 and 2 become false and entry 1 true.
                for (int i=0;i<holidayList.size();i++){
                    holidayList.get(i).setSelect(false);
                }
                holidayList.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                // The listener runs after dismissing and is used without a null check, so
                // setOnChooseListener must be called before any item can be tapped.
                dismiss();
                onChooseListener.clickSure(holidayList.get(position).getId(),holidayList.get(position).getName());
            }
        });
    }
    public interface OnChooseListener{
         void clickSure(int id,String name);
    }
}
