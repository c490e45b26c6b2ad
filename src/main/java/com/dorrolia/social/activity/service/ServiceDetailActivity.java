/*
 * Shows one service listing and lets the viewer favourite it, follow its provider, call, chat,
 * order, play a voice clip and share it. init reads uid and prodId from the launching intent,
 * posts the detail request and a request for the signed-in user's own profile, builds the safety
 * notice with tappable ranges, and registers the WeChat and QQ share clients. Every network reply
 * comes back through onResponse, which switches on the integer request number given to postJson;
 * the detail reply fills the page and can replace uid before the provider profile is requested.
 * Click handlers later read the fields those replies fill (uid, id, phone, doorStatus, distances,
 * serveStatus, Nickname, photo, isCollect), so a tap made before a reply arrives sees the field
 * defaults.
 */
package com.dorrolia.social.activity.service;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ServiceDetailBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.RecordDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.banner.ShopBannerAdapter;
import com.dorrolia.social.widget.banner.VideoMultyItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceDetailActivity extends BaseActivity implements NetCallBack {
    @Override
    protected int getContentView() {
        return R.layout.activity_service_detail;
    }

    /**
     * Provider user id: it starts as the "uid" intent extra and is replaced by the detail reply
     * when that reply carries a non-empty uid. It keys the profile, follow, report, person, chat
     * and order calls, and it is compared with the stored "userId" to block acting on one's own
     * listing.
     */
    private String uid;
    /**
     * Set from the detail reply. 0 shows the call button and the time row and makes the reply's
     * distances apply; any other value hides the call button. It is passed as a string extra to
     * the order screen.
     */
    private int doorStatus;
    /**
     * Mobile number of the service address from the detail reply; it stays null when the reply has
     * no address, and tv_call dials whatever it holds.
     */
    private String phone;
    /**
     * Listing id taken from the intent; it drives the detail request, the edit screen and the
     * share links, while favouriting and ordering use id instead.
     */
    private String prodId;
    /**
     * 1 when the listing is favourited, 0 otherwise. It chooses between the add and cancel calls
     * in collect() and is rewritten both by the detail reply and by successful 1234/1235 replies.
     */
    private int isCollect;
    private String collect;
    /**
     * Id field of the detail reply's data. It is sent as "prodId" when favouriting and ordering,
     * and it is Base64-encoded into the copied share text, so it is null until the detail reply
     * lands.
     */
    private String id;
    /**
     * Copied from the viewer's own profile reply (1227).
     */
    private int isAuthed = 0;
    /**
     * Provider's serve status from the provider profile reply (1017); the order button refuses to
     * proceed while it is 2.
     */
    private int serveStatus;
    /**
     * Both distances default to "10" and are replaced only when doorStatus is 0. If the reply
     * gives freeDistance "5" and a null serveDistance, both fields become "5". Both values are
     * forwarded to the order screen.
     */
    String serveDistance = "10";
    String freeDistance = "10";
    @BindView(R.id.iv_record)
    LottieAnimationView ivRecord;
    @BindView(R.id.iv_start_record)
    ImageView ivStartRecord;
    @BindView(R.id.tv_record_tolldur)
    TextView tvRecordTolldur;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_jieshao1)
    TextView tvJieshao1;
    @BindView(R.id.tv_jieshao2)
    TextView tvJieshao2;
    @BindView(R.id.tv_care)
    TextView tvCare;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.ll_goedit)
    LinearLayout llGoedit;
    @BindView(R.id.ll_service_sh)
    LinearLayout llServiceSh;
    @BindView(R.id.ll_service_nosh)
    LinearLayout llServiceNoSh;
    @BindView(R.id.tv_service_nosh)
    TextView tvServiceNoSh;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_priceUnit)
    TextView tvPriceUnit;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.shop_banner)
    RecyclerView shopBanner;
    @BindView(R.id.banner_num)
    TextView bannerNum;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_share02)
    ImageView ivShare02;
    /**
     * The banner's layout manager, snap helper and adapter are created only when initBanner gets a
     * non-empty list; autoPlay reads the first two and is reached only from the scroll listener
     * added in that same branch.
     */
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;
    private ShopBannerAdapter mShopBannerAdapter;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.tv_nocare)
    TextView tvNocare;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_server_time)
    TextView tvServerTime;
    @BindView(R.id.tv_server_name)
    TextView tvServerName;
    @BindView(R.id.tv_order_service)
    TextView tvOrderService;
    /**
     * Length of the first voice clip in seconds, shown as e.g. "15s" next to the play icon.
     */
    private int duration;
    /**
     * Voice clip location: the first voice URL from the detail reply, or the file name returned by
     * RecordDialog. An empty value makes the record row open the recorder instead of playing.
     */
    private String path;
    /**
     * Viewer's own nickname from the 1227 reply, taken from the user info or else the company
     * info; share titles start with "@" plus this value.
     */
    private String Nickname;


    /**
     * Photo list of the detail reply; the field is pointed at the reply's list, which may be null.
     * Its first entry supplies the QQ share image and the WeChat thumbnail.
     */
    private List<ServiceDetailBean.DataBean.UserPhotoMapBean.PhotoBean> photo = new ArrayList<>();

    @Override
    protected void init() {
        // Makes the status bar transparent with dark icons and pushes rl_title down by the status
        // bar height so the title row is not drawn under it.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        uid = getIntent().getStringExtra("uid");
        prodId = getIntent().getStringExtra("prodId");
        // The detail reply arrives asynchronously through onResponse; the code below runs before
        // it, so it can only use the intent's uid.
        getDetailService(prodId);

        // Three-part safety notice. Its clickable and underlined ranges are fixed character
        // offsets into this exact text (see the setSpan calls below), so any change to the wording
        // must recompute them.
        SpannableStringBuilder builder = new SpannableStringBuilder("" +
                "1.双方私下沟通时注意防骗，切勿相信线下交易合作，线下缴纳费用的合作平台将无法保障您的合法权益。\n" +
                "2.线下服务时双方需具备一定的安全意识，保护好自身安全，有任何问题可拨打客服热线400-000-0000。\n" +
                "3.畅赞为服务双方提供交易平台，服务的真实性请注意甄选，如遇虚假服务等不实行为，请立即向平台投诉举报。举报");
        // Report link: it opens ReportActivity with the provider uid and type 5. If tapped before
        // the detail reply, it uses the intent's uid.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // FastCilckOneUtil.isFastClick() is the debounce used throughout this class; a tap
                // it flags is dropped.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(ServiceDetailActivity.this, ReportActivity.class).putExtra("id", uid).putExtra("type", 5));

            }

            // Sets the link colour and removes the default ClickableSpan underline; the report
            // range gets its underline back from the separate UnderlineSpan added below, while the
            // phone range stays without one.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0063A5"));
                ds.setUnderlineText(false);
            }
        };

        // Hotline link: it dials the fixed number through PhoneUtil.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                PhoneUtil.callPhoneStartActivity(ServiceDetailActivity.this, "4000000000");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0063A5"));
                ds.setUnderlineText(false);
            }
        };

        // Characters 154 to 156 get both an underline and the report span, and characters 89 to
        // 102 get the hotline span. SPAN_EXCLUSIVE_EXCLUSIVE keeps each range from growing if text
        // is inserted at its edges.
        builder.setSpan(new UnderlineSpan(), 154, 156, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan1, 154, 156, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan, 89, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        tvSpec.setMovementMethod(LinkMovementMethod.getInstance());
        tvSpec.setText(builder);
        // Fetches the viewer's own profile so Nickname and isAuthed are ready before sharing.
        getMyUserInfo();

        // Both share clients must exist before any share tap: shareType calls iwxapi directly, and
        // doShareToQQ only checks mTencent for null.
        regToWx();
        mTencent = Tencent.createInstance(mAppid, this, "com.dorrolia.social.fileProvider");


        // The same underlined "去编辑" label is placed on both audit panels, whose clicks open the
        // edit screen.
        SpannableStringBuilder builder1 = new SpannableStringBuilder("去编辑");
        builder1.setSpan(new UnderlineSpan(), 0, builder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNoShEdit.setText(builder1);
        tvShEdit.setText(builder1);


    }

    public static String mAppid = "YOUR_QQ_APP_ID";
    /**
     * Static, so one Tencent instance is shared by every instance of this screen and replaced each
     * time init runs.
     */
    public static Tencent mTencent; //第三方登录分享
    /**
     * Builds the horizontal media pager from the photo, honor and video items. An empty list hides
     * the whole banner block and keeps the plain title bar; a non-empty list hides rl_title and
     * shows the overlay back and share buttons instead.
     */
    private void initBanner(final List<VideoMultyItem> mList) {
        if (mList.size() == 0) {
            rlBanner.setVisibility(View.GONE);
        } else {
            rlTitle.setVisibility(View.GONE);
            ivLeft.setVisibility(View.VISIBLE);
            ivShare02.setVisibility(View.VISIBLE);
            rlBanner.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(ServiceDetailActivity.this);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            shopBanner.setLayoutManager(mLayoutManager);
            mShopBannerAdapter = new ShopBannerAdapter(mList);
            mSnapHelper = new PagerSnapHelper();
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if the
            // RecyclerView already has a fling listener, so any existing one is cleared first.
            shopBanner.setOnFlingListener(null);
            mSnapHelper.attachToRecyclerView(shopBanner);
            shopBanner.setAdapter(mShopBannerAdapter);
            // The counter starts at the first page; the scroll listener below keeps it current.
            bannerNum.setText("1/" + mList.size());
            shopBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The counter shows the first visible position plus one, so with 5 items and
                    // position 2 in view it reads "3/5".
                    int first = ((LinearLayoutManager) shopBanner.getLayoutManager()).findFirstVisibleItemPosition();
                    bannerNum.setText((first + 1) + "/" + mList.size());
                }
            });

            // Second listener for video playback: once a swipe settles to IDLE, the snapped page
            // starts playing; while SETTLING, every player is released so two videos never run at
            // once.
            shopBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // 当视频滑动到屏幕中间时，自动播放视频
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            autoPlay(recyclerView);
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            Jzvd.releaseAllVideos();
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });
        }
    }




    /**
     * 自动播放（视频在中间时播放）
     */
    private void autoPlay(RecyclerView recyclerView) {
        // 找到当前播放的视频
        View view = mSnapHelper.findSnapView(mLayoutManager);
        // findSnapView returns null when there is nothing to snap to, and then nothing starts.
        if (view != null) {
            // A snapped page whose root view is a RelativeLayout has no player to start, so all
            // videos are released. Every other page is cast to a BaseViewHolder and expected to
            // hold a JzvdStd with id player.
            if (view instanceof RelativeLayout) {
                Jzvd.releaseAllVideos();
            } else {
                BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(view);
                if (holder != null) {
                    JzvdStd jzvdStd = (JzvdStd) holder.getView(R.id.player);
                    jzvdStd.startVideo();
                }
            }
        }

    }


    /**
     * Stops every video when the screen loses focus, so playback does not continue behind another
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.releaseAllVideos();

    }

    /**
     * Request number 1238 is the key onResponse switches on to parse this reply as a
     * ServiceDetailBean.
     */
    private void getDetailService(String prodId) {


        Map<String, String> params = new HashMap<>();
        params.put("prodId", prodId);
        postJson(params, "https://api.service-app.example/uc/v1/serve/prod/detail/query", 1238, this);
    }

    /**
     * Provider profile request. It uses the current uid, so it is sent from the 1238 branch only
     * after uid has been resolved; its reply is handled as 1017.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        postJson(params, "https://api.service-app.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Follow request (1030). onResponse has no case for 1030 or 1040, so the button state the
     * click handler sets is what the screen keeps.
     */
    private void getCare() {
        Map<String, String> params = new HashMap<>();
        params.put("followUid", uid);
        postJson(params, "https://api.service-app.example/uc/v1/userinfo/fans/add", 1030, this);
    }

    private void getNoCare() {
        Map<String, String> params = new HashMap<>();
        params.put("followUid", uid);
        postJson(params, "https://api.service-app.example/uc/v1/userinfo/fans/remove", 1040, this);
    }

    /**
     * Chooses the call from the current favourite state: 0 sends add (reply 1234) and anything
     * else sends cancel (reply 1235). The favourite icon changes only when the reply succeeds.
     */
    private void collect(String prodId) {
        if (isCollect == 0) {
            Map<String, String> params = new HashMap<>();
            params.put("prodId", prodId);
            postJson(params, "https://api.service-app.example/uc/v1/serve/collect/add", 1234, this);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("prodId", prodId);
            postJson(params, "https://api.service-app.example/uc/v1/serve/collect/cancel", 1235, this);
        }
    }

    /**
     * 获取我信息
     */
    private void getMyUserInfo() {
        // Uses the stored "userId", or "" when none is stored. The endpoint is the same as
        // getUserInfo, but the distinct number 1227 routes the reply to the viewer-profile branch.
        Map<String, String> params = new HashMap<>();
        params.put("uid", (String) SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(params, "https://api.service-app.example/uc/v1/user/center/base/query", 1227, this);
    }

    /**
     * Every reply is parsed from JSON in its branch, and each branch acts only on retcode 200 (the
     * collect branches show the server message otherwise). Numbers without a case are ignored.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestNum, String response) throws Exception {
        switch (requestNum) {
            case 1238:
                ServiceDetailBean bean = GsonUtil.getObject(response, ServiceDetailBean.class);
                if (bean.getRetcode() == 200 && bean.getData() != null) {
                    ServiceDetailBean.DataBean data = bean.getData();
                    // The reply's uid replaces the intent's uid only when it is non-empty, and the
                    // provider profile is requested only when some uid is known.
                    if (!TextUtils.isEmpty(data.getUid())) {
                        uid = data.getUid();
                    }
                    if (!TextUtils.isEmpty(uid)) {
                        getUserInfo();
                    }
                    if (data.getServiceUserAddress() != null) {
                        phone = data.getServiceUserAddress().getMobile();
                    }

                    // The string "1" means favourited; any other value shows the empty icon and
                    // resets isCollect to 0.
                    if (data.getIsCollect().equals("1")) {
                        isCollect = 1;
                        ivCollect.setBackgroundResource(R.drawable.icon_collect);
                    } else {
                        isCollect = 0;
                        ivCollect.setBackgroundResource(R.drawable.icon_nocollect);
                    }

                    // The title falls back to the service name when the reply has no title;
                    // tvServerName always shows the name.
                    if (data.getServeTitle() != null) {
                        tvServiceName.setText(data.getServeTitle());
                    } else {
                        tvServiceName.setText(data.getServeName());
                    }

                    tvServerName.setText(data.getServeName());

                    id = data.getId();
                    doorStatus = data.getDoorStatus();
                    // Only the doorStatus 0 case reads distances. Any other value hides the call
                    // button and gives the order button a different background.
                    if (doorStatus == 0) {
                        freeDistance = data.getFreeDistance();
                        if (data.getServeDistance() != null) {
                            serveDistance = data.getServeDistance();

                        } else {
                            serveDistance = data.getFreeDistance();
                        }
                        tvCall.setVisibility(View.VISIBLE);
                    } else {
                        tvCall.setVisibility(View.GONE);
                        tvOrderService.setBackgroundResource(R.drawable.red_jian_bian_background);
                    }


                    // Unit codes 1, 2 and 3 append "/小时", "/天" and "/次". Any other code leaves
                    // both the price and its unit text unset.
                    switch (data.getPriceUnit()) {
                        case 1:
                            tvPrice.setText(NumberUtil.moneyNoZero(data.getPrice()) + "");
                            tvPriceUnit.setText("/小时");
                            break;
                        case 2:
                            tvPrice.setText(NumberUtil.moneyNoZero(data.getPrice()) + "");
                            tvPriceUnit.setText("/天");
                            break;
                        case 3:
                            tvPrice.setText(NumberUtil.moneyNoZero(data.getPrice()) + "");
                            tvPriceUnit.setText("/次");
                            break;
                    }

                    // Serve status 0 shows "明日可约" and 2 shows "不可约". Status 1 shows the reply's
                    // next serve time, or, when that is null, an hour string from TimeUtil with
                    // ":00" appended.
                    switch (data.getServeStatus()) {
                        case 0:
                            tvServerTime.setText("明日可约");
                            break;
                        case 1:
                            if (data.getNextServeTime() != null) {
                                tvServerTime.setText("最近可约 " + TimeUtil.toHHmmTime((data.getNextServeTime())));
                            } else {
                                String s1 = TimeUtil.stampToDateHH(TimeUtil.getTime04(1)) + ":00";
                                tvServerTime.setText("最近可约 " + s1);
                            }
                            break;
                        case 2:
                            tvServerTime.setText("不可约");
                            break;
                    }

                    // Status 3 shows the ll_service_nosh panel with the audit reasons plus the
                    // edit link; status 4 shows ll_service_sh plus the edit link. Every other
                    // status shows the regular info block instead.
                    switch (data.getStatus()) {
                        case 3:
                            llServiceNoSh.setVisibility(View.VISIBLE);
                            tvServiceNoSh.setText(data.getAuditReasons());
                            llGoedit.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            llServiceSh.setVisibility(View.VISIBLE);
                            llGoedit.setVisibility(View.VISIBLE);
                            break;
                        default:
                            llInfo.setVisibility(View.VISIBLE);
                            break;
                    }

                    tvJieshao2.setText(data.getServeDesc());
                    if (data.getProdScore() != null) {
                        // The score is a fraction, so "0.5" becomes 50.0 before formatting.
                        // moneyNoZero may keep up to two decimals, such as "95.5".
                        // Stars rise from 1 below 20 to 5 at 80 and above in 20-point bands.
                        String moneyNoZero = NumberUtil.moneyNoZero(String.valueOf(Float.parseFloat(data.getProdScore())*100));
                        tvZanNum.setText("好评" + moneyNoZero + "%");
                        // With a score of "0.73", moneyNoZero gives "73", which passes only the
                        // 60-to-80 test, so the bar shows 4 stars. Each test re-parses the same
                        // string.
                        if (Float.parseFloat(moneyNoZero) < 20) {
                            ratingBar.setRating(1);
                        }
                        if (Float.parseFloat(moneyNoZero) >= 20 && Float.parseFloat(moneyNoZero) < 40) {
                            ratingBar.setRating(2);
                        }
                        if (Float.parseFloat(moneyNoZero) >= 40 && Float.parseFloat(moneyNoZero) < 60) {
                            ratingBar.setRating(3);
                        }
                        if (Float.parseFloat(moneyNoZero) >= 60 && Float.parseFloat(moneyNoZero) < 80) {
                            ratingBar.setRating(4);
                        }
                        if (Float.parseFloat(moneyNoZero) >= 80) {
                            ratingBar.setRating(5);
                        }
                    } else {
                        // A missing score is shown as full marks: 5 stars and "好评100%".
                        ratingBar.setRating(5);
                        tvZanNum.setText("好评100%");
                    }


                    // The time row shares the doorStatus rule of the call button: visible for 0,
                    // hidden for 1. Other values leave its layout visibility unchanged.
                    switch (data.getDoorStatus()) {

                        case 0:
                            tvTime.setVisibility(View.VISIBLE);
                            ivTime.setVisibility(View.VISIBLE);

                            break;
                        case 1:
                            tvTime.setVisibility(View.GONE);
                            ivTime.setVisibility(View.GONE);
                            break;
                    }

                    // Items are added in the order photos, honors, videos. Photo and honor items
                    // are type 2 with only an image URL; video items are type 1 with the play URL
                    // and the cover URL. Two photos, one honor and one video give 4 items and a
                    // "1/4" counter.
                    List<VideoMultyItem> videoMultyItems = new ArrayList<>();
                    if (data.getUserPhotoMap() != null) {
                        photo.clear();
                        List<ServiceDetailBean.DataBean.UserPhotoMapBean.VoiceBean> voice = data.getUserPhotoMap().getVoice();
                        photo = data.getUserPhotoMap().getPhoto();
                        List<ServiceDetailBean.DataBean.UserPhotoMapBean.VideoBean> video = data.getUserPhotoMap().getVideo();
                        List<ServiceDetailBean.DataBean.UserPhotoMapBean.HonorBean> honor = data.getUserPhotoMap().getHonor();
                        // Only the first voice entry is used, for both the play path and the
                        // displayed length.
                        if (voice != null && voice.size() > 0) {
                            llRecord.setVisibility(View.VISIBLE);
                            path = data.getUserPhotoMap().getVoice().get(0).getViewUrl();
                            ivRecord.setVisibility(View.VISIBLE);
                            tvRecordTolldur.setVisibility(View.VISIBLE);
                            duration = data.getUserPhotoMap().getVoice().get(0).getVoiceLength();
                            tvRecordTolldur.setText(data.getUserPhotoMap().getVoice().get(0).getVoiceLength() + "s");
                            ivStartRecord.setImageResource(R.drawable.icon_start_record);
                        }
                        if (photo != null && photo.size() > 0) {
                            for (int j = 0; j < photo.size(); j++) {
                                videoMultyItems.add(new VideoMultyItem(null, 2, photo.get(j).getViewUrl()));
                            }
                        }
                        if (honor != null && honor.size() > 0) {
                            for (int j = 0; j < honor.size(); j++) {
                                videoMultyItems.add(new VideoMultyItem(null, 2, honor.get(j).getViewUrl()));
                            }
                        }
                        if (video != null && video.size() > 0) {
                            for (int j = 0; j < video.size(); j++) {
                                videoMultyItems.add(new VideoMultyItem(video.get(j).getViewUrl(), 1, video.get(j).getVodCoverUrl()));
                            }
                        }
                    }

                    // Called even when the reply has no media map, in which case the empty list
                    // hides the banner.
                    initBanner(videoMultyItems);
                }

                break;

            // Provider profile reply: it stores the provider's serve status and coordinates, sets
            // the follow buttons, and fills the name, avatar and introduction.
            case 1017:
                MyCenterBean bean2 = GsonUtil.getObject(response, MyCenterBean.class);
                if (bean2.getRetcode() == 200 && bean2.getData() != null) {
                    serveStatus = bean2.getData().getServeUser().getServeStatus();
                    lat = bean2.getData().getServeUser().getLat();
                    lnt = bean2.getData().getServeUser().getLnt();

                    if (bean2.getData().getRelation() != null) {
                        // Relation states 1 and 3 show tv_care, whose tap unfollows; every other
                        // state shows tv_nocare, whose tap follows.
                        if (bean2.getData().getRelation().getRelationState() == 1 || bean2.getData().getRelation().getRelationState() == 3) {
                            tvNocare.setVisibility(View.GONE);
                            tvCare.setVisibility(View.VISIBLE);
                        } else {
                            tvNocare.setVisibility(View.VISIBLE);
                            tvCare.setVisibility(View.GONE);
                        }

                        bean2.getData().getRelation().getRelationState();
                    }
                    // Checked after the relation block, so it wins: on one's own listing both
                    // follow buttons stay hidden.
                    if (SharedPreferencesUtils.getParam(ServiceDetailActivity.this, "userId", "").equals(bean2.getData().getUid())) {
                        tvNocare.setVisibility(View.GONE);
                        tvCare.setVisibility(View.GONE);
                    }

                    if (bean2.getData().getUserInfo() != null) {
                        // A follow remark, when present, replaces the nickname. Personal info is
                        // used first; company info is used only when personal info is null.
                        if (StringUtil.isEmpty(bean2.getData().getFollowRemark())) {
                            tvName.setText(bean2.getData().getUserInfo().getNickname());
                        } else {
                            tvName.setText(bean2.getData().getFollowRemark());
                        }

                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, bean2.getData().getUserInfo().getHeaderImg());
                        tvJieshao1.setText(bean2.getData().getUserInfo().getIntroduce());
                    } else if (bean2.getData().getUserCompany() != null) {
                        if (StringUtil.isEmpty(bean2.getData().getFollowRemark())) {
                            tvName.setText(bean2.getData().getUserCompany().getNickname());
                        } else {
                            tvName.setText(bean2.getData().getFollowRemark());
                        }
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, bean2.getData().getUserCompany().getHeadImg());
                        tvJieshao1.setText(bean2.getData().getUserCompany().getNote());
                    }

                }

                break;

            // Successful add: the state and icon move to favourited.
            case 1234:
                SuccessBaseBean collectBean = GsonUtil.getObject(response, SuccessBaseBean.class);
                if (collectBean.getRetcode() == 200) {
                    isCollect = 1;
                    ivCollect.setBackgroundResource(R.drawable.icon_collect);
                    showMessage("收藏成功");
                } else {
                    showMessage(collectBean.getMsg() + "");
                }
                break;
            // Successful cancel: the state and icon return to not favourited.
            case 1235:
                SuccessBaseBean collectBean1 = GsonUtil.getObject(response, SuccessBaseBean.class);
                if (collectBean1.getRetcode() == 200) {
                    isCollect = 0;
                    ivCollect.setBackgroundResource(R.drawable.icon_nocollect);
                    showMessage("取消收藏成功");
                } else {
                    showMessage(collectBean1.getMsg() + "");
                }
                break;
            // Viewer's own profile: it keeps isAuthed and the nickname used in share titles.
            case 1227:
                MyCenterBean bean1 = GsonUtil.getObject(response, MyCenterBean.class);
                if (bean1.getRetcode() == 200 && bean1.getData() != null) {
                    isAuthed = bean1.getData().getIsAuthed();
                    if (bean1.getData().getUserInfo() != null) {
                        Nickname = bean1.getData().getUserInfo().getNickname();
                    } else if (bean1.getData().getUserCompany() != null) {
                        Nickname = bean1.getData().getUserCompany().getNickname();
                    }
                }
                break;
        }

    }

    /**
     * Token expiry needs no extra handling on this screen.
     */
    @Override
    public void tokenTimeOut(int requestNum) {

    }


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nosh_edit)
    TextView tvNoShEdit;
    @BindView(R.id.tv_sh_edit)
    TextView tvShEdit;

    /**
     * One ButterKnife handler for every bound clickable view, dispatched on view id; the three
     * share icons share one branch, as do the two back controls and the three edit entries.
     */
    @OnClick({R.id.iv_share, R.id.ll_back, R.id.iv_tell, R.id.iv_left, R.id.ll_service_nosh, R.id.tv_call, R.id.ll_goedit,
            R.id.tv_nocare, R.id.tv_care, R.id.tv_order_service, R.id.iv_share01, R.id.ll_service_sh, R.id.ll_tishi, R.id.iv_collect,
            R.id.ll_person, R.id.ll_record, R.id.iv_share02})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share02:
            case R.id.iv_share01:
            case R.id.iv_share:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                initShare();
                break;
            case R.id.iv_left:
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_goedit:
            case R.id.ll_service_nosh:
            case R.id.ll_service_sh:
                // The edit screen receives prodId under the key "id".
                startActivity(new Intent(ServiceDetailActivity.this, AddServiceActivity.class).putExtra("id", prodId));

                break;

            case R.id.iv_collect:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Not logged in leads to the login screen. Favouriting one's own listing is
                // refused. The call passes id from the detail reply, not prodId.
                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(ServiceDetailActivity.this, LoginActivity.class));
                    return;
                }
                if (SharedPreferencesUtils.getParam(this, "userId", "").equals(uid)) {
                    showMessage("自己不能收藏");
                    return;
                }
                collect(id);
                break;

            case R.id.ll_record:
                // With no clip yet, the recorder dialog opens, and its callback stores the
                // recorded file name as path and shows the play controls.
                if (StringUtil.isEmpty(path)) {
                    RecordDialog recordDialog = new RecordDialog(ServiceDetailActivity.this, R.style.ScreenTheme);
                    recordDialog.show();
                    recordDialog.setOnChooseListener(new RecordDialog.OnChooseListener() {
                        @Override
                        public void finish(String mFileName, int mElapsedSeconds) {
                            path = mFileName;
                            ivRecord.setVisibility(View.VISIBLE);
                            tvRecordTolldur.setVisibility(View.VISIBLE);
                            tvRecordTolldur.setText(duration + "s");
                            ivStartRecord.setImageResource(R.drawable.icon_start_record);
                        }
                    });
                } else {

                    ivRecord.setVisibility(View.VISIBLE);
                    tvRecordTolldur.setVisibility(View.VISIBLE);
                    tvRecordTolldur.setText(duration + "s");
                    // The same tap toggles playback: it stops a running clip, or else starts path
                    // with the animation, and the completion callback restores the idle icon.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                        ivRecord.cancelAnimation();
                        ivStartRecord.setImageResource(R.drawable.icon_start_record);
                    } else {
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.show("文件为空");

                            return;
                        }
                        ivStartRecord.setImageResource(R.drawable.icon_stop_record);
                        ivRecord.playAnimation();
                        AudioPlayer.getInstance().startPlay(path, new AudioPlayer.Callback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                ivRecord.cancelAnimation();
                                ivStartRecord.setImageResource(R.drawable.icon_start_record);
                            }
                        });

                    }
                }

                break;
            case R.id.ll_person:
                // Opens the provider's profile page with type 1.
                startActivity(new Intent(ServiceDetailActivity.this, PersonActivity.class).putExtra("id", uid).putExtra("type", 1));
                break;

            // Follow and unfollow flip the buttons right after sending the request, without
            // waiting for its reply; when not logged in, the tap does nothing.
            case R.id.tv_nocare:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(this)) {
                    return;
                }
                getCare();
                tvNocare.setVisibility(View.GONE);
                tvCare.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_care:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(this)) {
                    return;
                }
                getNoCare();
                tvNocare.setVisibility(View.VISIBLE);
                tvCare.setVisibility(View.GONE);

                break;
            case R.id.ll_tishi:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Opens the agreement page in H5Activity.
                startActivity(new Intent(ServiceDetailActivity.this, H5Activity.class)
                        .putExtra("url", "https://h5.service-app.example/common/userAgreement?id=16"));
                break;

            case R.id.tv_call:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Dials phone, which is null when the detail reply had no address.
                PhoneUtil.callPhoneStartActivity(ServiceDetailActivity.this, phone);
                break;
            // Order checks run in order: logged in (else the login screen), the provider's serve
            // status is not 2, and the provider is not the viewer. The order screen then gets the
            // provider uid, id as "prodId", the door status and both distances.
            case R.id.tv_order_service:
                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(ServiceDetailActivity.this, LoginActivity.class));
                    return;
                }


                if (serveStatus == 2) {
                    ToastUtil.show("用户下线不能点单");
                } else {
                    if (SharedPreferencesUtils.getParam(this, "userId", "").equals(uid)) {
                        ToastUtil.show("不能和自己下单哟！");

                        return;
                    }

                    startActivity(new Intent(ServiceDetailActivity.this, AppointmentOrderActivity.class).putExtra("uid", uid).putExtra("prodId", id).putExtra
                            ("doorStatus", doorStatus + "").putExtra("serveDistance", serveDistance).putExtra("freeDistance", freeDistance));

                }
                break;

            case R.id.iv_tell:
                // Chat is refused with oneself. Otherwise a type 1 ChatInfo is built with the
                // provider uid and the name currently shown in tvName.
                if (SharedPreferencesUtils.getParam(this, "userId", "").equals(uid)) {
                    toast("自己不能沟通");
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(uid);
                chatInfo.setChatName(tvName.getText().toString());
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);


                break;
        }
    }

    /**
     * Real-name prompt: it fills the title, text and buttons of a two-button dialog. Confirming
     * opens the certification page in WebViewActivity and closes the dialog; "暂不" only closes it.
     */
    private void showPop() {

        CustomDialog dialog = new CustomDialog(ServiceDetailActivity.this, R.style.customDialog, R.layout.medium_pop_with_title);

        dialog.show();
        TextView cancelView2 = (TextView) dialog.findViewById(R.id.cancel);
        TextView okView = (TextView) dialog.findViewById(R.id.ok);
        TextView mTvContent = (TextView) dialog.findViewById(R.id.tv_content);
        TextView mTvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        okView.setText("立即实名");
        cancelView2.setText("暂不");
        mTvTitle.setText("实名认证");
        mTvContent.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(ServiceDetailActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service-app.example/user/certification/index"));
                dialog.dismiss();

            }
        });
        cancelView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    /**
     * 分享
     */
    private BottomSheetDialog shareDialog;
    /**
     * Passed unchanged as the QQ share extra flag.
     */
    private int mExtarFlag = 0;
    /**
     * Last offset reported by onSlide, read when the sheet starts settling; it is reset to 0 each
     * time the sheet opens.
     */
    private float slideOffset = 0.0f;
    /**
     * Builds a new bottom-sheet share dialog on each call, with QQ, WeChat chat, WeChat moments
     * and copy-text actions. The poster action is hidden.
     */
    private void initShare() {
        View contentView;
        contentView = View.inflate(this, R.layout.dialog_share_app_server, null);

        LinearLayout wx_share = contentView.findViewById(R.id.ll_wx);
        LinearLayout wx_friends = contentView.findViewById(R.id.ll_wx_circle);
        LinearLayout qq_share = contentView.findViewById(R.id.ll_tall_friend);
        LinearLayout ll_hai_bao = contentView.findViewById(R.id.ll_hai_bao);
        LinearLayout ll_copy = contentView.findViewById(R.id.ll_copy);
        ll_hai_bao.setVisibility(View.GONE);
        ll_copy.setVisibility(View.VISIBLE);

        qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Shows an install prompt when QQ is missing.
                if (!StringUtil.isQQClientAvailable(ServiceDetailActivity.this)) {
                    showMessage(" 请安装QQ");
                    return;
                }
                final Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                // The title combines the viewer's nickname with the service name as currently
                // displayed. The target link carries prodId and the viewer's stored userId.
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "@" + Nickname + "邀请您一起体验“" + tvServiceName.getText().toString() + "”，发现更多同城服务");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "#" + "来自畅赞\n" + "新360行同城服务优选畅赞！");
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://h5.service-app.example/service/detail?id=" + prodId + "&uid=" + (String) SharedPreferencesUtils.getParam(ServiceDetailActivity.this, "userId", ""));
                // With no photos, an empty image URL is sent.
                String imgUrl = "";
                if (photo != null && photo.size() > 0) {
                    imgUrl = photo.get(0).getViewUrl();
                }
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);
            }
        });

        wx_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Without WeChat the tap is dropped with no message; shareType(1) sends to a chat
                // session and shareType(2) to the timeline.
                if (!StringUtil.isWxInstall(ServiceDetailActivity.this)) {
                    return;
                }
                shareType(1);
            }
        });


        wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                if (!StringUtil.isWxInstall(ServiceDetailActivity.this)) {
                    return;
                }
                shareType(2);
            }
        });


        ll_copy.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The copied text is "#", the displayed service name, "#", Base64 of id, then
                // "#1". Base64.DEFAULT appends a line break, so an id of "42" gives "NDI=" plus a
                // newline before "#1".
                String userId = id + "";
                String s = Base64.encodeToString(userId.getBytes(), Base64.DEFAULT);

                String content = "#" + tvServiceName.getText().toString() + "#" + s + "#1";
                ClipboardManager systemService = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData app_copy = ClipData.newPlainText("app_copy", content);
                // The clipboard service can be null, and then nothing is copied and no toast
                // appears.
                if (systemService != null) {
                    systemService.setPrimaryClip(app_copy);
                    toast("复制成功");
                }

            }
        });


        // The cancel listener reads the shareDialog field at tap time, which by then holds the
        // dialog created below.
        contentView.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(contentView);

        shareDialog.setCanceledOnTouchOutside(true); //外部点击取消

        // Dismissal restores the full window opacity that was lowered to 0.5 when the sheet
        // opened.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1.0f;
                window.setAttributes(attributes);
            }
        });


        // contentView has a parent only after setContentView, so this lookup must stay after that
        // call. The sheet initially peeks at 222dp.
        final BottomSheetBehavior<View> mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        mDialogBehavior.setPeekHeight((int) ViewUtils.dip2px(this, 222));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A fully hidden sheet is pulled back to collapsed, so the sheet itself never
                // stays hidden. A drag that starts settling with an offset at or below -0.28 (over
                // 28% of the way from collapsed toward hidden) dismisses the dialog instead.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    if (newState == BottomSheetBehavior.STATE_SETTLING) {
                        if (slideOffset <= -0.28) {
                            shareDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                ServiceDetailActivity.this.slideOffset = slideOffset;
            }
        });
        slideOffset = 0;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The activity window is dimmed to half opacity while the sheet shows.
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        shareDialog.show();

    }

    private String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created in regToWx, which init calls before any share tap can reach shareType.
     */
    private IWXAPI iwxapi; //微信分享


    /**
     * Builds a WeChat webpage share. Type 1 targets a chat session and any other value targets the
     * timeline. The thumbnail comes from the first photo, loaded asynchronously by Glide, or else
     * from the launcher icon.
     */
    private void shareType(final int type) {

        if (photo != null && photo.size() > 0) {
            Glide.with(ServiceDetailActivity.this).asBitmap().load(photo.get(0).getViewUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bt, Transition<? super Bitmap> transition) {
                    // The image is scaled to a 120x120 thumbnail before it is turned into bytes.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bt, 120, 120, true);
                    // 初始化一个WXWebpageObject对象，填写分享的网页地址
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "https://h5.service-app.example/service/detail?id=" + prodId + "&uid=" + (String) SharedPreferencesUtils.getParam(ServiceDetailActivity.this, "userId", "");
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "@" + Nickname + "邀请您一起体验“" + tvServiceName.getText().toString() + "”，发现更多同城服务";
                    msg.description = "#" + "来自畅赞\n" + "新360行同城服务优选畅赞！";
                    // Utils.bmpToByteArray is given true, so the scaled thumbnail is recycled
                    // after encoding.
                    msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction is "webpage" followed by the current milliseconds, which
                    // makes each request distinct.
                    req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                    req.message = msg;
                    if (type == 1) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;

                    }
                    // 调用api接口发送数据到微信
                    iwxapi.sendReq(req);
                }
            });


        } else {
            // Fallback without photos: the same message, built synchronously from the launcher
            // icon.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap(), 120, 120, true);
            // 初始化一个WXWebpageObject对象，填写分享的网页地址
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://h5.service-app.example/service/detail?id=" + prodId + "&uid=" + (String) SharedPreferencesUtils.getParam(ServiceDetailActivity.this, "userId", "");
            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = "@" + Nickname + "邀请您一起体验“" + tvServiceName.getText().toString() + "”，发现更多同城服务";
            msg.description = "#" + "来自畅赞\n" + "新360行同城服务优选畅赞！";
            msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            if (type == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;

            }
            // 调用api接口发送数据到微信
            iwxapi.sendReq(req);
        }


    }

    private String buildTransaction(final String type) {
        // A null type yields only the milliseconds; otherwise the type string is prefixed to them.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG (the quality value 100 is ignored for lossless PNG). The bytes are
     * taken from the stream after compress, so recycling the bitmap first is harmless. A close
     * failure is only printed.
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
     * 微信注册
     */
    private void regToWx() {
        // The WeChat API is created with signature checking on and then registered under APP_ID;
        // shares go through this instance.
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        iwxapi.registerApp(APP_ID);
    }


    /**
     * qq分享
     */

    private void doShareToQQ(final Bundle params) {
        // The share goes out only when the static Tencent instance exists; results come back to
        // qqShareListener.
        if (null != mTencent) {
            mTencent.shareToQQ(ServiceDetailActivity.this, params, qqShareListener);
        }

    }


    /**
     * QQ分享listener
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        // Each share outcome is shown as a message: cancel, success, or the SDK's error text.
        @Override
        public void onCancel() {
            showMessage("分享取消了");
        }

        @Override
        public void onComplete(Object response) {
            showMessage("分享成功");
        }

        @Override
        public void onError(UiError e) {
            showMessage(e.errorMessage + "");
        }

        @Override
        public void onWarning(int i) {
            // Warning code -19 is the only one that shows a message; any other code is ignored.
            if (i == -19) {
                showMessage("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    /**
     * Stops a clip that is still playing and its animation when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
            ivRecord.cancelAnimation();
        }
    }


    /**
     * Provider coordinates from the 1017 reply.
     */
    private Double lat;
    private Double lnt;

}
