/*
 * Wires the views of BannerDiscoverDetailActivity's layout into the activity's fields through
 * ButterKnife. Each view is looked up by id under the given root view, and binding fails at once
 * when an id is missing or the view has the wrong class. Five views (back, right icon, collect,
 * status row and active row) also get a debouncing click listener that forwards to the activity's
 * single onClick. Each of those five views is kept in a private field so unbind can detach its
 * listener. unbind clears every field in the activity and every listener, and may run only once
 * per binding.
 */
package com.dorrolia.social.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.view.CircleImageView;
import com.dorrolia.social.widget.LabelsView;

public class BannerDiscoverDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the binding as already cleared.
   */
  private BannerDiscoverDetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the activity's own llBack field is nulled
   * separately.
   */
  private View llBackClick;

  private View ivRightClick;

  private View ivCollectClick;

  private View llStatusClick;

  private View llActiveClick;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set or every
   * required lookup throws.
   */
  public BannerDiscoverDetailActivity_ViewBinding(BannerDiscoverDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BannerDiscoverDetailActivity_ViewBinding(BannerDiscoverDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming 'llBack' and 'onClick' when the id is
    // not in the layout, so a renamed or removed view fails here at bind time rather than later as
    // a null field.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, which keeps the field's declared
    // type true.
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClick = view;
    // The debouncing listener drops a repeated tap that arrives before the next frame. All five
    // clickable views route to the same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvHtml = Utils.findRequiredViewAsType(source, R.id.tv_html, "field 'tvHtml'", TextView.class);
    target.tvActiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_active_title, "field 'tvActiveTitle'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvTimeSpec = Utils.findRequiredViewAsType(source, R.id.tv_time_spec, "field 'tvTimeSpec'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddressSpec = Utils.findRequiredViewAsType(source, R.id.tv_address_spec, "field 'tvAddressSpec'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    // LabelsView and CircleImageView come from the app's own packages, and the lookup checks their
    // class the same way it checks platform types.
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    llStatusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_active, "field 'llActive' and method 'onClick'");
    target.llActive = Utils.castView(view, R.id.ll_active, "field 'llActive'", LinearLayout.class);
    llActiveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WebView with id webView is required too, so a layout without it fails binding.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BannerDiscoverDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the activity's fields, so the binding itself no longer refers to
    // the activity.
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.rlTitle = null;
    target.tvTopicName = null;
    target.tvSpec = null;
    target.tvHtml = null;
    target.tvActiveTitle = null;
    target.tvPay = null;
    target.tvTimeSpec = null;
    target.tvTime = null;
    target.tvAddressSpec = null;
    target.tvAddress = null;
    target.ivCover = null;
    target.labels = null;
    target.ivHeader = null;
    target.tvName = null;
    target.ivCollect = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.llStatus = null;
    target.llActive = null;
    target.webView = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // that outlived the activity would otherwise keep it reachable.
    llBackClick.setOnClickListener(null);
    llBackClick = null;
    ivRightClick.setOnClickListener(null);
    ivRightClick = null;
    ivCollectClick.setOnClickListener(null);
    ivCollectClick = null;
    llStatusClick.setOnClickListener(null);
    llStatusClick = null;
    llActiveClick.setOnClickListener(null);
    llActiveClick = null;
  }
}
