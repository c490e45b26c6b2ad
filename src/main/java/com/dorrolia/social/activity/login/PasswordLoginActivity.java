/*
 * Runs the phone-and-password login screen, from input checks and the agreement prompt through the
 * login request to entering the app. A confirm click checks the phone, the password and the
 * agreement flag, then passLogin posts the credentials, and onResponse stores the returned account
 * fields in SharedPreferences. The optional WeChat bind step runs next and hands over to
 * continueLogin. That method signs in to the TUI service with the stored userId and userSign and,
 * on success, binds any inviter id from preferences or the clipboard before opening the next
 * screen. Preference keys written in onResponse are read back by later steps, so their names must
 * stay in step.
 */
package com.dorrolia.social.activity.login;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ClipBean;
import com.dorrolia.social.bean.LoginResultBean;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.oauth.WechatBindAfterLoginHelper;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.dialog.AgreeServiceDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.ugckit.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * As a NetCallBack it gets the results of its own postJson calls through onResponse, and the
 * request id passed with each call tells them apart: 1093 is the password login and 1228 is the
 * invite bind.
 */
public class PasswordLoginActivity extends BaseActivity implements NetCallBack {

    // 腾讯云 SDKAppID
    private static final int SDK_APP_ID = 0;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.rl_select)
    LinearLayout rlSelect;
    @BindView(R.id.tv_serve)
    TextView tvServe;
    /**
     * Agreement checkbox state, which starts false; the checkbox click toggles it and the dialog
     * confirm sets it, and the confirm button will not send a login while it is false.
     */
    private boolean isSelected = false;
    private AgreeServiceDialog agreeServiceDialog;
    /**
     * Read once in init from the intent extra, defaulting to false, and handed to
     * WechatBindAfterLoginHelper after a successful login.
     */
    private boolean bindWechatAfterLogin;

    @Override
    protected int getContentView() {
        return R.layout.activity_password_login;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // Shows the unchecked icon so the image matches isSelected starting as false.
        ivSelect.setBackgroundResource(R.drawable.icon_unselected_gray);
        bindWechatAfterLogin = getIntent().getBooleanExtra("extra_bind_wechat_after_login", false);
        // The spans below index into this 20-character text: characters 7 to 12 are the first
        // bracketed title and 14 to 19 the second, with the joining character at 13 left
        // unclickable.
        SpannableStringBuilder spanTwo = new SpannableStringBuilder("我已阅读并同意《用户协议》和《隐私政策》");
        ClickableSpan clickSpanOne = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Drops a second quick tap so one touch does not open the H5 page twice.
                if(FastCilckOneUtil.isFastClick())
                    return;
                startActivity(new Intent(PasswordLoginActivity.this, H5Activity.class)
                        .putExtra("url", "https://h5.service.example/common/userAgreement?id=3"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 设置字体颜色
                ds.setColor(Color.parseColor("#FE7031"));
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        ClickableSpan clickSpanTwo = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(FastCilckOneUtil.isFastClick())
                    return;
                startActivity(new Intent(PasswordLoginActivity.this, H5Activity.class)
                        .putExtra("url", "https://h5.service.example/common/userAgreement?id=2"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FE7031"));
                ds.setUnderlineText(false);
            }
        };
        // End offsets are exclusive, so (7, 13) covers indices 7 to 12 and (14, 20) covers 14 to
        // 19, the end of the text; changing the sentence means recounting both pairs.
        spanTwo.setSpan(clickSpanOne, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTwo.setSpan(clickSpanTwo, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the spans would still be drawn orange but taps would never
        // reach ClickableSpan.onClick.
        tvServe.setMovementMethod(LinkMovementMethod.getInstance());
        tvServe.setText(spanTwo);

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only at exactly 11 characters: typing a 10th character
                // hides it, the 11th shows it, and a 12th hides it again.
                if (s.length() == 11) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views through
        // PasswordLoginActivity_ViewBinding.
        ButterKnife.bind(this);
    }
    /**
     * One handler for all six clickable views, routed by view id; both the back row and the
     * password text close the screen.
     */
    @OnClick({R.id.ll_back, R.id.iv_clean, R.id.tv_password, R.id.rl_select, R.id.tv_confirm, R.id.tv_serve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_select:
            // Tapping the agreement text toggles the checkbox the same way as tapping its row.
            case R.id.tv_serve:
                if (isSelected) {
                    isSelected = false;
                    ivSelect.setBackgroundResource(R.drawable.icon_unselected_gray);
                } else {
                    isSelected = true;
                    ivSelect.setBackgroundResource(R.drawable.icon_selected_red);
                }
                break;
            case R.id.iv_clean:
                editPhone.setText("");
                break;
            case R.id.tv_confirm:
                // Checks run in order (phone, then password, then agreement), so only the first
                // missing item is reported.
                if (StringUtil.isEmpty(editPhone.getText().toString())) {
                    toast("请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(editPassword.getText().toString())) {
                    toast("请输入密码");
                    return;
                }
                // Without agreement, the login is not sent from here; the dialog's confirm
                // callback sends it instead.
                if (!isSelected) {
                    agreeServiceDialog();
                    KeyboardUtils.hideKeyboard(tvConfirm);
                    return;
                }
                KeyboardUtils.hideKeyboard(tvConfirm);
                passLogin();
                break;
            case R.id.tv_password:
                finish();
                break;
        }
    }

    private void passLogin() {
        // Phone and password are sent as typed, with no trimming or format check beyond being
        // non-empty.
        HashMap requestParams = new HashMap<>();
        requestParams.put("mobile", editPhone.getText().toString());
        requestParams.put("passwd", editPassword.getText().toString());
        // Request id 1093 is what routes the server reply back into onResponse.
        postJson(requestParams, "https://api.service.example/uc/v1/login/simple", 1093, this);
    }

    @Override
    public void onResponse(boolean flag, int id, String response) throws Exception {
        // Replies with any other id, including 1228 from bindPUid, pass through without handling.
        if (id == 1093) {
            LoginResultBean bean = GsonUtil.getObject(response, LoginResultBean.class);
            // Success needs retcode 200 and a non-null data block; any other reply shows the
            // server message as a toast and leaves the user on this screen.
            if (bean.getRetcode() == 200 && bean.getData() != null) {
                SharedPreferencesUtils.setParam(this, "onceToken", bean.getData().getToken());
                SharedPreferencesUtils.setParam(this, "userId", "" + bean.getData().getUid());
                SharedPreferencesUtils.setParam(this, "phone", "" + bean.getData().getMobile());
                SharedPreferencesUtils.setParam(this, "userSign", "" + bean.getData().getUserSign());
                if (bean.getData().getUserInfo() != null) {
                    // A null nickname is stored as an empty string, and the empty value later
                    // sends the user to PerfectInformationActivity instead of MainActivity.
                    SharedPreferencesUtils.setParam(this, "nickName", bean.getData().getUserInfo().getNickname() == null ? "" : "" + bean.getData().getUserInfo().getNickname());
                    SharedPreferencesUtils.setParam(this, "header", "" + bean.getData().getUserInfo().getHeaderImg());
                } else {
                    SharedPreferencesUtils.setParam(this, "nickName", "");
                    SharedPreferencesUtils.setParam(this, "header", "");
                }
                SharedPreferencesUtils.setParam(this, "onceToken", bean.getData().getToken());
                // The rest of the login runs through continueLogin, which the helper calls back
                // after any WeChat binding it performs.
                WechatBindAfterLoginHelper.bindIfNeeded(this, bindWechatAfterLogin, this::continueLogin);
            } else {
                toast("" + bean.getMsg());
            }
        }
    }

    private void continueLogin() {
        // An empty stored userSign stops the flow here, leaving the user on this screen with no
        // message.
        if (!StringUtil.isEmpty("" + SharedPreferencesUtils.getParam(this, "userSign", ""))) {
            loginToTXServer();
        }
    }

    /**
     * 登录腾讯 TUI 服务
     */
    private void loginToTXServer() {
        // userId and userSign are read back from SharedPreferences, so they are the values
        // onResponse stored for this login.
        TUILogin.login(this, SDK_APP_ID, "" + SharedPreferencesUtils.getParam(this, "userId", ""),
                "" + SharedPreferencesUtils.getParam(this, "userSign", ""), new TUICallback() {
                    @Override
                    public void onError(final int errorCode, final String errorMessage) {
                        // A failed TUI login is only logged on the UI thread; the user stays on
                        // this screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e("onError:", "登录失败, errCode = " + errorCode + ", errInfo = " + errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        // On success it posts a refresh event, binds the inviter id from
                        // preferences and then any from the clipboard, and finally opens the next
                        // screen; finish drops this screen from the back stack.
                        EventBus.getDefault().post(new TCVodPlayerFragmentEvent("refresh"));
                        if (!StringUtils.isEmpty((String) SharedPreferencesUtils.getParam(PasswordLoginActivity.this, "puid", ""))) {
                            bindPUid((String) SharedPreferencesUtils.getParam(PasswordLoginActivity.this, "puid", ""));
                        }
                        clipText();
                        // A login that answered no nickname (a new user) goes on to the profile screen once.
                        startActivity(new Intent(PasswordLoginActivity.this, "".equals(SharedPreferencesUtils.getParam(PasswordLoginActivity.this, "nickName", "")) ? PerfectInformationActivity.class : MainActivity.class));
                        finish();
                    }
                });
    }

    /**
     * Reads the first clipboard item and, if its text parses as a ClipBean carrying a puid, binds
     * that inviter id.
     */
    private void clipText() {
        ClipboardManager clipboardManager = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            if (clipboardManager == null) {
                if (MyApplication.getContext() != null) {
                    clipboardManager = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                }
            }
            if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                if (clipboardManager.getPrimaryClip() != null) {
                    if (clipboardManager.getPrimaryClip().getItemCount() > 0) {
                        ClipData clipData = clipboardManager.getPrimaryClip();
                        ClipData.Item item = clipData.getItemAt(0);
                        ClipDescription description = clipboardManager.getPrimaryClipDescription();
                        // Without a description the label cannot be checked, so the clipboard is
                        // ignored.
                        if (description == null) {
                            LogUtil.d("ClipboardUtil", "clipDescription == null，不弹窗");
                            return;
                        }

                        // 本应用自己复制的内容不处理
                        CharSequence label = description.getLabel();
                        if (label != null) {
                            // Content whose clip label is "app_copy" is skipped, so only text
                            // copied from elsewhere is parsed.
                            if (!StringUtil.isEmpty(label.toString()) && "app_copy".equals(label.toString())) {
                                return;
                            }
                        }
                        if (item == null) {
                            return;
                        }

                        CharSequence text = item.getText();
                        if (text != null) {
                            // The whole clipboard text is parsed as JSON; a bean or puid that
                            // comes back null means nothing is bound.
                            ClipBean bean = GsonUtil.getObject(text.toString(), ClipBean.class);
                            if (bean != null && bean.getPUid() != null) {
                                bindPUid(bean.getPUid());
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the clipboard steps is caught here, so onSuccess still goes on to
            // open the next screen.
            e.printStackTrace();
        }
    }

    /**
     * Request id 1228 tags the reply, which onResponse does not act on.
     */
    private void bindPUid(String puid) {
        HashMap requestParams = new HashMap<>();
        requestParams.put("ivtUid", puid);
        postJson(requestParams, "https://api.service.example/uc/v1/ivt/bind", 1228, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        //token失效
    }

    private void agreeServiceDialog() {
        // A new dialog is built on each call; the field keeps the latest one so the callbacks can
        // dismiss it.
        agreeServiceDialog = new AgreeServiceDialog(this, R.style.ScreenTheme, 1);
        agreeServiceDialog.show();
        agreeServiceDialog.setOnChooseListener(new AgreeServiceDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                // Confirming marks the checkbox agreed and sends the login at once, with no second
                // tap on the confirm button.
                isSelected = true;
                ivSelect.setBackgroundResource(R.drawable.icon_selected_red);
                agreeServiceDialog.dismiss();
                passLogin();
            }

            @Override
            public void takeCancel() {
                // Cancel only closes the dialog, so isSelected stays false and the next confirm
                // tap shows it again.
                agreeServiceDialog.dismiss();
            }
        });
    }

    /**
     * Signs in to MLVBLiveRoom with the stored account fields and, on success, posts the refresh
     * event and opens MainActivity.
     */
    private void initTx() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = SDK_APP_ID;
        loginInfo.userID = "" + SharedPreferencesUtils.getParam(this, "userId", "");
        loginInfo.userSig = "" + SharedPreferencesUtils.getParam(this, "userSign", "");
        loginInfo.userName = "" + SharedPreferencesUtils.getParam(this, "nickName", "");
        loginInfo.userAvatar = "" + SharedPreferencesUtils.getParam(this, "header", "");
        // Destroying the shared instance first means the login runs on a new instance.
        MLVBLiveRoom.destroySharedInstance();
        MLVBLiveRoom.sharedInstance(this).login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                LogUtil.e("onError", "onError: errorCode = " + errCode + " info = " + errInfo);
                // On failure the user stays on this screen, with a message asking them to switch
                // networks and retry.
                showMessage("无法登录视频服务器，请尝试切换网络重试：");
            }

            @Override
            public void onSuccess() {
                LogUtil.e("onSuccess", "success to login tecent server, dispose retry...");
                EventBus.getDefault().post(new TCVodPlayerFragmentEvent("refresh"));
                startActivity(new Intent(PasswordLoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
