/*
 * Shows one service order in detail for either side of the deal and drives every action on it. The
 * intent's type chooses the provider detail request (0) or the consumer detail request (1), and
 * onResponse fills the labels, the four step icons and the visible action buttons from orderStatus
 * and payStatus. Each click in onViewClicked either opens a dialog or posts an order request whose
 * numeric code onResponse switches on, and most successful replies call init again to reload the
 * whole page. Payment goes through a wallet password, the WeChat SDK, an Alipay URI or a web page,
 * and the payflag and qbflag fields make onResume reload once the user comes back. A Handler that
 * ticks once a second counts down toward endStamp for unpaid or unaccepted orders.
 */
package com.dorrolia.social.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.mine.money.BondActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.ChooseMapBean;
import com.dorrolia.social.bean.EvalBean;
import com.dorrolia.social.bean.HeadImageBean;
import com.dorrolia.social.bean.MyServerOrderDetailBean;
import com.dorrolia.social.bean.OrderStatusBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.view.AllDialog;
import com.dorrolia.social.view.QbPasswordDialog;
import com.dorrolia.social.view.ServerOrderBackDialog;
import com.dorrolia.social.view.dialog.AppraiseDialog;
import com.dorrolia.social.view.dialog.ChooseContactDialog;
import com.dorrolia.social.view.dialog.ChooseMapDialog;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.dorrolia.social.view.popupwindow.ActionMorePopWindow;
import com.dorrolia.social.view.popupwindow.OrderActionBtnEntity;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements NetCallBack, so every postJson call here passes this and gets its reply back in
 * onResponse, keyed by the integer request code given to postJson. The ui state lives entirely in
 * fields that onResponse overwrites on each reload.
 */
public class MyServerOrderDetailActivity extends BaseActivity implements NetCallBack {
    /**
     * ButterKnife fills these view fields when ButterKnife.bind(this) runs in onCreate. Any code
     * that touches them before that bind sees null.
     */
    @BindView(R.id.scroll_layout)
    NestedScrollView scrollLayout;
    @BindView(R.id.ll_lay)
    LinearLayout llLay;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_sF)
    TextView tvSF;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_daohang)
    ImageView ivDaohang;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    @BindView(R.id.tv_xm_name_count)
    TextView tvXmNameCount;
    @BindView(R.id.tv_xm_time)
    TextView tvXmTime;
    @BindView(R.id.tv_xm_price)
    TextView tvXmPrice;
    /**
     * The eight step images form four pairs: 01/02, 11/12, 21/22 and 31/32. Every status case
     * handled in onResponse shows exactly one image of each pair, the X1 image for a reached step
     * and the X2 image otherwise. The number of X1 images shown is 0 for statuses 0 and 7, 1 for
     * status 1, 2 for statuses 2 and 3, 3 for status 4 and 4 for status 5.
     */
    @BindView(R.id.iv_status21)
    ImageView ivStatus21;
    @BindView(R.id.iv_status01)
    ImageView ivStatus01;
    @BindView(R.id.iv_status22)
    ImageView ivStatus22;
    @BindView(R.id.iv_status02)
    ImageView ivStatus02;
    @BindView(R.id.iv_status31)
    ImageView ivStatus31;
    @BindView(R.id.iv_status32)
    ImageView ivStatus32;
    @BindView(R.id.iv_status11)
    ImageView ivStatus11;
    @BindView(R.id.iv_status12)
    ImageView ivStatus12;
    /**
     * These rows wrap the pay, accept, start, end and cancel time texts. onResponse shows a row
     * only once its step has been reached for the current status, while the time texts themselves
     * are always filled from the reply.
     */
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.ll_accept_time)
    LinearLayout llAcceptTime;
    @BindView(R.id.ll_server_time)
    LinearLayout llServerTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.ll_cancel_time)
    LinearLayout llCancelTime;
    @BindView(R.id.bt_order_accept_cancel)
    TextView btOrderAcceptCel;
    @BindView(R.id.bt_order_pj)
    TextView btOrderPj;
    @BindView(R.id.bt_order_accept)
    TextView btOrderAccept;
    @BindView(R.id.tv_creat_time)
    TextView tvCreatTime;
    @BindView(R.id.tv_order_remarks)
    TextView tvOrderRemarks;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_orderno)
    TextView tvOrderno;
    @BindView(R.id.bt_order_start)
    TextView btOrderStart;
    @BindView(R.id.iv_order_header)
    ImageView ivOrderHeader;
    @BindView(R.id.bt_order_again)
    TextView btOrderAgain;
    @BindView(R.id.tv_accept_time)
    TextView tvAcceptTime;
    @BindView(R.id.bt_order_help)
    TextView btOrderHelp;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_server_time)
    TextView tvServerTime;
    @BindView(R.id.bt_order_go)
    TextView btOrderGO;
    @BindView(R.id.tv_status_name)
    TextView tvStatusName;
    @BindView(R.id.iv_order_name)
    TextView ivOrderName;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_trans_money)
    TextView tvTransMoney;
    @BindView(R.id.bt_order_pay)
    TextView btOrderPay;
    @BindView(R.id.bt_order_cd)
    TextView btOrderCd;
    @BindView(R.id.bt_order_end)
    TextView btOrderEnd;
    @BindView(R.id.bt_order_del)
    TextView btOrderDel;
    @BindView(R.id.ll_xm)
    LinearLayout llXm;
    @BindView(R.id.ll_fyxq)
    LinearLayout llFyxq;
    @BindView(R.id.ll_orderno)
    LinearLayout llOrderno;
    @BindView(R.id.ll_creat_time)
    LinearLayout llCreatTime;
    @BindView(R.id.tv_order_back)
    TextView tvOrderBack;
    @BindView(R.id.ll_tkxq)
    LinearLayout llTkxq;
    @BindView(R.id.tv_back_trans_money)
    TextView tvBackTransMoney;
    @BindView(R.id.tv_back_prod_money)
    TextView tvBackProdMoney;
    @BindView(R.id.tv_prod_money)
    TextView tvProdMoney;
    @BindView(R.id.tv_back_total_money)
    TextView tvBackTotalMoney;
    @BindView(R.id.tv_back_mess)
    TextView tvBackMess;
    /**
     * Overwritten in init from the "orderId" extra. It is the key in every order request and is
     * also what the copy button puts on the clipboard.
     */
    private String orderId = " ";// 上个界面传的订单id
    private int type = 0;// 订单类型 我的服务：0 我的下单：1
    /**
     * Holds the choice last returned by ChoosePayTwoDialog, with values 0 to 3, and is only read
     * right away in the dialog callback's switch.
     */
    private int payType = 0;
    /**
     * Built by orderMorePopWindow() during init. It is rebuilt on every reload, so it always holds
     * the latest listener.
     */
    private ActionMorePopWindow orderMorePopWindow;
    /**
     * Backs the pop window's entries. It is cleared before it is refilled, so repeated init calls
     * keep a single entry.
     */
    private List<OrderActionBtnEntity> listDel = new ArrayList<>();
    /**
     * lat and lon are set only by setAddressInfo and serve as the navigation target. placelat and
     * placelnt come only from the consumer reply and feed the re-order intent. Being boxed, all of
     * them stay null until a reply has set them.
     */
    private Double lat, lon, placelat, placelnt, totalMoney = 0.0;
    /**
     * Each of these is filled from the detail reply and read later by the click handlers. connect
     * is the body text of the cancel dialog, and phone is set only on the consumer side when an
     * on-site order carries a service address.
     */
    private String address, connect, prodId, uid, uid01, doorStatus, phone;
    /**
     * Filled only by the consumer detail reply. The value 2 blocks the re-order button; the
     * default is 0.
     */
    private int serveStatus;
    /**
     * Shared between daoHang and its dialog listener. The listener looks up the chosen position in
     * this same list, so the order in which entries are added is the order the dialog shows.
     */
    private List<ChooseMapBean> mapBeanList = new ArrayList<>();
    private IWXAPI wxapi;
    /**
     * The wallet balance shown in the pay dialog. It is replaced by the 1088 account reply and
     * stays "0" if no account with currency "r" comes back.
     */
    private String qnMoney = "0";
    /**
     * The defaults are passed to AppointmentOrderActivity when a detail reply does not carry
     * distances. onResponse replaces them only when freeDistance is non-null.
     */
    String serveDistance = "10", freeDistance = "10";
    /**
     * payflag makes onResume run init once after a payment or bond page has been left; qbflag
     * makes it re-read payAuthed after the password setup page. Each flag is cleared before it is
     * acted on, so one return triggers one reload.
     */
    private boolean payflag = false, qbflag = false;
    /**
     * Starts at -1 but is overwritten in init from preferences with default 0. The pay dialog
     * reads 1 as "password set", -1 as "data not ready" and anything else as "needs a password".
     */
    private int payAuthed = -1;

    @Override
    protected int getContentView() {
        // Names the layout whose ids the @BindView and @OnClick annotations refer to.
        return R.layout.activity_myserver_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the view fields are bound only from this point on.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        // init runs again on every reload, so the WeChat API object is recreated and registered
        // each time with the same app id string.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
        // The cast expects the stored value to be an int. When nothing is stored, the default 0
        // routes wallet payment to the set-password dialog.
        payAuthed = (int) SharedPreferencesUtils.getParam(this, "payAuthed", 0);
        orderId = getIntent().getStringExtra("orderId");
        // Integer.parseInt throws NumberFormatException if the "type" extra is missing or not
        // numeric, so callers must always pass "0" or "1" as a string.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        // This local variable hides the field of the same name. It only decides whether the
        // navigation icon shows, while the field is filled later from the detail reply.
        String doorStatus = getIntent().getStringExtra("doorStatus");

        // Any type other than 0 or 1 skips the styling here, and getData then posts no request,
        // which leaves the page empty.
        switch (type) {
            case 0:
                llLay.setBackgroundResource(R.color.bg_ff5252);
                ImmersionBar.with(this).titleBarMarginTop(R.id.scroll_layout).statusBarColor(R.color.bg_ff5252).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
                ivPhoto.setVisibility(View.GONE);

                // Only the provider side with an intent doorStatus of "0" shows the navigation
                // icon. The consumer side always hides it.
                if ("0".equals(doorStatus)) {
                    ivDaohang.setVisibility(View.VISIBLE);
                } else {
                    ivDaohang.setVisibility(View.GONE);
                }
                ivPhoto.setVisibility(View.GONE);
                tvSF.setText("下单人");
                break;
            case 1:
                llLay.setBackgroundResource(R.color.main);
                ImmersionBar.with(this).titleBarMarginTop(R.id.scroll_layout).statusBarColor(R.color.main).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
                ivPhoto.setVisibility(View.GONE);
                ivDaohang.setVisibility(View.GONE);
                ivPhoto.setVisibility(View.GONE);
                tvSF.setText("服务达人");
                break;
        }
        // The detail request, the rebuilt pop window and the wallet query run in this order. Their
        // replies arrive separately in onResponse, in no fixed order.
        getData();
        orderMorePopWindow();
        getMoney();
    }

    /**
     * Posts a body with a single empty "default" entry. Reply 1088 picks the currency "r" account
     * and stores its formatted money in qnMoney for the pay dialog.
     */
    private void getMoney() {
        HashMap map = new HashMap();
        map.put("default", "");
        postJson(map, "https://api.service.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    /**
     * The provider detail goes out with code 1207 and the consumer detail with code 1196. Both
     * replies parse into MyServerOrderDetailBean but fill different ids and button sets.
     */
    private void getData() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        switch (type) {
            case 0:
                postJson(map, "https://api.service.example/uc/v1/serve/order/provider/detail/query", 1207, this);
                break;
            case 1:
                postJson(map, "https://api.service.example/uc/v1/serve/order/consumer/detail/query", 1196, this);
                break;
        }
    }

    /**
     * The ids in this list are numeric resource values. A view reaches onViewClicked only if its
     * id is in the list, and it reaches a case only if a matching R.id constant appears in the
     * switch below.
     */
    @OnClick({2131297359, 2131297950, 2131297625, 2131299020, 2131299116, 2131296565, 2131299378, 2131297818,
            2131296574, 2131296580, 2131296575, 2131296572, 2131296577, 2131296569, 2131296568, 2131296573, 2131296578,
            2131297308, 2131297862, 2131297653})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_copy_orderno:
                // The value copied is orderId from the intent, not the order number shown in
                // tvOrderno. If the clipboard service is null, nothing is copied and no toast is
                // shown.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("app_copy", orderId);//创建一个新的文本clip对象
                if (null != clipboardManager) {
                    clipboardManager.setPrimaryClip(clipData);//把clip对象放在剪贴板中
                    showMessage("复制成功");
                }

                break;
            case R.id.iv_ju_bao:// 举报
                // isFastClick returns true for a repeated tap, and the early return then drops
                // that tap so no second page or request opens.
                if (FastCilckOneUtil.isFastClick()) return;
                // Opens the report page for the product with type 5. prodId is null until a detail
                // reply has arrived.
                startActivity(new Intent(this, ReportActivity.class).putExtra("id", prodId).putExtra("type", 5));
                break;
            case R.id.bt_order_accept:// 接单
                getAcceptOrder();
                break;
            case R.id.bt_order_pay:// 支付
                if (FastCilckOneUtil.isFastClick()) return;
                // Passes qnMoney so the dialog can show the wallet balance. The choice 0 to 3
                // comes back in takeConfirm and is stored in payType before it is handled.
                ChoosePayTwoDialog dialog = new ChoosePayTwoDialog(MyServerOrderDetailActivity.this, R.style.ScreenTheme, 0, qnMoney);
                dialog.show();

                dialog.setOnChooseListener(new ChoosePayTwoDialog.OnChooseListener() {
                    @Override
                    public void takeConfirm(int payType) {
                        MyServerOrderDetailActivity.this.payType = payType;
                        switch (MyServerOrderDetailActivity.this.payType) {
                            case 0:// 钱包支付
                                // Wallet payment asks for the password only when payAuthed is 1. A
                                // value of -1 means the preference held -1; any other value sends
                                // the user to set a password first.
                                if (payAuthed == 1) {
                                    showPassWord();
                                } else if (payAuthed == -1) {
                                    toast("数据有误,请稍后重试");
                                } else {
                                    gotoSetPassword();
                                }
                                break;
                            case 1:// 微信支付
                                // payflag is set before the WeChat request, so whatever happens in
                                // WeChat, coming back to this page runs init and shows the current
                                // pay state.
                                payflag = true;
                                getPayInfoWX();
                                break;
                            case 2:// 支付宝支付
                                getPayInfoZFB();
                                break;
                            case 3:
                                getPayInfoBank();
                                break;
                        }
                    }
                });

                break;
            case R.id.bt_order_go:// 开始出发
                getGoOrder();
                break;
            case R.id.bt_order_start:// 开始服务
                getStartOrder();
                break;
            case R.id.bt_order_pj:// 评价
                if (FastCilckOneUtil.isFastClick()) return;
                appraiseDialog();
                break;
            case R.id.bt_order_again:// 再来一单
                if (FastCilckOneUtil.isFastClick()) return;
                // A serveStatus of 2 stops the re-order with a toast before any page opens.
                if (serveStatus == 2) {
                    ToastUtil.show("用户下线不能点单");
                    return;
                }
                Log.d(TAG, "onViewClicked: " + uid);
                // The destination extra is built as "lng,lat" from placelnt and placelat. Because
                // these are boxed Doubles, a re-order before the consumer reply arrives sends
                // "null,null".
                startActivity(new Intent(this, AppointmentOrderActivity.class)
                        .putExtra("prodId", prodId)
                        .putExtra("uid", uid).putExtra("destination", placelnt + "," + placelat).putExtra("doorStatus", doorStatus).putExtra("serveDistance", serveDistance).putExtra("freeDistance", freeDistance));
                break;
            case R.id.bt_order_cd:// 催单
                if (FastCilckOneUtil.isFastClick()) return;
                getCdOrder();
                break;
            case R.id.bt_order_end: {// 服务完成
                if (FastCilckOneUtil.isFastClick()) return;
                // The completion request goes out only after the user confirms in the dialog.
                // Reply 1209 then reloads the page and opens the rating dialog.
                AllDialog dialog1 = new AllDialog(MyServerOrderDetailActivity.this, R.style.ScreenTheme, "确认服务已完成吗？", "服务已完成了,动动小指确认下吧", "再等等", "确认");
                dialog1.show();
                dialog1.setOnChooseListener(new AllDialog.OnChooseListener() {
                    @Override
                    public void takeConfirm() {
                        getOrderEnd();
                    }
                });
                break;

            }
            case R.id.bt_order_del: {// 删除
                AllDialog dialog1 = new AllDialog(MyServerOrderDetailActivity.this, R.style.ScreenTheme, "确认删除订单吗？", "订单一旦删除，将无法恢复，再考虑一下吧。", "再考虑下", "确认删除");
                dialog1.show();
                dialog1.setOnChooseListener(new AllDialog.OnChooseListener() {
                    @Override
                    public void takeConfirm() {
                        // The provider side deletes with code 1206 and the consumer side with
                        // 1211. Both successful replies close this page.
                        switch (type) {
                            case 0:
                                getDelServerOrder();
                                break;
                            case 1:
                                getDePlacelOrder();
                                break;
                        }
                    }
                });
                break;

            }
            case R.id.bt_order_help: {// 联系帮助
                help();
                break;
            }
            case R.id.iv_daohang: {// 导航
                if (FastCilckOneUtil.isFastClick()) return;
                daoHang();
                break;
            }

            case R.id.tv_more: {// 更多
                // Calling findViewById on the clicked view returns that view itself when its id
                // matches, so the pop window is anchored to tv_more.
                orderMorePopWindow.showPopupWindow(view.findViewById(R.id.tv_more), 0);
                break;
            }
            case R.id.ll_order_name: {// 头像
                if (FastCilckOneUtil.isFastClick()) return;
                Log.d(TAG, "onViewClicked: " + uid01);
                startActivity(new Intent(this, PersonActivity.class).putExtra("id", uid01));

                break;
            }
            case R.id.ll_message: {// 消息
                ChatInfo chatInfo = new ChatInfo();
                // The chat peer is uid01 on the provider side and uid on the consumer side; both
                // are filled from the detail reply. Any other type returns without opening the
                // chat.
                switch (type) {
                    case 0: {// 我服务的订单：与下单人聊天
                        chatInfo.setType(1);
                        chatInfo.setId(uid01);
                        chatInfo.setChatName(uid01);
                    }
                    break;
                    case 1: {// 我下单的订单：与服务达人聊天
                        chatInfo.setType(1);
                        chatInfo.setId(uid);
                        chatInfo.setChatName(uid);
                    }
                    break;
                    default:
                        return;
                }
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.ll_call: {// 联系
                // 点击打电话
                if (FastCilckOneUtil.isFastClick()) return;
                // phone is set only by the consumer reply when doorStatus is "0" and a service
                // address exists. Otherwise the value passed to PhoneUtil is null.
                PhoneUtil.callPhoneStartActivity(MyServerOrderDetailActivity.this, phone);
                break;
            }
            case R.id.ll_serverDetail: {// 服务详情
                startActivity(new Intent(this, ServiceDetailActivity.class).putExtra("prodId", prodId)
                        .putExtra("uid", uid));
                break;
            }

        }
    }


    /**
     * Lists only the map apps whose package is installed, checked in a fixed order, then lets the
     * user pick one. The list is cleared first, so repeated taps do not add duplicate entries.
     */
    private void daoHang() {
        mapBeanList.clear();
        if (Utils.isAvilible(this, "com.baidu.BaiduMap"))
            mapBeanList.add(new ChooseMapBean("百度地图"));
        if (Utils.isAvilible(this, "com.autonavi.minimap"))
            mapBeanList.add(new ChooseMapBean("高德地图"));
        if (Utils.isAvilible(this, "com.tencent.map"))
            mapBeanList.add(new ChooseMapBean("腾讯地图"));
        // When none of the three packages is installed, no dialog opens; only a toast asking the
        // user to install a map app appears.
        if (mapBeanList.size() > 0) {
            ChooseMapDialog chooseMapDialog = new ChooseMapDialog(this, R.style.ScreenTheme, mapBeanList);
            chooseMapDialog.show();
            chooseMapDialog.setOnChooseListener(new ChooseMapDialog.OnChooseListener() {
                @Override
                public void takeItem(int position) {
                    // The name picked in the dialog selects the URI scheme. Every branch uses lat,
                    // lon and address, which are filled only through setAddressInfo.
                    String name = mapBeanList.get(position).getName();
                    switch (name) {
                        case "百度地图":
                            // The converter returns one comma-separated string. Its two parts are
                            // swapped when placed after "latlng:", so "x,y" becomes "y,x" in the
                            // URI.
                            String latlan = Utils.gcj02tobd09lng(lat, lon);
                            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" +
                                    latlan.split(",")[1] + "," + latlan.split(",")[0] + "|name:" + address
                                    + "&mode=driving");
                            startActivity(new Intent("android.intent.action.VIEW", uri));
                            break;
                        case "高德地图":

                            try {
                                // Intent.getIntent parses the URI string into an Intent. A
                                // malformed string throws URISyntaxException, which is printed,
                                // and then no activity starts.
                                Intent i = android.content.Intent.getIntent("androidamap://navi?sourceApplication=&poiname=" + address + "&lat=" + String.valueOf(lat) + "&lon=" + String.valueOf(lon) + "&dev=0");
                                startActivity(i);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }

                            break;
                        case "腾讯地图":
                            // The route target goes in as "lat,lon" under tocoord, and the address
                            // is concatenated into the query as it stands.
                            Uri uri1 = Uri.parse("qqmap://map/routeplan?type=walk&to=" + address + "&tocoord=" + String.valueOf(lat) + "," + String.valueOf(lon) + "&referer=呼唤");
                            Intent intentgaode = new Intent();
                            intentgaode.setData(uri1);
                            startActivity(intentgaode);
                            break;
                    }
                }
            });

        } else {
            ToastUtil.show("请安装地图");
        }

    }

    /**
     * Asks for a six-digit wallet password and sends it with the code 1216 pay request.
     */
    private void showPassWord() {
        InputPayPasswordDialog inputLivePasswordDialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
        inputLivePasswordDialog.show();

        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String psw) {
                // The dialog closes only after a 6-character entry has been sent. Any other length
                // shows a toast and keeps the dialog open for another try.
                if (psw.length() == 6) {
                    getPayInfoQB(psw);
                    inputLivePasswordDialog.dismiss();
                } else {
                    toast("请输入6位密码");
                }
            }
        });
    }

    /**
     * Builds the "more" menu with its single cancel entry. The listener ignores which item was
     * picked and always opens the cancel dialog.
     */
    private void orderMorePopWindow() {
        listDel.clear();
        listDel.add(new OrderActionBtnEntity("取消订单", 0));

        orderMorePopWindow = new ActionMorePopWindow(this, listDel);

        orderMorePopWindow.setOnItemMyListener(new ActionMorePopWindow.OnPopWindowItemListener() {
            @Override
            public void OnItemListener(final int position, int pos, OrderActionBtnEntity orderActionEntity) {

                // Shows connect as the dialog text; connect is set by the detail reply and stays
                // null before that reply arrives. On confirm, the provider cancels with 1214 and
                // the consumer with 1213.
                ServerOrderBackDialog dialog = new ServerOrderBackDialog(MyServerOrderDetailActivity.this, R.style.ScreenTheme, connect);
                dialog.show();

                dialog.setOnChooseListener(new ServerOrderBackDialog.OnChooseListener() {
                    @Override
                    public void takeConfirm() {

                        switch (type) {
                            case 0:
                                getCancelServerOrder();
                                break;
                            case 1:
                                getCancelPlacelOrder();
                                break;
                        }
                    }
                });


            }
        });
    }

    /**
     * On confirm, qbflag is set before SetPayPassActivity starts, so onResume re-reads payAuthed
     * when the user comes back. Cancelling does nothing.
     */
    private void gotoSetPassword() {
        QbPasswordDialog dialog = new QbPasswordDialog(this, R.style.ScreenTheme);
        dialog.show();
        dialog.setOnChooseListener(new QbPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                qbflag = true;
                startActivity(new Intent(MyServerOrderDetailActivity.this, SetPayPassActivity.class));
            }

            @Override
            public void takeCance() {

            }
        });

    }

    /**
     * Offers phone support or online chat. Both options are guarded against repeated taps.
     */
    private void help() {
        ChooseContactDialog contactDialog = new ChooseContactDialog(this, R.style.ScreenTheme, 1);
        contactDialog.show();
        contactDialog.setOnChooseListener(new ChooseContactDialog.OnChooseListener() {
            @Override
            public void takeOne() {// 电话客服
                if (FastCilckOneUtil.isFastClick()) return;
                PhoneUtil.callPhoneStartActivity(MyServerOrderDetailActivity.this, "4000000000");

            }

            @Override
            public void takeTwo() {// 在线客服
                if (FastCilckOneUtil.isFastClick()) return;
                // Opens the web chat in WebViewActivity, with the stored nickName (default empty)
                // appended to its query.
                startActivity(new Intent(MyServerOrderDetailActivity.this,
                        WebViewActivity.class)
                        .putExtra("url", "https://en.fmkefu.com/n/YOUR_KEFU_ID?name=" +
                                SharedPreferencesUtils.getParam(MyServerOrderDetailActivity.this, "nickName", "") + "&desc=app"));
            }
        });
    }


    /**
     * Reply 1187 loads the first returned photo into ivPhoto.
     */
    private void getHeadImageData(String uid) {
        HashMap map = new HashMap();
        map.put("uid", uid);
        postJson(map, "https://api.service.example/uc/v1/serve/photo/list", 1187, this);

    }

    /**
     * On reply 1201, success reloads the page; any other retcode opens the bond dialog instead of
     * an error toast.
     */
    private void getAcceptOrder() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);

        postJson(map, "https://api.service.example/uc/v1/serve/order/provider/accept", 1201, this);
    }

    /**
     * Consumer-side cancel. Reply 1213 toasts and reloads on a retcode of 200.
     */
    private void getCancelPlacelOrder() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        postJson(map, "https://api.service.example/uc/v1/serve/order/consumer/cancel", 1213, this);
    }

    /**
     * Provider-side cancel. Reply 1214 is handled exactly like 1213.
     */
    private void getCancelServerOrder() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        postJson(map, "https://api.service.example/uc/v1/serve/order/provider/cancel", 1214, this);
    }

    /**
     * Marks the provider as on the way. Reply 1204 reloads the page, and the start button then
     * shows for statuses 2 and 3.
     */
    private void getGoOrder() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        postJson(map, "https://api.service.example/uc/v1/serve/order/provider/going", 1204, this);

    }

    /**
     * Starts the service. Reply 1205 reloads the page, which then shows status 4.
     */
    private void getStartOrder() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        postJson(map, "https://api.service.example/uc/v1/serve/order/provider/start", 1205, this);

    }

    /**
     * The prompt text depends on type. Any other type opens the dialog with an empty prompt, and
     * the chosen star count goes to getAppraise.
     */
    private void appraiseDialog() {
        String evalContent = "";
        switch (type) {
            case 0:
                evalContent = "您对该客户的评价";
                break;
            case 1:
                evalContent = "您对达人的服务还满意吗？";
                break;
        }
        AppraiseDialog evalDialog = new AppraiseDialog(this, R.style.ScreenTheme, evalContent);
        evalDialog.show();
        evalDialog.setOnChooseListener(new AppraiseDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int plpb) {
                getAppraise(plpb);
            }
        });

    }

    /**
     * Sends evalStar as an int. The provider rating goes out with 1217 and the consumer rating
     * with 1198; both replies share one branch.
     */
    private void getAppraise(int evalStar) {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        map.put("evalStar", evalStar);
        switch (type) {
            case 0:
                postJson(map, "https://api.service.example/uc/v1/serve/order/provider/eval", 1217, this);
                break;
            case 1:
                postJson(map, "https://api.service.example/uc/v1/serve/order/consumer/eval", 1198, this);
                break;
        }

    }

    /**
     * Provider-side delete. A successful reply 1206 closes the page.
     */
    private void getDelServerOrder() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        postJson(map, "https://api.service.example/uc/v1/serve/order/provider/del", 1206, this);

    }

    /**
     * Consumer-side delete. A successful reply 1211 closes the page.
     */
    private void getDePlacelOrder() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        postJson(map, "https://api.service.example/uc/v1/serve/order/consumer/del", 1211, this);

    }

    /**
     * Sends platformId 2, with openId set to the order number currently shown in tvOrderno. Reply
     * 1092 hands the payment params to payWx.
     */
    private void getPayInfoWX() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        map.put("platformId", 2);
        map.put("openId", tvOrderno.getText().toString());
        postJson(map, "https://api.service.example/uc/v1/serve/order/pay", 1092, this);
    }

    /**
     * Same pay endpoint with platformId 6. Reply 1208 builds the Alipay launch URI.
     */
    private void getPayInfoZFB() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        map.put("platformId", 6);
        map.put("openId", tvOrderno.getText().toString());
        postJson(map, "https://api.service.example/uc/v1/serve/order/pay", 1208, this);
    }

    /**
     * Same pay endpoint with platformId 5 and no openId. Reply 1191 opens the returned URL in a
     * web view.
     */
    private void getPayInfoBank() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        map.put("platformId", 5);
        postJson(map, "https://api.service.example/uc/v1/serve/order/pay", 1191, this);

    }

    /**
     * Same pay endpoint with platformId 7 and the entered password. Reply 1216 checks payState for
     * "1".
     */
    private void getPayInfoQB(String psw) {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        map.put("platformId", 7);
        map.put("payPasswd", psw);
        postJson(map, "https://api.service.example/uc/v1/serve/order/pay", 1216, this);
    }

    /**
     * Consumer-side completion, sent only after the confirm dialog.
     */
    private void getOrderEnd() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        postJson(map, "https://api.service.example/uc/v1/serve/order/consumer/complete", 1209, this);

    }

    /**
     * Reminds the provider. A successful reply 1212 toasts and reloads.
     */
    private void getCdOrder() {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        postJson(map, "https://api.service.example/uc/v1/serve/order/consumer/remind", 1212, this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message, so no tick runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the page is hidden. Nothing restarts it on resume unless
        // payflag triggers a reload, whose reply posts a fresh tick.
        handler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init re-reads the intent, reposts the detail and wallet requests and rebuilds the pop
        // window, so the page reflects any pay or bond change made elsewhere.
        if (payflag) {
            payflag = false;
            init();
        }
        if (qbflag) {
            qbflag = false;
            payAuthed = (int) SharedPreferencesUtils.getParam(this, "payAuthed", 0);

        }
    }

    private void getAddress(String addressId) {
    }

    /**
     * Fills the address card and keeps lat, lon and address for daoHang. Both detail replies call
     * it only when doorStatus is "0".
     */
    private void setAddressInfo(String name, String address, String phone, double lat, double lon) {
        tvAddressName.setText(name);
        tvAddress.setText(address);
        tvAddressPhone.setText(phone);
        this.lat = lat;
        this.lon = lon;
        this.address = address;

    }


    @Override
    public void onResponse(boolean success, int requestId, String result) throws Exception {

        switch (requestId) {
            case 1196:// 我的下单详情
                MyServerOrderDetailBean beanlist = GsonUtil.getObject(result, MyServerOrderDetailBean.class);
                // With a non-200 retcode or null data, nothing on the page changes, and it keeps
                // the previous or layout values.
                if (beanlist.getRetcode() == 200 && beanlist.getData() != null) {
                    MyServerOrderDetailBean.DataBean bean = beanlist.getData();
                    prodId = bean.getProdId();
                    uid = bean.getProvideUid();
                    // On the consumer side, both uid and uid01 hold the provider's id, so the
                    // avatar, chat and re-order all point at the provider.
                    uid01 = bean.getProvideUid();
                    Log.d(TAG, "onViewClicked:xiafdan " + uid);
                    // Sets the text for the cancel confirmation. At orderStatus 2 and 3 the wording
                    // warns of a 50% deduction of item fee and travel fee. At every other status
                    // it promises a full refund.
                    if (bean.getOrderStatus() == 2 || bean.getOrderStatus() == 3) {
                        connect = "出发后取消订单将扣除50%的项目费用以及车费，但是我们很珍惜每一次为您服务的机会，再考虑一下吧";
                    } else {
                        connect = "出发前取消订单将会全额退款，但是我们很珍惜每一次为您服务的机会，再考虑一下吧";
                    }

                    // Kept only for the re-order intent's "lng,lat" destination.
                    placelnt = bean.getLnt();
                    placelat = bean.getLat();
                    serveStatus = bean.getServeStatus();
                    doorStatus = bean.getDoorStatus();
                    // Only on-site orders, with doorStatus "0", show the address and call rows.
                    // Other values leave those rows as the layout set them.
                    if ("0".equals(doorStatus)) {
                        llAddress.setVisibility(View.VISIBLE);
                        llCall.setVisibility(View.VISIBLE);
                        if (bean.getServiceUserAddress() != null) {
                            phone = bean.getServiceUserAddress().getMobile();// 服务地址的联系电话
                        }
                        setAddressInfo(bean.getProvideName(), bean.getAddress(), bean.getProvideMobile(), bean.getLat(), bean.getLnt());

                        // If freeDistance is present, it is stored, and serveDistance falls back
                        // to it when serveDistance is null. If freeDistance is null, both fields
                        // keep their previous values.
                        if (null != bean.getFreeDistance()) {
                            freeDistance = bean.getFreeDistance();
                            if (null != bean.getServeDistance()) {
                                serveDistance = bean.getServeDistance();
                            } else {
                                serveDistance = bean.getFreeDistance();
                            }
                        }

                    }

                    // Units 1, 2 and 3 add hours, days or times after the amount, for example name
                    // x 2 plus the hour suffix. Any other unit leaves tvXmNameCount unchanged.
                    switch (bean.getPriceUnit()) {
                        case 1:
                            tvXmNameCount.setText(bean.getProdName() + " x " + bean.getAmount() + "小时");
                            break;
                        case 2:
                            tvXmNameCount.setText(bean.getProdName() + " x " + bean.getAmount() + "天");
                            break;
                        case 3:
                            tvXmNameCount.setText(bean.getProdName() + " x " + bean.getAmount() + "次");
                            break;
                    }

                    tvXmTime.setText("服务时间 " + bean.getServeDay() + " " + bean.getStartTime());
                    // The amount is converted to its String form with "" + before NumberUtil
                    // formats it.
                    tvXmPrice.setText("￥" + NumberUtil.moneyNoZero("" + bean.getTotalAmount()));

                    ImageLoadUtil.showImgWithDefaultHeader(ivOrderHeader, bean.getHeaderImg());
                    ivOrderName.setText(bean.getNickname());

                    // An empty or missing note shows the placeholder text instead of a blank.
                    if (StringUtil.isEmpty(bean.getNote()))
                        tvOrderRemarks.setText("无");
                    else
                        tvOrderRemarks.setText(bean.getNote());

                    tvProdMoney.setText("￥" + NumberUtil.moneyNoZero("" + bean.getProdAmount()));
                    tvTransMoney.setText("￥" + NumberUtil.moneyNoZero("" + bean.getTransAmount()));
                    tvTotalMoney.setText("￥" + NumberUtil.moneyNoZero("" + bean.getTotalAmount()));

                    // Unboxing into the Double field keeps the reply's total for this order.
                    totalMoney = bean.getTotalAmount();

                    tvBackProdMoney.setText("￥" + NumberUtil.moneyNoZero("" + bean.getProdAmount()));
                    tvBackTransMoney.setText("￥" + NumberUtil.moneyNoZero("" + bean.getTransAmount()));


                    tvOrderno.setText(bean.getOrderNo());
                    tvCreatTime.setText(bean.getCreateTime());
                    tvPayTime.setText(bean.getPayTime());
                    tvAcceptTime.setText(bean.getAcceptTime());
                    tvServerTime.setText(bean.getServeStartTime());
                    tvEndTime.setText(bean.getServeCompleteTime());
                    tvCancelTime.setText(bean.getCancelTime());


                    // Only statuses 0, 1, 2, 3, 4, 5 and 7 are handled. Any other value leaves
                    // every icon, row and button as the layout or the previous reload left them.
                    switch (bean.getOrderStatus()) {
                        case 0:// 待支付或待接单，按支付状态区分
                            ivStatus01.setVisibility(View.GONE);
                            ivStatus02.setVisibility(View.VISIBLE);
                            ivStatus11.setVisibility(View.GONE);
                            ivStatus12.setVisibility(View.VISIBLE);
                            ivStatus21.setVisibility(View.GONE);
                            ivStatus22.setVisibility(View.VISIBLE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);


                            llPayTime.setVisibility(View.GONE);
                            llAcceptTime.setVisibility(View.GONE);
                            llServerTime.setVisibility(View.GONE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.GONE);

                            tvOrderBack.setVisibility(View.GONE);

                            // For status 0, payStatus decides the button set. Payment states 2 and
                            // 3 hide every action and the countdown.
                            switch (bean.getPayStatus()) {
                                case 0:// 待支付
                                    tvStatusName.setText("待支付");

                                    btOrderPay.setVisibility(View.VISIBLE);
                                    btOrderAccept.setVisibility(View.GONE);
                                    btOrderStart.setVisibility(View.GONE);
                                    btOrderGO.setVisibility(View.GONE);
                                    btOrderHelp.setVisibility(View.GONE);

                                    tvMore.setVisibility(View.VISIBLE);

                                    btOrderEnd.setVisibility(View.GONE);
                                    btOrderPj.setVisibility(View.GONE);
                                    btOrderAgain.setVisibility(View.GONE);
                                    btOrderCd.setVisibility(View.GONE);
                                    btOrderDel.setVisibility(View.GONE);
                                    btOrderAcceptCel.setVisibility(View.GONE);
                                    tvDownTime.setVisibility(View.GONE);
                                    // Unpaid orders count down 600000 ms, which is 10 minutes,
                                    // from creation time. For example, a creation at 10:00:00
                                    // gives an endStamp at 10:10:00. The first message is sent at
                                    // once so the text appears without a one-second wait.
                                    endStamp = TimeUtil.dateToLong(bean.getCreateTime()) + 600000;
                                    handler.obtainMessage(0).sendToTarget();
                                    tvDownTime.setVisibility(View.VISIBLE);
                                    break;
                                case 1:// 已支付，等待接单
                                    tvStatusName.setText("等待达人接单");

                                    btOrderPay.setVisibility(View.GONE);
                                    btOrderAccept.setVisibility(View.GONE);
                                    btOrderStart.setVisibility(View.GONE);
                                    btOrderGO.setVisibility(View.GONE);
                                    btOrderHelp.setVisibility(View.GONE);
                                    tvMore.setVisibility(View.VISIBLE);
                                    btOrderEnd.setVisibility(View.GONE);
                                    btOrderPj.setVisibility(View.GONE);
                                    btOrderAgain.setVisibility(View.GONE);
                                    btOrderCd.setVisibility(View.VISIBLE);
                                    btOrderDel.setVisibility(View.GONE);
                                    btOrderAcceptCel.setVisibility(View.GONE);
                                    llPayTime.setVisibility(View.VISIBLE);

                                    tvDownTime.setVisibility(View.VISIBLE);
                                    // Paid orders waiting for acceptance count down 1800000 ms,
                                    // which is 30 minutes, from pay time. dateToLong must parse
                                    // the pay time string for this deadline to be right.
                                    endStamp = TimeUtil.dateToLong(bean.getPayTime()) + 1800000;
                                    handler.obtainMessage(0).sendToTarget();
                                    break;
                                // These two payment states leave tvStatusName as it was, because
                                // only the buttons and countdown are hidden here.
                                case 2:
                                case 3:
                                    btOrderPay.setVisibility(View.GONE);
                                    btOrderAccept.setVisibility(View.GONE);
                                    btOrderStart.setVisibility(View.GONE);
                                    btOrderGO.setVisibility(View.GONE);
                                    btOrderHelp.setVisibility(View.GONE);
                                    tvMore.setVisibility(View.GONE);
                                    btOrderEnd.setVisibility(View.GONE);
                                    btOrderPj.setVisibility(View.GONE);
                                    btOrderAgain.setVisibility(View.GONE);
                                    btOrderCd.setVisibility(View.GONE);
                                    btOrderDel.setVisibility(View.GONE);
                                    btOrderAcceptCel.setVisibility(View.GONE);
                                    tvDownTime.setVisibility(View.GONE);
                                    break;
                            }
                            break;
                        case 1:// 等待达人出发
                            tvStatusName.setText("等待达人出发");
                            ivStatus01.setVisibility(View.VISIBLE);
                            ivStatus02.setVisibility(View.GONE);
                            ivStatus11.setVisibility(View.GONE);
                            ivStatus12.setVisibility(View.VISIBLE);
                            ivStatus21.setVisibility(View.GONE);
                            ivStatus22.setVisibility(View.VISIBLE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);


                            llPayTime.setVisibility(View.VISIBLE);
                            llAcceptTime.setVisibility(View.VISIBLE);
                            llServerTime.setVisibility(View.GONE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.GONE);

                            tvOrderBack.setVisibility(View.GONE);

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            btOrderStart.setVisibility(View.GONE);
                            btOrderGO.setVisibility(View.GONE);
                            btOrderHelp.setVisibility(View.GONE);
                            tvMore.setVisibility(View.VISIBLE);
                            btOrderEnd.setVisibility(View.GONE);
                            btOrderPj.setVisibility(View.GONE);
                            btOrderAgain.setVisibility(View.GONE);
                            btOrderCd.setVisibility(View.GONE);
                            btOrderDel.setVisibility(View.GONE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);
                            break;
                        // Statuses 2 and 3 show the same "on the way" state, with two steps
                        // reached, and the consumer can still open the more menu to cancel.
                        case 2:
                        case 3:// 达人出发
                            tvStatusName.setText("达人出发");
                            ivStatus01.setVisibility(View.VISIBLE);
                            ivStatus02.setVisibility(View.GONE);
                            ivStatus11.setVisibility(View.VISIBLE);
                            ivStatus12.setVisibility(View.GONE);
                            ivStatus21.setVisibility(View.GONE);
                            ivStatus22.setVisibility(View.VISIBLE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);


                            llPayTime.setVisibility(View.VISIBLE);
                            llAcceptTime.setVisibility(View.VISIBLE);
                            llServerTime.setVisibility(View.GONE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.GONE);

                            tvOrderBack.setVisibility(View.GONE);

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            btOrderStart.setVisibility(View.GONE);
                            btOrderGO.setVisibility(View.GONE);
                            btOrderHelp.setVisibility(View.GONE);

                            tvMore.setVisibility(View.VISIBLE);
                            btOrderEnd.setVisibility(View.GONE);
                            btOrderPj.setVisibility(View.GONE);
                            btOrderAgain.setVisibility(View.GONE);
                            btOrderCd.setVisibility(View.GONE);
                            btOrderDel.setVisibility(View.GONE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);
                            break;
                        case 4://服务中
                            tvStatusName.setText("服务中");

                            ivStatus01.setVisibility(View.VISIBLE);
                            ivStatus02.setVisibility(View.GONE);
                            ivStatus11.setVisibility(View.VISIBLE);
                            ivStatus12.setVisibility(View.GONE);
                            ivStatus21.setVisibility(View.VISIBLE);
                            ivStatus22.setVisibility(View.GONE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);


                            llPayTime.setVisibility(View.VISIBLE);
                            llAcceptTime.setVisibility(View.VISIBLE);
                            llServerTime.setVisibility(View.VISIBLE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.GONE);

                            tvOrderBack.setVisibility(View.GONE);
                            tvStatusName.setText("服务中");

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            btOrderStart.setVisibility(View.GONE);
                            btOrderGO.setVisibility(View.GONE);
                            // While the service is in progress, the consumer can call for help or
                            // confirm completion, and the more menu is hidden, so cancel is no
                            // longer offered.
                            btOrderHelp.setVisibility(View.VISIBLE);

                            tvMore.setVisibility(View.GONE);

                            btOrderEnd.setVisibility(View.VISIBLE);
                            btOrderPj.setVisibility(View.GONE);
                            btOrderAgain.setVisibility(View.GONE);
                            btOrderCd.setVisibility(View.GONE);
                            btOrderDel.setVisibility(View.GONE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);
                            break;
                        case 5://服务完成
                            tvStatusName.setText("服务完成");
                            ivStatus01.setVisibility(View.VISIBLE);
                            ivStatus02.setVisibility(View.GONE);
                            ivStatus11.setVisibility(View.VISIBLE);
                            ivStatus12.setVisibility(View.GONE);
                            ivStatus21.setVisibility(View.VISIBLE);
                            ivStatus22.setVisibility(View.GONE);
                            ivStatus31.setVisibility(View.VISIBLE);
                            ivStatus32.setVisibility(View.GONE);


                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);


                            llPayTime.setVisibility(View.VISIBLE);
                            llAcceptTime.setVisibility(View.VISIBLE);
                            llServerTime.setVisibility(View.VISIBLE);
                            llEndTime.setVisibility(View.VISIBLE);

                            llCancelTime.setVisibility(View.GONE);

                            tvOrderBack.setVisibility(View.GONE);
                            tvStatusName.setText("服务完成");

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            btOrderStart.setVisibility(View.GONE);
                            btOrderGO.setVisibility(View.GONE);
                            btOrderHelp.setVisibility(View.GONE);

                            tvMore.setVisibility(View.GONE);

                            btOrderEnd.setVisibility(View.GONE);
                            btOrderAgain.setVisibility(View.VISIBLE);
                            btOrderCd.setVisibility(View.GONE);
                            btOrderDel.setVisibility(View.VISIBLE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);
                            // The rate button shows only while evalStatus is null, so a rated
                            // order offers re-order and delete only.
                            if (bean.getEvalStatus() == null) {
                                btOrderPj.setVisibility(View.VISIBLE);

                            } else {
                                btOrderPj.setVisibility(View.GONE);
                            }
                            break;
                        case 7://订单已取消
                            ivStatus01.setVisibility(View.GONE);
                            ivStatus02.setVisibility(View.VISIBLE);
                            ivStatus11.setVisibility(View.GONE);
                            ivStatus12.setVisibility(View.VISIBLE);
                            ivStatus21.setVisibility(View.GONE);
                            ivStatus22.setVisibility(View.VISIBLE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            // For a cancelled order, the pay and accept rows show only when their
                            // time strings are non-empty, which reveals how far the order got
                            // before it was cancelled.
                            llPayTime.setVisibility(StringUtil.isEmpty(bean.getPayTime()) ? View.GONE : View.VISIBLE);
                            llAcceptTime.setVisibility(StringUtil.isEmpty(bean.getAcceptTime()) ? View.GONE : View.VISIBLE);
                            llServerTime.setVisibility(View.GONE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.VISIBLE);

                            tvStatusName.setText("订单已取消");

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            btOrderStart.setVisibility(View.GONE);
                            btOrderGO.setVisibility(View.GONE);
                            btOrderHelp.setVisibility(View.GONE);

                            tvMore.setVisibility(View.GONE);

                            btOrderEnd.setVisibility(View.GONE);
                            btOrderPj.setVisibility(View.GONE);
                            btOrderAgain.setVisibility(View.VISIBLE);
                            btOrderCd.setVisibility(View.GONE);
                            btOrderDel.setVisibility(View.VISIBLE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);

                            // For payment states 1, 2 and 3, the refund section and its message
                            // are shown. Payment state 0 means nothing was paid, so there is
                            // nothing to refund.
                            switch (bean.getPayStatus()) {
                                case 0:// 未支付，无退款
                                    tvOrderBack.setVisibility(View.GONE);
                                    llTkxq.setVisibility(View.GONE);
                                    tvBackMess.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    tvBackMess.setVisibility(View.VISIBLE);
                                    tvOrderBack.setVisibility(View.VISIBLE);
                                    llTkxq.setVisibility(View.VISIBLE);
                                    if (bean.getRefundOrders() != null) {
                                        // Shows the first refund's amount. The null check does not
                                        // cover an empty list, and get(0) on an empty list throws
                                        // IndexOutOfBoundsException.
                                        tvBackTotalMoney.setText("￥" + NumberUtil.moneyNoZero("" + bean.getRefundOrders().get(0).getRefundMoney()));
                                    }
                                    break;
                                case 2:
                                case 3:
                                    if (bean.getRefundOrders() != null) {
                                        tvBackTotalMoney.setText("￥" + NumberUtil.moneyNoZero("" + bean.getRefundOrders().get(0).getRefundMoney()));
                                    }
                                    tvBackMess.setVisibility(View.VISIBLE);
                                    tvOrderBack.setVisibility(View.VISIBLE);
                                    llTkxq.setVisibility(View.VISIBLE);
                                    break;
                            }
                            break;
                    }
                }
                break;
            case 1207:// 我的服务详情
                // The provider reply fills the same views as the consumer one, but with provider
                // buttons. It sets neither placelat, placelnt, serveStatus nor phone.
                MyServerOrderDetailBean serveBeanList = GsonUtil.getObject(result, MyServerOrderDetailBean.class);
                if (serveBeanList.getRetcode() == 200 && serveBeanList.getData() != null) {
                    MyServerOrderDetailBean.DataBean serveBean = serveBeanList.getData();
                    prodId = serveBean.getProdId();
                    uid = serveBean.getProvideUid();
                    // uid01 here is the order placer's id, which the avatar and chat cases use,
                    // while uid stays the provider's own id.
                    uid01 = serveBean.getUid();
                    Log.d(TAG, "onViewClicked:fuwuzhe " + uid);
                    // The provider always sees the full-refund wording, whatever the status.
                    connect = "出发前取消订单将会全额退款，但是我们很珍惜每一次为您服务的机会，再考虑一下吧";

                    doorStatus = serveBean.getDoorStatus();
                    // Unlike the consumer branch, only the address row is shown; the call row is
                    // left as it was.
                    if ("0".equals(doorStatus)) {
                        llAddress.setVisibility(View.VISIBLE);
                        setAddressInfo(serveBean.getProvideName(), serveBean.getAddress(), serveBean.getProvideMobile(), serveBean.getLat(), serveBean.getLnt());

                        if (null != serveBean.getFreeDistance()) {
                            freeDistance = serveBean.getFreeDistance();
                            if (null != serveBean.getServeDistance()) {
                                serveDistance = serveBean.getServeDistance();
                            } else {
                                serveDistance = serveBean.getFreeDistance();
                            }
                        }
                    }

                    switch (serveBean.getPriceUnit()) {
                        case 1:
                            tvXmNameCount.setText(serveBean.getProdName() + " x " + serveBean.getAmount() + "小时");
                            break;
                        case 2:
                            tvXmNameCount.setText(serveBean.getProdName() + " x " + serveBean.getAmount() + "天");
                            break;
                        case 3:
                            tvXmNameCount.setText(serveBean.getProdName() + " x " + serveBean.getAmount() + "次");
                            break;
                    }

                    tvXmTime.setText("服务时间 " + serveBean.getServeDay() + " " + serveBean.getStartTime());
                    tvXmPrice.setText("￥" + NumberUtil.moneyNoZero("" + serveBean.getTotalAmount()));

                    ImageLoadUtil.showImgWithDefaultHeader(ivOrderHeader, serveBean.getHeaderImg());
                    ivOrderName.setText(serveBean.getNickname());

                    if (StringUtil.isEmpty(serveBean.getNote()))
                        tvOrderRemarks.setText("无");
                    else
                        tvOrderRemarks.setText(serveBean.getNote());

                    tvProdMoney.setText("￥" + NumberUtil.moneyNoZero("" + serveBean.getProdAmount()));
                    tvTransMoney.setText("￥" + NumberUtil.moneyNoZero("" + serveBean.getTransAmount()));
                    tvTotalMoney.setText("￥" + NumberUtil.moneyNoZero("" + serveBean.getTotalAmount()));

                    totalMoney = serveBean.getTotalAmount();

                    tvBackProdMoney.setText("￥" + NumberUtil.moneyNoZero("" + serveBean.getProdAmount()));
                    tvBackTransMoney.setText("￥" + NumberUtil.moneyNoZero("" + serveBean.getTransAmount()));
                    // On the provider side, the refund total shows the item amount rather than a
                    // refund record.
                    tvBackTotalMoney.setText("￥" + NumberUtil.moneyNoZero("" + serveBean.getProdAmount()));

                    tvOrderno.setText(serveBean.getOrderNo());
                    tvCreatTime.setText(serveBean.getCreateTime());
                    tvPayTime.setText(serveBean.getPayTime());
                    tvAcceptTime.setText(serveBean.getAcceptTime());
                    tvServerTime.setText(serveBean.getServeStartTime());
                    tvEndTime.setText(serveBean.getServeCompleteTime());
                    tvCancelTime.setText(serveBean.getCancelTime());

                    // Provider statuses each map to one next action: accept at 0/1, go at 1, start
                    // at 2 and 3, help at 4, rate at 5 and delete at 5 and 7.
                    switch (serveBean.getOrderStatus()) {
                        case 0:// 待支付或待接单，按支付状态区分
                            ivStatus01.setVisibility(View.GONE);
                            ivStatus02.setVisibility(View.VISIBLE);
                            ivStatus11.setVisibility(View.GONE);
                            ivStatus12.setVisibility(View.VISIBLE);
                            ivStatus21.setVisibility(View.GONE);
                            ivStatus22.setVisibility(View.VISIBLE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);

                            llPayTime.setVisibility(View.GONE);
                            llAcceptTime.setVisibility(View.GONE);
                            llServerTime.setVisibility(View.GONE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.GONE);

                            switch (serveBean.getPayStatus()) {
                                // The countdown text is made visible here, but no endStamp is set
                                // and no tick is posted in this case.
                                case 0:// 待支付
                                    tvStatusName.setText("待支付");
                                    btOrderPay.setVisibility(View.GONE);
                                    btOrderAccept.setVisibility(View.GONE);
                                    btOrderStart.setVisibility(View.GONE);
                                    btOrderGO.setVisibility(View.GONE);
                                    btOrderHelp.setVisibility(View.GONE);
                                    tvMore.setVisibility(View.GONE);
                                    btOrderEnd.setVisibility(View.GONE);
                                    btOrderPj.setVisibility(View.GONE);
                                    btOrderAgain.setVisibility(View.GONE);
                                    btOrderCd.setVisibility(View.GONE);
                                    btOrderDel.setVisibility(View.GONE);
                                    btOrderAcceptCel.setVisibility(View.GONE);
                                    tvDownTime.setVisibility(View.VISIBLE);
                                    break;
                                case 1:// 待接单
                                    tvStatusName.setText("待接单");
                                    btOrderPay.setVisibility(View.GONE);
                                    // Accept and the cancel menu appear together while the order
                                    // waits for this provider.
                                    btOrderAccept.setVisibility(View.VISIBLE);
                                    btOrderStart.setVisibility(View.GONE);
                                    btOrderGO.setVisibility(View.GONE);
                                    btOrderHelp.setVisibility(View.GONE);
                                    tvMore.setVisibility(View.VISIBLE);
                                    btOrderEnd.setVisibility(View.GONE);
                                    btOrderPj.setVisibility(View.GONE);
                                    btOrderAgain.setVisibility(View.GONE);
                                    btOrderCd.setVisibility(View.GONE);
                                    btOrderDel.setVisibility(View.GONE);
                                    btOrderAcceptCel.setVisibility(View.GONE);
                                    tvDownTime.setVisibility(View.VISIBLE);
                                    // Uses the same 30-minute window after pay time as the
                                    // consumer side, so both parties see the same deadline.
                                    endStamp = TimeUtil.dateToLong(serveBean.getPayTime()) + 1800000;
                                    handler.obtainMessage(0).sendToTarget();
                                    break;
                                case 2:
                                case 3:
                                    btOrderPay.setVisibility(View.GONE);
                                    btOrderAccept.setVisibility(View.GONE);
                                    btOrderStart.setVisibility(View.GONE);
                                    btOrderGO.setVisibility(View.GONE);
                                    btOrderHelp.setVisibility(View.GONE);
                                    tvMore.setVisibility(View.GONE);
                                    btOrderEnd.setVisibility(View.GONE);
                                    btOrderPj.setVisibility(View.GONE);
                                    btOrderAgain.setVisibility(View.GONE);
                                    btOrderCd.setVisibility(View.GONE);
                                    btOrderDel.setVisibility(View.GONE);
                                    btOrderAcceptCel.setVisibility(View.GONE);
                                    tvDownTime.setVisibility(View.GONE);
                                    break;
                            }
                            break;
                        case 1:// 待出发
                            ivStatus01.setVisibility(View.VISIBLE);
                            ivStatus02.setVisibility(View.GONE);
                            ivStatus11.setVisibility(View.GONE);
                            ivStatus12.setVisibility(View.VISIBLE);
                            ivStatus21.setVisibility(View.GONE);
                            ivStatus22.setVisibility(View.VISIBLE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);

                            llPayTime.setVisibility(View.VISIBLE);
                            llAcceptTime.setVisibility(View.VISIBLE);
                            llServerTime.setVisibility(View.GONE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.GONE);

                            tvStatusName.setText("待出发");

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            // Going out is the only action at status 1; reply 1204 moves the order
                            // on.
                            btOrderGO.setVisibility(View.VISIBLE);
                            btOrderStart.setVisibility(View.GONE);
                            btOrderHelp.setVisibility(View.GONE);
                            tvMore.setVisibility(View.GONE);
                            btOrderEnd.setVisibility(View.GONE);
                            btOrderPj.setVisibility(View.GONE);
                            btOrderAgain.setVisibility(View.GONE);
                            btOrderCd.setVisibility(View.GONE);
                            btOrderDel.setVisibility(View.GONE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);
                            break;
                        case 2:// 待到达
                            ivStatus01.setVisibility(View.VISIBLE);
                            ivStatus02.setVisibility(View.GONE);
                            ivStatus11.setVisibility(View.VISIBLE);
                            ivStatus12.setVisibility(View.GONE);
                            ivStatus21.setVisibility(View.GONE);
                            ivStatus22.setVisibility(View.VISIBLE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);

                            llPayTime.setVisibility(View.VISIBLE);
                            llAcceptTime.setVisibility(View.VISIBLE);
                            llServerTime.setVisibility(View.GONE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.GONE);

                            tvStatusName.setText("待到达");

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            // Statuses 2 and 3 both offer start service, which posts code 1205.
                            btOrderStart.setVisibility(View.VISIBLE);
                            btOrderGO.setVisibility(View.GONE);
                            btOrderHelp.setVisibility(View.GONE);
                            tvMore.setVisibility(View.GONE);
                            btOrderEnd.setVisibility(View.GONE);
                            btOrderPj.setVisibility(View.GONE);
                            btOrderAgain.setVisibility(View.GONE);
                            btOrderCd.setVisibility(View.GONE);
                            btOrderDel.setVisibility(View.GONE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);
                            break;
                        case 3:// 待服务
                            ivStatus01.setVisibility(View.VISIBLE);
                            ivStatus02.setVisibility(View.GONE);
                            ivStatus11.setVisibility(View.VISIBLE);
                            ivStatus12.setVisibility(View.GONE);
                            ivStatus21.setVisibility(View.GONE);
                            ivStatus22.setVisibility(View.VISIBLE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);

                            llPayTime.setVisibility(View.VISIBLE);
                            llAcceptTime.setVisibility(View.VISIBLE);
                            llServerTime.setVisibility(View.GONE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.GONE);

                            tvStatusName.setText("待服务");

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            btOrderStart.setVisibility(View.VISIBLE);
                            btOrderGO.setVisibility(View.GONE);
                            btOrderHelp.setVisibility(View.GONE);
                            tvMore.setVisibility(View.GONE);
                            btOrderEnd.setVisibility(View.GONE);
                            btOrderPj.setVisibility(View.GONE);
                            btOrderAgain.setVisibility(View.GONE);
                            btOrderCd.setVisibility(View.GONE);
                            btOrderDel.setVisibility(View.GONE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);
                            break;
                        case 4:// 服务中
                            ivStatus01.setVisibility(View.VISIBLE);
                            ivStatus02.setVisibility(View.GONE);
                            ivStatus11.setVisibility(View.VISIBLE);
                            ivStatus12.setVisibility(View.GONE);
                            ivStatus21.setVisibility(View.VISIBLE);
                            ivStatus22.setVisibility(View.GONE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);

                            llPayTime.setVisibility(View.VISIBLE);
                            llAcceptTime.setVisibility(View.VISIBLE);
                            llServerTime.setVisibility(View.VISIBLE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.GONE);

                            tvStatusName.setText("服务中");

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            btOrderStart.setVisibility(View.GONE);
                            btOrderGO.setVisibility(View.GONE);
                            // During service, the provider can only reach help; completion is
                            // confirmed from the consumer side.
                            btOrderHelp.setVisibility(View.VISIBLE);
                            tvMore.setVisibility(View.GONE);
                            btOrderEnd.setVisibility(View.GONE);
                            btOrderPj.setVisibility(View.GONE);
                            btOrderAgain.setVisibility(View.GONE);
                            btOrderCd.setVisibility(View.GONE);
                            btOrderDel.setVisibility(View.GONE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);
                            break;
                        case 5:// 服务完成
                            ivStatus01.setVisibility(View.VISIBLE);
                            ivStatus02.setVisibility(View.GONE);
                            ivStatus11.setVisibility(View.VISIBLE);
                            ivStatus12.setVisibility(View.GONE);
                            ivStatus21.setVisibility(View.VISIBLE);
                            ivStatus22.setVisibility(View.GONE);
                            ivStatus31.setVisibility(View.VISIBLE);
                            ivStatus32.setVisibility(View.GONE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);

                            llPayTime.setVisibility(View.VISIBLE);
                            llAcceptTime.setVisibility(View.VISIBLE);
                            llServerTime.setVisibility(View.VISIBLE);
                            llEndTime.setVisibility(View.VISIBLE);

                            llCancelTime.setVisibility(View.GONE);

                            tvStatusName.setText("服务完成");

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            btOrderStart.setVisibility(View.GONE);
                            btOrderGO.setVisibility(View.GONE);
                            btOrderHelp.setVisibility(View.GONE);
                            tvMore.setVisibility(View.GONE);
                            btOrderEnd.setVisibility(View.GONE);
                            btOrderPj.setVisibility(View.VISIBLE);
                            btOrderAgain.setVisibility(View.GONE);
                            btOrderCd.setVisibility(View.GONE);
                            btOrderDel.setVisibility(View.VISIBLE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);
                            // The earlier VISIBLE is overridden here: the rate button stays only
                            // while provideEvalStatus is null.
                            if (serveBean.getProvideEvalStatus() == null) {
                                btOrderPj.setVisibility(View.VISIBLE);
                            } else {
                                btOrderPj.setVisibility(View.GONE);
                            }
                            break;
                        case 7:// 订单已取消
                            ivStatus01.setVisibility(View.GONE);
                            ivStatus02.setVisibility(View.VISIBLE);
                            ivStatus11.setVisibility(View.GONE);
                            ivStatus12.setVisibility(View.VISIBLE);
                            ivStatus21.setVisibility(View.GONE);
                            ivStatus22.setVisibility(View.VISIBLE);
                            ivStatus31.setVisibility(View.GONE);
                            ivStatus32.setVisibility(View.VISIBLE);

                            llTkxq.setVisibility(View.GONE);
                            tvBackMess.setVisibility(View.GONE);

                            llPayTime.setVisibility(StringUtil.isEmpty(serveBean.getPayTime()) ? View.GONE : View.VISIBLE);
                            llAcceptTime.setVisibility(StringUtil.isEmpty(serveBean.getAcceptTime()) ? View.GONE : View.VISIBLE);
                            llServerTime.setVisibility(View.GONE);
                            llEndTime.setVisibility(View.GONE);

                            llCancelTime.setVisibility(View.VISIBLE);

                            tvStatusName.setText("订单已取消");

                            btOrderPay.setVisibility(View.GONE);
                            btOrderAccept.setVisibility(View.GONE);
                            btOrderStart.setVisibility(View.GONE);
                            btOrderGO.setVisibility(View.GONE);
                            btOrderHelp.setVisibility(View.GONE);
                            tvMore.setVisibility(View.GONE);
                            btOrderEnd.setVisibility(View.GONE);
                            btOrderPj.setVisibility(View.GONE);
                            btOrderAgain.setVisibility(View.GONE);
                            btOrderCd.setVisibility(View.GONE);
                            // A cancelled order offers the provider only delete, with no re-order.
                            btOrderDel.setVisibility(View.VISIBLE);
                            btOrderAcceptCel.setVisibility(View.GONE);
                            tvDownTime.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
            case 1217:
            case 1198:
                // Both rating replies toast thanks and reload, which hides the rate button once
                // the eval status comes back non-null.
                EvalBean evalBean = GsonUtil.getObject(result, EvalBean.class);
                if (evalBean.getRetcode() == 200) {
                    ToastUtil.show("感谢您的评价");
                    init();
                }
                break;
            case 1216:
                // Success requires retcode 200, non-null data and params, and payState exactly
                // "1". Any other payState shows the returned msg, and null params show nothing.
                BankPayBean bankPayBean = GsonUtil.getObject(result, BankPayBean.class);
                if (bankPayBean.getRetcode() == 200 && bankPayBean.getData() != null) {
                    if (bankPayBean.getData().getPaymentParams() != null) {
                        if (bankPayBean.getData().getPaymentParams().getPayState() != null && "1".equals(bankPayBean.getData().getPaymentParams().getPayState())) {
                            ToastUtil.show("支付成功");
                            init();
                        } else {
                            ToastUtil.show(bankPayBean.getData().getPaymentParams().getMsg());

                        }


                    }
                } else {
                    ToastUtil.show(bankPayBean.getMsg() + "");
                }
                break;
            case 1191:// 银行卡支付，打开支付页面
                // payflag is set before the web page opens, so returning from it reloads the order
                // and shows the new pay state.
                BankPayBean webPayBean = GsonUtil.getObject(result, BankPayBean.class);
                if (webPayBean.getRetcode() == 200 && webPayBean.getData() != null && webPayBean.getData().getPaymentParams() != null) {
                    payflag = true;
                    startActivity(new Intent(this, WebViewActivity.class)
                            .putExtra("url", webPayBean.getData().getPaymentParams().getUrl()));
                }
                break;
            case 1212:
            case 1214:
            case 1213:
            case 1201:
            case 1209:
            case 1205:
            case 1204:
                // These codes share one reply type. The inner switch only chooses the toast and
                // the follow-up, so a new status request added here must also get its own case.
                OrderStatusBean orderStatusBean = GsonUtil.getObject(result, OrderStatusBean.class);
                switch (requestId) {
                    case 1201:// 接单
                        if (orderStatusBean.getRetcode() == 200) {
                            ToastUtil.show("接单成功");
                            init();
                        } else {
                            // Any non-200 reply to accept lands here, whatever the cause.
                            // Confirming sets payflag and opens the bond page, so the order
                            // reloads on return.
                            AllDialog dialog = new AllDialog(this, R.style.ScreenTheme, "提示", "亲，您的三次免单机会用完了哟~现在去缴纳保证金，永享接单特权，随时可提现，安全放心！", "先不用了", "立即去缴纳");
                            dialog.show();
                            dialog.setOnChooseListener(new AllDialog.OnChooseListener() {
                                @Override
                                public void takeConfirm() {
                                    payflag = true;
                                    startActivity(new Intent(MyServerOrderDetailActivity.this, BondActivity.class));

                                }
                            });
                        }

                        break;
                    case 1204:// 出发
                        if (orderStatusBean.getRetcode() == 200) {
                            ToastUtil.show("开始出发");
                            init();
                        }
                        break;
                    case 1205:// 开始服务
                        if (orderStatusBean.getRetcode() == 200) {
                            ToastUtil.show("服务开始");
                            init();
                        }
                        break;
                    case 1209:// 服务完成
                        if (orderStatusBean.getRetcode() == 200) {
                            ToastUtil.show("订单完成");
                            // init posts the reload first, and the rating dialog opens right away,
                            // before the new detail arrives.
                            init();
                            appraiseDialog();
                        }
                        break;
                    case 1212:// 催单
                        if (orderStatusBean.getRetcode() == 200) {
                            ToastUtil.show("催单成功");
                            init();
                        }
                        break;
                    case 1214://退单
                    case 1213://订单取消
                        if (orderStatusBean.getRetcode() == 200) {
                            ToastUtil.show("订单取消");
                            init();
                        }
                        break;

                }

                break;
            case 1211:
            case 1206:
                // After a delete, the order no longer exists, so the page is closed instead of
                // reloaded.
                OrderStatusBean statusBean = GsonUtil.getObject(result, OrderStatusBean.class);
                if (statusBean.getRetcode() == 200) {
                    ToastUtil.show("删除成功");
                    finish();
                }
                break;
            case 1092:
                // Only a full reply with retcode 200, data and payment params starts the WeChat
                // payment. Otherwise nothing is shown.
                WxPayInfo wxPayInfo = GsonUtil.getObject(result, WxPayInfo.class);
                if (wxPayInfo.getRetcode() == 200 && wxPayInfo.getData() != null && wxPayInfo.getData().getPaymentParams() != null) {
                    payWx(wxPayInfo.getData().getPaymentParams());
                }
                break;
            case 1208:
                BankPayBean alipayPayBean = GsonUtil.getObject(result, BankPayBean.class);
                if (alipayPayBean.getRetcode() == 200 && alipayPayBean.getData() != null) {
                    if (alipayPayBean.getData().getPaymentParams() != null) {
                        // Without the Alipay app installed, a toast appears and payflag stays
                        // false, so no reload happens later.
                        if (!StringUtil.checkAliPayInstalled(this)) {
                            ToastUtil.show(" 请安装支付宝");
                            return;
                        }
                        payflag = true;

                        // prePayTn from the reply is appended as the qrcode parameter of the
                        // alipays URI, which is then opened with ACTION_VIEW.
                        String url = "alipays://platformapi/startapp?saId=10000007&qrcode=" + alipayPayBean.getData().getPaymentParams().getPrePayTn();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));//url为：支付宝那边给的地址
                        startActivity(intent);

                    }
                }
                break;
            case 1088:
                // Scans every account and keeps the money of the ones whose currency is "r". If
                // several match, the last one wins.
                AccountBean accountBean = GsonUtil.getObject(result, AccountBean.class);
                if (accountBean.getRetcode() == 200 && accountBean.getData() != null && accountBean.getData().size() > 0) {
                    for (int i = 0; i < accountBean.getData().size(); i++) {
                        if ("r".equals((accountBean.getData().get(i).getCurrency()))) {
                            qnMoney = NumberUtil.moneyNoZero("" + accountBean.getData().get(i).getMoney());
                        }
                    }
                }
                break;
            case 1187:// 获取客户形象照
                // Shows the first photo's viewUrl. A non-null but empty data list throws on
                // get(0).
                HeadImageBean headImageBean = GsonUtil.getObject(result, HeadImageBean.class);
                if (headImageBean.getRetcode() == 200 && headImageBean.getData() != null) {

                    ImageLoadUtil.showImgWithDefault8(ivPhoto, headImageBean.getData().get(0).getViewUrl());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands the reply's params and the registered wxapi to PayUtils on the ui thread. A
     * JsonSyntaxException from it is printed and no payment starts.
     */
    private void payWx(WXParams params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    PayUtils.doWechatPay(MyServerOrderDetailActivity.this, params, wxapi);
                } catch (JsonSyntaxException e) {

                    e.printStackTrace();
                }
            }

        });
    }


    @Override
    public void tokenTimeOut(int requestId) {

    }

    /**
     * Created with the no-argument constructor on the activity's thread, so every tick runs on the
     * main thread. Each message 0 redraws tvDownTime and schedules the next one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long now = System.currentTimeMillis();

            // Remaining milliseconds until the deadline. At zero or below, the ticking stops and
            // the closed text stays.
            long timerR = endStamp - now;
            if (timerR <= 0) {
                handler.removeMessages(0);
                tvDownTime.setText("订单已关闭");
            } else {
                // Integer division drops the milliseconds. For example, 605900 ms left becomes 605
                // seconds, shown as 10 minutes 05 seconds, and the next tick comes 1000 ms later.
                String times = getCountDownTimer(timerR / 1000);
                tvDownTime.setText(times);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * An absolute epoch time in milliseconds. It is set in onResponse before the first tick is
     * sent, and 0 until then.
     */
    private long endStamp;

    /**
     * Takes whole seconds left and returns the countdown text. Days and hours are computed along
     * the way, but only minutes and second reach the output, so 3725 seconds reads as 02 minutes
     * 05 seconds.
     */
    public String getCountDownTimer(long lefttime) {
        String time = "";
        long hours = 0L;
        long day = 0L;
        long minutes = 0L;
        // 未被下面分支改写时，秒数取不足一小时的余数
        long second = lefttime % 3600L;
        //计算时差，天除以天，时除以小时，分除以分钟，秒除以秒；除以用余数
        long lefttimeday = lefttime % 86400L;
        // The seconds left over past whole hours. For example, 3725 % 3600 = 125, which later
        // splits into 2 minutes and 5 seconds.
        long lefttimehours = lefttime % 3600L;
        //超过一天
        if (lefttime >= 86400L) {
            //出现天数
            day = lefttime / 86400L;
            //天取模以后
            if (lefttimeday == 0) {
                //天数,按一天整除
                second = 0L;
            } else {
                //lefttime-(60*60*24*天数=相差天时间戳)
                long lefttimehourslast = lefttime - (((day * 24) * 60) * 60);
                //剩余小时时间大于1小时，小于1天
                if (lefttimehourslast >= 3600L && lefttimehourslast < 86400L) {
                    hours = lefttimehourslast / 3600L;
                    //出现小时取模以后
                    if (lefttimehours == 0) {
                        //天x小时
                        second = 0L;
                    } else {
                        //时取模 <1分钟
                        if (lefttimehours < 60L) {
                            if (lefttimehours >= 60L) {
                                second = 0L;

                            }
                        } else {
                            //时取模 >1分钟,剩余小时取模于1分钟
                            minutes = lefttimehours / 60L;
                            //剩余小时取模于1分钟
                            second = lefttimehours % 60L;
                            if (second == 0) {
                                second = 0;
                            }
                        }
                    }
                } else if (lefttimehourslast >= 3600L) {
                    second = 0L;
                } else {//天x分x秒
                    minutes = lefttimehourslast / 60L;
                    second = lefttimehourslast % 60L;
                    if (second == 0L) {
                        second = 0L;
                    }
                }
            }

        } else {
            //天=0
            //小时出现
            if (lefttime >= 3600L && lefttime < 86400L) {
                hours = lefttime / 3600L;
                //分钟最后取模
                if (lefttimehours == 0L) {
                    //天x小时
                    second = 0L;
                } else {
                    if (lefttimehours >= 60L) {
                        minutes = lefttimehours / 60L;
                        second = lefttimehours % 60L;
                        if (second == 0L) {
                            second = 0L;
                        }
                    } else {
                        if (lefttimehours >= 60L) {
                            second = 0L;

                        }
                    }
                }
            } else {//天<1,小时<1
                if (lefttime >= 3600L) {

                    second = 0L;
                } else {
                    //分钟
                    minutes = lefttime / 60L;
                    //分钟取模+秒
                    second = lefttime % 60L;
                    //分钟取模+秒
                    if (second == 0L) {
                        second = 0L;

                    }
                }
            }

        }
        // Each field is zero-padded to two digits. For 605 seconds, the under-one-hour branch
        // gives minutes 10 and second 5, so the text is "剩10分05秒自动关闭".
        time += "剩" + (minutes < 10 ? ("0" + minutes) : minutes) + "分" + (second < 10 ? ("0" + second) : second) + "秒自动关闭";
        return time;
    }
}
