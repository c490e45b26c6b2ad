/*
 * Shows the user's fast orders in two paged lists, orders the user placed and service orders the
 * user took, inside one refresh layout. The title tabs choose which list is visible and which
 * endpoint is queried. Every request goes through postJson with this fragment as callback and a
 * numeric request code, and onResponse dispatches on that code to parse the reply, refill a list
 * or reload it. The shared page counter, typeStatus and itemFlag decide what getAllDataList
 * fetches and how a page-1 reply is merged. Row buttons open dialogs for paying, cancelling,
 * completing, deleting, chatting and navigating, and payment replies branch on the stored payType.
 */
package com.dorrolia.social.fragment.my;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.fastorder.detail.FastOrderDetailActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.BondActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.adapter.MyFastPlaceOrderAdapter;
import com.dorrolia.social.adapter.MyFastServeOrderAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.CatchServiceListBean;
import com.dorrolia.social.bean.ChooseMapBean;
import com.dorrolia.social.bean.FastOrderPublishBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.MyPublishBean;
import com.dorrolia.social.bean.OrderStatusBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.view.AllDialog;
import com.dorrolia.social.view.QbPasswordDialog;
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
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements NetCallBack so every postJson call here can pass this as callback; replies arrive in
 * onResponse keyed by request code.
 */
public class MyFastOrderFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.tv_server_name01)
    TextView tvServerName;
    @BindView(R.id.tv_place_name01)
    TextView tvPlaceName;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.server_recyclerView)
    RecyclerView serverRecyclerView;
    @BindView(R.id.place_recyclerView)
    RecyclerView placeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * True shows the placed-order list and queries publishList with code 1262; false shows the
     * taken-service list and queries catchServiceList with code 1261. Starts true, matching the
     * visibility set in initView.
     */
    private boolean typeStatus = true;
    private List<CatchServiceListBean.DataBean.ListBean> serverList = new ArrayList<>();
    private List<MyPublishBean.DataBean.ListBean> placeList = new ArrayList<>();
    private MyFastServeOrderAdapter serveAdapter;
    private MyFastPlaceOrderAdapter placeAdapter;

    private List<OrderActionBtnEntity> listDel = new ArrayList<>();
    private ActionMorePopWindow orderMorePopWindow;
    /**
     * Page number sent as pageNum. It is reset to 1 on refresh, tab switch, ordinary resume and
     * after most successful actions, and incremented by load-more; a value of 1 makes the list
     * handlers clear their list before adding.
     */
    private int page = 1;
    /**
     * Index chosen in the pay dialog (0 wallet, 1, 2, 3 other channels). It is kept after the
     * request is sent so the 1264 reply knows which client payment flow to start.
     */
    private int payType = 0;
    private int typeDel = 0;
    /**
     * When true, a page-1 reply refills the list without scrolling back to the top. It is set
     * after complete, delete, cancel and take actions, and cleared by tab switches and ordinary
     * resumes.
     */
    private boolean itemFlag = false;
    private MyCenterBean.DataBean.ServeUserBean serveUser;
    /**
     * Wallet balance text for the entry with currency "r", filled by the 1088 reply and handed to
     * the pay dialog; stays null until that reply arrives.
     */
    private String qnMoney;
    /**
     * Order id taken from the last successful pay reply.
     */
    private String orderId;
    private IWXAPI wxapi;
    private List<ChooseMapBean> mapBeanList = new ArrayList<>();
    /**
     * Read from shared preferences with default 0. A value of 1 leads to the password dialog, -1
     * to an error toast, and anything else to the set-password prompt.
     */
    private int payAuthed = -1;
    /**
     * Marks a trip to the set-password screen so the next onResume only rereads payAuthed instead
     * of reloading the list.
     */
    private boolean qbflag = false;
    /**
     * Id of the placed-order row being paid, captured when a pay channel is chosen.
     */
    private String placeOrderId = "";
    private String conncet = "";
    private String 取消成功;

    public static MyFastOrderFragment newInstance() {
        return new MyFastOrderFragment();
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_my_fast_serve_order;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

        initView();

    }

    private void initView() {
        // Creates and registers the WeChat API handle that payWx later passes to PayUtils; the
        // same id string is used for both calls.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // payAuthed is loaded once here and refreshed later only in onResume after the
        // set-password flow.
        payAuthed = (int) SharedPreferencesUtils.getParam(getActivity(), "payAuthed", 0);
        itemFlag = false;
        serveAdapter = new MyFastServeOrderAdapter(R.layout.item_my_serve_order, serverList);

        serverRecyclerView.setAdapter(serveAdapter);

        serveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that FastCilckOneUtil reports as too quick, so repeated taps do not
                // open the detail screen twice.
                if (FastCilckOneUtil.isFastClick()){
                    return;
                }

                // Taken-service rows open details with serveNoticeId as orderId, type 2, and the
                // row's type as doorStatus; placed rows below use their own id and type 1 with no
                // doorStatus.
                startActivity(new Intent(getActivity(), FastOrderDetailActivity.class)
                        .putExtra("orderId", serverList.get(position).getServeNoticeId())
                        .putExtra("type",2)
                        .putExtra("doorStatus",serverList.get(position).getType()));
            }
        });
        serveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.bt_order_del:
                        AllDialog dialog = new AllDialog(getActivity(), R.style.ScreenTheme, "确认删除订单吗？",
                                "订单一旦删除，将无法恢复，再考虑一下吧。",
                                "再考虑下", "确认删除");
                        dialog.show();
                        dialog.setOnChooseListener(new AllDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm() {
                                // Sends the delete with code 1265 and removes the row at once; the
                                // successful reply then reloads page 1 with itemFlag set, so the
                                // list is rebuilt from the server.
                                getDelServerOrder(serverList.get(position).getId());
                                serveAdapter.remove(position);
                            }
                        });
                        break;
                    case R.id.bt_order_tall:
                        if (serverList.get(position) != null) {
                            // The chat target is always publishUid; the third argument starts as
                            // that uid and is replaced by the nickname when one is present.
                            String uid = serverList.get(position).getPublishUid();
                            if (!TextUtils.isEmpty(serverList.get(position).getNickName())) {
                                uid = serverList.get(position).getNickName();
                            }

                            FastOrderLogic.startChat(getActivity(), serverList.get(position).getPublishUid(), uid);
                        }
                        break;
                    case R.id.bt_order_daohang:
                        // Passes the row's stored coordinates and address label to daoHang, which
                        // offers only map apps that are installed.
                        daoHang(serverList.get(position).getLat(), serverList.get(position).getLng(),
                                serverList.get(position).getAddressLabel());

                        break;
                    case R.id.bt_order_help:
                        FastOrderLogic.help(getActivity());
                        break;
                }

            }
        });

        placeAdapter = new MyFastPlaceOrderAdapter(R.layout.item_my_serve_order, placeList);
        placeRecyclerView.setAdapter(placeAdapter);
        placeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()){
                    return;
                }

                startActivity(new Intent(getActivity(), FastOrderDetailActivity.class)
                        .putExtra("orderId", placeList.get(position).getId())
                        .putExtra("type",1));
            }
        });
        placeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.bt_order_pay:
                        // Opens the pay-choice dialog showing qnMoney. The chosen index is stored
                        // in payType and mapped to a payment code: 0 takes the password path with
                        // code 7, 1 sends 2, 2 sends 6 and 3 sends 5. For example, choosing 2
                        // posts payment 6, and the reply then runs the FastOrderLogic.alipay
                        // branch with its prePayTn.
                        FastOrderLogic.pay(getActivity(), qnMoney, new ChoosePayTwoDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm(int type) {
                                payType = type;
                                placeOrderId = placeList.get(position).getId();
                                switch (payType) {
                                    case 0://钱包
                                        // Wallet payment needs a pay password. With payAuthed 1
                                        // the password dialog opens; -1 only shows an error toast;
                                        // any other value sends the user to set one.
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
                                    case 1://1:微信
                                        // Non-wallet channels send an empty password; the 1264
                                        // reply then starts the matching client flow.
                                        getAgainPay(placeOrderId, "", 2);
                                        break;
                                    case 2://2:阿里
                                        getAgainPay(placeOrderId, "", 6);

                                        break;
                                    case 3:
                                        getAgainPay(placeOrderId, "", 5);

                                        break;

                                }
                            }
                        });

                        break;
                    case R.id.bt_order_accept_cancel:

                        // A confirmed cancellation posts with code 1266; the reply reloads page 1
                        // on success or shows the server message.
                        FastOrderLogic.cancleOrder(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCancelOrder(placeList.get(position).getId());
                            }
                        }, "订单一旦取消，抢单者将不会看到你发布的信息，再考虑一下吧");

                        break;
                    case R.id.bt_order_end:
                        // A confirmed completion posts with code 1263, whose success reply reloads
                        // page 1.
                        FastOrderLogic.completeOrder(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getOrderEnd(placeList.get(position).getId());
                            }
                        });
                        break;
                    case R.id.bt_order_del:
                        FastOrderLogic.deleteOrder(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts the delete with code 1211 and removes the row locally
                                // right away; onResponse has no case for 1211, so no reload
                                // follows.
                                getDePlacelOrder(placeList.get(position).getId());
                                placeAdapter.remove(position);

                            }
                        });
                        break;
                    case R.id.bt_order_help:
                        FastOrderLogic.help(getActivity());
                        break;
                }

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, which makes the reply replace the current
                // list.
                page = 1;
                getAllDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page of whichever list typeStatus selects, and the
                // reply appends to that list.
                page++;
                getAllDataList();
            }
        });

        // Starts on the placed-order list, then fetches its first page and the wallet balance used
        // by the pay dialog.
        typeStatus = true;
        serverRecyclerView.setVisibility(View.GONE);
        placeRecyclerView.setVisibility(View.VISIBLE);
        getAllDataList();
        getMoney();

    }


    private void payWx(final WXParams wxParams) {
        // Runs the WeChat pay call through BackgroundTasks on the UI thread; a JsonSyntaxException
        // from PayUtils is only printed, and the user gets no message.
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

    //获取钱包余额
    private void getMoney() {

        Map<String, Object> params = new HashMap<>();
        params.put("default", "");
        // Posted with code 1088; the reply sets qnMoney.
        postJson(params, "https://api.app.example/uc/v1/user/wallet/account/query", 1088, this);

    }

    /**
     * 密码弹窗
     */
    private void showPassWord(String orderId) {
        final InputPayPasswordDialog inputLivePasswordDialog;
        inputLivePasswordDialog = new InputPayPasswordDialog(getActivity(), R.style.ScreenTheme, 0);
        inputLivePasswordDialog.show();
        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String ps) {
                // Only a 6-character entry is sent, as payment 7 with the entered password, and
                // only then does the dialog close; any other length keeps it open and shows a
                // toast.
                if (ps.length() == 6) {
                    getAgainPay(orderId, ps, 7);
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
                // Set before leaving so onResume rereads payAuthed on return rather than reloading
                // the list.
                qbflag = true;
                startActivity(new Intent(getActivity(), SetPayPassActivity.class));

            }

            @Override
            public void takeCance() {

            }
        });
    }

    //订单列表数据
    private void getAllDataList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        // Both lists use a page size of 10.
        params.put("pageSize", 10);
        // typeStatus picks both the endpoint and the request code, so one call serves both tabs.
        if (typeStatus) {
            postJson(params, "https://api.app.example/uc/v1/serve/notice/order/publishList", 1262, this);

        } else {
            postJson(params, "https://api.app.example/uc/v1/serve/notice/order/catchServiceList", 1261, this);
        }
    }


    /**
     * Posts a payment for orderId with the given payment code and password under code 1264. The
     * reply is read using payType, not the payment code sent here.
     */
    private void getAgainPay(String orderId, String pss, int payment) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payment", payment);
        params.put("payPasswd", pss);
        postJson(params, "https://api.app.example/uc/v1/serve/notice/order/pay", 1264, this);
    }

    private void getOrderEnd(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.app.example/uc/v1/serve/notice/order/confirm", 1263, this);
    }

    private void getCancelOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.app.example/uc/v1/serve/notice/order/cancel", 1266, this);
    }

    private void getDelServerOrder(String orderId) {

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Same endpoint as getDePlacelOrder, but with code 1265, whose success reply reloads page
        // 1.
        postJson(params, "https://api.app.example/uc/v1/serve/notice/order/delete", 1265, this);
    }


    private void getDePlacelOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.app.example/uc/v1/serve/notice/order/delete", 1211, this);
    }


    /**
     * Dispatches every reply by request code. isSuccess is not checked; each branch parses result
     * with GsonUtil and acts only when retcode is 200.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {

            case 1088:
                AccountBean accountBean = GsonUtil.getObject(result, AccountBean.class);
                // Requires retcode 200 and a non-empty data list; otherwise qnMoney keeps its
                // previous value.
                if (accountBean.getRetcode() == 200 && accountBean.getData() != null && accountBean.getData().size() > 0) {

                    for (int i = 0; i < accountBean.getData().size(); i++) {
                        // Scans all wallet entries; if more than one has currency "r", the last
                        // one's money wins.
                        if ("r".equals(accountBean.getData().get(i).getCurrency())) {
                            qnMoney = NumberUtil.moneyNoZero("" + accountBean.getData().get(i).getMoney());
                        }
                    }
                }

                break;

            case 1261:
                // Stops both spinners before parsing, so they end even when retcode is not 200.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                CatchServiceListBean catchServiceListBean = GsonUtil.getObject(result, CatchServiceListBean.class);
                if (catchServiceListBean.getRetcode() == 200 && catchServiceListBean.getData() != null) {
                    // Page 1 clears the list first, so a refresh replaces the rows instead of
                    // appending to them. The scroll to the top is skipped when itemFlag is true,
                    // which keeps the user's place after an action.
                    if (page == 1) {
                        serverList.clear();
                        if (!itemFlag) {
                            serverRecyclerView.scrollToPosition(0);
                        }
                    }
                    if (catchServiceListBean.getData().getList() != null && catchServiceListBean.getData().getList().size() > 0) {
                        serverList.addAll(catchServiceListBean.getData().getList());
                    } else {
                        // An empty page after the first means the end was reached, so load-more is
                        // turned off, and only a tab switch turns it back on. An empty first page
                        // leaves load-more enabled.
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // When no rows remain at all, the empty-state layout is set as the adapter's
                    // empty view.
                    if (serverList.size() == 0) {
                        View view = View.inflate(getActivity(), R.layout.layout_empty_appointment, null);
                        serveAdapter.setEmptyView(view);
                    }

                    if (serveAdapter != null) {
                        serveAdapter.notifyDataSetChanged();
                    }
                }


                break;

            case 1262:
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MyPublishBean myPublishBean = GsonUtil.getObject(result, MyPublishBean.class);
                if (myPublishBean.getRetcode() == 200 && myPublishBean.getData() != null) {
                    // Same merge rules as the taken-service branch: page 1 replaces the rows, an
                    // empty later page ends loading, and zero rows show the empty layout.
                    if (page == 1) {
                        placeList.clear();
                        if (!itemFlag) {
                            placeRecyclerView.scrollToPosition(0);
                        }
                    }
                    if (myPublishBean.getData().getList() != null && myPublishBean.getData().getList().size() > 0) {
                        placeList.addAll(myPublishBean.getData().getList());
                    } else {
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    if (placeList.size() == 0) {
                        View view = View.inflate(getActivity(), R.layout.layout_empty_appointment, null);
                        placeAdapter.setEmptyView(view);
                    }

                    if (placeAdapter != null) {
                        placeAdapter.notifyDataSetChanged();
                    }
                }


                break;
            case 1263:
                OrderStatusBean status = GsonUtil.getObject(result, OrderStatusBean.class);
                if (status.getRetcode() == 200) {
                    ToastUtil.show("订单完成");
                    itemFlag = true;

                    // Reloads from page 1, so the response replaces the existing rows.
                    page = 1;
                    getAllDataList();
                }

                break;
            case 1264:
                FastOrderPublishBean publishBean = GsonUtil.getObject(result, FastOrderPublishBean.class);
                if (publishBean.getRetcode() == 200 && publishBean.getData() != null) {
                    // Keeps the order id, then starts the flow for the channel stored in payType.
                    // Wallet only shows a success toast, 1 launches WeChat pay with the returned
                    // params, 2 calls FastOrderLogic.alipay with prePayTn, and 3 opens the
                    // returned url in WebViewActivity.
                    orderId = publishBean.getData().getOrderId();

                    switch (payType) {

                        case 0://钱包
                            ToastUtil.show("支付成功");
                            break;
                        case 1://1:微信
                            payWx(publishBean.getData().getPaymentParams());
                            break;
                        case 2://2:阿里
                            String tn = publishBean.getData().getPaymentParams().getPrePayTn();
                            FastOrderLogic.alipay(getActivity(), tn);
                            break;
                        case 3:
                            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url",
                                    publishBean.getData().getPaymentParams().getUrl()));
                            break;

                    }
                } else {
                    // A failed or data-less pay reply shows the server message.
                    ToastUtil.show("" + publishBean.getMsg());
                }


                break;
            case 1265:
                OrderStatusBean status1 = GsonUtil.getObject(result, OrderStatusBean.class);
                if (status1.getRetcode() == 200) {
                    ToastUtil.show("删除成功");
                    itemFlag = true;
                    page = 1;
                    getAllDataList();
                }
                break;
            case 1266:
                OrderStatusBean bean = GsonUtil.getObject(result, OrderStatusBean.class);
                if (bean.getRetcode() == 200) {
                    ToastUtil.show("取消成功");
                    itemFlag = true;
                    page = 1;
                    getAllDataList();
                } else {
                    ToastUtil.show(bean.getMsg());
                }
                break;

            case 1201:
                OrderStatusBean status2 = GsonUtil.getObject(result, OrderStatusBean.class);
                if (status2.getRetcode() == 200) {
                    // On success this refetches the current page with itemFlag set; page is not
                    // reset here, unlike the other actions.
                    ToastUtil.show("接单成功");

                    itemFlag = true;
                    getAllDataList();
                } else {
                    // Any non-200 reply opens the bond dialog, whose confirm button opens
                    // BondActivity.
                    AllDialog dialog = new AllDialog(getActivity(), R.style.ScreenTheme, "提示",
                            "亲，您的三次免单机会用完了哟~现在去缴纳保证金，永享接单特权，随时可提现，安全放心！",
                            "先不用了", "立即去缴纳");
                    dialog.show();
                    dialog.setOnChooseListener(new AllDialog.OnChooseListener() {
                        @Override
                        public void takeConfirm() {
                            startActivity(new Intent(getActivity(), BondActivity.class));
                        }
                    });
                }

                break;
            case 1212:
                OrderStatusBean status4 = GsonUtil.getObject(result, OrderStatusBean.class);
                // Only a success toast is shown; the list is not reloaded.
                if (status4.getRetcode() == 200) {
                    ToastUtil.show("催单成功");
                }
                break;

        }


    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Switching tabs resets itemFlag, re-enables load-more, swaps list visibility and title
     * colours, and reloads page 1 of the chosen list. The server tab sets typeStatus false and the
     * place tab sets it true.
     */
    @OnClick({R.id.tv_server_name01, R.id.tv_place_name01})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_server_name01:
                itemFlag = false;
                typeStatus = false;
                refreshLayout.setEnableLoadMore(true);
                serverRecyclerView.setVisibility(View.VISIBLE);
                placeRecyclerView.setVisibility(View.GONE);
                tvServerName.setTextColor(Color.parseColor("#FE7131"));
                tvPlaceName.setTextColor(Color.parseColor("#5E5761"));
                page = 1;
                getAllDataList();
                break;
            case R.id.tv_place_name01:
                itemFlag = false;
                typeStatus = true;
                refreshLayout.setEnableLoadMore(true);
                serverRecyclerView.setVisibility(View.GONE);
                placeRecyclerView.setVisibility(View.VISIBLE);
                tvPlaceName.setTextColor(Color.parseColor("#FE7131"));
                tvServerName.setTextColor(Color.parseColor("#5E5761"));
                page = 1;
                getAllDataList();

                break;

        }
    }

    /**
     * Builds the choice list from installed map packages in a fixed order of three, shows it in
     * ChooseMapDialog, and launches the picked app by URI; with none installed it only shows a
     * toast. mapBeanList is cleared first because it is a field reused across calls.
     */
    private void daoHang(double lat, double lon, String address) {

        mapBeanList.clear();

        if (Utils.isAvilible(getActivity(), "com.baidu.BaiduMap")) {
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

                    // Switches on the display name rather than the index, so the right branch runs
                    // even when some packages are missing and the positions shift.
                    switch (mapBeanList.get(position).getName()) {
                        case "百度地图":
                            // The first package's branch gets coordinates converted by
                            // Utils.gcj02tobd09lng. The result is split on the comma, and its
                            // second part is placed first in latlng. The other two branches
                            // receive lat and lon unconverted.
                            String s = Utils.gcj02tobd09lng(lat, lon);
                            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + s.split(",")[1] +
                                    "," + s.split(",")[0] + "|name:" + address + "&mode=driving");
                            startActivity(new Intent("android.intent.action.VIEW", uri));
                            break;
                        case "高德地图":

                            try {
                                // Intent.getIntent parses the URI string and can throw
                                // URISyntaxException, which is only printed, so nothing is
                                // launched.
                                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=&poiname="
                                        + address + "&lat=" + lat + "&lon=" + lon + "&dev=0");
                                startActivity(intent);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }

                            break;

                        case "腾讯地图":
                            // This branch asks for a walking route and sends lat,lon as tocoord,
                            // with the address as the destination name.
                            Uri uri1 = Uri.parse("qqmap://map/routeplan?type=walk" + "&to=" + address +
                                    "&tocoord=" + lat + "," + lon +
                                    "&referer=呼唤");
                            Intent intent = new Intent();
                            intent.setData(uri1);
                            startActivity(intent);
                            break;
                    }


                }
            });

        } else {

            ToastUtil.show("请安装地图");

        }
    }


    /**
     * Opens the real-name verification dialog. Confirm opens the certification page in
     * WebViewActivity and dismisses; cancel only dismisses.
     */
    private void showPop() {

        CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.ok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);

        tvOk.setText("立即实名");
        tvCancel.setText("暂不");
        tvTitle.setText("实名认证");
        tvContent.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://h5.app.example/user/certification/index"));
                dialog.dismiss();
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }


    /**
     * Returning from the set-password screen only refreshes payAuthed and clears qbflag. Any other
     * resume reloads page 1 of the current list, with scrolling to the top allowed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (qbflag) {
            qbflag = false;
            payAuthed = (int) SharedPreferencesUtils.getParam(getActivity(), "payAuthed", 0);
        } else {
            itemFlag = false;
            page = 1;
            getAllDataList();
        }


    }

    /**
     * Returns this unchanged, so it can be chained after newInstance.
     */
    public MyFastOrderFragment setType() {

        return this;
    }


}
