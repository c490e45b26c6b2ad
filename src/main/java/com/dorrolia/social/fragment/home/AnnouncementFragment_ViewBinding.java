/*
 * Connects an AnnouncementFragment to the views of its inflated layout. The constructor looks up
 * each view by id in source and stores the typed view in a fragment field. It also gives five
 * clickable views a listener that passes the clicked view to target.onViewClicked. The views that
 * carry listeners are kept in this object's private fields, so unbind can later detach each
 * listener and drop each reference. this.target is non-null exactly while the bindings are live:
 * the constructor runs once against an inflated layout, and unbind may follow at most once.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AnnouncementFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null here is how unbind detects that
     * it was already called.
     */
    private AnnouncementFragment target;
    /**
     * The views that carry listeners are kept here as well as in the fragment, because unbind must
     * reach each one to clear its listener.
     */
    private View llAddressView;
    private View ivFbView;
    private View ivBackTopView;
    private View ivVipExclusiveView;
    /**
     * ll_search has no fragment field, so this is the only reference to that view.
     */
    private View llSearchView;

    public AnnouncementFragment_ViewBinding(final AnnouncementFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
        // is missing from source or the view has another class. If any lookup throws, the fields
        // and listeners set before it stay in place, but the binding is never returned, so unbind
        // cannot run for it.
        target.typeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        this.llAddressView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the reset it posted
        // after the previous click has run, so a fast double tap reaches onViewClicked once. The
        // handler receives the clicked view and must tell the five sources apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_fb, "field 'ivFb' and method 'onViewClicked'");
        target.ivFb = Utils.castView(view2, R.id.iv_fb, "field 'ivFb'", ImageView.class);
        this.ivFbView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onViewClicked'");
        target.ivBackTop = Utils.castView(view3, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
        this.ivBackTopView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_vip_exclusive, "field 'ivVipExclusive' and method 'onViewClicked'");
        target.ivVipExclusive = Utils.castView(view4, R.id.iv_vip_exclusive, "field 'ivVipExclusive'", ImageView.class);
        this.ivVipExclusiveView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is bound for its click only, so the description names just the method and no
        // fragment field is written.
        View view5 = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        this.llSearchView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AnnouncementFragment target = this.target;
        // A second call fails here instead of reaching the view fields below, which would already
        // be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.typeRv = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.ivFb = null;
        target.ivBackTop = null;
        target.ivVipExclusive = null;
        // Each anonymous listener captures target, so clearing it stops the views from keeping the
        // fragment reachable after unbind.
        this.llAddressView.setOnClickListener(null);
        this.llAddressView = null;
        this.ivFbView.setOnClickListener(null);
        this.ivFbView = null;
        this.ivBackTopView.setOnClickListener(null);
        this.ivBackTopView = null;
        this.ivVipExclusiveView.setOnClickListener(null);
        this.ivVipExclusiveView = null;
        this.llSearchView.setOnClickListener(null);
        this.llSearchView = null;
    }
}
