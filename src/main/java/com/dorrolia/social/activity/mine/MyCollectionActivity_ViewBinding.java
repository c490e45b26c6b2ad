/*
 * Wires MyCollectionActivity's view fields and its onClick handler to the inflated layout through
 * ButterKnife. The constructor looks up every required view under the source root and stores it in
 * the activity's fields. For the three clickable rows it also stores the view locally and attaches
 * a debouncing listener that forwards to target.onClick. unbind reverses all of this exactly once:
 * it nulls the activity fields and detaches the listeners.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.dorrolia.social.adapter.ActiveAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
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
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects MyCollectionActivity's annotated fields to views and routes their clicks to it.
 */
public class MyCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is also how a second unbind call is detected.
   */
  private MyCollectionActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view. The activity field could
   * already be cleared by then.
   */
  private View viewLlBack;
  private View viewLlAddress;
  private View viewLlStatus;

  /**
   * The one-argument form searches the whole window's decor view. It can therefore only run after
   * the activity's content view has been set.
   */
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws an IllegalStateException naming the field if the id is missing from the
   * layout. A layout change that drops one of these ids fails here rather than later with a null
   * field.
   */
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up and cast to the declared type in one step. A view of the wrong class
    // also fails here with the quoted field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // Views that take clicks are looked up as plain Views first. The same instance can then be
    // cast for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled. All
    // three rows share the activity's single onClick, which must therefore switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Same forwarding as the back row. The activity tells the rows apart by p0's id.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    viewLlStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The status row forwards the same way. Any new clickable view needs its own holder field,
      // listener and cleanup in unbind.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once, normally when the activity is destroyed, so the binding no longer
   * holds the activity or its views.
   */
  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A repeated call fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llStatus = null;
    target.llAddress = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llSelect = null;
    target.tvAddress = null;
    target.tvStatus = null;
    // Each listener is removed before its holder is nulled. Otherwise the anonymous listeners
    // would keep a reference to the target.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlStatus.setOnClickListener(null);
    viewLlStatus = null;
  }
}
