/*
 * Binds VideoListActivity's pager, tab bar, back button and two title labels from a root view,
 * routing back-button clicks through a debounced listener to the activity's onClick(). unbind
 * nulls the fields and detaches the listener, and may be called only once.
 */
package com.dorrolia.social.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.view.MyViewPager;
import com.dorrolia.social.widget.tab.HomeTab;

public class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;
    private View llBackView;

    /**
     * Searches the window's decor view, so the content view must already be set.
     */
    public VideoListActivity_ViewBinding(VideoListActivity videoListActivity) {
        this(videoListActivity, videoListActivity.getWindow().getDecorView());
    }

    public VideoListActivity_ViewBinding(final VideoListActivity videoListActivity, View view) {
        this.target = videoListActivity;
        videoListActivity.vp = Utils.findRequiredViewAsType(view, R.id.vp, "field 'vp'", MyViewPager.class);
        videoListActivity.myTab = Utils.findRequiredViewAsType(view, R.id.my_tab, "field 'myTab'", HomeTab.class);
        // The back button is kept untyped in llBackView so unbind can remove its listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_back, "field 'llBack' and method 'onClick'");
        videoListActivity.llBack = Utils.castView(findRequiredView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        this.llBackView = findRequiredView;
        // Debounced, so a rapid double tap calls finish only once through onClick().
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoListActivity.onClick();
            }
        });
        videoListActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        videoListActivity.tvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying and clearing the target first makes any later call reach the exception below.
        VideoListActivity videoListActivity = this.target;
        if (videoListActivity != null) {
            this.target = null;
            videoListActivity.vp = null;
            videoListActivity.myTab = null;
            videoListActivity.llBack = null;
            videoListActivity.tvTitle = null;
            videoListActivity.tvRight = null;
            // The listener captures the activity, so removing it releases that reference from the
            // view.
            this.llBackView.setOnClickListener(null);
            this.llBackView = null;
            return;
        }
        // Thrown on every call after the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
