/*
 * Finds the required child views of the fragment layout and assigns them to the target
 * MyAppointmentNewFragment's fields. Clicks on the back-to-top image reach the fragment's
 * onViewClicked through a debouncing listener. unbind nulls those fields and removes the listener,
 * and may be called only once.
 */
package com.dorrolia.social.fragment.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAppointmentNewFragment_ViewBinding implements Unbinder {
  private MyAppointmentNewFragment target;

  /**
   * Held here so unbind can remove the click listener even after target.ivBackTop has been
   * cleared.
   */
  private View ivBackTopView;

  public MyAppointmentNewFragment_ViewBinding(final MyAppointmentNewFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // A single lookup feeds both the field and the click handler, so the raw view is kept and cast
    // separately; a missing id fails binding immediately.
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onViewClicked'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    ivBackTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyAppointmentNewFragment target = this.target;
    // Calling unbind again throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivBackTop = null;
    target.ll_empty = null;

    ivBackTopView.setOnClickListener(null);
    ivBackTopView = null;
  }
}
