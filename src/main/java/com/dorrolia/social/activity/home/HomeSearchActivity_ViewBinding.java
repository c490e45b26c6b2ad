/*
 * Connects HomeSearchActivity's annotated fields and its click handler to the views in its layout,
 * in the form ButterKnife.bind uses. The constructor looks up each required view by id, casts it
 * to the field's type and assigns it. For the search, cancel and delete views it also keeps a
 * reference and attaches a debouncing listener that forwards to target.onClick. unbind reverses
 * this by nulling every bound field and removing the three listeners, and it may be called only
 * once.
 */
package com.dorrolia.social.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.LabelsView;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  private View ivSearchView;

  private View tvCancelView;

  private View ivDeleteView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names both the field and
    // the method, so a layout lacking this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // Kept so unbind can detach the listener from this view after the field has been nulled.
    ivSearchView = view;
    // The debouncing listener filters rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeSearchActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.editSearch = null;
    target.tvCancel = null;
    target.ivDelete = null;
    target.labels = null;
    target.llHistory = null;
    target.recyclerView = null;
    target.llTop = null;

    // Removing the listeners drops their references to the activity held by views that may outlive
    // it.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
