/*
 * Connects MakeModeCardActivity's view fields to the views under a root view and sends clicks on
 * the back row and the make button to the activity's onClick. The constructor looks up each id in
 * source, casts it to the field's type and stores it on the target. Only the two clickable views
 * are also kept here, so unbind can remove their listeners after it has nulled the activity's
 * fields. unbind works once: it clears target, so a second call throws IllegalStateException.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MakeModeCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is also what marks
   * the binding as already cleared.
   */
  private MakeModeCardActivity target;

  /**
   * Holds the ll_back view so unbind can still reach it to detach the listener after target.llBack
   * has been nulled.
   */
  private View viewLlBack;

  private View viewTvMake;

  /**
   * Uses the activity window's decor view as the root, so the content layout must already be set
   * before this runs, or the required lookups throw.
   */
  public MakeModeCardActivity_ViewBinding(MakeModeCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the id is absent from source or
   * the view has another type; the string argument names the field in that error message.
   */
  public MakeModeCardActivity_ViewBinding(final MakeModeCardActivity target, View source) {
    this.target = target;

    View view;
    // ll_back is both a field and a click target, so it is found once as a plain View, cast for
    // the field and kept in viewLlBack for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // The debouncing listener ignores a tap that lands before the main thread has run the
    // re-enable posted after the previous tap, then forwards to onClick, which tells the two
    // clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a typed field are looked up and cast in one call, with no listener
    // attached and nothing kept in this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivOneOne = Utils.findRequiredViewAsType(source, R.id.iv_one_one, "field 'ivOneOne'", ImageView.class);
    target.ivOneTwo = Utils.findRequiredViewAsType(source, R.id.iv_one_two, "field 'ivOneTwo'", ImageView.class);
    target.ivOneThree = Utils.findRequiredViewAsType(source, R.id.iv_one_three, "field 'ivOneThree'", ImageView.class);
    target.ivOneFour = Utils.findRequiredViewAsType(source, R.id.iv_one_four, "field 'ivOneFour'", ImageView.class);
    target.ivOneFive = Utils.findRequiredViewAsType(source, R.id.iv_one_five, "field 'ivOneFive'", ImageView.class);
    target.ivOneSix = Utils.findRequiredViewAsType(source, R.id.iv_one_six, "field 'ivOneSix'", ImageView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    // tv_make follows the same pattern as ll_back: one lookup, a cast for the field, the view kept
    // in viewTvMake and a debounced listener calling the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_make, "field 'tvMake' and method 'onClick'");
    target.tvMake = Utils.castView(view, R.id.tv_make, "field 'tvMake'", TextView.class);
    viewTvMake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on only typed fields are bound; each lookup stands alone, so any missing id fails
    // the whole constructor with an exception naming that field.
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvBust = Utils.findRequiredViewAsType(source, R.id.tv_bust, "field 'tvBust'", TextView.class);
    target.tvWaist = Utils.findRequiredViewAsType(source, R.id.tv_waist, "field 'tvWaist'", TextView.class);
    target.tvHips = Utils.findRequiredViewAsType(source, R.id.tv_hips, "field 'tvHips'", TextView.class);
    target.tvShoes = Utils.findRequiredViewAsType(source, R.id.tv_shoes, "field 'tvShoes'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.ivTwoOne = Utils.findRequiredViewAsType(source, R.id.iv_two_one, "field 'ivTwoOne'", ImageView.class);
    target.tvNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tvNameTwo'", TextView.class);
    target.tvHighTwo = Utils.findRequiredViewAsType(source, R.id.tv_high_two, "field 'tvHighTwo'", TextView.class);
    target.tvWeightTwo = Utils.findRequiredViewAsType(source, R.id.tv_weight_two, "field 'tvWeightTwo'", TextView.class);
    target.tvBustTwo = Utils.findRequiredViewAsType(source, R.id.tv_bust_two, "field 'tvBustTwo'", TextView.class);
    target.tvWaistTwo = Utils.findRequiredViewAsType(source, R.id.tv_waist_two, "field 'tvWaistTwo'", TextView.class);
    target.tvShoesTwo = Utils.findRequiredViewAsType(source, R.id.tv_shoes_two, "field 'tvShoesTwo'", TextView.class);
    target.tvHipsTwo = Utils.findRequiredViewAsType(source, R.id.tv_hips_two, "field 'tvHipsTwo'", TextView.class);
    target.ivTwoTwo = Utils.findRequiredViewAsType(source, R.id.iv_two_two, "field 'ivTwoTwo'", ImageView.class);
    target.ivTwoThree = Utils.findRequiredViewAsType(source, R.id.iv_two_three, "field 'ivTwoThree'", ImageView.class);
    target.ivTwoFour = Utils.findRequiredViewAsType(source, R.id.iv_two_four, "field 'ivTwoFour'", ImageView.class);
    target.ivTwoFive = Utils.findRequiredViewAsType(source, R.id.iv_two_five, "field 'ivTwoFive'", ImageView.class);
    target.ivTwoSix = Utils.findRequiredViewAsType(source, R.id.iv_two_six, "field 'ivTwoSix'", ImageView.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.ivThreeOne = Utils.findRequiredViewAsType(source, R.id.iv_three_one, "field 'ivThreeOne'", ImageView.class);
    target.ivThreeTwo = Utils.findRequiredViewAsType(source, R.id.iv_three_two, "field 'ivThreeTwo'", ImageView.class);
    target.ivThreeThree = Utils.findRequiredViewAsType(source, R.id.iv_three_three, "field 'ivThreeThree'", ImageView.class);
    target.ivThreeFour = Utils.findRequiredViewAsType(source, R.id.iv_three_four, "field 'ivThreeFour'", ImageView.class);
    target.ivThreeFive = Utils.findRequiredViewAsType(source, R.id.iv_three_five, "field 'ivThreeFive'", ImageView.class);
    target.ivThreeSix = Utils.findRequiredViewAsType(source, R.id.iv_three_six, "field 'ivThreeSix'", ImageView.class);
    target.tvNameThree = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'tvNameThree'", TextView.class);
    target.tvHighThree = Utils.findRequiredViewAsType(source, R.id.tv_high_three, "field 'tvHighThree'", TextView.class);
    target.tvWeightThree = Utils.findRequiredViewAsType(source, R.id.tv_weight_three, "field 'tvWeightThree'", TextView.class);
    target.tvBustThree = Utils.findRequiredViewAsType(source, R.id.tv_bust_three, "field 'tvBustThree'", TextView.class);
    target.tvWaistThree = Utils.findRequiredViewAsType(source, R.id.tv_waist_three, "field 'tvWaistThree'", TextView.class);
    target.tvHipsThree = Utils.findRequiredViewAsType(source, R.id.tv_hips_three, "field 'tvHipsThree'", TextView.class);
    target.tvShoesThree = Utils.findRequiredViewAsType(source, R.id.tv_shoes_three, "field 'tvShoesThree'", TextView.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // activity; the null check makes a repeated unbind throw rather than do nothing.
    MakeModeCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field on the activity is null, so activity code that reads
    // these fields after unbind gets null.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivOneOne = null;
    target.ivOneTwo = null;
    target.ivOneThree = null;
    target.ivOneFour = null;
    target.ivOneFive = null;
    target.ivOneSix = null;
    target.llOne = null;
    target.tvMake = null;
    target.tvHigh = null;
    target.tvWeight = null;
    target.tvBust = null;
    target.tvWaist = null;
    target.tvHips = null;
    target.tvShoes = null;
    target.tvBirth = null;
    target.ivTwoOne = null;
    target.tvNameTwo = null;
    target.tvHighTwo = null;
    target.tvWeightTwo = null;
    target.tvBustTwo = null;
    target.tvWaistTwo = null;
    target.tvShoesTwo = null;
    target.tvHipsTwo = null;
    target.ivTwoTwo = null;
    target.ivTwoThree = null;
    target.ivTwoFour = null;
    target.ivTwoFive = null;
    target.ivTwoSix = null;
    target.llTwo = null;
    target.ivThreeOne = null;
    target.ivThreeTwo = null;
    target.ivThreeThree = null;
    target.ivThreeFour = null;
    target.ivThreeFive = null;
    target.ivThreeSix = null;
    target.tvNameThree = null;
    target.tvHighThree = null;
    target.tvWeightThree = null;
    target.tvBustThree = null;
    target.tvWaistThree = null;
    target.tvHipsThree = null;
    target.tvShoesThree = null;
    target.llThree = null;
    target.tvName = null;

    // Listeners are removed through the views held here, because the activity fields that also
    // pointed at these views were cleared above.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvMake.setOnClickListener(null);
    viewTvMake = null;
  }
}
