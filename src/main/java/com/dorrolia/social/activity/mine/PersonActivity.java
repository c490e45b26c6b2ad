/*
 * Shows a profile page for either the signed-in user or another user or company, and lets the
 * viewer follow, chat, block, report, set a remark and open related web pages. init reads the
 * target id from the intent, chooses which controls appear, and hooks the app bar so the title bar
 * turns opaque once the header has scrolled past half its range. Every onResume posts the profile
 * query (code 1017) and the distance query (code 1248). onResponse dispatches on the request code,
 * fills the views and stores fields such as isCompany, secret, roomId and onclickStatus, which the
 * click handlers later read.
 */
package com.dorrolia.social.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.SearchActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.UserCompanyBean;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.bean.event.PersonEvent;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.my.MyServiceFragment;
import com.dorrolia.social.fragment.my.MyWorksFragment;
import com.dorrolia.social.live.LiveDetailActivity;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TextViewSpanUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.ChoosePersonMoreDialog;
import com.dorrolia.social.view.dialog.EditNameDialog;
import com.dorrolia.social.view.dialog.InputLivePasswordDialog;
import com.dorrolia.social.widget.AddLabelRecommendLayout;
import com.dorrolia.social.widget.ClassTab;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.TagsLayout;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.TabSelected;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.cos.xml.utils.StringUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements NetCallBack so that each postJson(..., this) call delivers its reply to onResponse,
 * tagged with the request code passed in; that code is the only link between a request and its
 * handling.
 */
public class PersonActivity extends BaseActivity implements NetCallBack {


    /**
     * Two tab strips share the pager vp. server() shows tab with a works page and a services page
     * and hides tab01; noserver() shows tab01 with the works page only and hides tab.
     */
    @BindView(R.id.tab_person)
    ClassTab tab;
    @BindView(R.id.tab_person01)
    ClassTab tab01;
    @BindView(R.id.vp_person)
    ViewPager vp;
    @BindView(R.id.ll_gh)
    LinearLayout llGh;
    /**
     * These three status rows are mutually exclusive; onResponse shows one of them for serveStatus
     * 0, 2 and 1 respectively, and tv_serve_time belongs to the status 1 row.
     */
    @BindView(R.id.rl_keyue)
    RelativeLayout rl_keyue;
    @BindView(R.id.rl_noyue)
    RelativeLayout rl_noyue;
    @BindView(R.id.rl_yue)
    RelativeLayout rl_yue;
    @BindView(R.id.tv_serve_time)
    TextView tv_serve_time;
    @BindView(R.id.ll_zige)
    LinearLayout llZige;
    /**
     * Expand/collapse toggle for the tag chips; the profile response makes it visible only when
     * llHeight measures over 83 after layout, and otherwise hides it.
     */
    @BindView(R.id.rl_xiala)
    RelativeLayout rlXiala;
    @BindView(R.id.image_layout_tj)
    TagsLayout imageLayoutTj;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.ll_rz)
    LinearLayout llRz;

    /**
     * Both come from the living room part of the profile response. With an empty secret, the live
     * button and the avatar open the room directly; otherwise showPassword compares the typed text
     * against secret.
     */
    private String roomId = "";
    private String secret = "";
    /**
     * 1 means identity verified. The tv_edit_server tap opens the service pages only in that case
     * and shows the real-name prompt otherwise.
     */
    private int isAuthed = 0;
    private int bondStatus = 0;
    /**
     * Avatar URL from the latest profile response, handed to the image viewer when the avatar is
     * tapped; it stays "" until a response arrives.
     */
    private String headerUrl = "";
    /**
     * Reused list for the viewer intent. Each tap clears it before adding, so it holds exactly one
     * URL when sent.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * -1 until the first profile response sets it. 1 selects the enterprise variant of the edit,
     * archives, trip and model card pages, and any other value selects the personal variant.
     */
    private int isCompany = -1;
    /**
     * Account number from the profile response, copied to the clipboard when tv_person_id is
     * tapped.
     */
    private String userNo = "";
    /**
     * Shared expand state for both introduction views; true means the full text is shown. The
     * pre-draw listeners also overwrite it with whether the text runs past three lines.
     */
    private boolean isMoreThan = false;
    /**
     * Starting pager page from the "type" extra; it is applied only in server(), where index 0 is
     * works and 1 is services.
     */
    private int type = 0;
    /**
     * From the "isvisibility" extra; it alone decides whether the open-service button
     * tv_edit_server is shown.
     */
    private boolean isvisibility = false;
    /**
     * Tab titles and pages for the pager. server() and noserver() fill them once, guarded by
     * firstFlag.
     */
    private List<Children> childTypes = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * True means the next rl_xiala tap expands the tag layout to wrap its content; false means the
     * next tap clamps it back to a height of 83.
     */
    private boolean showFlag = true;
    /**
     * Guards the one-time pager setup. Whichever of server() or noserver() runs first clears it,
     * so later profile responses with a different serve status do not rebuild the tabs.
     */
    private boolean firstFlag = true;
    /**
     * Privacy status for the follow and fans lists, taken from the listPrivacy entry whose type is
     * 5. 0 blocks both lists with a toast. It starts at 1, so the lists open if tapped before the
     * response arrives.
     */
    private int onclickStatus = 1;


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.abl_bar_balance)
    AppBarLayout ablBarBalance;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rz_name)
    TextView tvRzName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_zg_name)
    TextView tvZgName;
    @BindView(R.id.tv_gh_name)
    TextView tvGhName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_edit_server)
    TextView tvEditServer;
    @BindView(R.id.tv_live)
    TextView tvLive;
    @BindView(R.id.tv_person_id)
    TextView tvId;
    @BindView(R.id.tv_project_num)
    TextView tvProjectNum;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_feiend_num)
    TextView tvFeiendNum;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.tv_archives)
    TextView tvArchives;
    @BindView(R.id.tv_spec_company)
    TextView tvSpecCompany;
    @BindView(R.id.iv_rz)
    ImageView ivRz;
    @BindView(R.id.ll_feiend)
    LinearLayout llFeiend;
    @BindView(R.id.ll_firend)
    LinearLayout llFirend;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.ll_archives)
    LinearLayout llArchives;
    @BindView(R.id.ll_edit_info)
    LinearLayout llEditInfo;
    @BindView(R.id.tv_edit_info)
    TextView tvEditInfo;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_header_bg)
    ImageView ivHeaderBg;

    /**
     * Target user id. When it is empty, init replaces it with the stored userId. From then on it
     * is non-empty unless no userId is stored, so the later StringUtil.isEmpty(id) branches mostly
     * take their other path.
     */
    private String id;
    private String userId;


    @Override
    protected int getContentView() {
        return R.layout.activity_person;
    }

    private int topHeight;

    @Override
    protected void init() {
        // Starts with a transparent status bar and the title bar pushed below it; the offset
        // listener below switches between this state and a white bar as the header scrolls.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent).init();
        // Paired with unregister in onDestroy. EventBus refuses to register a class without a
        // @Subscribe method, which refreshData provides.
        EventBus.getDefault().register(this);

        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        isvisibility = getIntent().getBooleanExtra("isvisibility", false);
        tvEditServer.setVisibility(isvisibility ? View.VISIBLE : View.GONE);
        // isSelfProfile runs before id is replaced below. It shows the friend count row when no id
        // was passed or the passed id equals the stored userId.
        llFeiend.setVisibility(isSelfProfile() ? View.VISIBLE : View.GONE);

        Log.d(TAG, "init: type" + type);
        // Own profile with no id passed. id takes the stored userId, so getUserInfo, getDistance
        // and the menu actions send that value from here on.
        if (StringUtil.isEmpty(id)) {
            //空为自己
            id = (String) SharedPreferencesUtils.getParam(this, "userId", "");
            llEditInfo.setVisibility(View.VISIBLE);
            llFirend.setVisibility(View.GONE);
            llStatus.setVisibility(View.GONE);
            llArchives.setVisibility(View.VISIBLE);
            setArchivesRightMargin(0);
            ivMessage.setVisibility(View.GONE);
            llMessage.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        } else {
            // An explicitly passed id that matches the stored userId gets the same layout as the
            // empty-id case, but id keeps the passed value.
            String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
            if (userId.equals(id + "")) {
                llEditInfo.setVisibility(View.VISIBLE);
                llFirend.setVisibility(View.GONE);
                llStatus.setVisibility(View.GONE);
                llArchives.setVisibility(View.VISIBLE);
                setArchivesRightMargin(0);
                ivMessage.setVisibility(View.GONE);
                llMessage.setVisibility(View.GONE);
                ivMore.setVisibility(View.GONE);
            } else {
                // Another user's profile shows the follow status, chat and more menu, and gives
                // the archives row an 8dp right margin so it sits beside them.
                llStatus.setVisibility(View.VISIBLE);
                llEditInfo.setVisibility(View.GONE);

                llFirend.setVisibility(View.GONE);
                llArchives.setVisibility(View.VISIBLE);
                setArchivesRightMargin(ViewUtils.dip2px(this, 8));
                ivMessage.setVisibility(View.VISIBLE);
                llMessage.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
            }

        }


        topHeight = ViewUtils.dip2px(this, 73);
        ablBarBalance.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses, so its absolute value is the distance scrolled.
                verticalOffset = Math.abs(verticalOffset);
                int totalScrollRange = appBarLayout.getTotalScrollRange();

                // Scales the scrolled fraction to the range 0 to 255; for example, offset 150 of a
                // range of 200 gives 0.75 × 255 = 191.
                int alpha = (int) (((float) verticalOffset / totalScrollRange) * 255f);

                // Up to half the range (offset 100 of range 200 still counts) the header image is
                // visible, so the title is hidden and the bar stays transparent. Past that point
                // the title shows on a white bar. ImmersionBar is re-initialised on every offset
                // callback.
                if (verticalOffset <= totalScrollRange / 2) {
                    // 透明
                    tvTitle.setVisibility(View.GONE);
                    rlTitle.setBackgroundResource(R.color.transparent);
                    ImmersionBar.with(PersonActivity.this)
                            .titleBarMarginTop(R.id.rl_title)
                            .statusBarColor(R.color.transparent).init();

                } else {
                    // 显示
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setAlpha(alpha);
                    rlTitle.setBackgroundResource(R.color.white);

                    ImmersionBar.with(PersonActivity.this)
                            .titleBarMarginTop(R.id.rl_title)
                            .statusBarColor(R.color.white).init();
                }
            }
        });
    }

    /**
     * True when no id was passed or the passed id equals the stored userId; the same test is
     * spelled out inline in init and in the tag code of onResponse.
     */
    private boolean isSelfProfile() {
        String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        return StringUtil.isEmpty(id) || userId.equals(id + "");
    }

    /**
     * Casts to MarginLayoutParams, so llArchives must sit in a parent whose params support
     * margins. Setting the params back is what makes the new margin take effect on the next
     * layout.
     */
    private void setArchivesRightMargin(int value) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llArchives.getLayoutParams();
        params.rightMargin = value;
        llArchives.setLayoutParams(params);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Both queries run again on every resume, so changes made in pages opened from here, such as
     * info, tags or remark, show when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
        getDistance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //求距离
    private void getDistance() {
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isEmpty((String) SharedPreferencesUtils.getParam(this, "lat", ""))) {
            tvDistance.setVisibility(View.GONE);
            return;
        } else {
            map.put("lat", SharedPreferencesUtils.getParam(this, "lat", ""));
            map.put("lnt", SharedPreferencesUtils.getParam(this, "lnt", ""));

            // An empty id hides the distance and sends nothing. Any other id, including the own id
            // that init put in, shows the view and posts the query.
            if (StringUtil.isEmpty(id)) {
                tvDistance.setVisibility(View.GONE);
                map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
            } else {
                tvDistance.setVisibility(View.VISIBLE);
                map.put("uid", id);
                // The reply lands in onResponse under code 1248, which sets the text or hides the
                // view.
                postJson(map, "https://api.service.example/uc/v1/serve/user/distance/query", 1248, this);
            }
        }
    }

    //获取用户信息
    private void getUserInfo() {
        // Posts the profile query for id, or for the stored userId when id is empty. The reply,
        // code 1017 in onResponse, fills nearly the whole screen and sets the fields the click
        // handlers depend on.
        Map<String, Object> map = new HashMap<>();
        if (StringUtil.isEmpty(id)) {
            map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        } else {
            map.put("uid", id);
        }
        postJson(map, "https://api.service.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * One handler for every listed view, dispatched on the view id. Most branches first ask
     * FastCilckOneUtil.isFastClick and drop the tap when it reports a repeat.
     */
    @OnClick({R.id.iv_left, R.id.tv_edit_server, R.id.iv_share, R.id.tv_status,
            R.id.tv_live, R.id.ll_archives, R.id.ll_firend, R.id.ll_fans, R.id.ll_like,
            R.id.iv_more, R.id.tv_person_id, R.id.tv_spec, R.id.iv_bg, R.id.iv_header,
            R.id.ll_message, R.id.tv_spec_company, R.id.rl_xiala, R.id.ll_edit_info, R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_edit_info:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Companies edit their info on a web page keyed by the stored userId. isCompany is
                // -1 until the profile loads, so taps before that open the personal editor.
                if (isCompany == 1) { //企业
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.service.example/enterprise/basicInfo?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));

                } else {
                    startActivity(new Intent(this, EditInfoActivity.class));

                }
                break;
            case R.id.iv_edit:
                showEditDialog();
                break;
            case R.id.iv_bg:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The background viewer opens only after the profile response has stored a
                // resolved background in bgUrl.
                if (StringUtil.isEmpty(bgUrl)) {
                    return;
                }
                imageList.clear();
                imageList.add(bgUrl);
                Intent imgIntent = new Intent(this, ImageViewPagerUrlActivity.class);
                imgIntent.putStringArrayListExtra("mImageUrls", imageList);
                imgIntent.putExtra("position", 0);
                startActivity(imgIntent);
                break;
            case R.id.iv_header:
                //头像查看
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Before the profile loads, headerUrl is still the empty string, and that is what
                // the viewer receives.
                imageList.clear();
                imageList.add(headerUrl);
                Intent intent = new Intent(this, ImageViewPagerUrlActivity.class);
                intent.putStringArrayListExtra("mImageUrls", imageList);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.ll_like://关注
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // onclickStatus 0, taken from the person's privacy list, hides this list from the
                // viewer.
                if (onclickStatus == 0) {
                    ToastUtil.show("由于用户隐私设置，该关注列表不可见");
                    return;
                }
                // Opens the follow list with type 1 and the target id; the fans branch opens the
                // same activity with only the id.
                startActivity(new Intent(this, MyLikeActivity.class).putExtra("type", 1).putExtra("id", id));

                break;
            case R.id.ll_message:
                //聊天
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Chat needs a login; without one, the login page opens and the tap ends.
                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Records an analytics event before the chat screen opens.
                MobclickAgent.onEvent(this, "privateClick");


                // userInfoBean is checked first, so a loaded person always wins over a company.
                // The chat id is the uid, and the uid also serves as the chat name when the
                // nickname is empty. If neither bean is loaded yet, the tap does nothing.
                if (userInfoBean != null) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(1);
                    chatInfo.setId(userInfoBean.getUid());
                    String showName = userInfoBean.getUid();
                    if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                        showName = userInfoBean.getNickname();
                    }
                    chatInfo.setChatName(showName);
                    Intent intent2 = new Intent(this, ChatActivity.class);
                    intent2.putExtra("chatInfo", chatInfo);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                } else if (userCompanyBean != null) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(1);
                    chatInfo.setId(userCompanyBean.getUid());
                    String showName = userCompanyBean.getUid();
                    if (!TextUtils.isEmpty(userCompanyBean.getNickname())) {
                        showName = userCompanyBean.getNickname();
                    }
                    chatInfo.setChatName(showName);
                    Intent intent2 = new Intent(this, ChatActivity.class);
                    intent2.putExtra("chatInfo", chatInfo);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                }
                break;
            case R.id.ll_fans://粉丝
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (onclickStatus == 0) {
                    ToastUtil.show("由于用户隐私设置，该粉丝列表不可见");
                    return;
                }
                startActivity(new Intent(this, MyLikeActivity.class).putExtra("id", id));

                break;
            case R.id.ll_firend://发现好友
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, SearchActivity.class).putExtra("content", "").putExtra("type", 1));
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_status://关注取关
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // The button's current text picks the action: the follow label sends fans/add
                // (code 1030), and any other text sends fans/remove (code 1040). The label flips
                // and the events go out at once, before any reply, and onResponse has no case for
                // 1040.
                if ("关注".equals(tvStatus.getText().toString())) {
                    Map<String, Object> map = new HashMap<>();
                    // Both follow branches fall back to the stored userId when id is empty,
                    // matching the substitution init made.
                    if (StringUtil.isEmpty(id)) {
                        map.put("followUid", SharedPreferencesUtils.getParam(this, "userId", ""));
                    } else {
                        map.put("followUid", id);
                    }
                    postJson(map, "https://api.service.example/uc/v1/userinfo/fans/add", 1030, this);
                    tvStatus.setText("已关注");
                    ivStatus.setVisibility(View.GONE);
                    // Posts an attention event; refreshData in this class also receives
                    // PersonEvent.
                    EventBus.getDefault().post(new PersonEvent("attention"));
                } else {
                    Map<String, Object> map = new HashMap<>();
                    if (StringUtil.isEmpty(id)) {
                        map.put("followUid", SharedPreferencesUtils.getParam(this, "userId", ""));
                    } else {
                        map.put("followUid", id);
                    }
                    postJson(map, "https://api.service.example/uc/v1/userinfo/fans/remove", 1040, this);
                    tvStatus.setText("关注");
                    ivStatus.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new PersonEvent("cancel"));
                    // Unfollowing also notifies the video player screen with a cancel event.
                    EventBus.getDefault().post(new TCVodPlayerFragmentEvent("cancel"));
                }
                break;
            case R.id.iv_more:
                //更多
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The more dialog offers six callbacks: block, report, trip, model card, archives
                // and collection, all acting on this profile's id.
                ChoosePersonMoreDialog dialog = new ChoosePersonMoreDialog(this, R.style.ScreenTheme);
                dialog.show();
                dialog.setOnChooseListener(new ChoosePersonMoreDialog.OnChooseListener() {
                    @Override
                    public void doOne() {//屏蔽
                        if (StringUtil.isEmpty(id)) {
                            return;
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("uid", SharedPreferencesUtils.getParam(PersonActivity.this, "userId", ""));
                        map.put("shieldingUid", id);
                        postJson(map, "https://api.service.example/api/user/shielding", 1120, PersonActivity.this);

                    }

                    @Override
                    public void doTwo() {//举报
                        // Reports the target id, or the viewer's own stored id when id is empty,
                        // with type 1.
                        String userId = "";
                        if (StringUtil.isEmpty(id)) {
                            userId = (String) SharedPreferencesUtils.getParam(PersonActivity.this, "userId", "");
                        } else {
                            userId = id;
                        }
                        startActivity(new Intent(PersonActivity.this, ReportActivity.class).putExtra("id", userId).putExtra("type", 1));
                    }

                    @Override
                    public void doThree() {//行程
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // The own profile opens the editable trip page and another user's profile
                        // opens the read-only page. Each has a company and a personal variant
                        // chosen by isCompany.
                        if (StringUtil.isEmpty(id)) {
                            if (isCompany == 1) {
                                startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/enterprise/tripEdit?uid=" + SharedPreferencesUtils.getParam(PersonActivity.this, "userId", "")));

                            } else {
                                startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/user/travelEdit?uid=" + SharedPreferencesUtils.getParam(PersonActivity.this, "userId", "")));

                            }
                        } else {
                            if (isCompany == 1) {
                                {
                                    startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/enterprise/trip?uid=" + id));
                                }
                            } else {
                                {
                                    //用户
                                    startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/user/travel?uid=" + id));
                                }
                            }
                        }
                    }

                    @Override
                    public void doFour() {//模卡
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }

                        // Another user's model card is refused with a toast when modelCardStatus
                        // is 0, unless the profile is a company. The own profile skips this check.
                        if (!StringUtil.isEmpty (id) && !((String) SharedPreferencesUtils.getParam(PersonActivity.this, "userId", "")).equals(id + "") ) {
                            if (modelCardStatus == 0 && isCompany != 1) {
                               ToastUtil.show ("未公开");
                               return;
                            }
                        }
                        // Model card pages differ only by the company or personal path and by
                        // which uid is sent.
                        if (StringUtil.isEmpty(id)) {
                            if (isCompany == 1) {
                                startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/enterprise/modelcard?uid=" + SharedPreferencesUtils.getParam(PersonActivity.this, "userId", "")));

                            } else {
                                startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/user/modelcard?uid=" + SharedPreferencesUtils.getParam(PersonActivity.this, "userId", "")));

                            }
                        } else {
                            if (isCompany == 1) {
                                {
                                    startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/enterprise/modelcard?uid=" + id));
                                }
                            } else {
                                {
                                    //用户
                                    startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/user/modelcard?uid=" + id));
                                }
                            }
                        }
                    }

                    @Override
                    public void doFive() {
                        //档案
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // Archives pages follow the same own/other and company/personal split as
                        // the trip pages above.
                        if (StringUtil.isEmpty(id)) {
                            if (isCompany == 1) {
                                startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/enterprise/archives?uid=" + SharedPreferencesUtils.getParam(PersonActivity.this, "userId", "")));

                            } else {
                                startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/user/archives?uid=" + SharedPreferencesUtils.getParam(PersonActivity.this, "userId", "")));

                            }
                        } else {
                            if (isCompany == 1) {
                                {
                                    startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/enterprise/archives?uid=" + id));
                                }
                            } else {
                                {
                                    //用户
                                    startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/user/archives?uid=" + id));
                                }
                            }
                        }
                    }

                    @Override
                    public void doSix() {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // The own profile opens the viewer's collection with type 1; another
                        // profile passes its id as well.
                        if (StringUtil.isEmpty(id)) {
                            startActivity(new Intent(PersonActivity.this, MyCollectionActivity.class).putExtra("type", 1));
                        } else {
                            startActivity(new Intent(PersonActivity.this, MyCollectionActivity.class).putExtra("type", 1).putExtra("id", id));
                        }
                    }
                });

                break;
            case R.id.tv_person_id:
                //复制号码
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the account number from the last profile response; before that arrives,
                // the clipboard gets the empty string.
                ClipData clip = ClipData.newPlainText("app_copy", userNo);
                if (cmb != null) {
                    cmb.setPrimaryClip(clip);
                    showMessage("复制成功");
                }
                break;
            case R.id.tv_spec:
                //展开收起
                if (isMoreThan) {
                    isMoreThan = false;
                    tvSpec.setMaxLines(3);
                } else {
                    isMoreThan = true;
                    tvSpec.setMaxLines(Integer.MAX_VALUE);
                }
                TextViewSpanUtil.toggleEllipsize(tvSpec, introduce, "全部", isMoreThan);
                break;
            case R.id.tv_spec_company:
                //展开收起
                if (isMoreThan) {
                    isMoreThan = false;
                    tvSpecCompany.setMaxLines(3);
                } else {
                    isMoreThan = true;
                    tvSpecCompany.setMaxLines(Integer.MAX_VALUE);
                }
                TextViewSpanUtil.toggleEllipsize(tvSpecCompany, introduce, "全部", isMoreThan);
                break;
            case R.id.tv_live:
                //直播
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // roomId and secret come from the living room in the profile response. An empty
                // secret opens the room directly; otherwise showPassword checks the input.
                if (StringUtil.isEmpty(secret)) {
                    startActivity(new Intent(this, LiveDetailActivity.class).putExtra("id", roomId));
                } else {
                    showPassword();//输入密码查看直播
                }
                break;
            case R.id.iv_share://分享
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Shares the target id, or the viewer's stored id when id is empty.
                String userId = "";
                if (StringUtil.isEmpty(id)) {
                    userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
                } else {
                    userId = id;
                }
                startActivity(new Intent(this, ShareFriendActivity.class).putExtra("uid", userId));
                break;
            case R.id.tv_edit_server://开通技能
                // Verified users go to the publish page when they already have a serve record, and
                // to the free-entry page when serveUser is null. Unverified users get the
                // real-name prompt.
                if (isAuthed == 1) {
                    if (serveUser != null) {
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.service.example/service/publish?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                    } else {
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.service.example/service/freeEnter?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                    }

                } else {
                    showPop();//身份未认证弹窗
                }
                break;
            case R.id.ll_archives:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // An empty id ends the tap here. Since init fills an empty id from the stored
                // userId, this stops only when no userId is stored either.
                if (StringUtil.isEmpty(id)) {
                    return;
                }
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.service.example/" + (isCompany == 1 ? "enterprise/archives?uid=" : "user/archives?uid=") + id));
                break;
            case R.id.rl_xiala:
                // Flips the tag layout between wrapping its content and a fixed height of 83, the
                // same value the profile response uses as its collapse threshold.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayoutTj.getLayoutParams();
                if (showFlag) {
                    showFlag = false;
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    showFlag = true;
                    layoutParams.height = 83;
                }
                imageLayoutTj.setLayoutParams(layoutParams);
                break;
            default:
                break;
        }
    }


    //未实名
    private void showPop() {
        // The real-name prompt reuses a generic titled dialog. The confirm button opens the
        // certification page and dismisses; the cancel button only dismisses.
        CustomDialog customDialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        customDialog.show();
        TextView tv_close = customDialog.findViewById(R.id.cancel);
        TextView tv_ok = customDialog.findViewById(R.id.ok);

        TextView tv_content = customDialog.findViewById(R.id.tv_content);
        TextView tv_title = customDialog.findViewById(R.id.tv_title);
        tv_ok.setText("立即实名");
        tv_close.setText("暂不");
        tv_title.setText("实名认证");
        tv_content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/user/certification/index"));
                customDialog.dismiss();
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    //重命名弹窗

    private void showEditDialog() {
        // The dialog starts with the name currently shown. On confirm, the new name appears at
        // once and setMark saves it as a remark.
        EditNameDialog dialog = new EditNameDialog(this, R.style.ScreenTheme, tvName.getText().toString());
        dialog.show();
        dialog.setOnChooseListener(new EditNameDialog.OnChooseListener() {
            @Override
            public void takeName(String name) {
                //设置备注名
                tvName.setText(name);
                setMark(name);
            }
        });
    }

    //设置备注名
    private void setMark(String name) {
        // Saves the name as this viewer's remark for id. A 200 reply under code 1124 also copies
        // the text in tvName to the IM friend record for id.
        Map<String, Object> map = new HashMap<>();
        map.put("followUid", id);
        map.put("followRemark", name);
        postJson(map, "https://api.service.example/uc/v1/userinfo/remark/set", 1124, this);
    }

    //输入密码查看直播
    private void showPassword() {
        // Compares the typed password with secret. A match opens the room and closes the dialog; a
        // mismatch keeps the dialog open and shows a toast.
        InputLivePasswordDialog inputLivePasswordDialog = new InputLivePasswordDialog(this, R.style.ScreenTheme, 0);
        inputLivePasswordDialog.show();
        inputLivePasswordDialog.setOnChooseListener(new InputLivePasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String ps) {
                if (secret.equals(ps)) {
                    startActivity(new Intent(PersonActivity.this, LiveDetailActivity.class).putExtra("id", roomId));
                    inputLivePasswordDialog.dismiss();
                } else {
                    toast("密码错误,请重新输入");
                }
            }
        });
    }

    /**
     * 1. 优先使用 data.backImg
     * 2. 若无，则使用企业用户 userCompany.backImg
     * 3. 若企业无，则使用用户自身 userInfo.backImg
     * 4. 全部为空则返回空字符串
     */
    private String resolveBackImg(MyCenterBean.DataBean data) {

        // A missing data object gives the empty string, which the profile response treats as no
        // background.
        if (data == null) {
            return "";
        }

        // 用户级别背景图
        if (!StringUtil.isEmpty(data.getBackImg())) {
            return data.getBackImg();
        }

        // 企业备用背景图
        if (data.getUserCompany() != null &&
                !StringUtil.isEmpty(data.getUserCompany().getBackImg())) {
            return data.getUserCompany().getBackImg();
        }

        // 用户基础信息背景图
        if (data.getUserInfo() != null &&
                !StringUtil.isEmpty(data.getUserInfo().getBackImg())) {
            return data.getUserInfo().getBackImg();
        }

        // 都没有
        return "";
    }

    /**
     * Set only when the profile response resolves a non-empty background; it stays null until
     * then, and the background tap checks it before opening the viewer.
     */
    private String bgUrl;

    /**
     * Filled only in the company branch of the profile response; the chat tap uses it when no
     * userInfoBean exists.
     */
    private UserCompanyBean userCompanyBean;
    /**
     * Text the expand toggles rebuild from: the person's introduction or the company's note,
     * whichever branch ran last.
     */
    private String introduce;
    //用户的
    private MyCenterBean.DataBean.UserInfoBean userInfoBean;
    /**
     * null means the user has no serve record, which sends tv_edit_server to the free-entry page
     * instead of the publish page.
     */
    private MyCenterBean.DataBean.ServeUserBean serveUser;
    /**
     * Read only in the person branch; it stays 0 for companies, and the model card check exempts
     * companies anyway.
     */
    private int modelCardStatus;
    /**
     * isResult is never read. Each case parses resultJson by itself, according to the request code
     * given to postJson.
     */
    @Override
    public void onResponse(boolean isResult, int requestCode, String resultJson) throws Exception {
        switch (requestCode) {
            case 1120:
                //屏蔽
                BaseBean baseBean = GsonUtil.getObject(resultJson, BaseBean.class);

                // A 200 code closes this screen and then tells the video player screen about the
                // block; any other code shows the server message.
                if (baseBean.getCode() == 200) {
                    toast("拉黑成功");
                    finish();
                    EventBus.getDefault().post(new TCVodPlayerFragmentEvent("4"));

                } else {
                    toast("" + baseBean.getMsg());

                }
                break;
            case 1030:
                // The follow reply body is not parsed; its arrival alone triggers refresh events
                // for the home and video player screens.
                LogUtil.e("EventBus", "ATTENTION");
                EventBus.getDefault().post(new HomeFragmentEvent("type"));
                EventBus.getDefault().post(new TCVodPlayerFragmentEvent("attention"));


                break;
            case 1248:
                //距离
                SuccessBaseBean successBaseBean2 = GsonUtil.getObject(resultJson, SuccessBaseBean.class);
                // Values above 0.1 print as they are with a km suffix, so 2.35 shows as 2.35 km;
                // 0.1 or less shows the under-100m text. The value goes through its string form,
                // so a numeric value and a string both parse.
                if (successBaseBean2.getRetcode() == 200 && successBaseBean2.getData() != null) {
                    if (Float.parseFloat(successBaseBean2.getData() + "") > 0.1) {
                        tvDistance.setText("距你" + successBaseBean2.getData() + "km");
                    } else {
                        tvDistance.setText("距你<100m");
                    }
                } else {
                    tvDistance.setVisibility(View.GONE);
                }
                break;
            case 1124:
                //备注名
                SuccessBaseBean successBaseBean3 = GsonUtil.getObject(resultJson, SuccessBaseBean.class);
                // On success, the remark is copied to the IM friend record using the current
                // tvName text; the IM callbacks ignore both outcomes.
                if (successBaseBean3.getRetcode() == 200) {
                    toast("设置成功");
                    V2TIMFriendInfo friendInfo = new V2TIMFriendInfo();
                    friendInfo.setUserID(id);
                    friendInfo.setFriendRemark(tvName.getText().toString());
                    V2TIMManager.getFriendshipManager().setFriendInfo(friendInfo, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                } else {
                    toast("" + successBaseBean3.getMsg());
                }

                break;
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(resultJson, MyCenterBean.class);
                // Everything below needs retcode 200 and non-null data; otherwise the screen keeps
                // whatever it last showed.
                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    // Resolved once, before the branches, from the data, company and user
                    // background fields in that order.
                    String url=resolveBackImg(myCenterBean.getData());
                    isAuthed = myCenterBean.getData().getIsAuthed();
                    serveUser = myCenterBean.getData().getServeUser();

                    if (StringUtil.isEmpty(myCenterBean.getData().getAgentName())) {
                        llGh.setVisibility(View.GONE);
                    } else {
                        llGh.setVisibility(View.VISIBLE);
                        tvGhName.setText("机构认证·" + myCenterBean.getData().getAgentName());
                    }

                    // The person and company branches are exclusive: userInfo wins when present,
                    // and userCompany is used only without it.
                    if (myCenterBean.getData().getUserInfo() != null) {
                        // The profile completeness percentage appears only when id is empty, which
                        // after init's substitution means no userId is stored.
                        if (StringUtil.isEmpty(id)) {
                            tvEditInfo.setText("编辑资料" + myCenterBean.getData().getUserInfo().getPercent() + "%");
                        }

                        if (!StringUtil.isEmpty(url)) {
                            ImageLoadUtil.showImgWithCenterCrop(ivBg, url);
                            bgUrl = url;
                        } else {
                            // Only the person branch falls back to the default background
                            // drawable; the company branch leaves the old image when no URL
                            // resolves.
                            ImageLoadUtil.showImgWithCenterCrop(ivBg, R.drawable.bg_person_photo);

                        }

                        userInfoBean = myCenterBean.getData().getUserInfo();
                        if (StringUtil.isEmpty(userInfoBean.getSysTags())) {
                            llZige.setVisibility(View.GONE);
                        } else {
                            llZige.setVisibility(View.VISIBLE);
                            tvZgName.setText("职业认证·" + userInfoBean.getSysTags());

                        }

                        modelCardStatus = myCenterBean.getData().getModelCardStatus();
                        tvTitle.setText(myCenterBean.getData().getUserInfo().getNickname());

                        // A remark the viewer has set takes the place of the nickname in the name
                        // line, while the collapsed title keeps the nickname.
                        if (StringUtil.isEmpty(myCenterBean.getData().getFollowRemark())) {
                            tvName.setText(myCenterBean.getData().getUserInfo().getNickname());
                        } else {
                            tvName.setText(myCenterBean.getData().getFollowRemark());
                        }
                        headerUrl = myCenterBean.getData().getUserInfo().getHeaderImg();
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, myCenterBean.getData().getUserInfo().getHeaderImg());
                        if (!StringUtil.isEmpty(myCenterBean.getData().getUserInfo().getIntroduce())) {
                            tvSpec.setVisibility(View.VISIBLE);
                            introduce = myCenterBean.getData().getUserInfo().getIntroduce();
                            tvSpec.setText(introduce);
                            TextViewSpanUtil.toggleEllipsize(tvSpec, introduce, "全部", isMoreThan);
                        } else {
                            tvSpec.setVisibility(View.GONE);
                        }
                        // Runs once at the next draw. It removes itself, records whether the text
                        // runs past three lines, and if so clamps it with an end ellipsis.
                        // Returning false cancels that frame so the clamped text is drawn.
                        tvSpec.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                tvSpec.getViewTreeObserver().removeOnPreDrawListener(this);
                                isMoreThan = tvSpec.getLineCount() > 3;
                                if (isMoreThan) {
                                    tvSpec.setMaxLines(3);
                                    tvSpec.setEllipsize(TextUtils.TruncateAt.END);
                                }
                                return false;
                            }
                        });
                        // Chips are built in this order: sex, province and city, school, each
                        // custom tag, and finally an add chip on the viewer's own profile.
                        List<LabelBean> list = new ArrayList<>();

                        if (myCenterBean.getData().getUserInfo().getSex() != null) {
                            LabelBean labelBean = new LabelBean();
                            // "2" gives the female label, and any other non-null value gives the
                            // male label.
                            if (myCenterBean.getData().getUserInfo().getSex().equals("2")) {
                                labelBean.setLablename("女");
                            } else {
                                labelBean.setLablename("男");
                            }
                            list.add(labelBean);
                        }
                        // The location chip needs both province and city to be non-null and
                        // non-empty; they are joined by a space.
                        if (myCenterBean.getData().getUserInfo().getProvinceName() == null || myCenterBean.getData().getUserInfo().getCityName() == null || StringUtil.isEmpty(myCenterBean.getData().getUserInfo().getProvinceName()) || StringUtil.isEmpty(myCenterBean.getData().getUserInfo().getCityName())) {

                        } else {
                            LabelBean labelBean = new LabelBean();
                            labelBean.setLablename(myCenterBean.getData().getUserInfo().getProvinceName() + " " +
                                    myCenterBean.getData().getUserInfo().getCityName());
                            list.add(labelBean);
                        }
                        if (myCenterBean.getData().getUserInfo().getSchool() != null && !StringUtil.isEmpty(myCenterBean.getData().getUserInfo().getSchool())) {
                            LabelBean labelBean = new LabelBean();
                            labelBean.setLablename(myCenterBean.getData().getUserInfo().getSchool());
                            list.add(labelBean);
                        }
                        //自定义标签
                        if (myCenterBean.getData().getCustomTags() != null && myCenterBean.getData().getCustomTags().size() > 0) {
                            for (int i = 0; i < myCenterBean.getData().getCustomTags().size(); i++) {
                                LabelBean labelBean = new LabelBean();
                                labelBean.setLablename("" + myCenterBean.getData().getCustomTags().get(i).getUserTag());
                                list.add(labelBean);
                            }
                        }
                        // The add chip appears for an empty id or for an id equal to the stored
                        // userId, the same own-profile test as isSelfProfile.
                        if (StringUtil.isEmpty(id)) {
                            LabelBean labelBean = new LabelBean();
                            labelBean.setLablename("+标签");
                            list.add(labelBean);
                        } else {
                            String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
                            if (userId.equals(id + "")) {
                                LabelBean labelBean = new LabelBean();
                                labelBean.setLablename("+标签");
                                list.add(labelBean);
                            }
                        }
                        //空的隐藏
                        if (list.size() == 0) {
                            imageLayoutTj.setVisibility(View.GONE);
                        }

                        if (list.size() > 0) {
                            // Old chips are removed before new ones are added, so repeated resumes
                            // do not stack duplicates. One params object is shared by every chip.
                            imageLayoutTj.removeAllViews();
                            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            for (int i = 0; i < list.size(); i++) {
                                AddLabelRecommendLayout mView = new AddLabelRecommendLayout(this,3);
                                mView.setTv_name(list.get(i).getLablename());
                                // The sex chips get setSet(false) for the female label and
                                // setSet(true) for the male label; other chips keep the default.
                                if ("女".equals(list.get(i).getLablename())) {
                                    mView.setSet(false);
                                }
                                if ("男".equals(list.get(i).getLablename())) {
                                    mView.setSet(true);
                                }
                                mView.setOnAddBuildingListener(new AddLabelRecommendLayout.OnAddListener() {
                                    @Override
                                    public void onAddBuilding() {
                                        // Only the chip whose text is the add label reacts, by
                                        // opening the tag editor with the current custom tag list.
                                        if (mView.getTv_name().getText().toString().equals("+标签")) {
                                            startActivity(new Intent(PersonActivity.this,
                                                    AddLabelNewActivity.class).putExtra("list", (Serializable) myCenterBean.getData().getCustomTags()));
                                        }
                                    }
                                });
                                imageLayoutTj.addView(mView, params);
                            }
                        }
                        //获取布局高度
                        llHeight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                llHeight.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                int height = llHeight.getMeasuredHeight();
                                //超过83px时折叠标签并显示下拉按钮
                                if (height > 83) {
                                    rlXiala.setVisibility(View.VISIBLE);
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayoutTj.getLayoutParams();
                                    layoutParams.height = 83;
                                    imageLayoutTj.setLayoutParams(layoutParams);

                                } else {
                                    rlXiala.setVisibility(View.GONE);
                                }
                            }
                        });
                        //隐私设置，type为5时决定关注/粉丝列表是否可见
                        if (myCenterBean.getData().getUserInfo().getListPrivacy() != null && myCenterBean.getData().getUserInfo().getListPrivacy().size() > 0) {
                            for (int i = 0; i < myCenterBean.getData().getUserInfo().getListPrivacy().size(); i++) {
                                if (myCenterBean.getData().getUserInfo().getListPrivacy().get(i).getType() == 5) {
                                    onclickStatus = myCenterBean.getData().getUserInfo().getListPrivacy().get(i).getStatus();
                                }
                            }
                        }

                    } else if (myCenterBean.getData().getUserCompany() != null) {
                        // A company with no resolved background keeps whatever image ivBg already
                        // shows.
                        if (!StringUtil.isEmpty(url)) {
                            ImageLoadUtil.showImgWithCenterCrop(ivBg, url);
                            bgUrl = url;
                        }

                        userCompanyBean = myCenterBean.getData().getUserCompany();
                        tvTitle.setText(myCenterBean.getData().getUserCompany().getNickname());
                        if (StringUtil.isEmpty(myCenterBean.getData().getFollowRemark())) {
                            tvName.setText(myCenterBean.getData().getUserCompany().getNickname());
                        } else {
                            tvName.setText(myCenterBean.getData().getFollowRemark());
                        }
                        headerUrl = myCenterBean.getData().getUserCompany().getHeadImg();

                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, myCenterBean.getData().getUserCompany().getHeadImg());


                        // 简介部分
                        if (!StringUtil.isEmpty(myCenterBean.getData().getUserCompany().getNote())) {
                            introduce = myCenterBean.getData().getUserCompany().getNote();
                            tvSpecCompany.setVisibility(View.VISIBLE);
                            tvSpecCompany.setText(introduce);
                            TextViewSpanUtil.toggleEllipsize(tvSpecCompany, introduce, "全部", isMoreThan);
                            // Same three-line measurement as the person introduction, applied to
                            // the company note and sharing isMoreThan with it.
                            tvSpecCompany.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    tvSpecCompany.getViewTreeObserver().removeOnPreDrawListener(this);
                                    isMoreThan = tvSpecCompany.getLineCount() > 3;
                                    if (isMoreThan) {
                                        tvSpecCompany.setMaxLines(3);
                                        tvSpecCompany.setEllipsize(TextUtils.TruncateAt.END);
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                    //服务状态
                    if (myCenterBean.getData().getServeUser() != null) {
                        bondStatus = myCenterBean.getData().getServeUser().getBondStatus();
                        switch (myCenterBean.getData().getServeUser().getServeStatus()) {
                            case 0:
                                rl_keyue.setVisibility(View.VISIBLE);
                                rl_noyue.setVisibility(View.GONE);
                                rl_yue.setVisibility(View.GONE);
                                server();

                                break;
                            case 1:
                                rl_yue.setVisibility(View.VISIBLE);
                                rl_keyue.setVisibility(View.GONE);
                                rl_noyue.setVisibility(View.GONE);
                                // Without a next serve time, the row shows the hour of
                                // TimeUtil.getTime04(1) with ":00" appended.
                                if (myCenterBean.getData().getNextServeTime() != null) {
                                    tv_serve_time.setText(TimeUtil.toHHmmTime(myCenterBean.getData().getNextServeTime()));

                                } else {
                                    tv_serve_time.setText(TimeUtil.stampToDateHH(TimeUtil.getTime04(1)) + ":00");
                                }
                                server();

                                break;
                            case 2:
                                rl_keyue.setVisibility(View.GONE);
                                rl_yue.setVisibility(View.GONE);
                                rl_noyue.setVisibility(View.VISIBLE);
                                server();

                                break;
                            case 3:
                                noserver();

                                break;
                            default:
                                break;
                        }
                    } else {
                        noserver();

                    }

                    // Counts pass through NumberUtil.numToWan before display; the empty-string
                    // prefix turns its result into text.
                    tvProjectNum.setText("" + NumberUtil.numToWan(myCenterBean.getData().getVodCount()));
                    tvZanNum.setText("" + NumberUtil.numToWan(myCenterBean.getData().getLikeCount()));
                    tvFansNum.setText("" + NumberUtil.numToWan(myCenterBean.getData().getFansCount()));
                    tvFeiendNum.setText("" + NumberUtil.numToWan(myCenterBean.getData().getFriendCount()));
                    tvLikeNum.setText("" + NumberUtil.numToWan(myCenterBean.getData().getFollowCount()));
                    tvId.setText("畅赞号：" + myCenterBean.getData().getUserNo());
                    userNo = myCenterBean.getData().getUserNo();
                    //关注
                    if (myCenterBean.getData().getRelation() != null) {
                        switch (myCenterBean.getData().getRelation().getRelationState()) {
                            case 1:
                            case 3:
                                //已关注
                                tvStatus.setText("已关注");
                                ivStatus.setVisibility(View.GONE);
                                ivEdit.setVisibility(View.VISIBLE);
                                break;
                            default:
                                tvStatus.setText("关注");
                                ivStatus.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    //直播间
                    if (myCenterBean.getData().getLivingRoom() != null) {
                        roomId = myCenterBean.getData().getLivingRoom().getRoomId();
                        secret = myCenterBean.getData().getLivingRoom().getSecretPwd();
                        tvLive.setVisibility(View.VISIBLE);
                        ivHeader.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (StringUtil.isEmpty(secret)) {
                                    startActivity(new Intent(PersonActivity.this, LiveDetailActivity.class).putExtra("id", roomId));
                                } else {
                                    showPassword();//输入密码查看直播
                                }
                            }
                        });
                    } else {
                        tvLive.setVisibility(View.GONE);
                    }

                    // No VIP record gives the plain frame. With a VIP record, the frame depends on
                    // the person's level, and a missing level gives the VIP frame.
                    if (myCenterBean.getData().getUserVip() == null) { //没有会员
                        ivHeaderBg.setBackgroundResource(R.drawable.icon_header_bord_pt);

                    } else {
                        //有会员
                        // 判断是否有 userInfo 和 level 字段
                        if (myCenterBean.getData().getUserInfo() != null &&
                                myCenterBean.getData().getUserInfo().getLevel() != null) {

                            String level = myCenterBean.getData().getUserInfo().getLevel();

                            // Level A and B pick their own frames; any other level leaves the
                            // previous frame in place.
                            switch (level) {
                                case "A":
                                    ivHeaderBg.setBackgroundResource(R.drawable.icon_header_bord_100);
                                    break;
                                case "B":
                                    ivHeaderBg.setBackgroundResource(R.drawable.icon_header_bord_50);
                                    break;
                                default:
                                    // 其他等级不改变背景
                                    break;
                            }
                        } else {
                            ivHeaderBg.setBackgroundResource(R.drawable.icon_header_bord_pt_vip);
                        }


                        // A vipType of 5 or more shows the verified badge.
                        if (myCenterBean.getData().getUserVip().getVipType() >= 5) {
                            //显示认证徽标
                            ivRz.setVisibility(View.VISIBLE);
                        } else {
                            ivRz.setVisibility(View.GONE);
                        }
                    }
                    //1为企业
                    isCompany = myCenterBean.getData().getIsCompany();
                    //更改企业/个人名字
                    tvArchives.setText(isCompany == 1 ? "名企档案" : "名人档案");
                    // For a company, the certified name row is shown and the person introduction
                    // is hidden. This reads getUserCompany(), so it relies on that object being
                    // present whenever isCompany is 1.
                    if (isCompany == 1) {
                        //显示名字
                        llRz.setVisibility(View.VISIBLE);
                        tvSpec.setVisibility(View.GONE);
                        tvRzName.setText("名企认证：" + myCenterBean.getData().getUserCompany().getName());
                    } else {
                        llRz.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the two-page pager once: a works fragment and a services fragment for id. An
     * offscreen limit of 1 keeps both pages alive, and the starting page comes from the type
     * extra.
     */
    private void server() {
        if (firstFlag) {
            firstFlag = false;
            tab.setVisibility(View.VISIBLE);
            tab01.setVisibility(View.GONE);
            childTypes.clear();
            childTypes.add(new Children("0", "作品"));
            childTypes.add(new Children("1", "服务"));
            fragmentList.add(MyWorksFragment.newInstance().setType(id));
            fragmentList.add(MyServiceFragment.newInstance().setType(id));
            vp.setOffscreenPageLimit(1);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            vp.setAdapter(new VPFragmentAdapter(supportFragmentManager, fragmentList));
            tab.setupWithViewPager(vp);
            tab.setTabSelected(new TabSelected() {
                @Override
                public void onTabSelected(int position) {


                }
            });
            tab.setNormalTabs("person", 0, childTypes);
            Log.d(TAG, "init: type11" + type);

            vp.setCurrentItem(type);
        }

    }

    /**
     * Builds the works-only pager once and starts on page 0. ViewPager raises offscreen limits
     * below 1 to its default of 1.
     */
    private void noserver() {
        //不提供服务
        if (firstFlag) {
            firstFlag = false;
            childTypes.clear();
            tab01.setVisibility(View.VISIBLE);
            tab.setVisibility(View.GONE);
            childTypes.add(new Children("0", "作品"));
            fragmentList.add(MyWorksFragment.newInstance().setType(id));
            vp.setOffscreenPageLimit(0);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            vp.setAdapter(new VPFragmentAdapter(supportFragmentManager, fragmentList));
            tab01.setupWithViewPager(vp);
            tab01.setTabSelected(new TabSelected() {
                @Override
                public void onTabSelected(int position) {
                }
            });
            tab01.setNormalTabs("person", 0, childTypes);
            vp.setCurrentItem(0);
        }
    }

    @Subscribe
    public void refreshData(PersonEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "attention":


                break;
            case "cancel":
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters so EventBus holds no reference to the finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
