/*
 * Connects PlaySettingActivity to its layout. The constructor finds the switch and the title by id
 * under a root view and puts them into the activity's fields. It also gives the back row a
 * debounced click handler that calls onViewClicked. unbind undoes all of this and can be called
 * only once.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class PlaySettingActivity_ViewBinding implements Unbinder {
  private PlaySettingActivity target;

  private View llBackView;

  public PlaySettingActivity_ViewBinding(PlaySettingActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlaySettingActivity_ViewBinding(final PlaySettingActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type, and the quoted text names the field in
    // the error.
    target.swVolume = Utils.findRequiredViewAsType(source, R.id.sw_volume, "field 'swVolume'", Switch.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener later.
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlaySettingActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swVolume = null;
    target.tvTitle = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
