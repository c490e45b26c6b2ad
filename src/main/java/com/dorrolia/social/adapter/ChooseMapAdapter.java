/*
 * Binds each ChooseMapBean to a row that shows only its name. Any click handling is attached to
 * the adapter by its owner through BaseQuickAdapter's listeners.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ChooseMapBean;

import java.util.List;

public class ChooseMapAdapter extends BaseQuickAdapter<ChooseMapBean, BaseViewHolder> {
    public ChooseMapAdapter(int layoutResId, @Nullable List<ChooseMapBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseMapBean item) {
        TextView tv_name=helper.itemView.findViewById(R.id.tv_name);
        tv_name.setText(item.getName());
    }
}
