/*
 * Connects a MicroDetailActivity to its inflated layout. The constructor looks up each required
 * view by resource id, writes it into the activity's fields, and attaches a debouncing click
 * listener to eight views. Each of those listeners forwards to the activity's single onClick(View)
 * handler. The eight clickable views are also kept in this object's own fields, because unbind()
 * needs them to detach the listeners after the activity's fields are cleared. unbind() may run
 * only once; a second call throws.
 */
package com.dorrolia.social.activity.home.micro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MicroDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, and that null is how a repeated unbind() is
   * detected.
   */
  private MicroDetailActivity target;

  /**
   * Kept apart from target.tvCare so the listener can still be removed in unbind() after the
   * activity field is nulled.
   */
  private View tvCareView;

  private View tvNocareView;

  /**
   * This view has a click handler but no matching activity field, so this reference is the only
   * place the binding holds it.
   */
  private View llBackView;

  private View llPersonView;

  private View tvOnclickView;

  private View tvCallView;

  private View tvTakeInView;

  private View llCollectView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * window; the content view must already contain all these ids when this runs.
   */
  public MicroDetailActivity_ViewBinding(MicroDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException quoting the field or method text if the id is absent.
   * Typed lookups also throw if the view has the wrong class, so a layout that drops or retypes
   * one of these ids fails here at bind time.
   */
  public MicroDetailActivity_ViewBinding(final MicroDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // A view that is both a field and a click source is fetched once untyped, then cast for the
    // field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_care, "field 'tvCare' and method 'onClick'");
    target.tvCare = Utils.castView(view, R.id.tv_care, "field 'tvCare'", TextView.class);
    tvCareView = view;
    // The clicked view itself is passed to target.onClick, which is the only way the one handler
    // can tell the eight sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nocare, "field 'tvNocare' and method 'onClick'");
    target.tvNocare = Utils.castView(view, R.id.tv_nocare, "field 'tvNocare'", TextView.class);
    tvNocareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJieshao1 = Utils.findRequiredViewAsType(source, R.id.tv_jieshao1, "field 'tvJieshao1'", TextView.class);
    target.ivText = Utils.findRequiredViewAsType(source, R.id.iv_text, "field 'ivText'", ImageView.class);
    target.tvNameText = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'tvNameText'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvOldDesc = Utils.findRequiredViewAsType(source, R.id.tv_oldDesc, "field 'tvOldDesc'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    target.llDj = Utils.findRequiredViewAsType(source, R.id.ll_dj, "field 'llDj'", LinearLayout.class);
    target.llJhs = Utils.findRequiredViewAsType(source, R.id.ll_jhs, "field 'llJhs'", LinearLayout.class);
    target.llWjb = Utils.findRequiredViewAsType(source, R.id.ll_wjb, "field 'llWjb'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    // From here on, the ids are bound only for clicks, so a missing view is reported as a missing
    // method binding.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person, "method 'onClick'");
    llPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_onclick, "method 'onClick'");
    tvOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_in, "method 'onClick'");
    tvTakeInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onClick'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all eighteen view fields on the activity and removes the listeners from the eight
   * stored views.
   */
  @Override
  public void unbind() {
    MicroDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that a second call fails the check above instead of running
    // on again.
    this.target = null;

    target.tvTitle = null;
    target.tvSeeNum = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvCare = null;
    target.tvNocare = null;
    target.tvJieshao1 = null;
    target.ivText = null;
    target.tvNameText = null;
    target.tvMoney = null;
    target.tvDesc = null;
    target.tvOldDesc = null;
    target.tvSpec = null;
    target.tvContext = null;
    target.llDj = null;
    target.llJhs = null;
    target.llWjb = null;
    target.ivCollect = null;

    // Listeners are removed through the stored views because the activity fields are already null
    // here, and six of these views have no activity field at all.
    tvCareView.setOnClickListener(null);
    tvCareView = null;
    tvNocareView.setOnClickListener(null);
    tvNocareView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llPersonView.setOnClickListener(null);
    llPersonView = null;
    tvOnclickView.setOnClickListener(null);
    tvOnclickView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvTakeInView.setOnClickListener(null);
    tvTakeInView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
  }
}
