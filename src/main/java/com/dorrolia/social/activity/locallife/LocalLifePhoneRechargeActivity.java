/*
 * Runs a recharge screen: the user picks a product, enters an account, creates a local-life order
 * and pays it by wallet password, WeChat, Alipay or a web page. init reads serviceCode and
 * templateType from the intent, shapes the operator UI, then loads the product list and the wallet
 * balance. Every request goes through postJson with a request code, and onResponse sends each
 * reply to its handler. Order creation opens LocalLifeOrderDetailActivity; later order-detail
 * replies set the submit button, so a pending order is paid or reopened instead of being created
 * again. After an external payment, onResume, the PayEvent subscriber or the Alipay handler calls
 * refreshOrderAfterPay to query the order status again.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.adapter.LocalLifeRechargeProductAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.LocalLifeOrderCreateBean;
import com.dorrolia.social.bean.LocalLifeOrderDetailBean;
import com.dorrolia.social.bean.LocalLifeProductListBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * Implements NetCallBack so each postJson call can pass this activity as the receiver of its
 * onResponse.
 */
public class LocalLifePhoneRechargeActivity extends BaseActivity implements NetCallBack {

    /**
     * Tags Alipay results that the worker thread posts to payHandler; handleMessage only acts on
     * this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Shown in tvUsageNotice only for operator templates; updateUsageNotice hides it for living
     * payment and EV fast charge.
     */
    private static final String LOCAL_LIFE_PHONE_RECHARGE_NOTICE =
            "充值须知：\n"
                    + "月初、月末为交易高峰期，充值到账时间可能延迟，一般在24小时内充值成功或充值失败退款。若为急充需求，建议通过移动/联通/电信等运营商官网充值。\n"
                    + "本服务由服务商提供发票，官方充值发票由运营商提供，请通过中国移动、中国电信、中国联通三大运营商官方渠道获取。\n"
                    + "话费充值到账时间受运营商维护等因素影响，可能出现延迟入账或充值失败情况。本平台不支持携号转网充值。\n"
                    + "充值成功后，已充值话费无法退回或转存其他号码，充值前请认真核对手机号，填错、误操作不能退款。\n"
                    + "特定周期内同一号码充值次数、充值金额超过限额将无法继续充值，每次充值建议间隔5分钟后再次提交。";

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_operator_info)
    LinearLayout llOperatorInfo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_operator)
    TextView tvOperator;
    @BindView(R.id.ll_operator_tabs)
    LinearLayout llOperatorTabs;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_unicom)
    TextView tvUnicom;
    @BindView(R.id.tv_telecom)
    TextView tvTelecom;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.tv_empty_product)
    TextView tvEmptyProduct;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_usage_notice)
    TextView tvUsageNotice;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    private LocalLifeRechargeProductAdapter productAdapter;
    /**
     * Backing list shared with productAdapter; handleProductList and selectProduct change it in
     * place and then call notifyDataSetChanged, so the reference must stay the same.
     */
    private final List<LocalLifeProductListBean.DataBean> productList = new ArrayList<>();
    private IWXAPI wxapi;

    /**
     * Overwritten in init from the intent; it falls back to this value when the extra is null or
     * empty.
     */
    private String serviceCode = "PHONE_RECHARGE";
    private String templateType = "";
    /**
     * Carrier key ("mobile", "unicom" or "telecom") sent with product-list and order-create
     * requests unless the template has no operator.
     */
    private String operators = "mobile";
    /**
     * Set by order-create and order-detail replies and cleared on every phone edit or product
     * pick; while empty, requestOrderPay refuses and requestOrderDetail does nothing.
     */
    private String currentOrderNo = "";
    private String currentH5Url = "";
    /**
     * Fallback amount for showPayDialog when the order detail carries none.
     */
    private String currentPayAmount = "";
    private LocalLifeProductListBean.DataBean selectedProduct;
    /**
     * Last order detail from the server; its status decides what the submit button does.
     */
    private LocalLifeOrderDetailBean.DataBean currentOrderDetail;

    /**
     * Balance shown in the pay dialog; it stays "0.00" while no successful balance reply has
     * arrived.
     */
    private String walletBalanceText = "0.00";
    /**
     * A non-empty value means a pay dialog is waiting for the balance reply.
     */
    private String pendingPayDialogMoney = "";
    private boolean walletBalanceLoaded;
    /**
     * Guards against issuing a second balance request while one is in flight.
     */
    private boolean walletBalanceRequesting;
    /**
     * Once the user taps a carrier tab, the phone watcher stops switching carriers by number
     * prefix.
     */
    private boolean operatorSelectedByUser;
    /**
     * Last choice made in the pay dialog; handleOrderPay reads it to decide how to interpret the
     * pay reply.
     */
    private int payType;
    /**
     * Set before leaving for an external payment or page, so onResume queries the order status
     * once.
     */
    private boolean shouldRefreshOrderOnResume;

    @Override
    protected int getContentView() {
        return R.layout.activity_local_life_phone_recharge;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        EventBus.getDefault().register(this);

        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");

        // A null or empty extra falls back to the phone-recharge service code.
        serviceCode = getIntent().getStringExtra("serviceCode");
        if (TextUtils.isEmpty(serviceCode)) {
            serviceCode = "PHONE_RECHARGE";
        }
        // May be null; the template checks call equalsIgnoreCase on literals, so null simply fails
        // to match.
        templateType = getIntent().getStringExtra("templateType");
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(TextUtils.isEmpty(title) ? defaultTitle() : title);

        // Must run after serviceCode and templateType are read, because both calls branch on the
        // template.
        configureTemplateUi();
        updateUsageNotice();

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });

        setupOperatorClicks();
        setupPhoneWatcher();
        setupProducts();
        // Sets the initial carrier without reloading, so only the next line issues the first
        // product-list request.
        setOperator("mobile", false);
        requestProductList();
        // Loads the balance early so the pay dialog usually opens without waiting.
        requestWalletBalance();
    }

    /**
     * Either intent value turns the template on, compared without regard to case.
     */
    private boolean isLivingPaymentTemplate() {
        return "LIVING_PAYMENT".equalsIgnoreCase(serviceCode)
                || "LIVING_PAYMENT".equalsIgnoreCase(templateType);
    }

    private boolean isEvFastChargeTemplate() {
        return "EV_FAST_CHARGE".equalsIgnoreCase(serviceCode)
                || "EV_FAST_CHARGE".equalsIgnoreCase(templateType);
    }

    private boolean isNoOperatorTemplate() {
        return isLivingPaymentTemplate() || isEvFastChargeTemplate();
    }

    /**
     * Title used when the intent carries none; with no matching template it is the phone-bill
     * title.
     */
    private String defaultTitle() {
        if (isEvFastChargeTemplate()) {
            return "电车快充";
        }
        return isLivingPaymentTemplate() ? "电费充值" : "手机话费";
    }

    private void configureTemplateUi() {
        llOperatorInfo.setVisibility(isNoOperatorTemplate() ? View.GONE : View.VISIBLE);
        llOperatorTabs.setVisibility(isNoOperatorTemplate() ? View.GONE : View.VISIBLE);
        // This hint view is looked up by id rather than bound, so a layout without it is
        // tolerated.
        View portabilityHint = findViewById(R.id.ll_portability_hint);
        if (portabilityHint != null) {
            portabilityHint.setVisibility(isNoOperatorTemplate() ? View.GONE : View.VISIBLE);
        }
    }

    private void setupProducts() {
        productAdapter = new LocalLifeRechargeProductAdapter(R.layout.item_local_life_recharge_product, productList);
        // Shows products three per row.
        rvProducts.setLayoutManager(new GridLayoutManager(this, 3));
        rvProducts.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectProduct(position);
            }
        });
    }

    private void setupOperatorClicks() {
        tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the choice as manual before switching, which reloads the products for the
                // chosen carrier.
                operatorSelectedByUser = true;
                setOperator("mobile", true);
            }
        });
        tvUnicom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorSelectedByUser = true;
                setOperator("unicom", true);
            }
        });
        tvTelecom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorSelectedByUser = true;
                setOperator("telecom", true);
            }
        });
    }

    private void setupPhoneWatcher() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit drops the current order, so the next submit creates a new order for the
                // new number; this runs even in templates without operators.
                clearCurrentOrderDetail();
                if (isNoOperatorTemplate() || operatorSelectedByUser) {
                    return;
                }
                String phone = s == null ? "" : s.toString();
                String operator = detectOperator(phone);
                // Reloads only when the detected carrier differs. Typing "186" switches from
                // mobile to unicom and reloads; typing "1861" still detects unicom, so nothing is
                // requested.
                if (!TextUtils.isEmpty(operator) && !operator.equals(operators)) {
                    setOperator(operator, true);
                }
            }
        });
    }

    /**
     * Updates the key, the label and all three tab styles together; reloadProduct requests a fresh
     * list for the new carrier.
     */
    private void setOperator(String value, boolean reloadProduct) {
        operators = value;
        tvOperator.setText(getOperatorName(value));
        applyOperatorState(tvMobile, "mobile".equals(value));
        applyOperatorState(tvUnicom, "unicom".equals(value));
        applyOperatorState(tvTelecom, "telecom".equals(value));
        if (reloadProduct) {
            requestProductList();
        }
    }

    private void applyOperatorState(TextView textView, boolean selected) {
        textView.setBackgroundResource(selected
                ? R.drawable.bg_phone_recharge_option_selected
                : R.drawable.bg_phone_recharge_option_normal);
        // ARGB colours: dark text for the selected tab, grey for the others.
        textView.setTextColor(selected ? 0xff222222 : 0xff777777);
    }

    /**
     * The reply comes back with code 1319 to handleProductList; operators is left out for
     * templates without operators.
     */
    private void requestProductList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("serviceCode", serviceCode);
        if (!isNoOperatorTemplate()) {
            map.put("operators", operators);
        }
        postJson(map, "https://api.app-backend.example/uc/v1/localLife/product/list", 1319, this);
    }

    /**
     * handleWalletBalance clears the in-flight flag; the reply arrives under code 1088.
     */
    private void requestWalletBalance() {
        if (walletBalanceRequesting) {
            return;
        }
        walletBalanceRequesting = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.app-backend.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    /**
     * Checks run in order: click debounce, then a status-10 order with a number reopens the pay
     * dialog, then a status-20 order with a page URL reopens that page; anything else creates a
     * new order.
     */
    private void onSubmitClick() {
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        if (currentOrderDetail != null && currentOrderDetail.getOrderStatus() == 10
                && !TextUtils.isEmpty(currentOrderNo)) {
            showPayDialog(currentOrderDetail.getPayAmount());
            return;
        }
        if (currentOrderDetail != null && currentOrderDetail.getOrderStatus() == 20
                && !TextUtils.isEmpty(currentOrderDetail.getH5Url())) {
            openH5(currentOrderDetail.getH5Url());
            return;
        }
        submitOrder();
    }

    private void submitOrder() {
        // Requires exactly 11 characters after trimming; "138 0000 0000" has 13 characters because
        // of its inner spaces, so it is rejected.
        String account = etPhone.getText() == null ? "" : etPhone.getText().toString().trim();
        if (account.length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        if (selectedProduct == null || TextUtils.isEmpty(selectedProduct.getProductId())) {
            ToastUtil.show("请选择充值面额");
            return;
        }
        // The progress shown here is hidden when onResponse receives code 1320.
        showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("serviceCode", serviceCode);
        map.put("productId", selectedProduct.getProductId());
        map.put("account", account);
        if (!isNoOperatorTemplate()) {
            map.put("operators", operators);
        }
        // Province and city are always sent empty.
        map.put("province", "");
        map.put("city", "");
        postJson(map, "https://api.app-backend.example/uc/v1/localLife/order/create", 1320, this);
    }

    /**
     * platformId comes from the pay-dialog mapping; only the wallet path (7) passes a password,
     * and the reply returns under code 1321.
     */
    private void requestOrderPay(int platformId, String payPasswd) {
        if (TextUtils.isEmpty(currentOrderNo)) {
            ToastUtil.show("订单信息有误，请重新下单");
            return;
        }
        showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", currentOrderNo);
        map.put("platformId", platformId);
        map.put("payPasswd", TextUtils.isEmpty(payPasswd) ? "" : payPasswd);
        postJson(map, "https://api.app-backend.example/uc/v1/localLife/order/pay", 1321, this);
    }

    /**
     * Does nothing without an order number, so refresh calls made before any order exists are
     * harmless.
     */
    private void requestOrderDetail() {
        if (TextUtils.isEmpty(currentOrderNo)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", currentOrderNo);
        postJson(map, "https://api.app-backend.example/uc/v1/localLife/order/detail", 1322, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        // Only 1320 and 1321 hide progress, because only submitOrder and requestOrderPay show it.
        switch (requestCode) {
            case 1319:
                handleProductList(isSuccess, response);
                break;
            case 1320:
                hideProgress();
                handleOrderCreate(isSuccess, response);
                break;
            case 1321:
                hideProgress();
                handleOrderPay(isSuccess, response);
                break;
            case 1322:
                handleOrderDetail(isSuccess, response);
                break;
            case 1088:
                handleWalletBalance(isSuccess, response);
                break;
            default:
                break;
        }
    }

    /**
     * A transport failure keeps the old list; any parsed reply, even one reporting an error,
     * clears the list and the selection first.
     */
    private void handleProductList(boolean isSuccess, String response) {
        if (!isSuccess) {
            return;
        }
        LocalLifeProductListBean bean = GsonUtil.getObject(response,
                LocalLifeProductListBean.class);
        productList.clear();
        selectedProduct = null;
        if (bean != null && bean.isSuccess() && bean.getData() != null) {
            productList.addAll(bean.getData());
        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
            ToastUtil.show(bean.getMsg());
        }
        tvEmptyProduct.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
        rvProducts.setVisibility(productList.isEmpty() ? View.GONE : View.VISIBLE);
        if (!productList.isEmpty()) {
            // Selects the first product automatically, which also drops any current order and
            // resets the button.
            selectProduct(0);
        } else {
            tvPayAmount.setText("暂无可充值面额");
            updateUsageNotice();
            btnSubmit.setText("立即充值");
        }
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the new order's number, amount and page URL, then opens the detail screen with
     * autoPay set; payment itself is not started here.
     */
    private void handleOrderCreate(boolean isSuccess, String response) {
        if (!isSuccess) {
            return;
        }
        LocalLifeOrderCreateBean bean = GsonUtil.getObject(response,
                LocalLifeOrderCreateBean.class);
        if (bean == null || !bean.isSuccess() || bean.getData() == null) {
            ToastUtil.show(bean == null || TextUtils.isEmpty(bean.getMsg()) ? "创建订单失败" : bean.getMsg());
            return;
        }
        LocalLifeOrderCreateBean.DataBean data = bean.getData();
        currentOrderNo = data.getOrderNo();
        currentPayAmount = data.getPayAmount();
        currentH5Url = data.getH5Url();
        openOrderDetail(data.getOrderNo(), true);
    }

    private void handleOrderPay(boolean isSuccess, String response) {
        if (!isSuccess) {
            return;
        }
        // Parsed as a generic JSON object because the payment fields differ by channel.
        JsonObject object = parseRootObject(response);
        if (object == null || !isSuccess(object)) {
            ToastUtil.show(getResponseMsg(object, "支付失败"));
            return;
        }
        JsonObject paymentParams = getPaymentParams(object);
        // Wallet path: a missing payState or "1" counts as success. For example, payState "0" with
        // a msg shows that msg, and no payState shows success and starts the refresh.
        if (payType == 0) {
            String payState = getString(paymentParams, "payState");
            if (!TextUtils.isEmpty(payState) && !"1".equals(payState)) {
                ToastUtil.show(firstNotEmpty(getString(paymentParams, "msg"), "支付失败"));
            } else {
                ToastUtil.show("支付成功");
                refreshOrderAfterPay();
            }
            return;
        }
        // The WeChat path deserializes the whole params object into WXParams.
        if (payType == 1) {
            WXParams wxParams = GsonUtil.getGson().fromJson(paymentParams, WXParams.class);
            payWx(wxParams);
            return;
        }
        // The Alipay path prefers aliPayOrderStr through the SDK; otherwise prePayTn goes to
        // FastOrderLogic and the order is refreshed on resume.
        if (payType == 2) {
            String aliPayOrderStr = getString(paymentParams, "aliPayOrderStr");
            if (!TextUtils.isEmpty(aliPayOrderStr)) {
                payAliV2(aliPayOrderStr);
                return;
            }
            String prePayTn = getString(paymentParams, "prePayTn");
            if (!TextUtils.isEmpty(prePayTn)) {
                FastOrderLogic.alipay(this, prePayTn);
                shouldRefreshOrderOnResume = true;
                return;
            }
        }
        if (payType == 3) {
            String url = getString(paymentParams, "url");
            if (!TextUtils.isEmpty(url)) {
                openH5(url);
                return;
            }
        }
        // Reached when the channel-specific field is missing or payType matches no branch; the
        // order is queried instead.
        requestOrderDetail();
    }

    private void handleOrderDetail(boolean isSuccess, String response) {
        // On failure the previous detail and button label stay in place.
        if (!isSuccess) {
            return;
        }
        LocalLifeOrderDetailBean bean = GsonUtil.getObject(response,
                LocalLifeOrderDetailBean.class);
        if (bean == null || !bean.isSuccess() || bean.getData() == null) {
            return;
        }
        currentOrderDetail = bean.getData();
        // Server values replace the locally held order number, URL and amount.
        currentOrderNo = currentOrderDetail.getOrderNo();
        currentH5Url = currentOrderDetail.getH5Url();
        currentPayAmount = currentOrderDetail.getPayAmount();
        renderOrderDetail(currentOrderDetail);
    }

    private void handleWalletBalance(boolean isSuccess, String response) {
        // Both flags change even on failure, so a waiting dialog still opens, showing the previous
        // or default balance.
        walletBalanceRequesting = false;
        walletBalanceLoaded = true;
        if (isSuccess) {
            AccountBean bean = GsonUtil.getObject(response, AccountBean.class);
            if (bean != null && bean.getRetcode() == 200 && bean.getData() != null) {
                for (AccountBean.DataBean dataBean : bean.getData()) {
                    // Takes the first account whose currency is "r" and ignores the rest.
                    if (dataBean != null && "r".equals(dataBean.getCurrency())) {
                        walletBalanceText = NumberUtil.moneyNoZero(dataBean.getMoney() + "");
                        break;
                    }
                }
            }
        }
        // Opens a pay dialog that was requested while the balance was still loading.
        if (!TextUtils.isEmpty(pendingPayDialogMoney)) {
            showPayDialogWithBalance();
        }
    }

    private void selectProduct(int position) {
        // Out-of-range positions are ignored; otherwise exactly one product is marked selected.
        if (position < 0 || position >= productList.size()) {
            return;
        }
        for (int i = 0; i < productList.size(); i++) {
            productList.get(i).setSelected(i == position);
        }
        selectedProduct = productList.get(position);
        // currentPayAmount keeps the raw sale amount, while the label uses the adapter-facing
        // value text.
        currentPayAmount = selectedProduct.getSaleAmount();
        tvPayAmount.setText(TextUtils.isEmpty(currentPayAmount)
                ? "请选择充值面额" : "支付金额：" + selectedProduct.getSaleAmountValueText() + "元");
        updateUsageNotice();
        // Picking a product drops the current order, so the next submit creates a new one.
        clearCurrentOrderDetail();
        btnSubmit.setText("立即充值");
        productAdapter.notifyDataSetChanged();
    }

    private void updateUsageNotice() {
        if (tvUsageNotice == null) {
            return;
        }
        if (isNoOperatorTemplate()) {
            tvUsageNotice.setText("");
            tvUsageNotice.setVisibility(View.GONE);
            return;
        }
        tvUsageNotice.setText(LOCAL_LIFE_PHONE_RECHARGE_NOTICE);
        tvUsageNotice.setVisibility(View.VISIBLE);
    }

    /**
     * Labels match onSubmitClick: 10 resumes payment, 20 reopens the page, and any other status
     * leads to a new order.
     */
    private void renderOrderDetail(LocalLifeOrderDetailBean.DataBean detail) {
        if (detail.getOrderStatus() == 10) {
            btnSubmit.setText("继续支付");
        } else if (detail.getOrderStatus() == 20) {
            btnSubmit.setText("继续打开");
        } else {
            btnSubmit.setText("再次充值");
        }
    }

    /**
     * Leaves currentPayAmount as it is; only order identity and the button label are reset.
     */
    private void clearCurrentOrderDetail() {
        currentOrderDetail = null;
        currentOrderNo = "";
        currentH5Url = "";
        btnSubmit.setText("立即充值");
    }

    /**
     * Sets the refresh flag first, so returning from the detail screen queries the order status.
     */
    private void openOrderDetail(String orderNo, boolean try2Pay) {
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("订单信息有误，请稍后查看订单列表");
            return;
        }
        Intent intent = new Intent(this, LocalLifeOrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("autoPay", try2Pay);
        shouldRefreshOrderOnResume = true;
        startActivity(intent);
    }

    private void showPayDialog(String payAmount) {
        // Prefers the order's amount and otherwise uses the last known amount.
        pendingPayDialogMoney = firstNotEmpty(payAmount, currentPayAmount);
        if (!walletBalanceLoaded) {
            // the dialog is shown once the balance request returns
            requestWalletBalance();
            return;
        }
        showPayDialogWithBalance();
    }

    private void showPayDialogWithBalance() {
        // Cleared first so a later balance reply cannot open a second dialog.
        pendingPayDialogMoney = "";
        String balance = firstNotEmpty(walletBalanceText, "0.00");
        final ChoosePayTwoDialog dialog = new ChoosePayTwoDialog(this, R.style.ScreenTheme, 0, balance);
        dialog.show();
        dialog.setOnChooseListener(new ChoosePayTwoDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int type) {
                // Recorded before the request, because handleOrderPay reads it when the reply
                // arrives.
                payType = type;
                switch (type) {
                    case 0:
                        showPayPasswordIfNeeded();
                        break;
                    case 1:
                        // Maps dialog choices to platform ids: 1 becomes 2, 2 becomes 1, 3 becomes
                        // 5; the wallet path sends 7.
                        requestOrderPay(2, "");
                        break;
                    case 2:
                        requestOrderPay(1, "");
                        break;
                    case 3:
                        requestOrderPay(5, "");
                        break;
                    case 4:
                        // Choice 4 opens ChargeActivity instead of paying.
                        startActivity(new Intent(LocalLifePhoneRechargeActivity.this, ChargeActivity.class)
                                .putExtra("intentType", 1));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void showPayPasswordIfNeeded() {
        // Any stored value other than 1, including the default 0, sends the user to set a pay
        // password first.
        int payAuthed = (Integer) SharedPreferencesUtils.getParam(getApplicationContext(), "payAuthed", 0);
        if (payAuthed != 1) {
            startActivity(new Intent(this, SetPayPassActivity.class));
            return;
        }
        final InputPayPasswordDialog dialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
        dialog.show();
        dialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String str) {
                // On a wrong length the dialog stays open so the user can retry.
                if (str == null || str.length() != 6) {
                    ToastUtil.show("请输入6位密码");
                    return;
                }
                dialog.dismiss();
                requestOrderPay(7, str);
            }
        });
    }

    private void payWx(WXParams params) {
        if (params == null) {
            ToastUtil.show("微信支付参数有误");
            return;
        }
        try {
            PayUtils.doWechatPay(this, params, wxapi);
            // Set only when the launch call does not throw.
            shouldRefreshOrderOnResume = true;
        } catch (Exception e) {
            ToastUtil.show("微信支付调起失败");
        }
    }

    /**
     * payV2 blocks, so it runs on a new thread and its result is posted to payHandler on the main
     * thread.
     */
    private void payAliV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(LocalLifePhoneRechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("localLifePay", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Read into a local because onDestroy sets the field to null; after that the
                // result is dropped.
                Handler handler = payHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with no looper argument, so it binds to the thread that builds the activity. Only
     * resultStatus "9000" counts as success; any other value, including a cancel, shows failure.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功");
                        refreshOrderAfterPay();
                    } else {
                        ToastUtil.show("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void openH5(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("跳转地址为空");
            return;
        }
        // Set so that returning from the page queries the order status.
        shouldRefreshOrderOnResume = true;
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url));
    }

    // Guesses the carrier from the number prefix; any other number starting with 1 counts as mobile.
    private String detectOperator(String phone) {
        // For example, "1861234" gives prefix "186" and unicom; "1451…" matches "145" and unicom;
        // "1335" gives telecom; "1380" gives mobile; "2…" gives an empty result.
        if (TextUtils.isEmpty(phone) || phone.length() < 3) {
            return "";
        }
        String prefix3 = phone.substring(0, 3);
        String prefix4 = phone.length() >= 4 ? phone.substring(0, 4) : "";
        if (startsWithAny(prefix3, "130", "131", "132", "155", "156", "166", "175", "176", "185", "186")
                || startsWithAny(prefix4, "145", "146")) {
            return "unicom";
        }
        if (startsWithAny(prefix3, "133", "149", "153", "173", "177", "180", "181", "189", "190", "191", "193", "199")) {
            return "telecom";
        }
        if (phone.startsWith("1")) {
            return "mobile";
        }
        return "";
    }

    /**
     * Returns false when no prefixes are given.
     */
    private boolean startsWithAny(String value, String... prefixes) {
        for (String prefix : prefixes) {
            if (value.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any unknown key, including an empty one, is shown as the mobile label.
     */
    private String getOperatorName(String operator) {
        if ("unicom".equals(operator)) {
            return "联通";
        }
        if ("telecom".equals(operator)) {
            return "电信";
        }
        return "移动";
    }

    /**
     * Malformed JSON or a non-object root returns null, and handleOrderPay then shows its default
     * failure message.
     */
    private JsonObject parseRootObject(String response) {
        try {
            JsonElement element = new JsonParser().parse(response);
            if (element != null && element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Checks retcode 200 first, then code 0 or 200; a reply with neither key is treated as
     * success.
     */
    private boolean isSuccess(JsonObject object) {
        if (object == null) {
            return false;
        }
        if (object.has("retcode")) {
            return getInt(object, "retcode") == 200;
        }
        if (object.has("code")) {
            int code = getInt(object, "code");
            return code == 0 || code == 200;
        }
        return true;
    }

    // Uses data.paymentParams when present, otherwise data itself.
    private JsonObject getPaymentParams(JsonObject object) {
        if (object == null) {
            return new JsonObject();
        }
        JsonObject data = getObject(object, "data");
        JsonObject paymentParams = getObject(data, "paymentParams");
        // getObject never returns null, so a missing data gives an empty object, and a missing or
        // empty paymentParams falls back to data.
        return paymentParams.entrySet().isEmpty() ? data : paymentParams;
    }

    /**
     * Returns an empty object instead of null when the key is missing, null or not an object.
     */
    private JsonObject getObject(JsonObject object, String key) {
        try {
            if (object != null && object.has(key) && object.get(key).isJsonObject()) {
                return object.getAsJsonObject(key);
            }
        } catch (Exception ignore) {
        }
        return new JsonObject();
    }

    private String getResponseMsg(JsonObject object, String defaultMsg) {
        return firstNotEmpty(getString(object, "msg"), defaultMsg);
    }

    /**
     * Numbers come back in string form (payState 1 becomes "1"); arrays or objects throw inside
     * getAsString, which is caught, and "" is returned.
     */
    private String getString(JsonObject object, String key) {
        try {
            if (object != null && object.has(key) && !object.get(key).isJsonNull()) {
                return object.get(key).getAsString();
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Returns 0 for a missing or non-numeric value; "retcode":"abc" therefore reads as 0 and
     * isSuccess fails.
     */
    private int getInt(JsonObject object, String key) {
        try {
            if (object != null && object.has(key) && !object.get(key).isJsonNull()) {
                return object.get(key).getAsInt();
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    private String firstNotEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * Ignores events whose type is not 2; errorCode 0 means success and starts the order refresh.
     */
    @Subscribe
    public void onRefreshData(PayEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() != 2) {
            return;
        }
        if (event.getErrorCode() == 0) {
            ToastUtil.show("支付成功");
            refreshOrderAfterPay();
        } else {
            ToastUtil.show("支付失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so repeated resumes do not query again; without
        // an order number the flag stays set.
        if (shouldRefreshOrderOnResume && !TextUtils.isEmpty(currentOrderNo)) {
            shouldRefreshOrderOnResume = false;
            refreshOrderAfterPay();
        }
    }

    // Queries the order now and again after 2s and 5s.
    private void refreshOrderAfterPay() {
        requestOrderDetail();
        // Posted on the button's queue; each run reads currentOrderNo at that moment and does
        // nothing if it has since been cleared.
        btnSubmit.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOrderDetail();
            }
        }, 2000L);
        btnSubmit.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOrderDetail();
            }
        }, 5000L);
    }

    @Override
    protected void onDestroy() {
        // Drops queued Alipay messages and nulls the handler so the pay thread discards late
        // results.
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }
        // Balances the registration made in init.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Maps order status codes to labels; 10 and 20 are the two statuses that onSubmitClick and
     * renderOrderDetail branch on.
     */
    private String getOrderStatusText(int status) {
        switch (status) {
            case 10:
                return "待支付";
            case 20:
                return "待跳转H5";
            case 30:
                return "处理中";
            case 40:
                return "充值中";
            case 50:
                return "充值成功";
            case 60:
                return "充值失败";
            case 70:
                return "退款中";
            case 80:
                return "已退款";
            case 90:
                return "客服核实中";
            case 99:
                return "已关闭";
            default:
                return "状态更新中";
        }
    }

    /**
     * Maps payment status codes to labels; any unlisted code gets the "未确认" label.
     */
    private String getPayStatusText(int status) {
        switch (status) {
            case 0:
                return "待支付";
            case 1:
                return "支付中";
            case 2:
                return "已支付";
            case 3:
                return "支付失败";
            case 4:
                return "退款中";
            case 5:
                return "已退款";
            case 6:
                return "供应商支付待确认";
            default:
                return "未确认";
        }
    }
}
