/*
 * Lets the user send a single red packet to the target passed in the intent's "id" extra, with a
 * server check before the two payment steps. Every onResume asks the server for the user's profile
 * (request 1017) to learn whether a pay password is set. Confirm validates the amount, then either
 * creates the packet (1151), shows a retry message, or opens password setup. A successful create
 * stores the returned packet id and opens a six-digit password dialog, whose input is posted with
 * that id (1152); success closes the screen. All replies come back through onResponse, told apart
 * by request code, and a wallet reply (1088) opens a payment-method dialog.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SendRedSuccessBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.CashierInputFilter;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.dialog.ChooseInputPayDialog;
import com.dorrolia.social.view.dialog.ChoosePayDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * Receives every network reply through NetCallBack.onResponse, so each request it sends is tagged
 * with its own request code.
 */
public class SingleRedPacketActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.edit_spec)
    EditText editSpec;
    @BindView(R.id.tv_show_money)
    TextView tvShowMoney;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Target id from the intent, sent unchanged as forId when the packet is created; null if the
     * extra is absent.
     */
    private String id;
    /**
     * Empty until a create reply succeeds; trans posts whatever value is here.
     */
    private String redPacketId = "";
    /**
     * -1 until a profile reply with data arrives; 1 means a pay password exists, and any other
     * value sends the user to password setup.
     */
    private int payAuthed = -1;
    /**
     * Taken from the wallet reply's account whose currency is "r"; stays at its previous value
     * (initially 0) if no such account is listed.
     */
    private double walletBalance = 0d;
    /**
     * Held in a field so the listener created in chooseTypeShow can call refreshUi on the dialog
     * that is currently open.
     */
    private ChooseInputPayDialog dialog;
    private ChoosePayDialog choosePayDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_single_red_packet;
    }

    @Override
    protected void init() {
        // Pushes the title bar below the status bar and uses a white status bar with dark icons.
        ImmersionBar.with(SingleRedPacketActivity.this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("发红包");
        id = getIntent().getStringExtra("id");
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The warning reacts to the number, not the text length: "200.5" shows it, while
                // "200" and "" hide it.
                if (s.length() > 0) {
                    if (Double.parseDouble(s.toString())>200){
                        tvWarning.setVisibility(View.VISIBLE);
                    }else {
                        tvWarning.setVisibility(View.GONE);
                    }
                }else {
                    tvWarning.setVisibility(View.GONE);
                }
                // 当有数据
                if (s.length() > 0) {
                    // 当有两位以上且首位为0且第二位不为小数点时
                    if ((s.toString().length() > 1) && ((String.valueOf(s.toString().charAt(0))).equals("0") && !(String.valueOf(s.toString().charAt(1))).equals("."))) {
                        s.delete(0, 1);
                    }
                    // The preview shows the raw text without formatting, so "5" displays as "5",
                    // and an empty field displays "0.00".
                    tvShowMoney.setText(s.toString());
                } else {
                    tvShowMoney.setText("0.00");
                }
            }
        });

        editMoney.setFilters(new InputFilter[] { new CashierInputFilter()});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so payAuthed picks up a password set on SetPayPassActivity once
        // the user returns here.
        getUserInfo();
    }

    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // The logged-in user's id from shared preferences, or an empty string if none is stored;
        // the reply is handled under code 1017.
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(map, "https://api.chatapp.example/uc/v1/user/center/base/query", 1017, SingleRedPacketActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through the generated
        // SingleRedPacketActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_confirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Checks run in order: empty text, more than 200, then zero or less; for example
                // "250" stops at the second check and "0" at the third.
                if(StringUtil.isEmpty(editMoney.getText().toString())){
                    toast("请输入金额");
                    return;
                }
                if (Double.parseDouble(editMoney.getText().toString())>200){
                    toast("金额不能超过200");
                    return;
                }
                if (Double.parseDouble(editMoney.getText().toString())<=0) {
                    toast("转账金额必须大于0");
                    return;
                }
                // Decided by the payAuthed value from the most recent profile reply; -1 means that
                // reply has not arrived or had no data.
                if (payAuthed == 1) {//已经设置过支付密码了
                    sendPacket();
                } else if (payAuthed == -1) {
                    toast("数据有误,请稍后重试");
                } else {//设置支付密码页面
                    startActivity(new Intent(SingleRedPacketActivity.this, SetPayPassActivity.class));
                }
                break;
        }
    }

    /**
     * Asks for the user's wallet accounts; the reply is handled under code 1088.
     */
    private void getAccount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.chatapp.example/uc/v1/user/wallet/account/query", 1088, SingleRedPacketActivity.this);
    }

    /**
     * 发单个红包
     */
    private void sendPacket() {
        HashMap<String, Object> map=new HashMap<>();
        // Type and packet count are fixed at 1 here, and the amount is sent as a double parsed
        // from the field.
        map.put("type",1);
        map.put("totalAmount",Double.parseDouble(editMoney.getText().toString()));
        map.put("totalPacket",1);
        // A blank message is replaced with a fixed default greeting.
        if (StringUtil.isEmpty(editSpec.getText().toString())){
            map.put("intro","恭喜发财，大吉大利");
        }else {
            map.put("intro",editSpec.getText().toString());
        }
        map.put("forId",id);
        postJson(map, "https://api.chatapp.example/uc/v1/redpacket/create", 1151, SingleRedPacketActivity.this);
    }

    @Override
    public void onResponse(boolean result, int requestCode, String s) throws Exception {
        switch (requestCode) {
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(s, MyCenterBean.class);
                // payAuthed changes only when the reply succeeds and carries data; otherwise it
                // keeps its earlier value.
                if ((myCenterBean.getRetcode() == 200) && (myCenterBean.getData() != null)) {
                    payAuthed = myCenterBean.getData().getPayAuthed();
                }
                break;
            case 1088:
                AccountBean accountBean = GsonUtil.getObject(s, AccountBean.class);
                if (accountBean.getRetcode() == 200 && accountBean.getData() != null) {
                    if (accountBean.getData().size() > 0) {
                        // Every account is checked, so if several have currency "r", the last one
                        // sets walletBalance.
                        for (int i = 0; i < accountBean.getData().size(); i++) {
                            if ("r".equals(accountBean.getData().get(i).getCurrency())) {
                                walletBalance = accountBean.getData().get(i).getMoney();
                            }
                        }
                    }
                    // Mode 2 is used when the amount exceeds the balance and mode 1 otherwise; for
                    // example, an amount of 50 against a balance of 30 gives mode 2. The same mode
                    // is later passed to chooseTypeShow.
                    if (Double.parseDouble(editMoney.getText().toString()) > walletBalance) {
                        dialog = new ChooseInputPayDialog(SingleRedPacketActivity.this, R.style.ScreenTheme, 2, editMoney.getText().toString());
                        dialog.show();
                        dialog.setOnChooseListener(new ChooseInputPayDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm(String quantityNum) {

                            }

                            @Override
                            public void chooseType() {
                                chooseTypeShow(2);
                            }
                        });
                    } else {
                        dialog = new ChooseInputPayDialog(SingleRedPacketActivity.this, R.style.ScreenTheme, 1, editMoney.getText().toString());
                        dialog.show();
                        dialog.setOnChooseListener(new ChooseInputPayDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm(String quantityNum) {

                            }

                            @Override
                            public void chooseType() {
                                chooseTypeShow(1);
                            }
                        });
                    }

                }
                break;
            case 1151:
                SendRedSuccessBean sendRedSuccessBean = GsonUtil.getObject(s, SendRedSuccessBean.class);
                if (sendRedSuccessBean.getRetcode() == 200 && sendRedSuccessBean.getData() != null) {
                    // The id is saved before the password dialog opens, because trans reads it
                    // when the password is entered.
                    redPacketId = sendRedSuccessBean.getData().getRedpacketId();
                    showPassWord();
                } else {
                    // Concatenating with "" turns a null message into the text "null" rather than
                    // failing.
                    toast("" + sendRedSuccessBean.getMsg());
                }
                break;
            case 1152:
                SuccessBaseBean success = GsonUtil.getObject(s, SuccessBaseBean.class);
                // The screen closes only on retcode 200; any other result leaves it open and shows
                // the server's message.
                if (success.getRetcode() == 200) {
                    finish();
                } else {
                    toast("" + success.getMsg());
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * 弹出充值余额弹窗
     *
     * @param type 1：使用零钱支付，2：充值页面
     */
    private void chooseTypeShow(int type) {
        // Opens a method picker in the given mode with an amount of 0d; the chosen type is passed
        // back to the open ChooseInputPayDialog through refreshUi, so dialog must already be set.
        choosePayDialog = new ChoosePayDialog(SingleRedPacketActivity.this, R.style.ScreenTheme, type,0d);
        choosePayDialog.show();
        choosePayDialog.setOnChooseListener(new ChoosePayDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int type) {
                dialog.refreshUi(type);
            }
        });
    }

    /**
     * 弹出密码弹窗
     */
    private void showPassWord() {
        //设置弹出密码框
        InputPayPasswordDialog inputLivePasswordDialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
        inputLivePasswordDialog.show();
        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String quantityNum) {
                // Only an input exactly six characters long is sent and closes the dialog;
                // anything shorter or longer shows a toast and keeps the dialog open.
                if (quantityNum.length() == 6) {
                    trans(quantityNum);
                    inputLivePasswordDialog.dismiss();
                } else {
                    toast("请输入6位密码");
                }
            }
        });
    }

    /**
     * 支付红包
     *
     * @param quantityNum 支付密码
     */
    private void trans(String quantityNum) {
        HashMap<String, Object> map = new HashMap<>();
        // Pays the packet created earlier by pairing the password with the stored redPacketId; the
        // reply comes back under code 1152.
        map.put("payPasswd", quantityNum);
        map.put("redpacketId", redPacketId);
        postJson(map, "https://api.chatapp.example/uc/v1/redpacket/pay", 1152, this);
    }

}
