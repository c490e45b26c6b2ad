/*
 * Binds the refund screen's title, ticket container, filter tip, state text and submit button into
 * the activity, and sends taps on submit and on the back row to the activity's onClick(View). The
 * constructor binds everything at once, and unbind() undoes it and throws if it runs a second
 * time.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class TrainRefundActivity_ViewBinding implements Unbinder {
    private TrainRefundActivity target;
    /**
     * Only the two clickable views are kept here, so that unbind() can detach their listeners; the
     * back row has no field on the activity.
     */
    private View viewSubmitRefund;
    private View viewBack;

    public TrainRefundActivity_ViewBinding(TrainRefundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrainRefundActivity_ViewBinding(final TrainRefundActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // A missing id or a view of another type makes the lookup throw, with the quoted field
        // name in the message.
        target.ticketContainer = Utils.findRequiredViewAsType(source, R.id.ll_train_refund_tickets, "field 'ticketContainer'", LinearLayout.class);
        target.tvFilterTip = Utils.findRequiredViewAsType(source, R.id.tv_train_refund_filter_tip, "field 'tvFilterTip'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_train_refund_state, "field 'tvState'", TextView.class);
        View btnSubmitView = Utils.findRequiredView(source, R.id.btn_submit_train_refund, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(btnSubmitView, R.id.btn_submit_train_refund, "field 'btnSubmit'", TextView.class);
        viewSubmitRefund = btnSubmitView;
        btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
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
        TrainRefundActivity target = this.target;
        // Copying target to a local before nulling it lets the clears below proceed, while any
        // later unbind() sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ticketContainer = null;
        target.tvFilterTip = null;
        target.tvState = null;
        target.btnSubmit = null;

        viewSubmitRefund.setOnClickListener(null);
        viewSubmitRefund = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
