/*
 * Lets the user top up an account: it loads purchasable packages from the server, shows them in a
 * three-column grid that ends with a custom-amount entry, then creates an order and hands it to
 * Alipay, WeChat or a bank web page. The launch extra intentType picks the mode, and the mode
 * changes the title, the icon, the query type and the orderType. Control runs from a package tap
 * or custom amount through choosePayDialog, then createOrder, then onResponse, which chains a
 * payment-info request by request code and finally launches the SDK or a page. Shared fields
 * goodsId, index, payType and platformId are written by taps, dialogs and responses and read
 * later. The Alipay result returns through mHandler and a PayEvent arrives over EventBus; on
 * success both post TCVodPlayerFragmentEvent("2") and finish.
 */
package com.dorrolia.social.activity.mine.money;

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
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.ChargeAdapter;
import com.dorrolia.social.bean.AliPayInfo;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.ChargeBean;
import com.dorrolia.social.bean.CreateOrderBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.ChargeNumDialog;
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

/**
 * Every postJson here passes this activity as callback, so all server replies land in onResponse
 * and are told apart only by request code.
 */
public class ChargeActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_serve)
    TextView tvServe;
    @BindView(R.id.iv_charge)
    ImageView ivCharge;
    @BindView(R.id.tv_serve_yb)
    TextView tvServeYb;
    /**
     * Backing list shared with the adapter; after a successful load it always ends with a
     * synthetic "自定义" entry whose id is unset and money is 0.0.
     */
    private List<ChargeBean.DataBean> list = new ArrayList<>();
    private ChargeAdapter adapter;
    /**
     * Empty means no fixed package is chosen: the charge button refuses to go on, and createOrder
     * sends it empty for custom amounts.
     */
    private String goodsId = "";
    /**
     * Position of the last tapped item, reset to 0 on load; only showPayDialog reads it.
     */
    private int index = 0;
    private int platformId = 1;
    /**
     * Overwritten by ChoosePayThreeDialog before each order, but only read when the create-order
     * reply arrives, so the value at that moment picks the payment branch.
     */
    private int payType = 2;
    /**
     * From the launch extra "intentType", default 0; 1 selects balance top-up, any other value the
     * star-diamond mode.
     */
    private int intentType;
    private ChargeNumDialog chargeNumDialog;
    /**
     * Message code that payV2 uses to hand the Alipay result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private IWXAPI wxapi;
    /**
     * Built without a Looper argument, so it is tied to the thread that constructs the activity
     * and lets the payV2 worker thread report back there; onDestroy nulls it, which is why senders
     * check for null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        // Same success path as onRefreshData: notify subscribers with type "2",
                        // then close the screen.
                        EventBus.getDefault().post(new TCVodPlayerFragmentEvent("2"));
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

    @Override
    protected int getContentView() {
        return R.layout.activity_charge;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // The WeChat API object must be created and registered here because payWx passes it to
        // PayUtils.doWechatPay.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Registration for PayEvent; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        intentType = getIntent().getIntExtra("intentType", 0);
        if (intentType == 1){
            tvTitle.setText("余额充值");
            ivCharge.setBackgroundResource(R.drawable.icon_my_packet_money);
        }else {
            tvTitle.setText("星钻充值");
            ivCharge.setBackgroundResource(R.drawable.icon_charge_zs);
        }
        adapter = new ChargeAdapter(R.layout.item_charge, list);
        // Three columns, so the custom entry appended after the packages takes the next free cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setType(intentType);
        // Each tap first clears every selection flag; a fixed package is then marked, stored in
        // goodsId and shown in tvNum, while the custom entry leaves nothing marked and opens the
        // amount dialog.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                index = position;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }
                // Matches the name given to the synthetic entry in the 1083 reply; renaming one
                // without the other sends custom taps down the package branch.
                if ("自定义".equals(list.get(position).getName())) {
                    goodsId = "";
                    showNumDialog();
                } else {
                    goodsId = list.get(position).getId();
                    list.get(position).setSelected(true);
                    tvNum.setText(list.get(position).getName());
                }
                adapter.notifyDataSetChanged();
            }
        });
        getDataList();
    }

    private void showNumDialog() {
        // Kept in a field so onResume can find and dismiss it.
        chargeNumDialog = new ChargeNumDialog(this, R.style.ScreenTheme, intentType);
        chargeNumDialog.show();
        chargeNumDialog.setOnChooseListener(new ChargeNumDialog.OnChooseListener() {
            @Override
            public void updateIt(int money) {
                // The chosen amount goes on as money with goodsId already empty, so createOrder
                // sends a custom order.
                choosePayDialog(money);
            }
        });
    }

    /**
     * Query type depends on intentType: 0 sends type 2 and any other value sends type 1; platform
     * is fixed at 1. The reply comes back as request code 1083.
     */
    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        if (intentType == 0){
            map.put("type", 2);
        }else {
            map.put("type", 1);
        }
        map.put("platform", 1);
        postJson(map, "https://api.charge.example/api/buy/query", 1083, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the custom-amount path leaves this dialog open while paying, so finding it still
        // showing when the activity resumes is taken as a submitted order.
        if (chargeNumDialog != null && chargeNumDialog.isShowing()) {
            chargeNumDialog.dismiss();
            toast("订单提交成功");
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_charge, R.id.tv_serve,R.id.tv_serve_yb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_charge:
                // Drops taps that FastCilckOneUtil judges too close to the previous one.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (StringUtil.isEmpty(goodsId)){
                    toast("请选择充值星钻");
                    return;
                }
                // Money 0 makes createOrder leave out amount and custom, so the order uses
                // goodsId.
                choosePayDialog(0);
                break;
            case R.id.tv_serve:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, H5Activity.class).putExtra("url", "https://h5.charge.example/common/userAgreement?id=6"));
                break;
            case R.id.tv_serve_yb:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, H5Activity.class).putExtra("url", "https://h5.charge.example/common/userAgreement?id=9"));

                break;
        }
    }

    private void choosePayDialog(int money) {
        // The list is only non-empty after a successful 1083 reply, so no pay dialog opens before
        // packages load.
        if (list.size() > 0) {
            ChoosePayThreeDialog payDialog = new ChoosePayThreeDialog(this, R.style.ScreenTheme, 0, 0.0);
            payDialog.show();
            payDialog.setOnChooseListener(new ChoosePayThreeDialog.OnChooseListener() {
                @Override
                public void takeConfirm(int type) {
                    // Stores the chosen method for the 1086 reply; money is captured from the
                    // enclosing call.
                    payType = type;
                    createOrder(money);
                }
            });
        }
    }

    private void showPayDialog() {
        if (list.size() > 0) {
            // Shows the price of the item at index, so index must still point into the current
            // list.
            PayDialog payDialog = new PayDialog(this, R.style.ScreenTheme, 1, list.get(index).getMoney());
            payDialog.show();
            payDialog.setOnChooseListener(new PayDialog.OnChooseListener() {
                @Override
                public void takeConfirm(int type) {
                    platformId = type;
                    createOrder(0);
                }
            });
        }
    }


    /*
    创建订单
     */
    private void createOrder(int money) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        if (money > 0) {
            map.put("amount", money);
            map.put("custom", 1);
        }
        if (intentType == 1){//余额充值
            map.put("orderType", 3);
        }else {
            map.put("orderType", 1);
        }
        postJson(map, "https://api.charge.example/uc/v1/order/create", 1086, this);
    }

    @Override
    public void onResponse(boolean isSuc, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1083://获取数据
                ChargeBean sendGiftBean = GsonUtil.getObject(result, ChargeBean.class);
                if (sendGiftBean.getCode() == 0 && sendGiftBean.getData() != null){
                    // The list is cleared and refilled only on success; with empty data goodsId
                    // keeps its previous value and only the custom entry is shown.
                    list.clear();
                    if (sendGiftBean.getData().size() > 0) {
                        index = 0;
                        list.addAll(sendGiftBean.getData());

                        list.get(0).setSelected(true);
                        goodsId = list.get(0).getId();
                        tvNum.setText(list.get(0).getName());
                    }
                    ChargeBean.DataBean dataBean = new ChargeBean.DataBean();
                    dataBean.setName("自定义");
                    dataBean.setMoney(0.0);
                    list.add(dataBean);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1086://创建订单
                CreateOrderBean createOrderBean = GsonUtil.getObject(result, CreateOrderBean.class);
                if (createOrderBean.getRetcode() == 200 && createOrderBean.getData() != null && createOrderBean.getData().getOrder() != null) {
                    String orderId = createOrderBean.getData().getOrder().getOrderId();
                    // 1 goes to Alipay through getPayInfo with platformId forced to 1 (reply
                    // 1087); 2 posts WeChat with platformId 2 (reply 1091); any other value goes
                    // to bank with platformId 5 (reply 1176). All three use the same pay endpoint.
                    switch (payType){
                        case 1://支付宝支付
                            platformId = 1;
                            getPayInfo(orderId);
                            break;
                        case 2://微信支付
                            HashMap<String, Object> wxPayMap = new HashMap<>();
                            wxPayMap.put("orderId", orderId);
                            wxPayMap.put("platformId", 2);
                            postJson(wxPayMap, "https://api.charge.example/uc/v1/imprest/pay", 1091, this);
                            break;
                        default://银行支付
                            getPayInfoBank(orderId);
                            break;
                    }
                }
                break;
            case 1087://调起支付宝
                AliPayInfo aliPayInfo = GsonUtil.getObject(result, AliPayInfo.class);
                if (aliPayInfo.getRetcode() == 200 && aliPayInfo.getData() != null && aliPayInfo.getData().getPaymentParams() != null) {
                    payV2(aliPayInfo.getData().getPaymentParams().getAliPayOrderStr());
                }
                break;
            case 1091://获取微信支付信息
                WxPayInfo wxPayInfo = GsonUtil.getObject(result, WxPayInfo.class);
                if (wxPayInfo.getRetcode() == 200 && wxPayInfo.getData() != null && wxPayInfo.getData().getPaymentParams() != null) {
                    payWx(wxPayInfo.getData().getPaymentParams());
                }
                break;
            case 1176://获取银行支付信息
                BankPayBean weChatPayBean = GsonUtil.getObject(result, BankPayBean.class);
                // A retcode-200 reply with null paymentParams does nothing; a failed reply shows
                // the server message.
                if (weChatPayBean.getRetcode() == 200 && weChatPayBean.getData() != null) {
                    if (weChatPayBean.getData().getPaymentParams() != null) {
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", weChatPayBean.getData().getPaymentParams().getUrl()));
                    }
                }else {
                    toast(""+weChatPayBean.getMsg());
                }
                break;
            case 1208://通过支付宝打开支付二维码
                BankPayBean bankPayBean = GsonUtil.getObject(result, BankPayBean.class);
                if (bankPayBean.getRetcode() == 200 && bankPayBean.getData() != null) {
                    if (bankPayBean.getData().getPaymentParams() != null) {
                        if (!StringUtil.checkAliPayInstalled(this)){
                            ToastUtil.show(" 请安装支付宝");
                            return;
                        }
                        // prePayTn from the reply is appended as the qrcode query value and the
                        // link is opened with ACTION_VIEW.
                        String hereletUrl = "alipays://platformapi/startapp?saId=10000007&qrcode="+bankPayBean.getData().getPaymentParams().getPrePayTn();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(hereletUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }else {
                    ToastUtil.show(""+bankPayBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    private void payWx(WXParams data) {
        // Posts to the UI thread so the SDK call runs there whatever thread delivered the
        // response; only JSON syntax errors are caught.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayUtils.doWechatPay(ChargeActivity.this, data, wxapi);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        });
    }
//    获取银行支付信息
    private void getPayInfoBank(String orderId) {
        // Platform 5 marks the bank channel; its reply is 1176.
        HashMap<String, Object> wxPayMap = new HashMap<>();
        wxPayMap.put("orderId", orderId);
        wxPayMap.put("platformId", 5);
        postJson(wxPayMap, "https://api.charge.example/uc/v1/imprest/pay", 1176, this);
    }
// 获取支付信息
    private void getPayInfo(String orderId) {
        HashMap<String, Object> wxPayMap = new HashMap<>();
        wxPayMap.put("orderId", orderId);
        wxPayMap.put("platformId", platformId);
        // platformId picks the request code and so which reply branch parses the result; values
        // other than 1 and 2 send nothing.
        switch (platformId) {
            case 1://支付宝
                postJson(wxPayMap, "https://api.charge.example/uc/v1/imprest/pay", 1087, this);
                break;
            case 2://微信
                postJson(wxPayMap, "https://api.charge.example/uc/v1/imprest/pay", 1091, this);
                break;
        }
    }

    private void payV2(String aliPayOrderStr) {
        // PayTask.payV2 blocks until the payment ends, so it runs on its own thread and the result
        // map goes to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeActivity.this);
                Map<String, String> result = alipay.payV2(aliPayOrderStr, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                Handler handler = mHandler;
                // mHandler is null after onDestroy, so a result that arrives after the screen
                // closes is dropped.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe
    public void onRefreshData(PayEvent event) {
        // Events of any other type are ignored; errorCode 0 means success.
        if (event.getType() == 2) {
            if (event.getErrorCode() == 0) {
                toast("支付成功");
                EventBus.getDefault().post(new TCVodPlayerFragmentEvent("2"));
                finish();
            } else {
                toast("支付失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes pending Alipay results and nulls the handler so the worker thread cannot
            // deliver to a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
