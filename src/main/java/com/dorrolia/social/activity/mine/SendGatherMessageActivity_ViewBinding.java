/*
 * Connects each bound field of SendGatherMessageActivity to its view, looked up by id under a root
 * view. Four of those views also get debounced click listeners that forward to target.onClick. The
 * four clickable views are kept in fields so that unbind can remove their listeners. unbind clears
 * every bound field and may run only once per binding.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class SendGatherMessageActivity_ViewBinding implements Unbinder {
  private SendGatherMessageActivity target;

  private View viewLlBack;
  private View viewTvGatherTime;
  private View viewTvGatherAddress;
  private View viewTvConfirm;

  public SendGatherMessageActivity_ViewBinding(SendGatherMessageActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SendGatherMessageActivity_ViewBinding(final SendGatherMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout. The
    // same view then becomes both the field and the click source.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gather_time, "field 'tvGatherTime' and method 'onClick'");
    target.tvGatherTime = Utils.castView(view, R.id.tv_gather_time, "field 'tvGatherTime'", TextView.class);
    viewTvGatherTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gather_address, "field 'tvGatherAddress' and method 'onClick'");
    target.tvGatherAddress = Utils.castView(view, R.id.tv_gather_address, "field 'tvGatherAddress'", TextView.class);
    viewTvGatherAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etGatherAddress = Utils.findRequiredViewAsType(source, R.id.et_gather_address, "field 'etGatherAddress'", EditText.class);
    target.etGatherName = Utils.findRequiredViewAsType(source, R.id.et_gather_name, "field 'etGatherName'", EditText.class);
    target.etGatherPhone = Utils.findRequiredViewAsType(source, R.id.et_gather_phone, "field 'etGatherPhone'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendGatherMessageActivity target = this.target;
    // A second unbind call throws instead of failing on the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvGatherTime = null;
    target.llTime = null;
    target.tvGatherAddress = null;
    target.etGatherAddress = null;
    target.etGatherName = null;
    target.etGatherPhone = null;
    target.editContent = null;
    target.tvConfirm = null;

    // Removing the listeners drops their references to the target activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvGatherTime.setOnClickListener(null);
    viewTvGatherTime = null;
    viewTvGatherAddress.setOnClickListener(null);
    viewTvGatherAddress = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
