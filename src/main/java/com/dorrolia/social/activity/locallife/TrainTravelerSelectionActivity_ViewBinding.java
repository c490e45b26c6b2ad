/*
 * Wires the activity's views and clicks: the constructor looks up the title, list, empty text and
 * confirm button by id into the activity's fields, and routes clicks on confirm, back and add to
 * the activity's onClick through debouncing listeners. The three clicked views are kept so that
 * unbind can detach their listeners; unbind also nulls the activity's fields and may run only
 * once.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class TrainTravelerSelectionActivity_ViewBinding implements Unbinder {
  private TrainTravelerSelectionActivity target;

  private View confirmView;

  private View backView;

  private View addTravelerView;

  public TrainTravelerSelectionActivity_ViewBinding(TrainTravelerSelectionActivity target) {
    // Searches from the activity window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public TrainTravelerSelectionActivity_ViewBinding(final TrainTravelerSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvTravelers = Utils.findRequiredViewAsType(source, R.id.rv_train_traveler_selection, "field 'rvTravelers'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_train_traveler_selection_empty, "field 'tvEmpty'", TextView.class);
    // The confirm button is both bound to a field and clicked, so it is found once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.btn_confirm_train_travelers, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm_train_travelers, "field 'btnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and add have no field; they are kept only so that unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_train_traveler, "method 'onClick'");
    addTravelerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrainTravelerSelectionActivity target = this.target;
    // A second unbind throws, since target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvTravelers = null;
    target.tvEmpty = null;
    target.btnConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    addTravelerView.setOnClickListener(null);
    addTravelerView = null;
  }
}
