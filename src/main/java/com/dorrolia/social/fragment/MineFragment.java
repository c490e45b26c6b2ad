/*
 * Builds and runs the user's own profile tab. It shows a header with profile details, counters and
 * tag chips, a horizontal ad strip, a function row with a custom scroll thumb, and a slide-out
 * menu. Each data source is an HTTP request sent with this fragment as the callback, and every
 * reply lands in onResponse, which switches on the integer request code chosen when the request
 * was sent. The first visible call runs initView once, and each onStart while visible fires all
 * the fetches again. The slide-menu list is shared state: the 1272 reply rebuilds its platform
 * section, then ensureRechargeOrderMenu and refreshMerchantServiceMenus splice in local rows, and
 * the 1017 and 1335 replies rerun that splice. Guild state is held in leaderProfile plus loading,
 * loaded and failed flags, and a pending-click flag lets a guild tap made before the profile
 * arrives be replayed when the reply comes in.
 */
package com.dorrolia.social.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.SearchActivity;
import com.dorrolia.social.activity.locallife.LocalLifeOrderListActivity;
import com.dorrolia.social.activity.merchant.GuildApplyActivity;
import com.dorrolia.social.activity.merchant.GuildCenterPlaceholderActivity;
import com.dorrolia.social.activity.merchant.MerchantDealPublishActivity;
import com.dorrolia.social.activity.merchant.MerchantGroupOrderListActivity;
import com.dorrolia.social.activity.mine.AddLabelNewActivity;
import com.dorrolia.social.activity.mine.EditInfoActivity;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.activity.mine.InviteRecordVipActivity;
import com.dorrolia.social.activity.mine.MyLikeActivity;
import com.dorrolia.social.activity.mine.PartnerActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.PersonCodeActivity;
import com.dorrolia.social.activity.mine.SetYoungPassActivity;
import com.dorrolia.social.activity.mine.ShareFriendActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.invitation.ShareAppNewActivity;
import com.dorrolia.social.adapter.FunctionAdapter;
import com.dorrolia.social.adapter.MineAdvAdapter;
import com.dorrolia.social.adapter.OnGroupActionItemClickListener;
import com.dorrolia.social.adapter.SlideFunctionAdapter;
import com.dorrolia.social.adapter.SlideMoreFunctionAdapter;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.AgentInfoBean;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.CheckYoungPassBean;
import com.dorrolia.social.bean.IntInfoBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.MainChangeEvent;
import com.dorrolia.social.bean.MemberAddBean;
import com.dorrolia.social.bean.MerchantLeaderProfileBean;
import com.dorrolia.social.bean.MineAdvBean;
import com.dorrolia.social.bean.MineFunctionBean;
import com.dorrolia.social.bean.MineIconBean;
import com.dorrolia.social.bean.MineSlideFunctionBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.OrderBean;
import com.dorrolia.social.bean.PartnerBean;
import com.dorrolia.social.bean.ScanCodeBean;
import com.dorrolia.social.bean.ServerStatusBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.UploadTokenBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.FriendListActivity;
import com.dorrolia.social.chat.TransferRedActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.my.MyLikesFragment;
import com.dorrolia.social.fragment.my.MyWorksFragment;
import com.dorrolia.social.router.RouterManager;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.ChannelUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TextViewSpanUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.AgentDialog;
import com.dorrolia.social.view.dialog.ChooseOnlineStatusDialog;
import com.dorrolia.social.view.dialog.LikeDialog;
import com.dorrolia.social.view.dialog.YoungDialog;
import com.dorrolia.social.widget.AddLabelRecommendLayout;
import com.dorrolia.social.widget.ClassTab;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.LabelsView;
import com.dorrolia.social.widget.PerfectArchivesDialog;
import com.dorrolia.social.widget.TagsLayout;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.TabSelected;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.skateboard.zxinglib.CaptureActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements NetCallBack {
    /**
     * Action codes stamped on the menu rows this class builds itself.
     * ACTION_LOCAL_LIFE_RECHARGE_ORDERS is also compared with the action code of server rows, so a
     * server-supplied recharge-order entry is recognised and not duplicated.
     */
    private static final String ACTION_MERCHANT_DEAL_PUBLISH = "MERCHANT_DEAL_PUBLISH";
    private static final String ACTION_MERCHANT_GROUP_BUY_MANAGE = "MERCHANT_GROUP_BUY_MANAGE";
    private static final String ACTION_MERCHANT_STORE_MANAGE = "MERCHANT_STORE_MANAGE";
    private static final String ACTION_MERCHANT_VERIFY_RECORD = "MERCHANT_VERIFY_RECORD";
    private static final String ACTION_MERCHANT_AUDIT_CENTER = "MERCHANT_AUDIT_CENTER";
    private static final String ACTION_MERCHANT_INFO = "MERCHANT_INFO";
    private static final String ACTION_LOCAL_LIFE_RECHARGE_ORDERS = "LOCAL_LIFE_RECHARGE_ORDERS";
    private static final String ACTION_GUILD_CENTER = "GUILD_CENTER";
    /**
     * Router paths of the locally built rows. isMerchantRouter matches the six merchant paths when
     * stale rows are stripped. onActionClick opens the deal-publish, recharge-order and
     * group-order-list screens itself, and sends guild paths to handleGuildMenuClick.
     */
    private static final String ROUTER_MERCHANT_DEAL_PUBLISH = "/merchantDealPublishPage";
    private static final String ROUTER_MERCHANT_DEALS = "/merchantDealsPage";
    private static final String ROUTER_MERCHANT_STORES = "/merchantStoresPage";
    private static final String ROUTER_MERCHANT_ORDERS = "/merchantOrdersPage";
    private static final String ROUTER_MERCHANT_AUDIT = "/merchantAuditPage";
    private static final String ROUTER_MERCHANT_PROFILE = "/merchantProfilePage";
    private static final String ROUTER_LOCAL_LIFE_RECHARGE_ORDERS = "/localLifeRechargeOrdersPage";
    private static final String ROUTER_MERCHANT_GROUP_ORDER_LIST = "/merchantGroupOrderListPage";
    private static final String ROUTER_GUILD_CENTER = "/guildCenterPage";
    /**
     * The section titles also serve as lookup keys. findSlideTitleIndex finds a section by
     * comparing a title row's actionName with these strings, so changing one also changes which
     * rows the next refresh removes.
     */
    private static final String MERCHANT_SERVICE_TITLE = "商家服务";
    private static final String GUILD_SERVICE_TITLE = "公会服务";
    private static final String PLATFORM_SERVICE_TITLE = "平台服务";
    /**
     * A server menu row whose actionName equals this value is skipped by
     * shouldHidePlatformServiceMenu while the 1272 reply builds the platform section.
     */
    private static final String ENTERPRISE_ENTRY_ACTION_NAME = "企业入驻";
    /**
     * Hex colours for the bind-parent dialogs. Color.parseColor reads them each time a dialog is
     * built.
     */
    private static final String PARENT_INVITE_INPUT_BG = "#F7F7F7";
    private static final String PARENT_INVITE_INPUT_STROKE = "#E5E5E5";
    private static final String PARENT_INVITE_INPUT_HINT = "#999999";
    private static final String PARENT_INVITE_TEXT_BLACK = "#222222";
    private static final String PARENT_INVITE_ORANGE = "#FF6A2F";
    /**
     * Request codes for startActivityForResult. onActivityResult tells the scanner result and the
     * guild-application result apart by these values.
     */
    private static final int REQUEST_CODE_SCAN = 1001;
    private static final int REQUEST_CODE_GUILD_APPLY = 1002;
    /**
     * Values of a menu row's viewflag. An empty viewflag marks a clickable item, VIEW_FLAG_DIVIDER
     * a separator row and VIEW_FLAG_TITLE a section header. The click guard, the section search
     * and the removal loops all depend on this three-way split.
     */
    private static final String VIEW_FLAG_DIVIDER = "1";
    private static final String VIEW_FLAG_TITLE = "2";
    private static final int OPEN_ALBUM_CODE = 100;
    /**
     * 604800000 ms is seven days. perfectArchivesDialog compares the time since the last recorded
     * show against this span.
     */
    private static final long PERIOD_DAY = 604800000L;
    public static final int REQUEST_EXTERNAL_STORAGE_CODE = 9527;
    /**
     * Stays true until the first visible call, so initView runs only once per created view.
     */
    private boolean isInit = true;
    /**
     * ButterKnife fills these view fields by id. Helpers that can run from posted runnables or
     * network replies check the fields they use for null before touching them.
     */
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.abl_bar_balance)
    AppBarLayout ablBarBalance;
    @BindView(R.id.ll_more_function)
    LinearLayout llMoreFunction;
    @BindView(R.id.ll_silde_function)
    LinearLayout llSildeFunction;
    /**
     * Made visible only when the measured tag area is taller than 82 px. Tapping it switches
     * imageLayoutTj between an 83 px cap and wrap content.
     */
    @BindView(R.id.rl_xiala)
    RelativeLayout rlXiala;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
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
    @BindView(R.id.function1_recyclerView)
    RecyclerView function1RecyclerView;
    @BindView(R.id.function_more_recyclerView)
    RecyclerView functionMoreRecyclerView;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_zg_name)
    TextView tvZgName;
    @BindView(R.id.tv_spec_company)
    TextView tvSpecCompany;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tab_person)
    ClassTab tab;
    @BindView(R.id.tv_edit_info)
    TextView tvEditInfo;
    @BindView(R.id.tv_archives)
    TextView tvArchives;
    @BindView(R.id.tv_person_bear)
    TextView tvBear;
    @BindView(R.id.ll_bind_parent)
    LinearLayout llBindParent;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.vp_person)
    ViewPager vp;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_person_realname)
    TextView tvRealName;
    @BindView(R.id.image_layout_tj)
    TagsLayout imageLayoutTj;
    @BindView(R.id.iv_scan_code)
    ImageView ivScanCode;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_guild_badge)
    TextView tvGuildBadge;
    @BindView(R.id.ll_function)
    LinearLayout llFunction;
    @BindView(R.id.adv_recyclerView)
    RecyclerView advRecyclerView;
    @BindView(R.id.function_recyclerView)
    RecyclerView functionRecyclerView;
    /**
     * Track and thumb of the custom horizontal scroll bar under function_recyclerView.
     * updateFunctionScrollIndicator positions the thumb.
     */
    @BindView(R.id.function_scroll_indicator)
    View functionScrollIndicator;
    @BindView(R.id.function_scroll_thumb)
    View functionScrollThumb;
    @BindView(R.id.tv_bind_parent)
    TextView tvBindParent;
    /**
     * Kept as a field so that the 1127 reply can dismiss the dialog once the agent binding
     * succeeds.
     */
    private AgentDialog agentDialog;
    /**
     * Latest successful profile from the 1017 reply, or null until one arrives. The bind-parent
     * check and the guild-application prefill both read it.
     */
    private MyCenterBean.DataBean currentUserCenterData;
    /**
     * Set from a scanned agent code or registration link. It is sent as user_id when the agent
     * binding in the 1125 dialog is confirmed.
     */
    private String user_id = "";
    private List<MineIconBean> list = new ArrayList<>();
    private List<Children> childTypes = new ArrayList<>();
    /**
     * Filled only inside the isFlag block of the 1017 reply. Because isFlag is never set back to
     * true, the two child pages are added once per fragment instance.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private String status;
    /**
     * Shared by both bio views. The pre-draw listeners set it when the laid-out bio runs past 3
     * lines, and taps on tv_spec or tv_spec_company flip it.
     */
    private boolean isMoreThan = false;
    /**
     * When empty, the profile is treated as the user's own: the edit text shows the completion
     * percentage and the add-tag chip is appended.
     */
    private String id;
    /**
     * Guards the one-time setup of the two profile tabs in the 1017 reply.
     */
    private boolean isFlag = true;
    /**
     * keyname is the upload object key. upPicload builds it, and its completion callback reads it
     * again to form the image URL.
     */
    private String keyname, introduce;
    private UploadManager uploadManager;
    /**
     * Upload token from the 1163 reply. upPicload passes whatever value the field holds at the
     * moment the upload starts.
     */
    private String qiNiuToken;
    /**
     * True when the 1278 reply reports a positive order count. It is passed to FunctionAdapter
     * through its constructor and then through setOrderFlag.
     */
    private boolean orderFlag = false;
    /**
     * These backing lists are handed to adapters by reference. They are changed in place with
     * clear and addAll, then notifyDataSetChanged is called, so the adapters keep seeing the same
     * list objects.
     */
    private List<MineAdvBean.DataBean> mineAdvList = new ArrayList<>();//公告数据
    private List<MineFunctionBean.DataBean> functionList = new ArrayList<>();//功能列表
    private List<MineSlideFunctionBean.MenuListBean> sildeFunctionList = new ArrayList<>();
    private List<MineSlideFunctionBean.DataBean.MoreMenuListBean> sildeMoreFunctionList = new ArrayList<>();
    private MineAdvAdapter mineAdvAdapter;
    private FunctionAdapter functionAdapter;
    private SlideFunctionAdapter slideFunctionAdapter;
    private SlideMoreFunctionAdapter slideMoreFunctionAdapter;
    /**
     * Replaced wholesale by the picker result in onActivityResult. Only its first element is
     * uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    public static final int PICTURE_CROPPING_CODE = 200;
    /**
     * Keeps a second scroll listener off function_recyclerView. onDestroyView resets it so the
     * next view gets one again.
     */
    private boolean functionScrollIndicatorListenerAdded;
    /**
     * Guild leader profile for the current user. Null means no guild state is known. After a
     * submitted application it can also be a locally created placeholder whose status name is the
     * pending label.
     */
    private MerchantLeaderProfileBean.DataBean leaderProfile;
    /**
     * leaderProfileLoading is true while request 1335 is in flight. leaderProfileLoaded means a
     * state is known, either from a reply or because the user is logged out.
     * leaderProfileLoadFailed marks the last attempt as failed.
     */
    private boolean leaderProfileLoading;
    private boolean leaderProfileLoaded;
    private boolean leaderProfileLoadFailed;
    /**
     * Remembers a guild tap made before the profile was known. The 1335 reply then either replays
     * the tap or shows the failure message.
     */
    private boolean pendingGuildMenuClick;
    /**
     * Set just before the profile is refreshed, so that the 1017 reply opens the bind-parent
     * dialog from fresh data.
     */
    private boolean pendingBindParentCheck;
    /**
     * Called once per created view by setUserVisibleHint. It registers with WeChat, sets up the
     * immersive status bar, sets the counters to zero, and wires four adapters whose item clicks
     * all end in onActionClick.
     */
    private void initView() {
        regToWx();
//用代码添加沉浸式的状态栏透明的兼容，防止因为设计图的相差导致沉浸的黑线，使用更简便
        ImmersionBar.with(getActivity()).init();
        ImmersionBar.with(this).titleBarMarginTop(R.id.view_top).statusBarColor(R.color.transparent).init();
        // Placeholder label. The 1017 reply appends the real user number.
        tvNum.setText("畅赞号：");
        updateGuildBadgeVisibility();
        tvProjectNum.setText(0 + "");
        tvZanNum.setText(0 + "");
        tvFansNum.setText(0 + "");
        tvLikeNum.setText(0 + "");
        // A grid with span count 1 in horizontal orientation lays the ads out as a single row that
        // scrolls sideways.
        advRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        mineAdvAdapter = new MineAdvAdapter(R.layout.item_mine_adv, mineAdvList);
        advRecyclerView.setAdapter(mineAdvAdapter);
        mineAdvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole entry is serialized to JSON so RouterManager can read every field. The
                // path is read separately for the local route checks.
                String source = GsonUtils.toJson(mineAdvList.get(position));
                String routerPath = mineAdvList.get(position).getRouterPath();
                onActionClick(routerPath, source);
            }
        });
        LinearLayoutManager functionLayoutManager = new LinearLayoutManager(getActivity());
        functionLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        functionRecyclerView.setLayoutManager(functionLayoutManager);
        // orderFlag is still false on a fresh view. The 1278 reply later pushes the real value
        // through setOrderFlag.
        functionAdapter = new FunctionAdapter(R.layout.layout_mine_function_item, functionList, orderFlag);
        functionRecyclerView.setAdapter(functionAdapter);
        if (!functionScrollIndicatorListenerAdded) {
            functionScrollIndicatorListenerAdded = true;
            functionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    updateFunctionScrollIndicator();
                }
            });
        }
        // Posted so the indicator is computed after the first layout. Before layout the scroll
        // range is 0, and the indicator would be hidden.
        functionRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateFunctionScrollIndicator();
            }
        });
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String source = GsonUtils.toJson(functionList.get(position));
                String routerPath = functionList.get(position).getRouterPath();
                onActionClick(routerPath, source);
            }
        });
        slideFunctionAdapter = new SlideFunctionAdapter(R.layout.item_function_slide, sildeFunctionList);
        function1RecyclerView.setAdapter(slideFunctionAdapter);
        slideFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineSlideFunctionBean.MenuListBean menuListBean = sildeFunctionList.get(position);
                // Title and divider rows carry a non-empty viewflag and are not clickable. Null
                // slots are ignored as well.
                if (menuListBean == null || !StringUtil.isEmpty(menuListBean.getViewflag())) {
                    return;
                }
                String source = GsonUtils.toJson(menuListBean);
                String routerPath = menuListBean.getRouterPath();
                onActionClick(routerPath, source);
            }
        });

        slideMoreFunctionAdapter = new SlideMoreFunctionAdapter(R.layout.item_function_slide_more, sildeMoreFunctionList);
        functionMoreRecyclerView.setAdapter(slideMoreFunctionAdapter);
        // Rows of the more-menu are grouped inside SlideMoreFunctionAdapter, which reports a click
        // with the path and serialized source already resolved.
        slideMoreFunctionAdapter.setOnGroupActionItemClickListener(new OnGroupActionItemClickListener() {
            @Override
            public void onGroupActionItemClick(String routerPath, String source) {
                onActionClick(routerPath, source);
            }
        });
        // mTencent is static, so each run of initView replaces the instance that doShareToQQ uses.
        mTencent = Tencent.createInstance(mAppid, getActivity(), "com.dorrolia.social.fileProvider");//传入 FileProvider authority，用于分享文件

        // i is the app bar's vertical offset: 0 when fully expanded and negative as it collapses.
        // Until half the scroll range, the title bar stays transparent with the name hidden. Past
        // half it turns white and shows the name.
        ablBarBalance.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int offsetScrollY = Math.abs(i);
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Worked example: with a range of 400 and i = -300, offsetScrollY is 300, which is
                // more than 200, so the white branch runs with alphavalye = 300 / 400 * 255 = 191.
                int alphavalye = (int) (((float) offsetScrollY / totalScrollRange) * 255);
                if (offsetScrollY <= totalScrollRange / 2) {
                    tvTitle.setVisibility(View.GONE);
                    rlTitle.setBackgroundResource(R.color.transparent);
                    ImmersionBar.with(getActivity()).titleBarMarginTop(R.id.view_top).statusBarColor(R.color.transparent).init();

                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setAlpha(alphavalye);
                    rlTitle.setBackgroundResource(R.color.white);
                    ImmersionBar.with(getActivity()).titleBarMarginTop(R.id.view_top).statusBarColor(R.color.white).init();

                }
            }
        });
    }

    /**
     * 根据路由执行对应功能点点击跳转。
     *
     * @param routerPath 功能跳转路由
     * @param source     原始功能数据 JSON，其余路由交给 RouterManager 处理。
     */
    private void onActionClick(String routerPath, String source) {
        // Drops taps that FastCilckOneUtil reports as too close together, before any routing
        // happens.
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        // Job publishing and service management need real-name authentication. isAuth starts at -1
        // and only the 1017 reply sets it, so before that reply both routes show the
        // authentication prompt.
        if ("/publishJobPage".equals(routerPath) && isAuth != 1) {
            showAuthPop();
            return;
        }

        if ("/serviceManagePage".equals(routerPath) && isAuth != 1) {
            showAuthPop();
            return;
        }
        // Changing the background asks for album permission with request code 7. permissionGrant
        // then opens the picker, and the slide panel is closed at once.
        if ("/setMineTopBgPage".equals(routerPath)) {
            PermissionUtils.requestPermission(getActivity(), 7, permissionGrant, "用于从相册选择并上传头像或个人主页背景图，需要使用相册权限。");
            llFunction.setVisibility(View.GONE);
            return;
        }
        // The teen-mode route first asks whether a password exists. The 1077 reply chooses the
        // dialog variant.
        if ("/youngPage".equals(routerPath)) {
            checkPass();
            return;
        }
        // The invite-center page is a web page, and the stored userId is added as a query
        // parameter.
        if ("/inviteCenterPage".equals(routerPath)) {
            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://h5.service.example/invite/list?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
            return;
        }
        if ("/inviteFriendsPage".equals(routerPath)) {
            Log.i("liu", "onActionClick: " + isPartner);
            // Partners go straight to the share screen. Everyone else triggers request 1282, whose
            // reply chooses between the share screen and the partner screen based on price.
            if (isPartner == 1) {
                startActivity(new Intent(getActivity(), ShareAppNewActivity.class));
            } else {
                getPartnerPrice();
            }
            return;
        }
        if (ROUTER_LOCAL_LIFE_RECHARGE_ORDERS.equals(routerPath)) {
            startActivity(new Intent(getActivity(), LocalLifeOrderListActivity.class));
            return;
        }
        // The bare path and the /czMain-prefixed path both open the same local screen. The
        // deal-publish check below works the same way.
        if ("/merchantGroupOrderListPage".equals(routerPath)
                || "/czMain/merchantGroupOrderListPage".equals(routerPath)) {
            startActivity(new Intent(getActivity(), MerchantGroupOrderListActivity.class));
            return;
        }
        if (ROUTER_MERCHANT_DEAL_PUBLISH.equals(routerPath)
                || "/czMain/merchantDealPublishPage".equals(routerPath)) {
            startActivity(new Intent(getActivity(), MerchantDealPublishActivity.class));
            return;
        }
        // Guild paths never reach RouterManager. handleGuildMenuClick decides what to open from
        // the current guild state.
        if (isGuildRouter(routerPath)) {
            handleGuildMenuClick();
            return;
        }
        // A page shown over the main screen closes the slide panel, so back returns to the tab.
        if (RouterManager.isPage(routerPath)) {
            llFunction.setVisibility(View.GONE);
        }
        // RouterManager receives the whole serialized entry, not only the path, so it can use jump
        // type, URL and other fields.
        RouterManager.jumpByPath(getActivity(), source);
    }

    /**
     * 上级绑定依赖最新个人信息，点击后先刷新用户信息，拉取完成后再判断输入或详情。
     */
    private void handleBindParentClick() {
        // The flag is set before the request goes out. The 1017 reply clears it on both success
        // and failure, so one tap opens at most one dialog or message.
        pendingBindParentCheck = true;
        getUserInfo();
    }

    /**
     * 用户信息刷新完成后，依据是否已绑定上级显示对应弹窗。
     */
    private void showBindParentStateByLatestData() {
        // currentUserCenterData is null only until a successful 1017 reply has arrived.
        if (currentUserCenterData == null) {
            showMessage("正在获取用户信息，请稍后再试");
            return;
        }
        if (hasBoundParent()) {
            // A missing parent object or empty fields fall back to the not-yet-available label, so
            // the card always has two filled rows.
            MyCenterBean.DataBean.ParentInviteUserBean parentInviteUser = currentUserCenterData.getParentInviteUser();
            String nickname = parentInviteUser == null || TextUtils.isEmpty(parentInviteUser.getNickname())
                    ? "暂未获取"
                    : parentInviteUser.getNickname();
            String userNo = parentInviteUser == null || TextUtils.isEmpty(parentInviteUser.getUserNo())
                    ? "暂未获取"
                    : parentInviteUser.getUserNo();
            showParentInviteCard(nickname, userNo);
        } else {
            showBindParentInputCard();
        }
    }

    /**
     * 判断当前用户是否已经绑定上级；pUid 非空且不是 0 即视为已绑定。
     */
    private boolean hasBoundParent() {
        return currentUserCenterData != null
                && !TextUtils.isEmpty(currentUserCenterData.getPUid())
                && !"0".equals(currentUserCenterData.getPUid());
    }

    /**
     * 已绑定上级时展示用户名和畅赞号，接口字段为空时显示“暂未获取”。
     */
    private void showParentInviteCard(String nickname, String userNo) {
        // The dialog is built in code: a white card, a title, two text rows with 18 dp and 8 dp
        // top margins, and a single action that dismisses it.
        Dialog dialog = buildParentInviteDialog();
        LinearLayout layout = buildParentInviteCardView();
        layout.addView(buildParentInviteTitle("已绑定邀请码"));
        layout.addView(buildParentInviteText("用户名：" + nickname, 14, false, 18));
        layout.addView(buildParentInviteText("畅赞号：" + userNo, 14, false, 8));
        TextView confirmView = buildParentInviteAction("知道了");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(confirmView);
        // The content is set before showParentInviteDialog, because that method shows the dialog
        // and then resizes its window.
        dialog.setContentView(layout);
        showParentInviteDialog(dialog);
    }

    /**
     * 未绑定上级时展示输入框，输入的畅赞号作为 inviteCode 提交。
     */
    private void showBindParentInputCard() {
        Dialog dialog = buildParentInviteDialog();
        LinearLayout layout = buildParentInviteCardView();
        layout.addView(buildParentInviteTitle("绑定上级"));
        layout.addView(buildParentInviteText("请输入对方畅赞号，绑定后不可解绑", 13, false, 12));
        // Declared final because the confirm listener below reads its text.
        final EditText etInviteCode = new EditText(getActivity());
        etInviteCode.setSingleLine(true);
        etInviteCode.setHint("请输入对方畅赞号");
        etInviteCode.setTextSize(15);
        etInviteCode.setTextColor(Color.parseColor(PARENT_INVITE_TEXT_BLACK));
        etInviteCode.setHintTextColor(Color.parseColor(PARENT_INVITE_INPUT_HINT));
        // Plain text input, so the user number is not limited to digits on the keyboard.
        etInviteCode.setInputType(InputType.TYPE_CLASS_TEXT);
        etInviteCode.setPadding(ViewUtils.dip2px(getActivity(), 14), 0, ViewUtils.dip2px(getActivity(), 14), 0);
        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setColor(Color.parseColor(PARENT_INVITE_INPUT_BG));
        inputBackground.setCornerRadius(ViewUtils.dip2px(getActivity(), 20));
        inputBackground.setStroke(ViewUtils.dip2px(getActivity(), 1), Color.parseColor(PARENT_INVITE_INPUT_STROKE));
        etInviteCode.setBackground(inputBackground);
        // -1 is MATCH_PARENT. The field height is fixed at 42 dp and placed 14 dp below the hint
        // text.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(-1, ViewUtils.dip2px(getActivity(), 42));
        inputParams.topMargin = ViewUtils.dip2px(getActivity(), 14);
        layout.addView(etInviteCode, inputParams);

        LinearLayout btnLayout = new LinearLayout(getActivity());
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(-1, ViewUtils.dip2px(getActivity(), 42));
        btnLayoutParams.topMargin = ViewUtils.dip2px(getActivity(), 22);
        TextView cancelView = buildParentInviteAction("取消");
        // Width 0 with weight 1 gives each button half of the row, with 8 dp on either side of the
        // gap. These params replace the ones set inside buildParentInviteAction.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, -1, 1);
        cancelParams.rightMargin = ViewUtils.dip2px(getActivity(), 8);
        btnLayout.addView(cancelView, cancelParams);
        TextView confirmView = buildParentInviteAction("确认绑定");
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, -1, 1);
        confirmParams.leftMargin = ViewUtils.dip2px(getActivity(), 8);
        btnLayout.addView(confirmView, confirmParams);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed. A blank entry keeps the dialog open with a hint and sends
                // nothing.
                String inviteCode = etInviteCode.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    showMessage("请输入对方畅赞号");
                    return;
                }
                // The dialog closes before the request is sent. After a failed bind only a message
                // shows, and the user has to open the dialog again from ll_bind_parent.
                dialog.dismiss();
                bindParentByInviteCode(inviteCode);
            }
        });
        layout.addView(btnLayout, btnLayoutParams);
        dialog.setContentView(layout);
        showParentInviteDialog(dialog);
    }

    /**
     * Creates a title-less dialog that closes on an outside tap. Window size and dimming are
     * applied later by showParentInviteDialog.
     */
    private Dialog buildParentInviteDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * White vertical card with 24 dp padding and 18 dp rounded corners. showParentInviteDialog
     * makes the window background transparent so only the rounded card is visible.
     */
    private LinearLayout buildParentInviteCardView() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(ViewUtils.dip2px(getActivity(), 24), ViewUtils.dip2px(getActivity(), 24), ViewUtils.dip2px(getActivity(), 24), ViewUtils.dip2px(getActivity(), 24));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ViewUtils.dip2px(getActivity(), 18));
        layout.setBackground(background);
        return layout;
    }

    /**
     * Bold 22 sp title at full width with no top margin, so it sits at the top of the card's
     * padding.
     */
    private TextView buildParentInviteTitle(String title) {
        TextView textView = new TextView(getActivity());
        textView.setText(title);
        textView.setTextColor(Color.parseColor(PARENT_INVITE_TEXT_BLACK));
        textView.setTextSize(22);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * setTextSize treats textSizeSp as sp. topMarginDp goes through dip2px before it becomes the
     * margin.
     */
    private TextView buildParentInviteText(String text, int textSizeSp, boolean bold, int topMarginDp) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextColor(Color.parseColor(PARENT_INVITE_TEXT_BLACK));
        textView.setTextSize(textSizeSp);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = ViewUtils.dip2px(getActivity(), topMarginDp);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Orange rounded button, 42 dp tall with a 24 dp top margin. The input card overrides these
     * params when it adds the buttons to its row.
     */
    private TextView buildParentInviteAction(String text) {
        TextView action = new TextView(getActivity());
        action.setText(text);
        action.setTextSize(15);
        action.setGravity(Gravity.CENTER);
        action.setTypeface(Typeface.DEFAULT_BOLD);
        action.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ViewUtils.dip2px(getActivity(), 20));
        background.setColor(Color.parseColor(PARENT_INVITE_ORANGE));
        action.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(getActivity(), 42));
        params.topMargin = ViewUtils.dip2px(getActivity(), 24);
        action.setLayoutParams(params);
        return action;
    }

    /**
     * Window attributes are changed after show(). If getWindow returns null, the dialog keeps its
     * default size and background.
     */
    private void showParentInviteDialog(Dialog dialog) {
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The card width is 64 dp less than the screen width. The height wraps its content.
        lp.width = ViewUtils.getScreenWidth(getActivity()) - ViewUtils.dip2px(getActivity(), 64);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // dimAmount 0.45 only takes effect together with FLAG_DIM_BEHIND, which is added next.
        lp.dimAmount = 0.45f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Checks the cached profile again before sending. If a parent is already bound, the bound card
     * is shown and no request is made. Otherwise the code is posted as request 1326.
     */
    private void bindParentByInviteCode(String inviteCode) {
        if (hasBoundParent()) {
            MyCenterBean.DataBean.ParentInviteUserBean parentInviteUser = currentUserCenterData.getParentInviteUser();
            String nickname = parentInviteUser == null || TextUtils.isEmpty(parentInviteUser.getNickname())
                    ? "暂未获取"
                    : parentInviteUser.getNickname();
            String userNo = parentInviteUser == null || TextUtils.isEmpty(parentInviteUser.getUserNo())
                    ? "暂未获取"
                    : parentInviteUser.getUserNo();
            showParentInviteCard(nickname, userNo);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("inviteCode", inviteCode);
        postJson(params, "https://api.service.example/uc/v1/ivt/bindByInviteCode", 1326, this);
    }

    /**
     * 优先读取 msg，其次 message，均为空时返回默认文案。
     */
    private String resolveBindParentMessage(BaseBean response) {
        // Reads msg first, then message. A missing or empty response leaves msg empty, which falls
        // through to the generic failure text.
        String msg = "";
        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
            msg = response.getMsg();
        } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            msg = response.getMessage();
        }
        // An exact match on one server message is replaced by a local hint asking the user to
        // check the number.
        if ("邀请码不存在".equals(msg)) {
            return "用户不存在，请检查畅赞号是否正确";
        }
        return TextUtils.isEmpty(msg) ? "绑定失败" : msg;
    }

    /**
     * 同步底部功能列表的自定义滚动条位置，列表无法横向滚动时隐藏滚动条。
     */
    private void updateFunctionScrollIndicator() {
        // Posted runnables and scroll callbacks can run when these bound views are not available.
        // The check stops them from being used.
        if (functionRecyclerView == null || functionScrollIndicator == null || functionScrollThumb == null) {
            return;
        }
        int range = functionRecyclerView.computeHorizontalScrollRange();
        int extent = functionRecyclerView.computeHorizontalScrollExtent();
        // range is the full content width and extent the visible width. If nothing overflows,
        // there is nothing to scroll, so the track is hidden.
        if (range <= extent || range <= 0 || extent <= 0) {
            functionScrollIndicator.setVisibility(View.GONE);
            return;
        }
        functionScrollIndicator.setVisibility(View.VISIBLE);
        int indicatorWidth = functionScrollIndicator.getWidth();
        // Before the track is laid out its width is 0. The method leaves the thumb alone, and the
        // next scroll or posted call tries again.
        if (indicatorWidth <= 0) {
            return;
        }
        int thumbWidth = getResources().getDimensionPixelSize(R.dimen.dp_12);
        int thumbHeight = getResources().getDimensionPixelSize(R.dimen.dp_3);
        int maxLeft = Math.max(0, indicatorWidth - thumbWidth);
        int offset = functionRecyclerView.computeHorizontalScrollOffset();
        int scrollRange = range - extent;
        // Maps the scroll offset linearly onto the track. With range 1000, extent 400 and offset
        // 300, scrollRange is 600. With a 100 px track and a thumb resolving to 36 px, maxLeft is
        // 64, so left = 64 * 300 / 600 = 32. Multiplying before dividing keeps the integer result
        // from always rounding to 0.
        int left = scrollRange > 0 ? maxLeft * offset / scrollRange : 0;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) functionScrollThumb.getLayoutParams();
        // Layout params are set only when the size or position changed, so most scroll events do
        // not request a new layout.
        if (layoutParams.width != thumbWidth
                || layoutParams.height != thumbHeight
                || layoutParams.leftMargin != left) {
            layoutParams.width = thumbWidth;
            layoutParams.height = thumbHeight;
            layoutParams.leftMargin = left;
            functionScrollThumb.setLayoutParams(layoutParams);
        }
    }

    /**
     * 平台服务不展示企业入驻。
     */
    private boolean shouldHidePlatformServiceMenu(MineSlideFunctionBean.MenuListBean bean) {
        // A null bean is kept rather than hidden. Any other value is hidden only on an exact name
        // match.
        return bean != null
                && ENTERPRISE_ENTRY_ACTION_NAME.equals(bean.getActionName());
    }

    /**
     * 兜底保证充值订单本地入口展示，列表中没有时插入到作品菜单之前。
     */
    private void ensureRechargeOrderMenu() {
        // Does nothing on an empty list, so the entry can only be added after the platform section
        // has been built.
        if (sildeFunctionList == null || sildeFunctionList.isEmpty()) {
            return;
        }
        // An existing entry is recognised by either its route or its action code, so a
        // server-supplied entry is never doubled.
        for (MineSlideFunctionBean.MenuListBean item : sildeFunctionList) {
            if (item != null
                    && (ROUTER_LOCAL_LIFE_RECHARGE_ORDERS.equals(item.getRouterPath())
                    || ACTION_LOCAL_LIFE_RECHARGE_ORDERS.equals(item.getActionCode()))) {
                return;
            }
        }
        // Filled like a server row: parentType 2, shown in primary, jumpType 0, with a route that
        // onActionClick opens locally.
        MineSlideFunctionBean.MenuListBean rechargeOrderMenu = new MineSlideFunctionBean.MenuListBean();
        rechargeOrderMenu.setActionCode(ACTION_LOCAL_LIFE_RECHARGE_ORDERS);
        rechargeOrderMenu.setActionName("充值订单");
        rechargeOrderMenu.setImgUrl("http://img.service.example/file/20230727/d39ff6beca3949ec41f87294e756369c.png");
        rechargeOrderMenu.setParentType(2);
        rechargeOrderMenu.setParentTypeLabel("侧滑中间区域");
        rechargeOrderMenu.setShowInPrimary(1);
        rechargeOrderMenu.setJumpType(0);
        rechargeOrderMenu.setRouterPath(ROUTER_LOCAL_LIFE_RECHARGE_ORDERS);
        // Appends by default. The entry moves in front of the first clickable row whose name is
        // one of the three work titles. For example, in [title, A, B, works, divider] the new row
        // is inserted at index 3.
        int insertIndex = sildeFunctionList.size();
        List<String> firstGroupTitles = Arrays.asList("已购作品", "比心作品", "我的作品");
        for (int i = 0; i < sildeFunctionList.size(); i++) {
            MineSlideFunctionBean.MenuListBean item = sildeFunctionList.get(i);
            if (item != null
                    && StringUtil.isEmpty(item.getViewflag())
                    && firstGroupTitles.contains(item.getActionName())) {
                insertIndex = i;
                break;
            }
        }
        sildeFunctionList.add(insertIndex, rechargeOrderMenu);
    }

    /**
     * 按商户身份和登录状态重建商家服务与公会服务分组。
     */
    private void refreshMerchantServiceMenus() {
        if (sildeFunctionList == null || sildeFunctionList.isEmpty()) {
            return;
        }
        // isCompany stays -1 until the first 1017 reply. A call from the 1272 or 1335 reply before
        // that leaves the list untouched, and the 1017 reply reruns this method later.
        if (isCompany == -1) {
            return;
        }

        // Old sections are stripped before new ones are added, so the repeated calls from the
        // 1017, 1272 and 1335 replies never stack copies.
        removeMerchantServiceMenus();
        updateMerchantMenuTitle(ROUTER_MERCHANT_ORDERS, "商家订单");
        List<MineSlideFunctionBean.MenuListBean> serviceMenus = new ArrayList<>();
        // The merchant section is built only when isCompany is 1. It holds a title and six rows in
        // a fixed order.
        if (isMerchantUser()) {
            serviceMenus.add(createSlideTitle(MERCHANT_SERVICE_TITLE));
            serviceMenus.add(createMerchantMenu(ACTION_MERCHANT_DEAL_PUBLISH, "发布团购", ROUTER_MERCHANT_DEAL_PUBLISH, R.drawable.ic_mine_merchant_publish_deal));
            serviceMenus.add(createMerchantMenu(ACTION_MERCHANT_GROUP_BUY_MANAGE, "团购管理", ROUTER_MERCHANT_DEALS, R.drawable.ic_mine_merchant_group_buy));
            serviceMenus.add(createMerchantMenu(ACTION_MERCHANT_STORE_MANAGE, "门店管理", ROUTER_MERCHANT_STORES, R.drawable.ic_mine_merchant_store_manage));
            serviceMenus.add(createMerchantMenu(ACTION_MERCHANT_VERIFY_RECORD, "商家订单", ROUTER_MERCHANT_ORDERS, R.drawable.ic_mine_merchant_verify_record));
            serviceMenus.add(createMerchantMenu(ACTION_MERCHANT_AUDIT_CENTER, "审核中心", ROUTER_MERCHANT_AUDIT, R.drawable.ic_mine_merchant_audit_center));
            serviceMenus.add(createMerchantMenu(ACTION_MERCHANT_INFO, "商家信息", ROUTER_MERCHANT_PROFILE, R.drawable.ic_mine_merchant_info));
        }
        // Every logged-in user gets the guild section. When a merchant section comes before it, a
        // divider separates the two.
        if (getActivity() != null && SharedPreferencesUtils.isLogin(getActivity())) {
            if (!serviceMenus.isEmpty()) {
                serviceMenus.add(createSlideDivider());
            }
            serviceMenus.add(createSlideTitle(GUILD_SERVICE_TITLE));
            serviceMenus.add(createGuildMenu());
        }
        // Logged out and not a merchant: nothing is added, and the list keeps only what the
        // removal pass left.
        if (serviceMenus.isEmpty()) {
            return;
        }
        // Each block ends with a divider and is inserted before the bottom section, or appended
        // when there is none. A logged-in merchant gets 11 rows: merchant title, six items, a
        // divider, the guild title, the guild item and a closing divider.
        serviceMenus.add(createSlideDivider());
        sildeFunctionList.addAll(findSlideBottomSectionIndex(), serviceMenus);
    }

    /**
     * 把指定路由菜单的标题统一为给定文案。
     */
    private void updateMerchantMenuTitle(String routerPath, String title) {
        // Only clickable rows with the exact route are renamed. Title and divider rows are
        // skipped.
        for (MineSlideFunctionBean.MenuListBean item : sildeFunctionList) {
            if (item != null
                    && StringUtil.isEmpty(item.getViewflag())
                    && routerPath.equals(item.getRouterPath())
                    && !title.equals(item.getActionName())) {
                item.setActionName(title);
            }
        }
    }

    /**
     * 用户信息里的 isCompany=1 代表商户身份。
     */
    private boolean isMerchantUser() {
        return isCompany == 1;
    }

    /**
     * 删除商家服务段、公会服务段以及列表中其余的商家和公会菜单。
     */
    private void removeMerchantServiceMenus() {
        // Scans forward from the merchant title until the next title, which is kept, or the first
        // divider, which is removed. Null slots are passed over and removed with the rest. For [P,
        // a, div, M, m1, m2, div, G], titleIndex is 3 and lastIndex ends at 7, so indexes 6 down
        // to 3 are removed.
        int titleIndex = findMerchantTitleIndex();
        if (titleIndex >= 0) {
            int lastIndex = titleIndex + 1;
            while (lastIndex < sildeFunctionList.size()) {
                MineSlideFunctionBean.MenuListBean item = sildeFunctionList.get(lastIndex);
                if (item == null) {
                    lastIndex++;
                    continue;
                }
                if (VIEW_FLAG_TITLE.equals(item.getViewflag())) {
                    break;
                }
                if (VIEW_FLAG_DIVIDER.equals(item.getViewflag())) {
                    lastIndex++;
                    break;
                }
                lastIndex++;
            }
            // Removes back to front so the lower indexes still to be removed do not shift.
            for (int i = lastIndex - 1; i >= titleIndex; i--) {
                sildeFunctionList.remove(i);
            }
        }

        // The guild section is cut with the same boundary rules through removeSlideSection.
        removeSlideSection(GUILD_SERVICE_TITLE);

        // A final sweep removes merchant or guild rows that sat outside those sections, for
        // example ones sent by the server within the platform section. It walks backwards so
        // removals do not skip elements.
        for (int i = sildeFunctionList.size() - 1; i >= 0; i--) {
            MineSlideFunctionBean.MenuListBean item = sildeFunctionList.get(i);
            if (item == null || !StringUtil.isEmpty(item.getViewflag())) {
                continue;
            }
            if (isMerchantRouter(item.getRouterPath()) || isGuildRouter(item.getRouterPath())) {
                sildeFunctionList.remove(i);
            }
        }
    }

    /**
     * 删除指定标题段及其下方列表项，直到下一个标题或包含结尾分隔线。
     */
    private void removeSlideSection(String title) {
        // Does nothing when no title row has this exact name.
        int titleIndex = findSlideTitleIndex(title);
        if (titleIndex < 0) {
            return;
        }
        // Same boundary rule as the merchant loop: stop before the next title, or include the
        // first divider and stop after it.
        int lastIndex = titleIndex + 1;
        while (lastIndex < sildeFunctionList.size()) {
            MineSlideFunctionBean.MenuListBean item = sildeFunctionList.get(lastIndex);
            if (item == null) {
                lastIndex++;
                continue;
            }
            if (VIEW_FLAG_TITLE.equals(item.getViewflag())) {
                break;
            }
            if (VIEW_FLAG_DIVIDER.equals(item.getViewflag())) {
                lastIndex++;
                break;
            }
            lastIndex++;
        }
        for (int i = lastIndex - 1; i >= titleIndex; i--) {
            sildeFunctionList.remove(i);
        }
    }

    /**
     * 按固定标题定位商家服务段。
     */
    private int findMerchantTitleIndex() {
        // Returns -1 when no section has this title, and removeMerchantServiceMenus then skips its
        // section cut.
        return findSlideTitleIndex(MERCHANT_SERVICE_TITLE);
    }

    /**
     * 根据标题文案定位服务组。
     */
    private int findSlideTitleIndex(String title) {
        // Linear scan that returns the first title row with this exact name, or -1.
        for (int i = 0; i < sildeFunctionList.size(); i++) {
            MineSlideFunctionBean.MenuListBean item = sildeFunctionList.get(i);
            if (item != null
                    && VIEW_FLAG_TITLE.equals(item.getViewflag())
                    && title.equals(item.getActionName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 列表中是否已有指定标题的服务组。
     */
    private boolean hasSlideTitle(String title) {
        for (MineSlideFunctionBean.MenuListBean item : sildeFunctionList) {
            if (item != null
                    && VIEW_FLAG_TITLE.equals(item.getViewflag())
                    && title.equals(item.getActionName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 列表中是否已有指定路由的菜单。
     */
    private boolean hasMerchantMenu(String routerPath) {
        for (MineSlideFunctionBean.MenuListBean item : sildeFunctionList) {
            if (item != null
                    && StringUtil.isEmpty(item.getViewflag())
                    && routerPath.equals(item.getRouterPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any clickable row routes to a guild path, in either the bare or the
     * /czMain-prefixed form.
     */
    private boolean hasGuildMenu() {
        for (MineSlideFunctionBean.MenuListBean item : sildeFunctionList) {
            if (item != null
                    && StringUtil.isEmpty(item.getViewflag())
                    && isGuildRouter(item.getRouterPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact matches only. A /czMain-prefixed merchant path does not count as merchant here.
     */
    private boolean isMerchantRouter(String routerPath) {
        return ROUTER_MERCHANT_DEAL_PUBLISH.equals(routerPath)
                || ROUTER_MERCHANT_DEALS.equals(routerPath)
                || ROUTER_MERCHANT_STORES.equals(routerPath)
                || ROUTER_MERCHANT_ORDERS.equals(routerPath)
                || ROUTER_MERCHANT_AUDIT.equals(routerPath)
                || ROUTER_MERCHANT_PROFILE.equals(routerPath);
    }

    /**
     * Both forms are accepted. onActionClick and the removal sweep use this same test to recognise
     * guild rows.
     */
    private boolean isGuildRouter(String routerPath) {
        return ROUTER_GUILD_CENTER.equals(routerPath)
                || "/czMain/guildCenterPage".equals(routerPath);
    }

    /**
     * Finds the first clickable row of the bottom area: parentType 3, the teen-mode route or the
     * teen-mode name. Inserted service sections go right before it. With no match, the list size
     * is returned and they are appended.
     */
    private int findSlideBottomSectionIndex() {
        for (int i = 0; i < sildeFunctionList.size(); i++) {
            MineSlideFunctionBean.MenuListBean item = sildeFunctionList.get(i);
            if (item != null
                    && StringUtil.isEmpty(item.getViewflag())
                    && (item.getParentType() == 3
                    || "/youngPage".equals(item.getRouterPath())
                    || "青少年模式".equals(item.getActionName()))) {
                return i;
            }
        }
        return sildeFunctionList.size();
    }

    /**
     * A title row holds only a name and VIEW_FLAG_TITLE. The name is what findSlideTitleIndex
     * later matches.
     */
    private MineSlideFunctionBean.MenuListBean createSlideTitle(String title) {
        MineSlideFunctionBean.MenuListBean titleItem = new MineSlideFunctionBean.MenuListBean();
        titleItem.setActionName(title);
        titleItem.setViewflag(VIEW_FLAG_TITLE);
        return titleItem;
    }

    /**
     * A divider row holds only VIEW_FLAG_DIVIDER and no name or route.
     */
    private MineSlideFunctionBean.MenuListBean createSlideDivider() {
        MineSlideFunctionBean.MenuListBean dividerItem = new MineSlideFunctionBean.MenuListBean();
        dividerItem.setViewflag(VIEW_FLAG_DIVIDER);
        return dividerItem;
    }

    /**
     * Its label comes from guildMenuTitle at creation time, so the row shows a new state only
     * after refreshMerchantServiceMenus rebuilds it. It uses parentType 5 and a local drawable,
     * with the remote fields left empty.
     */
    private MineSlideFunctionBean.MenuListBean createGuildMenu() {
        MineSlideFunctionBean.MenuListBean guildItem = new MineSlideFunctionBean.MenuListBean();
        guildItem.setActionCode(ACTION_GUILD_CENTER);
        guildItem.setActionName(guildMenuTitle());
        guildItem.setParentType(5);
        guildItem.setParentTypeLabel(GUILD_SERVICE_TITLE);
        guildItem.setShowInPrimary(1);
        guildItem.setJumpType(0);
        guildItem.setRouterPath(ROUTER_GUILD_CENTER);
        guildItem.setImgUrl("");
        guildItem.setJumpUrl("");
        guildItem.setPackageName("");
        guildItem.setWxOriginalId("");
        guildItem.setLocalIconResId(R.drawable.ic_mine_merchant_group_buy);
        return guildItem;
    }

    /**
     * Chooses one of three labels from leaderProfile: leader, pending review, or apply. When
     * logged out it returns an empty string, but refreshMerchantServiceMenus only creates the row
     * for logged-in users.
     */
    private String guildMenuTitle() {
        if (getActivity() == null || !SharedPreferencesUtils.isLogin(getActivity())) {
            return "";
        }
        String userId = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        if (leaderProfile != null && leaderProfile.isEffectiveLeader(userId)) {
            return "公会中心";
        }
        if (leaderProfile != null && leaderProfile.isPendingReview()) {
            return "待审核";
        }
        return "申请成为公会";
    }

    /**
     * The badge shows only for a logged-in user whose cached profile reports an effective leader
     * for the stored userId.
     */
    private boolean shouldShowGuildBadge() {
        if (getActivity() == null || !SharedPreferencesUtils.isLogin(getActivity())) {
            return false;
        }
        if (leaderProfile == null) {
            return false;
        }
        String currentUserId = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        return leaderProfile.isEffectiveLeader(currentUserId);
    }

    private void updateGuildBadgeVisibility() {
        // May run from initView or a reply when the badge view is not bound, so the null check
        // keeps the call harmless.
        if (tvGuildBadge == null) {
            return;
        }
        tvGuildBadge.setVisibility(shouldShowGuildBadge() ? View.VISIBLE : View.GONE);
    }

    /**
     * 按公会身份分流点击提示，避免待审核用户重复进入申请页。
     */
    private void handleGuildMenuClick() {
        // A logged-out tap does nothing. No request is made and no tap is parked.
        if (getActivity() == null || !SharedPreferencesUtils.isLogin(getActivity())) {
            return;
        }
        String currentUserId = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        // A confirmed leader opens the guild center screen. A pending application only shows a
        // toast, so no second application page opens.
        if (leaderProfile != null && leaderProfile.isEffectiveLeader(currentUserId)) {
            startActivity(new Intent(getActivity(), GuildCenterPlaceholderActivity.class));
            return;
        }
        if (leaderProfile != null && leaderProfile.isPendingReview()) {
            ToastUtil.show("待审核");
            return;
        }
        // While request 1335 is in flight, the tap is parked and the reply will replay it.
        if (leaderProfileLoading) {
            pendingGuildMenuClick = true;
            return;
        }
        // With no known state, the tap is parked and the request is started. The reply calls back
        // in with leaderProfileLoaded set to true.
        if (!leaderProfileLoaded) {
            pendingGuildMenuClick = true;
            requestLeaderProfileIfLoggedIn();
            return;
        }
        // Reached with a known state that is neither leader nor pending, or with no profile after
        // a completed load, so the application form opens.
        openGuildApplyPage();
    }

    /**
     * Keeps any earlier profile. leaderProfileLoaded stays true only if one is cached, so with
     * none the next guild tap sends the request again. The menu is rebuilt, and a parked tap gets
     * the message instead of a replay.
     */
    private void handleLeaderProfileLoadFailed(String msg) {
        leaderProfileLoaded = leaderProfile != null;
        leaderProfileLoadFailed = true;
        refreshMerchantServiceMenus();
        updateGuildBadgeVisibility();
        if (slideFunctionAdapter != null) {
            slideFunctionAdapter.notifyDataSetChanged();
        }
        if (pendingGuildMenuClick) {
            pendingGuildMenuClick = false;
            ToastUtil.show(TextUtils.isEmpty(msg) ? "公会信息加载失败，请稍后再试" : msg);
        }
    }

    /**
     * Keeps a known leader state from being lowered. A new profile is taken unless the cached one
     * is an effective leader for this user and the new one is not. A cached leader with a new
     * pending profile keeps the cached one; a cached pending profile is always replaced.
     */
    private boolean shouldUseLeaderProfile(MerchantLeaderProfileBean.DataBean profile) {
        if (profile == null) {
            return false;
        }
        String currentUserId = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        if (leaderProfile == null
                || !leaderProfile.isEffectiveLeader(currentUserId)
                || profile.isEffectiveLeader(currentUserId)) {
            return true;
        }
        return false;
    }

    /**
     * Prefills name and phone. The form returns under REQUEST_CODE_GUILD_APPLY, and RESULT_OK
     * leads to handleGuildApplySubmitted.
     */
    private void openGuildApplyPage() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), GuildApplyActivity.class);
        intent.putExtra("defaultName", resolveGuildApplyName());
        intent.putExtra("defaultPhone", resolveGuildApplyPhone());
        startActivityForResult(intent, REQUEST_CODE_GUILD_APPLY);
    }

    /**
     * Puts a local placeholder whose status name is the pending label into leaderProfile, so the
     * menu and the next tap reflect the submission at once. Then it asks the server for the real
     * profile.
     */
    private void handleGuildApplySubmitted() {
        ToastUtil.show("公会申请已提交");
        leaderProfile = new MerchantLeaderProfileBean.DataBean();
        leaderProfile.setStatusName("待审核");
        leaderProfileLoaded = true;
        leaderProfileLoadFailed = false;
        updateGuildBadgeVisibility();
        refreshMerchantServiceMenus();
        if (slideFunctionAdapter != null) {
            slideFunctionAdapter.notifyDataSetChanged();
        }
        requestLeaderProfileIfLoggedIn();
    }

    /**
     * Prefers the company nickname, then the personal nickname, then the cached nickName
     * preference, and finally a fixed default name.
     */
    private String resolveGuildApplyName() {
        if (currentUserCenterData != null
                && currentUserCenterData.getUserCompany() != null
                && !TextUtils.isEmpty(currentUserCenterData.getUserCompany().getNickname())) {
            return currentUserCenterData.getUserCompany().getNickname();
        }
        if (currentUserCenterData != null
                && currentUserCenterData.getUserInfo() != null
                && !TextUtils.isEmpty(currentUserCenterData.getUserInfo().getNickname())) {
            return currentUserCenterData.getUserInfo().getNickname();
        }
        String nickName = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "nickName", ""));
        return TextUtils.isEmpty(nickName) ? "畅赞用户" : nickName;
    }

    /**
     * Uses the profile's mobile number when present, otherwise the cached phone preference, which
     * can be an empty string.
     */
    private String resolveGuildApplyPhone() {
        if (currentUserCenterData != null && !TextUtils.isEmpty(currentUserCenterData.getMobile())) {
            return currentUserCenterData.getMobile();
        }
        return String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "phone", ""));
    }

    /**
     * Same shape as the guild row, but with parentType 4 and the merchant section label. The icons
     * are local drawables and the remote fields are empty.
     */
    private MineSlideFunctionBean.MenuListBean createMerchantMenu(String actionCode,
                                                                  String actionName,
                                                                  String routerPath,
                                                                  int iconRes) {
        MineSlideFunctionBean.MenuListBean merchantItem = new MineSlideFunctionBean.MenuListBean();
        merchantItem.setActionCode(actionCode);
        merchantItem.setActionName(actionName);
        merchantItem.setParentType(4);
        merchantItem.setParentTypeLabel(MERCHANT_SERVICE_TITLE);
        merchantItem.setShowInPrimary(1);
        merchantItem.setJumpType(0);
        merchantItem.setRouterPath(routerPath);
        merchantItem.setImgUrl("");
        merchantItem.setJumpUrl("");
        merchantItem.setPackageName("");
        merchantItem.setWxOriginalId("");
        merchantItem.setLocalIconResId(iconRes);
        return merchantItem;
    }

    /**
     * GET request for one fixed goods id. The 1282 reply opens the share screen when the price is
     * 0 and the partner screen otherwise.
     */
    private void getPartnerPrice() {
        get(new HashMap<String, Object>(), "https://api.service.example/uc/v1/order/goods/399015891959823", 1282, this);
    }

    /**
     * Hands the result to PermissionUtils, which calls permissionGrant when the album request from
     * onActionClick is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, permissionGrant);

    }

    /**
     * Ignores requestCode, so any grant routed through this object opens the picker.
     */
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            //读取相册
            pickMedia();
        }
    };

    /**
     * Single-image gallery pick with compression. The result arrives as
     * PictureConfig.CHOOSE_REQUEST in onActivityResult, which uploads the first item.
     */
    private void pickMedia() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)// 视频最大选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(-1)// 屏幕方向
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .compressFocusAlpha(false)// 压缩时是否保留透明通道
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .videoMaxSecond(300 )// 显示多少秒以内的视频
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .recordVideoSecond(15)//录制视频秒数
                .setMaxZoneImageSize(5)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * Asks whether a teen-mode password is set. The 1077 reply opens the dialog in mode 1 when it
     * is and mode 0 when it is not.
     */
    private void checkPass() {
        Map<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.service.example/uc/v1/user/safe/query", 1077, this);
    }

    /**
     * 距上次弹出超过 PERIOD_DAY 时弹出完善档案弹窗，并记录弹出时间。
     */
    private void perfectArchivesDialog(float thorough) {
        // The stored time defaults to 0, so the first call shows the dialog. With PERIOD_DAY the
        // next one appears at least seven days later. The time is recorded before showing, and the
        // cast expects a Long in the preference.
        long lastShowTime = (Long) SharedPreferencesUtils.getParam(getContext(), "timestamp", 0L);
        if (System.currentTimeMillis() > lastShowTime + PERIOD_DAY) {
            SharedPreferencesUtils.setParam(getContext(), "timestamp", System.currentTimeMillis());
            new PerfectArchivesDialog(getActivity(), thorough).show();
        }
    }

    /**
     * Starts the system image picker. Its result comes back with OPEN_ALBUM_CODE.
     */
    public void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);//Pick an item from the data
        intent.setType("image/*");//从所有图片中进行选择
        startActivityForResult(intent, OPEN_ALBUM_CODE);//打开相册
    }

    private void showAuthPop() {
        // Real-name prompt built on CustomDialog. The views are looked up after show(). Confirming
        // opens the certification web page, and either button closes the dialog.
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView tv_cancle = dialog.findViewById(R.id.cancel);
        TextView tv_ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_ok.setText("立即实名");
        tv_cancle.setText("暂不");
        tv_title.setText("实名认证");
        tv_content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://h5.service.example/user/certification/index"));
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for the ads of place 8. The 1146 reply replaces the ads only when the list is
     * non-empty, so an empty reply keeps the current ones.
     */
    private void getAdvTypeList() {
        Map<String, Object> params = new HashMap();
        params.put("place", "8");
        postJson(params, "https://api.service.example/uc/v1/adv/list", 1146, this);
    }

    /**
     * The chain starts here. On success, the 1278 reply sets orderFlag and then calls getFunction,
     * so the function row loads after the order count.
     */
    private void getOrderNum() {
        Map<String, Object> params = new HashMap<>();
        postJson(params, "https://api.service.example/api/user/orderNum", 1278, this);
    }

    /**
     * The 1271 reply swaps in the function row and schedules a new scroll-thumb update.
     */
    private void getFunction() {
        Map<String, Object> params = new HashMap<>();
        postJson(params, "https://api.service.example/uc/v1/config/mineMenuList", 1271, this);
    }

    /**
     * The 1272 reply rebuilds the slide menu and the more-menu.
     */
    private void getSlideFunction() {
        Map<String, Object> params = new HashMap<>();
        postJson(params, "https://api.service.example/uc/v1/config/slideMenuList", 1272, this);
    }

    /**
     * 登录时拉取公会负责人信息，未登录时重置相关状态。
     */
    private void requestLeaderProfileIfLoggedIn() {
        if (getActivity() == null) {
            return;
        }
        if (!SharedPreferencesUtils.isLogin(getActivity())) {
            // Logged out counts as loaded with no profile, so nothing waits on a request. The
            // badge and the service sections are updated to match.
            leaderProfile = null;
            leaderProfileLoaded = true;
            leaderProfileLoading = false;
            leaderProfileLoadFailed = false;
            updateGuildBadgeVisibility();
            refreshMerchantServiceMenus();
            return;
        }
        // Only one request runs at a time. A call while one is in flight returns, and any parked
        // tap waits for the reply already under way.
        if (leaderProfileLoading) {
            return;
        }
        leaderProfileLoadFailed = false;
        leaderProfileLoading = true;
        postJson(new HashMap<String, Object>(), "https://api.service.example/uc/v1/merchant/leader/profile/query", 1335, this);
    }

    /**
     * Fetches an upload token ahead of time, so upPicload can send as soon as an image is picked.
     */
    private void getQiniuToken() {
        Map<String, Object> params = new HashMap<>();
        postJson(params, "https://api.service.example/api/getUploadToken", 1163, this);
    }

    /**
     * 设置个人主页背景图
     */
    private void setBackImg(String url) {
        // Saves an uploaded image URL as the profile background. The background view was already
        // updated before this call.
        Map<String, Object> params = new HashMap<>();
        params.put("backImg", url);
        postJson(params, "https://api.service.example/uc/v1/user/center/base/setBackImg", 1276, this);
    }

    /**
     * This fragment's visibility hook. The first visible call runs initView, and later ones
     * reapply the status bar. onStart is then called directly, so every time the tab becomes
     * visible all data requests go out again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {//可见时执行
            if (isInit) {
                initView();
                isInit = false;
            } else {
                ImmersionBar.with(getActivity()).init();
                ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.transparent).init();
            }
            onStart();
        }

    }

    @Override
    public void onDestroyView() {
        // Cleared here so a recreated view runs initView and registers the scroll listener again.
        functionScrollIndicatorListenerAdded = false;
        // Also reset so that the next visible call runs initView on the new view.
        isInit = true;
        super.onDestroyView();
    }

    /**
     * Requests go out only when the tab is visible, so a system onStart for a hidden tab does
     * nothing past the super call. The 1017, 1272 and 1335 handlers each rerun
     * refreshMerchantServiceMenus, so the menu matches whichever of these replies arrives last.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isVisibleToUser) {
            refreshView();
            getUserInfo();
            getQiniuToken();
            getAdvTypeList();
            getSlideFunction();
            requestLeaderProfileIfLoggedIn();
            getOrderNum();
        }
    }

    private void refreshView() {
        ImmersionBar.with(getActivity()).init();
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.transparent).init();
    }

    /**
     * Profile for the stored userId. The 1017 reply updates nearly the whole header and the cached
     * profile fields.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(params, "https://api.service.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Invite info for the stored userId, answered as request 1251.
     */
    private void getUserInfoIvt() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(params, "https://api.service.example/uc/v1/ivt/user/info/query", 1251, this);
    }

    /**
     * Sends the new serve status code. The status dialog uses 1, 0 and 2. The 1218 reply shows
     * success or the server message.
     */
    private void getUserStatus(int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("serveStatus", status);
        postJson(params, "https://api.service.example/uc/v1/serve/user/status/change", 1218, this);
    }

    /**
     * Reused list holding the single background URL passed to the image preview screen.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * True while the tag area is capped at 83 px. rl_xiala flips it.
     */
    private boolean showFlag = true;
    /**
     * Copied from the 1017 reply.
     */
    private boolean isCanBuyRechargeBag = false;
    /**
     * Set by setUserVisibleHint. onStart uses it to decide whether to send requests.
     */
    private boolean isVisibleToUser;
    private int isAuth = -1;//用户是否进行过实名认证
    private int isPartner = 0;//用户是否为合伙人；0未加入；1已加入

    private String bgUrl;//存一下背景，预览用
    /**
     * -1 means no profile reply has arrived yet. refreshMerchantServiceMenus does nothing until it
     * becomes a real value.
     */
    private int isCompany = -1;//是否为企业（0：个人，1：企业）

    /**
     * Single dispatcher for all replies, keyed by the request code chosen at send time. Only the
     * guild-profile case 1335 reads flag; the other cases parse result directly.
     */
    @Override
    public void onResponse(boolean flag, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1017:
                MyCenterBean dataBeans = GsonUtil.getObject(result, MyCenterBean.class);
                if (dataBeans.getRetcode() == 200 && dataBeans.getData() != null) {
                    // Cached for the bind-parent check and the guild-application prefill.
                    currentUserCenterData = dataBeans.getData();
                    MerchantLeaderProfileBean.DataBean userLeaderProfile =
                            dataBeans.getData().getLeaderProfileData();
                    // A profile embedded in the user info counts as a successful guild load. An
                    // absent one leaves the cached profile as it is.
                    if (userLeaderProfile != null) {
                        leaderProfile = userLeaderProfile;
                        leaderProfileLoaded = true;
                        leaderProfileLoadFailed = false;
                    }
                    updateGuildBadgeVisibility();
                    String backImgUrl = resolveBackImg(dataBeans.getData());
                    // Auth and server flags are saved to preferences. isAuth and isPartner are
                    // kept in fields for onActionClick.
                    SharedPreferencesUtils.setParam(getActivity(), "payAuthed", dataBeans.getData().getPayAuthed());
                    SharedPreferencesUtils.setParam(getActivity(), "isServer", dataBeans.getData().getIsServer());
                    isAuth = dataBeans.getData().getIsAuthed();
                    isPartner = dataBeans.getData().getIsPartner();

                    // Shows the agent name. The sysTags branch below may replace it with the tags
                    // and the name joined by a dot.
                    if (!StringUtil.isEmpty(dataBeans.getData().getAgentName())) {
                        tvZgName.setVisibility(View.VISIBLE);
                        tvZgName.setText(dataBeans.getData().getAgentName());
                    }
                    if (dataBeans.getData().getUserInfo() != null) {


                        // The completion percentage is shown only for the user's own profile,
                        // which is when id is empty.
                        if (StringUtil.isEmpty(id)) {
                            tvEditInfo.setText("编辑资料" + dataBeans.getData().getUserInfo().getPercent() + "%");
                        }
                        // An empty result from resolveBackImg leaves the current background and
                        // bgUrl as they are.
                        if (!StringUtil.isEmpty(backImgUrl)) {
                            ImageLoadUtil.showImgWithCenterCrop(ivBg, backImgUrl);
                            bgUrl = backImgUrl;
                        }
                        if (!StringUtil.isEmpty(dataBeans.getData().getUserInfo().getSysTags())) {
                            tvZgName.setVisibility(View.VISIBLE);
                            if (!StringUtil.isEmpty(dataBeans.getData().getAgentName())) {
                                tvZgName.setText(dataBeans.getData().getUserInfo().getSysTags() + "." + dataBeans.getData().getAgentName());
                            } else {
                                tvZgName.setText(dataBeans.getData().getUserInfo().getSysTags());
                            }

                        }
                        tvName.setText(dataBeans.getData().getUserInfo().getNickname());
                        tvTitle.setText(dataBeans.getData().getUserInfo().getNickname());
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, dataBeans.getData().getUserInfo().getHeaderImg());
                        SharedPreferencesUtils.setParam(getActivity(), "nickName", "" + dataBeans.getData().getUserInfo().getNickname());
                        SharedPreferencesUtils.setParam(getActivity(), "header", "" + dataBeans.getData().getUserInfo().getHeaderImg());
                        if (!StringUtil.isEmpty(dataBeans.getData().getUserInfo().getIntroduce())) {

                            tvSpec.setVisibility(View.VISIBLE);

                            introduce = dataBeans.getData().getUserInfo().getIntroduce();
                            tvSpec.setText(introduce);


                            // toggleEllipsize draws the bio with the expand label according to the
                            // current isMoreThan.
                            TextViewSpanUtil.toggleEllipsize(tvSpec, introduce, "全部", isMoreThan);

                        } else {
                            tvSpec.setVisibility(View.GONE);
                        }
                        // Runs once after the next layout, when the real line count is known. More
                        // than 3 lines collapses the bio to 3 with an end ellipsis. Returning
                        // false cancels that one draw, so the collapsed text is drawn instead.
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
                        // Chips are added in this order: sex, province and city, school, custom
                        // tags, then the add-tag chip for the user's own profile.
                        List<LabelBean> list = new ArrayList<>();

                        if (dataBeans.getData().getUserInfo().getSex() != null) {
                            LabelBean bean = new LabelBean();
                            // A sex value of 2 gets the female label. Any other non-null value,
                            // including an empty one, gets the male label.
                            if (dataBeans.getData().getUserInfo().getSex().equals("2")) {
                                bean.setLablename("女");

                            } else {
                                bean.setLablename("男");
                            }
                            list.add(bean);
                        }
                        //添加地址信息
                        if (dataBeans.getData().getUserInfo().getProvinceName() != null
                                && dataBeans.getData().getUserInfo().getCityName() != null
                                && !StringUtil.isEmpty(dataBeans.getData().getUserInfo().getProvinceName())
                                && !StringUtil.isEmpty(dataBeans.getData().getUserInfo().getCityName())) {
                            // Added only when both province and city are non-empty. The two names
                            // are joined by a space.
                            LabelBean bean = new LabelBean();
                            bean.setLablename(dataBeans.getData().getUserInfo().getProvinceName() + " "
                                    + dataBeans.getData().getUserInfo().getCityName());
                            list.add(bean);
                        }
                        //添加学校信息
                        if (dataBeans.getData().getUserInfo().getSchool() != null
                                && !StringUtil.isEmpty(dataBeans.getData().getUserInfo().getSchool())) {
                            // Null or empty school values add no chip.
                            LabelBean bean = new LabelBean();
                            bean.setLablename(dataBeans.getData().getUserInfo().getSchool());
                            list.add(bean);
                        }
                        //添加标签信息
                        if (dataBeans.getData().getCustomTags() != null && dataBeans.getData().getCustomTags().size() > 0) {
                            // Each custom tag becomes a chip. The empty-string prefix turns a null
                            // tag into text instead of passing null.
                            for (int i = 0; i < dataBeans.getData().getCustomTags().size(); i++) {
                                LabelBean bean = new LabelBean();
                                bean.setLablename("" + dataBeans.getData().getCustomTags().get(i).getUserTag());
                                list.add(bean);
                            }
                        }

                        // The add-tag chip appears when id is empty or equals the stored userId.
                        if (StringUtil.isEmpty(id)) {
                            LabelBean bean = new LabelBean();
                            bean.setLablename("+标签");
                            bean.setIsbg("1");
                            list.add(bean);
                        } else {
                            if ((SharedPreferencesUtils.getParam(getActivity(), "userId", "")).equals("" + id)) {
                                LabelBean bean = new LabelBean();
                                bean.setLablename("+标签");
                                bean.setIsbg("1");
                                list.add(bean);
                            }
                        }

                        // An empty list hides the tag layout. A non-empty list rebuilds it from
                        // nothing, so chips from an earlier reply do not pile up.
                        if (list.size() == 0) {
                            imageLayoutTj.setVisibility(View.GONE);
                        }
                        if (list.size() > 0) {
                            imageLayoutTj.removeAllViews();
                            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                            for (int i = 0; i < list.size(); i++) {
                                final AddLabelRecommendLayout labelView = new AddLabelRecommendLayout(getActivity(), 3);
                                labelView.setTv_name(list.get(i).getLablename());

                                // Chips carrying a sex label get the matching sex style through
                                // setSet. Other chips keep the default.
                                if ("女".equals(list.get(i).getLablename())) {
                                    labelView.setSet(false);
                                }
                                if ("男".equals(list.get(i).getLablename())) {
                                    labelView.setSet(true);
                                }
                                labelView.setOnAddBuildingListener(new AddLabelRecommendLayout.OnAddListener() {
                                    @Override
                                    public void onAddBuilding() {
                                        // Only the add-tag chip responds. It opens the tag editor
                                        // with the current custom tags.
                                        if (labelView.getTv_name().getText().toString().equals("+标签")) {
                                            startActivity(new Intent(getActivity(), AddLabelNewActivity.class).putExtra("list", (Serializable) dataBeans.getData().getCustomTags()));
                                        }
                                    }
                                });

                                imageLayoutTj.addView(labelView, layoutParams);
                            }
                        }

                        // Measured after layout. A height over 82 px shows the expand control and
                        // caps the tag area at 83 px. The listener removes itself, so it runs once
                        // per reply.
                        llHeight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                llHeight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                //获取线性布局高度
                                int measuredHeight = llHeight.getMeasuredHeight();
                                if (measuredHeight > 82) {

                                    rlXiala.setVisibility(View.VISIBLE);

                                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageLayoutTj.getLayoutParams(); //取控件当前的布局参数
                                    linearParams.height = 83;// 控件的高强制设成83
                                    imageLayoutTj.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

                                } else {
                                    rlXiala.setVisibility(View.GONE);
                                }

                            }
                        });

                    } else if (dataBeans.getData().getUserCompany() != null) {
                        // The company branch fills the same header from userCompany, uses its note
                        // as the bio and adds no tag chips.
                        if (!StringUtil.isEmpty(backImgUrl)) {
                            ImageLoadUtil.showImgWithCenterCrop(ivBg, backImgUrl);
                            bgUrl = backImgUrl;
                        }
                        tvName.setText(dataBeans.getData().getUserCompany().getNickname());
                        tvTitle.setText(dataBeans.getData().getUserCompany().getNickname());
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, dataBeans.getData().getUserCompany().getHeadImg());
                        SharedPreferencesUtils.setParam(getActivity(), "nickName", "" + dataBeans.getData().getUserCompany().getNickname());
                        SharedPreferencesUtils.setParam(getActivity(), "header", "" + dataBeans.getData().getUserCompany().getHeadImg());
                        if (!StringUtil.isEmpty(dataBeans.getData().getUserCompany().getNote())) {

                            tvSpec.setVisibility(View.VISIBLE);

                            introduce = dataBeans.getData().getUserCompany().getNote();
                            tvSpec.setText(introduce);

                            TextViewSpanUtil.toggleEllipsize(tvSpec, introduce, "全部", isMoreThan);

                        } else {
                            tvSpec.setVisibility(View.GONE);
                        }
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
                    }


                    // NumberUtil.numToWan formats the counters before they are shown.
                    tvNum.setText("畅赞号：" + dataBeans.getData().getUserNo());
                    tvProjectNum.setText("" + NumberUtil.numToWan(dataBeans.getData().getVodCount()));
                    tvZanNum.setText("" + NumberUtil.numToWan(dataBeans.getData().getLikeCount()));
                    tvFansNum.setText("" + NumberUtil.numToWan(dataBeans.getData().getFansCount()));
                    tvFeiendNum.setText("" + NumberUtil.numToWan(dataBeans.getData().getFriendCount()));
                    tvLikeNum.setText("" + NumberUtil.numToWan(dataBeans.getData().getFollowCount()));


                    // isCompany is set here, before refreshMerchantServiceMenus, which does
                    // nothing while it is still -1.
                    isCompany = dataBeans.getData().getIsCompany();
                    tvArchives.setText(isCompany == 1 ? "名企档案" : "名人档案");

                    refreshMerchantServiceMenus();
                    // The adapter must be refreshed after the in-place list edits, or rows can go
                    // stale or out of sync with the list.
                    slideFunctionAdapter.notifyDataSetChanged();

                    serveUser = dataBeans.getData().getServeUser();
                    if (dataBeans.getData().getServeUser() != null) {
                        llStatus.setVisibility(View.VISIBLE);
                        // Status 0, 1 and 2 set a label, and 3 hides the status row. Any other
                        // value leaves the row visible with its previous text.
                        switch (dataBeans.getData().getServeUser().getServeStatus()) {
                            case 0:
                                tvStatus.setText("可预约");
                                break;
                            case 1:
                                tvStatus.setText("可接单");
                                break;
                            case 2:
                                tvStatus.setText("休息中");
                                break;
                            case 3:
                                llStatus.setVisibility(View.GONE);
                                break;
                        }
                        SharedPreferencesUtils.setParam(getActivity(), "bondStatus", dataBeans.getData().getServeUser().bondStatus);
                    } else {
                        llStatus.setVisibility(View.GONE);
                    }


                    // One-time tab setup. The child pages receive id through setType.
                    if (isFlag) {
                        isFlag = false;
                        childTypes.clear();
                        childTypes.add(new Children("0", "作品"));
                        childTypes.add(new Children("1", "比心"));


                        fragmentList.add(MyWorksFragment.newInstance().setType(id));//作品
                        fragmentList.add(MyLikesFragment.newInstance().setType(id));//比心

                        // A limit of 1 keeps both of the two pages in memory while either is
                        // shown.
                        vp.setOffscreenPageLimit(1);
                        FragmentManager sfm = getChildFragmentManager();
                        vp.setAdapter(new VPFragmentAdapter(sfm, fragmentList));
                        tab.setupWithViewPager(vp);
                        tab.setTabSelected(new TabSelected() {
                            @Override
                            public void onTabSelected(int position) {

                            }
                        });

                        tab.setNormalTabs("person", 0, childTypes);
                        vp.setCurrentItem(0);
                    }

                    isCanBuyRechargeBag = dataBeans.getData().isCanBuyRechargeBag();

                    // No VIP data hides the icon. A company with vipType below 5 gets the first
                    // badge and from 5 upward the blue one. A personal account always gets the
                    // first badge.
                    if (dataBeans.getData().getUserVip() == null) {
                        ivVip.setVisibility(View.GONE);
                    } else {
                        ivVip.setVisibility(View.VISIBLE);
                        if (isCompany == 1) {
                            if (dataBeans.getData().getUserVip().getVipType() < 5) {
                                ivVip.setImageResource(R.drawable.icon_rz_person_xie);
                            } else {
                                ivVip.setImageResource(R.drawable.icon_rz_person_xie_blue);

                            }
                        } else {
                            ivVip.setImageResource(R.drawable.icon_rz_person_xie);
                        }
                    }
                    // A pending bind-parent check is answered here on success. The failure branch
                    // below answers it with a retry message.
                    if (pendingBindParentCheck) {
                        pendingBindParentCheck = false;
                        showBindParentStateByLatestData();
                    }
                } else {
                    if (pendingBindParentCheck) {
                        pendingBindParentCheck = false;
                        showMessage("正在获取用户信息，请稍后再试");
                    }
                }

                break;


            // Loading is cleared first, so a replayed tap can start a new request if it needs one.
            case 1335:
                leaderProfileLoading = false;
                String leaderErrorMessage = "公会信息加载失败，请稍后再试";
                // A transport failure goes to the failure handler with the default message.
                if (!flag) {
                    handleLeaderProfileLoadFailed(leaderErrorMessage);
                    break;
                }
                MerchantLeaderProfileBean leaderProfileResult = GsonUtil.getObject(result,
                        MerchantLeaderProfileBean.class);
                // A parse failure or server-side failure uses the server message when one is
                // present.
                if (leaderProfileResult == null || !leaderProfileResult.isSuccess()) {
                    if (leaderProfileResult != null && !TextUtils.isEmpty(leaderProfileResult.getMsg())) {
                        leaderErrorMessage = leaderProfileResult.getMsg();
                    }
                    handleLeaderProfileLoadFailed(leaderErrorMessage);
                    break;
                }
                leaderProfileLoaded = true;
                leaderProfileLoadFailed = false;
                // With no data, a cached effective-leader state survives and anything else is
                // cleared.
                if (leaderProfileResult.getData() == null) {
                    MerchantLeaderProfileBean.DataBean currentLeaderProfile = leaderProfile;
                    if (currentLeaderProfile == null
                            || !currentLeaderProfile.isEffectiveLeader(String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", "")))) {
                        leaderProfile = null;
                    }
                } else if (shouldUseLeaderProfile(leaderProfileResult.getData())) {
                    // With data, shouldUseLeaderProfile decides whether it replaces the cached
                    // profile.
                    leaderProfile = leaderProfileResult.getData();
                }
                updateGuildBadgeVisibility();
                refreshMerchantServiceMenus();
                if (slideFunctionAdapter != null) {
                    slideFunctionAdapter.notifyDataSetChanged();
                }
                // Replays the parked tap now that the state is known. leaderProfileLoaded is true,
                // so the replay cannot trigger another request.
                if (pendingGuildMenuClick) {
                    pendingGuildMenuClick = false;
                    handleGuildMenuClick();
                }
                break;
            case 1251:
                IntInfoBean inviteBean = GsonUtil.getObject(result, IntInfoBean.class);
                if (inviteBean.getRetcode() == 200) {
                    inviteBean.getData();
                }
                break;

            case 1218:
                ServerStatusBean serverStatusBean = GsonUtil.getObject(result, ServerStatusBean.class);
                // Only a success shows the fixed message. The label changed by the dialog stays as
                // set either way.
                if (serverStatusBean.getRetcode() == 200) {
                    showMessage("状态切换成功");
                } else {
                    showMessage("" + serverStatusBean.getMsg());
                }
                break;

            case 1146:
                MineAdvBean mineAdvBean = GsonUtil.getObject(result, MineAdvBean.class);
                // Only a non-empty list replaces the ads.
                if (mineAdvBean.getRetcode() == 200 && mineAdvBean.getData() != null && mineAdvBean.getData().size() > 0) {
                    mineAdvList.clear();
                    mineAdvList.addAll(mineAdvBean.getData());
                    mineAdvAdapter.notifyDataSetChanged();
                }
                break;

            case 1278:
                OrderBean orderBean = GsonUtil.getObject(result, OrderBean.class);
                // orderFlag is pushed into the adapter, then the function list is requested. A
                // reply without code 200 shows the message and skips getFunction.
                if (orderBean.getCode() == 200) {
                    if (orderBean.getData().getNum() > 0) {
                        orderFlag = true;
                    } else {
                        orderFlag = false;
                    }
                    if (functionAdapter != null) {
                        functionAdapter.setOrderFlag(orderFlag);
                        functionAdapter.notifyDataSetChanged();
                    }
                    getFunction();
                } else {
                    ToastUtil.show("" + orderBean.getMessage());
                }
                break;
            case 1271:
                MineFunctionBean functionBean = GsonUtil.getObject(result, MineFunctionBean.class);
                // Only a non-empty list replaces the functions. The thumb update is posted so it
                // runs after the new items are laid out.
                if (functionBean.getRetcode() == 200 && functionBean.getData() != null && functionBean.getData().size() > 0) {

                    functionList.clear();
                    functionList.addAll(functionBean.getData());
                    functionAdapter.notifyDataSetChanged();
                    functionRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            updateFunctionScrollIndicator();
                        }
                    });
                }
                break;
            case 1272:
                MineSlideFunctionBean slideBean = GsonUtil.getObject(result, MineSlideFunctionBean.class);
                // Rebuilds the menu: clear, add the platform title, then add each primary group's
                // visible items followed by a divider. A group whose items are all hidden adds no
                // divider, so [[A, B], [enterprise entry]] becomes title, A, B, divider. An empty
                // primary list keeps the old menu.
                if (slideBean.getRetcode() == 200 && slideBean.getData() != null) {
                    if (slideBean.getData().getPrimaryMenuList().size() > 0) {
                        sildeFunctionList.clear();
                        sildeFunctionList.add(createSlideTitle(PLATFORM_SERVICE_TITLE));
                        for (int i = 0; i < slideBean.getData().getPrimaryMenuList().size(); i++) {
                            boolean hasVisiblePlatformMenu = false;
                            for (int j = 0; j < slideBean.getData().getPrimaryMenuList().get(i).getMenuList().size(); j++) {
                                MineSlideFunctionBean.MenuListBean item = slideBean.getData().getPrimaryMenuList().get(i).getMenuList().get(j);
                                if (shouldHidePlatformServiceMenu(item)) {
                                    continue;
                                }
                                sildeFunctionList.add(item);
                                hasVisiblePlatformMenu = true;
                            }
                            if (hasVisiblePlatformMenu) {
                                sildeFunctionList.add(createSlideDivider());
                            }
                        }
                        // Local additions must come after the server rows: the recharge entry
                        // first, then the service sections before the bottom area.
                        ensureRechargeOrderMenu();
                        refreshMerchantServiceMenus();
                    }
                    slideFunctionAdapter.notifyDataSetChanged();
                    // The more-menu is replaced only when non-empty, but its adapter is notified
                    // in both cases.
                    if (slideBean.getData().getMoreMenuList().size() > 0) {
                        sildeMoreFunctionList.clear();
                        sildeMoreFunctionList.addAll(slideBean.getData().getMoreMenuList());
                    }
                    slideMoreFunctionAdapter.notifyDataSetChanged();
                }
                break;
            case 1163:
                UploadTokenBean uploadTokenBean = GsonUtil.getObject(result, UploadTokenBean.class);
                // Kept for the next upload. A failed reply leaves the previous token in place.
                if (uploadTokenBean.getCode() == 200 && uploadTokenBean.getData() != null) {
                    qiNiuToken = uploadTokenBean.getData().getUploadToken() + "";
                }
                break;
            case 1077:
                CheckYoungPassBean checkYoungPassBean = GsonUtil.getObject(result, CheckYoungPassBean.class);
                // isData true means a password exists. A non-200 reply shows the server message
                // instead of a dialog.
                if (checkYoungPassBean.getRetcode() == 200) {
                    if (checkYoungPassBean.isData()) {//有密码进入青少年模式
                        showYoungDialog(1);
                    } else {
                        showYoungDialog(0);
                    }
                } else {
                    showMessage("" + checkYoungPassBean.getMsg());
                }
                break;


            case 1125:
                // Shows the scanned agent's details. Confirming posts a binding with the agent id,
                // the user_id saved from the scan and the stored uid, and the reply arrives as
                // 1127.
                AgentInfoBean agentInfoBean = GsonUtil.getObject(result, AgentInfoBean.class);
                if (agentInfoBean.getCode() == 200 && agentInfoBean.getData() != null) {
                    agentDialog = new AgentDialog(getActivity(), R.style.ScreenTheme, agentInfoBean.getData().getBadge(), agentInfoBean.getData().getAgent_name(), agentInfoBean.getData().getUser_name());
                    agentDialog.show();
                    agentDialog.setOnChooseListener(new AgentDialog.OnChooseListener() {
                        @Override
                        public void takeConfirm() {


                            Map<String, Object> params = new HashMap<>();
                            params.put("agent_id", agentInfoBean.getData().getAgent_id() + "");
                            params.put("user_id", user_id);
                            params.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));

                            postJson(params, "https://api.service.example/api/agent/bindingAgent", 1127, MineFragment.this);


                        }
                    });
                } else {
                    showMessage("" + agentInfoBean.getMessage());
                }
                break;

            case 1127:
                BaseBean baseBean = GsonUtil.getObject(result, BaseBean.class);
                // Success dismisses the agent dialog kept in agentDialog. Failure leaves it open
                // and shows the message.
                if (baseBean.getCode() == 200) {
                    showMessage("绑定成功");
                    agentDialog.dismiss();

                } else {
                    showMessage("" + baseBean.getMsg());
                }
                break;

            case 1282:
                PartnerBean partnerBean = GsonUtil.getObject(result, PartnerBean.class);
                // Price 0 opens the share screen, and any other price opens the partner screen. A
                // failed reply or null data opens nothing.
                if (partnerBean.getRetcode() == 200) {
                    if (partnerBean.getData() != null) {
                        if (partnerBean.getData().getMoney() == 0) {
                            startActivity(new Intent(getActivity(), ShareAppNewActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), PartnerActivity.class));

                        }
                    }
                }
                break;

            case 1326:
                BaseBean bindParentBean = GsonUtil.getObject(result, BaseBean.class);
                // Accepts either code or retcode as 200. The profile is then fetched again so
                // hasBoundParent sees the new binding.
                if (bindParentBean != null && (bindParentBean.getCode() == 200 || bindParentBean.getRetcode() == 200)) {
                    showMessage("绑定成功");
                    getUserInfo();
                } else {
                    showMessage(resolveBindParentMessage(bindParentBean));
                }
                break;

            case 1057:
                SuccessBaseBean baseBeans = GsonUtil.getObject(result, SuccessBaseBean.class);
                // Joining the group worked, so a public group chat opens with the GroupId and
                // GroupName saved when the code was scanned.
                if (baseBeans.getRetcode() == 200) {

                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(2);
                    chatInfo.setGroupType("Public");
                    chatInfo.setId(GroupId);
                    chatInfo.setChatName(GroupName);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.show("" + baseBeans.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Transaction tag for a WeChat request: the type followed by the current time in milliseconds,
     * or just the milliseconds when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Fixed-text information dialog. Both buttons only dismiss it.
     */
    private void showPop() {
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_cancle = dialog.findViewById(R.id.cancel);
        TextView tv_ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tv_title.setText("朝阳区人社局监督电话");
        tv_content.setText("(010)57596212 (010)65090445");
        tv_cancle.setText("取消");
        tv_ok.setText("知道了");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * type 1 means a password exists. Confirm opens password setup with the dialog's type. Enter
     * opens setup when the type is 0, and otherwise posts MainChangeEvent("1") on EventBus.
     */
    private void showYoungDialog(int type) {
        YoungDialog youngDialog = new YoungDialog(getActivity(), R.style.ScreenTheme, type);
        youngDialog.show();
        youngDialog.setOnChooseListener(new YoungDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int type) {
                startActivity(new Intent(getActivity(), SetYoungPassActivity.class).putExtra("type", type));

            }

            @Override
            public void takeEnter(int type) {
                if (type == 0) {
                    startActivity(new Intent(getActivity(), SetYoungPassActivity.class).putExtra("type", type));
                } else {
                    EventBus.getDefault().post(new MainChangeEvent("1"));
                }
            }
        });
    }

    /**
     * 申请相机权限，授权后打开扫一扫页面。
     */
    private void applyPermissions() {
        // If granted, the scanner opens for REQUEST_CODE_SCAN. If denied,
        // showMissingPermissionDialog explains the need and points to settings.
        PermissionUtils.requestPermissionsWithPurpose(getActivity(),
                "扫一扫用于识别二维码、添加好友或打开相关页面，需要使用相机权限。",
                () -> startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_CODE_SCAN),
                this::showMissingPermissionDialog, new String[]{Manifest.permission.CAMERA});
    }

    protected void showMissingPermissionDialog() {
        PermissionUtils.showSettingsPurposeDialog(getActivity(),
                "扫一扫用于识别二维码、添加好友或打开相关页面，需要使用相机权限。");
    }

    /**
     * Opens this app's system settings page through a package: URI built from the current package
     * name.
     */
    private void startAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    /**
     * 调用系统裁剪，按 3:2 输出 600x400 的图片。
     */
    private void pictureCropping(Uri uri) {
        // return-data asks the crop screen to send the bitmap back in the result intent. The
        // result returns as PICTURE_CROPPING_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 400);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PICTURE_CROPPING_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理扫描结果
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            // JSON payloads carry a type: 1 looks up an agent, 2 opens a profile, 3 starts a
            // transfer and 4 joins a group. Any other type does nothing.
            if (data != null) {
                String result = data.getStringExtra(CaptureActivity.KEY_DATA);
                LogUtil.e("onActivityResult", "onActivityResult: 扫描结果为：" + result);
                if (StringUtil.isJSON(result)) {
                    ScanCodeBean scanCodeBean = GsonUtil.getObject(result, ScanCodeBean.class);
                    switch (scanCodeBean.getType()) {
                        case 1://add agent
                            // Saved so the binding request sent from the 1125 dialog carries the
                            // same user id.
                            user_id = scanCodeBean.getUserId() + "";

                            Map<String, Object> params = new HashMap<>();
                            params.put("agent_id", scanCodeBean.getAgentId());
                            params.put("user_id", scanCodeBean.getUserId());
                            post(params, "https://api.service.example/api/agent/getAgent", 1125, MineFragment.this);


                            break;
                        // The user id from the code opens that person's profile page.
                        case 2://open personal page
                            startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", scanCodeBean.getUserId() + ""));
                            break;
                        case 3://transfer to
                            startActivity(new Intent(getActivity(), TransferRedActivity.class).putExtra("id", scanCodeBean.getUserId()).putExtra("uid", scanCodeBean.getUserId()).putExtra("type", 1));
                            break;
                        case 4://join group
                            // Saved for the 1057 reply, which opens the chat with these values.
                            GroupId = "" + scanCodeBean.getUserId();
                            GroupName = "" + scanCodeBean.getUserName();
                            Map<String, Object> groupMap = new HashMap<>();
                            List<MemberAddBean> memberList = new ArrayList<>();


                            // The member list holds only the current user, so the scan adds this
                            // user to the group.
                            memberList.add(new MemberAddBean((SharedPreferencesUtils.getParam(getActivity(), "userId", "")) + ""));

                            groupMap.put("GroupId", scanCodeBean.getUserId() + "");
                            groupMap.put("Silence", 0);
                            groupMap.put("MemberList", memberList);


                            postJson(groupMap, "https://api.service.example/uc/v1/im/group/member/add", 1057, MineFragment.this);

                            break;

                    }
                } else if (result.contains("h5.service.example/common/register") && result.contains("user_id")) {
                    // A registration link carrying user_id is treated as an agent lookup, with the
                    // id read from the query parameter.
                    Uri uri = Uri.parse(result);

                    String phone = uri.getQueryParameter("user_id");
                    user_id = phone;

                    Map<String, Object> params = new HashMap<>();
                    params.put("user_id", phone);
                    post(params, "https://api.service.example/api/agent/getAgent", 1125, MineFragment.this);


                } else if (result.contains("http")) {
                    // Any other text that contains http goes to openScannedUrl. Text with neither
                    // JSON nor http shows a parse-failure message.
                    openScannedUrl(result);
                } else {
                    showMessage("解析失败");
                }

            }
        }
        if (requestCode == REQUEST_CODE_GUILD_APPLY && resultCode == Activity.RESULT_OK) {
            // The return keeps this result out of the picker branch below.
            handleGuildApplySubmitted();
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Each item's compress path is set to the real path resolved from its getPath, and the
            // first item is uploaded from that path.
            selectList.clear();
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                if (!StringUtil.isEmpty(media.getCompressPath()) && ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1)) {
                    media.setCompressPath(FileUtils.getRealPath(getActivity(), media.getPath()));
                } else {
                    media.setCompressPath(FileUtils.getRealPath(getActivity(), media.getPath()));
                }
            }
            if (selectList.size() > 0) {

                upPicload(selectList.get(0).getCompressPath());
            }
        }
    }

    /**
     * Only http and https are accepted. https links on the app's own web host open in the in-app
     * WebView. Other links go out through ACTION_VIEW, and the parse-failure message shows if no
     * app can handle them.
     */
    private void openScannedUrl(String result) {
        String url = result.trim();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            showMessage("解析失败");
            return;
        }
        if ("https".equalsIgnoreCase(scheme) && "h5.service.example".equalsIgnoreCase(uri.getHost())) {
            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", url));
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            showMessage("解析失败");
        }
    }

    /**
     * Uploads with the cached token under a per-user key. On an OK response it loads the new URL
     * into the background and saves it through setBackImg. Other responses change nothing.
     */
    private void upPicload(String path) {

        long startTime = System.currentTimeMillis();
        Configuration config = new Configuration.Builder()
                .connectTimeout(30)           //连接超时
                .responseTimeout(60)          //服务器响应超时
                .build();
        // Created once and reused. The config built above only matters on the first call.
        if (uploadManager == null) {
            uploadManager = new UploadManager(config, 3);
        }
        keyname = "";
        File file = new File(path);
        long length = file.length();
        Date date = new Date();
        long time = date.getTime();
        if (keyname.equals("")) {
            // The key is the stored userId, a slash, the current milliseconds, a dot, then
            // whatever FileUtils.getFileFormat returns for the file name.
            keyname = SharedPreferencesUtils.getParam(getActivity(), "userId", "") + "" + "/" + time + "." + FileUtils.getFileFormat(file.getName());
        }
        uploadManager.put(file, keyname, qiNiuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                long endTime = System.currentTimeMillis();
                if (respInfo.isOK()) {
                    try {
                        Log.e("zw", jsonData.toString() + respInfo.toString());
                        String fileKey = jsonData.getString("key");
                        String hash = jsonData.getString("hash");
                        // The URL is built from the keyname field with the imageslim query added,
                        // not from the key passed to the callback.
                        String url = "https://file.service.example/" + keyname + "?imageslim";
                        ImageLoadUtil.showImgWithCenterCrop(ivBg, url);
                        setBackImg(url);
                    } catch (JSONException e) {
                    }
                }
            }

        }, null);

    }

    /**
     * 把文案最后 4 个字设为可点击链接，点击进入邀请记录页。
     */
    private void callService(String content, TextView textView) {
        // The last 4 characters become the link. Content shorter than 4 characters gives a
        // negative start, which setSpan rejects.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int start = content.length() - 4;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getActivity(), InviteRecordVipActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.white));
                ds.setUnderlineText(true);
            }
        }, start, start + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tap from flashing a background. LinkMovementMethod is
        // what lets the span receive clicks.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Streams one sound and starts it once asynchronous preparation finishes. Errors during setup
     * show a toast.
     */
    private void startMusic() {
        try {
            MediaPlayer mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource("https://img.service.example/uploadtest/20230213/H1Ge1LCWneq6D5b2.wav");
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("播放失败");
        }
    }


    @Override
    public void tokenTimeOut(int requestCode) {
    }

    @Override
    protected int getFragmentView() {
        return R.layout.me_fragment_new;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }


    /**
     * ButterKnife routes the listed ids here. Most cases first drop rapid repeats through
     * FastCilckOneUtil; ll_zan, both bio views and rl_xiala do not.
     */
    @OnClick({R.id.tv_guild_badge, R.id.iv_header, R.id.iv_scan, R.id.iv_share, R.id.iv_kefu, R.id.iv_more, R.id.iv_bg, R.id.tv_back, R.id.lay, R.id.ll_firend, R.id.ll_zan, R.id.ll_fans, R.id.ll_feiend, R.id.ll_like, R.id.tv_spec, R.id.tv_spec_company, R.id.ll_status, R.id.ll_edit_info, R.id.ll_archives, R.id.rl_xiala, R.id.tv_more_function, R.id.ll_scan_code, R.id.ll_project, R.id.ll_bind_parent})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_edit_info:
                if (FastCilckOneUtil.isFastClick()) return;
                // A company edits its details on a web form, and a person uses the native editor.
                if(isCompany==1){
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://h5.service.example/enterprise/basicInfo?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                }else {
                    startActivity(new Intent(getActivity(), EditInfoActivity.class));
                }
                break;
            case R.id.ll_archives:
                if (FastCilckOneUtil.isFastClick()) return;
                // The archive page path depends on isCompany, and the stored userId is added as a
                // query parameter.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://h5.service.example/" + (isCompany==1?"enterprise/archives?uid=":"user/archives?uid=") + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                break;
            case R.id.ll_scan_code:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), PersonCodeActivity.class));
                break;
            case R.id.ll_firend:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("content", "").putExtra("type", 1));
                break;
            case R.id.ll_project:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("type", 1));
                break;
            case R.id.ll_zan:
                LogUtil.e("ChannelUtil", ChannelUtil.getChannel(getActivity()));
                // The like dialog shows whatever the counter and name views display at the moment
                // of the tap.
                LikeDialog likeDialog = new LikeDialog(getActivity(), R.style.ScreenTheme, tvZanNum.getText().toString(), tvName.getText().toString(), 0);

                likeDialog.show();
                break;

            case R.id.ll_fans:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), MyLikeActivity.class));

                break;
            case R.id.ll_feiend:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), FriendListActivity.class));
                break;
            case R.id.ll_like:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), MyLikeActivity.class).putExtra("type", 1));
                break;
            case R.id.iv_kefu:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://en.fmkefu.com/n/YOUR_KEFU_ID?name=" + SharedPreferencesUtils.getParam(getActivity(), "nickName", "") + "&desc=app"));
                break;
            case R.id.iv_more:
                if (FastCilckOneUtil.isFastClick()) return;
                // Opens the slide panel. The tv_more_function case swaps its list for the
                // more-menu, and tv_back restores it and closes the panel.
                llFunction.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_more_function:
                if (FastCilckOneUtil.isFastClick()) return;
                llMoreFunction.setVisibility(View.VISIBLE);
                llSildeFunction.setVisibility(View.GONE);
                break;

            // 扫一扫
            case R.id.iv_scan:
                if (FastCilckOneUtil.isFastClick()) return;
                // Without the camera permission, an explanation dialog comes first, and its allow
                // button calls applyPermissions.
                if (AppUtil.lacksPermission(getActivity(), Manifest.permission.CAMERA)) {
                    showtakePermission();
                } else {
                    applyPermissions();
                }
                break;

            // 分享
            case R.id.iv_share:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), ShareFriendActivity.class));
                break;

            case R.id.ll_status:
                if (FastCilckOneUtil.isFastClick()) return;
                ChooseOnlineStatusDialog imageDialog = new ChooseOnlineStatusDialog(getActivity(), R.style.ScreenTheme);

                imageDialog.show();
                // Each choice updates the label locally before sending. The first choice sends 1,
                // the second 0 and the third 2; the fourth does nothing.
                imageDialog.setOnChooseListener(new ChooseOnlineStatusDialog.OnChooseListener() {
                    @Override
                    public void doOne() {
                        if (FastCilckOneUtil.isFastClick()) return;
                        tvStatus.setText("可服务");
                        getUserStatus(1);


                    }

                    @Override
                    public void doTwo() {
                        if (FastCilckOneUtil.isFastClick()) return;
                        tvStatus.setText("可预约");
                        getUserStatus(0);
                    }

                    @Override
                    public void doThree() {
                        if (FastCilckOneUtil.isFastClick()) return;
                        tvStatus.setText("休息中");
                        getUserStatus(2);

                    }

                    @Override
                    public void doFour() {
                        if (FastCilckOneUtil.isFastClick()) return;
                    }
                });
                break;

            case R.id.tv_spec:
                // Tapping flips isMoreThan and switches between a 3-line cap and no cap.
                // toggleEllipsize then redraws the bio with the expand label.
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
                // Same toggle on the company bio view, using the shared introduce text and the
                // shared isMoreThan.
                if (isMoreThan) {
                    isMoreThan = false;
                    tvSpecCompany.setMaxLines(3);

                } else {
                    isMoreThan = true;
                    tvSpecCompany.setMaxLines(Integer.MAX_VALUE);

                }

                TextViewSpanUtil.toggleEllipsize(tvSpecCompany, introduce, "全部", isMoreThan);

                break;

            case R.id.lay:
                if (FastCilckOneUtil.isFastClick()) return;
                llFunction.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                if (FastCilckOneUtil.isFastClick()) return;
                llFunction.setVisibility(View.GONE);
                llMoreFunction.setVisibility(View.GONE);
                llSildeFunction.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_bg://点击预览背景图
                if (FastCilckOneUtil.isFastClick()) return;
                // The preview opens only after a background URL has been stored.
                if (StringUtil.isEmpty(bgUrl)) return;
                imageList.clear();
                imageList.add(bgUrl);
                Intent intent = new Intent(getActivity(), ImageViewPagerUrlActivity.class);
                intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) imageList);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.iv_header:
                if (FastCilckOneUtil.isFastClick())return;
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("type", 1));
                break;
            case R.id.ll_bind_parent:
                if (FastCilckOneUtil.isFastClick()) return;
                // Starts the refresh-then-check sequence instead of showing a dialog from possibly
                // stale data.
                handleBindParentClick();
                break;
            case R.id.tv_guild_badge:
                if (FastCilckOneUtil.isFastClick()) return;
                // The badge follows the same guild rules as the menu row.
                handleGuildMenuClick();
                break;
            case R.id.rl_xiala:

                // Switches the tag area between wrap content (-2) and the 83 px cap. showFlag true
                // means it is currently capped.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageLayoutTj.getLayoutParams(); //取控件当前的布局参数
                if (showFlag) {
                    showFlag = false;
                    linearParams.height = -2;// 控件的高设为自适应
                } else {
                    showFlag = true;
                    linearParams.height = 83;// 控件的高强制设成83
                }
                imageLayoutTj.setLayoutParams(linearParams); //使设置好的布局参数应用到控件


                break;
            default:
                break;


        }
    }

    private void showtakePermission() {
        // Explains the camera use before the system prompt. Allow calls applyPermissions, and
        // reject only closes the dialog.
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop);
        dialog.show();
        TextView tv_cancle = dialog.findViewById(R.id.cancel);
        TextView tv_ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);

        tv_cancle.setText("拒绝");
        tv_ok.setText("允许");
        tv_content.setText("尊敬的用户，扫一扫用于识别二维码、添加好友或打开相关页面，需要使用相机权限");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyPermissions();
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

    }

    private IWXAPI iwxapi; // 微信api 用于将应用注册到微信

    /**
     * 将应用注册到微信
     */
    private void regToWx() {
        // 实例化
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        // 将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);
    }

    private String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Shared by initShare and its callbacks. slideOffset holds the last drag offset the bottom
     * sheet reported.
     */
    private BottomSheetDialog shareDialog;
    private float slideOffset = 0.0f;

    /**
     * 打开分享弹窗
     */
    private void initShare() {
        /*
         * WebView网页地址url
         */
        String webUrl = String.format("%sshare/199?uid=%s&type=2&marketId=%s", "https://h5.service.example/"
                , SharedPreferencesUtils.getParam(getActivity(), "userId", ""),
                SharedPreferencesUtils.getParam(getActivity(), "marketId", ""));
        // Inflates the share layout. The buttons capture the invite page address built above.
        View view = View.inflate(getActivity(), R.layout.dialog_share_app, null);
        RelativeLayout reCancel = view.findViewById(R.id.rl_cancel);

        LinearLayout llWx = view.findViewById(R.id.ll_wx);
        LinearLayout llWxCircle = view.findViewById(R.id.ll_wx_circle);
        LinearLayout llQq = view.findViewById(R.id.ll_tall_friend);

        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick())
                    return;

                // QQ sharing needs the QQ client installed. Without it only a message shows.
                if (!StringUtil.isQQClientAvailable(getActivity())) {
                    showMessage(" 请安装QQ");
                    return;
                }

                final Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.vip_share_title));
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getString(R.string.vip_share_text));
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webUrl);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, getString(R.string.vip_share_img));
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                // mExtarFlag is 0, so no extra QQ share options are set.
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);

                MobclickAgent.onEvent(getActivity(), "vipShare", "qq");

            }
        });

        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick())
                    return;
                // Sharing to a WeChat friend happens only when WeChat is installed.
                if (StringUtil.isWxInstall(getActivity())) {

                    shareActiveType(1, webUrl);

                    MobclickAgent.onEvent(getActivity(), "vipShare", "wx");

                }
            }
        });

        llWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick())
                    return;
                shareActiveType(2, webUrl);

                MobclickAgent.onEvent(getActivity(), "vipShare", "wxFriends");

            }
        });


        reCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });

        shareDialog = new BottomSheetDialog(getActivity(), R.style.dialog);
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        // Dismissing restores the activity window to full opacity, undoing the 0.5 set before
        // show.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            //取消弹窗时背景恢复透明度
            @Override
            public void onDismiss(DialogInterface dialog) {

                Window window = getActivity().getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
// 设置背景的透明度，范围是[0, 1]，0为完全透明，1为完全不透明
                layoutParams.alpha = 1.0f;
                window.setAttributes(layoutParams);

            }
        });
        // view.getParent() is the bottom sheet container only after setContentView, so this line
        // must come after that call.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The sheet first opens to a 222 dp peek height.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(getActivity(), 222f));
        //注册回调，来获取拖动时，部分状态
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //在隐藏时候直接弹起来，不然会直接跳过中间状态隐藏掉
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // Dragging down to an offset of -0.28 or lower and letting go dismisses the
                    // dialog. The offset is negative below the collapsed position.
                    if (slideOffset <= -0.28) {

                        shareDialog.dismiss();
                    }

                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                MineFragment.this.slideOffset = slideOffset;

            }
        });
        // Reset before showing, so an offset left from an earlier drag cannot dismiss the new
        // dialog.
        slideOffset = 0.0f;

        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
// 设置背景的透明度，范围是[0, 1]，0为完全透明，1为完全不透明
        layoutParams.alpha = 0.5f;
        // Dims the whole activity window while the sheet is open.
        window.setAttributes(layoutParams);
        shareDialog.show();

    }

    /**
     * QQ分享回调
     */
    IUiListener qqShareListener = new DefaultUiListener() {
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
            showMessage("" + e.errorMessage);
        }

        @Override
        public void onWarning(int code) {
            // Warning -19 shows a hint about granting QQ read access to the shared file. Other
            // warning codes are ignored.
            if (code == -19) {
                showMessage("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    /**
     * 分享QQ
     */
    public static String mAppid = "YOUR_QQ_APP_ID";
    /**
     * Static and shared. initView creates it, and doShareToQQ checks it for null.
     */
    public static Tencent mTencent;
    private int mExtarFlag = 0x00;

    private void doShareToQQ(final Bundle params) {
        // Does nothing if initView has not yet created the instance.
        if (mTencent != null) {
            mTencent.shareToQQ(getActivity(), params, qqShareListener);
        }

    }

    /**
     * 分享微信/  朋友圈
     */
    private void shareActiveType(final int type, String webUrl) {

        // Loads the share image with Glide and scales it to a 120 x 120 thumbnail before sending.
        // type 1 sends to a friend chat and anything else to moments. Only onResourceReady sends,
        // so a failed image load sends nothing.
        Glide.with(MineFragment.this)
                .asBitmap()
                .load(getString(R.string.vip_share_img))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bt, Transition<? super Bitmap> glideAnimation) {
                        Bitmap thumb = Bitmap.createScaledBitmap(bt, 120, 120, true);
                        WXWebpageObject webpage = new WXWebpageObject();
                        String url = webUrl;
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = getString(R.string.vip_share_title);
                        msg.description = getString(R.string.vip_share_text);
                        msg.thumbData = Utils.bmpToByteArray(thumb, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        if (type == 1) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;//发送到微信好友
                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;//发送到微信朋友圈
                        }

                        iwxapi.sendReq(req);

                    }
                });


    }


    /**
     * U-Share回调监听器
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancels show a message. Start and result do nothing.
            showMessage("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showMessage("分享取消了");
        }
    };


    /**
     * Set when a join-group code is scanned and read by the 1057 reply to open the chat.
     */
    private String GroupId;
    private String GroupName;
    /**
     * Copied from the 1017 reply. It is null when the user has no serve profile.
     */
    private MyCenterBean.DataBean.ServeUserBean serveUser;

    /**
     * Looks first at the top-level backImg, then the company one, then the personal one. It
     * returns an empty string when none is set, and callers take that as a sign to keep the
     * current background.
     */
    private String resolveBackImg(MyCenterBean.DataBean data) {
        if (data == null) {
            return "";
        }
        if (!StringUtil.isEmpty(data.getBackImg())) {
            return data.getBackImg();
        }
        if (data.getUserCompany() != null && !StringUtil.isEmpty(data.getUserCompany().getBackImg())) {
            return data.getUserCompany().getBackImg();
        }
        if (data.getUserInfo() != null && !StringUtil.isEmpty(data.getUserInfo().getBackImg())) {
            return data.getUserInfo().getBackImg();
        }
        return "";
    }

}
