/*
 * Looks up six views of MyServiceFragment by id in the inflated layout and assigns them to its
 * fields. Each one is required, so a missing view or one of the wrong type makes
 * findRequiredViewAsType throw an error that names the field. unbind clears the target reference
 * first and then each field, which lets it run only once.
 */
package com.dorrolia.social.fragment.my;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MyServiceFragment_ViewBinding implements Unbinder {
  private MyServiceFragment target;

  public MyServiceFragment_ViewBinding(MyServiceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
    target.recyclerViewTitle = Utils.findRequiredViewAsType(source, R.id.recyclerViewTitle, "field 'recyclerViewTitle'", RecyclerView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.lLPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'lLPhoto'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyServiceFragment target = this.target;
    // Because the target is nulled just below, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewImg = null;
    target.recyclerViewTitle = null;
    target.llTitle = null;
    target.lLPhoto = null;
    target.llEmpty = null;
  }
}
