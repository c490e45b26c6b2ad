/*
 * Binds SearchActivity's search icon, text box, cancel button, top bar, tab strip and pager into
 * the activity's fields. Clicks on the search icon and the cancel button go to the activity's
 * onClick through debouncing listeners. The views carrying those listeners are kept here so unbind
 * can remove the listeners after clearing the activity's fields. unbind works once and throws on a
 * second call.
 */
package com.dorrolia.social.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.ClassTab;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewIvSearch;

  private View viewTvCancel;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws for a missing id, and castView throws for a wrong view type. Both
    // name the field in the message.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llTop must exist here as well, since init uses that id for the status-bar margin.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.myTab = Utils.findRequiredViewAsType(source, R.id.my_tab, "field 'myTab'", ClassTab.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A null target marks a completed unbind, so a second call fails here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.editSearch = null;
    target.tvCancel = null;
    target.llTop = null;
    target.myTab = null;
    target.vp = null;

    // Each listener captures the activity. Removing the listeners keeps the views from holding it
    // after unbind.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
