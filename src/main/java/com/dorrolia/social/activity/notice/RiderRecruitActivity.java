/*
 * Landing screen for rider recruitment that sends the user, once logged in, to the nearby job list
 * or to their application records. Button taps go through requireLogin, which either continues at
 * once or stores the action and opens the login screen. onResume then continues a stored action
 * once login has succeeded.
 */
package com.dorrolia.social.activity.notice;

import android.content.Intent;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.SharedPreferencesUtils;

public class RiderRecruitActivity extends BaseActivity {

    private static final int ACTION_NONE = 0;
    private static final int ACTION_JOBS = 1;
    private static final int ACTION_RECORDS = 2;

    private String longitude;
    private String latitude;
    /**
     * Action waiting for login. onResume clears it before running it, so it runs only once.
     */
    private int pendingAction = ACTION_NONE;

    @Override
    protected int getContentView() {
        return R.layout.activity_rider_recruit;
    }

    @Override
    protected void init() {
        longitude = getIntent().getStringExtra("riderRecruitLongitude");
        latitude = getIntent().getStringExtra("riderRecruitLatitude");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_records).setOnClickListener(v -> requireLogin(ACTION_RECORDS));
        findViewById(R.id.btn_apply).setOnClickListener(v -> requireLogin(ACTION_JOBS));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingAction != ACTION_NONE && SharedPreferencesUtils.isLogin(this)) {
            int action = pendingAction;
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
        // Any action other than records opens the job list.
        Class<?> target = action == ACTION_RECORDS
                ? RiderApplicationListActivity.class : RiderJobListActivity.class;
        Intent intent = new Intent(this, target);
        // Only the job list receives the coordinates taken from this screen's own intent extras.
        if (action == ACTION_JOBS) {
            intent.putExtra("riderRecruitLongitude", longitude);
            intent.putExtra("riderRecruitLatitude", latitude);
        }
        startActivity(intent);
    }
}
