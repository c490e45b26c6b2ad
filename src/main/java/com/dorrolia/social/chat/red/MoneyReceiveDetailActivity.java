/*
 * Shows the amount of a received payment, taken from the "amount" intent extra. The "uid" extra is
 * read as well. The header back button closes the screen.
 */
package com.dorrolia.social.chat.red;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class MoneyReceiveDetailActivity extends BaseActivity {

    private String uid;
    /**
     * 领取金额
     ***/
    private String amount;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_receive_time)
    TextView tvReceiveTime;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected int getContentView() {
        return R.layout.activity_money_received_detail;
    }

    @Override
    protected void init() {
        // Pushes the title bar below the status bar and gives the status bar a white background
        // with dark icons.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        uid = getIntent().getStringExtra("uid");
        // A missing extra gives null, and string concatenation then shows the text null after the
        // currency sign.
        amount = getIntent().getStringExtra("amount");
        tvMoney.setText("￥" + amount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler through the generated
        // MoneyReceiveDetailActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }
}
