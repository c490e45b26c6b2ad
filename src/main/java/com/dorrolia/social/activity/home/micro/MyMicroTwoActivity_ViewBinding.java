/*
 * Looks up MyMicroTwoActivity's title bar, list, refresh layout, title text and back button, and
 * writes them straight into its package-visible fields. Taps on the back button are sent to its
 * onClick(). unbind reverses all of that and can run only once per binding.
 */
package com.dorrolia.social.activity.home.micro;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MyMicroTwoAdapter;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.MyMicroBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects MyMicroTwoActivity's annotated fields to views and routes their clicks to it.
 */
public class MyMicroTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MyMicroTwoActivity target;

  /**
   * Kept separately so unbind can still detach the listener after the target's llBack field is
   * cleared.
   */
  private View viewLlBack;

  public MyMicroTwoActivity_ViewBinding(MyMicroTwoActivity target) {
    // Searches the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyMicroTwoActivity_ViewBinding(final MyMicroTwoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, with the
    // quoted field name in the message.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // The debounce drops a second tap that arrives before the re-enable posted by the first has
    // run, so a quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyMicroTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tv_title = null;
    // The anonymous listener holds the activity, so removing it keeps the view from holding the
    // activity after unbind.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
