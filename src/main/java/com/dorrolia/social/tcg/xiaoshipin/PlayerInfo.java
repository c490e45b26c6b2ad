/*
 * A behaviour-free holder that bundles a TXVodPlayer, a SuperPlayerView, a view, a play URL and
 * position, and start and review-status values into public fields.
 */
package com.dorrolia.social.tcg.xiaoshipin;

import android.view.View;

import com.dorrolia.social.tcg.player.SuperPlayerView;
import com.tencent.rtmp.TXVodPlayer;

public class PlayerInfo{
    public TXVodPlayer vodPlayer;
    public SuperPlayerView superPlayer;
    public View playerView;
    public boolean isBegin;
    public String playURL;
    public int pos;
    public int reviewstatus;
}
