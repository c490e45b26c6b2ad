/*
 * Connects PrivateActivity to its views. The constructor finds each view by ID under a root,
 * stores it into the activity's field and, for clickable rows, sets a listener that forwards to
 * target.onClick. Each clickable view is also kept here so that unbind can remove its listener.
 * unbind runs after construction and only once; it clears every field the constructor set and
 * detaches every listener.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class PrivateActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private PrivateActivity target;

  /**
   * Clickable views are kept only so that unbind can clear their listeners.
   * viewLlNotificationSettings has no matching field in the activity.
   */
  private View viewLlBack;

  private View viewLlActive;

  private View viewLlHistory;

  private View viewLlPrivate;

  private View viewLlRecommend;

  private View viewLlAttention;

  private View viewLlBlack;

  private View viewLlNotificationSettings;

  public PrivateActivity_ViewBinding(PrivateActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public PrivateActivity_ViewBinding(final PrivateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing under source, and this text names the field and
    // method in the message. castView then throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled.
    // It then passes the view to the shared onClick, which switches on the view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvActive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_active, "field 'llActive' and method 'onClick'");
    target.llActive = Utils.castView(view, R.id.ll_active, "field 'llActive'", LinearLayout.class);
    viewLlActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'llHistory' and method 'onClick'");
    target.llHistory = Utils.castView(view, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    viewLlHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_private, "field 'llPrivate' and method 'onClick'");
    target.llPrivate = Utils.castView(view, R.id.ll_private, "field 'llPrivate'", LinearLayout.class);
    viewLlPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onClick'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    viewLlRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onClick'");
    target.llAttention = Utils.castView(view, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    viewLlAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onClick'");
    target.llBlack = Utils.castView(view, R.id.ll_black, "field 'llBlack'", LinearLayout.class);
    viewLlBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is set for the switch here; the activity attaches its own in init.
    target.llRecommendedSettings = Utils.findRequiredViewAsType(source, R.id.ll_recommended_settings, "field 'llRecommendedSettings'", LinearLayout.class);
    target.swRecommended = Utils.findRequiredViewAsType(source, R.id.sw_recommended, "field 'swRecommended'", Switch.class);
    // Bound for its click only. The activity has no field for this view, so the only reference to
    // it is viewLlNotificationSettings.
    view = Utils.findRequiredView(source, R.id.ll_notification_settings, "method 'onClick'");
    viewLlNotificationSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target and then nulling it first makes a repeat call fail with IllegalStateException
    // before anything else is touched.
    PrivateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity no longer holds the views after unbinding.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvActive = null;
    target.llActive = null;
    target.tvHistory = null;
    target.llHistory = null;
    target.tvPrivate = null;
    target.llPrivate = null;
    target.tvRecommend = null;
    target.llRecommend = null;
    target.tvAttention = null;
    target.llAttention = null;
    target.llBlack = null;
    target.llRecommendedSettings = null;
    target.swRecommended = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // holds the activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlActive.setOnClickListener(null);
    viewLlActive = null;
    viewLlHistory.setOnClickListener(null);
    viewLlHistory = null;
    viewLlPrivate.setOnClickListener(null);
    viewLlPrivate = null;
    viewLlRecommend.setOnClickListener(null);
    viewLlRecommend = null;
    viewLlAttention.setOnClickListener(null);
    viewLlAttention = null;
    viewLlBlack.setOnClickListener(null);
    viewLlBlack = null;
    viewLlNotificationSettings.setOnClickListener(null);
    viewLlNotificationSettings = null;
  }
}
