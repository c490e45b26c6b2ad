/*
 * Drives a group-buy checkout screen in one of two modes. If the intent carries an order number,
 * it shows that pending order and pays it directly. Otherwise it loads a deal by id and lets the
 * user pick a quantity, a service address and a payment method. Paying a new deal first posts an
 * order-create request, and once that reply yields an order number it posts a pay request with the
 * remembered platform id and password. Every server reply comes back through onResponse and is
 * routed by request code. Wallet payment finishes from the pay reply, Alipay from a background SDK
 * call reported to payHandler, and WeChat from a PayEvent over EventBus, which also delivers
 * address picks.
 */
package com.dorrolia.social.activity.merchant;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.AddressBean;
import com.dorrolia.social.bean.MerchantDealBean;
import com.dorrolia.social.bean.MerchantDealDetailBean;
import com.dorrolia.social.bean.MerchantOrderCreateBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.AddressSelectEvent;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements NetCallBack so it can pass itself as the callback of every postJson call; onResponse
 * and tokenTimeOut are that interface's methods.
 */
public class MerchantDealConfirmActivity extends BaseActivity implements NetCallBack {

    /**
     * Intent extra keys read in init; a non-empty EXTRA_ORDER_NO puts the screen in continue-pay
     * mode, and the deal id is then not used to load anything.
     */
    public static final String EXTRA_DEAL_ID = "dealId";
    public static final String EXTRA_ORDER_NO = "orderNo";
    public static final String EXTRA_PAY_AMOUNT = "payAmount";
    public static final String EXTRA_ORDER_TITLE = "orderTitle";
    public static final String EXTRA_ORDER_COVER = "orderCover";
    public static final String EXTRA_ADDRESS_ID = "addressId";
    public static final String EXTRA_QUANTITY = "quantity";

    /**
     * The what code that the Alipay worker thread sends to payHandler; handleMessage ignores any
     * other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    private TextView tvTitle;
    private TextView tvStore;
    private TextView tvPrice;
    private TextView tvOriginPrice;
    private TextView tvAddress;
    private TextView tvMinus;
    private TextView tvPlus;
    private TextView tvQuantity;
    private TextView tvTotal;
    private TextView tvCardTotal;
    private TextView tvNotice;
    private TextView tvWalletLabel;
    private TextView tvWalletRadio;
    private TextView tvWechatRadio;
    private TextView tvAlipayRadio;
    private TextView tvPay;
    private View addressCard;

    /**
     * Stays null until a deal-detail reply is rendered; several methods treat null as "no deal
     * loaded", which is always the case in continue-pay mode.
     */
    private MerchantDealBean deal;
    private String dealId;
    private String orderNo;
    private String payAmount;
    private String orderTitle;
    private String orderCover;
    private String addressId;
    private String addressSummary;
    private String shareCode;
    private String leaderSource;
    /**
     * Always passed through MerchantGroupBuyRules.normalizeQuantity before use; updateQuantityUi
     * disables minus at 1 and plus at 99.
     */
    private int quantity = 1;
    /**
     * The radio choice: 0 wallet, 1 WeChat, 2 Alipay. payType below copies it at submit time, so
     * handleOrderPay reads the reply by the method actually submitted, even if the radio changes
     * during the request.
     */
    private int selectedPayType = 0;
    private int payType;
    /**
     * Kept across the create-order round trip so that the pay request sent after the 1340 reply
     * reuses the same platform and password.
     */
    private int pendingPlatformId;
    /**
     * True when no order exists yet, so submitOrderOrPay creates the order first; false pays
     * orderNo directly.
     */
    private boolean payAfterCreate;
    private boolean walletBalanceLoaded;
    /**
     * Shown in the wallet label when the balance query succeeds but no entry has currency "r".
     */
    private String walletBalanceText = "0.00";
    private String pendingPayPasswd = "";
    private IWXAPI wxapi;

    /**
     * Created with the activity on the main thread, so handleMessage runs where toasts and
     * finish() are allowed.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            // msg.obj is the result map returned by PayTask.payV2 in payAliV2.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // Only status "9000" counts as paid and closes the screen; any other status shows the
            // failure toast and leaves the screen open.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                ToastUtil.show("支付成功");
                finish();
            } else {
                ToastUtil.show("支付失败");
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_deal_confirm;
    }

    @Override
    protected void init() {
        dealId = getIntent().getStringExtra(EXTRA_DEAL_ID);
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        payAmount = getIntent().getStringExtra(EXTRA_PAY_AMOUNT);
        orderTitle = getIntent().getStringExtra(EXTRA_ORDER_TITLE);
        orderCover = getIntent().getStringExtra(EXTRA_ORDER_COVER);
        addressId = getIntent().getStringExtra(EXTRA_ADDRESS_ID);
        // getIntExtra falls back to the field's initial 1, and the result is normalized like every
        // later change.
        quantity = MerchantGroupBuyRules.normalizeQuantity(getIntent().getIntExtra(EXTRA_QUANTITY, quantity));
        shareCode = getIntent().getStringExtra("shareCode");
        leaderSource = getIntent().getStringExtra("leaderSource");
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created and registered once here; this instance is later handed to PayUtils.doWechatPay.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        tvTitle = findViewById(R.id.tv_title);
        tvStore = findViewById(R.id.tv_store);
        tvPrice = findViewById(R.id.tv_price);
        tvOriginPrice = findViewById(R.id.tv_origin_price);
        tvAddress = findViewById(R.id.tv_address);
        tvMinus = findViewById(R.id.tv_minus);
        tvPlus = findViewById(R.id.tv_plus);
        tvQuantity = findViewById(R.id.tv_quantity);
        tvTotal = findViewById(R.id.tv_total);
        tvCardTotal = findViewById(R.id.tv_card_total);
        tvNotice = findViewById(R.id.tv_notice);
        tvWalletLabel = findViewById(R.id.tv_wallet_label);
        tvWalletRadio = findViewById(R.id.tv_wallet_radio);
        tvWechatRadio = findViewById(R.id.tv_wechat_radio);
        tvAlipayRadio = findViewById(R.id.tv_alipay_radio);
        tvPay = findViewById(R.id.tv_pay);
        addressCard = findViewById(R.id.ll_address_card);
        // ORs in the strike-through flag so the original price keeps its other paint flags.
        tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        tvMinus.setOnClickListener(v -> changeQuantity(-1));
        tvPlus.setOnClickListener(v -> changeQuantity(1));
        addressCard.setOnClickListener(v -> openAddressSelector());
        // The indices 0, 1 and 2 given here are the selectedPayType values that
        // submitSelectedPayment and updatePaymentSelection expect.
        findViewById(R.id.ll_wallet_pay).setOnClickListener(v -> selectPayType(0));
        findViewById(R.id.ll_wechat_pay).setOnClickListener(v -> selectPayType(1));
        findViewById(R.id.ll_alipay_pay).setOnClickListener(v -> selectPayType(2));
        findViewById(R.id.tv_wallet_recharge).setOnClickListener(v ->
                startActivity(new Intent(this, ChargeActivity.class).putExtra("intentType", 1)));
        tvPay.setOnClickListener(v -> startPayFlow());

        // Defaults to wallet and draws the radios and counter before any reply arrives.
        selectPayType(0);
        updateQuantityUi();
        // An order number means the order already exists, so it is shown from the intent extras
        // and the deal is never fetched.
        if (!TextUtils.isEmpty(orderNo)) {
            renderContinuePay();
        } else {
            requestDealDetail();
        }
        // The balance is queried in both modes; its reply is handled even when the request fails.
        requestWalletBalance();
    }

    /**
     * Hides the address and quantity controls because the order is already fixed. deal stays null
     * here, so payAmountText takes its payAmount branch; for example payAmount "12.5" is shown
     * through MerchantGroupBuyUi.money in the price and both totals.
     */
    private void renderContinuePay() {
        addressCard.setVisibility(View.GONE);
        tvMinus.setVisibility(View.GONE);
        tvPlus.setVisibility(View.GONE);
        tvTitle.setText(MerchantGroupBuyUi.firstNotEmpty(orderTitle, "待支付团购订单"));
        tvStore.setText("订单号 " + orderNo);
        ImageLoadUtil.showImgWithDefault8(findViewById(R.id.iv_cover), orderCover);
        tvPrice.setText("¥" + MerchantGroupBuyUi.money(payAmount));
        tvOriginPrice.setVisibility(View.GONE);
        // Math.max keeps the counter at 1 or more even though quantity is already normalized.
        tvQuantity.setText(String.valueOf(Math.max(1, quantity)));
        tvNotice.setText("待支付订单将直接发起支付，不会重新创建订单。");
        tvCardTotal.setText(cardTotalText(payAmountText()));
        tvTotal.setText(totalBottomText(payAmountText()));
        tvPay.setText("立即支付");
    }

    private void requestDealDetail() {
        // Without a deal id there is nothing to load, so the screen closes instead of showing
        // empty fields.
        if (TextUtils.isEmpty(dealId)) {
            ToastUtil.show("团购信息有误");
            finish();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("dealId", dealId);
        // Each showProgress is matched by the hideProgress at the top of onResponse.
        showProgress("");
        postJson(params, "https://api.groupbuy-app.example/uc/v1/merchant/deal/detail/query", 1328, this);
    }

    private void requestWalletBalance() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.groupbuy-app.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    private void changeQuantity(int delta) {
        // The new value is normalized before both the counter and the totals are redrawn; the
        // disabled buttons stop taps at the 1 and 99 limits.
        quantity = MerchantGroupBuyRules.normalizeQuantity(quantity + delta);
        updateQuantityUi();
        refreshTotal();
    }

    private void renderDeal(MerchantDealBean dealBean) {
        deal = dealBean;
        // Replaces the intent's id with the one the server resolved; that id goes into the
        // create-order params.
        dealId = deal.getResolvedDealId();
        ImageLoadUtil.showImgWithDefault8(findViewById(R.id.iv_cover), deal.getCoverImg());
        tvTitle.setText(deal.getDisplayTitle());
        tvStore.setText(MerchantGroupBuyUi.firstNotEmpty(deal.getDisplayStoreName(), "团购服务"));
        tvPrice.setText("¥" + MerchantGroupBuyUi.money(deal.getPrice()));
        String originPriceText = deal.getWaterfallOriginalPriceText();
        tvOriginPrice.setVisibility(TextUtils.isEmpty(originPriceText) ? View.GONE : View.VISIBLE);
        tvOriginPrice.setText(originPriceText);
        addressCard.setVisibility(deal.isHomeServiceEnabled() ? View.VISIBLE : View.GONE);
        // Clears share attribution when leader promotion is off, so the create-order request does
        // not carry shareCode or leaderSource.
        if (!deal.isLeaderPromotionEnabled()) {
            shareCode = "";
            leaderSource = "";
        }
        refreshNoticeView();
        refreshAddressView();
        refreshTotal();
    }

    /**
     * Opens the server-side address list in a web view. The choice comes back as an
     * AddressSelectEvent to refreshData, not as an activity result.
     */
    private void openAddressSelector() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "https://h5.groupbuy-app.example/address/list?uid="
                + SharedPreferencesUtils.getParam(this, "userId", ""));
        startActivity(intent);
    }

    /**
     * Shows three states: nothing for non-home-service deals, a prompt when no address is chosen,
     * and the event's summary or, without one, the bare id.
     */
    private void refreshAddressView() {
        if (deal == null || !deal.isHomeServiceEnabled()) {
            tvAddress.setText("");
            return;
        }
        if (TextUtils.isEmpty(addressId)) {
            tvAddress.setText("请选择上门服务地址");
        } else {
            tvAddress.setText(TextUtils.isEmpty(addressSummary) ? "已选择服务地址：" + addressId : addressSummary);
        }
    }

    /**
     * Total = unit price × quantity, formatted by NumberUtil.moneyNoZero. For example "19.9" × 3
     * gives the double 59.699999999999996, which is then formatted. A price that fails to parse
     * falls back to the formatted unit price, and no deal shows "--".
     */
    private void refreshTotal() {
        String price = deal == null ? "" : deal.getPrice();
        if (TextUtils.isEmpty(price)) {
            tvTotal.setText(totalBottomText("--"));
            tvCardTotal.setText(cardTotalText("--"));
            return;
        }
        try {
            String total = NumberUtil.moneyNoZero(String.valueOf(Double.parseDouble(price) * quantity));
            tvTotal.setText(totalBottomText(total));
            tvCardTotal.setText(cardTotalText(total));
        } catch (Exception e) {
            String total = MerchantGroupBuyUi.money(price);
            tvTotal.setText(totalBottomText(total));
            tvCardTotal.setText(cardTotalText(total));
        }
    }

    private void updateQuantityUi() {
        tvQuantity.setText(String.valueOf(quantity));
        // The buttons' enabled state and grey colour mark the 1..99 range at its ends.
        tvMinus.setEnabled(quantity > 1);
        tvMinus.setTextColor(Color.parseColor(quantity > 1 ? "#3C3043" : "#C8C3CA"));
        tvPlus.setEnabled(quantity < 99);
        tvPlus.setTextColor(Color.parseColor(quantity < 99 ? "#3C3043" : "#C8C3CA"));
    }

    private CharSequence cardTotalText(String total) {
        if (TextUtils.isEmpty(total) || "--".equals(total)) {
            return "合计  --";
        }
        SpannableString spannable = new SpannableString("合计  ¥" + total);
        // Index 4 falls just after "合计" and its two spaces, so the red colour and the bold style
        // cover the "¥" and the amount only.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F30000")), 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void refreshNoticeView() {
        if (deal == null) {
            tvNotice.setText("");
            return;
        }
        // The purchase notice is preferred, with the validity description as the fallback.
        String notice = MerchantGroupBuyUi.firstNotEmpty(deal.getPurchaseNotice(), deal.getValidityDesc());
        tvNotice.setText(TextUtils.isEmpty(notice) ? "" : notice);
    }

    private String totalBottomText(String total) {
        return TextUtils.isEmpty(total) || "--".equals(total) ? "¥--" : "¥" + total;
    }

    /**
     * Chooses the amount in priority order: the computed deal total, then the payAmount extra,
     * then the bottom total text with "¥" stripped. A total of "¥--" therefore yields "--".
     */
    private String payAmountText() {
        if (!TextUtils.isEmpty(dealId) && deal != null) {
            return totalAmountValue();
        }
        if (!TextUtils.isEmpty(payAmount)) {
            return MerchantGroupBuyUi.money(payAmount);
        }
        if (TextUtils.isEmpty(tvTotal.getText())) {
            return "--";
        }
        String value = tvTotal.getText().toString().replace("¥", "").trim();
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * Repeats refreshTotal's price × quantity arithmetic, but returns the string instead of
     * drawing it.
     */
    private String totalAmountValue() {
        String price = deal == null ? "" : deal.getPrice();
        if (TextUtils.isEmpty(price)) {
            return "--";
        }
        try {
            return NumberUtil.moneyNoZero(String.valueOf(Double.parseDouble(price) * quantity));
        } catch (Exception e) {
            return MerchantGroupBuyUi.money(price);
        }
    }

    private void startPayFlow() {
        // Paying needs either an existing order or a loaded deal.
        if (TextUtils.isEmpty(orderNo) && deal == null) {
            ToastUtil.show("团购信息未加载");
            return;
        }
        // A pending order is paid directly and never recreated.
        if (!TextUtils.isEmpty(orderNo)) {
            payAfterCreate = false;
            submitSelectedPayment();
            return;
        }
        // Home-service deals cannot be ordered without a chosen address.
        if (deal.isHomeServiceEnabled() && TextUtils.isEmpty(addressId)) {
            ToastUtil.show("上门服务必须先选择服务地址");
            return;
        }
        payAfterCreate = true;
        submitSelectedPayment();
    }

    private void submitSelectedPayment() {
        // Maps the radio to a platform id: WeChat (1) sends 2, Alipay (2) sends 1, and wallet asks
        // for a password and then sends 7. currentPlatformId uses the same mapping.
        payType = selectedPayType;
        if (selectedPayType == 0) {
            showPayPasswordIfNeeded();
        } else if (selectedPayType == 1) {
            submitOrderOrPay(2, "");
        } else if (selectedPayType == 2) {
            submitOrderOrPay(1, "");
        } else {
            ToastUtil.show("暂不支持该支付方式");
        }
    }

    private void selectPayType(int type) {
        selectedPayType = type;
        updatePaymentSelection();
    }

    private void updatePaymentSelection() {
        updatePayRadio(tvWalletRadio, selectedPayType == 0);
        updatePayRadio(tvWechatRadio, selectedPayType == 1);
        updatePayRadio(tvAlipayRadio, selectedPayType == 2);
    }

    private void updatePayRadio(TextView radio, boolean selected) {
        // Tolerates a null view so selection updates never throw.
        if (radio == null) {
            return;
        }
        radio.setText(selected ? "✓" : "○");
        radio.setTextColor(selected ? 0xFFFF3B3B : 0xFFC7C3CA);
    }

    private void showPayPasswordIfNeeded() {
        // The wallet needs the "payAuthed" preference to equal 1. Otherwise the password-setup
        // screen opens and this tap is abandoned, so the user must tap pay again afterwards.
        int payAuth = (int) SharedPreferencesUtils.getParam(getApplicationContext(), "payAuthed", 0);
        if (payAuth != 1) {
            startActivity(new Intent(this, SetPayPassActivity.class));
            return;
        }
        InputPayPasswordDialog dialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
        dialog.show();
        dialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String payPassword) {
                // Only a six-character entry closes the dialog and submits; anything else keeps
                // the dialog open with a hint.
                if (payPassword != null && payPassword.length() == 6) {
                    dialog.dismiss();
                    submitOrderOrPay(7, payPassword);
                } else {
                    ToastUtil.show("请输入6位密码");
                }
            }
        });
    }

    private void submitOrderOrPay(int platformId, String payPassword) {
        // Stored because the create-order reply arrives later and triggers the pay call without
        // these arguments.
        pendingPlatformId = platformId;
        pendingPayPasswd = TextUtils.isEmpty(payPassword) ? "" : payPassword;
        if (payAfterCreate) {
            requestCreateOrder();
        } else {
            requestOrderPay(platformId, payPassword);
        }
    }

    private void requestCreateOrder() {
        try {
            // buildCreateOrderParams may throw IllegalArgumentException, whose message is toasted;
            // the progress indicator is then never shown.
            HashMap<String, Object> params = new HashMap<>(MerchantGroupBuyRules.buildCreateOrderParams(
                    dealId,
                    quantity,
                    deal != null && deal.isHomeServiceEnabled(),
                    addressId,
                    shareCode,
                    leaderSource
            ));
            showProgress("");
            postJson(params, "https://api.groupbuy-app.example/uc/v1/merchant/order/create", 1340, this);
        } catch (IllegalArgumentException e) {
            ToastUtil.show(e.getMessage());
        }
    }

    private void requestOrderPay(int platformId, String payPassword) {
        try {
            // Same pattern for the pay request: parameter errors are toasted and no request is
            // sent.
            HashMap<String, Object> params = new HashMap<>(MerchantGroupBuyRules.buildPayParams(orderNo, platformId, payPassword));
            showProgress("");
            postJson(params, "https://api.groupbuy-app.example/uc/v1/merchant/order/pay", 1341, this);
        } catch (IllegalArgumentException e) {
            ToastUtil.show(e.getMessage());
        }
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        // Progress is hidden before any branching so that every reply, including failures, clears
        // it.
        hideProgress();
        // Failures are toasted and dropped, except for the wallet query, which is passed on so
        // that the balance is still marked as loaded.
        if (!isSuccess && requestCode != 1088) {
            ToastUtil.show("请求失败，请稍后再试");
            return;
        }
        switch (requestCode) {
            case 1328:
                MerchantDealDetailBean detailBean = GsonUtil.getObject(response, MerchantDealDetailBean.class);
                if (detailBean != null && detailBean.isSuccess() && detailBean.getData() != null
                        && detailBean.getData().getDeal() != null) {
                    renderDeal(detailBean.getData().getDeal());
                } else {
                    ToastUtil.show(detailBean == null ? "团购详情获取失败" : detailBean.getMsg());
                }
                break;
            case 1340:
                MerchantOrderCreateBean createBean = GsonUtil.getObject(response, MerchantOrderCreateBean.class);
                // A missing bean, a failed flag, missing data or an empty order number all stop
                // the flow and show the server message or a default.
                if (createBean == null || !createBean.isSuccess() || createBean.getData() == null || TextUtils.isEmpty(createBean.getData().getOrderNo())) {
                    ToastUtil.show(createBean == null ? "下单失败" : createBean.getMsg());
                    return;
                }
                // Once orderNo is set, a later tap on pay takes the direct-pay path in
                // startPayFlow, so a failed payment does not create a second order.
                orderNo = createBean.getData().getOrderNo();
                // A pending id of 0 falls back to deriving the platform from payType.
                requestOrderPay(pendingPlatformId == 0 ? currentPlatformId() : pendingPlatformId, pendingPayPasswd);
                break;
            case 1341:
                handleOrderPay(response);
                break;
            case 1088:
                handleWalletBalance(isSuccess, response);
                break;
            default:
                break;
        }
    }

    private int currentPlatformId() {
        if (payType == 1) {
            return 2;
        }
        if (payType == 2) {
            return 1;
        }
        return 7;
    }

    private void handleWalletBalance(boolean isSuccess, String response) {
        // Only the first entry with currency "r" is used. The label is rewritten only on a
        // successful reply, so a failed query leaves it unchanged.
        walletBalanceLoaded = true;
        if (!isSuccess) {
            return;
        }
        AccountBean accountBean = GsonUtil.getObject(response, AccountBean.class);
        if (accountBean != null && accountBean.getRetcode() == 200 && accountBean.getData() != null) {
            for (AccountBean.DataBean dataBean : accountBean.getData()) {
                if (dataBean != null && "r".equals(dataBean.getCurrency())) {
                    walletBalanceText = NumberUtil.moneyNoZero(dataBean.getMoney() + "");
                    break;
                }
            }
        }
        tvWalletLabel.setText("钱包余额支付（" + walletBalanceText + "元）");
    }

    private void handleOrderPay(String response) {
        JsonObject root = parseRootObject(response);
        // An unparsable or unsuccessful reply shows its "msg" field or the default text.
        if (root == null || !isSuccess(root)) {
            ToastUtil.show(getString(root, "msg", "支付失败"));
            return;
        }
        JsonObject params = getPaymentParams(root);
        if (payType == 0) {
            // Wallet payment completes on the server, so an empty payState or "1" is treated as
            // paid and closes the screen.
            String payState = getString(params, "payState", "");
            if (TextUtils.isEmpty(payState) || "1".equals(payState)) {
                ToastUtil.show("支付成功");
                finish();
            } else {
                ToastUtil.show(getString(params, "msg", "支付失败"));
            }
            return;
        }
        if (payType == 1) {
            // WeChat params are mapped onto WXParams and handed to the SDK; the outcome arrives
            // later as a PayEvent.
            WXParams wxParams = GsonUtil.getGson().fromJson(params, WXParams.class);
            PayUtils.doWechatPay(this, wxParams, wxapi);
            return;
        }
        if (payType == 2) {
            // Alipay prefers a full order string through the SDK and falls back to a "prePayTn"
            // token through FastOrderLogic. With neither present, control falls through to the
            // generic toast.
            String aliOrder = getString(params, "aliPayOrderStr", "");
            if (!TextUtils.isEmpty(aliOrder)) {
                payAliV2(aliOrder);
                return;
            }
            String fastprepay = getString(params, "prePayTn", "");
            if (!TextUtils.isEmpty(fastprepay)) {
                FastOrderLogic.alipay(this, fastprepay);
                return;
            }
        }
        ToastUtil.show("支付请求已提交");
    }

    @Subscribe
    public void refreshData(AddressSelectEvent event) {
        // Only events whose message is "0" and whose address has an id are applied.
        if (event == null || !"0".equals(event.getMessage())) {
            return;
        }
        AddressBean addressBean = GsonUtil.getObject(event.getAddressData(), AddressBean.class);
        if (addressBean == null || TextUtils.isEmpty(addressBean.getId())) {
            return;
        }
        addressId = addressBean.getId();
        // Builds a summary such as "服务地址\nRoad 1\nN 555" for address "Road 1", name "N" and tel
        // "555". The name and phone line is added only if either is present, and trim removes edge
        // whitespace.
        StringBuilder builder = new StringBuilder("服务地址\n");
        if (!TextUtils.isEmpty(addressBean.getAddress())) {
            builder.append(addressBean.getAddress());
        }
        if (!TextUtils.isEmpty(addressBean.getName()) || !TextUtils.isEmpty(addressBean.getTel())) {
            builder.append("\n");
            builder.append(MerchantGroupBuyUi.firstNotEmpty(addressBean.getName(), ""));
            builder.append(TextUtils.isEmpty(addressBean.getTel()) ? "" : " " + addressBean.getTel());
        }
        addressSummary = builder.toString().trim();
        refreshAddressView();
    }

    @Subscribe
    public void refreshData(PayEvent event) {
        // Only PayEvents of type 2 are handled here; error code 0 means success, and any other
        // code shows the event's message if it has one.
        if (event == null || event.getType() != 2) {
            return;
        }
        if (event.getErrorCode() == 0) {
            ToastUtil.show("支付成功");
            finish();
        } else if (!TextUtils.isEmpty(event.getErrorMsg())) {
            ToastUtil.show(event.getErrorMsg());
        }
    }

    /**
     * Invalid JSON, or a root that is not an object, yields null, which handleOrderPay turns into
     * its default failure toast.
     */
    private JsonObject parseRootObject(String response) {
        try {
            JsonElement element = new JsonParser().parse(response);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    private boolean isSuccess(JsonObject root) {
        // Reads both "retcode" and "code" (a missing one reads as 0) and lets
        // MerchantGroupBuyRules.isApiSuccess decide.
        return root != null && MerchantGroupBuyRules.isApiSuccess(getInt(root, "retcode"), getInt(root, "code"));
    }

    // Falls back to the "data" object when no non-empty "paymentParams" is present
    private JsonObject getPaymentParams(JsonObject root) {
        // getObject returns an empty object instead of null, so the entrySet check needs no null
        // test.
        JsonObject data = getObject(root, "data");
        JsonObject params = getObject(data, "paymentParams");
        return params.entrySet().isEmpty() ? data : params;
    }

    /**
     * A missing key, a non-object value or any exception yields a fresh empty JsonObject.
     */
    private JsonObject getObject(JsonObject parent, String key) {
        try {
            if (parent != null && parent.has(key) && parent.get(key).isJsonObject()) {
                return parent.getAsJsonObject(key);
            }
        } catch (Exception ignored) {
        }
        return new JsonObject();
    }

    /**
     * Arrays and objects make getAsString throw, which is caught; an empty string also returns the
     * default.
     */
    private String getString(JsonObject parent, String key, String defaultValue) {
        try {
            if (parent != null && parent.has(key) && !parent.get(key).isJsonNull()) {
                String value = parent.get(key).getAsString();
                return TextUtils.isEmpty(value) ? defaultValue : value;
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * Missing, null or non-numeric values read as 0.
     */
    private int getInt(JsonObject parent, String key) {
        try {
            if (parent != null && parent.has(key) && !parent.get(key).isJsonNull()) {
                return parent.get(key).getAsInt();
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }

    private void payAliV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
        // its result map to the main-thread handler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(MerchantDealConfirmActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("merchantOrderPay", result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // onDestroy nulls payHandler, so a result that arrives after the screen closes is
            // dropped instead of throwing.
            if (payHandler != null) {
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so that address and pay events no longer reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (payHandler != null) {
            // Drops any queued Alipay result so it cannot toast or call finish after destruction.
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }
        super.onDestroy();
    }
}
