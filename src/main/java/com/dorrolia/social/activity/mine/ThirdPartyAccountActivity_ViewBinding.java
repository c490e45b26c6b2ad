/*
 * Binds the title, the WeChat status and description texts, and the WeChat account row of a
 * ThirdPartyAccountActivity. It routes clicks on that row and on the back row to the activity's
 * onClick. unbind clears the fields and listeners and may run only once.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class ThirdPartyAccountActivity_ViewBinding implements Unbinder {
  private ThirdPartyAccountActivity target;

  private View wechatAccountView;

  private View backView;

  public ThirdPartyAccountActivity_ViewBinding(ThirdPartyAccountActivity target) {
    // Uses the decor view as the search root, so it works only after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public ThirdPartyAccountActivity_ViewBinding(final ThirdPartyAccountActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWechatStatus = Utils.findRequiredViewAsType(source, R.id.tv_wechat_status, "field 'tvWechatStatus'", TextView.class);
    target.tvWechatDescription = Utils.findRequiredViewAsType(source, R.id.tv_wechat_description, "field 'tvWechatDescription'", TextView.class);
    // The row is looked up once and then cast, so the field and the click listener refer to the
    // same view instance.
    View view = Utils.findRequiredView(source, R.id.ll_wechat_account, "field 'llWechatAccount' and method 'onClick'");
    target.llWechatAccount = Utils.castView(view, R.id.ll_wechat_account, "field 'llWechatAccount'", LinearLayout.class);
    wechatAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdPartyAccountActivity target = this.target;
    // A null target means unbind already ran; calling it again throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvWechatStatus = null;
    target.tvWechatDescription = null;
    target.llWechatAccount = null;

    // The listener views are released after the fields, so no callback can reach the activity once
    // unbind returns.
    wechatAccountView.setOnClickListener(null);
    wechatAccountView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
