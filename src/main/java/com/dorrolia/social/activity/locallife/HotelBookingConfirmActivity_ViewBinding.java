/*
 * Binds HotelBookingConfirmActivity's views and click handling. The activity constructor uses the
 * window's decor view as the root. The main constructor then looks up ten views and stores them in
 * the target's fields. It also wires six views to the target's single onViewClicked, which has to
 * tell them apart by view id. btn_submit is both a field and a click source. The clickable views
 * are also kept here, for one reason only: unbind() can later detach their listeners and clear
 * every field it set, in the reverse direction.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.bean.HotelListItem;
import com.dorrolia.social.bean.HotelRoomPlanItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.HotelDateUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects HotelBookingConfirmActivity's annotated fields to views and routes their clicks to it.
 */
public class HotelBookingConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, and that null is also how a second unbind() is
   * detected.
   */
  private HotelBookingConfirmActivity target;

  /**
   * Held only so unbind() can remove the click listeners that were set on these views.
   */
  private View viewLlBack;
  private View viewTvRoomMinus;
  private View viewTvRoomPlus;
  private View viewLlArriveTime;
  private View viewTvGuestHelp;
  private View viewBtnSubmit;

  public HotelBookingConfirmActivity_ViewBinding(HotelBookingConfirmActivity target) {
    // Using the decor view as the root lets the lookups reach any view in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public HotelBookingConfirmActivity_ViewBinding(final HotelBookingConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type. The quoted text names the field in that error.
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvRoomInfo = Utils.findRequiredViewAsType(source, R.id.tv_room_info, "field 'tvRoomInfo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    target.llGuestContainer = Utils.findRequiredViewAsType(source, R.id.ll_guest_container, "field 'llGuestContainer'", LinearLayout.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The next five views only take clicks and fill no field on the activity. Their reference is
    // kept solely for unbind().
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every route passes the clicked view itself, so onViewClicked branches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_minus, "method 'onViewClicked'");
    viewTvRoomMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_plus, "method 'onViewClicked'");
    viewTvRoomPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_arrive_time, "method 'onViewClicked'");
    viewLlArriveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guest_help, "method 'onViewClicked'");
    viewTvGuestHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_submit is looked up once and used twice: castView stores it as the btnSubmit field, and
    // the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated call fail with the
    // exception below, instead of clearing things twice.
    HotelBookingConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping views after unbinding.
    target.tvHotelName = null;
    target.tvRoomInfo = null;
    target.tvDate = null;
    target.tvCancel = null;
    target.tvRoomNum = null;
    target.llGuestContainer = null;
    target.tvArriveTime = null;
    target.etPhone = null;
    target.tvTotalPrice = null;
    target.btnSubmit = null;
    target.tvTitle = null;
    // The anonymous listeners capture target. Removing them breaks the link from each view back to
    // the activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvRoomMinus.setOnClickListener(null);
    viewTvRoomMinus = null;
    viewTvRoomPlus.setOnClickListener(null);
    viewTvRoomPlus = null;
    viewLlArriveTime.setOnClickListener(null);
    viewLlArriveTime = null;
    viewTvGuestHelp.setOnClickListener(null);
    viewTvGuestHelp = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
