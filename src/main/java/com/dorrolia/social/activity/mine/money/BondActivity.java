/*
 * Shows and manages the user's 1000-yuan deposit: init reads a locally stored "bondStatus" flag
 * and shows either the paid view with a refund button or the unpaid view with a pay button and the
 * wallet balance. Paying collects a 6-character password in a dialog, and refunding goes through a
 * confirmation dialog; each action posts JSON to the server. Each request carries its own request
 * code (1088 balance, 1222 pay, 1223 refund), and onResponse switches on that code to parse the
 * reply. A successful pay or refund writes the new status back to the same stored flag and closes
 * the screen.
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
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.BondBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.BondBackDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * Passes itself as the NetCallBack to every postJson call, so all three server replies come back
 * through onResponse.
 */
public class BondActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bond01)
    TextView tvBond01;
    @BindView(R.id.tv_bond02)
    TextView tvBond02;
    @BindView(R.id.tv_bond_back)
    TextView tvBondBack;
    @BindView(R.id.tv_nobond_pay)
    TextView tvNobondPay;
    @BindView(R.id.ll_nobond)
    LinearLayout llNobond;
    @BindView(R.id.tv_qb_money)
    TextView tvQbMoney;

    @Override
    protected int getContentView() {
        return R.layout.activity_bond;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();

        // A stored value of 1 means paid; anything else, including the default 0 when nothing was
        // ever stored, takes the unpaid branch.
        if ((int)SharedPreferencesUtils.getParam(this,"bondStatus",0)==1){
            tvBond01.setText("您已经缴纳保证金1000元");
            tvBond02.setText("您现在享有以下权益");
            tvBondBack.setVisibility(View.VISIBLE);

            llNobond.setVisibility(View.GONE);
        }else {
            tvBond01.setText("保证金1000元，缴纳后您可获得");
            tvBond02.setText("若不再接单，保证金可随时提现");
            tvBondBack.setVisibility(View.GONE);

            llNobond.setVisibility(View.VISIBLE);
            // The balance is only queried in the unpaid state, because only the pay section shows
            // it.
            getMoney();
        }
    }


    /**
     * The reply arrives in onResponse under code 1088 and fills tvQbMoney.
     */
    private void getMoney() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.app.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    /**
     * The reply arrives under code 1222, and the password is sent exactly as typed.
     */
    private void payMoney(String psw) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payPasswd", psw);
        postJson(params, "https://api.app.example/uc/v1/serve/user/bond/pay", 1222, this);
    }

    /**
     * The reply arrives under code 1223; this runs only after the refund dialog is confirmed.
     */
    private void refundMoney() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.app.example/uc/v1/serve/user/bond/refund", 1223, this);
    }

    private void showPassWord() {
        InputPayPasswordDialog inputLivePasswordDialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
        inputLivePasswordDialog.show();
        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String ps) {
                // For example, a 5-character entry shows a toast and leaves the dialog open for
                // another try, while 6 characters send the payment and close it.
                if (ps.length() == 6) {
                    payMoney(ps);
                    inputLivePasswordDialog.dismiss();
                } else {
                    toast("请输入6位密码");
                }
            }
        });
    }


    @Override
    public void onResponse(boolean success, int requestCode, String json) throws Exception {
        AccountBean accountBean;
        // The request code chosen in getMoney, payMoney or refundMoney decides which bean the json
        // is parsed into.
        switch (requestCode) {
            case 1222://缴纳
                BondBean bean = GsonUtil.getObject(json, BondBean.class);
                if (bean.getRetcode() == 200 && bean.getData() != null) {
                    // The flag is stored only when the server reports status 1; any other status
                    // shows the failure toast and keeps the old stored value.
                    if (bean.getData().getBondStatus()==1){
                        SharedPreferencesUtils.setParam(this,"bondStatus",bean.getData().getBondStatus());
                        ToastUtil.show("保证金缴纳成功");
                    }else {
                        ToastUtil.show("保证金缴纳失败");
                    }

                    // The screen closes on any retcode-200 reply with data, so the next visit
                    // re-runs init against the updated flag.
                    finish();
                } else {
                    ToastUtil.show("" + bean.getMsg());
                }
                break;
            case 1223://退款
                BondBean bean2 = GsonUtil.getObject(json, BondBean.class);
                if (bean2.getRetcode() == 200 && bean2.getData() != null) {
                    // For a refund, status 0 counts as success, and storing 0 sends init to the
                    // unpaid branch next time.
                    if (bean2.getData().getBondStatus()==0) {
                        SharedPreferencesUtils.setParam(this, "bondStatus", bean2.getData().getBondStatus());
                        ToastUtil.show("保证金退款成功");
                    }else {
                        ToastUtil.show("保证金退款失败");
                    }

                    finish();
                } else {
                    ToastUtil.show("" + bean2.getMsg());
                }
                break;
            case 1088://获取余额
                accountBean = GsonUtil.getObject(json, AccountBean.class);
                // Every account entry is checked, and each one whose currency is "r" overwrites
                // the label, so the last such entry wins.
                if (accountBean.getRetcode() == 200 && accountBean.getData() != null && accountBean.getData().size() > 0) {
                    for (int i = 0; i < accountBean.getData().size(); i++) {
                        if ("r".equals(accountBean.getData().get(i).getCurrency())) {
                            tvQbMoney.setText("钱包余额（" + NumberUtil.moneyNoZero(accountBean.getData().get(i).getMoney() + "") + "元）");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void tokenTimeOut(int requestCode) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick method below, so it must run before
        // any of those views are used.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_bond_back, R.id.tv_nobond_pay, R.id.tv_qb_cz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_bond_back:
                BondBackDialog bondBackDialog = new BondBackDialog(this, R.style.ScreenTheme);
                bondBackDialog.show();
                bondBackDialog.setOnChooseListener(new BondBackDialog.OnChooseListener() {
                    @Override
                    public void takeConfirm() {
                        refundMoney();
                        bondBackDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_nobond_pay:
                showPassWord();
                break;
            case R.id.tv_qb_cz:
                // A rapid repeat tap returns early, so a second ChargeActivity is not started.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Opens the charge screen with intentType 1 so the user can top up before paying
                // the deposit.
                startActivity(new Intent(this, ChargeActivity.class)
                        .putExtra("intentType", 1));
                break;
            default:
                break;
        }
    }
}
