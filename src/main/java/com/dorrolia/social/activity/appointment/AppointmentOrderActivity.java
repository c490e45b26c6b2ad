/*
 * Books one provider service and pays for it, with every server reply routed through onResponse by
 * its request code. init reads the extras and posts three requests: the provider profile (1017),
 * the services (1188) and the schedule plan (1218); each onResume then fetches the wallet balance
 * (1088). The user picks a service, a time and, for door services, an address, which triggers a
 * fare request (1219). submit creates the order (1220), and that reply calls pay(). Wallet payment
 * (1216) opens the order directly. WeChat (1092), Alipay (1208) and bank (1191) hand off elsewhere
 * and set payflag, so onResume opens the order on return. Any change of service, time or address
 * clears orderId, so the next submit creates a new order.
 */
package com.dorrolia.social.activity.appointment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.MyServerOrderDetailActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.adapter.AppointmentOrderAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.AddressBean;
import com.dorrolia.social.bean.AppointmentClassBean;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.CarMoneyBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.MyServeBean;
import com.dorrolia.social.bean.PlanTimeBean;
import com.dorrolia.social.bean.ServeOrderCreateBean;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.bean.event.AddressSelectEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.QbPasswordDialog;
import com.dorrolia.social.view.dialog.ChooseServerDayDialog;
import com.dorrolia.social.view.dialog.ChooseServerHourDialog;
import com.dorrolia.social.view.dialog.EditRemarksDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Books one of a provider's services: service, time, address (door services), remarks and payment;
 * creates the order, pays it and opens the order detail.
 */
public class AppointmentOrderActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_appointmen_order_name)
    TextView tvAppointmenOrderName;
    @BindView(R.id.tv_appointmen_order_phone)
    TextView tvAppointmenOrderPhone;
    @BindView(R.id.tv_appointmen_order_address)
    TextView tvAppointmenOrderAddress;
    @BindView(R.id.iv_appointmen_order_header)
    ImageView ivAppointmenOrderHeader;
    @BindView(R.id.tv_appointmen_order_name01)
    TextView tvAppointmenOrderName01;
    @BindView(R.id.recycler_appointmen_order)
    RecyclerView recyclerAppointmenOrder;
    @BindView(R.id.tv_appointmen_order_fare)
    TextView tvAppointmenOrderFare;
    @BindView(R.id.tv_appointmen_order_fare01)
    TextView tvAppointmenOrderFare01;
    @BindView(R.id.tv_appointmen_order_fareinfo)
    TextView tvAppointmenOrderFareinfo;
    @BindView(R.id.tv_appointmen_order_insurance)
    TextView tvAppointmenOrderInsurance;
    @BindView(R.id.tv_appointmen_order_total)
    TextView tvAppointmenOrderTotal;
    @BindView(R.id.tv_appointmen_order_total01)
    TextView tvAppointmenOrderTotal01;
    @BindView(R.id.tv_appointmen_order_remarks)
    TextView tvAppointmenOrderRemarks;
    @BindView(R.id.iv_appointmen_order_down)
    ImageView ivAppointmenOrderDown;
    @BindView(R.id.tv_appointmen_order_more)
    TextView tvAppointmenOrderMore;
    @BindView(R.id.tv_appointmen_order_time)
    TextView tvAppointmenOrderTime;
    @BindView(R.id.ll_appointmen_order_more)
    LinearLayout llAppointmenOrderMore;
    @BindView(R.id.ll_appointmen_order_address)
    LinearLayout llAppointmenOrderAddress;
    @BindView(R.id.ll_appointmen_order_noaddress)
    LinearLayout llAppointmenOrderNoAddress;
    @BindView(R.id.tv_qb_money)
    TextView tvQbMoney;
    @BindView(R.id.tv_qb_cz)
    TextView tvQbCz;
    @BindView(R.id.tv_appointmen_order_pay)
    LinearLayout tvAppointmenOrderPay;
    @BindView(R.id.iv_qb)
    ImageView ivQb;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.iv_yhk)
    ImageView ivYhk;
    @BindView(R.id.rl_appointmen_order_address)
    RelativeLayout rlAppointmenOrderAddress;
    @BindView(R.id.bt_01)
    TextView bt_01;
    @BindView(R.id.bt_02)
    LinearLayout bt_02;

    /**
     * Every request in this page is posted to this prefix plus an endpoint path.
     */
    private static final String HOST = "https://api.service.example/";
    /**
     * All are read as text through extra(). Both distances fall back to "10" when missing, and
     * choose() overwrites prodId.
     */
    private String uid, prodId, doorStatus, destination, serveDistance, freeDistance;
    private AppointmentOrderAdapter adapter;
    /**
     * The full list from reply 1188, with the caller's service moved to index 0. The adapter shows
     * either all of it or the first three.
     */
    private List<MyServeBean.DataBean> serveList = new ArrayList<>();
    /**
     * Switches the list between its first three items and all of them; it is flipped by the "more"
     * row.
     */
    private boolean showAll;
    /**
     * Null until reply 1188 preselects a match or the user taps one. chooseTime and submit refuse
     * to go on without it.
     */
    private MyServeBean.DataBean chosen;
    /** Raw plan reply; the time dialogs rewrite the days they get, so each opening parses a fresh copy. */
    private String planJson;
    /**
     * Built as "day 00:00:00" for per-day services or "day HH:mm:00" otherwise. Null means no time
     * is picked yet, and submit stops there.
     */
    private String startTime;
    /**
     * The number of days for unit 2, the number of hours for unit 1, and 1 for other units. It is
     * 0 after a new service is picked, and countTotal treats 0 as 1.
     */
    private int num;
    /**
     * Set by onAddressSelect and cleared again when the fare request fails, so a non-null address
     * always has a fare.
     */
    private AddressBean address;
    /**
     * Car fare from reply 1219, otherwise 0. It is added to the total and sent as carMoney.
     */
    private double fare;
    /** 7 wallet, 2 WeChat, 6 Alipay, 5 bank card: the platformId of the pay call. */
    private int payType = 7;
    /**
     * Only 1 lets wallet payment go ahead. It is re-read from preferences in init and after every
     * wallet reply.
     */
    private int payAuthed;
    /**
     * Set by the create reply. While it is non-null, submit pays this order again instead of
     * creating another.
     */
    private String orderId;
    /**
     * Set just before leaving for an outside payment; onResume consumes it once.
     */
    private boolean payflag;
    /**
     * Registered in init and handed to PayUtils for the WeChat payment.
     */
    private IWXAPI wxapi;

    @Override
    protected int getContentView() {
        return R.layout.activity_appointment_order;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
        tvTitle.setText("预约下单");
        uid = extra("uid");
        prodId = extra("prodId");
        doorStatus = extra("doorStatus");
        destination = extra("destination");
        // extra() returns "" for a missing key, so that case falls back to "10". The fare line
        // then reads 10 km free travel and a 10 km service range.
        serveDistance = StringUtil.isEmpty(extra("serveDistance")) ? "10" : extra("serveDistance");
        freeDistance = StringUtil.isEmpty(extra("freeDistance")) ? "10" : extra("freeDistance");
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
        // The stored value is cast to int, with a default of 0 when it is absent.
        payAuthed = (int) SharedPreferencesUtils.getParam(this, "payAuthed", 0);
        // This must be paired with the unregister in onDestroy. It is what delivers
        // AddressSelectEvent to onAddressSelect.
        EventBus.getDefault().register(this);
        // Door status "0" means the provider comes to the user, so an address and a fare apply.
        rlAppointmenOrderAddress.setVisibility("0".equals(doorStatus) ? View.VISIBLE : View.GONE);
        // The address block starts in its "no address" state until an address event arrives.
        llAppointmenOrderAddress.setVisibility(View.GONE);
        llAppointmenOrderNoAddress.setVisibility(View.VISIBLE);
        tvAppointmenOrderFareinfo.setText("免费出行" + freeDistance + "公里，服务范围" + serveDistance + "公里");
        recyclerAppointmenOrder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppointmentOrderAdapter(this, serveList);
        recyclerAppointmenOrder.setAdapter(adapter);
        adapter.onCheckedClickListener(new AppointmentOrderAdapter.OnCheckedClickListener() {
            @Override
            public void isChecked(int positon) {
                // The adapter passes the tapped row's position to choose().
                choose(positon);
            }
        });
        // The wallet is preselected, which also sets the four check icons.
        setPayType(7);
        // The three requests are independent and may answer in any order. Until 1218 answers,
        // plan() yields an empty list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        postJson(map, HOST + "uc/v1/user/center/base/query", 1017, this);
        HashMap<String, Object> serve = new HashMap<>();
        serve.put("uid", uid);
        serve.put("cateId", "");
        postJson(serve, HOST + "uc/v1/serve/prod/view/list", 1188, this);
        HashMap<String, Object> plan = new HashMap<>();
        plan.put("uid", uid);
        postJson(plan, HOST + "uc/v1/serve/order/plan/query", 1218, this);
    }

    /** Extras arrive as String from most callers and as int from some; both are read as text. */
    private String extra(String key) {
        // Extras that are absent, or a null bundle, give "". An int extra such as 5 becomes "5".
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, for example after ChargeActivity or SetPayPassActivity, so the
        // balance and payAuthed stay current.
        getMoney();
        // Back from WeChat, Alipay or the bank page: the order detail shows the paid state.
        if (payflag && orderId != null) {
            payflag = false;
            openOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getMoney() {
        postJson(new HashMap<String, Object>(), HOST + "uc/v1/user/wallet/account/query", 1088, this);
    }

    private void choose(int position) {
        // The collapsed view is a prefix of serveList, so a tapped position maps to the same index
        // in either case.
        List<MyServeBean.DataBean> shown = showAll || serveList.size() <= 3 ? serveList : serveList.subList(0, 3);
        // Every flag is cleared, including hidden rows, so exactly one service stays checked.
        for (MyServeBean.DataBean bean : serveList) {
            bean.setChceked(false);
        }
        chosen = shown.get(position);
        chosen.setChceked(true);
        // The new prodId is used by later create and fare requests.
        prodId = chosen.getId();
        // A new service may have another price unit, so the picked time is cleared.
        startTime = null;
        // Any existing order belongs to the previous service, so the next submit creates a new
        // one.
        orderId = null;
        num = 0;
        tvAppointmenOrderTime.setText("");
        showList();
        countTotal();
    }

    private void showList() {
        if (showAll) {
            adapter.setOpenList(serveList);
        } else {
            adapter.setReList(serveList);
        }
        // The "more" row appears only when there are more than three services, and the arrow is
        // turned 180 degrees while expanded.
        llAppointmenOrderMore.setVisibility(serveList.size() > 3 ? View.VISIBLE : View.GONE);
        tvAppointmenOrderMore.setText(showAll ? "收起" : "展开更多");
        ivAppointmenOrderDown.setRotation(showAll ? 180 : 0);
    }

    private double toDouble(String s) {
        try {
            // Empty or malformed text counts as 0. For example, a price of "abc" gives a total of
            // just the fare.
            return StringUtil.isEmpty(s) ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void countTotal() {
        // The price is multiplied by at least one unit. For example, price "120" with num 3 and
        // fare 15 gives 375.0, which NumberUtil.moneyNoZero formats for both the fare rows and the
        // total rows.
        double price = chosen == null ? 0 : toDouble(chosen.getPrice()) * Math.max(num, 1);
        String fareText = "￥" + NumberUtil.moneyNoZero(String.valueOf(fare));
        tvAppointmenOrderFare.setText(fareText);
        tvAppointmenOrderFare01.setText(fareText);
        String total = "￥" + NumberUtil.moneyNoZero(String.valueOf(price + fare));
        tvAppointmenOrderTotal.setText(total);
        tvAppointmenOrderTotal01.setText(total);
    }

    private List<AppointmentClassBean> days() {
        List<AppointmentClassBean> days = new ArrayList<>();
        // Fifteen entries, one for each i from 0 to 14 taken from TimeUtil.getTime01(i), with both
        // flags false. A fresh list is built on every call, so dialogs never share day objects.
        for (int i = 0; i < 15; i++) {
            String stamp = TimeUtil.getTime01(i);
            days.add(new AppointmentClassBean(TimeUtil.getToday(stamp), TimeUtil.dateToStamp02(stamp), false, false));
        }
        return days;
    }

    private List<PlanTimeBean.DataBean> plan() {
        PlanTimeBean bean = planJson == null ? null : GsonUtil.getObject(planJson, PlanTimeBean.class);
        // A missing reply or null data gives an empty plan, so the dialogs still open.
        return bean == null || bean.getData() == null ? new ArrayList<PlanTimeBean.DataBean>() : bean.getData();
    }

    private void chooseTime() {
        if (chosen == null) {
            ToastUtil.show("请选择服务");
            return;
        }
        // Unit 2 is per day: a run of days. Hourly and per-time services pick a day and hours.
        if (chosen.getPriceUnit() == 2) {
            ChooseServerDayDialog dialog = new ChooseServerDayDialog(this, R.style.ScreenTheme, days(), plan());
            dialog.setOnChooseListener(new ChooseServerDayDialog.OnChooseListener() {
                @Override
                public void takeConfirm(String day, int nums) {
                    // A run of days starts at midnight of its first day. For example, day D with
                    // nums 3 gives "D 00:00:00", num 3 and the label "D 共3天".
                    startTime = day + " 00:00:00";
                    // A new time invalidates any order already created.
                    orderId = null;
                    num = nums;
                    tvAppointmenOrderTime.setText(day + " 共" + nums + "天");
                    countTotal();
                }
            });
            dialog.show();
        } else {
            ChooseServerHourDialog dialog = new ChooseServerHourDialog(this, R.style.ScreenTheme, days(), new ArrayList<AppointmentClassBean>(), plan(), true);
            dialog.setOnChooseListener(new ChooseServerHourDialog.OnChooseListener() {
                @Override
                public void takeConfirm(String dayData, String time, String endTime, int timeSize) {
                    startTime = dayData + " " + time + ":00";
                    orderId = null;
                    // Only the hourly unit charges per slot. For example, three selected slots
                    // give num 3 for unit 1 but num 1 for per-time services.
                    num = chosen.getPriceUnit() == 1 ? timeSize : 1;
                    tvAppointmenOrderTime.setText(dayData + " " + time + "-" + endTime);
                    countTotal();
                }
            });
            dialog.show();
        }
    }

    private void getFare() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        // The origin is written longitude first, then latitude, in the same "lnt,lat" form that
        // reply 1017 uses for destination. It is only called after onAddressSelect has checked
        // that address is not null.
        map.put("origin", address.getLnt() + "," + address.getLat());
        map.put("destination", destination);
        map.put("serveDistance", serveDistance);
        map.put("freeDistance", freeDistance);
        postJson(map, HOST + "uc/v1/serve/order/car/money/query", 1219, this);
    }

    @Subscribe
    public void onAddressSelect(AddressSelectEvent event) {
        // Only events with message "0" belong to this page; any other message is ignored.
        if (!"0".equals(event.getMessage())) {
            return;
        }
        address = GsonUtil.getObject(event.getAddressData(), AddressBean.class);
        // An address that cannot be parsed leaves the previous address and fare untouched.
        if (address == null) {
            return;
        }
        // A new address changes the order, so a new one will be created on the next submit.
        orderId = null;
        llAppointmenOrderAddress.setVisibility(View.VISIBLE);
        llAppointmenOrderNoAddress.setVisibility(View.GONE);
        tvAppointmenOrderName.setText(address.getName());
        tvAppointmenOrderPhone.setText(address.getTel());
        tvAppointmenOrderAddress.setText(address.getAddress());
        getFare();
    }

    private void setPayType(int type) {
        payType = type;
        // Exactly one of the four icons shows as selected, matching payType.
        ivQb.setImageResource(type == 7 ? R.drawable.check_box_selected01 : R.drawable.check_box_unselected01);
        ivWx.setImageResource(type == 2 ? R.drawable.check_box_selected01 : R.drawable.check_box_unselected01);
        ivAli.setImageResource(type == 6 ? R.drawable.check_box_selected01 : R.drawable.check_box_unselected01);
        ivYhk.setImageResource(type == 5 ? R.drawable.check_box_selected01 : R.drawable.check_box_unselected01);
    }

    public void onViewClicked(View view) {
        // Handles every clickable view on the page, selected by view id.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_appointmen_order_more:
                showAll = !showAll;
                showList();
                break;
            case R.id.ll_appointmen_order_header:
                startActivity(new Intent(this, PersonActivity.class).putExtra("id", uid));
                break;
            case R.id.ll_appointmen_order_time:
                if (FastCilckOneUtil.isFastClick()) return;
                chooseTime();
                break;
            case R.id.rl_appointmen_order_address:
                if (FastCilckOneUtil.isFastClick()) return;
                // The address page answers with AddressSelectEvent "0".
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.service.example/address/list?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                break;
            case R.id.iv_ppointmen_order_question:
                // The question icon repeats the free-distance and range text as a toast.
                ToastUtil.show(tvAppointmenOrderFareinfo.getText().toString());
                break;
            case R.id.ll_appointmen_order_message:
                // The dialog starts with the current remarks, and its result replaces them.
                EditRemarksDialog remarksDialog = new EditRemarksDialog(this, R.style.ScreenTheme, tvAppointmenOrderRemarks.getText().toString());
                remarksDialog.setOnChooseListener(new EditRemarksDialog.OnChooseListener() {
                    @Override
                    public void takeName(String name) {
                        tvAppointmenOrderRemarks.setText(name);
                    }
                });
                remarksDialog.show();
                break;
            case R.id.tv_qb_cz:
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.ll_qb:
                setPayType(7);
                break;
            case R.id.ll_wx:
                setPayType(2);
                break;
            case R.id.ll_ali:
                setPayType(6);
                break;
            case R.id.ll_yhk:
                setPayType(5);
                break;
            case R.id.bt_01:
                if (FastCilckOneUtil.isFastClick()) return;
                submit();
                break;
        }
    }

    /**
     * Checks run in a fixed order: service, time, an address for door services, then the wallet
     * password. Only after all of them does it pay or create.
     */
    private void submit() {
        if (chosen == null) {
            ToastUtil.show("请选择服务");
            return;
        }
        if (startTime == null) {
            ToastUtil.show("请选择服务时间");
            return;
        }
        if ("0".equals(doorStatus) && address == null) {
            ToastUtil.show("请选择地址");
            return;
        }
        // Without a pay password, wallet payment stops here. The dialog only offers
        // SetPayPassActivity, and payAuthed is refreshed by the next wallet reply.
        if (payType == 7 && payAuthed != 1) {
            QbPasswordDialog qbPasswordDialog = new QbPasswordDialog(this, R.style.ScreenTheme);
            qbPasswordDialog.setOnChooseListener(new QbPasswordDialog.OnChooseListener() {
                @Override
                public void takeConfirm() {
                    startActivity(new Intent(AppointmentOrderActivity.this, SetPayPassActivity.class));
                }

                @Override
                public void takeCance() {
                }
            });
            qbPasswordDialog.show();
            return;
        }
        // An order created earlier but not paid is paid again instead of created twice.
        if (orderId != null) {
            pay();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        map.put("uid", uid);
        map.put("startTime", startTime);
        map.put("num", num);
        map.put("remark", tvAppointmenOrderRemarks.getText().toString());
        // The fare is 0 whenever no address was priced, which is always the case for services that
        // are not door services.
        map.put("carMoney", fare);
        // The address fields are sent only when an address exists, so orders that are not door
        // services carry none.
        if (address != null) {
            map.put("address", address.getAddress());
            map.put("addressName", address.getAddressName());
            map.put("name", address.getName());
            map.put("tel", address.getTel());
            map.put("lnt", address.getLnt());
            map.put("lat", address.getLat());
        }
        postJson(map, HOST + "uc/v1/serve/order/create", 1220, this);
    }

    private void pay() {
        if (payType == 7) {
            // Wallet payment asks for the password first and sends the pay request from the dialog
            // callback with request code 1216.
            final InputPayPasswordDialog passwordDialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
            passwordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
                @Override
                public void takeConfirm(String password) {
                    // Exactly 6 characters are required; any other length keeps the dialog open
                    // with a prompt.
                    if (password.length() != 6) {
                        toast("请输入6位密码");
                        return;
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("platformId", 7);
                    map.put("payPasswd", password);
                    postJson(map, HOST + "uc/v1/serve/order/pay", 1216, AppointmentOrderActivity.this);
                    passwordDialog.dismiss();
                }
            });
            passwordDialog.show();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("platformId", payType);
        // The request code records the method so onResponse can parse the reply: 2 gives 1092, 6
        // gives 1208, and anything else, which here means 5, gives 1191.
        postJson(map, HOST + "uc/v1/serve/order/pay", payType == 2 ? 1092 : payType == 6 ? 1208 : 1191, this);
    }

    private void openOrder() {
        startActivity(new Intent(this, MyServerOrderDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("type", "1").putExtra("doorStatus", doorStatus));
        // Finishing this page means going back does not return to a booking that is already paid.
        finish();
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1017:
                MyCenterBean centerBean = GsonUtil.getObject(result, MyCenterBean.class);
                if (centerBean.getRetcode() == 200 && centerBean.getData() != null && centerBean.getData().getUserInfo() != null) {
                    // Fills the provider header and nickname; a reply that is not 200 leaves them
                    // blank.
                    ImageLoadUtil.showImgWithDefaultHeader(ivAppointmenOrderHeader, centerBean.getData().getUserInfo().getHeaderImg());
                    tvAppointmenOrderName01.setText(centerBean.getData().getUserInfo().getNickname());
                    // Booked from a service's detail no destination comes along: the fare is measured to the provider's place.
                    if (StringUtil.isEmpty(destination) && centerBean.getData().getServeUser() != null) {
                        destination = centerBean.getData().getServeUser().getLnt() + "," + centerBean.getData().getServeUser().getLat();
                    }
                }
                break;
            case 1188:
                MyServeBean serveBean = GsonUtil.getObject(result, MyServeBean.class);
                if (serveBean.getRetcode() == 200 && serveBean.getData() != null) {
                    serveList.clear();
                    // The service the caller came from is moved to the top and preselected.
                    for (MyServeBean.DataBean bean : serveBean.getData()) {
                        // A service with a null id never matches. When nothing matches, nothing is
                        // checked and chosen keeps its earlier value.
                        bean.setChceked(bean.getId() != null && bean.getId().equals(prodId));
                        if (bean.isChceked()) {
                            chosen = bean;
                            serveList.add(0, bean);
                        } else {
                            serveList.add(bean);
                        }
                    }
                    showList();
                    countTotal();
                }
                break;
            case 1218:
                // The raw text is kept without any check. plan() parses it on demand and handles a
                // null data field.
                planJson = result;
                break;
            case 1219:
                CarMoneyBean carMoneyBean = GsonUtil.getObject(result, CarMoneyBean.class);
                if (carMoneyBean.getRetcode() == 200 && carMoneyBean.getData() != null) {
                    // The money text becomes a double, and malformed text counts as 0.
                    fare = toDouble(carMoneyBean.getData().getMoney());
                    countTotal();
                } else {
                    ToastUtil.show(carMoneyBean.getMsg() + "");
                    // Out of range: the address is dropped and its fare with it, so no order goes to it.
                    address = null;
                    fare = 0;
                    llAppointmenOrderAddress.setVisibility(View.GONE);
                    llAppointmenOrderNoAddress.setVisibility(View.VISIBLE);
                    countTotal();
                }
                break;
            case 1088:
                AccountBean accountBean = GsonUtil.getObject(result, AccountBean.class);
                if (accountBean.getRetcode() == 200 && accountBean.getData() != null) {
                    for (AccountBean.DataBean bean : accountBean.getData()) {
                        // Only the account whose currency is "r" is shown as the wallet balance.
                        if ("r".equals(bean.getCurrency())) {
                            tvQbMoney.setText("￥" + NumberUtil.moneyNoZero("" + bean.getMoney()));
                        }
                    }
                }
                // Read here because this reply follows every onResume, so a pay password set
                // elsewhere takes effect on return.
                payAuthed = (int) SharedPreferencesUtils.getParam(this, "payAuthed", 0);
                break;
            case 1220:
                ServeOrderCreateBean createBean = GsonUtil.getObject(result, ServeOrderCreateBean.class);
                if (createBean.getRetcode() == 200 && createBean.getData() != null) {
                    // Payment starts right after creation. If it fails or is abandoned, orderId
                    // stays set, so the next submit calls pay() directly.
                    orderId = createBean.getData().getOrderId();
                    pay();
                } else {
                    ToastUtil.show(createBean.getMsg() + "");
                }
                break;
            case 1216:
                BankPayBean walletBean = GsonUtil.getObject(result, BankPayBean.class);
                if (walletBean.getRetcode() == 200 && walletBean.getData() != null && walletBean.getData().getPaymentParams() != null) {
                    // Only payState "1" counts as paid. Anything else shows the message from the
                    // payment params and keeps the order for another try.
                    if ("1".equals(walletBean.getData().getPaymentParams().getPayState())) {
                        ToastUtil.show("支付成功");
                        openOrder();
                    } else {
                        ToastUtil.show(walletBean.getData().getPaymentParams().getMsg());
                    }
                } else {
                    ToastUtil.show(walletBean.getMsg() + "");
                }
                break;
            case 1092:
                WxPayInfo wxPayInfo = GsonUtil.getObject(result, WxPayInfo.class);
                if (wxPayInfo.getRetcode() == 200 && wxPayInfo.getData() != null && wxPayInfo.getData().getPaymentParams() != null) {
                    // The flag is set before the handoff, so returning to this page opens the
                    // order detail.
                    payflag = true;
                    PayUtils.doWechatPay(this, wxPayInfo.getData().getPaymentParams(), wxapi);
                }
                break;
            case 1208:
                BankPayBean aliBean = GsonUtil.getObject(result, BankPayBean.class);
                if (aliBean.getRetcode() == 200 && aliBean.getData() != null && aliBean.getData().getPaymentParams() != null) {
                    // Without Alipay installed, the flag stays unset and orderId is kept, so
                    // another method can pay the same order.
                    if (!StringUtil.checkAliPayInstalled(this)) {
                        ToastUtil.show(" 请安装支付宝");
                        return;
                    }
                    payflag = true;
                    // The prePayTn from the reply is passed to Alipay as the qrcode parameter.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + aliBean.getData().getPaymentParams().getPrePayTn())));
                }
                break;
            case 1191:
                BankPayBean bankBean = GsonUtil.getObject(result, BankPayBean.class);
                if (bankBean.getRetcode() == 200 && bankBean.getData() != null && bankBean.getData().getPaymentParams() != null) {
                    payflag = true;
                    // The bank payment page is the URL from the reply, opened in WebViewActivity.
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", bankBean.getData().getPaymentParams().getUrl()));
                }
                break;
        }
    }

    /**
     * A token timeout is ignored here, so the pending action simply gets no reply.
     */
    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
