// Stand-in for the LiteAV live/VOD engine (native, not rebuilt): live player callbacks.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
