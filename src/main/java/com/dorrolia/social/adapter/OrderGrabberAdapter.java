/*
 * Plain RecyclerView adapter that lists candidates with an avatar, a nickname, a radio button and
 * a chat link, with single-choice selection. selectedPosition holds the one chosen row. Tapping
 * the row or its radio button moves the choice there and rebinds every row, so only that row stays
 * checked. getSelectedItem reads the choice back. Chat taps go to an optional listener.
 */
package com.dorrolia.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.OrderGrabberListBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class OrderGrabberAdapter extends RecyclerView.Adapter<OrderGrabberAdapter.ViewHolder> {

    private List<OrderGrabberListBean.DataBean> data;
    /**
     * -1 means nothing is chosen, and getSelectedItem then returns null.
     */
    private int selectedPosition = -1;
    private OnChatClickListener onChatClickListener;

    public interface OnChatClickListener {
        void onChatClick(OrderGrabberListBean.DataBean item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvName;
        TextView tvChat;
        RadioButton rbChoose;

        ViewHolder(View itemView) {
            super(itemView);
            rbChoose = itemView.findViewById(R.id.rb_choose);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvChat = itemView.findViewById(R.id.tv_chat);
        }
    }

    public OrderGrabberAdapter(List<OrderGrabberListBean.DataBean> data) {
        this.data = data;
    }

    public void setOnChatClickListener(OnChatClickListener listener) {
        this.onChatClickListener = listener;
    }

    public OrderGrabberListBean.DataBean getSelectedItem() {
        // The bounds check also covers a list that shrank after a selection. For example,
        // selectedPosition 4 with a list of size 3 yields null.
        if (selectedPosition >= 0 && selectedPosition < data.size()) {
            return data.get(selectedPosition);
        }
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_grabber, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderGrabberListBean.DataBean item = data.get(position);

        holder.tvName.setText(item.getNickName());
        ImageLoadUtil.showImgWithDefaultHeader(holder.ivAvatar, item.getHeaderImg());
        // The checked state is recomputed on every bind because holders are recycled. A reused
        // holder would otherwise keep the checked state of another row.
        holder.rbChoose.setChecked(position == selectedPosition);

        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, because the position captured at bind
            // time can be stale. NO_POSITION is -1, which getSelectedItem treats as no selection.
            selectedPosition = holder.getAdapterPosition();
            // A full refresh is needed so that the previously checked row rebinds and unchecks.
            notifyDataSetChanged();
        });

        // The radio button is clickable and handles its own taps instead of passing them to
        // itemView, so it needs the same handler.
        holder.rbChoose.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
        });

        holder.tvChat.setOnClickListener(v -> {
            if (onChatClickListener != null) {
                onChatClickListener.onChatClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return data == null ? 0 : data.size();
    }
}
