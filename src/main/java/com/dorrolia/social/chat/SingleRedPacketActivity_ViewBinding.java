/*
 * Connects SingleRedPacketActivity's annotated view fields and its onClick handler to the views in
 * its layout. The constructor looks up each view by id and throws if a required view is missing,
 * using the description strings in its error message. The back and confirm views get debouncing
 * listeners that forward to target.onClick. unbind clears the fields and listeners and may run
 * only once.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class SingleRedPacketActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SingleRedPacketActivity target;

    /**
     * Both clickable views are kept so that unbind can detach their listeners.
     */
    private View llBackView;
    private View tvConfirmView;

    public SingleRedPacketActivity_ViewBinding(SingleRedPacketActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    public SingleRedPacketActivity_ViewBinding(final SingleRedPacketActivity target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, so an error message points
        // at the failing binding.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
        target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
        target.editSpec = Utils.findRequiredViewAsType(source, R.id.edit_spec, "field 'editSpec'", EditText.class);
        target.tvShowMoney = Utils.findRequiredViewAsType(source, R.id.tv_show_money, "field 'tvShowMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SingleRedPacketActivity target = this.target;
        // Calling unbind a second time throws instead of failing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlTitle = null;
        target.tvWarning = null;
        target.editMoney = null;
        target.editSpec = null;
        target.tvShowMoney = null;
        target.tvConfirm = null;

        // Removes the listeners before dropping the references, so the views no longer call back
        // into the released activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
