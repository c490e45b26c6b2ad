/*
 * Connects a train change screen to its layout: it looks up views by id into the activity's fields
 * and sends four clickable areas to its onClick. unbind clears the fields and listeners, and may
 * run only once.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

/**
 * Keeps the target and the four clicked views so unbind can remove their listeners.
 */
public class TrainChangeActivity_ViewBinding implements Unbinder {
  private TrainChangeActivity target;

  private View viewQuery;

  private View viewCreate;

  private View viewBack;

  private View viewChangeDate;

  /**
   * Looks up views under the window's decor view, which requires the content view to be set
   * already.
   */
  public TrainChangeActivity_ViewBinding(TrainChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainChangeActivity_ViewBinding(final TrainChangeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ticketCard, dateCard and actionBar are stored as plain View, with no type check.
    target.ticketCard = Utils.findRequiredView(source, R.id.card_train_change_tickets, "field 'ticketCard'");
    target.ticketContainer = Utils.findRequiredViewAsType(source, R.id.ll_train_change_tickets, "field 'ticketContainer'", LinearLayout.class);
    target.dateCard = Utils.findRequiredView(source, R.id.card_train_change_date, "field 'dateCard'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_train_change_date_value, "field 'tvDate'", TextView.class);
    target.tvResultCount = Utils.findRequiredViewAsType(source, R.id.tv_train_change_result_count, "field 'tvResultCount'", TextView.class);
    target.tvFilterTip = Utils.findRequiredViewAsType(source, R.id.tv_train_change_filter_tip, "field 'tvFilterTip'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_train_change_state, "field 'tvState'", TextView.class);
    target.targetContainer = Utils.findRequiredViewAsType(source, R.id.ll_train_change_targets, "field 'targetContainer'", LinearLayout.class);
    // The query and create buttons are both stored fields and click sources. castView checks that
    // the view is a TextView, and the same view then gets the forwarding listener.
    view = Utils.findRequiredView(source, R.id.btn_query_train_change, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = Utils.castView(view, R.id.btn_query_train_change, "field 'btnQuery'", TextView.class);
    viewQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_train_change, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = Utils.castView(view, R.id.btn_create_train_change, "field 'btnCreate'", TextView.class);
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actionBar = Utils.findRequiredView(source, R.id.ll_train_change_actions, "field 'actionBar'");
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date row is clickable by its own id, separate from the tvDate view that shows the value.
    view = Utils.findRequiredView(source, R.id.tv_train_change_date, "method 'onClick'");
    viewChangeDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared at the start of the first call.
   */
  @Override
  public void unbind() {
    TrainChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ticketCard = null;
    target.ticketContainer = null;
    target.dateCard = null;
    target.tvDate = null;
    target.tvResultCount = null;
    target.tvFilterTip = null;
    target.tvState = null;
    target.targetContainer = null;
    target.btnQuery = null;
    target.btnCreate = null;
    target.actionBar = null;

    // Removes each listener and its reference so the views stop holding the activity.
    viewQuery.setOnClickListener(null);
    viewQuery = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChangeDate.setOnClickListener(null);
    viewChangeDate = null;
  }
}
