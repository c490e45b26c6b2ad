/*
 * Connects FriendProfileActivity's annotated fields to views in its layout and routes clicks on
 * five of them to the activity's onClick. The one-argument constructor searches the window's decor
 * view. The two-argument one looks up each id, casts the view to the field's type, and fails if a
 * required view is missing. Clickable views are also kept in fields so unbind can remove their
 * listeners; unbind clears every field and can run only once.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.view.CircleImageView;

public class FriendProfileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a second call.
   */
  private FriendProfileActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View llBackView;

  private View ivHeaderView;

  private View tvStatusView;

  private View llMarkView;

  private View llWarningView;

  public FriendProfileActivity_ViewBinding(FriendProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendProfileActivity_ViewBinding(final FriendProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Filters rapid repeat taps before forwarding to the activity's onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClick'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mark, "field 'llMark' and method 'onClick'");
    target.llMark = Utils.castView(view, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
    llMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'ivFree'", ImageView.class);
    target.llFree = Utils.findRequiredViewAsType(source, R.id.ll_free, "field 'llFree'", LinearLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_warning, "field 'llWarning' and method 'onClick'");
    target.llWarning = Utils.castView(view, R.id.ll_warning, "field 'llWarning'", LinearLayout.class);
    llWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.llBlack = Utils.findRequiredViewAsType(source, R.id.ll_black, "field 'llBlack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendProfileActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity object lives on.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivHeader = null;
    target.tvStatus = null;
    target.llMark = null;
    target.ivFree = null;
    target.llFree = null;
    target.ivTop = null;
    target.ivDelete = null;
    target.llWarning = null;
    target.tvName = null;
    target.llTop = null;
    target.tvMark = null;
    target.llBlack = null;

    // Listeners are removed so the views no longer reach the activity through their click
    // handlers.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    llMarkView.setOnClickListener(null);
    llMarkView = null;
    llWarningView.setOnClickListener(null);
    llWarningView = null;
  }
}
