/*
 * Connects GroupMemberAddManageActivity's annotated fields to the views with matching ids and
 * routes clicks on the back row and the tv_right text to its onClick. The one-argument constructor
 * searches the window's decor view. The two clickable views are held so unbind can detach their
 * listeners.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class GroupMemberAddManageActivity_ViewBinding implements Unbinder {
  private GroupMemberAddManageActivity target;

  private View view7f090559;

  private View view7f090d03;

  public GroupMemberAddManageActivity_ViewBinding(GroupMemberAddManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberAddManageActivity_ViewBinding(final GroupMemberAddManageActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view7f090559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The confirm view is both a field and a click source, so it is looked up once, cast to
    // TextView and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090d03 = view;
    // Debouncing ignores a click that arrives before the previous one has been handled, so a fast
    // double tap on confirm reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupMemberAddManageActivity target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.recyclerView = null;

    // Removing the listeners drops their hold on the activity, and the held views are released as
    // well.
    view7f090559.setOnClickListener(null);
    view7f090559 = null;
    view7f090d03.setOnClickListener(null);
    view7f090d03 = null;
  }
}
