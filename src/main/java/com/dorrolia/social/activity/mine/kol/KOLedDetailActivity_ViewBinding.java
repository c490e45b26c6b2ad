/*
 * Binds KOLedDetailActivity's back button, title, right-hand text and version label, and routes
 * clicks from four views to its onClick(View). Each view given a listener is also held here, so
 * unbind() can remove that listener. unbind() is meant for a single call: it nulls the activity's
 * fields and detaches all four listeners.
 */
package com.dorrolia.social.activity.mine.kol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class KOLedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), which uses the null to reject a repeat call.
   */
  private KOLedDetailActivity target;

  private View llBackView;

  private View tvVersionCodeView;

  private View tvYyzzView;

  private View tvRlView;

  /**
   * Uses the decor view as the root, so a required id anywhere in the window satisfies the lookup.
   */
  public KOLedDetailActivity_ViewBinding(KOLedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KOLedDetailActivity_ViewBinding(final KOLedDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when ll_back is missing or is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Debounces rapid repeat clicks, then forwards the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_version_code, "field 'tvVersionCode' and method 'onClick'");
    target.tvVersionCode = Utils.castView(view, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    tvVersionCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_yyzz and tv_rl are bound for clicks only, with no matching fields on the activity.
    view = Utils.findRequiredView(source, R.id.tv_yyzz, "method 'onClick'");
    tvYyzzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rl, "method 'onClick'");
    tvRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KOLedDetailActivity target = this.target;
    // Calling unbind() a second time throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvVersionCode = null;

    // Detaches listeners through the views stored above, because the activity's fields no longer
    // refer to them.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvVersionCodeView.setOnClickListener(null);
    tvVersionCodeView = null;
    tvYyzzView.setOnClickListener(null);
    tvYyzzView = null;
    tvRlView.setOnClickListener(null);
    tvRlView = null;
  }
}
