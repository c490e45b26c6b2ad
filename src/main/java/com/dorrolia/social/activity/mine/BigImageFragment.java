/*
 * Shows one full-screen zoomable image whose source is an int argument, and closes the host
 * activity when the photo is tapped. onCreateView inflates the layout, finds the PhotoView,
 * attaches the tap listener and then loads the image.
 */
package com.dorrolia.social.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;

public class BigImageFragment extends Fragment{

    private Button take_pic;
    private Button take_frends;
    private Button btn_cancel;
    private LayoutInflater mInflater;
    PhotoView mIvPic;

    public static final String IMG_URL = "imgUrl";

    private int imgUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_big_image, null);
        mIvPic = (PhotoView) view.findViewById(R.id.pv_pic);
        initListener();
        loadData();
        return view;
    }

    public void initListener() {
        mIvPic.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // The fragment may already be detached when the tap arrives, so the host activity
                // is checked for null before it is finished.
                if (getActivity()!=null){
                    getActivity().finish();
                }
            }
        });
    }

    protected void loadData() {

        // The key matches IMG_URL; Bundle.getInt gives 0 when the key is absent.
        imgUrl = getArguments().getInt("imgUrl");

        ImageLoadUtil.showImgWithDefault(mIvPic,imgUrl);
    }
}
