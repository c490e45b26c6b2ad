// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt). The panel shows its action buttons; effects need the
// engine, so a publish request hands on the source video unchanged (an error result when there is none).
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

public class UGCKitVideoEdit extends LinearLayout {
    public static final int ERR_NO_ENGINE = -1;

    public boolean mIsFlag;
    private final TextView mDailyLayout;
    private final TextView mServiceLayout;
    private final TextView mNextLayout;
    private IVideoEditKit.OnEditListener mOnEditListener;
    private OnSaveDraftsListener mOnSaveDraftsListener;
    private UGCKitEditConfig mConfig;
    private boolean mGoBackFlag;

    public UGCKitVideoEdit(Context context) {
        this(context, null);
    }

    public UGCKitVideoEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.BOTTOM);
        TextView drafts = addAction("存草稿");
        drafts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSaveDraftsListener != null) {
                    mOnSaveDraftsListener.saveDrafts();
                }
            }
        });
        mDailyLayout = addAction("发日常");
        mServiceLayout = addAction("发服务");
        mNextLayout = addAction("下一步");
    }

    private TextView addAction(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public View getDailyLayout() {
        return mDailyLayout;
    }

    public View getServiceLayout() {
        return mServiceLayout;
    }

    public View getNextLayout() {
        return mNextLayout;
    }

    public void setConfig(UGCKitEditConfig config) {
        mConfig = config;
    }

    public void setGoBackFlag(boolean goBack) {
        mGoBackFlag = goBack;
    }

    public void setVideoPath(String videoPath) {
        VideoEditerSDK.getInstance().setVideoPath(videoPath);
    }

    public void setOnVideoEditListener(IVideoEditKit.OnEditListener listener) {
        mOnEditListener = listener;
    }

    public void setOnSaveDraftsListener(OnSaveDraftsListener listener) {
        mOnSaveDraftsListener = listener;
    }

    /** No preview without the engine. */
    public void initPlayer() {
    }

    /**
     * This and stop below are empty in this stub, while the kit's edit view starts and stops
     * playback of the video preview through them.
     */
    public void start() {
    }

    public void stop() {
    }

    public void release() {
        mOnEditListener = null;
        mOnSaveDraftsListener = null;
    }

    public void showPublishDialog() {
        if (mOnEditListener == null) {
            return;
        }
        UGCKitResult result = new UGCKitResult();
        result.outputPath = VideoEditerSDK.getInstance().getVideoPath();
        result.errorCode = result.outputPath == null ? ERR_NO_ENGINE : 0;
        result.descMsg = result.outputPath == null ? "no video to edit" : "";
        result.isPublish = mConfig != null && mConfig.isPublish;
        mOnEditListener.onEditCompleted(result, mIsFlag);
    }

    public void backPressed() {
        if (mOnEditListener != null) {
            mOnEditListener.onEditCanceled();
        }
    }

    public interface OnSaveDraftsListener {
        void saveDrafts();
    }
}
