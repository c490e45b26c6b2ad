/*
 * Shows danmaku messages as plain TextViews that slide right to left across a container, each on
 * one of four randomly chosen rows. Every running animator is tracked in a shared list so pause,
 * resume and destroy can act on all of them. Each animator's end listener removes its text view
 * and the animator itself from that list.
 */
package com.dorrolia.social.tcg.common.widget.danmaku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 弹幕管理：每条弹幕为一行文字，在弹幕视图内从右向左飘过
 */
public class TCDanmuMgr {

    private static final long DURATION_MS = 6000;
    private static final int LINES = 4;

    private final Context mContext;
    private final Random mRandom = new Random();
    /**
     * Holds only running animators; entries are removed in each animator's end listener.
     */
    private final List<ObjectAnimator> mAnimators = new ArrayList<>();
    private ViewGroup mContainer;
    private boolean mPaused;

    public TCDanmuMgr(Context context) {
        mContext = context;
    }

    /**
     * 弹幕视图需为 ViewGroup，弹幕文字作为其子视图显示
     */
    public void setDanmakuView(IDanmakuView danmakuView) {
        // Any view that is not a ViewGroup leaves the container null, which makes addDanmu do
        // nothing.
        mContainer = danmakuView instanceof ViewGroup ? (ViewGroup) danmakuView : null;
    }

    public void addDanmu(String avatar, String nickname, String content) {
        // Messages that arrive while paused or with no container are dropped, not queued.
        if (mContainer == null || mPaused) {
            return;
        }
        final TextView textView = new TextView(mContext);
        textView.setText(nickname == null ? content : nickname + "：" + content);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        textView.setSingleLine(true);
        // Row height is 1.6 times the text size; e.g. a 30 px text gives 48 px rows and top
        // margins of 0, 48, 96 or 144.
        int lineHeight = (int) (textView.getTextSize() * 1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = mRandom.nextInt(LINES) * lineHeight;
        mContainer.addView(textView, params);
        // An unspecified measure yields the text's natural width, needed because the new view has
        // not been laid out yet.
        textView.measure(0, 0);
        int width = mContainer.getWidth();
        // Starts just past the container's right edge and ends once the full text width has left
        // the left edge; a container of width 0 makes it start at the left edge.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationX",
                width, -textView.getMeasuredWidth());
        animator.setDuration(DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(animator);
                if (mContainer != null) {
                    mContainer.removeView(textView);
                }
            }
        });
        mAnimators.add(animator);
        animator.start();
    }

    public void pause() {
        mPaused = true;
        for (ObjectAnimator animator : mAnimators) {
            animator.pause();
        }
    }

    public void resume() {
        mPaused = false;
        for (ObjectAnimator animator : mAnimators) {
            animator.resume();
        }
    }

    public void destroy() {
        // Cancelling fires onAnimationEnd, which removes from mAnimators, so looping over a copy
        // avoids changing the list under iteration. The container is still set at that point, so
        // the text views are removed too.
        for (ObjectAnimator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mAnimators.clear();
        mContainer = null;
    }
}
