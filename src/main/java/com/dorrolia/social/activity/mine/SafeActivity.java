/*
 * Account and security screen that shows the user's real-name status and user number and sends
 * each settings row to another screen or web page. Every onResume posts the stored userId to the
 * user-centre query under request code 1017. onResponse then stores isAuthed in isAuth and updates
 * the labels, and the real-name row reads isAuth when tapped. The phone-change row first opens a
 * confirmation dialog showing the bound phone number from SharedPreferences with its middle
 * masked.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.widget.CustomDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * 安全页面
 **/
public class SafeActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;
    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.ll_bind)
    LinearLayout llBind;
    @BindView(R.id.ll_third_party)
    LinearLayout llThirdParty;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Real-name status from the last successful query: -1 until a reply arrives, 1 when
     * authenticated, and any other value means not yet authenticated.
     */
    private int isAuth = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_safe;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
            .titleBarMarginTop(R.id.rl_title)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init();
        tvTitle.setText("账号与安全");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume, not just once, refreshes the status when the user returns from
        // the certification page or any other screen opened from here.
        getUserInfo();
    }

    private void getUserInfo() {
        HashMap map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        // onResponse recognises this reply by request code 1017.
        postJson(map, "https://api.service.example/uc/v1/user/center/base/query", 1017, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.ll_bind, R.id.ll_name, R.id.ll_end, R.id.ll_pass, R.id.ll_third_party})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_bind:
                // Every row except back first calls FastCilckOneUtil.isFastClick and returns at
                // once when it reports true, so that tap opens nothing.
                if (FastCilckOneUtil.isFastClick()) return;
                showSureDialog();
                break;
            case R.id.ll_name:    //实名认证
                if (FastCilckOneUtil.isFastClick()) return;
                if (isAuth == 1) {
                    showMessage("您已实名认证");
                    return;
                } else if (isAuth == -1) {
                    return;
                } else {
                    startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "https://h5.service.example/user/certification/index"));
                }
                break;
            case R.id.ll_end:    //注销
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(this, WebViewActivity.class)
                    .putExtra("url", "https://h5.service.example/user/logout/index"));
                break;
            case R.id.ll_pass:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(this, SetLoginPasswordActivity.class));
                break;
            case R.id.ll_third_party:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(this, ThirdPartyAccountActivity.class));
                break;
            default:
                break;
        }
    }

    private void showSureDialog() {
        CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvCancel = dialog.findViewById(R.id.cancel);
        TextView tv_ok = dialog.findViewById(R.id.ok);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        String phone = (String) SharedPreferencesUtils.getParam(this, "phone", "");
        // A number shorter than four characters is shown as it is. Otherwise the first three and
        // last four characters are kept around four asterisks, so 13812345678 becomes 138****5678.
        String temp = phone.length() < 4 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        tvTitle.setText("更换已绑定的手机号？");
        tvContent.setText("当前绑定的手机号码为\n" + temp);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens the phone-change screen and closes the dialog; cancelling only
                // closes it.
                startActivity(new Intent(SafeActivity.this, UpdatePhoneActivity.class));
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResponse(boolean b, int requestCode, String response) throws Exception {
        if (requestCode == 1017) {
            MyCenterBean myCenterBean = GsonUtil.getObject(response, MyCenterBean.class);
            // Only a retcode of 200 with non-null data updates isAuth and the labels. Any other
            // reply leaves the earlier values on screen, and isAuth stays -1 if no query has yet
            // succeeded.
            if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                isAuth = myCenterBean.getData().getIsAuthed();
                if (isAuth == 1) {
                    tvAuth.setText("已实名认证");
                } else {
                    tvAuth.setText("去认证");
                }
                // The user number is shown after a fixed label prefix.
                tvNum.setText("畅赞号：" + myCenterBean.getData().getUserNo());
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
