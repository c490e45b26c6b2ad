/*
 * Runs the partner sign-up screen, which shows a price fetched from the server, requires an
 * agreement tick and then takes payment through Alipay or WeChat. Pressing confirm opens a
 * payment-method dialog. Its choice is stored in payType, and createOrder starts a chain of
 * requests whose replies all come back to onResponse, keyed by request code. Alipay runs on a
 * worker thread and reports through mHandler, while the WeChat result arrives as a PayEvent over
 * EventBus. On either success the screen opens ShareAppActivity and finishes.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.AliPayInfo;
import com.dorrolia.social.bean.CreateOrderBean;
import com.dorrolia.social.bean.PartnerBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.view.dialog.ChoosePayThreeDialog;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements NetCallBack because every get and postJson call passes this, so replies come back to
 * onResponse with the request code given at send time.
 */
public class PartnerActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_serve)
    TextView tvServe;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Agreement tick state: each click on rl_select or tv_serve flips it, and confirm refuses to
     * go on while it is false.
     */
    private boolean isSelected = false;
    /**
     * Overwritten by the dialog choice just before createOrder and read again when the order reply
     * arrives, so both steps use the last choice made.
     */
    private int payType = 2;//1 支付宝 2 微信
    private IWXAPI wxapi;

    @Override
    protected int getContentView() {
        return R.layout.activity_partner;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        //获取微信AppID
        String appId = "YOUR_WECHAT_APP_ID";
        //通过WXAPIFactory微信工厂创建对微信sdk通信对象
        wxapi = WXAPIFactory.createWXAPI(this, appId);
        //将应用的AppID注册到微信
        wxapi.registerApp(appId);
        // Starts with the unticked icon to match isSelected being false.
        ivSelect.setBackgroundResource(R.drawable.icon_service_time);
        // Registration is needed for onRefreshData to receive WeChat results; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        SpannableStringBuilder builder = new SpannableStringBuilder("已阅读并同意《畅赞APP推广合伙人入驻协议》");
        ClickableSpan agreeSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(FastCilckOneUtil.isFastClick()){
                    return;
                }
                startActivity(new Intent(PartnerActivity.this, H5Activity.class)
                        .putExtra("url", "https://h5.example/common/userAgreement?id=19"));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding updateDrawState replaces the default link look, giving the colour set
                // here with no underline.
                ds.setColor(Color.parseColor("#FF1D5EFF"));
                ds.setUnderlineText(false);//设置没有下划线
            }
        };
        // "已阅读并同意" is six characters, so index 6 is the opening 《 and 22 is the full string
        // length; the span covers the whole bracketed title, 《 through 》. Editing the text means
        // updating both numbers.
        builder.setSpan(agreeSpan,6,22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the agreement page would never open.
        tvServe.setMovementMethod(LinkMovementMethod.getInstance());
        tvServe.setText(builder);
        getPartnerPrice();//获取合伙人金额
    }


    private void getUserInfo(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(this,"userId",""));
        postJson(map, "https://api.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * 获取合伙人金额
     */
    private void getPartnerPrice() {
        // Uses the same goods id that createOrder sends. The reply, code 1282, fills the confirm
        // button's text.
        HashMap<String, Object> map = new HashMap<>();
        get(map, "https://api.example/uc/v1/order/goods/399015891959823",
                1282, this);
    }

    /**
     * 创建入驻合伙人订单
     */
    private void createOrder() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("goodsId", "399015891959823");
        map.put("orderType", 8);
        postJson(map, "https://api.example/uc/v1/order/create", 1086, this);
    }

    /**
     * 获取支付信息
     *
     * @param orderId （订单id）
     */
    private void getPayInfo(String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // Both branches post to the same endpoint, but the request codes differ so that onResponse
        // parses the reply as AliPayInfo (1087) or WxPayInfo (1091). A payType other than 1 or 2
        // sends nothing.
        map.put("platformId", payType);
        switch (payType) {
            case 1:
                postJson(map, "https://api.example/uc/v1/imprest/pay", 1087, this);
                break;
            case 2:
                postJson(map, "https://api.example/uc/v1/imprest/pay", 1091, this);
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        // isSuccess is not read. Each branch acts only when retcode is 200 and every nested object
        // it reads is non-null; otherwise the reply is dropped without any message to the user.
        switch (requestCode) {
            case 1086://创建合伙人订单 成功后获取订单ID 调用支付
                CreateOrderBean orderBean = GsonUtil.getObject(response, CreateOrderBean.class);
                if (orderBean.getRetcode() == 200) {
                   if (orderBean.getData() != null && orderBean.getData().getOrder() != null) {
                       String orderId = orderBean.getData().getOrder().getOrderId();
                       // Alipay goes through getPayInfo. The WeChat branch builds inline the same
                       // request getPayInfo would send for payType 2: platformId 2, code 1091.
                       switch (payType) {
                           case 1:
                               getPayInfo(orderId);
                               break;
                           case 2:
                               HashMap map = new HashMap();
                               map.put("orderId", orderId);
                               map.put("platformId", 2);
                               postJson(map, "https://api.example/uc/v1/imprest/pay", 1091, this);
                               break;
                       }
                   }
                }
                break;
            case 1282://获取合伙人金额
                PartnerBean partnerBean = GsonUtil.getObject(response, PartnerBean.class);
                if (partnerBean.getRetcode() == 200) {
                    if (partnerBean.getData() != null) {
                        // For example, a money value of 199.0 shows as "199元解锁合伙人权益".
                        tvConfirm.setText(formatPartnerPrice(partnerBean.getData().getMoney()) + "元解锁合伙人权益");
                    }
                }
                break;
            case 1091://微信支付
                WxPayInfo wxPayInfo = GsonUtil.getObject(response, WxPayInfo.class);
                if (wxPayInfo.getRetcode() == 200) {
                    if (wxPayInfo.getData() != null) {
                        if (wxPayInfo.getData().getPaymentParams() != null) {
                            WXParams wxParams = wxPayInfo.getData().getPaymentParams();
                            payWx(wxParams);
                        }
                    }
                }
                break;
            case 1087://支付宝支付
                AliPayInfo aliPayInfo = GsonUtil.getObject(response, AliPayInfo.class);
                if (aliPayInfo.getRetcode() == 200) {
                    if (aliPayInfo.getData() != null) {
                        if (aliPayInfo.getData().getPaymentParams() != null) {
                            // The order string is handed straight to payV2, which starts the
                            // Alipay SDK on its own thread.
                            payV2(aliPayInfo.getData().getPaymentParams().getAliPayOrderStr());
                        }
                    }

                }
                break;
        }

    }

    /**
     * Math.rint leaves only whole numbers unchanged, so 199.0 becomes "199" through the long cast,
     * while 199.5 fails the test and stays "199.5".
     */
    private String formatPartnerPrice(double partnerPrice){
        // 判断是否是整数
        if (partnerPrice == Math.rint(partnerPrice)) {
            return String.valueOf((long) partnerPrice);
        } else {
            return String.valueOf(partnerPrice);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches onViewClicked to the four ids in @OnClick
        // through PartnerActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_serve, R.id.ll_back, R.id.rl_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // rl_select and tv_serve fall through to the same toggle, so tapping the agreement
            // text also flips the tick.
            case R.id.rl_select://选择协议
            case R.id.tv_serve:
                if (!isSelected) {//选中协议
                    isSelected = true;
                    ivSelect.setBackgroundResource(R.drawable.icon_selected_red);
                } else {
                    isSelected = false;
                    ivSelect.setBackgroundResource(R.drawable.icon_service_time);
                }
                break;
            case R.id.tv_confirm:
                // The guard stops a double tap from opening two payment dialogs.
                if(FastCilckOneUtil.isFastClick()){
                    return;
                }
                if (!isSelected) {
                    showMessage("请勾选条约");
                    return;
                }
                //选择支付方式后创建合伙人订单
                choosePayDialog();
                break;
        }
    }

    /**
     * 微信支付
     */
    private void payWx(WXParams wxParams) {
        // onResponse may run off the main thread, and the WeChat call has to run on it, so the
        // call is posted there. Only JsonSyntaxException is caught.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //这里必须放入主线程
                try {
                    PayUtils.doWechatPay(PartnerActivity.this, wxParams, wxapi);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 选择支付方式
     */
    private void choosePayDialog() {
        // No order is created until takeConfirm fires with the chosen method; in the code here, it
        // is the only path to createOrder.
        ChoosePayThreeDialog dialog = new ChoosePayThreeDialog(this, R.style.ScreenTheme, 0, 0.0);
        dialog.show();
        dialog.setOnChooseListener(new ChoosePayThreeDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int pay) {
                payType = pay;
                createOrder();
            }
        });
    }

    /**
     * Tags the message posted from the Alipay worker so that handleMessage can recognise the
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PartnerActivity.this);
                // payV2 blocks until the Alipay flow ends and returns its result fields as a map;
                // true asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler is read once into a local because onDestroy may null the field while
                // this worker runs; in that case the result is dropped.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // The blocking SDK call needs its own thread, which the code comment also requires.
        payThread.start();
    }

    /**
     * Built without a Looper argument, so it attaches to the thread that creates the activity, the
     * main thread. That lets handleMessage show toasts and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        startActivity(new Intent(PartnerActivity.this, ShareAppActivity.class));
                        finish();
                    } else {
                        toast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Subscribe
    public void onRefreshData(PayEvent event) {
        // Only type 2, WeChat, is handled; an errorCode of 0 means success, and other types are
        // ignored.
        switch (event.getType()) {
            case 2://微信支付
                if (event.getErrorCode() == 0) {//微信支付成功
                    toast("支付成功");
                    startActivity(new Intent(this, ShareAppActivity.class));
                    finish();
                } else {
                    toast("支付失败");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops every pending message, so a late Alipay result cannot start ShareAppActivity
            // once the screen is gone. Nulling the field also stops the worker from posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
