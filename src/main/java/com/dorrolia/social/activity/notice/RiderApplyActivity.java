/*
 * Collects a candidate's name, mainland mobile number and consent for the one job passed in the
 * intent. It posts them with a snapshot of that job's fields and then routes the user by the
 * answer. init checks the job and wires the views, submit validates the input and sends one
 * request tagged 1390, and onResponse, handleSubmitResult and showPendingHint move the screen
 * between states kept in boolean flags. If the outcome is unknown or an existing application was
 * reused, the submit button becomes a link to the records list instead of resubmitting. A fresh
 * application goes on to the progress screen.
 */
package com.dorrolia.social.activity.notice;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.ReferralApplicationItem;
import com.dorrolia.social.bean.ReferralApplicationResponseBean;
import com.dorrolia.social.bean.ReferralJobItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.common.net.OkHttpUtil;
import com.dorrolia.social.logic.RiderRecruitment;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ToastUtil;

import java.util.HashMap;

public class RiderApplyActivity extends BaseActivity implements NetCallBack {

    private ReferralJobItem job;
    private EditText etName;
    private EditText etPhone;
    private CheckBox cbConsent;
    private TextView btnSubmit;
    private TextView tvSubmitHint;
    /**
     * True from the moment a request is sent until its response is handled, so a second tap cannot
     * post again.
     */
    private boolean submitting;
    /**
     * Set when a sent request's outcome is unknown (transport failure or no status). It is never
     * cleared, so this instance cannot submit again.
     */
    private boolean submissionUncertain;
    /**
     * Set when the server reports it reused an existing application. Like submissionUncertain, it
     * is never reset.
     */
    private boolean submissionCompleted;
    /**
     * Guards openApplicationDetail so the progress screen is started at most once.
     */
    private boolean submitNavigationHandled;

    @Override
    protected int getContentView() {
        return R.layout.activity_rider_apply;
    }

    @Override
    protected void init() {
        // The job must arrive under the "referralJob" extra with a non-empty id, because submit
        // sends that id. Otherwise the screen closes before any view is bound.
        job = (ReferralJobItem) getIntent().getSerializableExtra("referralJob");
        if (job == null || TextUtils.isEmpty(job.getJobId())) {
            ToastUtil.show("岗位信息已失效，请重新选择");
            finish();
            return;
        }
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        cbConsent = findViewById(R.id.cb_consent);
        btnSubmit = findViewById(R.id.btn_submit);
        tvSubmitHint = findViewById(R.id.tv_submit_hint);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_view_records).setOnClickListener(v -> startActivity(new Intent(this, RiderApplicationListActivity.class)));
        btnSubmit.setOnClickListener(v -> submitOrOpenRecords());
        cbConsent.setText("我已阅读并同意将姓名、手机号及当前岗位报名信息提供给支付宝就业，用于本次骑手岗位报名邀请。");
        // Consent starts unchecked each time, so submit cannot go ahead until the user ticks it.
        cbConsent.setChecked(false);
        // The phone is checked only when focus leaves the field and only if something was typed,
        // so an empty field shows no error. Regaining focus clears any error.
        etPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etPhone.setError(null);
                return;
            }
            String phone = etPhone.getText().toString().trim();
            if (!TextUtils.isEmpty(phone) && !RiderRecruitment.isValidMainlandMobile(phone)) {
                etPhone.setError("请输入正确的中国大陆手机号");
            }
        });
        renderJob();
    }

    private void renderJob() {
        setText(R.id.tv_job_name, job.getJobName(), "骑手岗位");
        setText(R.id.tv_job_salary, job.getSalaryDisplay(), "薪资面议");
        setText(R.id.tv_job_station, job.getStationDisplay(), "招聘站点待确认");
    }

    private void submitOrOpenRecords() {
        // Once the outcome is uncertain or completed, the same button opens the records list
        // instead of submitting.
        if (submissionUncertain || submissionCompleted) {
            startActivity(new Intent(this, RiderApplicationListActivity.class));
            return;
        }
        submit();
    }

    private void submit() {
        if (submitting || submissionUncertain || submissionCompleted) {
            return;
        }
        // Checks run in the order name, phone, consent, network and stop at the first failure, so
        // focus lands on the first bad field.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入您的真实姓名");
            etName.requestFocus();
            return;
        }
        if (!RiderRecruitment.isValidMainlandMobile(phone)) {
            etPhone.setError("请输入正确的中国大陆手机号");
            etPhone.requestFocus();
            return;
        }
        if (!cbConsent.isChecked()) {
            ToastUtil.show("请先阅读并同意报名信息授权");
            return;
        }
        if (!OkHttpUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.show("请打开网络连接后再提交");
            return;
        }

        // The body holds the job id, the trimmed name and phone, a fixed consent version and flag,
        // and a nested jobSnapshot map copying nine job fields as they are at submit time.
        HashMap<String, Object> params = new HashMap<>();
        params.put("jobId", job.getJobId());
        params.put("candidateName", name);
        params.put("candidatePhone", phone);
        params.put("consentVersion", "referral-consent-v1");
        params.put("consent", true);
        HashMap<String, Object> jobSnapshot = new HashMap<>();
        jobSnapshot.put("jobName", job.getJobName());
        jobSnapshot.put("jobType", job.getJobType());
        jobSnapshot.put("workNature", job.getWorkNature());
        jobSnapshot.put("platformName", job.getPlatformName());
        jobSnapshot.put("stationName", job.getStationName());
        jobSnapshot.put("address", job.getAddress());
        jobSnapshot.put("salary", job.getSalary());
        jobSnapshot.put("salaryUnit", job.getSalaryUnit());
        jobSnapshot.put("payPeriod", job.getPayPeriod());
        params.put("jobSnapshot", jobSnapshot);
        // The button is disabled before the request goes out. Request code 1390 is what onResponse
        // matches to recognise this answer.
        setSubmitting(true);
        tvSubmitHint.setVisibility(View.GONE);
        String url = "https://api.referral-service.example/uc/v1/referral/application/submit";
        postJson(params, url, 1390, this);
    }

    private void handleSubmitResult(ReferralApplicationItem result) {
        // A missing item or empty status counts as an unknown outcome, not a failure, so the user
        // is pointed to the records rather than invited to resubmit.
        if (result == null || TextUtils.isEmpty(result.getStatus())) {
            ToastUtil.show("报名状态获取失败，请前往报名记录确认");
            showPendingHint();
            return;
        }
        // A reused application means nothing new was created. The form is wiped, the button
        // switches to viewing records, and confirming the dialog returns to the job detail instead
        // of opening a progress screen.
        if (result.isReusedExisting()) {
            clearSubmittedFormSnapshot();
            submissionCompleted = true;
            btnSubmit.setText("查看报名记录");
        }
        String message = RiderRecruitment.statusMessage(result.getStatus(), result.getMessage(), result.isReusedExisting());
        // The dialog can only be closed through its button, so every successful result ends in one
        // of the two navigations.
        new AlertDialog.Builder(this)
                .setTitle("报名提示")
                .setMessage(message)
                .setPositiveButton("确认", (dialog, which) -> {
                    if (result.isReusedExisting()) {
                        returnToJobDetail();
                    } else {
                        openApplicationDetail(result);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void openApplicationDetail(ReferralApplicationItem result) {
        if (submitNavigationHandled) {
            return;
        }
        submitNavigationHandled = true;
        Intent intent = new Intent(this, RiderApplyProgressActivity.class)
                .putExtra(RiderApplyProgressActivity.EXTRA_APPLICATION_ID, result.getApplicationId())
                .putExtra(RiderApplyProgressActivity.EXTRA_INITIAL_APPLICATION, result);
        startActivity(intent);
        finish();
    }

    private void returnToJobDetail() {
        // CLEAR_TOP with SINGLE_TOP brings back an existing job detail screen below this one
        // instead of stacking a new copy, and hands it the same job.
        Intent intent = new Intent(this, RiderJobDetailActivity.class)
                .putExtra("referralJob", job)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void clearSubmittedFormSnapshot() {
        etName.setText("");
        etPhone.setText("");
        cbConsent.setChecked(false);
    }

    /**
     * While the outcome is uncertain, clearing submitting leaves the button enabled as a records
     * link. Otherwise the button's text, alpha and enabled state follow the submitting flag.
     */
    private void setSubmitting(boolean submitting) {
        this.submitting = submitting;
        if (submissionUncertain && !submitting) {
            btnSubmit.setEnabled(true);
            btnSubmit.setAlpha(1f);
            btnSubmit.setText("查看报名记录");
            return;
        }
        btnSubmit.setEnabled(!submitting);
        btnSubmit.setAlpha(submitting ? 0.55f : 1f);
        btnSubmit.setText(submitting ? "提交中…" : "提交报名意向");
    }

    private void showPendingHint() {
        // The flag must be set before setSubmitting(false) so that call takes the records-link
        // branch.
        submissionUncertain = true;
        setSubmitting(false);
        tvSubmitHint.setText("提交结果暂未确认，支付宝可能已经受理。请勿连续提交，可前往报名记录查看。");
        tvSubmitHint.setVisibility(View.VISIBLE);
    }

    private void setText(int id, String value, String fallback) {
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(value) ? fallback : value);
    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        // Responses carrying any other request code are ignored.
        if (requestCode != 1390) return;
        hideProgress();
        // A transport failure may still have reached the server, so it is treated as pending
        // rather than as a plain error.
        if (!success) {
            showPendingHint();
            ToastUtil.show("提交结果待确认，请前往报名记录查看");
            return;
        }
        // The request was answered, so the button is re-enabled. A server-side refusal below
        // leaves the form editable for another try and shows the server's message when there is
        // one.
        setSubmitting(false);
        ReferralApplicationResponseBean response = GsonUtil.getObject(result, ReferralApplicationResponseBean.class);
        if (response != null && response.isSuccess()) {
            handleSubmitResult(response.getData());
            return;
        }
        ToastUtil.show(response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "报名提交失败，请稍后重试");
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
