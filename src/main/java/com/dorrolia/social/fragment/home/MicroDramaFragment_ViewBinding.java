/*
 * Ties MicroDramaFragment's four view fields to views in an inflated layout and releases them. The
 * constructor finds each view by id in source, casts it to the field's type, and fails with a
 * message naming the field if it is absent. unbind clears all four fields and the stored target,
 * so calling it twice throws IllegalStateException.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.view.MyFragmentViewPager;

public class MicroDramaFragment_ViewBinding implements Unbinder {
  private MicroDramaFragment target;

  @UiThread
  public MicroDramaFragment_ViewBinding(MicroDramaFragment target, View source) {
    this.target = target;

    target.recycleMicroTitle = Utils.findRequiredViewAsType(source, R.id.recycle_micro_title, "field 'recycleMicroTitle'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.vpMicro = Utils.findRequiredViewAsType(source, R.id.vp_micro, "field 'vpMicro'", MyFragmentViewPager.class);
  }

  @Override
  public void unbind() {
    MicroDramaFragment target = this.target;
    // target is cleared just below, so a null here means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleMicroTitle = null;
    target.ivEmpty = null;
    target.llEmpty = null;
    target.vpMicro = null;
  }
}
