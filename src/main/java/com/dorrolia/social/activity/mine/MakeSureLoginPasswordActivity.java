/*
 * Screen with two password fields and a confirm button for changing the login password. Confirm
 * first applies a click throttle. It then requires each trimmed entry to have at least 6
 * characters and both entries to match, and stops with a toast at the first check that fails.
 * makePass is called only when all of these checks pass.
 */
package com.dorrolia.social.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.gyf.barlibrary.ImmersionBar;

public class MakeSureLoginPasswordActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_pass_one)
    EditText editPassOne;
    @BindView(R.id.edit_pass_two)
    EditText editPassTwo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected int getContentView() {
        return R.layout.activity_make_sure_login_password;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        tvTitle.setText("修改登录密码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields and routes clicks on ll_back and tv_confirm to onClick.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                // When isFastClick reports a rapid repeat, the tap is dropped before any
                // validation or toast.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Length is taken after trim, so "  12345 " counts as 5 characters and is rejected
                // with the 6~16 characters prompt.
                if (editPassOne.getText().toString().trim().length() < 6) {
                    toast("请输入6~16个字符");
                    return;
                }
                if (editPassTwo.getText().toString().trim().length() < 6) {
                    toast("请输入6~16个字符");
                    return;
                }
                // Comparison also uses trimmed text, so "abcdef" and " abcdef" count as the same
                // password.
                if (!editPassOne.getText().toString().trim().equals(editPassTwo.getText().toString().trim())) {
                    toast("两次输入密码不一致");
                    return;
                }
                makePass();
                break;
        }
    }

    private void makePass() {

    }
}
