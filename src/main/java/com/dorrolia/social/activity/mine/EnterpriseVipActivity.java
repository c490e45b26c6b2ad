/*
 * Shows the enterprise membership purchase screen. It has a swipeable row of four level cards, the
 * benefit notes and price for the level last loaded, and a scrolling barrage of recent purchases.
 * All requests go through postJson with this activity as callback, and onResponse handles each
 * reply by its request code. User info (1017) sets the current level and calls getVipIcons, which
 * loads one level's goods, notes and price (1162). Confirming creates an order (1165), then asks
 * for payment parameters (1092 or 1085), and finally hands off to WeChat or to Alipay, whose
 * result comes back through mHandler.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VipCenterAdapter;
import com.dorrolia.social.bean.AliPayInfo;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.EnterpriseOrderBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.VipBuyItem;
import com.dorrolia.social.bean.VipBuyListBean;
import com.dorrolia.social.bean.VipCenterBean;
import com.dorrolia.social.bean.VipTopBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.rv.BannerAdapter;
import com.dorrolia.social.util.rv.BannerPageSnapHelper;
import com.dorrolia.social.util.rv.BannerSetting;
import com.dorrolia.social.util.rv.BannerView;
import com.dorrolia.social.util.rv.CardScaleHelper;
import com.dorrolia.social.util.rv.ScaleBannerLayoutManager;
import com.dorrolia.social.view.BarrageView;
import com.dorrolia.social.view.dialog.ChoosePayThreeDialog;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request code sent below is answered in onResponse, so adding a request means adding a
 * matching case there.
 */
public class EnterpriseVipActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_top)
    BannerView rvTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_serve_yb)
    TextView tvServeYb;
    @BindView(R.id.tv_serve)
    TextView tvServe;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Renders the benefit notes in list, which the 1162 reply replaces.
     */
    private VipCenterAdapter adapter;
    /**
     * Filled from the 1180 reply and handed to the barrage view.
     */
    private List<VipBuyItem> vipBuyItemList = new ArrayList<>();

    private CardScaleHelper helper;
    /**
     * State of the agreement checkbox; the confirm button refuses to continue while it is false.
     */
    private boolean isSelected;
    private List<VipCenterBean.DataBean.NoteBean> list = new ArrayList<>();
    /**
     * Set only from the first item of the 1162 reply, not from the banner index directly. It is
     * also the level sent when creating an order.
     */
    private int selectedVipType;//选中的vip类型

    /**
     * -1 means user info has not arrived yet, and confirm is blocked until it does. The 1017
     * handler sets 0 when the user has no VIP, otherwise the server's level.
     */
    private int vipType = -1;//原有vip等级
    /**
     * Set only in the branch for levels of 5 and above. When true, the user may also buy a level
     * lower than the current one.
     */
    private boolean isTimeOut;//会员是否过期

    private BannerAdapter vipTopAdapter;
    private List<VipTopBean> vipTopBeanList = new ArrayList<>();
    /**
     * List given to the banner adapter; init fills it with the four card drawables after the
     * banner is set up.
     */
    private List<Integer> data = new ArrayList<>();
    /**
     * Four card backgrounds. Banner index 0 to 3 corresponds to VIP levels 5 to 8 through the +5
     * in the selection listener.
     */
    private List<Integer> data1 = Arrays.asList(R.drawable.bg_vip_card_one, R.drawable.bg_vip_card_two, R.drawable.bg_vip_card_three, R.drawable.bg_vip_card_four);

    private IWXAPI wxapi;

    /**
     * Goods id of the level last loaded by 1162; createOrder sends it.
     */
    private String goodsId;
    private String amount;
    /**
     * Overwritten by the payment dialog's choice. 2 leads to getPayInfoWX, and any other value
     * leads to getPayInfoBank.
     */
    private int payType = 2;//默认微信

    /**
     * Message code that the Alipay worker thread posts and mHandler checks.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Intent extra; 1 only changes the initial button label, which the 1017 reply later replaces.
     */
    private int type;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.danmu)
    BarrageView danmu;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_tim_limit_vip)
    ImageView ivTimLimitVip;

    @Override
    protected int getContentView() {
        return R.layout.activity_enterprise_vip;
    }

    @Override
    protected void init() {
        // Keeps the title bar below the transparent status bar, with light status bar and
        // navigation icons.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
        // wxapi is later passed to PayUtils.doWechatPay to start WeChat payment.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");

        type = getIntent().getIntExtra("type", 0);
        if (type == 1)
            tvConfirm.setText("立即续费");
        else
            tvConfirm.setText("立即购买");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipCenterAdapter(R.layout.item_vip_center_enterprise, list);
        recyclerView.setAdapter(adapter);
        vipTopAdapter = new BannerAdapter(data, this);
        // Auto sliding is off and looping disabled, so the selected index stays within the four
        // cards and only changes by touch or by smoothScrollToPositionNew.
        BannerSetting bannerSetting = new BannerSetting()
                .setAutoSlideSpeed(0)
                .setCanAutoSlide(false)
                .setCanSlideByTouch(true)
                .setLoop(false)
                .setSlideTimeGap(2000);

        rvTop.setLayoutManager(new ScaleBannerLayoutManager());
        rvTop.setSnapHelper(new BannerPageSnapHelper());
        rvTop.setUp(bannerSetting, vipTopAdapter);
        // The adapter is notified after filling its list so the four cards are drawn.
        data.clear();
        data.addAll(data1);
        vipTopAdapter.notifyDataSetChanged();

        // Each time a card is settled on, the matching level is requested; for example, index 2
        // requests vip_type 7.
        rvTop.setIonSelected(new BannerView.IonSelected() {
            @Override
            public void onSelected(int slectedItem) {
                LogUtil.e("onSelected", slectedItem + "");
                getVipIcons(slectedItem + 5);
            }
        });
        // The barrage is loaded once here, while user info is reloaded on every resume.
        getVipBuyList();
    }

    /**
     * Always sends type 4 with the given level; the reply arrives as request code 1162.
     */
    private void getVipIcons(int vipType) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 4);
        params.put("vip_type", vipType);
        postJson(params, "https://api.vipapp.example/api/buy/query", 1162, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on each resume, so level and expiry are reloaded when the user comes back from
        // a payment or web page.
        getUserInfo();
    }

    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // Uses the stored userId, or an empty string if none is saved.
        params.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(params, "https://api.vipapp.example/uc/v1/user/center/base/query", 1017, this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }


    /**
     * One handler for all seven clickable views, chosen by view id.
     */
    @OnClick({R.id.ll_back, R.id.tv_right, R.id.ll_select, R.id.tv_confirm, R.id.tv_serve_yb, R.id.tv_serve, R.id.iv_tim_limit_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tim_limit_vip:
                startActivity(new Intent(this, WebViewHistoryActivity.class)
                        .putExtra("url", "https://h5.vipapp.example/enterprise/vipFree")
                );
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                // Ignores rapid repeat taps so the page is not opened twice.
                if (FastCilckOneUtil.isFastClick())
                    return;
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "https://h5.vipapp.example/wallet/vipRecharge/list?uid=" + SharedPreferencesUtils.getParam(this, "userId", ""))
                );
                break;
            case R.id.ll_select:
                // Toggles the agreement state and its checkbox icon.
                if (!isSelected) {
                    ivSelect.setBackgroundResource(R.drawable.icon_selected_yellow);
                    isSelected = true;
                } else {
                    ivSelect.setBackgroundResource(R.drawable.icon_unselected_yellow);
                    isSelected = false;
                }
                break;
            case R.id.tv_confirm:
                // Checks run in order: agreement, fast tap, level rule, then loaded data. Example:
                // the user holds level 7, not expired, and the loaded card is level 6; 6 < 7 and
                // not expired, so the tap is refused. While vipType is still -1, the level
                // comparison cannot fail, so the next check catches it.
                if (!isSelected) {
                    toast("请阅读并同意《示例企业会员服务协议》及《易宝支付协议》");
                    return;
                }
                if (FastCilckOneUtil.isFastClick())
                    return;
                if (selectedVipType < vipType && !isTimeOut) {
                    toast("只能续费高等级会员");
                    return;
                }
                if (vipType == -1) {
                    toast("数据有误请稍后再试");
                    return;
                }

                // The dialog reports the chosen pay type, which is stored before the order is
                // created so the 1165 handler can branch on it.
                ChoosePayThreeDialog dialog = new ChoosePayThreeDialog(EnterpriseVipActivity.this, R.style.ScreenTheme, 1, 0);
                dialog.show();
                dialog.setOnChooseListener(new ChoosePayThreeDialog.OnChooseListener() {
                    @Override
                    public void takeConfirm(int payType) {
                        EnterpriseVipActivity.this.payType = payType;
                        createOrder();
                    }
                });

                break;
            case R.id.tv_serve:
                if (FastCilckOneUtil.isFastClick())
                    return;
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra("url", "https://h5.vipapp.example/common/userAgreement?id=8")
                );
                break;
            case R.id.tv_serve_yb:
                if (FastCilckOneUtil.isFastClick())
                    return;
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra("url", "https://h5.vipapp.example/common/userAgreement?id=9")
                );
                break;
        }
    }

    /**
     * Sends goodsId and selectedVipType from the latest 1162 reply. If the user swiped to a new
     * card whose reply has not arrived, the order uses the previous card's values.
     */
    private void createOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("mobileNo", SharedPreferencesUtils.getParam(this, "phone", ""));
        params.put("vipType", selectedVipType);
        params.put("type", 1);
        postJson(params, "https://api.vipapp.example/uc/v1/user/vip/order/create", 1165, this);
    }

    /**
     * Requests payment parameters with platformId 1. The 1085 reply is handled as an Alipay order
     * string and passed to payV2.
     */
    private void getPayInfoBank(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("platformId", 1);
        postJson(params, "https://api.vipapp.example/uc/v1/user/vip/order/minip/pay", 1085, this);
    }

    /**
     * Requests payment parameters with platformId 2; the 1092 reply is parsed as WeChat
     * parameters.
     */
    private void getPayInfoWX(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("platformId", 2);
        postJson(params, "https://api.vipapp.example/uc/v1/user/vip/order/minip/pay", 1092, this);
    }

    /**
     * Requests the recent-purchase list for the barrage; the reply arrives as 1180.
     */
    private void getVipBuyList() {
        Map<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.vipapp.example/uc/v1/user/vip/barrage/query", 1180, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String Json) throws Exception {
        switch (requestCode) {
            case 1165://创建会员订单
                // Hides the progress indicator before parsing the order result.
                hideProgress();
                EnterpriseOrderBean enterpriseOrderBean = GsonUtil.getObject(Json, EnterpriseOrderBean.class);
                // Goes on to payment only when an order id exists. Otherwise nothing happens and
                // no message is shown.
                if (enterpriseOrderBean.getRetcode() == 200 && enterpriseOrderBean.getData() != null && enterpriseOrderBean.getData().getOrder() != null) {
                    String orderId = enterpriseOrderBean.getData().getOrder().getOrderId();
                    if (payType == 2)
                        getPayInfoWX(orderId);//调起微信支付
                    else
                        getPayInfoBank(orderId);
                }
                break;
            case 1176://拉起银行支付的h5界面
                BankPayBean bankPayBean = GsonUtil.getObject(Json, BankPayBean.class);
                if (bankPayBean.getRetcode() == 200 && bankPayBean.getData() != null) {
                    if (bankPayBean.getData().getPaymentParams() != null) {
                        startActivity(new Intent(this, WebViewActivity.class)
                                .putExtra("url", bankPayBean.getData().getPaymentParams().getUrl()));
                    }
                } else {
                    toast("" + bankPayBean.getMsg());
                }
                break;
            case 1085://支付宝支付
                // Hands the Alipay order string to payV2, which runs the payment off the main
                // thread.
                AliPayInfo aliPayInfo = GsonUtil.getObject(Json, AliPayInfo.class);
                if (aliPayInfo.getRetcode() == 200 && aliPayInfo.getData() != null && aliPayInfo.getData().getPaymentParams() != null) {
                    payV2(aliPayInfo.getData().getPaymentParams().getAliPayOrderStr());
                }
                break;

            case 1092://微信支付
                WxPayInfo wxPayInfo = GsonUtil.getObject(Json, WxPayInfo.class);
                // Starts WeChat payment only when the payment parameters are present.
                if (wxPayInfo.getRetcode() == 200 && wxPayInfo.getData() != null && wxPayInfo.getData().getPaymentParams() != null) {
                    payWx(wxPayInfo.getData().getPaymentParams());
                }
                break;

            case 1017://获取用户信息
                // Shows the personal name and avatar, falling back to the company profile when no
                // personal info is present.
                MyCenterBean myCenterBean = GsonUtil.getObject(Json, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    if (myCenterBean.getData().getUserInfo() != null) {
                        tvName.setText(myCenterBean.getData().getUserInfo().getNickname());
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, myCenterBean.getData().getUserInfo().getHeaderImg());
                    } else if (myCenterBean.getData().getUserCompany() != null) {
                        tvName.setText(myCenterBean.getData().getUserCompany().getNickname());
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, myCenterBean.getData().getUserCompany().getHeadImg());
                    }
                    // Three cases. No VIP gives level 0. Levels below 5 are treated as having no
                    // enterprise membership, so the first card is loaded and shown. Levels 5 and
                    // above switch the button to renewal and show the held level's card.
                    if (myCenterBean.getData().getUserVip() == null) {
                        vipType = 0;
                        tvConfirm.setText("立即开通");
                        tvSpec.setText("暂无开通企业会员");
                        getVipIcons(5);
                        rvTop.smoothScrollToPositionNew(0);
                        vipTopAdapter.notifyDataSetChanged();
                    } else if (myCenterBean.getData().getUserVip().getVipType() < 5) {
                        vipType = myCenterBean.getData().getUserVip().getVipType();
                        tvConfirm.setText("立即开通");
                        tvSpec.setText("暂无开通企业会员");
                        getVipIcons(5);
                        rvTop.smoothScrollToPositionNew(0);
                        vipTopAdapter.notifyDataSetChanged();
                    } else {
                        vipType = myCenterBean.getData().getUserVip().getVipType();
                        tvConfirm.setText("立即续费");

                        // If the expiry date cannot be parsed, the spec text is cleared. The level
                        // request and banner scroll are then skipped, and isTimeOut keeps its
                        // previous value.
                        try {
                            //已经过期了
                            if (System.currentTimeMillis() > TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate())) {
                                tvSpec.setText("VIP已过期");
                                isTimeOut = true;
                            } else {
                                isTimeOut = false;
                                tvSpec.setText("会员有效期：" + myCenterBean.getData().getUserVip().getVipExpireDate());
                            }
                            // Loads the held level's card; for example, level 7 loads vip_type 7
                            // and scrolls to index 7 − 5 = 2.
                            getVipIcons(myCenterBean.getData().getUserVip().getVipType());
                            rvTop.smoothScrollToPositionNew(myCenterBean.getData().getUserVip().getVipType() - 5);
                            vipTopAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            tvSpec.setText("");
                        }
                    }
                }
                break;
            case 1162://会员卡icon
                VipCenterBean vipCenterBean = GsonUtil.getObject(Json, VipCenterBean.class);
                // This endpoint reports success as code 0, not retcode 200. Only the first data
                // item is used.
                if (vipCenterBean.getCode() == 0 && vipCenterBean.getData() != null && vipCenterBean.getData().size() > 0) {
                    // Notes are replaced only when the new list is non-empty; otherwise the
                    // previous notes stay while price and goods id update.
                    if (vipCenterBean.getData().size() > 0 && vipCenterBean.getData().get(0).getNote() != null && vipCenterBean.getData().get(0).getNote().size() > 0) {
                        list.clear();
                        list.addAll(vipCenterBean.getData().get(0).getNote());
                        adapter.notifyDataSetChanged();
                    }
                    goodsId = vipCenterBean.getData().get(0).getId();
                    selectedVipType = vipCenterBean.getData().get(0).getVip_type();
                    amount = vipCenterBean.getData().get(0).getMoney();
                    // Formats the price with NumberUtil.moneyNoZero before adding the yuan sign.
                    tvMoney.setText("￥" + NumberUtil.moneyNoZero(vipCenterBean.getData().get(0).getMoney()));
                }
                break;
            case 1180://获取购买列表
                VipBuyListBean vipBuyListBean = GsonUtil.getObject(Json, VipBuyListBean.class);
                // Replaces the stored list and passes it to the barrage only when the reply has
                // entries.
                if (vipBuyListBean.getRetcode() == 200 && vipBuyListBean.getData() != null && vipBuyListBean.getData().size() > 0) {
                    vipBuyItemList.clear();
                    vipBuyItemList.addAll(vipBuyListBean.getData());
                    danmu.add(vipBuyItemList);
                }
                break;
        }
    }

    private void payWx(WXParams wxPayParam) {
        // Starts WeChat payment on the UI thread; a JsonSyntaxException is only printed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayUtils.doWechatPay(EnterpriseVipActivity.this, wxPayParam, wxapi);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * PayTask.payV2 waits for the payment to finish, so it runs on a new thread. true asks the SDK
     * to show its loading view.
     */
    private void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(EnterpriseVipActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Reads mHandler into a local once, because onDestroy may null the field. If the
                // activity is gone, the result is dropped.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };


        // 支付调用在子线程执行
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Builds a PayResult from the SDK's result map. Any status other than the
                    // success code shows the failure toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("订单支付成功");
                    } else {
                        toast("订单支付失败");
                    }
                    break;
                }

            }
        }
    };


    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the barrage. The handler's pending messages are cleared and the field nulled, so a
        // late Alipay result is not delivered to the finished activity.
        danmu.stopPlay();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
