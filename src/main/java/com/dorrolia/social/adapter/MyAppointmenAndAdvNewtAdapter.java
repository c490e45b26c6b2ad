/*
 * Binds each element of the shared list, as an AppointmentNearBean list entry, into a single row
 * layout. onBindViewHolder fills in the photo, name, distance, one of three status panels, a tag
 * line and an optional voice clip, and routes row taps to the registered OnClickListener with the
 * row's position. Voice clips play through the AudioPlayer singleton, so one player serves every
 * row, while each row's Lottie icon animates during its own playback.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.AppointmentNearBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import java.util.HashMap;
import java.util.List;

public class MyAppointmenAndAdvNewtAdapter extends RecyclerView.Adapter<MyAppointmenAndAdvNewtAdapter.CustomViewHolder> {

    /**
     * Backing list, kept as given rather than copied. Every element must be an
     * AppointmentNearBean.DataBean.ListBean or binding throws ClassCastException.
     */
    private List<Object> mData;
    private Context mContext;
    /**
     * Receives row taps. It must be set before the first tap, because the click handler calls it
     * with no null check.
     */
    public OnClickListener onClickListener;
    // 为 0 时显示距离
    public  int mDoorStatus;
    private HashMap<View, Integer> mAdViewPositionMap = new HashMap<View, Integer>();


    public MyAppointmenAndAdvNewtAdapter(List data, Context context, int doorStatus) {
        super();
        this.mData = data;
        this.mContext = context;
        this.mDoorStatus =  doorStatus;
    }

    /**
     * Returns the live backing list, so a caller that changes it must notify the adapter for the
     * rows to update.
     */
    public List<Object> getDate() {
        return mData;
    }


    @Override
    public int getItemCount() {

        // A null list counts as zero rows instead of failing.
        int count = 0;
        if (mData != null) {
            count = mData.size();
        }

        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, final int position) {
        int type = getItemViewType(position);

        // The constructor takes a raw List, so this cast is not checked at compile time.
        AppointmentNearBean.DataBean.ListBean listBean = (AppointmentNearBean.DataBean.ListBean) mData.get(position);
        // Uses the first photo as the row image and falls back to the header image when photos is
        // null or empty.
        if (listBean.getPhotos()!=null){
            if (listBean.getPhotos().size()>0){
                ImageLoadUtil.showImgWithDefault8(holder.iv_head,listBean.getPhotos().get(0).getViewUrl());
            }else {
                ImageLoadUtil.showImgWithDefault8(holder.iv_head,listBean.getHeaderImg());

            }
        }else {
            ImageLoadUtil.showImgWithDefault8(holder.iv_head,listBean.getHeaderImg());
        }
        holder.tv_name.setText(listBean.getNickname());
        if ( listBean.getDistance()!=null){
            // The distance is turned into text and parsed as a float. A distance of 2.5 shows
            // 2.5km, and 0.1 or less shows <100m. A non-numeric value would throw
            // NumberFormatException.
            if (Float.parseFloat(listBean.getDistance() + "")>0.1){
                holder.tv_distance.setText(listBean.getDistance()+"km");
            }else {
                holder.tv_distance.setText("<100m");
            }
            holder.tv_distance.setVisibility(View.VISIBLE);
        }
        else {
            holder.tv_distance.setVisibility(View.GONE);
        }
        // mDoorStatus 为 0 时显示距离，否则不显示
        if (mDoorStatus==0 && listBean.getDistance()!=null){
            holder.tv_distance.setVisibility(View.VISIBLE);
        }
        else {
            holder.tv_distance.setVisibility(View.GONE);
        }
        // Status 0, 1 or 2 each shows exactly one panel. Any other status leaves the panels as the
        // recycled holder last had them.
        switch (listBean.getServeStatus()){
            case 0:
                holder.rl_noyue.setVisibility(View.GONE);
                holder.rl_keyue.setVisibility(View.VISIBLE);
                holder.rl_yue.setVisibility(View.GONE);
                break;
            case 1:
                holder.rl_yue.setVisibility(View.VISIBLE);
                holder.rl_keyue.setVisibility(View.GONE);
                holder.rl_noyue.setVisibility(View.GONE);
                String serveTime="";
                // Uses the next serve time when one is given. Otherwise it builds an hour from
                // TimeUtil's helpers and appends :00.
                if (listBean.getNextServeTime()!=null){
                    serveTime =  TimeUtil.toHHmmTime(listBean.getNextServeTime());

                }else {
                    serveTime = TimeUtil.stampToDateHH(TimeUtil.getTime04(1))+":00";

                }
                holder.tv_serve_time.setText(serveTime);
                break;
            case 2:
                holder.rl_keyue.setVisibility(View.GONE);
                holder.rl_yue.setVisibility(View.GONE);
                holder.rl_noyue.setVisibility(View.VISIBLE);
                break;
        }

        // The tag line prefixes the system tags with a fixed label and is hidden when the tags are
        // null.
        if (listBean.getSysTags()!=null){
            holder.tv_zhiye.setText("职业认证·"+listBean.getSysTags());
            holder.tv_zhiye.setVisibility(View.VISIBLE);
        }
        else {
            holder.tv_zhiye.setVisibility(View.GONE);
        }


        // A new listener is attached on every bind and captures the position at bind time, and
        // that position is what itemOnClick receives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.itemOnClick(position);
            }
        });
        // 录音相关
        if (listBean.getVoiceUrl()!=null){
            holder.ll_record.setVisibility(View.VISIBLE);
            // The length is shown with a '' suffix, so 15 shows as 15''.
            holder.tv_record_tolldur.setText(listBean.getVoiceLength() + "''");
            holder.ll_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is shared by all rows, so a tap while any clip plays stops it and
                    // cancels only this row's animation. This row's clip does not start on that
                    // tap.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                        holder.iv_record.cancelAnimation();
                    } else {
                        if (TextUtils.isEmpty(listBean.getVoiceUrl())) {
                            ToastUtil.show("文件为空");
                            return;
                        }
                        holder.iv_record.playAnimation();
                        // The animation starts before playback, and the completion callback
                        // cancels it whether or not playback succeeded.
                        AudioPlayer.getInstance().startPlay(listBean.getVoiceUrl(), new AudioPlayer.Callback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                holder.iv_record.cancelAnimation();
                            }
                        });
                    }
                }
            });
        }
        else {
            holder.ll_record.setVisibility(View.GONE);
        }

        int color = ContextCompat.getColor(mContext, R.color.white);
        SimpleColorFilter filter = new SimpleColorFilter(color);
        // The ** key path matches every layer, so the filter tints the whole animation white. It
        // is added again on each bind.
        KeyPath keyPath = new KeyPath("**");
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
        holder.iv_record.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
    }

    public void onClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void itemOnClick(int type);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // There is only one view type, so viewType is ignored. Inflating with a null parent means
        // the root's layout_ attributes from the XML are not applied.
        View viewNormal = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_appointment_new, null);
        CustomViewHolder normalViewHolder = new CustomViewHolder(viewNormal);
        return normalViewHolder;
    }


    class CustomViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup container;
        public ImageView iv_head;
        public TextView tv_name,tv_serve_time;
        public RelativeLayout rl_yue,rl_keyue,rl_noyue;
        public TextView tv_distance,tv_zhiye;
        public LinearLayout ll_record;
        public TextView tv_record_tolldur;
        private LottieAnimationView iv_record;


        public CustomViewHolder(View convertView) {
            super(convertView);
            container = (ViewGroup) convertView.findViewById(R.id.express_ad_container);
            iv_head=(ImageView) convertView.findViewById(R.id.iv_head);
            tv_name=(TextView) convertView.findViewById(R.id.tv_name);
            tv_serve_time=(TextView) convertView.findViewById(R.id.tv_serve_time);
            rl_yue=(RelativeLayout) convertView.findViewById(R.id.rl_yue);
            rl_keyue=(RelativeLayout) convertView.findViewById(R.id.rl_keyue);
            rl_noyue=(RelativeLayout) convertView.findViewById(R.id.rl_noyue);
            tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);
            tv_zhiye=(TextView) convertView.findViewById(R.id.tv_zhiye);
            ll_record = (LinearLayout) convertView.findViewById(R.id.ll_record);
            iv_record = (LottieAnimationView) convertView.findViewById(R.id.iv_record);
            tv_record_tolldur = (TextView) convertView.findViewById(R.id.tv_record_tolldur);
        }

    }
}
