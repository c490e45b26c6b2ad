/*
 * Binds SetPayPassActivity's six view fields, including the code input view, and wires the back
 * and confirm views to target.onClick. Those two clickable views are held here so unbind can
 * detach their listeners after clearing the activity's fields. unbind works once and throws if
 * called again.
 */
package com.dorrolia.social.activity.mine.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.view.VerificationCodeInputView;

public class SetPayPassActivity_ViewBinding implements Unbinder {
  private SetPayPassActivity target;

  private View viewLlBack;

  private View viewTvConfirm;

  public SetPayPassActivity_ViewBinding(SetPayPassActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be attached when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPassActivity_ViewBinding(final SetPayPassActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the quoted description names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding the view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    // The view found under vciv_code2 is cast to VerificationCodeInputView; a layout with another
    // view type under that id makes this lookup fail at bind time.
    target.vcivCode2 = Utils.findRequiredViewAsType(source, R.id.vciv_code2, "field 'vcivCode2'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPassActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.tvSpec = null;
    target.vcivCode2 = null;
    target.tvConfirm = null;

    // The listeners are detached through the held references because the activity's fields are
    // already null at this point.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
