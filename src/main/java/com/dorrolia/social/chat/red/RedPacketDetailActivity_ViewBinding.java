/*
 * Connects RedPacketDetailActivity's annotated view fields and back-button click to its layout.
 * Views are found by id in a source view, which is the window decor view by default, and cast to
 * the declared field types. The back view is kept so that unbind can detach its listener. unbind
 * nulls every field, and a second call throws.
 */
package com.dorrolia.social.chat.red;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class RedPacketDetailActivity_ViewBinding implements Unbinder {
  private RedPacketDetailActivity target;

  private View clickView;

  public RedPacketDetailActivity_ViewBinding(RedPacketDetailActivity target) {
    // Using the decor view lets ids anywhere in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketDetailActivity_ViewBinding(final RedPacketDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws with the given description if the id is missing; castView then
    // checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Held so that unbind can remove the listener that captured the activity.
    clickView = view;
    // The debouncing listener ignores a second tap that follows the first too quickly, so finish
    // is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Each required lookup both finds and casts the view, and fails if the layout lacks the id or
    // the type differs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.tvRedNum = Utils.findRequiredViewAsType(source, R.id.tv_red_num, "field 'tvRedNum'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketDetailActivity target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvMoney = null;
    target.llMoney = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.llGroup = null;
    target.tvRedNum = null;

    // Removing the click listener drops the last reference this binding holds to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
