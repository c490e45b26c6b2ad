/*
 * Connects AddLabelNewActivity's annotated fields and its click handler to views in a layout. The
 * constructor looks up each id in the source view, casts it to the field's type and assigns it. It
 * also sends clicks on ll_back and tv_right through DebouncingOnClickListener to the activity's
 * onClick. unbind reverses all of this.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.TagsLayout;

public class AddLabelNewActivity_ViewBinding implements Unbinder {
  private AddLabelNewActivity target;

  private View llBackView;

  private View tvRightView;

  public AddLabelNewActivity_ViewBinding(AddLabelNewActivity target) {
    // When only the activity is given, lookups run against its window's decor view, so the content
    // view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddLabelNewActivity_ViewBinding(final AddLabelNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // The view is kept so that unbind can detach its click listener.
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", TagsLayout.class);
    target.rvLeaveOne = Utils.findRequiredViewAsType(source, R.id.rv_leave_one, "field 'rvLeaveOne'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddLabelNewActivity target = this.target;
    // unbind works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imageLayout = null;
    target.rvLeaveOne = null;
    target.rlTitle = null;

    // Clearing the listeners drops the anonymous classes that hold a reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
