/*
 * Shows a list of rider job postings in a RecyclerView and reports taps back to the caller through
 * OnJobClickListener. onCreateViewHolder inflates one row layout, and onBindViewHolder hands the
 * job at that position to JobViewHolder.bind. bind fills in the texts, using fixed Chinese
 * fallbacks where a field is empty. It also hides tag chips that have no text and wires the whole
 * row and the apply button to the same listener.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.ReferralJobItem;

import java.util.List;

public class RiderJobAdapter extends RecyclerView.Adapter<RiderJobAdapter.JobViewHolder> {

    /**
     * Callback for a tapped row; it receives the bound item itself rather than a position.
     */
    public interface OnJobClickListener {
        void onJobClick(ReferralJobItem item);
    }

    /**
     * The caller's list is kept by reference and not copied, so later changes to it show only
     * after the caller notifies the adapter.
     */
    private final List<ReferralJobItem> jobs;
    private final OnJobClickListener listener;

    public RiderJobAdapter(List<ReferralJobItem> jobs, OnJobClickListener listener) {
        this.jobs = jobs;
        this.listener = listener;
    }

    @Override
    public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rider_job, parent, false);
        return new JobViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(JobViewHolder holder, int position) {
        holder.bind(jobs.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    /**
     * Looks up each child view once per inflated row, so that a recycled row is rebound without
     * searching its views again.
     */
    static final class JobViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvJobName;
        private final TextView tvSalary;
        private final TextView tvStation;
        private final TextView tvAddress;
        private final TextView tvTagOne;
        private final TextView tvTagTwo;
        private final TextView tvTagThree;
        private final TextView btnView;

        JobViewHolder(View itemView) {
            super(itemView);
            tvJobName = itemView.findViewById(R.id.tv_job_name);
            tvSalary = itemView.findViewById(R.id.tv_salary);
            tvStation = itemView.findViewById(R.id.tv_station);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvTagOne = itemView.findViewById(R.id.tv_tag_one);
            tvTagTwo = itemView.findViewById(R.id.tv_tag_two);
            tvTagThree = itemView.findViewById(R.id.tv_tag_three);
            btnView = itemView.findViewById(R.id.btn_apply);
        }

        /**
         * Runs on every rebind of a recycled row, so each field is set here on every pass and
         * nothing from the previous job remains. The salary is set as is, with no fallback.
         */
        void bind(ReferralJobItem item, OnJobClickListener listener) {
            tvJobName.setText(text(item.getJobName(), "骑手岗位"));
            tvSalary.setText(item.getSalaryDisplay());
            tvStation.setText(text(item.getStationDisplay(), "骑手招聘平台"));

            // Appends the distance only when it is present: address "A路1号" with distance "2.3km"
            // gives "A路1号 · 2.3km"; with an empty address the result is "岗位地址待确认 · 2.3km".
            String address = text(item.getAddressDisplay(), "岗位地址待确认");
            if (!TextUtils.isEmpty(item.getDistanceDisplay())) {
                address = address + " · " + item.getDistanceDisplay();
            }
            tvAddress.setText(address);

            bindTag(tvTagOne, item.getWorkNature());
            bindTag(tvTagTwo, item.getPayPeriod());
            // A count of "5" gives "招聘5人"; an empty count passes "" so bindTag hides the third
            // tag.
            bindTag(tvTagThree, TextUtils.isEmpty(item.getRecruitmentCount())
                    ? ""
                    : "招聘" + item.getRecruitmentCount() + "人");

            // One listener is shared by the row and the button, so tapping either one reports the
            // same item.
            View.OnClickListener detailListener = view -> listener.onJobClick(item);
            itemView.setContentDescription("查看" + text(item.getJobName(), "骑手岗位") + "详情");
            itemView.setOnClickListener(detailListener);
            btnView.setContentDescription("查看" + text(item.getJobName(), "骑手岗位"));
            btnView.setOnClickListener(detailListener);
        }

        private static void bindTag(TextView textView, String text) {
            textView.setText(text);
            // Visibility is set in both directions, so a recycled row whose tag was hidden shows
            // it again when the new job has text.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        private static String text(String value, String fallback) {
            // TextUtils.isEmpty is true for both null and "", so either one yields the fallback.
            return TextUtils.isEmpty(value) ? fallback : value;
        }
    }
}
