/*
 * Wires a CreateNoticeGroupActivity to its layout. The constructor looks up six views by id in a
 * source view and stores them in the activity's fields. Clicks on the back, face and confirm views
 * are routed to the activity's single onClick. Those three clickable views are also kept here so
 * unbind can detach their listeners; unbind clears all bound fields once and throws on a second
 * call.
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
import com.dorrolia.social.view.CircleImageView;

/** @noinspection SpellCheckingInspection*/
public class CreateNoticeGroupActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CreateNoticeGroupActivity target;

  private View llBackView;

  private View ivFaceView;

  private View tvConfirmView;

  public CreateNoticeGroupActivity_ViewBinding(CreateNoticeGroupActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CreateNoticeGroupActivity_ViewBinding(final CreateNoticeGroupActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores further clicks until it re-enables itself via a post to the
    // main thread, so a quick double tap reaches onClick once. One activity method handles all
    // three clickable views, told apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onClick'");
    target.ivFace = Utils.castView(view, R.id.iv_face, "field 'ivFace'", CircleImageView.class);
    ivFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateNoticeGroupActivity target = this.target;
    // Because target is cleared just below, a second call fails here instead of touching fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivFace = null;
    target.editContent = null;
    target.tvConfirm = null;

    // Detaching the listeners releases the anonymous listeners, which capture the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivFaceView.setOnClickListener(null);
    ivFaceView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
