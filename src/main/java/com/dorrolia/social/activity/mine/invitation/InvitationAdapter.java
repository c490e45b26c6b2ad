/*
 * Shows invited users in a list, one row per item with name, verification status, registration
 * time, amount and avatar. The adapter reads the list it was given directly, so a caller that
 * changes that list must call notifyDataSetChanged for the rows to update. Row taps go to an
 * optional listener that receives the tapped item. The holder looks up its views once for each
 * inflated row.
 */
package com.dorrolia.social.activity.mine.invitation;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.ViewHolder> {
    private List<InvitationItem> data;

    private OnItemClickListener onItemClickListener;

    public InvitationAdapter(List<InvitationItem> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invitation_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are recycled, so every field is set on each bind; setting the color in both
        // branches stops a reused row from keeping the previous item's color.
        InvitationItem item = data.get(position);
        holder.tvName.setText(item.name);
        holder.tvStatus.setText(item.status);
        // An idAuthed of 1 picks the first color; any other value, such as 0, picks the second.
        if (item.idAuthed == 1) {
            holder.tvStatus.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.tvStatus.setTextColor(Color.parseColor("#FF3B30"));
        }
        holder.tvRegTime.setText(item.regTime);
        holder.tvAmount.setText(item.amount);
        ImageLoadUtil.showImgWithDefaultHeader(holder.iv_avatar, item.avatar);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after rows are bound still receives
                // taps, and with none set a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(InvitationItem item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvStatus;
        TextView tvRegTime;
        TextView tvAmount;
        ImageView iv_avatar;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvRegTime = itemView.findViewById(R.id.tv_reg_time);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * registTime and ivtExpireTime are not shown in the row; they are carried so that a tap can
     * pass them on.
     */
    public static class InvitationItem {
        public String name;
        public String status;
        public String regTime;
        public String amount;
        public String avatar;
        public String registTime;
        public String ivtExpireTime;
        public int idAuthed;

        public InvitationItem(String name, String status, String regTime, String amount, String avatar, String registTime, String ivtExpireTime, int idAuthed) {
            this.name = name;
            this.status = status;
            this.regTime = regTime;
            this.amount = amount;
            this.avatar = avatar;
            this.registTime = registTime;
            this.ivtExpireTime = ivtExpireTime;
            this.idAuthed = idAuthed;
        }
    }
}
