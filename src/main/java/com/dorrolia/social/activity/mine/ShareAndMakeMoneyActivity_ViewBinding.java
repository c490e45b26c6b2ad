/*
 * Wires ShareAndMakeMoneyActivity to its layout: the constructor assigns the danmu and ivBg fields
 * and attaches debouncing click listeners that forward three views to onViewClicked. It keeps
 * those three views so unbind can detach their listeners and clear every reference. Binding
 * happens once per instance, and unbind may be called only once.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.view.BarrageView;

public class ShareAndMakeMoneyActivity_ViewBinding implements Unbinder {
  private ShareAndMakeMoneyActivity target;

  private View viewLlBack;

  private View viewTvInvite;

  private View viewTvRight;

  public ShareAndMakeMoneyActivity_ViewBinding(ShareAndMakeMoneyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ShareAndMakeMoneyActivity_ViewBinding(final ShareAndMakeMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type, naming the field in the message.
    target.danmu = Utils.findRequiredViewAsType(source, R.id.danmu, "field 'danmu'", BarrageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    // Filters closely spaced repeat taps before forwarding to the activity's single switch-based
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareAndMakeMoneyActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.danmu = null;
    target.ivBg = null;

    // Removes listeners so the views no longer hold the activity through their anonymous classes.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
