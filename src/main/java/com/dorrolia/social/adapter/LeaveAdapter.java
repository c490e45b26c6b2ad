/*
 * Shows class or grade names as selectable chips. Items whose isSelect is true use btn_green_2
 * with white text; the others use btn_gray_2 with the text_4C4E4D colour. This adapter only
 * reflects the select flag; nothing here changes it.
 */
package com.dorrolia.social.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.LeaveListBean;

import java.util.List;

public class LeaveAdapter extends BaseQuickAdapter<LeaveListBean.DataBean, BaseViewHolder> {
    public LeaveAdapter(int item_leave, List<LeaveListBean.DataBean> dataList) {

        super(item_leave,dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveListBean.DataBean item) {
        LinearLayout ll_name = helper.itemView.findViewById(R.id.ll_name);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        tv_name.setText(item.getClassGradeName()+"");

        if (item.isSelect()){
            ll_name.setBackgroundResource(R.drawable.btn_green_2);
            // mContext is the context field that BaseQuickAdapter provides to subclasses, used
            // here to resolve colour resources.
            tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            ll_name.setBackgroundResource(R.drawable.btn_gray_2);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_4C4E4D));
        }
    }
}
