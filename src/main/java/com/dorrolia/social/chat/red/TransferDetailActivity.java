/*
 * Shows the details of one money transfer from chat and lets the receiver collect it. Launch
 * extras supply the sender uid, the amount, the transfer id and a status code. init shows the
 * amount and queries the details with request code 1160. The confirm button posts a collect
 * request with code 1158. onResponse tells the two replies apart by that code: the detail reply
 * fills in the time, note, state label and icon and decides whether the confirm button shows, and
 * a successful collect reply closes the screen.
 */
package com.dorrolia.social.chat.red;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.TransferDetailBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class TransferDetailActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private String uid;//转账消息发送者的Id
    private String amount;
    private String transferId;
    /**
     * Status from the launching intent, or 3 when the extra is absent. Value 2 forces the expired
     * label, and only 0 can show the confirm button.
     */
    private int status;
    @BindView(R.id.tv_receive_time)
    TextView tvReceiveTime;
    @BindView(R.id.ll_receive_time)
    LinearLayout llReceiveTime; //收款时间
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        uid = getIntent().getStringExtra("uid");
        amount = getIntent().getStringExtra("amount");
        transferId = getIntent().getStringExtra("id");
        status = getIntent().getIntExtra("status", 3);
        tvMoney.setText("￥" + amount);
        getDetail();
    }

    /**
     * Queries the transfer by id, and request code 1160 routes the reply to the detail branch of
     * onResponse.
     */
    private void getDetail() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("transferId", transferId);
        postJson(param, "https://api.social-app.example/uc/v1/transfer/draw/info/query", 1160, this);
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
                // A tap that FastCilckOneUtil reports as a fast click is dropped, so a double tap
                // does not send two collect requests.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                takeTransfer();
                break;
        }
    }

    /**
     * Asks the server to collect this transfer, and code 1158 routes the reply to the collect
     * branch of onResponse.
     */
    private void takeTransfer() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("transferId", transferId);
        postJson(param, "https://api.social-app.example/uc/v1/transfer/draw", 1158, this);
    }

    @Override
    public void onResponse(boolean b, int requestCode, String response) throws Exception {
        if (requestCode == 1158) {
            SuccessBaseBean bean = GsonUtil.getObject(response, SuccessBaseBean.class);
            // Retcode 200 means collected: show a toast and close. Any other retcode shows the
            // server's message, and the empty-string prefix turns a null message into the text
            // "null".
            if (bean.getRetcode() == 200) {
                toast("收款成功");
                finish();
            } else {
                toast("" + bean.getMsg());
            }
        } else if (requestCode == 1160) {
            TransferDetailBean bean = GsonUtil.getObject(response, TransferDetailBean.class);
            // A reply with another retcode or with no data changes nothing, so only the amount set
            // in init stays on screen.
            if (bean.getRetcode() == 200 && bean.getData() != null) {
                tvTime.setText(bean.getData().getCreateTime());
                if (!StringUtil.isEmpty(bean.getData().getIntro())) {
                    llMark.setVisibility(View.VISIBLE);
                    tvMark.setText(bean.getData().getIntro());
                } else {
                    llMark.setVisibility(View.GONE);
                }
                // The launch status outranks the server's draw state: with status 2 the label
                // reads expired whatever drawStatus says. Otherwise drawStatus 1 also reveals the
                // receive-time row, and any drawStatus other than 0 or 1 leaves the label and icon
                // unchanged.
                if (status != 2) {
                    if (bean.getData().getDrawStatus() == 0) {
                        //收款状态 0待收款 1已收款
                        tvSpec.setText("待收款");
                        ivHeader.setBackgroundResource(R.drawable.icon_time_transfer);
                    } else if (bean.getData().getDrawStatus() == 1) {
                        tvSpec.setText("已收款");
                        ivHeader.setBackgroundResource(R.drawable.icon_money_received);
                        llReceiveTime.setVisibility(View.VISIBLE);
                        tvReceiveTime.setText(bean.getData().getExpendTime());
                    }
                } else {
                    ivHeader.setBackgroundResource(R.drawable.icon_time_transfer);
                    tvSpec.setText("已过期");
                }
                // The stored user id defaults to an empty string, so when the uid extra is
                // missing, equals is false and the status check decides. For example, status 0
                // with a viewer who is not the sender shows the button, while status 3 or the
                // sender viewing hides it.
                String selfUid = (String) SharedPreferencesUtils.getParam(TransferDetailActivity.this, "userId", "");
                if (selfUid.equals(uid)) {
                    //接收者与发送者是同一个人
                    tvConfirm.setVisibility(View.GONE);
                } else {
                    //待收款 才可收款
                    if (status == 0) {
                        tvConfirm.setVisibility(View.VISIBLE);
                    } else {
                        tvConfirm.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_transfer_detail;
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
