/*
 * Connects PublishMicroTwoActivity's views and clicks. The constructor looks up each required view
 * by id in the given root, assigns the five view fields, and routes clicks on the three clickable
 * views to target.onClick through DebouncingOnClickListener. unbind reverses all of this and
 * throws if it is called a second time.
 */
package com.dorrolia.social.activity.home.micro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class PublishMicroTwoActivity_ViewBinding implements Unbinder {
  private PublishMicroTwoActivity target;

  /**
   * Each clickable view is kept in a field so that unbind can remove its listener.
   */
  private View viewPdfAdd;

  private View viewBack;

  private View viewConfirm;

  public PublishMicroTwoActivity_ViewBinding(PublishMicroTwoActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PublishMicroTwoActivity_ViewBinding(final PublishMicroTwoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.editAsk = Utils.findRequiredViewAsType(source, R.id.edit_ask, "field 'editAsk'", EditText.class);
    // One lookup serves both the ivPdfAdd field and its click handler, and castView checks that
    // the view is an ImageView.
    viewPdfAdd = Utils.findRequiredView(source, R.id.iv_pdfAdd, "field 'ivPdfAdd' and method 'onClick'");
    target.ivPdfAdd = Utils.castView(viewPdfAdd, R.id.iv_pdfAdd, "field 'ivPdfAdd'", ImageView.class);
    viewPdfAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewBack = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishMicroTwoActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first drops the binding's hold on the activity before the individual fields
    // are released.
    this.target = null;

    target.tvTitle = null;
    target.editTitle = null;
    target.editContent = null;
    target.editAsk = null;
    target.ivPdfAdd = null;

    viewPdfAdd.setOnClickListener(null);
    viewPdfAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
