/*
 * Shows the wallet screen. Each time the screen resumes it posts two queries, one for account
 * balances and one for user info. Both replies come back to onResponse, which matches them by the
 * request code given to postJson. The balance entry whose currency is "r" is formatted into
 * tvMoney. The user-info reply fills payAuthed, which the withdraw button reads to choose between
 * the withdraw web page and SetPayPassActivity. Until that reply has been applied, payAuthed stays
 * -1 and withdraw taps do nothing.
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
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StartUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class MyPacketActivity extends BaseActivity implements NetCallBack{

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Holds -1 until a successful user-info reply is applied, 1 when a pay password exists, and
     * any other value when none is set. Only the 1017 branch of onResponse changes it, and the
     * withdraw branch of onClick reads it.
     */
    private int payAuthed = -1;//是否设置过支付密码

    @Override
    protected int getContentView() {
        return R.layout.activity_my_packet;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("MyPacketActivity", "onResume()");
        getData();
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
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // The body carries only one key with an empty value. The reply is told apart from the
        // user-info reply solely by request code 1088.
        map.put("default", "");
        postJson(map, "https://api.app.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    //获取用户信息
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Reads the stored user id, or an empty string when none is saved. The same lookup is
        // repeated for the web page URLs in onClick.
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(map, "https://api.app.example/uc/v1/user/center/base/query", 1017, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @OnClick({R.id.ll_back, R.id.tv_charge, R.id.tv_right, R.id.tv_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_charge:
                // Each navigation branch returns early when FastCilckOneUtil reports a fast click,
                // so a quick double tap does not open the screen twice.
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(this, ChargeActivity.class).putExtra("intentType", 1));
                break;
            case R.id.tv_right:
                if (FastCilckOneUtil.isFastClick()) return;
                //交易明细
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "https://h5.app.example/wallet/financialDetail?uid=" + SharedPreferencesUtils.getParam(MyPacketActivity.this, "userId", "")));
                break;
            case R.id.tv_withdraw:
                if (FastCilckOneUtil.isFastClick()) return;
                // Example: a reply with payAuthed 0 sends the tap to SetPayPassActivity, and 1
                // opens the withdraw page with the user id appended. While the value is still -1,
                // the tap is dropped silently with no message.
                if (payAuthed == 1) {//保存过支付密码，可以去提现了
                    //提现
                    startActivity(new Intent(this, WebViewActivity.class)
                            .putExtra("url", "https://h5.app.example/wallet/cashWithdraw?uid=" + SharedPreferencesUtils.getParam(MyPacketActivity.this, "userId", "")));
                } else if (payAuthed == -1) {
                    return;
                } else {
                    startActivity(new Intent(MyPacketActivity.this, SetPayPassActivity.class));
                }
                break;
        }
    }

    private void startXcc() {
        StartUtil.startMiniProgram(this, 1);
    }

    @Override
    public void onResponse(boolean isSuccess, int reqCode, String resultStr) throws Exception {
        switch (reqCode) {
            case 1017:
                // The reply is parsed whatever isSuccess says. Only the retcode check below
                // decides whether payAuthed changes; a retcode other than 200 or null data leaves
                // it as it was.
                MyCenterBean myCenterBean = GsonUtil.getObject(resultStr, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200) {
                    if (myCenterBean.getData() != null) {
                        payAuthed = myCenterBean.getData().getPayAuthed();
                    }
                }
                break;
            case 1088:
                AccountBean accountBean = GsonUtil.getObject(resultStr, AccountBean.class);
                if (accountBean.getRetcode() == 200) {
                    // An empty or null list leaves the shown amount untouched.
                    if (accountBean.getData() != null && accountBean.getData().size() > 0) {
                        // Every entry is checked. If several have currency "r", each overwrites
                        // tvMoney and the last one wins; if none match, the text stays as it was.
                        for (int i = 0; i < accountBean.getData().size(); i++) {
                            if ("r".equals(accountBean.getData().get(i).getCurrency())) {
                                // The money value becomes a string by concatenation with an empty
                                // string before NumberUtil.moneyNoZero formats it for display.
                                tvMoney.setText(NumberUtil.moneyNoZero("" + accountBean.getData().get(i).getMoney()));
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int reqCode) {

    }
}
