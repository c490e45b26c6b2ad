/*
 * Binds each selectable type as a text tag whose background and text color follow the item's check
 * flag.
 */
package com.dorrolia.social.adapter;

import android.content.res.Resources;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServerItemBean;
import com.tencent.liteav.demo.beauty.utils.ResourceUtils;

import java.util.List;

public class AppointmentClassDialogAdapter extends BaseQuickAdapter<ServerItemBean.DataBean, BaseViewHolder> {
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public AppointmentClassDialogAdapter(int layoutResId, List<ServerItemBean.DataBean>  data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerItemBean.DataBean item) {
        TextView tv_class_name = helper.itemView.findViewById(R.id.tv_type_name);
        tv_class_name.setText(item.getItemName());
        // Checked items get red_jian_bian_background and white text; unchecked ones get
        // red_active_around and text_3C3043, with colors read through
        // ResourceUtils.getResources().
        tv_class_name.setBackgroundResource(item.isCheck() ? R.drawable.red_jian_bian_background : R.drawable.red_active_around);
        Resources resources = ResourceUtils.getResources();
        tv_class_name.setTextColor(item.isCheck() ? resources.getColor(R.color.white):
                resources.getColor(R.color.text_3C3043));
    }
}
