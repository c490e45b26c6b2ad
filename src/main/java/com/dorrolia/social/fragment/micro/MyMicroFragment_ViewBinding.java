/*
 * Looks up the target fragment's views by id when constructed, casts each to its field type and
 * stores it on the target. It attaches debounced listeners that send the back-to-top and call
 * clicks to target.onViewClicked. unbind reverses this: it clears every field and listener and
 * drops the target, so construction happens once per view and unbind may run once.
 */
package com.dorrolia.social.fragment.micro;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.home.micro.MicroDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.micro.ShortDetailsActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.ActivePlayerAdapter;
import com.dorrolia.social.adapter.MicroDramaOneAdapter;
import com.dorrolia.social.adapter.MicroDramaThreeAdapter;
import com.dorrolia.social.adapter.MicroDramaTwoAdapter;
import com.dorrolia.social.adapter.MyRCAdapter;
import com.dorrolia.social.adapter.PerTypeAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.MicroDramaBean;
import com.dorrolia.social.bean.PersonnelBean;
import com.dorrolia.social.bean.ShortTypeConfigBean;
import com.dorrolia.social.bean.ShortVodCollectBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.CenterLinearLayoutManager;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.view.dialog.NoticeDialog;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects MyMicroFragment's annotated fields to views and routes their clicks to it.
 */
public class MyMicroFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind sees null and throws IllegalStateException.
   */
  private MyMicroFragment target;

  /**
   * Kept only so unbind can remove their listeners; tv_call has no field on the target, so this is
   * its only reference here.
   */
  private View viewIvBackTop;
  private View viewTvCall;

  public MyMicroFragment_ViewBinding(final MyMicroFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.recyclerRC = Utils.findRequiredViewAsType(source, R.id.recyclerRC, "field 'recyclerRC'", RecyclerView.class);
    target.llMicro4 = Utils.findRequiredViewAsType(source, R.id.ll_micro4, "field 'llMicro4'", LinearLayout.class);
    // The back-to-top view is looked up once and used both as the ivBackTop field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onViewClicked'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    viewIvBackTop = view;
    // The debouncing listener suppresses rapid repeated clicks before handing the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound for tv_call; the fragment tells the two apart by view id in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyMicroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the destroyed view hierarchy.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_empty = null;
    target.recyclerRC = null;
    target.ivBackTop = null;
    target.llMicro4 = null;
    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click listeners.
    viewIvBackTop.setOnClickListener(null);
    viewIvBackTop = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
  }
}
