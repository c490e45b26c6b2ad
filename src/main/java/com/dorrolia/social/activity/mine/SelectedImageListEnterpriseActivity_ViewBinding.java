/*
 * Binds `SelectedImageListEnterpriseActivity`'s annotated fields to views in a layout and routes
 * three buttons' clicks to its `onClick`. The constructor looks up each view by id and casts it to
 * the field's type. For the back, right and bottom buttons, it keeps the view and attaches a
 * listener that forwards to `target.onClick`. `unbind` reverses this by nulling every field and
 * detaching the three listeners, and it can run only once.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectedImageListEnterpriseActivity_ViewBinding implements Unbinder {
    private SelectedImageListEnterpriseActivity target;

    /**
     * Kept so `unbind` can remove their click listeners after the target's fields are cleared.
     */
    private View llBackView;
    private View tvRightView;
    private View tvBottomView;

    /**
     * Uses the activity's window decor view as the root for every lookup.
     */
    public SelectedImageListEnterpriseActivity_ViewBinding(SelectedImageListEnterpriseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectedImageListEnterpriseActivity_ViewBinding(final SelectedImageListEnterpriseActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id isn't in the layout; the message names the field and method that needed
        // it.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // The debouncing listener ignores repeat clicks that arrive too close together before
        // calling `onClick`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom' and method 'onClick'");
        target.tvBottom = Utils.castView(view, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
        tvBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SelectedImageListEnterpriseActivity target = this.target;
        // A null target means `unbind` already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second call throws instead of repeating the cleanup.
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvBottom = null;
        target.rlBottom = null;

        // Detaches the listeners so the views no longer reach the activity through
        // `target.onClick`.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvBottomView.setOnClickListener(null);
        tvBottomView = null;
    }
}
