/*
 * Binds HolidayActivity's view fields to views found by id under a root view, and sends clicks
 * from four of them to the activity's single onClick. The constructor does all lookups and
 * listener setup at once, so the activity's layout must already be inflated. unbind undoes that:
 * it nulls the activity's fields and detaches the listeners. An instance can be unbound only once,
 * because a second unbind throws.
 */
package com.dorrolia.social.activity.notice;

import android.view.View;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects HolidayActivity's annotated fields to views and routes their clicks to it.
 */
public class HolidayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private HolidayActivity target;

  /**
   * The clickable views are also kept here, apart from the activity's fields, because unbind nulls
   * those fields first but still needs the views to remove their listeners.
   */
  private View viewLlBack;
  private View viewLlType;
  private View viewLlPrice;
  private View viewLlStatus;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run or the
   * required lookups fail.
   */
  public HolidayActivity_ViewBinding(HolidayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HolidayActivity_ViewBinding(final HolidayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into its field, then given its listener.
    View view;
    // Each required lookup throws if the id is absent or the view is not of the named class. The
    // quoted text names the field in that error.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View, so a view of any type with this id is accepted.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", View.class);
    // findRequiredView followed by castView gives the same check as findRequiredViewAsType, but
    // keeps the uncast view for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // ButterKnife's debouncing listener ignores a repeat click until the one being handled is
    // done, then hands the view to target.onClick. That single method must tell the four views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the type selector; its clicks reach the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onClick'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the price selector.
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onClick'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    viewLlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the status selector, the last of the four clickable views.
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    viewLlStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local so it can be cleared before the rest runs; the null check below
    // then marks any later call as a repeat.
    HolidayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity so its views are no longer referenced through it
    // once unbound.
    target.rlTitle = null;
    target.llBack = null;
    target.tvTitle = null;
    target.llSelect = null;
    target.llType = null;
    target.tvType = null;
    target.llStatus = null;
    target.tvStatus = null;
    target.llPrice = null;
    target.tvPrice = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.iv = null;
    // Each anonymous listener holds target, so removing the listeners stops the views from keeping
    // the activity reachable. The stored views are then dropped too.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewLlPrice.setOnClickListener(null);
    viewLlPrice = null;
    viewLlStatus.setOnClickListener(null);
    viewLlStatus = null;
  }
}
