/*
 * Shows hotel room types as collapsible cards in a RecyclerView. Each card shows cover, picture
 * count, name, description and tip, and when expanded it lists one row per rate plan with price
 * and a book button. The expanded flag lives on each HotelRoomGroup object, so a header tap flips
 * it and rebinds that position, which rebuilds or clears the plan rows. Cover and book taps go to
 * an optional OnRoomActionListener. The group list is read by reference, so changes to it need the
 * usual notify calls before they show.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.HotelRoomGroup;
import com.dorrolia.social.bean.HotelRoomPlanItem;
import com.dorrolia.social.widget.GlideRoundTransform;

import java.util.List;

public class HotelRoomGroupAdapter extends RecyclerView.Adapter<HotelRoomGroupAdapter.GroupHolder> {
    /**
     * Callbacks for the two user actions on a card; every call site skips them when the listener
     * is null.
     */
    public interface OnRoomActionListener {
        void onRoomPicture(HotelRoomGroup group);
        void onBook(HotelRoomPlanItem plan);
    }

    /**
     * Kept as passed in; getItemCount and onBindViewHolder read it directly.
     */
    private final List<HotelRoomGroup> groups;
    private final OnRoomActionListener listener;

    public HotelRoomGroupAdapter(List<HotelRoomGroup> groups, OnRoomActionListener listener) {
        this.groups = groups;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_room_group, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        holder.bind(groups.get(position));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Declared as an inner class so its click handlers can reach the adapter's listener and
     * notifyItemChanged.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        final View header;
        final View coverWrap;
        final ImageView cover;
        final TextView coverText;
        final TextView pictureCount;
        final TextView name;
        final TextView desc;
        final TextView tip;
        final TextView groupPrice;
        final ImageView toggle;
        final LinearLayout plansContainer;

        GroupHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.ll_header);
            coverWrap = itemView.findViewById(R.id.fl_cover);
            cover = itemView.findViewById(R.id.iv_cover);
            coverText = itemView.findViewById(R.id.tv_cover_text);
            pictureCount = itemView.findViewById(R.id.tv_picture_count);
            name = itemView.findViewById(R.id.tv_room_name);
            desc = itemView.findViewById(R.id.tv_room_desc);
            tip = itemView.findViewById(R.id.tv_room_tip);
            groupPrice = itemView.findViewById(R.id.tv_group_price);
            toggle = itemView.findViewById(R.id.iv_toggle);
            plansContainer = itemView.findViewById(R.id.ll_plans);
        }

        /**
         * Every view is reset on each call because holders are reused across groups. The group
         * parameter is final, so the click handlers below capture the group bound at this time.
         */
        void bind(final HotelRoomGroup group) {
            coverText.setText("");
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.hotel_detail_card_placeholder)
                    .error(R.drawable.hotel_detail_card_placeholder)
                    .transform(new GlideRoundTransform(6));
            Glide.with(cover.getContext())
                    .load(TextUtils.isEmpty(group.cover) ? R.drawable.hotel_detail_card_placeholder : group.cover)
                    .apply(options)
                    .into(cover);
            // A count of zero or less hides the badge instead of showing 0.
            if (group.pictureCount > 0) {
                pictureCount.setText(String.valueOf(group.pictureCount));
                pictureCount.setVisibility(View.VISIBLE);
            } else {
                pictureCount.setVisibility(View.GONE);
            }
            name.setText(group.roomTypeName);
            String descText = group.descText();
            desc.setText(descText);
            desc.setVisibility(TextUtils.isEmpty(descText) ? View.GONE : View.VISIBLE);
            String tipText = group.tipText();
            tip.setText(tipText);
            tip.setVisibility(TextUtils.isEmpty(tipText) ? View.GONE : View.VISIBLE);
            // The group-level price is always cleared and hidden; prices appear only on the plan
            // rows.
            groupPrice.setText("");
            groupPrice.setVisibility(View.GONE);
            toggle.setImageResource(group.expanded ? R.drawable.ic_hotel_room_toggle_up_active : R.drawable.ic_hotel_room_toggle_down_gray);
            plansContainer.setVisibility(group.expanded ? View.VISIBLE : View.GONE);
            // Collapsed cards drop their plan rows so a reused holder never shows another group's
            // plans, while expanded cards rebuild theirs in full on every bind.
            if (group.expanded) {
                bindPlans(group);
            } else {
                plansContainer.removeAllViews();
            }

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, because the item
                    // may have moved since. NO_POSITION means the holder is being removed or laid
                    // out, so the tap is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    group.expanded = !group.expanded;
                    // Rebinding this position runs bind again, which swaps the toggle icon and
                    // adds or clears the plan rows.
                    notifyItemChanged(pos);
                }
            });

            coverWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onRoomPicture(group);
                }
            });
        }

        /**
         * Clears the container and inflates one row per plan. group.plans must be non-null
         * whenever the group is expanded, and an empty list leaves the container visible with no
         * rows.
         */
        private void bindPlans(HotelRoomGroup group) {
            plansContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(plansContainer.getContext());
            for (final HotelRoomPlanItem plan : group.plans) {
                View row = inflater.inflate(R.layout.item_hotel_room_plan_row, plansContainer, false);
                TextView planName = row.findViewById(R.id.tv_plan_name);
                TextView planSub = row.findViewById(R.id.tv_plan_sub);
                TextView stock = row.findViewById(R.id.tv_stock);
                TextView price = row.findViewById(R.id.tv_price);
                TextView book = row.findViewById(R.id.btn_book);

                // Falls back to the room type name when the plan has no name of its own.
                planName.setText(TextUtils.isEmpty(plan.planName) ? plan.roomTypeName : plan.planName);
                planSub.setText(planSubText(plan));
                stock.setText(plan.stockText);
                stock.setVisibility(TextUtils.isEmpty(plan.stockText) ? View.GONE : View.VISIBLE);
                // A present price gets a ¥ prefix; an empty one shows the no-quote label.
                price.setText(TextUtils.isEmpty(plan.price) ? "暂无报价" : "¥" + plan.price);
                // Unbookable plans read 'full', use the disabled background and are disabled, so
                // the click handler below fires only for bookable plans.
                book.setText(plan.canBook ? "订" : "满房");
                book.setEnabled(plan.canBook);
                book.setBackgroundResource(plan.canBook ? R.drawable.bg_hotel_room_button : R.drawable.bg_hotel_disabled);
                book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onBook(plan);
                    }
                });
                plansContainer.addView(row);
            }
        }

        /**
         * The separator is added only when both parts are present: ('A', 'B') gives 'A · B', ('',
         * 'B') gives 'B', and two empties give ''.
         */
        private String planSubText(HotelRoomPlanItem plan) {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(plan.breakfast)) {
                builder.append(plan.breakfast);
            }
            if (!TextUtils.isEmpty(plan.cancelDesc)) {
                if (builder.length() > 0) builder.append(" · ");
                builder.append(plan.cancelDesc);
            }
            return builder.toString();
        }
    }
}
