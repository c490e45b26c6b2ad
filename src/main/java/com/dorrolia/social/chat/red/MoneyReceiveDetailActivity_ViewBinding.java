/*
 * Connects MoneyReceiveDetailActivity's annotated fields and back-button handler to the views in
 * its layout. The constructor looks up each required view by id and assigns it to the activity. It
 * keeps the back view so that unbind can remove its click listener. unbind clears every reference
 * and may run only once.
 */
package com.dorrolia.social.chat.red;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MoneyReceiveDetailActivity_ViewBinding implements Unbinder {
  private MoneyReceiveDetailActivity target;

  private View clickView;

  public MoneyReceiveDetailActivity_ViewBinding(MoneyReceiveDetailActivity target) {
    // With no explicit source, views are looked up from the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MoneyReceiveDetailActivity_ViewBinding(final MoneyReceiveDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Only the clickable view is kept, because it alone needs its listener removed in unbind.
    clickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    MoneyReceiveDetailActivity target = this.target;
    // A second unbind finds target already null and throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvSpec = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvReceiveTime = null;
    target.tvMark = null;
    target.llMark = null;
    target.tvConfirm = null;

    // Detaching the listener releases the anonymous class that captured the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
