/*
 * Renders one hotel search result per row. convert fills the cover, name, star level, score,
 * address, tags and price, and hides each block whose source field is empty. bindCover, bindTags
 * and levelIcon handle image loading, tag chips built at run time and the level-to-icon mapping,
 * while dp converts sizes to pixels. BaseQuickAdapter reuses row views, so each visibility, text
 * and color is set on both branches and no value carries over from a previously bound hotel.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.HotelListItem;
import com.dorrolia.social.widget.TagsLayout;

import java.util.List;

public class HotelListAdapter extends BaseQuickAdapter<HotelListItem, BaseViewHolder> {
    /**
     * The layout given by layoutResId must contain every view id that convert looks up.
     */
    public HotelListAdapter(int layoutResId, List<HotelListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelListItem item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        TextView coverText = helper.getView(R.id.tv_cover_text);
        TextView name = helper.getView(R.id.tv_name);
        LinearLayout levelRow = helper.getView(R.id.ll_level);
        TextView level = helper.getView(R.id.tv_level);
        ImageView levelIcon = helper.getView(R.id.iv_level_icon);
        LinearLayout scoreRow = helper.getView(R.id.ll_score);
        TextView score = helper.getView(R.id.tv_score);
        TextView scoreText = helper.getView(R.id.tv_score_text);
        TextView address = helper.getView(R.id.tv_address);
        TagsLayout tags = helper.getView(R.id.ll_tags);
        TextView price = helper.getView(R.id.tv_price);
        TextView priceSymbol = helper.getView(R.id.tv_price_symbol);
        TextView priceUnit = helper.getView(R.id.tv_price_unit);

        bindCover(cover, coverText, item);
        name.setText(item.name);
        level.setText(item.level);
        levelRow.setVisibility(TextUtils.isEmpty(item.level) ? View.GONE : View.VISIBLE);
        // levelIcon returns 0 as a no-icon marker, so the icon hides for empty or unmatched levels
        // even while the level row itself stays visible.
        int iconRes = levelIcon(item.level);
        if (iconRes == 0) {
            levelIcon.setVisibility(View.GONE);
        } else {
            levelIcon.setVisibility(View.VISIBLE);
            levelIcon.setImageResource(iconRes);
        }
        // A non-empty scoreText field wins; otherwise the label comes from the item's scoreText()
        // method.
        String scoreLabel = TextUtils.isEmpty(item.scoreText) ? item.scoreText() : item.scoreText;
        score.setText(item.score);
        scoreText.setText(scoreLabel);
        // Only score decides whether the row shows, so a label without a score is never visible.
        scoreRow.setVisibility(TextUtils.isEmpty(item.score) ? View.GONE : View.VISIBLE);
        address.setText(item.addressText);
        address.setVisibility(TextUtils.isEmpty(item.addressText) ? View.GONE : View.VISIBLE);
        bindTags(tags, item);
        // With no price, the symbol and unit hide and a 'no quote yet' label shows in small gray
        // type. The else branch restores the symbol, the red color and the 22sp size, which a
        // reused row would otherwise keep from the empty case.
        if (TextUtils.isEmpty(item.price)) {
            priceSymbol.setVisibility(View.GONE);
            priceUnit.setVisibility(View.GONE);
            price.setText("暂无报价");
            price.setTextColor(0xFF999999);
            price.setTextSize(13);
        } else {
            priceSymbol.setVisibility(View.VISIBLE);
            priceUnit.setVisibility(View.VISIBLE);
            price.setText(item.price);
            price.setTextColor(0xFFFF3B1F);
            price.setTextSize(22);
        }
    }

    /**
     * Clears the caption, then loads the cover with center crop and 7dp rounded corners. An empty
     * URL loads the placeholder drawable itself, and the same drawable shows while loading and on
     * failure.
     */
    private void bindCover(ImageView cover, TextView coverText, HotelListItem item) {
        coverText.setText("");
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.hotel_list_placeholder)
                .error(R.drawable.hotel_list_placeholder)
                .transform(new CenterCrop(), new RoundedCorners(dp(cover, 7)));
        Glide.with(cover.getContext())
                .load(TextUtils.isEmpty(item.cover) ? R.drawable.hotel_list_placeholder : item.cover)
                .apply(options)
                .into(cover);
    }

    /**
     * Chips are rebuilt on each bind, because removeAllViews drops those made for the row's
     * previous hotel. Only the first four entries are examined, and an empty entry is skipped
     * without freeing a slot. For tags ["", "A", "B", "C", "D"], indices 0 to 3 are checked, so A,
     * B and C show and D never does.
     */
    private void bindTags(TagsLayout tagsLayout, HotelListItem item) {
        tagsLayout.removeAllViews();
        if (item.tags == null || item.tags.isEmpty()) {
            tagsLayout.setVisibility(View.GONE);
            return;
        }
        tagsLayout.setVisibility(View.VISIBLE);
        int max = Math.min(item.tags.size(), 4);
        int visibleCount = 0;
        for (int i = 0; i < max; i++) {
            String tag = item.tags.get(i);
            if (TextUtils.isEmpty(tag)) continue;
            TextView tv = new TextView(tagsLayout.getContext());
            tv.setText(tag);
            tv.setTextColor(0xFF777777);
            tv.setTextSize(11);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setBackgroundResource(R.drawable.bg_hotel_tag_stroke);
            tv.setPadding(dp(tagsLayout, 4), 0, dp(tagsLayout, 4), 0);
            ViewGroup.MarginLayoutParams params =
                    new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(tagsLayout, 18));
            tagsLayout.addView(tv, params);
            visibleCount++;
        }
        // If every examined tag was empty, the layout would be visible but blank, so it is hidden
        // again.
        if (visibleCount == 0) {
            tagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Matches by substring in the order economy/two-star, comfort/three-star, high-end/four-star,
     * luxury/five-star, and the first match wins. Null, empty or unmatched text yields 0.
     */
    private int levelIcon(String level) {
        if (TextUtils.isEmpty(level)) return 0;
        if (level.contains("经济") || level.contains("二星")) return R.drawable.hotel_crown_economy;
        if (level.contains("舒适") || level.contains("三星")) return R.drawable.hotel_crown_comfort;
        if (level.contains("高档") || level.contains("四星")) return R.drawable.hotel_crown_high;
        if (level.contains("豪华") || level.contains("五星")) return R.drawable.hotel_crown_luxury;
        return 0;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 7dp gives 7 × 2.75 + 0.5 = 19.75, which
     * truncates to 19px.
     */
    private int dp(View view, int value) {
        return (int) (value * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
