/*
 * Binds LiveFinishActivity's views and attaches click listeners to the close icon and the two text
 * views, all forwarding to the activity's onClick. The clickable views are kept in extra fields so
 * that unbind can detach their listeners after the activity's fields have been cleared.
 */
package com.dorrolia.social.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class LiveFinishActivity_ViewBinding implements Unbinder {
  private LiveFinishActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's own field is nulled first and
   * can't be used for that.
   */
  private View viewIvClose;

  private View viewTvCheck;

  private View viewTvCenter;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity.
   */
  public LiveFinishActivity_ViewBinding(LiveFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call its onClick.
   */
  public LiveFinishActivity_ViewBinding(final LiveFinishActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first, so one lookup yields both the typed field and the view that
    // gets the listener; a missing view throws here.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished dispatching, then hands the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are only assigned to fields, with no listeners, and each lookup throws
    // if the view is absent or has the wrong type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvXzNum = Utils.findRequiredViewAsType(source, R.id.tv_xz_num, "field 'tvXzNum'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.tvFeeNum = Utils.findRequiredViewAsType(source, R.id.tv_fee_num, "field 'tvFeeNum'", TextView.class);
    target.tvFenNum = Utils.findRequiredViewAsType(source, R.id.tv_fen_num, "field 'tvFenNum'", TextView.class);
    target.tvAddNum = Utils.findRequiredViewAsType(source, R.id.tv_add_num, "field 'tvAddNum'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "field 'tvCenter' and method 'onClick'");
    target.tvCenter = Utils.castView(view, R.id.tv_center, "field 'tvCenter'", TextView.class);
    viewTvCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveFinishActivity target = this.target;
    // A second unbind throws, because target is set to null during the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivHeader = null;
    target.tvName = null;
    target.rlTop = null;
    target.tvTime = null;
    target.tvXzNum = null;
    target.tvSeeNum = null;
    target.tvFeeNum = null;
    target.tvFenNum = null;
    target.tvAddNum = null;
    target.tvLikeNum = null;
    target.tvCheck = null;
    target.tvCenter = null;

    // Detaching each listener drops its reference to the activity, and nulling the field lets a
    // second unbind stop at the target check instead of reaching here.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewTvCenter.setOnClickListener(null);
    viewTvCenter = null;
  }
}
