/*
 * Binds PersonCodeActivity's seven view fields from its layout and sends clicks on ll_back and
 * iv_code to the activity's onClick(View). Only those two clickable views are kept here. That lets
 * unbind remove their listeners after clearing the activity's fields, and a second unbind throws
 * IllegalStateException.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.CircleImageView;

public class PersonCodeActivity_ViewBinding implements Unbinder {
  private PersonCodeActivity target;

  private View llBackView;

  private View ivCodeView;

  public PersonCodeActivity_ViewBinding(PersonCodeActivity target) {
    // Searches the activity's whole window through its decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonCodeActivity_ViewBinding(final PersonCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener lets only one of several rapid taps through and passes the tapped
    // view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onClick'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // ivHeader must be a CircleImageView in the layout, or castView throws.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    PersonCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivCode = null;
    target.tvName = null;
    target.rlTitle = null;
    target.ivHeader = null;

    // Removing the listeners drops their captured reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
  }
}
