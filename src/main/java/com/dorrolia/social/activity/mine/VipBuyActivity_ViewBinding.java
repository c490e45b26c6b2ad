/*
 * Binds VipBuyActivity's views into its fields and sends clicks on six of them to target.onClick
 * through debounced listeners. It keeps its own references to those six views so unbind can detach
 * their listeners after the target's fields are cleared. The one-argument constructor binds
 * against the activity window. The two-argument form takes any root that contains every listed id.
 * A missing or mistyped view fails binding at once, not on first use.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VipBenefitAdapter;
import com.dorrolia.social.adapter.VipCenterAdapter;
import com.dorrolia.social.adapter.VipGoodsAdapter;
import com.dorrolia.social.bean.AliPayInfo;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.CreateOrderBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.VipBenefitBean;
import com.dorrolia.social.bean.VipBuyItem;
import com.dorrolia.social.bean.VipBuyListBean;
import com.dorrolia.social.bean.VipCenterBean;
import com.dorrolia.social.bean.VipGoodsBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.BarrageView;
import com.dorrolia.social.view.dialog.ChoosePayThreeDialog;
import com.dorrolia.social.view.dialog.PayDialog;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects VipBuyActivity's annotated fields to views and routes their clicks to it.
 */
public class VipBuyActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null. That is its only guard against being run twice.
   */
  private VipBuyActivity target;

  /**
   * One reference per clickable view. unbind reads these rather than the target's fields, which
   * are already null by the time listeners are removed.
   */
  private View viewLlBack;
  private View viewTvConfirm;
  private View viewTvRight;
  private View viewTvServe;
  private View viewTvServeYb;
  private View viewIvSelect;

  public VipBuyActivity_ViewBinding(VipBuyActivity target) {
    // The decor view is only complete once setContentView has run, so binding must come after it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain all fourteen ids below. A single absent one throws IllegalStateException
   * and nothing after it is bound.
   */
  public VipBuyActivity_ViewBinding(final VipBuyActivity target, View source) {
    this.target = target;

    View view;
    // The eight plain views get fields only and no listener.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewVip = Utils.findRequiredViewAsType(source, R.id.recyclerViewVip, "field 'recyclerViewVip'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.danmu = Utils.findRequiredViewAsType(source, R.id.danmu, "field 'danmu'", BarrageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    // From here on each clickable view follows the same steps: find, cast into the field, remember
    // in a view field, attach a listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // All six listeners call the same onClick, so VipBuyActivity must branch on p0's id to handle
    // back, confirm, right, the two serve texts and the select icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // Debounced listeners share one enabled state. A click on confirm right after a click on back,
    // before the main thread has looped, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_serve and tv_serve_yb are separate views with separate fields. Both still land in the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.tv_serve, "field 'tvServe' and method 'onClick'");
    target.tvServe = Utils.castView(view, R.id.tv_serve, "field 'tvServe'", TextView.class);
    viewTvServe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_serve_yb, "field 'tvServeYb' and method 'onClick'");
    target.tvServeYb = Utils.castView(view, R.id.tv_serve_yb, "field 'tvServeYb'", TextView.class);
    viewTvServeYb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    // iv_select is cast to ImageView; a layout where this id is another view type fails here.
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    viewIvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipBuyActivity target = this.target;
    // A second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the instance counts as unbound even if a later line
    // throws.
    this.target = null;

    // All fourteen fields are nulled. VipBuyActivity must not touch them after unbind, or it gets
    // NullPointerException.
    target.llBack = null;
    target.rlTitle = null;
    target.tvConfirm = null;
    target.ivSelect = null;
    target.recyclerView = null;
    target.recyclerViewVip = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvServe = null;
    target.tvServeYb = null;
    target.danmu = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvSpec = null;
    // Listeners are cleared through the stored views, because the target's fields were already
    // cleared above.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvServe.setOnClickListener(null);
    viewTvServe = null;
    viewTvServeYb.setOnClickListener(null);
    viewTvServeYb = null;
    viewIvSelect.setOnClickListener(null);
    viewIvSelect = null;
  }
}
