/*
 * ButterKnife-style binder: the constructor finds the required FrameLayout in the source view and
 * assigns it to the activity's field, and unbind clears both references.
 */
package com.dorrolia.social.activity.announcement;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class ApplySucceedActivity_ViewBinding implements Unbinder {
  private ApplySucceedActivity target;

  public ApplySucceedActivity_ViewBinding(ApplySucceedActivity target) {
    // With no source given, the activity's decor view is used, so lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ApplySucceedActivity_ViewBinding(ApplySucceedActivity target, View source) {
    this.target = target;

    target.flAdvertisingCitySelection = Utils.findRequiredViewAsType(source, R.id.fl_advertising_city_selection, "field 'flAdvertisingCitySelection'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ApplySucceedActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdvertisingCitySelection = null;
  }
}
