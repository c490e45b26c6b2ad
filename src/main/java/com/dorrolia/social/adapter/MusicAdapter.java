/*
 * Binds music tracks into rows showing a play/pause status icon, a cover image, a like icon, the
 * name and the length. BaseQuickAdapter calls convert per item. The use button and the like icon
 * are registered as child clicks for the screen's item-child click listener. The status icon only
 * changes after isPlaying is updated on the item and the row is rebound.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MusicItemBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<MusicItemBean, BaseViewHolder> {

    public MusicAdapter(int layoutResId, List<MusicItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicItemBean item) {
        helper.addOnClickListener(R.id.tv_use);
        helper.addOnClickListener(R.id.iv_collect);
        ImageView iv_status = (ImageView) helper.itemView.findViewById(R.id.iv_status);
        ImageView iv_bg = (ImageView) helper.itemView.findViewById(R.id.iv_bg);
        ImageView iv_collect = (ImageView) helper.itemView.findViewById(R.id.iv_collect);
        TextView tv_name=(TextView)helper.itemView.findViewById(R.id.tv_name);
        TextView tv_time=(TextView)helper.itemView.findViewById(R.id.tv_time);
        if (item.isPlaying()){
            iv_status.setBackgroundResource(R.drawable.icon_music_pause);
        }
        else{
            iv_status.setBackgroundResource(R.drawable.icon_play_music);
        }
        ImageLoadUtil.showImgWithDefaultHeader(iv_bg,item.getImgUrl());
        // Here 0 means not liked and every other value shows the liked icon. This is the reverse
        // test from the drama adapters, which check for exactly 1.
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
