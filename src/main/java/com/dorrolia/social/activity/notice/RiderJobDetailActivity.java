/*
 * Shows one referral rider job passed in through the intent and lets the user open the application
 * form or their application records. init checks the job, wires the buttons and fills every field
 * through renderJob; its setText and bindRow helpers show fallback text for empty values. Both
 * actions go through requireLogin. When the user is logged out, the chosen action is stored in
 * pendingAction and run by onResume once the user comes back logged in.
 */
package com.dorrolia.social.activity.notice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.bean.ReferralJobItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;

public class RiderJobDetailActivity extends BaseActivity {

    /**
     * Intent key for the serialized ReferralJobItem. The list screen uses it to pass the job in,
     * and this screen reuses it to hand the same job to RiderApplyActivity.
     */
    public static final String EXTRA_JOB = "referralJob";
    private static final int ACTION_NONE = 0;
    private static final int ACTION_APPLY = 1;
    private static final int ACTION_RECORDS = 2;

    private ReferralJobItem job;
    /**
     * Action chosen before the user was sent to log in. It stays set if the user comes back still
     * logged out, so it can still run on a later resume once login succeeds.
     */
    private int pendingAction = ACTION_NONE;

    @Override
    protected int getContentView() {
        return R.layout.activity_rider_job_detail;
    }

    @Override
    protected void init() {
        job = (ReferralJobItem) getIntent().getSerializableExtra(EXTRA_JOB);
        // A job without an id cannot be applied to, so the screen closes before any view is bound
        // and renderJob never sees a null job.
        if (job == null || TextUtils.isEmpty(job.getJobId())) {
            ToastUtil.show("岗位信息已失效，请重新选择");
            finish();
            return;
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_records).setOnClickListener(v -> requireLogin(ACTION_RECORDS));
        findViewById(R.id.btn_apply).setOnClickListener(v -> requireLogin(ACTION_APPLY));
        renderJob();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingAction != ACTION_NONE && SharedPreferencesUtils.isLogin(this)) {
            int action = pendingAction;
            // Cleared before continuing so that resuming again after the started screen does not
            // launch the same action a second time.
            pendingAction = ACTION_NONE;
            continueAction(action);
        }
    }

    private void requireLogin(int action) {
        if (!SharedPreferencesUtils.isLogin(this)) {
            pendingAction = action;
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        continueAction(action);
    }

    private void continueAction(int action) {
        if (action == ACTION_RECORDS) {
            startActivity(new Intent(this, RiderApplicationListActivity.class));
        } else if (action == ACTION_APPLY) {
            startActivity(new Intent(this, RiderApplyActivity.class)
                    .putExtra(EXTRA_JOB, job));
        }
    }

    private void renderJob() {
        setText(R.id.tv_job_name, job.getJobName(), "骑手岗位");
        setText(R.id.tv_salary, job.getSalaryDisplay(), "薪资面议");
        setText(R.id.tv_station, job.getStationDisplay(), "招聘站点待确认");
        // The raw address is preferred, the display form is used only when it is empty, and the
        // fallback only when both are empty.
        setText(R.id.tv_address, TextUtils.isEmpty(job.getAddress()) ? job.getAddressDisplay() : job.getAddress(),
                "岗位地址待确认");
        setText(R.id.tv_distance, job.getDistanceDisplay(), "距离以实际导航为准");

        bindRow(R.id.row_work_nature, "工作性质", job.getWorkNature(), "不限");
        bindRow(R.id.row_pay_period, "结算周期", job.getPayPeriod(), "以岗位说明为准");
        bindRow(R.id.row_recruitment_count, "招聘人数", job.getRecruitmentCount(), "若干");
        setText(R.id.tv_job_desc, job.getJobDesc(), "具体工作内容以招聘平台岗位说明为准");
        setText(R.id.tv_academic, job.getAcademicRequire(), "不限");
        setText(R.id.tv_age, job.getAge(), "以岗位要求为准");
        setText(R.id.tv_pay_date, job.getPayDate(), "以招聘平台通知为准");
        setText(R.id.tv_expire_date, job.getExpireDate(), "以岗位实时状态为准");
    }

    private void setText(int id, String text, String fallback) {
        TextView textView = findViewById(id);
        // Null and empty text both count as missing, so a null salary, for example, shows the
        // fallback string that renderJob passes.
        textView.setText(TextUtils.isEmpty(text) ? fallback : text);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Each row id points to an included layout with its own tv_label and tv_value, so the lookups
     * are scoped to that row rather than the whole activity.
     */
    private void bindRow(int id, String title, String value, String fallback) {
        View row = findViewById(id);
        TextView labelText = row.findViewById(R.id.tv_label);
        TextView valueText = row.findViewById(R.id.tv_value);
        labelText.setText(title);
        valueText.setText(TextUtils.isEmpty(value) ? fallback : value);
    }
}
