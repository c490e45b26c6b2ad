/*
 * Shows a user's service orders in three modes: orders the user placed as a consumer, orders the
 * user serves as a provider, and a provider list fetched with orderStatus -1. Every network call
 * goes through postJson with a numeric request id and this fragment as callback, and onResponse
 * switches on that id to parse the reply and update lists, badges and balances. The fields page,
 * orderCate, typeStatus and noServerFlag decide which endpoint getAllDataList hits, and tab, role,
 * refresh and resume handlers reset them before reloading. Row actions record the row position and
 * the shared popup flags before opening a dialog, and successful replies set itemFlag so the
 * reload keeps the scroll position. setType has to be called before lazyInit, because initView
 * reads type only once.
 */
package com.dorrolia.social.fragment.my;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.mine.MyServerOrderDetailActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.BondActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.adapter.MyPlaceOrderAdapter;
import com.dorrolia.social.adapter.MyServeOrderAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.ChooseMapBean;
import com.dorrolia.social.bean.EvalBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.MyServiceOrderBean;
import com.dorrolia.social.bean.OrderStatusBean;
import com.dorrolia.social.bean.PendMoneyBean;
import com.dorrolia.social.bean.ServerNumBean;
import com.dorrolia.social.bean.ServerRlBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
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
import com.dorrolia.social.widget.CustomDialog;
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

/****
 * 我的订单
 */
public class MyOrderFragment extends BaseFragment implements NetCallBack {

    /**
     * Views bound from R.layout.fragment_my_serve_order; initView touches them right away, so
     * binding must already be done when lazyInit runs.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_order_all)
    LinearLayout llOrderAll;
    @BindView(R.id.ll_order_going)
    LinearLayout llOrderGoing;
    @BindView(R.id.ll_order_accept)
    LinearLayout llOrderAccept;
    @BindView(R.id.ll_order_complete)
    LinearLayout llOrderComplete;
    @BindView(R.id.ll_order_cancel)
    LinearLayout llOrderCancel;
    /**
     * Provider list; exactly one of the three recycler views is made visible by the role buttons
     * in onViewClicked.
     */
    @BindView(R.id.server_recyclerView)
    RecyclerView serverRecyclerView;
    /**
     * Consumer list, shown when typeStatus is true and noServerFlag is false.
     */
    @BindView(R.id.place_recyclerView)
    RecyclerView placeRecyclerView;
    @BindView(R.id.tv_place_name01)
    TextView tvPlaceName;
    @BindView(R.id.tv_server_name01)
    TextView tvServerName;
    @BindView(R.id.tv_serverno_name01)
    TextView tvServerNoName;
    /**
     * Badge shared by both roles: consumer replies (1202) put the single count here, and provider
     * replies (1203) put the doing count here.
     */
    @BindView(R.id.tv_order_goingnum)
    TextView tvOrderGoingnum;
    /**
     * Provider-only badge for pending orders, filled by the 1203 reply.
     */
    @BindView(R.id.tv_order_acceptnum)
    TextView tvOrderAcceptnum;
    @BindView(R.id.ll_server_rl)
    LinearLayout llServerRl;
    @BindView(R.id.iv_rl)
    ImageView ivRl;
    @BindView(R.id.tv_server_time)
    TextView tvServerTime;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.ll_server_status)
    LinearLayout llServerStatus;
    /**
     * List for the noServerFlag mode, filled only by request id 1270.
     */
    @BindView(R.id.noserver_recyclerView)
    RecyclerView noserverRecyclerView;
    @BindView(R.id.tv_no_money)
    TextView tvNoMoney;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_qb_money)
    TextView tvQbMoney;
    @BindView(R.id.tv_order_edit)
    TextView tvOrderEdit;
    private int mPages;
    /**
     * Starting role passed in through setType: true starts in consumer mode, false in provider
     * mode.
     */
    private boolean type;
    /**
     * Current role used by getAllDataList and the status tabs: true means consumer, false means
     * provider.
     */
    private boolean typeStatus;
    /**
     * When true, getAllDataList uses the orderStatus -1 provider query no matter what typeStatus
     * holds.
     */
    private boolean noServerFlag = false;
    private int isAuthed;//是否实名认证
    /**
     * The adapters wrap these same list objects, so the response handlers update the display by
     * clearing or appending to them and then calling notifyDataSetChanged.
     */
    private List<MyServiceOrderBean.DataBean.ListBean> serverList = new ArrayList<>();
    private List<MyServiceOrderBean.DataBean.ListBean> placeList = new ArrayList<>();
    private List<MyServiceOrderBean.DataBean.ListBean> noServerList = new ArrayList<>();
    private MyServeOrderAdapter serveAdapter, noServeAdapter;
    private MyPlaceOrderAdapter placeAdapter;
    /**
     * Entries for the "more" popup, rebuilt by orderMorePopWindow with the one cancel action.
     */
    private List<OrderActionBtnEntity> listDel = new ArrayList<>();
    /**
     * One-based page sent as pageNum with a fixed pageSize of 10. It is reset to 1 on refresh,
     * tab, role and resume, and raised by load-more.
     */
    private int page = 1;
    /**
     * Status filter sent as orderCate. The tabs set it to empty for all orders or to doing,
     * pending, completed or canceled, and the initial value is sent until a tab or role button is
     * clicked.
     */
    private String orderCate = " ";
    /**
     * Option last picked in the pay dialog: 0 wallet, 1 WeChat, 2 Alipay, 3 bank card, 4 top-up,
     * as the switch in the pay listener maps them.
     */
    private int payType = 0;
    /**
     * Row index in serverList of the last provider action.
     */
    private int serverPos = 0;
    /**
     * Row index in placeList of the last consumer complete, rate or cancel action; the 1209
     * handler reads it to open the rating dialog for that row.
     */
    private int placePos = 0;
    private int typeDel = 0;
    /**
     * One popup serves both lists; isServerFlag and conncet tell its confirm handler which list
     * and which warning text apply.
     */
    private ActionMorePopWindow orderMorePopWindow;
    /**
     * When true, a page-1 reload does not scroll back to the top. Action replies set it, so the
     * user stays at the row they acted on, and tab switches, role switches and resume clear it.
     */
    private boolean itemFlag = false;
    /**
     * Order id of the last WeChat payment choice, stored when that option is picked.
     */
    private String orderId;

    /**
     * Provider profile from the 1017 reply; when it is null the title bar stays hidden.
     */
    MyCenterBean.DataBean.ServeUserBean serveUser;
    /**
     * Installed map apps offered by daoHang. It is cleared and refilled on every call, and the
     * chooser dialog indexes into it.
     */
    private List<ChooseMapBean> mapBeanList = new ArrayList<>();

    /**
     * WeChat API handle created in initView and passed to PayUtils.doWechatPay by payWx.
     */
    private IWXAPI wxapi;

    /**
     * Wallet password state read from preferences: 1 means a password is set and the password
     * dialog is shown, -1 means the value was never loaded and payment is refused with a toast,
     * and any other value sends the user to set a password.
     */
    private int payAuthed = -1;

    @Override
    protected int getFragmentView() {
        // Layout inflated for this fragment; it holds every view bound above.
        return R.layout.fragment_my_serve_order;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // All setup runs from lazyInit, so views, adapters and the first requests are created only
        // when the base class triggers it.
        initView();
    }

    /**
     * Builds the adapters and click handlers, wires refresh and load-more, applies the starting
     * role to the layout and fires the first count, list and user-info requests.
     */
    private void initView() {
        // Registers the WeChat API with the app id so that payWx can start a payment later.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        //是否授权  payAuthed 支付  0 设置密码 1
        payAuthed = (int) SharedPreferencesUtils.getParam(getActivity(), "payAuthed", 0);
        // Cleared so that the first list reply scrolls to the top.
        itemFlag = false;
        //服务者--接单
        serveAdapter = new MyServeOrderAdapter(R.layout.item_my_serve_order, serverList);
        serverRecyclerView.setAdapter(serveAdapter);
        // The fast-click guard drops rapid repeat taps. The detail screen gets type "0" for the
        // provider view and the row's doorStatus.
        serveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), MyServerOrderDetailActivity.class)
                        .putExtra("orderId", serverList.get(position).getOrderId())
                        .putExtra("type", "0")
                        .putExtra("doorStatus", serverList.get(position).getDoorStatus()));
            }
        });
        // Provider row buttons; each network action is answered in onResponse, and a successful
        // reply reloads the whole list rather than patching one row.
        serveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_order_start://开始服务
                        serverPos = position;
                        getStartOrder(serverList.get(position).getOrderId());
                        break;
                    case R.id.bt_order_go://开始出发
                        serverPos = position;
                        getGoOrder(serverList.get(position).getOrderId());
                        break;
                    case R.id.bt_order_accept://接单
                        serverPos = position;
                        getAcceptOrder(serverList.get(position).getOrderId());
                        break;
                    case R.id.bt_order_daohang://导航
                        // Passes the customer address coordinates and text to the map chooser.
                        daoHang(serverList.get(position).getUserAddress().getLat(), serverList.get(position).getUserAddress().getLnt(), serverList.get(position).getUserAddress().getAddress());
                        break;
                    case R.id.bt_order_del://删除
                        // The row is removed from the adapter as soon as the user confirms, while
                        // the delete request is still in flight; the 1206 reply then reloads the
                        // list and badges.
                        AllDialog dialog = new AllDialog(getActivity(), R.style.ScreenTheme, "确认删除订单吗？", "订单一旦删除，将无法恢复，再考虑一下吧。", "再考虑下", "确认删除");
                        dialog.show();
                        dialog.setOnChooseListener(new AllDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm() {
                                getDelServerOrder(serverList.get(position).getOrderId());
                                serveAdapter.remove(position);
                            }
                        });
                        break;
                    case R.id.bt_order_server_pj://服务者评价
                        serverPos = position;
                        // flag true makes getAppraise use the provider rating endpoint and its
                        // 1217 reply.
                        appraiseDialog(serverList.get(position).getOrderId(), true);
                        break;
                    case R.id.bt_order_tall://点击联系
                        // Opens a single chat with the customer's uid, using the uid as the chat
                        // name when the nickname is empty.
                        if (serverList.get(position) != null) {
                            ChatInfo info = new ChatInfo();
                            info.setType(1);
                            info.setId(serverList.get(position).getUid());
                            String uid = serverList.get(position).getUid();
                            info.setChatName(!TextUtils.isEmpty(serverList.get(position).getNickname()) ? serverList.get(position).getNickname() : uid);
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("chatInfo", info);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                    case R.id.tv_order_more://取消订单
                        // Provider cancellations always get the full-refund warning, and
                        // isServerFlag true makes the popup confirm call the provider cancel
                        // endpoint.
                        isServerFlag = true;
                        conncet = "出发前取消订单将会全额退款，但是我们很珍惜每一次为您服务的机会，再考虑一下吧";
                        // The row position is handed to the popup, which returns it to
                        // OnItemListener as pos for the list lookup.
                        orderMorePopWindow.showPopupWindow(view.findViewById(R.id.tv_order_more), position);

                        break;
                    case R.id.bt_order_help://帮助与投诉
                        help();
                        break;
                }

            }
        });

        //无服务者
        noServeAdapter = new MyServeOrderAdapter(R.layout.item_my_serve_order, noServerList);
        noserverRecyclerView.setAdapter(noServeAdapter);
        //预约者--订单
        placeAdapter = new MyPlaceOrderAdapter(R.layout.item_my_serve_order, placeList);
        placeRecyclerView.setAdapter(placeAdapter);
        // Opens the detail screen with type "1" for the consumer view; unlike the provider list,
        // no doorStatus is passed.
        placeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), MyServerOrderDetailActivity.class).putExtra("orderId", placeList.get(position).getOrderId()).putExtra("type", "1"));
            }
        });
        placeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_order_cd://催单
                        // Sends a reminder for the order; reply 1212 only shows a toast.
                        getCdOrder(placeList.get(position).getOrderId());
                        break;
                    case R.id.bt_order_del://删除
                        // Same confirm-then-remove flow as the provider delete, using the consumer
                        // endpoint and its 1211 reply.
                        AllDialog dialog = new AllDialog(getActivity(), R.style.ScreenTheme, "确认删除订单吗？", "订单一旦删除，将无法恢复，再考虑一下吧。", "再考虑下", "确认删除");
                        dialog.show();
                        dialog.setOnChooseListener(new AllDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm() {
                                getDePlacelOrder(placeList.get(position).getOrderId());
                                placeAdapter.remove(position);
                            }
                        });

                        break;
                    case R.id.bt_order_again://再次下单
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // A serveStatus of 2 stops the reorder with a toast, before any screen is
                        // opened.
                        if (placeList.get(position).getServeStatus() == 2) {
                            ToastUtil.show("用户下线不能点单");
                            return;
                        }


                        // Both distances default to "10" and are overridden only when freeDistance
                        // is present. For example, freeDistance "5" with serveDistance null gives
                        // servicef "5" and distance "5", while freeDistance "5" with serveDistance
                        // "20" gives distance "20". When freeDistance is null, serveDistance is
                        // ignored.
                        String distance = "10";
                        String servicef = "10";
                        if (placeList.get(position).getFreeDistance() != null) {
                            servicef = placeList.get(position).getFreeDistance();
                            if (placeList.get(position).getServeDistance() != null) {
                                distance = placeList.get(position).getServeDistance();
                            } else {
                                distance = placeList.get(position).getFreeDistance();
                            }
                        }

                        // The destination is sent as the lnt value, a comma, then the lat value.
                        startActivity(new Intent(getActivity(), AppointmentOrderActivity.class)
                                .putExtra("prodId", placeList.get(position).getProdId())
                                .putExtra("uid", placeList.get(position).getProvideUid())
                                .putExtra("doorStatus", placeList.get(position).getDoorStatus())
                                .putExtra("destination", placeList.get(position).getLnt() + "," + placeList.get(position).getLat())
                                .putExtra("serveDistance", distance)
                                .putExtra("freeDistance", servicef));


                        break;
                    case R.id.bt_order_pay://支付
                        // The dialog receives the wallet balance text last set by the 1088 reply.
                        ChoosePayTwoDialog dialog1 = new ChoosePayTwoDialog(getActivity(), R.style.ScreenTheme, 0, qnMoney);
                        dialog1.show();
                        dialog1.setOnChooseListener(new ChoosePayTwoDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm(int type) {
                                payType = type;
                                switch (payType) {
                                    case 0://钱包支付

                                        String ordid = placeList.get(position).getOrderId();

                                        // Kept in a field so that the set-password path can still
                                        // refer to the order after the dialogs.
                                        placeOrderId = ordid;

                                        // Picks the wallet path from payAuthed: 1 asks for the
                                        // password, -1 refuses with a toast, and any other value
                                        // prompts the user to create a password.
                                        if (payAuthed == 1) {
                                            showPassWord(placeOrderId);
                                        } else if (payAuthed == -1) {
                                            ToastUtil.show("数据有误,请稍后重试");
                                            return;
                                        } else {
                                            gotoSetPassword(placeOrderId);
                                        }

                                        break;
                                    case 1://微信支付
                                        // The WeChat request sends the order number as the openId
                                        // parameter; the reply with id 1092 starts the WeChat
                                        // payment.
                                        orderId = placeList.get(position).getOrderId();
                                        getPayInfoWX(placeList.get(position).getOrderId(), placeList.get(position).getOrderNo());
                                        break;
                                    case 2://支付宝支付
                                        // Alipay reply 1208 opens Alipay through a URI scheme; the
                                        // bank card reply 1191 opens a web page.
                                        getPayInfoZFB(placeList.get(position).getOrderId(), placeList.get(position).getOrderNo());
                                        break;
                                    case 3://银行卡支付
                                        getPayInfoBank(placeList.get(position).getOrderId(), placeList.get(position).getOrderNo());
                                        break;
                                    case 4://充值
                                        // Top-up opens the charge screen with intentType 1 instead
                                        // of paying the order.
                                        startActivity(new Intent(getActivity(), ChargeActivity.class).putExtra("intentType", 1));
                                        break;
                                }

                            }
                        });
                        break;
                    case R.id.bt_order_end://完成
                        AllDialog dialog2 = new AllDialog(getActivity(), R.style.ScreenTheme, "确认服务已完成吗？", "服务已完成了,动动小指确认下吧", "再等等", "确认");
                        dialog2.show();
                        dialog2.setOnChooseListener(new AllDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm() {
                                // The position is stored only when the user confirms, so the 1209
                                // reply opens the rating dialog for this same row.
                                placePos = position;
                                getOrderEnd(placeList.get(position).getOrderId());
                            }
                        });

                        break;
                    case R.id.bt_order_palce_pj://评价

                        // flag false sends the rating to the consumer endpoint, answered with id
                        // 1198.
                        placePos = position;
                        appraiseDialog(placeList.get(position).getOrderId(), false);

                        break;
                    case R.id.bt_order_tall://联系
                        // Chat goes to the provider of the order, with the uid as the name
                        // fallback.
                        if (placeList.get(position) != null) {
                            ChatInfo info = new ChatInfo();
                            info.setType(1);
                            info.setId(placeList.get(position).getProvideUid());
                            String uid = placeList.get(position).getProvideUid();
                            info.setChatName(!TextUtils.isEmpty(placeList.get(position).getNickname()) ? placeList.get(position).getNickname() : uid);
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("chatInfo", info);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                    case R.id.bt_order_help://帮助与投诉
                        help();
                        break;
                    case R.id.tv_order_more://取消订单
                        // The consumer list shares the popup, so the flag, row and text are set
                        // here first. An orderStatus of 2 or 3 picks the after-departure text with the
                        // 50% deduction. Any other status gets the full-refund text.
                        isServerFlag = false;
                        // Stored alongside the popup flag; the popup confirm itself uses the pos
                        // it is handed back.
                        placePos = position;
                        if (placeList.get(position).getOrderStatus() == 2 || placeList.get(position).getOrderStatus() == 3) {
                            conncet = "出发后取消订单将扣除50%的项目费用以及车费，但是我们很珍惜每一次为您服务的机会，再考虑一下吧";
                        } else {
                            conncet = "出发前取消订单将会全额退款，但是我们很珍惜每一次为您服务的机会，再考虑一下吧";
                        }

                        orderMorePopWindow.showPopupWindow(view.findViewById(R.id.tv_order_more), position);

                        break;
                }

            }
        });

        // A pull-to-refresh reloads page 1 and the user info. The badge counts are not refreshed
        // here, and load-more is turned back on.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新订单列表
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                getAllDataList();
                getUserInfo();
            }
        });

        // Each load-more asks for the next page. When the reply for a page above 1 is empty,
        // load-more is switched off and page is not stepped back.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getAllDataList();
            }
        });


        // The starting role is copied into typeStatus once; after this only the role buttons
        // change typeStatus.
        typeStatus = type;
        if (type) {//预约者订单
            // Hidden in both roles at first; the 1017 reply shows it when the user has a provider
            // profile.
            llTitle.setVisibility(View.GONE);
            tvServerName.setVisibility(View.GONE);
            tvPlaceName.setTextColor(Color.parseColor("#FE7131"));

            llServerStatus.setVisibility(View.GONE);
            llServerRl.setVisibility(View.GONE);
            llOrderAccept.setVisibility(View.GONE);
            llOrderCancel.setVisibility(View.VISIBLE);

            serverRecyclerView.setVisibility(View.GONE);
            placeRecyclerView.setVisibility(View.VISIBLE);

            // Consumer mode asks for consumer badge counts, and provider mode for provider counts.
            getPlaceNum();
        } else {//服务者订单
            llTitle.setVisibility(View.GONE);
            tvServerName.setVisibility(View.VISIBLE);
            llServerStatus.setVisibility(View.VISIBLE);
            tvServerName.setTextColor(Color.parseColor("#FE7131"));
            tvPlaceName.setTextColor(Color.parseColor("#5E5761"));
            llServerRl.setVisibility(View.VISIBLE);
            llOrderAccept.setVisibility(View.VISIBLE);
            llOrderCancel.setVisibility(View.GONE);


            serverRecyclerView.setVisibility(View.VISIBLE);
            placeRecyclerView.setVisibility(View.GONE);

            getServerNum();
        }

        // The first list load uses page 1 and the current orderCate.
        getAllDataList();

        // The popup is built before any row's "more" button can open it.
        orderMorePopWindow();

        getUserInfo();
    }

    /**
     * Hands the payment parameters to PayUtils on the UI thread; a JsonSyntaxException from that
     * call is printed and the payment does not start.
     */
    private void payWx(WXParams data) {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayUtils.doWechatPay(getActivity(), data, wxapi);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the shared popup with a single cancel entry. Tapping it opens the cancel warning
     * with the text that was in conncet when tapped, and confirming calls the provider or consumer
     * cancel endpoint for row pos of the list chosen by isServerFlag. The row handlers therefore
     * have to set isServerFlag and conncet before calling showPopupWindow.
     */
    private void orderMorePopWindow() {
        listDel.clear();
        listDel.add(new OrderActionBtnEntity("取消订单", 0));

        orderMorePopWindow = new ActionMorePopWindow(getContext(), listDel);
        orderMorePopWindow.setOnItemMyListener(new ActionMorePopWindow.OnPopWindowItemListener() {
            @Override
            public void OnItemListener(int position, int pos, OrderActionBtnEntity orderActionEntity) {
                //取消
                ServerOrderBackDialog dialog = new ServerOrderBackDialog(getActivity(), R.style.ScreenTheme, conncet);
                dialog.show();
                dialog.setOnChooseListener(new ServerOrderBackDialog.OnChooseListener() {
                    @Override
                    public void takeConfirm() {
                        if (isServerFlag) {
                            getCancelServerOrder(serverList.get(pos).getOrderId());
                        } else {
                            getCancelPlacelOrder(placeList.get(pos).getOrderId());
                        }
                    }
                });
            }
        });
    }

    /**
     * True when the popup was opened from the provider list and false when it came from the
     * consumer list.
     */
    private boolean isServerFlag;
    /**
     * Warning text for the cancel dialog, chosen by the row handler from the order status.
     */
    private String conncet = "";

    //评价弹窗
    private void appraiseDialog(String orderId, boolean flag) {
        String conct = "";
        if (flag) {
            conct = "您对该客户的评价";
        } else {
            conct = "您对达人的服务还满意吗？";
        }

        AppraiseDialog dialog = new AppraiseDialog(getActivity(), R.style.ScreenTheme, conct);
        dialog.show();
        dialog.setOnChooseListener(new AppraiseDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int pos) {
                // The dialog's selected value is sent unchanged as evalStar.
                getAppraise(orderId, pos, flag);
            }
        });

    }


    /**
     * 显示输入密码的弹窗
     */
    private void showPassWord(String orderId) {
        // Only an input of exactly 6 characters sends the wallet pay request and closes the
        // dialog. Any other length shows a toast and leaves the dialog open for another try.
        InputPayPasswordDialog inputLivePasswordDialog = new InputPayPasswordDialog(getActivity(), R.style.ScreenTheme, 0);
        inputLivePasswordDialog.show();

        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String ps) {
                if (ps.length() == 6) {
                    getPayInfoQB(orderId, ps);
                    inputLivePasswordDialog.dismiss();
                } else {
                    ToastUtil.show("请输入6位密码");
                }
            }
        });
    }

    /**
     * 提示去设置支付密码
     */
    private void gotoSetPassword(String orderId) {
        // Confirming sets qbflag before opening the password screen, so the next onResume re-reads
        // payAuthed instead of reloading the list. Cancel does nothing.
        QbPasswordDialog qbPasswordDialog = new QbPasswordDialog(getActivity(), R.style.ScreenTheme);
        qbPasswordDialog.show();
        qbPasswordDialog.setOnChooseListener(new QbPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                qbflag = true;
                startActivity(new Intent(getActivity(), SetPayPassActivity.class));
            }

            @Override
            public void takeCance() {

            }
        });
    }


    public static MyOrderFragment newInstance() {
        // Creates the fragment with no arguments; the role comes from chaining setType.
        MyOrderFragment fragment = new MyOrderFragment();
        return fragment;
    }


    /**
     * Returns this so that the call can be chained after newInstance; it must run before lazyInit
     * for the role to take effect.
     */
    public MyOrderFragment setType(boolean type) {
        this.type = type;
        return this;
    }

    /**
     * Asks for the wallet accounts; the 1088 reply sets qnMoney and the wallet balance text.
     */
    private void getMoney() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.orderapp.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    //余额信息
    private void getPendmoney() {
        // Asks for the provider's pending income; the 1220 reply writes it into tvNoMoney.
        HashMap<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/pendmoney", 1220, this);
    }


    //全部数据
    private void getAllDataList() {
        // Picks the list query in priority order. noServerFlag first uses the provider page with
        // orderStatus -1 (reply 1270) and no balance requests. Otherwise consumer mode uses the
        // consumer page (1195) plus the wallet balance, and provider mode uses the provider page
        // (1199) plus the wallet, pending income and calendar. For example, after the "无我接单"
        // button typeStatus still holds its old value, but noServerFlag wins.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderCate", orderCate);
        params.put("pageNum", page);
        params.put("pageSize", 10);


        if (noServerFlag) {
            params.put("orderStatus", -1);
            postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/page", 1270, this);
        } else if (typeStatus) {
            postJson(params, "https://api.orderapp.example/uc/v1/serve/order/consumer/page", 1195, this);
            getMoney();
        } else {
            postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/page", 1199, this);
            getMoney();
            getPendmoney();
            getRlList();
        }
    }

    /**
     * 达人日历
     */
    private void getRlList() {
        HashMap<String, Object> params = new HashMap<>();

        // The window runs from getTime03(0) to getTime03(14), each formatted by stampToDateHhMmSs;
        // the 1200 reply shows the first upcoming service or a no-service text.
        params.put("startDay", TimeUtil.stampToDateHhMmSs(TimeUtil.getTime03(0)));
        params.put("endDay", TimeUtil.stampToDateHhMmSs(TimeUtil.getTime03(14)));

        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/caler/query", 1200, this);
    }

    /**
     * 消费者  各种待办数量
     */
    private void getPlaceNum() {
        // Consumer counts; the 1202 reply fills only the going badge.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", "");
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/consumer/count/query", 1202, this);
    }

    /**
     * 服务者  各种待办数量
     */
    private void getServerNum() {
        // Provider counts; the 1203 reply fills both the pending and the doing badge.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", "");
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/count/query", 1203, this);
    }

    //评价
    private void getAppraise(String orderId, int evalStar, boolean flag) {
        // The flag picks the endpoint and the reply id: 1217 for provider ratings and 1198 for
        // consumer ratings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("evalStar", evalStar);
        if (flag) {
            postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/eval", 1217, this);
        } else {
            postJson(params, "https://api.orderapp.example/uc/v1/serve/order/consumer/eval", 1198, this);
        }

    }

    //完成--消费者服务
    private void getOrderEnd(String orderId) {
        // Marks the order complete; the 1209 reply reloads and then opens the consumer rating
        // dialog.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/consumer/complete", 1209, this);
    }


    //接单
    private void getAcceptOrder(String orderId) {
        // Each single-order action below posts only orderId, and its request id tells onResponse
        // which toast, reload and badge refresh to run.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/accept", 1201, this);
    }

    //在路上--服务者
    private void getGoOrder(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/going", 1204, this);
    }

    //开始--服务者
    private void getStartOrder(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/start", 1205, this);
    }

    //删除订单--服务者
    private void getDelServerOrder(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/del", 1206, this);
    }

    //删除订单--用户
    private void getDePlacelOrder(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/consumer/del", 1211, this);
    }

    //取消订单 -- 用户
    private void getCancelPlacelOrder(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/consumer/cancel", 1213, this);
    }

    //取消订单 -- 服务者
    private void getCancelServerOrder(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/provider/cancel", 1214, this);
    }

    //催单 -- 用户
    private void getCdOrder(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/consumer/remind", 1212, this);
    }

    /**
     * Order id of the last wallet payment sent, stored by getPayInfoQB.
     */
    private String qbOrderId;

    //钱包--支付签名
    private void getPayInfoQB(String orderId, String payPwd) {
        // Sends the order, the wallet platform id and the 6-character password; the 1216 reply
        // reports success through payState.
        this.qbOrderId = orderId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("platformId", 7);//钱包支付
        params.put("payPasswd", payPwd);//支付密码
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/pay", 1216, this);
    }

    //微信--支付签名
    private void getPayInfoWX(String orderId, String openId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("platformId", 2);//微信支付
        params.put("openId", openId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/pay", 1092, this);
    }

    //支付宝
    private void getPayInfoZFB(String orderId, String openId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("platformId", 6);
        params.put("openId", openId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/pay", 1208, this);
    }

    //银联 发起请求参数
    private void getPayInfoBank(String orderId, String openId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("platformId", 5);
        params.put("openId", openId);
        postJson(params, "https://api.orderapp.example/uc/v1/serve/order/pay", 1191, this);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The uid comes from the stored preferences; the 1017 reply updates isAuthed, serveUser
        // and the title bar.
        params.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(params, "https://api.orderapp.example/uc/v1/user/center/base/query", 1017, this);
    }


    //帮助与投诉
    private void help() {
        // Offers two channels, a phone call or a support web page carrying the stored nickname,
        // and guards each against fast repeat taps.
        ChooseContactDialog dialog = new ChooseContactDialog(getActivity(), R.style.ScreenTheme, 1);
        dialog.show();
        dialog.setOnChooseListener(new ChooseContactDialog.OnChooseListener() {
            @Override
            public void takeOne() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                PhoneUtil.callPhoneStartActivity(getActivity(), "4000000000");
            }

            @Override
            public void takeTwo() {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("url", "https://en.fmkefu.com/n/YOUR_KEFU_ID?name=" + SharedPreferencesUtils.getParam(getActivity(), "nickName", "") + "&desc=app"));
            }
        });
    }


    @Override
    public void onResponse(boolean success, int requestId, String response) throws Exception {
        switch (requestId) {
            case 1017://用户信息
                // Stores the verification flag and provider profile, and shows the title bar only
                // for users who have a provider profile.
                MyCenterBean centerBean = GsonUtil.getObject(response, MyCenterBean.class);
                if (centerBean.getRetcode() == 200) {
                    if (centerBean.getData() != null) {
                        isAuthed = centerBean.getData().getIsAuthed();
                        serveUser = centerBean.getData().getServeUser();
                        if (centerBean.getData().getServeUser() != null) {
                            llTitle.setVisibility(View.VISIBLE);
                        } else {
                            llTitle.setVisibility(View.GONE);
                        }
                    }
                }

                break;
            case 1200://达人日历
                // A missing first date, missing data or a non-200 retcode all fall back to the
                // no-upcoming-service text.
                ServerRlBean serverRlBean = GsonUtil.getObject(response, ServerRlBean.class);
                if (serverRlBean.getRetcode() == 200) {
                    if (serverRlBean.getData() != null) {
                        if (serverRlBean.getData().getFirst() != null) {
                            tvServerTime.setText("即将服务 " + serverRlBean.getData().getFirst());
                        } else {
                            tvServerTime.setText("近期无服务");
                        }
                    } else {
                        tvServerTime.setText("近期无服务");
                    }
                } else {
                    tvServerTime.setText("近期无服务");
                }
                break;
            case 1088://获取余额数据
                // Scans the account list for currency "r" and formats its money with moneyNoZero.
                // If several entries match, the last one wins, and if none matches the balance
                // text is left unchanged.
                AccountBean accountBean = GsonUtil.getObject(response, AccountBean.class);
                if (accountBean.getRetcode() == 200) {
                    if (accountBean.getData() != null && accountBean.getData().size() > 0) {
                        for (int i = 0; i < accountBean.getData().size(); i++) {
                            if ("r".equals(accountBean.getData().get(i).getCurrency())) {//人民币
                                qnMoney = NumberUtil.moneyNoZero(accountBean.getData().get(i).getMoney() + "");
                                tvQbMoney.setText("￥" + NumberUtil.moneyNoZero(accountBean.getData().get(i).getMoney() + ""));

                            }

                        }
                    }

                }
                break;
            case 1220://获取余额收入
                // Shows pending income formatted the same way as the wallet balance.
                PendMoneyBean pendMoneyBean = GsonUtil.getObject(response, PendMoneyBean.class);
                if (pendMoneyBean.getRetcode() == 200) {

                    tvNoMoney.setText("￥" + NumberUtil.moneyNoZero(pendMoneyBean.getData() + ""));

                }
                break;
            case 1195://消费者
                // The refresh and load-more spinners are stopped before parsing, so they end even
                // when retcode is not 200.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MyServiceOrderBean orderBean2 = GsonUtil.getObject(response, MyServiceOrderBean.class);
                if (orderBean2.getRetcode() == 200) {
                    if (orderBean2.getData() != null) {

                        // A page-1 reply replaces the list, and it scrolls to the top only when
                        // the reload did not come from a row action.
                        if (page == 1) {
                            placeList.clear();
                            if (!itemFlag) {
                                placeRecyclerView.scrollToPosition(0);
                            }
                        }
                        // A later page with no rows turns load-more off. For example, page 3
                        // coming back empty disables it until a refresh, tab, role switch or
                        // resume turns it back on.
                        if (orderBean2.getData().getList() != null && orderBean2.getData().getList().size() > 0) {
                            placeList.addAll(orderBean2.getData().getList());

                        } else {
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // The empty view is attached whenever the list ends up empty after this
                        // reply.
                        if (placeList.size() == 0) {
                            View no_data = View.inflate(getActivity(), R.layout.layout_empty_appointment, null);
                            placeAdapter.setEmptyView(no_data);
                        }
                        placeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1199://服务者
                // Same paging rules as the consumer reply, applied to serverList and serveAdapter.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MyServiceOrderBean orderBean = GsonUtil.getObject(response, MyServiceOrderBean.class);
                if (orderBean.getRetcode() == 200) {
                    if (orderBean.getData() != null) {

                        if (page == 1) {
                            serverList.clear();
                            if (!itemFlag) {
                                serverRecyclerView.scrollToPosition(0);
                            }
                        }
                        if (orderBean.getData().getList() != null && orderBean.getData().getList().size() > 0) {
                            serverList.addAll(orderBean.getData().getList());

                        } else {
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        if (serverList.size() == 0) {
                            View no_data = View.inflate(getActivity(), R.layout.layout_empty_appointment, null);
                            serveAdapter.setEmptyView(no_data);
                        }
                        serveAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1270://无服务者
                // Same paging rules again, applied to noServerList and noServeAdapter.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MyServiceOrderBean orderBean3 = GsonUtil.getObject(response, MyServiceOrderBean.class);
                if (orderBean3.getRetcode() == 200) {
                    if (orderBean3.getData() != null) {

                        if (page == 1) {
                            noServerList.clear();
                            if (!itemFlag) {
                                noserverRecyclerView.scrollToPosition(0);
                            }
                        }
                        if (orderBean3.getData().getList() != null && orderBean3.getData().getList().size() > 0) {
                            noServerList.addAll(orderBean3.getData().getList());

                        } else {
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        if (noServerList.size() == 0) {
                            View no_data = View.inflate(getActivity(), R.layout.layout_empty_appointment, null);
                            noServeAdapter.setEmptyView(no_data);
                        }
                        noServeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1209://完成
                // On success it reloads the list and consumer counts, then asks for a rating of
                // the row stored in placePos when the user confirmed.
                OrderStatusBean accStatus2 = GsonUtil.getObject(response, OrderStatusBean.class);
                if (accStatus2.getRetcode() == 200) {
                    ToastUtil.show("订单完成");
                    itemFlag = true;
                    getAllDataList();
                    getPlaceNum();
                    appraiseDialog(placeList.get(placePos).getOrderId(), false);
                }
                break;
            case 1217://服务者评价
                // Provider rating accepted: reload keeping the scroll position and refresh the
                // provider badges.
                EvalBean evalBean2 = GsonUtil.getObject(response, EvalBean.class);
                if (evalBean2.getRetcode() == 200) {
                    ToastUtil.show("感谢您的评价");
                    itemFlag = true;
                    getAllDataList();
                    getServerNum();

                }
                break;
            case 1198://consumer评价
                // Consumer rating accepted: reload keeping the scroll position and refresh the
                // consumer badges.
                EvalBean evalBean3 = GsonUtil.getObject(response, EvalBean.class);
                if (evalBean3.getRetcode() == 200) {
                    ToastUtil.show("感谢您的评价");
                    itemFlag = true;
                    getAllDataList();
                    getPlaceNum();

                }
                break;
            case 1202:
                // A count of 0 hides the badge; a failed reply shows the server message instead.
                ServerNumBean serverNumBean3 = GsonUtil.getObject(response, ServerNumBean.class);
                if (serverNumBean3.getRetcode() == 200 && serverNumBean3.getData() != null) {
                    if (serverNumBean3.getData().getCount() != 0) {
                        tvOrderGoingnum.setVisibility(View.VISIBLE);
                        tvOrderGoingnum.setText(serverNumBean3.getData().getCount() + "");
                    } else {
                        tvOrderGoingnum.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(serverNumBean3.getMsg() + "");
                }
                break;
            case 1203:
                // Each badge is hidden when its count is 0. For example, pending 3 and doing 0
                // shows "3" on the pending badge and hides the going badge.
                ServerNumBean serverNumBean = GsonUtil.getObject(response, ServerNumBean.class);
                if (serverNumBean.getRetcode() == 200 && serverNumBean.getData() != null) {
                    tvOrderAcceptnum.setText(serverNumBean.getData().getPendingCount() + "");
                    tvOrderGoingnum.setText(serverNumBean.getData().getDoingCount() + "");

                    if (serverNumBean.getData().getDoingCount() != 0) {
                        tvOrderGoingnum.setVisibility(View.VISIBLE);
                        tvOrderGoingnum.setText(serverNumBean.getData().getDoingCount() + "");
                    } else {
                        tvOrderGoingnum.setVisibility(View.GONE);
                    }

                    if (serverNumBean.getData().getPendingCount() != 0) {
                        tvOrderAcceptnum.setVisibility(View.VISIBLE);
                        tvOrderAcceptnum.setText(serverNumBean.getData().getPendingCount() + "");
                    } else {
                        tvOrderAcceptnum.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(serverNumBean.getMsg() + "");
                }
                break;
            case 1201://接单
                OrderStatusBean accStatus = GsonUtil.getObject(response, OrderStatusBean.class);
                // Any non-200 retcode here opens the deposit prompt, and confirming opens
                // BondActivity; the server message itself is not shown.
                if (accStatus.getRetcode() == 200) {
                    ToastUtil.show("接单成功");
                    itemFlag = true;
                    getAllDataList();
                    getServerNum();
                } else {
                    AllDialog payDialog = new AllDialog(getActivity(), R.style.ScreenTheme, "提示", "亲，您的三次免单机会用完了哟~现在去缴纳保证金，永享接单特权，随时可提现，安全放心！", "先不用了", "立即去缴纳");
                    payDialog.show();
                    payDialog.setOnChooseListener(new AllDialog.OnChooseListener() {
                        @Override
                        public void takeConfirm() {
                            startActivity(new Intent(getActivity(), BondActivity.class));

                        }
                    });
                }
                break;
            case 1204://在路上
                // Going and start replies share the same success path: toast, reload keeping
                // scroll, provider badges.
                OrderStatusBean accStatus1 = GsonUtil.getObject(response, OrderStatusBean.class);
                if (accStatus1.getRetcode() == 200) {
                    ToastUtil.show("开始出发");
                    itemFlag = true;
                    getAllDataList();
                    getServerNum();
                }
                break;
            case 1205://开始服务
                OrderStatusBean accStatus3 = GsonUtil.getObject(response, OrderStatusBean.class);
                if (accStatus3.getRetcode() == 200) {
                    ToastUtil.show("服务开始");
                    itemFlag = true;
                    getAllDataList();
                    getServerNum();
                }
                break;
            case 1206://删除订单--服务者
                // The row was already removed locally; this reload brings the list in line with
                // the server.
                OrderStatusBean orderStatusBean = GsonUtil.getObject(response, OrderStatusBean.class);
                if (orderStatusBean.getRetcode() == 200) {
                    ToastUtil.show("删除成功");
                    itemFlag = true;
                    getAllDataList();
                    getServerNum();

                }
                break;
            case 1211://删除订单--用户
                OrderStatusBean orderStatusBean1 = GsonUtil.getObject(response, OrderStatusBean.class);
                if (orderStatusBean1.getRetcode() == 200) {
                    ToastUtil.show("删除成功");
                    itemFlag = true;
                    getAllDataList();
                    getPlaceNum();

                }
                break;
            case 1213://取消订单--用户
                // Cancel replies show the server message on failure, unlike the going and start
                // replies, which stay silent.
                OrderStatusBean status = GsonUtil.getObject(response, OrderStatusBean.class);
                if (status.getRetcode() == 200) {
                    ToastUtil.show("取消订单");
                    itemFlag = true;
                    getAllDataList();
                    getPlaceNum();
                } else {
                    ToastUtil.show(status.getMsg());
                }
                break;
            case 1214://取消订单--服务者
                OrderStatusBean status1 = GsonUtil.getObject(response, OrderStatusBean.class);
                if (status1.getRetcode() == 200) {
                    ToastUtil.show("取消订单");
                    itemFlag = true;
                    getAllDataList();
                    getServerNum();
                } else {
                    ToastUtil.show(status1.getMsg());
                }
                break;
            case 1212://催单
                // A reminder changes no order state, so nothing is reloaded.
                OrderStatusBean status2 = GsonUtil.getObject(response, OrderStatusBean.class);
                if (status2.getRetcode() == 200) {
                    ToastUtil.show("催单成功");
                }
                break;


            case 1208: //支付宝


                BankPayBean zfbBean = GsonUtil.getObject(response, BankPayBean.class);
                // Alipay must be installed; otherwise a toast is shown and onResponse returns. The
                // prePayTn is put into an alipays URI and opened with ACTION_VIEW.
                if (zfbBean.getRetcode() == 200 && zfbBean.getData() != null) {
                    if (zfbBean.getData().getPaymentParams() != null) {

                        boolean isInstalled = StringUtil.checkAliPayInstalled(getActivity());
                        if (!isInstalled) {
                            ToastUtil.show(" 请安装支付宝");
                            return;
                        }


                        String schema = "alipays://platformapi/startapp?saId=10000007&qrcode=" + zfbBean.getData().getPaymentParams().getPrePayTn();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(schema));
                        startActivity(intent);


                    }
                } else {
                    ToastUtil.show(zfbBean.getMsg() + "");
                }
                break;
            case 1216: //钱包支付

                BankPayBean payBean2 = GsonUtil.getObject(response, BankPayBean.class);
                // A payState of "1" counts as paid and reloads the list and consumer counts. Any
                // other state shows the message from the payment parameters.
                if (payBean2.getRetcode() == 200 && payBean2.getData() != null) {
                    if (payBean2.getData().getPaymentParams() != null) {

                        if (payBean2.getData().getPaymentParams().getPayState() != null && "1".equals(payBean2.getData().getPaymentParams().getPayState())) {
                            ToastUtil.show("支付成功");
                            itemFlag = true;
                            getAllDataList();
                            getPlaceNum();
                        } else {
                            ToastUtil.show(payBean2.getData().getPaymentParams().getMsg());
                        }


                    }
                } else {
                    ToastUtil.show(payBean2.getMsg() + "");
                }
                break;
            case 1191: //银行卡
                BankPayBean payBean1 = GsonUtil.getObject(response, BankPayBean.class);
                // Bank card payment continues in the web view at the returned URL.
                if (payBean1.getRetcode() == 200 && payBean1.getData() != null) {
                    if (payBean1.getData().getPaymentParams() != null) {
                        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", payBean1.getData().getPaymentParams().getUrl()));
                    }
                } else {
                    ToastUtil.show(payBean1.getMsg() + "");
                }
                break;

            case 1092: //微信
                // Only a complete reply starts WeChat payment; a failure at any level is silently
                // ignored.
                WxPayInfo payBean = GsonUtil.getObject(response, WxPayInfo.class);
                if (payBean.getRetcode() == 200) {
                    if (payBean.getData() != null) {
                        if (payBean.getData().getPaymentParams() != null) {
                            payWx(payBean.getData().getPaymentParams());
                        }
                    }
                }
                break;
        }
    }


    /**
     * Wallet balance for the pay dialog. Only the 1088 reply sets it, and getMoney is called from
     * the consumer and provider branches of getAllDataList, so it stays null until one of those
     * lists has been loaded.
     */
    String qnMoney;


    /**
     * Token timeouts trigger nothing in this fragment.
     */
    @Override
    public void tokenTimeOut(int requestId) {
    }

    /**
     * Role buttons switch between the three lists, status tabs change the filter within the
     * current role, and the remaining ids open wallet, calendar and service-edit screens.
     */
    @OnClick({R.id.tv_place_name01, R.id.tv_server_name01, R.id.ll_order_all, R.id.ll_order_going, R.id.ll_order_accept, R.id.ll_order_complete, R.id.ll_order_cancel, R.id.tv_serverno_name01, R.id.ll_server_rl, R.id.ll_qb, R.id.ll_shouyi, R.id.ll_order_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_place_name01://预约
                // Switches to consumer mode: clears both flags, shows the consumer tabs, selects
                // "all", resets page to 1 and reloads along with the consumer counts.
                itemFlag = false;
                typeStatus = true;
                noServerFlag = false;
                refreshLayout.setEnableLoadMore(true);
                llClass.setVisibility(View.VISIBLE);
                llServerStatus.setVisibility(View.GONE);
                llServerRl.setVisibility(View.GONE);
                llOrderAccept.setVisibility(View.GONE);
                llOrderCancel.setVisibility(View.VISIBLE);

                serverRecyclerView.setVisibility(View.GONE);
                placeRecyclerView.setVisibility(View.VISIBLE);
                noserverRecyclerView.setVisibility(View.GONE);
                tvPlaceName.setTextColor(Color.parseColor("#FE7131"));
                tvServerName.setTextColor(Color.parseColor("#5E5761"));
                tvServerNoName.setTextColor(Color.parseColor("#5E5761"));
                getPlaceNum();
                page = 1;
                llOrderAll.setBackgroundResource(R.drawable.round_ffe_14_bg);
                llOrderAccept.setBackgroundResource(R.color.white);
                llOrderGoing.setBackgroundResource(R.color.white);
                llOrderComplete.setBackgroundResource(R.color.white);
                llOrderCancel.setBackgroundResource(R.color.white);
                orderCate = "";

                getAllDataList();
                break;
            // The wallet and income entries both open MyMoneyActivity.
            case R.id.ll_qb://钱包
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), MyMoneyActivity.class));
                break;
            case R.id.ll_shouyi://收益
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), MyMoneyActivity.class));

                break;
            case R.id.tv_server_name01://我接单
                // Switches to provider mode, with the same resets as consumer mode but showing the
                // provider tabs, calendar row and provider counts.
                itemFlag = false;
                typeStatus = false;
                noServerFlag = false;
                refreshLayout.setEnableLoadMore(true);
                llClass.setVisibility(View.VISIBLE);
                llServerStatus.setVisibility(View.VISIBLE);
                llServerRl.setVisibility(View.VISIBLE);
                llOrderAccept.setVisibility(View.VISIBLE);
                llOrderCancel.setVisibility(View.GONE);

                serverRecyclerView.setVisibility(View.VISIBLE);
                placeRecyclerView.setVisibility(View.GONE);
                noserverRecyclerView.setVisibility(View.GONE);
                tvServerName.setTextColor(Color.parseColor("#FE7131"));
                tvPlaceName.setTextColor(Color.parseColor("#5E5761"));
                tvServerNoName.setTextColor(Color.parseColor("#5E5761"));
                getServerNum();
                page = 1;
                llOrderAll.setBackgroundResource(R.drawable.round_ffe_14_bg);
                llOrderAccept.setBackgroundResource(R.color.white);
                llOrderGoing.setBackgroundResource(R.color.white);
                llOrderComplete.setBackgroundResource(R.color.white);
                llOrderCancel.setBackgroundResource(R.color.white);
                orderCate = "";
                getAllDataList();
                break;
            case R.id.tv_serverno_name01://无我接单
                // Sets noServerFlag but leaves typeStatus alone, hides the tabs and requests no
                // badge counts; getAllDataList then takes the orderStatus -1 branch.
                itemFlag = false;
                noServerFlag = true;
                refreshLayout.setEnableLoadMore(true);
                llClass.setVisibility(View.GONE);
                llServerStatus.setVisibility(View.GONE);
                llServerRl.setVisibility(View.GONE);
                llOrderAccept.setVisibility(View.GONE);
                llOrderCancel.setVisibility(View.GONE);

                serverRecyclerView.setVisibility(View.GONE);
                placeRecyclerView.setVisibility(View.GONE);
                noserverRecyclerView.setVisibility(View.VISIBLE);
                tvPlaceName.setTextColor(Color.parseColor("#5E5761"));
                tvServerName.setTextColor(Color.parseColor("#5E5761"));
                tvServerNoName.setTextColor(Color.parseColor("#FE7131"));

                page = 1;
                orderCate = "";
                getAllDataList();

                break;
            // The status tabs keep the role, switch the filter, reload from page 1 and refresh the
            // badge counts for the current role. They also turn load-more back on.
            case R.id.ll_order_all:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                itemFlag = false;
                page = 1;
                llOrderAll.setBackgroundResource(R.drawable.round_ffe_14_bg);
                llOrderGoing.setBackgroundResource(R.color.white);
                llOrderAccept.setBackgroundResource(R.color.white);
                llOrderComplete.setBackgroundResource(R.color.white);
                llOrderCancel.setBackgroundResource(R.color.white);
                orderCate = "";
                refreshLayout.setEnableLoadMore(true);
                getAllDataList();
                if (typeStatus) {
                    getPlaceNum();
                } else {
                    getServerNum();
                }

                break;
            case R.id.ll_order_going:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                itemFlag = false;
                page = 1;
                llOrderAll.setBackgroundResource(R.color.white);
                llOrderAccept.setBackgroundResource(R.color.white);
                llOrderGoing.setBackgroundResource(R.drawable.round_ffe_14_bg);
                llOrderComplete.setBackgroundResource(R.color.white);
                llOrderCancel.setBackgroundResource(R.color.white);
                orderCate = "doing";
                refreshLayout.setEnableLoadMore(true);
                getAllDataList();
                if (typeStatus) {
                    getPlaceNum();
                } else {
                    getServerNum();
                }
                break;
            case R.id.ll_order_accept://待接单
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                itemFlag = false;
                page = 1;
                llOrderAll.setBackgroundResource(R.color.white);
                llOrderAccept.setBackgroundResource(R.drawable.round_ffe_14_bg);
                llOrderGoing.setBackgroundResource(R.color.white);
                llOrderComplete.setBackgroundResource(R.color.white);
                llOrderCancel.setBackgroundResource(R.color.white);
                orderCate = "pending";
                refreshLayout.setEnableLoadMore(true);
                getAllDataList();
                if (typeStatus) {
                    getPlaceNum();
                } else {
                    getServerNum();
                }
                break;
            case R.id.ll_order_complete://已完成
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                itemFlag = false;
                page = 1;
                llOrderAll.setBackgroundResource(R.color.white);
                llOrderAccept.setBackgroundResource(R.color.white);
                llOrderGoing.setBackgroundResource(R.color.white);
                llOrderComplete.setBackgroundResource(R.drawable.round_ffe_14_bg);
                llOrderCancel.setBackgroundResource(R.color.white);
                orderCate = "completed";
                refreshLayout.setEnableLoadMore(true);
                getAllDataList();
                if (typeStatus) {
                    getPlaceNum();
                } else {
                    getServerNum();
                }
                break;
            case R.id.ll_order_cancel://已取消
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                itemFlag = false;
                page = 1;
                llOrderAll.setBackgroundResource(R.color.white);
                llOrderAccept.setBackgroundResource(R.color.white);
                llOrderGoing.setBackgroundResource(R.color.white);
                llOrderComplete.setBackgroundResource(R.color.white);
                llOrderCancel.setBackgroundResource(R.drawable.round_ffe_14_bg);
                orderCate = "canceled";
                refreshLayout.setEnableLoadMore(true);
                getAllDataList();
                if (typeStatus) {
                    getPlaceNum();
                } else {
                    getServerNum();
                }
                break;
            // Opens the calendar web page for the stored user id.
            case R.id.ll_server_rl://日历
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://h5.orderapp.example/service/calendar?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                break;
            // Opens the service list web page for the stored user id, with the addActivity extra
            // set.
            case R.id.ll_order_edit:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                //编辑服务
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("addActivity", true)
                        .putExtra("url", "https://h5.orderapp.example/service/list?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));

                break;
        }

    }

    /**
     * Collects the installed map apps by package name, then lets the user pick one and opens
     * navigation by the picked display name. With no map app installed it only shows a toast.
     */
    private void daoHang(double lat, double lon, String address) {
        mapBeanList.clear();
        if (Utils.isAvilible(getActivity(), "com.baidu.BaiduMap")) {
            //传入指定应用包名
            mapBeanList.add(new ChooseMapBean("百度地图"));
        }
        if (Utils.isAvilible(getActivity(), "com.autonavi.minimap")) {
            //传入指定应用包名
            mapBeanList.add(new ChooseMapBean("高德地图"));
        }
        if (Utils.isAvilible(getActivity(), "com.tencent.map")) {
            //传入指定应用包名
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
                            Uri mUri;
                            // The coordinates are converted with Utils.gcj02tobd09lng, and the
                            // comma-separated result is split into the two parts placed in the
                            // direction URI.
                            String mapBD = Utils.gcj02tobd09lng(lat, lon);
                            String dlat = mapBD.split(",")[0];
                            String dlng = mapBD.split(",")[1];
                            mUri = Uri.parse("baidumap://map/direction?destination=latlng:" + dlng + "," + dlat + "|name:" + address + "&mode=driving");
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                            startActivity(mIntent); //启动调用

                            break;
                        case "高德地图":
                            try {
                                // Intent.getIntent parses the URI string; a URISyntaxException is
                                // printed and no app is opened.
                                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=&poiname=" + address + "&lat=" + lat + "&lon=" + lon + "&dev=0");
                                startActivity(intent);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }

                            break;
                        case "腾讯地图":
                            Uri uri;
                            // The Tencent map route uses the address text and the lat,lon pair as
                            // the target.
                            uri = Uri.parse("qqmap://map/routeplan?type=walk&to=" + address + "&tocoord=" + lat + "," + lon + "&referer=呼唤");
                            Intent intent;
                            intent = new Intent();
                            intent.setData(uri);
                            startActivity(intent);

                            break;
                    }
                }
            });
        } else {
            ToastUtil.show("请安装地图");
            return;
        }

    }

    /**
     * Set when the user leaves to create a wallet password; onResume clears it after re-reading
     * payAuthed.
     */
    private boolean qbflag = false;

    /**
     * Order chosen for wallet payment, passed on to the password or set-password dialog.
     */
    private String placeOrderId = "";

    /**
     * Shows the real-name verification prompt: "立即实名" opens the certification web page and closes
     * the dialog, and "暂不" only closes it.
     */
    private void showPop() {
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        ok.setText("立即实名");
        cancel.setText("暂不");
        tv_title.setText("实名认证");
        tv_content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("url", "https://h5.orderapp.example/user/certification/index"));
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the password screen only re-reads the pay state. Every other resume
        // reloads the current list with itemFlag false, from page 1.
        if (qbflag) {
            qbflag = false;
            //是否授权  payAuthed 支付  0 设置密码 1
            payAuthed = (int) SharedPreferencesUtils.getParam(getActivity(), "payAuthed", 0);
        } else {
            itemFlag = false;
            page = 1;
            refreshLayout.setEnableLoadMore(true);
            getAllDataList();
        }

    }
}
