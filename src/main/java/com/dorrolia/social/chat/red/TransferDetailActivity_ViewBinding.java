/*
 * Connects the activity's annotated view fields to views found by id, routes clicks on the back
 * row and the confirm button to its onClick, and undoes all of this in unbind. The one-argument
 * constructor uses the window's decor view as the root, so the content view must already be set.
 * Clicks go through DebouncingOnClickListener, which drops a click that arrives while another is
 * still being handled in the same frame.
 */
package com.dorrolia.social.chat.red;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class TransferDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private TransferDetailActivity target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View llBackClickView;

  private View tvConfirmClickView;

  public TransferDetailActivity_ViewBinding(TransferDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferDetailActivity_ViewBinding(final TransferDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the layout lacks the id, and the error names the
    // field.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    target.llReceiveTime = Utils.findRequiredViewAsType(source, R.id.ll_receive_time, "field 'llReceiveTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransferDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvSpec = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvMark = null;
    target.llMark = null;
    target.tvConfirm = null;
    target.ivHeader = null;
    target.tvReceiveTime = null;
    target.llReceiveTime = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
  }
}
