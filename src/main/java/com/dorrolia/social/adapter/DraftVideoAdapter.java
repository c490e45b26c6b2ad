/*
 * Binds draft video tiles: the cover image plus a selection tag. The tag's icon follows each
 * item's selected flag, and its visibility depends on a mode set through setType.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.DraftsBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class DraftVideoAdapter extends BaseQuickAdapter<DraftsBean, BaseViewHolder> {
    /**
     * This mode flag is read on every bind; 1 shows the selection tag, and any other value,
     * including the default 0, hides it.
     */
    private int type;

    public DraftVideoAdapter(int layoutResId, List<DraftsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DraftsBean item) {
        View view_draft = helper.itemView.findViewById(R.id.view_draft);
        TextView tv_draft_num = helper.itemView.findViewById(R.id.tv_draft_num);
        ImageView iv_bg_draft = helper.itemView.findViewById(R.id.iv_bg_draft);
        ImageView iv_bg = helper.itemView.findViewById(R.id.iv_bg);
        ImageView iv_tag = helper.itemView.findViewById(R.id.iv_tag);
        TextView tv_number = helper.itemView.findViewById(R.id.tv_number);
        TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
        TextView tv_fee_status = helper.itemView.findViewById(R.id.tv_fee_status);

        // The cover is loaded through showImgWithDefault, without the rounded corners the discover
        // adapters use.
        ImageLoadUtil.showImgWithDefault(iv_bg, item.getCoverUrl());

        if (type == 1) {
            iv_tag.setVisibility(View.VISIBLE);
        } else {
            iv_tag.setVisibility(View.GONE);
        }
        // The icon is chosen even while the tag is hidden, so switching the mode to 1 needs only a
        // rebind, not new item state.
        if (item.isSelected()) {
            iv_tag.setBackgroundResource(R.drawable.icon_selected_red_friend);
        } else {
            iv_tag.setBackgroundResource(R.drawable.icon_draft_un_selected_all);
        }
    }

    /**
     * Only stores the value; rows already on screen keep their tag visibility until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }
}
