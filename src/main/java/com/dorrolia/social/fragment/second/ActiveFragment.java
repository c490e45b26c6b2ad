/*
 * Lists activity notices for one category with sub-category, city, sort and price filters, and
 * lets the user collect, uncollect or enroll in a notice from each row. Filter state lives in
 * fields and in the text of the sort label, and every filter change resets page to 1 and calls
 * getDataList. Every request goes through postJson with this fragment as callback, and onResponse
 * routes each reply by its request code. The device location is resolved once at start: it picks
 * the initial city filter, or, when no area code is stored in preferences, it supplies one for a
 * pending enrollment. setData must be called before lazyInit, or the fragment stays empty.
 */
package com.dorrolia.social.fragment.second;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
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
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.ActiveAdapter;
import com.dorrolia.social.adapter.ActiveTypeAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.ActiveTypeBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.ClassTypeBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.view.pop.BasePopupWindow;
import com.dorrolia.social.view.pop.PopupSlideOption;
import com.dorrolia.social.widget.CustomDialog;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements NetCallBack so that replies to the postJson calls below come back to onResponse,
 * tagged with the integer code passed at each call.
 */
public class ActiveFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv)
    View iv;
    /**
     * Drives the horizontal sub-category strip and shares activeTypeBeanList with it, so the
     * selection flags set in the click handler show after notifyDataSetChanged.
     */
    private ActiveTypeAdapter activeTypeAdapter;
    /**
     * Row index of the notice whose collect or enroll request is in flight; onResponse and the
     * location listener read it once the reply arrives, so it must be set before each such
     * request.
     */
    private int currentPosition;
    /**
     * Position of the selected sub-category; getDataList uses it to pick secondCateId from
     * dataBean's children.
     */
    private int index;
    private List<ActiveTypeBean> activeTypeBeanList = new ArrayList<>();
    /**
     * Rows shown by adapter; a reply for page 1 replaces them and a reply for a later page appends
     * to them.
     */
    private List<ActiveBean> list = new ArrayList<>();
    private ActiveAdapter adapter;
    /**
     * 1-based page number sent as pageNum, set back to 1 by every filter change and by
     * pull-to-refresh.
     */
    private int page = 1;

    /**
     * Parsed region tree with a nationwide entry at index 0, so the picker's first-level index
     * maps straight to an entry here.
     */
    private List<CityBean> addressList = new ArrayList<>();
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * First- and second-level picker positions used to preselect the city picker; getIndexInfo
     * sets them when the located city is found.
     */
    private int indexOne, indexTwo;
    private String provinceId = "", cityId = "", districtId = "", orderby = "ordertime";
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String adCode = "";
    private LatLonPoint lp;
    /**
     * True until the first location outcome is handled; while set, a location success picks the
     * city filter rather than sending an enrollment, and the progress shown in startLocation is
     * left for the list reply to hide only after it turns false.
     */
    private boolean isFirst = true;
    private PopupSlideOption mPopupOption;
    /**
     * Price range typed in the popup, sent only while moneyType is 0.
     */
    private String minMoney = "", maxMoney = "";
    /**
     * When above 0 it replaces minMoney and maxMoney in the list request; the price popup sets it
     * to 4 when its toggle is chosen and to 0 otherwise.
     */
    private int moneyType;
    private String userId;
    /**
     * Category this page shows; its id is sent as firstCateId and its children fill the
     * sub-category strip.
     */
    private ClassTypeBean.DataBean dataBean;

    public static ActiveFragment newInstance() {
        return new ActiveFragment();
    }

    /**
     * Returns this so a caller can chain it after newInstance; it has to run before the fragment's
     * view is set up.
     */
    public ActiveFragment setData(ClassTypeBean.DataBean dataBean) {
        this.dataBean = dataBean;
        return this;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }


    /**
     * The popup and userId are set up before the dataBean check, but with a null dataBean the
     * method returns early and no listener, adapter, region data or location request is set up.
     */
    private void initView() {
        mPopupOption = new PopupSlideOption(getActivity());// 初始化
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        if (dataBean == null) {
            return;
        }
        // A null child list hides the strip; an empty but non-null list leaves it visible with no
        // items and no load here, so the first load then comes from the location flow.
        if (dataBean.getChildren() == null) {
            rvType.setVisibility(View.GONE);
        }
        //分类
        if (dataBean.getChildren() != null && dataBean.getChildren().size() > 0) {
            dataBean.getChildren().get(0).setSelected(true);
            for (int i = 0; i < dataBean.getChildren().size(); i++) {
                activeTypeBeanList.add(dataBean.getChildren().get(i));
            }
            getDataList();
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page with the same filters; onResponse appends its
                // rows.
                page = page + 1;
                getDataList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvType.setLayoutManager(layoutManager);
        activeTypeAdapter = new ActiveTypeAdapter(R.layout.item_active_type, activeTypeBeanList);
        rvType.setAdapter(activeTypeAdapter);
        activeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag before setting the tapped one, so just one chip is
                // highlighted.
                for (int i = 0; i < activeTypeBeanList.size(); i++) {
                    activeTypeBeanList.get(i).setSelected(false);
                }
                activeTypeBeanList.get(position).setSelected(true);
                activeTypeAdapter.notifyDataSetChanged();
                index = position;
                page = 1;
                getDataList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ActiveAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guests are sent to login instead of opening a detail screen.
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Rows of ITEM_TYPE_THREE open the group screen with no id; every other row passes
                // its notice id.
                if (list.get(position).getItemType() == ActiveAdapter.ITEM_TYPE_THREE) {
                    startActivity(new Intent(getActivity(), ActiveGroupDetailActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ActiveDetailActivity.class).putExtra("id", list.get(position).getId()));
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_status://抢报名
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        if (!SharedPreferencesUtils.isLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        // Enrolling in one's own notice is refused by comparing the row's uid with
                        // the userId read when the view was set up.
                        if (list.get(position).getUid().equals(userId)) {
                            showMessage("自己不能报名");
                            return;
                        }
                        // Status 2 blocks enrollment with a message instead of a request.
                        if (list.get(position).getStatus() == 2) {
                            showMessage("活动已结束");
                            return;
                        }
                        // Stored before takeIn so the reply for code 1013 updates this row.
                        currentPosition = position;
                        takeIn(list.get(position).getIsEnter(), list.get(position).getId());
                        break;
                    // The collect icon skips the fast-click guard but keeps the login and
                    // own-notice checks.
                    case R.id.iv_collect://收藏
                        if (!SharedPreferencesUtils.isLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        if (list.get(position).getUid().equals(userId)) {
                            showMessage("自己不能收藏");
                            return;
                        }
                        currentPosition = position;
                        collect(list.get(position).getIsCollect(), list.get(position).getId());
                        break;
                }
            }
        });
        initAddress();
        applyPermissions();
    }

    /**
     * Only acts when the row is not yet entered (isEnter 0); for any other value nothing is sent.
     */
    private void takeIn(int isEnter, String id) {
        if (isEnter == 0) {
            // Reads the area code kept in preferences, not the adCode field; when it is empty,
            // location is requested, and the listener sends the enrollment with the area code it
            // finds.
            String adCode = (String) SharedPreferencesUtils.getParam(getActivity(), "adCode", "");
            if (!StringUtil.isEmpty(adCode)) {
                HashMap<String, Object> param = new HashMap<>();
                // Takes the id from the row at currentPosition rather than the id parameter; both
                // are the same row because the caller sets currentPosition first.
                param.put("noticeId", list.get(currentPosition).getId());
                param.put("adCode", adCode);
                postJson(param, "https://api.app.example/uc/v1/notice/enter", 1013, this);
            } else {
                applyPermissions();
            }
        }
    }

    /**
     * Asks for coarse and fine location with a shown purpose text; on grant a location client is
     * built and started, and on denial a dialog points to app settings.
     */
    private void applyPermissions() {
        PermissionUtils.requestPermissionsWithPurpose(getActivity(), "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> {
                    LogUtil.e("granted", "true");
                    initLocation();
                    startLocation();
                },
                () -> {
                    // Denial clears isFirst without calling handleLocationFailure, so the fallback
                    // city load there does not run on this path.
                    isFirst = false;
                    showMissingPermissionDialog();
                }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Chooses the add or cancel request from the row's current flag: 0 sends code 1011 and any
     * other value sends code 1012.
     */
    private void collect(int isCollect, String id) {
        if (isCollect == 0) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("noticeId", id);
            postJson(param, "https://api.app.example/uc/v1/notice/collect", 1011, this);
        } else {
            HashMap<String, Object> param = new HashMap<>();
            param.put("noticeId", id);
            postJson(param, "https://api.app.example/uc/v1/notice/collect/cancel", 1012, this);
        }
    }

    /**
     * secondCateId is sent only when dataBean.getChildren() is non-null and holds more than index
     * entries. page and the filter fields must be set before
     * calling.
     */
    private void getDataList() {
        if (dataBean == null) {
            return;
        }
        // Only filters that have a value are added, so an empty cityId or price field is left out
        // of the request.
        HashMap<String, Object> param = new HashMap<>();
        param.put("firstCateId", dataBean.getId());
        if (dataBean.getChildren() != null && index < dataBean.getChildren().size()) {
            param.put("secondCateId", dataBean.getChildren().get(index).getId());
        }
        if (!StringUtil.isEmpty(cityId)) {
            param.put("cityId", cityId);
        }
        // Sort order is read from the label's text, so the label is the stored sort state; text
        // other than these three options sends no orderby.
        switch (tvStatus.getText().toString()) {
            case "最新":
                param.put("orderby", "ordertime");
                break;
            case "价格由高到低":
                param.put("orderby", "orderMoneyDesc");
                break;
            case "价格由低到高":
                param.put("orderby", "orderMoneyAsc");
                break;
        }
        // Example: after choosing the toggle in the price popup moneyType is 4, so only moneyType
        // is sent and any typed range is ignored; with moneyType 0, min "100" and max "" send only
        // minMoney.
        if (moneyType > 0) {
            param.put("moneyType", moneyType);
        } else {
            if (!StringUtil.isEmpty(minMoney)) {
                param.put("minMoney", minMoney);
            }
            if (!StringUtil.isEmpty(maxMoney)) {
                param.put("maxMoney", maxMoney);
            }
        }
        param.put("pageNum", page);
        // Page size is fixed at 10.
        param.put("pageSize", 10);
        postJson(param, "https://api.app.example/uc/v1/notice/list", 1009, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int ecode, String data) throws Exception {
        switch (ecode) {
            case 1009:
                // While isFirst is still set the progress from startLocation stays up; a list
                // reply arriving after the first location outcome hides it.
                if (!isFirst) {
                    hideProgress();
                }
                // Both refresh and load-more are finished whichever one started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ActiveSuccessBean bean = GsonUtil.getObject(data, ActiveSuccessBean.class);
                if (bean.getRetcode() == 200) {
                    if (bean.getData() != null) {
                        // A first-page reply replaces the rows and turns load-more back on, since
                        // a pull-to-refresh may follow a run that had switched it off.
                        if (page == 1) {
                            list.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                            list.addAll(bean.getData().getList());
                        } else {
                            // Example: page 3 comes back with no rows, so load-more is switched
                            // off; the next pull-to-refresh resets page to 1 and switches it back
                            // on.
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // The empty layout is attached only when no rows are left, such as a first
                        // page with no results.
                        if (list.size() == 0) {
                            View inflate = View.inflate(getActivity(), R.layout.layout_empty_notice, null);
                            adapter.setEmptyView(inflate);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1011://收藏
                SuccessBaseBean successBaseBean = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (successBaseBean.getRetcode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "noticeCollect");
                    // The flag is changed locally instead of reloading the page, so the row at
                    // currentPosition must still be the one that was tapped.
                    list.get(currentPosition).setIsCollect(1);
                    adapter.notifyDataSetChanged();
                    showMessage("收藏成功");
                } else {
                    showMessage("" + successBaseBean.getMsg());
                }
                break;
            case 1012://取消收藏
                SuccessBaseBean successBaseBean1 = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (successBaseBean1.getRetcode() == 200) {
                    list.get(currentPosition).setIsCollect(0);
                    adapter.notifyDataSetChanged();
                    showMessage("取消收藏成功");
                } else {
                    showMessage("" + successBaseBean1.getMsg());
                }
                break;
            case 1013://活动报名
                SuccessBaseBean successBase = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (successBase.getRetcode() == 200) {
                    // On a successful enrollment a feedback push is posted under code 1061;
                    // onResponse has no case for 1061, so its reply is dropped.
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("type", 6);
                    param.put("titleType", 1);
                    param.put("id", list.get(currentPosition).getId());
                    param.put("uid", list.get(currentPosition).getUid());
                    param.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    postJson(param, "https://api.app.example/api/push/feedback", 1061, this);
                    // Marks the row entered so takeIn skips it on the next tap, then opens the
                    // success screen.
                    list.get(currentPosition).setIsEnter(1);
                    adapter.notifyDataSetChanged();
                    startActivity(new Intent(getActivity(), ApplySucceedActivity.class));
                } else if (successBase.getRetcode() == 17014) {
                    showVipPop(successBase.getMsg() + "");
                } else if (successBase.getRetcode() == 14038) {//完善名片
                    showPopInfo(0);
                } else {
                    showMessage("" + successBase.getMsg());
                }
                break;
        }

    }

    //完善信息（企业通知卡，完善名片弹窗提示）
    private void showPopInfo(int type) {
        // Type 1 uses the enterprise text and page and any other value the personal card; this
        // fragment always passes 0.
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop);
        dialog.show();
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView canel = (TextView) dialog.findViewById(R.id.cancel);
        canel.setText("取消");
        TextView sure = (TextView) dialog.findViewById(R.id.ok);
        sure.setText("去完善");
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        if (type == 1) {
            tv_content.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
        } else {
            tv_content.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // The web page is opened with the stored userId appended as the uid query
                    // parameter.
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://h5.app.example/enterprise/modelcard?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                } else {
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://h5.app.example/user/modelcard?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                }
                dialog.dismiss();
            }
        });
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the confirm choice acts: it opens VIP purchase, guarded against fast repeated clicks;
     * takeEnter does nothing.
     */
    private void showVipPop(String tips) {
        VipDialog dialog = new VipDialog(getActivity(), R.style.ScreenTheme, 0, tips);
        dialog.show();

        dialog.setOnChooseListener(new VipDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int index) {
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), VipBuyActivity.class));
            }

            @Override
            public void takeEnter(int index) {
            }
        });
    }

    @OnClick({R.id.ll_status, R.id.ll_address, R.id.ll_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_status:
                showStatusPickerView();
                break;
            case R.id.ll_price:
                if (FastCilckOneUtil.isFastClick()) return;

                // Opens the price popup under the filter bar and shows the dimming overlay at full
                // opacity.
                mPopupOption.showPopupWindow(llSelect);
                iv.setAlpha(1f);
                iv.setVisibility(View.VISIBLE);
                // Listeners are reattached on each open, replacing the previous ones; on dismiss
                // the overlay fades over 100 ms and is hidden only when the fade ends.
                mPopupOption.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        iv.animate().alpha(0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                iv.setVisibility(View.GONE);
                            }
                        });
                    }
                });
                mPopupOption.setOnChooseListener(new PopupSlideOption.OnChooseListener() {
                    @Override
                    public void clickSure(String lowSpec, String bigSpec, boolean isSelected) {
                        // Example: with the toggle off, low "100" and high "500" show "100~500",
                        // low "100" alone shows "100", and both empty show the default price
                        // label.
                        if (isSelected) {
                            minMoney = "";
                            maxMoney = "";
                            moneyType = 4;
                            tvPrice.setText("费用协商");
                        } else {
                            moneyType = 0;
                            minMoney = lowSpec;
                            maxMoney = bigSpec;
                            if (!StringUtil.isEmpty(minMoney) && !StringUtil.isEmpty(maxMoney)) {
                                tvPrice.setText(minMoney + "~" + maxMoney);
                            } else {
                                if (!StringUtil.isEmpty(minMoney)) {
                                    tvPrice.setText(minMoney);
                                } else {
                                    if (!StringUtil.isEmpty(maxMoney)) {
                                        tvPrice.setText(maxMoney);
                                    } else {
                                        tvPrice.setText("价格");
                                    }
                                }
                            }
                        }
                        page = 1;
                        getDataList();
                    }
                });
                break;
            case R.id.ll_address:
                KeyboardUtils.hideKeyboard(llAddress);
                showPickerView();
                break;
        }
    }

    private void showStatusPickerView() {
        // The order of these strings sets the picker index, and the chosen text is written into
        // tvStatus, where getDataList reads it back as the sort key.
        final List<String> options = new ArrayList<>();
        options.add("最新");
        options.add("价格由高到低");
        options.add("价格由低到高");

        // The picker is built anew on each open, so it always starts on the first option.
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options.get(options1);
                tvStatus.setText(tx);
                page = 1;
                getDataList();
            }
        })
                .setTitleText("选择")
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvCustomOptions.setPicker(options);
        pvCustomOptions.show();
    }

    /**
     * Builds the city picker's parallel lists from the bundled region file, with one first-level
     * row per entry in addressList.
     */
    private void initAddress() {
        Type type = new TypeToken<List<CityBean>>() {
        }.getType();
        final List<CityBean> optionsItemsList = GsonUtil.fromJson(readAssetsFile("region.json"), type);
        CityBean cityAll = new CityBean();
        cityAll.setId(0);
        cityAll.setName("全国");
        // The nationwide entry with id 0 is put at index 0 so picker indices line up with
        // addressList and showPickerView can tell it apart by its id.
        optionsItemsList.add(0, cityAll);
        addressList = optionsItemsList;
        /**
         * 添加省份数据
         */
        for (int i = 0; i < optionsItemsList.size(); i++) {
            options1Items.add(optionsItemsList.get(i).getName());

            ArrayList<String> options2ItemsSecondList = new ArrayList<>();
            ArrayList<ArrayList<String>> options3ItemsThirdList = new ArrayList<>();
            // A province with no city list still gets one empty city row and one empty area row,
            // keeping options2Items and options3Items the same length as options1Items, so any
            // first-level index is valid in both.
            if (optionsItemsList.get(i).getCity() != null) {
                for (int j = 0; j < optionsItemsList.get(i).getCity().size(); j++) {
                    options2ItemsSecondList.add(optionsItemsList.get(i).getCity().get(j).getName());

                    ArrayList<String> options3ItemsThird = new ArrayList<>();
                    if (optionsItemsList.get(i).getCity().get(j).getArea() != null && optionsItemsList.get(i).getCity().get(j).getArea().size() != 0) {
                        if (optionsItemsList.get(i).getCity().get(j).getArea().size() > 0) {
                            for (int k = 0; k < optionsItemsList.get(i).getCity().get(j).getArea().size(); k++) {
                                options3ItemsThird.add(optionsItemsList.get(i).getCity().get(j).getArea().get(k).getName());
                            }
                        }
                    } else {
                        // A city with no areas gets a single empty entry so its third-level list
                        // is never empty.
                        options3ItemsThird.add("");
                    }
                    options3ItemsThirdList.add(options3ItemsThird);
                }
            } else {
                options2ItemsSecondList.add("");
                ArrayList<String> options3ItemsThird = new ArrayList<>();
                options3ItemsThird.add("");
                options3ItemsThirdList.add(options3ItemsThird);
            }
            options2Items.add(options2ItemsSecondList);
            options3Items.add(options3ItemsThirdList);
        }
    }

    /**
     * Reads a UTF-8 asset line by line and joins the lines without separators; on an IOException
     * the stack trace is printed and whatever was read so far is returned, possibly empty.
     */
    public String readAssetsFile(String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = getActivity().getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Both the stream and the reader are closed in the finally block, each after its
                // own null check.
                if (is != null)
                    is.close();
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Opens a two-level province/city picker starting at the last chosen or located position.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                indexOne = options1;
                indexTwo = options2;

                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).get(options2);

                if (!StringUtil.isEmpty(tx)) {
                    tvAddress.setText(tx);
                } else {
                    tvAddress.setText(addressList.get(options1).getName() + "");
                }
                provinceId = "" + addressList.get(options1).getId();
                // A province with cities sends the chosen city's id as cityId; the nationwide
                // entry (id 0) clears cityId so no city filter is sent; any other province without
                // cities sends its own id as cityId.
                if (addressList.get(options1).getCity() != null && addressList.get(options1).getCity().size() > 0) {
                    cityId = "" + addressList.get(options1).getCity().get(options2).getId();
                    page = 1;
                    getDataList();
                } else {
                    if (addressList.get(options1).getId() == 0) {
                        cityId = "";
                        page = 1;
                        getDataList();
                    } else {
                        cityId = "" + addressList.get(options1).getId();
                        page = 1;
                        getDataList();
                    }
                }
            }
        }).setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Only the first two levels are passed, so options3Items is not used by this picker.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.setSelectOptions(indexOne, indexTwo);
        pvOptions.show();
    }

    /**
     * Any exception while building the client is only printed and leaves locationClient null; the
     * later call in startLocation then throws and is routed to handleLocationFailure.
     */
    private void initLocation() {
        try {
            //初始化定位
            locationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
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
     * Progress is shown only on the first run, and with the system location service off the
     * failure path runs without starting the client.
     */
    private void startLocation() {
        if (isFirst) {
            showProgress("");
        }
        if (!AppUtil.isLocationServiceEnabled(getActivity())) {
            handleLocationFailure(null);
            return;
        }

        try {
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            handleLocationFailure(null);
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for one high-accuracy fix that includes address data, so the listener receives an
        // area code and a city name.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        // The protocol is set through a static method, so it applies at class level rather than to
        // mOption alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                if (loc.getErrorCode() == 0) {
                    // The fix is kept as a point and its area code in the adCode field, and
                    // updates stop once a good fix arrives.
                    lp = new LatLonPoint(loc.getLongitude(), loc.getLatitude());
                    locationClient.stopLocation();
                    adCode = loc.getAdCode();
                    // The first fix labels the address filter with the city name and hands that
                    // name to getIndexInfo, which sets cityId and loads; the return skips the
                    // quality log below.
                    if (isFirst) {
                        isFirst = false;
                        tvAddress.setText("" + loc.getCity());
                        getIndexInfo(loc.getCity());
                        return;
                    } else {
                        HashMap<String, Object> param = new HashMap<>();
                        // A later fix sends the enrollment for the row at currentPosition with the
                        // fresh area code, under the same code 1013 as takeIn.
                        param.put("noticeId", list.get(currentPosition).getId());
                        param.put("adCode", adCode);
                        postJson(param, "https://api.app.example/uc/v1/notice/enter", 1013, ActiveFragment.this);
                        sb.append("定位成功" + "\n");
                        sb.append("定位类型: " + loc.getLocationType() + "\n");
                        sb.append("经    度    : " + loc.getLongitude() + "\n");
                        sb.append("纬    度    : " + loc.getLatitude() + "\n");
                        sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                        sb.append("提供者    : " + loc.getProvider() + "\n");
                        sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                        sb.append("角    度    : " + loc.getBearing() + "\n");
                        // 获取当前提供定位服务的卫星个数
                        sb.append("星    数    : " + loc.getSatellites() + "\n");
                        sb.append("国    家    : " + loc.getCountry() + "\n");
                        sb.append("省            : " + loc.getProvince() + "\n");
                        sb.append("市            : " + loc.getCity() + "\n");
                        sb.append("城市编码 : " + loc.getCityCode() + "\n");
                        sb.append("区            : " + loc.getDistrict() + "\n");
                        sb.append("区域 码   : " + loc.getAdCode() + "\n");
                        sb.append("地    址    : " + loc.getAddress() + "\n");
                        sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                    }
                } else {
                    //定位失败:
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
                // Logs the gathered details and the quality report for both success and failure
                // before the outcome is acted on.
                Log.e("定位结果result===", "" + sb.append("***定位质量报告***").append("\n")
                        .append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n")
                        .append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n")
                        .append("* 网络类型：" + loc.getLocationQualityReport().getNetworkType()).append("\n")
                        .append("* 网络耗时：" + loc.getLocationQualityReport().getNetUseTime()).append("\n")
                        .append("****************").append("\n")
                        .toString());

                // A non-zero error code goes to the shared failure path; success only stops the
                // client.
                if (loc.getErrorCode() != 0) {
                    handleLocationFailure(loc);
                } else {
                    stopLocationSafely();
                }

            } else {
                Log.e("定位结果result===", "定位失败");
                handleLocationFailure(null);
            }
        }
    };

    /**
     * Shared by disabled location service, client start errors, error fixes and null fixes; it
     * stops the client first and does nothing more once the fragment is detached.
     */
    private void handleLocationFailure(AMapLocation loc) {
        stopLocationSafely();
        if (getActivity() == null) {
            return;
        }
        hideProgress();

        boolean locationServiceError = isLocationPermissionOrServiceError(loc);
        // On the first run a fixed city id and label are used as the fallback filter, and a first
        // page is loaded with them so the list is not left blank.
        if (isFirst) {
            isFirst = false;
            cityId = "320500";
            tvAddress.setText("苏州市");
            page = 1;
            getDataList();
        }

        if (locationServiceError) {
            showLocationServiceDialog();
        } else {
            showMessage("定位失败，请检查网络或定位服务后重试");
        }
    }

    /**
     * True for a fix with error code 12 or whenever the system location service is off; a null fix
     * is judged only by the service check.
     */
    private boolean isLocationPermissionOrServiceError(AMapLocation loc) {
        return (loc != null && loc.getErrorCode() == 12) || !AppUtil.isLocationServiceEnabled(getActivity());
    }

    private void stopLocationSafely() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Reparses the region asset and finds the first city whose name equals the located name, then
     * stores its id and picker positions before loading.
     */
    private void getIndexInfo(String tx) {
        Type type = new TypeToken<List<CityBean>>() {
        }.getType();
        final List<CityBean> optionsItemsList = GsonUtil.fromJson(readAssetsFile("region.json"), type);
        CityBean cityAll = new CityBean();
        cityAll.setId(0);
        cityAll.setName("全国");
        optionsItemsList.add(0, cityAll);
        for (int i = 0; i < optionsItemsList.size(); i++) {
            if (optionsItemsList.get(i).getCity() != null) {
                for (int j = 0; j < optionsItemsList.get(i).getCity().size(); j++) {
                    if (optionsItemsList.get(i).getCity().get(j).getName().equals(tx)) {
                        cityId = "" + optionsItemsList.get(i).getCity().get(j).getId();
                        indexTwo = j;
                        indexOne = i;
                        LogUtil.e("pIndex", "indexOne:" + indexOne + "indexTwo:" + indexTwo + "cityId:" + cityId);
                        page = 1;
                        getDataList();
                        return;
                    }
                }
            }
        }
        // With no matching city the list loads with cityId unchanged, which starts out empty so no
        // city filter is sent.
        page = 1;
        getDataList();
    }

    /**
     * 显示缺失权限提示
     */
    protected void showMissingPermissionDialog() {
        // Not cancelable, so the user has to choose between dismissing and opening app settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少定位权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "8--权限被拒绝,此时不会再回调onRequestPermissionsResult方法");
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "4,需要用户手动设置，开启当前app设置界面");
                        startAppSettings();
                    }
                });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Skipped when the fragment is detached, because the dialog needs the activity as context.
     */
    protected void showLocationServiceDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("手机位置信息未开启，无法获取当前位置。\n\n请点击\"去开启\"打开系统位置信息后重试。");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("去开启",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtil.openLocationSettings(getActivity());
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Opens this app's system details page using a package URI built from the activity's package
     * name.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_active;
    }

    @Override
    public void tokenTimeOut(int ecode) {

    }

}
