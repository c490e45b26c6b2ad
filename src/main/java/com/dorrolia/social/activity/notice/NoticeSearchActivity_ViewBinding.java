/*
 * Binds NoticeSearchActivity's view fields to views found by id under a root view, and sends
 * clicks from five of them to the activity's single onClick. The constructor looks up plain fields
 * first, then the clickable views, keeping each clickable view in its own field. unbind nulls the
 * activity's fields, then uses those kept views to detach the listeners. A binding can be cleared
 * only once, because a second unbind throws.
 */
package com.dorrolia.social.activity.notice;

import android.view.View;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects NoticeSearchActivity's annotated fields to views and routes their clicks to it.
 */
public class NoticeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind, which makes a second unbind fail.
   */
  private NoticeSearchActivity target;

  /**
   * The five clickable views are kept here because unbind clears the activity's own references
   * before it removes the listeners, so it could not reach the views through them.
   */
  private View viewFlAdvertisingCitySelection;
  private View viewTvCancel;
  private View viewLlAddress;
  private View viewLlStatus;
  private View viewIvSearch;

  /**
   * Takes the decor view as the root, so this must run after the activity's layout is set.
   */
  public NoticeSearchActivity_ViewBinding(NoticeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSearchActivity_ViewBinding(final NoticeSearchActivity target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast and its listener setup.
    View view;
    // The required lookups throw, with the quoted field text in the message, when the id is
    // missing or the view is of another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // Lookup and cast are separate steps so the raw view can also be saved for unbind and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_advertising_city_selection, "field 'flAdvertisingCitySelection' and method 'onClick'");
    target.flAdvertisingCitySelection = Utils.castView(view, R.id.fl_advertising_city_selection, "field 'flAdvertisingCitySelection'", FrameLayout.class);
    viewFlAdvertisingCitySelection = view;
    // The debouncing listener ignores a second click while one is still being handled. All five
    // listeners call the same target.onClick, which has to branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel text, wired the same way.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Address row, wired the same way.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Status row, wired the same way.
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    viewLlStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Search icon, the last of the five, wired the same way.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the field straight after reading it, so any later unbind reaches the exception below.
    NoticeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so the activity no longer points at its views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.editSearch = null;
    target.ivSearch = null;
    target.tvCancel = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvStatus = null;
    target.llStatus = null;
    target.flAdvertisingCitySelection = null;
    target.llTop = null;
    // The listeners each capture target, so they are set to null before the saved views are
    // released; otherwise the views would keep the activity reachable.
    viewFlAdvertisingCitySelection.setOnClickListener(null);
    viewFlAdvertisingCitySelection = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlStatus.setOnClickListener(null);
    viewLlStatus = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
