/*
 * Links MyMoneyActivity's annotated view fields and its onClick handler to the views under a root
 * view. The constructor finds each id under the root, casts the view to the field's type and
 * assigns it to the activity. For the fifteen clickable ids it also installs a
 * DebouncingOnClickListener that forwards to target.onClick. Two of those ids, ll_qrcode and
 * ll_bzj, get a listener but no field. Each clickable view is also kept here so unbind can detach
 * its listener. unbind can run only once and reverses every assignment made by the constructor.
 */
package com.dorrolia.social.activity.mine.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MyMoneyActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null here means the bindings have already been cleared.
   */
  private MyMoneyActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. The activity's fields may
   * point to the same views but are cleared separately.
   */
  private View llBackClickView;
  private View ivQuestionClickView;
  private View ivSettingClickView;
  private View rlDetailClickView;
  private View tvMoneyClickView;
  private View tvChargeClickView;
  private View tvWithdrawClickView;
  private View rlXzDetailClickView;
  private View llChargeClickView;
  private View llDhClickView;
  private View llBankClickView;
  private View llTxjlClickView;
  private View llGiftClickView;
  private View llQrcodeClickView;
  private View llBzjClickView;

  public MyMoneyActivity_ViewBinding(MyMoneyActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // on the window when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it.
   */
  public MyMoneyActivity_ViewBinding(final MyMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // missing under source. A layout that lacks any of these ids therefore fails at bind time
    // rather than on first use.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, so changing this view's class in
    // the layout also means changing the field type in the activity.
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    // The listener passes the tapped view to target.onClick, which switches on its id.
    // DebouncingOnClickListener applies its own repeat-tap filter before doClick, ahead of the
    // FastCilckOneUtil check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step with findRequiredViewAsType. No
    // reference is kept for them, since unbind has no listener to remove.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'onClick'");
    target.ivQuestion = Utils.castView(view, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    ivQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_detail, "field 'rlDetail' and method 'onClick'");
    target.rlDetail = Utils.castView(view, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    rlDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onClick'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    tvMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onClick'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    tvChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xz_detail, "field 'rlXzDetail' and method 'onClick'");
    target.rlXzDetail = Utils.castView(view, R.id.rl_xz_detail, "field 'rlXzDetail'", RelativeLayout.class);
    rlXzDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_charge, "field 'llCharge' and method 'onClick'");
    target.llCharge = Utils.castView(view, R.id.ll_charge, "field 'llCharge'", LinearLayout.class);
    llChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dh, "field 'llDh' and method 'onClick'");
    target.llDh = Utils.castView(view, R.id.ll_dh, "field 'llDh'", LinearLayout.class);
    llDhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
    target.tvDaiMoney = Utils.findRequiredViewAsType(source, R.id.tv_dai_money, "field 'tvDaiMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank, "field 'llBank' and method 'onClick'");
    target.llBank = Utils.castView(view, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    llBankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_txjl, "field 'llTxjl' and method 'onClick'");
    target.llTxjl = Utils.castView(view, R.id.ll_txjl, "field 'llTxjl'", LinearLayout.class);
    llTxjlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift, "field 'llGift' and method 'onClick'");
    target.llGift = Utils.castView(view, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    llGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_qrcode has no field in the activity. The view is looked up only to attach the click
    // handler, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_qrcode, "method 'onClick'");
    llQrcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_bzj is handled the same way as ll_qrcode: it gets a listener and a saved reference for
    // unbind, but no activity field.
    view = Utils.findRequiredView(source, R.id.ll_bzj, "method 'onClick'");
    llBzjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field. The nulling below can still reach the
    // activity, while a second call sees null and throws.
    MyMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field, so the activity stops holding views after unbind; code that reads
    // these fields afterwards gets null.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivQuestion = null;
    target.ivSetting = null;
    target.rlTitle = null;
    target.rlDetail = null;
    target.tvMoney = null;
    target.tvCharge = null;
    target.tvWithdraw = null;
    target.rlXzDetail = null;
    target.tvNum = null;
    target.llCharge = null;
    target.llDh = null;
    target.tvBankNum = null;
    target.tvDaiMoney = null;
    target.llBank = null;
    target.llTxjl = null;
    target.llGift = null;

    // Removing each listener releases the anonymous classes, which hold target, from the views.
    // The saved view references are then dropped as well.
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    ivQuestionClickView.setOnClickListener(null);
    ivQuestionClickView = null;
    ivSettingClickView.setOnClickListener(null);
    ivSettingClickView = null;
    rlDetailClickView.setOnClickListener(null);
    rlDetailClickView = null;
    tvMoneyClickView.setOnClickListener(null);
    tvMoneyClickView = null;
    tvChargeClickView.setOnClickListener(null);
    tvChargeClickView = null;
    tvWithdrawClickView.setOnClickListener(null);
    tvWithdrawClickView = null;
    rlXzDetailClickView.setOnClickListener(null);
    rlXzDetailClickView = null;
    llChargeClickView.setOnClickListener(null);
    llChargeClickView = null;
    llDhClickView.setOnClickListener(null);
    llDhClickView = null;
    llBankClickView.setOnClickListener(null);
    llBankClickView = null;
    llTxjlClickView.setOnClickListener(null);
    llTxjlClickView = null;
    llGiftClickView.setOnClickListener(null);
    llGiftClickView = null;
    llQrcodeClickView.setOnClickListener(null);
    llQrcodeClickView = null;
    llBzjClickView.setOnClickListener(null);
    llBzjClickView = null;
  }
}
