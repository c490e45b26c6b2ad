/*
 * Binds PhoneCodeActivity's annotated fields to views of its layout and routes the three clickable
 * views to its onClick. The constructor looks up each view by id, failing when one is missing or
 * has the wrong type, and unbind later nulls the fields and detaches the listeners.
 */
package com.dorrolia.social.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.view.VerificationCodeInputView;

public class PhoneCodeActivity_ViewBinding implements Unbinder {
  private PhoneCodeActivity target;

  private View llBackView;

  private View tvUpdateView;

  private View tvSendView;

  /**
   * Without a given root, views are looked up under the window's decor view, so the content view
   * must already be set.
   */
  public PhoneCodeActivity_ViewBinding(PhoneCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneCodeActivity_ViewBinding(final PhoneCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener filters repeated clicks in quick succession before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vcivCode2 = Utils.findRequiredViewAsType(source, R.id.vciv_code2, "field 'vcivCode2'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneCodeActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.tvUpdate = null;
    target.vcivCode2 = null;
    target.tvSend = null;
    target.tvSpec = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // classes.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
