/*
 * ButterKnife view binding for NoticeDetailActivity. The constructor looks up each annotated view
 * in the source view, assigns it to the activity's field, and wires the back, close and edit views
 * to the activity's onClick through debouncing listeners. unbind reverses this by nulling the
 * fields and detaching the three listeners, and it may run only once.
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
import com.dorrolia.social.widget.LabelsView;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target means the binding has already been released.
     */
    private NoticeDetailActivity target;

    /**
     * The three clickable views are kept so unbind can still remove their listeners after the
     * activity's fields are nulled.
     */
    private View llBackView;
    private View tvCloseView;
    private View tvEditView;

    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent, and the message
        // names the field and the method it serves.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // DebouncingOnClickListener forwards to doClick and ignores further clicks until a
        // re-enable posted to the main thread has run, so near-simultaneous taps reach onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click bindings are found and cast in one step; a view of the wrong type
        // throws with the field name.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
        target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        tvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.tvActiveType = Utils.findRequiredViewAsType(source, R.id.tv_active_type, "field 'tvActiveType'", TextView.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
        target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NoticeDetailActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.rlTitle = null;
        target.tvTitle = null;
        target.llNormal = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.tvFinishTime = null;
        target.labels = null;
        target.tvDetail = null;
        target.tvClose = null;
        target.tvEdit = null;
        target.tvPay = null;
        target.tvActiveType = null;
        target.rvImage = null;
        target.llBottom = null;
        target.tvMark = null;
        target.llMark = null;

        // Listeners are removed through the stored views, which stay reachable after the target's
        // fields are nulled, so the anonymous listeners no longer refer to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
    }
}
