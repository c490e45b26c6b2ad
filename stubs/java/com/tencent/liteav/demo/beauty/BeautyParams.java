// Stand-in for the LiteAV beauty demo module (over the native engine): beauty levels, all off by default.
package com.tencent.liteav.demo.beauty;

public class BeautyParams {
    public int mBeautyStyle;
    public int mBeautyLevel;
    public int mWhiteLevel;
    public int mRuddyLevel;
    public int mFaceSlimLevel;
    public int mBigEyeLevel;
}
