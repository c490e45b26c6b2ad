/*
 * Binds PacketSettingActivity's five view fields from a layout and routes clicks on the back, pay
 * and invoice rows to target.onClick. Only those three clickable views are kept in fields here,
 * because unbind has to remove their listeners. tvTitle and tvRight are looked up by type alone.
 * unbind clears everything once and throws if called again.
 */
package com.dorrolia.social.activity.mine.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class PacketSettingActivity_ViewBinding implements Unbinder {
  private PacketSettingActivity target;

  private View viewLlBack;

  private View viewLlPay;

  private View viewLlFp;

  public PacketSettingActivity_ViewBinding(PacketSettingActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public PacketSettingActivity_ViewBinding(final PacketSettingActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is first fetched as a plain View so the same reference can be cast into the
    // field, stored for unbind and given a listener. findRequiredView throws with the quoted
    // description if the id is missing.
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
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onClick'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    viewLlPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fp, "field 'llFp' and method 'onClick'");
    target.llFp = Utils.castView(view, R.id.ll_fp, "field 'llFp'", LinearLayout.class);
    viewLlFp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PacketSettingActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llPay = null;
    target.llFp = null;

    // The listeners are detached through the references held here, since the activity's fields
    // were cleared just above.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlPay.setOnClickListener(null);
    viewLlPay = null;
    viewLlFp.setOnClickListener(null);
    viewLlFp = null;
  }
}
