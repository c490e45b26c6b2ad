/*
 * After an application succeeds, this screen lets the user go back to a publish chooser, open
 * their notices, or move on to advertising city selection. init wires the clicks and posts a
 * user-center query, and onResponse stores the auth flag, company flag and service profile from
 * the reply. Those stored values then decide what the publish chooser dialog allows: most publish
 * options need isAuthed equal to 1 and otherwise show the real-name dialog. Until the reply
 * arrives the fields keep their defaults (0, 0, null), so early taps are treated as unverified and
 * non-company.
 */
package com.dorrolia.social.activity.announcement;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.fastorder.NowFastOrderActivity;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.activity.home.micro.PublishMicroOneActivity;
import com.dorrolia.social.activity.home.micro.PublishMicroThreeActivity;
import com.dorrolia.social.activity.home.micro.PublishMicroTwoActivity;
import com.dorrolia.social.activity.merchant.MerchantDealPublishActivity;
import com.dorrolia.social.activity.micro.PublishOwnActivity;
import com.dorrolia.social.activity.micro.PublishShortActivity;
import com.dorrolia.social.activity.mine.MyNoticeActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.notice.AdvertisingCitySelectionActivity;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.anchor.TCCameraAnchorActivityNew;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoRecordActivity;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.ChooseVideoDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Hosts the publish chooser and the real-name prompt, and receives the network reply through the
 * NetCallBack it implements.
 */
public class ApplySucceedActivity extends BaseActivity implements View.OnClickListener, NetCallBack {
    /**
     * Set from the user-center reply; only the value 1 unlocks the auth-gated publish options and
     * the service pages.
     */
    private int isAuthed;
    /**
     * Server-side company flag; 1 makes isMerchantUser true even when the cached preference says
     * otherwise.
     */
    private int isCompany;
    /**
     * Null until a reply carries it; whether it is null picks which service web page opens after
     * the location permission is granted.
     */
    private MyCenterBean.DataBean.ServeUserBean serveUser;
    /**
     * Filled by the generated binding class; clicks on the same view are also wired by id in init.
     */
    @BindView(R.id.fl_advertising_city_selection)
    FrameLayout flAdvertisingCitySelection;

    @Override
    protected int getContentView() {
        return R.layout.activity_apply_succeed;
    }

    @Override
    protected void init() {
        // Keeps the title bar below the status bar and uses a white status bar with dark icons so
        // they stay readable.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_check).setOnClickListener(this);

        findViewById(R.id.fl_advertising_city_selection).setOnClickListener(this);

        // Runs last so every listener is in place; its result arrives asynchronously in
        // onResponse.
        getUserInfo();
    }

    private void getUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The uid comes from shared preferences and falls back to an empty string when no user id
        // is stored.
        params.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        // Tag 1017 goes to onResponse, which reads the body without checking the tag.
        postJson(params, "https://api.service.example/uc/v1/user/center/base/query", 1017, this);
    }

    private void getNoticeBought() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("test", "");
        postJson(params, "https://api.service.example/uc/v1/userinfo/99notice/bought/query", 1182, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_back:
                // Returns early on a fast click so a double tap does not stack two chooser
                // dialogs.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                showSelect();
                break;
            case R.id.btn_check:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, MyNoticeActivity.class));
                // Finishing after the start keeps this screen out of the back stack, so Back from
                // the notices does not return here.
                finish();
                break;
            case R.id.fl_advertising_city_selection:
                // Records an analytics event whose label identifies this page as the source.
                MobclickAgent.onEvent(ApplySucceedActivity.this, "noticeBag", "报名成功页");
                startActivity(new Intent(this, AdvertisingCitySelectionActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onResponse(boolean isSucc, int tag, String result) throws Exception {
        // Each reply is parsed as MyCenterBean; the fields change only when retcode is 200 and
        // data is present, otherwise the earlier values stay.
        MyCenterBean userInfoBean = GsonUtil.getObject(result, MyCenterBean.class);
        if (userInfoBean.getRetcode() == 200) {
            if (userInfoBean.getData() != null) {
                isAuthed = userInfoBean.getData().getIsAuthed();
                isCompany = userInfoBean.getData().getIsCompany();
                serveUser = userInfoBean.getData().getServeUser();
            }
        }
    }

    @Override
    public void tokenTimeOut(int tag) {

    }

    private void showSelect() {
        // Visibility of the group-buy option is fixed when the dialog opens, using the company
        // state known at that moment.
        ChooseVideoDialog chooseVideoDialog = new ChooseVideoDialog(this, R.style.ScreenTheme, 0);
        chooseVideoDialog.setGroupBuyVisible(isMerchantUser());
        chooseVideoDialog.show();
        chooseVideoDialog.setOnChooseListener(new ChooseVideoDialog.OnChooseListener() {
            @Override
            public void takePhoto() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(ApplySucceedActivity.this, TCVideoRecordActivity.class));
            }

            @Override
            public void takePicture() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The picture option first asks for location permission; the page it leads to is
                // chosen inside the permission callback.
                applyLocationPermission();
            }

            @Override
            public void takeLive() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(ApplySucceedActivity.this, TCCameraAnchorActivityNew.class));
            }

            @Override
            public void takeShort() {
                // Short video, invest, script, activity, own and work publishing all use the same
                // gate: isAuthed 1 opens the page, anything else shows the real-name dialog.
                if (isAuthed == 1) {
                    startActivity(new Intent(ApplySucceedActivity.this, PublishShortActivity.class));
                } else {
                    showPop();
                }
            }

            @Override
            public void takeInvest() {
                if (isAuthed == 1) {
                    startActivity(new Intent(ApplySucceedActivity.this, PublishMicroTwoActivity.class));
                } else {
                    showPop();
                }
            }

            @Override
            public void takeJuben() {
                if (isAuthed == 1) {
                    startActivity(new Intent(ApplySucceedActivity.this, PublishMicroOneActivity.class));
                } else {
                    showPop();
                }
            }

            @Override
            public void takeActive() {
                if (isAuthed == 1) {
                    startActivity(new Intent(ApplySucceedActivity.this, PublishMicroThreeActivity.class));
                } else {
                    showPop();
                }
            }

            @Override
            public void takeOwn() {
                if (isAuthed == 1) {
                    startActivity(new Intent(ApplySucceedActivity.this, PublishOwnActivity.class));
                } else {
                    showPop();
                }
            }

            @Override
            public void takeGroupBuy() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                openMerchantDealPublish();
            }

            @Override
            public void takeFastOrder() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Opens the fast-order screen with an empty id, doorStatus 1 and flag true.
                startActivity(new Intent(ApplySucceedActivity.this, NowFastOrderActivity.class)
                        .putExtra("id", "")
                        .putExtra("doorStatus", 1)
                        .putExtra("flag", true));
            }

            @Override
            public void takeWork() {
                if (isAuthed == 1) {
                    startActivity(new Intent(ApplySucceedActivity.this, PublishNoticeActivity.class).putExtra("firstCateId", ""));
                } else {
                    showPop();
                }
            }
        });
    }

    private void applyLocationPermission() {
        // Shows the purpose text with the request and runs the lambda as the follow-up for both
        // coarse and fine location.
        PermissionUtils.requestPermissionsWithPurpose(this,
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> {
                    // The lambda checks fine location again and does nothing unless it is held, so
                    // a coarse-only grant leads nowhere.
                    if (!AppUtil.lacksPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (isAuthed == 1) {
                            // Users with a service profile get the service list, with addActivity
                            // set; users without one get the free-entry page. Both URLs carry the
                            // stored uid.
                            if (null != serveUser) {
                                startActivity(new Intent(this, WebViewActivity.class).putExtra("addActivity", true).putExtra("url", "https://h5.service.example/service/list?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                            } else {
                                startActivity(new Intent(ApplySucceedActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/service/freeEnter?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                            }
                        } else {
                            showPop();
                        }
                    }
                },
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    private void showPop() {
        // Real-name prompt: the confirm button opens the certification web page and then
        // dismisses; cancel only dismisses.
        final CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        final TextView cancel = dialog.findViewById(R.id.cancel);
        final TextView ok = dialog.findViewById(R.id.ok);
        final TextView tv_content = dialog.findViewById(R.id.tv_content);
        final TextView tv_title = dialog.findViewById(R.id.tv_title);
        ok.setText("立即实名");
        cancel.setText("暂不");
        tv_title.setText("实名认证");
        tv_content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ApplySucceedActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/user/certification/index"));
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void openMerchantDealPublish() {
        // Non-merchants get a toast and stay here, so the deal publisher opens only for company
        // users.
        if (!isMerchantUser()) {
            ToastUtil.show("请先完成企业入驻后发布团购");
            return;
        }
        startActivity(new Intent(this, MerchantDealPublishActivity.class));
    }

    private boolean isMerchantUser() {
        // True when either source says company. Example: server isCompany 0 but cached preference
        // 1 gives true. The cast expects the preference to hold an Integer, and 0 is the default
        // when none is stored.
        return isCompany == 1 || (int) SharedPreferencesUtils.getParam(this, "isCompany", 0) == 1;
    }
}
