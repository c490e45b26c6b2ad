/*
 * Connects the train ticket screen to its layout: it looks up each injected view by id, stores it
 * in the activity's fields, and sends seven clickable areas to the activity's onClick. unbind
 * reverses this once: it clears the fields and removes the listeners, and a second call throws.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

/**
 * Holds the activity and each clicked view. The views are kept so unbind can detach their
 * listeners later.
 */
public class LocalLifeTrainTicketActivity_ViewBinding implements Unbinder {
  private LocalLifeTrainTicketActivity target;

  private View viewBack;

  private View viewFromStation;

  private View viewToStation;

  private View viewSwapStation;

  private View viewHistoryClear;

  private View viewDepartDate;

  private View viewSearchTrain;

  /**
   * Uses the window's decor view as the root for the id lookups, so the content view must be set
   * before this runs.
   */
  public LocalLifeTrainTicketActivity_ViewBinding(LocalLifeTrainTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is absent or the view has the wrong type, which names
   * the field in the message instead of failing later with a null value.
   */
  public LocalLifeTrainTicketActivity_ViewBinding(final LocalLifeTrainTicketActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFromStation = Utils.findRequiredViewAsType(source, R.id.tv_from_station, "field 'tvFromStation'", TextView.class);
    target.tvToStation = Utils.findRequiredViewAsType(source, R.id.tv_to_station, "field 'tvToStation'", TextView.class);
    target.tvDepartDate = Utils.findRequiredViewAsType(source, R.id.tv_depart_date, "field 'tvDepartDate'", TextView.class);
    target.tvDepartWeek = Utils.findRequiredViewAsType(source, R.id.tv_depart_week, "field 'tvDepartWeek'", TextView.class);
    target.cbHighSpeed = Utils.findRequiredViewAsType(source, R.id.cb_high_speed, "field 'cbHighSpeed'", CheckBox.class);
    target.tvHistoryFirst = Utils.findRequiredViewAsType(source, R.id.tv_history_first, "field 'tvHistoryFirst'", TextView.class);
    target.tvHistorySecond = Utils.findRequiredViewAsType(source, R.id.tv_history_second, "field 'tvHistorySecond'", TextView.class);
    target.ivSwapRing = Utils.findRequiredViewAsType(source, R.id.iv_train_swap_ring, "field 'ivSwapRing'", ImageView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.llHistorySecondRow = Utils.findRequiredViewAsType(source, R.id.ll_history_second_row, "field 'llHistorySecondRow'", LinearLayout.class);
    // Each clickable id gets a DebouncingOnClickListener that forwards to onClick, so rapid repeat
    // clicks are collapsed before they reach the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_from_station, "method 'onClick'");
    viewFromStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_station, "method 'onClick'");
    viewToStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_swap_station, "method 'onClick'");
    viewSwapStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "method 'onClick'");
    viewHistoryClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_depart_date, "method 'onClick'");
    viewDepartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_train, "method 'onClick'");
    viewSearchTrain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing target first makes any later unbind call fail with IllegalStateException instead of
   * touching views again.
   */
  @Override
  public void unbind() {
    LocalLifeTrainTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFromStation = null;
    target.tvToStation = null;
    target.tvDepartDate = null;
    target.tvDepartWeek = null;
    target.cbHighSpeed = null;
    target.tvHistoryFirst = null;
    target.tvHistorySecond = null;
    target.ivSwapRing = null;
    target.llSearchHistory = null;
    target.llHistorySecondRow = null;

    // Detaches each listener before dropping the reference, so the views no longer point back to
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFromStation.setOnClickListener(null);
    viewFromStation = null;
    viewToStation.setOnClickListener(null);
    viewToStation = null;
    viewSwapStation.setOnClickListener(null);
    viewSwapStation = null;
    viewHistoryClear.setOnClickListener(null);
    viewHistoryClear = null;
    viewDepartDate.setOnClickListener(null);
    viewDepartDate = null;
    viewSearchTrain.setOnClickListener(null);
    viewSearchTrain = null;
  }
}
