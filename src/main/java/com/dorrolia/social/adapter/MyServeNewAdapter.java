/*
 * Renders service listings as fuller list rows: the title and service name, a two-line
 * description, a price with a separate unit label, an approval percentage mapped onto a five-star
 * RatingBar, an avatar and an optional voice clip. When the constructor's boolean is true, the
 * order button is hidden, though it is still registered as a child-click target for the host
 * screen. The avatar comes from the first user photo if there is one, and otherwise from the
 * header image. Tapping the voice row starts or stops playback through the shared AudioPlayer
 * singleton. The row's Lottie animation runs while audio plays, and it is tinted white on every
 * bind.
 */
package com.dorrolia.social.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyServeBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.ToastUtil;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class MyServeNewAdapter extends BaseQuickAdapter<MyServeBean.DataBean, BaseViewHolder> {
    /**
     * Context used only to look up the white tint colour for the Lottie animation.
     */
    private Context content;
    private boolean type;
    private boolean isMoreThan = false;
    private ArrayList<String> imageList = new ArrayList<>();
    private MyImageAdapter imageAdapter;

    public MyServeNewAdapter(int layoutResId, @Nullable List<MyServeBean.DataBean> data, boolean type, Context mContext) {
        super(layoutResId, data);
        this.type = type;
        this.content = mContext;

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(BaseViewHolder helper, MyServeBean.DataBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_price = helper.itemView.findViewById(R.id.tv_price);
        TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
        TextView tv_goodPJ = helper.itemView.findViewById(R.id.tv_goodPJ);
        TextView tv_priceUnit = helper.itemView.findViewById(R.id.tv_priceUnit);
        TextView tv_server_name = helper.itemView.findViewById(R.id.tv_server_name);
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        RatingBar ratingBar = helper.itemView.findViewById(R.id.ratingBar);
        LinearLayout ll_record = helper.itemView.findViewById(R.id.ll_record);
        LottieAnimationView iv_record = helper.itemView.findViewById(R.id.iv_record);
        TextView tv_record_tolldur = helper.itemView.findViewById(R.id.tv_record_tolldur);
        TextView bt_item_my_serve = helper.itemView.findViewById(R.id.bt_item_my_serve);
        helper.addOnClickListener(R.id.bt_item_my_serve);



        // Both branches set the visibility because rows are recycled. Setting only one state would
        // let a reused view keep the other.
        if (type){
            bt_item_my_serve.setVisibility(View.GONE);
        }else {
            bt_item_my_serve.setVisibility(View.VISIBLE);
        }

        if (item.getServeTitle() != null) {
            tv_name.setText(item.getServeTitle());
        } else {
            tv_name.setText(item.getServeName());
        }
        // Shown on its own line even when the title above has already fallen back to the service
        // name.
        tv_server_name.setText(item.getServeName());
        tv_content.setText(item.getServeDesc());
        tv_content.setMaxLines(2);
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        // The price text has no currency sign or unit here. Units 1, 2 and 3 fill tv_priceUnit
        // with per-hour, per-day and per-session suffixes, and any other unit leaves both views
        // untouched.
        switch (item.getPriceUnit()){
            case 1:
                tv_price.setText(""+ NumberUtil.moneyNoZero(item.getPrice()));
                tv_priceUnit.setText("/小时");
                break;
            case 2:
                tv_price.setText(""+ NumberUtil.moneyNoZero(item.getPrice()));
                tv_priceUnit.setText("/天");
                break;
            case 3:
                tv_price.setText(""+ NumberUtil.moneyNoZero(item.getPrice()));
                tv_priceUnit.setText("/次");
                break;
        }

        // The formatted text from moneyNoZero is read back as a float, so a decimal point is
        // accepted. The bands map to stars: under 20 gives 1, each further 20 points adds one, and
        // 80 or more gives 5. For example, 65 falls in 60 to 79, which gives 4 stars. A non-numeric
        // score counts as 100.
        if (item.getProdScore() != null) {
            String s;
            try {
                s = NumberUtil.moneyNoZero(String.valueOf(Float.parseFloat(item.getProdScore()) * 100));
            } catch (NumberFormatException e) {
                s = "100";
            }
            tv_goodPJ.setText("好评" + s + "%");
            float score = Float.parseFloat(s);
            if (score < 20) {
                ratingBar.setRating(1);
            }
            if (score >= 20 && score < 40) {
                ratingBar.setRating(2);
            }
            if (score >= 40 && score < 60) {
                ratingBar.setRating(3);
            }
            if (score >= 60 && score < 80) {
                ratingBar.setRating(4);
            }
            if (score >= 80) {
                ratingBar.setRating(5);
            }
        } else {
            // With no score at all, the row shows five stars and 100%, the same as the non-numeric
            // fallback.
            ratingBar.setRating(5);
            tv_goodPJ.setText("好评100%");
        }

        if (item.getDoorStatus() != null) {
            if ("0".equals(item.getDoorStatus())) {
                bt_item_my_serve.setText("点单");
            } else {
                bt_item_my_serve.setText("点单");
            }
        } else {
            bt_item_my_serve.setText("点单");
        }

        // Only the first photo is used, and only when the list is non-empty. A null map, a null
        // list or an empty list all fall back to the item's header image.
        if (item.getUserPhotoMap() != null) {
            if (item.getUserPhotoMap().getPhoto() != null && !item.getUserPhotoMap().getPhoto().isEmpty()) {
                ImageLoadUtil.showImgWithDefault8(iv_header, item.getUserPhotoMap().getPhoto().get(0).getViewUrl());
            } else {
                ImageLoadUtil.showImgWithDefault8(iv_header, item.getHeaderImg());
            }
        } else {
            ImageLoadUtil.showImgWithDefault8(iv_header, item.getHeaderImg());
        }

        // Any non-null URL shows the voice row, even an empty one. The empty case is caught at tap
        // time with a toast instead of playback.
        if (item.getVoiceUrl() != null){
            ll_record.setVisibility(View.VISIBLE);
            // The length value is printed as is, followed by two apostrophes.
            tv_record_tolldur.setText(item.getVoiceLength()+"''");
            // The listener captures this item and this row's animation view and is replaced on
            // each bind, so a recycled row plays the clip that was just bound.
            ll_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AudioPlayer is one shared player, so any clip playing, including one started
                    // from another row, turns this tap into a stop instead of a start. Only this
                    // row's animation is cancelled.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                        iv_record.cancelAnimation();
                        return;
                    }
                    if (TextUtils.isEmpty(item.getVoiceUrl())) {
                        ToastUtil.show("文件为空");
                        return;
                    }
                    iv_record.playAnimation();
                    // The completion callback cancels the animation whether or not playback
                    // succeeded.
                    AudioPlayer.getInstance().startPlay(item.getVoiceUrl(), new AudioPlayer.Callback() {
                        @Override
                        public void onCompletion(Boolean isSuccess) {
                            iv_record.cancelAnimation();
                        }
                    });
                }
            });
        }else {
            ll_record.setVisibility(View.GONE);
        }

        // The filter is added on every bind with the wildcard key path "**", so every layer of the
        // animation takes the white colour.
        int i = ContextCompat.getColor(content, R.color.white);
        SimpleColorFilter colorFilter = new SimpleColorFilter(i);
        KeyPath keyPath = new KeyPath("**");
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(colorFilter);
        iv_record.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);


    }

}
