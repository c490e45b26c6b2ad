/*
 * Fills one favorites row, which may be a deal, a store, or both, as reported by the bean's isDeal
 * and isStore flags. The deal price row and the store meta row are switched on and off
 * independently. Inside them, each optional text view is hidden when its text is empty, and its
 * text is still set on each bind. The star string comes from buildStarText, which colours the
 * leading stars by the rounded score.
 */
package com.dorrolia.social.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MerchantFavoriteItemBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MerchantFavoriteAdapter extends BaseQuickAdapter<MerchantFavoriteItemBean, BaseViewHolder> {

    public MerchantFavoriteAdapter(int layoutResId, List<MerchantFavoriteItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantFavoriteItemBean item) {
        ImageLoadUtil.showImgWithDefault8((ImageView) helper.getView(R.id.iv_cover), item.getCover());
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        View dealPriceRow = helper.getView(R.id.ll_deal_price_row);
        View storeMetaRow = helper.getView(R.id.ll_store_meta_row);
        // The two flags are not exclusive here: if both are false, both rows are hidden, and if
        // both are true, both are shown.
        dealPriceRow.setVisibility(item.isDeal() ? View.VISIBLE : View.GONE);
        storeMetaRow.setVisibility(item.isStore() ? View.VISIBLE : View.GONE);
        TextView tvPrice = helper.getView(R.id.tv_deal_price);
        tvPrice.setVisibility(TextUtils.isEmpty(item.getPriceText()) ? View.GONE : View.VISIBLE);
        tvPrice.setText(item.getPriceText());
        TextView tvOriginPrice = helper.getView(R.id.tv_origin_price);
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvOriginPrice.setVisibility(TextUtils.isEmpty(item.getOriginPriceText()) ? View.GONE : View.VISIBLE);
        tvOriginPrice.setText(item.getOriginPriceText());
        TextView tvStars = helper.getView(R.id.tv_stars);
        // Visibility follows hasScore, but the star text is rebuilt on every bind regardless, so a
        // hidden view still holds up-to-date text.
        tvStars.setVisibility(item.hasScore() ? View.VISIBLE : View.GONE);
        tvStars.setText(buildStarText(item.getScoreValue()));
        TextView tvScore = helper.getView(R.id.tv_score);
        tvScore.setVisibility(TextUtils.isEmpty(item.getScoreText()) ? View.GONE : View.VISIBLE);
        tvScore.setText(item.getScoreText());
        TextView tvAvg = helper.getView(R.id.tv_avg_price);
        tvAvg.setVisibility(TextUtils.isEmpty(item.getAvgPriceText()) ? View.GONE : View.VISIBLE);
        tvAvg.setText(item.getAvgPriceText());
        View addressRow = helper.getView(R.id.ll_address_row);
        // The row container is hidden when the address is empty, while the inner text view is
        // still updated.
        addressRow.setVisibility(TextUtils.isEmpty(item.getAddressText()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_address, item.getAddressText());
    }

    private CharSequence buildStarText(float score) {
        // The score is clamped to 0..5 before rounding: 3.6 gives 4 filled stars, -1 gives 0 and 7
        // gives 5.
        int filled = Math.round(Math.max(0, Math.min(5, score)));
        SpannableString starText = new SpannableString("★★★★★");
        // The guards skip zero-length spans. With 0 filled stars only the grey span is applied,
        // and with 5 filled stars only the red one.
        if (filled > 0) {
            starText.setSpan(new ForegroundColorSpan(0xFFFF4D4F), 0, filled, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (filled < starText.length()) {
            // Each star is one UTF-16 char, so star positions and span indices match one to one.
            starText.setSpan(new ForegroundColorSpan(0xFFE1E4EA), filled, starText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return starText;
    }
}
