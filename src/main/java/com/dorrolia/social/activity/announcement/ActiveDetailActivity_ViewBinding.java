/*
 * Wires ActiveDetailActivity's view fields and click handling for one layout. The constructor
 * looks each id up under a root view, casts it to the field's type and assigns it to the target.
 * Nine of the views also get a debounced click listener that calls target.onClick with the clicked
 * view. Those nine views are kept in fields of their own so unbind can detach their listeners
 * after clearing the target's fields. unbind may run only once; a second call throws.
 */
package com.dorrolia.social.activity.announcement;

import android.view.View;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.ActiveDetailImageAdapter;
import com.dorrolia.social.adapter.HeaderAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveDetailBean;
import com.dorrolia.social.bean.ActiveDetailImageBean;
import com.dorrolia.social.bean.HeaderBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBean;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.CreateNoticeGroupActivity;
import com.dorrolia.social.chat.FriendListActivity;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.LabelsView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects ActiveDetailActivity's annotated fields to views and routes their clicks to it.
 */
public class ActiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's double-call check reads it.
   */
  private ActiveDetailActivity target;

  /**
   * Click-bound views are held here, not read back from the target, because unbind nulls the
   * target's fields before it removes the listeners.
   */
  private View viewIvShare;
  private View viewIvBack;
  private View viewTvLike;
  private View viewTvTakeIn;
  private View viewLlCollect;
  private View viewIvJuBao;
  private View viewTvContact;
  private View viewIvVipExclusive;
  private View viewLlOneButton;

  /**
   * Uses the window's decor view as the root, so ids are found anywhere in the activity's window.
   * The content view must already be set, or the lookups throw.
   */
  public ActiveDetailActivity_ViewBinding(ActiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs the lookups in order. The first id that is absent, or a view of the wrong type, throws
   * IllegalStateException naming the field from its description string, and the fields after it
   * stay unassigned.
   */
  public ActiveDetailActivity_ViewBinding(final ActiveDetailActivity target, View source) {
    this.target = target;

    // Reused for each click-bound view: found as a plain View, cast into the target field,
    // remembered here, then given a listener.
    View view;
    // Plain fields from here on: assigned only, with no listener and no separate reference kept.
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvActiveType = Utils.findRequiredViewAsType(source, R.id.tv_active_type, "field 'tvActiveType'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserRole = Utils.findRequiredViewAsType(source, R.id.tv_user_role, "field 'tvUserRole'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivRecommended = Utils.findRequiredViewAsType(source, R.id.iv_recommended, "field 'ivRecommended'", ImageView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
    target.ivOneButton = Utils.findRequiredViewAsType(source, R.id.iv_one_button, "field 'ivOneButton'", ImageView.class);
    target.llRole = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'llRole'", LinearLayout.class);
    // The description names both the field and the click method, so an absent share view reports
    // both in the exception.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // is re-enabled on the main thread. A fast double tap on any of these nine views therefore
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so one onClick on the activity serves all nine views and must
        // tell them apart itself.
        target.onClick(p0);
      }
    });
    // The back button goes through the same onClick as the share icon.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found as a View and then cast to TextView. castView throws IllegalStateException if the
    // layout holds another type under this id.
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onClick'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    viewTvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Another click-bound TextView routed to the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_take_in, "field 'tvTakeIn' and method 'onClick'");
    target.tvTakeIn = Utils.castView(view, R.id.tv_take_in, "field 'tvTakeIn'", TextView.class);
    viewTvTakeIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A LinearLayout row: a tap on a child that does not consume it falls through to this
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern: kept in viewIvJuBao so unbind can detach it later.
    view = Utils.findRequiredView(source, R.id.iv_ju_bao, "field 'ivJuBao' and method 'onClick'");
    target.ivJuBao = Utils.castView(view, R.id.iv_ju_bao, "field 'ivJuBao'", ImageView.class);
    viewIvJuBao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Routed to onClick like the others; it shares the same debounce with them.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onClick'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
    viewTvContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // An ImageView bound with a click handler.
    view = Utils.findRequiredView(source, R.id.iv_vip_exclusive, "field 'ivVipExclusive' and method 'onClick'");
    target.ivVipExclusive = Utils.castView(view, R.id.iv_vip_exclusive, "field 'ivVipExclusive'", ImageView.class);
    viewIvVipExclusive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last binding; once this listener is set, every lookup has succeeded.
    view = Utils.findRequiredView(source, R.id.ll_one_button, "field 'llOneButton' and method 'onClick'");
    target.llOneButton = Utils.castView(view, R.id.ll_one_button, "field 'llOneButton'", LinearLayout.class);
    viewLlOneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target once; null means unbind has already run.
    ActiveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at the check above.
    this.target = null;

    // Nulls every field the constructor set, so the activity stops holding its views.
    target.labels = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvDesc = null;
    target.tvPay = null;
    target.tvActiveType = null;
    target.ivHeader = null;
    target.tvUserName = null;
    target.tvUserRole = null;
    target.tvLike = null;
    target.tvDetail = null;
    target.ivCollect = null;
    target.tvContact = null;
    target.tvNumber = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.tvFinishTime = null;
    target.recyclerView = null;
    target.rvImage = null;
    target.tvTakeIn = null;
    target.ivJuBao = null;
    target.llTop = null;
    target.llCollect = null;
    target.ivVipExclusive = null;
    target.ivRecommended = null;
    target.llDesc = null;
    target.iv_vip = null;
    target.tvSpec = null;
    target.llNormal = null;
    target.llStart = null;
    target.llEnd = null;
    target.llOneButton = null;
    target.ivOneButton = null;
    target.llRole = null;
    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener, which captured target.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvLike.setOnClickListener(null);
    viewTvLike = null;
    viewTvTakeIn.setOnClickListener(null);
    viewTvTakeIn = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewIvJuBao.setOnClickListener(null);
    viewIvJuBao = null;
    viewTvContact.setOnClickListener(null);
    viewTvContact = null;
    viewIvVipExclusive.setOnClickListener(null);
    viewIvVipExclusive = null;
    viewLlOneButton.setOnClickListener(null);
    viewLlOneButton = null;
  }
}
