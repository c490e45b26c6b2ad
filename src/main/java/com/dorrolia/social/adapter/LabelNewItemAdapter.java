/*
 * Lists label groups, each with a title marked single or multiple choice and a nested
 * flow-laid-out list of tag chips. Tapping a chip toggles the flag on the tag bean and updates a
 * count of selected tags, stored in SharedPreferences under "tagsnum" and capped at maxtags. Every
 * group's handler reads and writes that same stored total. The stored value must match the flags
 * already set on the beans for the cap to hold.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.RecommendLabelBean;
import com.dorrolia.social.util.FlowLayoutManager;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;

import java.util.List;

public class LabelNewItemAdapter extends BaseQuickAdapter<RecommendLabelBean.DataBean, BaseViewHolder> {

    /**
     * Upper bound on the number of selected tags across all groups, fixed at construction.
     */
    private int maxtags;
    /**
     * Working copy of the shared count. It is reloaded from preferences at the start of every
     * click, so its value between clicks is never used.
     */
    private int tagsnum;

    public LabelNewItemAdapter(int item_label_new, List<RecommendLabelBean.DataBean> dataList, int maxtags) {
        super(item_label_new, dataList);
        this.maxtags = maxtags;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendLabelBean.DataBean item) {


        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        RecyclerView rv_one = helper.itemView.findViewById(R.id.rv_one);
        rv_one.setLayoutManager(new FlowLayoutManager());
        // A new nested adapter is built on each bind. It wraps the group's own tag list, so flag
        // changes are written straight onto the beans.
        LabelNewItem01Adapter labelNewItem01Adapter = new LabelNewItem01Adapter(R.layout.item_label_new01, item.getTagsBean());
        rv_one.setAdapter(labelNewItem01Adapter);
        labelNewItem01Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int positionss) {

                // the selected tag count is shared across all groups via preferences
                tagsnum = (Integer) SharedPreferencesUtils.getParam(MyApplication.getContext(), "tagsnum", 0);

                // Deselecting is always allowed and lowers the count by one.
                if (item.getTagsBean().get(positionss).isFlag()) {
                    item.getTagsBean().get(positionss).setFlag(false);
                    tagsnum--;
                } else {
                    // Example: with maxtags 3 and a stored count of 3, selecting any further tag
                    // is refused with a toast naming the limit.
                    if (tagsnum>=maxtags){
                        ToastUtil.show("最多添加"+maxtags+"标签");

                        return;
                    }
                    // Single-choice group: every flagged tag in this group is cleared and
                    // uncounted first. For example, a count of 2 with one tag flagged here drops
                    // to 1, and the new tag brings it back to 2.
                    if (item.getSelectType()==1){
                        for (int i = 0; i < item.getTagsBean().size(); i++) {
                            if (item.getTagsBean().get(i).isFlag()){
                                tagsnum--;
                            }
                            item.getTagsBean().get(i).setFlag(false);

                        }

                    }
                    tagsnum++;
                    item.getTagsBean().get(positionss).setFlag(true);
                }
                // The count is persisted before the redraw, so the next tap in any group starts
                // from the updated total.
                SharedPreferencesUtils.setParam(MyApplication.getContext(), "tagsnum", tagsnum);

                labelNewItem01Adapter.notifyDataSetChanged();


            }
        });

        if (item.getSelectType()==1){
            tv_name.setText(item.getName1()+"(单选)");
        }else {
            tv_name.setText(item.getName1()+"(多选)");
        }



    }
}
