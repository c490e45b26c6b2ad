/*
 * Binds the activity's view fields and its two click handlers from a view tree, and undoes both.
 * The constructor looks up each required view by id, assigns it to the matching field of the
 * activity, and gives the back and submit views debouncing listeners that forward to
 * onViewClicked. unbind clears those fields, detaches the listeners and drops its own references.
 */
package com.dorrolia.social.activity.appointment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppointmentSearchNewFindActivity_ViewBinding implements Unbinder {
  private AppointmentSearchNewFindActivity target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View llBackView;

  private View secondClickView;

  public AppointmentSearchNewFindActivity_ViewBinding(AppointmentSearchNewFindActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentSearchNewFindActivity_ViewBinding(final AppointmentSearchNewFindActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.recyclerViewFind = Utils.findRequiredViewAsType(source, R.id.recyclerViewFind, "field 'recyclerViewFind'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // The debouncing listener ignores a click that arrives right after another, which guards
    // against double finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentSearchNewFindActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.recyclerViewFind = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_empty = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
