/*
 * Connects MakeSureLoginPasswordActivity's six view fields to views under a root and sends clicks
 * on the back row and confirm button to the activity's onClick, where the password checks run. The
 * constructor throws if any id is missing or has the wrong type. unbind nulls the activity's
 * fields, then detaches the two listeners through the views kept here. Calling it a second time
 * throws IllegalStateException because target is already cleared.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MakeSureLoginPasswordActivity_ViewBinding implements Unbinder {
  private MakeSureLoginPasswordActivity target;

  private View viewLlBack;

  private View viewTvConfirm;

  /**
   * Roots the lookups at the window decor view, so setContentView must already have run.
   */
  public MakeSureLoginPasswordActivity_ViewBinding(MakeSureLoginPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeSureLoginPasswordActivity_ViewBinding(final MakeSureLoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // ll_back is fetched as a View so it can serve both as the llBack field and as a click target;
    // viewLlBack keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.editPassOne = Utils.findRequiredViewAsType(source, R.id.edit_pass_one, "field 'editPassOne'", EditText.class);
    target.editPassTwo = Utils.findRequiredViewAsType(source, R.id.edit_pass_two, "field 'editPassTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // The debounced listener drops a tap that arrives before the previous tap's posted re-enable
    // has run, on top of the isFastClick throttle inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the nulling below reach the activity after this.target is set to null,
    // which is what makes a second unbind throw.
    MakeSureLoginPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.editPassOne = null;
    target.editPassTwo = null;
    target.tvConfirm = null;

    // Listeners go last, through the held views, because the matching activity fields were already
    // nulled above.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
