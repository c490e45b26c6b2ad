/*
 * Wires AppointmentSearchNewActivity to its layout. It looks up the four views by id and assigns
 * them to the activity's fields. It then registers debouncing click listeners on the back, cancel
 * and delete views, all of which forward to onViewClicked. The three clickable views are kept so
 * that unbind can detach their listeners and null out the fields.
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
import com.dorrolia.social.widget.LabelsView;

public class AppointmentSearchNewActivity_ViewBinding implements Unbinder {
  private AppointmentSearchNewActivity target;

  private View backView;

  private View cancelView;

  private View deleteView;

  public AppointmentSearchNewActivity_ViewBinding(AppointmentSearchNewActivity target) {
    // The window's decor view is used as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentSearchNewActivity_ViewBinding(final AppointmentSearchNewActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of a different type; the quoted text names the
    // field in that error.
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.recyclerViewFind = Utils.findRequiredViewAsType(source, R.id.recyclerViewFind, "field 'recyclerViewFind'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentSearchNewActivity target = this.target;
    // Unbinding twice throws, because target has been nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labels = null;
    target.editSearch = null;
    target.llHistory = null;
    target.recyclerViewFind = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
