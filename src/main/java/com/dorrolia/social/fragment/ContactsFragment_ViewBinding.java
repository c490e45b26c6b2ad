/*
 * Connects ContactsFragment's annotated fields and click handler to the views of a given root and
 * later releases them. The constructor looks up each view by id, stores it in the fragment's
 * matching field, and gives each clickable view a debouncing listener that passes the click to
 * target.onClick. unbind clears the fields and the listeners, and it may run only once per
 * binding.
 */
package com.dorrolia.social.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  /**
   * These saved views let unbind remove their listeners after the fragment's own fields have been
   * set to null.
   */
  private View llOneView;

  private View rlTwoView;

  private View ivAddView;

  private View ivSearchView;

  private View ivScanView;

  private View llMessageView;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type throws an exception that
   * names the field, instead of leaving a null behind.
   */
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'onClick'");
    target.llOne = Utils.castView(view, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    llOneView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // dispatched, so a rapid double tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'onClick'");
    target.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    rlTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.viewMessage = Utils.findRequiredView(source, R.id.view_message, "field 'viewMessage'");
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    target.rounded = Utils.findRequiredViewAsType(source, R.id.rounded, "field 'rounded'", TextView.class);
    // ll_message has no field in the fragment and is bound only so that its clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onClick'");
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // A second call finds target cleared and throws, which keeps a binding from being released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views of a layout that has been
    // torn down.
    target.vp = null;
    target.llOne = null;
    target.rlTwo = null;
    target.ivAdd = null;
    target.ivSearch = null;
    target.llTop = null;
    target.ivScan = null;
    target.tvMessage = null;
    target.viewMessage = null;
    target.tvOne = null;
    target.viewOne = null;
    target.rounded = null;

    // Listeners are removed from the saved views, so a later click cannot reach a fragment whose
    // views are already gone.
    llOneView.setOnClickListener(null);
    llOneView = null;
    rlTwoView.setOnClickListener(null);
    rlTwoView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
  }
}
