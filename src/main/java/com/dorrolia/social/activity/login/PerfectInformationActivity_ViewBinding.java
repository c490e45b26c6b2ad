/*
 * Connects PerfectInformationActivity's annotated fields to the views in its layout and routes
 * taps on seven of them to its onClick. The constructor looks up each view by id and casts it to
 * the field's type. For clickable views it also keeps the view in a field and attaches a debounced
 * listener, and unbind reverses all of this. The fields are usable only after construction, and
 * unbind may run only once.
 */
package com.dorrolia.social.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PerfectInformationActivity target;

  private View viewTvRight;

  private View viewTvJob;

  private View viewRlHeader;

  private View viewTvMan;

  private View viewTvWomen;

  private View viewIvSure;

  private View viewTvBoss;

  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // TextView. The quoted description names the field in the error message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // DebouncingOnClickListener drops rapid repeat taps. The tapped view is passed on so that
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rlHeader' and method 'onClick'");
    target.rlHeader = Utils.castView(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    viewRlHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onClick'");
    target.tvMan = Utils.castView(view, R.id.tv_man, "field 'tvMan'", TextView.class);
    viewTvMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_women, "field 'tvWomen' and method 'onClick'");
    target.tvWomen = Utils.castView(view, R.id.tv_women, "field 'tvWomen'", TextView.class);
    viewTvWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onClick'");
    target.ivSure = Utils.castView(view, R.id.iv_sure, "field 'ivSure'", ImageView.class);
    viewIvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_boss, "field 'tvBoss' and method 'onClick'");
    target.tvBoss = Utils.castView(view, R.id.tv_boss, "field 'tvBoss'", TextView.class);
    viewTvBoss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job, "field 'tvJob' and method 'onClick'");
    target.tvJob = Utils.castView(view, R.id.tv_job, "field 'tvJob'", TextView.class);
    viewTvJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // Calling unbind a second time throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.rlTitle = null;
    target.rlHeader = null;
    target.editName = null;
    target.tvMan = null;
    target.tvWomen = null;
    target.ivSure = null;
    target.ivHeader = null;
    target.tvBoss = null;
    target.tvJob = null;

    // Listeners are removed from the kept views so that those views no longer hold a path back to
    // the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewRlHeader.setOnClickListener(null);
    viewRlHeader = null;
    viewTvMan.setOnClickListener(null);
    viewTvMan = null;
    viewTvWomen.setOnClickListener(null);
    viewTvWomen = null;
    viewIvSure.setOnClickListener(null);
    viewIvSure = null;
    viewTvBoss.setOnClickListener(null);
    viewTvBoss = null;
    viewTvJob.setOnClickListener(null);
    viewTvJob = null;
  }
}
