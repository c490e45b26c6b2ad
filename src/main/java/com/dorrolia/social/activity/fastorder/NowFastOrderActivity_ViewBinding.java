/*
 * Binds NowFastOrderActivity's view fields and click handlers against one root view, and undoes
 * both in unbind. The constructor looks up each required id, casts it into the matching activity
 * field, and for clickable ids installs a debouncing listener that forwards every click to the
 * single target.onViewClicked, which must tell the views apart by id. Each clickable view is also
 * kept in a private field here so that unbind can detach its listener later. The activity's bound
 * fields are usable only between construction and unbind, and a second unbind throws.
 */
package com.dorrolia.social.activity.fastorder;

import android.view.View;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.fastorder.detail.FastOrderDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.adapter.FastOrderAllAdapter;
import com.dorrolia.social.adapter.FastOrderAutoPollRVAdapter;
import com.dorrolia.social.adapter.FastOrderTypeAdapter;
import com.dorrolia.social.adapter.TagAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.AddressBean;
import com.dorrolia.social.bean.AllFastOrderBean;
import com.dorrolia.social.bean.FastOrderAllBean;
import com.dorrolia.social.bean.FastOrderDetailBean;
import com.dorrolia.social.bean.FastOrderPublishBean;
import com.dorrolia.social.bean.FastOrderTypeBean;
import com.dorrolia.social.bean.FastTopBean;
import com.dorrolia.social.bean.TagBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.AddressSelectEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.util.CenterLinearLayoutManager;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LoopLayoutManager;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.time.TimeDialogFragment;
import com.dorrolia.social.view.AutoPollRecyclerView;
import com.dorrolia.social.view.ChooseFastShaixuanByDialog;
import com.dorrolia.social.view.QbPasswordDialog;
import com.dorrolia.social.view.dialog.ChooseFastOrderByDialog;
import com.dorrolia.social.view.dialog.ConfirmFastOrderDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects NowFastOrderActivity's annotated fields to views and routes their clicks to it.
 */
public class NowFastOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields get filled; unbind sets it to null, and that null is what
   * marks the binding as already cleared.
   */
  private NowFastOrderActivity target;

  /**
   * Every clickable view is kept here, including those the activity has no field for, so unbind
   * can still reach it to remove its listener.
   */
  private View viewLlAddress;
  private View viewIvDel;
  private View viewLlBack;
  private View viewLlShaixuan;
  private View viewRlSelect;
  private View viewLlOrderby;
  private View viewLlLiuyan;
  private View viewLlQb;
  private View viewLlVx;
  private View viewLlZfb;
  private View viewLlBand;
  private View viewLlSendOrder;
  private View viewRlFastOrderGuide;
  private View viewLlType;
  private View viewLlTime;
  private View viewTvRight;
  private View viewTvConfirm;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set;
   * otherwise the first required lookup finds nothing and throws.
   */
  public NowFastOrderActivity_ViewBinding(NowFastOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required, so a layout lacking any of these ids makes the constructor
   * throw partway, leaving the remaining fields and listeners unset.
   */
  public NowFastOrderActivity_ViewBinding(final NowFastOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so it only ever refers to the view currently being wired.
    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted text
    // is used only in the error message when the id is missing or the type does not match.
    target.tvOrderby = Utils.findRequiredViewAsType(source, R.id.tv_orderby, "field 'tvOrderby'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recyclerView_all, "field 'recyclerViewAll'", RecyclerView.class);
    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", AutoPollRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.rlSendFastOrder = Utils.findRequiredViewAsType(source, R.id.rl_send_fast_order, "field 'rlSendFastOrder'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Bound as an EditText even though the field name starts with tv, so the layout must hold an
    // EditText at tv_liuyan or the cast fails.
    target.tvLiuyan = Utils.findRequiredViewAsType(source, R.id.tv_liuyan, "field 'tvLiuyan'", EditText.class);
    target.tagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_recyclerView, "field 'tagRecyclerView'", RecyclerView.class);
    target.tvPrmoney = Utils.findRequiredViewAsType(source, R.id.tv_pr_money, "field 'tvPrmoney'", TextView.class);
    target.etServiceTime = Utils.findRequiredViewAsType(source, R.id.et_service_time, "field 'etServiceTime'", EditText.class);
    target.etServicePrice = Utils.findRequiredViewAsType(source, R.id.et_service_price, "field 'etServicePrice'", EditText.class);
    target.ivReadSelected = Utils.findRequiredViewAsType(source, R.id.iv_read_selected, "field 'ivReadSelected'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvServe = Utils.findRequiredViewAsType(source, R.id.tv_serve, "field 'tvServe'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.llAddressshow = Utils.findRequiredViewAsType(source, R.id.ll_addressshow, "field 'llAddressshow'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // ll_address is wired for clicks only and gets no activity field, so viewLlAddress is the only
    // reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    viewLlAddress = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables clicks, so a quick double tap cannot run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself; onViewClicked has to switch on its id, because all
        // seventeen listeners call the same method.
        target.onViewClicked(p0);
      }
    });
    // Same click-only wiring as ll_address; the activity learns which view was tapped only from
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
    viewIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shaixuan, "method 'onViewClicked'");
    viewLlShaixuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_select and ll_orderby follow the same click-only pattern, and each is kept in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.rl_select, "method 'onViewClicked'");
    viewRlSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_orderby, "method 'onViewClicked'");
    viewLlOrderby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_liuyan, "method 'onViewClicked'");
    viewLlLiuyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_qb is both a field and a click target, so a single findRequiredView call serves both, and
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.ll_qb, "field 'll_qb' and method 'onViewClicked'");
    // castView throws if the view at ll_qb is not a LinearLayout; the same view object is stored
    // both on the activity and in viewLlQb.
    target.ll_qb = Utils.castView(view, R.id.ll_qb, "field 'll_qb'", LinearLayout.class);
    viewLlQb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_vx, ll_zfb and ll_band repeat the ll_qb pattern: one lookup fills the activity field and
    // also receives the forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_vx, "field 'll_vx' and method 'onViewClicked'");
    target.ll_vx = Utils.castView(view, R.id.ll_vx, "field 'll_vx'", LinearLayout.class);
    viewLlVx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfb, "field 'll_zfb' and method 'onViewClicked'");
    target.ll_zfb = Utils.castView(view, R.id.ll_zfb, "field 'll_zfb'", LinearLayout.class);
    viewLlZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_band, "field 'll_band' and method 'onViewClicked'");
    target.ll_band = Utils.castView(view, R.id.ll_band, "field 'll_band'", LinearLayout.class);
    viewLlBand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_sendOrder is click-only, so the activity cannot reach it except through the view handed
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_sendOrder, "method 'onViewClicked'");
    viewLlSendOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Although the id and field start with rl, the view is cast to LinearLayout, so the layout
    // must declare a LinearLayout at rl_fast_order_guide or binding throws here.
    view = Utils.findRequiredView(source, R.id.rl_fast_order_guide, "field 'rlFastOrderGuide' and method 'onViewClicked'");
    target.rlFastOrderGuide = Utils.castView(view, R.id.rl_fast_order_guide, "field 'rlFastOrderGuide'", LinearLayout.class);
    viewRlFastOrderGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_right is click-only; by contrast, tv_confirm below is also stored as a TextView field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup, so a missing tv_confirm id fails only after every earlier field and
    // listener has already been set.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the views are released.
    NowFastOrderActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference nulled view fields and
    // throw a less clear exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above, even if something
    // below were to throw.
    this.target = null;

    // After these assignments, any activity code that touches a bound field gets a
    // NullPointerException, so view work must stop before unbind.
    target.rlFastOrderGuide = null;
    target.tvOrderby = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.recyclerViewAll = null;
    target.scrollTextView = null;
    target.refreshLayout = null;
    target.ll_band = null;
    target.ll_zfb = null;
    target.ll_vx = null;
    target.ll_qb = null;
    target.ll_empty = null;
    target.rlSendFastOrder = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvConfirm = null;
    target.tvLiuyan = null;
    target.tagRecyclerView = null;
    target.tvPrmoney = null;
    target.etServiceTime = null;
    target.etServicePrice = null;
    target.ivReadSelected = null;
    target.ivSelect = null;
    target.tvServe = null;
    target.tv_num = null;
    target.llAddressshow = null;
    target.tvAddress = null;
    // Each listener captures target, so removing it breaks the reference from the view back to the
    // activity; the saved field is then dropped as well.
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlShaixuan.setOnClickListener(null);
    viewLlShaixuan = null;
    viewRlSelect.setOnClickListener(null);
    viewRlSelect = null;
    viewLlOrderby.setOnClickListener(null);
    viewLlOrderby = null;
    viewLlLiuyan.setOnClickListener(null);
    viewLlLiuyan = null;
    // These views are the same objects as the activity fields nulled above, so the listener is
    // removed through the saved reference, which is still set.
    viewLlQb.setOnClickListener(null);
    viewLlQb = null;
    viewLlVx.setOnClickListener(null);
    viewLlVx = null;
    viewLlZfb.setOnClickListener(null);
    viewLlZfb = null;
    viewLlBand.setOnClickListener(null);
    viewLlBand = null;
    viewLlSendOrder.setOnClickListener(null);
    viewLlSendOrder = null;
    viewRlFastOrderGuide.setOnClickListener(null);
    viewRlFastOrderGuide = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    // tv_confirm is released last, matching the order in which it was bound.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
