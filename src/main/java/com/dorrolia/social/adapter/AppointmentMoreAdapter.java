/*
 * Binds one service listing per row: avatar and background image, title, price with unit, booking
 * status, rating stars, distance, certification tag and an optional voice clip. Each row reads its
 * own item fields plus the doorStatus flag fixed at construction, which overrides the distance and
 * separator visibility set earlier in the same bind. Voice clips play through the shared
 * AudioPlayer instance, so a tap while anything is playing stops that playback instead of starting
 * this clip.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.AppointmentNewBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class AppointmentMoreAdapter extends BaseQuickAdapter<AppointmentNewBean.DataBean.ListBean, BaseViewHolder> {

    private ArrayList<String> imageList = new ArrayList<>();
    private Context content;
    /**
     * Set once by the constructor; zero keeps the distance and separator visible, and any other
     * value hides them on every row.
     */
    private int doorStatus;
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public AppointmentMoreAdapter(int layoutResId, List<AppointmentNewBean.DataBean.ListBean> data, Context mContext, int doorStatus) {
        super(layoutResId, data);
        this.content = mContext;
        this.doorStatus = doorStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentNewBean.DataBean.ListBean item) {

        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_price = helper.itemView.findViewById(R.id.tv_price);
        TextView tv_priceUnit = helper.itemView.findViewById(R.id.tv_priceUnit);
        TextView tv_serve_time = helper.itemView.findViewById(R.id.tv_serve_time);
        TextView tv_goodnum = helper.itemView.findViewById(R.id.tv_goodnum);
        TextView tv_distance = helper.itemView.findViewById(R.id.tv_distance);
        TextView tv_zhiye = helper.itemView.findViewById(R.id.tv_zhiye);
        TextView tv_server_name = helper.itemView.findViewById(R.id.tv_server_name);
        TextView tv_server_name01 = helper.itemView.findViewById(R.id.tv_server_name01);
        TextView tv_record_tolldur = helper.itemView.findViewById(R.id.tv_record_tolldur);

        View view_shu = helper.itemView.findViewById(R.id.view_shu);
        RatingBar ratingBar = helper.itemView.findViewById(R.id.ratingBar);

        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        ImageView iv_header_bg = helper.itemView.findViewById(R.id.iv_header_bg);
        RelativeLayout rl_yue = helper.itemView.findViewById(R.id.rl_yue);
        RelativeLayout rl_keyue = helper.itemView.findViewById(R.id.rl_keyue);
        RelativeLayout rl_noyue = helper.itemView.findViewById(R.id.rl_noyue);
        LinearLayout ll_record = helper.itemView.findViewById(R.id.ll_record);
        LottieAnimationView iv_record = helper.itemView.findViewById(R.id.iv_record);

        // Routes taps on these child ids to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.bt_item_my_serve,R.id.ll_record);//点击控件id

        // The avatar prefers the face URL and falls back to the header image; the background view
        // always uses the header image.
        if (item.getFaceUrl() != null){
            ImageLoadUtil.showImgWithDefault8(iv_header,item.getFaceUrl());
        }else {
            ImageLoadUtil.showImgWithDefault8(iv_header,item.getHeaderImg());
        }

        ImageLoadUtil.showImgWithHeader(iv_header_bg,item.getHeaderImg());

        // A missing serve title falls back to the serve name; tv_server_name01 below follows the
        // same rule.
        if (item.getServeTitle() !=null){
            tv_name.setText(item.getServeTitle());
        }else {
            tv_name.setText(item.getServeName());
        }


        // Units 1, 2 and 3 pair the same formatted price with a per-hour, per-day or per-session
        // suffix; any other unit leaves both views unchanged.
        switch (item.getPriceUnit()){
            case 1:
                tv_price.setText("" + NumberUtil.moneyNoZero(item.getPrice()));
                tv_priceUnit.setText("/小时");
                break;
            case 2:
                tv_price.setText("" + NumberUtil.moneyNoZero(item.getPrice()));
                tv_priceUnit.setText("/天");
                break;
            case 3:
                tv_price.setText("" + NumberUtil.moneyNoZero(item.getPrice()));
                tv_priceUnit.setText("/次");
                break;

        }

        // Status 0 shows rl_keyue, 1 shows rl_yue with a time, and 2 shows rl_noyue; any other
        // value leaves the panels as they were.
        switch (item.getServeStatus()){
            case 0:
                rl_noyue.setVisibility(View.GONE);
                rl_keyue.setVisibility(View.VISIBLE);
                rl_yue.setVisibility(View.GONE);
                break;
            case 1:
                rl_yue.setVisibility(View.VISIBLE);
                rl_keyue.setVisibility(View.GONE);
                rl_noyue.setVisibility(View.GONE);
                if (item.getNextServeTime() !=null){
                    tv_serve_time.setText(TimeUtil.toHHmmTime(item.getNextServeTime()));
                }else {
                    // Without a next serve time, the text is TimeUtil.getTime04(1) formatted to
                    // its hour with ":00" appended.
                    tv_serve_time.setText(TimeUtil.stampToDateHH(TimeUtil.getTime04(1))+":00");
                }
                break;
            case 2:
                rl_keyue.setVisibility(View.GONE);
                rl_yue.setVisibility(View.GONE);
                rl_noyue.setVisibility(View.VISIBLE);
                break;

        }

        // The rate is scaled by 100 and then formatted. The formatted text must parse as an int,
        // or the star mapping below throws. Stars rise one per 20 points, from 1 below 20 up to 5
        // at 80 and above.
        if (item.getLikeRate() !=null){
            // Example: a rate of "0.5" scales to 50.0, and if that formats as "50", the mapping
            // below gives 3 stars. A null rate shows 5 stars and 100%.
            String number = NumberUtil.moneyNoZero(String.valueOf(Float.parseFloat(item.getLikeRate())*100));
            tv_goodnum.setText("好评"+number+"%");

            if (Integer.parseInt(number) < 20){
                ratingBar.setRating(1f);
            }
            if (Integer.parseInt(number) >= 20 && Integer.parseInt(number) < 40){
                ratingBar.setRating(2f);
            }
            if (Integer.parseInt(number) >= 40 && Integer.parseInt(number) < 60){
                ratingBar.setRating(3f);
            }
            if (Integer.parseInt(number) >= 60 && Integer.parseInt(number) < 80){
                ratingBar.setRating(4f);
            }
            if (Integer.parseInt(number) >= 80 ){
                ratingBar.setRating(5f);
            }

        }else {
            ratingBar.setRating(5f);
            tv_goodnum.setText("好评100%");
        }

        if (item.getDistance() !=null){
            // Values above 0.1 km print the raw distance with a km suffix, e.g. "2.3"; 0.1 or
            // less, such as "0.05", prints 距你<100m. A null distance hides the view.
            double distanceNum = Float.parseFloat("" + item.getDistance());
            if (distanceNum > 0.1){
                tv_distance.setText("距你"+item.getDistance()+"km");

            }else {
                tv_distance.setText("距你<100m");

            }
            tv_distance.setVisibility(View.VISIBLE);

        }else {
            tv_distance.setVisibility(View.GONE);
        }

        // The certification tag and the separator show only when system tags exist.
        if (item.getSysTags() !=null){
            tv_zhiye.setText("职业认证·"+item.getSysTags());
            tv_zhiye.setVisibility(View.VISIBLE);
            view_shu.setVisibility(View.VISIBLE);
        }else {
            tv_zhiye.setVisibility(View.GONE);
            view_shu.setVisibility(View.GONE);
        }

        //doorStatus 不为0时隐藏距离和分隔线
        if (doorStatus == 0){
            // This runs after the distance and tag blocks, so a nonzero doorStatus hides both
            // views whatever those blocks chose, and zero shows both.
            tv_distance.setVisibility(View.VISIBLE);
            view_shu.setVisibility(View.VISIBLE);
        }else {
            tv_distance.setVisibility(View.GONE);
            view_shu.setVisibility(View.GONE);
        }

        if (item.getServeTitle() !=null){
            tv_server_name01.setText(item.getServeTitle());
        }else {
            tv_server_name01.setText(item.getServeName());
        }
        tv_server_name.setText(item.getNickname());


        if (item.getVoiceUrl() !=null){
            ll_record.setVisibility(View.VISIBLE);

            // The voice length is followed by two apostrophes as a seconds mark.
            tv_record_tolldur.setText(item.getVoiceLength()+"\'\'");

            ll_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops whatever the shared player is playing, even a clip started from
                    // another row, but cancels only this row's animation.
                    if (AudioPlayer.getInstance().isPlaying() ){
                        AudioPlayer.getInstance().stopPlay();
                        iv_record.cancelAnimation();
                    }else {
                        if (!TextUtils.isEmpty(item.getVoiceUrl())){
                            // The animation starts with playback and is cancelled in the
                            // completion callback, whatever success reports.
                            iv_record.playAnimation();
                            AudioPlayer.getInstance().startPlay(item.getVoiceUrl(), new AudioPlayer.Callback() {
                                @Override
                                public void onCompletion(Boolean success) {
                                    iv_record.cancelAnimation();
                                }
                            });
                        }else {
                            ToastUtil.show("文件为空");
                        }

                    }

                }
            });

        }else{
            ll_record.setVisibility(View.GONE);

        }

        // Tints the record animation white: the "**" key path matches every layer, and the color
        // filter is applied to each one.
        int filterColor = ContextCompat.getColor(content, R.color.white);
        SimpleColorFilter filter = new SimpleColorFilter(filterColor);
        KeyPath keyPath = new KeyPath("**");
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
        iv_record.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
    }



}
