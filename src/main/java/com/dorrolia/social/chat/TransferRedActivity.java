/*
 * Transfers money to one user: the intent supplies a conversation id, the recipient uid and a
 * type. Each resume loads the recipient's profile to show a name and avatar. Confirm checks the
 * amount, reads the pay-password flag from shared preferences, and then creates a transfer (1156).
 * A successful create opens a six-digit password dialog that posts the payment (1157), and success
 * closes the screen. The keyboard is forced open at start and hidden when the screen finishes.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SendRedSuccessBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.CashierInputFilter;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class TransferRedActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.edit_mark)
    EditText editMark;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Sent as forId when the transfer is created.
     */
    private String id;
    /**
     * The recipient; it is used both for the profile lookup and as receiveUid.
     */
    private String uid;
    /**
     * Read from the intent with a default of 1, then sent unchanged as the transfer type.
     */
    private int type;
    /**
     * Overwritten from shared preferences on each confirm tap, so the initial -1 only matters if
     * -1 is the stored value.
     */
    private int payAuthed = -1;
    /**
     * Null until a create reply succeeds; trans posts this value.
     */
    private String transferId;

    @Override
    protected void init() {
        ImmersionBar.with(TransferRedActivity.this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // Together with the always-visible soft input mode set below, this opens the keyboard on
        // the amount field as soon as the screen appears.
        editMoney.setFocusable(true);
        editMoney.setFocusableInTouchMode(true);
        editMoney.requestFocus();
        editMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当有两位以上且首位为0且第二位不为小数点时
                if ((s.toString().length() > 1) && ((String.valueOf(s.toString().charAt(0))).equals("0") && !(String.valueOf(s.toString().charAt(1))).equals("."))) {
                    s.delete(0, 1);
                }
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        tvTitle.setText("转账");
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries the recipient's profile, not the logged-in user's, so the header shows who will
        // receive the money.
        getUserInfo();
    }

    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        postJson(map, "https://api.chatapp.example/uc/v1/user/center/base/query", 1017, TransferRedActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_transfer_red;
    }

    @OnClick({R.id.ll_back, R.id.tv_confirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Returns early whenever FastCilckOneUtil.isFastClick reports true, so rapid
                // repeated taps do not create more than one transfer.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if(StringUtil.isEmpty(editMoney.getText().toString())){
                    toast("请输入转账金额");
                    return;
                }
                if (Double.parseDouble(editMoney.getText().toString())<=0) {
                    toast("转账金额必须大于0");
                    return;
                }
                // The preference defaults to 0, so if nothing is stored the user is sent to
                // password setup instead of seeing the retry message.
                payAuthed = (int) SharedPreferencesUtils.getParam(TransferRedActivity.this, "payAuthed", 0);
                if (payAuthed == 1) {//已经设置过支付密码了
                    transferPacket();
                } else if (payAuthed == -1) {
                    toast("数据有误,请稍后重试");
                } else {//设置支付密码页面
                    startActivity(new Intent(TransferRedActivity.this, SetPayPassActivity.class));
                }
                break;
        }
    }

    /**
     * 转账
     */
    private void transferPacket(){
        HashMap<String, Object> map=new HashMap<>();
        map.put("type",type);
        // The amount is sent as the raw field text, and the note may be an empty string.
        map.put("totalAmount",editMoney.getText().toString());
        map.put("intro",editMark.getText().toString());
        map.put("totalPacket",1);
        map.put("forId",id);
        map.put("receiveUid",uid);
        postJson(map, "https://api.chatapp.example/uc/v1/transfer/create", 1156, TransferRedActivity.this);
    }

    @Override
    public void onResponse(boolean result, int requestCode, String s) throws Exception {
        switch (requestCode) {
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(s, MyCenterBean.class);
                if ((myCenterBean.getRetcode() == 200) && (myCenterBean.getData() != null)) {
                    // Personal info is checked before company info; within each, a non-empty
                    // follow remark replaces the nickname. If neither kind of info is present, the
                    // name and avatar stay as they were.
                    if (myCenterBean.getData().getUserInfo() != null) {
                        if (StringUtil.isEmpty(myCenterBean.getData().getFollowRemark())) {
                            tvName.setText(myCenterBean.getData().getUserInfo().getNickname());
                        } else {
                            tvName.setText(myCenterBean.getData().getFollowRemark());
                        }
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, myCenterBean.getData().getUserInfo().getHeaderImg());
                    } else if (myCenterBean.getData().getUserCompany() != null) {
                        if (StringUtil.isEmpty(myCenterBean.getData().getFollowRemark())) {
                            tvName.setText(myCenterBean.getData().getUserCompany().getNickname());
                        } else {
                            tvName.setText(myCenterBean.getData().getFollowRemark());
                        }
                        // Company profiles expose the avatar through getHeadImg, while personal
                        // profiles use getHeaderImg.
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, myCenterBean.getData().getUserCompany().getHeadImg());
                    }
                }
                break;
            case 1156:
                SendRedSuccessBean sendRedSuccessBean = GsonUtil.getObject(s, SendRedSuccessBean.class);
                if (sendRedSuccessBean.getRetcode() == 200 && sendRedSuccessBean.getData() != null) {
                    // The transfer id is kept for trans before the password dialog opens.
                    transferId = sendRedSuccessBean.getData().getTransferId();
                    showPassWord();
                } else {
                    toast("" + sendRedSuccessBean.getMsg());
                }
                break;
            case 1157:
                SuccessBaseBean success = GsonUtil.getObject(s, SuccessBaseBean.class);
                // Only retcode 200 closes the screen; any other result shows the server's message.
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
     * 弹出密码弹窗
     */
    private void showPassWord() {
        //设置弹出密码框
        InputPayPasswordDialog inputLivePasswordDialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
        inputLivePasswordDialog.show();
        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String quantityNum) {
                // Exactly six characters are needed before the payment is posted and the dialog
                // closes; otherwise a toast appears and the dialog stays open.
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
     * 转账
     *
     * @param quantityNum 支付密码
     */
    private void trans(String quantityNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("payPasswd", quantityNum);
        // Pays the transfer created earlier, pairing the password with the stored transferId; the
        // reply comes back under code 1157.
        map.put("transferId", transferId);
        postJson(map, "https://api.chatapp.example/uc/v1/transfer/pay", 1157, this);
    }

    @Override
    public void finish() {
        // Hides the keyboard that init forced open, on every path that closes the screen,
        // including both the back button and a successful payment.
        KeyboardUtils.hideKeyboard(editMoney);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
