/*
 * Wires PrivacyDisclosureActivity's view fields and its back-click handler to views found under a
 * source view, and unbind reverses that. The one-argument constructor uses the activity window's
 * decor view as the source. unbind may succeed only once per instance.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class PrivacyDisclosureActivity_ViewBinding implements Unbinder {
    private PrivacyDisclosureActivity target;
    private View llBackView;

    public PrivacyDisclosureActivity_ViewBinding(PrivacyDisclosureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyDisclosureActivity_ViewBinding(final PrivacyDisclosureActivity target, View source) {
        this.target = target;
        View view;
        // A required lookup: it throws if ll_back is absent, and the description text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        // The view is kept so that unbind can detach the listener after the field is nulled.
        llBackView = view;
        // DebouncingOnClickListener ignores clicks arriving in quick succession, so a double tap
        // does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyDisclosureActivity target = this.target;
        // target is nulled below, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llBack = null;
        target.tvTitle = null;
        target.tvContent = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
