/*
 * Binds EnterpriseVipActivity's views and clicks in ButterKnife's binding style. Ten views,
 * including a BannerView, a RecyclerView and a BarrageView, are found and assigned to fields only.
 * Seven more become fields and also get a debounced listener that calls target.onClick, so that
 * method must branch on the view id. unbind nulls every field, detaches the seven listeners and
 * throws if it is called again.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alipay.sdk.app.PayTask;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VipCenterAdapter;
import com.dorrolia.social.bean.AliPayInfo;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.EnterpriseOrderBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.VipBuyItem;
import com.dorrolia.social.bean.VipBuyListBean;
import com.dorrolia.social.bean.VipCenterBean;
import com.dorrolia.social.bean.VipTopBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.rv.BannerAdapter;
import com.dorrolia.social.util.rv.BannerPageSnapHelper;
import com.dorrolia.social.util.rv.BannerSetting;
import com.dorrolia.social.util.rv.BannerView;
import com.dorrolia.social.util.rv.CardScaleHelper;
import com.dorrolia.social.util.rv.ScaleBannerLayoutManager;
import com.dorrolia.social.view.BarrageView;
import com.dorrolia.social.view.dialog.ChoosePayThreeDialog;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects EnterpriseVipActivity's annotated fields to views and routes their clicks to it.
 */
public class EnterpriseVipActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind relies on this to detect a second call.
   */
  private EnterpriseVipActivity target;

  /**
   * Only the seven clickable views are kept, because they are the ones whose listeners unbind must
   * remove.
   */
  private View viewLlBack;
  private View viewTvRight;
  private View viewLlSelect;
  private View viewTvConfirm;
  private View viewTvServeYb;
  private View viewTvServe;
  private View viewIvTimLimitVip;

  /**
   * Searches the whole window from the decor view, so the content view must already be set when
   * this runs.
   */
  public EnterpriseVipActivity_ViewBinding(EnterpriseVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseVipActivity_ViewBinding(final EnterpriseVipActivity target, View source) {
    this.target = target;

    View view;
    // These field-only lookups throw through Utils if the id is missing or the view is not the
    // stated class. For example, rv_top must be a BannerView and danmu a BarrageView in the
    // layout.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rvTop'", BannerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.danmu = Utils.findRequiredViewAsType(source, R.id.danmu, "field 'danmu'", BarrageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Here the back row is also a field (llBack), so it is found once as a View, then cast to
    // LinearLayout and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // All seven listeners forward to the same onClick. Debouncing is shared among them, so a fast
    // second tap on any of them is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right title text, the select row and the confirm button follow the same field-plus-click
    // pattern.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'onClick'");
    target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    viewLlSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two service texts and the time-limit image are the last of the field-plus-click
    // bindings.
    view = Utils.findRequiredView(source, R.id.tv_serve_yb, "field 'tvServeYb' and method 'onClick'");
    target.tvServeYb = Utils.castView(view, R.id.tv_serve_yb, "field 'tvServeYb'", TextView.class);
    viewTvServeYb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_serve, "field 'tvServe' and method 'onClick'");
    target.tvServe = Utils.castView(view, R.id.tv_serve, "field 'tvServe'", TextView.class);
    viewTvServe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tim_limit_vip, "field 'ivTimLimitVip' and method 'onClick'");
    target.ivTimLimitVip = Utils.castView(view, R.id.iv_tim_limit_vip, "field 'ivTimLimitVip'", ImageView.class);
    viewIvTimLimitVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the views and listeners; it is meant to run once, when the activity no longer uses
   * its views.
   */
  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, because the nulling below still
    // needs it.
    EnterpriseVipActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both kinds of field are nulled, the field-only ones and the clickable ones, so activity code
    // must not use them after unbinding.
    target.rlTitle = null;
    target.rvTop = null;
    target.recyclerView = null;
    target.ivSelect = null;
    target.llSelect = null;
    target.tvSpec = null;
    target.tvMoney = null;
    target.tvServeYb = null;
    target.tvServe = null;
    target.tvConfirm = null;
    target.tvRight = null;
    target.danmu = null;
    target.tvName = null;
    target.ivHeader = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivTimLimitVip = null;
    // Removing the listeners drops the views' references to the activity that the anonymous
    // listeners captured.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLlSelect.setOnClickListener(null);
    viewLlSelect = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvServeYb.setOnClickListener(null);
    viewTvServeYb = null;
    viewTvServe.setOnClickListener(null);
    viewTvServe = null;
    viewIvTimLimitVip.setOnClickListener(null);
    viewIvTimLimitVip = null;
  }
}
