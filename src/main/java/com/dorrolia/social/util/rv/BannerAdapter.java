/*
 * RecyclerView adapter that shows each drawable resource id in the list as one ImageView card.
 */
package com.dorrolia.social.util.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Card images (drawable resources) for a BannerView. Cards are 80% of the list width so the
 * neighbours peek in at the sides; the first and last cards get side margins so they can be
 * centred.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.CardHolder> {

    private final List<Integer> data;
    private final Context context;

    public BannerAdapter(List<Integer> data, Context context) {
        this.data = data;
        this.context = context;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        CardHolder(ImageView itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView card = new ImageView(context);
        card.setScaleType(ImageView.ScaleType.FIT_CENTER);
        card.setAdjustViewBounds(true);
        // Before the parent is laid out its width is 0, so the screen width is used instead. For
        // example, 1080 px gives cards 864 px wide.
        int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        card.setLayoutParams(new RecyclerView.LayoutParams((int) (width * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(data.get(position));
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The side margin is an eighth of the card width. With 864-px cards that is 108 px, and
        // 108 + 864 + 108 = 1080 puts the first or last card exactly in the middle of a full-width
        // list.
        int side = (int) (lp.width * 0.125f);
        // Middle positions reset the margins to 0 because holders are recycled and may still carry
        // an edge card's margin.
        lp.leftMargin = position == 0 ? side : 0;
        lp.rightMargin = position == getItemCount() - 1 ? side : 0;
        holder.itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return data == null ? 0 : data.size();
    }
}
