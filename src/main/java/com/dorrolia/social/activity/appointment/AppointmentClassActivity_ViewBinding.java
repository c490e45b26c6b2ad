/*
 * Connects an AppointmentClassActivity to its layout. The constructor finds each required view
 * under a root view and stores it in the activity's fields. It also attaches debounced click
 * listeners to the four text tabs and the back control, and all of them forward to the single
 * onViewClicked handler. unbind reverses this by nulling the activity fields and detaching every
 * listener, and it works only once per binding.
 */
package com.dorrolia.social.activity.appointment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppointmentClassActivity_ViewBinding implements Unbinder {
  private AppointmentClassActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener later.
   */
  private View classClickView;
  private View jlClickView;
  private View hpClickView;
  private View mcfClickView;
  private View llBackClickView;

  public AppointmentClassActivity_ViewBinding(AppointmentClassActivity target) {
    // Searching from the window's decor view lets any view in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentClassActivity_ViewBinding(final AppointmentClassActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
    // castView checks the view is a TextView, so one lookup serves both the field and the
    // listener.
    target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
    classClickView = view;
    // The debouncing listener ignores a click that follows another too quickly. The handler gets
    // the clicked view and tells the controls apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jl, "field 'tvJl' and method 'onViewClicked'");
    target.tvJl = Utils.castView(view, R.id.tv_jl, "field 'tvJl'", TextView.class);
    jlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hp, "field 'tvHp' and method 'onViewClicked'");
    target.tvHp = Utils.castView(view, R.id.tv_hp, "field 'tvHp'", TextView.class);
    hpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mcf, "field 'tvMcf' and method 'onViewClicked'");
    target.tvMcf = Utils.castView(view, R.id.tv_mcf, "field 'tvMcf'", TextView.class);
    mcfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back control has no field in the activity and is looked up only for its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentClassActivity target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvClass = null;
    target.tvJl = null;
    target.tvHp = null;
    target.tvMcf = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's hold on the activity before the view
    // reference is released.
    classClickView.setOnClickListener(null);
    classClickView = null;
    jlClickView.setOnClickListener(null);
    jlClickView = null;
    hpClickView.setOnClickListener(null);
    hpClickView = null;
    mcfClickView.setOnClickListener(null);
    mcfClickView = null;
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
  }
}
