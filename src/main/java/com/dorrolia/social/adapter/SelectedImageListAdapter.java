/*
 * Shows images in a grid of three square cells. Rows of type 1 show a fixed add-image drawable,
 * and all other rows load their attachment URL. A selection badge shows whether the item is
 * selected, but only while the adapter's type field is 1. Callers change that mode with setType
 * and then rebind for it to take effect.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.SelectedImageListBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.ViewUtils;

import java.util.List;

public class SelectedImageListAdapter extends BaseQuickAdapter<SelectedImageListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Defaults to 0, so selection badges stay hidden until setType(1) is called.
     */
    private int type;

    public SelectedImageListAdapter(int layoutResId, List<SelectedImageListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedImageListBean.DataBean.ListBean item) {
        ImageView mIvBg = helper.itemView.findViewById(R.id.iv_bg);
        ImageView mIvSelect = helper.itemView.findViewById(R.id.iv_select);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvBg.getLayoutParams();
        // The cell side is the screen width less 10dp, divided into three with integer division;
        // on a 1080px screen at density 3, (1080 - 30) / 3 = 350px. The params object is changed
        // in place, and width and height match to keep the cell square.
        params.width = (ViewUtils.getScreenWidth(mContext) - ViewUtils.dip2px(mContext, 10.0d)) / 3;
        params.height = (ViewUtils.getScreenWidth(mContext) - ViewUtils.dip2px(mContext, 10.0d)) / 3;

        if (item.getType() == 1) {
            ImageLoadUtil.showImgWithDefault(mIvBg, R.drawable.icon_image_add);

        } else {
            // Adding "" turns the attachment value into a String for the loader.
            ImageLoadUtil.showImgWithDefault(mIvBg, item.getAttacheUrl() + "");
        }
        if (item.isSelected()) {
            mIvSelect.setBackgroundResource(R.drawable.icon_selected_wihte_red);
        } else {
            mIvSelect.setBackgroundResource(R.drawable.icon_unselected_white);
        }
        // The badge is shown or hidden on every bind, so a mode change applies to all rows once
        // the list is rebound.
        if (type == 1) {
            mIvSelect.setVisibility(View.VISIBLE);
        } else {
            mIvSelect.setVisibility(View.GONE);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectedType() {
        return type;
    }
}
