/*
 * Binds a payment-plan row with the plan name, the total money, the per-episode price, a
 * background chosen by the item's flag, and a discount label. Taps on iv_phone are reported
 * through BaseQuickAdapter's child-click listener.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ShortPayInfoBean;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

public class ChooseShortPayAdapter extends BaseQuickAdapter<ShortPayInfoBean.DataBean.PayListBean, BaseViewHolder> {

    public ChooseShortPayAdapter(int layoutResId, @Nullable List<ShortPayInfoBean.DataBean.PayListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortPayInfoBean.DataBean.PayListBean item) {
        helper.addOnClickListener(R.id.iv_phone);
        LinearLayout lay=helper.itemView.findViewById(R.id.lay);
        TextView name=helper.itemView.findViewById(R.id.name);
        TextView price1=helper.itemView.findViewById(R.id.price1);
        TextView price=helper.itemView.findViewById(R.id.price);
        TextView youhui=helper.itemView.findViewById(R.id.youhui);

        // The flag picks the highlighted background over the white one. The owner sets the flags
        // and refreshes the adapter.
        lay.setBackgroundResource(item.isFlag()?R.drawable.bg_08_ff8:R.drawable.bg_08_white);

        name.setText(item.getPayName());
        price.setText(""+item.getMoney());
        // Example: a single-episode money of 2 is shown as "￥2/集".
        price1.setText("￥"+item.getSingleMoney()+"/集");
        // The discount label is hidden when the rule text is empty. Its own text is not set here.
        youhui.setVisibility(StringUtil.isEmpty(item.getRule())?View.GONE:View.VISIBLE);
    }
}
