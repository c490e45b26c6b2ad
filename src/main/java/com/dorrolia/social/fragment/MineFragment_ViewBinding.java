/*
 * Binds MineFragment's view fields to views found by id under a root view, and routes taps on
 * twenty-four views to the fragment's one onClick method. The constructor first fills the
 * display-only fields, then handles the clickable views. Some clickable views are also kept as
 * fragment fields; others exist only as a listener target stored in this class. unbind marks the
 * binding cleared, nulls every fragment field, then detaches every listener through this class's
 * own references. One construct allows one unbind; a second unbind throws.
 */
package com.dorrolia.social.fragment;

import android.view.View;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.SearchActivity;
import com.dorrolia.social.activity.locallife.LocalLifeOrderListActivity;
import com.dorrolia.social.activity.merchant.GuildApplyActivity;
import com.dorrolia.social.activity.merchant.GuildCenterPlaceholderActivity;
import com.dorrolia.social.activity.merchant.MerchantDealPublishActivity;
import com.dorrolia.social.activity.merchant.MerchantGroupOrderListActivity;
import com.dorrolia.social.activity.mine.AddLabelNewActivity;
import com.dorrolia.social.activity.mine.EditInfoActivity;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.activity.mine.InviteRecordVipActivity;
import com.dorrolia.social.activity.mine.MyLikeActivity;
import com.dorrolia.social.activity.mine.PartnerActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.PersonCodeActivity;
import com.dorrolia.social.activity.mine.SetYoungPassActivity;
import com.dorrolia.social.activity.mine.ShareFriendActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.invitation.ShareAppNewActivity;
import com.dorrolia.social.adapter.FunctionAdapter;
import com.dorrolia.social.adapter.MineAdvAdapter;
import com.dorrolia.social.adapter.OnGroupActionItemClickListener;
import com.dorrolia.social.adapter.SlideFunctionAdapter;
import com.dorrolia.social.adapter.SlideMoreFunctionAdapter;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.AgentInfoBean;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.CheckYoungPassBean;
import com.dorrolia.social.bean.IntInfoBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.MainChangeEvent;
import com.dorrolia.social.bean.MemberAddBean;
import com.dorrolia.social.bean.MerchantLeaderProfileBean;
import com.dorrolia.social.bean.MineAdvBean;
import com.dorrolia.social.bean.MineFunctionBean;
import com.dorrolia.social.bean.MineIconBean;
import com.dorrolia.social.bean.MineSlideFunctionBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.OrderBean;
import com.dorrolia.social.bean.PartnerBean;
import com.dorrolia.social.bean.ScanCodeBean;
import com.dorrolia.social.bean.ServerStatusBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.UploadTokenBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.FriendListActivity;
import com.dorrolia.social.chat.TransferRedActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.my.MyLikesFragment;
import com.dorrolia.social.fragment.my.MyWorksFragment;
import com.dorrolia.social.router.RouterManager;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.ChannelUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TextViewSpanUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.AgentDialog;
import com.dorrolia.social.view.dialog.ChooseOnlineStatusDialog;
import com.dorrolia.social.view.dialog.LikeDialog;
import com.dorrolia.social.view.dialog.YoungDialog;
import com.dorrolia.social.widget.AddLabelRecommendLayout;
import com.dorrolia.social.widget.ClassTab;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.LabelsView;
import com.dorrolia.social.widget.PerfectArchivesDialog;
import com.dorrolia.social.widget.TagsLayout;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.TabSelected;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.skateboard.zxinglib.CaptureActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects MineFragment's annotated fields to views and routes their clicks to it.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor. unbind reads it into a local, checks it and nulls it before doing
   * anything else, so null here means already unbound.
   */
  private MineFragment target;

  /**
   * One reference per clicked view, kept so unbind can remove the listener. For listener-only
   * views such as iv_share, iv_kefu, iv_more, tv_back and lay, this is this class's only reference
   * to the view. For the others it duplicates a fragment field, which unbind nulls first.
   */
  private View viewTvGuildBadge;
  private View viewIvHeader;
  private View viewIvScan;
  private View viewIvShare;
  private View viewIvKefu;
  private View viewIvMore;
  private View viewIvBg;
  private View viewTvBack;
  private View viewLay;
  /**
   * viewLlFirend and viewLlFeiend are different views, with ids ll_firend and ll_feiend. The
   * spellings must match the layout ids exactly as written.
   */
  private View viewLlFirend;
  private View viewLlZan;
  private View viewLlFans;
  private View viewLlFeiend;
  private View viewLlLike;
  private View viewTvSpec;
  private View viewTvSpecCompany;
  private View viewLlStatus;
  private View viewLlEditInfo;
  private View viewLlArchives;
  private View viewRlXiala;
  private View viewTvMoreFunction;
  private View viewLlScanCode;
  private View viewLlProject;
  private View viewLlBindParent;

  /**
   * Performs every lookup against source at once; nothing is bound lazily. Every id below must
   * exist in the layout passed in, or construction throws IllegalStateException partway. That
   * leaves earlier fields assigned and later listeners unset, and no binding object is returned to
   * unbind.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Holds each untyped lookup for clickable views, so one object can be cast, stored and given a
    // listener.
    View view;
    // The first thirty-three bindings are display-only. Each is looked up and cast in one call,
    // and this class attaches no listener to any of them.
    target.ablBarBalance = Utils.findRequiredViewAsType(source, R.id.abl_bar_balance, "field 'ablBarBalance'", AppBarLayout.class);
    target.llMoreFunction = Utils.findRequiredViewAsType(source, R.id.ll_more_function, "field 'llMoreFunction'", LinearLayout.class);
    target.llSildeFunction = Utils.findRequiredViewAsType(source, R.id.ll_silde_function, "field 'llSildeFunction'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvProjectNum = Utils.findRequiredViewAsType(source, R.id.tv_project_num, "field 'tvProjectNum'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvFeiendNum = Utils.findRequiredViewAsType(source, R.id.tv_feiend_num, "field 'tvFeiendNum'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.function1RecyclerView = Utils.findRequiredViewAsType(source, R.id.function1_recyclerView, "field 'function1RecyclerView'", RecyclerView.class);
    target.functionMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.function_more_recyclerView, "field 'functionMoreRecyclerView'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvZgName = Utils.findRequiredViewAsType(source, R.id.tv_zg_name, "field 'tvZgName'", TextView.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    // Field names and ids differ for a few bindings: tab comes from tab_person, vp from vp_person,
    // tvBear from tv_person_bear and tvRealName from tv_person_realname. Renaming either side of a
    // pair means editing it here.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_person, "field 'tab'", ClassTab.class);
    target.tvEditInfo = Utils.findRequiredViewAsType(source, R.id.tv_edit_info, "field 'tvEditInfo'", TextView.class);
    target.tvArchives = Utils.findRequiredViewAsType(source, R.id.tv_archives, "field 'tvArchives'", TextView.class);
    target.tvBear = Utils.findRequiredViewAsType(source, R.id.tv_person_bear, "field 'tvBear'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_person, "field 'vp'", ViewPager.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_person_realname, "field 'tvRealName'", TextView.class);
    target.imageLayoutTj = Utils.findRequiredViewAsType(source, R.id.image_layout_tj, "field 'imageLayoutTj'", TagsLayout.class);
    // iv_scan_code is bound with no listener, while iv_scan below is clickable; they are separate
    // ids.
    target.ivScanCode = Utils.findRequiredViewAsType(source, R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
    target.advRecyclerView = Utils.findRequiredViewAsType(source, R.id.adv_recyclerView, "field 'advRecyclerView'", RecyclerView.class);
    target.functionRecyclerView = Utils.findRequiredViewAsType(source, R.id.function_recyclerView, "field 'functionRecyclerView'", RecyclerView.class);
    // These are requested as plain View, so the cast accepts any view class the layout uses for
    // these ids.
    target.functionScrollIndicator = Utils.findRequiredViewAsType(source, R.id.function_scroll_indicator, "field 'functionScrollIndicator'", View.class);
    target.functionScrollThumb = Utils.findRequiredViewAsType(source, R.id.function_scroll_thumb, "field 'functionScrollThumb'", View.class);
    target.tvBindParent = Utils.findRequiredViewAsType(source, R.id.tv_bind_parent, "field 'tvBindParent'", TextView.class);
    // A clickable binding that is also a field. findRequiredView fetches the view without a type
    // check, and castView then checks it against TextView. The description names both the field
    // and onClick, so either kind of failure can be traced.
    view = Utils.findRequiredView(source, R.id.tv_guild_badge, "field 'tvGuildBadge' and method 'onClick'");
    target.tvGuildBadge = Utils.castView(view, R.id.tv_guild_badge, "field 'tvGuildBadge'", TextView.class);
    viewTvGuildBadge = view;
    // DebouncingOnClickListener keeps one flag for all instances. A click clears it, and a post to
    // the main thread sets it again. Until that posted task runs, taps on any of these twenty-four
    // views are ignored, so rapid taps run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners call the same onClick with the tapped view. The fragment must distinguish
        // the sources from that argument, so a view added here needs its own handling there.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    viewIvHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A listener-only binding: the description mentions just the method and no fragment field is
    // set. Afterwards the view is reachable only through viewIvShare.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'onClick'");
    viewIvKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_bg is both a field and a click target. unbind nulls target.ivBg early and detaches the
    // listener later through viewIvBg.
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onClick'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    viewIvBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_back, lay and the ll_ views that follow are also listener-only. If one of them is removed
    // from the layout, construction fails here rather than when the view is tapped.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay, "method 'onClick'");
    viewLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_firend and the later ll_feiend are separate click targets routed to the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_firend, "method 'onClick'");
    viewLlFirend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The count text views bound above, such as tvZanNum and tvFansNum, get no listener from this
    // class; only the ll_ views do.
    view = Utils.findRequiredView(source, R.id.ll_zan, "method 'onClick'");
    viewLlZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feiend, "method 'onClick'");
    viewLlFeiend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onClick'");
    viewLlLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_spec and tv_spec_company are each both a field and a click source, so the fragment can
    // change them and also receive taps on them.
    view = Utils.findRequiredView(source, R.id.tv_spec, "field 'tvSpec' and method 'onClick'");
    target.tvSpec = Utils.castView(view, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    viewTvSpec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spec_company, "field 'tvSpecCompany' and method 'onClick'");
    target.tvSpecCompany = Utils.castView(view, R.id.tv_spec_company, "field 'tvSpecCompany'", TextView.class);
    viewTvSpecCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_status is kept as a field as well as a click source, while tv_status, bound above, is
    // display-only.
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    viewLlStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_edit_info and ll_archives are listener-only, while tv_edit_info and tv_archives were
    // bound above as fields without listeners.
    view = Utils.findRequiredView(source, R.id.ll_edit_info, "method 'onClick'");
    viewLlEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_archives, "method 'onClick'");
    viewLlArchives = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_xiala is both a fragment field and a click source; the id is used as it stands.
    view = Utils.findRequiredView(source, R.id.rl_xiala, "field 'rlXiala' and method 'onClick'");
    target.rlXiala = Utils.castView(view, R.id.rl_xiala, "field 'rlXiala'", RelativeLayout.class);
    viewRlXiala = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_function, "method 'onClick'");
    viewTvMoreFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_code, "method 'onClick'");
    viewLlScanCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project, "method 'onClick'");
    viewLlProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last lookup in the constructor. If any earlier line throws, this view is neither
    // assigned nor given a listener.
    view = Utils.findRequiredView(source, R.id.ll_bind_parent, "field 'llBindParent' and method 'onClick'");
    target.llBindParent = Utils.castView(view, R.id.ll_bind_parent, "field 'llBindParent'", LinearLayout.class);
    viewLlBindParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears in a fixed order. this.target is nulled first so a repeat call fails at the check,
   * fragment fields come next and listeners last. Because the fields are already null by then, the
   * listeners are detached through the private view copies.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws; the binding cannot be reused or reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in a different order from binding. A
    // field bound there but left out here would keep its view reachable from the fragment after
    // unbind.
    target.ivBg = null;
    target.ablBarBalance = null;
    target.llMoreFunction = null;
    target.llSildeFunction = null;
    target.rlXiala = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvProjectNum = null;
    target.tvZanNum = null;
    target.tvFansNum = null;
    target.tvFeiendNum = null;
    target.tvLikeNum = null;
    target.function1RecyclerView = null;
    target.functionMoreRecyclerView = null;
    target.tvSpec = null;
    target.tvStatus = null;
    target.tvZgName = null;
    target.tvSpecCompany = null;
    target.llHeight = null;
    target.llStatus = null;
    target.tab = null;
    target.tvEditInfo = null;
    target.tvArchives = null;
    target.tvBear = null;
    target.llBindParent = null;
    target.labels = null;
    target.vp = null;
    target.ivVip = null;
    target.tvRealName = null;
    target.imageLayoutTj = null;
    target.ivScanCode = null;
    target.ivScan = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvGuildBadge = null;
    target.llFunction = null;
    target.advRecyclerView = null;
    target.functionRecyclerView = null;
    target.functionScrollIndicator = null;
    target.functionScrollThumb = null;
    target.tvBindParent = null;
    // Removing each listener drops the fragment reference that the listener captured. Both the
    // listener-only views and the field-backed ones are reached through the private copies.
    viewTvGuildBadge.setOnClickListener(null);
    viewTvGuildBadge = null;
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvKefu.setOnClickListener(null);
    viewIvKefu = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvBg.setOnClickListener(null);
    viewIvBg = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewLay.setOnClickListener(null);
    viewLay = null;
    viewLlFirend.setOnClickListener(null);
    viewLlFirend = null;
    viewLlZan.setOnClickListener(null);
    viewLlZan = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewLlFeiend.setOnClickListener(null);
    viewLlFeiend = null;
    viewLlLike.setOnClickListener(null);
    viewLlLike = null;
    viewTvSpec.setOnClickListener(null);
    viewTvSpec = null;
    viewTvSpecCompany.setOnClickListener(null);
    viewTvSpecCompany = null;
    viewLlStatus.setOnClickListener(null);
    viewLlStatus = null;
    viewLlEditInfo.setOnClickListener(null);
    viewLlEditInfo = null;
    viewLlArchives.setOnClickListener(null);
    viewLlArchives = null;
    viewRlXiala.setOnClickListener(null);
    viewRlXiala = null;
    viewTvMoreFunction.setOnClickListener(null);
    viewTvMoreFunction = null;
    viewLlScanCode.setOnClickListener(null);
    viewLlScanCode = null;
    viewLlProject.setOnClickListener(null);
    viewLlProject = null;
    // The final step. After it this object holds no views and no target, and calling unbind again
    // only throws.
    viewLlBindParent.setOnClickListener(null);
    viewLlBindParent = null;
  }
}
