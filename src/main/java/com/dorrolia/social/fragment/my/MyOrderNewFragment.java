/*
 * Lists the user's orders in a paged, pull-to-refresh list and turns the buttons on each row into
 * server calls. These cover accepting, cancelling, paying, completing, rating, deleting and
 * reminding. Each request goes through postJson with an integer request code, and onResponse
 * switches on that code; most successful branches show a toast and reload page 1. setType should
 * run before the view is built, because userType picks the provider or consumer variant of each
 * call and is handed to the adapter once. A row click stores orderType, placePos and the payment
 * choice in fields, and later dialog callbacks and responses read those fields back.
 */
package com.dorrolia.social.fragment.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.fastorder.detail.FastOrderDetailActivity;
import com.dorrolia.social.activity.mine.MyServerOrderDetailActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.BondActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.adapter.MyNewOrderAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.ChooseMapBean;
import com.dorrolia.social.bean.EvalBean;
import com.dorrolia.social.bean.FastOrderPublishBean;
import com.dorrolia.social.bean.MyOrderNewBean;
import com.dorrolia.social.bean.OrderStatusBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderNewFragment extends BaseFragment implements NetCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The same list object is given to the adapter in initView, so onResponse clears or appends to
     * it in place and then notifies the adapter instead of assigning a new list.
     */
    private List<MyOrderNewBean.DataBean> list = new ArrayList<>();
    /**
     * Page number sent as pageNum, starting at 1. Refresh and every successful action reset it to
     * 1, load-more increments it, and onResponse clears the list only when it is 1.
     */
    private int page = 1;
    private MyNewOrderAdapter adapter;
    /**
     * Status filter for getData; -1 leaves the orderStatus key out of the request entirely.
     */
    private int orderStatus = 0;
    /**
     * 1 selects the provider endpoints, detail screens and chat peers; any other value takes the
     * consumer branch. Set only through setType.
     */
    private int userType = 0;
    private ActionMorePopWindow orderMorePopWindow;
    /**
     * Warning text for the cancel dialog opened from the popup. It is written by the tv_order_more
     * click just before the popup shows and read when the popup item is tapped.
     */
    private String conncet = "";

    private int mPages;

    /**
     * Row index kept for callbacks that fire after the click; the 1209 completion response reads
     * list at this index to open the rating dialog.
     */
    private int placePos = 0;
    private List<OrderActionBtnEntity> listDel = new ArrayList<>();
    /**
     * True when the popup's cancel confirmation must call the provider cancel instead of one of
     * the consumer cancels.
     */
    private boolean isServerFlag;
    private List<ChooseMapBean> mapBeanList = new ArrayList<>();
    /**
     * Payment method chosen in ChoosePayTwoDialog. The 1264 response switches on it, because every
     * notice-order payment method answers under that same code.
     */
    private int payType = 0;
    /**
     * Type of the row most recently touched, copied at the start of each child click. 1 is read
     * through ServeNoticeVO and 2 through ServeNoticeCatchV0; other values use ServiceOrder. The
     * payment builders and popup callbacks read it after the click.
     */
    private int orderType;
    /**
     * Formatted balance from the 1088 response, shown in the payment dialog. It stays null until
     * that response arrives with an account entry whose currency is "r".
     */
    private String qnMoney;
    private String orderNo;
    private String userId;
    private String placeOrderId = "";

    private IWXAPI wxapi;
    /**
     * Pay-password state: -1 until initView reads the stored preference with a default of 0, and
     * refreshed in onResume after the user returns from setting a password.
     */
    private int payAuthed = -1;

    /**
     * Set when the user leaves to set a pay password, so the next onResume re-reads payAuthed
     * instead of reloading the list.
     */
    private boolean qbflag = false;


    @Override
    protected int getFragmentView() {
        return R.layout.fragment_my_order_new;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // The WeChat API object is created and registered once per view build and is later passed
        // to PayUtils.doWechatPay in payWx.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        payAuthed = (int) SharedPreferencesUtils.getParam(getActivity(), "payAuthed", 0);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The adapter gets the userType value held at this moment. A setType call made after this
        // changes the field but not the value already passed in.
        adapter = new MyNewOrderAdapter(R.layout.item_my_serve_order, list, userType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores the tap when FastCilckOneUtil.isFastClick() returns true, so a repeated
                // tap that the utility flags does not start a second detail screen.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The detail screen is picked by which bean the row carries, not by orderType.
                // Provider rows with a ServeNoticeCatchV0 and consumer rows with a ServeNoticeVO
                // open FastOrderDetailActivity with type 2 or 1. All other rows open
                // MyServerOrderDetailActivity with "0" or "1" passed as a string.
                if (userType == 1) {
                    if (list.get(position).getServeNoticeCatchV0() != null) {
                        startActivity(new Intent(getActivity(), FastOrderDetailActivity.class)
                                .putExtra("orderId", list.get(position).getServeNoticeCatchV0().getServeNoticeId())
                                .putExtra("type", 2));
                    } else {
                        startActivity(new Intent(getActivity(), MyServerOrderDetailActivity.class)
                                .putExtra("orderId", list.get(position).getServiceOrder().getOrderId())
                                .putExtra("type", "0").putExtra("doorStatus", list.get(position).getServiceOrder().getDoorStatus()));
                    }
                } else {

                    if (list.get(position).getServeNoticeVO() != null) {
                        startActivity(new Intent(getActivity(), FastOrderDetailActivity.class)
                                .putExtra("orderId", list.get(position).getServeNoticeVO().getId())
                                .putExtra("type", 1));
                    }else {
                        startActivity(new Intent(getActivity(), MyServerOrderDetailActivity.class)
                                .putExtra("orderId", list.get(position).getServiceOrder().getOrderId())
                                .putExtra("type", "1"));
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // orderType is stored before any branch runs, so dialogs and payment requests
                // opened from this click see the clicked row's type. A later click on another row
                // overwrites it, even while an earlier dialog is still open.
                orderType = list.get(position).getOrderType();
                switch (view.getId()) {
                    case R.id.bt_order_accept:
                        // The reply arrives as 1201; a non-200 retcode opens the bond dialog
                        // there.
                        getAcceptOrder(list.get(position).getServiceOrder().getOrderId());
                        break;
                    case R.id.bt_order_accept_cancel:
                        // This button always cancels through the notice-order call. It reads the
                        // ServeNoticeVO at the captured position only after the user confirms, and
                        // the reply is handled under 1213.
                        FastOrderLogic.cancleOrder(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCancelOrder(list.get(position).getServeNoticeVO().getId());
                            }
                        }, "订单一旦取消，抢单者将不会看到你发布的信息，再考虑一下吧");
                        break;
                    case R.id.bt_order_pay:
                        // qnMoney holds whatever the last 1088 response stored and may still be
                        // null if the wallet query has not answered.
                        ChoosePayTwoDialog payDialog = new ChoosePayTwoDialog(getActivity(), R.style.ScreenTheme, 0, qnMoney);
                        payDialog.show();
                        payDialog.setOnChooseListener(new ChoosePayTwoDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm(int pos) {
                                payType = pos;
                                // orderType 1 takes the id and order number from the
                                // ServeNoticeVO, and other types take them from the ServiceOrder.
                                // Both values are stored in fields before the switch on the chosen
                                // method uses them.
                                if (orderType == 1) {
                                    placeOrderId = list.get(position).getServeNoticeVO().getId();
                                    orderNo = list.get(position).getServeNoticeVO().getOrderNo();
                                } else {
                                    placeOrderId = list.get(position).getServiceOrder().getOrderId();
                                    orderNo = list.get(position).getServiceOrder().getOrderNo();
                                }

                                switch (payType) {
                                    case 4:// 充值
                                        startActivity(new Intent(getActivity(), ChargeActivity.class).putExtra("intentType", 1));
                                        break;
                                    case 3:// 银联
                                        getPayInfoBank(placeOrderId, orderNo);
                                        break;
                                    case 0:// 余额
                                        // Balance payment needs a pay password. payAuthed 1 asks
                                        // for it, -1 stops with a toast, and any other value
                                        // offers to set one first.
                                        if (payAuthed == 1) {
                                            showPassWord(placeOrderId);
                                        } else {
                                            if (payAuthed == -1) {
                                                ToastUtil.show("数据有误,请稍后重试");
                                                return;
                                            }
                                            gotoSetPassword(placeOrderId);
                                        }
                                        break;
                                    case 2:// 支付宝
                                        getPayInfoZFB(placeOrderId, orderNo);
                                        break;
                                    case 1:// 微信
                                        getPayInfoWX(placeOrderId, orderNo);
                                        break;
                                }

                            }
                        });
                        break;
                    case R.id.bt_order_cd:
                        // Reminder request; its 1212 reply only shows a toast and does not reload
                        // the list.
                        getCdOrder(list.get(position).getServiceOrder().getOrderId());
                        break;
                    case R.id.bt_order_again:// 再次发单

                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }

                        // A serveStatus of 2 stops here with a toast; any other value opens
                        // AppointmentOrderActivity for the same product and provider.
                        if (list.get(position).getServiceOrder().getServeStatus() == 2) {
                            ToastUtil.show("用户下线不能点单");

                        } else {
                            // Both distances start at "10" and are replaced only when freeDistance
                            // is present. Example: free "5" with serve null sends "5" and "5";
                            // free null sends "10" and "10" even if serveDistance is set.
                            String serveDistance = "10";
                            String freeDistance = "10";
                            if (list.get(position).getServiceOrder().getFreeDistance() != null) {
                                freeDistance = list.get(position).getServiceOrder().getFreeDistance();
                                serveDistance = list.get(position).getServiceOrder().getServeDistance() != null
                                        ? list.get(position).getServiceOrder().getServeDistance() : list.get(position).getServiceOrder().getFreeDistance();
                            }
                            startActivity(new Intent(getActivity(), AppointmentOrderActivity.class)
                                    .putExtra("prodId", list.get(position).getServiceOrder().getProdId())
                                    .putExtra("uid", list.get(position).getServiceOrder().getProvideUid())
                                    .putExtra("doorStatus", list.get(position).getServiceOrder().getDoorStatus() + "")
                                    .putExtra("destination", list.get(position).getServiceOrder().getLnt() + ","
                                            + list.get(position).getServiceOrder().getLat())//经度,纬度
                                    .putExtra("serveDistance", serveDistance)
                                    .putExtra("freeDistance", freeDistance)
                            );
                        }
                        break;
                    case R.id.bt_order_del:
                        // On confirmation the delete request is sent and the row is removed from
                        // the adapter at once. The 1206 or 1211 success reply then reloads page 1
                        // from the server.
                        AllDialog dialog = new AllDialog(getActivity(), R.style.ScreenTheme, "确认删除订单吗？", "订单一旦删除，将无法恢复，再考虑一下吧。", "再考虑下", "确认删除");
                        dialog.show();
                        dialog.setOnChooseListener(new AllDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm() {
                                // Provider rows always use the provider delete. Consumer rows
                                // choose the notice or service-order delete by orderType, and both
                                // consumer calls answer under 1211.
                                if (userType == 1) {
                                    getDelServerOrder(list.get(position).getServiceOrder().getOrderId());
                                } else {
                                    if (orderType == 1) {
                                        getDelOrder(list.get(position).getServeNoticeVO().getId());
                                    } else {
                                        getDePlacelOrder(list.get(position).getServiceOrder().getOrderId());
                                    }

                                }
                                adapter.remove(position);
                            }
                        });
                        break;
                    case R.id.bt_order_daohang:
                        // orderType 2 routes to the ServeNoticeCatchV0 location, and other types
                        // route to the ServiceOrder's user address; both pass latitude before
                        // longitude into daoHang.
                        if (orderType == 2) {
                            daoHang(list.get(position).getServeNoticeCatchV0().getLat(), list.get(position).getServeNoticeCatchV0().getLng(),
                                    list.get(position).getServeNoticeCatchV0().getAddressLabel());
                        } else {
                            daoHang(list.get(position).getServiceOrder().getUserAddress().getLat(), list.get(position).getServiceOrder().getUserAddress().getLnt(),
                                    list.get(position).getServiceOrder().getUserAddress().getAddress());
                        }

                        break;
                    case R.id.bt_order_help:
                        help();
                        break;
                    case R.id.bt_order_tall:
                        // The chat peer id is chosen by userType and then orderType. When the
                        // nickname is empty, the chat name falls back to a uid read from the same
                        // bean.
                        ChatInfo info = new ChatInfo();
                        info.setType(1);
                        if (userType == 1) {
                            if (orderType == 2) {
                                String uid1 = list.get(position).getServeNoticeCatchV0().getPublishUid();
                                info.setId(list.get(position).getServeNoticeCatchV0().getPublishUid());
                                info.setChatName(!TextUtils.isEmpty(list.get(position).getServeNoticeCatchV0().getNickName()) ?
                                        list.get(position).getServeNoticeCatchV0().getNickName() : uid1);
                            } else {
                                String uid = list.get(position).getServiceOrder().getUid();
                                info.setId(list.get(position).getServiceOrder().getUid());
                                info.setChatName(!TextUtils.isEmpty(list.get(position).getServiceOrder().getNickname()) ?
                                        list.get(position).getServiceOrder().getNickname() : uid);
                            }
                        } else {
                            if (orderType == 1) {
                                String uid2 = list.get(position).getServeNoticeVO().getProvideUid();
                                info.setId(list.get(position).getServeNoticeVO().getServerUid());
                                info.setChatName(!TextUtils.isEmpty(list.get(position).getServeNoticeVO().getNickName()) ?
                                        list.get(position).getServeNoticeVO().getNickName() : uid2);
                            } else {
                                String uid = list.get(position).getServiceOrder().getProvideUid();
                                info.setId(list.get(position).getServiceOrder().getProvideUid());
                                info.setChatName(!TextUtils.isEmpty(list.get(position).getServiceOrder().getNickname()) ?
                                        list.get(position).getServiceOrder().getNickname() : uid);
                            }
                        }
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatInfo", info);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case R.id.bt_order_start:
                        // Start-service request; its 1205 success reply reloads page 1.
                        getStartOrder(list.get(position).getServiceOrder().getOrderId());
                        break;
                    case R.id.bt_order_go:
                        // Departure request; its 1204 success reply reloads page 1.
                        getGoOrder(list.get(position).getServiceOrder().getOrderId());
                        break;
                    case R.id.bt_order_end:
                        AllDialog dialog1 = new AllDialog(getActivity(), R.style.ScreenTheme, "确认服务已完成吗？", "服务已完成了,动动小指确认下吧", "再等等", "确认");
                        dialog1.show();
                        dialog1.setOnChooseListener(new AllDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm() {
                                // placePos is set only on confirmation, so the 1209 reply opens
                                // the rating dialog for this row. orderType picks the notice
                                // confirm or the service-order complete call, and both answer
                                // under 1209.
                                placePos = position;
                                if (orderType == 1) {
                                    getOrderEnd01(list.get(position).getServeNoticeVO().getId());
                                } else {
                                    getOrderEnd(list.get(position).getServiceOrder().getOrderId());
                                }

                            }
                        });
                        break;
                    case R.id.bt_order_server_pj:
                        // flag true only changes the dialog title; getAppraise still picks its
                        // endpoint by userType.
                        appraiseDialog(list.get(position).getServiceOrder().getOrderId(), true);
                        break;
                    case R.id.bt_order_palce_pj:
                        placePos = position;
                        appraiseDialog(list.get(position).getServiceOrder().getOrderId(), false);
                        break;
                    case R.id.tv_order_more:
                        // isServerFlag and conncet are set before the popup opens. Its cancel
                        // callback reads them to pick the warning text and the endpoint. On the
                        // consumer side, orderStatus 2 or 3 gets the text about the deduction after
                        // departure.
                        if (userType == 1) {
                            isServerFlag = true;
                            conncet = "出发前取消订单将会全额退款，但是我们很珍惜每一次为您服务的机会，再考虑一下吧";
                        } else {
                            isServerFlag = false;
                            placePos = position;
                            if (list.get(position).getServiceOrder().getOrderStatus() == 2 || list.get(position).getServiceOrder().getOrderStatus() == 3) {
                                conncet = "出发后取消订单将扣除50%的项目费用以及车费，但是我们很珍惜每一次为您服务的机会，再考虑一下吧";
                            } else {
                                conncet = "订单一旦取消，抢单者将不会看到你发布的信息，再考虑一下吧";
                            }

                        }
                        // The popup receives the row position and hands it back as pos to the
                        // listener built in orderMorePopWindow, which uses it as the list index.
                        orderMorePopWindow.showPopupWindow(view.findViewById(R.id.tv_order_more), position);
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, so onResponse clears the list before adding
                // the new rows.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more requests the next page; onResponse appends it and turns load-more off
                // when a later page comes back empty.
                page++;
                getData();
            }
        });
        // First page, wallet balance and popup are prepared once per view build. The popup must
        // exist before any tv_order_more click, and the balance must exist before the payment
        // dialog can show it.
        page = 1;
        getData();
        getMoney();
        orderMorePopWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the pay-password screen only refreshes payAuthed, so the order list is
        // not reloaded in that case.
        if (qbflag) {
            qbflag = false;
            payAuthed = (int) SharedPreferencesUtils.getParam(getActivity(), "payAuthed", 0);//是否设置了支付密码
        } else if (adapter != null) {
            page = 1;
            getData();
        }
    }

    private void showPassWord(String orderId) {
        InputPayPasswordDialog inputLivePasswordDialog = new InputPayPasswordDialog(getActivity(), R.style.ScreenTheme, 0);
        inputLivePasswordDialog.show();
        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String ps) {
                // The dialog is dismissed and the password sent only for a 6-character entry; any
                // other length leaves it showing with a toast.
                if (ps.length() == 6) {
                    getPayInfoQB(orderId, ps);
                    inputLivePasswordDialog.dismiss();
                } else {
                    ToastUtil.show("请输入6位密码");
                }

            }
        });
    }

    private void gotoSetPassword(String orderId) {
        QbPasswordDialog dialog = new QbPasswordDialog(getActivity(), R.style.ScreenTheme);
        dialog.show();
        dialog.setOnChooseListener(new QbPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                // qbflag is raised before leaving, so onResume re-reads payAuthed when the user
                // comes back.
                qbflag = true;
                startActivity(new Intent(getActivity(), SetPayPassActivity.class));
            }

            @Override
            public void takeCance() {

            }
        });
    }

    private void daoHang(final double lat, final double lon, String address) {
        // The list is rebuilt on each call from the three package checks, so it holds only apps
        // installed now. The chooser's position is mapped back to an app through the entry's name.
        mapBeanList.clear();
        if (Utils.isAvilible(getActivity(), "com.baidu.BaiduMap")) {//传入指定应用包名
            mapBeanList.add(new ChooseMapBean("百度地图"));
        }
        if (Utils.isAvilible(getActivity(), "com.autonavi.minimap")) {
            mapBeanList.add(new ChooseMapBean("高德地图"));
        }
        if (Utils.isAvilible(getActivity(), "com.tencent.map")) {
            mapBeanList.add(new ChooseMapBean("腾讯地图"));
        }
        if (mapBeanList.size() > 0) {
            ChooseMapDialog dialog = new ChooseMapDialog(getActivity(), R.style.ScreenTheme, mapBeanList);
            dialog.show();

            dialog.setOnChooseListener(new ChooseMapDialog.OnChooseListener() {
                @Override
                public void takeItem(int position) {
                    switch (mapBeanList.get(position).getName()) {
                        case "百度地图":
                            // The converted result is a comma-separated pair, and the destination
                            // uses it with its two fields swapped. Example: a result "a,b" is sent
                            // as "latlng:b,a".
                            String location = Utils.gcj02tobd09lng(lat, lon);
                            Uri uri = Uri.parse("baidumap://map/direction?" + "destination=latlng" +
                                    ":" + location.split(",")[1] + "," + location.split(",")[0] +
                                    "|name:" + address + "&mode=driving");
                            startActivity(new Intent("android.intent.action.VIEW", uri));

                            break;
                        case "高德地图":
                            try {
                                // Intent.getIntent parses the URI string; a URISyntaxException is
                                // printed and no app is launched.
                                Intent intent = Intent.getIntent("androidamap://" + "navi?sourceApplication=" + "" + "&poiname="
                                        + address + "&lat=" + lat + "&lon=" + lon + "&dev=0");
                                startActivity(intent);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }

                            break;
                        case "腾讯地图":
                            // The third branch sets only the data URI on a fresh Intent and fills
                            // the address and coordinates straight into the query.
                            Uri mUri = Uri.parse("qqmap://map/" + "routeplan?type=walk&to=" + address + "&tocoord=" + lat + "," + lon + "&referer=呼唤");
                            Intent mIntent = new Intent();
                            mIntent.setData(mUri);
                            startActivity(mIntent);
                            break;
                    }
                }
            });
        } else {
            ToastUtil.show("请安装地图");
        }

    }

    //帮助
    private void help() {
        // takeOne dials a fixed number through PhoneUtil, and takeTwo opens a support page in
        // WebViewActivity with the stored nickName appended. Both skip taps that FastCilckOneUtil
        // flags as fast.
        ChooseContactDialog dialog = new ChooseContactDialog(getActivity(), R.style.ScreenTheme, 1);
        dialog.show();
        dialog.setOnChooseListener(new ChooseContactDialog.OnChooseListener() {
            @Override
            public void takeOne() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                PhoneUtil.callPhoneStartActivity(getActivity(),"4000000000");
            }

            @Override
            public void takeTwo() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("url", "https://en.fmkefu.com/n/YOUR_KEFU_ID?name=" + SharedPreferencesUtils.getParam(getActivity(), "nickName", "")
                                + "&desc=app"));
            }
        });
    }

    //评价
    private void appraiseDialog(final String orderId, final boolean flag) {
        // flag true shows the title for rating a customer and false the title for rating the
        // provider's service. The chosen star count is passed to getAppraise.
        String title = flag?"您对该客户的评价":"您对达人的服务还满意吗？";
        AppraiseDialog dialog = new AppraiseDialog(getActivity(), R.style.ScreenTheme, title);
        dialog.show();
        dialog.setOnChooseListener(new AppraiseDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int pos) {
                getAppraise(orderId, pos, flag);
            }
        });
    }

    private void orderMorePopWindow() {
        // listDel is cleared first, so repeated calls keep exactly one action entry in the popup.
        listDel.clear();
        listDel.add(new OrderActionBtnEntity("取消订单", 0));
        orderMorePopWindow = new ActionMorePopWindow(getContext(), listDel);
        orderMorePopWindow.setOnItemMyListener(new ActionMorePopWindow.OnPopWindowItemListener() {
            @Override
            public void OnItemListener(int position, int pos, OrderActionBtnEntity orderActionEntity) {

                // conncet is read when the popup item is tapped, so it holds the text written by
                // the most recent tv_order_more click.
                ServerOrderBackDialog dialog = new ServerOrderBackDialog(getActivity(), R.style.ScreenTheme, conncet);
                dialog.show();
                dialog.setOnChooseListener(new ServerOrderBackDialog.OnChooseListener() {
                    @Override
                    public void takeConfirm() {
                        // isServerFlag and orderType are read at confirmation, so they reflect the
                        // last row clicked. The provider cancel answers under 1214, and both
                        // consumer cancels answer under 1213.
                        if (isServerFlag) {
                            getCancelServerOrder(list.get(pos).getServiceOrder().getOrderId());
                        } else {
                            if (orderType == 1) {
                                getCancelOrder(list.get(pos).getServeNoticeVO().getId());
                            } else {
                                getCancelPlacelOrder(list.get(pos).getServiceOrder().getOrderId());
                            }

                        }
                    }
                });

            }
        });

    }

    private void payWx(WXParams wxParams) {
        // The payment launch is posted to the UI thread through BackgroundTasks; a
        // JsonSyntaxException from PayUtils is printed and no payment screen opens.
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayUtils.doWechatPay(getActivity(), wxParams, wxapi);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Intended to be chained with setType, for example newInstance().setType(-1, 1).
     */
    public static MyOrderNewFragment newInstance() {
        return new MyOrderNewFragment();
    }

    /**
     * Returns this for chaining. Both values should be set before lazyInit builds the adapter and
     * sends the first request.
     */
    public MyOrderNewFragment setType(int orderStatus, int userType) {
        this.orderStatus = orderStatus;
        this.userType = userType;
        return this;
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // Example: page 2 with setType(-1, 0) sends pageNum 2, pageSize 20 and userType 0 without
        // an orderStatus key; onResponse handles the reply under 1275.
        map.put("pageNum", page);
        map.put("pageSize", 20);
        if (orderStatus != -1)
            map.put("orderStatus", orderStatus);
        map.put("userType", userType);
        postJson(map, "https://api.app.example/uc/v1/order/center/list", 1275, this);
    }

    // 达人接单
    private void getAcceptOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.app.example/uc/v1/serve/order/provider/accept", 1201, this);
    }

    // 我的订单取消订单
    private void getCancelPlacelOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // Shares code 1213 with getCancelOrder, so both cancels get the same toast and page-1
        // reload.
        postJson(map, "https://api.app.example/uc/v1/serve/order/consumer/cancel", 1213, this);
    }

    // 快速下单取消订单
    private void getCancelOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.app.example/uc/v1/serve/notice/order/cancel", 1213, this);
    }

    // 达人取消订单
    private void getCancelServerOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // Provider cancel answers under 1214 and is handled like 1213.
        postJson(map, "https://api.app.example/uc/v1/serve/order/provider/cancel", 1214, this);
    }

    // 达人开始出发
    private void getGoOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.app.example/uc/v1/serve/order/provider/going", 1204, this);
    }

    // 达人开始服务
    private void getStartOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.app.example/uc/v1/serve/order/provider/start", 1205, this);
    }

    /**
     * userType alone picks the endpoint and code, 1217 for provider and 1198 otherwise. Both
     * replies show the same thanks toast and reload page 1.
     */
    private void getAppraise(String orderId, int evalStar, boolean flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("evalStar", evalStar);
        if (userType == 1) {
            postJson(map, "https://api.app.example/uc/v1/serve/order/provider/eval", 1217, this);
        } else {
            postJson(map, "https://api.app.example/uc/v1/serve/order/consumer/eval", 1198, this);
        }

    }

    private void getDelServerOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // Provider delete replies under 1206; the row was already removed locally by the delete
        // dialog.
        postJson(map, "https://api.app.example/uc/v1/serve/order/provider/del", 1206, this);
    }

    private void getDePlacelOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.app.example/uc/v1/serve/order/consumer/del", 1211, this);
    }

    //快速下单删除
    private void getDelOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.app.example/uc/v1/serve/notice/order/delete", 1211, this);
    }

    /**
     * The body holds only a "default" key with an empty value; the 1088 reply fills qnMoney.
     */
    private void getMoney() {
        Map<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.app.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    //验收订单
    private void getOrderEnd(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // Shares code 1209 with getOrderEnd01, so both completions reload and then open the rating
        // dialog for placePos.
        postJson(map, "https://api.app.example/uc/v1/serve/order/consumer/complete", 1209, this);
    }

    //快速下单确认订单

    private void getOrderEnd01(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        postJson(map, "https://api.app.example/uc/v1/serve/notice/order/confirm", 1209, this);
    }

    // 催单
    private void getCdOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // Reply code 1212 only shows a toast on success.
        postJson(map, "https://api.app.example/uc/v1/serve/order/consumer/remind", 1212, this);
    }


    //支付界面微信
    private void getPayInfoWX(String id, String orderNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        // Notice orders (orderType 1) go to the notice pay endpoint with a "payment" key and
        // answer under 1264. Other orders send "platformId" plus orderNo under "openId" and answer
        // under 1092.
        if (orderType == 1) {
            map.put("payment", 2);
            postJson(map, "https://api.app.example/uc/v1/serve/notice/order/pay", 1264, this);
        } else {
            map.put("platformId", 2);
            map.put("openId", orderNo);
            postJson(map, "https://api.app.example/uc/v1/serve/order/pay", 1092, this);
        }

    }

    //钱包
    private void getPayInfoQB(String id, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        map.put("payPasswd", password);
        // Same split as getPayInfoWX, with the password added. Notice orders answer under 1264 and
        // service orders under 1216, without an openId.
        if (orderType == 1) {
            map.put("payment", 7);
            postJson(map, "https://api.app.example/uc/v1/serve/notice/order/pay", 1264, this);
        } else {
            map.put("platformId", 7);
            postJson(map, "https://api.app.example/uc/v1/serve/order/pay", 1216, this);
        }

    }

    //支付宝
    private void getPayInfoZFB(String id, String orderNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        // Same split as getPayInfoWX; service orders answer under 1208, where a VIEW intent is
        // built from the returned prePayTn.
        if (orderType == 1) {
            map.put("payment", 6);
            postJson(map, "https://api.app.example/uc/v1/serve/notice/order/pay", 1264, this);
        } else {
            map.put("platformId", 6);
            map.put("openId", orderNo);
            postJson(map, "https://api.app.example/uc/v1/serve/order/pay", 1208, this);
        }
    }

    //银联
    private void getPayInfoBank(String id, String orderNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        // Same split as getPayInfoWX; service orders answer under 1191, which opens the returned
        // URL in WebViewActivity.
        if (orderType == 1) {
            map.put("payment", 5);
            postJson(map, "https://api.app.example/uc/v1/serve/notice/order/pay", 1264, this);
        } else {
            map.put("platformId", 5);
            map.put("openId", orderNo);
            postJson(map, "https://api.app.example/uc/v1/serve/order/pay", 1191, this);
        }

    }

    @Override
    public void onResponse(boolean isSuccess, int what, String json) throws Exception {
        // isSuccess is never read. Each branch parses json into its bean and acts only on retcode
        // 200, and codes without a case are ignored.
        switch (what) {
            case 1088://我的 -账户信息
                AccountBean accountBean = GsonUtil.getObject(json, AccountBean.class);
                if (accountBean.getRetcode() == 200 && accountBean.getData() != null && accountBean.getData().size() > 0) {
                    // Every entry is scanned, so if several have currency "r", the last one's
                    // money is kept.
                    for (int i = 0; i < accountBean.getData().size(); i++) {
                        if ("r".equals(accountBean.getData().get(i).getCurrency())) {
                            qnMoney = NumberUtil.moneyNoZero(accountBean.getData().get(i).getMoney() + "");
                        }
                    }
                }
                break;
            case 1204://开始出发
                OrderStatusBean orderStatusBean = GsonUtil.getObject(json, OrderStatusBean.class);
                if (orderStatusBean.getRetcode() == 200) {
                    ToastUtil.show("开始出发");
                    page = 1;
                    getData();
                }
                break;
            case 1205://服务开始
                OrderStatusBean orderStatusBean1 = GsonUtil.getObject(json, OrderStatusBean.class);
                if (orderStatusBean1.getRetcode() == 200) {
                    ToastUtil.show("服务开始");
                    page = 1;
                    getData();
                }
                break;
            case 1198://评价
                EvalBean evalBean = GsonUtil.getObject(json, EvalBean.class);
                if (evalBean.getRetcode() == 200) {
                    ToastUtil.show("感谢您的评价");
                    page = 1;
                    getData();
                }
                break;
            case 1217://达人评价
                EvalBean evalServerBean = GsonUtil.getObject(json, EvalBean.class);
                if (evalServerBean.getRetcode() == 200) {
                    ToastUtil.show("感谢您的评价");
                    page = 1;
                    getData();
                }
                break;
            case 1275:
                // Both spinners are stopped before parsing, so they stop even when retcode is not
                // 200 and the list stays as it was.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MyOrderNewBean myOrderNewBean = GsonUtil.getObject(json, MyOrderNewBean.class);
                if (myOrderNewBean.getRetcode() == 200 && myOrderNewBean.getData() != null) {
                    // Clearing only on page 1 makes refresh replace the list and load-more append
                    // to it.
                    if (page == 1) {
                        list.clear();
                    }

                    // Example: page 1 with 20 rows enables load-more, and an empty page 3 disables
                    // it. A short but non-empty page leaves it enabled, and an empty page 1 leaves
                    // it unchanged.
                    if (myOrderNewBean.getData() != null && myOrderNewBean.getData().size() > 0) {
                        list.addAll(myOrderNewBean.getData());
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // The empty view is attached only when the whole list is empty after this
                    // response.
                    if (list.size() == 0) {
                        View view = View.inflate(getActivity(), R.layout.layout_empty_appointment, null);
                        adapter.setEmptyView(view);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1206://达人删除
                OrderStatusBean orderStatusBean3 = GsonUtil.getObject(json, OrderStatusBean.class);
                if (orderStatusBean3.getRetcode() == 200) {
                    ToastUtil.show("删除成功");
                    page = 1;
                    getData();
                }
                break;
            case 1211://用户端删除
                OrderStatusBean orderStatusBean5 = GsonUtil.getObject(json, OrderStatusBean.class);
                if (orderStatusBean5.getRetcode() == 200) {
                    ToastUtil.show("删除成功");
                    page = 1;
                    getData();
                }
                break;
            case 1209://验收订单
                OrderStatusBean orderStatusBean6 = GsonUtil.getObject(json, OrderStatusBean.class);
                if (orderStatusBean6.getRetcode() == 200) {
                    ToastUtil.show("订单完成");
                    page = 1;
                    getData();
                    // The rating dialog reads list at placePos right after getData is called,
                    // using the row chosen in the completion dialog.
                    appraiseDialog(list.get(placePos).getServiceOrder().getOrderId(), false);
                }
                break;
            case 1201://接单
                OrderStatusBean orderStatusBean7 = GsonUtil.getObject(json, OrderStatusBean.class);
                if (orderStatusBean7.getRetcode() == 200) {
                    ToastUtil.show("接单成功");
                    page = 1;
                    getData();
                } else {
                    // Any non-200 retcode from the accept call opens this dialog; confirming it
                    // opens BondActivity.
                    AllDialog dialog = new AllDialog(getActivity(), R.style.ScreenTheme, "提示", "亲，您的三次免单机会用完了哟~现在去缴纳保证金，永享接单特权，随时可提现，安全放心！", "先不用了", "立即去缴纳");
                    dialog.show();

                    dialog.setOnChooseListener(new AllDialog.OnChooseListener() {
                        @Override
                        public void takeConfirm() {
                            startActivity(new Intent(getActivity(), BondActivity.class));
                        }
                    });
                }
                break;
            case 1212://催单
                OrderStatusBean orderStatusBean8 = GsonUtil.getObject(json, OrderStatusBean.class);
                if (orderStatusBean8.getRetcode() == 200) {
                    ToastUtil.show("催单成功");
                }
                break;
            case 1213:// 取消订单
                OrderStatusBean orderStatusBean9 = GsonUtil.getObject(json, OrderStatusBean.class);
                if (orderStatusBean9.getRetcode() == 200) {
                    ToastUtil.show("取消订单");
                    page = 1;
                    getData();
                }
                break;
            case 1214:// 达人取消订单
                OrderStatusBean orderStatusBean15 = GsonUtil.getObject(json, OrderStatusBean.class);
                if (orderStatusBean15.getRetcode() == 200) {
                    ToastUtil.show("取消订单");
                    page = 1;
                    getData();
                }
                break;
            case 1264://快速下单支付
                FastOrderPublishBean fastOrderPublishBean1 = GsonUtil.getObject(json, FastOrderPublishBean.class);
                if (fastOrderPublishBean1.getRetcode() == 200 && fastOrderPublishBean1.getData() != null) {
                    // payType tells which method this shared reply belongs to. 0 finishes at once,
                    // 1 and 2 hand the returned params to the WeChat or FastOrderLogic.alipay
                    // flow, and 3 opens the returned URL.
                    switch (payType) {
                        case 0://余额支付
                            ToastUtil.show("支付成功");
                            page = 1;
                            getData();
                            break;
                        case 1:
                            // payWx runs on the UI thread with the wxapi registered in initView.
                            payWx(fastOrderPublishBean1.getData().getPaymentParams());
                            break;
                        case 2:
                            String orderInfo = fastOrderPublishBean1.getData().getPaymentParams().getPrePayTn();
                            FastOrderLogic.alipay(getActivity(), orderInfo);//支付宝支付
                            break;
                        case 3:
                            startActivity(new Intent(getActivity(), WebViewActivity.class)
                                    .putExtra("url", fastOrderPublishBean1.getData().getPaymentParams().getUrl()));
                            break;
                    }

                } else {
                    ToastUtil.show(fastOrderPublishBean1.getMsg() + "");
                }
                break;
            case 1092://获取支付信息
                WxPayInfo wxPayInfo = GsonUtil.getObject(json, WxPayInfo.class);
                if (wxPayInfo.getRetcode() == 200 && wxPayInfo.getData() != null) {
                    // A reply without paymentParams does nothing and shows no message.
                    if (wxPayInfo.getData().getPaymentParams() != null) {
                        payWx(wxPayInfo.getData().getPaymentParams());
                    }
                }
                break;

            case 1208://服务订单生成支付宝参数
                BankPayBean zfbpayBean = GsonUtil.getObject(json, BankPayBean.class);
                if (zfbpayBean.getRetcode() == 200 && zfbpayBean.getData() != null) {

                    if (zfbpayBean.getData().getPaymentParams() != null) {
                        // Returns from onResponse without opening anything when
                        // StringUtil.checkAliPayInstalled reports no app.
                        if (!StringUtil.checkAliPayInstalled(getActivity())) {
                            ToastUtil.show(" 请安装支付宝");
                            return;
                        }
                        // The app is opened through a VIEW intent whose URI carries prePayTn from
                        // the response as its qrcode parameter.
                        String alipayUrl = "alipays://platformapi/startapp?saId=10000007&qrcode=" + zfbpayBean.getData().getPaymentParams().getPrePayTn();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(alipayUrl));
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(zfbpayBean.getMsg() + "");
                }
                break;
            case 1191://服务订单生成银联参数
                BankPayBean bankPayBean = GsonUtil.getObject(json, BankPayBean.class);
                if (bankPayBean.getRetcode() == 200 && bankPayBean.getData() != null) {

                    // A 200 reply without paymentParams does nothing; a non-200 reply shows the
                    // server message.
                    if (bankPayBean.getData().getPaymentParams() != null) {

                        startActivity(new Intent(getActivity(), WebViewActivity.class)
                                .putExtra("url", bankPayBean.getData().getPaymentParams().getUrl()));
                    }
                } else {
                    ToastUtil.show(bankPayBean.getMsg() + "");
                }
                break;
            case 1216://余额成功状态
                BankPayBean bankPayBean1 = GsonUtil.getObject(json, BankPayBean.class);
                if (bankPayBean1.getRetcode() == 200 && bankPayBean1.getData() != null) {

                    if (bankPayBean1.getData().getPaymentParams() != null) {
                        // Only a payState of exactly "1" counts as paid and reloads page 1. Any
                        // other state shows the message from paymentParams, and a reply without
                        // paymentParams shows nothing.
                        if (bankPayBean1.getData().getPaymentParams().getPayState() != null &&
                                "1".equals(bankPayBean1.getData().getPaymentParams().getPayState())) {
                            ToastUtil.show("支付成功");
                            page = 1;
                            getData();
                        } else {
                            ToastUtil.show(bankPayBean1.getData().getPaymentParams().getMsg());
                        }

                    }
                } else {
                    ToastUtil.show(bankPayBean1.getMsg() + "");
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int what) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
