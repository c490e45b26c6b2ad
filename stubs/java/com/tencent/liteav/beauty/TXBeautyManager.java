// Stand-in for the LiteAV beauty filter (native, not rebuilt): keeps the chosen levels, no camera.
package com.tencent.liteav.beauty;

/**
 * The setters only keep the levels in fields; unlike the engine, no picture is filtered.
 */
public class TXBeautyManager {
    private int mBeautyStyle;
    private float mBeautyLevel;
    private float mWhitenessLevel;
    private float mRuddyLevel;
    private float mFaceSlimLevel;
    private float mEyeScaleLevel;

    public void setBeautyStyle(int style) {
        mBeautyStyle = style;
    }

    public void setBeautyLevel(float level) {
        mBeautyLevel = level;
    }

    public void setWhitenessLevel(float level) {
        mWhitenessLevel = level;
    }

    public void setRuddyLevel(float level) {
        mRuddyLevel = level;
    }

    public void setFaceSlimLevel(float level) {
        mFaceSlimLevel = level;
    }

    public void setEyeScaleLevel(float level) {
        mEyeScaleLevel = level;
    }
}
