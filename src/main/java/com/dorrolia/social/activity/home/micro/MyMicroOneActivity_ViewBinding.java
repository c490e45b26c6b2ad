/*
 * Binds MyMicroOneActivity's five view fields from its layout and forwards clicks on the back view
 * to the activity's no-argument onClick(). unbind() undoes both and throws if called twice.
 */
package com.dorrolia.social.activity.home.micro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMicroOneActivity_ViewBinding implements Unbinder {
  private MyMicroOneActivity target;

  /**
   * Held so unbind() can remove the listener after target.llBack is nulled.
   */
  private View llBackView;

  public MyMicroOneActivity_ViewBinding(MyMicroOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or, for typed lookups, if the view has the wrong
   * class, so the layout must contain all five ids.
   */
  public MyMicroOneActivity_ViewBinding(final MyMicroOneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no argument.
        target.onClick();
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMicroOneActivity target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tv_title = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
