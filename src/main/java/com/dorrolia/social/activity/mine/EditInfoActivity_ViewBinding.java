/*
 * Binds EditInfoActivity's view fields and click handling to a view tree in ButterKnife's binding
 * style. The constructor looks up every view by id and assigns the TextView and ImageView fields
 * on the activity. It also puts a DebouncingOnClickListener on each clickable view, and every one
 * of these calls the single target.onViewClicked, which has to tell the views apart by id. Each
 * clickable view is also kept in a field here so unbind can remove its listener. unbind clears
 * everything and may run only once.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.UploadTokenBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.EditDescDialog;
import com.dorrolia.social.view.dialog.EditInfoDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.liteav.demo.beauty.utils.BeautyUtils;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects EditInfoActivity's annotated fields to views and routes their clicks to it.
 */
public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private EditInfoActivity target;

  /**
   * These keep each view that got a listener, including rows such as ll_back that have no field on
   * the activity, so unbind can detach every listener.
   */
  private View viewLlBack;
  private View viewIvHeader;
  private View viewIvBg;
  private View viewLlBirthday;
  private View viewLlDesc;
  private View viewLlName;
  private View viewLlSex;
  private View viewLlAddress;
  private View viewLlSchool;
  private View viewLlTag;

  /**
   * Searches the whole window from the decor view, so it only works after the activity has set its
   * content view; otherwise the required lookups fail.
   */
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException when an id is
   * missing from source or the view has the wrong type, and it names the field or method from the
   * description string.
   */
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    // Text fields are only found and typed; they get no listener, so unbind only has to null them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvSex01 = Utils.findRequiredViewAsType(source, R.id.tv_sex01, "field 'tvSex01'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAddress01 = Utils.findRequiredViewAsType(source, R.id.tv_address01, "field 'tvAddress01'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvBirthday01 = Utils.findRequiredViewAsType(source, R.id.tv_birthday01, "field 'tvBirthday01'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSchool01 = Utils.findRequiredViewAsType(source, R.id.tv_school01, "field 'tvSchool01'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvDesc01 = Utils.findRequiredViewAsType(source, R.id.tv_desc01, "field 'tvDesc01'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    // The back row has no field on the activity; it is looked up only to route its click.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    // ButterKnife's debouncing listeners share one enabled flag, so a second click arriving before
    // the first has been handled is dropped, across all bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header image is both a field and a click source, so it is looked up once as a View and
    // then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    viewIvHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the header: the background image is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    viewIvBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The birthday, description, name, sex, address, school and tag rows below are click-only
    // bindings, all sending their clicks to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    viewLlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onViewClicked'");
    viewLlDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    viewLlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school, "method 'onViewClicked'");
    viewLlSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag, "method 'onViewClicked'");
    viewLlTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Unbinding releases the activity's views and the listeners that point back at the activity.
   */
  @Override
  public void unbind() {
    // A local copy is taken so that this.target can be cleared before the fields are nulled.
    EditInfoActivity target = this.target;
    // Calling unbind a second time fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code running later must not
    // touch them.
    target.ivHeader = null;
    target.ivBg = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvSex01 = null;
    target.tvSex = null;
    target.tvAddress01 = null;
    target.tvAddress = null;
    target.tvBirthday01 = null;
    target.tvBirthday = null;
    target.tvSchool01 = null;
    target.tvSchool = null;
    target.tvDesc01 = null;
    target.tvDesc = null;
    target.tvTag = null;
    // Each anonymous listener holds the activity through the captured target, so removing them
    // keeps the views from holding on to the activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewIvBg.setOnClickListener(null);
    viewIvBg = null;
    viewLlBirthday.setOnClickListener(null);
    viewLlBirthday = null;
    viewLlDesc.setOnClickListener(null);
    viewLlDesc = null;
    viewLlName.setOnClickListener(null);
    viewLlName = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlSchool.setOnClickListener(null);
    viewLlSchool = null;
    viewLlTag.setOnClickListener(null);
    viewLlTag = null;
  }
}
