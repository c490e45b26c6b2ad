/*
 * Binds an EditGroupNameActivity to its layout. The back and right title views are found, cast and
 * given debounced listeners that call the activity's onClick; the title and edit views are only
 * found by id and type. Just the two clickable views are kept here, because unbind must remove
 * their listeners after nulling the activity's fields.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

/** @noinspection SpellCheckingInspection*/
public class EditGroupNameActivity_ViewBinding implements Unbinder {
  private EditGroupNameActivity target;

  private View llBackView;

  private View tvRightView;

  public EditGroupNameActivity_ViewBinding(EditGroupNameActivity target) {
    // Searches the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditGroupNameActivity_ViewBinding(final EditGroupNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debounced listener ignores repeat taps until it re-enables itself on the main thread, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
  }

  @Override
  public void unbind() {
    EditGroupNameActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.editContent = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
