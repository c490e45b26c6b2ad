/*
 * Shows one announcement (notice) loaded by its id and lets the viewer follow its poster, collect
 * it, chat, report, share or sign up. init sets up the adapters and the report link, then sends
 * the detail query and a visit report, and onStart sends a user-center query each time the screen
 * starts. Every server reply comes back to onResponse, keyed by the request code each call passes.
 * The detail reply (1010) fills the views and is kept in activeDetailBean, which the click
 * handlers read. Signing up chains a location permission request, a one-shot location fix whose
 * area code goes into the enter request, and then the handling of the 1013 reply.
 */
package com.dorrolia.social.activity.announcement;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.ActiveDetailImageAdapter;
import com.dorrolia.social.adapter.HeaderAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveDetailBean;
import com.dorrolia.social.bean.ActiveDetailImageBean;
import com.dorrolia.social.bean.HeaderBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBean;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.CreateNoticeGroupActivity;
import com.dorrolia.social.chat.FriendListActivity;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.LabelsView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the NetCallBack for every postJson call here, so one onResponse switch handles
 * all replies. Request codes with no case there, such as 1116, 1040 and 1061, have their replies
 * ignored.
 */
public class ActiveDetailActivity extends BaseActivity implements NetCallBack {
    /**
     * Holds the requirement chips built from head count, sex scope, height range and age range. It
     * is hidden when UiUtil.getLabelList returns an empty list.
     */
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_active_type)
    TextView tvActiveType;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_role)
    TextView tvUserRole;
    /**
     * Its text doubles as the follow state: attention compares it with "关注" (follow) to choose
     * between the add and remove requests.
     */
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_take_in)
    TextView tvTakeIn;
    @BindView(R.id.iv_ju_bao)
    ImageView ivJuBao;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_vip_exclusive)
    ImageView ivVipExclusive;
    @BindView(R.id.iv_recommended)
    ImageView ivRecommended;
    /**
     * Hidden only when extraDesc is null; an empty string keeps the block visible with no text.
     */
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;

    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    /**
     * llStart and llEnd are swapped by the notice status: status 2 (ended) shows llEnd, and any
     * other status shows llStart.
     */
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;
    /**
     * Visible only when the notice's uid equals the stored userId. Tapping it opens
     * CreateNoticeGroupActivity for this notice.
     */
    @BindView(R.id.ll_one_button)
    LinearLayout llOneButton;
    @BindView(R.id.iv_one_button)
    ImageView ivOneButton;
    @BindView(R.id.ll_role)
    LinearLayout llRole;

    /**
     * Notice id taken from the launching intent's "id" extra. It is sent as noticeId in every
     * notice request and is placed in the share links.
     */
    private String id;
    /**
     * Backing list for the five-column sign-up avatar grid. It is cleared and refilled from
     * userEnters only when the detail reply has at least one entry.
     */
    private List<HeaderBean> list = new ArrayList<>();
    private HeaderAdapter adapter;
    /**
     * Backing list for the attachment images, refilled from attaches under the same non-empty rule
     * as the avatar list.
     */
    private List<ActiveDetailImageBean> imageList = new ArrayList<>();
    private ActiveDetailImageAdapter detailImageAdapter;
    /**
     * Last parsed detail reply, which stays null until the first 1010 reply arrives, so handlers
     * check it and its data before use. It is replaced on every re-fetch, including those after
     * collect, uncollect and sign-up.
     */
    private ActiveDetailBean activeDetailBean;
    /**
     * Current user id from shared preferences, defaulting to an empty string. It is compared with
     * the poster's uid to block actions on one's own notice.
     */
    private String userId;

    @Override
    protected void init() {
        //初始化微信
        regToWx();
        // Kept in a static field, so one instance is shared by every ActiveDetailActivity.
        mTencent = Tencent.createInstance(mAppid, this, "com.dorrolia.social.fileProvider");

        // id and userId must be read before getDetail and report run, because both requests send
        // id.
        id = getIntent().getStringExtra("id");
        userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");

        // Pushes ll_top below the status bar and uses dark status-bar and navigation icons over a
        // white bar.
        ImmersionBar.with(this).titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        adapter = new HeaderAdapter(R.layout.item_header, list);
        // Five avatars per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(adapter);

        rvImage.setLayoutManager(new LinearLayoutManager(this));
        detailImageAdapter = new ActiveDetailImageAdapter(R.layout.item_active_detail_image, imageList);
        rvImage.setAdapter(detailImageAdapter);

        SpannableStringBuilder str = new SpannableStringBuilder("温馨提示:双方私下沟通时注意防骗，切勿相信先缴纳费用的合作。如遇虚假招聘、敲诈信息等不良行为，请立即向平台投诉举报。投诉举报");
        // The text is 62 characters long and ends with a repeated "投诉举报" (report). Start 58 and
        // end 62 cover exactly those last four characters, so both numbers must be recounted if
        // the text changes.
        int start = 58;
        int end = 62;

        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The tap is ignored when FastCilckOneUtil.isFastClick() returns true. Type 4 is
                // the same report type the toolbar report button sends.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(ActiveDetailActivity.this, ReportActivity.class)
                        .putExtra("id", id).putExtra("type",4));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in blue without an underline.
                ds.setColor(Color.parseColor("#0063A5"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        tvSpec.setMovementMethod(LinkMovementMethod.getInstance());//开始响应事件
        tvSpec.setText(str);


        // Both requests go out together, and their replies arrive later in onResponse as codes
        // 1010 and 1116.
        getDetail();
        report();
        MobclickAgent.onEvent(this, "noticeViews");
    }

    /**
     * Records a visit to this notice. onResponse has no 1116 case, so the reply body is not read.
     */
    private void report() {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeId", id);
        postJson(map, "https://api.social-app.example/uc/v1/notice/visit", 1116, this);
    }

    /**
     * Also called again after the collect, uncollect and sign-up replies, so the page shows the
     * server's current state.
     */
    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeId", id);
        postJson(map, "https://api.social-app.example/uc/v1/notice/detail/query", 1010, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind runs after super.onCreate returns, so the @BindView fields stay null until then.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_active_detail;
    }

    @OnClick({R.id.iv_share, R.id.iv_back, R.id.tv_like, R.id.tv_take_in, R.id.ll_collect, R.id.iv_ju_bao, R.id.tv_contact
            , R.id.iv_vip_exclusive, R.id.ll_one_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one_button:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(ActiveDetailActivity.this, CreateNoticeGroupActivity.class).putExtra("id", id));
                break;
            case R.id.iv_share:
                // Sharing requires login; otherwise the login screen opens and no share sheet is
                // built.
                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                initShare();
                break;
            case R.id.iv_vip_exclusive:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, VipBuyActivity.class));
                MobclickAgent.onEvent(this, "vipClick", "通告详情页广告");
                break;
            case R.id.iv_back:
                finish();
                break;
            // Checks run in order: own notice, then ended (status 2), then a VIP-only notice (vip
            // 1) for a non-VIP user. Only when isEnter is 0 is location permission requested, and
            // the enter request itself is sent later from locationListener.
            case R.id.tv_take_in://合作报名
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (activeDetailBean != null && activeDetailBean.getData() != null) {
                    if (activeDetailBean.getData().getUid().equals(userId)) {
                        toast("自己不能报名");
                        return;
                    }
                    if (activeDetailBean.getData().getStatus() == 2) {
                        toast("活动已结束");
                        return;
                    }
                    if (activeDetailBean.getData().getVip() == 1) {
                        if (!isVip) {
                            toast("请先开通vip");
                            return;
                        }
                    }
                    if (activeDetailBean.getData().getIsEnter() == 0) {
                        // Request code 6 goes to PermissionUtils. When the permission is granted,
                        // permissionGrant starts a one-shot location fix.
                        PermissionUtils.requestPermission(this, 6, permissionGrant, "用于展示附近内容、地图选点或发送位置，需要使用定位权限。");
                    }
                }
                break;
            case R.id.ll_collect:
                // The icon switches at once, before any reply arrives. The 1011 or 1012 reply then
                // re-fetches the detail, and its isCollect value resets the icon to the server
                // state.
                if (activeDetailBean != null && activeDetailBean.getData() != null) {
                    if (activeDetailBean.getData().getUid().equals(userId)) {
                        toast("自己不能收藏");
                        return;
                    }
                    if (activeDetailBean.getData().getIsCollect() == 0) {
                        MobclickAgent.onEvent(this, "noticeCollect");
                        Map<String, Object> map = new HashMap<>();
                        map.put("noticeId", id);
                        postJson(map, "https://api.social-app.example/uc/v1/notice/collect", 1011, this);
                        ivCollect.setBackgroundResource(R.drawable.icon_collect);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("noticeId", id);
                        postJson(map, "https://api.social-app.example/uc/v1/notice/collect/cancel", 1012, this);
                        ivCollect.setBackgroundResource(R.drawable.icon_nocollect);
                    }
                }
                break;
            case R.id.iv_ju_bao:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, ReportActivity.class).putExtra("id", id).putExtra("type",4));
                break;
            case R.id.tv_contact:
                // Applies the same self and VIP checks as sign-up, then sends the poster a push
                // about this notice before the chat opens.
                if (activeDetailBean != null && activeDetailBean.getData() != null) {
                    if (activeDetailBean.getData().getUid().equals(userId)) {
                        toast("自己不能沟通");
                        return;
                    }
                    if (activeDetailBean.getData().getVip() == 1) {
                        if (!isVip) {
                            toast("请先开通vip");
                            return;
                        }
                    }
                    MobclickAgent.onEvent(this, "noticeIm");
                    sendNoticeMessage();
                    ChatInfo chatInfo = new ChatInfo();
                    // Type 1 with the poster's uid as id addresses a one-to-one chat with the
                    // poster.
                    chatInfo.setType(1);
                    chatInfo.setId(activeDetailBean.getData().getUid());
                    // This local userId shadows the field and ends up holding the chat title: the
                    // nickname when it is non-empty, otherwise the uid.
                    String userId = activeDetailBean.getData().getUid();
                    if (!TextUtils.isEmpty(activeDetailBean.getData().getNickname())) {
                        userId = activeDetailBean.getData().getNickname();

                    }
                    chatInfo.setChatName(userId);
                    Intent chatIntent = new Intent(this, ChatActivity.class);
                    chatIntent.putExtra("chatInfo", chatInfo);
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(chatIntent);
                }
                break;
            case R.id.tv_like:
                attention();
                break;
        }
    }

    /**
     * Builds a type 4 push payload from the bean and from the already-formatted texts in tvTime,
     * tvPay and tvAddress, so it relies on a 1010 reply having filled those views. Its only caller
     * has already checked that activeDetailBean holds data.
     */
    private void sendNoticeMessage() {
        Map<String, Object> smsMap = new HashMap<>();
        smsMap.put("type", 4);
        smsMap.put("uid", activeDetailBean.getData().getUid());
        smsMap.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
        smsMap.put("title", activeDetailBean.getData().getTitle());
        smsMap.put("time", tvTime.getText().toString());
        smsMap.put("money", tvPay.getText().toString());
        smsMap.put("person_num", activeDetailBean.getData().getPersonNum());
        String sex = "";
        // Maps sexScope to text: 1 gives 男 (male), 2 gives 女 (female), 3 gives 不限性别 (any gender),
        // and any other value sends an empty string.
        switch (activeDetailBean.getData().getSexScope()) {
            case 1:
                sex = "男";
                break;
            case 2:
                sex = "女";
                break;
            case 3:
                sex = "不限性别";
                break;
            default:
                sex = "";
                break;
        }
        smsMap.put("sex_scope", sex);
        smsMap.put("height_range", activeDetailBean.getData().getHeightRange());
        smsMap.put("id", id);
        smsMap.put("address", tvAddress.getText().toString());
        postJson(smsMap, "https://api.social-app.example/api/push/feedback", 1061, this);
    }

    /**
     * Toggles the follow state optimistically from the button text. "关注" sends fans/add (1030) and
     * flips the button to "已关注" with the red background; any other text sends fans/remove (1040)
     * and flips it back.
     */
    private void attention() {
        if (activeDetailBean != null && activeDetailBean.getData() != null) {
            if (activeDetailBean.getData().getUid().equals(userId)) {
                toast("自己不能关注自己");
                return;
            }

            if ("关注".equals(tvLike.getText().toString())) {
                Map<String, Object> followInfo = new HashMap<String, Object>();
                followInfo.put("followUid", activeDetailBean.getData().getUid());
                postJson(followInfo, "https://api.social-app.example/uc/v1/userinfo/fans/add", 1030, this);
                tvLike.setText("已关注");
                tvLike.setBackgroundResource(R.drawable.red_active_around);
            } else {
                Map<String, Object> followInfo = new HashMap<String, Object>();
                followInfo.put("followUid", activeDetailBean.getData().getUid());
                postJson(followInfo, "https://api.social-app.example/uc/v1/userinfo/fans/remove", 1040, this);
                tvLike.setText("关注");
                tvLike.setBackgroundResource(R.drawable.bg_c6_25);
            }
        }
    }

    @Override
    public void onResponse(boolean success, int code, String msg) throws Exception {
        switch (code) {
            case 1010:
                // Assigned before the retcode check, so a failing reply still replaces the
                // previous bean; the null-data guards in the handlers then block their actions.
                activeDetailBean = GsonUtil.getObject(msg, ActiveDetailBean.class);
                if (activeDetailBean.getRetcode() == 200 && activeDetailBean.getData() != null) {
                    tvTitle.setText(activeDetailBean.getData().getTitle());
                    iv_vip.setVisibility(activeDetailBean.getData().getVip() == 1 ? View.VISIBLE : View.GONE);
                    llDesc.setVisibility(activeDetailBean.getData().getExtraDesc() != null ? View.VISIBLE : View.GONE);
                    tvDesc.setText(activeDetailBean.getData().getExtraDesc());
                    // moneyType 4 shows "费用协商" (fee negotiable) at 16sp. Every other type is
                    // formatted by UiUtil from the minimum, maximum and unit.
                    if (activeDetailBean.getData().getMoneyType() == 4) {
                        tvPay.setText("费用协商");
                        tvPay.setTextSize(16);
                    } else {
                        tvPay.setText(UiUtil.getPayMoneyByType(activeDetailBean.getData().getMoneyType(), activeDetailBean.getData().getMinMoney(),
                                activeDetailBean.getData().getMaxMoney(), activeDetailBean.getData().getMoneyUnit()));
                    }
                    // For example, views 37 shows "37人看过" (37 people viewed).
                    tvActiveType.setText(activeDetailBean.getData().getViews() + "人看过");
                    tvUserName.setText(activeDetailBean.getData().getNickname());
                    ImageLoadUtil.showImgWithDefaultHeader(ivHeader, activeDetailBean.getData().getHeaderImg());
                    // The listener reads activeDetailBean at tap time, so it opens the poster of
                    // the most recently loaded detail.
                    ivHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ActiveDetailActivity.this, PersonActivity.class)
                                    .putExtra("id", activeDetailBean.getData().getUid()));
                        }
                    });
                    // Without relation data, the follow button keeps its previous text and
                    // background.
                    if (activeDetailBean.getData().getRelation() != null) {
                        String s = UiUtil.getRelationState(activeDetailBean.getData().getRelation().getRelationState());
                        tvLike.setText(s);
                        if ("关注".equals(tvLike.getText().toString())) {
                            tvLike.setBackgroundResource(R.drawable.bg_c6_25);
                        } else {
                            tvLike.setBackgroundResource(R.drawable.red_active_around);
                        }
                    }
                    // A missing end shows "待定" (to be decided). A start S with no end gives
                    // "S~待定", no start with an end E gives "待定~E", and both missing gives just
                    // "待定".
                    if (activeDetailBean.getData().getStartTime() == null && activeDetailBean.getData().getEndTime() == null) {
                        tvTime.setText("待定");
                    } else if (activeDetailBean.getData().getStartTime() == null) {
                        tvTime.setText("待定~" + activeDetailBean.getData().getEndTime());
                    } else if (activeDetailBean.getData().getEndTime() == null) {
                        tvTime.setText(activeDetailBean.getData().getStartTime() + "~待定");
                    } else {
                        tvTime.setText(activeDetailBean.getData().getStartTime() + "~" + activeDetailBean.getData().getEndTime());
                    }
                    tvAddress.setText(activeDetailBean.getData().getAddress());

                    List<LabelBean> labelList = new ArrayList<>();
                    labelList = UiUtil.getLabelList(activeDetailBean.getData().getPersonNum(), activeDetailBean.getData().getSexScope(),
                            activeDetailBean.getData().getHeightRange(), activeDetailBean.getData().getAgeRange());
                    labels.setSelectType(LabelsView.SelectType.SINGLE);
                    labels.setMaxSelect(0);
                    if (labelList.size() == 0) {
                        labels.setVisibility(View.GONE);
                    } else {
                        labels.setVisibility(View.VISIBLE);
                    }
                    labels.setLabels(labelList, new LabelsView.LabelTextProvider<LabelBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                            return data.getLablename();
                        }
                    });
                    tvDetail.setText(activeDetailBean.getData().getDetail());
                    // Only isCollect 1 shows the collected icon; any other value shows the empty
                    // one.
                    if (activeDetailBean.getData().getIsCollect() == 1) {
                        ivCollect.setBackgroundResource(R.drawable.icon_collect);
                    } else {
                        ivCollect.setBackgroundResource(R.drawable.icon_nocollect);
                    }
                    // A reply with isEnter 1 after a successful sign-up is what turns the button
                    // into "已报名" (signed up).
                    if (activeDetailBean.getData().getIsEnter() == 1) {
                        tvTakeIn.setText("已报名");
                    } else {
                        tvTakeIn.setText("报名");
                    }
                    if (activeDetailBean.getData().getStatus() == 2) {
                        llStart.setVisibility(View.GONE);
                        llEnd.setVisibility(View.VISIBLE);
                    } else {
                        llStart.setVisibility(View.VISIBLE);
                        llEnd.setVisibility(View.GONE);
                    }
                    // A null or empty list leaves the previous avatars in place rather than
                    // clearing them.
                    if (activeDetailBean.getData().getUserEnters() != null && activeDetailBean.getData().getUserEnters().size() > 0) {
                        list.clear();
                        list.addAll(activeDetailBean.getData().getUserEnters());
                        adapter.notifyDataSetChanged();
                    }
                    if (activeDetailBean.getData().getAttaches() != null && activeDetailBean.getData().getAttaches().size() > 0) {
                        imageList.clear();
                        imageList.addAll(activeDetailBean.getData().getAttaches());
                        detailImageAdapter.notifyDataSetChanged();
                    }

                    // Only the poster sees the group-creation button.
                    if (activeDetailBean.getData().getUid().equals(userId)) {
                        llOneButton.setVisibility(View.VISIBLE);
                    } else {
                        llOneButton.setVisibility(View.GONE);
                    }
                }
                break;
            // The collect and uncollect replies both trigger a fresh detail query without reading
            // their own body.
            case 1011:
                getDetail();
                break;
            case 1012:
                getDetail();
                break;
            case 1030:
                // After a follow, a HomeFragmentEvent is posted on the default EventBus. An
                // unfollow (1040) posts nothing.
                LogUtil.e("EventBus", "ATTENTION");
                EventBus.getDefault().post(new HomeFragmentEvent("type"));
                break;
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(msg, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    // isCompany is read from every successful reply. isVip turns true only when
                    // the VIP expiry date, converted by TimeUtil.dateToLong, is later than the
                    // current time, and this case never sets it back to false.
                    isCompany = myCenterBean.getData().getIsCompany();
                    if (myCenterBean.getData().getUserVip() != null) {
                        if (System.currentTimeMillis() < TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate())) {
                            isVip = true;
                        }
                    }
                    if (!isVip && isCompany != 1) {
                        ivRecommended.setVisibility(View.GONE);
                        ivVipExclusive.setVisibility(View.GONE);
                    } else {
                        if (myCenterBean.getData().getUserVip() == null
                                || System.currentTimeMillis() > TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate())) {
                            ivRecommended.setVisibility(View.GONE);
                            ivVipExclusive.setVisibility(View.GONE);
                        } else {
                            ivRecommended.setVisibility(View.GONE);
                            ivVipExclusive.setVisibility(View.GONE);
                        }
                    }
                    if ((Boolean) SharedPreferencesUtils.getParam(this, "isRecommended", false)) {
                        ivRecommended.setVisibility(View.GONE);
                        ivVipExclusive.setVisibility(View.GONE);
                    }
                }
                break;
            case 1013:
                //报名成功
                SuccessBean successBean1 = GsonUtil.getObject(msg, SuccessBean.class);
                if (successBean1.getRetcode() == 200) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 6);
                    map.put("titleType", 1);
                    map.put("id", id);
                    map.put("uid", activeDetailBean.getData().getUid());
                    map.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    postJson(map, "https://api.social-app.example/api/push/feedback", 1061, this);

                    getDetail();
                    startActivity(new Intent(this, ApplySucceedActivity.class));
                } else if (successBean1.getRetcode() == 17014) {
                    showVipPop("" + successBean1.getMsg());
                } else if (successBean1.getRetcode() == 14038) {
                    showPopInfo(0);
                } else {
                    showMessage("" + successBean1.getMsg());
                }
                break;
        }
    }

    /**
     * Set from the 1017 reply. A value of 1 sends the VIP dialog's confirm action to
     * EnterpriseVipActivity instead of VipBuyActivity.
     */
    private int isCompany;
    /**
     * Starts false and blocks sign-up and chat on VIP-only notices until a 1017 reply reports an
     * unexpired VIP.
     */
    private boolean isVip;

    /**
     * Type 1 shows the enterprise-card text and opens the enterprise card page. Any other value,
     * such as the 0 passed for retcode 14038, uses the personal card. In both cases the page
     * address carries the stored userId as uid.
     */
    private void showPopInfo(int type) {
        CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop);
        dialog.show();
        TextView title = dialog.findViewById(R.id.tv_title);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        if (type == 1) {
            tv_content.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
        } else {
            tv_content.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
        }

        cancel.setText("取消");
        ok.setText("去完善");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the type parameter, so it acts on the value the dialog was
                // built with.
                if (type == 1) {
                    startActivity(new Intent(ActiveDetailActivity.this, WebViewActivity.class)
                            .putExtra("url", "https://h5.social-app.example/enterprise/modelcard?uid=" + SharedPreferencesUtils.getParam(ActiveDetailActivity.this, "userId", "")));

                } else {
                    startActivity(new Intent(ActiveDetailActivity.this, WebViewActivity.class)
                            .putExtra("url", "https://h5.social-app.example/user/modelcard?uid=" + SharedPreferencesUtils.getParam(ActiveDetailActivity.this, "userId", "")));
                }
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

    /**
     * takeEnter is left empty. Only takeConfirm navigates, choosing the enterprise or personal VIP
     * screen from isCompany.
     */
    private void showVipPop(String content) {
        VipDialog vipDialog = new VipDialog(this, R.style.ScreenTheme, 0, content);
        vipDialog.show();
        vipDialog.setOnChooseListener(new VipDialog.OnChooseListener() {
            @Override
            public void takeEnter(int type) {

            }

            @Override
            public void takeConfirm(int type) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (isCompany == 1) {
                    startActivity(new Intent(ActiveDetailActivity.this, EnterpriseVipActivity.class));
                } else {
                    startActivity(new Intent(ActiveDetailActivity.this, VipBuyActivity.class));
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Runs each time the screen starts, including returns from other screens, so a VIP bought
        // elsewhere is picked up by the next 1017 reply.
        super.onStart();
        getUserInfo();
    }

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        // Sends the stored userId, or an empty string when none is stored.
        map.put("uid", SharedPreferencesUtils.getParam(ActiveDetailActivity.this, "userId", ""));
        postJson(map, "https://api.social-app.example/uc/v1/user/center/base/query", 1017, this);
    }

    @Override
    public void tokenTimeOut(int code) {

    }

    /**
     * Both stay null until location permission is granted and initLocation runs.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Latest offset reported by the share sheet's onSlide. It is reset to 0 each time the sheet
     * opens and is read when the sheet settles.
     */
    private float slideOffset = 0;
    /**
     * Receives the grant either directly from requestPermission or through
     * onRequestPermissionsResult. Each grant creates a new location client before starting it.
     */
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            initLocation();
            startLocation();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to PermissionUtils together with permissionGrant.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    private void initLocation() {
        // If creating the client throws, the exception is printed and locationClient stays null.
        // startLocation then fails inside its own try and prints that as well.
        try {
            locationClient = new AMapLocationClient(this);
            locationOption = getDefaultOption();

            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocation() {
        try {
            // Applies the option again before starting. Because the option asks for a single
            // location, the client reports one fix.
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On error code 0, stops the client and sends the enter request (1013) with the district
     * adCode. The rest only builds a diagnostic log. Error code 12 also shows a message asking the
     * user to turn on location services, and every non-null result stops the client.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                StringBuffer sb = new StringBuffer();
                if (amapLocation.getErrorCode() == 0) {
                    locationClient.stopLocation();
                    //定位结果
                    String adCode = amapLocation.getAdCode();
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("noticeId", id);
                    map1.put("adCode", adCode);
                    // Passes ActiveDetailActivity.this as the callback because a plain this here
                    // would be the listener.
                    postJson(map1, "https://api.social-app.example/uc/v1/notice/enter", 1013, ActiveDetailActivity.this);

                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + amapLocation.getProvider() + "\n");

                    sb.append("速    度    : " + amapLocation.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + amapLocation.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + amapLocation.getSatellites() + "\n");
                    sb.append("国    家    : " + amapLocation.getCountry() + "\n");
                    sb.append("省            : " + amapLocation.getProvince() + "\n");
                    sb.append("市            : " + amapLocation.getCity() + "\n");
                    sb.append("城市编码 : " + amapLocation.getCityCode() + "\n");
                    sb.append("区            : " + amapLocation.getDistrict() + "\n");
                    sb.append("区域 码   : " + amapLocation.getAdCode() + "\n");
                    sb.append("地    址    : " + amapLocation.getAddress() + "\n");
                    sb.append("兴趣点    : " + amapLocation.getPoiName() + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                }

                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(amapLocation.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS星数：").append(amapLocation.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + amapLocation.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + amapLocation.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
                Log.e("定位结果result===", sb.toString());
                if (amapLocation.getErrorCode() == 12) {
                    locationClient.stopLocation();
                    showMessage("定位失败，定位服务没有开启，请打开定位服务开关");
                } else {
                    locationClient.stopLocation();
                }
            } else {
                Log.e("定位结果result===", "定位失败");
            }
        }
    };

    /**
     * Requests a single, most recent, high-accuracy fix with reverse-geocoded address data, which
     * is where getAdCode gets its value.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        AMapLocationClientOption.AMapLocationMode mode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        mOption.setLocationMode(mode);
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is static, so it applies to every client, not only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    /**
     * 显示没有必要的权限弹框
     */
    protected void showMissingPermissionDialog() {
        // Reuses the same location-purpose text that is shown when the permission is first
        // requested.
        PermissionUtils.showSettingsPurposeDialog(this, "用于展示附近内容、地图选点或发送位置，需要使用定位权限。");
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens the system app-details screen for this package, where the user can change its
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Rebuilt on every initShare call; the cancel row and the sheet callback dismiss the current
     * instance.
     */
    private BottomSheetDialog shareDialog;

    /**
     * 初始化分享弹窗
     */
    private void initShare() {
        // The sheet offers a friend list, a WeChat chat, WeChat moments and cancel.
        View view = View.inflate(this, R.layout.dialog_share_notice, null);
        LinearLayout llWx = view.findViewById(R.id.ll_wx);
        LinearLayout ll_wx_circle = view.findViewById(R.id.ll_wx_circle);
        LinearLayout ll_tall_friend = view.findViewById(R.id.ll_tall_friend);
        // Builds the same payload as sendNoticeMessage but without the recipient uid and with
        // share set to 1, then hands it to FriendListActivity as type 5. The cast works because
        // HashMap is Serializable.
        ll_tall_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (activeDetailBean == null || activeDetailBean.getData() == null) {
                    return;
                }
                Map<String, Object> smsMap = new HashMap<>();
                smsMap.put("type", 4);
                smsMap.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                smsMap.put("title", activeDetailBean.getData().getTitle());
                smsMap.put("time", tvTime.getText().toString());
                smsMap.put("money", tvPay.getText().toString());
                smsMap.put("person_num", activeDetailBean.getData().getPersonNum());
                String sex = "";
                switch (activeDetailBean.getData().getSexScope()) {
                    case 1:
                        sex = "男";
                        break;
                    case 2:
                        sex = "女";
                        break;
                    case 3:
                        sex = "不限性别";
                        break;
                    default:
                        sex = "";
                        break;
                }
                smsMap.put("sex_scope", sex);
                smsMap.put("height_range", activeDetailBean.getData().getHeightRange());
                smsMap.put("id", id);
                smsMap.put("address", tvAddress.getText().toString());

                smsMap.put("share", 1);
                startActivity(new Intent(ActiveDetailActivity.this, FriendListActivity.class)
                        .putExtra("type", 5).putExtra("map", (Serializable) smsMap));

                MobclickAgent.onEvent(ActiveDetailActivity.this, "noticeShare", "changzan");

            }
        });


        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // A WeChat chat share stops without a message when StringUtil.isWxInstall returns
                // false.
                if (!StringUtil.isWxInstall(ActiveDetailActivity.this)) {
                    return;
                }
                shareActiveType(1);
                MobclickAgent.onEvent(ActiveDetailActivity.this, "noticeShare", "wx");
            }
        });

        ll_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                shareActiveType(2);
                MobclickAgent.onEvent(ActiveDetailActivity.this, "noticeShare", "wxFriends");
            }
        });

        RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        // The content must be set before view.getParent() below returns the sheet container.
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        // Undoes the window dimming applied before show() by restoring alpha to 1.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });

        View parent = (View) view.getParent();
        // BottomSheetBehavior.from needs the container that holds the content view, not the
        // content view itself.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(parent);
        // A 222dp peek height, converted to pixels.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 222));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A drag to the hidden state is turned back into collapsed. A settle after the
                // sheet was dragged to offset -0.28 or lower closes the dialog instead: a release
                // at -0.4 dismisses it, while one at -0.1 snaps back.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -0.28) {
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                ActiveDetailActivity.this.slideOffset = slideOffset;
            }
        });

        // Reset so that an offset left over from an earlier sheet cannot trigger a dismissal. The
        // activity window is then dimmed to half alpha while the sheet shows.
        slideOffset = 0;
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 0.5f;
        window.setAttributes(wl);
        shareDialog.show();
    }


    /**
     * 分享通告页 (类型 1：微信，2：朋友圈 )
     */
    private void shareActiveType(int type) {
        // Type 1 targets a WeChat chat, and anything else targets moments. Both branches build the
        // same webpage message and differ only in the thumbnail: the faceUrl image loaded by
        // Glide, sent once the image is ready, or the bundled share logo when faceUrl is empty.
        if (activeDetailBean == null || activeDetailBean.getData() == null) {
            return;
        }
        if (!StringUtil.isEmpty(activeDetailBean.getData().getFaceUrl())) {
            Glide.with(this).asBitmap().load(activeDetailBean.getData().getFaceUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bt, Transition<? super Bitmap> transition) {
                    // The thumbnail is scaled to 120x120 before it is encoded into thumbData.
                    Bitmap bitmap = Bitmap.createScaledBitmap(bt, 120, 120, true);
                    WXWebpageObject webPage = new WXWebpageObject();
                    webPage.webpageUrl = "https://h5.social-app.example/notice/detail?noticeId=" + id + "&type=share";
                    WXMediaMessage msg = new WXMediaMessage(webPage);
                    // Appending "" turns a null title or detail into the text "null" rather than
                    // passing null.
                    msg.title = activeDetailBean.getData().getTitle() + "";
                    msg.description = activeDetailBean.getData().getDetail() + "";
                    msg.thumbData = Utils.bmpToByteArray(bitmap, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    if (type == 1) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    iwxapi.sendReq(req);
                }
            });
        } else {
            Bitmap bitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_notice_share_logo)).getBitmap();
            Bitmap bitmap = Bitmap.createScaledBitmap(bitmap1, 120, 120, true);
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = "https://h5.social-app.example/notice/detail?noticeId=" + id + "&type=share";
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = activeDetailBean.getData().getTitle() + "";
            msg.description = activeDetailBean.getData().getDetail() + "";
            msg.thumbData = Utils.bmpToByteArray(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            if (type == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            iwxapi.sendReq(req);
        }


    }

    /**
     * Builds a per-millisecond transaction id: a type of "webpage" at 1234 ms gives "webpage1234",
     * and a null type gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality of 100 has no effect. When
     * needRecycle is true, bmp is recycled after compressing and must not be used again. A failure
     * to close the stream is printed and the bytes are still returned.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 注册微信
     */
    private IWXAPI iwxapi; //微信api
    /**
     * Used both to create the WeChat API and to register the app with it.
     */
    private String APP_ID = "YOUR_WECHAT_APP_ID";

    private void regToWx() {
        // Creates the API with signature checking enabled, then registers the app id. init calls
        // this first so that shareActiveType finds iwxapi set.
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        iwxapi.registerApp(APP_ID);//将该app注册到微信
    }

    public static Tencent mTencent;
    /**
     * Passed to Tencent.createInstance in init together with the file provider authority.
     */
    public static String mAppid = "YOUR_QQ_APP_ID";
    private int mExtarFlag = 0x00;


    /**
     * Only errors and cancels give feedback, as the toasts "分享失败啦" (share failed) and "分享取消了"
     * (share cancelled).
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            toast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            toast("分享取消了");
        }
    };

}
