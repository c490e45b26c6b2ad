/*
 * Connects a PurchasedVideoActivity to the views of its layout. The constructor looks up the back
 * row, title and right-hand text, list and refresh container by id, stores each into the
 * activity's matching field, and sends back-row clicks to the activity's no-argument onClick.
 * unbind undoes all of this and may run only once per binding.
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

public class PurchasedVideoActivity_ViewBinding implements Unbinder {
  private PurchasedVideoActivity target;

  private View llBackView;

  public PurchasedVideoActivity_ViewBinding(PurchasedVideoActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PurchasedVideoActivity_ViewBinding(final PurchasedVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // The back row is also kept here so unbind can detach its listener after the activity's field
    // has been cleared.
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    PurchasedVideoActivity target = this.target;
    // A second unbind throws here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
