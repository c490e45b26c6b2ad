/*
 * Generated binding that looks up the activity's views under a root view, stores them in its
 * @BindView fields and routes clicks on the back row and the make button to onClick. The two
 * clickable views are kept so unbind can remove their listeners. unbind clears every reference and
 * may be called only once.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.MyViewPagerNo;

public class SelectedModeCardActivity_ViewBinding implements Unbinder {
  private SelectedModeCardActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View view7f090559;

  private View view7f090c1b;

  public SelectedModeCardActivity_ViewBinding(SelectedModeCardActivity target) {
    // For an activity, the lookup root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectedModeCardActivity_ViewBinding(final SelectedModeCardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view7f090559 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_make, "field 'tvMake' and method 'onClick'");
    target.tvMake = Utils.castView(view, R.id.tv_make, "field 'tvMake'", TextView.class);
    view7f090c1b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpPics = Utils.findRequiredViewAsType(source, R.id.vp_pics, "field 'vpPics'", MyViewPagerNo.class);
  }

  @Override
  public void unbind() {
    SelectedModeCardActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvMake = null;
    target.vpPics = null;

    view7f090559.setOnClickListener(null);
    view7f090559 = null;
    view7f090c1b.setOnClickListener(null);
    view7f090c1b = null;
  }
}
