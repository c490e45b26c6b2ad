/*
 * Wires the views of CollectionActivity's layout into the activity's fields and routes clicks on
 * four of them to the activity's onClick. unbind then undoes all of it. The constructor looks up
 * each id under the given root view, casts the view to the field's type and stores it on the
 * target. The four clickable views are also kept here so that unbind can detach their listeners.
 * unbind must run after construction and only once; a second call throws because target is already
 * null.
 */
package com.dorrolia.social.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, which becomes null after unbind; that null is how a repeated unbind is
   * detected.
   */
  private CollectionActivity target;

  /**
   * Kept, like the other three view fields, only so that unbind can remove the click listener set
   * on it.
   */
  private View viewIvLeft;

  private View viewTvContent;

  private View viewRlUser;

  private View viewIvCollect;

  /**
   * Uses the window's decor view as the root, so every id is searched across the activity's whole
   * view tree.
   */
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout missing any of these views stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick once. The
    // clicked view is passed on so that onClick can tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onClick'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    viewTvContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user, "field 'rlUser' and method 'onClick'");
    target.rlUser = Utils.castView(view, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    viewRlUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tv_collect_title, "field 'tvCollectTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.ivHeader = null;
    target.tvName = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvContent = null;
    target.rlUser = null;
    target.ivCollect = null;
    target.ivBg = null;
    target.tvSpec = null;
    target.tvCollectTitle = null;

    // Listeners are detached as well as fields nulled, because each listener still refers to the
    // activity for as long as its view keeps it.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvContent.setOnClickListener(null);
    viewTvContent = null;
    viewRlUser.setOnClickListener(null);
    viewRlUser = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
  }
}
