/*
 * Connects a SafeActivity to its layout. The constructor finds each required view by id and stores
 * it in the matching activity field. It gives the six clickable rows (back, bind, pass, name, end
 * and third-party) debouncing listeners that all pass the clicked view to the activity's single
 * onClick(View), which tells them apart by id. The row views are also kept here so unbind can
 * detach their listeners after clearing the activity's fields, and unbind may run only once.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class SafeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the marker that the binding was already cleared.
   */
  private SafeActivity target;

  private View llBackView;

  private View llEndView;

  private View llNameView;

  private View llBindView;

  private View llPassView;

  private View llThirdPartyView;

  public SafeActivity_ViewBinding(SafeActivity target) {
    // The search starts from the window's decor view, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SafeActivity_ViewBinding(final SafeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the exception message if
    // the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on bound views until the
    // re-enable step it posts after each click has run, on top of the activity's own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view through lets the activity's onClick switch on its id, so one
        // handler serves all six rows.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bind, "field 'llBind' and method 'onClick'");
    target.llBind = Utils.castView(view, R.id.ll_bind, "field 'llBind'", LinearLayout.class);
    llBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pass, "field 'llPass' and method 'onClick'");
    target.llPass = Utils.castView(view, R.id.ll_pass, "field 'llPass'", LinearLayout.class);
    llPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'llEnd' and method 'onClick'");
    target.llEnd = Utils.castView(view, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
    llEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_third_party, "field 'llThirdParty' and method 'onClick'");
    target.llThirdParty = Utils.castView(view, R.id.ll_third_party, "field 'llThirdParty'", LinearLayout.class);
    llThirdPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvNum = null;
    target.tvPhone = null;
    target.llBind = null;
    target.llPass = null;
    target.tvAuth = null;
    target.llName = null;
    target.llEnd = null;
    target.llThirdParty = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llBindView.setOnClickListener(null);
    llBindView = null;
    llPassView.setOnClickListener(null);
    llPassView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llEndView.setOnClickListener(null);
    llEndView = null;
    llThirdPartyView.setOnClickListener(null);
    llThirdPartyView = null;
  }
}
