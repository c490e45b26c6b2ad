/*
 * SeekBar whose listener receives the PointSeekBar itself instead of a plain SeekBar, so handlers
 * need no cast. One forwarding listener is registered with the base class in the constructor and
 * relays each event to whatever listener is currently set.
 */
package com.dorrolia.social.tcg.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 播放进度条，回调中直接带出 PointSeekBar 本身
 */
public class PointSeekBar extends SeekBar {

    private OnSeekBarChangeListener mListener;

    public PointSeekBar(Context context) {
        this(context, null);
    }

    public PointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once here; each of the three relays does nothing while no listener is set.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onProgressChanged(PointSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(PointSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(PointSeekBar.this);
                }
            }
        });
    }

    /**
     * An overload, not an override: passing a plain SeekBar.OnSeekBarChangeListener calls the
     * inherited method and replaces the forwarder, after which the listener stored here receives
     * nothing.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(PointSeekBar seekBar);

        void onStopTrackingTouch(PointSeekBar seekBar);
    }
}
