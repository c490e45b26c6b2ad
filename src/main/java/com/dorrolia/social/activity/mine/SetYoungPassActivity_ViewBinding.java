/*
 * Binds SetYoungPassActivity's title views, the code input and the back and confirm controls
 * through ButterKnife. Clicks on back and confirm are routed to the activity's single onClick. The
 * constructor fills the activity fields from the layout, and unbind clears them and detaches both
 * listeners exactly once.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.CheckYoungPassBean;
import com.dorrolia.social.bean.MainChangeEvent;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.VerificationCodeInputView;
import com.gyf.barlibrary.ImmersionBar;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects SetYoungPassActivity's annotated fields to views and routes their clicks to it.
 */
public class SetYoungPassActivity_ViewBinding implements Unbinder {
  private SetYoungPassActivity target;

  private View viewLlBack;
  private View viewTvConfirm;

  public SetYoungPassActivity_ViewBinding(SetYoungPassActivity target) {
    // The decor view is used as the search root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetYoungPassActivity_ViewBinding(final SetYoungPassActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has a different class. The message
    // names the field.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.vcivCode2 = Utils.findRequiredViewAsType(source, R.id.vciv_code2, "field 'vcivCode2'", VerificationCodeInputView.class);
    // Back and confirm are kept as plain Views so unbind can remove their listeners after the
    // activity fields are cleared.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // Confirm forwards to the same onClick as back, and the debounce drops repeated taps while one
    // is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetYoungPassActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.tvSpec = null;
    target.vcivCode2 = null;
    target.tvConfirm = null;
    // Removing the listeners stops the anonymous listeners from keeping a reference to the
    // activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
