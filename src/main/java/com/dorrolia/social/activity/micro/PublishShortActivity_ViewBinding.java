/*
 * Binds the PublishShortActivity layout to that activity's fields and sends clicks on seven views
 * to its onClick(View). Each of those seven clickable views is also stored in an activity field,
 * so every listener registration here goes with a field assignment. The constructor works through
 * the ids in order, failing fast on a missing id or wrong type. The listener-holding views are
 * kept in this object until unbind(), which nulls the fourteen activity fields, detaches the seven
 * listeners, and rejects a repeated call.
 */
package com.dorrolia.social.activity.micro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.view.REditText;

public class PublishShortActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null target means the bindings are already gone.
   */
  private PublishShortActivity target;

  /**
   * Each of these holds a view that got a click listener, so unbind() can remove it again.
   */
  private View llBackView;

  private View tvFriendView;

  private View tvTopicView;

  private View llCollectView;

  private View tvPublishView;

  private View rlPlayView;

  private View rlDraftsView;

  /**
   * Chains to the two-argument constructor with the window's decor view as the search root.
   */
  public PublishShortActivity_ViewBinding(PublishShortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here throws IllegalStateException if its id is missing or the view is not the
   * requested class, so the activity never receives a partially typed field.
   */
  public PublishShortActivity_ViewBinding(final PublishShortActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Debounced clicks: once one is accepted, others are ignored until the main thread re-enables
    // them, so a double tap calls onClick a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The title field is typed as REditText, so the view under edit_title must be that class or
    // castView throws.
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", REditText.class);
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onClick'");
    target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    tvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tvTopic' and method 'onClick'");
    target.tvTopic = Utils.castView(view, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    tvTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCollectSpec = Utils.findRequiredViewAsType(source, R.id.tv_collect_spec, "field 'tvCollectSpec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tv_collect_title, "field 'tvCollectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onClick'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    rlPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDrafts = Utils.findRequiredViewAsType(source, R.id.iv_drafts, "field 'ivDrafts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_drafts, "field 'rlDrafts' and method 'onClick'");
    target.rlDrafts = Utils.castView(view, R.id.rl_drafts, "field 'rlDrafts'", RelativeLayout.class);
    rlDraftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field editNum is bound to the id et_num, not edit_num, so layout changes must keep that
    // id.
    target.editNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'editNum'", EditText.class);
  }

  @Override
  public void unbind() {
    PublishShortActivity target = this.target;
    // Reading target into a local and clearing the field here means only the first unbind()
    // proceeds; any later one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.ivBg = null;
    target.editTitle = null;
    target.tvFriend = null;
    target.tvTopic = null;
    target.tvCollectSpec = null;
    target.llCollect = null;
    target.tvPublish = null;
    target.tvCollectTitle = null;
    target.rlPlay = null;
    target.ivDrafts = null;
    target.rlDrafts = null;
    target.editNum = null;

    // Each anonymous listener holds the activity, so detaching them breaks the link from these
    // views back to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
    tvTopicView.setOnClickListener(null);
    tvTopicView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    rlPlayView.setOnClickListener(null);
    rlPlayView = null;
    rlDraftsView.setOnClickListener(null);
    rlDraftsView = null;
  }
}
