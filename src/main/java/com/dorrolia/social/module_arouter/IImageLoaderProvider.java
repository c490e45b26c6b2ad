package com.dorrolia.social.module_arouter;

import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用途：图片加载
 */
public interface IImageLoaderProvider extends IProvider {

    /**
     * 加载默认头像，失败则设置默认图片
     *
     * @param imageView
     * @param object
     */
    void showImgWithDefaultHeader(ImageView imageView, Object object);
}
