/*
 * Connects MyPacketActivity's six annotated view fields to a layout and routes clicks on its four
 * clickable views to target.onClick. The constructor looks up each id under source and stores the
 * view in the activity's field. It also keeps the clickable views in its own fields so unbind can
 * detach their listeners later. unbind works only once: it clears the activity's fields and the
 * listeners, and a second call throws.
 */
package com.dorrolia.social.activity.mine.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MyPacketActivity_ViewBinding implements Unbinder {
  private MyPacketActivity target;

  private View viewLlBack;

  private View viewTvRight;

  private View viewTvCharge;

  private View viewTvWithdraw;

  public MyPacketActivity_ViewBinding(MyPacketActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be in
    // place or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyPacketActivity_ViewBinding(final MyPacketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error. The plain View is then cast into the field, kept for unbind and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before doClick forwards the view
    // to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvTitle and tvMoney have no click handler, so they are looked up by type only and not kept
    // for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onClick'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    viewTvCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    viewTvWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPacketActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvCharge = null;
    target.tvWithdraw = null;
    target.tvMoney = null;

    // Listeners are removed through the views held here because the activity's fields were nulled
    // just above.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvCharge.setOnClickListener(null);
    viewTvCharge = null;
    viewTvWithdraw.setOnClickListener(null);
    viewTvWithdraw = null;
  }
}
