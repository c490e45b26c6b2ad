/*
 * Wires the views of PublishNoticeActivity's layout into the activity's fields and sends clicks on
 * its tappable rows, the confirm text and the close icon to the activity's one onClick method. The
 * two-argument constructor does every lookup against a root view. The one-argument form uses the
 * activity window's decor view as that root. Each view that gets a click listener is also kept in
 * a field of this binding, so unbind can detach the listener after clearing the activity's fields.
 * The binding is one-shot: after unbind, a second call throws.
 */
package com.dorrolia.social.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class PublishNoticeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PublishNoticeActivity target;

  /**
   * The views below each got a click listener and are held only so unbind can remove it. Views
   * bound without a click handler have no field here.
   */
  private View viewLlBack;

  private View viewTvConfirm;

  private View viewLlType;

  private View viewLlStartTime;

  private View viewLlEndTime;

  private View viewLlAddress;

  private View viewLlFee;

  private View viewLlFinishTime;

  private View viewLlMore;

  private View viewLlSex;

  private View viewLlHigh;

  private View viewLlAge;

  private View viewLlTakeAddress;

  private View viewIvClose;

  private View viewLlHoliday;

  public PublishNoticeActivity_ViewBinding(PublishNoticeActivity target) {
    // Searches the whole window, so it must run after the activity's content view is set, or the
    // required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it and calls back into
   * it.
   */
  public PublishNoticeActivity_ViewBinding(final PublishNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, naming the field and method from the
    // quoted text. castView then throws if the view is not a LinearLayout. Lookups run in order
    // with no rollback, so a failure partway leaves earlier fields assigned.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before passing a click on, so a
    // double tap on a row does not call onClick twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onClick with the tapped view, so the activity must
        // tell the sources apart by that view, for example by its id.
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call and need no listener
    // cleanup, only the nulling of the activity field in unbind.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onClick'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onClick'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    viewLlStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onClick'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    viewLlEndTime = view;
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
    // The count input box has no listener; the activity reads or watches it directly through this
    // field.
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_fee, "field 'llFee' and method 'onClick'");
    target.llFee = Utils.castView(view, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
    viewLlFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finish_time, "field 'llFinishTime' and method 'onClick'");
    target.llFinishTime = Utils.castView(view, R.id.ll_finish_time, "field 'llFinishTime'", LinearLayout.class);
    viewLlFinishTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Second RecyclerView in the layout; its type is checked as strictly as imageRecyclerView
    // above.
    target.rvCover = Utils.findRequiredViewAsType(source, R.id.rv_cover, "field 'rvCover'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onClick'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_high, "field 'llHigh' and method 'onClick'");
    target.llHigh = Utils.castView(view, R.id.ll_high, "field 'llHigh'", LinearLayout.class);
    viewLlHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_age, "field 'llAge' and method 'onClick'");
    target.llAge = Utils.castView(view, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    viewLlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm control is cast to TextView, not LinearLayout, but its listener forwards to the
    // same onClick as the rows.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the end, most lookups are plain display or input views. Each must still exist
    // in the layout, or the binding fails at that line.
    target.llCover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'llCover'", LinearLayout.class);
    target.llMoreAsk = Utils.findRequiredViewAsType(source, R.id.ll_more_ask, "field 'llMoreAsk'", LinearLayout.class);
    target.tvSelectedType = Utils.findRequiredViewAsType(source, R.id.tv_selected_type, "field 'tvSelectedType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tvTakeAddress = Utils.findRequiredViewAsType(source, R.id.tv_take_address, "field 'tvTakeAddress'", TextView.class);
    // The take-address row is bound after its text view, unlike the other rows. Lookup order only
    // matters for which field is left unassigned if a lookup throws.
    view = Utils.findRequiredView(source, R.id.ll_take_address, "field 'llTakeAddress' and method 'onClick'");
    target.llTakeAddress = Utils.castView(view, R.id.ll_take_address, "field 'llTakeAddress'", LinearLayout.class);
    viewLlTakeAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivJinRu = Utils.findRequiredViewAsType(source, R.id.iv_jin_ru, "field 'ivJinRu'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    // The close icon is checked as an ImageView. If the layout gave that id another view type,
    // castView would throw here.
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHoliday = Utils.findRequiredViewAsType(source, R.id.tv_holiday, "field 'tvHoliday'", TextView.class);
    // Last clickable view. Its stored reference must be released at the end of unbind, like the
    // others.
    view = Utils.findRequiredView(source, R.id.ll_holiday, "field 'llHoliday' and method 'onClick'");
    target.llHoliday = Utils.castView(view, R.id.ll_holiday, "field 'llHoliday'", LinearLayout.class);
    viewLlHoliday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
    target.editMark = Utils.findRequiredViewAsType(source, R.id.edit_mark, "field 'editMark'", EditText.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field first. The rest of the method then works on
    // the local, while any later call sees null and throws.
    PublishNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor assigned, so the activity stops holding its views
    // once unbound.
    target.llBack = null;
    target.rlTitle = null;
    target.imageRecyclerView = null;
    target.llType = null;
    target.llStartTime = null;
    target.llEndTime = null;
    target.llAddress = null;
    target.editNum = null;
    target.llFee = null;
    target.llFinishTime = null;
    target.llMore = null;
    target.rvCover = null;
    target.llSex = null;
    target.llHigh = null;
    target.llAge = null;
    target.tvConfirm = null;
    target.llCover = null;
    target.llMoreAsk = null;
    target.tvSelectedType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvAddress = null;
    target.tvFee = null;
    target.tvSex = null;
    target.tvHigh = null;
    target.tvAge = null;
    target.tvFinishTime = null;
    target.editTitle = null;
    target.editContent = null;
    target.tvTakeAddress = null;
    target.llTakeAddress = null;
    target.ivJinRu = null;
    target.ivAdd = null;
    target.ivClose = null;
    target.tvHoliday = null;
    target.llHoliday = null;
    target.llMark = null;
    target.editMark = null;

    // Listeners are removed through this binding's own view fields, because the activity fields
    // were nulled above. Each listener captures the activity, so leaving it attached would keep
    // the activity reachable from the view.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewLlStartTime.setOnClickListener(null);
    viewLlStartTime = null;
    viewLlEndTime.setOnClickListener(null);
    viewLlEndTime = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlFee.setOnClickListener(null);
    viewLlFee = null;
    viewLlFinishTime.setOnClickListener(null);
    viewLlFinishTime = null;
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
    viewLlHigh.setOnClickListener(null);
    viewLlHigh = null;
    viewLlAge.setOnClickListener(null);
    viewLlAge = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlTakeAddress.setOnClickListener(null);
    viewLlTakeAddress = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewLlHoliday.setOnClickListener(null);
    viewLlHoliday = null;
  }
}
