/*
 * Binds the station picker's title, search box, state text, station list and index strip into the
 * activity. The back row is the only clickable view wired here, and its listener calls
 * onBackClick() without passing the clicked view.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class TrainStationSelectionActivity_ViewBinding implements Unbinder {
    private TrainStationSelectionActivity target;
    private View viewBack;

    public TrainStationSelectionActivity_ViewBinding(TrainStationSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrainStationSelectionActivity_ViewBinding(final TrainStationSelectionActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_station_search, "field 'etSearch'", EditText.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_station_state, "field 'tvState'", TextView.class);
        target.rvStations = Utils.findRequiredViewAsType(source, R.id.rv_stations, "field 'rvStations'", RecyclerView.class);
        target.stationIndex = Utils.findRequiredViewAsType(source, R.id.ll_station_index, "field 'stationIndex'", LinearLayout.class);
        // Only the back row needs a listener, so it is the only view this binding keeps for
        // itself; no field on the activity receives it.
        viewBack = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        TrainStationSelectionActivity target = this.target;
        // A second call throws here rather than reaching viewBack, which the first call already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etSearch = null;
        target.tvState = null;
        target.rvStations = null;
        target.stationIndex = null;

        // Detaching the listener drops the view's hold on target, which the anonymous listener
        // captured.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
