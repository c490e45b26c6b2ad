/*
 * Hosts one instant-messaging conversation and acts as the hub for everything the chat fragment
 * asks the screen to do. On launch it reads the intent, clears push notifications and sends the
 * user to the start page when there are no extras or the IM SDK is not logged in; otherwise it
 * builds or reads a ChatInfo and mounts ChatFragment with the same bundle. The fragment and other
 * senders post ChatFragmentEvent objects over EventBus, and refreshData turns each message string
 * into a screen launch, a dialog or a server request. Every request goes through postJson with a
 * numeric request type, and onResponse switches on that type. Because responses carry little
 * context, the request side caches ids, names and amounts in fields that the matching response
 * branch reads back.
 */
package com.dorrolia.social.chat;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.base.bean.CustomHelloMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.fastorder.detail.FastOrderDetailActivity;
import com.dorrolia.social.activity.home.BannerDiscoverDetailActivity;
import com.dorrolia.social.activity.home.DiscoverDetailActivity;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.login.StartPageActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.InviteRecordActivity;
import com.dorrolia.social.activity.mine.InviteRecordVipActivity;
import com.dorrolia.social.activity.mine.MyServerOrderDetailActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.ShareAndMakeMoneyActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.BondActivity;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.BaseEntity;
import com.dorrolia.social.bean.BaseSendBean;
import com.dorrolia.social.bean.CheckModeBean;
import com.dorrolia.social.bean.ChooseMapBean;
import com.dorrolia.social.bean.FastOrderDetailInfoBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.RedStatusBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.TakeNoticeListBean;
import com.dorrolia.social.bean.TakeReadBean;
import com.dorrolia.social.bean.TransferStatusBean;
import com.dorrolia.social.bean.event.StatusEvent;
import com.dorrolia.social.chat.red.RedPacketDetailActivity;
import com.dorrolia.social.chat.red.TransferDetailActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.AndroidBug5497Workaround;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.view.dialog.ChooseMapDialog;
import com.dorrolia.social.view.dialog.RedShowMoneyDialog;
import com.dorrolia.social.view.dialog.RedShowNoMoneyDialog;
import com.dorrolia.social.view.dialog.TackNoticeDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements NetCallBack so that every postJson call in this class can pass itself as the callback
 * and receive results in onResponse.
 */
public class ChatActivity extends BaseActivity implements NetCallBack{
    private static final String TAG = "ChatActivity";
    /**
     * Request type for the fast-order detail lookup; onResponse matches it next to the literal
     * types 1017, 1044, 1058, 1059, 1153, 1155, 1159, 1168 and 1178.
     */
    private static final int GET_FAST_ORDER_DETAIL_FOR_ROUTE = 30001;
    private ChatFragment mChatFragment;
    private ChatInfo mChatInfo;
    /**
     * Backing list for the notice-choice dialog, cleared and refilled from each successful 1059
     * response.
     */
    private List<TakeNoticeListBean.DataBean> list=new ArrayList<>();
    private TackNoticeDialog tackNoticeDialog;
    /**
     * Id of the notice chosen in the dialog, stored by takeIn so that the 1044 response can put it
     * into the follow-up feedback push.
     */
    private String noticeId="";
    /**
     * Red-packet display fields (name, header, content) cached from the "hongbao" event; the 1153
     * and 1155 handlers read them back because those responses do not carry them.
     */
    private String name;

    private String header;

    private String content;

    /**
     * Rebuilt on every "address" event with only the installed map apps, so the index the dialog
     * returns always points into the current list.
     */
    private List<ChooseMapBean> mapBeanList=new ArrayList<>();
    /**
     * Order id remembered between resolveAndOpenFastOrderDetail and its response; the response
     * branch reads it and resets it to an empty string.
     */
    private String pendingFastOrderId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);

    }

    @Override
    protected void init() {
        // Registered before chat() creates the fragment, so events the fragment posts during setup
        // already reach refreshData; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        // chat() may finish the activity, but getUserInfo still runs afterwards and its request
        // goes out either way.
        chat(getIntent());
        // The 1017 response is not used on this screen; it is re-posted as a StatusEvent for other
        // subscribers.
        getUserInfo();
    }

    @Override
    protected int getContentView() {
        return R.layout.chat_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a card created in the web view and then returned from updates
        // modelCard before the next "check" event.
        checkModeCard();
    }

    /**
     * Starts at 0 and changes only when a 1178 response holds data; the "check" event shows the
     * send-card dialog when it is 1 and the complete-your-card prompt otherwise.
     */
    private int modelCard=0;
    private void getUserInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The current user id comes from shared preferences, with an empty string when none is
        // stored.
        hashMap.put("uid", (String) SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(hashMap, "https://api.chatapp.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * 根据传入参数打开会话
     *
     * @param intent
     */
    private void chat(Intent intent) {
        // 获取外部传递参数
        Bundle bundle = intent.getExtras();
        // An intent with no extras cannot name a conversation, so the start page opens with no
        // extras and startSplashActivity finishes this screen.
        if (bundle == null) {
            startSplashActivity(null);
            return;
        }

        // A non-null bean means the intent came from an offline push; only then are notifications
        // cleared.
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(intent);
        if (bean != null) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // cancelAll removes all of this app's notifications, not just the one for this
                // conversation.
                manager.cancelAll();
            }
        }
        // 与 TIMManager 的状态保持一致
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            // The full bundle is forwarded so that the start page receives the same chat or push
            // extras after login.
            startSplashActivity(bundle);
            finish();
            return;
        }


        if (bean != null) {
            // Action 2 goes to the call path and closes the screen without showing chat. Action 1
            // builds a ChatInfo from the push sender and writes it into the bundle under
            // "chatInfo", which the fragment then reads from its arguments. Any other action
            // leaves mChatInfo null, and the activity finishes.
            if (bean.action == 2) {
                startAVCall(bean);
                finish();
                return;
            } else if (bean.action == 1) {
                mChatInfo = new ChatInfo();
                mChatInfo.setType(bean.chatType);
                mChatInfo.setId(bean.sender);
                mChatInfo.setChatName(bean.nickname);
                bundle.putSerializable("chatInfo", mChatInfo);
            }
        } else {
            // A normal launch passes the ChatInfo serialized in the extras under the same
            // "chatInfo" key.
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        }
        if (mChatInfo != null) {
            mChatFragment = new ChatFragment();
            // The fragment receives the whole bundle, so every extra given to this activity is
            // also visible to it.
            mChatFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the replace go through even when the activity state has
            // already been saved, at the cost of the transaction being lost on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
            // Cleared once handed over; after this the activity reaches the conversation only
            // through mChatFragment.
            mChatInfo = null;
        } else {
            finish();
        }
    }

    /**
     * Opens the start page, optionally carrying the given extras, and always finishes this
     * activity.
     */
    private void startSplashActivity(Bundle extras) {
        Intent intent = new Intent(this, StartPageActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }


    /**
     * EventBus calls this on the posting thread because no thread mode is given. The message
     * string picks the branch; messages with no matching case are ignored.
     */
    @Subscribe
    public void refreshData(ChatFragmentEvent event) {
        if (event != null) {

            switch (event.getMessage()) {
                // Notification-style links: the numeric type picks the target screen in
                // intentType.
                case "600":
                    intentType(event.getType(), event.getId(), event.getUrl(), event);
                    Log.i(TAG, "intentType: " + event.getType() + event.getId() + event.getUrl() + event.toString() + event.getUid());
                    break;
                case "700":
                    // Banner links use their own type codes, handled in intentTypeBanner.
                    intentTypeBanner(event.getType(), event.getId());
                    break;
                case "activity_detail":
                    startActivity(new Intent(this, ActiveDetailActivity.class).putExtra("id", event.getId()));
                    break;
                case "discover_detail":
                    startActivity(new Intent(this, DiscoverDetailActivity.class).putExtra("id", event.getId()));
                    break;
                case "banner_discover_detail":
                    startActivity(new Intent(this, BannerDiscoverDetailActivity.class).putExtra("id", event.getId()));
                    break;
                case "video_detail":
                    startActivity(new Intent(this, VideoDetailActivity.class).putExtra("id", event.getId()));
                    break;
                case "modelCard":
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.chatapp.example/user/modelcard?uid=" + event.getId()));
                    break;
                case "enterpriseBusinessCard":
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.chatapp.example/enterprise/modelcard?uid=" + event.getId()));

                    break;
                case "Activity":
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", event.getUrl()));
                    break;
                case "recommend":
                    startActivity(new Intent(this, PersonActivity.class).putExtra("id", event.getId()));

                    break;
                case "take":
                    // The target user id is kept in the shared uid field so that the later 1044
                    // feedback push can address that user.
                    uid = (String) event.getMap().get("uid");
                    LogUtil.e("uid", uid);
                    // The event's own map is posted unchanged as the request body for the notice
                    // list (request 1059).
                    take(event.getMap());
                    break;
                case "agree":
                    agree(event.getMap());
                    break;
                case "check":
                    // modelCard holds the last value loaded by checkModeCard; if no response has
                    // arrived yet it is still 0, so the prompt to complete the card appears.
                    if (modelCard == 1) {
                        showCardDialog(mChatFragment.getLayout());
                    } else {
                        showPopInfo(0);
                    }
                    break;
                case "receive":
                // Receive and transfer events share one path: transfer id, amount and counterpart
                // uid are cached, then the 1159 status response decides which detail screen to
                // open.
                case "transfer":
                    transferId = event.getTransferId();
                    amount = event.getAmount();
                    uid = event.getUid();
                    getTransferStatus();
                    break;
                case "hongbao":
                    name = event.getName();
                    header = event.getHeader();
                    content = event.getDesc();
                    redpacketId = event.getId();
                    // type mirrors isGroup as 1 for group and 0 for single chat, and is sent as
                    // the "type" extra to RedPacketDetailActivity.
                    isGroup = event.isGroup();
                    if (isGroup) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                    if (!event.isGroup()) {
                        // In a single chat, a packet whose uid equals the current user was sent by
                        // this user, so its detail opens directly without a status query. Group
                        // packets and packets from others always go through the status query.
                        if (event.getUid().equals((String) SharedPreferencesUtils.getParam(this, "userId", ""))) {
                            startActivity(new Intent(this, RedPacketDetailActivity.class).putExtra("id", redpacketId)
                                    .putExtra("type", type)
                                    .putExtra("name", name)
                                    .putExtra("header", header).putExtra("content", content)

                            );
                        } else {
                            getSingleRedStatus();
                        }
                    } else {
                        getSingleRedStatus();
                    }

                    break;
                case "apply_group":
                    makeSureApply(event.getId());
                    break;
                case "address":
                    mapBeanList.clear();
                    // Each known map package is checked for installation; the dialog lists only
                    // the apps found, in this fixed order.
                    if (Utils.isAvilible(this, "com.baidu.BaiduMap")){
                        mapBeanList.add(new ChooseMapBean("百度地图"));
                    }
                    if (Utils.isAvilible(this, "com.autonavi.minimap")){
                        mapBeanList.add(new ChooseMapBean("高德地图"));
                    }
                    if (Utils.isAvilible(this, "com.tencent.map")){
                        mapBeanList.add(new ChooseMapBean("腾讯地图"));

                    }
                    if (mapBeanList.size() > 0) {
                        ChooseMapDialog dialog = new ChooseMapDialog(this, R.style.ScreenTheme,mapBeanList);
                        dialog.show();
                        dialog.setOnChooseListener(new ChooseMapDialog.OnChooseListener() {
                            @Override
                            public void takeItem(int m) {
                                if (mapBeanList.get(m).getName().equals("百度地图")){
                                    // lat and lon are parsed with Double.parseDouble, so a missing
                                    // or non-numeric value throws. The helper returns a
                                    // comma-separated pair, and the URI places element 1 before
                                    // element 0.
                                    String baiduValue = Utils.gcj02tobd09lng(Double.parseDouble(event.getLat()), Double.parseDouble(event.getLon()));
                                    Uri uri=Uri.parse("baidumap://map/direction?destination=latlng:"+baiduValue.split(",")[1]+","+baiduValue.split(",")[0]+"|name:"+event.getAddress()+"&mode=driving");
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                }else if (mapBeanList.get(m).getName().equals("高德地图")){
                                    // For this app only, any exception while starting the intent
                                    // is caught and printed instead of propagating.
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=" + "" + "&poiname=" + event.getAddress() + "&lat=" + event.getLat() + "&lon=" + event.getLon() + "&dev=" + 0));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (mapBeanList.get(m).getName().equals("腾讯地图")){
                                    // The destination is given as both the address text and the
                                    // lat,lon pair; route type is walking, while the other apps
                                    // use driving or navigation.
                                    Uri mUri = Uri.parse("qqmap://map/routeplan?type=walk&to=" + event.getAddress() + "&tocoord=" + event.getLat() + "," + event.getLon() + "&referer=呼唤" );
                                    Intent mIntent = new Intent();
                                    mIntent.setData(mUri);
                                    startActivity(mIntent);
                                }
                            }
                        });
                    } else {
                        // Shown when none of the map apps is installed; no dialog opens.
                        toast("请安装地图");
                    }
                    break;
                case "famousArchive":
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.chatapp.example/user/archives?uid=" + event.getId()));

                    break;
                case "famousEnterpriseRecord":
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.chatapp.example/enterprise/archives?uid=" + event.getId()));

                    break;
                case "message":
                    // Only runs after chat() has mounted the fragment; otherwise the event is
                    // dropped.
                    if (mChatFragment != null) {
                        String desc = event.getDesc();
                        // A null or empty description is replaced by an empty string before the
                        // custom message is built from the event JSON.
                        if (StringUtil.isEmpty(desc)) {
                            desc = "";
                        }
                        MessageInfo info = MessageInfoUtil.buildCustomMessage(event.getJson(), desc, null);
                        mChatFragment.getLayout().sendMessage(info, false);
                    }
                    break;
            }
        }

    }

    private void checkModeCard() {
        HashMap<String, Object> map = new HashMap<>();
        // The body carries a single placeholder key; the answer arrives as request 1178 and
        // updates modelCard.
        map.put("default", "");
        postJson(map, "https://api.chatapp.example/api/user/card/isCreate", 1178, this);
    }

    private void makeSureApply(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The group-join request is confirmed on behalf of the current user; only a failure is
        // reported, through the 1168 toast.
        map.put("verifyUid", (String) SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(map, "https://api.chatapp.example/api/group/verify", 1168, this);
    }

    /**
     * Banner link types 2 to 6 each open a screen, and any other value does nothing. Every case
     * first asks FastCilckOneUtil.isFastClick and returns without navigating when it reports a
     * repeat tap.
     */
    private void intentTypeBanner(int lookType, String id) {
        //跳转判断
        switch (lookType) {
            case 2:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(this, VideoDetailActivity.class).putExtra("id", id));
                break;
            case 3:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(this, ActiveDetailActivity.class).putExtra("id", id));
                break;
            case 4:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(this, BannerDiscoverDetailActivity.class).putExtra("id", id));
                break;
            case 5:
                if (FastCilckOneUtil.isFastClick()) return;
                // For type 5 the id is itself the page URL and is passed through unchanged.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", id));
                break;
            case 6:
                if (FastCilckOneUtil.isFastClick()) return;
                //跳转H5活动+id
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.chatapp.example/activity/index?id=" + id + "&uid=" + (String) SharedPreferencesUtils.getParam(this, "userId", "")));
                break;
        }
    }

    /**
     * Maps notification type codes to screens. Codes 3, 5, 7 and 8 all open MyMoneyActivity, 20
     * and 21 open the same order screen with type "0" or "1", and codes not listed do nothing.
     */
    private void intentType(int type, String id, String url, ChatFragmentEvent event) {
        switch (type) {
            case 1:
                startActivity(new Intent(this, ActiveDetailActivity.class).putExtra("id", id));

                break;
            case 2:
                startActivity(new Intent(this, VideoDetailActivity.class).putExtra("id", id));

                break;
            case 3:
                startActivity(new Intent(this, MyMoneyActivity.class));

                break;
            case 4:
                startActivity(new Intent(this, VipBuyActivity.class).putExtra("type", 1));

                break;
            case 5:
            case 7:
            case 8:
                startActivity(new Intent(this, MyMoneyActivity.class));

                break;
            case 6:
                startActivity(new Intent(this, EnterpriseVipActivity.class).putExtra("type", 1));

                break;
            case 16:
                startActivity(new Intent(this, InviteRecordActivity.class));

                break;
            case 17:
                startActivity(new Intent(this, InviteRecordVipActivity.class));

                break;
            case 20:
                startActivity(new Intent(this, MyServerOrderDetailActivity.class)
                        .putExtra("orderId", id).putExtra("type", "0"));

                break;
            case 21:
                startActivity(new Intent(this, MyServerOrderDetailActivity.class)
                        .putExtra("orderId", id).putExtra("type", "1"));

                break;
            case 22:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.chatapp.example/user/certification/index"));

                break;
            case 23://开通服务
                startActivity(new Intent(this, ServiceDetailActivity.class).putExtra("prodId", id).putExtra("uid", (String) SharedPreferencesUtils.getParam(this, "userId", "")));
                break;
            case 25:
                startActivity(new Intent(this, PersonActivity.class).putExtra("id", id));

                break;
            case 26:
                startActivity(new Intent(this, ShareAndMakeMoneyActivity.class));

                break;
            case 27:
                // Type 27 does not navigate directly; the location permission flow and the
                // verification check decide what opens.
                applyLocationPermission();
                break;
            case 28:
                startActivity(new Intent(this, BondActivity.class));

                break;
            case 30:
            case 31:
                // Types 30 and 31 both need the server to tell which side of the order the user is
                // on before the detail screen can be opened.
                resolveAndOpenFastOrderDetail(id);
                break;
            case 50:
                // Type 50 appends the id as a uid query parameter to the URL taken from the event.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url + "?uid=" + id));

                break;
            default:
                break;
        }
    }

    /**
     * An empty order id stops here with a toast and sends no request. Otherwise the id is
     * remembered for the response branch and the detail is requested.
     */
    private void resolveAndOpenFastOrderDetail(String orderId) {
        if (StringUtil.isEmpty(orderId)) {
            toast("订单信息缺失");
            return;
        }

        pendingFastOrderId = orderId;
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.chatapp.example/uc/v1/serve/notice/order/detail/v2", GET_FAST_ORDER_DETAIL_FOR_ROUTE, this);
    }

    private FastOrderDetailInfoBean getFastOrderDetail(String result) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can fill
        // BaseEntity.data as a FastOrderDetailInfoBean and not as a map.
        TypeToken<BaseEntity<FastOrderDetailInfoBean>> responseData = new TypeToken<BaseEntity<FastOrderDetailInfoBean>>() {
        };
        // Gson returns null for empty or JSON-null input, which the next check handles; malformed
        // JSON throws and propagates out of onResponse.
        BaseEntity<FastOrderDetailInfoBean> response = new Gson().fromJson(result, responseData.getType());
        if (response == null) {
            toast("订单详情获取失败，请稍后重试");
            return null;
        }

        // Any retcode other than 200 fails. The server message is shown when present, otherwise a
        // generic retry toast.
        if (response.getRetcode() != 200) {
            if (!StringUtil.isEmpty(response.getMsg())) {
                toast(response.getMsg());
            } else {
                toast("订单详情获取失败，请稍后重试");
            }
            return null;
        }

        if (response.getData() == null) {
            toast("订单详情获取失败，请稍后重试");
            return null;
        }

        return response.getData();
    }

    /**
     * Return contract: 1 or 2 is the detail-screen type; 0 means stop quietly, since any toast has
     * already been shown; -1 means the role was not recognized. Example: role 3 returns 2, and
     * role 4 shows a toast and returns 0.
     */
    private int resolveFastOrderType(FastOrderDetailInfoBean detailInfoBean) {
        if (detailInfoBean == null) {
            return 0;
        }

        Integer currentUserRole = detailInfoBean.getCurrentUserRole();
        // Checked before the switch because switching on a null Integer would throw a
        // NullPointerException during unboxing.
        if (currentUserRole == null) {
            return -1;
        }

        switch (currentUserRole) {
            case 0:
                toast("当前订单与您无关");
                return 0;
            case 1:
                return 1;
            case 2:
            case 3:
                return 2;
            case 4:
                toast("您未被发单者选中，暂不能查看该订单");
                return 0;
            default:
                return -1;
        }
    }

    private void openFastOrderDetail(String orderId, int orderType) {
        // The type is passed as an int extra, unlike MyServerOrderDetailActivity, which gets a
        // string.
        startActivity(new Intent(this, FastOrderDetailActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("type", orderType));
    }

    private void applyLocationPermission() {
        // The lambda runs once the permission flow completes, with the explanatory purpose text
        // shown to the user.
        PermissionUtils.requestPermissionsWithPurpose(
                this,
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> {
                    // Fine location is checked again inside the callback, so nothing opens unless
                    // that permission is actually held.
                    if (!AppUtil.lacksPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // isAuthed is read with a default of 0; only the value 1 counts as
                        // verified and opens the service list page with the addActivity flag.
                        int isAutheduser = (int) SharedPreferencesUtils.getParam(this, "isAuthed", 0);
                        if (isAutheduser == 1) {
                            startActivity(new Intent(this, WebViewActivity.class).putExtra("addActivity", true).putExtra("url", "https://h5.chatapp.example/service/list?uid=" + (String) SharedPreferencesUtils.getParam(this, "userId", "")));

                        } else {
                            showPop();   //需要弹框去选择是否实名
                        }
                    }
                },
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}
        );
    }

    /**
     * Prompts for identity verification. Confirming opens the certification web page; either
     * button dismisses the dialog.
     */
    private void showPop() {
        CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        ok.setText("立即实名");
        cancel.setText("暂不");
        tv_title.setText("实名认证");
        tv_content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要实名认证
                startActivity(new Intent(ChatActivity.this, WebViewActivity.class).putExtra("url", "https://h5.chatapp.example/user/certification/index"));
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
     * Transfer amount and id cached from the last transfer or receive event and reused as extras
     * once the 1159 status arrives.
     */
    private String amount;
    private String transferId;


    /**
     * Red-packet chat type: 1 for group, 0 for single, set in the "hongbao" branch.
     */
    private int type;

    private void getTransferStatus() {
        HashMap<String, Object> map = new HashMap<>();
        // Request 1159; the response switch on the transfer status picks the detail screen.
        map.put("transferId", transferId);
        postJson(map, "https://api.chatapp.example/uc/v1/transfer/info/query", 1159, this);
    }

    private String redpacketId;
    /**
     * Cached with redpacketId from the "hongbao" event and passed along to the red-packet dialogs.
     */
    private boolean isGroup;
    //查询单个红包状态
    private void getSingleRedStatus() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("redpacketId", redpacketId);
        // Request 1155; the answer decides between the open dialog, the detail screen and the
        // nothing-left dialog.
        postJson(map, "https://api.chatapp.example/uc/v1/redpacket/info/query", 1155, this);
    }

    /**
     * Opening the packet posts the draw request 1153. That response builds the detail intent from
     * the cached fields, not from these parameters.
     */
    private void showRedDialog(String name, String header, String content, boolean isGroup, String redpacketId) {
        RedShowMoneyDialog redShowMoneyDialog = new RedShowMoneyDialog(this, R.style.ScreenTheme, name, header, content);
        redShowMoneyDialog.show();
        redShowMoneyDialog.setOnChooseListener(new RedShowMoneyDialog.OnChooseListener() {
            @Override
            public void open() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("redpacketId", redpacketId);
                postJson(map, "https://api.chatapp.example/uc/v1/redpacket/draw", 1153, ChatActivity.this);
            }
        });
    }

    /**
     * Shown when the packet cannot be drawn; its button opens the detail screen with the passed id
     * and the type field.
     */
    private void showNoRedDialog(String name, String header, String content, boolean isGroup, String id) {
        RedShowNoMoneyDialog redShowNoMoneyDialog = new RedShowNoMoneyDialog(this, R.style.ScreenTheme, name, header, content);
        redShowNoMoneyDialog.show();
        redShowNoMoneyDialog.setOnChooseListener(new RedShowNoMoneyDialog.OnChooseListener() {
            @Override
            public void open() {
                //跳转至红包详情
                startActivity(new Intent(ChatActivity.this, RedPacketDetailActivity.class).putExtra("id", id)
                        .putExtra("type", type)
                        .putExtra("name", name)
                        .putExtra("header", header)
                        .putExtra("content", content));
            }
        });
    }


    //企业通知
    private void take(HashMap<String, Object> map) {
        // Posts the map from the event unchanged; a successful 1059 response opens the
        // notice-choice dialog.
        postJson(map, "https://api.chatapp.example/uc/v1/notice/enterall/bymy", 1059, this);
    }

    /**
     * Shared by the notice flow (target of the offer feedback) and the transfer flow (transfer
     * counterpart); each new event of either kind overwrites it.
     */
    private String uid;

    private void agree(HashMap<String, Object> map) {
        // Posts the event map as-is; the 1058 response shows a toast only when the code is not
        // 200.
        postJson(map, "https://api.chatapp.example/api/push/feedback", 1058, this);
    }

    private void startAVCall(OfflineMessageBean bean) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void tokenTimeOut(int requestType) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestType, String data) throws Exception {
        // A single dispatcher keyed by the request type given to postJson. isSuccess is not read
        // here; each branch checks the code in the response body instead, and types with no case,
        // such as 1061, are ignored.
        switch (requestType) {
            //获取进行中的企业通知列表
            case 1059:
                TakeNoticeListBean noticeListBean = GsonUtil.getObject(data, TakeNoticeListBean.class);
                if (noticeListBean.getRetcode() == 200) {
                    if (noticeListBean.getData() != null) {
                        // A non-empty list opens the choice dialog; an empty list shows a toast. A
                        // null data field shows nothing.
                        if (noticeListBean.getData().size() > 0) {
                            list.clear();
                            list.addAll(noticeListBean.getData());
                            // A new dialog is created for every response. A chosen notice calls
                            // takeIn, which starts request 1044.
                            tackNoticeDialog = new TackNoticeDialog(this, R.style.ScreenTheme, 0);
                            tackNoticeDialog.show();
                            tackNoticeDialog.setData(list);
                            tackNoticeDialog.setOnChooseListener(new TackNoticeDialog.OnChooseListener() {
                                @Override
                                public void takePhoto(String id, String companyId) {
                                    takeIn(id, companyId);
                                }
                            });
                        } else {
                            toast("该用户还未报名您的通告");
                        }
                    }
                }
                break;
            //录取通知
            case 1044:
                SuccessBaseBean successBaseBean = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (successBaseBean.getRetcode() == 200) {
                    // After the offer succeeds, a feedback push goes out with type 6, titleType 7,
                    // the noticeId stored by takeIn, the uid saved from the "take" event and the
                    // current user as sender.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 6);
                    map.put("titleType", 7);
                    map.put("id", noticeId);
                    map.put("uid", uid);
                    map.put("from_uid", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    postJson(map, "https://api.chatapp.example/api/push/feedback", 1061, this);
                    toast("录取通知已发送");
                }
                break;
            case 1153://领取红包
                TakeReadBean takeReadBean = GsonUtil.getObject(data, TakeReadBean.class);
                if (takeReadBean.getRetcode() == 200) {
                    // The drawn amount from the response is passed as the "money" extra, while the
                    // other extras come from the fields cached at the "hongbao" event.
                    startActivity(new Intent(this, RedPacketDetailActivity.class).putExtra("id", redpacketId)
                            .putExtra("type", type)
                            .putExtra("name", name)
                            .putExtra("header", header)
                            .putExtra("content", content)
                            .putExtra("money", takeReadBean.getData().getUserMoney())
                    );
                } else {
                    toast(takeReadBean.getMsg() + "");
                }
                break;
            case 1155:
                RedStatusBean redStatusBean = GsonUtil.getObject(data, RedStatusBean.class);
                if (redStatusBean.getRetcode() == 200 && redStatusBean.getData() != null) {
                    //显示红包领取弹框
                    //判断红包是否已领取
                    if (redStatusBean.getData().getPacketStatus() == 0 && redStatusBean.getData().getMyStatus() == 0) {
                        //待领取
                        showRedDialog(name, header, content, isGroup, redpacketId);
                    } else if (redStatusBean.getData().getMyStatus() == 1) {
                        //您已抢过
                        startActivity(new Intent(this, RedPacketDetailActivity.class).putExtra("id", redpacketId)
                                .putExtra("type", type)
                                .putExtra("name", name)
                                .putExtra("header", header)
                                .putExtra("content", content)
                        );
                        //跳转至红包详情
                    } else {
                        // The content field itself is overwritten: packet status 1 or 2 replaces
                        // the greeting with a status text, and any other status keeps the
                        // greeting. Example: packet status 2 with my status 0 shows the expired
                        // text.
                        if (redStatusBean.getData().getPacketStatus() == 1) {
                            //手慢了
                            content = "手慢了，红包派完了";
                        } else if (redStatusBean.getData().getPacketStatus() == 2) {
                            //已过期
                            content = "红包已过期";
                        }
                        //加弹框
                        showNoRedDialog(name, header, content, isGroup, redpacketId);
                    }
                } else {
                    toast(redStatusBean.getMsg() + "");
                }
                break;
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(data, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200) {
                    if (myCenterBean.getData() != null) {
                        // Company status and company name are re-broadcast; the name is an empty
                        // string when the user has no company.
                        StatusEvent event = new StatusEvent(myCenterBean.getData().getIsCompany());
                        if (myCenterBean.getData().getUserCompany() != null) {
                            event.setCompanyName(myCenterBean.getData().getUserCompany().getName());
                        } else {
                            event.setCompanyName("");

                        }
                        EventBus.getDefault().post(event);

                    }
                }
                break;
            case 1058:
                BaseSendBean baseSendBean = GsonUtil.getObject(data, BaseSendBean.class);
                // This response type reports through code and message, not retcode and msg.
                if (baseSendBean.getCode() != 200) {
                    toast(baseSendBean.getMessage() + "");

                }
                break;
            case 1159:
                TransferStatusBean transferStatusBean = GsonUtil.getObject(data, TransferStatusBean.class);
                if (transferStatusBean.getRetcode() == 200 && transferStatusBean.getData() != null) {
                    // Statuses 0, 1 and 2 open the detail screen with that status. Status 3 opens
                    // it only when the cached uid equals the current user, otherwise a toast
                    // appears. Other values do nothing.
                    switch (transferStatusBean.getData().getTansferStatus()) {
                        case 0://待领取
                            startActivity(new Intent(this, TransferDetailActivity.class).putExtra("id", transferId).putExtra("uid", uid).putExtra("amount", amount).putExtra("status", 0));
                            break;
                        case 1:
                            //已被退还
                            startActivity(new Intent(this, TransferDetailActivity.class).putExtra("id", transferId).putExtra("uid", uid).putExtra("amount", amount).putExtra("status", 1));
                            break;
                        case 2:
                            //已过期
                            startActivity(new Intent(this, TransferDetailActivity.class).putExtra("id", transferId).putExtra("uid", uid).putExtra("amount", amount).putExtra("status", 2));
                            break;
                        case 3:
                            //已领取
                            String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
                            if (userId.equals(uid)) {
                                startActivity(new Intent(this, TransferDetailActivity.class).putExtra("id", transferId).putExtra("uid", uid).putExtra("amount", amount).putExtra("status", 3));
                            } else {
                                toast("无权领取");
                            }
                            break;
                    }
                } else {
                    toast(transferStatusBean.getMsg() + "");
                }
                break;
            case 1178:

                //查询是否可以发送通告卡片
                CheckModeBean checkModeBean = GsonUtil.getObject(data, CheckModeBean.class);
                // modelCard changes only on code 200 with data present; a failed check keeps the
                // previous value.
                if (checkModeBean.getCode() == 200) {
                    if (checkModeBean.getData()!=null){
                        modelCard = checkModeBean.getData().getModelCard();
                    }
                }
                break;
            case 1168:
                SuccessBaseBean successBean = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (successBean.getCode() != 200) {
                    toast(successBean.getMessage() + "");

                }
                break;
            case GET_FAST_ORDER_DETAIL_FOR_ROUTE:
                // The pending id is read and cleared first, so it is used up even when a later
                // check returns early.
                String orderId = pendingFastOrderId;
                pendingFastOrderId = "";
                FastOrderDetailInfoBean detailInfoBean = getFastOrderDetail(data);
                if (detailInfoBean == null) {
                    return;
                }

                int fastOrderType = resolveFastOrderType(detailInfoBean);
                if (fastOrderType == 0) {
                    return;
                }
                if (fastOrderType < 0) {
                    toast("订单角色识别失败");
                    return;
                }

                // When no pending id remains, the id from the response is used. Only if both are
                // empty does the toast appear and nothing opens.
                if (StringUtil.isEmpty(orderId)) {
                    orderId = detailInfoBean.getId();
                }
                if (StringUtil.isEmpty(orderId)) {
                    toast("订单信息缺失");
                    return;
                }

                openFastOrderDetail(orderId, fastOrderType);
                break;
        }
    }

    /**
     * Type 1 shows the enterprise-card wording and opens the enterprise card page; any other value
     * uses the personal card. refreshData calls it with 0.
     */
    private void showPopInfo(int type) {
        CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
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
                if (type == 1) {
                    //去完善企业通告卡
                    startActivity(new Intent(ChatActivity.this, WebViewActivity.class).putExtra("url", "https://h5.chatapp.example/enterprise/modelcard?uid=" + (String) SharedPreferencesUtils.getParam(ChatActivity.this, "userId", "")));
                } else {
                    //去完善个人通告卡
                    startActivity(new Intent(ChatActivity.this, WebViewActivity.class).putExtra("url", "https://h5.chatapp.example/user/modelcard?uid=" + (String) SharedPreferencesUtils.getParam(ChatActivity.this, "userId", "")));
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
     * Asks before sending the user's announcement card into the conversation through the given
     * chat layout.
     */
    private void showCardDialog(ChatLayout layout) {
        CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tv_content.setText("确定向对方发送通告卡？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送通告卡
                MobclickAgent.onEvent(ChatActivity.this, "noticeCard");
                Gson gson = new Gson();
                CustomHelloMessage message = new CustomHelloMessage();
                // Custom type and business id are both "modelCard"; the card id, avatar and name
                // come from the stored profile values, with empty strings when missing.
                message.setCustomType("modelCard");
                message.setBusinessID("modelCard");
                message.setCardId((String) SharedPreferencesUtils.getParam(ChatActivity.this, "userId", ""));
                message.setCardAvatar((String) SharedPreferencesUtils.getParam(ChatActivity.this, "header", ""));
                message.setCardName((String) SharedPreferencesUtils.getParam(ChatActivity.this, "nickName", ""));
                String json = gson.toJson(message);
                // The card is sent as a custom message whose payload is the Gson JSON of the bean
                // and whose description is the card label text.
                MessageInfo info = MessageInfoUtil.buildCustomMessage(json, "通告卡", null);
                layout.sendMessage(info, false);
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

    private void takeIn(String id, String enterId) {
        // noticeId is stored before the request because the 1044 response needs it for the
        // feedback push. enterId is the companyId the dialog passed in.
        this.noticeId = id;
        HashMap<String, Object> map = new HashMap<>();
        map.put("enterId", enterId);
        postJson(map, "https://api.chatapp.example/uc/v1/notice/offer", 1044, this);
    }
}
