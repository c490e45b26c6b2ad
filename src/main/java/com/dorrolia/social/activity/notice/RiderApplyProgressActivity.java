/*
 * Displays one referral application and keeps it current by fetching its detail with request code
 * 1392. The application comes from the intent as an id, an initial item, or both. init renders any
 * passed item at once and fetches unless that item is a reused existing one, and every later
 * resume fetches again. Each fetch goes through requestDetail, guarded by the loading flag, and
 * each answer through onResponse into renderApplication, which refreshes applicationId and the
 * primary button. updatePrimaryButton keeps scheduling one delayed refresh while the status is
 * SUBMITTING or RETRYABLE_FAILED, so polling goes on until the status leaves those values or the
 * screen is destroyed.
 */
package com.dorrolia.social.activity.notice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.ReferralApplicationItem;
import com.dorrolia.social.bean.ReferralApplicationResponseBean;
import com.dorrolia.social.bean.ReferralJobItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.RiderRecruitment;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ToastUtil;

import java.util.HashMap;

/** Shows the status and details of a rider referral application. */
public class RiderApplyProgressActivity extends BaseActivity implements NetCallBack {

    public static final String EXTRA_APPLICATION_ID = "applicationId";
    public static final String EXTRA_INITIAL_APPLICATION = "initialApplication";

    private String applicationId;
    private ReferralApplicationItem application;
    /**
     * True while a detail request is in flight. requestDetail refuses to start another, and the
     * primary button shows as disabled.
     */
    private boolean loading;
    /**
     * Skips a fetch on the first onResume, because init has already decided whether to fetch.
     */
    private boolean firstResume = true;
    /**
     * Keeps at most one delayed refresh pending on the handler at a time.
     */
    private boolean delayedRefreshScheduled;
    /**
     * Main-looper handler for delayed refreshes. onDestroy removes all its callbacks so none fires
     * after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentView() {
        return R.layout.activity_rider_apply_progress;
    }

    @Override
    protected void init() {
        applicationId = getIntent().getStringExtra(EXTRA_APPLICATION_ID);
        application = (ReferralApplicationItem) getIntent().getSerializableExtra(EXTRA_INITIAL_APPLICATION);
        // When only the item is passed, its id is adopted so refreshes can still be sent.
        if (TextUtils.isEmpty(applicationId) && application != null) {
            applicationId = application.getApplicationId();
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_records).setOnClickListener(v -> startActivity(new Intent(this, RiderApplicationListActivity.class)));
        findViewById(R.id.btn_primary).setOnClickListener(v -> handlePrimaryAction());

        if (application != null) {
            renderApplication(application);
        }
        // With no item, the fetch shows full-screen progress. A fresh item is refreshed quietly,
        // and a reused existing item is shown as passed with no fetch here.
        if (application == null) {
            requestDetail(true);
        } else if (!application.isReusedExisting()) {
            requestDetail(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        requestDetail(false);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void requestDetail(boolean showProgress) {
        // Without an id nothing is sent, so a screen opened with neither id nor item stays empty.
        if (loading || TextUtils.isEmpty(applicationId)) {
            return;
        }
        loading = true;
        updatePrimaryButton();
        if (showProgress) {
            showProgress("");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("applicationId", applicationId);
        postJson(params, "https://api.referral-service.example/uc/v1/referral/application/detail", 1392, this);
    }

    private void renderApplication(ReferralApplicationItem item) {
        // Makes the item the current application and adopts its id when non-empty, so an id from
        // the server replaces the one from the intent.
        application = item;
        if (!TextUtils.isEmpty(item.getApplicationId())) {
            applicationId = item.getApplicationId();
        }
        String status = item.getStatus();

        TextView tvStatus = findViewById(R.id.tv_status_title);
        tvStatus.setText(RiderRecruitment.statusTitle(status));
        tvStatus.setTextColor(statusColor(status));

        setText(R.id.tv_status_message, RiderRecruitment.statusMessage(status, item.getMessage(), item.isReusedExisting()), "--");
        ImageView ivStatus = findViewById(R.id.iv_status);
        // ACCEPTED shows the success icon; REJECTED and TECHNICAL_FAILED show the failure icon;
        // any other or null status shows the received icon. statusColor uses the same three-way
        // split.
        if ("ACCEPTED".equals(status)) {
            ivStatus.setImageResource(R.drawable.ic_rider_apply_success);
        } else if ("REJECTED".equals(status) || "TECHNICAL_FAILED".equals(status)) {
            ivStatus.setImageResource(R.drawable.ic_rider_apply_failure);
        } else {
            ivStatus.setImageResource(R.drawable.rider_apply_received);
        }
        ivStatus.setContentDescription(RiderRecruitment.statusTitle(status));

        // The SMS block is visible only for accepted applications that need SMS confirmation, and
        // the reject block only for REJECTED. Their texts are filled either way.
        boolean showSms = "ACCEPTED".equals(status) && item.isSmsConfirmationRequired();
        findViewById(R.id.ll_sms).setVisibility(showSms ? View.VISIBLE : View.GONE);
        setText(R.id.tv_sms_phone, item.getCandidatePhone(), "已确认手机号");
        boolean showReject = "REJECTED".equals(status);
        findViewById(R.id.ll_reject).setVisibility(showReject ? View.VISIBLE : View.GONE);
        setText(R.id.tv_reject_reason, item.getRejectReason(), "支付宝未受理本次报名");

        bindRow(R.id.row_application_id, "报名编号", item.getApplicationId(), "--");
        bindRow(R.id.row_candidate_name, "姓名", item.getCandidateName(), "--");
        bindRow(R.id.row_candidate_phone, "手机号", item.getCandidatePhone(), "--");
        bindRow(R.id.row_submitted_at, "提交时间", item.getSubmittedAt(), "--");
        bindRow(R.id.row_consent_time, "授权时间", item.getConsentTime(), "--");
        renderJobSnapshot(item);
        updatePrimaryButton();
    }

    private void updatePrimaryButton() {
        TextView button = findViewById(R.id.btn_primary);
        button.setEnabled(!loading);
        button.setAlpha(loading ? 0.55f : 1f);
        if (loading) {
            button.setText("加载中…");
            return;
        }
        String status = application == null ? "" : application.getStatus();
        // REJECTED turns the button into a retry entry, while every other status, including none,
        // offers a manual refresh.
        button.setText("REJECTED".equals(status) ? "修改信息并重试" : "刷新状态");
        // For example, SUBMITTING schedules a refresh after 3 s and RETRYABLE_FAILED waits 30 s.
        // The flag is cleared when the runnable runs, before requestDetail, so that request's
        // answer can schedule the next one.
        if (("SUBMITTING".equals(status) || "RETRYABLE_FAILED".equals(status))
                && !delayedRefreshScheduled) {
            delayedRefreshScheduled = true;
            long delay = "RETRYABLE_FAILED".equals(status) ? 30_000L : 3_000L;
            handler.postDelayed(() -> {
                delayedRefreshScheduled = false;
                requestDetail(false);
            }, delay);
        }
    }

    private void renderJobSnapshot(ReferralApplicationItem item) {
        ReferralApplicationItem.JobSnapshotBean snapshot = item.getJobSnapshot();
        // The top-level job name wins over the snapshot's. With neither, the fallback text shows.
        setText(R.id.tv_job_name,
                !TextUtils.isEmpty(item.getJobName()) ? item.getJobName() : snapshot == null ? "" : snapshot.getJobName(),
                "骑手岗位");
        if (snapshot == null) {
            findViewById(R.id.ll_job_snapshot_detail).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.ll_job_snapshot_detail).setVisibility(View.VISIBLE);
        String salary = snapshot.getSalary();
        // Appends the unit unless the salary already contains it. For example, salary "6000" with
        // unit "/month" becomes "6000/month", while "6000/month" stays as it is.
        if (!TextUtils.isEmpty(salary) && !TextUtils.isEmpty(snapshot.getSalaryUnit()) && !salary.contains(snapshot.getSalaryUnit())) {
            salary += snapshot.getSalaryUnit();
        }
        setText(R.id.tv_job_salary, salary, "薪资以岗位说明为准");
        String station = snapshot.getStationName();
        // The platform name is put in front with a " · " separator, so platform P and station S
        // give "P · S". With no station, only the platform shows.
        if (!TextUtils.isEmpty(snapshot.getPlatformName())) {
            station = TextUtils.isEmpty(station) ? snapshot.getPlatformName() : snapshot.getPlatformName() + " · " + station;
        }
        setText(R.id.tv_job_station, station, "招聘站点待确认");
        setText(R.id.tv_job_address, snapshot.getAddress(), "岗位地址待确认");
    }

    private void handlePrimaryAction() {
        if (loading) {
            return;
        }
        // For a rejected application, the retry opens the apply form with a job rebuilt from this
        // application. A rebuilt job without an id cannot be resubmitted, so the user is told to
        // choose again.
        if (application != null && "REJECTED".equals(application.getStatus())) {
            ReferralJobItem job = application.toJobItem();
            if (TextUtils.isEmpty(job.getJobId())) {
                ToastUtil.show("岗位信息已失效，请重新选择岗位");
                return;
            }
            startActivity(new Intent(this, RiderApplyActivity.class).putExtra("referralJob", job));
        } else {
            if (TextUtils.isEmpty(applicationId)) {
                ToastUtil.show("报名编号缺失，请前往报名记录确认");
                return;
            }
            // Otherwise the button refreshes with visible progress.
            requestDetail(true);
        }
    }

    private int statusColor(String status) {
        if ("ACCEPTED".equals(status)) return Color.parseColor("#159447");
        if ("REJECTED".equals(status) || "TECHNICAL_FAILED".equals(status)) {
            return Color.parseColor("#D84B3E");
        }
        return Color.parseColor("#E87900");
    }

    private void bindRow(int includeId, String label, String value, String fallback) {
        View row = findViewById(includeId);
        TextView tvLabel = row.findViewById(R.id.tv_label);
        TextView tvValue = row.findViewById(R.id.tv_value);
        tvLabel.setText(label);
        tvValue.setText(TextUtils.isEmpty(value) ? fallback : value);
    }

    private void setText(int id, String value, String fallback) {
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(value) ? fallback : value);
    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        if (requestCode != 1392) return;
        // loading is cleared first, so the updatePrimaryButton calls below and any later
        // requestDetail see the request as finished.
        loading = false;
        hideProgress();
        if (!success) {
            updatePrimaryButton();
            // A failed refresh stays silent while content is already shown. Only a screen with no
            // application gets an error toast.
            if (application == null) {
                ToastUtil.show("报名详情加载失败，请稍后重试");
            }
            return;
        }
        ReferralApplicationResponseBean response = GsonUtil.getObject(result, ReferralApplicationResponseBean.class);
        if (response != null && response.isSuccess()) {
            // A success with no data keeps the current content and only restores the button.
            if (response.getData() != null) {
                renderApplication(response.getData());
            } else {
                updatePrimaryButton();
            }
            return;
        }
        updatePrimaryButton();
        ToastUtil.show(response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "报名详情加载失败");
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
