/*
 * Binds MakeCancelActivity's annotated fields and onClick handler to views under a given root; the
 * one-argument constructor uses the window's decor view. The back and confirm views get
 * DebouncingOnClickListener wrappers that call target.onClick, and are kept in fields so unbind
 * can remove those listeners. unbind nulls all five view fields and both listeners, and calling it
 * a second time throws IllegalStateException.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MakeCancelActivity_ViewBinding implements Unbinder {
  private MakeCancelActivity target;

  private View view7f090559;

  private View view7f090b21;

  @UiThread
  public MakeCancelActivity_ViewBinding(MakeCancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeCancelActivity_ViewBinding(final MakeCancelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the message names the field and method
    // involved.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view7f090559 = view;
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
    view7f090b21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.editContent = null;
    target.tvConfirm = null;
    target.llBottom = null;

    view7f090559.setOnClickListener(null);
    view7f090559 = null;
    view7f090b21.setOnClickListener(null);
    view7f090b21 = null;
  }
}
