/*
 * Binds each top-level notice category into a row with a title, an arrow icon and a LabelsView of
 * its child categories. For each row, convert builds one label per child and marks the selected
 * children. It shows the labels only while the parent itself is selected. Taps on the ll_top
 * header go through the base adapter's child-click mechanism. Taps on a label go to the
 * OnPickerListener together with the parent's id, so setOnPickerListener must be called before any
 * label can be tapped.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.NoticeTypeBean;
import com.dorrolia.social.widget.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class NoticeTypeAdapter extends BaseQuickAdapter<NoticeTypeBean.DataBean, BaseViewHolder> {

    private OnPickerListener onPickerListener;

    public NoticeTypeAdapter(int layoutId, @Nullable List<NoticeTypeBean.DataBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeTypeBean.DataBean item) {
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        LabelsView labels = helper.itemView.findViewById(R.id.labels);
        ImageView ivStatus = helper.itemView.findViewById(R.id.iv_status);

        helper.addOnClickListener(R.id.ll_top);

        tvTitle.setText(item.getCateName());

        List<LabelBean> datas = new ArrayList<>();
        datas.clear();

        List<NoticeTypeBean.DataBean.ChildrenBean> noticeList = new ArrayList<>();
        // getChildren() must not be null here. An empty list leaves noticeList empty, so the row
        // gets no labels.
        if (item.getChildren().size() > 0) {
            noticeList.clear();
            noticeList.addAll(item.getChildren());
        }
        // noticeList is a copy of getChildren() in the same order, so index j points at the same
        // child in both lists.
        for (int j = 0; j < noticeList.size(); j++) {
            LabelBean data = new LabelBean();
            data.setLablename(item.getChildren().get(j).getCateName());
            // Only selected children get istied set to "1"; unselected ones leave the field unset.
            if (item.getChildren().get(j).isSelected()) {
                data.setIstied("1");
            }
            datas.add(data);
        }
        labels.setLabels(datas, new LabelsView.LabelTextProvider<LabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                return data.getLablename();
            }
        });

        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The label position matches the order of noticeList, so position 2 picks the
                // third child.
                onPickerListener.onPick(noticeList.get(position),
                        item.getId());
            }
        });

        // The parent's selected flag drives expand and collapse. When it is selected, the labels
        // show with the down icon. Otherwise they are gone and the up icon shows. Both branches
        // set both views, so a recycled row never keeps the previous category's state.
        if (item.isSelected()) {
            labels.setVisibility(View.VISIBLE);
            ivStatus.setBackgroundResource(R.drawable.icon_down_type);
        } else {
            labels.setVisibility(View.GONE);
            ivStatus.setBackgroundResource(R.drawable.icon_up_type);
        }
    }

    public OnPickerListener getOnPickerListener() {
        return onPickerListener;
    }

    public void setOnPickerListener(OnPickerListener onPickerListener) {
        this.onPickerListener = onPickerListener;
    }

    /**
     * parentId is the id of the category row whose label was tapped.
     */
    public interface OnPickerListener {
        void onPick(NoticeTypeBean.DataBean.ChildrenBean result, String parentId);
    }
}
