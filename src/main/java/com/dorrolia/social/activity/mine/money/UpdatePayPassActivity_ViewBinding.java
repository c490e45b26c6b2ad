/*
 * Connects UpdatePayPassActivity's annotated fields to the views in its layout and routes clicks
 * on ll_back, tv_send and tv_confirm to its onClick(View). The constructor finds each required
 * view by id, casts it to the field's type and stores it on the target. unbind reverses this by
 * clearing the fields and the three click listeners, and it can run once only.
 */
package com.dorrolia.social.activity.mine.money;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class UpdatePayPassActivity_ViewBinding implements Unbinder {
  private UpdatePayPassActivity target;

  private View viewLlBack;

  private View viewTvSend;

  private View viewTvConfirm;

  public UpdatePayPassActivity_ViewBinding(UpdatePayPassActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePayPassActivity_ViewBinding(final UpdatePayPassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing;
    // the view is also kept in viewLlBack so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener drops a click that comes in while an earlier one is still being
    // handled, then passes the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that have no click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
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
    UpdatePayPassActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvNum = null;
    target.editPhone = null;
    target.tvSend = null;
    target.editPass = null;
    target.tvConfirm = null;

    // Removing the listeners drops their captured references to the target activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
