/*
 * Connects MakeRefuseActivity's five view fields to views under a root and sends clicks on the
 * back row and confirm button to the activity's onClick. The two clickable views are also held
 * here, so unbind can strip their listeners after it has nulled the activity's fields. Calling
 * unbind a second time throws IllegalStateException because target is already null.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MakeRefuseActivity_ViewBinding implements Unbinder {
  private MakeRefuseActivity target;

  private View viewLlBack;

  private View viewTvConfirm;

  /**
   * Binds against the window's decor view, so the activity's layout must be set first or the
   * required lookups throw.
   */
  public MakeRefuseActivity_ViewBinding(MakeRefuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeRefuseActivity_ViewBinding(final MakeRefuseActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because it serves as both a field and a click target; the
    // same View is kept in viewLlBack.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // Confirm taps pass through the same debounced listener, so a second tap landing before the
    // posted re-enable runs is dropped instead of starting a second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the field nulling below, once this.target
    // has been cleared to mark the binding as released.
    MakeRefuseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.editContent = null;
    target.tvConfirm = null;
    target.llBottom = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
