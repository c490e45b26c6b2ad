/*
 * Connects an AppointmentMoreActivity to its layout. It finds the tab strip, title bar, pager and
 * ordering label under a root view and stores them in the activity. It then attaches debounced
 * listeners to the back, ordering and filter controls, all of which call onViewClicked. unbind
 * clears those fields and listeners and throws if run twice.
 */
package com.dorrolia.social.activity.appointment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.ClassTab;

public class AppointmentMoreActivity_ViewBinding implements Unbinder {
  private AppointmentMoreActivity target;

  private View llBackClickView;
  private View orderbyClickView;
  private View shaixuanClickView;

  public AppointmentMoreActivity_ViewBinding(AppointmentMoreActivity target) {
    // Searching from the decor view covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentMoreActivity_ViewBinding(final AppointmentMoreActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch shows up at bind time.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_appointment_more, "field 'tab'", ClassTab.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_appointment_more, "field 'vp'", ViewPager.class);
    target.tvOrderby = Utils.findRequiredViewAsType(source, R.id.tv_orderby, "field 'tvOrderby'", TextView.class);
    View view;
    // These three controls have no fields, and only their views are kept so unbind can detach the
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_orderby, "method 'onViewClicked'");
    orderbyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shaixuan, "method 'onViewClicked'");
    shaixuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentMoreActivity target = this.target;
    // A second call finds target already null and fails here instead of reaching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.rlTitle = null;
    target.vp = null;
    target.tvOrderby = null;

    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    orderbyClickView.setOnClickListener(null);
    orderbyClickView = null;
    shaixuanClickView.setOnClickListener(null);
    shaixuanClickView = null;
  }
}
