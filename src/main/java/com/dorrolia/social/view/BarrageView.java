/*
 * Scrolls purchase notices right to left across the view, starting a new one every 1.5 seconds.
 * add builds and measures one view per item into a queue and calls startPlay, which waits for a
 * layout pass if the size is still unknown and then sends the first tick to MyHandler. Each tick
 * runs loopView, which posts showDanmu for the view at currentPosition and schedules the next
 * tick. showDanmu animates the view's left margin over 7 seconds and removes the view at the end.
 * When an ending animation finds the whole queue shown, it calls add again, so the list replays
 * from the start.
 */
package com.dorrolia.social.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.VipBuyItem;
import com.dorrolia.social.util.ImageLoadUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 弹幕控件
 * 1）横向滚动效果
 * 2）FrameLayout内部通过margin采取绝对布局的方式。
 * 每条弹幕播放完毕后，会从父容器移除。
 */
public class BarrageView extends FrameLayout {

    private static final String TAG = "DanmuView";
    /**
     * The last list passed to add, kept so an ending animation can rebuild and replay it.
     */
    private List<VipBuyItem> incomeItems;
    /**
     * 循环间隔时间
     */
    private static final long DEFAULT_QUERY_DURATION = 1500;
    /**
     * 动画持续时间
     */
    private static final long DEFAULT_ANIM_DURATION = 7 * 1000;


    private int linesCount;
    private int mWidth, mHeight;
    /**
     * Index of the next queued view to show; advanced by the runnable posted in loopView, reset to
     * 0 by add.
     */
    int currentPosition = 0;
    /**
     * Measured but unattached views in display order, one per non-null item.
     */
    private List<View> mViews = new ArrayList<>();
    private List<ValueAnimator> mAnimators = new ArrayList<>();

    /**
     * Bound to the constructing thread's looper; showDanmu is posted here so view changes happen
     * on that thread.
     */
    private Handler mUIHandler = new Handler();

    /**
     * Set by the first showDanmu and cleared by add; while it is true, startPlay sends no extra
     * first tick, so two tick chains don't run at once.
     */
    private boolean isQuerying;
    private boolean TopDirectionFixed;


    private int mTopGravity = Gravity.CENTER_VERTICAL;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeight(int height) {
        mHeight = height;

    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Replaces the queue and restarts from index 0. Views already on screen keep animating; only
     * pending ticks are dropped.
     */
    public void add(List<VipBuyItem> incomeItem) {
        this.incomeItems = incomeItem;
        mViews.clear();

        for (int i = 0; i < incomeItems.size(); i++) {
            addDanmuToQueue(incomeItems.get(i));
        }
        isQuerying = false;
        currentPosition = 0;
        if (mQueryHandler != null)
            mQueryHandler.removeCallbacksAndMessages(null);


        startPlay(false);

    }

    private void loopView() {
        // Past the end, no further tick is scheduled, so ticking stops until an end listener calls
        // add.
        if (currentPosition > mViews.size() - 1) return;
        View view = mViews.get(currentPosition);
        if (view != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 展示弹幕view
                        showDanmu(view);
                        currentPosition++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The next tick comes 1500 ms later, by which time the posted runnable has advanced
        // currentPosition.
        mQueryHandler.sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
    }


    private void addDanmuToQueue(VipBuyItem incomeItem) {
        if (null == incomeItem) return;
        View view = inflate(getContext(), R.layout.item_barrage, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView iv_user = view.findViewById(R.id.iv_user);
        tv_title.setText(incomeItem.getNickname() + "在" + incomeItem.getBuyMins() + "分钟前购买了" + incomeItem.getVipTypeName() + "会员");
        ImageLoadUtil.showImgWithDefaultHeader(iv_user, incomeItem.getHeaderImg());
        // measure(0, 0) uses UNSPECIFIED specs and gives the wrap-content size that showDanmu and
        // getRandomTopMargin read.
        view.measure(0, 0);
        mViews.add(view);
    }


    /**
     * 开始播放
     *
     * @param topDirectionFixed 是否固定竖直方向位置
     */
    public void startPlay(boolean topDirectionFixed) {
        TopDirectionFixed = topDirectionFixed;
        // 初始化完成后调用
        if (mWidth == 0 || mHeight == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mWidth == 0) {
                        mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    }
                    if (mHeight == 0) {
                        mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                    }
                    if (!isQuerying) mQueryHandler.sendEmptyMessage(0);
                }
            });
        } else {
            if (!isQuerying) mQueryHandler.sendEmptyMessage(0);
        }
    }

    public void stopPlay() {
        // Removes items on screen, their animations and pending ticks. The queue and position are kept.
        for (ValueAnimator a : mAnimators) {
            a.removeAllListeners();
            a.cancel();
        }
        mAnimators.clear();
        existMarginValues.clear();
        removeAllViews();
        if (mQueryHandler != null) mQueryHandler.removeCallbacksAndMessages(null);
    }


    private void showDanmu(final View view) {
        isQuerying = true;
        // 显示弹幕
        final FrameLayout.LayoutParams lp = new LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
        // The left edge starts at the right border, just off-screen; the animator then lowers
        // leftMargin to minus the view's width, so the view leaves fully on the left.
        lp.leftMargin = mWidth;// 设置初始化坐标
        // With a fixed direction every view uses the vertical gravity and topMargin stays 0;
        // otherwise a random row is picked.
        if (TopDirectionFixed) {
            lp.gravity = mTopGravity | Gravity.LEFT;
        } else {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.topMargin = getRandomTopMargin(view);
        }

        view.setLayoutParams(lp);
        // The tag holds the top margin so the end listener can drop it from existMarginValues.
        view.setTag(lp.topMargin);
        ValueAnimator animator = ValueAnimator.ofInt(mWidth, -view.getMeasuredWidth());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.leftMargin = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }

        });
        addView(view);
        animator.setDuration(DEFAULT_ANIM_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        mAnimators.add(animator);
        animator.start();
        // 动画结束监听
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearAnimation();
                mAnimators.remove(animation);
                // 从已占用的margin集合中移除
                existMarginValues.remove(view.getTag());
                // 移除view
                removeView(view);
                animation.cancel();
                // True only once the last queued view has been shown. Example with 10 items: view
                // 10 appears at about 13.5 s, and view 6, shown at 7.5 s, ends at 14.5 s and
                // triggers the replay while views 7 to 10 are still moving.
                if (currentPosition == mViews.size()) {
                    add(incomeItems);
                }

            }
        });
    }


    /**
     * Top margins of views on screen, added in getRandomTopMargin and removed when a view's
     * animation ends.
     */
    private Set<Integer> existMarginValues = new HashSet<>();
    /**
     * Pixel inset used when a row would touch the top or overflow the bottom.
     */
    private int range = 10;
    /**
     * Last margin handed out, so consecutive views avoid the same row when more than one row fits.
     */
    private int lastMargin = 0;


    /**
     * 获取随机topMargin
     * <p>
     * 仅支持同一个弹幕控件高度一致，否则会有BUG
     */
    private int getRandomTopMargin(View view) {
        // Splits the height into equal rows, at least one. Example: height 300 and view height 80
        // give 3 rows of 100, so the candidates are 0, 100 and 200; 0 becomes 10 below, and 200
        // stays because it is not above 300 - 80 = 220.
        linesCount = mHeight / view.getMeasuredHeight();
        if (linesCount <= 1) linesCount = 1;
        Math.random();
        int itemHeight = mHeight / linesCount;

        int randomTopMargin;
        // Draws again until the row differs from the previous one; with a single row the loop runs
        // once.
        do {
            randomTopMargin = itemHeight * (int) (Math.random() * linesCount);
        } while (linesCount > 1 && lastMargin == randomTopMargin);

        lastMargin = randomTopMargin;

        // A row that would overflow the bottom is pulled up, leaving range pixels spare.
        if (randomTopMargin > mHeight - view.getMeasuredHeight()) {
            randomTopMargin = mHeight - view.getMeasuredHeight() - range;
        }
        if (randomTopMargin == 0) {
            randomTopMargin = range;
        }
        existMarginValues.add(randomTopMargin);

        return randomTopMargin;
    }


    /**
     * Holds the view weakly, so a pending delayed tick doesn't keep the view reachable; a tick
     * arriving after the view is collected does nothing.
     */
    private MyHandler mQueryHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private WeakReference<BarrageView> mRef;

        public MyHandler(BarrageView barrageView) {
            mRef = new WeakReference<>(barrageView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BarrageView barrageView = mRef.get();
            if (null == barrageView) return;
            barrageView.loopView();

        }
    }


}
