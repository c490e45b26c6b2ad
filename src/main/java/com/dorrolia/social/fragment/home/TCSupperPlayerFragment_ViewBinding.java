/*
 * Finds the pager by id in the given root view and assigns it to TCSupperPlayerFragment's field,
 * then clears that field on unbind; a missing or wrongly typed view makes the lookup throw.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class TCSupperPlayerFragment_ViewBinding implements Unbinder {
  private TCSupperPlayerFragment target;

  public TCSupperPlayerFragment_ViewBinding(TCSupperPlayerFragment target, View source) {
    this.target = target;

    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_view_pager, "field 'mVerticalViewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    TCSupperPlayerFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalViewPager = null;
  }
}
