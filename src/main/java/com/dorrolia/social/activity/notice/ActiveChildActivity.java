/*
 * Shows a paged list of notices for one category that arrives in the launching intent. It adds a
 * row of subcategory chips, a sort picker and a price filter popup, and supports collecting and
 * enrolling from each row. Every request goes through postJson with a request code and this
 * activity as callback, and onResponse switches on that code to update the shared list, page and
 * flags. Enrolling needs an area code saved in preferences; without one, the activity asks for
 * location permission, gets one AMap fix, and the location listener sends the enrollment itself.
 * isVip and isCompany come from a user-center query made on every start, and they gate VIP-only
 * rows and choose the VIP purchase screen.
 */
package com.dorrolia.social.activity.notice;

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
import com.dorrolia.social.adapter.ActiveTypeAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.ActiveTypeBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.ClassTypeBean;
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
import com.dorrolia.social.view.pop.PopupSlideOption;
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
 * Implements NetCallBack so it can pass itself to postJson; tokenTimeOut has an empty body here.
 */
public class ActiveChildActivity extends BaseActivity implements NetCallBack {

  @BindView(R.id.ll_back)
  LinearLayout llBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rv_type)
  RecyclerView rvType;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.ll_status)
  LinearLayout llStatus;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.tv_status)
  TextView tvStatus;
  @BindView(R.id.ll_price)
  LinearLayout llPrice;
  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.ll_select)
  LinearLayout llSelect;
  @BindView(R.id.iv)
  View iv;
  /**
   * Category read from the intent; while it is null, initView stops after the popup and userId
   * setup and getDataList sends nothing.
   */
  private ClassTypeBean.DataBean dataBean;
  private ActiveTypeAdapter activeTypeAdapter;
  /**
   * Holds the same bean instances as dataBean's children, so setSelected on a chip also changes
   * the matching child of dataBean.
   */
  private List<ActiveTypeBean> activeTypeBeanList = new ArrayList<>();
  private List<ActiveBean> list = new ArrayList<>();
  /**
   * Position of the selected chip, or -1 for none; getDataList only sends secondCateId when this
   * lies inside the children list.
   */
  private int index = -1;
  /**
   * One-based page number; every filter change resets it to 1, and a page-1 response replaces the
   * list instead of appending.
   */
  private int page = 1;
  private ActiveAdapter adapter;
  /**
   * True only when the category name is exactly "全部"; the list request then carries no category
   * ids and the chip row is hidden.
   */
  private boolean isAllRecruitment;
  /**
   * Filled by initAddress as three parallel structures: entry i of options1Items pairs with
   * options2Items.get(i) and options3Items.get(i).
   */
  private List<CityBean> addressList = new ArrayList<>();
  private List<String> options1Items = new ArrayList<>();
  private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
  private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
  private String provinceId = "";
  private String cityId = "";
  private String districtId = "";
  private String orderby = "ordertime";

  private PopupSlideOption mPopupOption;
  /**
   * 4 after the negotiable option is chosen in the price popup, 0 otherwise; any value above zero
   * replaces minMoney and maxMoney in the request.
   */
  private int moneyType;
  /**
   * Stays false until the sort picker or price popup is used; until then getDataList sends no
   * orderby at all.
   */
  private boolean isClick;

  private AMapLocationClient locationClient = null;
  private AMapLocationClientOption locationOption = null;
  /**
   * Filled from a successful location fix and sent with the enrollment that the location listener
   * posts.
   */
  private String adCode = "";
  private LatLonPoint lp;
  /**
   * When true, startLocation shows a progress indicator and list responses skip hideProgress; the
   * permission-denied path sets it back to false.
   */
  private boolean isFirst = false;
  /**
   * Row of the last collect or enroll tap; the 1011, 1012 and 1013 handlers and the location
   * listener read list at this index, so they assume that row still sits there when the reply
   * arrives.
   */
  private int currentPosition;
  private String minMoney = "";//最低价
  private String maxMoney = "";//最高价
  private String userId;
  /**
   * indexOne counts the "全国" entry inserted at position 0, so it lines up with positions in
   * options1Items.
   */
  private int indexOne; //一级地址位置
  private int indexTwo;//二级地址位置
  /**
   * Taken from the user-center reply; 1 sends VIP prompts to the enterprise VIP screen, any other
   * value to the personal one.
   */
  private int isCompany;
  /**
   * Only ever set to true here, by a user-center reply whose VIP expiry time is still later than
   * the current time.
   */
  private boolean isVip;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the @BindView fields and the @OnClick handler to this activity's views.
    ButterKnife.bind(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, including a return from the login or VIP screens, so isVip and
    // isCompany are queried again each time.
    getUserInfo();
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_active_child;
  }

  @Override
  protected void init() {
    ImmersionBar.with(this)
        .titleBarMarginTop(R.id.rl_title)
        .statusBarColor(R.color.transparent)
        .init();
    // Null when the extra is missing; the title then stays unset and no list request is ever sent.
    dataBean = (ClassTypeBean.DataBean) getIntent().getSerializableExtra("dataBean");
    if (dataBean != null) {
      tvTitle.setText(dataBean.getCateName() + "");
      isAllRecruitment = "全部".equals(dataBean.getCateName());
    }
    // May be null or empty; getDataList sends cityId only when it is non-empty.
    cityId = (String) getIntent().getStringExtra("cityId");

    initView();
  }

  private void initView() {
    // Created before the dataBean check, so the price popup still opens when the category is
    // missing.
    mPopupOption = new PopupSlideOption(this);
    // Compared with each row's uid to stop users from collecting or enrolling in their own notice;
    // empty when nobody is logged in.
    userId = (String) SharedPreferencesUtils.getParam(ActiveChildActivity.this, "userId", "");

    if (dataBean == null) {
      return;
    }
    // The chip row shows only for a specific category that has a children list; an empty but
    // non-null list still leaves the row visible.
    rvType.setVisibility(isAllRecruitment ? View.GONE : View.VISIBLE);
    if (!isAllRecruitment && dataBean.getChildren() == null) {
      rvType.setVisibility(View.GONE);
    }
    // The first load runs for every category. Children, when present, fill the chip row first.
    if (!isAllRecruitment && dataBean.getChildren() != null && dataBean.getChildren().size() > 0) {
      for (int i = 0; i < dataBean.getChildren().size(); i++) {
        // Clears any selection the beans carry, so no chip looks selected while index is still -1.
        dataBean.getChildren().get(i).setSelected(false);
        activeTypeBeanList.add(dataBean.getChildren().get(i));
      }
      getDataList();
    } else {
      getDataList();
    }

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the 1009 handler clear the list and enable load-more again.
        page = 1;
        getDataList();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number moves forward before the request; if the reply is empty, load-more is
        // switched off and the number is not moved back.
        page++;
        getDataList();
      }
    });

    LinearLayoutManager manager = new LinearLayoutManager(ActiveChildActivity.this);
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvType.setLayoutManager(manager);
    activeTypeAdapter = new ActiveTypeAdapter(R.layout.item_active_type, activeTypeBeanList);
    rvType.setAdapter(activeTypeAdapter);
    activeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles one chip: tapping an unselected chip selects only it, and tapping the selected
        // one clears it. With chips A and B, tapping B sets index 1, and tapping B again sets
        // index -1, which drops secondCateId from the next request.
        boolean isSelected = activeTypeBeanList.get(position).isSelected();
        for (int i = 0; i < activeTypeBeanList.size(); i++) {
          activeTypeBeanList.get(i).setSelected(false);
        }
        if (!isSelected) {
          activeTypeBeanList.get(position).setSelected(true);
          index = position;
        } else {
          index = -1;
        }
        activeTypeAdapter.notifyDataSetChanged();
        page = 1;
        getDataList();
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(ActiveChildActivity.this));
    adapter = new ActiveAdapter(list);
    recyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap when logged out only opens login, before the VIP check and navigation below.
        if (!SharedPreferencesUtils.isLogin(ActiveChildActivity.this)) {
          startActivity(new Intent(ActiveChildActivity.this, LoginActivity.class));
          return;
        }
        // Rows with vip equal to 1 open the VIP dialog for users whose isVip is still false.
        if (list.get(position).getVip() == 1 && !isVip) {//VIP弹窗
          vipDialog();
          return;
        }
        // Rows of ITEM_TYPE_THREE open the group detail screen with no extra; every other row
        // passes its id to the detail screen.
        if (list.get(position).getItemType() == ActiveAdapter.ITEM_TYPE_THREE) {
          startActivity(new Intent(ActiveChildActivity.this,ActiveGroupDetailActivity.class));
        } else {
          startActivity(new Intent(ActiveChildActivity.this,ActiveDetailActivity.class)
              .putExtra("id", list.get(position).getId()));
        }
      }
    });

    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.iv_collect://收藏
            if (!SharedPreferencesUtils.isLogin(ActiveChildActivity.this)) {
              startActivity(new Intent(ActiveChildActivity.this, LoginActivity.class));
              return;
            }
            if (list.get(position).getUid().equals(userId)) {
              showMessage("自己不能收藏");
              return;
            }
            // Saved before the request because the collect response updates the row at this index.
            currentPosition = position;
            collect(list.get(position).getIsCollect(), list.get(position).getId());
            break;
          case R.id.ll_status://报名
            //防止多次点击事件
            if (FastCilckOneUtil.isFastClick()) {
              return;
            }
            if (!SharedPreferencesUtils.isLogin(ActiveChildActivity.this)) {
              startActivity(new Intent(ActiveChildActivity.this, LoginActivity.class));
              return;
            }
            if (list.get(position).getVip() == 1 && !isVip) {//VIP弹窗
              vipDialog();
              return;
            }
            if (list.get(position).getUid().equals(userId)) {
              showMessage("自己不能报名");
              return;
            }
            // Status 2 rows only show the "活动已结束" message and send no request.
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

  }

  private void vipDialog() {
    NoticeDialog dialog = new NoticeDialog(ActiveChildActivity.this, R.style.ScreenTheme,R.drawable.icon_vip_special,2);
    dialog.show();
    dialog.setOnChooseListener(new NoticeDialog.OnChooseListener() {
      @Override
      public void takeConfirm() {
        gotoVipActivity();
      }
    });
  }

  /**
   * 调转会员
   */
  private void gotoVipActivity() {
    //防止多次点击事件
    if (FastCilckOneUtil.isFastClick()) {
      return;
    }
    if (isCompany == 1) {
      startActivity(new Intent(ActiveChildActivity.this, EnterpriseVipActivity.class));
    } else {
      startActivity(new Intent(ActiveChildActivity.this, VipBuyActivity.class));
    }
  }

  private void takeIn(int isEnter, String id) {
    // Uses the area code saved under "adCode" in preferences, and the notice at currentPosition,
    // so currentPosition must be set before this call. Without a saved code, the request is sent
    // later by the location listener, after permission and a fix.
    String adCode = (String) SharedPreferencesUtils.getParam(this, "adCode", "");
    if (!StringUtil.isEmpty(adCode)) {
      HashMap<String, Object> map = new HashMap<>();
      map.put("noticeId", list.get(currentPosition).getId());
      map.put("adCode", adCode);
      postJson(map, "https://api.app.example/uc/v1/notice/enter", 1013, this);
    } else {
      applyPermissions();
    }
  }

  private void applyPermissions() {
    // Asks for both coarse and fine location, with the explanation string shown to the user.
    String[] permissions = new String[]{
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    };

    PermissionUtils.requestPermissionsWithPurpose(this,
        "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
        () -> {
      // 申请成功后的逻辑
      LogUtil.e("granted", "true");
      // initLocation must run first because startLocation uses the client that it creates.
      initLocation();
      startLocation();
    },

        () -> {
      // 权限被拒绝，提示用户到系统设置中打开权限
      isFirst = false;
      showMissingPermissionDialog();
            },permissions

    );
  }

  private void collect(int isCollect, String id) {
    // isCollect 0 sends a collect request with code 1011; any other value sends a cancel with code
    // 1012, and the matching reply flips the row's flag.
    if (isCollect == 0) {
      HashMap<String, Object> map = new HashMap<>();
      map.put("noticeId", id);
      postJson(map, "https://api.app.example/uc/v1/notice/collect", 1011, ActiveChildActivity.this);
    } else {
      HashMap<String, Object> map = new HashMap<>();
      map.put("noticeId", id);
      postJson(map, "https://api.app.example/uc/v1/notice/collect/cancel", 1012, ActiveChildActivity.this);
    }
  }

  private void getDataList() {
    if (dataBean == null) {
      return;
    }
    HashMap<String, Object> map = new HashMap<>();
    // The all-categories view filters by neither first- nor second-level category.
    if (!isAllRecruitment) {
      map.put("firstCateId", dataBean.getId());
      // Checks the bounds again, so a stale index cannot throw when the children list is shorter.
      if (index >= 0 && dataBean.getChildren() != null && index < dataBean.getChildren().size()) {
        map.put("secondCateId", dataBean.getChildren().get(index).getId());
      }
    }
    if (!StringUtil.isEmpty(cityId)) {
      map.put("cityId", cityId);
    }

    if (isClick) {
      // The sort key comes from the label now on tvStatus, so the label text must match one of
      // these three strings exactly; any other text sends no orderby.
      switch (tvStatus.getText().toString()) {
        case "最新":
          //最新
          map.put("orderby", "ordertime");
          break;
        case "价格由低到高":
          map.put("orderby", "orderMoneyAsc");
          break;
        case "价格由高到低":
          map.put("orderby", "orderMoneyDesc");
          break;
        default:
          break;
      }
    }
    // The negotiable option takes priority: moneyType 4 sends only moneyType. Otherwise each
    // non-empty bound is sent alone, so min "100" with an empty max sends only minMoney=100.
    if (moneyType > 0) {
      map.put("moneyType", moneyType);
    } else {
      if (!StringUtil.isEmpty(minMoney)) {
        //最低价格
        map.put("minMoney", minMoney);
      }
      if (!StringUtil.isEmpty(maxMoney)) {
        //最高价格
        map.put("maxMoney", maxMoney);
      }
    }

    map.put("pageNum", page);
    // A fixed page size of 10 rows per request.
    map.put("pageSize", 10);
    postJson(map, "https://api.app.example/uc/v1/notice/list", 1009, ActiveChildActivity.this);
  }

  @Override
  public void onResponse(boolean result, int requestCode, String t) throws Exception {
    switch (requestCode) {
      case 1009://列表
        // When isFirst is true, the progress hide is left to the location flow.
        if (!isFirst) {
          hideProgress();
        }
        // Both indicators stop before parsing, so a failed or non-200 reply still ends the refresh
        // and load-more animations.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        ActiveSuccessBean activeSuccessBean =
            GsonUtil.getObject(t, ActiveSuccessBean.class);
        // A reply whose retcode is not 200, or that has no data, leaves the list and adapter
        // untouched.
        if (activeSuccessBean.getRetcode() == 200 && activeSuccessBean.getData() != null) {
          if (page == 1) {
            list.clear();
            // Load-more is enabled again here because an earlier empty page may have switched it
            // off.
            refreshLayout.setEnableLoadMore(true);
          }
          if (activeSuccessBean.getData().getList() != null && activeSuccessBean.getData().getList().size() > 0) {
            list.addAll(activeSuccessBean.getData().getList());
          } else {
          	 // With 23 results, pages 1 to 3 return 10, 10 and 3 rows, and page 4 comes back
          	 // empty, which switches load-more off. An empty page 1 just leaves the list empty.
          	 if (page > 1) {
              refreshLayout.setEnableLoadMore(false);
            }
          }
          if (list.size() == 0) {
            View view = View.inflate(ActiveChildActivity.this, R.layout.layout_empty_notice, null);
            // The empty-state view is set only when no rows remain after this reply.
            adapter.setEmptyView(view);
          }
          adapter.notifyDataSetChanged();
        }
        break;
      case 1011://收藏
      	SuccessBaseBean successBaseBean11 = GsonUtil.getObject(t, SuccessBaseBean.class);
        if (successBaseBean11.getRetcode() == 200) {
          // Logs the "noticeCollect" analytics event only for a successful collect.
          MobclickAgent.onEvent(this,"noticeCollect");
          // Updates only the affected row locally instead of reloading the page.
          list.get(currentPosition).setIsCollect(1);
          adapter.notifyItemChanged(currentPosition);
          showMessage("收藏成功");
        } else {
          showMessage("" + successBaseBean11.getMsg());
        }
        break;
      case 1012://取消收藏
      	SuccessBaseBean successBaseBean12 = GsonUtil.getObject(t, SuccessBaseBean.class);
        if (successBaseBean12.getRetcode() == 200) {
          list.get(currentPosition).setIsCollect(0);
          adapter.notifyItemChanged(currentPosition);
          showMessage("取消收藏成功");
        } else {
          showMessage("" + successBaseBean12.getMsg());
        }
        break;
      case 1013://报名
      	SuccessBaseBean successBaseBean13 = GsonUtil.getObject(t, SuccessBaseBean.class);
        if (successBaseBean13.getRetcode() == 200) {
          //通知发布者有新的报名
          HashMap<String, Object> feedbackMap = new HashMap<>();
          // After a successful enrollment, sends the publisher a push-feedback request with code
          // 1061; onResponse has no case for 1061, so its reply does nothing here.
          feedbackMap.put("type", 6);
          feedbackMap.put("titleType", 1);
          feedbackMap.put("id", list.get(currentPosition).getId());
          feedbackMap.put("uid", list.get(currentPosition).getUid());
          // Reads userId through the application context rather than the activity.
          feedbackMap.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
          postJson(feedbackMap, "https://api.app.example/api/push/feedback", 1061, this);
          list.get(currentPosition).setIsEnter(1);
          adapter.notifyItemChanged(currentPosition);
          startActivity(new Intent(ActiveChildActivity.this, ApplySucceedActivity.class));
        } else if (successBaseBean13.getRetcode() == 17014) {//未开通VIP
          showVipPop("" + successBaseBean13.getMsg());
        } else if (successBaseBean13.getRetcode() == 14038) {
          showPopInfo(0);
        } else {
          showMessage("" + successBaseBean13.getMsg());
        }
        break;
      case 1017://个人中心
        MyCenterBean myCenterBean = GsonUtil.getObject(t, MyCenterBean.class);
        if (myCenterBean.getRetcode() == 200&&myCenterBean.getData()!=null) {
          isCompany = myCenterBean.getData().getIsCompany();
          if (myCenterBean.getData().getUserVip() != null) {
            long vipToday = System.currentTimeMillis();
            // The VIP expiry date is turned into milliseconds by TimeUtil and compared with the
            // current time; a user with no userVip keeps the current isVip value.
            long vipDay = TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate());
            if (vipToday < vipDay) {//vip会员
              isVip = true;
            }
          }
        }
        break;
    }
  }

  /**
   * from equal to 1 uses the enterprise-card text and URL, and any other value uses the personal
   * notice-card ones; this class only calls it with 0.
   */
  private void showPopInfo(int from) {
    CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop);
    dialog.show();
    // The views are looked up after show, from the layout that CustomDialog inflates.
    TextView tv_title = dialog.findViewById(R.id.tv_title);
    TextView cancel = dialog.findViewById(R.id.cancel);
    TextView ok = dialog.findViewById(R.id.ok);
    TextView tv_content = dialog.findViewById(R.id.tv_content);
    if (from == 1) {
      tv_content.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
    } else {
      tv_content.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
    }
    cancel.setText("取消");
    ok.setText("去完善");

    ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (from == 1) {
          // Opens the card page in the in-app WebView, with the stored userId appended as the uid
          // query value.
          startActivity(new Intent(ActiveChildActivity.this, WebViewActivity.class)
              .putExtra("url", "https://h5.app.example/enterprise/modelcard?" + "uid=" + SharedPreferencesUtils.getParam(ActiveChildActivity.this, "userId", "")));
        } else {
          startActivity(new Intent(ActiveChildActivity.this, WebViewActivity.class)
              .putExtra("url", "https://h5.app.example/user/modelcard?" + "uid=" + SharedPreferencesUtils.getParam(ActiveChildActivity.this, "userId", "")));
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

  private void showVipPop(String content) {
    // Shows the server's message; a confirm routes like gotoVipActivity with its own fast-click
    // guard, and takeEnter does nothing.
    VipDialog dialog = new VipDialog(ActiveChildActivity.this, R.style.ScreenTheme, 0, content);
    dialog.show();
    dialog.setOnChooseListener(new VipDialog.OnChooseListener() {
      @Override
      public void takeConfirm(int type) {
        //防止多次点击事件
        if (FastCilckOneUtil.isFastClick()) {
          return;
        }
        if (isCompany == 1) {
          startActivity(new Intent(ActiveChildActivity.this, EnterpriseVipActivity.class));
        } else {
          startActivity(new Intent(ActiveChildActivity.this, VipBuyActivity.class));
        }
      }

      @Override
      public void takeEnter(int type) {

      }
    });
  }

  @Override
  public void tokenTimeOut(int requestCode) {

  }

  @OnClick({R.id.ll_back, R.id.ll_status, R.id.ll_price})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        // Closes the screen.
        finish();
        break;
      case R.id.ll_status:
        // This header id matches the row's enroll button, but each is handled separately: this
        // handler only opens the sort picker.
        showStatusPickerView();
        break;
      case R.id.ll_price:
        //防止多次点击事件
        if (FastCilckOneUtil.isFastClick()) {
          return;
        }
        // Opens the price popup anchored to the filter bar and shows the dim overlay iv.
        mPopupOption.showPopupWindow(llSelect);
        // Alpha is reset to 1 because the previous dismissal faded iv down to 0.
        iv.setAlpha(1f);
        iv.setVisibility(View.VISIBLE);
        mPopupOption.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            // Fades the overlay out over 100 ms, then hides it so it no longer covers the list.
            iv.animate()
                .alpha(0)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {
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
            // Setting isClick here also makes later requests carry the current sort label.
            isClick = true;
            if (isSelected) {
              minMoney = "";
              maxMoney = "";
              moneyType = 4;
              tvPrice.setText("费用协商");
            } else {
              moneyType = 0;
              minMoney = lowSpec;
              maxMoney = bigSpec;
              // Builds the price label: "100" and "500" give "100~500", one bound alone shows just
              // that value, and two empty bounds bring back "价格".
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
            // Any price choice reloads the list from page 1.
            page = 1;
            getDataList();
          }
        });
        break;
    }
  }

  /**
   * 活动状态选择器
   */
  private void showStatusPickerView() {
    // The order here only sets the wheel order; getDataList maps the chosen label text, not its
    // position, to a sort key.
    final List<String> options = new ArrayList<>();
    options.add("最新");
    options.add("价格由高到低");
    options.add("价格由低到高");

    OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        isClick = true;
        // options1 indexes the single-level list above, so 0 is "最新".
        String status = options.get(options1);
        tvStatus.setText(status);
        page = 1;
        getDataList();
      }
    })
        .setTitleText("选择")//标题文字
        .setDividerColor(getResources().getColor(R.color.divider))// 分割线颜色
        .setTitleText("")// 标题文字
        .setTitleSize(20)// 标题文字大小
        .setTitleColor(getResources().getColor(R.color.text_4C4E4D))// 标题文字颜色
        .setCancelText("取消")// 取消按钮文字
        .setCancelColor(getResources().getColor(R.color.text_4C4E4D))// 取消按钮文字颜色
        .setSubmitText("确定")// 确认按钮文字
        .setSubmitColor(getResources().getColor(R.color.text_main_green))// 确定按钮文字颜色
        .setContentTextSize(20)// 滚轮文字大小
        .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))// 设置选中项文字颜色
        .setContentTextSize(20)// 滚轮文字大小
        .build();
    pvOptions.setPicker(options);//一级选择器
    pvOptions.show();
  }

  /**
   * 获取地址
   */
  private void initAddress() {
    // Parses the region.json asset into provinces and inserts a "全国" entry with id 0 at the front.
    // It then fills the three picker levels in parallel, so entry i at each level belongs to the
    // same province.
    String json = readAssetsFile("region.json");
    List<CityBean> list = GsonUtil.fromJson(json,
        new TypeToken<List<CityBean>>() {
        }.getType());
    CityBean cityBean = new CityBean();
    cityBean.setId(0);
    cityBean.setName("全国");
    list.add(0, cityBean);
    addressList = list;
    for (int i = 0; i < list.size(); i++) {
      options1Items.add(list.get(i).getName());

      //该集合存放二级集合数据
      ArrayList<String> options2Item = new ArrayList<>();
      //该集合存放三级集合数据
      ArrayList<ArrayList<String>> options3Item = new ArrayList<>();

      // A province without cities, such as the inserted "全国", gets one empty city holding one
      // empty area, so every picker column has at least one row.
      if (list.get(i).getCity() == null) {//当一级项下无次级项时
        //添加二级数据
        options2Item.add("");
        //添加三级数据
        ArrayList<String> options3Item3 = new ArrayList<>();
        options3Item3.add("");
        options3Item.add(options3Item3);
      } else {//当前二级项下有三级项
        for (int j = 0; j < list.get(i).getCity().size(); j++) {
          options2Item.add(list.get(i).getCity().get(j).getName());

          //该集合存放三级级集合数据
          ArrayList<String> options3ItemData = new ArrayList<>();

          // A city with a null or empty area list also gets a single empty area entry.
          if (list.get(i).getCity().get(j).getArea() == null
              || list.get(i).getCity().get(j).getArea().size() == 0) {
            options3ItemData.add("");
          } else {//当前二级项中的三级项中有数据
            if (list.get(i).getCity().get(j).getArea().size() > 0) {
              for (int k = 0; k < list.get(i).getCity().get(j).getArea().size(); k++) {
                //添加三级数据
                options3ItemData.add(list.get(i).getCity().get(j).getArea().get(k).getName());
              }
            }
          }
          options3Item.add(options3ItemData);
        }
      }
      options2Items.add(options2Item);
      options3Items.add(options3Item);
    }
  }

  public String readAssetsFile(String filename) {
    // Joins the lines with no separators, which is enough for JSON. On IOException it returns
    // whatever was read so far, possibly an empty string, and both streams are closed in finally.
    StringBuilder result = new StringBuilder();
    InputStream openFileInput = null;
    BufferedReader bufReader = null;
    try {
      openFileInput = getAssets().open(filename);
      bufReader = new BufferedReader(new InputStreamReader(openFileInput, "utf-8"));
      String line = null;
      while ((line = bufReader.readLine()) != null) {
        result.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (openFileInput != null) {
          openFileInput.close();
        }
        if (bufReader != null) {
          bufReader.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result.toString();
  }

  private void initLocation() {
    //初始化client
    try {
      // Any exception here is only printed, which leaves locationClient null; the call in
      // startLocation then throws inside its own catch, and no fix is requested.
      locationClient = new AMapLocationClient(this);
      locationOption = getDefaultOption();
      //设置定位参数
      locationClient.setLocationOption(locationOption);
      // 设置定位监听
      locationClient.setLocationListener(locationListener);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void startLocation() {
    if (isFirst) {
      // The progress shown here is hidden by the listener only on a failed fix or a null result.
      showProgress("");
    }
    // 设置定位参数
    try {
      locationClient.setLocationOption(locationOption);
      // 启动定位
      locationClient.startLocation();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  AMapLocationListener locationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
      // A successful fix stops locating, keeps the area code and sends the enrollment for the row
      // at currentPosition with code 1013. Either way, a diagnostic report is built and logged.
      if (aMapLocation != null) {

        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (aMapLocation.getErrorCode() == 0) {
          lp = new LatLonPoint(aMapLocation.getLongitude(), aMapLocation.getLatitude());

          locationClient.stopLocation();
          adCode = aMapLocation.getAdCode();
          HashMap<String, Object> map = new HashMap<>();
          map.put("noticeId", list.get(currentPosition).getId());
          map.put("adCode", adCode);
          postJson(map, "https://api.app.example/uc/v1/notice/enter", 1013, ActiveChildActivity.this);

          sb.append("定位成功" + "\n");
          sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
          sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
          sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
          sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
          sb.append("提供者    : " + aMapLocation.getProvider() + "\n");

          sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
          sb.append("角    度    : " + aMapLocation.getBearing() + "\n");
          // 获取当前提供定位服务的卫星个数
          sb.append("星    数    : " + aMapLocation.getSatellites() + "\n");
          sb.append("国    家    : " + aMapLocation.getCountry() + "\n");
          sb.append("省            : " + aMapLocation.getProvince() + "\n");
          sb.append("市            : " + aMapLocation.getCity() + "\n");
          sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
          sb.append("区            : " + aMapLocation.getDistrict() + "\n");
          sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
          sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
          sb.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");

        } else {
          hideProgress();
          //定位失败
          sb.append("定位失败" + "\n");
          sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
          sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
          sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
        }
        sb.append("***定位质量报告***").append("\n");
        sb.append("* WIFI开关：").append(aMapLocation.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
        sb.append("* GPS星数：").append(aMapLocation.getLocationQualityReport().getGPSSatellites()).append("\n");
        sb.append("* 网络类型：" + aMapLocation.getLocationQualityReport().getNetworkType()).append("\n");
        sb.append("* 网络耗时：" + aMapLocation.getLocationQualityReport().getNetUseTime()).append("\n");
        sb.append("****************").append("\n");
        //解析定位结果，
        String result = sb.toString();
        Log.e("定位结果result===", "" + result);
        // Error code 12 also shows a message asking the user to turn on location services; every
        // other case just stops the client.
        if (aMapLocation.getErrorCode() == 12) {
          locationClient.stopLocation();
          showMessage("定位失败，定位服务没有开启，请打开定位服务开关");
        } else {
          locationClient.stopLocation();
        }
      } else {
        // A null result only hides progress and logs; no enrollment is sent.
        hideProgress();
        Log.e("定位结果result===", "定位失败");
      }
    }
  };

  private AMapLocationClientOption getDefaultOption() {
    AMapLocationClientOption mOption = new AMapLocationClientOption();
    mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
    mOption.setGpsFirst(false);//不优先通过GPS定位
    mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
    mOption.setInterval(2000);//设置定位间隔为2秒
    mOption.setNeedAddress(true);//返回逆地理地址信息
    mOption.setOnceLocation(true);//单次定位
    mOption.setOnceLocationLatest(true);//等待wifi刷新后返回最新定位
    // setLocationProtocol is called on the class rather than on mOption, so the HTTPS setting is
    // not limited to this option object.
    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议为HTTPS
    mOption.setSensorEnable(false);//不使用传感器
    mOption.setWifiScan(true); //开启wifi扫描
    mOption.setLocationCacheEnable(true); //使用缓存定位
    mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
    return mOption;
  }

  /**
   * 获取地址id
   */
  private void getIndexInfo(String city) {
    // Searches every province's cities for an exact name match; the first match sets cityId and
    // the two indexes and reloads page 1. With no match, it reloads page 1 with cityId unchanged.
    // indexOne counts the inserted "全国" at 0, so a city in the second province of the file gives
    // indexOne 2.
    String json = readAssetsFile("region.json");
    List<CityBean> list = GsonUtil.fromJson(json,
        new TypeToken<List<CityBean>>() {
        }.getType());
    CityBean cityBean = new CityBean();
    cityBean.setId(0);
    cityBean.setName("全国");
    list.add(0, cityBean);
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getCity() != null) {
        for (int j = 0; j < list.get(i).getCity().size(); j++) {
          if (list.get(i).getCity().get(j).getName().equals(city)) {
            cityId = "" + list.get(i).getCity().get(j).getId();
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
    page = 1;
    getDataList();
  }

  /**
   * The dialog cannot be dismissed by back or outside taps; "取消" only logs, and "设置" opens this
   * app's system settings page.
   */
  protected void showMissingPermissionDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("提示");
    builder.setMessage("当前应用缺少定位权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

    // 取消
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

  private void startAppSettings() {
    Intent intent = new Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The "package:" URI makes the settings intent open this app's own details page.
    intent.setData(Uri.parse("package:" + getPackageName()));
    startActivity(intent);
  }

  private void getUserInfo() {
    HashMap<String, Object> map = new HashMap<>();
    // Sends an empty uid when no userId is stored; the 1017 handler reads isCompany and VIP expiry
    // from the reply.
    map.put("uid", SharedPreferencesUtils.getParam(ActiveChildActivity.this, "userId", ""));
    postJson(map, "https://api.app.example/uc/v1/user/center/base/query", 1017, ActiveChildActivity.this);
  }
}
