/*
 * Connects a ShareFriendActivity to its layout by looking up seventeen views by id and storing
 * them in the activity's fields. It also gives the back row and the share button click listeners
 * that call the activity's onViewClicked. The constructor does all the lookups and wiring. unbind
 * reverses it once, nulling the fields and removing the listeners, and a second unbind throws.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class ShareFriendActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, and that null is what marks the binding
   * as cleared.
   */
  private ShareFriendActivity target;

  /**
   * Kept only so unbind can detach the back row's listener, because that view has no field on the
   * activity.
   */
  private View backView;

  private View shareFriendView;

  public ShareFriendActivity_ViewBinding(ShareFriendActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set, or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public ShareFriendActivity_ViewBinding(final ShareFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text only names the field in that error.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tvTags'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvCodeInfo = Utils.findRequiredViewAsType(source, R.id.tv_code_info, "field 'tvCodeInfo'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.ivWork = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'ivWork'", ImageView.class);
    target.tvWorkInfo = Utils.findRequiredViewAsType(source, R.id.tv_work_info, "field 'tvWorkInfo'", TextView.class);
    target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.llServer = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'llServer'", LinearLayout.class);
    target.tvSharedName = Utils.findRequiredViewAsType(source, R.id.tv_sharedName, "field 'tvSharedName'", TextView.class);
    target.ivCode01 = Utils.findRequiredViewAsType(source, R.id.iv_code01, "field 'ivCode01'", ImageView.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    // Both clickable views call the same onViewClicked, so the activity tells them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores a click that comes right after another one, which keeps a
    // double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share_friend, "method 'onViewClicked'");
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareFriendActivity target = this.target;
    // Fails fast on a second unbind instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvTags = null;
    target.ivCode = null;
    target.tvCodeInfo = null;
    target.llCode = null;
    target.ivWork = null;
    target.tvWorkInfo = null;
    target.llWork = null;
    target.llServer = null;
    target.tvSharedName = null;
    target.ivCode01 = null;
    target.ivHeaderBg = null;
    target.recyclerView = null;
    target.recyclerViewImg = null;
    target.llPhoto = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
  }
}
