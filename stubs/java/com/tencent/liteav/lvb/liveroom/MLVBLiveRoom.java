// Stand-in for the MLVB live-room demo module (native engine + vendor room server). Login only checks
// that credentials are present; the room server keeps, in this process, each room created for a push URL
// until its anchor's exitRoom, and only a kept room can be entered. Camera and push are no-ops; the other
// calls that need the room server or a camera report an error.
package com.tencent.liteav.lvb.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.MLVBCommonDef;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class MLVBLiveRoom {
    public static final int ERR_NO_SERVICE = -1;
    private static final String NO_SERVICE = "live room service unavailable";
    private static final Map<String, String> ROOMS = new HashMap<>();
    private static MLVBLiveRoom sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private final TXAudioEffectManager mAudioEffectManager = new TXAudioEffectManager();
    private IMLVBLiveRoomListener mListener;
    private LoginInfo mLoginInfo;
    private String mSelfName;
    private String mSelfAvatar;
    private String mCreatedRoomID;

    private MLVBLiveRoom(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoom(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public void login(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loginInfo == null || TextUtils.isEmpty(loginInfo.userID) || TextUtils.isEmpty(loginInfo.userSig)) {
                    callback.onError(ERR_NO_SERVICE, "missing userID or userSig");
                    return;
                }
                mLoginInfo = loginInfo;
                mSelfName = loginInfo.userName;
                mSelfAvatar = loginInfo.userAvatar;
                callback.onSuccess();
            }
        });
    }

    /**
     * The listener is only stored: no room event, such as an anchor or viewer entering, a room
     * message or a room being destroyed, is ever raised, while the real room forwards these from
     * its room server.
     */
    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    public void setSelfProfile(String userName, String avatarURL) {
        mSelfName = userName;
        mSelfAvatar = avatarURL;
    }

    public void enterRoomWithoutPlay(final String roomID, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ROOMS.containsKey(roomID)) {
                    callback.onError(ERR_NO_SERVICE, NO_SERVICE);
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    // roomInfo is the push URL the app's backend handed out for this room.
    public void createRoom(final String roomID, final String roomInfo, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing checks login or whether the roomID is already taken: the entry is added
                // or overwritten and success reported, unlike the real room, which requires a
                // login first.
                ROOMS.put(roomID, roomInfo);
                mCreatedRoomID = roomID;
                callback.onSuccess(roomID);
            }
        });
    }

    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a room this instance created is dropped; a viewer's exit just reports
                // success.
                if (mCreatedRoomID != null) {
                    ROOMS.remove(mCreatedRoomID);
                    mCreatedRoomID = null;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void sendRoomTextMsg(String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERR_NO_SERVICE, NO_SERVICE);
                }
            }
        });
    }

    public void sendRoomCustomMsg(String cmd, String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERR_NO_SERVICE, NO_SERVICE);
                }
            }
        });
    }

    public void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value,
                              final IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERR_NO_SERVICE, NO_SERVICE);
                }
            }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void switchCamera() {
    }

    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, final IMLVBLiveRoomListener.PlayCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERR_NO_SERVICE, NO_SERVICE);
                }
            }
        });
    }

    public void stopRemoteView(AnchorInfo anchorInfo) {
    }

    public int responseJoinAnchor(String userID, boolean agree, String reason) {
        return ERR_NO_SERVICE;
    }

    public void kickoutJoinAnchor(String userID) {
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return mAudioEffectManager;
    }
}
