/*
 * Binds InteractActivity's title-bar views, recycler view and refresh layout by resource id, and
 * sends back-button clicks to its no-argument onClick. unbind nulls those fields and removes the
 * back listener; calling it twice throws.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InteractActivity_ViewBinding implements Unbinder {
  private InteractActivity target;

  /**
   * Kept so unbind can remove the back listener after target.llBack has been nulled.
   */
  private View llBackView;

  public InteractActivity_ViewBinding(InteractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InteractActivity_ViewBinding(final InteractActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the red packet binding, this calls the no-argument onClick, which just finishes
        // the activity.
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InteractActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class that captures the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
