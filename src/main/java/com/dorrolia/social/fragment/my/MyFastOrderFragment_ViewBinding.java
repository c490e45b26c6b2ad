/*
 * Connects MyFastOrderFragment to its inflated layout. The constructor looks up six views by id
 * and stores them in the fragment's fields. It also wires the place and server name labels so that
 * tapping either one calls the fragment's onViewClicked. Those two label views are kept in this
 * object as well, so unbind can detach their listeners after it clears every fragment field;
 * unbind may run only once.
 */
package com.dorrolia.social.fragment.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFastOrderFragment_ViewBinding implements Unbinder {
  private MyFastOrderFragment target;

  /**
   * Held only so unbind can remove the click listener, since the fragment's own tvPlaceName field
   * has already been nulled by that point.
   */
  private View tvPlaceNameView;

  private View tvServerNameView;

  public MyFastOrderFragment_ViewBinding(final MyFastOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the description string
    // becomes part of that error; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_place_name01, "field 'tvPlaceName' and method 'onViewClicked'");
    target.tvPlaceName = Utils.castView(view, R.id.tv_place_name01, "field 'tvPlaceName'", TextView.class);
    tvPlaceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server_name01, "field 'tvServerName' and method 'onViewClicked'");
    target.tvServerName = Utils.castView(view, R.id.tv_server_name01, "field 'tvServerName'", TextView.class);
    tvServerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.serverRecyclerView = Utils.findRequiredViewAsType(source, R.id.server_recyclerView, "field 'serverRecyclerView'", RecyclerView.class);
    target.placeRecyclerView = Utils.findRequiredViewAsType(source, R.id.place_recyclerView, "field 'placeRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFastOrderFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching views
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaceName = null;
    target.tvServerName = null;
    target.llTitle = null;
    target.serverRecyclerView = null;
    target.placeRecyclerView = null;
    target.refreshLayout = null;

    tvPlaceNameView.setOnClickListener(null);
    tvPlaceNameView = null;
    tvServerNameView.setOnClickListener(null);
    tvServerNameView = null;
  }
}
