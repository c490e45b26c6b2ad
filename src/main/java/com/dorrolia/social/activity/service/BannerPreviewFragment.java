/*
 * Shows one banner item full-screen, either as a video player or as a zoomable photo. newInstance
 * stores the item in the arguments bundle, and onCreateView inflates the layout, finds both views,
 * reads the item back and binds it, so the views exist before either show method toggles them.
 * Only one of the two views is left visible, and tapping the photo closes the host activity.
 */
package com.dorrolia.social.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrolia.social.R;
import com.dorrolia.social.widget.banner.JzvdStdAutoOrizental;
import com.dorrolia.social.widget.banner.VideoMultyItem;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;

public class BannerPreviewFragment extends Fragment {

    private static final String ARG_ITEM = "arg_banner_item";

    private PhotoView photoView;
    private JzvdStdAutoOrizental videoView;
    private VideoMultyItem previewItem;

    /**
     * The item goes into the arguments bundle as a Serializable, so it is still there if the
     * fragment is recreated.
     */
    public static BannerPreviewFragment newInstance(VideoMultyItem item) {
        BannerPreviewFragment fragment = new BannerPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner_preview, container, false);
        photoView = view.findViewById(R.id.preview_image);
        videoView = view.findViewById(R.id.preview_player);
        loadArguments();
        bindData();
        return view;
    }

    /**
     * With no arguments previewItem stays null, which makes bindData return without touching
     * either view.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            previewItem = (VideoMultyItem) args.getSerializable(ARG_ITEM);
        }
    }

    /**
     * A type-1 item with an empty URL goes to the image path, so it is shown through its cover
     * instead.
     */
    private void bindData() {
        if (previewItem == null) {
            return;
        }
        // item type 1 is a video
        if (previewItem.getItemType() == 1 && !TextUtils.isEmpty(previewItem.getUrl())) {
            showVideo(previewItem);
        } else {
            showImage(previewItem);
        }
    }

    private void showVideo(VideoMultyItem previewItem) {
        photoView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setUp(previewItem.getUrl(), "", 1);
        Glide.with(this).load(previewItem.getCoverUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(videoView.posterImageView);
    }

    private void showImage(VideoMultyItem previewItem) {
        videoView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        // Prefers the cover URL and falls back to the main URL: an item with a cover shows the
        // cover, and an item without one shows its URL.
        String url = TextUtils.isEmpty(previewItem.getCoverUrl()) ? previewItem.getUrl() : previewItem.getCoverUrl();
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // getActivity() is null once the fragment is detached, so a late tap does nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
