/*
 * Binds views from MainActivity's layout to its fields, wires click handling for the selector and
 * four navigation items, and undoes both on unbind. The constructor looks up each id under a
 * source view, casts it, and stores it on the target; the five clickable views are also kept here
 * so unbind can detach their listeners. Every click goes to target.onViewClicked with the clicked
 * view, so that method must tell them apart by the view it receives. A second call to unbind
 * throws.
 */
package com.dorrolia.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.view.MyViewPager;
import com.dorrolia.social.view.QQNaviView;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held here as well as in target.rlSelect because unbind nulls the target's fields before it
   * removes the listeners; the same applies to the four navigation views below.
   */
  private View rlSelectView;

  private View nvHomeView;

  private View nvClassView;

  private View nvContactsView;

  private View nvMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given type; the quoted text names the
    // field in that error.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MyViewPager.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.tv_bottom_navigation_bar = Utils.findRequiredViewAsType(source, R.id.tv_bottom_navigation_bar, "field 'tv_bottom_navigation_bar'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    // One local is reused for each clickable view, and its value is copied to a field before it is
    // reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onViewClicked'");
    target.rlSelect = Utils.castView(view, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    rlSelectView = view;
    // The debouncing base filters rapid repeated clicks before calling doClick, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nv_home, "field 'nvHome' and method 'onViewClicked'");
    target.nvHome = Utils.castView(view, R.id.nv_home, "field 'nvHome'", QQNaviView.class);
    nvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nv_class, "field 'nvClass' and method 'onViewClicked'");
    target.nvClass = Utils.castView(view, R.id.nv_class, "field 'nvClass'", QQNaviView.class);
    nvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nv_contacts, "field 'nvContacts' and method 'onViewClicked'");
    target.nvContacts = Utils.castView(view, R.id.nv_contacts, "field 'nvContacts'", QQNaviView.class);
    nvContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nv_mine, "field 'nvMine' and method 'onViewClicked'");
    target.nvMine = Utils.castView(view, R.id.nv_mine, "field 'nvMine'", QQNaviView.class);
    nvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", UnreadCountTextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against unbinding twice: after the first call target is null, so a repeat call fails
    // here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.vp = null;
    target.tv_home = null;
    target.tv_mine = null;
    target.tv_bottom_navigation_bar = null;
    target.tvClass = null;
    target.tvContacts = null;
    target.llBottomMenu = null;
    target.ivCenter = null;
    target.rlSelect = null;
    target.nvHome = null;
    target.nvClass = null;
    target.nvContacts = null;
    target.nvMine = null;
    target.tvNum = null;

    // Each anonymous listener captures target, so removing the listeners keeps the views from
    // holding the activity after unbind.
    rlSelectView.setOnClickListener(null);
    rlSelectView = null;
    nvHomeView.setOnClickListener(null);
    nvHomeView = null;
    nvClassView.setOnClickListener(null);
    nvClassView = null;
    nvContactsView.setOnClickListener(null);
    nvContactsView = null;
    nvMineView.setOnClickListener(null);
    nvMineView = null;
  }
}
