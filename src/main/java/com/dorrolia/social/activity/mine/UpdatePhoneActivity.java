/*
 * Screen for changing the signed-in user's phone number. The send button requests an SMS code and
 * starts a 60-second countdown. While that countdown runs, the time counter and the button label
 * block further sends and show the seconds left. Confirm checks the number's format and that a
 * code was entered, then posts both values. On a success reply the app clears stored preferences,
 * shuts down the chat kit, closes all activities and reopens login. The countdown timer is
 * cancelled when the screen is destroyed.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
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
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.ActivityManager;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.HashMap;

public class UpdatePhoneActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Created lazily by startTimer, and set back to null by cancelTimer so the next send builds a
     * fresh one.
     */
    private MyCountDownTimer timer;
    /**
     * Acts as the idle flag: 60 means no countdown is running. onTick lowers it, and onFinish sets
     * it back to 60.
     */
    private int time = 60;
    /**
     * 60 000 ms in total, and with a 1 000 ms interval that gives about one tick per second.
     */
    private final long TIME = 1000 * 60; //总的倒计时时间
    /**
     * 第一个参数表示总时间，
     * 第二个参数表示间隔时间。 意思就是每隔一秒执行一次
     */
    private final long INTERVAL = 1000 * 1; //间隔时间


    @Override
    protected int getContentView() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate returns, so any code that super.onCreate calls sees
        // the bound fields as null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_confirm,R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_back:
                finish();
                break;

            case R.id.tv_confirm:
                // Drops taps that come too soon after the previous one, so a double tap cannot
                // post the change twice.
                if (FastCilckOneUtil.isFastClick()) return;
                // The phone format is checked before the code is checked, so an empty form reports
                // the phone error first.
                if (!StringUtil.isMobile(editPhone.getText().toString().trim())) {
                    toast("请输入正确的手机号");
                    return;
                }
                if (StringUtil.isEmpty(editCode.getText().toString().trim())) {
                    toast("请输入验证码");
                    return;
                }
                updatePhone();
                break;

            case R.id.tv_send:
                if (FastCilckOneUtil.isFastClick()) return;
                sendCode();
                break;
        }
    }

    /**
     * 更换手机号接口
     */
    private void updatePhone() {
        HashMap map = new HashMap<>();
        map.put("mobile", editPhone.getText().toString());
        map.put("smsCode", editCode.getText().toString());
        // Request id 1095 is what onResponse uses to recognise this reply.
        postJson(map, "https://api.app.example/uc/v1/userinfo/mobile/change", 1095, this);
    }

    @Override
    public void onResponse(boolean result, int requestId, String response) throws Exception {
        // Only the phone-change reply is handled; the SMS reply (1019) reaches this switch and
        // matches no case.
        switch (requestId) {
            case 1095:
                SuccessBaseBean changePhoneBean = GsonUtil.getObject(response, SuccessBaseBean.class);
                // A 200 retcode means the number changed. The steps then clear saved preferences,
                // uninit the chat kit and exit the stacked activities, and only after that is
                // login started with type 1. Any other retcode just shows the server message.
                if (changePhoneBean.getRetcode() == 200) {
                    SharedPreferencesUtils.clear(UpdatePhoneActivity.this);
                    TUIKit.unInit();
                    ActivityManager.getInstance().exit();
                    startActivity(new Intent(UpdatePhoneActivity.this, LoginActivity.class).putExtra("type", 1));
                } else {
                    toast("" + changePhoneBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // While a countdown runs, time is below 60, so repeated taps on send do nothing until
        // onFinish resets it.
        if (time == 60) {
            messageCode();
        }
    }

    /**
     * 验证码
     */

    private void messageCode() {
        // The countdown starts before the request is posted and keeps running even if the request
        // throws, so the button stays locked for the full minute.
        startTimer();
        try {
            HashMap map = new HashMap<>();
            map.put("mobile", editPhone.getText().toString());
            map.put("bzType", 5);
            postJson(map, "https://api.app.example/uc/v1/sms/send", 1019, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimer() {
        // Reuses an existing timer; start() restarts it from the full 60 seconds.
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
    }


    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulling the field makes it safe to call this from both onFinish and onDestroy.
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they cannot update tvSend after the activity is gone.
        cancelTimer();
    }

    /**
     * 短信验证码计时器 60s
     */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Resets the idle flag, restores the resend label and its colour, and drops the timer
            // so the next send creates a new one.
            time = 60;
            tvSend.setText("再次发送");
            tvSend.setTextColor(getResources().getColor(R.color.text_7E7682));
            cancelTimer();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Counts ticks, not real seconds; the value only matters for the 60 check in sendCode,
            // and onFinish resets it anyway.
            time--;
            // Integer division gives whole seconds, for example 45 300 ms becomes 45 and the label
            // shows "45s". A tick that reports the full 60 000 ms gives 60 and leaves the label
            // unchanged.
            long tm = millisUntilFinished / 1000;
            if (tm < 60) {
                tvSend.setText(tm + "s");
                tvSend.setTextColor(getResources().getColor(R.color.main));
            }
        }
    }
}
