/*
 * Screen for publishing an own item, built on BaseActivity and bound to its layout through
 * ButterKnife in onCreate. It listens on EventBus for PublishVideoEvent, which fills in the chosen
 * collection's title and stores its id in collectId. Registration happens in init() and is undone
 * in onDestroy(). The back button closes the screen, and the collection row opens
 * ShortCollectListActivity, guarded against rapid repeat taps.
 */
package com.dorrolia.social.activity.micro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.event.PublishVideoEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PublishOwnActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_title)
    EditText tvTitle;
    @BindView(R.id.tv_title_num)
    EditText tvTitleNum;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_collect_title)
    TextView tvCollectTitle;
    @BindView(R.id.tv_title_money)
    EditText tvTitleMoney;
    @BindView(R.id.iv_first_publish)
    ImageView ivFirstPublish;
    @BindView(R.id.view_selected)
    View viewSelected;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_ye)
    TextView tvYe;
    @BindView(R.id.ll_charge)
    LinearLayout llCharge;
    /**
     * Empty until a PublishVideoEvent arrives, then holds the id from the most recent event.
     */
    private String collectId = "";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        // EventBus throws if the same subscriber registers twice, so this must pair with the
        // single unregister in onDestroy().
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Subscribe
    public void refreshData(PublishVideoEvent publishVideoEvent) {
        if (publishVideoEvent != null) {
            tvCollectTitle.setText(publishVideoEvent.getCollectName());
            collectId = publishVideoEvent.getCollectId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refreshData from touching views after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_back, R.id.iv_add, R.id.ll_collect, R.id.iv_first_publish, R.id.tv_publish})
    public void onClick(View view) {
        // Only ll_back and ll_collect do work; other ids leave the switch without action.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case com.dorrolia.social.R.id.tv_publish:
                break;
            case com.dorrolia.social.R.id.ll_collect:
                // When FastCilckOneUtil.isFastClick() returns true the tap is ignored, so repeated
                // taps open only one list screen.
                if (FastCilckOneUtil.isFastClick()) return;
                Intent intent = new Intent(this, ShortCollectListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_own;
    }

    @Override
    public void onResponse(boolean flag, int requestCode, String result) throws Exception {

    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

}
