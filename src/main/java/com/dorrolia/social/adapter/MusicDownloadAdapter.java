/*
 * Binds music tracks whose use button also shows download progress. For each item, convert sets
 * the SampleProgressButton's text, state and color from item.status, then sets the play/pause
 * icon, circular cover, like icon, name and length. Clicks on the button and the like icon go to
 * the item-child click listener. The screen updates status and progress on the item and rebinds
 * the row for new progress to appear.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MusicItemBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.view.CircleImageView;
import com.tencent.qcloud.ugckit.component.progressbutton.SampleProgressButton;

import java.util.List;

public class MusicDownloadAdapter extends BaseQuickAdapter<MusicItemBean, BaseViewHolder> {

    public MusicDownloadAdapter(int layoutResId, List<MusicItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicItemBean item) {
        helper.addOnClickListener(R.id.btn_use);
        helper.addOnClickListener(R.id.iv_collect);
        ImageView iv_status = (ImageView) helper.itemView.findViewById(R.id.iv_status);
        ImageView iv_collect = (ImageView) helper.itemView.findViewById(R.id.iv_collect);
        CircleImageView iv_bg = (CircleImageView) helper.itemView.findViewById(R.id.iv_bg);
        TextView tv_name=(TextView)helper.itemView.findViewById(R.id.tv_name);
        TextView tv_time=(TextView)helper.itemView.findViewById(R.id.tv_time);

        SampleProgressButton btn_use = (SampleProgressButton) helper.itemView.findViewById(R.id.btn_use);
        // Setting the maximum to 100 on every bind makes progress a percentage, so a progress of
        // 40 fills 40 of 100.
        btn_use.setMax(100);

        // Status 1 shows the download label and status 3 the use label, both in state 1. Status 2
        // shows the downloading label in state 2 with progress. Any other value leaves the button
        // as the recycled row last showed it.
        if(item.status==1){
            btn_use.setText(mContext.getString(R.string.ugckit_download));
            btn_use.setState(1);
            btn_use.setNormalColor(Color.parseColor("#6C7B8B"));
        }else if(item.status == 3){
            btn_use.setText(mContext.getString(R.string.ugckit_use));
            btn_use.setState(1);
            btn_use.setNormalColor(Color.parseColor("#FF6347"));
        }else if(item.status == 2){
            btn_use.setText(mContext.getString(R.string.ugckit_downloading));
            btn_use.setState(2);
            btn_use.setProgress(item.progress);
            btn_use.setNormalColor(Color.parseColor("#FF6347"));
        }

        if (item.isPlaying()){
            iv_status.setBackgroundResource(R.drawable.icon_music_pause);
        }
        else{
            iv_status.setBackgroundResource(R.drawable.icon_play_music);
        }
        ImageLoadUtil.showImgWithDefaultOtherHeader(iv_bg,item.getImgUrl());
        // 0 means not liked, and any other value shows the liked icon.
        if (item.getIsLike()==0){
            iv_collect.setBackgroundResource(R.drawable.icon_music_un_collect);
        }
        else {
            iv_collect.setBackgroundResource(R.drawable.icon_music_collect);
        }
        tv_name.setText(item.getName());
        tv_time.setText(item.getLength());
    }
}
