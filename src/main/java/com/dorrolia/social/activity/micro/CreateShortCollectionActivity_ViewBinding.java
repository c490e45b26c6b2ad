/*
 * Binds the views of the short-collection creation screen to the activity's fields and sends every
 * click on eight of those views to the activity's single onClick(View) method. The two-argument
 * constructor does all the work: it looks up each id under a root view, type-checks and stores the
 * result in a field of the activity, and attaches a debounced listener where a click is needed.
 * The listener views are kept here as well, because unbind() needs them to detach those listeners.
 * unbind() reverses everything once, nulling the activity's fields and listeners, and fails if
 * called a second time.
 */
package com.dorrolia.social.activity.micro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class CreateShortCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind() sets it to null first, and a null here is how a
   * repeated unbind is detected.
   */
  private CreateShortCollectionActivity target;

  /**
   * These fields hold only views that got a click listener, so unbind() can detach it; views bound
   * just to fields are not kept.
   */
  private View rlFaceView;

  private View ivFaceView;

  private View llTypeView;

  private View swOwmView;

  private View ivFirstPublishView;

  private View llBackView;

  private View tvAddDisView;

  private View tvPublishView;

  /**
   * Uses the window's decor view as the lookup root, so any id anywhere in the activity's window
   * hierarchy can be found.
   */
  public CreateShortCollectionActivity_ViewBinding(CreateShortCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateShortCollectionActivity_ViewBinding(final CreateShortCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, if the
    // id is absent under source; castView throws likewise if the view is not a RelativeLayout, so
    // a layout mismatch fails during binding rather than at first use.
    view = Utils.findRequiredView(source, R.id.rl_face, "field 'rlFace' and method 'onClick'");
    target.rlFace = Utils.castView(view, R.id.rl_face, "field 'rlFace'", RelativeLayout.class);
    rlFaceView = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // re-enables it, so two taps in the same frame reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    target.editTotalCount = Utils.findRequiredViewAsType(source, R.id.edit_totalCount, "field 'editTotalCount'", EditText.class);
    target.editStartPayNum = Utils.findRequiredViewAsType(source, R.id.edit_startPayNum, "field 'editStartPayNum'", EditText.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    target.edShareRate = Utils.findRequiredViewAsType(source, R.id.ed_shareRate, "field 'edShareRate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onClick'");
    target.ivFace = Utils.castView(view, R.id.iv_face, "field 'ivFace'", ImageView.class);
    ivFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onClick'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", RelativeLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    target.disRecyclerView = Utils.findRequiredViewAsType(source, R.id.disRecyclerView, "field 'disRecyclerView'", RecyclerView.class);
    target.tvFengpei = Utils.findRequiredViewAsType(source, R.id.tv_fengpei, "field 'tvFengpei'", TextView.class);
    // For a Switch, the click listener fires after the switch has toggled, so onClick sees the new
    // checked state.
    view = Utils.findRequiredView(source, R.id.sw_owm, "field 'swOwm' and method 'onClick'");
    target.swOwm = Utils.castView(view, R.id.sw_owm, "field 'swOwm'", Switch.class);
    swOwmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edOwnMoney = Utils.findRequiredViewAsType(source, R.id.ed_ownMoney, "field 'edOwnMoney'", EditText.class);
    target.llOwn = Utils.findRequiredViewAsType(source, R.id.ll_own, "field 'llOwn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_first_publish, "field 'ivFirstPublish' and method 'onClick'");
    target.ivFirstPublish = Utils.castView(view, R.id.iv_first_publish, "field 'ivFirstPublish'", ImageView.class);
    ivFirstPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back, tv_add_dis and tv_publish have no field in the activity; they are found only to
    // receive a listener, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_dis, "method 'onClick'");
    tvAddDisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateShortCollectionActivity target = this.target;
    // The target is read into a local and cleared before the field work, so a second call sees
    // null and throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFace = null;
    target.editName = null;
    target.editContent = null;
    target.editNum = null;
    target.editTotalCount = null;
    target.editStartPayNum = null;
    target.editMoney = null;
    target.edShareRate = null;
    target.ivFace = null;
    target.llType = null;
    target.tvTypeTitle = null;
    target.disRecyclerView = null;
    target.tvFengpei = null;
    target.swOwm = null;
    target.edOwnMoney = null;
    target.llOwn = null;
    target.ivFirstPublish = null;

    // Each anonymous listener captures the final target, so removing it stops these views from
    // keeping the activity reachable after unbind.
    rlFaceView.setOnClickListener(null);
    rlFaceView = null;
    ivFaceView.setOnClickListener(null);
    ivFaceView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    swOwmView.setOnClickListener(null);
    swOwmView = null;
    ivFirstPublishView.setOnClickListener(null);
    ivFirstPublishView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvAddDisView.setOnClickListener(null);
    tvAddDisView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
