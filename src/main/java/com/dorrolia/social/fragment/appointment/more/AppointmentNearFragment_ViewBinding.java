/*
 * Connects AppointmentNearFragment's recyclerView and refreshLayout fields to views found by id in
 * the given root, and clears them again on unbind.
 */
package com.dorrolia.social.fragment.appointment.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppointmentNearFragment_ViewBinding implements Unbinder {
  private AppointmentNearFragment target;

  public AppointmentNearFragment_ViewBinding(AppointmentNearFragment target, View source) {
    this.target = target;

    // The lookups are required: a missing id or a wrong view type fails here rather than leaving a
    // null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AppointmentNearFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
