/*
 * Lists the hour options of a dialog. Each row shows a name and an indicator that is visible only
 * for the checked item. The selection comes from the item's flag, so the owner toggles flags and
 * refreshes.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.AppointmentClassBean;

import java.util.List;

public class ChooseServerHourDialogAdapter extends BaseQuickAdapter<AppointmentClassBean, BaseViewHolder> {

    public ChooseServerHourDialogAdapter(int layoutResId, @Nullable List<AppointmentClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentClassBean item) {
        TextView tv_type_name = helper.itemView.findViewById(R.id.tv_type_name);
        View view_type = helper.itemView.findViewById(R.id.view_type);
        tv_type_name.setText(item.getName());
        // The visibility is set both ways on every bind, so a recycled row never keeps an old
        // indicator.
        view_type.setVisibility(item.isIscheck() ? View.VISIBLE : View.GONE);
    }

}
