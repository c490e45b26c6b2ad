/*
 * Plays one video chosen by the "id" intent extra and hosts everything around it: likes, follows,
 * comments and replies, sharing, downloading, gifting, the uploader's ranking board, and paying
 * for charged videos. init requests the detail; the reply builds the TXVodPlayer, fills the
 * overlay, and then starts playback or, for an unbought charged video, first fetches member info,
 * then the balance, then shows a pay dialog. Every request goes through postJson with this
 * activity as callback, and onResponse routes each reply by its integer code. Several reply
 * handlers read index or mode fields (morePosition, commentPosition, commentIndex, replyIndex,
 * shareType, svgUrl) that must be set before the matching request is sent.
 */
package com.dorrolia.social.activity.home;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.HelpHotActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.adapter.BoardAdapter;
import com.dorrolia.social.adapter.CommentBottomAdapter;
import com.dorrolia.social.adapter.GiftAdapter;
import com.dorrolia.social.adapter.GiftTypeAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.BoardBean;
import com.dorrolia.social.bean.CommentBean;
import com.dorrolia.social.bean.CommentSuccessBean;
import com.dorrolia.social.bean.GiftBean;
import com.dorrolia.social.bean.GiftTypeBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ReplyItemBean;
import com.dorrolia.social.bean.ReplyListBean;
import com.dorrolia.social.bean.ReplySuccessBean;
import com.dorrolia.social.bean.ShareCodeBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.VideoDetailBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.bean.event.PersonEvent;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.chat.FriendListActivity;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.player.Player;
import com.dorrolia.social.tcg.player.SuperPlayerDef;
import com.dorrolia.social.tcg.player.VideoQuality;
import com.dorrolia.social.tcg.player.WindowHomePlayer;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.SvgaUtils;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.AlwaysMarqueeTextView;
import com.dorrolia.social.view.dialog.DeleteDialog;
import com.dorrolia.social.view.dialog.InputTextMsgDialog;
import com.dorrolia.social.view.dialog.PayVideoDialog;
import com.dorrolia.social.view.dialog.PosterDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.ugckit.utils.BitmapUtils;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoDetailActivity extends BaseActivity implements NetCallBack, ITXVodPlayListener, TelephonyUtil.OnTelephoneListener {
    @BindView(R.id.tx_video_review_status)
    TextView txVideoReviewStatus;
    @BindView(R.id.player_iv_cover)
    ImageView mIvCover;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.iv_not_clean)
    ImageView ivNotClean;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_find_right)
    LinearLayout llFindRight;
    @BindView(R.id.player_civ_avatar)
    ImageView playerCivAvatar;
    @BindView(R.id.tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.tv_find_item_content)
    TextView tvFindItemContent;
    @BindView(R.id.tv_music_name)
    AlwaysMarqueeTextView tvMusicName;
    @BindView(R.id.tv_find_item_collect_num)
    TextView tvFindItemCollectNum;
    @BindView(R.id.view_collect)
    ImageView viewCollect;
    @BindView(R.id.tv_find_item_comment)
    TextView tvFindItemComment;
    @BindView(R.id.tv_find_item_share_num)
    TextView tvFindItemShareNum;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_day_tag)
    LinearLayout llDayTag;
    @BindView(R.id.tv_server)
    TextView tv_server;
    @BindView(R.id.tv_zhaopin)
    TextView tv_zhaopin;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.tv_title_he_ji)
    TextView tvTitleHeJi;
    @BindView(R.id.layout_gift)
    View layout_gift;
    @BindView(R.id.rv_gift_type)
    RecyclerView rv_gift_type;
    @BindView(R.id.dialog_bottomsheet_iv_close)
    ImageView iv_dialog_close;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.svg_view)
    SVGAImageView svgView;

    @BindView(R.id.dialog_bottomsheet_rl_title)
    RelativeLayout dialogBottomsheetRlTitle;
    /**
     * Comment list inside the comment bottom sheet. It is assigned only when initComment runs, so
     * before that scrollLocation hits a null reference, and its catch block absorbs the exception.
     */
    private RecyclerView recyclerViewComent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.player_cloud_view)
    TXCloudVideoView mTXCloudVideoView;
    /**
     * Small in-page controller. It receives mControllerCallback once the detail has loaded, and
     * onPlayEvent pushes play-state and progress updates to it.
     */
    @BindView(R.id.superplayer_controller_small)
    WindowHomePlayer mWindowPlayer;


    @BindView(R.id.ll_he_ji)
    LinearLayout llHeJi;
    @BindView(R.id.rl_server_guanlian)
    RelativeLayout rl_server_guanlian;
    @BindView(R.id.rl_zhaopin_guanlian)
    RelativeLayout rl_zhaopin_guanlian;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    //货币
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.iv_rz)
    ImageView ivRz;


    private InputTextMsgDialog inputTextMsgDialog;
    //评论区
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with CommentBottomAdapter. Each entry is a top-level comment carrying
     * its own reply list, reply page counter and has-next flag. The stored positions morePosition,
     * commentPosition and commentIndex all index into this list, so they go stale if it is cleared
     * or reordered between a request and its reply.
     */
    private List<CommentBean.DataBean.ListBean> commentBeanList = new ArrayList<>();
    private CommentBottomAdapter bottomSheetAdapter;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Last offset reported by onSlide of whichever bottom sheet is open; the share and comment
     * sheets share this field. Each sheet resets it to 0 before showing, so a value left over from
     * an earlier drag cannot trigger the dismiss check on a fresh sheet.
     */
    private float slideOffset = 0.0F;
    /**
     * Reply mode: 0 posts a top-level comment, 1 replies to a comment, and 2 replies to a reply.
     * Click handlers set it before opening the input dialog. addComment reads it to pick the
     * endpoint and fields, and the 1036 handler copies it into the locally inserted reply.
     */
    private int commentType;
    /**
     * One-based page of the comment list. The comment button resets it to 1 and each load-more
     * adds one. The 1031 handler clears the list only when this is 1.
     */
    private int commentPage = 1;
    /**
     * Index of the comment chosen for deletion, captured when the delete is confirmed. The
     * 1133–1136 handlers read it to find the entry to remove or whose reply to remove.
     */
    private int commentIndex;
    /**
     * Index within commentBeanList.get(commentIndex).getReplyList() of the reply being deleted;
     * the 1135 and 1136 handlers remove it.
     */
    private int replyIndex;

    //礼品区
    private BottomSheetDialog gitDialog;
    private GiftAdapter adapter;
    private List<GiftBean.DataBean> giftList = new ArrayList<>();
    private GiftTypeAdapter giftTypeAdapter;
    private List<GiftTypeBean.DataBean> giftTypeList = new ArrayList<>();
    /**
     * Gift that sendGift will send. The 1099 handler sets it to the first gift of each newly
     * loaded category, and tapping a gift replaces it.
     */
    private long giftId;
    /**
     * Balance of the entry whose currency equals "x" in the latest account reply (1088 or 1118).
     * The gift send button compares it with payNum, and it is passed into the pay dialog.
     */
    private double ye = 0;
    /**
     * Coin cost of the gift last tapped. It is set only by a tap in the gift grid; loading a
     * category and auto-selecting its first gift leaves it unchanged.
     */
    private int payNum;

    /**
     * Index of the comment whose "more replies" link was tapped. The 1035 handler appends the
     * returned page into this entry's reply list.
     */
    private int morePosition;//更多回复position
    private PayVideoDialog payDialog;
    private PosterDialog posterDialog;


    /**
     * Rows of the gift ranking board shown to the uploader. The 1117 handler clears and refills it
     * on every reply.
     */
    private List<BoardBean.DataBean> boardList = new ArrayList<>();
    private int boardPage = 1;
    /**
     * Label for the membership line in the pay dialog. It is replaced by the 1017 handler with an
     * expired notice or the expiry date, and falls back to this default when there is no VIP
     * record or the date fails to parse.
     */
    private String vipSpec = "升级VIP";


    private BoardAdapter boardAdapter;
    private SmartRefreshLayout boardRefreshLayout;
    private BottomSheetDialog boardSheetDialog;
    /**
     * App id handed to Tencent.createInstance in init together with the file-provider authority.
     */
    public static String mAppid = "YOUR_QQ_APP_ID";
    // 腾讯QQ实例
    public static Tencent mTencent;

    /**
     * Target file of the permission-gated Aria download. onTaskComplete asks the media scanner to
     * index it so the video appears in galleries.
     */
    private File downLoadFile;
    private long taskId;
    /**
     * Nickname of the reply being answered. addComment sets it only in mode 2, and the 1036
     * handler stamps it on the reply it inserts locally.
     */
    private String distNickname;
    /**
     * Index of the comment that receives a newly posted reply. addComment sets it to -1, then to
     * the target comment for modes 1 and 2. The 1036 handler inserts at index 0 of that comment's
     * reply list.
     */
    private int commentPosition;


    /**
     * Video id from the "id" intent extra. Every video-scoped request sends it as vodId or id.
     */
    private String id;//视频id
    /**
     * True from PLAY_EVT_PLAY_END until the next first I-frame. While it is true, onDestroy
     * reports the full duration as watch time instead of the current position.
     */
    private boolean isFinish;
    /**
     * Detail of the video; null until the 1072 reply succeeds. Handlers that open sheets or share
     * guard on null only in some places, so most actions assume the detail has loaded.
     */
    private VideoInfoBean videoInfo;

    private BottomSheetDialog shareDialog;
    /**
     * Draft text inside the comment sheet. It seeds each new input dialog and is updated from
     * onTextDown, so an unsent comment survives closing and reopening the input.
     */
    private TextView tv_content;
    private TextView tv_bottom_commit;
    private int offsetY;

    /**
     * Logged-in user id read once in init. The comment delete rules compare it with the uploader's
     * uid and with comment or reply authors.
     */
    private String userId;


    //更新分享数量
    private void reportShare() {
        // Increments the share counter on the server for this video. Its reply comes back under
        // code 1109, which onResponse has no case for, so the result is not acted on.
        HashMap<String, Object> map = new HashMap<>();
        map.put("vodId", id);
        postJson(map, "https://api.videoapp.example/uc/v1/vod/share/add", 1109, this);
    }

    //滑动调整控件位置
    public void scrollLocation(int dy) {
        // Scrolls the comment list by dy pixels. Any exception, including the list not existing
        // yet, is printed and ignored.
        try {
            recyclerViewComent.smoothScrollBy(0, dy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //弹出回复评论dialog
    private void showInputTextMsgDialog() {
        // Requires inputTextMsgDialog to be non-null; initInputTextMsgDialog creates it
        // immediately before calling this.
        inputTextMsgDialog.show();
    }

    /**
     * 关闭并释放回复输入框
     */
    private void dismissInputDialog() {
        // Dismisses if showing, then cancels and drops the reference. The null it leaves is what
        // makes initInputTextMsgDialog build a new dialog with the right hint, and both sheets'
        // onDismiss call this so no input dialog outlives its sheet.
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }


    /**
     * Inflates and shows a new share sheet on every call. It wires each action to a sign request
     * (code 1106), a screen launch or a server call, and dims the window until the sheet is
     * dismissed.
     */
    private void initShare() {
        View mView = View.inflate(this, R.layout.dialog_share_video, null);
        ImageView iv = mView.findViewById(R.id.iv_bord);
        TextView tv_bord = mView.findViewById(R.id.tv_bord);
        LinearLayout llShare = mView.findViewById(R.id.ll_share);
        View view = mView.findViewById(R.id.view);

        // Share targets and their divider are hidden when no detail is loaded or when the release
        // status is 0. For the uploader the status check below overrides this.
        if (videoInfo == null || videoInfo.getReleaseStatus() == 0) {
            llShare.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            llShare.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
        String code = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        // For the uploader, the board action becomes delete, and the label "删除" is what the
        // ll_bord handler compares to choose deletion over "not interested". The share targets
        // then show only when status is 1.
        if (videoInfo != null && videoInfo.getUid().equals(code)) {
            iv.setBackgroundResource(R.drawable.icon_share_delete);
            tv_bord.setText("删除");
            if (videoInfo.getStatus() == 1) {
                llShare.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            } else {
                llShare.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }

        }
        LinearLayout ll_help = mView.findViewById(R.id.ll_help);
        LinearLayout ll_download = mView.findViewById(R.id.ll_download);
        LinearLayout ll_bord = mView.findViewById(R.id.ll_bord);
        LinearLayout ll_wx = mView.findViewById(R.id.ll_wx);
        LinearLayout ll_wx_circle = mView.findViewById(R.id.ll_wx_circle);
        LinearLayout ll_copy = mView.findViewById(R.id.ll_copy);
        LinearLayout llJubao = mView.findViewById(R.id.ll_report);
        LinearLayout ll_tall_friend = mView.findViewById(R.id.ll_tall_friend);
        LinearLayout llQq = mView.findViewById(R.id.ll_qq);
        LinearLayout llHaiBao = mView.findViewById(R.id.ll_hai_bao);


        llHaiBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                showPosterDialog();
            }
        });
        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // shareType must be set before the sign request, because the 1106 reply reads it
                // to decide where the returned key goes. Here 3 sends it to QQ.
                shareType = 3;
                if (videoInfo != null) {
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("id", videoInfo.getId());
                    map1.put("title", videoInfo.getTitle());
                    // Asks the server for a share key for this video; the 1106 case of onResponse
                    // consumes it. The share count is reported at the same time, before the share
                    // actually happens.
                    postJson(map1, "https://api.videoapp.example/api/vod/sign", 1106, VideoDetailActivity.this);
                    reportShare();
                }
            }
        });

        ll_tall_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                reportShare();
                if (videoInfo != null) {
                    // Sends the video to an in-app friend. Type 3 plus vodId, title and thumb are
                    // handed to FriendListActivity. The +"" turns a null title or thumb into the
                    // text "null" rather than a null extra.
                    startActivity(new Intent(VideoDetailActivity.this, FriendListActivity.class).
                            putExtra("type", 3).putExtra("vodId", id)
                            .putExtra("title", videoInfo.getTitle() + "").putExtra("thumb", videoInfo.getThumb() + ""));
                }

            }
        });
        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // 帮助热门
                if (videoInfo == null) {
                    return;
                }
                // HelpHotActivity receives a new VideoInfoBean carrying only id, title, thumb,
                // avatar and nickname, not the whole detail object.
                VideoInfoBean response = new VideoInfoBean();
                response.setId(videoInfo.getId());
                response.setTitle(videoInfo.getTitle());
                response.setThumb(videoInfo.getThumb());
                response.setHeaderImg(videoInfo.getHeaderImg());
                response.setNickname(videoInfo.getNickname());
                startActivity(new Intent(VideoDetailActivity.this, HelpHotActivity.class).putExtra("item", response));
            }
        });
        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only videos whose isDownload flag is exactly 1 can be saved; any other value
                // shows a message and stops.
                if (videoInfo.getIsDownload() != 1) {
                    showMessage("该视频不支持下载");
                    return;
                }

                // On API 30 and later, the file goes to this app's own Movies directory through
                // DownloadTaskVideo, which needs no storage permission. Older versions request
                // storage permission and download through Aria in applyPermissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    showProgress("");
                    String url;
                    // The watermarked URL is preferred, then the plain URL. With neither present,
                    // the progress indicator is hidden and nothing is downloaded.
                    if (!StringUtil.isEmpty(videoInfo.getWatermarkHref())) {
                        url = videoInfo.getWatermarkHref();
                    } else if (!StringUtil.isEmpty(videoInfo.getHref())) {
                        url = videoInfo.getHref();
                    } else {
                        hideProgress();
                        return;
                    }
                    // App专属目录
                    String path = getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/" + System.currentTimeMillis() + ".mp4";
                    //使用文件地址执行异步任务
                    new DownloadTaskVideo().execute(url, path);
                } else {
                    applyPermissions();
                }

            }
        });

        //删除或者不喜欢
        ll_bord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decided by the label set in initShare. The uploader gets a confirm dialog that
                // deletes the video (reply 1114); anyone else marks it as disliked (reply 1105).
                // Both replies close the sheet and finish the activity on success.
                if ("删除".equals(tv_bord.getText().toString())) {
                    //删除视频
                    showPop();
                } else {
                    //不喜欢
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("vodId", id);
                    postJson(map, "https://api.videoapp.example/uc/v1/vod/unlike", 1105, VideoDetailActivity.this);
                }
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Mode 1 sends the sign reply to a WeChat chat; the 1106 handler checks that
                // WeChat is installed before loading the thumbnail.
                shareType = 1;
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", id);

                if (videoInfo != null) {
                    map.put("title", videoInfo.getTitle());
                }
                postJson(map, "https://api.videoapp.example/api/vod/sign", 1106, VideoDetailActivity.this);
                reportShare();

            }
        });

        ll_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Mode 2 sends the share to the WeChat timeline. It differs from mode 1 only in
                // the scene chosen in the 1106 handler.
                shareType = 2;
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", id);
                map.put("title", videoInfo.getTitle());
                postJson(map, "https://api.videoapp.example/api/vod/sign", 1106, VideoDetailActivity.this);
                reportShare();
            }
        });

        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Mode 0 copies the returned key to the clipboard. Unlike the other targets, it
                // does not report a share.
                shareType = 0;
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", id);
                if (videoInfo != null) {
                    map.put("title", videoInfo.getTitle());
                }
                postJson(map, "https://api.videoapp.example/api/vod/sign", 1106, VideoDetailActivity.this);
            }
        });

        llJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Opens the report screen with this video's id and type 3.
                startActivity(new Intent(VideoDetailActivity.this, ReportActivity.class).putExtra("id", id).putExtra("type", 3));

            }
        });
        RelativeLayout rlCancel = mView.findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        // A new dialog replaces the previous sheet each time, so shareDialog always refers to the
        // latest one. The 1105 and 1114 handlers dismiss it through this field.
        shareDialog = new BottomSheetDialog(VideoDetailActivity.this, R.style.dialog);
        shareDialog.setContentView(mView);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restores full window opacity after the half dimming applied before show, and
                // releases any open input dialog.
                dismissInputDialog();
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });

        BottomSheetBehavior<View> mDialogBehavior = BottomSheetBehavior
                .from((View) mView.getParent());
        // Collapsed height is 322dp converted to pixels for this screen density.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 322));
        mDialogBehavior
                .setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // A hidden state is pushed back to collapsed so the sheet never sits
                        // hidden while the dialog is still showing. When a drag settles past -0.28
                        // (for example -0.35, more than a quarter of the way below collapsed), the
                        // dialog is dismissed instead, so onDismiss can restore the window.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        } else if (newState == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -0.28) {
                            shareDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        VideoDetailActivity.this.slideOffset = slideOffset;
                    }
                });
        slideOffset = 0;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the activity window to half opacity while the sheet is up; every dismiss path
        // resets it to 1 in onDismiss.
        lp.alpha = 0.50f;
        window.setAttributes(lp);
        shareDialog.show();
    }

    private void showPosterDialog() {
        // Shows the poster dialog for the current video. The listener receives the rendered poster
        // as a Bitmap for WeChat or as a local file path for QQ. onResume closes any poster dialog
        // still open when the user returns.
        posterDialog = new PosterDialog(this, R.style.ScreenTheme, 0, videoInfo);
        posterDialog.show();
        posterDialog.setOnChooseListener(new PosterDialog.OnChooseListener() {
            @Override
            public void shareWx(Bitmap bp) {
                try {
                    WXImageObject imgObj = new WXImageObject(bp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    // A 120x120 thumbnail is scaled from the poster before the poster bitmap is
                    // recycled. bmpToByteArray then recycles the thumbnail after encoding it.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bp, 120, 120, true);
                    bp.recycle();
                    msg.thumbData = bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction tag is "img" followed by the current millis, so each request
                    // gets a distinct tag.
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // WXSceneSession targets a chat; shareWxCircle below uses WXSceneTimeline for
                    // the same image message.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareWxCircle(Bitmap bp) {
                try {
                    WXImageObject imgObj = new WXImageObject(bp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bp, 120, 120, true);
                    bp.recycle();
                    msg.thumbData = bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareQQ(String bp) {
                Bundle params = new Bundle();
                // QQ shares the poster as an image from the local path the dialog supplies;
                // qqShareListener reports the outcome.
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, bp);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);
            }
        });
    }

    private void doShareToQQ(final Bundle params) {
        // Shares only when a Tencent instance exists; otherwise the request is silently skipped.
        if (null != mTencent) {
            mTencent.shareToQQ(VideoDetailActivity.this, params, qqShareListener);
        }
    }

    /**
     * Share outcome handler that toasts on error and on cancel and ignores start and result.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast("分享取消了");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * QQ share callback: shows messages for cancel, success and error text, and a specific prompt
     * for warning -19.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            showMessage("分享取消了");
        }

        @Override
        public void onComplete(Object response) {
            showMessage("分享成功");
        }

        @Override
        public void onError(UiError e) {
            showMessage("" + e.errorMessage);
        }

        @Override
        public void onWarning(int i) {
            // -19：手Q无权读取分享文件
            if (i == -19) {
                showMessage("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };


    /**
     * Used after PLAY_EVT_PLAY_END: resumes the same player and hides the play icon.
     */
    private void restartVodPlay() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.GONE);
        }

    }


    /**
     * Reports watched seconds for this video under code 1071. The float is truncated, and a
     * truncated 0 is sent as 1, so 0.7s reports 1 and 42.9s reports 42.
     */
    private void markTime(float currentTime) {
        int cu = (int) currentTime;
        HashMap<String, Object> map = new HashMap<>();
        map.put("vodId", id);
        map.put("viewSeconds", cu == 0 ? 1 : cu);
        postJson(map, "https://api.videoapp.example/uc/v1/vod/view/add", 1071, this);
    }

    /**
     * 停止播放
     */
    protected void stopPlay(boolean clearLastFrame) {
        // Stops the player if one exists; clearLastFrame decides whether the last frame stays on
        // screen.
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }

    /**
     * Resumes both the video view and the player whenever the screen returns, and hides the play
     * icon. A poster dialog left open by a share round trip is closed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }

        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.GONE);
        }
        // Closes the poster dialog if one was created; the field keeps the last dialog reference,
        // so this also runs on later resumes.
        if (posterDialog != null) {
            posterDialog.dismiss();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
            mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
        }
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onDestroy() {
        // Watch time is reported first, while mTXVodPlayer is still set: the full duration after a
        // finished play, else the current position. After that the view, controller and player are
        // torn down, and the telephony, Aria and EventBus registrations made in init are released.
        super.onDestroy();
        if (mTXVodPlayer != null) {
            if (isFinish) {
                markTime(mTXVodPlayer.getDuration());
            } else {
                markTime(mTXVodPlayer.getCurrentPlaybackTime());
            }
        }

        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        if (mWindowPlayer != null) {
            mWindowPlayer.release();
        }
        stopPlay(true);
        mTXVodPlayer = null;
        TelephonyUtil.getInstance().uninitPhoneListener();
        Aria.download(this).unRegister();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Extra flag passed with every QQ share; nothing in this class changes it from 0.
     */
    private int mExtarFlag = 0;

    @Override
    public void onRinging() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onOffhook() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onIdle() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(false);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_video_detail;
    }

    /**
     * Controller callback installed on mWindowPlayer when the detail loads. It maps controller
     * gestures to player calls and keeps the controller's state and the play icon consistent with
     * the player.
     */
    private Player.Callback mControllerCallback = new Player.Callback() {
        @Override
        public void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
            // Opens FullPlayerActivity with the plain href and the last progress and duration in
            // seconds, as recorded by the most recent PLAY_EVT_PLAY_PROGRESS.
            startActivity(new Intent(VideoDetailActivity.this, FullPlayerActivity.class).putExtra("url", videoInfo.getHref())
            .putExtra("mProgress",mProgress)
                    .putExtra("mDuration",mDuration)
            );

        }

        @Override
        public void onBackPressed(SuperPlayerDef.PlayerMode playMode) {

        }

        @Override
        public void onPause() {
            if (mTXVodPlayer != null) {
                mIvPlay.setVisibility(View.VISIBLE);
                mTXVodPlayer.pause();
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
            }
        }

        @Override
        public void onResume() {
            if (mTXVodPlayer != null) {
                mIvPlay.setVisibility(View.GONE);
                mTXVodPlayer.resume();
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            }
        }

        @Override
        public void onSeekTo(int position) {
            if (mTXVodPlayer != null) {
                mTXVodPlayer.seek(position);
            }
        }


        @Override
        public void onResumeLive() {
            mIvPlay.setVisibility(View.GONE);
        }

        @Override
        public void onSnapshot() {
            if (mTXVodPlayer != null) {
                if (mTXVodPlayer.isPlaying()) {
                    mTXVodPlayer.pause();
                    mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
                    mIvPlay.setVisibility(View.VISIBLE);
                } else {
                    mTXVodPlayer.resume();
                    mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
                    mIvPlay.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onDoubleShot() {
            if (!SharedPreferencesUtils.isLogin(VideoDetailActivity.this)) {
                startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                return;
            }
            if (mTXVodPlayer != null) {
                viewCollect.setBackgroundResource(R.drawable.ic_find_like_yes);
                tvFindItemCollectNum.setText(NumberUtil.numToWan(videoInfo.getLikes() + 1) + "");
                gotoLike();
            }
        }

        @Override
        public void onQualityChange(VideoQuality quality) {

        }

        @Override
        public void onSpeedChange(float speedLevel) {

        }

        @Override
        public void onFloatPositionChange(int playerX, int playerY) {

        }

        @Override
        public void onDanmuToggle(boolean showDanmu) {

        }

        @Override
        public void onMirrorToggle(boolean isMirror) {

        }

        @Override
        public void onHWAccelerationToggle(boolean isAccelerate) {

        }
    };

    @Override
    protected void init() {
        regToWx();
        mTencent = Tencent.createInstance(mAppid, this, "com.dorrolia.social.fileProvider");
        Aria.download(this).register();
        EventBus.getDefault().register(this);
        userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");

        id = getIntent().getStringExtra("id");
        // SVGA helper on svgView that plays the gift animation after a successful gift.
        svgaUtils = new SvgaUtils(this, svgView);
        svgaUtils.initAnimator();
        getDetail();
    }

    /**
     * 获取视频详情
     */
    private void getDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vodId", id);
        postJson(map, "https://api.videoapp.example/uc/v1/vod/detail/query", 1072, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    /**
     * Requests lasting audio focus on the music stream whenever playback begins. The returned
     * result and the focus-change listener are not used.
     */
    private void getFocus() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = am.requestAudioFocus(afChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }

    private TXVodPlayer mTXVodPlayer;
    /**
     * Duration in whole seconds from the last progress event; negative values are stored as 0. It
     * is passed to the full-screen player.
     */
    private int mDuration;
    /**
     * Position in whole seconds from the last progress event, floored at 0. It is passed to the
     * full-screen player.
     */
    private int mProgress;

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            int width = param.getInt(TXLiveConstants.EVT_PARAM1);
            int height = param.getInt(TXLiveConstants.EVT_PARAM2);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (mTXVodPlayer == player) {
                // Marks the video as finished, reports the full duration, shows END on the
                // controller, then restartVodPlay resumes the same player.
                isFinish = true;
                markTime(mTXVodPlayer.getDuration());
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.END);
                restartVodPlay();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            if (mTXVodPlayer == player) {
                // The first decoded frame clears isFinish and removes the blurred cover so the
                // video shows through.
                isFinish = false;
                mIvCover.setVisibility(View.GONE);
                if (mIvPlay != null) {
                    mIvPlay.setVisibility(View.GONE);
                }
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            if (mTXVodPlayer == player) {
                // Autoplay is off, so startVodPlay only prepares. This resume is what actually
                // starts playback, and the controller is switched to PLAYING.
                mTXVodPlayer.resume();
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            if (mTXVodPlayer == player) {

                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            }
            mIvCover.setVisibility(View.GONE);
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.GONE);
            }

            getFocus();

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (mTXVodPlayer == player) {
                // Milliseconds are divided down to whole seconds; for example 65432ms gives 65s.
                // The stored fields are clamped at 0, but the controller receives the unclamped
                // seconds.
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                int progressSec = progress / 1000;
                mProgress = progressSec < 0 ? 0 : progressSec;
                int durationSec = duration / 1000;
                mDuration = durationSec >= 0 ? durationSec : 0;
                mWindowPlayer.updateVideoProgress(progressSec, durationSec);
            }
        } else if (event < 0) {
            if (mTXVodPlayer == player) {
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Subscribe
    public void refreshData(TCVodPlayerFragmentEvent event) {
        switch (event.getMessage()) {
            case "1":
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.seek(event.getPosition());
                }
                break;
            case "2":
                //是否冲值成功 刷新币余额
                getAccount();
                if (payDialog == null) {
                } else {
                    getUserInfo();
                }
                break;

            case "3":
                if (payDialog == null) {
                } else {
                    getUserInfo();
                }
                break;
        }
    }

    /**
     * Same wallet query as getAccount, but answered under code 1118, whose handler builds the pay
     * dialog instead of updating the gift balance text.
     */
    private void getAccountPay() {
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("default", "");
        postJson(map1, "https://api.videoapp.example/uc/v1/user/wallet/account/query", 1118, VideoDetailActivity.this);
    }


    /**
     * Queries the current user's member info under code 1017. That handler then calls
     * getAccountPay, so this call always leads to a pay dialog when both replies succeed.
     */
    private void getUserInfo() {
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(map1, "https://api.videoapp.example/uc/v1/user/center/base/query", 1017, VideoDetailActivity.this);
    }

    /**
     * Aria failure callback for the permission-gated download; it reports the failure and hides
     * the progress indicator.
     */
    @Download.onTaskFail
    public void onTaskFail(DownloadTask task, Exception e) {
        toast("保存失败");
        hideProgress();
    }

    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        hideProgress();
        Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
        if (downLoadFile != null) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(downLoadFile.getPath()))));
        }
    }

    /**
     * Membership flag from the 1017 reply: true only when a VIP record exists and its expiry date
     * parses and lies in the future.
     */
    private boolean isVip;
    /**
     * Company flag from the 1017 reply, passed to the pay dialog.
     */
    private int isCompany;


    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1072:
                //详情
                VideoDetailBean detailBean = GsonUtil.getObject(result, VideoDetailBean.class);
                // 1072, the video detail. A non-200 retcode or missing data finishes the screen
                // with a "deleted" toast; otherwise the player and overlay are built here.
                if (detailBean.getRetcode() == 200 && detailBean.getData() != null) {
                    // Telephony listening starts only once a video is about to play, so call-state
                    // muting never runs for a failed detail.
                    TelephonyUtil.getInstance().setOnTelephoneListener(this);
                    TelephonyUtil.getInstance().initPhoneListener();
                    mWindowPlayer.setCallback(mControllerCallback);
                    mWindowPlayer.show();
                    // A new player is created per detail. It renders at the video's own aspect
                    // ratio with no rotation and reports events to onPlayEvent.
                    mTXVodPlayer = new TXVodPlayer(this);
                    mTXVodPlayer.setRenderRotation(0);

                    mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                    mTXVodPlayer.setVodListener(this);

                    TXVodPlayConfig config = new TXVodPlayConfig();
                    // 缓存文件夹
                    File sdcardDir = getExternalFilesDir(null); // 此目录为：/sdcard/Android/data/<package name>/files/
                    // getExternalFilesDir can return null when shared storage is unavailable; the
                    // player then keeps its default cache location.
                    if (sdcardDir != null) {
                        String sdcardPath = sdcardDir.getAbsolutePath();
                        config.setCacheFolderPath(sdcardPath + "/txcache");
                    }
                    // 缓存文件数目
                    config.setMaxCacheItems(5);
                    mTXVodPlayer.setConfig(config);
                    // With autoplay off, startVodPlay below only prepares the stream;
                    // PLAY_EVT_VOD_PLAY_PREPARED in onPlayEvent calls resume to begin.
                    mTXVodPlayer.setAutoPlay(false);

                    ImageLoadUtil.showImgWithDefault(ivCall, R.drawable.icon_take_call);
                    videoInfo = detailBean.getData();
                    // The cover shows a blurred thumbnail, with R.drawable.bg as fallback, until
                    // the first I-frame hides it.
                    BitmapUtils.blurBgPic(this, mIvCover, videoInfo.getThumb(), R.drawable.bg);
                    ImageLoadUtil.showImgWithDefaultHeader(playerCivAvatar, videoInfo.getHeaderImg());
                    tvItemTitle.setText("@" + videoInfo.getNickname());

                    // An empty title hides the caption row; a non-empty one is shown as is.
                    if (StringUtil.isEmpty(videoInfo.getTitle())) {
                        tvFindItemContent.setText(videoInfo.getTitle());
                        tvFindItemContent.setVisibility(View.GONE);
                    } else {
                        tvFindItemContent.setText(videoInfo.getTitle());

                        tvFindItemContent.setVisibility(View.VISIBLE);
                    }

                    if (StringUtil.isEmpty(videoInfo.getMusicName())) {
                        // Without a music name, the marquee shows the uploader's nickname with an
                        // original-sound suffix. A named track is padded with trailing spaces to
                        // leave a gap between marquee loops.
                        tvMusicName.setText("@" + videoInfo.getNickname() + "创作的原声");
                    } else {
                        tvMusicName.setText(videoInfo.getMusicName() + "          ");
                    }

                    // Counts pass through NumberUtil.numToWan for display; the raw numbers stay in
                    // videoInfo and are adjusted locally by likes and comments.
                    tvFindItemCollectNum.setText(NumberUtil.numToWan(videoInfo.getLikes()) + "");
                    tvFindItemComment.setText(NumberUtil.numToWan(videoInfo.getComments()) + "");
                    tvFindItemShareNum.setText(NumberUtil.numToWan(videoInfo.getShares()) + "");

                    //关联服务
                    if (videoInfo.getServeProd() != null) {
                        if (videoInfo.getServeProd().getServeTitle() != null) {
                            tv_server.setText("服务｜" + videoInfo.getServeProd().getServeTitle());
                        } else {
                            tv_server.setText("服务｜" + videoInfo.getServeProd().getServeName());
                        }
                        rl_server_guanlian.setVisibility(View.VISIBLE);
                    } else {
                        rl_server_guanlian.setVisibility(View.GONE);
                    }

                    //招聘
                    if (videoInfo.getNotice() != null) {
                        tv_zhaopin.setText("招聘｜" + videoInfo.getNotice().getTitle());
                        rl_zhaopin_guanlian.setVisibility(View.VISIBLE);
                    } else {
                        rl_zhaopin_guanlian.setVisibility(View.GONE);
                    }

                    // Collection row shows "name·count" and is hidden when the video belongs to no
                    // collection.
                    if (videoInfo.getCollectInfo() != null) {
                        llHeJi.setVisibility(View.VISIBLE);
                        tvTitleHeJi.setText(videoInfo.getCollectInfo().getCollectName() + "·" + videoInfo.getCollectInfo().getVodNum());
                    } else {
                        llHeJi.setVisibility(View.GONE);
                    }
                    if (videoInfo.getIsCompanyVip() == 0) {
                        ivRz.setVisibility(View.GONE);
                    } else {
                        ivRz.setVisibility(View.VISIBLE);

                    }
                    // An activity tag takes precedence over a champion tag; each needs a non-null
                    // tag and a type above 0. A type outside the listed cases makes the row
                    // visible without changing its background or text.
                    if (videoInfo.getActivityTag() != null && videoInfo.getActivityTagType() > 0) {
                        llDayTag.setVisibility(View.VISIBLE);
                        switch (videoInfo.getActivityTagType()) {
                            case 1:
                                llDayTag.setBackgroundResource(R.drawable.icon_bg_tag_day_new);
                                tvTag.setText("" + videoInfo.getActivityTag());
                                tvTag.setTextColor(Color.parseColor("#3C3043"));
                                break;
                            case 2:
                                llDayTag.setBackgroundResource(R.drawable.icon_bg_tag_month_new);
                                tvTag.setText("" + videoInfo.getActivityTag());
                                tvTag.setTextColor(Color.parseColor("#3C3043"));
                                break;
                            case 3:
                                llDayTag.setBackgroundResource(R.drawable.icon_bg_tag_three_month_new);
                                tvTag.setText("" + videoInfo.getActivityTag());
                                tvTag.setTextColor(Color.parseColor("#3C3043"));
                                break;

                        }
                    } else if (videoInfo.getChampionTag() != null && videoInfo.getChampionType() > 0) {
                        llDayTag.setVisibility(View.VISIBLE);
                        switch (videoInfo.getChampionType()) {
                            case 1:
                                llDayTag.setBackgroundResource(R.drawable.icon_bg_tag_day);
                                tvTag.setText("今日之星·" + videoInfo.getChampionTag());
                                tvTag.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case 2:
                                llDayTag.setBackgroundResource(R.drawable.icon_bg_tag_month);
                                tvTag.setText("月度之星·" + videoInfo.getChampionTag());
                                tvTag.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case 3:
                                llDayTag.setBackgroundResource(R.drawable.icon_bg_tag_three_month);
                                tvTag.setText("季度之星·" + videoInfo.getChampionTag());
                                tvTag.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case 4:
                                llDayTag.setBackgroundResource(R.drawable.icon_bg_tag_year);
                                tvTag.setText("年度之星·" + videoInfo.getChampionTag());
                                tvTag.setTextColor(Color.parseColor("#ffffff"));
                                break;

                        }
                    } else {
                        llDayTag.setVisibility(View.GONE);
                    }

                    if (videoInfo.getMyLike() == 0) {
                        viewCollect.setBackgroundResource(R.drawable.ic_find_like);
                    } else {
                        viewCollect.setBackgroundResource(R.drawable.ic_find_like_yes);
                    }

                    // The follow button is hidden on one's own video and when relationState is 1
                    // or 3. With a null relation, the button keeps whatever visibility it already
                    // had.
                    if ((SharedPreferencesUtils.getParam(this, "userId", "") + "").equals(videoInfo.getUid())) {
                        ivAdd.setVisibility(View.GONE);
                    } else {
                        if (videoInfo.getRelation() != null) {
                            if (videoInfo.getRelation().getRelationState() == 1 || videoInfo.getRelation().getRelationState() == 3) {
                                ivAdd.setVisibility(View.GONE);
                            } else {
                                ivAdd.setVisibility(View.VISIBLE);
                            }
                        }
                    }


                    // The saved isVolumed preference decides the initial mute. The tv_mute badge
                    // is visible only while muted, and tapping it clears both the mute and the
                    // preference.
                    if ((boolean) SharedPreferencesUtils.getParam(this, "isVolumed", false)) {
                        //静音
                        mTXVodPlayer.setMute(true);
                        tvMute.setVisibility(View.VISIBLE);
                    } else {
                        //解除静音
                        mTXVodPlayer.setMute(false);
                        tvMute.setVisibility(View.INVISIBLE);
                    }

                    // Playback rule: the uploader always plays. Others play a free video, or a
                    // charged one (isCharge 1 and price above 0) already bought. Otherwise
                    // getUserInfo starts the 1017 → 1118 chain that ends in the pay dialog, and
                    // the player is prepared but not started.
                    if ((SharedPreferencesUtils.getParam(this, "userId", "") + "").equals(videoInfo.getUid())) {
                        //本人作品
                        mTXVodPlayer.setPlayerView(mTXCloudVideoView);
                        mTXVodPlayer.startVodPlay(this.videoInfo.getHref());
                    } else {

                        //不是本人作品
                        if (videoInfo.getIsCharge() == 1 && videoInfo.getPrice() > 0) {
                            if (videoInfo.getIsBuyed() == 1) {
                                mTXVodPlayer.setPlayerView(mTXCloudVideoView);
                                mTXVodPlayer.startVodPlay(this.videoInfo.getHref());
                            } else {
                                //获取会员信息，随后弹出付费框
                                getUserInfo();
                            }
                        } else {
                            mTXVodPlayer.setPlayerView(mTXCloudVideoView);
                            mTXVodPlayer.startVodPlay(videoInfo.getHref());
                        }
                    }
                } else {
                    finish();
                    ToastUtil.show("视频已删除");

                }


                break;
            // 1017, member info. It sets isVip and vipSpec from the expiry date and isCompany,
            // then requests the balance for the pay dialog.
            case 1017:
                //会员信息
                MyCenterBean myCenterBean = GsonUtil.getObject(result, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    if (myCenterBean.getData().getUserVip() == null) {
                        isVip = false;
                        vipSpec = "升级VIP";
                    } else {
                        try {

                            long time = System.currentTimeMillis();
                            // Expiry is compared with the current time in millis; a date that
                            // fails to parse is treated as no VIP.
                            long chong = TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate());

                            if (time > chong) {
                                vipSpec = "VIP已过期";
                                isVip = false;
                            } else {
                                isVip = true;
                                vipSpec = "会员有效期：" + UiUtil.removeTimeHms(myCenterBean.getData().getUserVip().getVipExpireDate());
                            }
                        } catch (Exception e) {
                            isVip = false;
                            vipSpec = "升级VIP";
                        }


                    }


                    isCompany = myCenterBean.getData().getIsCompany();
                    //获取余额
                    getAccountPay();
                }


                break;
            // 1118, balance for the pay dialog. If several entries have currency "x", the last one
            // wins; if none match, ye keeps its previous value.
            case 1118:
                //获取余额
                AccountBean bean = GsonUtil.getObject(result, AccountBean.class);
                if (bean.getRetcode() == 200 && bean.getData() != null) {
                    if (bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            if ("x".equals(bean.getData().get(i).getCurrency())) {
                                ye = bean.getData().get(i).getMoney();

                            }

                        }
                    }

                    //显示dialog
                    payDialog = new PayVideoDialog(this, R.style.ScreenTheme, 1, videoInfo.getPrice(), ye, vipSpec, isVip, isCompany);
                    payDialog.show();
                    payDialog.setOnChooseListener(new PayVideoDialog.OnChooseListener() {
                        @Override
                        public void takeCancel() {
                            finish();
                        }

                        @Override
                        public void takeConfirm() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("vodId", id);
                            postJson(map, "https://api.videoapp.example/uc/v1/vod/buy", 1119, VideoDetailActivity.this);
                        }
                    });

                }


                break;

            // 1119, purchase result. On success the prepared player gets its view and starts, then
            // the pay dialog closes; on failure the server message is toasted and the dialog stays
            // open.
            case 1119:
                //购买视频
                SuccessBaseBean baseBean1 = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (baseBean1.getRetcode() == 200) {
                    toast("支付成功");
                    mTXVodPlayer.setPlayerView(mTXCloudVideoView);
                    mTXVodPlayer.startVodPlay(this.videoInfo.getHref());
                    payDialog.dismiss();
                } else {
                    toast("" + baseBean1.getMsg());

                }

                break;
            // 1030, follow result. The local relation was already updated in attention; this only
            // notifies the home screen through EventBus.
            case 1030:
                LogUtil.e("EventBus", "ATTENTION");
                EventBus.getDefault().post(new HomeFragmentEvent("type"));
                break;
            // 1114, video deleted. Closes the share sheet, tells PersonEvent subscribers to
            // refresh, and leaves the screen.
            case 1114:
                SuccessBaseBean baseBean2 = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (baseBean2.getRetcode() == 200) {
                    shareDialog.dismiss();
                    EventBus.getDefault().post(new PersonEvent(""));
                    finish();
                }

                break;
            case 1105:
                //不喜欢
                SuccessBaseBean baseBean3 = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (baseBean3.getRetcode() == 200) {
                    shareDialog.dismiss();
                    finish();
                }

                break;

            // 1106, share key. The shareType stored by the tapped share target decides whether the
            // key goes to the clipboard (0), WeChat chat (1), WeChat timeline (2) or QQ (3).
            case 1106:
                //分享口令
                ShareCodeBean shareCodeBean = GsonUtil.getObject(result, ShareCodeBean.class);
                if (shareCodeBean.getCode() == 200 && shareCodeBean.getData() != null) {
                    // The returned secretKey is what the copy action places on the clipboard; the
                    // WeChat and QQ branches build their own H5 link instead.
                    String url = shareCodeBean.getData().getSecretKey();
                    switch (shareType) {
                        case 0:
                            // 获取系统剪贴板
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                            ClipData clipData = ClipData.newPlainText("app_copy", url);
                            // 把数据集设置（复制）到剪贴板
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clipData);
                                toast("复制成功");
                            }
                            break;
                        case 1:
                        case 2:
                            // When WeChat is not installed, the share stops here without a
                            // message.
                            if (!StringUtil.isWxInstall(this)) {
                                return;
                            }
                            // The thumbnail is loaded asynchronously, and the WeChat request is
                            // sent only once Glide delivers the bitmap. If the load fails, nothing
                            // is shared.
                            Glide.with(this).asBitmap().load(videoInfo.getThumb()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bt, @Nullable Transition<? super Bitmap> transition) {
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bt, 120, 120, true);
                                    // 初始化一个WXWebpageObject对象
                                    WXWebpageObject webpageObject = new WXWebpageObject();
                                    // The link carries the video id and the sharer's uid, so the
                                    // landing page can attribute the share.
                                    webpageObject.webpageUrl = "https://h5.videoapp.example/video/share?vodId=" + videoInfo.getId() + "&type=share&uid=" + (String) SharedPreferencesUtils.getParam(VideoDetailActivity.this, "userId", "");
                                    // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                                    WXMediaMessage message = new WXMediaMessage(webpageObject);
                                    message.thumbData = Utils.bmpToByteArray(thumbBmp, true);
                                    message.title = "邀请你观看这个视频 ";
                                    message.description = "" + videoInfo.getTitle();
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = message;
                                    // The same message goes to a chat for mode 1 and to the
                                    // timeline for mode 2.
                                    if (shareType == 1) {
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                    } else {
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    }
                                    iwxapi.sendReq(req);
                                }
                            });

                            break;

                        case 3:
                            //QQ分享
                            if (!StringUtil.isQQClientAvailable(this)) {
                                showMessage(" 请安装QQ");
                                return;
                            }
                            // QQ default share type: a titled card with the video title as
                            // summary, the H5 link as target and the thumbnail URL as image.
                            Bundle params = new Bundle();
                            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                            params.putString(QQShare.SHARE_TO_QQ_TITLE, "邀请你观看这个视频");
                            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, videoInfo.getTitle() + "");
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://h5.videoapp.example/video/share?vodId=" + videoInfo.getId() + "&type=share&uid=" + (String) SharedPreferencesUtils.getParam(VideoDetailActivity.this, "userId", ""));
                            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, videoInfo.getThumb() + "");
                            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                            doShareToQQ(params);

                            break;
                        default:
                            break;
                    }
                }

                break;
            // 1098, gift categories. The list is replaced, the first category is marked selected,
            // and its gifts are requested; an empty reply leaves the previous categories
            // unchanged.
            case 1098:
                //礼品分类
                GiftTypeBean giftTypeBean = GsonUtil.getObject(result, GiftTypeBean.class);
                if (giftTypeBean.getCode() == 200 && giftTypeBean.getData() != null && giftTypeBean.getData().size() > 0) {
                    giftTypeList.clear();
                    giftTypeList.addAll(giftTypeBean.getData());
                    giftTypeList.get(0).setSelected(true);
                    giftTypeAdapter.notifyDataSetChanged();
                    //获取礼品列表
                    getGiftList(giftTypeList.get(0).getId());

                }

                break;
            // 1099, gifts of a category. The first gift becomes the selection, and its id and
            // animation URL are stored for sendGift and the 1100 handler.
            case 1099:
                //获取礼品列表
                GiftBean giftBean = GsonUtil.getObject(result, GiftBean.class);
                if (giftBean.getCode() == 200 && giftBean.getData() != null && giftBean.getData().size() > 0) {
                    giftList.clear();
                    giftList.addAll(giftBean.getData());
                    giftList.get(0).setSelected(true);
                    giftId = giftList.get(0).getId();
                    svgUrl = giftList.get(0).getSwf();
                    adapter.notifyDataSetChanged();
                }


                break;
            // 1088, balance for the gift panel. It updates ye and the balance text from the entry
            // with currency "x".
            case 1088:
                //获取余额
                AccountBean balanceBean = GsonUtil.getObject(result, AccountBean.class);
                if (balanceBean.getRetcode() == 200 && balanceBean.getData() != null) {
                    if (balanceBean.getData().size() > 0) {
                        for (int i = 0; i < balanceBean.getData().size(); i++) {
                            if ("x".equals(balanceBean.getData().get(i).getCurrency())) {
                                ye = balanceBean.getData().get(i).getMoney();
                                tvNum.setText(NumberUtil.moneyNoZero(balanceBean.getData().get(i).getMoney() + ""));
                            }

                        }
                    }

                }
                break;
            case 1100:
                //赠送
                SuccessBaseBean giftBaseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (giftBaseBean.getRetcode() == 200) {
                    //从新获取余额
                    getAccount();
                    svgUrl = svgUrl.replace("http://", "https://");
                    svgaUtils.startAnimator(svgUrl);
                } else {
                    ToastUtil.show(giftBaseBean.getMsg());
                }


                break;
            // 1031, comment page. The load-more spinner is stopped first, whatever the outcome.
            // Page 1 replaces the list and re-enables load-more; later pages append. An empty
            // later page disables load-more, so for example page 3 returning nothing stops further
            // loading.
            case 1031:
                refreshLayout.finishLoadMore();

                //评论列表
                CommentBean commentBean = GsonUtil.getObject(result, CommentBean.class);
                if (commentBean.getRetcode() == 200 && commentBean.getData() != null) {
                    if (commentBean.getData().getList() != null && commentBean.getData().getList().size() > 0) {
                        if (commentPage == 1) {
                            commentBeanList.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }

                        commentBeanList.addAll(commentBean.getData().getList());
                    } else {
                        if (commentPage > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }


                    // The empty placeholder is set only when there are no comments at all after
                    // the merge.
                    if (commentBeanList.size() == 0) {
                        View commonEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_comment, null);
                        bottomSheetAdapter.setEmptyView(commonEmptyView);
                    }
                    bottomSheetAdapter.notifyDataSetChanged();
                }

                break;

            // 1032, comment posted. A row is built from the reply and placed at the top of the
            // list, and the visible count and videoInfo's count both go up by one.
            case 1032:
                //发布评论成功
                CommentSuccessBean commentSuccessBean = GsonUtil.getObject(result, CommentSuccessBean.class);
                if (commentSuccessBean.getRetcode() == 200 && commentSuccessBean.getData() != null) {

                    CommentBean.DataBean.ListBean itemBean = new CommentBean.DataBean.ListBean();
                    itemBean.setUid(commentSuccessBean.getData().getUid());
                    itemBean.setNickname(commentSuccessBean.getData().getNickname());
                    //评论Id
                    itemBean.setCommentId(commentSuccessBean.getData().getCommentId());
                    //评论内容
                    itemBean.setComment(commentSuccessBean.getData().getComment());
                    itemBean.setCreateTime(commentSuccessBean.getData().getCommentTime());
                    itemBean.setHeaderImg(commentSuccessBean.getData().getHeaderImg());
                    commentBeanList.add(0, itemBean);
                    bottomSheetAdapter.notifyDataSetChanged();
                    tvFindItemComment.setText(NumberUtil.numToWan(videoInfo.getComments()+1)+"");
                    videoInfo.setComments(videoInfo.getComments()+1);
                }

                break;


            // 1035, more replies. On the comment's first page, the preview replies are replaced
            // rather than duplicated. The comment's page counter then advances, and hasNext
            // decides whether the more link stays.
            case 1035:
                //查看回复
                ReplyListBean replyListBean = GsonUtil.getObject(result, ReplyListBean.class);
                if (replyListBean.getRetcode() == 200 && replyListBean.getData() != null && replyListBean.getData().getList() != null && replyListBean.getData().getList().size() > 0) {

                    // Uses morePosition captured at tap time; if the list changed in between, the
                    // page lands on whichever comment is now at that index.
                    if (commentBeanList.get(morePosition).getPage() == 1) {
                        commentBeanList.get(morePosition).getReplyList().clear();
                    }
                    commentBeanList.get(morePosition).setPage(commentBeanList.get(morePosition).getPage() + 1);
                    commentBeanList.get(morePosition).getReplyList().addAll(replyListBean.getData().getList());
                    commentBeanList.get(morePosition).setHasNext(replyListBean.getData().isHasNextPage());
                    bottomSheetAdapter.notifyDataSetChanged();
                }

                break;

            // 1036, reply posted. The new reply goes to the top of the reply list of the comment
            // at commentPosition, tagged with the current commentType and distNickname.
            case 1036:
                //回复成功
                ReplySuccessBean replySuccessBean = GsonUtil.getObject(result, ReplySuccessBean.class);
                if (replySuccessBean.getRetcode() == 200 && replySuccessBean.getData() != null) {

                    ReplyItemBean itemBean = new ReplyItemBean();
                    itemBean.setCommentId(replySuccessBean.getData().getCommentId());
                    itemBean.setReplyId(replySuccessBean.getData().getReplyId());
                    itemBean.setReply(replySuccessBean.getData().getReply());
                    itemBean.setUid(replySuccessBean.getData().getUid());
                    itemBean.setHeaderImg(replySuccessBean.getData().getHeaderImg());
                    itemBean.setNickname(replySuccessBean.getData().getNickname());
                    itemBean.setCreateTime(replySuccessBean.getData().getReplyTime());
                    itemBean.setReplyType(commentType);
                    itemBean.setDistNickname(distNickname);
                    commentBeanList.get(commentPosition).getReplyList().add(0, itemBean);
                    bottomSheetAdapter.notifyDataSetChanged();

                }

                break;

            // 1133 (uploader delete) and 1134 (author delete) both remove the comment at
            // commentIndex and lower the visible and stored counts by one.
            case 1133:
            case 1134:
                //删除评论
                SuccessBaseBean deleteBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (deleteBean.getRetcode() == 200) {
                    commentBeanList.remove(commentIndex);
                    bottomSheetAdapter.notifyDataSetChanged();
                    tvFindItemComment.setText(NumberUtil.numToWan(videoInfo.getComments()-1)+"");
                    videoInfo.setComments(videoInfo.getComments()-1);
                }
                break;

            // 1135 and 1136 remove reply replyIndex from comment commentIndex; the video's comment
            // count is not changed for replies.
            case 1135:
            case 1136:
                //删除回复
                SuccessBaseBean deleteBean1 = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (deleteBean1.getRetcode() == 200) {
                    commentBeanList.get(commentIndex).getReplyList().remove(replyIndex);
                    bottomSheetAdapter.notifyDataSetChanged();
                }

                break;
            // 1117, ranking board. The list is cleared on every reply, so each load shows only the
            // page just fetched.
            case 1117:
                //排行
                boardRefreshLayout.finishRefresh();
                BoardBean boardBean = GsonUtil.getObject(result, BoardBean.class);
                if (boardBean.getRetcode() == 200 && boardBean.getData() != null) {
                    boardList.clear();
                    if (boardBean.getData().size() > 0) {
                        boardList.addAll(boardBean.getData());
                    }
                    if (boardList.size() == 0) {
                        View commonEmptyView = View.inflate(this, R.layout.layout_empty, null);
                        boardAdapter.setEmptyView(commonEmptyView);
                    }
                    boardAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * 获取我的账户余额
     */
    private void getAccount() {
        // Wallet query answered under 1088, which updates the gift panel balance.
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("default", "");
        postJson(map1, "https://api.videoapp.example/uc/v1/user/wallet/account/query", 1088, VideoDetailActivity.this);
    }


    /**
     * 赠送礼物
     */
    private void sendGift() {
        // Sends the selected gift for this video; the 1100 reply refreshes the balance and plays
        // the animation.
        HashMap<String, Object> map = new HashMap<>();
        map.put("giftId", giftId);
        map.put("vodId", id);
        postJson(map, "https://api.videoapp.example/uc/v1/vod/reward", 1100, VideoDetailActivity.this);
    }

    /**
     * 关注
     */
    private void attention() {
        // Optimistically marks the relation as followed (state 1) so the follow button hides at
        // once, then asks the server to follow the uploader. The reply (1030) only broadcasts an
        // event.
        VideoInfoBean.RelationBean relation = videoInfo.getRelation();
        relation.setRelationState(1);
        videoInfo.setRelation(relation);

        if ((SharedPreferencesUtils.getParam(this, "userId", "") + "").equals(videoInfo.getUid())) {
            ivAdd.setVisibility(View.GONE);
        } else {
            if (videoInfo.getRelation() != null) {
                if (videoInfo.getRelation().getRelationState() == 1 || videoInfo.getRelation().getRelationState() == 3) {
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                }
            }
        }

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("followUid", videoInfo.getUid());
        postJson(map1, "https://api.videoapp.example/uc/v1/userinfo/fans/add", 1030, VideoDetailActivity.this);
    }


    /**
     * 初始化提交窗口
     */
    private void initInputTextMsgDialog(View v, final int type, final MultiItemEntity item, final int position, int childPosition) {

        // Any existing input dialog is released first, so the null check below always builds a new
        // dialog with the current draft and hint.
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            String hint = "";
            // Mode 1 hints with the commented user's nickname, for example "回复 Ann:". Mode 2 hints
            // with the nickname of reply `position` inside comment `childPosition`.
            if (type == 1) {
                hint = "回复 " + commentBeanList.get(position).getNickname() + ":";
            }

            if (type == 2) {
                hint = "回复 " + commentBeanList.get(childPosition).getReplyList().get(position).getNickname() + ":";
            }
            inputTextMsgDialog =
                    new InputTextMsgDialog(this, R.style.dialog_center, tv_content.getText().toString(),
                            tv_bottom_commit.getText().toString(), type, hint);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // Blank input is rejected with a toast and the dialog stays open; otherwise
                    // the comment is posted and the dialog dismissed.
                    if (StringUtil.isEmpty(msg)) {
                        toast("请输入评论内容");
                        return;
                    }
                    addComment(msg, position, childPosition);
                    inputTextMsgDialog.dismiss();
                }

                @Override
                public void onTextDown(String msg) {
                    tv_content.setText(msg);
                }

                @Override
                public void dismiss() {
                }
            });
        }
        showInputTextMsgDialog();
    }

    /**
     * 添加评论
     *
     * @param msg
     * @param position
     * @param childPosition
     */
    private void addComment(String msg, int position, int childPosition) {
        // Sends a comment or reply depending on commentType. For replies, the distId, distUid and
        // distNickname fields name what is being answered: the comment itself in mode 1, or reply
        // `position` of comment `childPosition` in mode 2.
        commentPosition = -1;
        //一级，用户评论
        if (commentType == 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("comment", msg);
            map.put("vodId", id);
            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/add", 1032, VideoDetailActivity.this);
        }
        //        二级，指一级评论下的回复
        else if (commentType == 1) {
            commentPosition = position;
            HashMap<String, Object> map = new HashMap<>();
            map.put("commentId", commentBeanList.get(position).getCommentId());
            map.put("replyType", commentType);
            map.put("reply", msg);
            map.put("distId", commentBeanList.get(position).getCommentId());
            map.put("distUid", commentBeanList.get(position).getUid());
            map.put("distNickname", commentBeanList.get(position).getNickname());
            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/reply/add", 1036, VideoDetailActivity.this
            );
        }
        //        三级，指评论下的回复
        else if (commentType == 2) {
            commentPosition = childPosition;
            distNickname = commentBeanList.get(childPosition).getReplyList().get(position).getNickname();
            HashMap<String, Object> map = new HashMap<>();
            map.put("commentId", commentBeanList.get(childPosition).getCommentId());
            map.put("replyType", commentType);
            map.put("reply", msg);
            map.put("distId", commentBeanList.get(childPosition).getReplyList().get(position).getReplyId());
            map.put("distUid", commentBeanList.get(childPosition).getReplyList().get(position).getUid());
            map.put("distNickname", commentBeanList.get(childPosition).getReplyList().get(position).getNickname());
            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/reply/add", 1036, VideoDetailActivity.this);
        }
    }


    /**
     * 初始化评论弹窗
     */
    private void initComment() {
        // Inflates a new comment sheet on each open and rebinds the shared commentBeanList. The
        // caller resets commentPage and requests page 1, whose 1031 reply fills the list.
        View mView = View.inflate(this, R.layout.dialog_bottomsheet, null);
        ImageView iv_dialog_close = mView.findViewById(R.id.dialog_bottomsheet_iv_close);
        RelativeLayout rlComment = mView.findViewById(R.id.rl_comment);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        tv_content = mView.findViewById(R.id.tv_content);
        tv_bottom_commit = mView.findViewById(R.id.tv_bottom_commit);
        recyclerViewComent = mView.findViewById(R.id.recyclerView);
        recyclerViewComent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the uploader's uid along with the list.
        bottomSheetAdapter = new CommentBottomAdapter(R.layout.item_comment, commentBeanList, videoInfo.getUid());
        recyclerViewComent.setAdapter(bottomSheetAdapter);

        // Pull-to-refresh is off, and only load-more paging is offered. The 1031 handler stops the
        // spinner and toggles whether more pages can load.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                commentPage = commentPage + 1;
                getCommentList();
            }
        });
        // The close icon dismisses the sheet; onDismiss then releases the input dialog and
        // restores window opacity.
        iv_dialog_close.setOnClickListener(v -> bottomSheetDialog.dismiss());
        rlComment.setOnClickListener(v -> {
            if (!SharedPreferencesUtils.isLogin(this)) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            // Tapping the input bar starts a top-level comment with no target positions.
            commentType = 0;
            initInputTextMsgDialog(null, 0, null, -1, -1);
        });

        // In these callbacks, position is the reply index and parentPosition is the comment index
        // within commentBeanList.
        bottomSheetAdapter.setReplyClickListener(new CommentBottomAdapter.ReplyClickListener() {

            @Override
            public void reply(int position, int parentPosition) {
                if (!SharedPreferencesUtils.isLogin(VideoDetailActivity.this)) {
                    startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                    return;
                }
                commentType = 2;
                initInputTextMsgDialog(null, commentType, null, position, parentPosition);

            }

            @Override
            public void replyLongClick(int position, int parentPosition) {
                if (!SharedPreferencesUtils.isLogin(VideoDetailActivity.this)) {
                    startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                    return;
                }
                //删除回复
                if (videoInfo.getUid().equals(userId)) {
                    DeleteDialog deleteDialog;
                    deleteDialog = new DeleteDialog(VideoDetailActivity.this, R.style.ScreenTheme, 1);
                    deleteDialog.show();
                    deleteDialog.setOnChooseListener(new DeleteDialog.OnChooseListener() {
                        @Override
                        public void onDelete() {
                            commentIndex = parentPosition;
                            replyIndex = position;
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("type", 2);
                            map.put("distId", commentBeanList.get(parentPosition).getReplyList().get(position).getReplyId());
                            map.put("vodId", videoInfo.getId());
                            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/author/del", 1135, VideoDetailActivity
                                    .this);
                        }
                    });
                } else {
                    if (userId.equals(commentBeanList.get(parentPosition).getReplyList().get(position).getUid())) {
                        DeleteDialog deleteDialog;
                        deleteDialog = new DeleteDialog(VideoDetailActivity.this, R.style.ScreenTheme, 1);
                        deleteDialog.show();
                        deleteDialog.setOnChooseListener(new DeleteDialog.OnChooseListener() {
                            @Override
                            public void onDelete() {
                                commentIndex = parentPosition;
                                replyIndex = position;
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("type", 2);
                                map.put("distId", commentBeanList.get(parentPosition).getReplyList().get(position).getReplyId());
                                postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/del", 1136,
                                        VideoDetailActivity.this);
                            }
                        });
                    }
                }


            }

            @Override
            public void like(int position, int parentPosition) {
                if (!SharedPreferencesUtils.isLogin(VideoDetailActivity.this)) {
                    startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                    return;
                }
                // The like is toggled locally first (flag and count) and the list redrawn, then
                // the matching add or remove request is sent. Replies 1033 and 1034 have no
                // handler, so a server failure leaves the local change in place.
                if (commentBeanList.get(parentPosition).getReplyList().get(position).getMyLike() == 0) {
                    commentBeanList.get(parentPosition).getReplyList().get(position).setMyLike(1);
                    commentBeanList.get(parentPosition).getReplyList().get(position).setLikes(commentBeanList.get
                            (parentPosition).getReplyList().get(position).getLikes() + 1);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 2);
                    map.put("distId", commentBeanList.get(parentPosition).getReplyList().get(position).getReplyId());
                    postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/like/add", 1033, VideoDetailActivity.this);
                } else {
                    commentBeanList.get(parentPosition).getReplyList().get(position).setMyLike(0);
                    commentBeanList.get(parentPosition).getReplyList().get(position).setLikes(commentBeanList.get(parentPosition).getReplyList().get(position).getLikes() - 1);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 2);
                    map.put("distId", commentBeanList.get(parentPosition).getReplyList().get(position).getReplyId());
                    postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/like/remove", 1034, VideoDetailActivity.this);
                }
                bottomSheetAdapter.notifyDataSetChanged();

            }
        });

        //回复了别人评论
        bottomSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (!SharedPreferencesUtils.isLogin(VideoDetailActivity.this)) {
                    startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                    return;
                }
                commentType = 1;
                initInputTextMsgDialog(null, 1, null, position, -1);

            }
        });
        // Long-press delete of a whole comment follows the same rule as replies: the uploader
        // deletes any comment (1133), others only their own (1134). The event is consumed in every
        // case.
        bottomSheetAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                //删除评论
                if (videoInfo.getUid().equals(userId)) {
                    DeleteDialog deleteDialog;
                    deleteDialog = new DeleteDialog(VideoDetailActivity.this, R.style.ScreenTheme, 1);
                    deleteDialog.show();
                    deleteDialog.setOnChooseListener(new DeleteDialog.OnChooseListener() {
                        @Override
                        public void onDelete() {
                            commentIndex = position;
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("type", 1);
                            map.put("distId", commentBeanList.get(position).getCommentId());
                            map.put("vodId", videoInfo.getId());
                            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/author/del", 1133, VideoDetailActivity.this);
                        }
                    });
                } else {
                    if (userId.equals(commentBeanList.get(position).getUid())) {
                        DeleteDialog deleteDialog;
                        deleteDialog = new DeleteDialog(VideoDetailActivity.this, R.style.ScreenTheme, 1);
                        deleteDialog.show();
                        deleteDialog.setOnChooseListener(new DeleteDialog.OnChooseListener() {
                            @Override
                            public void onDelete() {
                                commentIndex = position;
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("type", 1);
                                map.put("distId", commentBeanList.get(position).getCommentId());
                                postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/del", 1134, VideoDetailActivity.this);
                            }
                        });
                    }
                }

                return true;
            }
        });

        bottomSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                                           @Override
                                                           public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                               switch (view.getId()) {
                                                                   // Requests the next page of replies for this
                                                                   // comment, using the comment's own page counter with
                                                                   // 10 per page. Both morePosition and commentPosition
                                                                   // are set so the 1035 reply appends to the right
                                                                   // comment.
                                                                   case R.id.tv_more:
                                                                       if (!SharedPreferencesUtils.isLogin(VideoDetailActivity.this)) {
                                                                           startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                                                                           return;
                                                                       }
                                                                       //                                        查看更多
                                                                       morePosition = position;
                                                                       commentPosition = position;
                                                                       HashMap<String, Object> map1 = new HashMap<>();
                                                                       map1.put("pageNum", commentBeanList.get(position).getPage());
                                                                       map1.put("pageSize", 10);
                                                                       map1.put("commentId", commentBeanList.get(position).getCommentId());
                                                                       postJson(map1, "https://api.videoapp.example/uc/v1/vod/comment/reply/page", 1035, VideoDetailActivity.this);
                                                                       break;
                                                                   case R.id.iv_like_comment:

                                                                       if (!SharedPreferencesUtils.isLogin(VideoDetailActivity.this)) {
                                                                           startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class));
                                                                           return;
                                                                       }
                                                                       //                                        点赞或者取消
                                                                       if (commentBeanList.get(position).getMyLike() == 0) {
                                                                           commentBeanList.get(position).setMyLike(1);
                                                                           commentBeanList.get(position).setLikes(commentBeanList.get(position).getLikes() + 1);
                                                                           HashMap<String, Object> map = new HashMap<>();
                                                                           map.put("type", 1);
                                                                           map.put("distId", commentBeanList.get(position).getCommentId());
                                                                           postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/like/add", 1033, VideoDetailActivity.this);
                                                                       } else {
                                                                           commentBeanList.get(position).setMyLike(0);
                                                                           commentBeanList.get(position).setLikes(commentBeanList.get(position).getLikes() - 1);
                                                                           HashMap<String, Object> map = new HashMap<>();
                                                                           map.put("type", 1);
                                                                           map.put("distId", commentBeanList.get(position).getCommentId());
                                                                           postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/like/remove", 1034, VideoDetailActivity.this);
                                                                       }
                                                                       bottomSheetAdapter.notifyDataSetChanged();
                                                                       break;
                                                               }

                                                           }


                                                       }

        );

        bottomSheetDialog = new BottomSheetDialog(this, R.style.dialog);
        bottomSheetDialog.setContentView(mView);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // setCancelable(false) comes after setCanceledOnTouchOutside(true) and leaves the dialog
        // non-cancelable, so the back key does not close it. The close icon, the touch listener
        // below and a long downward drag provide dismissal.
        bottomSheetDialog.setCancelable(false);


        final FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        // The sheet container is stretched to full height so the list can fill the screen.
        bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch that ends above or below the lay view, in the dialog's own coordinates,
                // dismisses the sheet. Every touch is consumed here.
                int top = mView.findViewById(R.id.lay).getTop();
                int bottom = mView.findViewById(R.id.lay).getBottom();
                int y = (int) event.getY();
                LogUtil.e("onTouch", y + "");
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        bottomSheetDialog.dismiss();
                    }
                    if (y > bottom) {
                        bottomSheetDialog.dismiss();
                    }
                }
                return true;
            }
        });
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissInputDialog();
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });


        final BottomSheetBehavior<View> mDialogBehavior = BottomSheetBehavior.from(bottomSheet);
        // A peek height of 3000dp exceeds typical screens, so the collapsed sheet effectively
        // opens at full height.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 3000));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Same drag handling as the share sheet: a hidden state snaps back to collapsed,
                // and settling past -0.28 dismisses the dialog.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                //防止下滑距离过大消失
                else if (newState == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -.28) {
                    bottomSheetDialog.dismiss();
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                VideoDetailActivity.this.slideOffset = slideOffset;
            }
        });
        slideOffset = 0;

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.50f;
        window.setAttributes(lp);
        bottomSheetDialog.show();
    }


    /**
     * Requests page commentPage, 10 per page, of this video's comments under code 1031.
     */
    private void getCommentList() {
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("vodId", id);
        map1.put("pageNum", commentPage);
        map1.put("pageSize", 10);
        postJson(map1, "https://api.videoapp.example/uc/v1/vod/comment/page", 1031, VideoDetailActivity.this);
    }

    /**
     * 获取礼物列表
     *
     * @param cateId
     */
    private void getGiftList(int cateId) {
        // Loads the gifts of one category under code 1099, whose handler selects the first gift.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cateId", cateId);
        postJson(map, "https://api.videoapp.example/api/gift/index", 1099, VideoDetailActivity.this);
    }


    /**
     * 获取礼品分类
     */
    private void getGiftType() {
        // Loads gift categories under code 1098, whose handler selects the first category and then
        // loads its gifts.
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.videoapp.example/api/gift/cate", 1098, VideoDetailActivity.this);
    }


    /**
     * Encodes the bitmap as PNG (the quality 100 has no effect for PNG) and returns the bytes.
     * When needRecycle is true, the bitmap is recycled and must not be used afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private IWXAPI iwxapi; //微信api
    private String APP_ID = "YOUR_WX_APP_ID";


    /**
     * Creates the WeChat API object and registers the app id. iwxapi must exist before any WeChat
     * share, which init guarantees by calling this first.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true); // 第二个参数：APP_ID
        iwxapi.registerApp(APP_ID); // 将应用的appid注册到微信
    }

    private int shareType;   //0复制 1分享微信 2分享到朋友圈  3分享到QQ

    /**
     * Builds a unique transaction tag from a prefix and the current millis, for example "webpage"
     * followed by the millis; a null prefix yields the millis alone.
     */
    private String buildTransaction(final String type) {

        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Confirmation before deleting the uploader's video. OK sends the delete (reply 1114, which
     * closes the sheet and the screen) and closes this dialog; Cancel only closes it.
     */
    private void showPop() {
        final CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop);
        dialog.show();

        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView okView = (TextView) dialog.findViewById(R.id.ok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText("确定删除？");
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除视频
                HashMap<String, Object> params = new HashMap<>();
                params.put("vodId", id);
                postJson(params, "https://api.videoapp.example/uc/v1/vod/del", 1114, VideoDetailActivity.this);
                dialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Streams a URL to a file path off the main thread for the API 30+ download path. params[0] is
     * the URL and params[1] the destination; failures are recorded in the failed flag and reported
     * in onPostExecute.
     */
    private class DownloadTaskVideo extends AsyncTask<String, Void, Void> {
        private String url;
        private String destPath;
        private boolean failed;

        //onPreExecute方法用于在执行后台任务前做一些UI操作
        @Override
        protected void onPreExecute() {
            LogUtil.e("DownloadTask", "开始下载");
        }

        //doInBackground方法内部执行后台任务,不可在此方法内修改UI
        @Override
        protected Void doInBackground(String... params) {
            LogUtil.e("DownloadTask", "" + params[0] + params[1]);
            url = params[0];
            destPath = params[1];

            HttpURLConnection urlConnection = null;
            OutputStream out = null;
            try {
                // Connect and read each time out after 15 seconds, and data is copied in 10KB
                // chunks until the stream reports end (-1).
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(15000); //连接超时
                urlConnection.setReadTimeout(15000); //读取超时
                InputStream in = urlConnection.getInputStream();
                out = new FileOutputStream(params[1]);
                byte[] bytes = new byte[1024 * 10];
                int len;
                while ((len = in.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                }
                in.close();
            } catch (IOException e) {
                failed = true;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
                hideProgress();
            }
            return null;
        }

        //执行完后台任务后更新UI,显示结果
        @Override
        protected void onPostExecute(Void aVoid) {
            if (failed) {
                toast("保存失败");
                hideProgress();
                return;
            }
            LogUtil.e("onPostExecute", "完成下载" + destPath);
            showMessage("下载完成" + destPath);
            String[] filePaths = {destPath};
            // Asks the media scanner to index the finished file so it appears in the gallery.
            MediaScannerConnection.scanFile(VideoDetailActivity.this, filePaths, null, null);
            hideProgress();
        }
    }

    /**
     * Pre-API-30 download: after storage permission is granted, the video is saved to
     * "/mnt/sdcard/<millis>.mp4" through Aria. The onTaskComplete and onTaskFail callbacks
     * registered in init report the result; a denial toasts that permissions are missing.
     */
    private void applyPermissions() {
        PermissionUtils.requestPermissionsWithPurpose(VideoDetailActivity.this
                , "用于保存海报、二维码、图片或视频到本地，需要使用存储或相册保存权限。"
                , () -> {
                    showProgress("");
                    String path = "/mnt/sdcard/" + System.currentTimeMillis() + ".mp4";
                    String url;
                    if (!StringUtil.isEmpty(videoInfo.getWatermarkHref())) {
                        url = videoInfo.getWatermarkHref();
                    } else if (!StringUtil.isEmpty(videoInfo.getHref())) {
                        url = videoInfo.getHref();
                    } else {
                        return;
                    }
                    // downLoadFile is stored so onTaskComplete can trigger a media scan of the
                    // same path.
                    downLoadFile = new File(path);
                    taskId = Aria.download(VideoDetailActivity.this)
                            .load(url)     //读取下载地址
                            .setFilePath(path) //设置文件保存的完整路径
                            .create();   //启动下载
                }
                , () -> toast("缺少权限")
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE}
        );
    }


    @OnClick({R.id.iv_add, R.id.iv_call, R.id.iv_clean,
            R.id.iv_not_clean, R.id.ll_back, R.id.iv_comment, R.id.bt_serve, R.id.bt_zhaopin,
            R.id.iv_share, R.id.ll_he_ji, R.id.view_collect, R.id.tv_charge, R.id.tv_mute, R.id
                    .player_civ_avatar})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_mute:
                //取消静音
                mTXVodPlayer.setMute(false);
                SharedPreferencesUtils.setParam(this, "isVolumed", false);
                tvMute.setVisibility(View.INVISIBLE);
                break;
            case R.id.bt_serve:
                // Opens the linked service with its product id and owner uid; the button sits
                // inside the row that is shown only when serveProd exists.
                startActivity(new Intent(this, ServiceDetailActivity.class)
                        .putExtra("prodId", videoInfo.getServeProd().getId())
                        .putExtra("uid", videoInfo.getServeProd().getUid()));
                break;
            case R.id.bt_zhaopin:
                //招聘
                startActivity(new Intent(this, ActiveDetailActivity.class).putExtra("id", videoInfo.getNotice().getId()));
                break;
            case R.id.tv_charge:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Opens the recharge screen; a successful recharge comes back as EventBus message
                // "2", which refreshes the balance.
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.player_civ_avatar:
                //个人中心
                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (videoInfo != null) {
                    startActivity(new Intent(this, PersonActivity.class).putExtra("id", videoInfo.getUid()).putExtra("type", 1));
                }

                break;
            case R.id.iv_call:
                // The local userId shadows the field with a fresh read from preferences. The
                // uploader gets the gift ranking board; anyone else gets the gift panel.
                String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
                if (videoInfo != null) {
                    if (videoInfo.getUid().equals(userId)) {
                        //排行
                        initCz();
                    } else {
                        //送礼
                        layout_gift.setVisibility(View.VISIBLE);

                        LinearLayoutManager manager = new LinearLayoutManager(this);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv_gift_type.setLayoutManager(manager);
                        // The gift panel's adapters and listeners are rebuilt on every open, all
                        // sharing giftTypeList and giftList with the 1098 and 1099 handlers.
                        giftTypeAdapter = new GiftTypeAdapter(R.layout.item_gift_type, giftTypeList);
                        rv_gift_type.setAdapter(giftTypeAdapter);
                        giftTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Selecting a category clears all selection flags, marks the
                                // tapped one, and loads that category's gifts.
                                for (int i = 0; i < giftTypeList.size(); i++) {
                                    giftTypeList.get(i).setSelected(false);
                                }
                                giftTypeList.get(position).setSelected(true);
                                giftTypeAdapter.notifyDataSetChanged();
                                getGiftList(giftTypeList.get(position).getId());
                            }
                        });

                        // The gift grid scrolls horizontally in two rows.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(staggeredGridLayoutManager);
                        adapter = new GiftAdapter(R.layout.item_gift, giftList);
                        recyclerView.setAdapter(adapter);

                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                for (int i = 0; i < giftList.size(); i++) {
                                    giftList.get(i).setSelected(false);
                                }
                                GiftBean.DataBean dataBean = giftList.get(position);
                                dataBean.setSelected(true);
                                giftId = dataBean.getId();
                                svgUrl = dataBean.getSwf();
                                payNum = dataBean.getNeedCoin();
                                adapter.notifyDataSetChanged();
                            }
                        });

                        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layout_gift.setVisibility(View.GONE);
                            }
                        });

                        tv_send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (FastCilckOneUtil.isFastClick()) {
                                    return;
                                }
                                // Sending is blocked when the tapped gift's coin cost exceeds the
                                // current balance; otherwise the panel closes and the gift is
                                // sent.
                                if (payNum > ye) {
                                    toast("星钻余额不足请充值");
                                    return;
                                }
                                layout_gift.setVisibility(View.GONE);
                                sendGift();
                            }
                        });

                        // Opening the panel fetches the balance (1088) and the categories (1098),
                        // which in turn load the first category's gifts.
                        getAccount();
                        getGiftType();
                    }
                }


                break;


            case R.id.iv_clean:

                // Hides the bottom overlay for an unobstructed view and swaps the toggle icons;
                // iv_not_clean reverses it.
                llBottom.setVisibility(View.GONE);
                ivClean.setVisibility(View.GONE);
                ivNotClean.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_not_clean:

                llBottom.setVisibility(View.VISIBLE);
                ivNotClean.setVisibility(View.GONE);
                ivClean.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_comment:

                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // The sheet is built before requesting page 1, because the 1031 handler uses
                // refreshLayout and bottomSheetAdapter created in initComment.
                initComment();
                commentPage = 1;
                getCommentList();
                break;
            case R.id.iv_share:

                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                initShare();
                break;

            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_he_ji:

                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                startActivity(new Intent(this, CollectionActivity.class).putExtra("id", videoInfo.getCollectInfo().getCollectId())
                        .putExtra("uid", videoInfo.getCollectInfo().getUid()));


                break;
            case R.id.view_collect:
                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (videoInfo != null) {
                    // The like is toggled locally (icon, flag, count) before the add or cancel
                    // request. Their replies, 1028 and 1029, have no handler.
                    if (videoInfo.getMyLike() == 0) {
                        viewCollect.setBackgroundResource(R.drawable.ic_find_like_yes);
                        videoInfo.setMyLike(1);
                        videoInfo.setLikes(videoInfo.getLikes() + 1);
                        tvFindItemCollectNum.setText(NumberUtil.numToWan(videoInfo.getLikes()) + "");
                        gotoLike();
                    } else {
                        viewCollect.setBackgroundResource(R.drawable.ic_find_like);
                        videoInfo.setMyLike(0);
                        videoInfo.setLikes(videoInfo.getLikes() - 1);
                        tvFindItemCollectNum.setText(NumberUtil.numToWan(videoInfo.getLikes()) + "");
                        cancelLike();

                    }
                }
                break;
            case R.id.iv_add:

                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // attention updates the relation locally and sends the follow request.
                attention();
                break;

        }
    }

    /**
     * Builds and shows the uploader's gift ranking board and loads its first page. Pull-to-refresh
     * reloads the current boardPage; load-more is disabled, so its listener is not reached.
     */
    private void initCz() {

        boardAdapter = new BoardAdapter(R.layout.item_board, boardList);
        View mView = View.inflate(this, R.layout.dialog_board, null);
        ImageView iv_dialog_close = mView.findViewById(R.id.dialog_bottomsheet_iv_close);
        RecyclerView rv = mView.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(boardAdapter);
        boardRefreshLayout = mView.findViewById(R.id.refreshLayout);
        boardRefreshLayout.setEnableLoadMore(false);
        boardRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getZanList();

            }
        });

        boardRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                boardPage = boardPage + 1;
                getZanList();
            }
        });


        boardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boardSheetDialog.dismiss();
            }
        });
        boardSheetDialog = new BottomSheetDialog(this, R.style.dialog);
        boardSheetDialog.setContentView(mView);
        boardSheetDialog.setCanceledOnTouchOutside(true);
        boardSheetDialog.setCancelable(false);
        boardSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        BottomSheetBehavior<View> mDialogBehavior = BottomSheetBehavior
                .from((View) mView.getParent());
        // Collapsed height is 586dp converted to pixels; boardPage is reset to 1 right after
        // showing, before the first load.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 586));
        boardSheetDialog.show();
        boardPage = 1;
        getZanList();
    }

    /**
     * Requests boardPage of the ranking, 10 per page, under code 1117.
     */
    private void getZanList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", boardPage);
        map.put("pageSize", 10);
        map.put("vodId", id);
        postJson(map, "https://api.videoapp.example/uc/v1/vod/ranking/query", 1117, VideoDetailActivity.this);
    }

    /**
     * 点赞
     */
    private void gotoLike() {
        // Likes this video under code 1028; the optimistic UI update is done by the callers.
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("vodId", id);
        postJson(map1, "https://api.videoapp.example/uc/v1/vod/like/add", 1028, VideoDetailActivity.this);

    }

    /**
     * Removes this video's like under code 1029.
     */
    private void cancelLike() {
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("vodId", id);
        postJson(map1, "https://api.videoapp.example/uc/v1/vod/like/cancel", 1029, VideoDetailActivity.this);

    }

    /**
     * Created in init on svgView and used by the 1100 handler to play a sent gift's animation.
     */
    private SvgaUtils svgaUtils;
    /**
     * Animation URL of the selected gift, set by the 1099 handler and by gift taps, and read after
     * a successful gift.
     */
    private String svgUrl;

}
