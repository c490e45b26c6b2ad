/*
 * Binds MyNoticeActivity's back button, title bar, tab strip and pager from the window, and routes
 * a debounced click on ll_back to the activity's onClick. unbind nulls those fields, removes the
 * listener and throws if called a second time.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.ClassTab;

public class MyNoticeActivity_ViewBinding implements Unbinder {
  private MyNoticeActivity target;

  private View backView;

  public MyNoticeActivity_ViewBinding(MyNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyNoticeActivity_ViewBinding(final MyNoticeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup supplies both the llBack field and the click target.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each required lookup throws if the layout lacks the id or holds a different view type there.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.myTab = Utils.findRequiredViewAsType(source, R.id.my_tab, "field 'myTab'", ClassTab.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.myTab = null;
    target.vp = null;

    // The listener is removed before the reference is dropped, so the view no longer reaches the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
