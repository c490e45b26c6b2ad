/*
 * Binds the views of the phone-code login screen to fields on PhoneCodeLoginActivity and connects
 * six of them to its single onClick handler, using ButterKnife's Unbinder contract. The
 * constructor looks up every view by id from a root view, casts it to the field's type and stores
 * it on the activity. For clickable views it also keeps its own reference, so that unbind can
 * later detach the listener. unbind is meant to run once: it clears the activity fields and
 * listeners and then refuses a second call.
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

public class PhoneCodeLoginActivity_ViewBinding implements Unbinder {
  private PhoneCodeLoginActivity target;

  /**
   * Held only so unbind can remove the listener attached in the constructor; the activity's own
   * field is cleared separately.
   */
  private View llBackClickView;

  private View tvPasswordClickView;

  private View tvConfirmClickView;

  private View rlSelectClickView;

  private View tvServeClickView;

  private View ivCleanClickView;

  public PhoneCodeLoginActivity_ViewBinding(PhoneCodeLoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneCodeLoginActivity_ViewBinding(final PhoneCodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string only feeds that
    // error message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    // The debouncing listener drops further clicks that arrive while one is still being
    // dispatched, which guards against double submission from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same activity method, which has to tell them apart by
        // the view it receives.
        target.onClick(p0);
      }
    });
    // Views with no click handling are looked up and cast in one step, and no extra reference is
    // kept.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_password, "field 'tvPassword' and method 'onClick'");
    target.tvPassword = Utils.castView(view, R.id.tv_password, "field 'tvPassword'", TextView.class);
    tvPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onClick'");
    target.rlSelect = Utils.castView(view, R.id.rl_select, "field 'rlSelect'", LinearLayout.class);
    rlSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_serve, "field 'tvServe' and method 'onClick'");
    target.tvServe = Utils.castView(view, R.id.tv_serve, "field 'tvServe'", TextView.class);
    tvServeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneCodeLoginActivity target = this.target;
    // target is read into a local and nulled first, so a second unbind fails fast instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.editPhone = null;
    target.tvPassword = null;
    target.tvConfirm = null;
    target.ivSelect = null;
    target.rlSelect = null;
    target.tvServe = null;
    target.ivClean = null;

    // Removing the listeners stops the views from keeping the activity reachable, because each
    // anonymous listener captures target.
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    tvPasswordClickView.setOnClickListener(null);
    tvPasswordClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    rlSelectClickView.setOnClickListener(null);
    rlSelectClickView = null;
    tvServeClickView.setOnClickListener(null);
    tvServeClickView = null;
    ivCleanClickView.setOnClickListener(null);
    ivCleanClickView = null;
  }
}
