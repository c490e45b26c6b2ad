/*
 * Shows the details of one invited user, built entirely from Intent extras, and closes when the
 * back button is pressed. ButterKnife.bind in onCreate injects the views. init sets the status
 * bar, the title, the user fields and a real-name badge whose text and colours depend on idAuthed,
 * and writes fixed zero values into the invite and income fields.
 */
package com.dorrolia.social.activity.mine.invitation;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.ImageLoadUtil;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 邀请
 */
public class InvitationUserDetailActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_realname)
    TextView tvRealName;
    @BindView(R.id.tv_realname1)
    TextView tvRealName1;
    @BindView(R.id.tv_realname_action)
    TextView tvRealNameAction;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_month_invite)
    TextView tvMonthInvite;
    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome;
    @BindView(R.id.tv_total_invite)
    TextView tvTotalInvite;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;

    @Override
    protected void init() {

        // Moves rl_title down by the status bar height and uses a white status bar with dark
        // icons, so the icons stay readable.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        tvTitle.setText("用户详情");

        String name = getIntent().getStringExtra("name");
        String status = getIntent().getStringExtra("status");
        String avatar = getIntent().getStringExtra("avatar");
        String registTime = getIntent().getStringExtra("registTime");
        String ivtExpireTime = getIntent().getStringExtra("ivtExpireTime");
        // idAuthed is 0 when the extra is absent, which selects the not-verified branch below.
        int idAuthed = getIntent().getIntExtra("idAuthed",0);

        ImageLoadUtil.showImgWithDefaultHeader(ivAvatar, avatar);
        // Status A and name B give A  *B. A missing extra shows up as the text null, because Java
        // string concatenation turns a null String into null.
        tvRealName.setText(status + "  *" + name);
        tvRegisterTime.setText(registTime);
        tvEndTime.setText(ivtExpireTime);

        // Only the exact value 1 counts as verified, shown in blue. Any other value, including a
        // missing extra, shows the orange prompt to notify the user.
        if (idAuthed == 1){
            tvRealName1.setText("已实名");
            tvRealNameAction.setText("已通知实名");
            tvRealNameAction.setBackgroundResource(R.drawable.bg_blue_radius_20);
            tvRealNameAction.setTextColor(Color.parseColor("#4C7BFE"));
        }else{
            tvRealName1.setText("未实名");
            tvRealNameAction.setText("通知TA实名");
            tvRealNameAction.setBackgroundResource(R.drawable.bg_orange_radius_20);
            tvRealNameAction.setTextColor(Color.parseColor("#FE7031"));
        }

        // These four values are not taken from the Intent, so they show zero for every user.
        tvMonthInvite.setText("0");
        tvMonthIncome.setText("¥0.00");
        tvTotalInvite.setText("0");
        tvTotalIncome.setText("¥0.00");


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and, through the generated binding, connects
        // ll_back to onBackClick.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_invitation_user_detail;
    }
}
