/*
 * Shows a purchasable notice package, lets a logged-in user buy it and lets the user share it to
 * QQ or WeChat. Buying opens a pay-method dialog, then creates an order; the choice then leads
 * either to a WeChat mini program or to a pay request whose reply starts an Alipay payment on a
 * worker thread. The result comes back through a main-thread Handler. All network replies arrive
 * in onResponse, keyed by the request-type number passed to postJson. Each onResume asks the
 * server whether the package is already bought, and a true reply leaves for the success screen.
 */
package com.dorrolia.social.activity.notice;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.PaymentSucceedActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.AliPayInfo;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.CreateOrderBean;
import com.dorrolia.social.bean.DictionaryData;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.GlobalConfigLogic;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StartUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.ChoosePayThreeDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AdvertisingCitySelectionActivity extends BaseActivity implements View.OnClickListener, NetCallBack {

    private String id;
    /**
     * Message.what tag that marks an Alipay result posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_advertising_city_selection;
    }

    /**
     * Sent as the goodsId of every create-order request from this screen.
     */
    public static String goodsId = "399015891959822";
    /**
     * Defaults to 2, which takes the mini-program branch in onResponse. The pay dialog overwrites
     * it before each order is created.
     */
    private int payType = 2;

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        // Stored in a static field, so each new instance of this screen replaces the client used
        // for QQ sharing.
        mTencent= Tencent.createInstance(mAppid, this,"com.dorrolia.social.fileProvider");


        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.btn_promptly_buy).setOnClickListener(this);

        ImageView mIvAdvertisingCitySelectionDetail = findViewById(R.id.iv_advertising_city_selection_detail);
        // Uses the image from dictionary entry 100103 when it has one. A missing entry or an empty
        // image string falls back to DEFAULT_IMG.
        DictionaryData dictionaryData = GlobalConfigLogic.getDictionaryData(getApplicationContext(), 100103);
        if (dictionaryData != null && !TextUtils.isEmpty(dictionaryData.getImg())) {
            ImageLoadUtil.show99NoticePackage(mIvAdvertisingCitySelectionDetail, dictionaryData.getImg());
        } else {
            ImageLoadUtil.show99NoticePackage(mIvAdvertisingCitySelectionDetail, DEFAULT_IMG);
        }

        // Registration must happen before shareActiveType calls iwxapi.sendReq, and init is where
        // iwxapi is first assigned.
        regToWx();
    }

    @Override
    public void onClick(View view) {
        // Every tap on this screen returns early when isFastClick reports a repeated click, so a
        // double tap cannot open two dialogs or start two orders.
        if (FastCilckOneUtil.isFastClick()) return;
        if (view.getId() == R.id.iv_left) {
            finish();
        } else if (view.getId() == R.id.iv_right) {
            initShare();
        } else if (view.getId() == R.id.btn_promptly_buy) {
            // A user who is not logged in is sent to the login screen instead of the pay dialog,
            // and returning triggers onResume's bought check again.
            if (!SharedPreferencesUtils.isLogin(AdvertisingCitySelectionActivity.this)) {
                startActivity(new Intent(AdvertisingCitySelectionActivity.this, LoginActivity.class));
            } else {
                choosePayDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        // The bought check runs on every resume, including the return from an external payment app
        // or web page, so a finished payment moves the user on without a manual refresh.
        super.onResume();
        getNoticeBought();
    }

    private void getNoticeBought() {
        Map<String, Object> showMoreMaps = new HashMap<>();
        // The body holds a single placeholder key; the server answers with a boolean, handled
        // under request type 1182.
        showMoreMaps.put("test", "");
        postJson(showMoreMaps, "https://api.app.example/uc/v1/userinfo/99notice/bought/query", 1182, this);
    }

    private void choosePayDialog() {
        ChoosePayThreeDialog dialog = new ChoosePayThreeDialog(this, R.style.ScreenTheme, 0, 0);
        dialog.show();
        dialog.setOnChooseListener(new ChoosePayThreeDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int payWay) {
                // The chosen pay way is stored in a field because the create-order reply arrives
                // later in onResponse and is routed by it.
                payType = payWay;
                createOrder();
            }
        });
    }

    private void createOrder() {

        Map<String, Object> theLikeMap = new HashMap<>();
        theLikeMap.put("goodsId", goodsId);
        // The reply comes back as request type 1086, which carries the new order id on to the
        // chosen payment path.
        postJson(theLikeMap, "https://api.app.example/uc/v1/order/create", 1086, this);
    }

    private IWXAPI iwxapi;

    private void regToWx() {

        // The last argument asks the WeChat SDK to check the app's signature, and the same APP_ID
        // is used for creation and registration.
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        iwxapi.registerApp(APP_ID);

    }

    private void doShareToQQ(final Bundle params) {
        // mTencent is only assigned in init, so the null check skips sharing when no client was
        // created.
        if (null != mTencent) {
            mTencent.shareToQQ(this, params, qqShareListener);
        }
    }

    private BottomSheetDialog shareDialog;


    /**
     * A new sheet is inflated and a new dialog created on every call, and shareDialog always
     * points at the latest one.
     */
    private void initShare() {
        View view = View.inflate(this, R.layout.dialog_share_app, null);
        LinearLayout mLlWx = view.findViewById(R.id.ll_wx);
        LinearLayout mLlWxCircle = view.findViewById(R.id.ll_wx_circle);
        LinearLayout mLlTallFriend = view.findViewById(R.id.ll_tall_friend);

        mLlTallFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) return;
                // QQ分享
                if (!StringUtil.isQQClientAvailable(AdvertisingCitySelectionActivity.this)) {
                    showMessage(" 请安装QQ");
                    return;
                }
                // The bundle keys are the ones the QQ SDK reads for a share; cflag passes
                // mExtarFlag, which stays 0 on this screen.
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", "Hello，自由兼职上星语，我在等你哦~");
                params.putString("summary", "下载星语APP，搜索@");
                // The invite link carries the stored userId, and an empty string when none is
                // saved.
                params.putString("targetUrl", "https://h5.app.example/invite/index?uid=" + SharedPreferencesUtils.getParam(AdvertisingCitySelectionActivity.this,"userId",""));
                params.putString("imageUrl", "");
                params.putString("appName", "");
                params.putInt("cflag", mExtarFlag);
                doShareToQQ(params);
            }
        });
        //微信
        mLlWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) return;
                // Without WeChat installed the tap does nothing here, and no analytics event is
                // sent.
                if (!StringUtil.isWxInstall(AdvertisingCitySelectionActivity.this)) {
                    return;
                }
                shareActiveType(1);
                MobclickAgent.onEvent(AdvertisingCitySelectionActivity.this,"noticeShare","wx");
            }
        });
        //朋友圈
        mLlWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) return;
                // Type 2 selects the WeChat timeline scene in shareActiveType; only the
                // single-chat button sends 1.
                shareActiveType(2);
                MobclickAgent.onEvent(AdvertisingCitySelectionActivity.this,"noticeShare","wxFriends");
            }
        });

        RelativeLayout mRlCancel = view.findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener below, which restores the window alpha.
                shareDialog.dismiss();
            }
        });
        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        // Undoes the 0.5 dimming applied just before show, so the screen is full brightness
        // however the sheet closes.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });
        // BottomSheetDialog places the content view inside its own sheet container, so the view's
        // parent is the view whose behavior is controlled; this only works after setContentView.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent()); //获取到behavior
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 222));
        // 监听dialog的状态
        // STATE_EXPANDED   完全展开的状态
        // STATE_COLLAPSED  折叠的状态
        // STATE_HIDDEN     隐藏状态
        // STATE_DRAGGING   可拖动状态
        // STATE_SETTLING   固定状态
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden state is turned back into collapsed so the sheet never vanishes without
                // going through dismiss and restoring the window alpha.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) { //如果是隐藏状态，设置为折叠状态
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) { // 如果是固定状态，根据偏移量判断是否关闭
                    // onSlide keeps the last offset, which is negative below the peek height.
                    // Dragging a third of the way down (offset -0.33) and letting go dismisses the
                    // dialog; at -0.2 it settles back.
                    if (slideOffset <= -0.28) {
                        shareDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                AdvertisingCitySelectionActivity.this.slideOffset = slideOffset;
            }
        });
        // Resetting the shared offset keeps a value left over from an earlier sheet from
        // dismissing this one on its first settle.
        slideOffset = 0;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the whole activity while the share sheet is open.
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        shareDialog.show();
    }

    private float slideOffset = 0;

    private void shareActiveType(int type) {
        // The drawable must be a BitmapDrawable for this cast, and it is scaled to a 120 by 120
        // thumbnail before being encoded into the message.
        Bitmap thumbBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_notice_share_logo)).getBitmap();
        thumbBmp = Bitmap.createScaledBitmap(thumbBmp, 120, 120, true);
        //初始化WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://www.zhihu.com/";
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "测试";
        msg.description = "测试二号";
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // Type 1 sends to a single WeChat chat; every other value sends to the timeline.
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        //调用api接口，发送数据到微信
        iwxapi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Adds the current time in milliseconds to the type, for example "webpage" followed by the
        // millisecond count, so that requests made at different moments get different ids.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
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
    public void onResponse(boolean isSuccess, int requestType, String response) throws Exception {
        // Replies are routed by the request-type number passed to postJson: 1086 create order,
        // 1087 Alipay pay parameters, 1176 bank payment page, 1182 bought check.
        if (requestType == 1086) {
            CreateOrderBean createOrderBean = GsonUtil.getObject(response, CreateOrderBean.class);
            // Nothing happens unless the retcode is 200 and the reply holds an order; a failed
            // create shows no message.
            if (createOrderBean.getRetcode() == 200 && createOrderBean.getData() != null && createOrderBean.getData().getOrder() != null) {
                String orderId = createOrderBean.getData().getOrder().getOrderId();
                // Pay way 2 hands the order id, total and order number to the mini program. Any
                // other choice requests pay parameters, whose reply arrives as type 1087.
                if (payType == 2) {
                    StartUtil.startMiniProgram(this, createOrderBean.getData().getOrder().getOrderId(), createOrderBean.getData().getOrder().getTotalAmount(), createOrderBean.getData().getOrder().getOrderNo(), 1);
                } else {
                    getPayInfoBank(orderId);
                }
            }

        } else if (requestType == 1176) {
            BankPayBean bankPayBean = GsonUtil.getObject(response, BankPayBean.class);
            // A non-200 retcode or a missing data block shows the server message; appending an
            // empty string turns a null message into the text "null" instead of an exception.
            if (bankPayBean.getRetcode() != 200 || bankPayBean.getData() == null) {
                toast(bankPayBean.getMsg() + "");
            } else {
                if (bankPayBean.getData().getPaymentParams() != null) startActivity(new Intent(this, WebViewActivity.class).putExtra("url", bankPayBean.getData().getPaymentParams().getUrl()));
            }
        } else if (requestType == 1182) {
            // Only a true data value counts as bought, and then the screen moves to the success
            // page and finishes itself.
            BaseBean<Boolean> booleanBaseBean = GsonUtil.getObject(response, BaseBean.class);
            if (booleanBaseBean.getData()) {
                toast("支付成功");
                startActivity(new Intent(this, PaymentSucceedActivity.class));
                finish();
            }
        } else if (requestType == 1087) {
            // The Alipay order string is used only when the retcode is 200 and payment parameters
            // are present; otherwise the reply is dropped without notice.
            AliPayInfo aliPayInfo = GsonUtil.getObject(response, AliPayInfo.class);
            if (aliPayInfo.getRetcode() == 200 && aliPayInfo.getData() != null) {
                if (aliPayInfo.getData().getPaymentParams() != null) {
                    payV2(aliPayInfo.getData().getPaymentParams().getAliPayOrderStr());
                }
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestType) {
    }

    private static final String DEFAULT_IMG = "https://img.app.example/9.9.png";

    /**
     * 调起支付宝支付
     */
    private void payV2(String orderStr) {

        // Copied into a final local so the anonymous Runnable can capture it.
        final String orderInfo = orderStr;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AdvertisingCitySelectionActivity.this);
                // PayTask.payV2 blocks until the Alipay flow ends, which is why it runs on its own
                // thread and not the UI thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The blocking call has returned by this point, so the result is passed back to
                // the Handler's thread for the toast.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Requests pay parameters for the order with platformId 1; the reply is handled as type 1087,
     * which starts payV2.
     */
    private void getPayInfoBank(String id) {
        Map<String, Object> cancelMap = new HashMap<>();
        cancelMap.put("orderId", id);
        cancelMap.put("platformId", 1);
        postJson(cancelMap, "https://api.app.example/uc/v1/imprest/pay", 1087, this);
    }

    private static final String APP_ID = "YOUR_WX_APP_ID";
    public static Tencent mTencent;
    private int mExtarFlag = 0;
    /**
     * 腾讯appid
     */
    private String mAppid="YOUR_QQ_APP_ID";
    //QQ分享回调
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
            // Only warning code -19 shows a message; every other code is ignored.
            if (code == -19) {
                showMessage( "请授权手Q访问分享的文件的读取权限!");
            }
        }
    };
}
