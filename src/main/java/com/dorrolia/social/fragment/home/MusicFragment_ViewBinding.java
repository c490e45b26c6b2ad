/*
 * Links MusicFragment's two bound fields to views found under the given root view, and sets them
 * back to null on unbind.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    // Looks the view up by id and casts it; the string names the field in the error raised if the
    // view is missing or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MusicFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
