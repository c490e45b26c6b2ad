/*
 * Runs the startup chain: consent, then the config request, then next(), which chooses between the
 * guide fragment and the login or main screen. Both flags live in the isPlace preferences file.
 * agree is written here, but is_place is only read in this class, so the guide shows until it is
 * set elsewhere. The config is stored only on retcode 200, but next() runs on every outcome,
 * including token timeout, so a failed request never blocks startup.
 */
package com.dorrolia.social.activity.login;

import android.content.Intent;
import android.view.View;

import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetAPI;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.guidepage.NoticeFragment;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;

import java.util.HashMap;

/**
 * Splash: asks for consent once (isPlace/agree), loads the global config (globalConfigKey),
 * shows the guide page on the first start, then opens MainActivity when a session is saved,
 * LoginActivity otherwise.
 */
public class StartPageActivity extends BaseActivity implements NetCallBack {

    private static final int REQUEST_CONFIG = 1001;

    @Override
    protected int getContentView() {
        return R.layout.activity_start_page;
    }

    @Override
    protected void init() {
        if (StringUtil.isEmpty(getSharedPreferences("isPlace", MODE_PRIVATE).getString("agree", ""))) {
            findViewById(R.id.ll_consent).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_agree).setOnClickListener(v -> {
                // commit writes synchronously, so the flag is stored before the config request
                // starts.
                getSharedPreferences("isPlace", MODE_PRIVATE).edit().putString("agree", "agree").commit();
                findViewById(R.id.ll_consent).setVisibility(View.GONE);
                loadConfig();
            });
            // Declining closes the screen without storing anything, so consent is asked again on
            // the next start.
            findViewById(R.id.tv_disagree).setOnClickListener(v -> finish());
        } else {
            loadConfig();
        }
    }

    private void loadConfig() {
        postJson(new HashMap<String, Object>(), NetAPI.GET_CONFIG, REQUEST_CONFIG, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int code, String result) throws Exception {
        if (code != REQUEST_CONFIG) {
            return;
        }
        if (isSuccess && !StringUtil.isEmpty(result)) {
            SuccessBaseBean bean = GsonUtil.getObject(result, SuccessBaseBean.class);
            if (bean != null && bean.getRetcode() == 200) {
                // The whole raw response text is stored as the global config.
                SharedPreferencesUtils.setParam(this, "globalConfigKey", result);
            }
        }
        next();
    }

    @Override
    public void tokenTimeOut(int code) {
        next();
    }

    private void next() {
        if (StringUtil.isEmpty(getSharedPreferences("isPlace", MODE_PRIVATE).getString("is_place", ""))) {
            findViewById(R.id.fl_guide).setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the transaction run even when the network callback
            // arrives after the activity has saved its state.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_guide, new NoticeFragment()).commitAllowingStateLoss();
            return;
        }
        // Concatenating with "" turns the stored value into a string, so a missing key yields ""
        // and leads to the login screen.
        boolean loggedIn = !StringUtil.isEmpty(SharedPreferencesUtils.getParam(this, "onceToken", "") + "");
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
