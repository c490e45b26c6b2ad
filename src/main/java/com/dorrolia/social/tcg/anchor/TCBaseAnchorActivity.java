/*
 * Holds the shared MLVBLiveRoom for an anchor screen. onCreate takes the room and registers this
 * activity as its listener; startPublish creates the room and marks the screen as publishing;
 * onDestroy unregisters and exits the room only if publishing was started. Fatal room events
 * (errors, room destroyed, creation failure) all go to showExitInfoDialog with no cancel option,
 * which finishes the activity. Every other listener callback is an empty hook for subclasses to
 * fill.
 */
package com.dorrolia.social.tcg.anchor;

import android.app.AlertDialog;
import android.os.Bundle;

import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.tencent.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.AudienceInfo;

/**
 * Base of the anchor (push) screens: owns the live room, turns its events into overridable hooks,
 * creates the room for a push URL and leaves it on exit. Subclasses set their layout in initView.
 */
public abstract class TCBaseAnchorActivity extends BaseActivity implements IMLVBLiveRoomListener {
    protected MLVBLiveRoom mLiveRoom;
    protected String mPushUrl;
    /**
     * Becomes true as soon as startPublish is called, before creation is confirmed, and is never
     * reset; onDestroy uses it to decide whether to call exitRoom.
     */
    private boolean mPublishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken and wired before super.onCreate, so mLiveRoom is already set if base-class
        // creation reaches init and initView.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mLiveRoom.setListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * Sends the saved nickName and header to the room as this anchor's profile; an override that
     * skips super leaves them unset.
     */
    protected void initView() {
        mLiveRoom.setSelfProfile((String) SharedPreferencesUtils.getParam(this, "nickName", ""),
                (String) SharedPreferencesUtils.getParam(this, "header", ""));
    }

    /**
     * Creates the live room with the push URL the server handed out; success calls
     * onCreateRoomSuccess, failure ends the broadcast with an error dialog.
     */
    protected void startPublish(String roomId, String pushUrl) {
        // Stored before the room exists, so subclasses can read the push URL from
        // onCreateRoomSuccess.
        mPushUrl = pushUrl;
        mPublishing = true;
        mLiveRoom.createRoom(roomId, pushUrl, new IMLVBLiveRoomListener.CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                showExitInfoDialog("创建直播间失败：" + errInfo, true);
            }

            @Override
            public void onSuccess(String roomID) {
                onCreateRoomSuccess();
            }
        });
    }

    /**
     * Hook called from the createRoom success callback; empty by default.
     */
    protected void onCreateRoomSuccess() {
    }

    public void tokenTimeOut(int code) {
    }

    /**
     * With isError the only choice is to leave; otherwise the anchor may cancel and stay live.
     */
    protected void showExitInfoDialog(String msg, boolean isError) {
        // No dialog is shown once finishing has begun, for example after an earlier dialog's OK
        // called finish.
        if (isFinishing()) {
            return;
        }
        // With isError the dialog cannot be dismissed by Back or an outside touch, so OK, which
        // finishes the activity, is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(!isError)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        if (!isError) {
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before exitRoom so room events arriving during teardown no longer reach this
        // destroyed activity's hooks.
        mLiveRoom.setListener(null);
        if (mPublishing) {
            mLiveRoom.exitRoom(null);
        }
    }

    /**
     * Every room error is treated as fatal and ends the screen.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        showExitInfoDialog(errMsg, true);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    @Override
    public void onDebugLog(String log) {
    }

    @Override
    public void onRoomDestroy(String roomID) {
        showExitInfoDialog("直播间已解散", true);
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
    }

    @Override
    public void onKickoutJoinAnchor() {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
    }
}
