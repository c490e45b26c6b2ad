/*
 * Binds ChargeActivity's view fields to its layout through ButterKnife: the constructor looks up
 * each view by id and writes it into the activity's fields. The four clickable views get listeners
 * that all call the activity's single onClick. References to those four views are kept so unbind
 * can detach their listeners and clear every bound field.
 */
package com.dorrolia.social.activity.mine.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  private View viewLlBack;

  private View viewTvCharge;

  private View viewTvServe;

  private View viewTvServeYb;

  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // Uses the window's decor view as the root, so every id below must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onClick'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    viewTvCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_serve, "field 'tvServe' and method 'onClick'");
    target.tvServe = Utils.castView(view, R.id.tv_serve, "field 'tvServe'", TextView.class);
    viewTvServe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_serve_yb, "field 'tvServeYb' and method 'onClick'");
    target.tvServeYb = Utils.castView(view, R.id.tv_serve_yb, "field 'tvServeYb'", TextView.class);
    viewTvServeYb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvNum = null;
    target.recyclerView = null;
    target.tvCharge = null;
    target.tvServe = null;
    target.ivCharge = null;
    target.tvServeYb = null;

    // Listeners are detached before the stored views are released, so the views no longer point
    // back to the activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvCharge.setOnClickListener(null);
    viewTvCharge = null;
    viewTvServe.setOnClickListener(null);
    viewTvServe = null;
    viewTvServeYb.setOnClickListener(null);
    viewTvServeYb = null;
  }
}
