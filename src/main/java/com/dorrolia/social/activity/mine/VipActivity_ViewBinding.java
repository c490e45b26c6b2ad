/*
 * Binds VipActivity's view fields from a root view and sends clicks on four views to
 * target.onClick, keeping what it needs so that unbind can undo both. Binding has to happen after
 * the layout is set. unbind may be called only once; a second call throws.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VipCenterAdapter;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.VipBuyItem;
import com.dorrolia.social.bean.VipBuyListBean;
import com.dorrolia.social.bean.VipCenterBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.view.BarrageView;
import com.gyf.barlibrary.ImmersionBar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects VipActivity's annotated fields to views and routes their clicks to it.
 */
public class VipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VipActivity target;

  /**
   * These references let unbind remove the listeners. ll_vip in particular is reachable only
   * through viewLlVip, because VipActivity has no field for it.
   */
  private View viewLlBack;
  private View viewTvConfirm;
  private View viewLlVip;
  private View viewTvRight;

  public VipActivity_ViewBinding(VipActivity target) {
    // The decor view serves as the lookup root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type. The quoted text
    // names the field in that error.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.danmu = Utils.findRequiredViewAsType(source, R.id.danmu, "field 'danmu'", BarrageView.class);
    // Each clickable view is looked up once, cast into its field, kept for unbind and given a
    // debounced listener. All four go to the same onClick, which has to tell them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // Butterknife's debouncing listener ignores clicks on any debounced view until the main thread
    // has come back round after an earlier click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only, so no field on VipActivity is set for ll_vip.
    view = Utils.findRequiredView(source, R.id.ll_vip, "method 'onClick'");
    viewLlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // Throws on a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any use of these fields by VipActivity throws NullPointerException, so
    // unbind belongs at the end of the activity's view lifetime.
    target.rlTitle = null;
    target.tvTitle = null;
    target.llBack = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvSpec = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.tvConfirm = null;
    target.danmu = null;
    // Removing the listeners breaks the link from the views back to the anonymous classes that
    // capture target.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlVip.setOnClickListener(null);
    viewLlVip = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
