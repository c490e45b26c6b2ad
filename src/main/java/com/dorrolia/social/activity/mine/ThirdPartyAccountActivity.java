/*
 * Runs the screen where the signed-in user links or unlinks a WeChat identity, and shows the
 * current link state. A tap on the row first needs a loaded status, then opens a bind,
 * re-authorize or unbind dialog. Binding launches WeChat through WechatAuthManager; its result
 * arrives in an intent and its code is posted to get a bind ticket. An SMS code is then sent and
 * verified for an SMS ticket, and both tickets are posted to complete the bind. Every request
 * reports back through onResponse by its integer id. The actionRequesting flag lets only one bind,
 * unbind or SMS request run at a time.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.LoginResultBean;
import com.dorrolia.social.bean.OAuthBindSmsResultBean;
import com.dorrolia.social.bean.OAuthStatusResultBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.oauth.WechatAuthManager;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.widget.CustomDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * Each get/postJson call passes an integer id and this activity as callback, and onResponse
 * switches on that id to pick the handling branch.
 */
public class ThirdPartyAccountActivity extends BaseActivity implements NetCallBack {

    /**
     * Resend cooldown used when the server gives a non-positive resendAfter, and after a send
     * whose outcome is unknown or failed.
     */
    private static final int DEFAULT_SMS_RESEND_SECONDS = 60;
    /**
     * Code lifetime used when a successful send reports a non-positive expiresIn.
     */
    private static final int DEFAULT_SMS_EXPIRES_SECONDS = 300;
    /**
     * 5 * 60 * 1000 = 300000 ms; caps the age of the bind ticket and of the SMS verify ticket, and
     * is the assumed code lifetime after an uncertain send.
     */
    private static final long BIND_TICKET_TIMEOUT_MILLIS = 5 * 60 * 1000L;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_wechat_account)
    LinearLayout llWechatAccount;
    @BindView(R.id.tv_wechat_description)
    TextView tvWechatDescription;
    @BindView(R.id.tv_wechat_status)
    TextView tvWechatStatus;

    /**
     * Holds the first WECHAT entry of the last successful status response, or null when none was
     * found; the click handler and renderWechatStatus branch on it.
     */
    private OAuthStatusResultBean.DataBean wechatStatus;
    /**
     * Set true only after a status response parses with retcode 200; requestOAuthStatus resets it
     * so taps wait for fresh data.
     */
    private boolean statusLoaded;
    /**
     * Stops a second status request from starting while one is in flight; cleared at the top of
     * the status response branch.
     */
    private boolean statusLoading;
    /**
     * Set before each auth-code, SMS send, SMS verify, bind or unbind request and cleared only by
     * finishAction; while true, taps, resend, verify, cancel and the onResume refresh are ignored.
     */
    private boolean actionRequesting;
    /**
     * Set when the final bind call returns nothing usable, so the next status response reports
     * whether the bind took effect.
     */
    private boolean checkingBindResult;
    private String bindTicket;
    /**
     * SystemClock.elapsedRealtime() at the moment bindTicket arrived; 0 means no ticket.
     */
    private long bindTicketReceivedAt;
    /**
     * Login token captured with the bind ticket; isBindFlowValid rejects the flow if the current
     * token no longer matches it.
     */
    private String bindAccountToken;
    private String smsVerifyTicket;
    private long smsVerifyTicketReceivedAt;
    /**
     * Elapsed-realtime deadline for the current SMS code; 0 means no usable code is known.
     */
    private long smsCodeExpiresAt;
    /**
     * Seconds left before resend is allowed; the countdown timer updates it and 0 unlocks the
     * resend button.
     */
    private int smsResendSeconds;
    /**
     * Set when a failed send's message contains the try-tomorrow phrase; it keeps resend disabled
     * until the flow is cleared.
     */
    private boolean smsSendDisabledForToday;
    private CustomDialog smsDialog;
    /**
     * These view references live only as long as smsDialog; closeSmsDialogAndClearFlow nulls them
     * and every user checks for null.
     */
    private TextView smsMobileText;
    private TextView smsResendText;
    private TextView smsCancelText;
    private EditText smsCodeInput;
    private CountDownTimer smsCountDownTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_third_party_account;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        tvTitle.setText(R.string.third_party_account_binding);
        // An auth result can arrive in the intent that launches the activity, so it is checked on
        // first creation as well as in onNewIntent.
        handleWechatAuthResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent after the result is handled.
        setIntent(intent);
        handleWechatAuthResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh while a request runs or a bind ticket is held, so returning to the
        // screen during SMS verification does not redraw the row mid-flow.
        if (!actionRequesting && StringUtil.isEmpty(bindTicket)) {
            requestOAuthStatus();
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_wechat_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_wechat_account:
                // Taps are ignored while any action request is pending.
                if (actionRequesting) {
                    return;
                }
                // Until a status has loaded, a tap only retries the status query instead of
                // opening a dialog.
                if (!statusLoaded) {
                    toast("正在获取微信绑定状态");
                    requestOAuthStatus();
                    return;
                }
                // Bound with login enabled offers unbinding; bound without it offers re-authorize
                // or unbind; unbound or no WECHAT entry offers binding.
                if (wechatStatus != null && wechatStatus.isBound()) {
                    if (wechatStatus.isLoginEnabled()) {
                        showUnbindDialog();
                    } else {
                        showLegacyWechatDialog();
                    }
                } else {
                    showBindConfirmDialog();
                }
                break;
            default:
                break;
        }
    }

    private void requestOAuthStatus() {
        // A second call during a pending query returns early; the in-flight response is the one
        // that clears statusLoading.
        if (statusLoading) {
            return;
        }
        statusLoading = true;
        // The row shows a querying state and clicks fall into the retry branch until the response
        // arrives with id 1385.
        statusLoaded = false;
        tvWechatDescription.setText(R.string.wechat_binding_description_loading);
        renderStatus(R.string.querying, R.drawable.bg_oauth_status_neutral, R.color.oauth_secondary_text);
        get(new HashMap<>(), "https://api.service.example/uc/v1/user/oauth/status", 1385, this);
    }

    private void startWechatBind() {
        // Any earlier SMS dialog and ticket are discarded, and a pending bind confirmation is
        // dropped, before a new authorization begins.
        closeSmsDialogAndClearFlow();
        checkingBindResult = false;
        // Only the BUSY, not-installed and FAILED results produce a toast; otherwise the WeChat
        // result is picked up later by handleWechatAuthResult when an intent reaches this
        // activity.
        WechatAuthManager.StartResult result = WechatAuthManager.start(this, WechatAuthManager.Scene.BIND);
        switch (result) {
            case BUSY:
                toast("微信授权正在进行中");
                break;
            case WECHAT_NOT_INSTALLED:
                toast("请先安装微信");
                break;
            case FAILED:
                toast("无法拉起微信，请稍后重试");
                break;
            default:
                break;
        }
    }

    private void showBindConfirmDialog() {
        CustomDialog customDialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        customDialog.show();
        TextView titleText = customDialog.findViewById(R.id.tv_title);
        TextView cancelText = customDialog.findViewById(R.id.cancel);
        TextView okText = customDialog.findViewById(R.id.ok);
        TextView contentText = customDialog.findViewById(R.id.tv_content);
        titleText.setText("绑定微信账号？");
        // The stored phone is masked as first three digits, four asterisks and last four, e.g.
        // 13812345678 becomes 138****5678; shorter values get text without a number.
        String mobile = (String) SharedPreferencesUtils.getParam(this, "phone", "");
        if (mobile.length() >= 7) {
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
            contentText.setText("绑定前需要验证当前手机号 " + mobile + "，\n确认后将前往微信授权。");
        } else {
            contentText.setText("绑定前需要验证当前手机号，确认后将前往微信授权。");
        }
        okText.setText("确认绑定");
        cancelText.setOnClickListener(v -> customDialog.dismiss());
        okText.setOnClickListener(v -> {
            customDialog.dismiss();
            startWechatBind();
        });
    }

    private void handleWechatAuthResult(Intent intent) {
        // takeResult returns null when the intent carries no bind-scene result, which is the
        // normal case for ordinary launches.
        WechatAuthManager.AuthResult result = WechatAuthManager.takeResult(intent, WechatAuthManager.Scene.BIND);
        if (result == null) {
            return;
        }
        // A failed authorization only shows its message, if any; no state changes.
        if (!result.isSuccess()) {
            if (!StringUtil.isEmpty(result.getMessage())) {
                toast(result.getMessage());
            }
            return;
        }
        // A duplicate delivery while a request runs, or a result without a code, is dropped.
        if (actionRequesting || StringUtil.isEmpty(result.getCode())) {
            return;
        }

        // The flag stays true through the auth-code response, and on success through the SMS send
        // that follows, until finishAction clears it.
        actionRequesting = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", result.getCode());
        map.put("clientType", "ANDROID_APP");
        map.put("clientId", 3);
        showProgress("");
        postJson(map, "https://api.service.example/uc/v1/login/oauth/wechat", 1383, this);
    }

    private void showSmsDialog() {
        // Only one SMS dialog exists at a time; repeat calls return early, so sendBindSms can call
        // this safely after the dialog is open.
        if (smsDialog != null) {
            return;
        }
        smsDialog = new CustomDialog(this, R.style.customDialog, R.layout.dialog_oauth_bind_sms);
        // The dialog cannot be dismissed by back or outside touch, so its cancel button, disabled
        // during requests, is the only way out.
        smsDialog.setCanceledOnTouchOutside(false);
        smsDialog.setCancelable(false);
        smsDialog.show();
        if (smsDialog.getWindow() != null) {
            // The dialog takes 86% of screen width, e.g. 1080 px gives (int) 928.8 = 928 px.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
            smsDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        smsMobileText = smsDialog.findViewById(R.id.tv_sms_mobile);
        smsResendText = smsDialog.findViewById(R.id.tv_sms_resend);
        smsCodeInput = smsDialog.findViewById(R.id.et_sms_code);
        TextView cancelText = smsDialog.findViewById(R.id.cancel);
        TextView okText = smsDialog.findViewById(R.id.ok);
        smsCancelText = cancelText;
        // Cancel is ignored during a request; otherwise it clears the progress state, closes the
        // dialog and discards all tickets.
        cancelText.setOnClickListener(v -> {
            if (actionRequesting) {
                return;
            }
            finishAction();
            closeSmsDialogAndClearFlow();
        });
        okText.setOnClickListener(v -> verifyBindSms());
        smsResendText.setOnClickListener(v -> {
            // These are the same conditions that updateSmsResendButton uses to enable the button.
            if (!actionRequesting && smsResendSeconds <= 0 && !smsSendDisabledForToday) {
                sendBindSms();
            }
        });
        updateSmsResendButton();
    }

    private void sendBindSms() {
        // Every send first checks that the ticket is fresh and still belongs to the logged-in
        // account.
        if (!isBindFlowValid()) {
            toast("绑定凭证已失效，请重新授权");
            closeSmsDialogAndClearFlow();
            return;
        }
        // The previous verify ticket and typed code are cleared so the next verification starts
        // from this send.
        smsVerifyTicket = null;
        smsVerifyTicketReceivedAt = 0L;
        if (smsCodeInput != null) {
            smsCodeInput.setText("");
        }
        // The flag is set before the dialog and button update, so resend and cancel appear
        // disabled while the send runs; the response comes back as id 1387.
        actionRequesting = true;
        showSmsDialog();
        updateSmsResendButton();
        showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        postJson(map, "https://api.service.example/uc/v1/user/oauth/bind/sms/send", 1387, this);
    }

    private void verifyBindSms() {
        // A null input means the dialog has already been closed.
        if (actionRequesting || smsCodeInput == null) {
            return;
        }
        if (!isBindFlowValid()) {
            toast("绑定凭证已失效，请重新授权");
            closeSmsDialogAndClearFlow();
            return;
        }
        // A zero deadline covers never sent, cleared or marked expired; an expired code also ends
        // the countdown so resend becomes available at once.
        if (smsCodeExpiresAt <= 0 || SystemClock.elapsedRealtime() > smsCodeExpiresAt) {
            toast("短信验证码已失效，请重新获取");
            smsCodeInput.setText("");
            stopSmsCountDown();
            smsResendSeconds = 0;
            updateSmsResendButton();
            return;
        }
        String code = smsCodeInput.getText().toString();
        // Only the length is checked here; the server judges the content.
        if (code.length() != 6) {
            toast("请输入6位短信验证码");
            return;
        }

        // The verify response arrives as id 1388 with the flag still set.
        actionRequesting = true;
        updateSmsResendButton();
        showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("bindTicket", bindTicket);
        map.put("smsCode", code);
        postJson(map, "https://api.service.example/uc/v1/user/oauth/bind/sms/verify", 1388, this);
    }

    private void bindWechat() {
        // Called from the verify handler with actionRequesting still true; on failure it releases
        // the flag itself, otherwise the flag stays set until the bind response with id 1384.
        if (!isBindFlowValid()
                || StringUtil.isEmpty(smsVerifyTicket)
                || SystemClock.elapsedRealtime() - smsVerifyTicketReceivedAt > BIND_TICKET_TIMEOUT_MILLIS) {
            finishAction();
            toast("绑定验证已失效，请重新操作");
            closeSmsDialogAndClearFlow();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bindTicket", bindTicket);
        map.put("smsVerifyTicket", smsVerifyTicket);
        postJson(map, "https://api.service.example/uc/v1/user/oauth/bind", 1384, this);
    }

    // The bind ticket must be fresh and belong to the account that started the flow.
    private boolean isBindFlowValid() {
        // An empty ticket or unset timestamp means no flow is in progress.
        if (StringUtil.isEmpty(bindTicket) || bindTicketReceivedAt <= 0) {
            return false;
        }
        // Age uses elapsedRealtime, so a ticket received at 1,000,000 ms is valid through
        // 1,300,000 ms regardless of wall-clock changes.
        if (SystemClock.elapsedRealtime() - bindTicketReceivedAt > BIND_TICKET_TIMEOUT_MILLIS) {
            return false;
        }
        // A logout or account switch changes the stored token, which invalidates the flow even if
        // the ticket is still fresh.
        String currentAccountToken = getCurrentLoginToken();
        return !StringUtil.isEmpty(bindAccountToken)
                && bindAccountToken.equals(currentAccountToken);
    }

    private String getCurrentLoginToken() {
        // Concatenating with "" turns whatever getParam returns into a String; the once-token is
        // used only when the regular token is empty.
        String token = "" + SharedPreferencesUtils.getParam(this, "token", "");
        if (StringUtil.isEmpty(token)) {
            token = "" + SharedPreferencesUtils.getParam(this, "onceToken", "");
        }
        return token;
    }

    private void startSmsCountDown(int seconds) {
        // Cancels any running timer first so only one countdown updates smsResendSeconds.
        stopSmsCountDown();
        // A non-positive value falls back to 60 seconds.
        smsResendSeconds = seconds > 0 ? seconds : DEFAULT_SMS_RESEND_SECONDS;
        updateSmsResendButton();
        smsCountDownTimer = new CountDownTimer(smsResendSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, e.g. 59,400 ms left gives (59400 + 999) / 1000 = 60, so the label
                // never reads 0 before onFinish runs.
                smsResendSeconds = (int) ((millisUntilFinished + 999L) / 1000L);
                updateSmsResendButton();
            }

            @Override
            public void onFinish() {
                // onFinish sets the count to 0, which unlocks the resend button.
                smsResendSeconds = 0;
                updateSmsResendButton();
            }
        };
        smsCountDownTimer.start();
    }

    private void stopSmsCountDown() {
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
            smsCountDownTimer = null;
        }
    }

    private void updateSmsResendButton() {
        // Called from finishAction and timer ticks even after the dialog closes; the null check
        // makes those calls no-ops.
        if (smsResendText == null) {
            return;
        }
        // The disabled-for-today text takes priority over the countdown, which takes priority over
        // the normal resend label.
        if (smsSendDisabledForToday) {
            smsResendText.setText("今日不可重新发送");
        } else if (smsResendSeconds > 0) {
            smsResendText.setText(smsResendSeconds + "秒后重新发送");
        } else {
            smsResendText.setText(R.string.oauth_bind_sms_resend);
        }
        // Resend is enabled only when no request runs, the cooldown is over and sending is not
        // disabled for today.
        boolean enabled = !actionRequesting && smsResendSeconds <= 0 && !smsSendDisabledForToday;
        smsResendText.setEnabled(enabled);
        smsResendText.setTextColor(ContextCompat.getColor(this,
                enabled ? R.color.main : R.color.oauth_secondary_text));
        if (smsCancelText != null) {
            // Cancel is disabled and dimmed to 45% opacity while a request runs.
            smsCancelText.setEnabled(!actionRequesting);
            smsCancelText.setAlpha(actionRequesting ? 0.45f : 1f);
        }
    }

    private void closeSmsDialogAndClearFlow() {
        if (smsDialog != null) {
            smsDialog.setOnCancelListener(null);
            smsDialog.dismiss();
            smsDialog = null;
        }
        // View references are dropped so later updates and response handlers skip the dismissed
        // dialog.
        smsMobileText = null;
        smsResendText = null;
        smsCancelText = null;
        smsCodeInput = null;
        clearBindFlow();
    }

    /**
     * Leaves actionRequesting and the progress indicator alone; callers pair this with
     * finishAction where needed.
     */
    private void clearBindFlow() {
        stopSmsCountDown();
        bindTicket = null;
        bindTicketReceivedAt = 0L;
        smsVerifyTicket = null;
        smsVerifyTicketReceivedAt = 0L;
        bindAccountToken = null;
        smsCodeExpiresAt = 0L;
        smsResendSeconds = 0;
        smsSendDisabledForToday = false;
    }

    private void showUnbindDialog() {
        CustomDialog customDialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        customDialog.show();
        TextView titleText = customDialog.findViewById(R.id.tv_title);
        TextView cancelText = customDialog.findViewById(R.id.cancel);
        TextView okText = customDialog.findViewById(R.id.ok);
        TextView contentText = customDialog.findViewById(R.id.tv_content);
        titleText.setText("解除微信绑定？");
        contentText.setText("解绑后将不能使用微信快捷登录，也不能使用该微信身份提现。");
        cancelText.setOnClickListener(v -> customDialog.dismiss());
        okText.setOnClickListener(v -> {
            customDialog.dismiss();
            unbindWechat();
        });
    }

    private void showLegacyWechatDialog() {
        CustomDialog customDialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        customDialog.show();
        TextView titleText = customDialog.findViewById(R.id.tv_title);
        TextView cancelText = customDialog.findViewById(R.id.cancel);
        TextView okText = customDialog.findViewById(R.id.ok);
        TextView contentText = customDialog.findViewById(R.id.tv_content);
        titleText.setText("微信账号需重新授权");
        // Withdraw-only bindings get wording that mentions withdrawal; other unlinked-for-login
        // bindings get generic text.
        if (wechatStatus != null && wechatStatus.isWithdrawEnabled()) {
            contentText.setText("当前微信身份仅用于提现。你可以重新授权以开启快捷登录，或解除现有绑定。");
        } else {
            contentText.setText("当前微信绑定无法用于快捷登录。你可以重新授权，或解除现有绑定。");
        }
        // The cancel button becomes the unbind choice and leads to the unbind confirmation rather
        // than unbinding directly.
        cancelText.setText("解除绑定");
        okText.setText("重新授权");
        cancelText.setOnClickListener(v -> {
            customDialog.dismiss();
            showUnbindDialog();
        });
        okText.setOnClickListener(v -> {
            customDialog.dismiss();
            startWechatBind();
        });
    }

    private void unbindWechat() {
        // A pending request blocks unbinding; the response arrives as id 1386.
        if (actionRequesting) {
            return;
        }
        actionRequesting = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("provider", "WECHAT");
        showProgress("");
        postJson(map, "https://api.service.example/uc/v1/user/oauth/unbind", 1386, this);
    }

    @Override
    public void onResponse(boolean success, int id, String response) throws Exception {
        switch (id) {
            case 1385:
                // Cleared first so every exit path allows a new status query.
                statusLoading = false;
                // On a transport failure the row shows the retry state, and a pending bind
                // confirmation is reported as unconfirmed.
                if (!success || StringUtil.isEmpty(response)) {
                    renderStatusError();
                    if (checkingBindResult) {
                        checkingBindResult = false;
                        toast("绑定结果暂未确认，请稍后刷新");
                    }
                    return;
                }
                OAuthStatusResultBean resultBean = GsonUtil.getObject(response, OAuthStatusResultBean.class);
                if (resultBean == null) {
                    renderStatusError();
                    if (checkingBindResult) {
                        checkingBindResult = false;
                        toast("绑定结果暂未确认，请稍后刷新");
                    }
                    return;
                }
                if (resultBean.getRetcode() == 200 && resultBean.getData() != null) {
                    // Reset before the search so a response without a WECHAT entry shows the row
                    // as unbound.
                    wechatStatus = null;
                    for (OAuthStatusResultBean.DataBean data : resultBean.getData()) {
                        if (data != null && "WECHAT".equals(data.getProvider())) {
                            wechatStatus = data;
                            break;
                        }
                    }
                    statusLoaded = true;
                    renderWechatStatus();
                    if (checkingBindResult) {
                        checkingBindResult = false;
                        // Only bound with login enabled confirms the bind; a withdraw-only binding
                        // counts as unconfirmed.
                        if (wechatStatus != null && wechatStatus.isBound() && wechatStatus.isLoginEnabled()) {
                            toast("微信绑定成功");
                        } else {
                            toast("未确认绑定成功，请重新授权");
                        }
                    }
                } else {
                    // A non-200 retcode or missing data leaves statusLoaded false, so the next tap
                    // queries again.
                    renderStatusError();
                    if (!StringUtil.isEmpty(resultBean.getMsg())) {
                        toast(resultBean.getMsg());
                    }
                    if (checkingBindResult) {
                        checkingBindResult = false;
                        toast("绑定结果暂未确认，请稍后刷新");
                    }
                }
                break;
            case 1383:
                // A transport failure releases the flag with no toast.
                if (!success || StringUtil.isEmpty(response)) {
                    finishAction();
                    return;
                }
                LoginResultBean loginResult = GsonUtil.getObject(response, LoginResultBean.class);
                if (loginResult == null) {
                    finishAction();
                    toast("微信绑定失败，请重新授权");
                    return;
                }
                if (loginResult.getRetcode() != 200 || loginResult.getData() == null) {
                    finishAction();
                    toast("" + loginResult.getMsg());
                    return;
                }
                // When no binding is needed the WeChat identity is already linked, so only the
                // status is refreshed.
                if (!loginResult.getData().isBindRequired()) {
                    finishAction();
                    toast("该微信账号已绑定");
                    requestOAuthStatus();
                    return;
                }
                if (StringUtil.isEmpty(loginResult.getData().getBindTicket())) {
                    finishAction();
                    toast("微信绑定凭证无效，请重新授权");
                    return;
                }
                // The ticket, its receive time and the current login token are stored together;
                // isBindFlowValid checks all three.
                bindTicket = loginResult.getData().getBindTicket();
                bindTicketReceivedAt = SystemClock.elapsedRealtime();
                bindAccountToken = getCurrentLoginToken();
                smsVerifyTicket = null;
                // The dialog opens first, then sendBindSms validates the just-stored ticket and
                // sets the flag again for the send.
                showSmsDialog();
                sendBindSms();
                break;
            case 1387:
                // A response for a flow that was cancelled or cleared while the send was in flight
                // only releases the flag.
                if (StringUtil.isEmpty(bindTicket) || smsDialog == null) {
                    finishAction();
                    return;
                }
                if (!success || StringUtil.isEmpty(response)) {
                    // The send may have succeeded anyway, so keep the code input usable.
                    finishAction();
                    // When the outcome is unknown, a code is assumed valid for 300000 ms and
                    // resend waits the default 60 seconds, so the user can still enter a received
                    // code.
                    smsCodeExpiresAt = SystemClock.elapsedRealtime() + BIND_TICKET_TIMEOUT_MILLIS;
                    if (smsMobileText != null) {
                        smsMobileText.setText("发送结果不确定，请检查当前绑定手机号短信，验证通过后完成微信绑定。");
                    }
                    startSmsCountDown(DEFAULT_SMS_RESEND_SECONDS);
                    toast("发送结果不确定，请检查短信");
                    return;
                }
                OAuthBindSmsResultBean sendResult = GsonUtil.getObject(response, OAuthBindSmsResultBean.class);
                // A null parse, non-200 retcode or missing data all count as a failed send.
                if (sendResult == null || sendResult.getRetcode() != 200 || sendResult.getData() == null) {
                    finishAction();
                    String message = sendResult == null ? "" : sendResult.getErrorMessage();
                    if (!StringUtil.isEmpty(message)) {
                        toast(message);
                    } else {
                        toast("验证码发送失败，请稍后重试");
                    }
                    // The flag is recomputed on each failure, so a later failure without the
                    // try-tomorrow phrase clears it.
                    smsSendDisabledForToday = !StringUtil.isEmpty(message)
                            && message.contains("明日再试");
                    if (smsMobileText != null) {
                        smsMobileText.setText("验证码发送失败，请稍后重试");
                    }
                    updateSmsResendButton();
                    // Messages about an invalid identity, a missing phone or an unavailable
                    // feature end the flow; other failures keep the dialog with a 60-second
                    // cooldown unless sending is disabled for today.
                    if (StringUtil.isEmpty(message)
                            || !(message.contains("用户身份无效")
                            || message.contains("当前账号未绑定有效手机号")
                            || message.contains("绑定功能升级中"))) {
                        if (!smsSendDisabledForToday) {
                            startSmsCountDown(DEFAULT_SMS_RESEND_SECONDS);
                        }
                    } else {
                        closeSmsDialogAndClearFlow();
                    }
                    return;
                }

                finishAction();
                OAuthBindSmsResultBean.DataBean dataBean = sendResult.getData();
                // expiresIn of 300 gives a deadline of now + 300000 ms; a non-positive value falls
                // back to 300 seconds.
                int expiresIn = dataBean.getExpiresIn() > 0 ? dataBean.getExpiresIn() : DEFAULT_SMS_EXPIRES_SECONDS;
                smsCodeExpiresAt = SystemClock.elapsedRealtime() + expiresIn * 1000L;
                if (smsMobileText != null) {
                    if (!StringUtil.isEmpty(dataBean.getMaskedMobile())) {
                        smsMobileText.setText("验证码已发送至" + dataBean.getMaskedMobile() + "，验证通过后完成微信绑定。");
                    } else {
                        smsMobileText.setText("验证码已发送至当前绑定手机号，验证通过后完成微信绑定。");
                    }
                }
                // A non-positive resendAfter becomes 60 seconds inside startSmsCountDown.
                startSmsCountDown(dataBean.getResendAfter());
                if (smsCodeInput != null) {
                    smsCodeInput.requestFocus();
                }
                break;
            case 1388:
                // The typed code is cleared on every verify response so the same code is never
                // resubmitted.
                if (smsCodeInput != null) {
                    smsCodeInput.setText("");
                }
                // An unknown verify outcome marks the code expired; the next confirm tap then ends
                // the countdown and resend becomes available.
                if (!success || StringUtil.isEmpty(response)) {
                    finishAction();
                    smsCodeExpiresAt = 0L;
                    toast("短信校验结果不确定，请重新获取验证码");
                    updateSmsResendButton();
                    return;
                }
                OAuthBindSmsResultBean verifyResult = GsonUtil.getObject(response, OAuthBindSmsResultBean.class);
                if (verifyResult == null || verifyResult.getRetcode() != 200 || verifyResult.getData() == null) {
                    finishAction();
                    String message = verifyResult == null ? "" : verifyResult.getErrorMessage();
                    if (!StringUtil.isEmpty(message)) {
                        toast(message);
                    } else {
                        toast("短信验证码校验失败");
                    }
                    // Messages about an expired ticket, expired verification or invalid identity
                    // end the flow; an expired code only clears the deadline; any other failure
                    // keeps the dialog for another try.
                    if (!StringUtil.isEmpty(message)
                            && (message.contains("绑定凭证已失效") || message.contains("绑定验证已失效") || message.contains("用户身份无效"))) {
                        closeSmsDialogAndClearFlow();
                    } else if (!StringUtil.isEmpty(message)
                            && message.contains("短信验证码已失效")) {
                        smsCodeExpiresAt = 0L;
                        updateSmsResendButton();
                    }
                    return;
                }
                String smsVerifyTicketValue = verifyResult.getData().getSmsVerifyTicket();
                if (StringUtil.isEmpty(smsVerifyTicketValue)) {
                    finishAction();
                    toast("短信验证凭证无效，请重新操作");
                    closeSmsDialogAndClearFlow();
                    return;
                }
                // The verify ticket is timestamped and bindWechat is called at once, still under
                // the same in-flight flag.
                smsVerifyTicket = smsVerifyTicketValue;
                smsVerifyTicketReceivedAt = SystemClock.elapsedRealtime();
                bindWechat();
                break;
            case 1386:
                // The unbind outcome is toasted if parseable and the status is always refreshed.
                finishAction();
                handleActionResult(success, response, "微信解绑成功");
                break;
            case 1384:
                // With a response body the flow ends whatever the retcode and the status is
                // refreshed; without one the outcome is unknown, so checkingBindResult makes the
                // status response report it.
                if (success && !StringUtil.isEmpty(response)) {
                    SuccessBaseBean bindResult = GsonUtil.getObject(response, SuccessBaseBean.class);
                    finishAction();
                    closeSmsDialogAndClearFlow();
                    if (bindResult != null && bindResult.getRetcode() == 200) {
                        toast("微信绑定成功");
                    } else if (bindResult != null && !StringUtil.isEmpty(bindResult.getMsg())) {
                        toast(bindResult.getMsg());
                    } else {
                        toast("微信绑定失败，请重新授权");
                    }
                    requestOAuthStatus();
                } else {
                    finishAction();
                    closeSmsDialogAndClearFlow();
                    checkingBindResult = true;
                    toast("正在确认微信绑定结果");
                    requestOAuthStatus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A body that does not parse shows no toast; both branches refresh the status.
     */
    private void handleActionResult(boolean success, String response, String successMessage) {
        if (success && !StringUtil.isEmpty(response)) {
            SuccessBaseBean resultBean = GsonUtil.getObject(response, SuccessBaseBean.class);
            if (resultBean != null && resultBean.getRetcode() == 200) {
                toast(successMessage);
            } else if (resultBean != null) {
                toast("" + resultBean.getMsg());
            }
            requestOAuthStatus();
        } else {
            requestOAuthStatus();
        }
    }

    /**
     * The one place that clears actionRequesting; it also hides progress and re-enables the SMS
     * dialog buttons.
     */
    private void finishAction() {
        actionRequesting = false;
        hideProgress();
        updateSmsResendButton();
    }

    private void renderWechatStatus() {
        if (wechatStatus != null && wechatStatus.isBound()) {
            // Bound but usable only for withdrawal shows the re-authorize warning state.
            if (!wechatStatus.isLoginEnabled() && wechatStatus.isWithdrawEnabled()) {
                tvWechatDescription.setText(R.string.wechat_binding_description_legacy);
                renderStatus(R.string.reauthorize, R.drawable.bg_oauth_status_warning, R.color.oauth_warning_text);
                // The content description joins the platform name with the shown state for
                // accessibility services.
                llWechatAccount.setContentDescription(getString(R.string.wechat) + "，" + getString(R.string.reauthorize));
            } else {
                if (!StringUtil.isEmpty(wechatStatus.getDisplayName())) {
                    tvWechatDescription.setText(getString(R.string.wechat_bound_account, wechatStatus.getDisplayName()));
                } else {
                    tvWechatDescription.setText(R.string.wechat_binding_description_bound);
                }
                renderStatus(R.string.bound, R.drawable.bg_oauth_status_bound, R.color.wechat_brand_green);
                llWechatAccount.setContentDescription(getString(R.string.wechat) + "，" + getString(R.string.bound));
            }
        } else {
            tvWechatDescription.setText(R.string.wechat_binding_description);
            renderStatus(R.string.bind_now, R.drawable.bg_oauth_status_neutral, R.color.oauth_secondary_text);
            llWechatAccount.setContentDescription(getString(R.string.wechat) + "，" + getString(R.string.not_bound));
        }
    }

    /**
     * Shows the retry state used for any failed or unparsable status query.
     */
    private void renderStatusError() {
        tvWechatDescription.setText(R.string.wechat_binding_description_error);
        renderStatus(R.string.retry, R.drawable.bg_oauth_status_warning, R.color.oauth_warning_text);
        llWechatAccount.setContentDescription(getString(R.string.wechat) + "，" + getString(R.string.retry));
    }

    /**
     * Applies the label, background and text color of the status badge together.
     */
    private void renderStatus(int textRes, int backgroundRes, int textColorRes) {
        tvWechatStatus.setText(textRes);
        tvWechatStatus.setBackgroundResource(backgroundRes);
        tvWechatStatus.setTextColor(ContextCompat.getColor(this, textColorRes));
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        // When the login expires, the pending request and any bind flow are abandoned, since the
        // ticket is tied to that login.
        finishAction();
        closeSmsDialogAndClearFlow();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog also cancels the countdown timer, so no tick updates views after
        // destruction.
        closeSmsDialogAndClearFlow();
        super.onDestroy();
    }
}
