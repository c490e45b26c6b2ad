/*
 * Connects GroupMemberActivity's annotated fields to the views with matching ids and routes clicks
 * on the back row and the search icon to its onClick. The one-argument constructor searches the
 * window's decor view. The two clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears every field and may run only once.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  private View view7f090559;

  private View view7f090495;

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view7f090559 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view7f090495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivSearch = null;
    target.editSearch = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity.
    view7f090559.setOnClickListener(null);
    view7f090559 = null;
    view7f090495.setOnClickListener(null);
    view7f090495 = null;
  }
}
