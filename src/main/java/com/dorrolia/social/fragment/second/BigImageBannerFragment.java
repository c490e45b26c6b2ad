/*
 * Shows one image in a zoomable photo view and reports taps on it, together with the page
 * position, to a listener set by the host. The position comes from the constructor and survives
 * recreation through the saved state bundle. The image is an int read from the arguments under
 * IMG_URL. onCreateView inflates the layout and then wires the tap listener and loads the image,
 * which both need mIvPic.
 */
package com.dorrolia.social.fragment.second;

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

public class BigImageBannerFragment extends Fragment {

    private LayoutInflater mInflater;
    private Button take_pic,take_frends,btn_cancel;
    private OnItemClick onItemCLick;
    PhotoView mIvPic;
    public static final String IMG_URL = "imgUrl";
    private int mimgUrl;
    private int position;
    public BigImageBannerFragment(){
    }
    public BigImageBannerFragment(int position){
        this.position = position;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The system recreates fragments through the no-argument constructor, so without this the
        // position would fall back to zero.
        outState.putInt("position", position);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Keeps the current position when the key is absent.
            position = savedInstanceState.getInt("position", position);
        }
        View view;
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_big_image, null);
        mIvPic = view.findViewById(R.id.pv_pic);

        initListener();
        loadData();
        return view;

    }

    public void initListener() {
        mIvPic.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Skips the callback once the fragment is no longer attached to an activity.
                if(getActivity()!=null) {
                    onItemCLick.clickPosition(position);
                }
            }
        });
    }

    protected void loadData() {

        // Needs the arguments bundle to be set before the view is created; a missing key gives
        // zero.
        mimgUrl = getArguments().getInt(IMG_URL);
        ImageLoadUtil.showImgWithDefaultBanner(mIvPic,mimgUrl);
    }

    public void setOnItemCLick(OnItemClick onItemCLick) {
        this.onItemCLick = onItemCLick;
    }

    public interface OnItemClick {

        public void clickPosition(int position);

    }

}
