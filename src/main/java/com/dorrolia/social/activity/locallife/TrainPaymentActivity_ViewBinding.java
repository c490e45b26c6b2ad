/*
 * Binds the payment screen: each view is looked up by id in the inflated layout and stored in the
 * activity's fields. The confirm button and the back row both forward taps to the activity's
 * single onClick(View), which must tell them apart by the clicked view. All binding happens in the
 * constructor, and unbind() reverses it and can run only once.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class TrainPaymentActivity_ViewBinding implements Unbinder {
    private TrainPaymentActivity target;
    private View viewConfirmPayment;
    private View viewBack;

    public TrainPaymentActivity_ViewBinding(TrainPaymentActivity target) {
        // Searches the window's decor view, so setContentView must already have run; otherwise the
        // first required lookup throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    public TrainPaymentActivity_ViewBinding(final TrainPaymentActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvAmount'", TextView.class);
        target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_pay_route, "field 'tvRoute'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail, "field 'tvDetail'", TextView.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_pay_countdown, "field 'tvCountdown'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvResult'", TextView.class);
        View btnConfirmView = Utils.findRequiredView(source, R.id.btn_confirm_payment, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(btnConfirmView, R.id.btn_confirm_payment, "field 'btnConfirm'", TextView.class);
        viewConfirmPayment = btnConfirmView;
        // The debouncing listener ignores a tap that arrives before the main thread re-enables
        // clicks after the previous one, so a quick double tap on confirm reaches onClick once.
        btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewBack = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TrainPaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvAmount = null;
        target.tvRoute = null;
        target.tvDetail = null;
        target.tvCountdown = null;
        target.tvResult = null;
        target.btnConfirm = null;

        // Removing the listeners matters because each anonymous listener captures target, so a
        // lingering view would otherwise keep the activity reachable.
        viewConfirmPayment.setOnClickListener(null);
        viewConfirmPayment = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
