/*
 * Connects the PublishOwnActivity layout to that activity's view fields and routes clicks on five
 * views to its onClick(View). The constructor finds each id under a root view, checks its type,
 * and assigns it to the activity; iv_add and iv_first_publish are both fields and click targets,
 * while ll_back, ll_collect and tv_publish are click targets only. The clickable views are kept in
 * this object so unbind() can later remove their listeners. unbind() nulls the activity's bound
 * fields, clears the listeners, and throws if the bindings were already cleared.
 */
package com.dorrolia.social.activity.micro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class PublishOwnActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null makes a later unbind() throw.
   */
  private PublishOwnActivity target;

  /**
   * Only views with a click listener are stored, since unbind() must reach them to detach it.
   */
  private View ivAddView;

  private View ivFirstPublishView;

  private View llBackView;

  private View llCollectView;

  private View tvPublishView;

  /**
   * Falls back to the decor view as root, so ids in any part of the window resolve.
   */
  public PublishOwnActivity_ViewBinding(PublishOwnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding happens in field order, and a missing id or wrong widget type throws
   * IllegalStateException here, before any later view is bound.
   */
  public PublishOwnActivity_ViewBinding(final PublishOwnActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // Debounced: a second tap before the main thread re-enables clicks is dropped, so onClick runs
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EditText.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_title_num, "field 'tvTitleNum'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tv_collect_title, "field 'tvCollectTitle'", TextView.class);
    target.tvTitleMoney = Utils.findRequiredViewAsType(source, R.id.tv_title_money, "field 'tvTitleMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_first_publish, "field 'ivFirstPublish' and method 'onClick'");
    target.ivFirstPublish = Utils.castView(view, R.id.iv_first_publish, "field 'ivFirstPublish'", ImageView.class);
    ivFirstPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_selected is bound as a plain View, so no type cast is checked for it.
    target.viewSelected = Utils.findRequiredView(source, R.id.view_selected, "field 'viewSelected'");
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvYe = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tvYe'", TextView.class);
    target.llCharge = Utils.findRequiredViewAsType(source, R.id.ll_charge, "field 'llCharge'", LinearLayout.class);
    // ll_back, ll_collect and tv_publish have no matching activity field and are looked up only to
    // hang a listener on.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onClick'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishOwnActivity target = this.target;
    // A second unbind() hits this check, because this.target is cleared on the line after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdd = null;
    target.tvTitle = null;
    target.tvTitleNum = null;
    target.editContent = null;
    target.tvCollectTitle = null;
    target.tvTitleMoney = null;
    target.ivFirstPublish = null;
    target.viewSelected = null;
    target.tvNum = null;
    target.tvYe = null;
    target.llCharge = null;

    // The listeners capture the activity, so clearing them lets the activity be collected while
    // these views live on.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivFirstPublishView.setOnClickListener(null);
    ivFirstPublishView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
