/*
 * First step of SMS login: takes a phone number, requires agreement to the user terms, and
 * requests a code. The request goes out either from the confirm button or from the agreement
 * dialog's confirm, both tagged 1019. On retcode 200, onResponse opens PhoneCodeActivity with the
 * trimmed number. The bind-wechat-after-login flag read from the intent is passed on to the code
 * and password screens, and leaving by back clears the OAuth bind session when the flag is set.
 */
package com.dorrolia.social.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.bean.LoginResultBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.oauth.OAuthBindSession;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.AgreeServiceDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class PhoneCodeLoginActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_serve)
    TextView tvServe;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    private int time = 60;
    private final long TIME = 60000;
    private final long INTERVAL = 1000;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.rl_select)
    LinearLayout rlSelect;
    /**
     * Agreement state mirrored by ivSelect; sending a code needs it true, and either the tick row
     * or the dialog's confirm can set it.
     */
    private boolean isSelected = false;
    /**
     * Passed on unchanged to PhoneCodeActivity and PasswordLoginActivity, and checked before
     * clearing the bind session.
     */
    private boolean bindWechatAfterLogin;
    /**
     * Rebuilt on each unagreed send attempt; its listener uses this field to dismiss it.
     */
    private AgreeServiceDialog agreeServiceDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_phone_code_login;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // Starts with the unchecked look to match isSelected being false.
        ivSelect.setBackgroundResource(R.drawable.icon_unselected_gray);
        bindWechatAfterLogin = getIntent().getBooleanExtra("extra_bind_wechat_after_login", false);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("我已阅读并同意《用户协议》和《隐私政策》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                PhoneCodeLoginActivity.this.startActivity(new Intent(PhoneCodeLoginActivity.this, H5Activity.class).putExtra("url", "https://h5.service.example/common/userAgreement?id=3"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FE7031")); // 设置文本颜色
                ds.setUnderlineText(false); // 不显示下划线
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Rapid repeat taps on this link are dropped by FastCilckOneUtil.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                PhoneCodeLoginActivity.this.startActivity(new Intent(PhoneCodeLoginActivity.this, H5Activity.class).putExtra("url", "https://h5.service.example/common/userAgreement?id=2"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FE7031")); // 设置文本颜色
                ds.setUnderlineText(false); // 不显示下划线
            }
        };

        // Offsets count characters of the sentence: 7 to 13 covers 《用户协议》 (characters 7 through
        // 12) and 14 to 20 covers 《隐私政策》, so any change to the text means recounting them.
        spannableString.setSpan(clickableSpan1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 将第一个标记词语设置为可点击的
        spannableString.setSpan(clickableSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 将第二个标记词语设置为可点击的

        // Without LinkMovementMethod the spans would not receive taps.
        tvServe.setMovementMethod(LinkMovementMethod.getInstance()); // 设置TextView可点击
        tvServe.setText(spannableString);

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only at exactly 11 characters, so both 10 and 12 characters
                // keep it hidden.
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
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.iv_clean, R.id.tv_confirm, R.id.tv_password, R.id.tv_serve, R.id.rl_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The bind session is cleared only when this flow was started with the bind flag.
                clearWechatBindSessionIfNeeded();
                finish();
                break;
            case R.id.iv_clean:
                editPhone.setText("");
                break;
            case R.id.tv_confirm:
                doLogin();
                break;
            case R.id.rl_select:
            case R.id.tv_serve:
                // The tick row and the agreement text both toggle the same state.
                if (!isSelected) {
                    isSelected = true;
                    ivSelect.setBackgroundResource(R.drawable.icon_selected_red);
                } else {
                    isSelected = false;
                    ivSelect.setBackgroundResource(R.drawable.icon_unselected_gray);
                }
                break;
            // The password screen gets the same flag, so the bind choice carries over to it.
            case R.id.tv_password:
                startActivity(new Intent(this, PasswordLoginActivity.class)
                        .putExtra("extra_bind_wechat_after_login", bindWechatAfterLogin));
                break;
        }
    }

    private void doLogin() {
        // Validation checks the untrimmed text, while the request sends the trimmed text.
        if (!StringUtil.checkIsMobile(this, editPhone.getText().toString())) {
            showMessage("请输入正确的手机号");
        } else {
            // Without agreement the dialog takes over, and a code is sent only if its confirm is
            // tapped.
            if (!isSelected) {
                agreeServiceDialog();
                KeyboardUtils.hideKeyboard(editPhone);
                return;
            }
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("mobile", editPhone.getText().toString().trim());
                map.put("bzType", 1);
                postJson(map, "https://api.service.example/uc/v1/sms/send", 1019, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The listener is set after show(); confirm marks agreement and sends the same request without
     * checking the number again, since doLogin has already checked it.
     */
    private void agreeServiceDialog() {
        // 同意
        agreeServiceDialog = new AgreeServiceDialog(this, R.style.ScreenTheme, 1);
        agreeServiceDialog.show();
        agreeServiceDialog.setOnChooseListener(new AgreeServiceDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                isSelected = true;
                ivSelect.setBackgroundResource(R.drawable.icon_selected_red);
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("mobile", editPhone.getText().toString().trim());
                    map.put("bzType", 1);
                    postJson(map, "https://api.service.example/uc/v1/sms/send", 1019, PhoneCodeLoginActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog closes on confirm even if building the request throws.
                agreeServiceDialog.dismiss();
            }

            @Override
            public void takeCancel() {
                agreeServiceDialog.dismiss();
            }
        });
    }

    @Override
    public void onResponse(boolean success, int requestCode, String response) throws Exception {
        // Only the send answer is handled; the code screen starts its own countdown because the
        // number it receives is longer than four characters.
        if (requestCode == 1019) {
            LoginResultBean data = GsonUtil.getObject(response, LoginResultBean.class);
            if (data.getRetcode() == 200) {
                // The field is read again here, so the number passed on is whatever it holds when
                // the answer arrives.
                startActivity(new Intent(PhoneCodeLoginActivity.this, PhoneCodeActivity.class)
                        .putExtra("phone", editPhone.getText().toString().trim())
                        .putExtra("extra_bind_wechat_after_login", bindWechatAfterLogin));
            } else {
                ToastUtil.show(data.getMsg());
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        clearWechatBindSessionIfNeeded();
        super.onBackPressed();
    }

    /**
     * Opening the code or password screen does not clear anything; clearing happens only on back
     * with the flag set.
     */
    private void clearWechatBindSessionIfNeeded() {
        if (bindWechatAfterLogin) {
            OAuthBindSession.clear();
        }
    }
}
