/*
 * Binds recommended hotels into home page cards. Each card loads its cover with Glide,
 * center-cropped with corners rounded by 7 dp converted through dp. It falls back to a placeholder
 * when the cover is empty or fails to load. Empty text fields are hidden, the address falls back
 * to addressText, and the price area switches between a bold themed price with symbol and unit and
 * a small gray no-quote text.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.view.View;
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

import java.util.List;

/**
 * 首页推荐酒店适配器
 */
public class HotelHomeRecommendAdapter extends BaseQuickAdapter<HotelListItem, BaseViewHolder> {

    public HotelHomeRecommendAdapter(int layoutResId, List<HotelListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelListItem item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvScore = helper.getView(R.id.tv_score);
        TextView tvLevel = helper.getView(R.id.tv_level);
        TextView tvAddress = helper.getView(R.id.tv_address);
        LinearLayout llPrice = helper.getView(R.id.ll_price);
        TextView tvPriceSymbol = helper.getView(R.id.tv_price_symbol);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvPriceUnit = helper.getView(R.id.tv_price_unit);
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // image.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.hotel_list_placeholder)
                .error(R.drawable.hotel_list_placeholder)
                .transform(new CenterCrop(), new RoundedCorners(dp(ivCover, 7)));
        // Both branches are cast to Object so the ternary has one type for Glide's load. An empty
        // cover loads the placeholder resource directly.
        Glide.with(ivCover.getContext())
                .load(TextUtils.isEmpty(item.cover) ? (Object) R.drawable.hotel_list_placeholder : (Object) item.cover)
                .apply(requestOptions)
                .into(ivCover);
        // A missing name falls back to a generic hotel label, which is also used in the image's
        // content description.
        String hotelName = TextUtils.isEmpty(item.name) ? "酒店" : item.name;
        ivCover.setContentDescription(hotelName + "图片");

        tvName.setText(hotelName);
        // The score gets a "分" suffix, so "4.8" shows "4.8分". An empty score hides the view.
        String score = TextUtils.isEmpty(item.score) ? "" : item.score + "分";
        tvScore.setText(score);
        tvScore.setVisibility(TextUtils.isEmpty(score) ? View.GONE : View.VISIBLE);
        tvLevel.setText(item.level);
        tvLevel.setVisibility(TextUtils.isEmpty(item.level) ? View.GONE : View.VISIBLE);
        // The address field wins, and addressText is used only when it is empty. The view hides
        // when both are empty.
        String address = TextUtils.isEmpty(item.address) ? item.addressText : item.address;
        tvAddress.setText(address);
        tvAddress.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);

        // The price block is always visible; only its parts change with hasPrice.
        boolean hasPrice = !TextUtils.isEmpty(item.price);
        llPrice.setVisibility(View.VISIBLE);
        tvPriceSymbol.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
        tvPriceUnit.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
        tvPrice.setText(hasPrice ? item.price : "暂无报价");
        tvPrice.setTextColor(ivCover.getResources().getColor(hasPrice ? R.color.hotel_theme : R.color.gray));
        // setTextSize with a float uses sp, so prices show at 18sp and the no-quote text at 12sp.
        tvPrice.setTextSize(hasPrice ? 18.0f : 12.0f);
        tvPrice.setTypeface(null, hasPrice ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 7 dp at density 2.75 is
     * 19.25 + 0.5 = 19.75, cast to 19 px.
     */
    private int dp(View view, int value) {
        return (int) (value * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
