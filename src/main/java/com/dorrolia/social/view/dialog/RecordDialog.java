/*
 * Records a voice clip and plays it back, driven by status: 0 idle, 1 recording, 2 recorded, 3
 * playing. The main button requests the microphone permission and then starts recording through
 * the AudioPlayer singleton. At the same time, runnable ticks once a second to update the seconds
 * label and ends the take at 60. AudioPlayer's completion callback reaches recordComplete, which
 * rejects takes under ten seconds and otherwise shows the re-record and finish buttons. Finish
 * passes path and duration to OnChooseListener. onStop cancels the ticker and stops any recording
 * or playback.
 */
package com.dorrolia.social.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.ChooseServerDayDialogAdapter;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.ToastUtil;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

/**
 * 录音弹框
 */
public class RecordDialog extends Dialog {
    /**
     * Cast to AppCompatActivity when requesting the permission, so it must be an activity of that
     * type.
     */
    private Context context;
    private ChooseServerDayDialogAdapter chooseServerDayDialogAdapter;
    private ImageView iv_del;
    /**
     * The finish button calls this without a null check, so it must be set before a recording can
     * be finished.
     */
    public OnChooseListener onChooseListener;
    /**
     * 状态 0 未开始录音  1正在录音  2录音完成  3正在播放
     */
    private int status = 0;
    /** 录音按钮 */
    private ImageView iv_status_record;
    /** 录音状态 */
    private TextView tv_status_record;
    /** 完成 */
    private ImageView iv_finish_record;
    /** 重录 */
    private ImageView iv_again_record;
    /** 录音时长 */
    private TextView tv_record_duration;
    /**
     * The next second to display. runnable increments it, recordComplete resets it to 1, and the
     * take ends once it passes 59.
     */
    private int i = 1;
    /**
     * Tick interval in milliseconds, used both for the first delay and for every reschedule.
     */
    private int TIME = 1000;
    /**
     * Created with no Looper argument, so the dialog must be constructed on a thread that has a
     * Looper, normally the main thread.
     */
    Handler handler = new Handler();
    /**
     * Compared against 10 * 1000 in recordComplete, so it is treated as milliseconds.
     */
    private int duration;// 录制音频时长
    /**
     * Assigned only when a recording succeeds; otherwise it keeps the previous take's path, or
     * null if there was none.
     */
    private String path;

    public RecordDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RecordDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Leaves context null, which initView needs for inflating.
     */
    protected RecordDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The ticker is removed first, so it cannot touch views or stop the recorder after the
        // dialog has stopped.
        handler.removeCallbacks(runnable);
        // status remains 1 until recordComplete runs, so this stops a take that is still in
        // progress.
        if (status == 1) {
            AudioPlayer.getInstance().stopRecord();
        }
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_record, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        // Closing goes through dismiss, which runs onStop and its cleanup.
        iv_del = view.findViewById(R.id.iv_del);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_again_record = view.findViewById(R.id.iv_again_record);
        iv_status_record = view.findViewById(R.id.iv_status_record);
        iv_finish_record = view.findViewById(R.id.iv_finish_record);
        tv_record_duration = view.findViewById(R.id.tv_record_duration);
        tv_status_record = view.findViewById(R.id.tv_status_record);
        iv_status_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case 0:// 未开始录音
                        // From idle, tapping asks for the permission; recording starts only inside
                        // its grant callback.
                        applyLocationPermission();
                        break;
                    case 1:// 正在录音
                        // status is not changed here; it changes only when the recording callback
                        // reaches recordComplete.
                        AudioPlayer.getInstance().stopRecord();
                        break;
                    case 2:// 录音完成
                        if (AudioPlayer.getInstance().isPlaying()) {
                            AudioPlayer.getInstance().stopPlay();
                        } else {
                            // path is empty when no recording has succeeded, so there is nothing
                            // to play.
                            if (TextUtils.isEmpty(path)) {
                                ToastUtil.show("文件为空");
                                return;
                            }
                            // Shows the animated record icon from assets, set to loop 60 times,
                            // while playback runs.
                            Glide.with(context).asGif().load("file:///android_asset/icon_record.gif").into(new SimpleTarget<GifDrawable>() {
                                @Override
                                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                                    resource.setLoopCount(60);
                                    iv_status_record.setImageDrawable(resource);
                                    resource.start();
                                }
                            });
                            tv_status_record.setText("播放中");
                            // Set before startPlay, so taps during playback are handled by case 3.
                            status = 3;
                            AudioPlayer.getInstance().startPlay(path, new AudioPlayer.Callback() {
                                @Override
                                public void onCompletion(Boolean success) {
                                    //播放完成
                                    status = 2;
                                    // When playback completes, the state returns to recorded and
                                    // the play icon is restored.
                                    iv_status_record.setImageResource(R.drawable.icon_playing_record);
                                    tv_status_record.setText("点击播放");
                                }
                            });
                        }
                        break;
                    case 3:// 正在播放
                        // Stopping does not reset status here; if the player is already idle, the
                        // recorded state is restored at once.
                        if (AudioPlayer.getInstance().isPlaying()) {
                            AudioPlayer.getInstance().stopPlay();
                        }else {
                            status = 2;
                            iv_status_record.setImageResource(R.drawable.icon_playing_record);
                            tv_status_record.setText("点击播放");
                        }
                        break;
                }
            }
        });
        // Re-record resets the UI and status to idle, but path and duration keep the old take
        // until the next recordComplete.
        iv_again_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 0;
                iv_again_record.setVisibility(View.GONE);
                iv_finish_record.setVisibility(View.GONE);
                tv_record_duration.setText("0s");
                tv_status_record.setText("点击录音");
                iv_status_record.setImageResource(R.drawable.icon_onclick_record);
            }
        });
        // The finish button becomes visible only after an accepted take or the 60-second limit; it
        // reports path and duration and then closes.
        iv_finish_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.finish(path, duration);
                dismiss();
            }
        });
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window is full width and pinned to the top of the screen.
        wl.gravity = Gravity.TOP;
        window.setAttributes(wl);

        //点击外部隐藏
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Outside taps are detected by hand because setCanceledOnTouchOutside is false. An
                // ACTION_UP above lay's top or below its bottom dismisses the dialog. For example,
                // with top 200 and bottom 900, a tap at y 120 closes it. Returning true consumes
                // every touch on the root view.
                int height = view.findViewById(R.id.lay).getTop();
                int y = view.findViewById(R.id.lay).getBottom();
                int screenX = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (screenX < height) {
                        dismiss();// 点击头部外部区域关闭弹窗
                    }
                    if (screenX > y) {
                        dismiss();// 点击底部外部区域关闭弹窗
                    }
                }
                return true;
            }
        });
    }

    /**
     * Runs every TIME ms while recording. The first run shows "1s" and sets i to 2, and the 59th
     * run shows "59s". The 60th run finds i at 60, stops the recorder, switches to the recorded UI
     * and does not reschedule.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try{
                if (i > 59) {
                    AudioPlayer.getInstance().stopRecord();
                    iv_status_record.setImageResource(R.drawable.icon_playing_record);
                    tv_status_record.setText("点击播放");
                    iv_again_record.setVisibility(View.VISIBLE);
                    iv_finish_record.setVisibility(View.VISIBLE);
                    status = 2;
                    return;
                }
                // Rescheduling comes before the label update, so an exception from the update does
                // not stop the ticking.
                handler.postDelayed(this, TIME);
                tv_record_duration.setText(Integer.toString(i++) + "s");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * 录音完成
     */
    final void recordComplete(boolean success) {
        // Reads duration and path from the AudioPlayer singleton, then stops the ticker and resets
        // the counter for the next take.
        duration = AudioPlayer.getInstance().getDuration();
        LogUtil.d("audiorecord","recordComplete duration:" + duration + AudioPlayer.getInstance().getPath());
        handler.removeCallbacks(runnable);
        i = 1;
        if (success){
            path = AudioPlayer.getInstance().getPath();
        }else {
            ToastUtil.show("录音失败");
        }

        // A failed, zero-length or sub-ten-second take returns to idle. For example, 8500 ms is
        // rejected and 12000 ms moves on to the recorded state.
        if (!success || duration == 0 || duration < 10 * 1000) {
            tv_record_duration.setText("0s");
            tv_status_record.setText("点击录音");
            status = 0;
            iv_status_record.setImageResource(R.drawable.icon_onclick_record);
            ToastUtil.show("说话时间太短了");
            return;
        }

        // An accepted take shows the play icon, the re-record and finish buttons, and moves to
        // status 2.
        iv_status_record.setImageResource(R.drawable.icon_playing_record);
        tv_status_record.setText("点击播放");
        iv_again_record.setVisibility(View.VISIBLE);
        iv_finish_record.setVisibility(View.VISIBLE);
        status = 2;
    }

    private void applyLocationPermission() {
        // Shows the purpose text along with the RECORD_AUDIO request; the lambda runs once the
        // permission is granted.
        PermissionUtils.requestPermissionsWithPurpose((AppCompatActivity) context, "用于录制语音内容或服务语音介绍，需要使用麦克风权限。",
                () -> {
            // 授权成功，执行下一步操作
                    boolean isAgree = AppUtil.lacksPermission(getContext(), Manifest.permission.RECORD_AUDIO);
                    // isAgree holds the result of lacksPermission, and recording starts only when
                    // that result is false.
                    if (!isAgree) {
                        Glide.with(context).asGif().load("file:///android_asset/icon_record.gif").into(new SimpleTarget<GifDrawable>() {
                            @Override
                            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                                resource.setLoopCount(60);
                                iv_status_record.setImageDrawable(resource);
                                resource.start();
                            }
                        });
                        tv_status_record.setText("录音中");
                        // The state and the first tick, one second later, are set before the
                        // recorder starts; its completion is routed to recordComplete.
                        status = 1;
                        handler.postDelayed(runnable, TIME);
                        AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                recordComplete(success);

                            }
                        });
                    } else {
                        ToastUtil.show( "缺少权限");
                    }

                }, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        public void finish(String path, int duration);
    }
}
