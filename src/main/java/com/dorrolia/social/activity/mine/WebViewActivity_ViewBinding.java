/*
 * Binds the web page screen's views to its fields and sends taps on its two icon buttons to one
 * click handler. The constructor looks up each view by id under a root view and stores typed
 * references on the activity. It also keeps the two clickable views so that unbind can detach
 * their listeners later. unbind may run once per binding; it nulls the activity's fields and
 * removes the listeners so the views no longer point back to it.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View ivLeftView;

  private View ivRightView;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Both icons call onViewClicked with the tapped view, so the handler must tell them apart by
    // id; the debouncing listener drops taps that follow too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mLayout'", FrameLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second call finds target already null and throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.webView = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvRules = null;
    target.mLayout = null;
    target.rlTitle = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
