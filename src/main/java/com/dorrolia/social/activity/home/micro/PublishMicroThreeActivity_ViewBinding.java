/*
 * Looks up PublishMicroThreeActivity's title bar, text inputs, selection rows, fee row, confirm
 * button and image list, and writes them straight into its package-visible fields. Taps on back,
 * confirm, type, address and fee all go to its single onClick(View). The clicked view is passed
 * along, so onClick must tell the five apart by id. unbind nulls every field and detaches every
 * listener, and it can run only once per binding.
 */
package com.dorrolia.social.activity.home.micro;

import android.view.View;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.PostVideoPlayerActivity;
import com.dorrolia.social.adapter.GridImageAdapter;
import com.dorrolia.social.adapter.NoticeFeeTypeAdapter;
import com.dorrolia.social.adapter.NoticeTypeAdapter;
import com.dorrolia.social.bean.ActiveDetailBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.ConfigJsonBean;
import com.dorrolia.social.bean.NoticeFeeTypeBean;
import com.dorrolia.social.bean.NoticeImageBean;
import com.dorrolia.social.bean.NoticeTypeBean;
import com.dorrolia.social.bean.PublishNoticeSuccessBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.bean.event.NoticeCenterEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.widget.LabelsView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects PublishMicroThreeActivity's annotated fields to views and routes their clicks to it.
 */
public class PublishMicroThreeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is how a repeated unbind is detected.
   */
  private PublishMicroThreeActivity target;

  /**
   * The five clickable views are held here so unbind can detach their listeners after the target's
   * fields are already cleared.
   */
  private View viewLlBack;
  private View viewTvConfirm;
  private View viewLlType;
  private View viewLlAddress;
  private View viewLlFee;

  public PublishMicroThreeActivity_ViewBinding(PublishMicroThreeActivity target) {
    // Uses the decor view as the search root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous click listener below captures it.
   */
  public PublishMicroThreeActivity_ViewBinding(final PublishMicroThreeActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use one typed lookup. A missing id or a view of another class throws at once,
    // with the quoted field name in the message.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tvSelectedType = Utils.findRequiredViewAsType(source, R.id.tv_selected_type, "field 'tvSelectedType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.editJuben = Utils.findRequiredViewAsType(source, R.id.edit_juben, "field 'editJuben'", EditText.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    // Clickable views are found once and then cast, so the same instance becomes both the field
    // and the listener's host.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // The debounce state is shared by all such listeners, so after one tap any other bound click
    // is ignored until the re-enable that the first tap posted has run. For example, a quick tap
    // on confirm right after back yields only the back tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the shared handler switch on the clicked view's id.
        target.onClick(p0);
      }
    });
    // Confirm is bound the same way, so submitting is subject to the same debounce as the other
    // rows.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The type, address and fee rows below follow the same pattern, and each tap reaches the same
    // onClick with its own view.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onClick'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fee, "field 'llFee' and method 'onClick'");
    target.llFee = Utils.castView(view, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
    viewLlFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishMicroThreeActivity target = this.target;
    // A second unbind fails here instead of silently nulling an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the activity afterwards.
    this.target = null;

    // After this the activity's fields are null, and code that touches them after unbind will
    // throw.
    target.rlTitle = null;
    target.llBack = null;
    target.editTitle = null;
    target.editContent = null;
    target.tvConfirm = null;
    target.tvSelectedType = null;
    target.llType = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.editJuben = null;
    target.llFee = null;
    target.tvFee = null;
    target.imageRecyclerView = null;
    // The listeners capture the activity, so detaching them stops the views from keeping it
    // reachable.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlFee.setOnClickListener(null);
    viewLlFee = null;
  }
}
