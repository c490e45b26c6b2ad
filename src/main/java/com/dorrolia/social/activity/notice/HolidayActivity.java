/*
 * Shows a paged, filterable list of notices for one of four screen kinds chosen by the "type"
 * extra: holiday, weekend, topic or member. It also lets the user collect a notice or sign up for
 * one from its row. init sets up the screen and issues the first requests. Every network call goes
 * through postJson with this activity as callback and an integer request code, and onResponse
 * branches on that code to update shared state: list, page, typeList, holidayList, isVip and
 * isCompany. Collect and sign-up requests read the row at currentPosition, so that field must be
 * set before they are sent and must still match when the reply arrives. Sign-up needs a region
 * code, taken from preferences or from a one-shot location fix requested after the location
 * permission is granted.
 */
package com.dorrolia.social.activity.notice;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.ActiveAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.ActiveTypeBean;
import com.dorrolia.social.bean.ClassTypeBean;
import com.dorrolia.social.bean.HolidayBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.view.dialog.NoticeDialog;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.view.pop.BasePopupWindow;
import com.dorrolia.social.view.pop.PopupHolidayOption;
import com.dorrolia.social.view.pop.PopupSlideOption;
import com.dorrolia.social.view.pop.PopupWeekOption;
import com.dorrolia.social.widget.CustomDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements NetCallBack so that each postJson call made with "this" reports back through
 * onResponse, tagged with the request code passed to it.
 */
public class HolidayActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Dimming overlay shared by the type and price popups: each open sets it to full alpha and
     * visible, and each dismiss fades it out over 100 ms and only hides it when the fade ends.
     */
    @BindView(R.id.iv)
    View iv;

    /**
     * One-based page index sent as pageNum. Refresh and every filter change reset it to 1, and
     * load-more increments it before requesting. onResponse checks it to decide whether the reply
     * replaces list (page 1) or is appended to it.
     */
    private int page = 1;
    /**
     * Taken from the intent and possibly null; getDataList only sends it when it is non-empty.
     */
    private String cityId = "";
    /**
     * Lower and upper price bounds as text from the price popup; they are sent only while
     * moneyType is 0 and only when non-empty.
     */
    private String minMoney = "";
    private String maxMoney = "";
    /**
     * Any value above 0 is sent as moneyType, and the two price bounds are then left out of the
     * request.
     */
    private int moneyType;//0 指定价格  4 费用协商
    private ActiveAdapter adapter;
    /**
     * Backing list handed to ActiveAdapter; it is changed in place and followed by a notify call
     * so the adapter keeps the same instance.
     */
    private List<ActiveBean> list = new ArrayList<>();
    private PopupSlideOption mPopupOption;
    private PopupHolidayOption holidayOption;
    private PopupWeekOption popupWeekOption;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String adCode = "";
    private LatLonPoint lp;
    /**
     * Set just before collect or takeIn; the 1011, 1012 and 1013 replies and the location callback
     * all index list with it.
     */
    private int currentPosition;//点击列表的下标
    /**
     * While true, startLocation shows a progress dialog and list replies skip hideProgress; the
     * permission-denied path resets it to false.
     */
    private boolean isFirst = false;
    private String userId;
    /**
     * Screen kind from the intent, defaulting to 0. It picks the title, which filters are visible,
     * the extra request fields and the list endpoint.
     */
    private int type;
    /**
     * Festival filter sent for every holiday-screen request; it stays 0 until chosen, and the "不限"
     * entry added to holidayList also carries id 0.
     */
    private int festivalId;
    private String firstCateId = "";//一级分类id
    private String secondCateId = "";//二级分类id
    private String topicId;//专题id，专题入口时传
    private String name;
    /**
     * Weekend category tree shown in PopupWeekOption; onResponse adds an "all" entry with an empty
     * id at the head and at the head of each entry's children.
     */
    private List<ClassTypeBean.DataBean> typeList = new ArrayList<>();
    private List<HolidayBean.DataBean> holidayList = new ArrayList<>();
    /**
     * Both are filled from the user-info reply. isCompany == 1 routes VIP purchase to the
     * enterprise screen. isVip starts false, is set true when the VIP expiry is later than now,
     * and lets VIP-only rows open.
     */
    private int isCompany;
    private boolean isVip;

    @Override
    protected int getContentView() {
        return R.layout.activity_holiday;
    }

    @Override
    protected void init() {
        // Pushes the title bar below a transparent status bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .init();
        mPopupOption = new PopupSlideOption(this);
        holidayOption = new PopupHolidayOption(this);
        popupWeekOption = new PopupWeekOption(this);

        type = getIntent().getIntExtra("type", 0);//0节假日专场 1周末专场 2专题 3会员

        cityId = getIntent().getStringExtra("cityId");
        // The stored user id is compared with each row's uid to stop users collecting or signing
        // up for their own notices.
        userId = (String) SharedPreferencesUtils.getParam(HolidayActivity.this, "userId", "");
        // Type 2 hides the whole filter row and type 3 hides only the type filter, so the type
        // popup is reachable only on the holiday and weekend screens.
        if (type == 0) {
            tvTitle.setText("节假日专场");
            tvType.setText("不限");
        } else if (type == 1) {
            tvTitle.setText("周末专场");
            tvType.setText("全部");
        } else if (type == 2) {
            llSelect.setVisibility(View.GONE);
        } else if (type == 3) {
            llType.setVisibility(View.GONE);
        }
        name = getIntent().getStringExtra("name");
        topicId = getIntent().getStringExtra("topicId");
        // A non-empty "name" extra replaces whatever title the type branch set.
        if (!StringUtil.isEmpty(name)) {
            tvTitle.setText(name);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the reply clear list and re-enable load-more.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; if a later page comes back empty, onResponse
                // turns load-more off.
                page++;
                getDataList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActiveAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks run in order: login first, then VIP for VIP-only rows (vip == 1), and
                // only then a detail screen opens.
                if (!SharedPreferencesUtils.isLogin(HolidayActivity.this)) {
                    startActivity(new Intent(HolidayActivity.this, LoginActivity.class));
                    return;
                }
                if (list.get(position).getVip() == 1 && !isVip) {
                    vipDialog();
                    return;
                }
                // Rows of ITEM_TYPE_THREE open the group detail screen; every other row opens the
                // notice detail with its id.
                if (list.get(position).getItemType() == ActiveAdapter.ITEM_TYPE_THREE) {
                    startActivity(new Intent(HolidayActivity.this, ActiveGroupDetailActivity.class));

                } else {
                    startActivity(new Intent(HolidayActivity.this, ActiveDetailActivity.class)
                            .putExtra("id", list.get(position).getId()));
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks cover the collect icon and the sign-up button inside each row;
                // other child views fall through the switch.
                switch (view.getId()) {
                    case R.id.iv_collect:
                        if (!SharedPreferencesUtils.isLogin(HolidayActivity.this)) {
                            startActivity(new Intent(HolidayActivity.this, LoginActivity.class));
                            return;
                        }
                        // Rows whose owner uid equals the stored user id cannot be collected.
                        if (list.get(position).getUid().equals(userId)) {
                            showMessage("自己不能收藏");
                            return;
                        }
                        // Stored before the request so the 1011 or 1012 reply can flip the flag on
                        // the same row.
                        currentPosition = position;
                        collect(list.get(position).getIsCollect(), list.get(position).getId());
                        break;
                    case R.id.ll_status:
                        // Sign-up is guarded against rapid repeat taps; it then checks login, VIP,
                        // ownership and whether the notice has ended (status 2), in that order.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        if (!SharedPreferencesUtils.isLogin(HolidayActivity.this)) {
                            startActivity(new Intent(HolidayActivity.this, LoginActivity.class));
                            return;
                        }
                        if (list.get(position).getVip() == 1 && !isVip) {
                            vipDialog();
                            return;
                        }
                        if (list.get(position).getUid().equals(userId)) {
                            showMessage("自己不能报名");
                            return;
                        }
                        if (list.get(position).getStatus() == 2) {
                            showMessage("活动已结束");
                            return;
                        }
                        currentPosition = position;
                        takeIn(list.get(position).getIsEnter(), list.get(position).getId());
                        break;
                }
            }
        });
        // The first page loads right away. Only the holiday screen fetches festival options and
        // only the weekend screen fetches the category tree, because those are the only screens
        // where the type popup is shown.
        page = 1;
        getDataList();
        if (type == 0) {
            getHoliday();
        } else if (type == 1) {
            getTypeList();
        }

    }

    private void vipDialog() {
        // Confirming the VIP notice sends the user to the matching purchase screen.
        NoticeDialog noticeDialog = new NoticeDialog(this, R.style.ScreenTheme, R.drawable.icon_vip_special, 2);
        noticeDialog.show();
        noticeDialog.setOnChooseListener(new NoticeDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                gotoVipActivity();
            }
        });
    }

    /**
     * Ignores rapid repeat taps, then routes company accounts (isCompany == 1) to the enterprise
     * VIP screen and all others to the regular VIP purchase screen.
     */
    private void gotoVipActivity() {
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        if (isCompany == 1) {
            startActivity(new Intent(HolidayActivity.this, EnterpriseVipActivity.class));
        } else {
            startActivity(new Intent(HolidayActivity.this, VipBuyActivity.class));
        }
    }

    /**
     * Reply arrives as request 1008 and fills typeList for the weekend popup.
     */
    private void getTypeList() {
        HashMap hashMap = new HashMap();
        hashMap.put("default", 1);
        postJson(hashMap, "https://api.notice-app.example/uc/v1/noticecate/queryall", 1008, this);
    }


    /**
     * Reply arrives as request 1148 and fills holidayList for the holiday popup.
     */
    private void getHoliday() {
        HashMap hashMap = new HashMap();
        hashMap.put("default", "");
        postJson(hashMap, "https://api.notice-app.example/uc/v1/notice/festival/list", 1148, this);
    }

    /**
     * Does nothing for rows already joined (isEnter not 0). With a stored region code it posts the
     * sign-up straight away; otherwise it asks for location so the listener can post the same
     * request with a fresh code. The request body takes the notice id from list at
     * currentPosition.
     */
    private void takeIn(int isEnter, String id) {
        if (isEnter == 0) {
            String adCode = (String) SharedPreferencesUtils.getParam(HolidayActivity.this, "adCode", "");
            if (!StringUtil.isEmpty(adCode)) {
                HashMap hashMap = new HashMap();
                hashMap.put("noticeId", list.get(currentPosition).getId());
                hashMap.put("adCode", adCode);
                postJson(hashMap, "https://api.notice-app.example/uc/v1/notice/enter", 1013, this);
            } else {
                applyPermissions();
            }
        }
    }

    /**
     * When granted, it builds the location client and starts a single fix. When denied, it clears
     * isFirst and offers the app settings page.
     */
    private void applyPermissions() {
        PermissionUtils.requestPermissionsWithPurpose(this, "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> {//granted
                    LogUtil.e("granted", "true");
                    initLocation();
                    startLocation();
                }, () -> {//denied
                    isFirst = false;
                    showMissingPermissionDialog();
                }, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * isCollect 0 posts a collect (reply 1011); any other value posts a cancel (reply 1012). The
     * reply then updates the row's flag.
     */
    private void collect(int isCollect, String id) {
        if (isCollect == 0) {
            HashMap hashMap = new HashMap();
            hashMap.put("noticeId", id);
            postJson(hashMap, "https://api.notice-app.example/uc/v1/notice/collect", 1011, this);
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put("noticeId", id);
            postJson(hashMap, "https://api.notice-app.example/uc/v1/notice/collect/cancel", 1012, this);
        }
    }


    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so coming back from a VIP purchase screen
        // fetches the user's VIP state again.
        getUserInfo();
    }

    @OnClick({R.id.ll_back, R.id.ll_type, R.id.ll_price, R.id.ll_status})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_price://价格

                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The popup is anchored below the filter row; its dismiss and choose listeners are
                // set again on every open.
                mPopupOption.showPopupWindow(llSelect);
                iv.setAlpha(1.0f);
                iv.setVisibility(View.VISIBLE);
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
                        // isSelected means the negotiable-fee option: the bounds are cleared and
                        // moneyType becomes 4. Otherwise the label follows the bounds: min "100"
                        // and max "500" show "100~500", only "100" shows "100", and both empty
                        // restore the "价格" placeholder.
                        if (isSelected) {
                            minMoney = "";
                            maxMoney = "";
                            moneyType = 4;//费用协商
                            tvPrice.setText("费用协商");
                        } else {
                            moneyType = 0;
                            minMoney = lowSpec;
                            maxMoney = bigSpec;
                            if (!StringUtil.isEmpty(minMoney) && !StringUtil.isEmpty(maxMoney)) {
                                tvPrice.setText(minMoney + "~" + maxMoney);
                            } else if (!StringUtil.isEmpty(minMoney)) {
                                tvPrice.setText(minMoney);
                            } else if (!StringUtil.isEmpty(maxMoney)) {
                                tvPrice.setText(maxMoney);
                            } else {
                                tvPrice.setText("价格");
                            }
                        }
                        // Any price choice restarts paging so the filtered results replace the
                        // list.
                        page = 1;
                        getDataList();
                    }
                });
                break;
            case R.id.ll_type://类型
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (type == 0) {
                    // The holiday popup gets holidayList after it is shown; if the 1148 reply has
                    // not arrived yet, the list is still empty.
                    holidayOption.showPopupWindow(llSelect);
                    holidayOption.setData(holidayList);
                    iv.setAlpha(1.0f);
                    iv.setVisibility(View.VISIBLE);
                    holidayOption.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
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
                    holidayOption.setOnChooseListener(new PopupHolidayOption.OnChooseListener() {
                        @Override
                        public void clickSure(int id, String name) {
                            // The chosen festival id goes into every later request; picking "不限"
                            // sends id 0.
                            tvType.setText("" + name);
                            festivalId = id;
                            page = 1;
                            getDataList();
                        }
                    });
                } else {
                    popupWeekOption.showPopupWindow(llSelect);
                    popupWeekOption.setData(typeList);
                    iv.setAlpha(1.0f);
                    iv.setVisibility(View.VISIBLE);
                    popupWeekOption.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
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
                    popupWeekOption.setOnChooseListener(new PopupWeekOption.OnChooseListener() {
                        @Override
                        public void clickSure(String id, String secondId, String name) {
                            // Choosing an "all" entry yields an empty id, which getDataList then
                            // leaves out of the request.
                            firstCateId = id;
                            secondCateId = secondId;
                            tvType.setText("" + name);
                            page = 1;
                            getDataList();
                        }
                    });
                }
                break;
            case R.id.ll_status://排序
                // Sort choice is kept only as the text of tvStatus, which getDataList reads back.
                showStatusPickerView();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Shows a wheel with three sort labels and writes the chosen one into tvStatus before
     * reloading page 1. getDataList matches tvStatus text against these same literals, so the
     * labels here and its switch cases must stay identical.
     */
    private void showStatusPickerView() {

        List<String> options = new ArrayList<>();
        options.add("最新");
        options.add("价格由高到低");
        options.add("价格由低到高");
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(HolidayActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen row in the single-column wheel.
                String optPickerStr = options.get(options1);

                tvStatus.setText(optPickerStr);
                page = 1;

                getDataList();
            }
        })
                .setTitleText("选择")
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.text_main_green))//确定按钮文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))
                .setContentTextSize(20).build();
        pvNoLinkOptions.setPicker(options);
        pvNoLinkOptions.show();
    }


    /**
     * Rebuilds the whole request body from the current filter state on every call, so the field
     * values are the only filter memory between pages.
     */
    private void getDataList() {
        HashMap hashMap = new HashMap();
        if (!StringUtil.isEmpty(cityId)) {
            hashMap.put("cityId", cityId);
        }
        // The topic screen sends no sort. Any tvStatus text other than the three picker labels,
        // such as the layout's starting label, adds no orderby either.
        if (type != 2) {
            String sortType = tvStatus.getText().toString();

            switch (sortType) {
                case "最新":
                    hashMap.put("orderby", "ordertime");
                    break;
                case "价格由高到低":
                    hashMap.put("orderby", "orderMoneyDesc");
                    break;
                case "价格由低到高":
                    hashMap.put("orderby", "orderMoneyAsc");
                    break;
            }
        }

        // moneyType 4 sends only the fee-type flag. With 0, whichever bounds are non-empty are
        // sent, so a lower bound alone gives an open-ended range.
        if (moneyType > 0) {
            hashMap.put("moneyType", moneyType);
        } else {
            if (!StringUtil.isEmpty(minMoney)) {
                hashMap.put("minMoney", minMoney);
            }
            if (!StringUtil.isEmpty(maxMoney)) {
                hashMap.put("maxMoney", maxMoney);
            }
        }
        // Holiday screens always send festivalId. Weekend screens send the non-empty category ids
        // plus endWeek 1. Member screens send vip "1". Topic screens send none of these.
        if (type == 0) {
            hashMap.put("festivalId", festivalId);

        } else if (type == 1) {
            if (!StringUtil.isEmpty(firstCateId)) {
                hashMap.put("firstCateId", firstCateId);
            }
            if (!StringUtil.isEmpty(secondCateId)) {
                hashMap.put("secondCateId", secondCateId);
            }
            hashMap.put("endWeek", 1);
        } else if (type == 3) {
            hashMap.put("vip", "1");
        }
        // Pages are 10 rows each.
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", 10);
        // Topic screens use a separate endpoint (1170), but its reply goes through the same branch
        // as 1009, so both must return the ActiveSuccessBean shape.
        if (type == 2) {
            hashMap.put("topicId", topicId);
            postJson(hashMap, "https://api.notice-app.example/uc/v1/notice/topic/config/query", 1170, this);
        } else {
            postJson(hashMap, "https://api.notice-app.example/uc/v1/notice/list", 1009, this);
        }
    }


    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1009:
            case 1170:
                if (!isFirst) {
                    hideProgress();
                }
                // Both the refresh and load-more indicators are stopped on every list reply,
                // whichever one started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ActiveSuccessBean activeSuccessBean = GsonUtil.getObject(result, ActiveSuccessBean.class);
                if (activeSuccessBean.getRetcode() == 200 && activeSuccessBean.getData() != null) {
                    // A first-page reply clears old rows and turns load-more back on. Example:
                    // load-more to page 3 returns nothing, so load-more is disabled; a
                    // pull-to-refresh sets page 1 and enables it again.
                    if (page == 1) {
                        list.clear();
                        refreshLayout.setEnableLoadMore(true);
                    }
                    if (activeSuccessBean.getData().getList() != null && activeSuccessBean.getData().getList().size() > 0) {
                        list.addAll(activeSuccessBean.getData().getList());
                    } else {
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The empty placeholder is set only when no rows remain after the merge.
                    if (list.size() == 0) {
                        View empty = View.inflate(HolidayActivity.this, R.layout.layout_empty_notice, null);
                        adapter.setEmptyView(empty);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1008:
                ClassTypeBean classTypeBean = GsonUtil.getObject(result, ClassTypeBean.class);
                if (classTypeBean.getRetcode() == 200 && classTypeBean.getData() != null) {
                    // An empty category reply leaves any earlier typeList as it was.
                    if (classTypeBean.getData().size() > 0) {
                        typeList.clear();
                        typeList.addAll(classTypeBean.getData());
                        // Each first-level category gets an "all" child with an empty id at index
                        // 0. The loop runs before the top-level "all" entry is inserted, so that
                        // entry gets no children. Example: a reply of [A, B] becomes [全部, A(全部,
                        // …), B(全部, …)], with the head preselected.
                        for (int i = 0; i < typeList.size(); i++) {

                            ActiveTypeBean activeTypeBean = new ActiveTypeBean();
                            activeTypeBean.setId("");
                            activeTypeBean.setCateName("全部");
                            typeList.get(i).getChildren().add(0, activeTypeBean);
                        }
                        ClassTypeBean.DataBean dataBean = new ClassTypeBean.DataBean();
                        dataBean.setCateName("全部");
                        dataBean.setId("");
                        dataBean.setSelected(true);
                        typeList.add(0, dataBean);
                    }
                }
                break;
            case 1148:
                HolidayBean holidayBean = GsonUtil.getObject(result, HolidayBean.class);
                if (holidayBean.getRetcode() == 200 && holidayBean.getData() != null) {
                    // A successful reply always clears the old list; only a non-empty one gets the
                    // preselected "不限" head with id 0, which matches festivalId's starting value.
                    holidayList.clear();
                    if (holidayBean.getData().size() > 0) {
                        holidayList.addAll(holidayBean.getData());
                        HolidayBean.DataBean dataBean = new HolidayBean.DataBean();
                        dataBean.setSelect(true);
                        dataBean.setId(0);
                        dataBean.setName("不限");
                        dataBean.setDesc("");
                        holidayList.add(0, dataBean);
                    }
                }
                break;
            case 1011:
                //收藏
                SuccessBaseBean successBaseBean = GsonUtil.getObject(result, SuccessBaseBean.class);

                // A successful collect logs an analytics event, marks the row as collected and
                // redraws only that row.
                if (successBaseBean.getRetcode() == 200) {
                    MobclickAgent.onEvent(this, "noticeCollect");
                    list.get(currentPosition).setIsCollect(1);
                    adapter.notifyItemChanged(currentPosition);
                    showMessage("收藏成功");

                } else {

                    showMessage("" + successBaseBean.getMsg());
                }
                break;
            case 1012:
                SuccessBaseBean successBaseBean2 = GsonUtil.getObject(result, SuccessBaseBean.class);

                if (successBaseBean2.getRetcode() == 200) {
                    list.get(currentPosition).setIsCollect(0);
                    adapter.notifyItemChanged(currentPosition);
                    showMessage("取消收藏成功");
                } else {
                    showMessage("" + successBaseBean2.getMsg());
                }
                break;
            case 1013:
                //报名
                SuccessBaseBean successBaseBean5 = GsonUtil.getObject(result, SuccessBaseBean.class);
                // On success it posts a push-feedback request about the row's owner, marks the row
                // as joined, redraws it and opens the success screen.
                if (successBaseBean5.getRetcode() == 200) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("type", 6);
                    hashMap.put("titleType", 1);
                    hashMap.put("id", list.get(currentPosition).getId());
                    hashMap.put("uid", list.get(currentPosition).getUid());
                    hashMap.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    postJson(hashMap, "https://api.notice-app.example/api/push/feedback", 1061, this);

                    list.get(currentPosition).setIsEnter(1);
                    adapter.notifyItemChanged(currentPosition);
                    startActivity(new Intent(HolidayActivity.this, ApplySucceedActivity.class));
                } else {
                    // Retcode 17014 opens the VIP dialog with the server message, 14038 opens the
                    // profile prompt in its personal-card form, and any other code shows the
                    // message as a toast.
                    if (successBaseBean5.getRetcode() == 17014) {
                        showVipPop(successBaseBean5.getMsg() + "");
                    } else if (successBaseBean5.getRetcode() == 14038) {
                        showPopInfo(0);
                    } else {
                        showMessage("" + successBaseBean5.getMsg());
                    }

                }
                break;
            case 1017:
                //获取用户信息
                MyCenterBean myCenterBean = GsonUtil.getObject(result, MyCenterBean.class);

                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                        // isCompany is refreshed on every reply; isVip only changes when userVip
                        // is present and its expiry time is later than the current time.
                        isCompany = myCenterBean.getData().getIsCompany();
                        if (myCenterBean.getData().getUserVip() != null) {
                            long time2 = System.currentTimeMillis();
                            long vipTime = TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate());
                            if (time2 < vipTime) {
                                isVip = true;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The parameter shadows the screen-type field, so the checks inside test the argument. A value
     * of 1 shows the enterprise-card text and page, and any other value, including the 0 passed by
     * onResponse, shows the personal-card ones.
     */
    private void showPopInfo(int type) {
        final CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop);
        dialog.show();
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        if (type == 1) {
            tv_content.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
        } else {
            tv_content.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
        }

        cancel.setText("取消");
        ok.setText("去完善");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // The web page receives the stored user id appended as the uid query value.
                    startActivity(new Intent(HolidayActivity.this, WebViewActivity.class)
                            .putExtra("url", "https://h5.notice-app.example/enterprise/modelcard?uid=" + SharedPreferencesUtils.getParam(HolidayActivity.this, "userId", "")));
                } else {
                    startActivity(new Intent(HolidayActivity.this, WebViewActivity.class)
                            .putExtra("url", "https://h5.notice-app.example/user/modelcard?uid=" + SharedPreferencesUtils.getParam(HolidayActivity.this, "userId", "")));
                }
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

    private void showVipPop(String msg) {
        // Only the confirm button acts; it repeats gotoVipActivity's fast-click guard and company
        // routing, and takeEnter does nothing.
        VipDialog vipDialog = new VipDialog(this, R.style.ScreenTheme, 0, msg);
        vipDialog.show();
        vipDialog.setOnChooseListener(new VipDialog.OnChooseListener() {
            @Override
            public void takeEnter(int actionId) {

            }

            @Override
            public void takeConfirm(int actionId) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (isCompany == 1) {

                    startActivity(new Intent(HolidayActivity.this, EnterpriseVipActivity.class));
                } else {
                    startActivity(new Intent(HolidayActivity.this, VipBuyActivity.class));

                }
            }
        });
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }

    private void getUserInfo() {
        HashMap hashMap = new HashMap();
        // The uid comes from preferences; the reply arrives as request 1017.
        hashMap.put("uid", SharedPreferencesUtils.getParam(HolidayActivity.this, "userId", ""));
        postJson(hashMap, "https://api.notice-app.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Creates the location client with getDefaultOption and the shared listener; any exception
     * during creation is printed and swallowed.
     */
    private void initLocation() {
        try {
            locationClient = new AMapLocationClient(this);
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocation() {
        // Progress is shown only when isFirst is set; the listener hides it on failure.
        if (isFirst) {
            showProgress("");
        }
        try {
            // The option is applied again before each start, so a client built once can be
            // restarted with the same settings.
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the fix started by startLocation. On success it stops the client and posts the
     * sign-up for the row at currentPosition with the fix's region code; the string builder only
     * feeds the debug log.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    // The region code from this fix is kept only in the adCode field; takeIn reads
                    // preferences instead.
                    lp = new LatLonPoint(location.getLongitude(), location.getLatitude());
                    locationClient.stopLocation();
                    adCode = location.getAdCode();
                    HashMap hashMap = new HashMap();
                    hashMap.put("noticeId", list.get(currentPosition).getId());
                    hashMap.put("adCode", adCode);
                    postJson(hashMap, "https://api.notice-app.example/uc/v1/notice/enter", 1013, HolidayActivity.this);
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
                    // On a failed fix the progress dialog is closed and only error details are
                    // logged; no sign-up is sent.
                    hideProgress();
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }

                //解析定位结果
                String result = sb.toString();
                Log.e("定位结果result===", "" + result +
                        "***定位质量报告***" + "\n" +
                        "* WIFI开关：" + (location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭") + "\n" +//开关为关闭，则无法返回wifi
                        "* GPS星数：" + location.getLocationQualityReport().getGPSSatellites() + "\n" +
                        "* 网络类型：" + location.getLocationQualityReport().getNetworkType() + "\n" +
                        "* 网络耗时：" + location.getLocationQualityReport().getNetUseTime() + "\n" +
                        "****************" + "\n");

                // Error code 12 also shows a message asking the user to turn on location services;
                // in every case the client is stopped.
                if (location.getErrorCode() == 12) {

                    locationClient.stopLocation();
                    showMessage("定位失败，定位服务没有开启，请打开定位服务开关");
                } else {
                    locationClient.stopLocation();
                }
            } else {
                // A null location only closes the progress dialog and logs.
                hideProgress();
                Log.e("定位结果result===", "定位失败");
            }
        }
    };


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds a one-shot, high-accuracy request with a 30 000 ms network timeout, address
        // lookup, Wi-Fi scanning and cached results allowed. setLocationProtocol is a static call,
        // so it changes the protocol for every client in the process.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(true);//等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }


    protected void showMissingPermissionDialog() {
        // The dialog cannot be dismissed by back or outside taps, so the user must pick cancel,
        // which only logs, or settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(HolidayActivity.this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少定位权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        // 拒绝
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Log.i("info", "8--权限被拒绝,此时不会再回调onRequestPermissionsResult方法");
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Log.i("info", "4,需要用户手动设置，开启当前app设置界面");
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens the system details page for this app's own package, where permissions can be
        // switched on by hand.
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
