/*
 * Binds the views of ShareAppNewActivity's layout to its fields and sends clicks from six views to
 * its onClick(View). The constructor looks up each id under a root view, casts it, and stores it
 * on the activity. For each clickable view it also keeps its own reference, so unbind() can detach
 * the listener later. unbind() may run only once: it clears the activity's fields and every
 * listener this binding set.
 */
package com.dorrolia.social.activity.mine.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class ShareAppNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(). Its being null is how a second unbind()
   * is detected.
   */
  private ShareAppNewActivity target;

  /**
   * Each View field like this holds a clicked view, so unbind() can remove its listener after the
   * activity's fields have already been cleared.
   */
  private View llBackView;

  private View tvRightView;

  private View ivLeftView;

  private View ivRightView;

  private View tvCodeTitleView;

  private View tvConfirmView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public ShareAppNewActivity_ViewBinding(ShareAppNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareAppNewActivity_ViewBinding(final ShareAppNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method, when the id is absent. castView
    // throws likewise if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to onClick.
    // onClick must then tell the six sources apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // tvCodeTitle is bound to the id title, not to an id matching its field name.
    view = Utils.findRequiredView(source, R.id.title, "field 'tvCodeTitle' and method 'onClick'");
    target.tvCodeTitle = Utils.castView(view, R.id.title, "field 'tvCodeTitle'", TextView.class);
    tvCodeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddCode = Utils.findRequiredViewAsType(source, R.id.tv_add_code, "field 'tvAddCode'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // tv_confirm has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareAppNewActivity target = this.target;
    // A second call throws instead of passing silently, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivCode = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivHeader = null;
    target.tvCodeTitle = null;
    target.tvAddCode = null;
    target.name = null;
    target.rlTitle = null;

    // Listeners are removed through the stored views, because the activity's fields were already
    // set to null above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvCodeTitleView.setOnClickListener(null);
    tvCodeTitleView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
