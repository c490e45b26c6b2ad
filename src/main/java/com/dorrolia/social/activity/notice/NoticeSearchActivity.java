/*
 * Searches notices by title, with an optional city filter and sort order, and shows the paged
 * results in a RecyclerView with pull-to-refresh and load-more. Each network call goes through
 * postJson with an integer request code, and onResponse switches on that code to update the shared
 * state: list, page, currentPosition, isVip and isCompany. On entry the screen asks for location
 * permission and takes a single location fix. The first fix resolves the city name to a cityId and
 * runs the first search, while later fixes send a sign-up request for the row at currentPosition.
 * The city picker is fed from region.json with a nationwide entry prepended at index 0, and
 * indexOne and indexTwo keep the picker's selection in step with that list.
 */
package com.dorrolia.social.activity.notice;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.announcement.ActiveGroupDetailActivity;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.ActiveAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.view.dialog.NoticeDialog;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements NetCallBack so every postJson call can pass this activity, and each result comes back
 * to onResponse tagged with the request code it was sent with.
 */
public class NoticeSearchActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.fl_advertising_city_selection)
    FrameLayout flAdvertisingCitySelection;
    /**
     * One-based page number sent as pageNum. Refresh, the search key, both pickers and the
     * location paths reset it to 1, and load-more increments it. onResponse treats page 1 as a
     * fresh result that replaces the list.
     */
    private int page;
    /**
     * Rows shown by the adapter. The code changes this same instance in place with clear, addAll
     * and setters, then calls notifyDataSetChanged or notifyItemChanged.
     */
    private List<ActiveBean> list = new ArrayList<>();
    private ActiveAdapter adapter;
    private String userId;
    /**
     * currentPosition is the row whose collect or sign-up request was last sent; the 1011, 1012
     * and 1013 responses and the later location fixes write to whichever row it points at when
     * they arrive. isCompany equal to 1 sends VIP prompts to the enterprise purchase page instead
     * of the personal one.
     */
    private int currentPosition, isCompany;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Parsed regions, with the nationwide entry (id 0) at index 0; every index here matches the
     * same index in options1Items and options2Items.
     */
    private List<CityBean> addressList = new ArrayList<>();
    private List<String> options1Items = new ArrayList<>();
    /**
     * For each province, the list of its city names, or a single "" when the province has a null
     * city list, so index 0 always exists for the picker.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Third picker level (area names per city), built alongside the other two but not passed to
     * the picker.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Region ids kept as strings; an empty cityId means getDataList sends no city filter.
     */
    private String provinceId = "", cityId = "", districtId = "";
    /**
     * Last selected picker positions, set by the picker callback and by getIndexInfo, and restored
     * when the picker reopens.
     */
    private int indexOne = 0, indexTwo = 0;
    /**
     * Only set to true by the 1017 response when the VIP expiry date is later than now; nothing
     * here sets it back to false. While false, rows with vip 1 open a VIP prompt instead of their
     * detail or sign-up.
     */
    private boolean isVip;

    @Override
    protected int getContentView() {
        return R.layout.activity_notice_search;
    }


    /**
     * Sets up the status bar, input focus, adapter click handling, refresh and search callbacks,
     * then builds the address lists and starts the location flow, whose callback issues the first
     * list request.
     */
    @Override
    protected void init() {

        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        //获取焦点
        editSearch.setFocusable(true);
        editSearch.setFocusableInTouchMode(true);
        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard on entry so the user can
        // type a query straight away.
        editSearch.requestFocus();
        //弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Defaults to "" when no user is stored. Compared with each row's uid to stop users
        // collecting or signing up for their own notices.
        userId = (String) SharedPreferencesUtils.getParam(NoticeSearchActivity.this, "userId", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActiveAdapter(list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // VIP-only rows (vip == 1) are gated for non-VIP users before any detail page
                // opens.
                if (list.get(position).getVip() == 1 && !isVip) {
                    vipDialog();
                } else {
                    //adapter多布局，type不一样跳转详情不一样
                    if (list.get(position).getItemType() == ActiveAdapter.ITEM_TYPE_THREE) {
                        // Rows of ITEM_TYPE_THREE open the group detail page with no id extra;
                        // every other row type passes its notice id.
                        startActivity(new Intent(NoticeSearchActivity.this, ActiveGroupDetailActivity.class));
                    } else {
                        startActivity(new Intent(NoticeSearchActivity.this, ActiveDetailActivity.class).putExtra("id", list.get(position).getId()));
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_collect:
                        if (list.get(position).getUid().equals(userId)) {
                            showMessage("自己不能收藏");
                        } else {
                            // Stored before the request so the 1011 or 1012 response knows which
                            // row's collect flag to flip.
                            currentPosition = position;
                            collect(list.get(position).getIsCollect(), list.get(position).getId());
                        }
                        break;
                    case R.id.ll_status:
                        // Debounces rapid taps so one tap cannot send duplicate sign-up requests.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        if (list.get(position).getVip() == 1 && !isVip) {
                            vipDialog();
                        } else {
                            if (list.get(position).getUid().equals(userId)) {
                                showMessage("自己不能报名");
                            } else {
                                // Status 2 only shows a toast; no request is sent for that row.
                                if(list.get(position).getStatus() == 2){
                                    toast("活动已结束");
                                }else {
                                    currentPosition = position;
                                    // takeIn does nothing when the row's isEnter is not 0, so
                                    // tapping an already joined row sends no request.
                                    takeIn(list.get(position).getIsEnter(), list.get(position).getId());
                                }
                            }
                        }
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the 1009 response clear the list and re-enable load-more.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the response appends the next page; for
                // example, after page 2, load-more asks for pageNum 3.
                page++;
                getDataList();
            }
        });

        //监听回车，搜索
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search. Returning true for every action
                // consumes all editor actions on this field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    getDataList();
                }
                return true;
            }
        });

        // The picker lists are built synchronously before the location request starts.
        initAddress();
        applyPermissions();
    }

    /**
     * Shows the VIP notice dialog; confirming goes through gotoVipActivity's debounce and routing.
     */
    private void vipDialog() {
        NoticeDialog dialog = new NoticeDialog(NoticeSearchActivity.this,
                R.style.ScreenTheme, R.drawable.icon_vip_special, 2);
        dialog.show();
        dialog.setOnChooseListener(new NoticeDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                gotoVipActivity();
            }
        });
    }

    /**
     * Opens the enterprise VIP page when isCompany is 1, otherwise the personal VIP page;
     * isCompany comes from the 1017 response, so until that arrives it is 0.
     */
    private void gotoVipActivity() {
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        if (isCompany == 1) {
            startActivity(new Intent(NoticeSearchActivity.this, EnterpriseVipActivity.class));
        } else {
            startActivity(new Intent(NoticeSearchActivity.this, VipBuyActivity.class));
        }
    }


    /**
     * Request code 1182; its response hides the city-selection banner when the returned data flag
     * or the isRecommended preference is true, and shows it otherwise.
     */
    private void getNoticeBought() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("test", "");
        postJson(map, "https://api.notice-app.example/uc/v1/userinfo/99notice/bought/query", 1182, this);
    }

    /**
     * 获取列表
     */
    private void getDataList() {

        // Builds the list query from the current UI state: the title is always sent (possibly an
        // empty string), cityId only when non-empty, and orderby from the sort label text.
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", editSearch.getText().toString());
        if (!StringUtil.isEmpty(cityId)) {
            map.put("cityId", cityId);
        }

        // The sort key comes from the label's displayed text, so these strings must match the
        // options in showStatusPickerView exactly; any other text sends no orderby. For example,
        // label "价格由低到高", cityId "" and page 2 give {title, orderby: orderMoneyAsc, pageNum: 2,
        // pageSize: 10}.
        switch (tvStatus.getText().toString()) {
            case "最新":
                map.put("orderby", "ordertime");
                break;
            case "价格由高到低":
                map.put("orderby", "orderMoneyDesc");
                break;
            case "价格由低到高":
                map.put("orderby", "orderMoneyAsc");
                break;

        }
        map.put("pageNum", page);
        map.put("pageSize", 10);
        // Request code 1009, handled in onResponse, which merges the page into list.
        postJson(map, "https://api.notice-app.example/uc/v1/notice/list", 1009, this);

    }

    /**
     * isCollect 0未收藏 1已收藏
     */
    private void collect(int isCollect, String id) {

        // An isCollect of 0 sends a collect request and logs an analytics event; any other value
        // sends a cancel request. The row's flag changes only in onResponse.
        if (isCollect == 0) {
            //1011 收藏
            MobclickAgent.onEvent(this, "noticeCollect");
            HashMap<String, Object> map = new HashMap<>();
            map.put("noticeId", id);
            postJson(map, "https://api.notice-app.example/uc/v1/notice/collect", 1011, this);
        } else {
            //1012 取消收藏
            HashMap<String, Object> map = new HashMap<>();
            map.put("noticeId", id);
            postJson(map, "https://api.notice-app.example/uc/v1/notice/collect/cancel", 1012, this);
        }

    }

    /**
     * The notice id is read from list at currentPosition, which the caller has just set to the
     * tapped row.
     */
    private void takeIn(int isEnter, String id) {
        if (isEnter == 0) {
            // Uses the adCode kept in preferences. When it is empty, the location flow runs
            // instead, and the listener's non-first branch then sends this same enter request with
            // the fresh adCode.
            String adCode = (String) SharedPreferencesUtils.getParam(NoticeSearchActivity.this, "adCode", "");
            if (!StringUtil.isEmpty(adCode)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("noticeId", list.get(currentPosition).getId());
                map.put("adCode", adCode);
                postJson(map, "https://api.notice-app.example/uc/v1/notice/enter", 1013, this);
            } else {
                applyPermissions();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler from this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, so returning from a VIP purchase page
        // re-queries user info and can turn isVip on.
        getUserInfo();
    }

    @OnClick({R.id.fl_advertising_city_selection, R.id.tv_cancel, R.id.ll_address, R.id.ll_status, R.id.iv_search})
    public void onClick(View view) {
        // The cancel button closes the screen, the address row opens the city picker, the status
        // row opens the sort picker, and the banner logs an analytics event and opens city
        // selection.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_address:
                // The keyboard is hidden first because init forces it visible.
                KeyboardUtils.hideKeyboard(llAddress);
                showPickerView();
                break;
            case R.id.ll_status:
                showStatusPickerView();
                break;
            case R.id.fl_advertising_city_selection:
                MobclickAgent.onEvent(this, "noticeBag", "搜索页");
                startActivity(new Intent(this, AdvertisingCitySelectionActivity.class));
                break;
        }
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        // Dispatches on the request code each call was sent with; the isSuccess flag is not read.
        switch (requestCode) {
            case 1009:
                // Progress is shown only by startLocation while isFirst is true, so hiding is
                // skipped until the first location result clears it.
                if (!isFirst) {
                    hideProgress();
                }
                // Both are finished on every list response because the same code serves refresh
                // and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ActiveSuccessBean listBean = GsonUtil.getObject(result, ActiveSuccessBean.class);
                if (listBean.getRetcode() == 200) {
                    if (listBean.getData() != null) {
                        // A first page replaces the list and turns load-more back on, in case an
                        // earlier empty page turned it off.
                        if (page == 1) {
                            list.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        if (listBean.getData().getList() != null && listBean.getData().getList().size() > 0) {
                            list.addAll(listBean.getData().getList());
                        } else {
                            // An empty page after the first means no more data, so load-more is
                            // disabled. An empty first page leaves it on and falls through to the
                            // empty view.
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // The empty view is set only when nothing is shown after the merge.
                        if (list.size() == 0) {
                            View viewEmpty = View.inflate(this, R.layout.layout_empty_notice, null);
                            adapter.setEmptyView(viewEmpty);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1182:
                BaseBean baseBean = GsonUtil.getObject(result, BaseBean.class);
                // data is cast to boolean; either a true flag or the isRecommended preference
                // hides the banner.
                if ((boolean) baseBean.getData() || (boolean) SharedPreferencesUtils.getParam(this, "isRecommended", false)) {
                    flAdvertisingCitySelection.setVisibility(View.GONE);
                } else {
                    flAdvertisingCitySelection.setVisibility(View.VISIBLE);
                }
                break;
            case 1011:
                //收藏
                list.get(currentPosition).setIsCollect(1);
                adapter.notifyItemChanged(currentPosition);
                break;
            case 1012:
                //取消收藏
                list.get(currentPosition).setIsCollect(0);
                adapter.notifyItemChanged(currentPosition);
                break;
            case 1013:

                // A retcode of 200 sends a push-feedback request (code 1061), marks the row as
                // entered, redraws it and opens the success page. 17014 shows the VIP dialog with
                // the server message, 14038 shows the incomplete-card prompt (type 0), and any
                // other code shows the server message.
                SuccessBean successBean = GsonUtil.getObject(result, SuccessBean.class);
                if (successBean.getRetcode() == 200) {

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 6);
                    map.put("titleType", 1);
                    map.put("id", list.get(currentPosition).getId());
                    map.put("uid", list.get(currentPosition).getUid());
                    // The sender id is read from preferences through the application context, with
                    // "" as the default.
                    map.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    postJson(map, "https://api.notice-app.example/api/push/feedback", 1061, this);

                    list.get(currentPosition).setIsEnter(1);
                    adapter.notifyItemChanged(currentPosition);
                    startActivity(new Intent(NoticeSearchActivity.this, ApplySucceedActivity.class));
                } else if (successBean.getRetcode() == 17014) {
                    showVipPop("" + successBean.getMsg());
                } else if (successBean.getRetcode() == 14038) {
                    showPopInfo(0);
                } else {
                    showMessage("" + successBean.getMsg());
                }
                break;
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(result, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200) {
                    if (myCenterBean.getData() != null) {
                        // isCompany is copied as sent; isVip becomes true only when a VIP record
                        // exists and its expiry date, parsed by TimeUtil, is later than the
                        // current time.
                        isCompany = myCenterBean.getData().getIsCompany();
                        if (myCenterBean.getData().getUserVip() != null
                                && System.currentTimeMillis() < TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate())) {
                            isVip = true;
                        }
                    }
                }
                break;
        }

    }

    /**
     * @param type =0 通告卡未完善弹窗    =1 企业名片未完善弹窗
     */
    private void showPopInfo(int type) {
        // A type of 1 shows the enterprise-card text and link; every other value shows the
        // personal-card text and link. The confirm button opens WebViewActivity with the userId
        // appended to the URL, then dismisses.
        CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop);
        dialog.show();
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_cancel = dialog.findViewById(R.id.cancel);
        TextView tv_ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        if (type == 1) {
            tv_content.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
        } else {
            tv_content.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
        }
        tv_cancel.setText("取消");
        tv_ok.setText("去完善");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    startActivity(new Intent(NoticeSearchActivity.this, WebViewActivity.class)
                            .putExtra("url", "https://h5.notice-app.example/enterprise/modelcard?uid="
                                    + SharedPreferencesUtils.getParam(NoticeSearchActivity.this, "userId", "")));
                } else {
                    startActivity(new Intent(NoticeSearchActivity.this, WebViewActivity.class)
                            .putExtra("url", "https://h5.notice-app.example/user/modelcard?uid="
                                    + SharedPreferencesUtils.getParam(NoticeSearchActivity.this, "userId", "")));
                }
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the server message in a VipDialog. Confirm routes like gotoVipActivity, with the same
     * debounce; takeEnter is left empty.
     */
    private void showVipPop(String str) {
        VipDialog dialog = new VipDialog(NoticeSearchActivity.this,
                R.style.ScreenTheme, 0, str);
        dialog.show();

        dialog.setOnChooseListener(new VipDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int status) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (isCompany == 1) {
                    startActivity(new Intent(NoticeSearchActivity.this, EnterpriseVipActivity.class));
                } else {
                    startActivity(new Intent(NoticeSearchActivity.this, VipBuyActivity.class));
                }
            }

            @Override
            public void takeEnter(int onclick) {

            }
        });
    }

    /**
     * 获得用户基础信息
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        // Request code 1017; the response sets isCompany and possibly isVip.
        postJson(map, "https://api.notice-app.example/uc/v1/user/center/base/query", 1017, NoticeSearchActivity.this);
    }

    /**
     * 显示城市选择器
     */
    private void showPickerView() {// 弹出选择器
        // options1 indexes addressList (nationwide at 0) and options2 indexes that entry's cities.
        // Every branch resets page to 1 and runs a new search.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(NoticeSearchActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                indexOne = options1;
                indexTwo = options2;
                // Safe for any province because initAddress gives a province with a null city list
                // a single "" entry.
                String tx = options2Items.get(options1).get(options2);
                // An empty city name means the province had no cities, so the province name is
                // shown instead; for example, index 0 shows the nationwide name.
                if (!StringUtil.isEmpty(tx)) {
                    tvAddress.setText(tx);
                } else {
                    tvAddress.setText("" + addressList.get(options1).getName());
                }
                provinceId = addressList.get(options1).getId() + "";
                // With no cities, id 0 (nationwide) clears the city filter and any other province
                // sends its own id as cityId. Otherwise the chosen city's id is used.
                if (addressList.get(options1).getCity() == null || addressList.get(options1).getCity().size() <= 0) {
                    if (addressList.get(options1).getId() == 0) {
                        cityId = "";
                        page = 1;
                        getDataList();

                    } else {
                        cityId = addressList.get(options1).getId() + "";
                        page = 1;
                        getDataList();

                    }
                } else {
                    cityId = addressList.get(options1).getCity().get(options2).getId() + "";
                    page = 1;
                    getDataList();

                }

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))
                .setContentTextSize(20)
                .build();

        // Only two levels are given to the picker, so options3Items does not appear here.
        pvOptions.setPicker(options1Items, options2Items);
        // Restores the last selection, whether it came from this picker or from getIndexInfo's
        // match on the located city.
        pvOptions.setSelectOptions(indexOne, indexTwo);
        pvOptions.show();
    }

    /**
     * 显示排序选择器
     */
    private void showStatusPickerView() {
        //条件选择器
        List<String> options = new ArrayList<>();
        // These labels are the exact strings getDataList switches on to choose orderby.
        options.add("最新");
        options.add("价格由高到低");
        options.add("价格由低到高");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(NoticeSearchActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options.get(options1);
                tvStatus.setText(tx);
                page = 1;
                getDataList();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options);

        pvOptions.show();

    }

    /**
     * 初始化地址列表
     */
    private void initAddress() {
        // Parses the region asset into CityBean objects; a failed read makes readAssetsFile return
        // an empty or partial string.
        List<CityBean> list = (List<CityBean>) GsonUtil.fromJson(readAssetsFile("region.json"), new TypeToken<List<CityBean>>() {
        }.getType());

        CityBean c = new CityBean();
        c.setId(0);
        c.setName("全国");
        // Prepending shifts every region by one index, so getIndexInfo prepends the same entry to
        // keep indexOne consistent with this list.
        list.add(0, c);

        addressList = list;
        // Builds the picker columns in parallel with addressList, so position i in each list
        // refers to the same region.
        for (int i = 0; i < list.size(); i++) {
            options1Items.add(list.get(i).getName());

            ArrayList<String> options2Items0 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items0 = new ArrayList<>();
            if (list.get(i).getCity() != null) {
                for (int j = 0; j < list.get(i).getCity().size(); j++) {
                    options2Items0.add(list.get(i).getCity().get(j).getName());

                    ArrayList<String> options3Items1 = new ArrayList<>();
                    // A city with no areas gets a single "" so its third-level column is never
                    // empty.
                    if (list.get(i).getCity().get(j).getArea() == null || list.get(i).getCity().get(j).getArea().size() == 0) {
                        //为了控制式样
                        options3Items1.add("");
                    } else {
                        if (list.get(i).getCity().get(j).getArea().size() > 0) {
                            for (int k = 0; k < list.get(i).getCity().get(j).getArea().size(); k++) {
                                options3Items1.add(list.get(i).getCity().get(j).getArea().get(k).getName());
                            }
                        }
                    }
                    options3Items0.add(options3Items1);
                }
            } else {
                //为了控制式样
                options2Items0.add("");
                ArrayList<String> NULL = new ArrayList<>();
                NULL.add("");
                options3Items0.add(NULL);
            }
            options2Items.add(options2Items0);
            options3Items.add(options3Items0);
        }
    }

    /**
     * 读取Assets中文件 转为String
     */
    public String readAssetsFile(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader bf = null;
        try {
            inputStream = getAssets().open(fileName);
            bf = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            String text;
            while ((text = bf.readLine()) != null) {
                stringBuilder.append(text);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (bf != null)
                    bf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient locationClient = null;
    /**
     * 定位参数
     */
    private AMapLocationClientOption locationOption = null;
    /**
     * adCode from the latest successful fix, used by the non-first branch for the enter request;
     * separate from the adCode preference that takeIn reads.
     */
    private String adCode = "";
    private LatLonPoint lp;
    /**
     * True until the first location result, a location failure or a permission denial. It picks
     * the initial-city branch over the sign-up branch and decides whether progress is shown or
     * hidden.
     */
    private boolean isFirst = true;
    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Receives the single location fix; the client is stopped on every path that has a
        // location.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                /**errCode等于0代表定位成功，其他的为定位失败,具体的可以参照官网定位错误码说明*/
                if (location.getErrorCode() == 0) {
                    lp = new LatLonPoint(location.getLongitude(), location.getLatitude());
                    // Stopped at once because one fix is all this screen uses.
                    locationClient.stopLocation();//停止定位
                    adCode = location.getAdCode();
                    // The first fix shows the located city, maps it to a cityId through
                    // getIndexInfo (which runs the search) and returns before the log report is
                    // built.
                    if (isFirst) {
                        isFirst = false;
                        tvAddress.setText("" + location.getCity());
                        getIndexInfo(location.getCity());
                        return;
                    } else {
                        // A later fix exists only because takeIn found no stored adCode, so it
                        // completes that sign-up for the row at currentPosition using the fresh
                        // adCode.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("noticeId", list.get(currentPosition).getId());
                        map.put("adCode", adCode);
                        postJson(map, "https://api.notice-app.example/uc/v1/notice/enter", 1013, NoticeSearchActivity.this);
                    }

                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");
                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    // A failed first fix still loads the list, with cityId still "", so no city
                    // filter is sent.
                    if (isFirst) {
                        isFirst = false;
                        page = 1;
                        getDataList();
                    }
                }
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
                //解析定位结果，
                String result = sb.toString();
                Log.e("定位结果result===", result + "");
                // Error code 12 adds a message telling the user to turn on the location service.
                if (location.getErrorCode() == 12) {
                    locationClient.stopLocation();

                    showMessage("定位失败，定位服务没有开启，请打开定位服务开关");
                } else {
                    locationClient.stopLocation();

                }
                // Pairs with the showProgress call in startLocation.
                hideProgress();
            } else {
                Log.e("定位结果result===", "定位失败" + "");
                hideProgress();
            }

        }
    };

    /**
     * Granting the permissions creates and starts the location client; denial clears isFirst and
     * offers the app settings page.
     */
    private void applyPermissions() {
        PermissionUtils.requestPermissionsWithPurpose(
                this,
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> {
                    initLocation();
                    startLocation();
                },
                () -> {
                    isFirst = false;
                    showMissingPermissionDialog();
                },
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }
        );
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        try {
            // Created with the application context. Any exception is only logged, leaving
            // locationClient null for startLocation, whose calls sit in their own try block.
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // The progress indicator appears only for the first fix, not for the sign-up retry.
        if (isFirst) {
            showProgress("");
        }
        try {
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy, single-shot fix that waits for the latest reading and asks for
        // reverse-geocoded address data, which supplies the getCity and getAdCode values the
        // listener uses.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }


    //根据定位城市名查找选择器下标和cityId，然后刷新列表
    private void getIndexInfo(String cName) {
        List<CityBean> list = (List<CityBean>) GsonUtil.fromJson(readAssetsFile("region.json"), new TypeToken<List<CityBean>>() {
        }.getType());
        CityBean c = new CityBean();
        c.setId(0);
        c.setName("全国");
        list.add(0, c);
        for (int i = 0; i < list.size(); i++) {
            // Skips entries with a null city list, including the prepended nationwide entry.
            if (list.get(i).getCity() == null) {
                continue;
            }
            for (int j = 0; j < list.get(i).getCity().size(); j++) {
                if (list.get(i).getCity().get(j).getName().equals(cName)) {
                    cityId = list.get(i).getCity().get(j).getId() + "";
                    indexTwo = j;
                    indexOne = i;
                    LogUtil.e("pIndex", "indexOne:" + indexOne + "indexTwo:" + indexTwo + "cityId:" + cityId);
                    page = 1;
                    getDataList();
                    return;
                }
            }
        }
        page = 1;
        getDataList();
    }

    /**
     * Non-cancelable dialog: Cancel only writes a log line, and Settings opens this app's details
     * page so the user can grant location access.
     */
    protected void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少定位权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "8--权限被拒绝,此时不会再回调onRequestPermissionsResult方法");
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "4,需要用户手动设置，开启当前app设置界面");
                        startAppSettings();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
