/*
 * Holds fixed Chinese text for permission explanation dialogs: a title, three button labels and
 * one message for each feature that needs camera, microphone, location, contacts, album or storage
 * access.
 */
package com.dorrolia.social.util;

/**
 * 权限申请场景下的用户说明文案。
 */
public final class PermissionPurposeText {

    /**
     * The private constructor prevents instantiation; the class only exposes constants.
     */
    private PermissionPurposeText() {
    }

    /**
     * Dialog title and button labels; CANCEL reads as a refusal rather than a plain cancel.
     */
    public static final String TITLE = "权限使用说明";
    public static final String CONTINUE_AUTHORIZE = "继续授权";
    public static final String CANCEL = "拒绝";
    public static final String GO_SETTINGS = "去设置";

    /**
     * Messages for camera, microphone, location and contacts requests.
     */
    public static final String SCAN_CAMERA = "扫一扫用于识别二维码、添加好友或打开相关页面，需要使用相机权限。";
    public static final String CHAT_CAMERA_RECORD = "用于拍摄并发送聊天视频，需要使用相机和麦克风权限。";
    public static final String LIVE_CALL = "用于直播开播、视频通话和音视频互动，需要使用相机和麦克风权限。";
    public static final String PUBLISH_VIDEO = "用于拍摄并发布短视频或作品，需要使用相机和麦克风权限。";
    public static final String LOCATION = "用于展示附近内容、地图选点或发送位置，需要使用定位权限。";
    public static final String CONTACTS = "用于通讯录好友导入和好友推荐，需要使用通讯录权限。";

    /**
     * Messages for saving to or picking from the album or storage, plus camera upload and voice
     * recording.
     */
    public static final String SAVE_MEDIA = "用于保存海报、二维码、图片或视频到本地，需要使用存储或相册保存权限。";
    public static final String ALBUM_QR = "打开相册用于选择并识别二维码图片，需要使用相册权限。";
    public static final String PROFILE_MEDIA = "用于从相册选择并上传头像或个人主页背景图，需要使用相册权限。";
    public static final String CERTIFICATION_MEDIA = "用于选择并上传认证资料、形象资料或服务资料，需要使用相册权限。";
    public static final String UPLOAD_CAMERA = "用于拍摄并上传认证资料、形象资料或服务资料，需要使用相机权限。";
    public static final String VOICE_RECORD = "用于录制语音内容或服务语音介绍，需要使用麦克风权限。";
    public static final String CHAT_MEDIA = "用于从相册选择并发送聊天图片或视频，需要使用相册权限。";
    public static final String H5_UPLOAD_MEDIA = "用于从相册选择并上传图片、视频或文件资料，需要使用相册权限。";
    public static final String MODEL_CARD_MEDIA = "用于从相册选择并上传通告卡照片、视频或形象资料，需要使用相册权限。";
    public static final String REPORT_MEDIA = "用于从相册选择并上传举报图片，需要使用相册权限。";
    public static final String MODEL_CARD_SAVE = "用于生成并保存通告卡图片到本地，需要使用存储或相册保存权限。";
    public static final String APP_UPDATE = "用于下载并保存应用安装包，需要使用存储权限。";
}
