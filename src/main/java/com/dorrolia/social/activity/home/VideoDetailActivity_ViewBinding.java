/*
 * Binds VideoDetailActivity's views for ButterKnife: the constructor looks up each layout id under
 * a root view, stores the typed view in the activity's fields, and gives the clickable ones a
 * debounced listener that forwards to the activity's single onClick(View). The clickable views are
 * also kept in this binding's own fields, because unbind needs them to detach the listeners. The
 * intended order is one constructor call once the layout exists, then at most one unbind call; a
 * second unbind throws.
 */
package com.dorrolia.social.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.tcg.player.WindowHomePlayer;
import com.dorrolia.social.view.AlwaysMarqueeTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private VideoDetailActivity target;
    /**
     * This field and the View fields below hold the clickable views, so unbind can remove their
     * listeners even after the activity's own fields are nulled.
     */
    private View playerCivAvatarView;
    private View ivAddView;
    
    private View viewCollectView;
    private View ivCommentView;
    private View ivShareView;
    
    private View ivCleanView;
    private View ivNotCleanView;
    
    private View llHeJiView;
    private View ivCallView;
    private View llBackView;
    private View tvChargeView;
    private View tvMuteView;

    private View btZhaopinView;
    private View btServeView;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set; otherwise every required lookup fails.
     */
    public VideoDetailActivity_ViewBinding(VideoDetailActivity videoDetailActivity) {
        this(videoDetailActivity, videoDetailActivity.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws IllegalStateException naming the field if the id is missing
     * from the layout or the view has the wrong class, so every id used here must exist in the
     * inflated layout with a matching type.
     */
    public VideoDetailActivity_ViewBinding(final VideoDetailActivity videoDetailActivity, View view) {
        this.target = videoDetailActivity;
        videoDetailActivity.mTXCloudVideoView = Utils.findRequiredViewAsType(view, R.id.player_cloud_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
        videoDetailActivity.mWindowPlayer = Utils.findRequiredViewAsType(view, R.id.superplayer_controller_small, "field 'mWindowPlayer'", WindowHomePlayer.class);
        videoDetailActivity.mIvCover = Utils.findRequiredViewAsType(view, R.id.player_iv_cover, "field 'mIvCover'", ImageView.class);
        videoDetailActivity.txVideoReviewStatus = Utils.findRequiredViewAsType(view, R.id.tx_video_review_status, "field 'txVideoReviewStatus'", TextView.class);
        videoDetailActivity.mIvPlay = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        // Clickable views are looked up first as a plain View and then cast, because the same
        // instance is needed untyped to attach the listener and to store for unbind.
        View findRequiredView = Utils.findRequiredView(view, R.id.player_civ_avatar, "field 'playerCivAvatar' and method 'onClick'");
        videoDetailActivity.playerCivAvatar = Utils.castView(findRequiredView, R.id.player_civ_avatar, "field 'playerCivAvatar'", ImageView.class);
        this.playerCivAvatarView = findRequiredView;
        // DebouncingOnClickListener ignores a click that comes in before it is re-enabled on the
        // main thread, so a fast double tap calls onClick only once; the handler gets the clicked
        // view and can tell the buttons apart by its id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
        videoDetailActivity.ivAdd = Utils.castView(findRequiredView2, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        this.ivAddView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.view_collect, "field 'viewCollect' and method 'onClick'");
        videoDetailActivity.viewCollect = Utils.castView(findRequiredView3, R.id.view_collect, "field 'viewCollect'", ImageView.class);
        this.viewCollectView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        // Count labels such as this one are bound only by type and get no listener, so they stay
        // in the activity but are not stored in this binding.
        videoDetailActivity.tvFindItemCollectNum = Utils.findRequiredViewAsType(view, R.id.tv_find_item_collect_num, "field 'tvFindItemCollectNum'", TextView.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
        videoDetailActivity.ivComment = Utils.castView(findRequiredView4, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        this.ivCommentView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        videoDetailActivity.tvFindItemComment = Utils.findRequiredViewAsType(view, R.id.tv_find_item_comment, "field 'tvFindItemComment'", TextView.class);
        View findRequiredView5 = Utils.findRequiredView(view, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        videoDetailActivity.ivShare = Utils.castView(findRequiredView5, R.id.iv_share, "field 'ivShare'", ImageView.class);
        this.ivShareView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        videoDetailActivity.tvFindItemShareNum = Utils.findRequiredViewAsType(view, R.id.tv_find_item_share_num, "field 'tvFindItemShareNum'", TextView.class);
        View findRequiredView6 = Utils.findRequiredView(view, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
        videoDetailActivity.ivClean = Utils.castView(findRequiredView6, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        this.ivCleanView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.iv_not_clean, "field 'ivNotClean' and method 'onClick'");
        videoDetailActivity.ivNotClean = Utils.castView(findRequiredView7, R.id.iv_not_clean, "field 'ivNotClean'", ImageView.class);
        this.ivNotCleanView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        // Plain containers and labels in this stretch only fill activity fields; they need nothing
        // more when unbinding beyond being nulled.
        videoDetailActivity.llFindRight = Utils.findRequiredViewAsType(view, R.id.ll_find_right, "field 'llFindRight'", LinearLayout.class);
        videoDetailActivity.tvTitleHeJi = Utils.findRequiredViewAsType(view, R.id.tv_title_he_ji, "field 'tvTitleHeJi'", TextView.class);
        View findRequiredView8 = Utils.findRequiredView(view, R.id.ll_he_ji, "field 'llHeJi' and method 'onClick'");
        videoDetailActivity.llHeJi = Utils.castView(findRequiredView8, R.id.ll_he_ji, "field 'llHeJi'", LinearLayout.class);
        this.llHeJiView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        videoDetailActivity.tvItemTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
        videoDetailActivity.tvFindItemContent = Utils.findRequiredViewAsType(view, R.id.tv_find_item_content, "field 'tvFindItemContent'", TextView.class);
        videoDetailActivity.tvMusicName = Utils.findRequiredViewAsType(view, R.id.tv_music_name, "field 'tvMusicName'", AlwaysMarqueeTextView.class);
        videoDetailActivity.llBottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        View findRequiredView9 = Utils.findRequiredView(view, R.id.iv_call, "field 'ivCall' and method 'onClick'");
        videoDetailActivity.ivCall = Utils.castView(findRequiredView9, R.id.iv_call, "field 'ivCall'", ImageView.class);
        this.ivCallView = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        View findRequiredView10 = Utils.findRequiredView(view, R.id.ll_back, "field 'llBack' and method 'onClick'");
        videoDetailActivity.llBack = Utils.castView(findRequiredView10, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        this.llBackView = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        // Bound as a plain View with no cast, so its layout element may be of any View class.
        videoDetailActivity.viewTop = Utils.findRequiredView(view, R.id.view_top, "field 'viewTop'");
        videoDetailActivity.iv_dialog_close = Utils.findRequiredViewAsType(view, R.id.dialog_bottomsheet_iv_close, "field 'iv_dialog_close'", ImageView.class);
        videoDetailActivity.rv_gift_type = Utils.findRequiredViewAsType(view, R.id.rv_gift_type, "field 'rv_gift_type'", RecyclerView.class);
        videoDetailActivity.dialogBottomsheetRlTitle = Utils.findRequiredViewAsType(view, R.id.dialog_bottomsheet_rl_title, "field 'dialogBottomsheetRlTitle'", RelativeLayout.class);
        videoDetailActivity.tvNum = Utils.findRequiredViewAsType(view, R.id.tv_num, "field 'tvNum'", TextView.class);
        View findRequiredView11 = Utils.findRequiredView(view, R.id.tv_charge, "field 'tvCharge' and method 'onClick'");
        videoDetailActivity.tvCharge = Utils.castView(findRequiredView11, R.id.tv_charge, "field 'tvCharge'", TextView.class);
        this.tvChargeView = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                videoDetailActivity.onClick(view);
            }
        });
        videoDetailActivity.tv_send = Utils.findRequiredViewAsType(view, R.id.tv_send, "field 'tv_send'", TextView.class);
        // Also bound untyped, as with viewTop, so only View methods are available on the activity
        // field.
        videoDetailActivity.layout_gift = Utils.findRequiredView(view, R.id.layout_gift, "field 'layout_gift'");
        videoDetailActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        videoDetailActivity.svgView = Utils.findRequiredViewAsType(view, R.id.svg_view, "field 'svgView'", SVGAImageView.class);
        videoDetailActivity.tvTag = Utils.findRequiredViewAsType(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
        videoDetailActivity.llDayTag = Utils.findRequiredViewAsType(view, R.id.ll_day_tag, "field 'llDayTag'", LinearLayout.class);
        videoDetailActivity.ivRz = Utils.findRequiredViewAsType(view, R.id.iv_rz, "field 'ivRz'", ImageView.class);

        // These four container and label views are bound only as fields; their buttons, bt_zhaopin
        // and bt_serve, are bound further below, for clicks alone.
        videoDetailActivity.rl_zhaopin_guanlian = Utils.findRequiredViewAsType(view, R.id.rl_zhaopin_guanlian, "field 'rl_zhaopin_guanlian'", RelativeLayout.class);
        videoDetailActivity.tv_zhaopin = Utils.findRequiredViewAsType(view, R.id.tv_zhaopin, "field 'tv_zhaopin'", TextView.class);
        videoDetailActivity.rl_server_guanlian = Utils.findRequiredViewAsType(view, R.id.rl_server_guanlian, "field 'rl_server_guanlian'", RelativeLayout.class);
        videoDetailActivity.tv_server = Utils.findRequiredViewAsType(view, R.id.tv_server, "field 'tv_server'", TextView.class);


        // Same find, cast, store and listen sequence as the numbered views above, written with
        // named locals; the stored tvMuteView is what unbind clears.
        View tvMute = Utils.findRequiredView(view, R.id.tv_mute, "field 'tvMute' and method 'onClick'");
        videoDetailActivity.tvMute = Utils.castView(tvMute, R.id.tv_mute, "field 'tvMute'", TextView.class);
        tvMuteView = tvMute;
        tvMuteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                videoDetailActivity.onClick(v);
            }
        });


        // The description names only the method, because the activity has no field for this
        // button; the view is kept solely in btZhaopinView so its listener can be removed later.
        btZhaopinView=Utils.findRequiredView(view,R.id.bt_zhaopin,"method 'onClick'");
        btZhaopinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                videoDetailActivity.onClick(v);
            }
        });


        // Bound for its click only, like bt_zhaopin, and likewise stored only here.
        btServeView=Utils.findRequiredView(view,R.id.bt_serve,"method 'onClick'");
        btServeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                videoDetailActivity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and cleared first, so a second call finds null and
        // reaches the exception instead of dereferencing nulled fields.
        VideoDetailActivity videoDetailActivity = this.target;
        if (videoDetailActivity != null) {
            this.target = null;
            // Nulling every bound field lets the activity's views be released; the field list here
            // matches the assignments in the constructor.
            videoDetailActivity.mTXCloudVideoView = null;
            videoDetailActivity.mWindowPlayer = null;
            videoDetailActivity.mIvCover = null;
            videoDetailActivity.txVideoReviewStatus = null;
            videoDetailActivity.mIvPlay = null;
            videoDetailActivity.playerCivAvatar = null;
            videoDetailActivity.ivAdd = null;
            videoDetailActivity.viewCollect = null;
            videoDetailActivity.tvFindItemCollectNum = null;
            videoDetailActivity.ivComment = null;
            videoDetailActivity.tvFindItemComment = null;
            videoDetailActivity.ivShare = null;
            videoDetailActivity.tvFindItemShareNum = null;
            videoDetailActivity.ivClean = null;
            videoDetailActivity.ivNotClean = null;
            videoDetailActivity.llFindRight = null;
            videoDetailActivity.tvTitleHeJi = null;
            videoDetailActivity.llHeJi = null;
            videoDetailActivity.tvItemTitle = null;
            videoDetailActivity.tvFindItemContent = null;
            videoDetailActivity.tvMusicName = null;
            videoDetailActivity.llBottom = null;
            videoDetailActivity.ivCall = null;
            videoDetailActivity.llBack = null;
            videoDetailActivity.viewTop = null;
            videoDetailActivity.iv_dialog_close = null;
            videoDetailActivity.rv_gift_type = null;
            videoDetailActivity.dialogBottomsheetRlTitle = null;
            videoDetailActivity.tvNum = null;
            videoDetailActivity.tvCharge = null;
            videoDetailActivity.tv_send = null;
            videoDetailActivity.layout_gift = null;
            videoDetailActivity.recyclerView = null;
            videoDetailActivity.svgView = null;
            videoDetailActivity.tvTag = null;
            videoDetailActivity.llDayTag = null;
            videoDetailActivity.ivRz = null;

            videoDetailActivity.rl_zhaopin_guanlian = null;
            videoDetailActivity.tv_zhaopin = null;
            videoDetailActivity.rl_server_guanlian = null;
            videoDetailActivity.tv_server = null;


            videoDetailActivity.tvMute = null;



            // Each anonymous listener captures the activity, so removing the listeners stops the
            // views from keeping the activity reachable; the views are read from this binding's
            // fields, which are still set at this point.
            this.playerCivAvatarView.setOnClickListener(null);
            this.playerCivAvatarView = null;
            this.ivAddView.setOnClickListener(null);
            this.ivAddView = null;
            this.viewCollectView.setOnClickListener(null);
            this.viewCollectView = null;
            this.ivCommentView.setOnClickListener(null);
            this.ivCommentView = null;
            this.ivShareView.setOnClickListener(null);
            this.ivShareView = null;
            this.ivCleanView.setOnClickListener(null);
            this.ivCleanView = null;
            this.ivNotCleanView.setOnClickListener(null);
            this.ivNotCleanView = null;
            this.llHeJiView.setOnClickListener(null);
            this.llHeJiView = null;
            this.ivCallView.setOnClickListener(null);
            this.ivCallView = null;
            this.llBackView.setOnClickListener(null);
            this.llBackView = null;
            this.tvChargeView.setOnClickListener(null);
            this.tvChargeView = null;

            this.tvMuteView.setOnClickListener(null);
            this.tvMuteView=null;


            // The two button views have no activity field, so clearing their listener and
            // reference here is all the cleanup they need.
            this.btZhaopinView.setOnClickListener(null);
            this.btZhaopinView=null;

            this.btServeView.setOnClickListener(null);
            this.btServeView=null;

        } else {
            // Reached on any call after the first; callers must unbind exactly once.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
