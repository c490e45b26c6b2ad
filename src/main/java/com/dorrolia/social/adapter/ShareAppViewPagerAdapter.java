/*
 * Builds the pages of a swipeable invite-poster pager: each page shows a background image from one
 * list entry, the current user's nickname and avatar read from SharedPreferences, and a QR code of
 * an invite link carrying the user id and that entry's id. instantiateItem inflates a page, or
 * reuses the one held in mCacheView for that position, adds it to the container and returns the
 * view itself, which isViewFromObject compares by identity. destroyItem detaches the page and
 * drops it from the cache. Taps on a page's background go to the IOnItemClick set through
 * setIOnItemClick.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ShareAppBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ZXingUtils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareAppViewPagerAdapter extends PagerAdapter {

    /**
     * The list is stored by reference, not copied, so getCount and each new page read whatever the
     * caller's list holds at that moment.
     */
    public ShareAppViewPagerAdapter(List<ShareAppBean.DataBean> drawableList, Context context) {
        clear();
        this.drawableList = drawableList;
        this.mContext = context;
        mCacheView = new SparseArray<>();
    }

    private List<ShareAppBean.DataBean> drawableList = new ArrayList<>();
    private Context mContext;
    /**
     * Pages keyed by position: filled in instantiateItem and emptied in destroyItem, so it holds
     * only the pages currently attached.
     */
    private SparseArray<View> mCacheView;


    /**
     * After this call mCacheView is null, and instantiateItem reads it without a null check, so
     * this belongs after the pager no longer needs pages.
     */
    public void clear() {
        if (null != mCacheView) {
            mCacheView.clear();
            mCacheView = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return drawableList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = mCacheView.get(position);
        if (view == null) {
            View viewRoot = LayoutInflater.from(container.getContext()).inflate(R.layout.item_shareapp_viewpager, null);
            ImageView ivBg = viewRoot.findViewById(R.id.iv_bg);
            TextView name = viewRoot.findViewById(R.id.name);
            ImageView ivCode = viewRoot.findViewById(R.id.iv_code);
            ImageView ivHeader = viewRoot.findViewById(R.id.iv_header);

            name.setText("来自“" + SharedPreferencesUtils.getParam(container.getContext(), "nickName", "") + "”的推荐");
            // The invite link joins the stored userId and the id of the entry at this position as
            // query parameters; it is the text encoded in the QR code below.
            String url = "https://h5.invite-host.example/invite/index?uid=" + SharedPreferencesUtils.getParam(container.getContext(), "userId", "") + "&type=" + drawableList.get(position).getId();


            // The QR code is drawn once the avatar bitmap loads, because the avatar is its logo.
            // If the load fails, it is drawn without a logo.
            Glide.with(container.getContext()).asBitmap().load(SharedPreferencesUtils.getParam(container.getContext(), "header", "")).into(new SimpleTarget<Bitmap>() {
                // The callback runs after Glide finishes decoding, so the QR image appears some
                // time after the page is already on screen; both branches encode the same link at
                // 75 dp converted to pixels.
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // QR code of the invite link with the user's avatar as logo
                    Bitmap bitmap = ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(75), resource);
                    ivCode.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    ivCode.setImageBitmap(ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(75), null));
                }
            });

            // header is read again here and cast to String for the small avatar view; the same
            // value was given to Glide above as the QR logo source.
            ImageLoadUtil.showImgWithDefaultHeader(ivHeader, (String) SharedPreferencesUtils.getParam(container.getContext(), "header", ""));

            ImageLoadUtil.showImgWithDefaultOther(ivBg, drawableList.get(position).getImgSrc());
            ivBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is built, and the cache is keyed by the
                    // same position, so a reused page reports its own index.
                    iOnItemClick.onItemClick(position);
                }
            });
            view = viewRoot;
            mCacheView.put(position, viewRoot);
        }
        // The returned object is the page view itself, which is what isViewFromObject compares
        // against.
        container.addView(view, 0);
        return view;
    }

    public IOnItemClick iOnItemClick;

    public void setIOnItemClick(IOnItemClick iOnItemClick){
        this.iOnItemClick = iOnItemClick;
    }

    public interface IOnItemClick {
        void onItemClick(int position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removing the entry means the next instantiateItem for this position inflates a new page
        // and regenerates its QR code.
        mCacheView.remove(position);
    }
}
