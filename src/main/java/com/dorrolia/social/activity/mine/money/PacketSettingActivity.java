/*
 * Shows the wallet settings screen, where the pay-password row opens either UpdatePayPassActivity
 * or SetPayPassActivity depending on payAuthed. Each resume posts the user-info query with the
 * stored user id. onResponse parses the reply for request code 1017 and sets payAuthed from it.
 * The invoice row opens a web page with the user id appended to its URL.
 */
package com.dorrolia.social.activity.mine.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class PacketSettingActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_fp)
    LinearLayout llFp;

    /**
     * Holds -1 until a successful user-info reply is applied, 1 when a pay password already
     * exists, and any other value when none is set.
     */
    private int payAuthed = -1;//是否设置过支付密码

    @Override
    protected int getContentView() {
        return R.layout.activity_packet_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    protected void onResume() {
        // The query runs on every resume, so payAuthed is refetched after returning from either
        // password screen and the pay row follows the latest reply.
        super.onResume();
        getUserInfo();
    }

    @Override
    protected void init() {
        //给activity的titleBar指定view以给ImmersionBar进行沉浸式处理;
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)//底部导航栏图标变黑
                .init();

        tvTitle.setText("钱包设置");
    }

    //获取用户信息
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(map, "https://api.app.example/uc/v1/user/center/base/query", 1017, this);
    }

    @OnClick({R.id.ll_back, R.id.ll_pay, R.id.ll_fp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_pay:
                // Example: payAuthed 1 opens UpdatePayPassActivity, 0 opens SetPayPassActivity,
                // and -1 shows a try-later toast and opens nothing. This branch has no fast-click
                // check, unlike the invoice branch.
                if (payAuthed == 1) {//修改支付密码
                    startActivity(new Intent(this, UpdatePayPassActivity.class));
                } else if (payAuthed == -1) {
                    toast("数据有误请稍后再试");
                    return;
                } else {//去设置支付密码
                    startActivity(new Intent(PacketSettingActivity.this, SetPayPassActivity.class));
                }
                break;
            case R.id.ll_fp:
                if (FastCilckOneUtil.isFastClick()) return;
                //开发票
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "https://h5.app.example/wallet/invoice/title?uid=" + SharedPreferencesUtils.getParam(PacketSettingActivity.this, "userId", "")));
                break;
        }
    }

    @Override
    public void onResponse(boolean isSuccess, int reqCode, String resultStr) throws Exception {
        switch (reqCode) {
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(resultStr, MyCenterBean.class);
                // The reply is parsed whatever isSuccess says. A retcode other than 200 or null
                // data leaves payAuthed unchanged, so the pay row keeps its previous behaviour.
                if (myCenterBean.getRetcode() == 200) {
                    if (myCenterBean.getData() != null) {
                        payAuthed = myCenterBean.getData().getPayAuthed();
                    }
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int reqCode) {

    }
}
