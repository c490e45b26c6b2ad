/*
 * Binds MyLikeActivity's title bar, list and refresh layout from the window, and routes debounced
 * clicks on ll_back to the activity's onClick. unbind reverses this once and throws if called
 * again.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyLikeActivity_ViewBinding implements Unbinder {
  private MyLikeActivity target;

  private View backView;

  public MyLikeActivity_ViewBinding(MyLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyLikeActivity_ViewBinding(final MyLikeActivity target, View source) {
    this.target = target;

    View view;
    // ll_back is both a bound field and the click target. One lookup serves both, and the same
    // instance is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // A lookup throws if its id is absent or the view has another type, so the activity layout
    // must define all these ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyLikeActivity target = this.target;
    // Clearing target here is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
