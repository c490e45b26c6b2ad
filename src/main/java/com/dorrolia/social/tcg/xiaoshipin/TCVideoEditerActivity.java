/*
 * Hosts the video editing screen: it loads the recorded or picked clip into the UGCKit edit view,
 * lets the user attach background music, open effect or cut screens and change publish settings,
 * then routes the edited result to drafts, to a publish screen or to a direct upload. Music
 * arrives as a TCVideoEditerEvent over EventBus, or from a draft at start-up, and is applied to
 * the shared TXVideoEditer with its measured duration, then stored in DraftEditer. When editing
 * completes, keepFlag selects saving a draft; otherwise the flag passed back by the editor decides
 * between opening another screen and requesting an upload signature. The signature request is
 * posted with request code 1005, and its reply feeds UGCKitVideoPublish, whose completion callback
 * picks the screen to return to from addService and intentType. onResume and onPause attach and
 * detach the edit listener, and onDestroy releases the editor, the publish view, the music
 * listener and the EventBus registration.
 */
package com.dorrolia.social.tcg.xiaoshipin;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.base.event.TCPicturePickerEvent;
import com.android.base.event.TCVideoPickerEvent;
import com.android.base.event.TCVideoRecordEvent;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MusicDownloadAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.DraftsBean;
import com.dorrolia.social.bean.MusicBean;
import com.dorrolia.social.bean.MusicItemBean;
import com.dorrolia.social.bean.PreUploadBean;
import com.dorrolia.social.bean.event.AddVideoEvent;
import com.dorrolia.social.bean.event.TCVideoEditerEvent;
import com.dorrolia.social.bean.event.WebEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.MusicDownLoadDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.UGCKitVideoEdit;
import com.tencent.qcloud.ugckit.UGCKitVideoPublish;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicInfo;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicManager;
import com.tencent.qcloud.ugckit.module.effect.utils.DraftEditer;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.module.record.RecordMusicManager;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.tencent.qcloud.ugckit.utils.DialogUtil;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TCVideoEditerActivity extends BaseActivity implements View.OnClickListener, NetCallBack {

    private static final String TAG = "TCVideoEditerActivity";

    /**
     * Source clip path from the key_video_editer_path extra; it is handed to the edit view and
     * later to the cut screen.
     */
    private String mVideoPath;
    private String mVoverPath;

    private TextView mTvBgm;
    private TextView mTvMotion;
    private TextView mTvSpeed;
    private TextView mTvFilter;
    private TextView mTvPaster;
    private TextView mTvSubtitle;
    private TextView mTCut;

    private TextView tv_music;
    private ImageView iv_close_music;

    private UGCKitVideoEdit mUGCKitVideoEdit;
    private UGCKitVideoPublish mUGCKitVideoPublish;

    /**
     * Default preferences of the UGCKit app context, read when the activity object is constructed,
     * so UGCKit must already hold that context by then; getLocalPath looks up downloaded music
     * paths here, keyed by music id.
     */
    private SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(UGCKit.getAppContext());

    private TCMusicManager.LoadMusicListener mLoadMusicListener;  // 下载的回调
    /**
     * Items are addressed by adapter position, and the download callbacks write status and
     * progress back using that same position.
     */
    private List<MusicItemBean> list = new ArrayList<>();       // 播放的音乐列表
    private LinearLayout layout_music;

    private ImageView iv_setting;
    private EditText edit_search;

    private LinearLayout ll_take_phone;   // 发布
    private TextView tv_add_service;
    /**
     * 2 turns off the edit view's go-back flag, and 1 makes a finished publish post refresh events
     * instead of opening MainActivity; the value is also forwarded to the publish and cut screens.
     */
    private int intentType;          // 进来的方式
    /**
     * Set only by the "use" music event; while it is false, dismissing the music dialog resets the
     * music label and deletes the recorded music.
     */
    private boolean isSelectedMusic;  // 是否选择了音乐
    private MusicDownLoadDialog musicDialog;
    private String musicId; // 音乐id
    private SmartRefreshLayout refreshLayout;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog pictureDialog;
    private MusicDownloadAdapter adapter;
    private BottomSheetDialog settingDialog;
    /**
     * Last offset reported by the settings sheet's onSlide; it is read when the sheet starts
     * settling to decide whether to dismiss it.
     */
    private float slideOffset = 0.0f;
    /**
     * Page of music results; page 1 replaces the list in onResponse, and any other page appends to
     * it.
     */
    private int page = 1;
    private View view_line;
    /**
     * Cover and output of an edit completed with a false flag; both are kept so the upload started
     * after getSign, and any retry after a failed signature request, use them.
     */
    private String coverUrl = "";  //封面地址
    private String videoPath = "";  //视频地址
    /**
     * Id of the preupload record from the 1005 reply, sent with the events posted when publishing
     * completes.
     */
    private String videoId; // 视频id
    /**
     * Draft being re-edited, if any; its music is restored in init, and its entry is removed from
     * the stored drafts after a direct publish.
     */
    private DraftsBean draftsBean;

    private String userId;
    /**
     * Read from the addService preference; 1 switches the bottom buttons in init and makes publish
     * completion post AddVideoEvent and close the capture screens.
     */
    private int addService;
    private Intent intentNew;

    /**
     * Publish settings toggled in the settings sheet: isLocal sets isSaveToDCIM on each config
     * built before publishing, isSee and isAble become isOpen and isDownload in the preupload
     * request, and isGq only changes its switch image in this class.
     */
    private boolean isLocal = false;
    private boolean isGq = false;
    private boolean isAble = false;
    private boolean isSee = true;

    /**
     * Starts true, so the daily and service buttons first show the publish dialog; a failed
     * preupload request clears it, after which those buttons call getSign again directly.
     */
    private boolean signFlag = true;
    private boolean isSelectPhoto;

    private String musicName;
    private String musicPath;

    /**
     * Window flags and theme are applied here, before the layout id is returned, because
     * requestWindowFeature must be called before any content is set.
     */
    @Override
    protected int getContentView() {
        initWindowParam();
        setTheme(R.style.EditerActivityTheme);
        return R.layout.activity_video_editer;
    }

    /**
     * EventBus handler for music choices: "use" applies the chosen track as background music and
     * closes the music dialog, while "music" only clears the remembered music id, name and path.
     * Other messages are ignored. It is registered in init and unregistered in onDestroy.
     */
    @Subscribe
    public void refreshData(TCVideoEditerEvent event) {
        switch (event.getMessage()) {
            case "use":
                isSelectedMusic = true;
                MusicInfo info = new MusicInfo();
                info.path = event.getLinkUrl();
                info.name = event.getName();
                info.position = event.getPosition();
                info.isSelected = true;
                musicId = event.getMusicId();
                musicName = event.getName();
                musicPath = event.getLinkUrl();
                LogUtil.e(TAG, "music name:" + info.name + ", path:" + info.path);
                tv_music.setText(info.name);
                iv_close_music.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                // 请注意设置时，明确各个音乐的时间，方便后续对已选择的音乐进行裁剪
                TXVideoEditer industryVideoEditer = VideoEditerSDK.getInstance().getEditer();
                // A non-zero return means the editor rejected the file; the dialog reports this,
                // but the steps below still run with the same path.
                int ret = industryVideoEditer.setBGM(info.path);
                if (ret != 0) {
                    DialogUtil.showDialog(this, getResources().getString(R.string.ugckit_bgm_setting_fragment_video_edit_failed),
                            getResources().getString(R.string.ugckit_bgm_setting_fragment_background_sound_only_supports_mp3_or_m4a_format), null);
                }
                // The duration is measured by preparing a throwaway MediaPlayer on the path, and
                // getDuration gives milliseconds; if preparing throws IOException, info.duration
                // keeps its default value.
                try {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(info.path);
                    mediaPlayer.prepare();
                    info.duration = mediaPlayer.getDuration();
                    mediaPlayer.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The whole track is used: a 30 s file gives a duration of 30000, so the music
                // plays from 0 to 30000 ms, and startTime and endTime below record the same range.
                industryVideoEditer.setBGMStartTime(0, info.duration);
                industryVideoEditer.setBGMVolume(1);
                industryVideoEditer.setVideoVolume(1);
                info.videoVolume = 1.0f;
                info.bgmVolume = 1.0f;
                info.startTime = 0;
                info.endTime = info.duration;
                // The choice is stored in the DraftEditer singleton so it outlives this event; the
                // close button clears it again.
                DraftEditer.getInstance().saveRecordMusicInfo(info);
                // musicDialog is created in initMusic, so this case expects the dialog to have
                // been opened first.
                musicDialog.dismiss();
                // Re-attaches the listener and restarts the preview so playback picks up the new
                // background music.
                if (mUGCKitVideoEdit != null) {
                    mUGCKitVideoEdit.setOnVideoEditListener(mOnVideoEditListener);
                    mUGCKitVideoEdit.start();
                }
                break;
            case "music":
                musicId = "";
                musicName = "";
                musicPath = "";
                break;
        }
    }

    /**
     * Reads the extras and stored preferences, wires the edit view and its buttons, then loads the
     * clip. Music from a draft is applied last because initMusicInfo writes to the music views
     * found earlier.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);

        // intentType defaults to 0 when the extra is absent.
        intentType = getIntent().getIntExtra("intentType", 0);

        musicId = getIntent().getStringExtra("musicId");

        draftsBean = (DraftsBean) getIntent().getSerializableExtra("draftsBean");

        userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        // Both values come from app preferences: userId keys the stored drafts list, and
        // addService picks which bottom buttons are shown.
        addService = (int) SharedPreferencesUtils.getParam(this, "addService", 0);

        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        mVoverPath = getIntent().getStringExtra("coverpath");

        mUGCKitVideoEdit = findViewById(R.id.video_edit);

        // Saving a draft goes through the same publish dialog as publishing; keepFlag makes the
        // next successful onEditCompleted store a draft and finish instead of continuing to
        // publish.
        mUGCKitVideoEdit.setOnSaveDraftsListener(new UGCKitVideoEdit.OnSaveDraftsListener() {
            @Override
            public void saveDrafts() {
                UGCKitEditConfig ugcKitEditConfig = new UGCKitEditConfig();
                ugcKitEditConfig.isSaveToDCIM = isLocal;
                mUGCKitVideoEdit.setConfig(ugcKitEditConfig);
                mUGCKitVideoEdit.mIsFlag = false;
                mUGCKitVideoEdit.showPublishDialog();
                keepFlag = true;
            }
        });

        // Only intentType 2 turns the go-back flag off.
        if (intentType == 2) {
            mUGCKitVideoEdit.setGoBackFlag(false);
        } else {
            mUGCKitVideoEdit.setGoBackFlag(true);
        }

        layout_music = findViewById(R.id.layout_music);
        // The music picker row is shown only when the intent carried no musicId; a given musicId
        // hides the row, and that id is still sent along when publishing.
        if (StringUtil.isEmpty(musicId)) {
            layout_music.setVisibility(View.VISIBLE);
        } else {
            layout_music.setVisibility(View.GONE);
        }
        layout_music.setOnClickListener(this);
        tv_music = findViewById(R.id.tv_music);
        view_line = findViewById(R.id.view_line);
        iv_close_music = findViewById(R.id.iv_close);
        iv_close_music.setOnClickListener(this);
        iv_setting = findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(this);
        UGCKitEditConfig ugcKitEditConfig = new UGCKitEditConfig();
        ugcKitEditConfig.isPublish = true;
        mUGCKitVideoEdit.setConfig(ugcKitEditConfig);
        // With no path, setVideoPath is skipped and the player is initialised with whatever the
        // editor already holds; a given path is also stored under cachePath.
        if (!TextUtils.isEmpty(mVideoPath)) {
            LogUtil.e(TAG, mVideoPath);
            mUGCKitVideoEdit.setVideoPath(mVideoPath);
            SharedPreferencesUtils.setParam(this, "cachePath", mVideoPath);
        }
        mUGCKitVideoEdit.initPlayer();

        mTvBgm = findViewById(R.id.tv_bgm);
        mTvMotion = findViewById(R.id.tv_motion);
        mTvSpeed = findViewById(R.id.tv_speed);
        mTvFilter = findViewById(R.id.tv_filter);
        mTvPaster = findViewById(R.id.tv_paster);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mTCut = findViewById(R.id.tv_cut);
        tv_add_service = findViewById(R.id.tv_add_service);
        ll_take_phone = findViewById(R.id.ll_take_phone);

        // addService 1 shows the service label and hides the take-photo row; any other value does
        // the reverse.
        if (addService == 1) {
            tv_add_service.setVisibility(View.VISIBLE);
            ll_take_phone.setVisibility(View.GONE);
        } else {
            tv_add_service.setVisibility(View.GONE);
            ll_take_phone.setVisibility(View.VISIBLE);
        }
        // The daily and service buttons behave the same way: with signFlag set they open the
        // publish dialog with mIsFlag false, otherwise they retry the signature request directly.
        // Each click builds a fresh config that sets only isSaveToDCIM.
        mUGCKitVideoEdit.getDailyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布
                UGCKitEditConfig ugcKitEditConfig = new UGCKitEditConfig();
                ugcKitEditConfig.isSaveToDCIM = isLocal;
                mUGCKitVideoEdit.setConfig(ugcKitEditConfig);
                if (signFlag) {
                    mUGCKitVideoEdit.mIsFlag = false;
                    mUGCKitVideoEdit.showPublishDialog();
                } else {
                    getSign();
                }
            }
        });

        mUGCKitVideoEdit.getServiceLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布
                UGCKitEditConfig ugcKitEditConfig = new UGCKitEditConfig();
                ugcKitEditConfig.isSaveToDCIM = isLocal;
                mUGCKitVideoEdit.setConfig(ugcKitEditConfig);
                if (signFlag) {
                    mUGCKitVideoEdit.mIsFlag = false;
                    mUGCKitVideoEdit.showPublishDialog();
                } else {
                    getSign();
                }
            }
        });

        // Next step opens the publish dialog with mIsFlag true.
        mUGCKitVideoEdit.getNextLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一步
                UGCKitEditConfig ugcKitEditConfig = new UGCKitEditConfig();
                ugcKitEditConfig.isSaveToDCIM = isLocal;
                mUGCKitVideoEdit.setConfig(ugcKitEditConfig);
                mUGCKitVideoEdit.mIsFlag = true;
                mUGCKitVideoEdit.showPublishDialog();
            }
        });

        mTvBgm.setOnClickListener(this);
        mTvMotion.setOnClickListener(this);
        mTvSpeed.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mTvPaster.setOnClickListener(this);
        mTvSubtitle.setOnClickListener(this);
        mTCut.setOnClickListener(this);

        // A draft restores music only when it carries a music id.
        if (draftsBean != null) {
            if (!StringUtil.isEmpty(draftsBean.getMusicId())) {
                initMusicInfo();
            }
        }
        LogUtil.e(TAG, VideoEditerSDK.getInstance().getVideoPath());
    }

    /**
     * Set by the save-drafts listener and cleared when onEditCompleted consumes it.
     */
    private boolean keepFlag = false;

    /**
     * Reads the JSON draft list stored under "drafts" plus userId, starting from an empty list
     * when nothing is stored. It puts the new draft at index 0 so the newest comes first, writes
     * the list back and finishes. Only the output and cover paths are recorded. Example: a stored
     * [B, C] becomes [A, B, C].
     */
    private void addDrafts(UGCKitResult result) {
        List<DraftsBean> drafts = new ArrayList<>();
        String drafts1 = (String) SharedPreferencesUtils.getParam(this, "drafts" + userId, "");
        if (!StringUtil.isEmpty(drafts1)) {
            Type type = new TypeToken<List<DraftsBean>>() {
            }.getType();
            drafts = GsonUtil.getGson().fromJson(drafts1, type);
        }
        DraftsBean bean = new DraftsBean();
        bean.setVideoPath(result.outputPath);
        if (!TextUtils.isEmpty(result.coverPath)) {
            bean.setCoverUrl(result.coverPath);
        }
        LogUtil.e(TAG, bean.toString());
        drafts.add(0,bean);
        LogUtil.e("drafts", GsonUtil.getJson(drafts));
        SharedPreferencesUtils.setParam(this, "drafts" + userId, GsonUtil.getJson(drafts));
        finish();
    }

    /**
     * Same steps as the "use" event, but path, name and id are taken from draftsBean, and the
     * music dialog is left alone because it has not been opened at start-up.
     */
    private void initMusicInfo() {
        MusicInfo info = new MusicInfo();
        info.path = draftsBean.getMusicPath();
        info.name = draftsBean.getMusicName();
        info.isSelected = true;
        musicId = draftsBean.getMusicId();
        musicName = draftsBean.getMusicName();
        musicPath = draftsBean.getMusicPath();
        Log.d(TAG, "music name:" + info.name + ", path:" + info.path);
        tv_music.setText(info.name);
        iv_close_music.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);
        // 请注意设置时，明确各个音乐的时间，方便后续对已选择的音乐进行裁剪
        TXVideoEditer industryVideoEditer = VideoEditerSDK.getInstance().getEditer();
        int ret = industryVideoEditer.setBGM(info.path);
        if (ret != 0) {
            DialogUtil.showDialog(this, getResources().getString(R.string.ugckit_bgm_setting_fragment_video_edit_failed),
                    getResources().getString(R.string.ugckit_bgm_setting_fragment_background_sound_only_supports_mp3_or_m4a_format), null);
        }
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(info.path);
            mediaPlayer.prepare();
            info.duration = mediaPlayer.getDuration();
            mediaPlayer.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        industryVideoEditer.setBGMStartTime(0, info.duration);
        industryVideoEditer.setBGMVolume(1);
        industryVideoEditer.setVideoVolume(1);
        info.videoVolume = 1.0f;
        info.bgmVolume = 1.0f;
        info.startTime = 0;
        info.endTime = info.duration;
        DraftEditer.getInstance().saveRecordMusicInfo(info);
        if (mUGCKitVideoEdit != null) {
            mUGCKitVideoEdit.setOnVideoEditListener(mOnVideoEditListener);
            mUGCKitVideoEdit.start();
        }
    }

    private void initData() {
    }

    /**
     * Builds the download listener for the shared TCMusicManager and registers it. Each callback
     * posts its list update through BackgroundTasks.runOnUiThread. Status 2 is set while progress
     * arrives, 1 is set again after a failure, and 3 is set on success together with localPath.
     */
    private void initListener() {
        mLoadMusicListener = new TCMusicManager.LoadMusicListener() {
            @Override
            public void onBgmList(final ArrayList<TCMusicInfo> tcBgmInfoList) {
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }


            @Override
            public void onBgmDownloadSuccess(final int position, final String filePath) {
                Log.d(TAG, "onBgmDownloadSuccess filePath:" + filePath);

                try {
                    // Blocks the calling thread for 200 ms before posting the success update.
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.get(position).status = 3;
                        list.get(position).localPath = filePath;
                        adapter.notifyItemChanged(position);
                    }
                });
            }

            @Override
            public void onDownloadFail(final int position, final String errorMsg) {
                Log.d(TAG, "onDownloadFail errorMsg:" + errorMsg);
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.get(position).status = 1;
                        list.get(position).progress = 0;
                        adapter.notifyItemChanged(position);
                        ToastUtil.toastShortMessage(getResources().getString(R.string.ugckit_bgm_select_activity_download_failed));
                    }
                });
            }

            @Override
            public void onDownloadProgress(final int position, final int progress) {
                Log.d(TAG, "onDownloadProgress progress:" + progress);
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress updates are skipped while the list is empty.
                        if (list != null && list.size() > 0 && list.get(position) != null) {
                            list.get(position).status = 2;
                            list.get(position).progress = progress;
                            adapter.notifyItemChanged(position);
                        }
                    }
                });

            }
        };

        TCMusicManager.getInstance().setOnLoadMusicListener(mLoadMusicListener);
    }

    /**
     * Full screen with no title bar; called from getContentView.
     */
    private void initWindowParam() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Effect and cut screens are started with request code 2; on any return the player is
     * re-initialised, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUGCKitVideoEdit.initPlayer();
    }

    /**
     * Pairs with onPause: the edit listener is attached and playback started each time the screen
     * becomes visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume");
        mUGCKitVideoEdit.setOnVideoEditListener(mOnVideoEditListener);
        mUGCKitVideoEdit.start();
    }

    /**
     * Stops playback and detaches the listener so no edit callbacks reach the activity while it is
     * paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e(TAG, "onPause");
        mUGCKitVideoEdit.stop();
        mUGCKitVideoEdit.setOnVideoEditListener(null);
    }


    /**
     * The publish view is only looked up in doAction, so it is released only if an upload was
     * started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUGCKitVideoEdit.release();
        TCMusicManager.getInstance().setOnLoadMusicListener(null);
        EventBus.getDefault().unregister(this);
        if (mUGCKitVideoPublish != null) {
            mUGCKitVideoPublish.release();
        }
    }

    /**
     * A success with keepFlag set saves a draft, and other successes go to startPreviewActivity
     * with the flag from the editor. A non-zero errorCode only shows a toast and stays on this
     * screen, while cancelling finishes the activity.
     */
    private IVideoEditKit.OnEditListener mOnVideoEditListener = new IVideoEditKit.OnEditListener() {
        @Override
        public void onEditCompleted(UGCKitResult result, boolean flag) {
            if (result.errorCode == 0) {
                if (keepFlag) {
                    keepFlag = false;
                    addDrafts(result);
                } else {
                    startPreviewActivity(result, flag);
                }
            } else {
                ToastUtil.toastShortMessage("edit video failed. error code:" + result.errorCode + ",desc msg:" + result.descMsg);
            }
        }

        @Override
        public void onEditCanceled() {
            finish();
        }
    };

    /**
     * Routes a finished edit. Flag true with isPublish true opens PublishVideoActivity with
     * output, cover, duration, music and draft extras; flag true with isPublish false returns to
     * MainActivity; flag false keeps output and cover and starts the upload by requesting a
     * signature. An empty outputPath does nothing.
     */
    private void startPreviewActivity(UGCKitResult result, boolean flag) {
        if (TextUtils.isEmpty(result.outputPath)) {
            return;
        }
        long duration = VideoEditerSDK.getInstance().getVideoDuration();

        if (flag) {
            if (result.isPublish) {
                Intent intent = new Intent(this, PublishVideoActivity.class);
                intent.putExtra("key_video_editer_path", result.outputPath);
                if (!TextUtils.isEmpty(result.coverPath)) {
                    intent.putExtra("coverpath", result.coverPath);
                }
                intent.putExtra("duration", duration);
                if (!StringUtil.isEmpty(musicId)) {
                    intent.putExtra("musicId", musicId);
                    intent.putExtra("musicName", musicName);
                    intent.putExtra("musicPath", musicPath);
                }
                if (draftsBean != null) {
                    intent.putExtra("draftsBean", draftsBean);
                }
                intent.putExtra("intentType", intentType);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            videoPath = result.outputPath;
            if (!TextUtils.isEmpty(result.coverPath)) {
                coverUrl = result.coverPath;
            }
            getSign();
        }

    }

    /**
     * Builds the preupload request. isOpen is 1 when isSee is set, and isDownload is the inverse
     * of isAble, so isAble true sends 0. Price and charge are zero, and musicId is added only when
     * non-empty. The reply arrives in onResponse with request code 1005.
     */
    private void getSign() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("title", "发日常");
        param.put("type", 8);
        param.put("cid", 1);
        if (!StringUtil.isEmpty(musicId)) {
            param.put("musicId", musicId);
        }
        param.put("isOpen", isSee ? 1 : 0);
        param.put("isDownload", isAble ? 0 : 1);
        param.put("price", "0");  // 金额
        param.put("isCharge", 0);  // 是否付费可看
        param.put("isAddHot", 0);
        // The progress dialog is hidden by the publish callbacks, by a non-200 reply or by a
        // failed request.
        showProgressNoMiss("发布中...");
        postJson(param, "https://api.app.example/uc/v1/vod/preupload", 1005, this);
    }

    /**
     * Back is handed to the edit view without calling super, so the system's default finishing
     * does not run here.
     */
    @Override
    public void onBackPressed() {
        mUGCKitVideoEdit.backPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Tabs 1 to 6 open TCVideoEffectActivity with that fragment_type; cut opens
        // TCVideoCutActivity with the source path.
        switch (v.getId()) {
            case R.id.tv_bgm:
                startEffectActivity(1);
                break;
            case R.id.tv_motion:
                startEffectActivity(2);
                break;
            case R.id.tv_speed:
                startEffectActivity(3);
                break;
            case R.id.tv_filter:
                startEffectActivity(4);
                break;
            case R.id.tv_paster:
                startEffectActivity(5);
                break;
            case R.id.tv_subtitle:
                startEffectActivity(6);
                break;
            case R.id.tv_cut:
                startVideoCutActivity();
                break;
            case R.id.layout_music:
                initMusic();
                getMusicList();
                break;
            // Removing music clears the remembered id, name and path, the DraftEditer state and
            // the editor's background music, then restarts playback so the preview plays without
            // it.
            case R.id.iv_close:
                tv_music.setText("选择音乐");
                iv_close_music.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                musicId = "";
                musicName = "";
                musicPath = "";
                DraftEditer.getInstance().clear();
                VideoEditerSDK.getInstance().getEditer().setBGM("");
                PlayerManagerKit.getInstance().stopPlay();
                PlayerManagerKit.getInstance().startPlay();
                break;
            case R.id.iv_setting:
                // Repeated quick taps are ignored, so only one settings sheet opens.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                initSetting();
                break;
        }
    }

    /**
     * Builds a new settings sheet on each call. Each switch flips its flag and its image: a true
     * flag shows switch_close and a false flag shows switch_open. The window is dimmed to alpha
     * 0.5 while the sheet is open and restored to 1 when it is dismissed.
     */
    private void initSetting() {
        View view1 = View.inflate(this, R.layout.dialog_publish_setting, null);
        ImageView iv_close = view1.findViewById(R.id.iv_close);
        ImageView iv_local = view1.findViewById(R.id.iv_local);
        ImageView iv_publish_quality = view1.findViewById(R.id.iv_publish_quality);
        ImageView iv_able = view1.findViewById(R.id.iv_able);
        ImageView iv_see = view1.findViewById(R.id.iv_see);
        if (isLocal) {
            iv_local.setBackgroundResource(R.drawable.switch_close);
        } else {
            iv_local.setBackgroundResource(R.drawable.switch_open);
        }
        if (isGq) {
            iv_publish_quality.setBackgroundResource(R.drawable.switch_close);
        } else {
            iv_publish_quality.setBackgroundResource(R.drawable.switch_open);
        }
        if (isAble) {
            iv_able.setBackgroundResource(R.drawable.switch_close);
        } else {
            iv_able.setBackgroundResource(R.drawable.switch_open);
        }
        if (isSee) {
            iv_see.setBackgroundResource(R.drawable.switch_close);
        } else {
            iv_see.setBackgroundResource(R.drawable.switch_open);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingDialog.dismiss();
            }
        });

        iv_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocal) {
                    isLocal = false;
                    iv_local.setBackgroundResource(R.drawable.switch_open);
                } else {
                    isLocal = true;
                    iv_local.setBackgroundResource(R.drawable.switch_close);
                }
            }
        });

        iv_publish_quality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGq) {
                    isGq = false;
                    iv_publish_quality.setBackgroundResource(R.drawable.switch_open);
                } else {
                    isGq = true;
                    iv_publish_quality.setBackgroundResource(R.drawable.switch_close);
                }
            }
        });

        iv_able.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAble) {
                    isAble = false;
                    iv_able.setBackgroundResource(R.drawable.switch_open);
                } else {
                    isAble = true;
                    iv_able.setBackgroundResource(R.drawable.switch_close);
                }
            }
        });

        iv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSee) {
                    isSee = false;
                    iv_see.setBackgroundResource(R.drawable.switch_open);
                } else {
                    isSee = true;
                    iv_see.setBackgroundResource(R.drawable.switch_close);
                }
            }
        });

        settingDialog = new BottomSheetDialog(this, R.style.dialog);
        settingDialog.setContentView(view1);
        settingDialog.setCanceledOnTouchOutside(true);
        settingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1f;
                window.setAttributes(attributes);
            }
        });
        // The sheet peeks at 622 dp. A hidden state is set back to collapsed; instead, when the
        // sheet starts settling after being dragged to a slide offset at or below -0.28 (for
        // example -0.3), it is dismissed.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view1.getParent());
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 622));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    if (slideOffset <= -0.28) {
                        settingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                TCVideoEditerActivity.this.slideOffset = slideOffset;
            }
        });
        // Reset so an offset left over from an earlier sheet cannot dismiss this one on its first
        // settle.
        slideOffset = 0;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        settingDialog.show();
    }

    /**
     * Request code 2 makes onActivityResult bring the player back up when the effect screen
     * returns.
     */
    private void startEffectActivity(int fragmentType) {
        Intent intent = new Intent(this, TCVideoEffectActivity.class);
        intent.putExtra("fragment_type", fragmentType);
        startActivityForResult(intent, 2);
    }

    public void startVideoCutActivity() {
        Intent intent = new Intent(TCVideoEditerActivity.this, TCVideoCutActivity.class);
        intent.putExtra("intentType", intentType);
        intent.putExtra("key_video_editer_path", mVideoPath);
        startActivityForResult(intent, 2);
    }

    /**
     * Handles two requests: 1025 fills the music list, and 1005 is the preupload reply to getSign.
     */
    @Override
    public void onResponse(boolean success, final int requestCode, String object) throws Exception {
        switch (requestCode) {
            case 1025: {
                // Load-more is ended first, so the refresh layout stops even when the reply has no
                // items.
                refreshLayout.finishLoadMore();
                MusicBean musicBean = GsonUtil.getObject(object, MusicBean.class);
                if (musicBean.getRetcode() == 200 && musicBean.getData() != null && musicBean.getData().getList() != null && musicBean.getData().getList().size() > 0) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(musicBean.getData().getList());
                    // Marks items that are already downloaded before the adapter redraws.
                    getLocalPath(list);
                    adapter.notifyDataSetChanged();
                }
            }
            break;
            case 1005: {
                if (success) {
                    PreUploadBean preUploadBean = GsonUtil.getObject(object, PreUploadBean.class);
                    // The upload continues only with retcode 200 and data present; the vod id is
                    // optional. Any other reply shows its message and hides the progress dialog.
                    if (preUploadBean.getRetcode() == 200 && preUploadBean.getData() != null) {
                        if (preUploadBean.getData().getVod() != null) {
                            videoId = preUploadBean.getData().getVod().getId();
                        }
                        String mCosSignature = "" + preUploadBean.getData().getSign();
                        LogUtil.d("开始上传", "");
                        doAction(mCosSignature);

                    } else {
                        LogUtil.d("发布失败", "");
                        toast("" + preUploadBean.getMsg());
                        hideProgressNoMiss();
                    }
                } else {
                    // A failed request leaves signFlag false, so the next daily or service tap
                    // retries getSign directly.
                    signFlag = false;
                    hideProgressNoMiss();
                }
            }
            break;
        }
    }

    /**
     * Binds the edit output and cover to the publish view together with the signature and enables
     * caching; the listener set here decides where the user goes when the upload completes.
     */
    private void doAction(String mCosSignature) {
        mUGCKitVideoPublish = findViewById(R.id.video_publish_layout);
        LogUtil.d("发布地址", videoPath + "");
        mUGCKitVideoPublish.setPublishPath(videoPath, coverUrl, mCosSignature);
        mUGCKitVideoPublish.setCacheEnable(true);
        mUGCKitVideoPublish.setOnPublishListener(new UGCKitVideoPublish.OnPublishListener() {
            // With addService 1 it closes the capture screens by name, posts AddVideoEvent with
            // the id, media URL and output, and finishes. With intentType 1 it posts refresh
            // events to the pickers, recorder and web view, then finishes. Otherwise it returns to
            // MainActivity and drops the matching draft.
            @Override
            public void onPublishComplete(String fileId, String mediaUrl, String outputPath) {
                hideProgressNoMiss();
                ToastUtil.toastShortMessage("发布成功");
                if (addService == 1) {
                    MyApplication.destroyActivity("TCVideoRecordActivity");
                    MyApplication.destroyActivity("TCPicturePickerActivity");
                    MyApplication.destroyActivity("TCVideoPickerActivity");
                    MyApplication.destroyMap.clear();
                    EventBus.getDefault().post(new AddVideoEvent(1001, videoId, mediaUrl, outputPath));
                    finish();
                } else if (intentType == 1) {
                    LogUtil.e("onPublishComplete", "上传完成崩溃？");
                    EventBus.getDefault().post(new TCVideoPickerEvent());
                    EventBus.getDefault().post(new TCPicturePickerEvent());
                    EventBus.getDefault().post(new TCVideoRecordEvent("refresh"));
                    EventBus.getDefault().post(new WebEvent(1001, videoId, "发日常", outputPath));
                    deleteInfo();
                    finish();
                } else {
                    LogUtil.d("开始上传成功了返回主界面", "");
                    backToMainActivity();
                }
            }

            @Override
            public void onPublishCancel() {
                hideProgressNoMiss();
                finish();
            }
        });

    }

    /**
     * When a draft is being re-edited, every stored draft with the same video path is removed
     * before MainActivity opens.
     */
    private void backToMainActivity() {
        if (draftsBean != null) {
            List<DraftsBean> drafts = new ArrayList<>();
            String drafts1 = (String) SharedPreferencesUtils.getParam(this, "drafts" + userId, "");
            if (!StringUtil.isEmpty(drafts1)) {
                Type type = new TypeToken<List<DraftsBean>>() {
                }.getType();
                drafts = GsonUtil.getGson().fromJson(drafts1, type);
            }
            if (drafts.size() > 0) {
                for (int i = 0; i < drafts.size(); i++) {
                    if (drafts.get(i).getVideoPath().equals(draftsBean.getVideoPath())) {
                        drafts.remove(drafts.get(i));
                        // Steps back after each removal so the element shifted into index i is
                        // checked too. Example: [A, B, A] with path A removes index 0, rechecks B
                        // at 0, then removes the A now at index 1, leaving [B].
                        i--;
                    }
                }
                // Written back only when the stored list had entries.
                SharedPreferencesUtils.setParam(this, "drafts" + userId, GsonUtil.getJson(drafts));
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        deleteInfo();
        finish();
    }

    private void deleteInfo() {
        try {
            int i = Build.VERSION.SDK_INT;
        } catch (Exception e) {

        }
    }

    // 获取本地文件路径
    private void getLocalPath(List<MusicItemBean> list) {

        // Fills each item's localPath from mPrefs keyed by music id, or empty when none is stored,
        // and gives items with a stored path status 3, the same value a finished download sets.
        // Null or empty lists are left untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        for (MusicItemBean bean : list) {
            bean.localPath = mPrefs.getString(bean.getMusicId(), "");
        }

        for (MusicItemBean bean : list) {
            if (!bean.localPath.equals("")) {
                bean.status = 3;
            }
        }
    }

    /**
     * Creates and shows a new music dialog on each tap. On dismiss, preview playback always stops,
     * and when no track was chosen the label and the recorded music are reset.
     */
    private void initMusic() {
        musicDialog = new MusicDownLoadDialog();
        musicDialog.show(getSupportFragmentManager(), "first");
        musicDialog.setOnChooseListener(new MusicDownLoadDialog.OnChooseListener() {
            @Override
            public void onDismissListener() {
                if (!isSelectedMusic) {
                    tv_music.setText("选择音乐");
                    RecordMusicManager.getInstance().deleteMusic();
                    iv_close_music.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }

                RecordMusicManager.getInstance().stopPreviewMusic();
            }
        });
    }

    /**
     * Starts a download when the item has no local path, or when the stored path no longer points
     * to a file, clearing that path first. An existing file leaves the item unchanged. Both
     * download paths set status 2 and progress 0 for the adapter.
     */
    private void downloadMusic(int position) {
        MusicItemBean musicInfo = list.get(position);
        TXCLog.i(TAG, "tcBgmInfo name = " + musicInfo.getName() + ", url = " + musicInfo.getLinkUrl());
        if (TextUtils.isEmpty(musicInfo.localPath)) {
            downloadMusicInfo(position, musicInfo);
            musicInfo.status = 2;
            musicInfo.progress = 0;
            adapter.notifyItemChanged(position);
            return;
        }
        File file = new File(musicInfo.localPath);
        if (!file.isFile()) {
            musicInfo.localPath = "";
            musicInfo.status = 2;
            musicInfo.progress = 0;
            adapter.notifyItemChanged(position);
            downloadMusicInfo(position, musicInfo);
        }
    }

    private void downloadMusicInfo(int position, MusicItemBean musicInfo) {
        // Requests the file as the track name plus .mp3, keyed by music id; the adapter position
        // is passed along and comes back in the listener callbacks.
        TCMusicManager.getInstance().downloadMusicInfo(musicInfo.getName() + ".mp3", musicInfo.getMusicId(), position, musicInfo.getLinkUrl());
    }

    private void getMusicList() {
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
