/*
 * Connects AddLabelActivity's annotated fields and its click method to views in a layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it, and
 * wraps the back and right-button views in debouncing click listeners that forward to onClick.
 * unbind reverses this by nulling the fields and listeners, and it may run only once.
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
import com.dorrolia.social.widget.TagsLayout;

public class AddLabelActivity_ViewBinding implements Unbinder {

    private AddLabelActivity target;

    /**
     * Kept so that unbind can detach the click listeners it installed.
     */
    private View llBackView;
    private View tvRightView;

    public AddLabelActivity_ViewBinding(AddLabelActivity target) {
        // Binds against the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public AddLabelActivity_ViewBinding(final AddLabelActivity target, View source) {
        this.target = target;
        View view;
        // A missing id makes the lookup fail with a message naming the field and the method, so a
        // layout without these ids fails at bind time.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", TagsLayout.class);
        target.imageLayoutTj = Utils.findRequiredViewAsType(source, R.id.image_layout_tj, "field 'imageLayoutTj'", TagsLayout.class);
        target.rvLeaveOne = Utils.findRequiredViewAsType(source, R.id.rv_leave_one, "field 'rvLeaveOne'", RecyclerView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddLabelActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.imageLayout = null;
        target.imageLayoutTj = null;
        target.rvLeaveOne = null;
        target.viewLine = null;
        target.rlTitle = null;
        // Removing the listeners stops the views from holding references back to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
