/*
 * Collects a six-digit pay password from a VerificationCodeInputView and posts it when confirm is
 * tapped. The listener set in init keeps password in step with the input view. onClick checks the
 * length before createPass sends the password under request code 1089. On a 200 retcode the screen
 * stores payAuthed 1 in shared preferences, shows a success toast and finishes. Any other retcode
 * leaves the screen open with no message.
 */
package com.dorrolia.social.activity.mine.money;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.VerificationCodeInputView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class SetPayPassActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.vciv_code2)
    VerificationCodeInputView vcivCode2;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * This is null until the input view reports a completed code. onInput clears it, so it only
     * holds a code while the input is complete.
     */
    private String password;

    @Override
    protected int getContentView() {
        return R.layout.activity_set_pay_pass;
    }

    @Override
    protected void init() {
        //给activity的titleBar指定view以给ImmersionBar进行沉浸式处理;
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)//底部导航栏图标变黑
                .init();

        tvTitle.setText("设置支付提现密码");

        // Without this listener password would stay null, and every confirm tap would end at the
        // length toast.
        vcivCode2.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                // Stores the completed code; onInput below resets it as soon as the entry changes
                // again.
                SetPayPassActivity.this.password = code;
            }

            @Override
            public void onInput() {
                SetPayPassActivity.this.password = null;
            }

        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @OnClick({R.id.ll_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                // A fast repeat tap returns before validation, so at most one set request goes out
                // per fast-click window.
                if (FastCilckOneUtil.isFastClick()) return;
                // Example: no completed entry (null) or a five-character code shows the toast and
                // sends nothing; exactly six characters go on to createPass.
                if (StringUtil.isEmpty(password) || password.length() != 6) {
                    toast("请输入6位密码");
                    return;
                }
                createPass(password);
                break;
        }
    }

    //传入密码创建支付密码
    private void createPass(String password) {
        HashMap<String, Object> map = new HashMap<>();
        // The password is sent under the key payPasswd as entered, and the reply is matched by
        // code 1089.
        map.put("payPasswd", password);
        postJson(map, "https://api.app.example/uc/v1/user/paypasswd/set", 1089, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int reqCode, String resultStr) throws Exception {
        switch (reqCode) {
            case 1089:
                SuccessBaseBean successBaseBean = GsonUtil.getObject(resultStr, SuccessBaseBean.class);
                // Only a 200 retcode stores the flag and closes the screen. MyPacketActivity and
                // PacketSettingActivity refetch payAuthed from the server in onResume.
                if (successBaseBean.getRetcode() == 200) {
                    SharedPreferencesUtils.setParam(this, "payAuthed", 1);//支付密码创建成功然后设置标志位
                    toast("设置成功");
                    finish();
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int reqCode) {

    }
}
