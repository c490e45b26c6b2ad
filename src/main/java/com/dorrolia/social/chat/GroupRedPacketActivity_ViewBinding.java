/*
 * Binds GroupRedPacketActivity's widget fields to a layout and routes its clicks, following the
 * Butter Knife Unbinder pattern. The constructor looks up each required view by resource id in the
 * source view, casts it to the field's widget type and assigns it onto the target. Three of those
 * views (back, select and confirm) also get a debouncing click listener that forwards the clicked
 * view to target.onClick. The binding keeps its own references to those three views so unbind can
 * detach their listeners. unbind nulls every bound field and clears the listeners; calling it a
 * second time throws.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class GroupRedPacketActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards is what marks the bindings as already cleared.
   */
  private GroupRedPacketActivity target;

  /**
   * Kept apart from target.llBack so unbind can still reach the view to remove its listener after
   * the target's fields are nulled.
   */
  private View llBackView;

  private View llSelectView;

  private View tvConfirmView;

  public GroupRedPacketActivity_ViewBinding(GroupRedPacketActivity target) {
    // Binds against the activity window's decor view, so the activity's content view must already
    // contain these ids or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public GroupRedPacketActivity_ViewBinding(final GroupRedPacketActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive before its posted
    // re-enable runs, which guards against double-taps firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share one handler, so target.onClick has to tell them apart by
        // the id of v.
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'onClick'");
    target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    target.editSpec = Utils.findRequiredViewAsType(source, R.id.edit_spec, "field 'editSpec'", EditText.class);
    target.tvShowMoney = Utils.findRequiredViewAsType(source, R.id.tv_show_money, "field 'tvShowMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRedType = Utils.findRequiredViewAsType(source, R.id.iv_red_type, "field 'ivRedType'", ImageView.class);
    target.tvRedType = Utils.findRequiredViewAsType(source, R.id.tv_red_type, "field 'tvRedType'", TextView.class);
    target.tvMoneySpec = Utils.findRequiredViewAsType(source, R.id.tv_money_spec, "field 'tvMoneySpec'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupRedPacketActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvWarning = null;
    target.tvPeopleNum = null;
    target.llSelect = null;
    target.editNum = null;
    target.editMoney = null;
    target.editSpec = null;
    target.tvShowMoney = null;
    target.tvConfirm = null;
    target.ivRedType = null;
    target.tvRedType = null;
    target.tvMoneySpec = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llSelectView.setOnClickListener(null);
    llSelectView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
