/*
 * Lets the user change a payment password that is confirmed by an SMS code. init masks the stored
 * phone number for display. The send button requests a code and starts a 60-second countdown that
 * blocks resending until it ends. Confirm checks the password length and posts the new password
 * together with the code. The field time reads 60 only while no countdown is running, and the
 * timer is cancelled when the activity is destroyed.
 */
package com.dorrolia.social.activity.mine.money;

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

public class UpdatePayPassActivity extends BaseActivity implements NetCallBack {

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
    @BindView(R.id.edit_pass)
    EditText editPass;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Countdown state shared by sendCode and the timer: 60 means idle, so sending is allowed; each
     * tick lowers it and onFinish puts it back to 60.
     */
    private int time = 60;
    private String phone;

    @Override
    protected int getContentView() {
        return R.layout.activity_update_pay_pass;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)            //导航栏图标颜色
                .init();
        tvTitle.setText("修改支付密码");
        // Reads the saved phone, with an empty string as the default when nothing is stored.
        phone = (String) SharedPreferencesUtils.getParam(this, "phone", "");
        // Keeps the first three and last four characters around four asterisks, so an 11-digit
        // number shows 3 digits, ****, then 4 digits; phone needs at least four characters here or
        // substring throws.
        String _phone = phone.substring(0, 3) +"****" + phone.substring(phone.length() - 4);
        tvNum.setText(_phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler for three ids; the binding class attaches it to each view, and the view id picks
     * the case.
     */
    @OnClick({R.id.ll_back, R.id.tv_send, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_send:
                sendCode();
                break;
            case R.id.tv_confirm:
                // Returns early when FastCilckOneUtil.isFastClick() is true, so neither the length
                // check nor the request runs.
                if (FastCilckOneUtil.isFastClick())
                    return;
                // Only a lower bound is checked on the trimmed text: 5 characters are rejected
                // with a toast, while 6 or more, such as 8, go on to makePass.
                if (editPass.getText().toString().trim().length() < 6) {
                    toast("请输入6位数密码");
                    return;
                }
                makePass();
                break;
        }
    }

    private void makePass() {
        HashMap<String, Object> map = new HashMap<>();
        // The password is trimmed as in the length check, while the SMS code typed in editPhone is
        // sent untrimmed.
        map.put("payPasswd", editPass.getText().toString().trim());
        map.put("smsCode", editPhone.getText().toString());
        // Request code 1150 tags this call so onResponse can pick out its reply.
        postJson(map, "https://api.service.example/uc/v1/user/paypasswd/modify", 1150, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int code, String response) throws Exception {
        // Only the modify reply is handled; a reply tagged 1019 from messageCode falls through
        // with no effect.
        if (code == 1150) {
            SuccessBaseBean success = GsonUtil.getObject(response, SuccessBaseBean.class);
            // A retcode of 200 counts as success and closes the screen; anything else shows the
            // server msg, and "" + turns a null msg into the text null.
            if (success.getRetcode() == 200) {
                toast("修改密码成功");
                finish();
            } else {
                toast("" + success.getMsg());
            }
        }
    }

    @Override
    public void tokenTimeOut(int code) {

    }

    private void sendCode() {
        // Ignores taps while a countdown runs, because time stays below 60 from the first tick
        // until onFinish.
        if (time == 60) {
            messageCode();
        }
    }

    private void messageCode() {
        // The countdown starts before the request is posted, so it still runs if building or
        // posting the request throws and the exception is only printed.
        startTimer();
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("bzType", 7);
            postJson(map, "https://api.service.example/uc/v1/sms/send", 1019, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drives the send button's countdown label and the shared time field for one 60-second run.
     */
    private class MyCountDownTimer extends CountDownTimer {

        //构造方法
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Lowering time on every tick is what stops sendCode from sending again.
            time--;
            // Whole seconds left, truncated: 59400 ms gives 59, so a tick reporting 60 seconds or
            // more is not shown and the label starts at 59s at most.
            long se = millisUntilFinished / 1000;
            if (se <= 59) {
                tvSend.setText(se + "s");
                tvSend.setTextColor(getResources().getColor(R.color.main));
            }
        }

        //计时完毕的方法
        @Override
        public void onFinish() {
            // Restores the idle value so the next tap on tvSend sends a new code.
            time = 60;
            tvSend.setText("再次发送");
            tvSend.setTextColor(getResources().getColor(R.color.text_7E7682));
            // Nulls the timer so that startTimer builds a fresh one next time.
            cancelTimer();
        }
    }

    /**
     * Null whenever no countdown object exists; startTimer creates it and cancelTimer clears it.
     */
    private MyCountDownTimer timer;
    /**
     * 60 seconds in milliseconds, counted down in steps of INTERVAL, one second.
     */
    private final long TIME = 60 * 1000;
    private final long INTERVAL = 1 * 1000;

    private void startTimer() {
        // Reuses an existing timer; after cancelTimer it is null and a new one is made, and
        // start() runs the countdown from TIME.
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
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
        // Stops the countdown so its ticks do not update views of a destroyed activity.
        cancelTimer();
    }
}
