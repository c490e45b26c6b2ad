/*
 * Fills one deal row from a MerchantDealBean: cover image, a title with a fixed fallback, the
 * price, an optional discount label, an optional struck-through original price and a rating line.
 * convert builds the rating line through buildMetaText. buildMetaText cleans each source string
 * with normalizeCount, formatScore or formatGoodRate, and joins the non-empty parts with
 * appendMetaPart. Each helper turns bad or empty input into an empty string, so that part is
 * simply left out rather than shown as a placeholder.
 */
package com.dorrolia.social.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MerchantDealBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;
import java.util.Locale;

public class MerchantDealAdapter extends BaseQuickAdapter<MerchantDealBean, BaseViewHolder> {

    public MerchantDealAdapter(int layoutResId, List<MerchantDealBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantDealBean item) {
        ImageLoadUtil.showImgWithDefault8((ImageView) helper.getView(R.id.iv_cover), item.getCoverImg());
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getDisplayTitle()) ? "团购商品" : item.getDisplayTitle());
        helper.setText(R.id.tv_meta, buildMetaText(item));
        // An empty price shows as "¥--"; any other value is formatted by NumberUtil.moneyNoZero
        // before the currency sign is prepended.
        helper.setText(R.id.tv_price, "¥" + (TextUtils.isEmpty(item.getPrice()) ? "--" : NumberUtil.moneyNoZero(item.getPrice())));
        TextView tvDiscount = helper.getView(R.id.tv_discount);
        String discountText = item.getWaterfallDiscountText();
        // Visibility and text are set on every bind because list rows are reused, and a reused row
        // would otherwise keep the previous item's discount label.
        tvDiscount.setVisibility(TextUtils.isEmpty(discountText) ? View.GONE : View.VISIBLE);
        tvDiscount.setText(discountText);
        TextView tvOriginPrice = helper.getView(R.id.tv_origin_price);
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // stay on this view's paint.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        String originPriceText = item.getWaterfallOriginalPriceText();
        tvOriginPrice.setVisibility(TextUtils.isEmpty(originPriceText) ? View.GONE : View.VISIBLE);
        tvOriginPrice.setText(originPriceText);
    }

    private String buildMetaText(MerchantDealBean item) {
        String reviewCount = normalizeCount(item.getReviewCount());
        // A count of "0" or "0.0" (normalized to "0") short-circuits to the no-reviews text, so
        // score and good rate are never shown without reviews.
        if (TextUtils.isEmpty(reviewCount) || "0".equals(reviewCount)) {
            return "暂无评价";
        }
        StringBuilder builder = new StringBuilder();
        String score = formatScore(item.getScore());
        if (!TextUtils.isEmpty(score)) {
            builder.append(score).append("分");
        }
        String goodRate = formatGoodRate(item.getGoodRate());
        if (!TextUtils.isEmpty(goodRate)) {
            appendMetaPart(builder, goodRate);
        }
        // The review count is always the last part. For example, score "4.56", empty good rate and
        // count "12.0" give "4.6分 · 12条评价".
        appendMetaPart(builder, reviewCount + "条评价");
        return builder.toString();
    }

    /**
     * The separator goes only between parts, so when the score is missing the line starts directly
     * with the good rate or the count.
     */
    private void appendMetaPart(StringBuilder builder, String part) {
        if (builder.length() > 0) {
            builder.append(" · ");
        }
        builder.append(part);
    }

    private String normalizeCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        String value = count.trim();
        // Only a trailing ".0" is removed, so "12.0" becomes "12" while "12.5" is kept as it is.
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value;
    }

    private String formatScore(String score) {
        // A value containing "%" is rejected as a score. Unparseable text ends in the catch, and
        // zero or negative values give an empty string, so the score part is dropped.
        if (TextUtils.isEmpty(score) || score.contains("%")) {
            return "";
        }
        try {
            double value = Double.parseDouble(score.trim());
            if (value <= 0) {
                return "";
            }
            // Locale.US keeps a dot as the decimal mark whatever the device locale; one decimal
            // place rounds 4.56 to "4.6".
            return String.format(Locale.US, "%.1f", value);
        } catch (Exception ignored) {
            return "";
        }
    }

    private String formatGoodRate(String goodRate) {
        if (TextUtils.isEmpty(goodRate)) {
            return "";
        }
        String value = goodRate.trim();
        // A value that already carries "%" is shown as trimmed, without parsing: " 98% " gives
        // "好评98%".
        if (value.contains("%")) {
            return "好评" + value;
        }
        try {
            double rate = Double.parseDouble(value);
            if (rate <= 0) {
                return "";
            }
            // Fractions such as 0.95 are treated as ratios
            if (rate <= 1) {
                rate = rate * 100;
            }
            // Rates of 5 percent or less after scaling are dropped, for example 0.03 becomes 3 and
            // returns empty. Values above 1 are taken as percentages already, so 96 is passed to
            // moneyNoZero as "96.0".
            if (rate > 5) {
                return "好评" + NumberUtil.moneyNoZero(String.valueOf(rate)) + "%";
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
