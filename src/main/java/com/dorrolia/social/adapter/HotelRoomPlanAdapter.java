/*
 * Renders a flat list of rate plans, one card each, with cover, room name, a meta line, breakfast
 * and cancellation text, stock, price and a book button. Book taps are reported through
 * BaseQuickAdapter's child-click mechanism, not a custom listener.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.HotelRoomPlanItem;
import com.dorrolia.social.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomPlanAdapter extends BaseQuickAdapter<HotelRoomPlanItem, BaseViewHolder> {
    public HotelRoomPlanAdapter(int layoutResId, List<HotelRoomPlanItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelRoomPlanItem item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        TextView coverText = helper.getView(R.id.tv_cover_text);
        TextView roomName = helper.getView(R.id.tv_room_name);
        TextView roomMeta = helper.getView(R.id.tv_room_meta);
        TextView planMeta = helper.getView(R.id.tv_plan_meta);
        TextView cancelDesc = helper.getView(R.id.tv_cancel_desc);
        TextView stock = helper.getView(R.id.tv_stock);
        TextView price = helper.getView(R.id.tv_price);
        TextView book = helper.getView(R.id.btn_book);

        coverText.setText("");
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.hotel_detail_card_placeholder)
                .error(R.drawable.hotel_detail_card_placeholder)
                .transform(new GlideRoundTransform(6));
        Glide.with(cover.getContext())
                .load(TextUtils.isEmpty(item.cover) ? R.drawable.hotel_detail_card_placeholder : item.cover)
                .apply(options)
                .into(cover);

        roomName.setText(item.roomTypeName);
        // Only non-empty bed, area and guest texts are joined. Bed 'B' and guests 'G' with no area
        // give 'B · G', and all three empty give an empty line.
        List<String> meta = new ArrayList<>();
        if (!TextUtils.isEmpty(item.bedTypeName)) meta.add(item.bedTypeName);
        if (!TextUtils.isEmpty(item.areaText)) meta.add(item.areaText);
        if (!TextUtils.isEmpty(item.guestText)) meta.add(item.guestText);
        roomMeta.setText(TextUtils.join(" · ", meta));
        // Breakfast and cancellation text are set as they are, and their views are not hidden when
        // empty.
        planMeta.setText(item.breakfast);
        cancelDesc.setText(item.cancelDesc);
        stock.setText(item.stockText);
        stock.setVisibility(TextUtils.isEmpty(item.stockText) ? View.GONE : View.VISIBLE);
        price.setText(TextUtils.isEmpty(item.price) ? "暂无报价" : "¥" + item.price);
        // A full plan shows the 'full' label on a disabled button with the disabled background.
        book.setText(item.canBook ? "订" : "满房");
        book.setEnabled(item.canBook);
        book.setBackgroundResource(item.canBook ? R.drawable.bg_hotel_room_button : R.drawable.bg_hotel_disabled);
        // Registering btn_book sends taps to the adapter's OnItemChildClickListener with this
        // row's position; a disabled button receives none.
        helper.addOnClickListener(R.id.btn_book);
    }
}
