/*
 * PagerAdapter over banner entries in which each page is one ImageView, which is also the key
 * object. instantiateItem creates and adds the page, isViewFromObject matches by identity, and
 * destroyItem removes it. Taps are forwarded to the listener field, which is read at tap time.
 */
package com.dorrolia.social.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrolia.social.bean.BannerBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

/**
 * One full-size image page per banner; a tap reports the page position.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<BannerBean.DataBean> list;
    /**
     * Every page's ImageView is created with this context, not the container's.
     */
    private final Context context;
    private IOnItemClick iOnItemClick;

    public interface IOnItemClick {
        void onItemClick(int position);
    }

    public ViewPagerAdapter(List<BannerBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setIOnItemClick(IOnItemClick iOnItemClick) {
        this.iOnItemClick = iOnItemClick;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image comes from the entry's picUrl. position is captured so each page reports its
        // own index.
        ImageLoadUtil.showImgWithDefaultBanner(imageView, list.get(position).getPicUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClick != null) {
                    iOnItemClick.onItemClick(position);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView returned by instantiateItem.
        container.removeView((View) object);
    }
}
