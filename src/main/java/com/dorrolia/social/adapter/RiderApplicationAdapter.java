/*
 * Lists rider job applications. Each row shows the job name, a status title coloured by status, a
 * status message, the candidate's phone and the submission time, with fallback text for missing
 * values. onBindViewHolder hands each item to the holder's bind, which fills the views and wires
 * the row tap to the listener given at construction. The status title and message wording come
 * from RiderRecruitment.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.ReferralApplicationItem;
import com.dorrolia.social.logic.RiderRecruitment;

import java.util.List;

public class RiderApplicationAdapter extends RecyclerView.Adapter<RiderApplicationAdapter.ApplicationViewHolder> {

    public interface OnApplicationClickListener {
        void onApplicationClick(ReferralApplicationItem application);
    }

    /**
     * The list is held as passed, not copied, so the caller's later edits show up only after a
     * notify call.
     */
    private final List<ReferralApplicationItem> applications;
    /**
     * The listener must be non-null, because row taps call it directly.
     */
    private final OnApplicationClickListener listener;

    public RiderApplicationAdapter(List<ReferralApplicationItem> applications, OnApplicationClickListener listener) {
        this.applications = applications;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ApplicationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rider_application, parent, false);
        return new ApplicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplicationViewHolder holder, int position) {
        holder.bind(applications.get(position), listener);
    }

    @Override
    public int getItemCount() {
        // applications must not be null, since its size is read directly.
        return applications.size();
    }

    static final class ApplicationViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvJobName;
        private final TextView tvStatus;
        private final TextView tvMessage;
        private final TextView tvPhone;
        private final TextView tvTime;

        ApplicationViewHolder(@NonNull View itemView) {
            super(itemView);
            tvJobName = itemView.findViewById(R.id.tv_job_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        void bind(ReferralApplicationItem application, OnApplicationClickListener listener) {
            // A null or empty job name falls back to a fixed default title. TextUtils.isEmpty
            // treats null as empty.
            tvJobName.setText(TextUtils.isEmpty(application.getJobName()) ? "骑手岗位" : application.getJobName());
            tvStatus.setText(RiderRecruitment.statusTitle(application.getStatus()));
            tvStatus.setTextColor(statusColor(application.getStatus()));
            // The message depends on the status, the server message and whether an existing
            // application was reused. All three go to RiderRecruitment.statusMessage.
            tvMessage.setText(RiderRecruitment.statusMessage(
                    application.getStatus(), application.getMessage(), application.isReusedExisting()));
            // A missing phone or submission time shows "--".
            tvPhone.setText(TextUtils.isEmpty(application.getCandidatePhone()) ? "--" : application.getCandidatePhone());
            tvTime.setText(!TextUtils.isEmpty(application.getSubmittedAt()) ? application.getSubmittedAt() : "--");
            // The content description reads back the resolved title from tvJobName, so screen
            // readers also get the fallback title.
            itemView.setContentDescription("查看" + tvJobName.getText() + "报名详情");
            // The click listener is replaced on every bind, so a recycled row reports the
            // application it now shows.
            itemView.setOnClickListener(view -> listener.onApplicationClick(application));
        }

        /**
         * Maps ACCEPTED to one colour and REJECTED or TECHNICAL_FAILED to another. Any other
         * status, null included, gets the third colour. The equals calls are on the literals, so a
         * null status does not throw.
         */
        private static int statusColor(String status) {
            if ("ACCEPTED".equals(status)) {
                return Color.parseColor("#159447");
            }
            if ("REJECTED".equals(status) || "TECHNICAL_FAILED".equals(status)) {
                return Color.parseColor("#D84B3E");
            }
            return Color.parseColor("#E87900");
        }
    }
}
