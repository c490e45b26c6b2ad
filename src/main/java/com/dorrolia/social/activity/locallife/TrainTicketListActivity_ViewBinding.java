/*
 * Binds the train list screen: the date strip, the direct and transfer tabs with their indicator
 * views, the train list, the state text and a date-more link. It also binds a filter bar whose
 * advanced filter and three sort rows each pair an icon with a label. Eight views get debouncing
 * click listeners that all forward to the activity's one onClick(View), so the activity must
 * branch on the clicked view. The constructor does all binding in one pass, and unbind() clears
 * the twenty-two activity fields and the eight listener holders, with only the first call
 * succeeding.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class TrainTicketListActivity_ViewBinding implements Unbinder {
    private TrainTicketListActivity target;
    /**
     * There is one holder per clickable view: seven of them are also stored on the activity, while
     * viewBack exists only here, and all eight are needed later to remove listeners.
     */
    private View viewDirectTab;
    private View viewTransferTab;
    private View viewDateMore;
    private View viewFilterAdvanced;
    private View viewSortDepart;
    private View viewSortDuration;
    private View viewSortPrice;
    private View viewBack;

    public TrainTicketListActivity_ViewBinding(TrainTicketListActivity target) {
        // The decor view can only be searched once setContentView has run, so building this
        // binding earlier makes the first required lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    public TrainTicketListActivity_ViewBinding(final TrainTicketListActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.dateStrip = Utils.findRequiredViewAsType(source, R.id.ll_date_strip, "field 'dateStrip'", LinearLayout.class);
        // Each clickable view is found once as a plain View, cast into its typed field, remembered
        // in a holder and given a listener, so the field and the click source are the same
        // instance.
        View tvDirectView = Utils.findRequiredView(source, R.id.tv_direct_tab, "field 'tvDirect' and method 'onClick'");
        target.tvDirect = Utils.castView(tvDirectView, R.id.tv_direct_tab, "field 'tvDirect'", TextView.class);
        viewDirectTab = tvDirectView;
        // A debounced tap is dropped if it arrives before the main thread re-enables clicks after
        // an earlier one, and the flag is shared, so a fast tap on another tab or sort row right
        // after also goes nowhere.
        tvDirectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tvTransferView = Utils.findRequiredView(source, R.id.tv_transfer_tab, "field 'tvTransfer' and method 'onClick'");
        target.tvTransfer = Utils.castView(tvTransferView, R.id.tv_transfer_tab, "field 'tvTransfer'", TextView.class);
        viewTransferTab = tvTransferView;
        tvTransferView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The indicators are bound with no cast or type check, but a missing id still throws.
        target.directIndicator = Utils.findRequiredView(source, R.id.v_direct_indicator, "field 'directIndicator'");
        target.transferIndicator = Utils.findRequiredView(source, R.id.v_transfer_indicator, "field 'transferIndicator'");
        target.rvTrains = Utils.findRequiredViewAsType(source, R.id.rv_trains, "field 'rvTrains'", RecyclerView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_train_state, "field 'tvState'", TextView.class);
        View tvDateMoreView = Utils.findRequiredView(source, R.id.tv_date_more, "field 'tvDateMore' and method 'onClick'");
        target.tvDateMore = Utils.castView(tvDateMoreView, R.id.tv_date_more, "field 'tvDateMore'", TextView.class);
        viewDateMore = tvDateMoreView;
        tvDateMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The filter bar itself gets no listener; taps register only on the advanced and sort
        // rows.
        target.filterBar = Utils.findRequiredViewAsType(source, R.id.ll_filter_bar, "field 'filterBar'", LinearLayout.class);
        View llAdvancedView = Utils.findRequiredView(source, R.id.ll_filter_advanced, "field 'llAdvanced' and method 'onClick'");
        target.llAdvanced = Utils.castView(llAdvancedView, R.id.ll_filter_advanced, "field 'llAdvanced'", LinearLayout.class);
        viewFilterAdvanced = llAdvancedView;
        llAdvancedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three sort rows are the clickable containers; their icons and labels are bound
        // separately below with no listener.
        View llSortDepartView = Utils.findRequiredView(source, R.id.ll_sort_depart, "field 'llSortDepart' and method 'onClick'");
        target.llSortDepart = Utils.castView(llSortDepartView, R.id.ll_sort_depart, "field 'llSortDepart'", LinearLayout.class);
        viewSortDepart = llSortDepartView;
        llSortDepartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View llSortDurationView = Utils.findRequiredView(source, R.id.ll_sort_duration, "field 'llSortDuration' and method 'onClick'");
        target.llSortDuration = Utils.castView(llSortDurationView, R.id.ll_sort_duration, "field 'llSortDuration'", LinearLayout.class);
        viewSortDuration = llSortDurationView;
        llSortDurationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View llSortPriceView = Utils.findRequiredView(source, R.id.ll_sort_price, "field 'llSortPrice' and method 'onClick'");
        target.llSortPrice = Utils.castView(llSortPriceView, R.id.ll_sort_price, "field 'llSortPrice'", LinearLayout.class);
        viewSortPrice = llSortPriceView;
        llSortPriceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These lookups still throw on failure, so all eight icon and label ids must exist in the
        // layout.
        target.ivAdvanced = Utils.findRequiredViewAsType(source, R.id.iv_filter_advanced, "field 'ivAdvanced'", ImageView.class);
        target.ivSortDepart = Utils.findRequiredViewAsType(source, R.id.iv_sort_depart, "field 'ivSortDepart'", ImageView.class);
        target.ivSortDuration = Utils.findRequiredViewAsType(source, R.id.iv_sort_duration, "field 'ivSortDuration'", ImageView.class);
        target.ivSortPrice = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'ivSortPrice'", ImageView.class);
        target.tvAdvanced = Utils.findRequiredViewAsType(source, R.id.tv_filter_advanced, "field 'tvAdvanced'", TextView.class);
        target.tvSortDepart = Utils.findRequiredViewAsType(source, R.id.tv_sort_depart, "field 'tvSortDepart'", TextView.class);
        target.tvSortDuration = Utils.findRequiredViewAsType(source, R.id.tv_sort_duration, "field 'tvSortDuration'", TextView.class);
        target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
        // The back row is the only clickable view whose holder is not also copied to an activity
        // field.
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
        TrainTicketListActivity target = this.target;
        // A second unbind() throws here before any clearing, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields means any access after unbind() sees null instead of a view from
        // the released layout.
        target.tvTitle = null;
        target.dateStrip = null;
        target.tvDirect = null;
        target.tvTransfer = null;
        target.directIndicator = null;
        target.transferIndicator = null;
        target.rvTrains = null;
        target.tvState = null;
        target.tvDateMore = null;
        target.filterBar = null;
        target.llAdvanced = null;
        target.llSortDepart = null;
        target.llSortDuration = null;
        target.llSortPrice = null;
        target.ivAdvanced = null;
        target.ivSortDepart = null;
        target.ivSortDuration = null;
        target.ivSortPrice = null;
        target.tvAdvanced = null;
        target.tvSortDepart = null;
        target.tvSortDuration = null;
        target.tvSortPrice = null;

        // Removing the eight listeners breaks the views' references to target, which each
        // anonymous listener captured through the final constructor parameter.
        viewDirectTab.setOnClickListener(null);
        viewDirectTab = null;
        viewTransferTab.setOnClickListener(null);
        viewTransferTab = null;
        viewDateMore.setOnClickListener(null);
        viewDateMore = null;
        viewFilterAdvanced.setOnClickListener(null);
        viewFilterAdvanced = null;
        viewSortDepart.setOnClickListener(null);
        viewSortDepart = null;
        viewSortDuration.setOnClickListener(null);
        viewSortDuration = null;
        viewSortPrice.setOnClickListener(null);
        viewSortPrice = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
