/*
 * Connects SendNoticeActivity's @BindView fields and its back-button handler to views found by id,
 * and removes both again in unbind.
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

public class SendNoticeActivity_ViewBinding implements Unbinder {
  private SendNoticeActivity target;

  private View llBackView;

  /**
   * Uses the window's decor view as the root for all id lookups.
   */
  public SendNoticeActivity_ViewBinding(SendNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendNoticeActivity_ViewBinding(final SendNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field if the layout has no ll_back.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops clicks that come in quick succession, then calls the
    // activity's no-argument onClick, which finishes it.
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
    SendNoticeActivity target = this.target;
    // Bindings can be cleared only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener means the back view no longer refers to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
