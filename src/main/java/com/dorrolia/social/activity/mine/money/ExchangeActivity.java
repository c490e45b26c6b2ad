/*
 * Converts the user's withdrawable income into 星钻 at ten per money unit, guarded by the pay
 * password. Each onResume posts the wallet query (1088) and the user-center query (1017). The 1088
 * reply fills the explanation text and the cap in all, and the 1017 reply sets payAuthed. On
 * confirm, payAuthed decides between the six-digit password dialog and SetPayPassActivity. A valid
 * password posts the convert request (1090), and a 200 reply closes the screen. A TextWatcher
 * keeps the entered amount from rising above all.
 */
package com.dorrolia.social.activity.mine.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class ExchangeActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_num)
    EditText editNum;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_serve)
    TextView tvServe;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * The maximum convertible count, kept as text because the watcher and tv_all both use it.
     * Until the wallet reply arrives it is "0", so any positive entry is reset.
     */
    private String all = "0";
    /**
     * -1 means the user-center reply has not arrived yet, and confirm then does nothing. 1 leads
     * to the password dialog, and any other value leads to setting a pay password.
     */
    private int payAuthed = -1;

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();

        tvTitle.setText("兑换星钻");

        // Turning off long-click and selection keeps the copy/paste menu from appearing, so text
        // enters through the keyboard or the tv_all shortcut.
        editNum.setLongClickable(false);
        editNum.setTextIsSelectable(false);

        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares the entry with the cap as doubles. With all "123", typing "150" resets
                // the field to "0" and shows a toast. The setText call re-enters this method with
                // "0", which passes the check for any cap of 0 or more.
                if (s.length() > 0 && Double.parseDouble(s.toString()) > Double.parseDouble(all)) {
                    editNum.setText("0");
                    toast("超出兑换数量");
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume refreshes the balance and payAuthed after returning, for
        // example from SetPayPassActivity, so a newly set password takes effect at once.
        getData();
        getUserInfo();
    }

    //获取数据
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.service.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    //获取用户信息
    private void getUserInfo() {
        HashMap map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(map, "https://api.service.example/uc/v1/user/center/base/query", 1017, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_all, R.id.tv_confirm, R.id.tv_serve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_serve:
                if (FastCilckOneUtil.isFastClick()) return;
                // Opens the in-app web page with the service agreement passed as the "url" extra.
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra("url", "https://h5.service.example/common/userAgreement?id=6"));
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_all:
                // Fills in the full cap in one tap. The watcher accepts it because it equals all.
                editNum.setText(all);
                break;
            case R.id.tv_confirm:
                if (FastCilckOneUtil.isFastClick()) return;
                if (StringUtil.isEmpty(editNum.getText().toString())) {
                    toast("请输入星钻数量");
                    return;
                }
                // The order of branches matters. Checking -1 before the fallback keeps an unloaded
                // state from being sent to set a password.
                if (payAuthed == 1) {
                    //显示输入密码
                    showPassWord();
                } else if (payAuthed == -1) {
                    return;
                } else {
                    //没设置支付密码，去设置
                    startActivity(new Intent(this, SetPayPassActivity.class));
                }
                break;
        }
    }

    //输入支付密码弹框
    private void showPassWord() {
        final InputPayPasswordDialog inputLivePasswordRedDialog = new InputPayPasswordDialog
                (this, R.style.ScreenTheme, 0);
        inputLivePasswordRedDialog.show();
        inputLivePasswordRedDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String ps) {
                // Only a six-character entry goes on to trans. Otherwise the dialog stays open and
                // the user is asked again.
                if (ps.length() == 6) {
                    // The request is posted before the dismiss, and it reads editNum at that
                    // moment as the amount.
                    trans(ps);
                    inputLivePasswordRedDialog.dismiss();
                } else {
                    toast("请输入6位密码");
                }
            }
        });
    }

    //确认兑换
    private void trans(String ps) {
        HashMap<String, String> map = new HashMap<>();
        map.put("payPasswd", ps);
        // The raw field text is sent as the count, which is already capped by the watcher.
        map.put("stoneCount", editNum.getText().toString());
        postJson(map, "https://api.service.example/uc/v1/user/wallet/stone/convert", 1090, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        if (requestCode == 1088) {
            //获取数据
            AccountBean accountBean = GsonUtil.getObject(response, AccountBean.class);
            if (accountBean.getRetcode() == 200 && accountBean.getData() != null && accountBean.getData().size() > 0) {
                for (int i = 0; i < accountBean.getData().size(); i++) {
                    // Only the entry whose currency is "r" sets the text and cap. If several
                    // match, the last one in the list wins. Example: money 12.35 gives 12.35 × 10
                    // = 123.5, and the int cast truncates this to 123 before
                    // NumberUtil.moneyNoZero formats it into all.
                    if ("r".equals(accountBean.getData().get(i).getCurrency())) {
                        tvSpec.setText("1.可提现收入" + NumberUtil.moneyNoZero("" +
                                accountBean.getData().get(i).getMoney()) + "元，最多可兑换" + NumberUtil.moneyNoZero("" +
                                ((int) (accountBean.getData().get(i).getMoney() * 10))) + "个星钻");
                        all = NumberUtil.moneyNoZero("" + ((int) (accountBean.getData().get(i).getMoney() * 10)));
                    }
                }
            }
        } else if (requestCode == 1017) {
            MyCenterBean myCenterBean = GsonUtil.getObject(response, MyCenterBean.class);
            if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                // Stores the flag that the confirm button branches on.
                payAuthed = myCenterBean.getData().getPayAuthed();
            }
        } else if (requestCode == 1090) {
            //确认兑换
            SuccessBaseBean successBaseBean = GsonUtil.getObject(response, SuccessBaseBean.class);
            // On success the screen closes, and the next visit re-queries the reduced balance.
            if (successBaseBean.getRetcode() == 200) {
                toast("兑换成功");
                finish();
            } else {
                // String concatenation turns a null msg into the text "null" rather than passing
                // null to toast.
                toast("" + successBaseBean.getMsg());
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_exchange;
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
