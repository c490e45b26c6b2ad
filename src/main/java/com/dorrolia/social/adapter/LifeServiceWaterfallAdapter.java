/*
 * Feeds a waterfall of merchant deals, optionally headed by one fast-order card that shows one of
 * the latest instant orders. When fastOrderList is non-empty, position 0 is that card and deal i
 * sits at position i+1; otherwise deals start at 0. setFastOrders replaces the orders and resets
 * the cursor, and setFastOrderPosition moves the cursor and rebinds only position 0. Taps are
 * reported through the two callback interfaces. Deal cards get square covers sized from their own
 * width and a price line built from text spans.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.MerchantDealBean;
import com.dorrolia.social.bean.ServeRecommendBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class LifeServiceWaterfallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType. onCreateViewHolder inflates the fast-order layout
     * for 1 and the deal layout for any other value.
     */
    private static final int TYPE_FAST_ORDER = 1;
    private static final int TYPE_SERVICE = 2;

    /**
     * The adapter's own list of orders. setFastOrders copies the given elements into it, so the
     * caller's list object is not kept.
     */
    private final List<ServeRecommendBean.DataBean.InstantOrderBean.LatestOrdersBean> fastOrderList = new ArrayList<>();
    /**
     * The deal list is stored as the reference passed to the constructor, not copied.
     */
    private final List<MerchantDealBean> data;
    private final Context context;
    private OnServiceClickListener onServiceClickListener;
    private OnFastOrderClickListener onFastOrderClickListener;
    /**
     * Index into fastOrderList of the order shown on the card. It is reduced modulo the list size
     * both when set and when bound.
     */
    private int fastOrderPosition;

    public LifeServiceWaterfallAdapter(List<MerchantDealBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FAST_ORDER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_life_service_fast_order_waterfall, parent, false);
            return new FastOrderViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_life_service_waterfall, parent, false);
        return new WaterfallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatching by view type keeps the header card and the deal cards from receiving each
        // other's holder class.
        if (getItemViewType(position) == TYPE_FAST_ORDER) {
            bindFastOrder((FastOrderViewHolder) holder);
            return;
        }

        // Shifts past the header: with a fast-order card present, position 3 reads data index 2.
        int dataIndex = position - (hasFastOrder() ? 1 : 0);
        WaterfallViewHolder waterfallHolder = (WaterfallViewHolder) holder;
        MerchantDealBean item = data.get(dataIndex);
        // Sizing runs before the image is handed over, so the cover already has its square height.
        updateCoverToSquare(waterfallHolder.ivCover);
        ImageLoadUtil.showImgWithDefault8(waterfallHolder.ivCover, resolveCover(item));
        // Only deals with home service enabled get the tag meaning "home service". An empty tag
        // hides both the tag container and its text.
        String tag = item.isHomeServiceEnabled() ? "上门服务" : "";
        waterfallHolder.llTag.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        waterfallHolder.tvTag.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        waterfallHolder.tvTag.setText(tag);
        String displayTitle = item.getDisplayTitle();
        // A missing title falls back to fixed text meaning "featured service".
        waterfallHolder.tvTitle.setText(TextUtils.isEmpty(displayTitle) ? "精选服务" : displayTitle);
        String distanceText = item.getWaterfallDistanceText();
        waterfallHolder.tvDesc.setVisibility(TextUtils.isEmpty(distanceText) ? View.GONE : View.VISIBLE);
        waterfallHolder.tvDesc.setText(distanceText);
        String leaderIncomeText = item.getWaterfallLeaderIncomeText();
        waterfallHolder.tvLeaderIncome.setVisibility(TextUtils.isEmpty(leaderIncomeText) ? View.GONE : View.VISIBLE);
        waterfallHolder.tvLeaderIncome.setText(leaderIncomeText);
        // hasPrice decides whether the whole price row shows. In the priced branch the sales view
        // is still hidden and emptied.
        boolean hasPrice = !TextUtils.isEmpty(item.getWaterfallPriceText());
        waterfallHolder.llPriceRow.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
        if (hasPrice) {
            waterfallHolder.tvMeta.setText(formatDealPrice(item));
            String discountText = item.getWaterfallCardDiscountText();
            waterfallHolder.tvDiscount.setVisibility(TextUtils.isEmpty(discountText) ? View.GONE : View.VISIBLE);
            waterfallHolder.tvDiscount.setText(discountText);
            waterfallHolder.tvSales.setVisibility(View.GONE);
            waterfallHolder.tvSales.setText("");
        } else {
            waterfallHolder.tvMeta.setText("");
            waterfallHolder.tvDiscount.setVisibility(View.GONE);
            waterfallHolder.tvSales.setVisibility(View.GONE);
        }
        // The listener captures the item of this bind, and each rebind replaces it with the
        // current deal.
        waterfallHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onServiceClickListener != null) {
                    onServiceClickListener.onServiceClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null deal list counts as zero, but the header still adds one item when orders exist.
        return (data == null ? 0 : data.size()) + (hasFastOrder() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and only when orders exist.
        return hasFastOrder() && position == 0 ? TYPE_FAST_ORDER : TYPE_SERVICE;
    }

    public void setFastOrders(List<ServeRecommendBean.DataBean.InstantOrderBean.LatestOrdersBean> orders) {
        // Clearing before adding keeps old and new orders from mixing. A null argument empties the
        // list, which also removes the header, and notifyDataSetChanged covers the resulting
        // change in item count.
        fastOrderList.clear();
        if (orders != null) {
            fastOrderList.addAll(orders);
        }
        // The cursor restarts at the first order whenever the list is replaced.
        fastOrderPosition = 0;
        notifyDataSetChanged();
    }

    public void setFastOrderPosition(int position) {
        if (!hasFastOrder()) {
            return;
        }
        // Wraps large positions: with 3 orders, position 7 shows order 1. Only item 0 is notified,
        // because deal cards do not depend on the cursor.
        fastOrderPosition = position % fastOrderList.size();
        notifyItemChanged(0);
    }

    public void setOnFastOrderClickListener(OnFastOrderClickListener listener) {
        this.onFastOrderClickListener = listener;
    }

    public void setOnServiceClickListener(OnServiceClickListener listener) {
        this.onServiceClickListener = listener;
    }

    /**
     * This one test drives the header slot, the item count and the index shift, so all three
     * always agree.
     */
    private boolean hasFastOrder() {
        return !fastOrderList.isEmpty();
    }

    private void bindFastOrder(FastOrderViewHolder holder) {
        ServeRecommendBean.DataBean.InstantOrderBean.LatestOrdersBean order =
                fastOrderList.get(Math.max(0, fastOrderPosition % fastOrderList.size()));
        ImageLoadUtil.showImgWithDefault8(holder.ivCover, order.getFirstCateIcon());
        // An empty status label falls back to default text meaning "waiting to be taken".
        holder.tvStatus.setText(TextUtils.isEmpty(order.getOrderStatusLabel()) ? "待抢单" : order.getOrderStatusLabel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFastOrderClickListener != null) {
                    onFastOrderClickListener.onFastOrderClick();
                }
            }
        });
    }

    /**
     * Single place that picks the image shown on a deal card, which is the bean's cover image.
     */
    private Object resolveCover(MerchantDealBean item) {
        return item.getCoverImg();
    }

    // integer part enlarged and bold, decimals bold, origin price grey and struck through
    private CharSequence formatDealPrice(MerchantDealBean item) {
        // Example: price "12.50" with origin "¥20". The price becomes "¥12.50" and the text
        // "¥12.50 ¥20". "12" is enlarged and bold over indexes 1 to 3, ".50" is bold over 3 to 6,
        // and "¥20" is grey and struck through over 7 to 10.
        String priceText = formatPriceTextForCard(item.getWaterfallPriceText());
        // An empty price yields no text, even when an origin price exists.
        if (TextUtils.isEmpty(priceText)) {
            return "";
        }
        String originPriceText = item.getWaterfallOriginPriceText();
        StringBuilder displayBuilder = new StringBuilder(priceText);
        int originStart = -1;
        int originEnd = -1;
        if (!TextUtils.isEmpty(originPriceText)) {
            displayBuilder.append(" ");
            originStart = displayBuilder.length();
            displayBuilder.append(originPriceText);
            originEnd = displayBuilder.length();
        }
        SpannableString spannableString = new SpannableString(displayBuilder.toString());
        // A leading yen sign of either width is left out of the spans, so the currency symbol
        // keeps the normal size.
        int prefixLength = priceText.startsWith("\u00a5") || priceText.startsWith("\uffe5") ? 1 : 0;
        int pointIndex = priceText.indexOf(".");
        int integerEnd = pointIndex >= 0 ? pointIndex : priceText.length();
        // Skips the integer span when nothing lies between the symbol and the point, as in "¥.5".
        if (integerEnd <= spannableString.length() && integerEnd > prefixLength) {
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), prefixLength, integerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), prefixLength, integerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int suffixEnd = priceText.length();
        // Applies only when a decimal point exists; otherwise integerEnd already equals the price
        // length.
        if (suffixEnd <= spannableString.length() && integerEnd < suffixEnd) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), integerEnd, suffixEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (originStart >= 0 && originEnd > originStart) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), originStart, originEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StrikethroughSpan(), originStart, originEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private String formatPriceTextForCard(String priceText) {
        // Null or blank input becomes empty, and surrounding whitespace is trimmed.
        String result = priceText == null ? "" : priceText.trim();
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        if (result.startsWith("\u00a5") || result.startsWith("\uffe5")) {
            return result;
        }
        char firstChar = result.charAt(0);
        // A yen sign is added only when the text starts with a digit, so "99" becomes "¥99". Text
        // that already has a sign, or starts with any other character, is returned unchanged.
        if (firstChar >= '0' && firstChar <= '9') {
            return "\u00a5" + result;
        }
        return result;
    }

    private int dpToPx(int dp) {
        // Converts dp to pixels using the display density and truncates the result. At density 3,
        // 40 dp is 120 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void updateCoverToSquare(ImageView imageView) {
        // getWidth is 0 until the view has been laid out. Example of the estimate: a 1080 px
        // screen at density 3 gives (1080 - 120) / 2 = 480, and Math.max keeps the result at least
        // 1.
        int imageWidth = imageView.getWidth();
        if (imageWidth <= 0) {
            // not laid out yet: estimate half of the screen width minus margins
            imageWidth = Math.max(1, (context.getResources().getDisplayMetrics().widthPixels - dpToPx(40)) / 2);
        }

        // The width is passed as the height, which makes the cover square.
        setCoverHeight(imageView, imageWidth);
        // After layout, the posted task applies the real width, correcting the estimate when the
        // actual column width differs.
        imageView.post(new Runnable() {
            @Override
            public void run() {

                int finalWidth = imageView.getWidth();
                if (finalWidth > 0) {

                    setCoverHeight(imageView, finalWidth);
                }


            }
        });
    }

    private void setCoverHeight(ImageView imageView, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Skips setLayoutParams when the height is unchanged, avoiding an extra layout request on
        // every rebind.
        if (params.height == height) {
            return;
        }
        params.height = height;
        imageView.setLayoutParams(params);
    }

    /**
     * Callback for taps on deal cards; it receives the bound deal.
     */
    public interface OnServiceClickListener {
        void onServiceClick(MerchantDealBean item);
    }

    /**
     * Callback for taps on the fast-order card; it receives no order.
     */
    public interface OnFastOrderClickListener {
        void onFastOrderClick();
    }

    /**
     * Holds the cover and status views of the header card, looked up once per inflated view.
     */
    static class FastOrderViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvStatus;

        FastOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_fast_order_cover);
            tvStatus = itemView.findViewById(R.id.tv_fast_order_status);
        }
    }

    /**
     * Caches every view of a deal card once, so binding does no view lookups.
     */
    static class WaterfallViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvTag;
        TextView tvTitle;
        TextView tvDesc;
        TextView tvLeaderIncome;
        TextView tvMeta;
        TextView tvDiscount;
        TextView tvSales;
        LinearLayout llTag;
        LinearLayout llPriceRow;

        WaterfallViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvLeaderIncome = itemView.findViewById(R.id.tv_leader_income);
            tvMeta = itemView.findViewById(R.id.tv_meta);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            tvSales = itemView.findViewById(R.id.tv_sales);
            llTag = itemView.findViewById(R.id.ll_tag);
            llPriceRow = itemView.findViewById(R.id.ll_price_row);
        }
    }
}
