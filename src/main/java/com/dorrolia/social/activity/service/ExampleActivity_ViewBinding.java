/*
 * Binds ExampleActivity to its layout. The constructor looks up each required view by id in the
 * given root and stores it in the activity's field. It also gives ll_back and ll_record debounced
 * click listeners that pass the tapped view to the activity's onViewClicked. The two clickable
 * views are kept here so that unbind can detach their listeners after clearing the activity's
 * fields; unbind works once, and a second call throws.
 */
package com.dorrolia.social.activity.service;

import android.view.View;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.adapter.MyHeadImageAdapter;
import com.dorrolia.social.adapter.MyVideoAdapter;
import com.dorrolia.social.bean.ExampleBean;
import com.dorrolia.social.bean.HeadImageBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.RecordDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects ExampleActivity's annotated fields to views and routes their clicks to it.
 */
public class ExampleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private ExampleActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; ll_back has no matching field
   * on the activity.
   */
  private View viewLlBack;
  private View viewLlRecord;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups fail.
   */
  public ExampleActivity_ViewBinding(ExampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExampleActivity_ViewBinding(final ExampleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent from the
    // layout or the view has another type.
    target.recyclerPic = Utils.findRequiredViewAsType(source, R.id.recyclerPic, "field 'recyclerPic'", RecyclerView.class);
    target.recyclerVideo = Utils.findRequiredViewAsType(source, R.id.recyclerVideo, "field 'recyclerVideo'", RecyclerView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", LottieAnimationView.class);
    target.ivStartRecord = Utils.findRequiredViewAsType(source, R.id.iv_start_record, "field 'ivStartRecord'", ImageView.class);
    target.tvRecordTolldur = Utils.findRequiredViewAsType(source, R.id.tv_record_tolldur, "field 'tvRecordTolldur'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    // The anonymous listener captures target, which is why unbind has to take it off the view
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_record is both a field and a click source: one lookup is cast for the field and the same
    // view is reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'onViewClicked'");
    target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    viewLlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExampleActivity target = this.target;
    // Any call after the first ends here, because the first leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPic = null;
    target.recyclerVideo = null;
    target.ivRecord = null;
    target.ivStartRecord = null;
    target.tvRecordTolldur = null;
    target.llRecord = null;
    target.rlTitle = null;
    // Detaching the listeners drops the last references from these views back to target.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlRecord.setOnClickListener(null);
    viewLlRecord = null;
  }
}
