/*
 * Wires a MyFunctionActivity to its layout. The constructor looks up each required view under the
 * source root and stores the ones the activity keeps as fields. It attaches a debounced click
 * listener to eleven views, each of which forwards to the activity's onViewClicked. Clickable
 * views are also held in this object's own fields so unbind can detach their listeners later.
 * Construct once when the view tree exists, then call unbind exactly once, because a second call
 * throws.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MyFunctionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MyFunctionActivity target;

  /**
   * Each of these View fields holds a clickable view found in the constructor. It is kept only so
   * unbind can clear that view's listener and drop the reference.
   */
  private View phoneCallView;

  private View backView;

  private View myFunction01View;

  private View myFunction02View;

  private View myFunction03View;

  private View myFunction04View;

  private View myFunctionIvtView;

  private View xkView;

  private View zzView;

  private View phoneView;

  private View darenView;

  /**
   * Binds against the window's decor view, so every id below is searched in the whole activity
   * window. The content view must already be set, or the required lookups fail.
   */
  public MyFunctionActivity_ViewBinding(MyFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFunctionActivity_ViewBinding(final MyFunctionActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view has a different class, and the
    // message names the field. The layout and these ids must stay in step.
    target.recyclerView01 = Utils.findRequiredViewAsType(source, R.id.recyclerView01, "field 'recyclerView01'", RecyclerView.class);
    target.recyclerView02 = Utils.findRequiredViewAsType(source, R.id.recyclerView02, "field 'recyclerView02'", RecyclerView.class);
    target.llDaren = Utils.findRequiredViewAsType(source, R.id.ll_daren, "field 'llDaren'", LinearLayout.class);
    // One reusable local holds each view while its listener is set. After each lookup the same
    // view is also saved in the matching field for unbind.
    View view;
    // tv_phone_call is both a field and a click target. It is found once, cast to TextView, and
    // that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_phone_call, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone_call, "field 'tvPhone'", TextView.class);
    phoneCallView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the activity can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myfunction01, "method 'onViewClicked'");
    myFunction01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myfunction02, "method 'onViewClicked'");
    myFunction02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myfunction03, "method 'onViewClicked'");
    myFunction03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myfunction04, "method 'onViewClicked'");
    myFunction04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myfunctionivt, "method 'onViewClicked'");
    myFunctionIvtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xk, "method 'onViewClicked'");
    xkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zz, "method 'onViewClicked'");
    zzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_phone is a different id from tv_phone_call above, and both route to the same handler.
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daren, "method 'onViewClicked'");
    darenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other ten views, this one invokes the no-argument onViewClicked overload, so
        // the activity receives no view to inspect.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyFunctionActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail at once instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, so code that touches them after unbinding sees null.
    target.recyclerView01 = null;
    target.recyclerView02 = null;
    target.llDaren = null;
    target.tvPhone = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners hold the
    // activity, so this stops the views from reaching it.
    phoneCallView.setOnClickListener(null);
    phoneCallView = null;
    backView.setOnClickListener(null);
    backView = null;
    myFunction01View.setOnClickListener(null);
    myFunction01View = null;
    myFunction02View.setOnClickListener(null);
    myFunction02View = null;
    myFunction03View.setOnClickListener(null);
    myFunction03View = null;
    myFunction04View.setOnClickListener(null);
    myFunction04View = null;
    myFunctionIvtView.setOnClickListener(null);
    myFunctionIvtView = null;
    xkView.setOnClickListener(null);
    xkView = null;
    zzView.setOnClickListener(null);
    zzView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    darenView.setOnClickListener(null);
    darenView = null;
  }
}
