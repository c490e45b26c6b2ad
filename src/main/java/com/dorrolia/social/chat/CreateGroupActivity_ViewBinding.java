/*
 * Connects CreateGroupActivity's views to its fields and routes taps on the back, face and confirm
 * views to its onClick through debouncing listeners, which filter rapid repeat taps. The
 * constructor looks each view up by id under the given root and fails if one is missing or of the
 * wrong type. unbind clears every field and click listener and may run only once.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  private View llBackView;

  private View ivFaceView;

  private View tvConfirmView;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    // The clickable view is also stored in its own field so unbind can detach its listener after
    // the activity field is nulled.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onClick'");
    target.ivFace = Utils.castView(view, R.id.iv_face, "field 'ivFace'", ImageView.class);
    ivFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    // A second unbind throws; target is nulled before the fields so this check catches repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivFace = null;
    target.editContent = null;
    target.recyclerView = null;
    target.tvConfirm = null;
    target.editSearch = null;

    // Detaches each click listener so the views no longer reach the activity's onClick.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivFaceView.setOnClickListener(null);
    ivFaceView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
