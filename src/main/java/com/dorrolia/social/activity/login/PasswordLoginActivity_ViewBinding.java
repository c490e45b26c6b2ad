/*
 * Connects PasswordLoginActivity's annotated fields to the views found under a root view and
 * forwards six views' clicks to its onClick. The constructor looks up each id, stores the cast
 * view in the activity's field and, for clickable views, keeps the view and sets a debouncing
 * listener. unbind reverses this by clearing the activity fields and detaching every listener, and
 * may run only once.
 */
package com.dorrolia.social.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class PasswordLoginActivity_ViewBinding implements Unbinder {
  private PasswordLoginActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are cleared.
   */
  private View llBackView;
  private View ivCleanView;
  private View tvConfirmView;
  private View tvPasswordView;
  private View rlSelectView;
  private View tvServeView;

  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
    // With no root given, lookups start from the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in the message,
    // so a layout missing any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, then passes the clicked view to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only looked up and cast into their fields.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password, "field 'tvPassword' and method 'onClick'");
    target.tvPassword = Utils.castView(view, R.id.tv_password, "field 'tvPassword'", TextView.class);
    tvPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onClick'");
    target.rlSelect = Utils.castView(view, R.id.rl_select, "field 'rlSelect'", LinearLayout.class);
    rlSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_serve, "field 'tvServe' and method 'onClick'");
    target.tvServe = Utils.castView(view, R.id.tv_serve, "field 'tvServe'", TextView.class);
    tvServeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordLoginActivity target = this.target;
    // A second unbind throws because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.editPhone = null;
    target.ivClean = null;
    target.editPassword = null;
    target.tvConfirm = null;
    target.tvPassword = null;
    target.ivSelect = null;
    target.rlSelect = null;
    target.tvServe = null;

    // Removing the listeners releases their hold on the activity through the inner classes'
    // captured target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvPasswordView.setOnClickListener(null);
    tvPasswordView = null;
    rlSelectView.setOnClickListener(null);
    rlSelectView = null;
    tvServeView.setOnClickListener(null);
    tvServeView = null;
  }
}
