/*
 * Connects the add-service screen's views to fields on the activity and sends their clicks to its
 * single onViewClicked handler. The two-argument constructor looks up every view by id under a
 * root view, then stores it on the target. For clickable views it attaches a debouncing listener
 * and keeps the view in a private field. unbind reverses this: it nulls every target field and
 * detaches every listener it attached. Binding must happen once, after the layout is inflated, and
 * unbind may run only once after that.
 */
package com.dorrolia.social.activity.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrolia.social.R;
import com.tencent.qcloud.ugckit.component.swipemenu.SwipeMenuRecyclerView;

public class AddServiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, and that null is how a second unbind call is
   * detected.
   */
  private AddServiceActivity target;

  /**
   * The eight view fields below hold each view that got a click listener, so that unbind can
   * remove that listener later; they are not read anywhere else.
   */
  private View viewDeleteRecord;

  private View viewServiceHour;

  private View viewServiceDay;

  private View viewServiceCi;

  private View viewShuoming;

  private View viewRecord;

  private View viewBack;

  private View viewAppointmenOrderPay;

  /**
   * Searches the activity's whole window through its decor view, so the content view must already
   * be set or the required lookups throw.
   */
  public AddServiceActivity_ViewBinding(AddServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, with the
   * quoted description in the message, so a layout missing any of these ids fails here instead of
   * later with a null field.
   */
  public AddServiceActivity_ViewBinding(final AddServiceActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, so one found view can be both cast into a
    // field and kept for its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", LottieAnimationView.class);
    // The view is looked up untyped first, then cast for the field, because the same instance must
    // also receive the click listener; the description names both uses so a failure message covers
    // both.
    view = Utils.findRequiredView(source, R.id.iv_delete_record, "field 'ivDeleteRecord' and method 'onViewClicked'");
    target.ivDeleteRecord = Utils.castView(view, R.id.iv_delete_record, "field 'ivDeleteRecord'", ImageView.class);
    viewDeleteRecord = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has
    // finished, so onViewClicked runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler with the tapped view, so the activity must
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.ivStartRecord = Utils.findRequiredViewAsType(source, R.id.iv_start_record, "field 'ivStartRecord'", ImageView.class);
    target.tvRecordTolldur = Utils.findRequiredViewAsType(source, R.id.tv_record_tolldur, "field 'tvRecordTolldur'", TextView.class);
    target.dlAddVoide = Utils.findRequiredViewAsType(source, R.id.smrv_add_voide, "field 'dlAddVoide'", SwipeMenuRecyclerView.class);
    target.dlAddPic = Utils.findRequiredViewAsType(source, R.id.smrv_add_pic, "field 'dlAddPic'", SwipeMenuRecyclerView.class);
    target.dlAddZige = Utils.findRequiredViewAsType(source, R.id.smrv_add_zige, "field 'dlAddZige'", SwipeMenuRecyclerView.class);
    target.recyclerServerView = Utils.findRequiredViewAsType(source, R.id.recyclerServerView, "field 'recyclerServerView'", RecyclerView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_itemName, "field 'tvItemName'", EditText.class);
    // The three service-unit views all share the same handler as the record controls below; only
    // the view id passed in decides which one was chosen.
    view = Utils.findRequiredView(source, R.id.tv_service_hour, "field 'tvServiceHour' and method 'onViewClicked'");
    target.tvServiceHour = Utils.castView(view, R.id.tv_service_hour, "field 'tvServiceHour'", TextView.class);
    viewServiceHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_day, "field 'tvServiceDay' and method 'onViewClicked'");
    target.tvServiceDay = Utils.castView(view, R.id.tv_service_day, "field 'tvServiceDay'", TextView.class);
    viewServiceDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_ci, "field 'tvServiceCi' and method 'onViewClicked'");
    target.tvServiceCi = Utils.castView(view, R.id.tv_service_ci, "field 'tvServiceCi'", TextView.class);
    viewServiceCi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swShangmen = Utils.findRequiredViewAsType(source, R.id.sw_shangmen, "field 'swShangmen'", Switch.class);
    target.editServicePrice = Utils.findRequiredViewAsType(source, R.id.edit_service_price, "field 'editServicePrice'", EditText.class);
    target.editServiceJieshao = Utils.findRequiredViewAsType(source, R.id.edit_service_jieshao, "field 'editServiceJieshao'", EditText.class);
    target.tvServerTitle = Utils.findRequiredViewAsType(source, R.id.tv_server_title, "field 'tvServerTitle'", EditText.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvZige = Utils.findRequiredViewAsType(source, R.id.tv_zige, "field 'tvZige'", TextView.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
    target.editDistanceFree = Utils.findRequiredViewAsType(source, R.id.edit_distanceFree, "field 'editDistanceFree'", EditText.class);
    target.editDistanceServer = Utils.findRequiredViewAsType(source, R.id.edit_distanceServer, "field 'editDistanceServer'", EditText.class);
    target.llShangmen = Utils.findRequiredViewAsType(source, R.id.ll_shangmen, "field 'llShangmen'", LinearLayout.class);
    // This view and the three after it get only a click listener and no field on the activity;
    // they are reachable afterwards only through the private fields here.
    view = Utils.findRequiredView(source, R.id.iv_shuoming, "method 'onViewClicked'");
    viewShuoming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClicked'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appointmen_order_pay, "method 'onViewClicked'");
    viewAppointmenOrderPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the stored target before touching any view, so a second call finds null and throws
   * instead of running twice.
   */
  @Override
  public void unbind() {
    AddServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it no longer holds the view tree after unbinding.
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvRecord = null;
    target.ivRecord = null;
    target.ivDeleteRecord = null;
    target.ivStartRecord = null;
    target.tvRecordTolldur = null;
    target.dlAddVoide = null;
    target.dlAddPic = null;
    target.dlAddZige = null;
    target.recyclerServerView = null;
    target.tvItemName = null;
    target.tvServiceHour = null;
    target.tvServiceDay = null;
    target.tvServiceCi = null;
    target.swShangmen = null;
    target.editServicePrice = null;
    target.editServiceJieshao = null;
    target.tvServerTitle = null;
    target.ivEdit = null;
    target.tvAll = null;
    target.tvZige = null;
    target.llDistance = null;
    target.editDistanceFree = null;
    target.editDistanceServer = null;
    target.llShangmen = null;

    // Detaching listeners matters because each anonymous listener captures the activity; leaving
    // them would keep the activity reachable from views that outlive it.
    viewDeleteRecord.setOnClickListener(null);
    viewDeleteRecord = null;
    viewServiceHour.setOnClickListener(null);
    viewServiceHour = null;
    viewServiceDay.setOnClickListener(null);
    viewServiceDay = null;
    viewServiceCi.setOnClickListener(null);
    viewServiceCi = null;
    viewShuoming.setOnClickListener(null);
    viewShuoming = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAppointmenOrderPay.setOnClickListener(null);
    viewAppointmenOrderPay = null;
  }
}
