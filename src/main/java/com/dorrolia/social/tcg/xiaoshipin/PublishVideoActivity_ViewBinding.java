/*
 * Connects a PublishVideoActivity to the views of its layout. The constructor looks up each view
 * by resource id, casts it to the type of the matching activity field and stores it there. For
 * sixteen of those views it also installs a click listener that forwards every tap to the
 * activity's single onClick method. The clickable views are kept in private fields too, because
 * unbind needs them after the activity's fields are nulled. Binding happens once, in the
 * constructor, and unbind may run at most once; a second call throws.
 */
package com.dorrolia.social.tcg.xiaoshipin;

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
import com.dorrolia.social.view.REditText;
import com.tencent.qcloud.ugckit.UGCKitVideoPublish;

/**
 * Implements Unbinder so the owner can hold this object and call unbind when the activity's views
 * should be released.
 */
public class PublishVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the bound views; it is set in the constructor and nulled by unbind, which
     * also treats a null value as a sign of a repeated unbind.
     */
    private PublishVideoActivity target;

    /**
     * Each of these holds one clickable view as a plain View only so unbind can detach its
     * listener; views without a handler get no such field because there is nothing to detach.
     */
    private View llBackView;
    private View ivSettingView;
    private View tvFriendView;
    private View tvTopicView;
    private View llSelectTypeView;
    private View llCollectView;
    private View llFreeView;
    private View llAddressView;
    private View tvPublishView;
    private View rlPlayView;
    private View ivSelectView;
    private View llChargeView;
    private View rlDraftsView;
    private View tvNoGuanlianView;
    private View llServerView;
    private View ivArrowView;

    /**
     * Searches from the window's decor view, so the activity's content must already be set;
     * otherwise the required lookups below find nothing and fail.
     */
    public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any view can serve as source as long as every id below is it or one of its descendants; the
     * first missing id or wrong type stops binding with the library's exception, leaving earlier
     * fields already set and later ones untouched.
     */
    public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the uncast result so the same object can go
        // into the typed activity field, the private View field and the listener setup.
        View view;
        // The description string names both the field and the handler, so the error raised when
        // this id is absent says which binding failed.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        // castView checks the found view against LinearLayout, so a layout that declares another
        // widget for this id fails here rather than at first use.
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // The debouncing listener ignores a tap while an earlier tap's re-enable, posted to the
        // main thread, is still pending; that flag is shared by all such listeners, so
        // near-simultaneous taps on two different views here deliver only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All sixteen listeners call the same onClick with the tapped view, so the
                // activity has to tell them apart by the view's id or identity.
                target.onClick(clickedView);
            }
        });
        // Views bound without a handler are looked up and cast in one call and kept only in the
        // activity field.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The title editor is the custom REditText type, so the layout must use that class for
        // this id or the cast check fails.
        target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", REditText.class);
        view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onClick'");
        target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
        tvFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tvTopic' and method 'onClick'");
        target.tvTopic = Utils.castView(view, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        tvTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvTypeSpec = Utils.findRequiredViewAsType(source, R.id.tv_type_spec, "field 'tvTypeSpec'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_type, "field 'llSelectType' and method 'onClick'");
        target.llSelectType = Utils.castView(view, R.id.ll_select_type, "field 'llSelectType'", LinearLayout.class);
        llSelectTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Both lists, rvType here and rvCollect below, must be RecyclerViews in the layout; this
        // binding only stores them and sets no adapter or layout manager.
        target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
        target.tvCollectSpec = Utils.findRequiredViewAsType(source, R.id.tv_collect_spec, "field 'tvCollectSpec'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
        target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        llCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rvCollect'", RecyclerView.class);
        target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_free, "field 'llFree' and method 'onClick'");
        target.llFree = Utils.castView(view, R.id.ll_free, "field 'llFree'", LinearLayout.class);
        llFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        tvPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // tvSelectedType and tvCollectTitle are bound for display only; taps on them reach no
        // handler through this binding.
        target.tvSelectedType = Utils.findRequiredViewAsType(source, R.id.tv_selected_type, "field 'tvSelectedType'", TextView.class);
        target.tvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tv_collect_title, "field 'tvCollectTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onClick'");
        target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
        rlPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
        target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        ivSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llToday = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'llToday'", LinearLayout.class);
        // viewSelected is taken as a plain View with no type check, so any widget under this id is
        // accepted.
        target.viewSelected = Utils.findRequiredView(source, R.id.view_selected, "field 'viewSelected'");
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvYe = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tvYe'", TextView.class);
        target.tvSelectguanlian = Utils.findRequiredViewAsType(source, R.id.tv_selectguanlian, "field 'tvSelectguanlian'", TextView.class);
        target.tvSelectName = Utils.findRequiredViewAsType(source, R.id.tv_selectName, "field 'tvSelectName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_charge, "field 'llCharge' and method 'onClick'");
        target.llCharge = Utils.castView(view, R.id.ll_charge, "field 'llCharge'", LinearLayout.class);
        llChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The publishing area must be a UGCKitVideoPublish from the Tencent UGCKit library, or the
        // cast check fails; this binding only stores the reference.
        target.videoPublishLayout = Utils.findRequiredViewAsType(source, R.id.video_publish_layout, "field 'videoPublishLayout'", UGCKitVideoPublish.class);
        target.ivDrafts = Utils.findRequiredViewAsType(source, R.id.iv_drafts, "field 'ivDrafts'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_drafts, "field 'rlDrafts' and method 'onClick'");
        target.rlDrafts = Utils.castView(view, R.id.rl_drafts, "field 'rlDrafts'", RelativeLayout.class);
        rlDraftsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_guanlian, "field 'tvNoGuanlian' and method 'onClick'");
        target.tvNoGuanlian = Utils.castView(view, R.id.tv_no_guanlian, "field 'tvNoGuanlian'", TextView.class);
        tvNoGuanlianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_server, "field 'llServer' and method 'onClick'");
        target.llServer = Utils.castView(view, R.id.ll_server, "field 'llServer'", LinearLayout.class);
        llServerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ivGuanlian = Utils.findRequiredViewAsType(source, R.id.iv_guanlian, "field 'ivGuanlian'", ImageView.class);
        target.llServerBg = Utils.findRequiredViewAsType(source, R.id.ll_server_bg, "field 'llServerBg'", LinearLayout.class);
        // The last clickable view; its block follows the same find, cast, store and listen order
        // as the fifteen before it.
        view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onClick'");
        target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        ivArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target into a local so the field can be cleared before the per-field nulling
        // below.
        PublishVideoActivity target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of dereferencing listener fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so this binding stops referencing the activity
        // even if a later step throws.
        this.target = null;

        // Nulls all thirty-seven view fields in the activity, including the clickable ones also
        // held below, so the activity stops referencing its views; any code reading these fields
        // after unbind gets null.
        target.llBack = null;
        target.rlTitle = null;
        target.ivBg = null;
        target.ivSetting = null;
        target.editTitle = null;
        target.tvFriend = null;
        target.tvTopic = null;
        target.tvTypeSpec = null;
        target.llSelectType = null;
        target.rvType = null;
        target.tvCollectSpec = null;
        target.llCollect = null;
        target.rvCollect = null;
        target.tvFree = null;
        target.llFree = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.tvPublish = null;
        target.tvSelectedType = null;
        target.tvCollectTitle = null;
        target.rlPlay = null;
        target.ivSelect = null;
        target.llToday = null;
        target.viewSelected = null;
        target.tvNum = null;
        target.tvYe = null;
        target.tvSelectguanlian = null;
        target.tvSelectName = null;
        target.llCharge = null;
        target.videoPublishLayout = null;
        target.ivDrafts = null;
        target.rlDrafts = null;
        target.tvNoGuanlian = null;
        target.llServer = null;
        target.ivGuanlian = null;
        target.llServerBg = null;
        target.ivArrow = null;

        // Each listener is an anonymous object that holds the activity and this binding, so it is
        // removed from its view before the view reference is dropped; otherwise the views would
        // keep the activity reachable.
        llBackView.setOnClickListener(null);
        llBackView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        tvFriendView.setOnClickListener(null);
        tvFriendView = null;
        tvTopicView.setOnClickListener(null);
        tvTopicView = null;
        llSelectTypeView.setOnClickListener(null);
        llSelectTypeView = null;
        llCollectView.setOnClickListener(null);
        llCollectView = null;
        llFreeView.setOnClickListener(null);
        llFreeView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        tvPublishView.setOnClickListener(null);
        tvPublishView = null;
        rlPlayView.setOnClickListener(null);
        rlPlayView = null;
        ivSelectView.setOnClickListener(null);
        ivSelectView = null;
        llChargeView.setOnClickListener(null);
        llChargeView = null;
        rlDraftsView.setOnClickListener(null);
        rlDraftsView = null;
        tvNoGuanlianView.setOnClickListener(null);
        tvNoGuanlianView = null;
        llServerView.setOnClickListener(null);
        llServerView = null;
        // Same detach-then-forget step for the last clickable view; after this the binding holds
        // no views and cannot be reused, since only the constructor fills these fields.
        ivArrowView.setOnClickListener(null);
        ivArrowView = null;
    }
}
