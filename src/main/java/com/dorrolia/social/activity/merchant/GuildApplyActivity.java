/*
 * Collects name, phone, WeChat and reason, checks the first two locally and posts the form once.
 * The submitting flag and the disabled button stay set until onResponse or tokenTimeOut clears
 * them. Only retcode 200 ends the screen with RESULT_OK. Any other outcome re-enables the form and
 * shows the server message, or a generic failure text when there is none.
 */
package com.dorrolia.social.activity.merchant;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Application to become a guild leader. A successful submission returns RESULT_OK to the caller.
 */
public class GuildApplyActivity extends BaseActivity implements NetCallBack {

    /**
     * Ties the submit answer to onResponse, which ignores every other request code.
     */
    private static final int REQ_APPLY = 1394;

    private EditText etName;
    private EditText etPhone;
    private EditText etWechat;
    private EditText etIntro;
    private TextView btnSubmit;
    private boolean submitting;

    @Override
    protected int getContentView() {
        return R.layout.activity_guild_apply;
    }

    @Override
    protected void init() {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("申请成为公会团长");
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etWechat = findViewById(R.id.et_wechat);
        etIntro = findViewById(R.id.et_intro);
        btnSubmit = findViewById(R.id.btn_submit);
        // Prefills from the optional extras defaultName and defaultPhone. When an extra is absent,
        // getStringExtra returns null and the field shows empty.
        etName.setText(getIntent().getStringExtra("defaultName"));
        etPhone.setText(getIntent().getStringExtra("defaultPhone"));
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Together with the disabled button, this stops a second submit while one is in flight.
        if (submitting) {
            return;
        }
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请填写姓名");
            return;
        }
        // After trimming, accepts exactly 11 digits starting with 1, such as "13800000000". Inner
        // spaces or a country prefix fail.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.show("请填写正确的手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("realName", name);
        params.put("mobile", phone);
        // WeChat and reason are optional and are sent as trimmed strings, possibly empty.
        params.put("wechat", etWechat.getText().toString().trim());
        params.put("applyReason", etIntro.getText().toString().trim());
        submitting = true;
        btnSubmit.setEnabled(false);
        showProgress("");
        postJson(params, "https://api.service.example/uc/v1/merchant/leader/apply/submit", REQ_APPLY, this);
    }

    @Override
    public void onResponse(boolean success, int requestCode, String json) throws Exception {
        if (requestCode != REQ_APPLY) {
            return;
        }
        hideProgress();
        submitting = false;
        btnSubmit.setEnabled(true);
        // A transport failure skips parsing, so it is handled like an empty answer and shows the
        // generic text.
        SuccessBaseBean response = success ? GsonUtil.getObject(json, SuccessBaseBean.class) : null;
        if (response == null || response.getRetcode() != 200) {
            ToastUtil.show(response == null || TextUtils.isEmpty(response.getMsg()) ? "提交失败，请稍后再试" : response.getMsg());
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        hideProgress();
        submitting = false;
        btnSubmit.setEnabled(true);
    }
}
