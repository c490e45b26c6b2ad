/*
 * Connects TrainOrderActivity, the train ticket ordering screen, to its layout. The constructor
 * fills the activity's view fields with journey text views, seat and preference containers,
 * traveler views, two contact EditTexts and the amount and submit controls. Four views (choose
 * traveler, the empty-traveler text, submit and back) get debounced listeners that all forward to
 * the activity's onClick(View). unbind() nulls every field and removes those listeners, and a
 * second call throws IllegalStateException.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class TrainOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind() nulls it and relies on that null to reject repeat calls.
   */
  private TrainOrderActivity target;

  /**
   * These four references exist so unbind() can detach listeners after it has nulled the matching
   * activity fields; viewBack has no activity field at all.
   */
  private View viewChooseTraveler;

  private View viewTravelerEmpty;

  private View viewSubmit;

  private View viewBack;

  /**
   * Searches the activity's decor view, so it must be called once the content view is set; a
   * missing view throws during construction.
   */
  public TrainOrderActivity_ViewBinding(TrainOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainOrderActivity_ViewBinding(final TrainOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each call throws IllegalStateException naming the field if the id is absent or the view is
    // not a TextView, so the layout must keep every id listed here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDepartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_depart_time, "field 'tvDepartTime'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_order_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.tvArriveDay = Utils.findRequiredViewAsType(source, R.id.tv_order_arrive_day, "field 'tvArriveDay'", TextView.class);
    target.tvFromStation = Utils.findRequiredViewAsType(source, R.id.tv_order_from_station, "field 'tvFromStation'", TextView.class);
    target.tvToStation = Utils.findRequiredViewAsType(source, R.id.tv_order_to_station, "field 'tvToStation'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_order_duration, "field 'tvDuration'", TextView.class);
    target.tvTrainCode = Utils.findRequiredViewAsType(source, R.id.tv_order_train_code, "field 'tvTrainCode'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvDate'", TextView.class);
    target.tvSeatTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_seat_title, "field 'tvSeatTitle'", TextView.class);
    target.tvSeatRoute = Utils.findRequiredViewAsType(source, R.id.tv_order_seat_route, "field 'tvSeatRoute'", TextView.class);
    // llSeatOptions and llPreferences are bound as LinearLayout, so those ids must point to
    // LinearLayouts in the layout or the cast fails.
    target.llSeatOptions = Utils.findRequiredViewAsType(source, R.id.ll_seat_options, "field 'llSeatOptions'", LinearLayout.class);
    target.llPreferences = Utils.findRequiredViewAsType(source, R.id.ll_train_preferences, "field 'llPreferences'", LinearLayout.class);
    target.tvSeatTip = Utils.findRequiredViewAsType(source, R.id.tv_seat_tip, "field 'tvSeatTip'", TextView.class);
    // The same view is both stored as tvChooseTraveler and wired to onClick, which is why it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_choose_traveler, "field 'tvChooseTraveler' and method 'onClick'");
    target.tvChooseTraveler = Utils.castView(view, R.id.tv_choose_traveler, "field 'tvChooseTraveler'", TextView.class);
    viewChooseTraveler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSelectedTravelers = Utils.findRequiredViewAsType(source, R.id.ll_selected_travelers, "field 'llSelectedTravelers'", LinearLayout.class);
    // The empty-traveler text is clickable too and uses the same onClick as the choose button, so
    // the activity must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_traveler_empty, "field 'tvTravelerEmpty' and method 'onClick'");
    target.tvTravelerEmpty = Utils.castView(view, R.id.tv_traveler_empty, "field 'tvTravelerEmpty'", TextView.class);
    viewTravelerEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The contact fields are bound as EditText, so the activity reads typed input from these two
    // views.
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactMobile = Utils.findRequiredViewAsType(source, R.id.et_contact_mobile, "field 'etContactMobile'", EditText.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_order_people, "field 'tvPeople'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_train_order, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit_train_order, "field 'btnSubmit'", TextView.class);
    viewSubmit = view;
    // Debounced so a fast double tap on submit is delivered to onClick only once before clicks
    // re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back area is bound only for its click and never stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrainOrderActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on the views; code in the activity that touches
    // these fields after unbind() would hit null.
    target.tvTitle = null;
    target.tvDepartTime = null;
    target.tvArriveTime = null;
    target.tvArriveDay = null;
    target.tvFromStation = null;
    target.tvToStation = null;
    target.tvDuration = null;
    target.tvTrainCode = null;
    target.tvDate = null;
    target.tvSeatTitle = null;
    target.tvSeatRoute = null;
    target.llSeatOptions = null;
    target.llPreferences = null;
    target.tvSeatTip = null;
    target.tvChooseTraveler = null;
    target.llSelectedTravelers = null;
    target.tvTravelerEmpty = null;
    target.etContactName = null;
    target.etContactMobile = null;
    target.tvPeople = null;
    target.tvAmount = null;
    target.btnSubmit = null;

    // The listeners hold target through the final parameter, so removing them stops the view tree
    // from keeping the activity alive.
    viewChooseTraveler.setOnClickListener(null);
    viewChooseTraveler = null;
    viewTravelerEmpty.setOnClickListener(null);
    viewTravelerEmpty = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
