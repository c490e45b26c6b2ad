// Stand-in for GSYVideoPlayer (not served, native player): the player view type; the app only binds it.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Has no playback methods such as setUp or startPlayLogic, unlike GSYVideoPlayer.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
