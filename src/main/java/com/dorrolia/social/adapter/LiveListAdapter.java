/*
 * Binds each LiveItemBean to an item_live_card row: it registers the enter button for child-click
 * callbacks, clears the cover image, loads the avatar or falls back to a default, and fills title
 * and nickname.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.LiveItemBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveItemBean, BaseViewHolder> {


    public LiveListAdapter(List<LiveItemBean> data) {
        super(R.layout.item_live_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveItemBean item) {
        // Taps on this button go to the adapter's item-child-click listener rather than the
        // whole-row click listener.
        helper.addOnClickListener(R.id.btn_enter_live_room);
        ImageView iv_cover = ((ImageView) helper.itemView.findViewById(R.id.iv_cover));
        // Rows are recycled, so the cover is cleared here; otherwise it could still show a
        // previous item's picture.
        iv_cover.setImageDrawable(null);
        iv_cover.setVisibility(View.VISIBLE);

        ImageView iv_avatar = ((ImageView) helper.itemView.findViewById(R.id.iv_avatar));
        String avatarPath = item.getHeaderImg();
        // TextUtils.isEmpty treats both null and "" as missing, so either one shows
        // default_header.
        if (!TextUtils.isEmpty(avatarPath)) {
            ImageLoadUtil.showImgWithDefaultHeader(iv_avatar, avatarPath);
        } else {
            iv_avatar.setImageResource(R.drawable.default_header);
        }

        TextView tv_title = ((TextView) helper.itemView.findViewById(R.id.tv_title));
        // A null name is shown as empty text.
        tv_title.setText(item.getName() != null ? item.getName() : "");

        TextView tv_nickname = ((TextView) helper.itemView.findViewById(R.id.tv_nickname));
        tv_nickname.setText(item.getNickname() != null ? item.getNickname() : "");
    }
}
