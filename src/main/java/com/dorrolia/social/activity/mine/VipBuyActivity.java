/*
 * Runs a VIP purchase screen: it lists the purchasable VIP packages, shows the benefits of the
 * selected package, scrolls a barrage of recent VIP purchases and shows the user's name, avatar
 * and VIP expiry. Every server call goes through postJson with a numeric request code, and the
 * same code comes back to onResponse, which acts as a single dispatcher. The purchase path is:
 * confirm button, ChoosePayThreeDialog sets payType, createOrder (1084), then a pay request chosen
 * by payType (1085 Alipay, 1092 WeChat, 1176 H5), then the matching SDK or web page. The selection
 * state (goodsId, vipType, index) is shared by the click handler and the goods-list response.
 * Completion arrives on two routes: Alipay results through mHandler, and WeChat results as a
 * PayEvent on EventBus.
 */
package com.dorrolia.social.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VipBenefitAdapter;
import com.dorrolia.social.adapter.VipCenterAdapter;
import com.dorrolia.social.adapter.VipGoodsAdapter;
import com.dorrolia.social.bean.AliPayInfo;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.CreateOrderBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.VipBenefitBean;
import com.dorrolia.social.bean.VipBuyItem;
import com.dorrolia.social.bean.VipBuyListBean;
import com.dorrolia.social.bean.VipCenterBean;
import com.dorrolia.social.bean.VipGoodsBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.BarrageView;
import com.dorrolia.social.view.dialog.ChoosePayThreeDialog;
import com.dorrolia.social.view.dialog.PayDialog;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipBuyActivity extends BaseActivity implements NetCallBack {

    /**
     * Views are injected by ButterKnife.bind in onCreate, so they are null until that call has
     * run.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewVip)
    RecyclerView recyclerViewVip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_serve)
    TextView tvServe;
    @BindView(R.id.tv_serve_yb)
    TextView tvServeYb;
    @BindView(R.id.danmu)
    BarrageView danmu;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    private boolean isSelected;
    private VipGoodsAdapter adapter;
    /**
     * Holds the purchase records fed to the barrage view; it is replaced wholesale by each 1180
     * response.
     */
    private List<VipBuyItem> vipBuyItemList = new ArrayList<>();
    /**
     * Backs VipGoodsAdapter and is mutated in place (clear/addAll), so the adapter sees changes
     * after notifyDataSetChanged without being rebuilt.
     */
    private List<VipGoodsBean.DataBean> list = new ArrayList<>();
    /**
     * An empty goodsId means no package is selected, and the confirm button refuses to continue
     * while it stays empty.
     */
    private String goodsId = "";
    /**
     * index is the adapter position of the selected package, which showPayDialog uses to read its
     * price; platformId is set only by showPayDialog and read by getPayInfo.
     */
    private int index = 0, platformId = 1;
    private IWXAPI wxapi;

    /**
     * listVip holds notes from the 1162 response; listVip1 holds the benefits of the selected
     * package and backs vipBenefitAdapter.
     */
    private List<VipCenterBean.DataBean.NoteBean> listVip = new ArrayList<>();
    private List<VipBenefitBean.DataBean> listVip1 = new ArrayList<>();
    private VipCenterAdapter vipCenterAdapter;
    private VipBenefitAdapter vipBenefitAdapter;
    /**
     * Overwritten by the payment dialog before createOrder runs; in the 1084 branch, 1 means
     * Alipay, 2 means WeChat and any other value means H5 payment.
     */
    private int payType = 2;
    /**
     * Copied from the selected package and sent with createOrder, so it must be updated together
     * with goodsId.
     */
    private int vipType;

    /**
     * Receives WeChat payment results posted on EventBus; only events of type 2 are handled, and
     * errorCode 0 counts as success, which notifies the video fragment with event "3" and closes
     * the screen.
     */
    @Subscribe
    public void onRefreshData(PayEvent event) {
        if (event.getType() == 2) {
            if (event.getErrorCode() == 0) {
                toast("支付成功");
                EventBus.getDefault().post(new TCVodPlayerFragmentEvent("3"));
                finish();
            } else {
                toast("支付失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the barrage animation so it doesn't keep running after the activity is destroyed.
        danmu.stopPlay();
        // Clearing and nulling the handler drops any pending Alipay result; payV2's worker thread
        // checks for null and then silently discards a result that arrives after destruction.
        if (mHandler != null) {
            // 移除所有消息
            mHandler.removeCallbacksAndMessages(null);

            // 释放引用
            mHandler = null;
        }
        // Balances the register call in init; without it the bus would keep a reference to the
        // dead activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        // Lays the title bar under a transparent status bar with light icons by offsetting
        // rl_title by the status bar height.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.transparent).statusBarDarkFont(false).navigationBarDarkIcon(false).init();
        // The button label starts from the "type" extra (1 means renewal), but the 1017 response
        // later overwrites it from the real VIP status.
        if (getIntent().getIntExtra("type", 0) == 1) {
            tvConfirm.setText("立即续费");
        } else {
            tvConfirm.setText("立即购买");
        }
        // The WeChat API must be created and registered before payWx can hand it to PayUtils.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
        EventBus.getDefault().register(this);
        adapter = new VipGoodsAdapter(R.layout.item_vip_goods, list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // Tapping a package clears every selection flag, marks the tapped item, and records its id
        // and vipType; for example, tapping position 2 of three items sets index to 2 and leaves
        // items 0 and 1 unselected. Packages with vipType 1 also store their id as "marketId" in
        // preferences, and then the benefits for the new id are requested.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                index = position;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }
                goodsId = list.get(position).getId();
                vipType = list.get(position).getVipType();
                if (list.get(position).getVipType() == 1) {
                    SharedPreferencesUtils.setParam(VipBuyActivity.this, "marketId", list.get(position).getId());
                }
                list.get(position).setSelected(true);
                getVipIcon(goodsId);
                adapter.notifyDataSetChanged();
            }
        });
        // The goods list and barrage requests are asynchronous, so their responses can arrive in
        // either order; each one touches only its own list.
        getDataList();
        recyclerViewVip.setLayoutManager(new GridLayoutManager(this, 4));
        vipBenefitAdapter = new VipBenefitAdapter(R.layout.item_vip_center, listVip1);
        recyclerViewVip.setAdapter(vipBenefitAdapter);
        getVipBuyList();
    }

    /**
     * Requests recent VIP purchases for the barrage; the response arrives as 1180.
     */
    private void getVipBuyList() {
        Map<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.app-server.example/uc/v1/user/vip/barrage/query", 1180, VipBuyActivity.this);
    }

    /**
     * Requests VIP center notes with type 3; the response arrives as 1162 and replaces listVip.
     */
    private void getVipIcons() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        postJson(params, "https://api.app-server.example/api/buy/query", 1162, VipBuyActivity.this);
    }

    /**
     * Fetches the benefits of one package id; the 1186 response replaces listVip1 only when it
     * holds at least one entry.
     */
    private void getVipIcon(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        postJson(params, "https://api.app-server.example/api/buy/benefit", 1186, VipBuyActivity.this);
    }

    /**
     * User info is reloaded each time the screen becomes visible, so the VIP status and button
     * label refresh after returning from a payment page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * The uid comes from shared preferences and falls back to an empty string when no user id is
     * stored.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(params, "https://api.app-server.example/uc/v1/user/center/base/query", 1017, VipBuyActivity.this);
    }

    /**
     * Requests the goods list with type 2 and platform 1; the 1083 response fills list and
     * preselects its first entry.
     */
    private void getDataList() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("platform", 1);
        postJson(params, "https://api.app-server.example/uc/v1/goods/list", 1083, VipBuyActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Each navigation and confirm branch first calls FastCilckOneUtil.isFastClick and ignores the
     * tap when it reports a rapid repeat, which prevents duplicate dialogs and activities.
     */
    @OnClick({R.id.ll_back, R.id.tv_confirm, R.id.tv_right, R.id.tv_serve, R.id.tv_serve_yb, R.id.iv_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Guards against ordering before any package is selected, for example when the
                // goods list came back empty.
                if (StringUtil.isEmpty(goodsId)) {
                    toast("请选择套餐");
                    return;
                }
                choosePayDialog();
                break;
            case R.id.tv_right:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Opens the VIP recharge record page and passes the stored user id as the uid
                // query parameter.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.app-server.example/wallet/vipRecharge/list?uid=" + SharedPreferencesUtils.getParam(VipBuyActivity.this, "userId", "")));
                break;
            case R.id.tv_serve:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra("url", "https://h5.app-server.example/common/userAgreement?id=1"));
                break;
            case R.id.tv_serve_yb:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra("url", "https://h5.app-server.example/common/userAgreement?id=9"));
                break;
        }
    }

    /**
     * Shows the payment method chooser only when packages are loaded; confirming stores the chosen
     * type in payType and immediately creates the order.
     */
    private void choosePayDialog() {
        if (list.size() > 0) {
            ChoosePayThreeDialog dialog = new ChoosePayThreeDialog(VipBuyActivity.this, R.style.ScreenTheme, 0, 0.0);
            dialog.show();
            dialog.setOnChooseListener(new ChoosePayThreeDialog.OnChooseListener() {
                @Override
                public void takeConfirm(int type) {
                    payType = type;
                    createOrder();
                }
            });
        }
    }

    /**
     * Uses the price of the package at index and stores the chosen platform in platformId before
     * creating the order.
     */
    private void showPayDialog() {
        if (list.size() > 0) {
            PayDialog dialog = new PayDialog(VipBuyActivity.this, R.style.ScreenTheme, 1, list.get(index).getMoney());
            dialog.show();
            dialog.setOnChooseListener(new PayDialog.OnChooseListener() {
                @Override
                public void takeConfirm(int type) {
                    platformId = type;
                    createOrder();
                }
            });
        }
    }

    /**
     * Creates the VIP order for the current goodsId and vipType; the 1084 response then starts the
     * payment step for payType.
     */
    private void createOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("vipType", vipType);
        postJson(params, "https://api.app-server.example/uc/v1/user/vip/order/create", 1084, VipBuyActivity.this);
    }

    /**
     * Dispatches on the request code given to postJson; the flag argument is not read, and each
     * branch parses its own response type with GsonUtil.
     */
    @Override
    public void onResponse(boolean flag, int requestCode, String response) throws Exception {
        switch (requestCode) {
            case 1017://个人中心
                MyCenterBean myCenterBean = GsonUtil.getObject(response, MyCenterBean.class);
                // Endpoints under /uc/ signal success with retcode 200, while the 1162 and 1186
                // branches check code 0 instead.
                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    if (myCenterBean.getData().getUserInfo() != null) {
                        tvName.setText(myCenterBean.getData().getUserInfo().getNickname());
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, myCenterBean.getData().getUserInfo().getHeaderImg());
                    }
                    // A missing userVip means the user has never subscribed, so the button offers
                    // a purchase rather than a renewal.
                    if (myCenterBean.getData().getUserVip() == null) {
                        tvSpec.setText("尚未开通畅赞会员");
                        tvConfirm.setText("立即购买");
                    } else {
                        tvConfirm.setText("立即续费");
                        try {
                            // The expiry string is parsed by TimeUtil.dateToLong and compared with
                            // the current time; if parsing throws, the status text is blanked
                            // rather than showing a bad date.
                            if (System.currentTimeMillis() > TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate())) {
                                tvSpec.setText("VIP已过期");
                            } else {
                                tvSpec.setText("会员有效期：" + myCenterBean.getData().getUserVip().getVipExpireDate());
                            }
                        } catch (Exception e) {
                            tvSpec.setText("");
                        }
                    }
                }
                break;
            case 1083:
                VipGoodsBean listBean = GsonUtil.getObject(response, VipGoodsBean.class);
                if (listBean.getRetcode() == 200 && listBean.getData() != null) {
                    // The list is cleared even when the server returns no packages; otherwise the
                    // first package is preselected exactly as a tap would do it, so the user can
                    // confirm without tapping.
                    list.clear();
                    if (listBean.getData().size() > 0) {
                        index = 0;
                        list.addAll(listBean.getData());
                        list.get(0).setSelected(true);
                        goodsId = list.get(0).getId();
                        getVipIcon(goodsId);
                        vipType = list.get(0).getVipType();
                        if (list.get(0).getVipType() == 1) {
                            SharedPreferencesUtils.setParam(VipBuyActivity.this, "marketId", listBean.getData().get(0).getId());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1162:
                VipCenterBean vipCenterBean = GsonUtil.getObject(response, VipCenterBean.class);
                if (vipCenterBean.getCode() == 0 && vipCenterBean.getData() != null && vipCenterBean.getData().size() > 0 && vipCenterBean.getData().get(0).getNote() != null && vipCenterBean.getData().get(0).getNote().size() > 0) {
                    listVip.clear();
                    listVip.addAll(vipCenterBean.getData().get(0).getNote());
                    vipCenterAdapter.notifyDataSetChanged();
                }
                break;
            // H5 payment opens the URL from paymentParams in the in-app WebViewActivity; on
            // failure the server message is shown.
            case 1176://H5支付
                BankPayBean bankPayBean4 = GsonUtil.getObject(response, BankPayBean.class);
                if (bankPayBean4.getRetcode() == 200 && bankPayBean4.getData() != null) {
                    if (bankPayBean4.getData().getPaymentParams() != null) {
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", bankPayBean4.getData().getPaymentParams().getUrl()));
                    }
                } else {
                    toast("" + bankPayBean4.getMsg());
                }
                break;
            case 1180://vip 开通弹幕
                VipBuyListBean vipBuyListBean = GsonUtil.getObject(response, VipBuyListBean.class);
                // The barrage is fed only when the response holds at least one record.
                if (vipBuyListBean.getRetcode() == 200 && vipBuyListBean.getData() != null && vipBuyListBean.getData().size() > 0) {
                    vipBuyItemList.clear();
                    vipBuyItemList.addAll(vipBuyListBean.getData());
                    danmu.add(vipBuyItemList);
                }
                break;
            case 1186://会员权益
                VipBenefitBean benefitBean = GsonUtil.getObject(response, VipBenefitBean.class);
                // An empty benefit response leaves the previous benefits on screen.
                if (benefitBean.getCode() == 0 && benefitBean.getData() != null && benefitBean.getData().size() > 0) {
                    listVip1.clear();
                    listVip1.addAll(benefitBean.getData());
                    vipBenefitAdapter.notifyDataSetChanged();

                }
                break;
            // Builds an alipays deep link that carries prePayTn as the qrcode parameter and opens
            // it with an ACTION_VIEW intent, but only when StringUtil reports that Alipay is
            // installed.
            case 1208://支付宝扫码支付
                BankPayBean bankPayBean3 = GsonUtil.getObject(response, BankPayBean.class);
                if (bankPayBean3.getRetcode() == 200 && bankPayBean3.getData() != null) {
                    if (bankPayBean3.getData().getPaymentParams() != null) {
                        if (StringUtil.checkAliPayInstalled(this)) {
                            String alipayinfo = "alipays://platformapi/startapp?saId=10000007" +
                                    "&qrcode=" + bankPayBean3.getData().getPaymentParams().getPrePayTn();
                            Intent alipay = new Intent();
                            alipay.setAction("android.intent.action.VIEW");
                            Uri alipay_uri = Uri.parse(alipayinfo);
                            alipay.setData(alipay_uri);
                            startActivity(alipay);
                        } else {
                            ToastUtil.show(" 请安装支付宝");
                        }

                    }
                } else {
                    ToastUtil.show("" + bankPayBean3.getMsg());
                }
                break;

            // Once the order exists, its orderId is sent to the same pay endpoint; platformId 1
            // and 2 use distinct request codes, so the response is parsed as Alipay or WeChat
            // data.
            case 1084://创建订单
                CreateOrderBean createOrderBean = GsonUtil.getObject(response, CreateOrderBean.class);
                if (createOrderBean.getRetcode() == 200 && createOrderBean.getData() != null && createOrderBean.getData().getOrder() != null) {
                    String orderId = createOrderBean.getData().getOrder().getOrderId();
                    switch (payType) {
                        case 1://alipay
                            Map<String, Object> params = new HashMap<>();
                            params.put("orderId", orderId);
                            params.put("platformId", 1);
                            postJson(params, "https://api.app-server.example/uc/v1/user/vip/order/pay", 1085, VipBuyActivity.this);
                            break;
                        case 2://wxpay
                            Map<String, Object> params2 = new HashMap<>();
                            params2.put("orderId", orderId);
                            params2.put("platformId", 2);
                            postJson(params2, "https://api.app-server.example/uc/v1/user/vip/order/pay", 1092, VipBuyActivity.this);
                            break;
                        default:
                            getPayInfoBank(orderId);
                            break;
                    }
                }
                break;
            // The Alipay order string from the server is passed unchanged to payV2.
            case 1085://支付宝支付信息
                AliPayInfo aliPayInfo = GsonUtil.getObject(response, AliPayInfo.class);
                if (aliPayInfo.getRetcode() == 200 && aliPayInfo.getData() != null && aliPayInfo.getData().getPaymentParams() != null) {
                    payV2(aliPayInfo.getData().getPaymentParams().getAliPayOrderStr());
                }
                break;
            // The WeChat parameters are handed to PayUtils, and the result later arrives as a
            // PayEvent in onRefreshData.
            case 1092://微信支付信息
                WxPayInfo wxPayInfo = GsonUtil.getObject(response, WxPayInfo.class);
                if (wxPayInfo.getRetcode() == 200 && wxPayInfo.getData() != null && wxPayInfo.getData().getPaymentParams() != null) {
                    payWx(wxPayInfo.getData().getPaymentParams());
                }
                break;
        }
    }

    /**
     * Requests H5 payment data with platformId 5; the 1176 branch then opens the returned URL.
     */
    private void getPayInfoBank(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("platformId", 5);//h5支付
        postJson(params, "https://api.app-server.example/uc/v1/user/vip/order/pay", 1176, VipBuyActivity.this);
    }

    /**
     * Message codes for mHandler; only SDK_PAY_FLAG triggers any action.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result
     * map is sent back to mHandler on the main thread.
     */
    private void payV2(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipBuyActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Copies the field into a local variable so that onDestroy setting mHandler to
                // null can't slip between the null check and sendMessage.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler constructor binds to the thread that constructs the activity, so
     * handleMessage runs there and can show toasts and finish the screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only a resultStatus equal to "9000" counts as success; every other status,
                    // including a cancel, shows the failure toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("订单支付成功");
                        EventBus.getDefault().post(new TCVodPlayerFragmentEvent("3"));
                        finish();
                    } else {
                        toast("订单支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The WeChat call is posted to the UI thread; a JsonSyntaxException from PayUtils is caught
     * and only printed, so the user gets no feedback in that case.
     */
    private void payWx(WXParams wxParams) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayUtils.doWechatPay(VipBuyActivity.this, wxParams, wxapi);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vip_buy;
    }

    /**
     * 订单支付
     *
     * @param orderId
     */
    private void getPayInfo(String orderId) {

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("platformId", platformId);
        switch (platformId) {
            case 1://alipay
                postJson(params, "https://api.app-server.example/uc/v1/user/vip/order/pay", 1085, VipBuyActivity.this);
                break;
            case 2://wxpay
                postJson(params, "https://api.app-server.example/uc/v1/user/vip/order/pay", 1092, VipBuyActivity.this);
                break;
        }
    }

    /**
     * Token expiry callbacks are ignored on this screen.
     */
    @Override
    public void tokenTimeOut(int requestCode) {
    }

}
