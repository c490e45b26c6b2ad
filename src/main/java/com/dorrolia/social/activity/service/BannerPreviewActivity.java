/*
 * Shows a list of banner items full screen in a swipeable pager, starting at a chosen page and
 * showing a "current/total" counter. onCreate sets up the window, finds the views and then loads
 * the items from the intent. It closes at once when no items arrive. Each page is a fragment built
 * from one item. Any playing video is released on every page change and whenever the screen
 * pauses.
 */
package com.dorrolia.social.activity.service;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JzvdStd;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.banner.VideoMultyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager that previews banner items.
 */
public class BannerPreviewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent keys: the items must be passed as a serializable ArrayList, and the position is a
     * zero-based page index.
     */
    public static final String EXTRA_ITEMS = "extra_banner_items";
    public static final String EXTRA_POSITION = "extra_banner_position";

    private final List<VideoMultyItem> previewItems = new ArrayList<>();

    private ViewPager viewPager;
    private TextView indicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls must stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_banner_preview);

        initViews();
        initData();
    }

    private void initViews() {
        viewPager = findViewById(R.id.banner_preview_pager);
        indicatorView = findViewById(R.id.banner_preview_indicator);

        ImageView closeView = findViewById(R.id.banner_preview_close);
        closeView.setOnClickListener(v -> finish());
    }

    private void initData() {
        // A missing extra gives null, which leaves the list empty and closes the screen below.
        ArrayList<VideoMultyItem> passedItems =
                (ArrayList<VideoMultyItem>) getIntent().getSerializableExtra(EXTRA_ITEMS);
        if (passedItems != null) {
            previewItems.addAll(passedItems);
        }

        // Returning right after finish keeps the code from building an adapter or clamping against
        // an empty list, where size() - 1 would be -1.
        if (previewItems.isEmpty()) {
            finish();
            return;
        }

        int startPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        BannerPreviewPagerAdapter adapter =
                new BannerPreviewPagerAdapter(getSupportFragmentManager(), previewItems);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // Clamps the requested page into range. For example, position 7 with 3 items gives 2, and
        // -1 gives 0.
        int safePosition = Math.max(0, Math.min(startPosition, previewItems.size() - 1));
        viewPager.setCurrentItem(safePosition, false);
        // The counter is set directly because no page-change callback need fire for the starting
        // page, such as page 0.
        updateIndicator(safePosition);
    }

    private void updateIndicator(int position) {
        if (indicatorView == null || previewItems.isEmpty()) {
            return;
        }
        // Shows a one-based counter. For example, position 0 of 3 items shows "1/3".
        indicatorView.setText((position + 1) + "/" + previewItems.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Releasing on each page change stops a video left playing on the page just swiped away.
        JzvdStd.releaseAllVideos();
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.releaseAllVideos();
    }

    /**
     * Adapter that creates page fragments from the items; the resume-only-current behavior lets
     * only the visible page's fragment reach the resumed state.
     */
    private static class BannerPreviewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Same list instance as previewItems, not a copy, so the list must not change while the
         * pager is showing it.
         */
        private final List<VideoMultyItem> items;

        BannerPreviewPagerAdapter(FragmentManager fragmentManager, List<VideoMultyItem> items) {
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each position, since this kind of adapter may destroy
            // off-screen pages and recreate them later.
            return BannerPreviewFragment.newInstance(items.get(position));
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }
    }
}
