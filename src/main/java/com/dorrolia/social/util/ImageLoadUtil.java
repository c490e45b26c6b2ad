/*
 * Loads images into ImageView widgets through Glide, with one static method per display style.
 * Each method builds RequestOptions for the placeholder and error drawables, the scaling and a
 * transformation such as a circle crop, rounded corners or a blur. It then starts a request bound
 * to the view's context and hands the result to the view. A few methods take the decoded bitmap in
 * their own target instead, either to resize the view to the image's aspect ratio or to wrap the
 * bitmap in a RoundedBitmapDrawable.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.tcg.common.utils.BlurTransformation;
import com.dorrolia.social.util.image.GlideCircleTransform;
import com.dorrolia.social.widget.GlideRoundTransform;
import com.luck.picture.lib.tools.ScreenUtils;

public class ImageLoadUtil {

    private static ImageLoadUtil instance;

    private ImageLoadUtil() {

    }

    /**
     * Creates the instance on the first call. Every loading method is static, so callers do not
     * need the instance to use them.
     */
    public static ImageLoadUtil getInstance() {
        if (instance == null) {
            instance = new ImageLoadUtil();
        }
        return instance;
    }

    /**
     * fitCenter scales the image to fit whole inside the view, and default_2_1 is shown while
     * loading and on failure. url goes straight to Glide.load, so any model Glide accepts works,
     * such as a string, Uri, File or resource id.
     */
    public static void showImgWithDefault(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_2_1).fitCenter();
        options.error(R.drawable.default_2_1).fitCenter();
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    /**
     * Uses the same placeholder and error as showImgWithDefault, but centerCrop fills the view and
     * crops the overflow. centerCrop is set on the builder, and the applied options carry no
     * transformation, so the crop stays in effect.
     */
    public static void showImgWithCenterCrop(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_2_1);
        options.error(R.drawable.default_2_1);
        Glide.with(view.getContext()).load(url).centerCrop().apply(options).into(view);
    }

    /**
     * GlideRoundTransform rounds the corners using cornerRadius as given, and default_2_1 covers
     * loading and failure.
     */
    public static void showImgWithAroundTop(ImageView view, Object url, int cornerRadius) {
        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new GlideRoundTransform(cornerRadius));
        options.placeholder(R.drawable.default_2_1);
        options.error(R.drawable.default_2_1);
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    /**
     * Shows the image at full screen width, with its height scaled to keep the aspect ratio, by
     * rewriting the view's layout params in the target callback. A SimpleTarget is used so that
     * the bitmap arrives before it is displayed. No placeholder or error drawable is set.
     */
    public static void showLongImg(ImageView view, Object url) {
        Glide.with(view.getContext())
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // An animated GIF is shown by its first frame. The bitmap is
                        // shown directly and not through Glide's target.
                        Bitmap bitmap = resource instanceof GifDrawable ? ((GifDrawable) resource).getFirstFrame() : ((BitmapDrawable) resource).getBitmap();
                        int photoWidth = bitmap.getWidth();
                        int photoHeight = bitmap.getHeight();
                        // Height is scaled by screen width over photo width, and the
                        // multiplication comes first so the integer division loses less. Example:
                        // a 600 x 900 bitmap on a 1080 px wide screen gives 900 * 1080 / 600 =
                        // 1620 px.
                        int photoNewHeight = (photoHeight * ScreenUtils.getScreenWidth(view.getContext())) / photoWidth;
                        ViewGroup.LayoutParams sourceLP = view.getLayoutParams();
                        sourceLP.height = photoNewHeight;
                        sourceLP.width = ScreenUtils.getScreenWidth(view.getContext());
                        view.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * 九块九通知包
     * @param view
     * @param url
     */
    public static void show99NoticePackage(ImageView view, Object url) {
        // Sizes the view the same way as showLongImg. For example, a 750 x 300 image on a 1080 px
        // wide screen gets 1080 x 432.
        Glide.with(view.getContext())
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Same aspect-ratio sizing as showLongImg. An animated GIF is shown by
                        // its first frame.
                        Bitmap bitmap = resource instanceof GifDrawable ? ((GifDrawable) resource).getFirstFrame() : ((BitmapDrawable) resource).getBitmap();
                        int photoWidth = bitmap.getWidth();
                        int photoHeight = bitmap.getHeight();
                        int photoNewHeight = (photoHeight * ScreenUtils.getScreenWidth(view.getContext())) / photoWidth;
                        ViewGroup.LayoutParams sourceLP = view.getLayoutParams();
                        sourceLP.height = photoNewHeight;
                        sourceLP.width = ScreenUtils.getScreenWidth(view.getContext());
                        view.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * Sets FIT_CENTER on the view itself and loads with no placeholder, error drawable or
     * transformation. Glide therefore picks its scaling from the view's scale type.
     */
    public static void showImgWithDefaultBanner(ImageView view, Object url) {
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RequestOptions options = new RequestOptions();
        // DiskCacheStrategy.NONE writes nothing to disk, so every load that memory does not serve
        // goes back to the source.
        RequestBuilder<Drawable> loadBuilder = Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.NONE);
        loadBuilder.apply(options).into(view);
    }

    /**
     * CircleCrop cuts the image to a circle, and face is shown while loading and on failure. The
     * second apply merges onto the first, so the placeholder and error from the first options are
     * kept. showImgWithHeader builds the same request.
     */
    public static void showImgWithDefaultHeader(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.face);
        options.error(R.drawable.face);
        Glide.with(view.getContext()).load(url).apply(options)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(view);
    }

    public static void showImgWithHeader(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.face);
        options.error(R.drawable.face);
        Glide.with(view.getContext()).load(url).apply(options) .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(view);
    }

    /**
     * Uses the same face placeholder and error as the header methods, but without the circle crop.
     */
    public static void showImgWithDefaultOtherHeader(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.face);
        options.error(R.drawable.face);
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    /**
     * Builds the same request as showImgWithDefault.
     */
    public static void showImgWithDefaultOther(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_2_1).fitCenter();
        options.error(R.drawable.default_2_1).fitCenter();
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }


    /**
     * Uses icon_default_header_blue as both placeholder and error drawable, with no crop.
     */
    public static void showImgWithBlueHeader(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_default_header_blue);
        options.error(R.drawable.icon_default_header_blue);
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    /**
     * Passes true, so the image gets the center-cropped, 8 px rounded variant.
     */
    public static void showImgWithDefault8(ImageView view, Object url) {
        showImgWithDefaultRadius8(view, url, true);
    }

    /**
     * Loads a bitmap and replaces BitmapImageViewTarget's default display with a
     * RoundedBitmapDrawable of radius 8. onlyFirst picks the scaling: true gives centerCrop and
     * false gives fitCenter. No placeholder or error drawable is set.
     */
    public static void showImgWithDefaultRadius8(ImageView view, Object url, boolean onlyFirst) {
        RequestOptions options = new RequestOptions();
        RequestOptions requestOptions = onlyFirst ? options.centerCrop() : options.fitCenter();
        Glide.with(view.getContext()).asBitmap().load(url).apply(requestOptions).into(new BitmapImageViewTarget(view){
            @Override
            protected void setResource(Bitmap resource) {
                try {
                    // setCornerRadius takes pixels, so the radius is 8 px at any screen density.
                    // If building the drawable throws, the exception is printed and the view keeps
                    // what it showed before.
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                    //设置圆角大小
                    roundedBitmapDrawable.setCornerRadius(8);
                    view.setImageDrawable(roundedBitmapDrawable);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Glide's RoundedCorners rounds the corners at 26 px, and default_2_1 is shown while loading.
     * No scaling option is set. The PDF, DOCX and DOC variants below build the same request and
     * differ only in the placeholder drawable.
     */
    public static void showImgWithDefault8Local(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_2_1);

        RequestOptions.circleCropTransform();
        // 这里的26表示：圆角矩形的圆角宽度，一般拿到的都是dp值，需要手动转化为px值
        options.transforms(new RoundedCorners(26));

        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    public static void showImgWithDefault8LocalPDF(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_pdf);

        RequestOptions.circleCropTransform();
        // 这里的26表示：圆角矩形的圆角宽度，一般拿到的都是dp值，需要手动转化为px值
        options.transforms(new RoundedCorners(26));

        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    public static void showImgWithDefault8LocalDOCX(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_docx);

        RequestOptions.circleCropTransform();
        // 这里的26表示：圆角矩形的圆角宽度，一般拿到的都是dp值，需要手动转化为px值
        options.transforms(new RoundedCorners(26));

        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    public static void showImgWithDefault8LocalDOC(ImageView view, Object url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_doc);

        RequestOptions.circleCropTransform();
        // 这里的26表示：圆角矩形的圆角宽度，一般拿到的都是dp值，需要手动转化为px值
        options.transforms(new RoundedCorners(26));

        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    /**
     * Center-crops the image, then rounds the bitmap with a RoundedBitmapDrawable. Its radius is
     * corner passed through ViewUtils.dip2px. A failure while rounding is printed and leaves the
     * view as it was.
     */
    public static void showImgWithCorner(ImageView view, Object url, int corner) {
        RequestOptions options = new RequestOptions().centerCrop();
        options.placeholder(R.drawable.default_2_1);
        options.error(R.drawable.default_2_1);
        Glide.with(view.getContext()).asBitmap().load(url).apply(options).into(new BitmapImageViewTarget(view){
            @Override
            protected void setResource(Bitmap resource) {
                try {
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                    //设置圆角大小
                    roundedBitmapDrawable.setCornerRadius(
                            ViewUtils.dip2px(view.getContext(),corner)
                            );
                    view.setImageDrawable(roundedBitmapDrawable);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     * @param imageUrl
     */
    public static void displayCircle(ImageView imageView, String imageUrl) {
        // GlideCircleTransform is the only transformation, and default_header covers loading and
        // failure.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_header);
        options.error(R.drawable.default_header);
        options.transform(new GlideCircleTransform());
        Glide.with(imageView.getContext()).load(imageUrl).apply(options).into(imageView);
    }

    /**
     * Works like displayCircle, but uses icon_default_header_contact as the placeholder and error
     * drawable.
     */
    public static void displayCircleProduct(ImageView imageView, String imageUrl) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_default_header_contact);
        options.error(R.drawable.icon_default_header_contact);
        options.transform(new GlideCircleTransform());
        Glide.with(imageView.getContext()).load(imageUrl).apply(options).into(imageView);
    }

    /**
     * 圆角8dp图片，白色占位
     *
     * @param mContext
     * @param path
     * @param targetIv 目标iv
     */
    public static void loadRound8dpPic(Context mContext, Object path, ImageView targetIv) {
        // A null context returns without starting a load or touching targetIv.
        if (mContext == null) return;
        // The radius is 8 dp turned into pixels by DisplayUtil.dp2px, then truncated to int.
        int radius = (int) DisplayUtil.dp2px(mContext, 8);
        RoundedCorners transformation = new RoundedCorners(radius);
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped frame
        // that fills the view.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), transformation);
        // DiskCacheStrategy.ALL keeps both the original data and the transformed result on disk.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(path)
                .placeholder(android.R.color.white)
                .apply(options).diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.into(targetIv);
    }


    // 通过判断类实例 判断是否是 gif图
    public static void displayGif(ImageView imageView, @DrawableRes int imageUrl) {
        // Loads a drawable resource id. Both listener callbacks return false, so Glide still
        // handles the outcome itself and sets the resource or the error on the view.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false);// 内存缓存

        Glide.with(imageView.getContext())
                .load(imageUrl)
                .apply(options)
                .listener(new RequestListener() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {

                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                                  if (resource instanceof GifDrawable) {
                                      // 如果是gif
                                  } else {
                                      // 如果是静图
                                  }
                                  return false;
                              }
                          }
                ).into(imageView);

    }

    /***高斯模糊***/
    public static void loadBlurImage(ImageView iv,String url) {
        // BlurTransformation is passed through bitmapTransform, so it is the only bitmap
        // transformation. No placeholder is set.
        RequestOptions options =  RequestOptions.bitmapTransform(
                new BlurTransformation(iv.getContext()));
        Glide.with(iv.getContext()).load(url).apply(options).into(iv);
    }

    /**
     * Builds the same request as showImgWithAroundTop.
     */
    public static void showImgWithAroundTopNew(ImageView view, Object url, int cornerRadius) {
        RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(cornerRadius));
        options.placeholder(R.drawable.default_2_1);
        options.error(R.drawable.default_2_1);
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    //  高斯模糊图加圆角
    public static void loadBlurImage(ImageView imageView, Object url,int round) {
        // MultiTransformation applies its transformations in order, so the blur runs first and the
        // corners are then cut from the already blurred bitmap.
        MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(imageView.getContext()),new GlideRoundTransform(round));
        Glide.with(imageView.getContext())
                .load(url)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(imageView);
    }
}
