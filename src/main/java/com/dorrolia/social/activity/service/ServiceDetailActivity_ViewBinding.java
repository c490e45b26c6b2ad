/*
 * Binds ServiceDetailActivity to its layout. The constructor fills 37 view fields on the activity:
 * 26 by a typed lookup alone and 11 from views that are also click sources. It gives 17 views a
 * debounced listener that forwards the tapped view to the activity's single onViewClicked. Every
 * clickable view is also kept in a field here, because unbind needs it to detach the listener
 * after clearing the activity's fields. The activity reference is nulled first, so unbind can run
 * only once.
 */
package com.dorrolia.social.activity.service;

import android.view.View;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ServiceDetailBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.RecordDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.banner.ShopBannerAdapter;
import com.dorrolia.social.widget.banner.VideoMultyItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects ServiceDetailActivity's annotated fields to views and routes their clicks to it.
 */
public class ServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null here means the bindings are already gone.
   */
  private ServiceDetailActivity target;

  /**
   * One reference per clickable view, in binding order. Six of them (iv_share, ll_back, iv_tell,
   * iv_share01, ll_tishi, ll_person) have no field on the activity, so these references are the
   * only handle unbind has to remove their listeners.
   */
  private View viewIvShare;
  private View viewLlBack;
  private View viewIvTell;
  private View viewIvLeft;
  private View viewLlServiceNosh;
  private View viewTvCall;
  private View viewLlGoedit;
  private View viewTvNocare;
  private View viewTvCare;
  private View viewTvOrderService;
  private View viewIvShare01;
  private View viewLlServiceSh;
  private View viewLlTishi;
  private View viewIvCollect;
  private View viewLlPerson;
  private View viewLlRecord;
  private View viewIvShare02;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set.
   */
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it to call onViewClicked.
   */
  public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is needed only until the listener is
    // attached and the view is stored.
    View view;
    // The first 26 lookups only fill fields. Each one throws an error naming the field when the id
    // is missing or the view is not of the requested type, so a layout lacking any of these ids
    // cannot be bound.
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", LottieAnimationView.class);
    // ivStartRecord and tvRecordTolldur, with ivRecord above and llRecord further down, use the
    // same ids that ExampleActivity's binding reads.
    target.ivStartRecord = Utils.findRequiredViewAsType(source, R.id.iv_start_record, "field 'ivStartRecord'", ImageView.class);
    target.tvRecordTolldur = Utils.findRequiredViewAsType(source, R.id.tv_record_tolldur, "field 'tvRecordTolldur'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvJieshao1 = Utils.findRequiredViewAsType(source, R.id.tv_jieshao1, "field 'tvJieshao1'", TextView.class);
    target.tvJieshao2 = Utils.findRequiredViewAsType(source, R.id.tv_jieshao2, "field 'tvJieshao2'", TextView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvServiceNoSh = Utils.findRequiredViewAsType(source, R.id.tv_service_nosh, "field 'tvServiceNoSh'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_priceUnit, "field 'tvPriceUnit'", TextView.class);
    // rlBanner, shopBanner and bannerNum are plain fields; none of the banner views gets a
    // listener here.
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    // shopBanner is only stored as a RecyclerView; no adapter or layout manager is set on it here.
    target.shopBanner = Utils.findRequiredViewAsType(source, R.id.shop_banner, "field 'shopBanner'", RecyclerView.class);
    target.bannerNum = Utils.findRequiredViewAsType(source, R.id.banner_num, "field 'bannerNum'", TextView.class);
    // Bound as a RatingBar, so the layout's ratingBar id must name that widget type or a subclass.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tvServerTime'", TextView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNoShEdit = Utils.findRequiredViewAsType(source, R.id.tv_nosh_edit, "field 'tvNoShEdit'", TextView.class);
    target.tvShEdit = Utils.findRequiredViewAsType(source, R.id.tv_sh_edit, "field 'tvShEdit'", TextView.class);
    // The description names only the method, because iv_share is not stored on the activity; it
    // appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewIvShare = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has run on the main thread. That flag is shared by all bound views, so two
    // near-simultaneous taps on different buttons deliver one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and it is the only thing that tells the 17 sources apart
        // in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    // ll_back is click-only here, as in ExampleActivity's binding.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tell, "method 'onViewClicked'");
    viewIvTell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on most clickable views are also fields. One findRequiredView call finds the view,
    // castView checks its type for the field, and the same instance is stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llServiceNoSh and llServiceSh below are bound the same way; their text fields tvServiceNoSh,
    // tvNoShEdit and tvShEdit were filled above without listeners.
    view = Utils.findRequiredView(source, R.id.ll_service_nosh, "field 'llServiceNoSh' and method 'onViewClicked'");
    target.llServiceNoSh = Utils.castView(view, R.id.ll_service_nosh, "field 'llServiceNoSh'", LinearLayout.class);
    viewLlServiceNosh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCall is stored and clickable, unlike iv_tell above, which gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goedit, "field 'llGoedit' and method 'onViewClicked'");
    target.llGoedit = Utils.castView(view, R.id.ll_goedit, "field 'llGoedit'", LinearLayout.class);
    viewLlGoedit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNocare and tvCare are separate views with separate listeners, both ending in the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_nocare, "field 'tvNocare' and method 'onViewClicked'");
    target.tvNocare = Utils.castView(view, R.id.tv_nocare, "field 'tvNocare'", TextView.class);
    viewTvNocare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_care, "field 'tvCare' and method 'onViewClicked'");
    target.tvCare = Utils.castView(view, R.id.tv_care, "field 'tvCare'", TextView.class);
    viewTvCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvOrderService follows the same pattern: field and listener come from one lookup.
    view = Utils.findRequiredView(source, R.id.tv_order_service, "field 'tvOrderService' and method 'onViewClicked'");
    target.tvOrderService = Utils.castView(view, R.id.tv_order_service, "field 'tvOrderService'", TextView.class);
    viewTvOrderService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_share01 is click-only like iv_share, while iv_share02 at the end is also stored as
    // ivShare02; all three share views reach one handler.
    view = Utils.findRequiredView(source, R.id.iv_share01, "method 'onViewClicked'");
    viewIvShare01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_sh, "field 'llServiceSh' and method 'onViewClicked'");
    target.llServiceSh = Utils.castView(view, R.id.ll_service_sh, "field 'llServiceSh'", LinearLayout.class);
    viewLlServiceSh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_tishi and ll_person are click-only; the activity holds no field for either.
    view = Utils.findRequiredView(source, R.id.ll_tishi, "method 'onViewClicked'");
    viewLlTishi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivCollect is kept on the activity as an ImageView as well as being a click source.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person, "method 'onViewClicked'");
    viewLlPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same id and the same field-and-click pairing as in ExampleActivity's binding.
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'onViewClicked'");
    target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    viewLlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last listener bound. After this, all 17 view references in this class are non-null, which
    // unbind relies on when it calls setOnClickListener on each without a check.
    view = Utils.findRequiredView(source, R.id.iv_share02, "field 'ivShare02' and method 'onViewClicked'");
    target.ivShare02 = Utils.castView(view, R.id.iv_share02, "field 'ivShare02'", ImageView.class);
    viewIvShare02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so the remaining lines can still
    // clear its views.
    ServiceDetailActivity target = this.target;
    // Thrown on any call after the first, since the first leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 37 fields set in the constructor are cleared. The order differs from binding, which does
    // not matter because nothing reads them here.
    target.ivRecord = null;
    target.ivStartRecord = null;
    target.tvRecordTolldur = null;
    target.llRecord = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvSpec = null;
    target.tvJieshao1 = null;
    target.tvJieshao2 = null;
    target.tvCare = null;
    target.tvServiceName = null;
    target.llGoedit = null;
    target.llServiceSh = null;
    target.llServiceNoSh = null;
    target.tvServiceNoSh = null;
    target.tvPrice = null;
    target.tvPriceUnit = null;
    target.rlBanner = null;
    target.shopBanner = null;
    target.bannerNum = null;
    target.ivLeft = null;
    target.ivShare02 = null;
    target.ratingBar = null;
    target.tvZanNum = null;
    target.tvNocare = null;
    target.tvCall = null;
    target.tvTime = null;
    target.ivTime = null;
    target.rlTitle = null;
    target.llInfo = null;
    target.ivCollect = null;
    target.tvServerTime = null;
    target.tvServerName = null;
    target.tvOrderService = null;
    target.tvTitle = null;
    target.tvNoShEdit = null;
    target.tvShEdit = null;
    // Listeners are removed because each one holds target, so a view that outlived the activity
    // would otherwise keep it reachable. Each reference is then dropped too, so this binding keeps
    // no views.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewIvTell.setOnClickListener(null);
    viewIvTell = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewLlServiceNosh.setOnClickListener(null);
    viewLlServiceNosh = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewLlGoedit.setOnClickListener(null);
    viewLlGoedit = null;
    viewTvNocare.setOnClickListener(null);
    viewTvNocare = null;
    viewTvCare.setOnClickListener(null);
    viewTvCare = null;
    viewTvOrderService.setOnClickListener(null);
    viewTvOrderService = null;
    viewIvShare01.setOnClickListener(null);
    viewIvShare01 = null;
    viewLlServiceSh.setOnClickListener(null);
    viewLlServiceSh = null;
    viewLlTishi.setOnClickListener(null);
    viewLlTishi = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewLlPerson.setOnClickListener(null);
    viewLlPerson = null;
    viewLlRecord.setOnClickListener(null);
    viewLlRecord = null;
    viewIvShare02.setOnClickListener(null);
    viewIvShare02 = null;
  }
}
