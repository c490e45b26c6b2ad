/*
 * Looks up thirteen views in LocalLifeOrderDetailActivity's layout and assigns them to its
 * annotated fields; unbind clears those fields again. No click listeners are attached here, so the
 * back view, the action buttons and all other views get their behaviour only from the activity
 * itself. Every lookup is required, so a missing id or a wrong view type fails the whole bind.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alipay.sdk.app.PayTask;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.LocalLifeOrderDetailBean;
import com.dorrolia.social.bean.LocalLifeRefundApplyBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects LocalLifeOrderDetailActivity's annotated fields to views and routes their clicks to it.
 */
public class LocalLifeOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private LocalLifeOrderDetailActivity target;


  /**
   * Binds against the activity's decor view, which covers its whole content layout.
   */
  public LocalLifeOrderDetailActivity_ViewBinding(LocalLifeOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written and stop at the first missing or mistyped view, with an
   * exception naming the field.
   */
  public LocalLifeOrderDetailActivity_ViewBinding(final LocalLifeOrderDetailActivity target, View source) {
    this.target = target;

    // llBack is bound only as a field; no click listener is set on it here.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvFaceValue = Utils.findRequiredViewAsType(source, R.id.tv_face_value, "field 'tvFaceValue'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    // The containers are bound as LinearLayout, so the layout must declare them as that type or a
    // subclass.
    target.llInfoRows = Utils.findRequiredViewAsType(source, R.id.ll_info_rows, "field 'llInfoRows'", LinearLayout.class);
    target.llRefundSection = Utils.findRequiredViewAsType(source, R.id.ll_refund_section, "field 'llRefundSection'", LinearLayout.class);
    target.tvRefundInfo = Utils.findRequiredViewAsType(source, R.id.tv_refund_info, "field 'tvRefundInfo'", TextView.class);
    target.btnSecondaryAction = Utils.findRequiredViewAsType(source, R.id.btn_secondary_action, "field 'btnSecondaryAction'", TextView.class);
    target.btnPrimaryAction = Utils.findRequiredViewAsType(source, R.id.btn_primary_action, "field 'btnPrimaryAction'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalLifeOrderDetailActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, so the activity no longer refers to these views after
    // unbinding.
    target.llBack = null;
    target.tvTitle = null;
    target.tvProductName = null;
    target.tvStatus = null;
    target.tvAccount = null;
    target.tvFaceValue = null;
    target.tvPayAmount = null;
    target.tvRefundAmount = null;
    target.llInfoRows = null;
    target.llRefundSection = null;
    target.tvRefundInfo = null;
    target.btnSecondaryAction = null;
    target.btnPrimaryAction = null;
  }
}
