/*
 * Binds one nearby service listing per row: nickname, distance, description, review count, rating
 * stars, a cover image, booking status and certification tag. The doorStatus flag fixed at
 * construction decides distance visibility after the distance block has run, so it wins over that
 * block's result. The status switch and star mapping follow the same rules as
 * AppointmentMoreAdapter.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.AppointmentNearBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointmentNearAdapter extends BaseQuickAdapter<AppointmentNearBean.DataBean.ListBean, BaseViewHolder> {

    private ArrayList<String> imageList = new ArrayList<>();
    private Context content;
    /**
     * Zero keeps the distance visible, and any other value hides it on every row.
     */
    private int doorStatus;
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public AppointmentNearAdapter(int layoutResId, List<AppointmentNearBean.DataBean.ListBean> data, Context mContext, int doorStatus) {
        super(layoutResId, data);
        this.content = mContext;
        this.doorStatus = doorStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentNearBean.DataBean.ListBean item) {

        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_distance = helper.itemView.findViewById(R.id.tv_distance);
        TextView tv_desc = helper.itemView.findViewById(R.id.tv_desc);
        TextView tv_goodnum = helper.itemView.findViewById(R.id.tv_goodnum);
        TextView tv_price_num = helper.itemView.findViewById(R.id.tv_price_num);
        TextView tv_serve_time = helper.itemView.findViewById(R.id.tv_serve_time);
        TextView tv_zhiye = helper.itemView.findViewById(R.id.tv_zhiye);


        RelativeLayout rl_yue = helper.itemView.findViewById(R.id.rl_yue);
        RelativeLayout rl_keyue = helper.itemView.findViewById(R.id.rl_keyue);
        RelativeLayout rl_noyue = helper.itemView.findViewById(R.id.rl_noyue);

        RatingBar ratingBar = helper.itemView.findViewById(R.id.ratingBar);
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);

        tv_name.setText(item.getNickname());

        // Values above 0.1 km print the raw distance with a km suffix; 0.1 or less, such as
        // "0.08", prints 距你<100m. A null distance hides the view.
        if (item.getDistance() !=null){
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

        tv_desc.setText(item.getServeDesc());

        //doorStatus 不为0时隐藏距离
        if (doorStatus == 0){
            // This runs after the distance block, so it replaces that block's visibility: a
            // nonzero doorStatus hides the distance, and zero shows it.
            tv_distance.setVisibility(View.VISIBLE);
        }else {
            tv_distance.setVisibility(View.GONE);

        }

        // Shows the evaluation count followed by a fixed suffix.
        tv_price_num.setText(item.getEvalNum()+"条评价");


        // The score is scaled by 100 and formatted. The result must parse as an int for the star
        // mapping to work. Stars go from 1 below 20 up to 5 at 80 or above.
        if (item.getScore() !=null){
            // Example: a score of "0.75" scales to 75.0, and if that formats as "75", it falls in
            // the 60 to 79 band and gives 4 stars. A null score shows 5 stars and 100%.
            String number = NumberUtil.moneyNoZero(String.valueOf(Float.parseFloat(item.getScore())*100));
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

        // The cover is the first photo's view URL when the photo list has entries; a null or empty
        // list falls back to the header image.
        if (item.getPhotos() !=null){
            if (item.getPhotos().size() > 0){
                ImageLoadUtil.showImgWithDefault8(iv_header,item.getPhotos().get(0).getViewUrl());

            }else {
                ImageLoadUtil.showImgWithDefault8(iv_header,item.getHeaderImg());
            }

        }else {
            ImageLoadUtil.showImgWithDefault8(iv_header,item.getHeaderImg());

        }


        // Status 0 shows rl_keyue, 1 shows rl_yue with the next serve time or an hour-based
        // fallback, and 2 shows rl_noyue; other values leave the panels as they were.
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
                    tv_serve_time.setText(TimeUtil.stampToDateHH(TimeUtil.getTime04(1))+":00");
                }
                break;
            case 2:
                rl_keyue.setVisibility(View.GONE);
                rl_yue.setVisibility(View.GONE);
                rl_noyue.setVisibility(View.VISIBLE);
                break;

        }

        // The certification tag shows only when system tags exist, after a fixed label.
        if (item.getSysTags() !=null){
            tv_zhiye.setText("职业认证·"+item.getSysTags());
            tv_zhiye.setVisibility(View.VISIBLE);
        }else {
            tv_zhiye.setVisibility(View.GONE);
        }








    }



}
