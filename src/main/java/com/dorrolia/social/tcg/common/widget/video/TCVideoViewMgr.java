/*
 * Hands out up to three TCVideoView tiles, one per user id, stacked upward from the bottom-right
 * of the activity's content view. A new tile is created and attached only when no existing tile is
 * free. Freeing a user's tile clears its id and hides it for reuse, while the no-argument recycle
 * destroys and detaches all of them. The showLog flag is stored so tiles bound later get the same
 * setting.
 */
package com.dorrolia.social.tcg.common.widget.video;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 连麦小窗管理：最多 MAX_VIEWS 个，按用户分配，显示在页面右下方，自下而上排列
 */
public class TCVideoViewMgr {

    private static final int MAX_VIEWS = 3;

    private final Activity mActivity;
    private final TCVideoView.OnRoomViewListener mListener;
    private final List<TCVideoView> mViews = new ArrayList<>();
    private boolean mShowLog;

    public TCVideoViewMgr(Activity activity, TCVideoView.OnRoomViewListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * 返回该用户已占用的小窗，否则分配一个空闲的；都被占用时返回 null
     */
    public TCVideoView applyVideoView(String userID) {
        if (userID == null) {
            return null;
        }
        // A user who already has a tile gets the same one back, so repeated calls never take a
        // second slot.
        for (TCVideoView view : mViews) {
            if (userID.equals(view.userID)) {
                return view;
            }
        }
        for (TCVideoView view : mViews) {
            if (view.userID == null) {
                return use(view, userID);
            }
        }
        // Reached only when every existing tile is taken.
        if (mViews.size() >= MAX_VIEWS) {
            return null;
        }
        TCVideoView view = new TCVideoView(mActivity, mListener);
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // Without a content view the tile is still counted and returned but never attached.
        if (content != null) {
            int width = dp(100);
            int height = dp(150);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.END);
            // Each new tile stacks above the earlier ones: index 0 sits 60 dp up, index 1 at 60 +
            // 158 = 218 dp and index 2 at 376 dp.
            params.bottomMargin = dp(60) + mViews.size() * (height + dp(8));
            params.rightMargin = dp(8);
            content.addView(view, params);
        }
        mViews.add(view);
        return use(view, userID);
    }

    private TCVideoView use(TCVideoView view, String userID) {
        view.userID = userID;
        view.videoView.showLog(mShowLog);
        view.setVisibility(ViewGroup.VISIBLE);
        return view;
    }

    public void recycleVideoView(String userID) {
        for (TCVideoView view : mViews) {
            if (userID != null && userID.equals(view.userID)) {
                view.userID = null;
                // Hidden rather than removed, so the tile keeps its stacking slot and is picked up
                // by the free-tile loop.
                view.stopLoading(false);
                view.setVisibility(ViewGroup.GONE);
            }
        }
    }

    /**
     * 释放全部小窗
     */
    public void recycleVideoView() {
        for (TCVideoView view : mViews) {
            view.userID = null;
            // After this loop the list is emptied, so the next applyVideoView builds fresh tiles
            // starting from the bottom slot.
            view.videoView.onDestroy();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        mViews.clear();
    }

    public void showLog(boolean show) {
        mShowLog = show;
        for (TCVideoView view : mViews) {
            view.videoView.showLog(show);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }
}
