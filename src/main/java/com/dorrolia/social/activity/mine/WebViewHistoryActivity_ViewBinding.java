/*
 * Binds the history web page screen's title, web view and two icon buttons to the activity's
 * fields, and sends taps on both icons to its onViewClicked method. The constructor finds each
 * view by id under a root view and keeps the two clickable views. unbind, allowed once, clears the
 * activity's fields and removes those listeners.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class WebViewHistoryActivity_ViewBinding implements Unbinder {
  private WebViewHistoryActivity target;

  private View ivLeftView;

  private View ivRightView;

  public WebViewHistoryActivity_ViewBinding(WebViewHistoryActivity target) {
    // Defaults the root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewHistoryActivity_ViewBinding(final WebViewHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Taps arrive debounced, and both icons share this handler, so it tells them apart by the
    // view's id.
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
  }

  @Override
  public void unbind() {
    WebViewHistoryActivity target = this.target;
    // Guards against a second unbind, which would find the fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.webView = null;
    target.ivRight = null;
    target.tvRight = null;

    // The kept view references exist only so the listeners set in the constructor can be removed
    // here.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
