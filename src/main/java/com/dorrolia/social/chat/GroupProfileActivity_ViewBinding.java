/*
 * Binds the group-profile layout's views to fields of GroupProfileActivity and sends clicks on ten
 * of them to that activity's single onClick(View) through debouncing listeners. The constructor
 * finds each view by id, casts it to the field's type and stores it on the target. Views that get
 * a listener are also kept here so that unbind() can detach them later. unbind() nulls every bound
 * field and listener and may run only once per binding; a second call throws.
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
import com.tencent.qcloud.tim.uikit.component.GridViewInScrollView;

public class GroupProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind() runs; a null value marks the bindings as already cleared,
   * and unbind() checks it before doing anything.
   */
  private GroupProfileActivity target;

  /**
   * Each viewXxx field keeps a view that has a click listener, so unbind() can remove that
   * listener even after it has nulled the target's own fields.
   */
  private View viewLlBack;

  private View viewLlNumber;

  private View viewIvHeader;

  private View viewLlName;

  private View viewLlContent;

  private View viewLlManage;

  private View viewLlNickName;

  private View viewLlWarning;

  private View viewLlQuit;

  /**
   * ll_eq has no field on the target and is bound only for its click. This field is therefore the
   * only reference kept to that view.
   */
  private View viewLlEq;

  public GroupProfileActivity_ViewBinding(GroupProfileActivity target) {
    // The decor view is the root for every id lookup, so the activity's layout must already be
    // set; otherwise the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public GroupProfileActivity_ViewBinding(final GroupProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error that findRequiredView throws when this id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // Every listener passes the clicked view to the same target.onClick, which must tell the views
    // apart by their ids. The debouncing base class drops rapid repeat clicks before they reach
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_number, "field 'llNumber' and method 'onClick'");
    target.llNumber = Utils.castView(view, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    viewLlNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The member grid is cast to GridViewInScrollView, so the layout must declare that exact view
    // class under group_members or the cast fails.
    target.memberList = Utils.findRequiredViewAsType(source, R.id.group_members, "field 'memberList'", GridViewInScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    viewIvHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    viewLlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onClick'");
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    viewLlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage, "field 'llManage' and method 'onClick'");
    target.llManage = Utils.castView(view, R.id.ll_manage, "field 'llManage'", LinearLayout.class);
    viewLlManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are assigned to fields only, with no listener, so unbind() nulls them but has
    // nothing to detach.
    target.ivFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'ivFree'", ImageView.class);
    target.llFree = Utils.findRequiredViewAsType(source, R.id.ll_free, "field 'llFree'", LinearLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "field 'llNickName' and method 'onClick'");
    target.llNickName = Utils.castView(view, R.id.ll_nick_name, "field 'llNickName'", LinearLayout.class);
    viewLlNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_warning, "field 'llWarning' and method 'onClick'");
    target.llWarning = Utils.castView(view, R.id.ll_warning, "field 'llWarning'", LinearLayout.class);
    viewLlWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_quit, "field 'llQuit' and method 'onClick'");
    target.llQuit = Utils.castView(view, R.id.ll_quit, "field 'llQuit'", LinearLayout.class);
    viewLlQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.viewHeader = Utils.findRequiredViewAsType(source, R.id.view_header, "field 'viewHeader'", ImageView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    // The description names only the method, because this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_eq, "method 'onClick'");
    viewLlEq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupProfileActivity target = this.target;
    // Calling unbind() twice fails here rather than hitting null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a later unbind() call fails at the check above.
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvNumber = null;
    target.llNumber = null;
    target.memberList = null;
    target.ivHeader = null;
    target.tvName = null;
    target.llName = null;
    target.tvContent = null;
    target.llContent = null;
    target.llManage = null;
    target.ivFree = null;
    target.llFree = null;
    target.ivTop = null;
    target.llTop = null;
    target.llNickName = null;
    target.llWarning = null;
    target.tvQuit = null;
    target.llQuit = null;
    target.tvNickName = null;
    target.viewHeader = null;
    target.ivName = null;
    target.ivNotice = null;

    // Removing each listener stops the views from holding the anonymous listeners, which capture
    // the activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlNumber.setOnClickListener(null);
    viewLlNumber = null;
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewLlName.setOnClickListener(null);
    viewLlName = null;
    viewLlContent.setOnClickListener(null);
    viewLlContent = null;
    viewLlManage.setOnClickListener(null);
    viewLlManage = null;
    viewLlNickName.setOnClickListener(null);
    viewLlNickName = null;
    viewLlWarning.setOnClickListener(null);
    viewLlWarning = null;
    viewLlQuit.setOnClickListener(null);
    viewLlQuit = null;
    viewLlEq.setOnClickListener(null);
    viewLlEq = null;
  }
}
