/*
 * Connects the views of MyContactsActivity to its fields, routes clicks on ll_back to its onClick,
 * and undoes both on unbind. The one-argument constructor looks the views up from the activity
 * window's decor view. Each required lookup fails with the quoted description when an id is
 * absent.
 */
package com.dorrolia.social.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyContactsActivity_ViewBinding implements Unbinder {
  private MyContactsActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View llBackView;

  public MyContactsActivity_ViewBinding(MyContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyContactsActivity_ViewBinding(final MyContactsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    MyContactsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.editSearch = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
