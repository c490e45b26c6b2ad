/*
 * Pages full screen through a list of drawable resource ids taken from the Integer-list extra
 * "mImageUrls", starting at the "position" extra. Each page is a BigImageFragment built on demand
 * by a FragmentStatePagerAdapter. A "current/total" counter in tv_num follows the selected page.
 */
package com.dorrolia.social.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

/**
 * Full-screen pager over drawable ids (extra "mImageUrls", an Integer list), opened at "position".
 * Tapping an image closes the screen.
 */
public class ImageViewPagerActivity extends BaseActivity {

    /**
     * Read once in init. The adapter and the counter read it from then on, so it must not be
     * replaced or resized afterwards.
     */
    private ArrayList<Integer> images;

    @Override
    protected int getContentView() {
        return R.layout.activity_image_view_pager;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(false).init();
        images = getIntent().getIntegerArrayListExtra("mImageUrls");
        // A missing extra becomes an empty list. getCount then returns 0 instead of throwing.
        if (images == null) {
            images = new ArrayList<>();
        }
        final TextView tvNum = findViewById(R.id.tv_num);
        ViewPager vp = findViewById(R.id.vp);
        vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BigImageFragment fragment = new BigImageFragment();
                Bundle bundle = new Bundle();
                // The fragment gets the integer id through its arguments. Because of that, it can
                // be rebuilt after the state adapter drops it or the process is recreated.
                bundle.putInt(BigImageFragment.IMG_URL, images.get(position));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and the counter is 1-based. The third page of five shows
                // "3/5".
                tvNum.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // The counter is set here by hand because setCurrentItem(0) on a pager already at 0 fires
        // no onPageSelected. Without this line the counter would stay empty for the first page.
        tvNum.setText((position + 1) + "/" + images.size());
        vp.setCurrentItem(position);
    }
}
