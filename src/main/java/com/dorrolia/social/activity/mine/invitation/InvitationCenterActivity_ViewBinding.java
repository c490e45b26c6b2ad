/*
 * Binds the invitation center screen's views into InvitationCenterActivity fields and wires four
 * of them to the activity's onClick. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root; lookups run in a fixed order and stop at
 * the first id the layout lacks. The four clickable views are also kept here, so unbind can detach
 * their listeners after it has cleared the activity's fields. A binding can be unbound only once.
 */
package com.dorrolia.social.activity.mine.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class InvitationCenterActivity_ViewBinding implements Unbinder {

    /**
     * Activity that receives the bound views. Unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private InvitationCenterActivity target;
    /**
     * These four fields hold the same views as the activity fields. They let unbind reach the
     * views after it has already set those activity fields to null.
     */
    private View llBackView;
    private View tvRightView;
    private View tvFilterTimeView;
    private View tvFilterQrView;

    /**
     * Convenience form for an activity whose content view is already set. It searches the whole
     * window starting from the decor view.
     */
    public InvitationCenterActivity_ViewBinding(InvitationCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InvitationCenterActivity_ViewBinding(final InvitationCenterActivity target, View source) {
        this.target = target;
        // If the layout has no ll_back, findRequiredView throws an IllegalStateException whose
        // message carries this field and method description. A layout edit that drops the id
        // therefore fails at bind time, not later with a null field.
        View view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // A click that arrives before the main thread has handled the previous one is dropped. All
        // four clickable views call the same onClick, so that method has to tell them apart by the
        // view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The title-bar right text is both a bound field and a click source, like the back button,
        // so it needs the separate lookup, cast and listener steps.
        View view2 = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view2, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvInvitation = Utils.findRequiredViewAsType(source, R.id.rv_invitation, "field 'rvInvitation'", RecyclerView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_filter_time, "field 'tvFilterTime' and method 'onClick'");
        target.tvFilterTime = Utils.castView(view3, R.id.tv_filter_time, "field 'tvFilterTime'", TextView.class);
        tvFilterTimeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_filter_qr, "field 'tvFilterQr' and method 'onClick'");
        target.tvFilterQr = Utils.castView(view4, R.id.tv_filter_qr, "field 'tvFilterQr'", TextView.class);
        tvFilterQrView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rest are display-only views. Each is looked up and cast in one call, with no
        // listener and no reference kept in this object.
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvLevelDesc = Utils.findRequiredViewAsType(source, R.id.tv_level_desc, "field 'tvLevelDesc'", TextView.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
        target.tvTotalFlow = Utils.findRequiredViewAsType(source, R.id.tv_total_flow, "field 'tvTotalFlow'", TextView.class);
        target.tvNewUsers = Utils.findRequiredViewAsType(source, R.id.tv_new_users, "field 'tvNewUsers'", TextView.class);
        target.tvRealCount = Utils.findRequiredViewAsType(source, R.id.tv_real_count, "field 'tvRealCount'", TextView.class);
        target.tvInstantIncome = Utils.findRequiredViewAsType(source, R.id.tv_instant_income, "field 'tvInstantIncome'", TextView.class);
        target.tvInstantFlow = Utils.findRequiredViewAsType(source, R.id.tv_instant_flow, "field 'tvInstantFlow'", TextView.class);
        target.tvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'tvMonthIncome'", TextView.class);
        target.tvMonthFlow = Utils.findRequiredViewAsType(source, R.id.tv_month_flow, "field 'tvMonthFlow'", TextView.class);
        target.ivLevelMedal = Utils.findRequiredViewAsType(source, R.id.iv_level_medal, "field 'ivLevelMedal'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Target is read and cleared before anything else, so a repeated call sees null and throws
        // instead of nulling fields twice.
        InvitationCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rvInvitation = null;
        target.tvFilterTime = null;
        target.tvFilterQr = null;
        target.tvLevel = null;
        target.tvLevelDesc = null;
        target.tvTotalIncome = null;
        target.tvTotalFlow = null;
        target.tvNewUsers = null;
        target.tvRealCount = null;
        target.tvInstantIncome = null;
        target.tvInstantFlow = null;
        target.tvMonthIncome = null;
        target.tvMonthFlow = null;
        target.ivLevelMedal = null;


        // Clearing each listener breaks the link from the view back to the activity, which every
        // anonymous listener holds through target.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvFilterTimeView.setOnClickListener(null);
        tvFilterTimeView = null;
        tvFilterQrView.setOnClickListener(null);
        tvFilterQrView = null;
    }
}
