/*
 * Links SelectedImageListActivity's annotated fields and click handler to its layout. The
 * constructor finds each required view by id, casts it into the activity's field, and routes taps
 * on the back, right-title and bottom views to onClick through a debouncing listener. unbind
 * clears those fields, detaches the three listeners, and throws if it is called a second time.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectedImageListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which also marks the bindings as already cleared.
   */
  private SelectedImageListActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View llBackView;

  private View tvRightView;

  private View tvBottomView;

  public SelectedImageListActivity_ViewBinding(SelectedImageListActivity target) {
    // Without an explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectedImageListActivity_ViewBinding(final SelectedImageListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Debouncing drops a click that comes too soon after another, so a double tap does not call
    // onClick twice.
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
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom' and method 'onClick'");
    target.tvBottom = Utils.castView(view, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    tvBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectedImageListActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvBottom = null;
    target.rlBottom = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvBottomView.setOnClickListener(null);
    tvBottomView = null;
  }
}
