/*
 * Collects a six-digit safe password through a VerificationCodeInputView. Depending on the "type"
 * intent extra, it sets the password (0), changes it (1), or checks it to close 青少年模式 (2). init
 * picks the title and hint for the type and keeps the password field in step with the input view.
 * onClick checks the length and posts to the set endpoint (request 1078) or the validate endpoint
 * (request 1079). onResponse finishes on success and, except when changing the password, posts a
 * MainChangeEvent on the default EventBus.
 */
package com.dorrolia.social.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.CheckYoungPassBean;
import com.dorrolia.social.bean.MainChangeEvent;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.VerificationCodeInputView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SetYoungPassActivity extends BaseActivity implements NetCallBack {
    private int type; //0:设置密码 1：修改密码 2：密码确定
    /**
     * Holds the code only while the input view reports it complete; otherwise it is "".
     */
    private String password = "";

    /******布局控件*******/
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

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        // Defaults to 0 when the extra is absent; any value other than 1 or 2 takes the
        // set-password branch.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) { //修改密码
            tvTitle.setText("修改密码");
            // INVISIBLE hides the hint but keeps its space in the layout.
            tvSpec.setVisibility(View.INVISIBLE);
        } else if (type == 2) { //确认密码
            tvTitle.setText("关闭青少年模式");
            tvSpec.setText("请输入密码确认");
        } else {//0:设置密码
            tvTitle.setText("设置密码");
            tvSpec.setVisibility(View.VISIBLE);
        }

        // onComplete stores the full code and onInput clears it. After any edit, the code must be
        // completed again before confirm will accept it.
        vcivCode2.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String text) {
                password = text;
            }

            @Override
            public void onInput() {
                password = "";
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_set_young_pass;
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
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Accepts exactly six characters; an empty or incomplete code shows the toast and
                // sends nothing.
                if (StringUtil.isEmpty(password) || (password.length() != 6)) {
                    toast("请输入6位密码");
                    return;
                }

                // Type 2 checks the password against the server; types 0 and 1 both go to the set
                // endpoint.
                if (type == 2) {
                    closeMode();
                } else {
                    createPass(password);
                }
                break;
        }
    }

    /**
     * 关闭模式
     **/
    private void closeMode() {
        HashMap hashMap = new HashMap();
        hashMap.put("safePasswd", password);
        postJson(hashMap, "https://api.social.example/uc/v1/user/safe/validate", 1079, this);
    }

    /*****
     * 设置密码
     *****/
    private void createPass(String password) {
        HashMap hashMap = new HashMap();
        hashMap.put("safePasswd", password);
        postJson(hashMap, "https://api.social.example/uc/v1/user/safe/set", 1078, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1078: //设置密码
                SuccessBaseBean successBaseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (successBaseBean.getRetcode() == 200) {
                    // Changing the password just reports success. Setting one from type 0 posts
                    // MainChangeEvent("1") before finishing.
                    if (type == 1) { //修改密码
                        toast("修改成功");
                        finish();
                    } else {
                        EventBus.getDefault().post(new MainChangeEvent("1"));
                        finish();
                    }
                }
                break;
            case 1079: //关闭提交
                CheckYoungPassBean checkYoungPassBean = GsonUtil.getObject(result, CheckYoungPassBean.class);
                if (checkYoungPassBean.getRetcode() == 200) {
                    // Retcode 200 with data true means the password matched; the screen then posts
                    // MainChangeEvent("2") and closes.
                    if (checkYoungPassBean.isData()) {
                        EventBus.getDefault().post(new MainChangeEvent("2"));
                        finish();
                    } else {
                        toast("密码有误");
                    }
                } else {
                    // A non-200 reply shows the server's message; a null message shows the text
                    // "null".
                    toast("" + checkYoungPassBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
