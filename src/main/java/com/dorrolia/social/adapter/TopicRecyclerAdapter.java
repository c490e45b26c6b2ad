/*
 * Shows each topic as one "#name" text row and reports taps back to the caller. The adapter builds
 * its rows in code rather than from a layout, so every row is a bare TextView. The list and the
 * listener are fixed at construction. The click handler looks up the row's position at tap time,
 * so a tap always reports the topic currently in that row.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.bean.TopicBean;

import java.util.List;

/**
 * List of live topics to choose from, one "#name" row per topic; a tap reports the topic.
 */
public class TopicRecyclerAdapter extends RecyclerView.Adapter<TopicRecyclerAdapter.TopicHolder> {

    /**
     * Stored by reference, not copied, so changes the caller makes to this list show up after the
     * caller notifies the adapter; a null list gives a count of zero.
     */
    private final List<TopicBean.DataBean> list;
    private final OnTopicClickListener onTopicClickListener;

    public interface OnTopicClickListener {
        void onTopicClick(TopicBean.DataBean option, int position);
    }

    public TopicRecyclerAdapter(List<TopicBean.DataBean> list, OnTopicClickListener onTopicClickListener) {
        this.list = list;
        this.onTopicClickListener = onTopicClickListener;
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        TopicHolder(TextView itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Converts 14 dp to pixels for the current screen, truncating toward zero; for example, a
        // density of 2.0 gives 28 px and a density of 1.5 gives 21 px.
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(15);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TopicHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull final TopicHolder holder, int position) {
        ((TextView) holder.itemView).setText("#" + list.get(position).getTopicName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured from the bind position, because rows can
                // move after binding; NO_POSITION means the row is being removed, and the tap is
                // then ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (onTopicClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onTopicClickListener.onTopicClick(list.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
