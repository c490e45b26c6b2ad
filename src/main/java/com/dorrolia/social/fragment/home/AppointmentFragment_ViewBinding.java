/*
 * Connects an AppointmentFragment to the views of its inflated layout. The constructor looks up
 * each view by id in source and assigns the typed view to a fragment field. It gives fifteen
 * clickable views a listener that forwards the clicked view to either target.onClick or
 * target.onViewClicked. The address, search, VIP, more and address-button views go to onClick,
 * while the seven ad images and three fast-order views go to onViewClicked. Each view with a
 * listener is also stored in a private field, so that unbind can detach its listener and drop the
 * reference. Construct once per inflated layout, then unbind at most once.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.view.MyFragmentViewPager;
import com.dorrolia.social.widget.banner.AutoScrollViewPager;
import com.dorrolia.social.widget.banner.BannerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppointmentFragment_ViewBinding implements Unbinder {
    /**
     * This field is non-null from construction until unbind, which treats null here as "already
     * unbound" and throws.
     */
    private AppointmentFragment target;
    /**
     * The fifteen fields that follow hold only views that have click listeners, so unbind can
     * clear each listener before dropping the view.
     */
    private View llAddressView;
    private View llSearchView;
    private View ivVipExclusiveView;
    private View ivAdImg11View;
    private View ivAdImg12View;
    private View ivAdImg13View;
    private View ivAdImg14View;
    private View ivAdImg21View;
    private View ivAdImg22View;
    private View ivAdImg31View;
    private View ivAdImg32View;
    /**
     * tvMoreView, btAddressView and the three tvFastorder fields have no matching fragment field,
     * so these are the only references to those views.
     */
    private View tvMoreView;
    private View btAddressView;
    private View tvFastorderSendView;
    private View tvFastorderAllView;
    private View tvFastorderMoreView;

    public AppointmentFragment_ViewBinding(final AppointmentFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is absent from source or the view is not of the given class. A failure partway leaves
        // the earlier fields and listeners set, and the binding is never returned, so unbind is
        // unavailable for it.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // findRequiredView is followed by castView here because the same view is needed both as a
        // typed fragment field and as an untyped listener holder.
        View view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        this.llAddressView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the reset posted
        // after the previous click has run, so a fast double tap reaches onClick once. onClick
        // receives the clicked view and has to distinguish its five sources by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
        target.llSearch = Utils.castView(view2, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        this.llSearchView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without listeners are only assigned to the fragment, so unbind simply nulls them
        // and keeps no copy here.
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlIndicator = Utils.findRequiredViewAsType(source, R.id.rl_indicator, "field 'rlIndicator'", RelativeLayout.class);
        target.recyclerServerView = Utils.findRequiredViewAsType(source, R.id.recyclerServerView, "field 'recyclerServerView'", RecyclerView.class);
        target.fastOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.fastOrder_recyclerView, "field 'fastOrderRecyclerView'", RecyclerView.class);
        // Without a class argument, any view type found under main_line is accepted, and mainLine
        // stays a plain View.
        target.mainLine = Utils.findRequiredView(source, R.id.main_line, "field 'mainLine'");
        // The class argument is checked against the found view, so the layout must declare
        // MyFragmentViewPager or a subclass under vp_appointment, or binding throws.
        target.vpAppointment = Utils.findRequiredViewAsType(source, R.id.vp_appointment, "field 'vpAppointment'", MyFragmentViewPager.class);
        View view3 = Utils.findRequiredView(source, R.id.iv_vip_exclusive, "field 'ivVipExclusive' and method 'onClick'");
        target.ivVipExclusive = Utils.castView(view3, R.id.iv_vip_exclusive, "field 'ivVipExclusive'", ImageView.class);
        this.ivVipExclusiveView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        // AutoScrollViewPager and BannerIndicator are checked the same way, so renaming or moving
        // those widget classes must be matched in the layout.
        target.autoScrollViewpager = Utils.findRequiredViewAsType(source, R.id.auto_scroll_viewpager, "field 'autoScrollViewpager'", AutoScrollViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", BannerIndicator.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Ad block 1 is a name label, a tag image and four clickable images, 11 to 14. Blocks 2
        // and 3 below follow the same pattern with two clickable images each: 21 and 22, then 31
        // and 32.
        target.tvAdName1 = Utils.findRequiredViewAsType(source, R.id.tv_adName1, "field 'tvAdName1'", TextView.class);
        target.ivAdTagUrl1 = Utils.findRequiredViewAsType(source, R.id.iv_adTagUrl1, "field 'ivAdTagUrl1'", ImageView.class);
        // The ad images route to onViewClicked, not onClick, so a change to how an ad tap is
        // handled belongs in that method of the fragment.
        View view4 = Utils.findRequiredView(source, R.id.iv_ad_img11, "field 'ivAdImg11' and method 'onViewClicked'");
        target.ivAdImg11 = Utils.castView(view4, R.id.iv_ad_img11, "field 'ivAdImg11'", ImageView.class);
        this.ivAdImg11View = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.iv_ad_img12, "field 'ivAdImg12' and method 'onViewClicked'");
        target.ivAdImg12 = Utils.castView(view5, R.id.iv_ad_img12, "field 'ivAdImg12'", ImageView.class);
        this.ivAdImg12View = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.iv_ad_img13, "field 'ivAdImg13' and method 'onViewClicked'");
        target.ivAdImg13 = Utils.castView(view6, R.id.iv_ad_img13, "field 'ivAdImg13'", ImageView.class);
        this.ivAdImg13View = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.iv_ad_img14, "field 'ivAdImg14' and method 'onViewClicked'");
        target.ivAdImg14 = Utils.castView(view7, R.id.iv_ad_img14, "field 'ivAdImg14'", ImageView.class);
        this.ivAdImg14View = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAdName2 = Utils.findRequiredViewAsType(source, R.id.tv_adName2, "field 'tvAdName2'", TextView.class);
        target.ivAdTagUrl2 = Utils.findRequiredViewAsType(source, R.id.iv_adTagUrl2, "field 'ivAdTagUrl2'", ImageView.class);
        // Block 2 has only images 21 and 22. Adding an image means a new id, a fragment field, a
        // private holder field here and a matching release in unbind.
        View view8 = Utils.findRequiredView(source, R.id.iv_ad_img21, "field 'ivAdImg21' and method 'onViewClicked'");
        target.ivAdImg21 = Utils.castView(view8, R.id.iv_ad_img21, "field 'ivAdImg21'", ImageView.class);
        this.ivAdImg21View = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.iv_ad_img22, "field 'ivAdImg22' and method 'onViewClicked'");
        target.ivAdImg22 = Utils.castView(view9, R.id.iv_ad_img22, "field 'ivAdImg22'", ImageView.class);
        this.ivAdImg22View = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAdName3 = Utils.findRequiredViewAsType(source, R.id.tv_adName3, "field 'tvAdName3'", TextView.class);
        target.ivAdTagUrl3 = Utils.findRequiredViewAsType(source, R.id.iv_adTagUrl3, "field 'ivAdTagUrl3'", ImageView.class);
        // Block 3 follows the same pattern as block 2, with images 31 and 32.
        View view10 = Utils.findRequiredView(source, R.id.iv_ad_img31, "field 'ivAdImg31' and method 'onViewClicked'");
        target.ivAdImg31 = Utils.castView(view10, R.id.iv_ad_img31, "field 'ivAdImg31'", ImageView.class);
        this.ivAdImg31View = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.iv_ad_img32, "field 'ivAdImg32' and method 'onViewClicked'");
        target.ivAdImg32 = Utils.castView(view11, R.id.iv_ad_img32, "field 'ivAdImg32'", ImageView.class);
        this.ivAdImg32View = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", RecyclerView.class);
        // tv_more and bt_address are bound for their click only; no fragment field is written, and
        // their taps go to onClick.
        View view12 = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
        this.tvMoreView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.bt_address, "method 'onClick'");
        this.btAddressView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three fast-order views are likewise click-only, but their taps go to onViewClicked
        // with the ad images.
        View view14 = Utils.findRequiredView(source, R.id.tv_fastorder_send, "method 'onViewClicked'");
        this.tvFastorderSendView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.tv_fastorder_all, "method 'onViewClicked'");
        this.tvFastorderAllView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view16 = Utils.findRequiredView(source, R.id.tv_fastorder_more, "method 'onViewClicked'");
        this.tvFastorderMoreView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AppointmentFragment target = this.target;
        // Calling unbind twice throws here rather than failing on the already-null holder fields
        // below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released before the fragment's fields and the
        // listeners are dropped.
        this.target = null;
        // Nulling the fragment's fields stops it from referring to views of a layout it no longer
        // shows.
        target.tvAddress = null;
        target.llAddress = null;
        target.llSearch = null;
        target.llTop = null;
        target.recyclerView = null;
        target.rlIndicator = null;
        target.recyclerServerView = null;
        target.fastOrderRecyclerView = null;
        target.mainLine = null;
        target.vpAppointment = null;
        target.ivVipExclusive = null;
        target.llEmpty = null;
        target.autoScrollViewpager = null;
        target.indicator = null;
        target.refreshLayout = null;
        target.tvAdName1 = null;
        target.ivAdTagUrl1 = null;
        target.ivAdImg11 = null;
        target.ivAdImg12 = null;
        target.ivAdImg13 = null;
        target.ivAdImg14 = null;
        target.tvAdName2 = null;
        target.ivAdTagUrl2 = null;
        target.ivAdImg21 = null;
        target.ivAdImg22 = null;
        target.tvAdName3 = null;
        target.ivAdTagUrl3 = null;
        target.ivAdImg31 = null;
        target.ivAdImg32 = null;
        target.scrollTextView = null;
        // Each anonymous listener captures target, so clearing the listener keeps the view from
        // holding the fragment after unbind.
        this.llAddressView.setOnClickListener(null);
        this.llAddressView = null;
        this.llSearchView.setOnClickListener(null);
        this.llSearchView = null;
        this.ivVipExclusiveView.setOnClickListener(null);
        this.ivVipExclusiveView = null;
        this.ivAdImg11View.setOnClickListener(null);
        this.ivAdImg11View = null;
        this.ivAdImg12View.setOnClickListener(null);
        this.ivAdImg12View = null;
        this.ivAdImg13View.setOnClickListener(null);
        this.ivAdImg13View = null;
        this.ivAdImg14View.setOnClickListener(null);
        this.ivAdImg14View = null;
        this.ivAdImg21View.setOnClickListener(null);
        this.ivAdImg21View = null;
        this.ivAdImg22View.setOnClickListener(null);
        this.ivAdImg22View = null;
        this.ivAdImg31View.setOnClickListener(null);
        this.ivAdImg31View = null;
        this.ivAdImg32View.setOnClickListener(null);
        this.ivAdImg32View = null;
        // The last five views exist only in this object's fields. Without these calls, their
        // listeners, and through them the fragment, would stay attached to the views.
        this.tvMoreView.setOnClickListener(null);
        this.tvMoreView = null;
        this.btAddressView.setOnClickListener(null);
        this.btAddressView = null;
        this.tvFastorderSendView.setOnClickListener(null);
        this.tvFastorderSendView = null;
        this.tvFastorderAllView.setOnClickListener(null);
        this.tvFastorderAllView = null;
        this.tvFastorderMoreView.setOnClickListener(null);
        this.tvFastorderMoreView = null;
    }
}
