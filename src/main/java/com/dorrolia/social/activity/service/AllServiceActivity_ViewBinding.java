/*
 * Connects the all-services screen's title and two lists to its fields and sends taps on the back
 * and right-hand views to onViewClicked. unbind clears those fields and listeners, and a second
 * call throws.
 */
package com.dorrolia.social.activity.service;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class AllServiceActivity_ViewBinding implements Unbinder {
  private AllServiceActivity target;

  private View viewBack;

  private View viewRight;

  public AllServiceActivity_ViewBinding(AllServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups throw if an id is missing or has the wrong type, so the layout must contain
   * all five ids.
   */
  public AllServiceActivity_ViewBinding(final AllServiceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView01 = Utils.findRequiredViewAsType(source, R.id.recyclerView01, "field 'recyclerView01'", RecyclerView.class);
    target.recyclerView02 = Utils.findRequiredViewAsType(source, R.id.recyclerView02, "field 'recyclerView02'", RecyclerView.class);
    // The two clickable views are kept only so unbind can remove their debouncing listeners, which
    // capture the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is nulled first, so calling this again throws instead of touching views that were
   * already released.
   */
  @Override
  public void unbind() {
    AllServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView01 = null;
    target.recyclerView02 = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
