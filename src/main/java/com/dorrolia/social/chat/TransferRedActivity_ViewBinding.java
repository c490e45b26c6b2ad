/*
 * Fills the view fields of a TransferRedActivity from a view tree and sends clicks on the back row
 * and the confirm text to the activity's onClick, then undoes all of it in unbind. Each binding
 * object can be unbound once; a second unbind throws because target has already been cleared.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class TransferRedActivity_ViewBinding implements Unbinder {
  private TransferRedActivity target;

  /**
   * Kept apart from target.llBack because unbind nulls the activity fields before it removes the
   * listeners.
   */
  private View llBackView;

  private View tvConfirmView;

  public TransferRedActivity_ViewBinding(TransferRedActivity target) {
    // The window's decor view is the search root, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public TransferRedActivity_ViewBinding(final TransferRedActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes this throw with the quoted field description, so the activity field is
    // never left silently null.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores a second tap that comes straight after the first, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    target.editMark = Utils.findRequiredViewAsType(source, R.id.edit_mark, "field 'editMark'", EditText.class);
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
    TransferRedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivHeader = null;
    target.tvName = null;
    target.editMoney = null;
    target.editMark = null;
    target.tvConfirm = null;

    // Removing the listeners drops the activity reference held by the anonymous listener classes.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
