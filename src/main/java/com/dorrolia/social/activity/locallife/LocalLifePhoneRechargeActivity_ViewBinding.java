package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.adapter.LocalLifeRechargeProductAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.LocalLifeOrderCreateBean;
import com.dorrolia.social.bean.LocalLifeOrderDetailBean;
import com.dorrolia.social.bean.LocalLifeProductListBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.util.FastCilckOneUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects LocalLifePhoneRechargeActivity's annotated fields to views and routes their clicks to it.
 */
public class LocalLifePhoneRechargeActivity_ViewBinding implements Unbinder {
  private LocalLifePhoneRechargeActivity target;


  public LocalLifePhoneRechargeActivity_ViewBinding(LocalLifePhoneRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalLifePhoneRechargeActivity_ViewBinding(final LocalLifePhoneRechargeActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llOperatorInfo = Utils.findRequiredViewAsType(source, R.id.ll_operator_info, "field 'llOperatorInfo'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    target.llOperatorTabs = Utils.findRequiredViewAsType(source, R.id.ll_operator_tabs, "field 'llOperatorTabs'", LinearLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvUnicom = Utils.findRequiredViewAsType(source, R.id.tv_unicom, "field 'tvUnicom'", TextView.class);
    target.tvTelecom = Utils.findRequiredViewAsType(source, R.id.tv_telecom, "field 'tvTelecom'", TextView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.tvEmptyProduct = Utils.findRequiredViewAsType(source, R.id.tv_empty_product, "field 'tvEmptyProduct'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvUsageNotice = Utils.findRequiredViewAsType(source, R.id.tv_usage_notice, "field 'tvUsageNotice'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalLifePhoneRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.llOperatorInfo = null;
    target.etPhone = null;
    target.tvOperator = null;
    target.llOperatorTabs = null;
    target.tvMobile = null;
    target.tvUnicom = null;
    target.tvTelecom = null;
    target.rvProducts = null;
    target.tvEmptyProduct = null;
    target.tvPayAmount = null;
    target.tvUsageNotice = null;
    target.btnSubmit = null;
  }
}
