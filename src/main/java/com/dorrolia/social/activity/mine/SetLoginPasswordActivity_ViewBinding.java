/*
 * Connects SetLoginPasswordActivity's eight @BindView fields to views found by id and routes
 * clicks on ll_back, tv_send and tv_confirm to its onClick(View). The clicked view is passed
 * along, so the activity's switch on its id chooses the action; unbind undoes all of it.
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

public class SetLoginPasswordActivity_ViewBinding implements Unbinder {
  private SetLoginPasswordActivity target;

  private View llBackView;

  private View sendView;

  private View confirmView;

  public SetLoginPasswordActivity_ViewBinding(SetLoginPasswordActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SetLoginPasswordActivity_ViewBinding(final SetLoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onClick switches on its id, here ll_back.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    // The same found view fills the tvSend field and carries the click listener.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
  }

  @Override
  public void unbind() {
    SetLoginPasswordActivity target = this.target;
    // Bindings can be cleared once; target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvNum = null;
    target.editPhone = null;
    target.tvSend = null;
    target.tvConfirm = null;
    target.editPass = null;

    // Each click listener is removed and its view reference dropped, so no view keeps calling into
    // the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
