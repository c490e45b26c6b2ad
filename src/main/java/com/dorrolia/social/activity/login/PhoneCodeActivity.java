/*
 * Second step of SMS login: it shows the masked number, takes the code, and posts it with the
 * phone number as the login request tagged 1007. A 60-second countdown controls resending, and the
 * time field holds 60 only while no countdown runs. On a retcode of 200, onResponse saves the
 * token, user id, mobile, user signature, nickname and header into shared preferences. It then
 * goes on through WechatBindAfterLoginHelper to continueLogin, which logs into TUILogin with the
 * saved id and signature. After that login succeeds, the screen binds an inviter id from
 * preferences or the clipboard and opens either the profile screen or MainActivity.
 */
package com.dorrolia.social.activity.login;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ClipBean;
import com.dorrolia.social.bean.LoginResultBean;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.oauth.WechatBindAfterLoginHelper;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.VerificationCodeInputView;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.ugckit.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PhoneCodeActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.vciv_code2)
    VerificationCodeInputView vcivCode2;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    /**
     * Created lazily by startTimer and set back to null by cancelTimer, so a finished or destroyed
     * countdown gets a fresh instance on the next start.
     */
    private MyCountDownTimer timer;
    /**
     * Seconds counter where 60 means idle; each tick lowers it by one, sendCode refuses to resend
     * while it is below 60, and onFinish puts it back to 60.
     */
    private int time = 60;
    /**
     * Countdown length and tick period in milliseconds, giving 60 one-second ticks.
     */
    private final long TIME = 60000;
    private final long INTERVAL = 1000;
    /**
     * Raw number from the "phone" extra; both the login and the resend requests send it unmasked.
     */
    private String phone;
    /**
     * Read from the intent and handed to WechatBindAfterLoginHelper once login succeeds.
     */
    private boolean bindWechatAfterLogin;

    @Override
    protected int getContentView() {
        return R.layout.activity_phone_code;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // Login fires as soon as the input view reports a complete code; there is no separate
        // submit button.
        vcivCode2.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                doLogin(code);
            }

            @Override
            public void onInput() {

            }
        });
        phone = getIntent().getStringExtra("phone");
        bindWechatAfterLogin = getIntent().getBooleanExtra("extra_bind_wechat_after_login", false);
        // Masking and the first countdown only happen for numbers longer than four characters, so
        // "13812345678" becomes "138****5678"; with null or a shorter number the text stays as
        // laid out, no timer starts, and resend is open at once.
        if (phone != null && phone.length() > 4) {
            String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            tvSpec.setText("已发验证码至 " + maskedPhone);
            startTimer();
        }
    }

    /**
     * The answer comes back to onResponse under request code 1007.
     */
    private void doLogin(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("smsCode", code);
        map.put("mobile", phone);
        postJson(map, "https://api.service.example/uc/v1/login/sms", 1007, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // PhoneCodeActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_update, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow and the update label both just close this screen, returning to number
            // entry.
            case R.id.ll_back:
            case R.id.tv_update:
                finish();
                break;
            case R.id.tv_send:
                sendCode();
                break;
        }
    }

    private void sendCode() {
        // Taps during a countdown are ignored; a new code is requested only when time is 60.
        if (time == 60) {
            messageCode();
        }
    }

    /**
     * 验证码
     */
    private void messageCode() {
        // Sends the same request as the number-entry screen (bzType 1, code 1019); the countdown
        // starts at once without waiting for the answer.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("bzType", 1);
        postJson(map, "https://api.service.example/uc/v1/sms/send", 1019, this);
        startTimer();
    }

    /**
     * Reuses an existing timer if there is one; CountDownTimer.start runs it from the full 60
     * seconds.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
    }

    @Override
    public void onResponse(boolean success, int requestCode, String response) throws Exception {
        // Only the login answer is acted on; answers tagged 1019 or 1228 also arrive here and fall
        // through without action.
        if (requestCode == 1007){
            LoginResultBean data = GsonUtil.getObject(response, LoginResultBean.class);
            // Both retcode 200 and a non-null data block are needed; otherwise the server message
            // is toasted and the user stays to retry.
            if (data.getRetcode() == 200 && data.getData() != null) {
                SharedPreferencesUtils.setParam(this, "onceToken", data.getData().getToken());
                // Values are stored through + "", so a null uid, mobile or signature is saved as
                // the text "null".
                SharedPreferencesUtils.setParam(this, "userId", data.getData().getUid() + "");// 用户id
                SharedPreferencesUtils.setParam(this, "phone", data.getData().getMobile() + "");
                SharedPreferencesUtils.setParam(this, "userSign", data.getData().getUserSign() + "");
                // Without a userInfo block, nickname and header are saved as empty strings, and an
                // empty nickname later routes to PerfectInformationActivity.
                if (data.getData().getUserInfo() != null) {
                    SharedPreferencesUtils.setParam(this, "nickName", data.getData().getUserInfo().getNickname() == null ? "" : data.getData().getUserInfo().getNickname() + "");
                    SharedPreferencesUtils.setParam(this, "header", data.getData().getUserInfo().getHeaderImg() + "");
                } else {
                    SharedPreferencesUtils.setParam(this, "nickName", "");
                    SharedPreferencesUtils.setParam(this, "header", "");
                }
                // The rest of login runs through continueLogin, passed as a method reference
                // together with the flag from the extra.
                WechatBindAfterLoginHelper.bindIfNeeded(this, bindWechatAfterLogin, this::continueLogin);
            } else {
                toast(data.getMsg() + "");
            }
        }
    }


    private void continueLogin() {
        // Reads the signature back from preferences; if it is empty nothing more happens and this
        // screen stays open.
        if (!StringUtil.isEmpty(SharedPreferencesUtils.getParam(this, "userSign", "") + "")) {
            loginToTXServer();
        }
    }

    /**
     * Uses the id and signature written in onResponse, so it must run after those writes.
     */
    private void loginToTXServer() {
        // Tencent IM SDK app id
        TUILogin.login(this, 0,
                SharedPreferencesUtils.getParam(this, "userId", "") + "",
                SharedPreferencesUtils.getParam(this, "userSign", "") + "", new TUICallback() {
                    @Override
                    public void onError(final int errCode, final String errInfo) {
                        // A failure is only logged, on the UI thread; the user sees no message and
                        // stays on this screen.
                        PhoneCodeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e("onError:", "登录失败, errCode = " + errCode + ", errInfo = " + errInfo);
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        // Tells listeners of TCVodPlayerFragmentEvent to refresh now that a user
                        // is logged in.
                        EventBus.getDefault().post(new TCVodPlayerFragmentEvent("refresh"));
                        // An inviter id kept under "puid" is bound first, and clipText may then
                        // bind a second one found on the clipboard.
                        if (!StringUtils.isEmpty((String) SharedPreferencesUtils.getParam(PhoneCodeActivity.this, "puid", ""))) {
                            bindPUid((String) SharedPreferencesUtils.getParam(PhoneCodeActivity.this, "puid", ""));
                        }
                        clipText();
                        // A login that answered no nickname (a new user) goes on to the profile screen once.
                        startActivity(new Intent(PhoneCodeActivity.this, "".equals(SharedPreferencesUtils.getParam(PhoneCodeActivity.this, "nickName", "")) ? PerfectInformationActivity.class : MainActivity.class));
                        // Finishing here means back from the next screen does not return to code
                        // entry.
                        finish();
                    }
                });
    }


    /**
     * Looks for an inviter id copied to the clipboard as JSON and binds it. It returns quietly
     * when there is no clip, no item, no description, a clip labelled "app_copy" or a null first
     * item. Text that does not give a ClipBean with a PUid binds nothing, and any exception is
     * caught and printed so login still continues.
     */
    private void clipText() {
        ClipboardManager systemService = (ClipboardManager) MyApplication.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            if (systemService == null && MyApplication.getContext() != null) {
                systemService = (ClipboardManager) MyApplication.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
            }
            if (systemService == null || !systemService.hasPrimaryClip()) {
                return;
            }
            if (systemService.getPrimaryClip() == null || systemService.getPrimaryClip().getItemCount() <= 0) {
                return;
            }
            ClipData.Item item = systemService.getPrimaryClip().getItemAt(0);
            ClipDescription clipDescription = systemService.getPrimaryClipDescription();
            if (clipDescription == null) {
                LogUtil.d("ClipboardUtil", "clipDescription == null，不弹窗");
                return;
            }
            CharSequence label = clipDescription.getLabel();
            if (label != null  && !StringUtil.isEmpty(label.toString()) && "app_copy".equals(label.toString())) {
                return;
            }
            if (item == null){
                return;
            }
            CharSequence text = item.getText();
            if (text != null) {
                ClipBean copyBean = GsonUtil.getObject(text.toString(), ClipBean.class);
                if (copyBean != null && copyBean.getPUid() != null) {
                    bindPUid(copyBean.getPUid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the id under the key ivtUid with request code 1228; onResponse has no branch for that
     * code.
     */
    private void bindPUid(String ivtUid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ivtUid", ivtUid);
        postJson(map, "https://api.service.example/uc/v1/ivt/bind", 1228, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Inner class so each tick can change time and tvSend; because every callback touches views,
     * it is cancelled in onDestroy.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            time--;
            // Seconds are truncated: a tick at 59400 ms shows "59s", while one at 60000 ms gives
            // 60 and leaves the label as it was.
            long secondsLeft = millisUntilFinished / 1000;
            if (secondsLeft <= 59) {
                tvSend.setText(secondsLeft + "s");
                tvSend.setTextColor(getResources().getColor(R.color.main));
            }
        }

        @Override
        public void onFinish() {
            // Resetting to 60 is what lets sendCode send again.
            time = 60;
            tvSend.setText("再次发送");
            tvSend.setTextColor(getResources().getColor(R.color.text_7E7682));
            // Drops the reference so the next startTimer builds a new timer.
            cancelTimer();
        }
    }

    /**
     * 取消计时器
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks from touching the views of a destroyed activity.
        cancelTimer();
    }

}
