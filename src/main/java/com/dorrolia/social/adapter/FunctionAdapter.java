/*
 * Lays out the "mine" page function shortcuts as fixed-width cells, five per screen width, each
 * with an icon and an action name. The orderFlag toggles a message marker on the cell whose action
 * name equals the "my orders" label. Callers change the flag with setOrderFlag and then must
 * refresh the list for the marker to update.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MineFunctionBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<MineFunctionBean.DataBean, BaseViewHolder> {

    /**
     * The width is the screen width minus 40dp, split into five. For example, a screen 1080px wide
     * at density 3 gives (1080 − 120) / 5 = 192px. It is computed once, when the adapter is
     * created.
     */
    private int itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40)) / 5;
    private boolean orderFlag;

    public FunctionAdapter(int layoutResId, List<MineFunctionBean.DataBean> data, boolean orderFlag) {
        super(layoutResId, data);
        this.orderFlag = orderFlag;
    }

    public void setOrderFlag(boolean orderFlag) {
        this.orderFlag = orderFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFunctionBean.DataBean item) {
        // New layout params on every bind force the fixed cell width, whatever width the item
        // layout declares.
        helper.itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT));
        ImageView ivType = helper.itemView.findViewById(R.id.iv_type);
        ImageView ivMessage = helper.itemView.findViewById(R.id.iv_message);
        TextView tvTypeName = helper.itemView.findViewById(R.id.tv_type_name);

        ImageLoadUtil.showImgWithDefault(ivType, item.getImgUrl());
        tvTypeName.setText(item.getActionName());

        // The marker depends on an exact text match of the action name, so any other label text
        // hides it.
        boolean showMessage = "我的订单".equals(item.getActionName()) && orderFlag;
        ivMessage.setVisibility(showMessage ? View.VISIBLE : View.GONE);
        // The marker image is loaded only when the marker is visible.
        if (showMessage){
            ImageLoadUtil.showImgWithDefault(ivMessage, R.drawable.message);
        }
    }
}
