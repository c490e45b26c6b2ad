/*
 * Binds AllServiceTabFragment's two RecyclerView fields to views found in the fragment's layout,
 * and clears them again on unbind.
 */
package com.dorrolia.social.fragment.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class AllServiceTabFragment_ViewBinding implements Unbinder {
  private AllServiceTabFragment target;

  public AllServiceTabFragment_ViewBinding(AllServiceTabFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception if either view is missing or has another type, rather
    // than leaving the field null.
    target.recyclerView01 = Utils.findRequiredViewAsType(source, R.id.recyclerView01, "field 'recyclerView01'", RecyclerView.class);
    target.recyclerView02 = Utils.findRequiredViewAsType(source, R.id.recyclerView02, "field 'recyclerView02'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllServiceTabFragment target = this.target;
    // The binder can be unbound only once; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView01 = null;
    target.recyclerView02 = null;
  }
}
