// Stand-in for the LiteAV audio settings panel (demo module over the native engine): a plain panel.
package com.tencent.liteav.audiosettingkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.liteav.audio.TXAudioEffectManager;

public class AudioEffectPanel extends FrameLayout {
    private TXAudioEffectManager mAudioEffectManager;

    public AudioEffectPanel(Context context) {
        super(context);
    }

    public AudioEffectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioEffectManager(TXAudioEffectManager manager) {
        // Only stored; the real panel applies picked effects through it.
        mAudioEffectManager = manager;
    }

    public void unInit() {
        mAudioEffectManager = null;
    }
}
