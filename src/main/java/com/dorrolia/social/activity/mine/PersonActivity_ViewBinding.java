/*
 * Connects PersonActivity's view fields to the views of its layout and sends clicks on nineteen of
 * those views to the activity's single onClick(View) handler. The constructor looks up each id
 * under a source view, casts it to the field's declared type and stores it on the activity. For
 * clickable ids it also keeps the raw View here, so its listener can be removed later. unbind
 * reverses both steps: it clears the activity's fields first, then detaches and forgets each
 * stored listener view. One instance binds once and can be unbound once; a second unbind throws.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.ClassTab;
import com.dorrolia.social.widget.TagsLayout;
import com.google.android.material.appbar.AppBarLayout;

public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is also how a
   * repeated unbind is detected.
   */
  private PersonActivity target;

  /**
   * Each View field below holds a clickable view only so that unbind can reach it and remove its
   * listener. Three of them, llFansView, llLikeView and ivShareView, are never assigned to the
   * activity.
   */
  private View ivLeftView;

  private View llEditInfoView;

  private View llFirendView;

  private View tvSpecView;

  private View ivHeaderView;

  private View tvStatusView;

  private View tvLiveView;

  private View ivMoreView;

  private View ivEditView;

  private View llMessageView;

  private View llArchivesView;

  private View tvIdView;

  private View tvSpecCompanyView;

  private View tvEditServerView;

  private View rlXialaView;

  private View ivBgView;

  private View llFansView;

  private View llLikeView;

  private View ivShareView;

  /**
   * This constructor searches the whole window, because the decor view is the root of the
   * activity's window and every id in the content layout sits under it. It needs the activity's
   * window to exist and the layout to be set already, or the required lookups below fail.
   */
  public PersonActivity_ViewBinding(PersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding follows a fixed pattern. Required views are fetched by id under source, cast to the
   * field type and written to the activity, and clickable ones are also cached here and given a
   * listener. The string passed with each id only appears in the exception message when that id is
   * missing or has the wrong type, so renaming a field without updating it changes only the error
   * text.
   */
  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view, so the same reference can be cast
    // for the field, cached for unbind and given a listener.
    View view;
    // findRequiredView throws IllegalStateException instead of returning null when iv_left is
    // absent from source. Every binding in this constructor therefore assumes the layout contains
    // all of these ids.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    // castView checks the found view against ImageView and throws if the layout declares another
    // type, rather than failing later when the field is used.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap on any of these views calls onClick once. Every listener here
    // forwards the view itself, which lets the activity tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views go through findRequiredViewAsType, which does the lookup and the cast in
    // one step. No reference is kept here, since there is no listener to remove.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit_info, "field 'llEditInfo' and method 'onClick'");
    target.llEditInfo = Utils.castView(view, R.id.ll_edit_info, "field 'llEditInfo'", LinearLayout.class);
    llEditInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_firend, "field 'llFirend' and method 'onClick'");
    target.llFirend = Utils.castView(view, R.id.ll_firend, "field 'llFirend'", LinearLayout.class);
    llFirendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clickable and plain lookups are interleaved. The order has no effect on behaviour, because
    // each lookup is independent, but any missing id stops binding at the first failure.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llRz = Utils.findRequiredViewAsType(source, R.id.ll_rz, "field 'llRz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_spec, "field 'tvSpec' and method 'onClick'");
    target.tvSpec = Utils.castView(view, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    tvSpecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProjectNum = Utils.findRequiredViewAsType(source, R.id.tv_project_num, "field 'tvProjectNum'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ablBarBalance is typed as the material AppBarLayout, so the layout must declare that class
    // or castView throws.
    target.ablBarBalance = Utils.findRequiredViewAsType(source, R.id.abl_bar_balance, "field 'ablBarBalance'", AppBarLayout.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.tv_serve_time = Utils.findRequiredViewAsType(source, R.id.tv_serve_time, "field 'tv_serve_time'", TextView.class);
    target.rl_yue = Utils.findRequiredViewAsType(source, R.id.rl_yue, "field 'rl_yue'", RelativeLayout.class);
    target.rl_keyue = Utils.findRequiredViewAsType(source, R.id.rl_keyue, "field 'rl_keyue'", RelativeLayout.class);
    target.rl_noyue = Utils.findRequiredViewAsType(source, R.id.rl_noyue, "field 'rl_noyue'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClick'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'tvLive' and method 'onClick'");
    target.tvLive = Utils.castView(view, R.id.tv_live, "field 'tvLive'", TextView.class);
    tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_archives, "field 'llArchives' and method 'onClick'");
    target.llArchives = Utils.castView(view, R.id.ll_archives, "field 'llArchives'", LinearLayout.class);
    llArchivesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvArchives = Utils.findRequiredViewAsType(source, R.id.tv_archives, "field 'tvArchives'", TextView.class);
    target.tvRzName = Utils.findRequiredViewAsType(source, R.id.tv_rz_name, "field 'tvRzName'", TextView.class);
    // The layout id tv_person_id feeds the field tvId. onClick receives this view, so a handler
    // switching on ids has to compare against R.id.tv_person_id.
    view = Utils.findRequiredView(source, R.id.tv_person_id, "field 'tvId' and method 'onClick'");
    target.tvId = Utils.castView(view, R.id.tv_person_id, "field 'tvId'", TextView.class);
    tvIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRz = Utils.findRequiredViewAsType(source, R.id.iv_rz, "field 'ivRz'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_spec_company, "field 'tvSpecCompany' and method 'onClick'");
    target.tvSpecCompany = Utils.castView(view, R.id.tv_spec_company, "field 'tvSpecCompany'", TextView.class);
    tvSpecCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imageLayoutTj = Utils.findRequiredViewAsType(source, R.id.image_layout_tj, "field 'imageLayoutTj'", TagsLayout.class);
    // Ids and field names differ here as well: tab_person, tab_person01 and vp_person fill tab,
    // tab01 and vp.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_person, "field 'tab'", ClassTab.class);
    target.tab01 = Utils.findRequiredViewAsType(source, R.id.tab_person01, "field 'tab01'", ClassTab.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_person, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_server, "field 'tvEditServer' and method 'onClick'");
    target.tvEditServer = Utils.castView(view, R.id.tv_edit_server, "field 'tvEditServer'", TextView.class);
    tvEditServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llZige = Utils.findRequiredViewAsType(source, R.id.ll_zige, "field 'llZige'", LinearLayout.class);
    target.tvZgName = Utils.findRequiredViewAsType(source, R.id.tv_zg_name, "field 'tvZgName'", TextView.class);
    target.llGh = Utils.findRequiredViewAsType(source, R.id.ll_gh, "field 'llGh'", LinearLayout.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_xiala, "field 'rlXiala' and method 'onClick'");
    target.rlXiala = Utils.castView(view, R.id.rl_xiala, "field 'rlXiala'", RelativeLayout.class);
    rlXialaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGhName = Utils.findRequiredViewAsType(source, R.id.tv_gh_name, "field 'tvGhName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvFeiendNum = Utils.findRequiredViewAsType(source, R.id.tv_feiend_num, "field 'tvFeiendNum'", TextView.class);
    target.llFeiend = Utils.findRequiredViewAsType(source, R.id.ll_feiend, "field 'llFeiend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onClick'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    ivBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEditInfo = Utils.findRequiredViewAsType(source, R.id.tv_edit_info, "field 'tvEditInfo'", TextView.class);
    // From here on the views are click targets only. The description names just the method,
    // nothing is written to the activity, and the cached View is the only reference kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onClick'");
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings in two passes: first each view field set on the activity, then each
   * cached clickable view has its listener removed. Clearing the listeners matters because each
   * anonymous listener captures target. A view that outlived the activity would otherwise keep the
   * activity reachable.
   */
  @Override
  public void unbind() {
    PersonActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first. The rest of the method works through the local copy while the
    // instance already reads as unbound.
    this.target = null;

    // After this block the activity's view fields are null, so activity code that runs after
    // unbind must not dereference them.
    target.ivLeft = null;
    target.tvTitle = null;
    target.llEditInfo = null;
    target.llFirend = null;
    target.tvName = null;
    target.llRz = null;
    target.tvSpec = null;
    target.tvProjectNum = null;
    target.tvZanNum = null;
    target.tvFansNum = null;
    target.tvLikeNum = null;
    target.ivHeader = null;
    target.ablBarBalance = null;
    target.llStatus = null;
    target.tv_serve_time = null;
    target.rl_yue = null;
    target.rl_keyue = null;
    target.rl_noyue = null;
    target.tvStatus = null;
    target.ivStatus = null;
    target.tvLive = null;
    target.ivMessage = null;
    target.ivMore = null;
    target.ivEdit = null;
    target.ivHeaderBg = null;
    target.llMessage = null;
    target.llArchives = null;
    target.tvArchives = null;
    target.tvRzName = null;
    target.tvId = null;
    target.ivRz = null;
    target.tvSpecCompany = null;
    target.rlTitle = null;
    target.imageLayoutTj = null;
    target.tab = null;
    target.tab01 = null;
    target.vp = null;
    target.tvEditServer = null;
    target.llZige = null;
    target.tvZgName = null;
    target.llGh = null;
    target.llHeight = null;
    target.rlXiala = null;
    target.tvGhName = null;
    target.tvDistance = null;
    target.tvFeiendNum = null;
    target.llFeiend = null;
    target.ivBg = null;
    target.tvEditInfo = null;

    // setOnClickListener(null) detaches the listener that holds target, and the cached reference
    // is then dropped as well.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llEditInfoView.setOnClickListener(null);
    llEditInfoView = null;
    llFirendView.setOnClickListener(null);
    llFirendView = null;
    tvSpecView.setOnClickListener(null);
    tvSpecView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llArchivesView.setOnClickListener(null);
    llArchivesView = null;
    tvIdView.setOnClickListener(null);
    tvIdView = null;
    tvSpecCompanyView.setOnClickListener(null);
    tvSpecCompanyView = null;
    tvEditServerView.setOnClickListener(null);
    tvEditServerView = null;
    rlXialaView.setOnClickListener(null);
    rlXialaView = null;
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
