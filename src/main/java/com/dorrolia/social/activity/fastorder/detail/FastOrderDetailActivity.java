/*
 * Shows one quick-service order and lets the current user act on it, either as the publisher or as
 * the party that grabbed it, chosen by orderType from the launching intent. Each onResume posts a
 * detail request, and its answer goes through onResponse to setOrderDetailView. That method fills
 * the views, rebuilds the server-driven action buttons in setOrderBtnAction and starts the
 * once-a-second handler countdown. Each action button posts its own request under its own request
 * code, and most successful answers call getData again so the screen is redrawn from server state.
 * Wallet balance, payment choice, grabber selection and countdown mode live in fields shared by
 * these callbacks.
 */
package com.dorrolia.social.activity.fastorder.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.adapter.FastOrderOrderDetailAdapter;
import com.dorrolia.social.adapter.FastOrderTagAdapter;
import com.dorrolia.social.adapter.OrderGrabberAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.BaseEntity;
import com.dorrolia.social.bean.FastOrderDetailInfoBean;
import com.dorrolia.social.bean.FastOrderPublishBean;
import com.dorrolia.social.bean.OrderGrabberListBean;
import com.dorrolia.social.bean.ServeOrderBtnActionBean;
import com.dorrolia.social.bean.TagBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.Constant;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.QbPasswordDialog;
import com.dorrolia.social.view.StepView;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class FastOrderDetailActivity extends BaseActivity implements NetCallBack {
    /**
     * Request code that onResponse routes to setOrderDetailView. The other requests use literal
     * codes such as 1088 or 1264, so a new request needs a code not already in that switch.
     */
    private static final int GET_ORDER_DETAIL = 1;
    /**
     * Starts empty and is set from the "orderId" intent extra in init. A successful pay response
     * (code 1264) replaces it with the order id it returns, and every later order request sends
     * the current value.
     */
    private String orderId = "";
    /**
     * Read from the "type" extra, 0 when absent. Only the value ORDER_TYPE_PUBLISH selects the
     * publisher layout; any other value takes the grabber layout.
     */
    private int orderType;
    /**
     * Id of the grabber picked in the choose dialog. Empty means nothing is picked, and action
     * code 7 refuses to confirm until it is set.
     */
    private String serverUid = "";
    private RelativeLayout mIvBack;
    private TextView mTvStatusName;
    private ImageView mIvJuBao;
    private LinearLayout mLlStatus;
    private LinearLayout mLlAddress;
    private LinearLayout mLlDaohang;
    private TextView mTvAddressName;
    private TextView mTvAddressPhone;
    private TextView mTvAddressTitle;
    private LinearLayout mLlPhone;
    private ImageView mIvDaohang;
    private ImageView mIvPhone;
    private TextView mTvAddress;
    private TextView mTvServiceName;
    private TextView mTvPrice;
    private TextView mTvTime;
    private TextView mTvOrderMoney;
    private ImageView mIvOrderHeader;
    private TextView mTvShowName;
    private TextView mTvOrderName;
    private RecyclerView tagRecyclerView;
    private RecyclerView gridRecyclerView;
    private TextView mTvOrderRemarks;
    private LinearLayout mLlOrderno;
    private TextView mTvOrderno;
    private TextView mTvCopyOrderno;
    private LinearLayout mLlCreatTime;
    private TextView mTvCreatTime;
    private LinearLayout mLlAcceptTime;
    private TextView mTvAcceptTime;
    private LinearLayout mLlServerTime;
    private TextView mTvServerTime;
    private LinearLayout mLlPlanServerTime;
    private TextView mTvPlanServerTime;
    private LinearLayout mLlEndTime;
    private TextView mTvEndTime;
    private LinearLayout mLlCancelTime;
    private TextView mTvCancelTime;
    private LinearLayout mLlMessage;
    private ImageView mIvMessage;
    private TextView mBtOrderHelp;
    private LinearLayout mLlBtnAction;
    private LinearLayout mLlOrderDetail;
    private SmartRefreshLayout smartRefrehLayout;

    /**
     * Step titles for stateProgressBar; setOrderDetailView moves the current step through indexes
     * 0 to 3 of this array.
     */
    private String[] statusLabelList = {"服务抢单", "待开始", "服务开始", "服务完成"};
    private LinearLayout mLlBtnProvideStart; //提供者开始按钮

    private FastOrderOrderDetailAdapter gridAdapter;
    private FastOrderTagAdapter tagAdapter;
    /**
     * Both lists belong to this activity and are handed to their adapters in initView. They are
     * therefore cleared and refilled in place, followed by notifyDataSetChanged, and never
     * replaced.
     */
    private List<TagBean.DataBean> tagList = new ArrayList<>();
    private List<FastOrderDetailInfoBean.PublishOrderFeeRecordListBean> gridList = new ArrayList<>();
    /**
     * Last detail that parsed with retcode 200. It is null until the first such response, so click
     * handlers check it before use.
     */
    private FastOrderDetailInfoBean fastOrderDetailInfoBean;
    /**
     * Grabber sub-order of the current detail. It is null when no grabber is assigned, and both
     * the publisher layout and the message entry read it.
     */
    private FastOrderDetailInfoBean.ServeNoticeOrderBean serveNoticeOrderBean;
    /**
     * ORDER_TYPE_PUBLISH selects the publisher layout. Action code 2 checks ORDER_TYPE_CATCH
     * explicitly to choose the direct provider cancel.
     */
    public static final int ORDER_TYPE_PUBLISH = 1; //发布类型
    public static final int ORDER_TYPE_CATCH = 2; //抢单类型

    /**
     * Wallet balance as text, "0" until a 1088 response contains an account entry with currency
     * "r". It is passed to the payment chooser.
     */
    private String qnMoney = "0"; //钱包余额
    /**
     * When true, the countdown counts up past the agreed time instead of down. setOrderDetailView
     * sets it, and both the handler and getCountDownTimer read it.
     */
    private boolean timeoutFlag = false; //是否是超时显示
    /**
     * Set true when a code 6 button is built and false for code 5. While true, an overdue order
     * hides its countdown (clock type 0 or 1) or shows one fixed text (clock type 2) instead of
     * ticking.
     */
    private boolean preparationFlag = false; //是否是备好显示
    /**
     * Countdown label inside the most recently built button with code 2, 5 or 6. It stays null
     * until such a button exists, and setOrderDetailView skips the countdown while it is null.
     */
    private TextView textViewCountdown;
    /**
     * Offset to the agreed start as sent by the server and parsed with Long.valueOf. It is treated
     * as milliseconds, since displays divide it by 1000. Positive means the start is still ahead,
     * negative means it has passed, and an empty value in a response keeps the previous one.
     */
    private String diffStartTimestamp = "0"; //倒计时时间
    /**
     * Used only for the fixed overdue text of a prepared clock-type-2 order, divided by 1000 like
     * the other millisecond values.
     */
    private String expireStartTimestamp = "0"; //倒计时时间
    /**
     * Milliseconds shown by the handler. Each tick lowers it by 1000 in countdown and cancel modes
     * and raises it by 1000 in timeout mode.
     */
    private Long countdownTime = 0L; //超时时间|待计时时间

    /**
     * Option picked in the payment chooser: 0 wallet, 1 WeChat, 2 Alipay, 3 web page. The pay
     * response switches on this field to decide how to finish the payment.
     */
    private int payType;
    /**
     * Clock type of the grabber sub-order, 0 until one is loaded. It picks the countdown mode in
     * setOrderDetailView and the warning text in onBtnCancelClick.
     */
    private int clockType = 0;
    /**
     * Switches the countdown to the cancel-deadline display. Only a code 2 button during status 3
     * with time left sets it, and only building a code 5 or 6 button clears it. While it is true,
     * setOrderDetailView does not start its own countdown.
     */
    private boolean cancelFlag = false; //允许取消的可取消
    /**
     * Confirmation text shown for cancelling. onBtnCancelClick overwrites it per clock type, but
     * for clock type 1 outside status 3 it keeps whatever value it last held.
     */
    private String content = "订单一旦取消，抢单者将不会看到你发布的信息，再考虑一下吧";
    /**
     * Ticks via message 0 and posts itself again one second later after each update.
     * setOrderDetailView removes pending 0 messages before any new chain starts, so a reload does
     * not stack chains. Mode priority is cancelFlag, then timeoutFlag, then the plain countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cancel window: counts down and hides the label once the deadline is reached.
            // Example: countdownTime 1201000 becomes 1200000 and shows 20:00后无法取消.
            if (cancelFlag) {
                countdownTime -= 1000;
                if (countdownTime <= 0) {
                    // Stops the chain: no new message is posted after this return, and the label
                    // stays hidden until a later reload builds a visible one.
                    handler.removeMessages(0);
                    textViewCountdown.setVisibility(View.GONE);
                    return;
                }
                String countDownTimer = getCountDownTimer(countdownTime / 1000);

                textViewCountdown.setText(countDownTimer);
                handler.sendEmptyMessageDelayed(0, 1000);
            } else if (timeoutFlag) {
                countdownTime += 1000;
                String countDownTimer = getCountDownTimer(countdownTime / 1000);
                textViewCountdown.setText(countDownTimer);
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownTime -= 1000;
                if (countdownTime <= 0) {
                    handler.removeMessages(0);
                    textViewCountdown.setVisibility(View.GONE);
                    return;
                }
                String countDownTimer = getCountDownTimer(countdownTime / 1000);

                textViewCountdown.setText(countDownTimer);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Grabbers from the last non-empty 1308 response, refilled in place and handed to a new
     * OrderGrabberAdapter each time the dialog opens.
     */
    private List<OrderGrabberListBean.DataBean> grabberUserList = new ArrayList<>();
    private OrderGrabberAdapter grabberAdapter;
    /**
     * Read from preferences, with default 0, when wallet payment is chosen. A value of 1 opens the
     * password dialog, -1 shows a retry toast, and any other value offers to set a password.
     */
    private int payAuthed = -1;


    /**
     * Registers for PayEvent first so payment results are received; onDestroy unregisters it.
     * initView must run before setStatusLineView because it assigns stateProgressBar. Only the
     * wallet balance is requested here; the order detail is requested in onResume.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initView();
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra("type", 0);
        setStatusBar();
        setStatusLineView();
        getMoney();
    }

    /**
     * Styles the status bar with ImmersionBar and shifts scroll_layout down by the status bar
     * height.
     */
    private void setStatusBar() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.scroll_layout)
                .statusBarColor(R.color.fast_order_primary_color) //顶部状态栏颜色
                .statusBarDarkFont(true) //true：状态栏字体颜色加深, false：字体颜色为亮色
                .navigationBarDarkIcon(true) //true：virtual button is dark color;false：light color
                .init();
    }

    /**
     * Needs stateProgressBar, so it runs only after initView.
     */
    private void setStatusLineView() {
        stateProgressBar.setTitles(statusLabelList);
    }

    /**
     * 获取钱包余额
     */
    private void getMoney() {
        // Posts a body with a single empty "default" entry. The answer arrives in onResponse as
        // code 1088 and fills qnMoney.
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.appserver.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    /**
     * Loads the detail for the current orderId and orderType. It is called on resume, on
     * pull-to-refresh and after most successful actions, and its response redraws the whole
     * screen.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderType", orderType);
        postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/detail/v2", GET_ORDER_DETAIL, this);
    }

    /**
     * Fetches the grabbers of this order. A non-empty answer (code 1308) opens the choose dialog;
     * an empty one shows a toast.
     */
    private void grabberList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/grabberList", 1308, this);
    }

    /**
     * Posts to the complete endpoint under code 1309, whose handler reloads the detail only when
     * retcode is 200.
     */
    private void grabberComplete() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/complete", 1309, this);
    }

    /**
     * Sends the chosen grabber as serverOrderId. This is the item id stored in serverUid by the
     * dialog, and the answer is handled as code 1310.
     */
    private void grabberconfirmselect(String uid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("serverOrderId", uid);
        postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/confirmSelect", 1310, this);
    }

    /**
     * 提供者开始
     */
    private void getOrderProvideStart() {
        // Handled as code 1311: success reloads the detail, failure shows the server message. It
        // is reached from action code 9 and from the ll_btn_provide_start view.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/providerStart", 1311, this);
    }

    /**
     * 提供者取消接单
     */
    private void getOrderProviderCancel(String serveNoticeOrderId) {
        // Sends the sub-order id passed in as "orderId", not the activity's orderId field; the
        // answer is handled as code 1316.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", serveNoticeOrderId);
        postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/providerCancel", 1316, this);
    }

    /**
     * 提供者完成服务
     */
    private void getOrderProviderComplete() {
        // Handled as code 1317 and reached from action code 8; success shows a toast and reloads.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/providerComplete", 1317, this);
    }

    /**
     * Parses the standard response envelope. Any retcode other than 200 shows the server message
     * when there is one and returns null. setOrderDetailView then stops early, leaving the screen
     * and any running countdown unchanged.
     */
    private FastOrderDetailInfoBean getResponseData(String result) {
        BaseEntity<FastOrderDetailInfoBean> mBase = null;
        Type type = new TypeToken<BaseEntity<FastOrderDetailInfoBean>>() {
        }.getType();
        mBase = new Gson().fromJson(result, type);
        if (mBase.getRetcode() != 200) {
            if (!StringUtil.isEmpty(mBase.getMsg())) {
                ToastUtil.show(mBase.getMsg());
            }
            return null;
        }
        return mBase.getData();
    }

    /**
     * Every response first stops the pull-to-refresh spinner, whatever the request, so a refresh
     * never keeps spinning after its answer arrives.
     */
    @Override
    public void onResponse(boolean success, int requestCode, String response) throws Exception {
        smartRefrehLayout.finishRefresh();
        // Empty responses are dropped silently for every request code, with no toast and no state
        // change.
        if (StringUtil.isEmpty(response)) {
            return;
        }
        switch (requestCode) {
            case GET_ORDER_DETAIL:
                setOrderDetailView(response);
                break;
            // Wallet answer: all entries are scanned, and if several have currency "r" the last
            // one sets qnMoney.
            case 1088:
                AccountBean bean = GsonUtil.getObject(response, AccountBean.class);
                if (bean.getRetcode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if ("r".equals(bean.getData().get(i).getCurrency())) {
                            qnMoney = NumberUtil.moneyNoZero(bean.getData().get(i).getMoney() + "");
                        }
                    }
                }
                break;
            // Delete answer: success means retcode 200 or an empty message, after which the screen
            // closes. Codes 1269, 1263 and 1266 use the same rule, while 1309 through 1317 require
            // retcode 200.
            case 1211:
                BaseEntity<String> baseEntity = new Gson().fromJson(response, BaseEntity.class);
                if (baseEntity.getRetcode() == 200 || StringUtil.isEmpty(baseEntity.getMsg())) {
                    ToastUtil.show("删除成功");
                    finish();
                } else {
                    ToastUtil.show(baseEntity.getMsg());
                }
                break;
            // Prepare answer: success reloads the detail so the buttons show the prepared state.
            case 1269://预备完成
                BaseEntity<String> pre = (BaseEntity<String>) GsonUtil.getObject(response, BaseEntity.class);
                if (pre.getRetcode() == 200 || StringUtil.isEmpty(pre.getMsg())) {
                    getData();
                } else {
                    ToastUtil.show(pre.getMsg());
                }
                break;
            case 1263: //确认完成
                BaseEntity<String> baseEntity1 = GsonUtil.getObject(response, BaseEntity.class);
                if (baseEntity1.getRetcode() == 200 || StringUtil.isEmpty(baseEntity1.getMsg())) {
                    ToastUtil.show("订单完成");
                    getData();
                } else {
                    ToastUtil.show(baseEntity1.getMsg());
                }
                break;
            // Pay answer: orderId is replaced with the returned id. Then payType, the option
            // chosen earlier, decides the next step: wallet only shows a toast without reloading,
            // WeChat and Alipay hand the returned parameters to their SDK helpers, and web opens
            // WebViewActivity with the returned url.
            case 1264: // 支付返回结果
                FastOrderPublishBean fastOrderPublishBean = GsonUtil.getObject(response, FastOrderPublishBean.class);
                if (fastOrderPublishBean.getRetcode() == 200 && fastOrderPublishBean.getData() != null) {
                    orderId = fastOrderPublishBean.getData().getOrderId();
                    switch (payType) {
                        case 0:
                            ToastUtil.show("支付成功");
                            break;
                        case 1:
                            payWx(fastOrderPublishBean.getData().getPaymentParams());
                            break;
                        case 2:
                            FastOrderLogic.alipay(this, fastOrderPublishBean.getData().getPaymentParams().getPrePayTn());
                            break;
                        case 3:
                            startActivity(new Intent(FastOrderDetailActivity.this, WebViewActivity.class)
                                    .putExtra("url", fastOrderPublishBean.getData().getPaymentParams().getUrl()));
                            break;
                    }
                } else {
                    ToastUtil.show(fastOrderPublishBean.getMsg() + "");
                }
                break;
            case 1266: // 取消订单返回结果
                BaseEntity<String> model = GsonUtil.getObject(response, BaseEntity.class);
                if (model.getRetcode() == 200 || StringUtil.isEmpty(model.getMsg())) {
                    ToastUtil.show("取消成功");
                    getData();
                } else {
                    ToastUtil.show(model.getMsg());
                }
                break;
            // Grabber list answer: the shared list is replaced, and the dialog opened, only when
            // at least one grabber is returned.
            case 1308: //服务者列表
                OrderGrabberListBean grabberListBean = GsonUtil.getObject(response, OrderGrabberListBean.class);
                if (grabberListBean.getRetcode() == 200 && grabberListBean.getData() != null && grabberListBean.getData().size() > 0) {
                    grabberUserList.clear();
                    grabberUserList.addAll(grabberListBean.getData());
                    showChooseGrabberDialog();
                } else {
                    ToastUtil.show("暂无服务者");
                }
                break;
            case 1309: //评价
                BaseEntity<String> model2 = new Gson().fromJson(response, BaseEntity.class);
                if (model2.getRetcode() == 200) {
                    ToastUtil.show("评价成功");
                    getData();
                } else {
                    ToastUtil.show(model2.getMsg());
                }
                break;
            // Confirm-select answer. On failure the message is shown, and when it reports that the
            // grabber withdrew, the pick is cleared and the list fetched again, which reopens the
            // dialog if grabbers remain.
            case 1310: //确认选择服务者
                BaseEntity<String> model3 = new Gson().fromJson(response, BaseEntity.class);
                if (model3.getRetcode() == 200) {
                    ToastUtil.show("已选择服务者");
                    getData();
                } else {
                    String msg = model3.getMsg();
                    ToastUtil.show(msg);
                    if (!StringUtil.isEmpty(msg) && msg.contains("已取消抢单")) {
                        serverUid = "";
                        grabberList();
                    }
                }
                break;
            case 1311:
                BaseEntity<String> baseEntity2 = new Gson().fromJson(response, BaseEntity.class);
                if (baseEntity2.getRetcode() == 200) {
                    getData();
                } else {
                    ToastUtil.show(baseEntity2.getMsg());
                }
                break;
            case 1316:
                BaseEntity<String> baseEntity3 = new Gson().fromJson(response, BaseEntity.class);
                if (baseEntity3.getRetcode() == 200) {
                    ToastUtil.show("取消成功");
                    getData();
                } else {
                    ToastUtil.show(baseEntity3.getMsg());
                }
                break;
            case 1317:
                BaseEntity<String> baseEntity4 = new Gson().fromJson(response, BaseEntity.class);
                if (baseEntity4.getRetcode() == 200) {
                    ToastUtil.show("操作成功");
                    getData();
                } else {
                    ToastUtil.show(baseEntity4.getMsg());
                }
                break;
        }
    }

    /**
     * Created on the first WeChat payment and reused afterwards.
     */
    private IWXAPI wxapi;

    /**
     * Creates and registers the WeChat API object only on first use, then starts the payment with
     * PayUtils. A JsonSyntaxException from PayUtils is only printed.
     */
    private void payWx(final WXParams wxParams) {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            wxapi.registerApp("YOUR_WX_APP_ID");
        }
        // The payment launch goes through runOnUiThread, so it runs on the main thread whichever
        // thread delivered the response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayUtils.doWechatPay(FastOrderDetailActivity.this, wxParams, wxapi);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns a detail response into the screen. It parses the response, stops the old countdown,
     * fills status, address, service, people, fees, tags and times, rebuilds the action buttons
     * and finally picks a countdown mode. The buttons must be built first, because the countdown
     * step needs textViewCountdown and cancelFlag, which setOrderBtnAction sets.
     */
    private void setOrderDetailView(String response) {
        fastOrderDetailInfoBean = getResponseData(response);
        if (null == fastOrderDetailInfoBean) return;
        // Pending ticks are removed only after a valid detail arrives, so a chain started below or
        // in setOrderBtnAction never runs alongside the old one.
        handler.removeMessages(0);
        // Empty timestamps keep their previous values rather than resetting to zero.
        if (!StringUtil.isEmpty(fastOrderDetailInfoBean.getDiffStartTimestamp()))
            diffStartTimestamp = fastOrderDetailInfoBean.getDiffStartTimestamp();
        if (!StringUtil.isEmpty(fastOrderDetailInfoBean.getExpireStartTimestamp()))
            expireStartTimestamp = fastOrderDetailInfoBean.getExpireStartTimestamp();
        String uid = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        mTvStatusName.setText("订单" + fastOrderDetailInfoBean.getOrderStatusLabel());
        findViewById(R.id.ll_help).setVisibility(View.VISIBLE);
        // The stepper and message entry change only while the status is below CLOSED. From CLOSED
        // on, the message entry is hidden and the stepper keeps its last step.
        if (fastOrderDetailInfoBean.getOrderStatus() < Constant.ServeNoticeOrderStatus.CLOSED.getType()) {
            if (fastOrderDetailInfoBean.getOrderStatus() < Constant.ServeNoticeOrderStatus.WAIT_START.getType()) {
                mLlMessage.setVisibility(View.GONE);
            } else {
                mLlMessage.setVisibility(View.VISIBLE);
            }

            // These checks run in order and each later match overrides the step, so the final step
            // is the highest status reached: WAIT_START gives 1, PROCESSING 2, FINISH 3. A status
            // below WAIT_START sets no step.
            if (fastOrderDetailInfoBean.getOrderStatus() > Constant.ServeNoticeOrderStatus.WAIT_START.getType()) {
                stateProgressBar.setCurrentStep(0);
            }
            if (fastOrderDetailInfoBean.getOrderStatus() >= Constant.ServeNoticeOrderStatus.WAIT_START.getType()) {
                stateProgressBar.setCurrentStep(1);  //待开始
            }
            if (fastOrderDetailInfoBean.getOrderStatus() >= Constant.ServeNoticeOrderStatus.PROCESSING.getType()) {
                stateProgressBar.setCurrentStep(2);  //服务开始
            }
            if (fastOrderDetailInfoBean.getOrderStatus() >= Constant.ServeNoticeOrderStatus.FINISH.getType()) {
                stateProgressBar.setCurrentStep(3);  //服务完成
            }
        } else {
            mLlMessage.setVisibility(View.GONE);
        }
        // Type 0 shows the navigation row with the address label; any other type shows only the
        // contact number under the title 联系方式.
        if (fastOrderDetailInfoBean.getType() == 0) {
            mLlDaohang.setVisibility(View.VISIBLE);
            mTvAddress.setText(fastOrderDetailInfoBean.getAddressLabel());
            mTvAddressTitle.setText("服务地址");
        } else {
            mLlDaohang.setVisibility(View.GONE);
            mTvAddressTitle.setText("联系方式");
        }
        mTvAddressPhone.setText(fastOrderDetailInfoBean.getMobile());
        mTvServiceName.setText(fastOrderDetailInfoBean.getSecondCateName() + "x" + fastOrderDetailInfoBean.getServeTime() + "小时");
        mTvTime.setText("服务时间 " + fastOrderDetailInfoBean.getStartTime());
        mTvPrice.setText("\u00a5" + fastOrderDetailInfoBean.getMinMoney());

        // Tags are cleared here and refilled after the branch below, so both layouts show only the
        // tags of the current response.
        tagList.clear();
        serveNoticeOrderBean = fastOrderDetailInfoBean.getServeNoticeOrder();

        gridList.clear();
        // Publisher layout: shows the assigned grabber, or a prompt when none is assigned, plus
        // the publisher's fee records.
        if (ORDER_TYPE_PUBLISH == orderType) {
            if (serveNoticeOrderBean == null) {
                mIvOrderHeader.setVisibility(View.GONE);
                // Without a grabber, the name reads 请选择 with a right arrow before WAIT_START, and
                // 暂无服务者 without an arrow from WAIT_START on. Tapping mTvOrderName opens the
                // grabber list only while the status is below 2.
                mTvOrderName.setText(fastOrderDetailInfoBean.getOrderStatus() < Constant.ServeNoticeOrderStatus.WAIT_START.getType() ? "请选择" : "暂无服务者");
                mTvOrderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, fastOrderDetailInfoBean.getOrderStatus() >= Constant.ServeNoticeOrderStatus.WAIT_START.getType() ? 0 : R.drawable.icon_right_order, 0);
            } else {
                mIvOrderHeader.setVisibility(View.VISIBLE);
                mTvOrderName.setText(serveNoticeOrderBean.getNickName());
                mTvOrderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, fastOrderDetailInfoBean.getOrderStatus() >= Constant.ServeNoticeOrderStatus.WAIT_START.getType() ? 0 : R.drawable.icon_right_order, 0);
                ImageLoadUtil.showImgWithDefaultHeader(mIvOrderHeader, serveNoticeOrderBean.getHeaderImg());
                // The click handler reads serveNoticeOrderBean when clicked, so it follows later
                // reloads; an empty uid does nothing.
                debounceClicks(findViewById(R.id.rl_service_user), new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (TextUtils.isEmpty(serveNoticeOrderBean.getUid()))
                            return;
                        startActivity(new Intent(FastOrderDetailActivity.this, PersonActivity.class)
                                .putExtra("id", serveNoticeOrderBean.getUid()));
                    }
                });
            }
            // Fee rows and the refund money appear only when the publisher fee list is non-empty.
            if (fastOrderDetailInfoBean.getPublishOrderFeeRecordList() != null && fastOrderDetailInfoBean.getPublishOrderFeeRecordList().size() > 0) {
                mLlOrderDetail.setVisibility(View.VISIBLE);
                mTvOrderMoney.setText("\uffe5" + fastOrderDetailInfoBean.getRefundMoney());
                gridList.addAll(fastOrderDetailInfoBean.getPublishOrderFeeRecordList());
                gridAdapter.notifyDataSetChanged();
            } else {
                mLlOrderDetail.setVisibility(View.GONE);
            }
            setOrderBtnAction(fastOrderDetailInfoBean);
        } else {
            // Grabber layout: labels the counterpart as 客户, shows the publisher's name and avatar
            // from the detail itself, and takes money and fee rows from the grabber sub-order.
            mTvShowName.setText("客户");
            mLlBtnProvideStart.setVisibility(View.GONE);
            setOrderBtnAction(fastOrderDetailInfoBean);
            mTvOrderName.setText(fastOrderDetailInfoBean.getNickName());
            ImageLoadUtil.showImgWithDefaultHeader(mIvOrderHeader, fastOrderDetailInfoBean.getHeaderImg());
            debounceClicks(findViewById(R.id.rl_service_user), new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (TextUtils.isEmpty(fastOrderDetailInfoBean.getUid()))
                        return;
                    startActivity(new Intent(FastOrderDetailActivity.this, PersonActivity.class)
                            .putExtra("id", fastOrderDetailInfoBean.getUid()));
                }
            });
            // The money is shown even when the sub-order has no fee records; only the fee block is
            // hidden then.
            mTvOrderMoney.setText("\uffe5" + fastOrderDetailInfoBean.getServeNoticeOrder().getMoney());
            if (fastOrderDetailInfoBean.getServeNoticeOrder().getOrderFeeRecordList() != null && fastOrderDetailInfoBean.getServeNoticeOrder().getOrderFeeRecordList().size() > 0) {
                mLlOrderDetail.setVisibility(View.VISIBLE);
                mTvOrderMoney.setText("\uffe5" + fastOrderDetailInfoBean.getServeNoticeOrder().getMoney());
                gridList.addAll(fastOrderDetailInfoBean.getServeNoticeOrder().getOrderFeeRecordList());
                gridAdapter.notifyDataSetChanged();
            } else {
                mLlOrderDetail.setVisibility(View.GONE);
            }
        }
        // A null tag list leaves the tags empty. notifyDataSetChanged is called either way, so
        // stale tags disappear.
        if (fastOrderDetailInfoBean.getServeTagsList() != null) {
            for (String tag : fastOrderDetailInfoBean.getServeTagsList()) {
                tagList.add(new TagBean.DataBean(tag));
            }
        }
        tagAdapter.notifyDataSetChanged();
        mTvOrderRemarks.setText(fastOrderDetailInfoBean.getExtraDesc());

        mTvOrderno.setText(fastOrderDetailInfoBean.getOrderNo());
        mTvCreatTime.setText(fastOrderDetailInfoBean.getCreateTime());
        // Accept time appears only once a grabber sub-order with a create time exists.
        if (serveNoticeOrderBean != null && !TextUtils.isEmpty(serveNoticeOrderBean.getCreateTime())) {
            mLlAcceptTime.setVisibility(View.VISIBLE);
            mTvAcceptTime.setText(serveNoticeOrderBean.getCreateTime());
        }
        // clockType is refreshed only when a sub-order exists; otherwise it keeps its previous
        // value.
        if (fastOrderDetailInfoBean.getServeNoticeOrder() != null) {
            if (fastOrderDetailInfoBean.getOrderStatus() != Constant.ServeNoticeOrderStatus.EXPIRED.getType()
                    && !TextUtils.isEmpty(fastOrderDetailInfoBean.getServeNoticeOrder().getClockTime())) {
                mLlPlanServerTime.setVisibility(View.VISIBLE);
                mTvPlanServerTime.setText(fastOrderDetailInfoBean.getServeNoticeOrder().getClockTime());
            }
            clockType = fastOrderDetailInfoBean.getServeNoticeOrder().getClockType();
        }
        // Start, end and plan times are shown only when the order is not EXPIRED and the value is
        // non-empty. Cancel time is shown only for CLOSED orders.
        if (fastOrderDetailInfoBean.getOrderStatus() != Constant.ServeNoticeOrderStatus.EXPIRED.getType()
                && !TextUtils.isEmpty(fastOrderDetailInfoBean.getStartTime())) {
            mLlServerTime.setVisibility(View.VISIBLE);
            // A seconds part is appended, so a start of 10:30 reads 10:30:00.
            mTvServerTime.setText(fastOrderDetailInfoBean.getStartTime() + ":00"); //开始时间
        }
        if (fastOrderDetailInfoBean.getOrderStatus() != Constant.ServeNoticeOrderStatus.EXPIRED.getType()
                && !TextUtils.isEmpty(fastOrderDetailInfoBean.getFinishTime())) {
            mLlEndTime.setVisibility(View.VISIBLE);
            mTvEndTime.setText(fastOrderDetailInfoBean.getFinishTime());
        }
        if (fastOrderDetailInfoBean.getOrderStatus() == Constant.ServeNoticeOrderStatus.CLOSED.getType()
                && !TextUtils.isEmpty(fastOrderDetailInfoBean.getCancelTime())) {
            mLlCancelTime.setVisibility(View.VISIBLE);
            mTvCancelTime.setText(fastOrderDetailInfoBean.getCancelTime());
        }

        // The countdown needs a sub-order and a built countdown label. It is skipped while the
        // cancel window runs, because that chain already drives the label.
        if (fastOrderDetailInfoBean.getServeNoticeOrder() != null && textViewCountdown != null && !cancelFlag) {
            switch (clockType) {
                case 0: //默认
                case 1: //正常
                    timeoutFlag = false;
                    // Example: diffStartTimestamp "5000" starts a countdown, and the first tick
                    // lowers it to 4000 and shows 距服务自动开始00:04. With "-125000" and not prepared,
                    // timeoutFlag is set and the first tick shows 已超出约定时间02:06.
                    if (Long.valueOf(diffStartTimestamp) > 0) { //大于零 计时
                        countdownTime = Long.valueOf(diffStartTimestamp);
                        handler.obtainMessage(0).sendToTarget();
                    } else {
                        if (preparationFlag) {
                            textViewCountdown.setVisibility(View.GONE);
                        } else {
                            timeoutFlag = true;
                            countdownTime = Math.abs(Long.valueOf(diffStartTimestamp));
                            handler.obtainMessage(0).sendToTarget();
                        }
                    }
                    break;
                // Clock type 2 is always treated as overdue. Prepared orders get one fixed text
                // from expireStartTimestamp with no ticking; others count up from the absolute
                // offset.
                case 2:
                    timeoutFlag = true;
                    if (preparationFlag) {
                        String countDownTimer = getCountDownTimer(Long.valueOf(expireStartTimestamp) / 1000);
                        textViewCountdown.setText(countDownTimer);
                    } else {
                        countdownTime = Math.abs(Long.valueOf(diffStartTimestamp));
                        handler.obtainMessage(0).sendToTarget();
                    }
                    break;
            }

        }
    }

    /**
     * Rebuilds the bottom buttons from the server's button list. It clears the old views, inflates
     * one layout per entry, styles each as primary or secondary, wires countdown labels for codes
     * 2, 5 and 6, and binds a debounced click to each code's action. A null or empty list leaves
     * the bar visible but empty.
     */
    private void setOrderBtnAction(FastOrderDetailInfoBean infobean) {
        mLlBtnProvideStart.setVisibility(View.GONE);
        mLlBtnAction.setVisibility(View.VISIBLE);
        // Old buttons are removed first so a reload never duplicates them.
        mLlBtnAction.removeAllViews();
        if (infobean.getBtnActionList() != null && !infobean.getBtnActionList().isEmpty()) {
            for (ServeOrderBtnActionBean item : infobean.getBtnActionList()) {
                // Inflated without a parent, so layout params are set explicitly before the view
                // is added.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_order_bottom, null);
                LinearLayout ll_bt_two = view.findViewById(R.id.ll_bt_one);
                TextView bt_order_action = view.findViewById(R.id.bt_order_action);
                bt_order_action.setText(item.getBtnActionText());
                ll_bt_two.setBackgroundResource(item.getIsPrimaryBg() == 1 ? R.drawable.red_jian_bian_background
                        : R.drawable.gry_round_line_25);
                bt_order_action.setTextColor(item.getIsPrimaryBg() == 1 ? Color.WHITE : Color.parseColor("#3C3043"));
                bt_order_action.setVisibility(View.VISIBLE);
                // Code 5 and 6 buttons host the start countdown. Code 5 uses white text and clears
                // preparationFlag; code 6 uses dark text and sets it. Both reset cancelFlag,
                // ending cancel mode.
                if (item.getBtnActionCode() == 5) {
                    textViewCountdown = (view.findViewById(R.id.bt_order_countdown));
                    cancelFlag = false;
                    preparationFlag = false;
                    textViewCountdown.setVisibility(View.VISIBLE);
                    textViewCountdown.setTextColor(getResources().getColor(R.color.white));
                } else if (item.getBtnActionCode() == 6) {
                    textViewCountdown = (view.findViewById(R.id.bt_order_countdown));
                    cancelFlag = false;
                    preparationFlag = true;
                    textViewCountdown.setVisibility(View.VISIBLE);
                    textViewCountdown.setTextColor(Color.parseColor("#3C3043"));
                } else if (item.getBtnActionCode() == 2) {
                    textViewCountdown = (view.findViewById(R.id.bt_order_countdown));
                    if (infobean.getOrderStatus() == 3) { //服务进行中
                        // The deadline is 30 minutes after the agreed start. Example: a start 10
                        // minutes ago (diffStartTimestamp -600000) gives 1200000 ms, shown as
                        // 20:00后无法取消. A start more than 30 minutes ago gives zero or less and
                        // starts nothing.
                        countdownTime = Long.valueOf(diffStartTimestamp) + 1000 * 60 * 30;
                        if (countdownTime > 0) {
                            cancelFlag = true;
                            textViewCountdown.setVisibility(View.VISIBLE);
                            textViewCountdown.setTextColor(Color.parseColor("#3C3043"));
                            handler.obtainMessage(0).sendToTarget();
                        }
                    }
                }
                // The click captures this build's item and infobean. A reload rebuilds the bar, so
                // clicks act on the detail that drew the button.
                debounceClicks(view, new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (item.getBtnActionCode() == 1) {
                            onBtnPayClick();
                        } else if (item.getBtnActionCode() == 2) {
                            // A grabber with a sub-order cancels it directly without a dialog;
                            // otherwise the cancel goes through the confirmation in
                            // onBtnCancelClick.
                            if (orderType == ORDER_TYPE_CATCH && infobean.getServeNoticeOrder() != null) {
                                /**
                                 * 提供者取消接单
                                 */
                                getOrderProviderCancel(infobean.getServeNoticeOrder().getId());
                            } else {
                                onBtnCancelClick();
                            }
                        } else if (item.getBtnActionCode() == 3) {
                            onBtnCompleteClick();
                        } else if (item.getBtnActionCode() == 4) {
                            onBtnDeleteClick();
                        } else if (item.getBtnActionCode() == 5) {
                            // Stops the countdown, posts the prepare request for the sub-order
                            // (success reloads), keeps the label visible and opens the chat with
                            // the publisher.
                            handler.removeMessages(0);
                            onBtnPlanClick(infobean.getServeNoticeOrder().getId());
                            textViewCountdown.setVisibility(View.VISIBLE);
                            textViewCountdown.setTextColor(Color.WHITE);
                            FastOrderLogic.startChat(FastOrderDetailActivity.this, infobean.getUid(), infobean.getNickName());
                        } else if (item.getBtnActionCode() == 7) { //点击抢单者确认选择
                            // Requires a grabber picked in the dialog; the pick is sent as
                            // serverOrderId.
                            if (StringUtil.isEmpty(serverUid)) {
                                toast("请选择服务者");
                                return;
                            }
                            grabberconfirmselect(serverUid);
                        } else if (item.getBtnActionCode() == 6) { //点击 进行中 状态的按钮
                            textViewCountdown.setVisibility(View.VISIBLE);
                            textViewCountdown.setTextColor(Color.parseColor("#3C3043"));
                            FastOrderLogic.startChat(FastOrderDetailActivity.this, infobean.getUid(), infobean.getNickName());
                        } else if (item.getBtnActionCode() == 8) { //点击  提供者完成服务
                            getOrderProviderComplete();
                        } else if (item.getBtnActionCode() == 9) { // 点击 提供者开始
                            getOrderProvideStart();
                        }
                    }
                });
                // Each button is 36dp tall with an 8dp left gap, converted to pixels.
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.getPxByDp(36));
                margin.leftMargin = ScreenUtil.getPxByDp(8);
                view.setLayoutParams(margin);
                mLlBtnAction.addView(view);
            }
        }
    }


    /**
     * 删除订单
     */
    private void onBtnDeleteClick() {
        // The delete is posted only after FastOrderLogic's confirmation calls back; code 1211
        // closes the screen on success.
        FastOrderLogic.deleteOrder(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderId", orderId);
                postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/delete", 1211, FastOrderDetailActivity.this);
            }
        });
    }

    /**
     * 点击预备
     */
    private void onBtnPlanClick(String orderId) {
        // Uses the sub-order id passed in, which shadows the orderId field.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/prepareServe", 1269, FastOrderDetailActivity.this);

    }

    /**
     * 点击完成
     */
    private void onBtnCompleteClick() {
        // The confirm request is posted only after the dialog is confirmed; code 1263 shows a
        // toast and reloads on success.
        FastOrderLogic.completeOrder(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderId", orderId);
                postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/confirm", 1263, FastOrderDetailActivity.this);
            }
        });
    }

    /**
     * 点击取消订单
     */
    private void onBtnCancelClick() {
        // Chooses the confirmation text from clockType before showing the dialog. Clock type 1
        // changes it only during status 3, clock type 2 always uses the late-grabber text, and any
        // other type resets it to the default.
        int typeint = clockType;
        switch (typeint) {
            case 1: // 正常
                if (fastOrderDetailInfoBean.getOrderStatus() == 3) {  //服务中
                    content = "当前服务已开始，取消订单将扣除50%已支付费用";
                }
                break;
            case 2: //服务者迟到
                content = "服务者已迟到，您可以在服务约定开始时间后30分钟内无责取消订单，已支付金额原路退还";
                break;
            default: //默认
                content = "订单一旦取消，抢单者将不会看到你发布的信息，再考虑一下吧";
                break;
        }
        // The cancel request is posted only when the dialog confirms; code 1266 reloads the detail
        // on success.
        FastOrderLogic.cancleOrder(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderId", orderId); //订单id
                postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/cancel", 1266, FastOrderDetailActivity.this);
            }
        }, content);

    }

    /**
     * 点击支付按钮
     */
    private void onBtnPayClick() {
        // Does nothing before the first detail has loaded.
        if (fastOrderDetailInfoBean == null) return;
        /*处理选择支付方式*/
        FastOrderLogic.pay(FastOrderDetailActivity.this, qnMoney, new ChoosePayTwoDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int type) {
                payType = type;
                switch (payType) {
                    case 0:  //钱包支付
                        // Read again on each wallet choice, so a password set in
                        // SetPayPassActivity counts the next time without reopening this screen.
                        payAuthed = (int) SharedPreferencesUtils.getParam(getApplicationContext(), "payAuthed", 0);
                        if (payAuthed == 1) {
                            //如果为1 已设置密码 显示密码框
                            showPassWord();
                        } else if (payAuthed == -1) {
                            //如果为-1 数据有误,提示稍后重试
                            ToastUtil.show("数据有误,请稍后重试");
                        } else {
                            gotoSetPassword();
                        }
                        break;
                    case 1: //微信支付
                        // These options post the pay request without a password, mapping chooser
                        // types 1, 2 and 3 to payment 2, 6 and 5. Wallet uses payment 7, posted
                        // from the password dialog.
                        getAgainPay(orderId, "", 2);
                        break;
                    case 2: //支付宝支付
                        getAgainPay(orderId, "", 6);
                        break;
                    case 3: //网页支付
                        getAgainPay(orderId, "", 5);
                        break;
                }
            }
        });
    }

    /**
     * 是否进入输入密码框
     */
    private void showPassWord() {
        // Posts the wallet payment only for a six-character entry and then closes the dialog. Any
        // other length keeps it open and shows a toast.
        final InputPayPasswordDialog inputLivePasswordDialog = new InputPayPasswordDialog(this, R.style.ScreenTheme,0);
        inputLivePasswordDialog.show();
        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String ps) {
                if (ps.length() == 6) {
                    getAgainPay(orderId, ps, 7);
                    inputLivePasswordDialog.dismiss();
                } else {
                    ToastUtil.show("请输入6位密码");
                }
            }
        });
    }

    /**
     * 跳转到设置密码的页面
     */
    private void gotoSetPassword() {
        // Confirming opens SetPayPassActivity; cancelling does nothing.
        QbPasswordDialog dialog = new QbPasswordDialog(FastOrderDetailActivity.this, R.style.ScreenTheme);
        dialog.show();
        dialog.setOnChooseListener(new QbPasswordDialog.OnChooseListener() {
            @Override
            public void takeCance() {

            }

            @Override
            public void takeConfirm() {
                startActivity(new Intent(FastOrderDetailActivity.this, SetPayPassActivity.class));
            }
        });
    }

    /**
     * Shared by all payment options. The answer arrives as code 1264, where the payType field, not
     * this parameter, decides what happens next.
     */
    private void getAgainPay(String orderId, String payPwd, int payType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("payment", payType);
        map.put("payPasswd", payPwd);
        postJson(map, "https://api.appserver.example/uc/v1/serve/notice/order/pay", 1264, this);
    }

    /**
     * 选择服务者弹框
     */
    private void showChooseGrabberDialog() {
        // Shows nothing for an empty list; the 1308 handler calls this only after filling a
        // non-empty list.
        if (grabberUserList == null || grabberUserList.isEmpty()) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_grabber, null);
        // 初始化控件
        TextView tv_title = view.findViewById(R.id.tv_dialog_title);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        RecyclerView rvGrabber = view.findViewById(R.id.rv_grabber);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm_choose);
        tv_title.setText("选择服务者");
        // A new adapter is built on each opening over the shared grabberUserList.
        grabberAdapter = new OrderGrabberAdapter(grabberUserList);
        grabberAdapter.setOnChatClickListener(new OrderGrabberAdapter.OnChatClickListener() {
            @Override
            public void onChatClick(OrderGrabberListBean.DataBean item) {
                if (item == null) return;
                FastOrderLogic.startChat(FastOrderDetailActivity.this, item.getUid(), item.getNickName());
            }
        });
        rvGrabber.setAdapter(grabberAdapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only updates the header locally and stores the id in serverUid. The
                // server learns the choice only when action code 7 is tapped.
                OrderGrabberListBean.DataBean item = grabberAdapter.getSelectedItem();
                if (item == null) {
                    ToastUtil.show("请选择服务者");
                    return;
                }
                mTvOrderName.setText(item.getNickName());
                mIvOrderHeader.setVisibility(View.VISIBLE);
                ImageLoadUtil.showImgWithDefaultHeader(mIvOrderHeader, item.getHeaderImg());
                serverUid = item.getId();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private StepView stateProgressBar;

    /**
     * Binds every view and listener once. The adapters wrap tagList and gridList here, so those
     * lists must later be changed in place.
     */
    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvStatusName = findViewById(R.id.tv_status_name);
        mIvJuBao = findViewById(R.id.iv_ju_bao);
        mLlStatus = findViewById(R.id.ll_status);
        mLlAddress = findViewById(R.id.ll_address);
        mLlDaohang = findViewById(R.id.ll_daohang);
        mTvAddressName = findViewById(R.id.tv_address_name);
        mTvAddressPhone = findViewById(R.id.tv_address_phone);
        mTvAddressTitle = findViewById(R.id.tv_address_title);
        mLlPhone = findViewById(R.id.ll_phone);
        mIvDaohang = findViewById(R.id.iv_daohang);
        mIvPhone = findViewById(R.id.iv_phone);
        mTvAddress = findViewById(R.id.tv_address);
        mTvServiceName = findViewById(R.id.tv_service_name);
        mTvPrice = findViewById(R.id.tv_price);
        mTvTime = findViewById(R.id.tv_time);
        mTvOrderMoney = findViewById(R.id.tv_order_money);
        mIvOrderHeader = findViewById(R.id.iv_order_header);
        mTvShowName = findViewById(R.id.tv_show_name);
        mTvOrderName = findViewById(R.id.tv_order_name);
        tagRecyclerView = findViewById(R.id.tag_recyclerView);
        gridRecyclerView = findViewById(R.id.grid_recyclerView);
        mTvOrderRemarks = findViewById(R.id.tv_order_remarks);
        mLlOrderno = findViewById(R.id.ll_orderno);
        mTvOrderno = findViewById(R.id.tv_orderno);
        mTvCopyOrderno = findViewById(R.id.tv_copy_orderno);
        mLlCreatTime = findViewById(R.id.ll_creat_time);
        mTvCreatTime = findViewById(R.id.tv_creat_time);
        mLlAcceptTime = findViewById(R.id.ll_accept_time);
        mTvAcceptTime = findViewById(R.id.tv_accept_time);
        mLlServerTime = findViewById(R.id.ll_server_time);
        mTvServerTime = findViewById(R.id.tv_server_time);
        mLlPlanServerTime = findViewById(R.id.ll_plan_server_time);
        mTvPlanServerTime = findViewById(R.id.tv_plan_server_time);
        mLlEndTime = findViewById(R.id.ll_end_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mLlCancelTime = findViewById(R.id.ll_cancel_time);
        mTvCancelTime = findViewById(R.id.tv_cancel_time);
        mLlMessage = findViewById(R.id.ll_message);
        mIvMessage = findViewById(R.id.iv_message);
        mBtOrderHelp = findViewById(R.id.bt_order_help);
        mLlBtnAction = findViewById(R.id.ll_btn_action);
        mLlOrderDetail = findViewById(R.id.ll_order_detail);
        smartRefrehLayout = findViewById(R.id.smartRefrehLayout);
        stateProgressBar = findViewById(R.id.stateProgressBar);
        mLlBtnProvideStart = findViewById(R.id.ll_btn_provide_start);

        // Hidden from the start, and setOrderBtnAction hides it again on every rebuild, so
        // provider start is normally reached through action code 9.
        mLlBtnProvideStart.setVisibility(View.GONE);
        mLlBtnProvideStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderProvideStart();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smartRefrehLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Stops the ticking before reloading; the refresh spinner stops in onResponse.
                handler.removeMessages(0);
                getData();
            }
        });
        tagAdapter = new FastOrderTagAdapter(R.layout.layout_item_tag, tagList);
        tagRecyclerView.setAdapter(tagAdapter);

        gridAdapter = new FastOrderOrderDetailAdapter(R.layout.layout_item_order_detail, gridList);
        gridRecyclerView.setAdapter(gridAdapter);

        // The chat target depends on the side: the publisher chats with the grabber, which
        // requires a loaded sub-order, and the grabber chats with the publisher.
        debounceClicks(findViewById(R.id.ll_message), new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 点击消息
                if (fastOrderDetailInfoBean == null) return;
                if (orderType == 1) {
                    if (serveNoticeOrderBean == null) return;
                    FastOrderLogic.startChat(FastOrderDetailActivity.this, serveNoticeOrderBean.getUid(), serveNoticeOrderBean.getNickName());
                } else {
                    FastOrderLogic.startChat(FastOrderDetailActivity.this, fastOrderDetailInfoBean.getUid(), fastOrderDetailInfoBean.getNickName());
                }
            }
        });

        debounceClicks(findViewById(R.id.ll_help), new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 点击帮助
                FastOrderLogic.help(FastOrderDetailActivity.this);
            }
        });

        // Navigation uses the detail's coordinates and address label; nothing happens before the
        // first detail loads.
        debounceClicks(findViewById(R.id.iv_daohang), new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 点击导航
                if (fastOrderDetailInfoBean == null) return;
                FastOrderLogic.startNav(FastOrderDetailActivity.this, fastOrderDetailInfoBean.getLat(), fastOrderDetailInfoBean.getLng(), fastOrderDetailInfoBean.getAddressLabel());
            }
        });

        // Dials the number currently shown in the contact row, which setOrderDetailView fills from
        // the detail's mobile.
        debounceClicks(findViewById(R.id.iv_phone), new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PhoneUtil.callPhoneStartActivity(FastOrderDetailActivity.this, mTvAddressPhone.getText().toString());
            }
        });

        // Only a publisher with a loaded detail below status 2 can open the grabber list by
        // tapping the name.
        debounceClicks(mTvOrderName, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (orderType != ORDER_TYPE_PUBLISH) {
                    return;
                }
                if (TextUtils.isEmpty(orderId)) return;
                if (fastOrderDetailInfoBean == null) return;
                if (fastOrderDetailInfoBean.getOrderStatus() < 2) {
                    grabberList();
                }
            }
        });

    }

    /**
     * Receives PayEvent from EventBus but acts only on type 2. Error code 0 shows success and
     * reloads; any other code shows a failure toast without reloading.
     */
    @Subscribe
    public void onRefreshData(PayEvent payEvent) {
        if (payEvent.getType() == 2) {
            if (payEvent.getErrorCode() == 0) {
                toast("支付成功");
                getData();
            } else {
                toast("支付失败");
            }
        }

    }

    /**
     * Reloads on every resume, so returning from chat, payment or password screens shows the
     * current state and restarts the countdown from server values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Stops ticking while the screen is hidden. countdownTime is not advanced meanwhile, and the
     * reload in onResume recomputes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeMessages(0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fast_order_detail;
    }

    /**
     * Unregisters from EventBus and drops every pending handler message and callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);// 移除重复的消息防止内存泄露
    }

    // 时间转换工具，输入为秒，输出分:秒（满一小时为时:分:秒）
    public String getCountDownTimer(long countdownSeconds) {
        // Formats seconds as mm:ss, or hh:mm:ss from one hour on, with mode-dependent text:
        // cancelFlag appends 后无法取消, timeoutFlag prefixes 已超出约定时间, otherwise 距服务自动开始 is prefixed.
        // Minutes and seconds come from the branches below; hours are always total seconds divided
        // by 3600. Example: 3725 gives second 125 after the modulo, then min 2 and second 5, with
        // hours 1, so 距服务自动开始01:02:05.
        long dayRemainder = countdownSeconds % (60 * 60 * 24);
        long second = countdownSeconds % 3600;
        long min = 0;
        // One day or more: minutes and seconds come from the time past whole days. Example: 86465
        // leaves rest 65, so min 1 and second 5, and 24 hours gives 24:01:05. 90000 leaves rest
        // 3600 with second 0, shown as 25:00:00.
        if (countdownSeconds >= 60 * 60 * 24) {
            long day = countdownSeconds / (60 * 60 * 24);
            if (dayRemainder == 0) {
                second = 0;
            } else {
                long rest = countdownSeconds - (day * 24 * 60 * 60);
                if (rest >= 3600 && rest < 60 * 60 * 24) {
                    long hour = rest / 3600;
                    if (second == 0) {
                        second = 0;
                    } else if (second < 60) {
                        if (second >= 60) {
                            second = 0;
                        }
                    } else {
                        min = second / 60;
                        second = second % 60;
                        if (second == 0) {
                            second = 0;
                        }
                    }
                } else if (rest >= 3600) {
                    second = 0;
                } else {
                    min = rest / 60;
                    second = rest % 60;
                    if (second == 0) {
                        second = 0;
                    }
                }
            }
        } else if (countdownSeconds >= 60 * 60 && countdownSeconds < 60 * 60 * 24) {
            // One hour to under a day: second holds the remainder within the hour and is split
            // into minutes and seconds, as in the 3725 example.
            long hour = countdownSeconds / (60 * 60);
            if (second != 0) {
                if (second >= 60) {
                    min = second / 60;
                    second = second % 60;
                    if (second == 0) {
                        second = 0;
                    }
                } else if (second >= 60) {
                    second = 0;
                }
            } else {
                second = 0;
            }
        } else if (countdownSeconds >= 60 * 60) {
            second = 0;
        } else {
            // Under an hour: a plain split, e.g. 90 gives min 1 and second 30, shown as 01:30,
            // with hourText empty.
            min = countdownSeconds / 60;
            second = countdownSeconds % 60;
            if (second == 0) {
                second = 0;
            }
        }
        // Hours are zero-padded below 10 and can exceed 24, since days are not shown separately.
        long hours = countdownSeconds / 3600;
        String hourText = hours > 0 ? (hours < 10 ? "0" + hours : String.valueOf(hours)) + ":" : "";
        StringBuilder builder = new StringBuilder();
        // The mode flags are read at formatting time, so the text follows the current flags even
        // for the one-off clock-type-2 text set outside the handler.
        if (cancelFlag) { //允许取消的可取消
            builder.append(hourText).append(min < 10 ? "0" + min : min).append(":")
                    .append(second < 10 ? "0" + second : second).append("后无法取消");
        } else if (timeoutFlag) {
            builder.append("已超出约定时间").append(hourText).append(min < 10 ? "0" + min : min).append(":").append(second < 10 ? "0" + second : second);
        } else {
            builder.append("距服务自动开始").append(hourText).append(min < 10 ? "0" + min : min).append(":").append(second < 10 ? "0" + second : second);
        }
        return builder.toString();
    }
}
