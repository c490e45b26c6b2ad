/*
 * Shows the signed-in user's wallet figures and links out to wallet actions. Each time the screen
 * comes to the foreground, onResume sends four JSON posts, each tagged with its own request code
 * and with this activity as the callback. onResponse routes each reply by that code to fill
 * tvMoney, tvNum, tvBankNum and tvDaiMoney. The user-center reply fills no view; it only stores
 * payAuthed, which onClick later reads to decide where the withdraw button leads. onClick maps
 * each tapped view to finishing, a native screen, or a WebViewActivity page whose URL carries the
 * stored userId.
 */
package com.dorrolia.social.activity.mine.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.GiftHistoryActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.BankBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.PendMoneyBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class MyMoneyActivity extends BaseActivity implements NetCallBack {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by
     * MyMoneyActivity_ViewBinding.unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.rl_xz_detail)
    RelativeLayout rlXzDetail;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_charge)
    LinearLayout llCharge;
    @BindView(R.id.ll_dh)
    LinearLayout llDh;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.tv_dai_money)
    TextView tvDaiMoney;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.ll_txjl)
    LinearLayout llTxjl;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;

    // -1 until the user center response has been received
    private int payAuthed = -1;

    @Override
    protected int getContentView() {

        return R.layout.activity_my_money_new;
    }

    @Override
    protected void init() {
        // titleBarMarginTop pushes rl_title down by the status bar height, so the title row is not
        // drawn under the green status bar set here.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.text_main_green)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The requests are sent on every resume, not once in onCreate, so the figures refresh
        // after returning from the charge, exchange or withdraw screens. The four replies update
        // separate views; only the 1017 reply changes state that other code reads (payAuthed).
        getData();
        getUserInfo();
        getBankNum();
        getPendmoney();
    }

    private void getBankNum() {
        Map<String, String> params = new HashMap<>();
        // None of the three wallet queries sends a real parameter; each body holds only the key
        // "default" with an empty value.
        params.put("default", "");
        // 1185 is the code onResponse switches on to pick the bank-count branch; the four codes
        // used here must stay distinct or replies would land in the wrong branch.
        postJson(params, "https://api.app.example/uc/v1/user/wallet/userbank/queryBanks", 1185, this);
    }

    private void getPendmoney() {
        Map<String, String> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.app.example/uc/v1/serve/order/provider/pendmoney", 1220, this);
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.app.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    private void getUserInfo() {
        Map params = new HashMap<>();
        // uid is the stored userId, with "" passed to getParam as the fallback when nothing is
        // saved.
        params.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(params, "https://api.app.example/uc/v1/user/center/base/query", 1017, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding searches the activity window for every bound id and needs them all present, so
        // it runs after super.onCreate rather than before.
        ButterKnife.bind(this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String jsonData) throws Exception {
        switch (requestCode) {
            case 1017:
                MyCenterBean mBean = GsonUtil.getObject(jsonData, MyCenterBean.class);
                if (mBean.getRetcode() == 200 && mBean.getData() != null) {
                    // If retcode is not 200 or data is null, payAuthed keeps whatever it held
                    // before, which is -1 until the first good reply.
                    payAuthed = mBean.getData().getPayAuthed();
                }
                break;
            case 1088:
                AccountBean aBean = GsonUtil.getObject(jsonData, AccountBean.class);
                if (aBean.getRetcode() == 200 && aBean.getData() != null && aBean.getData().size() > 0) {
                    // Walks every account entry: currency "x" sets tvNum and currency "r" sets
                    // tvMoney. If two entries share a currency, the later one wins. A currency
                    // that is absent leaves its view showing the previous text.
                    for (int i = 0; i < aBean.getData().size(); i++) {
                        if ("x".equals(aBean.getData().get(i).getCurrency())) {
                            // The empty-string concatenation turns the numeric money value into
                            // the String that moneyNoZero takes.
                            tvNum.setText(NumberUtil.moneyNoZero("" + aBean.getData().get(i).getMoney()));
                        }
                        if ("r".equals(aBean.getData().get(i).getCurrency())) {
                            tvMoney.setText(NumberUtil.moneyNoZero("" + aBean.getData().get(i).getMoney()));
                        }
                    }
                }
                break;
            case 1185:
                BankBean bankBean = GsonUtil.getObject(jsonData, BankBean.class);
                if (bankBean.getRetcode() == 200) {
                    // A count above zero is shown as is, so a count of 2 displays "2". Zero, a
                    // negative count, or a non-200 retcode blanks the label, so a count left over
                    // from an earlier resume is cleared.
                    if (bankBean.getData() > 0) {
                        tvBankNum.setText("" + bankBean.getData());
                    } else {
                        tvBankNum.setText("");
                    }
                } else {
                    tvBankNum.setText("");
                }
                break;
            case 1220:
                PendMoneyBean daibean = GsonUtil.getObject(jsonData, PendMoneyBean.class);
                // On a non-200 retcode this label keeps its previous text, unlike the bank count,
                // which is blanked.
                if (daibean.getRetcode() == 200) {
                    tvDaiMoney.setText(NumberUtil.moneyNoZero("" + daibean.getData()));
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @OnClick({R.id.ll_back, R.id.iv_question, R.id.iv_setting, R.id.rl_detail, R.id.tv_money, R.id.tv_charge, R.id.tv_withdraw,
            R.id.rl_xz_detail, R.id.ll_charge, R.id.ll_dh, R.id.ll_bank, R.id.ll_qrcode, R.id.ll_txjl, R.id.ll_gift, R.id.ll_bzj})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_question:
                // Returning here drops the tap entirely. Every case except ll_back starts with
                // this guard.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Web pages open in WebViewActivity with the stored userId appended as the uid
                // query value.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.app.example/user/feedback?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                break;
            case R.id.iv_setting:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, PacketSettingActivity.class));
                break;
            case R.id.tv_charge:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // intentType 1 sets this entry apart from ll_charge, which opens ChargeActivity
                // with no extra.
                startActivity(new Intent(this, ChargeActivity.class).putExtra("intentType", 1));
                break;
            case R.id.tv_withdraw:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // A payAuthed of 1 opens the withdraw web page. Any other received value, for
                // example 0, opens SetPayPassActivity instead. -1 means no good user-center reply
                // has arrived yet, and the tap does nothing.
                if (payAuthed == 1) {
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.app.example/wallet/cashWithdraw?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                } else if (payAuthed != -1) {
                    startActivity(new Intent(this, SetPayPassActivity.class));
                }
                break;
            case R.id.rl_detail:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.app.example/wallet/financialDetail?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                break;
            case R.id.rl_xz_detail:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.app.example/wallet/coinRecord?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                break;
            case R.id.ll_charge:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.ll_dh:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, ExchangeActivity.class));
                break;
            case R.id.ll_bank:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.app.example/wallet/bankCard?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                break;
            case R.id.ll_txjl:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.app.example/wallet/invoice/list?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                break;
            case R.id.ll_gift:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, GiftHistoryActivity.class));
                break;
            case R.id.ll_qrcode:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, CollectionCodeActivity.class));
                break;
            case R.id.ll_bzj:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, BondActivity.class));
                break;
        }
    }
}
