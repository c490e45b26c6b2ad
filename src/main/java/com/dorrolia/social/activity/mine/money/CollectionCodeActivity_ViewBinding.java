/*
 * Binds CollectionCodeActivity's code image, content layout and save button, and sends clicks on
 * back and save to target.onViewClicked. It keeps both clickable views so unbind can remove their
 * listeners. Binding must follow setContentView; unbind may run once.
 */
package com.dorrolia.social.activity.mine.money;

import android.view.View;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ScanCodeBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ZXingUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects CollectionCodeActivity's annotated fields to views and routes their clicks to it.
 */
public class CollectionCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to reject a second call.
   */
  private CollectionCodeActivity target;

  /**
   * ll_back has no field on the activity, so this is the only reference through which its listener
   * can be removed.
   */
  private View viewLlBack;
  private View viewBtnSave;

  public CollectionCodeActivity_ViewBinding(CollectionCodeActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionCodeActivity_ViewBinding(final CollectionCodeActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw when the id is missing or of another type, which stops binding right
    // here.
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Bound for its click only, so no field on the activity is set for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    // Back and save share onViewClicked, which has to branch on p0's id. The debounced listener
    // drops a click that comes before the main thread has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionCodeActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the activity throws NullPointerException.
    target.ivCode = null;
    target.btnSave = null;
    target.llContent = null;
    // Listeners are removed through the kept views, not through the activity fields nulled just
    // above.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
