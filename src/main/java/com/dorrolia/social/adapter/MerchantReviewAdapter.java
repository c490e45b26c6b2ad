/*
 * Fills one review row: avatar through the default-header image loader, name, a star string,
 * content, time and an optional badge. convert first normalizes the raw star value, and
 * buildStarText then repeats "★" that many times.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MerchantReviewBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MerchantReviewAdapter extends BaseQuickAdapter<MerchantReviewBean, BaseViewHolder> {

    public MerchantReviewAdapter(int layoutResId, List<MerchantReviewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantReviewBean item) {
        // The star value is clamped before display: 3 stays 3 and 7 becomes 5.
        int star = normalizedStar(item.getStar());
        ImageLoadUtil.showImgWithDefaultHeader((ImageView) helper.getView(R.id.iv_avatar), item.getDisplayAvatar());
        helper.setText(R.id.tv_name, item.getDisplayName());
        helper.setText(R.id.tv_star, buildStarText(star));
        helper.setText(R.id.tv_content, item.getDisplayContent());
        helper.setText(R.id.tv_time, item.getDisplayTime());
        TextView tvReviewBadge = helper.getView(R.id.tv_review_badge);
        String badgeText = item.getDisplayTagText();
        // The badge is hidden when the tag text is empty; its text is still set so a reused row
        // holds no stale tag.
        tvReviewBadge.setVisibility(TextUtils.isEmpty(badgeText) ? View.GONE : View.VISIBLE);
        tvReviewBadge.setText(badgeText);
    }

    // Missing or non-positive ratings show as five stars
    private int normalizedStar(int star) {
        return star > 0 ? Math.min(star, 5) : 5;
    }

    private String buildStarText(int star) {
        StringBuilder builder = new StringBuilder();
        // After normalization the count is always between 1 and 5, so the string is never empty.
        for (int index = 0; index < star; index++) {
            builder.append("★");
        }
        return builder.toString();
    }
}
