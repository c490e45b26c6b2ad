/*
 * Lets the user set a login password after confirming an SMS code sent to the phone number stored
 * in preferences. Tapping tv_send requests a code (request 1019) and starts a 60-second countdown
 * that blocks new requests until it ends. Tapping tv_confirm posts the password and the code typed
 * into editPhone (request 1094), and onResponse closes the screen on retcode 200. The countdown
 * state lives in time and timer, which onFinish and onDestroy reset through cancelTimer.
 */
package com.dorrolia.social.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class SetLoginPasswordActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.edit_pass)
    EditText editPass;
    private String phone;
    /**
     * Equals 60 only while no countdown is running. onTick lowers it and onFinish restores it;
     * sendCode sends only at 60.
     */
    private int time = 60;
    /**
     * The countdown runs for 60 000 ms with a tick every 1 000 ms.
     */
    private final long TIME = 60 * 1000;    //总计的时间间隔
    private final long INTERVAL = 1 * 1000;    //当前时间的时间间隔
    private MyCountDownTimer timer;

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        tvTitle.setText("修改登录密码");
        phone = (String) SharedPreferencesUtils.getParam(this, "phone", "");
        // Keeps the first three and last four characters, so "12345678901" shows as "123****8901".
        String s = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        tvNum.setText(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_confirm, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_send:
                sendCode();
                break;
            case R.id.tv_confirm:
                // Ignores taps that FastCilckOneUtil reports as too close together.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Rejects a trimmed password shorter than 6 characters; no upper length is checked
                // here.
                if (editPass.getText().toString().trim().length() < 6) {
                    toast("请输入6~16个字符");
                    return;
                }
                makePass();
                break;
        }
    }

    /**
     * 提交
     */
    private void makePass() {
        HashMap hashMap = new HashMap();
        // The password is sent trimmed; the SMS code from editPhone is sent exactly as typed.
        hashMap.put("passwd", editPass.getText().toString().trim());
        hashMap.put("smsCode", editPhone.getText().toString());
        postJson(hashMap, "https://api.social.example/uc/v1/userinfo/passwd/set", 1094, this);
    }

    /**
     * 验证码
     */
    private void sendCode() {
        // Once a countdown has moved time below 60, further taps are ignored until onFinish resets
        // it.
        if (time == 60) {
            messageCode();
        }
    }

    private void messageCode() {

        // The countdown starts before the request is posted, so it runs whatever the SMS reply
        // turns out to be.
        startTimer();

        try {
            HashMap hashMap = new HashMap();
            hashMap.put("mobile", phone);
            hashMap.put("bzType", 4);
            postJson(hashMap, "https://api.social.example/uc/v1/sms/send", 1019, this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startTimer() {
        // Reuses the timer if it exists; after cancelTimer has nulled it, a fresh one is built.
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
    }

    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总计的时间
         * @param countDownInterval 当前时间的时间间隔
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long aLong) {
            // Dropping below 60 on each tick is what keeps sendCode from sending again.
            time--;
            // Whole seconds left, truncated; for example 42 500 ms shows "42s". A value of 60 or
            // more is not displayed.
            int security_time = (int) (aLong / 1000);
            if (security_time <= 59) {
                tvSend.setText(security_time + "s");
                tvSend.setTextColor(getResources().getColor(R.color.main));
            }
        }

        @Override
        public void onFinish() {
            time = 60;
            tvSend.setText("再次发送");
            tvSend.setTextColor(getResources().getColor(R.color.text_7E7682));
            // cancelTimer nulls the reference, so the next startTimer builds a new timer.
            cancelTimer();
        }
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        // Only request 1094 is handled; the SMS reply (1019) causes no change on screen.
        switch (requestCode) {
            case 1094: //设置密码
                SuccessBaseBean successBaseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (successBaseBean.getRetcode() == 200) {
                    toast("设置密码成功");
                    finish();
                } else {
                    toast("" + successBaseBean.getMsg());
                }
                break;
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they don't update views after the activity is destroyed.
        cancelTimer();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_set_login_password;
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
