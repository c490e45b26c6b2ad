/*
 * Binds CollectListActivity's back button, title bar, list, refresh layout and create button to
 * its fields through ButterKnife. The back and create views also get debouncing click listeners
 * that both call the activity's onClick. unbind clears the five fields and both listeners, and
 * throws if it runs twice.
 */
package com.dorrolia.social.activity.home;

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

public class CollectListActivity_ViewBinding implements Unbinder {
  private CollectListActivity target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View llBackClick;

  private View tvCreateClick;

  public CollectListActivity_ViewBinding(CollectListActivity target) {
    // Looks up views under the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CollectListActivity_ViewBinding(CollectListActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException at bind time if ll_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // SmartRefreshLayout is type-checked like any other view, so a different class under this id
    // fails binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onClick'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    tvCreateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectListActivity target = this.target;
    // A second unbind throws rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvCreate = null;

    llBackClick.setOnClickListener(null);
    llBackClick = null;
    // Detaching the listeners drops the activity reference that each view's listener captured.
    tvCreateClick.setOnClickListener(null);
    tvCreateClick = null;
  }
}
