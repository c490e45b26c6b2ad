/*
 * Screen shown after a live session, holding views for a header, a name, a time and several
 * counters. The fields are filled by ButterKnife when onCreate runs, and clicks on three of the
 * views are routed to one handler. That handler only acts on the close icon, which ends the
 * activity.
 */
package com.dorrolia.social.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;

public class LiveFinishActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_xz_num)
    TextView tvXzNum;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.tv_fee_num)
    TextView tvFeeNum;
    @BindView(R.id.tv_fen_num)
    TextView tvFenNum;
    @BindView(R.id.tv_add_num)
    TextView tvAddNum;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_center)
    TextView tvCenter;

    @Override
    protected void init() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_live_finish;
    }

    /**
     * Binding searches the activity's view tree, so it must run after super.onCreate rather than
     * before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * All three views share this handler, which switches on the clicked view's id.
     */
    @OnClick({R.id.iv_close,R.id.tv_check,R.id.tv_center})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
