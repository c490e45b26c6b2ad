/*
 * Binds the back row, title, right-hand text, the phone and code inputs, and the send and confirm
 * buttons of an UpdatePhoneActivity. The back row and both buttons route clicks to the activity's
 * single onClick. unbind nulls the fields and detaches the three listeners, and it may run only
 * once.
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

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  private View backView;

  private View sendView;

  private View confirmView;

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Relies on the activity's layout already being in the decor view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    // Views that are both a field and a click target are found once and then cast, so the field
    // and the listener always share the same view.
    View view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // tvSend is bound here because the countdown in UpdatePhoneActivity rewrites its text and
    // colour.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.editPhone = null;
    target.editCode = null;
    target.tvSend = null;
    target.tvConfirm = null;

    // The listener views are nulled after their listeners are removed, and that order is needed to
    // avoid calling a method on null.
    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
