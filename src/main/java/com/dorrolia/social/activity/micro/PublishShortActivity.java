/*
 * Lets a user publish one short-drama episode. They pick a single video from the gallery and write
 * a title, with friends (@) and topics (#) inserted as tagged objects. They also link a collection
 * and enter an episode number, then either save everything as a local draft or publish it.
 * Publishing takes two steps: publishVideo posts the metadata as request 1291, and onResponse
 * passes the returned sign to doAction, which hands the video to the UGCKitVideoPublish view for
 * upload. The friend and topic pickers are bottom sheet dialogs built anew on each opening, filled
 * by onResponse under request codes 1027, 1014 and 1015. Drafts are kept as a JSON list in
 * SharedPreferences under "drafts" plus the user id; a draft passed in through the "draftsBean"
 * extra refills the form and is dropped from that list after a successful publish.
 */
package com.dorrolia.social.activity.micro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.base.event.TCPicturePickerEvent;
import com.android.base.event.TCVideoPickerEvent;
import com.android.base.event.TCVideoRecordEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.FriendPublishAdapter;
import com.dorrolia.social.adapter.TopicAdapter;
import com.dorrolia.social.bean.DraftsBean;
import com.dorrolia.social.bean.FriendBean;
import com.dorrolia.social.bean.MyTopic;
import com.dorrolia.social.bean.PreUploadBean;
import com.dorrolia.social.bean.RObject;
import com.dorrolia.social.bean.TopicBean;
import com.dorrolia.social.bean.TopicSuccessBean;
import com.dorrolia.social.bean.event.PublishVideoEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.REditText;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.UGCKitVideoPublish;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every network reply arrives in onResponse; the int passed with each postJson call is the request
 * code that selects the branch handling it there.
 */
public class PublishShortActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.iv_drafts)
    ImageView ivDrafts;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.edit_title)
    REditText editTitle;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_collect_title)
    TextView tvCollectTitle;
    @BindView(R.id.tv_collect_spec)
    TextView tvCollectSpec;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.et_num)
    EditText editNum;
    @BindView(R.id.rl_drafts)
    RelativeLayout rlDrafts;

    //上传视频地址
    private String videoPath = "";

    /**
     * Only looked up in doAction, so it stays null unless the preupload request succeeded;
     * onDestroy relies on that to decide whether to release it.
     */
    private UGCKitVideoPublish mUGCKitVideoPublish;
    /**
     * Rebuilt by initFriend on every opening; the item and close listeners dismiss whichever
     * instance is current.
     */
    private BottomSheetDialog friendDialog;
    /**
     * One-based page for the friend list, reset to 1 by search and pull-to-refresh and incremented
     * by load-more; branch 1027 clears friendList only when it is 1.
     */
    private int page = 1;
    private FriendPublishAdapter friendAdapter;
    private EditText editSearchFriend;
    private SmartRefreshLayout refreshLayoutFriend;
    private RecyclerView rvFriend;
    /**
     * Shared by every FriendPublishAdapter created in initFriend, so entries loaded in an earlier
     * opening stay until a page-1 reply clears them.
     */
    private List<FriendBean.DataBean.ListBean> friendList = new ArrayList<>();
    /**
     * Rebuilt by initTopic on every opening, like friendDialog.
     */
    private BottomSheetDialog topicDialog;
    private EditText editSearchTopic;
    private SmartRefreshLayout refreshLayoutTopic;
    private RecyclerView recyclerViewTopic;
    private TopicAdapter topicAdapter;
    /**
     * Besides server topics this may hold a row at index 0 with a name but no topicId, inserted by
     * branch 1014 when the typed text matches no returned topic; tapping that row asks the user to
     * create the topic first.
     */
    private List<TopicBean.DataBean> topicList = new ArrayList<>();
    //选中的话题id
    private String topicId = "";
    //未找到话题创建视图
    private LinearLayout ll_create_topic;
    //话题内容
    private TextView tv_topic_content;
    //点击创建
    private TextView tv_create;
    //选择的集合id
    private String collectId = "";
    //是否本地上传
    private boolean isLocal = true;
    //选中的视频
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set only when the screen was opened from a draft; non-null makes backToMainActivity remove
     * matching stored drafts after publishing.
     */
    private DraftsBean draftsBean;
    /**
     * Suffix of the SharedPreferences drafts key, so each user id gets its own draft list.
     */
    private String userId;

    /**
     * Receives the collection chosen elsewhere; the hint view is hidden and the id is stored for
     * publishVideo and saveVideoInfo to send.
     */
    @Subscribe
    public void refreshData(PublishVideoEvent event) {
        if (event != null) {
            tvCollectSpec.setVisibility(View.GONE);
            tvCollectTitle.setText(event.getCollectName());
            collectId = event.getCollectId();
        }
    }

    /**
     * Reads the user id, takes the optional draft extra (null for a new post), registers this
     * screen for EventBus events and styles the status and navigation bars; the form is refilled
     * only when a draft was passed.
     */
    @Override
    protected void init() {
        userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        draftsBean = (DraftsBean) getIntent().getSerializableExtra("draftsBean");
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        if (draftsBean != null) {
            initDraftUi();
        }
    }

    /**
     * The tag objects are restored with the text, so publishVideo can again read topic and friend
     * ids from them. The video and the episode number come back too, so the draft can be published.
     */
    private void initDraftUi() {
        editTitle.setText(draftsBean.getTitle());
        editTitle.setObjects(draftsBean.getmRObjectsList());
        editTitle.refreshEditTextUI(draftsBean.getTitle());
        if (!StringUtil.isEmpty(draftsBean.getVideoPath())) {
            ImageLoadUtil.showImgWithDefault8Local(ivBg, draftsBean.getVideoPath());
            videoPath = draftsBean.getVideoPath();
        }
        // The episode number is restored as text exactly as it was saved, since editNum is sent as
        // a string.
        editNum.setText(draftsBean.getBelongNum());

        if (!StringUtil.isEmpty(draftsBean.getCollectId())) {
            tvCollectSpec.setVisibility(View.GONE);
            tvCollectTitle.setText(draftsBean.getCollectName());
            collectId = draftsBean.getCollectId();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Dispatches taps on the bound views; the collection row opens ShortCollectListActivity
     * without expecting a result, since the choice comes back through refreshData instead.
     */
    @OnClick({R.id.ll_back, R.id.tv_publish, R.id.rl_play, R.id.tv_friend, R.id.tv_topic, R.id.ll_collect, R.id.rl_drafts})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // The checks run in order and the first failure shows its toast and stops. The button
            // is then made unclickable to block a second publish. It is made clickable again when
            // request 1291 fails or the server rejects it.
            case R.id.tv_publish:
                if (StringUtil.isEmpty(videoPath)) {
                    ToastUtil.toastShortMessage("请上传视频");
                    return;
                }
                if (StringUtil.isEmpty(editTitle.getText().toString())) {
                    ToastUtil.toastShortMessage("请输入标题");
                    return;
                }
                if (tvCollectSpec.equals("请选择")) {
                    ToastUtil.toastShortMessage("请选择关联短剧");
                    return;
                }
                if (StringUtil.isEmpty(editNum.getText().toString())) {
                    ToastUtil.toastShortMessage("请输入集数");
                    return;
                }
                tvPublish.setText("发布中");
                tvPublish.setBackgroundResource(R.drawable.blue_jian_bian_logining_background);
                tvPublish.setClickable(false);
                publishVideo();
                break;
            case R.id.rl_play:
                // A tap that FastCilckOneUtil reports as too soon after the previous one is
                // ignored, so the gallery, dialogs and screens are not opened twice.
                if (FastCilckOneUtil.isFastClick()) return;
                pickMedia();
                break;
            case R.id.tv_friend:
                if (FastCilckOneUtil.isFastClick()) return;
                // initFriend must come first: it creates editSearchFriend, which getFriend reads
                // for the nickname filter.
                initFriend();
                getFriend();
                break;
            case R.id.tv_topic:
                if (FastCilckOneUtil.isFastClick()) return;
                initTopic();
                break;
            case R.id.ll_collect:
                if (FastCilckOneUtil.isFastClick()) return;
                intent = new Intent(this, ShortCollectListActivity.class);
                startActivity(intent);
                break;
            // Saving a draft runs the same checks as publishing, but it does not lock the button
            // and needs no network.
            case R.id.rl_drafts:
                if (FastCilckOneUtil.isFastClick()) return;
                if (StringUtil.isEmpty(videoPath)) {
                    ToastUtil.toastShortMessage("请上传视频");
                    return;
                }
                if (StringUtil.isEmpty(editTitle.getText().toString())) {
                    ToastUtil.toastShortMessage("请输入标题");
                    return;
                }
                if (tvCollectSpec.equals("请选择")) {
                    ToastUtil.toastShortMessage("请选择关联短剧");
                    return;
                }
                if (StringUtil.isEmpty(editNum.getText().toString())) {
                    ToastUtil.toastShortMessage("请输入集数");
                    return;
                }
                saveVideoInfo();
                break;
        }
    }

    /**
     * Only request 188 from pickMedia with RESULT_OK is handled; a cancelled pick leaves videoPath
     * and selectList as they were. Each item's compress path is replaced by the real file path
     * resolved from its original path, and the first item becomes the video to publish and the
     * preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            if (resultCode == Activity.RESULT_OK) {
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectList) {
                    if (!StringUtil.isEmpty(localMedia.getCompressPath()) && ("/".equals(localMedia.getCompressPath()) || localMedia.getCompressPath().length() == 1)) {
                        localMedia.setCompressPath(FileUtils.getRealPath(this, localMedia.getPath()));
                    } else {
                        localMedia.setCompressPath(FileUtils.getRealPath(this, localMedia.getPath()));
                    }
                }
                // With one selectable item only index 0 matters; an empty result keeps the
                // previous video.
                if (selectList.size() > 0) {
                    ImageLoadUtil.showImgWithDefault8Local(ivBg, selectList.get(0).getCompressPath());
                    videoPath = selectList.get(0).getCompressPath();
                }
            }
        }
    }

    /**
     * Loads the stored list (empty when the key is missing), puts the new draft at index 0 so the
     * newest comes first, and writes the whole list back. Entries are not matched against existing
     * ones, so saving an opened draft again adds a second entry with the same video path.
     */
    private void saveVideoInfo() {
        List<DraftsBean> draftsList = new ArrayList<>();
        String drafts = (String) SharedPreferencesUtils.getParam(this, "drafts" + userId, "");
        if (!StringUtil.isEmpty(drafts)) {
            draftsList = GsonUtil.getGson().fromJson(drafts, new TypeToken<List<DraftsBean>>() {
            }.getType());
        }
        DraftsBean draftsBean = new DraftsBean();
        draftsBean.setTitle(editTitle.getText().toString());
        // The tagged objects are stored with the title, so a restored draft still carries the
        // topic and friend ids that publishVideo reads.
        draftsBean.setmRObjectsList(editTitle.getObjects());
        draftsBean.setVideoPath(videoPath);
        draftsBean.setCollectName(tvCollectTitle.getText().toString());
        draftsBean.setCollectId(collectId);
        draftsBean.setBelongNum(editNum.getText().toString());
        draftsList.add(0, draftsBean);
        LogUtil.e("drafts", GsonUtil.getJson(draftsList));
        SharedPreferencesUtils.setParam(this, "drafts" + userId, GsonUtil.getJson(draftsList));
        showProgressNoMiss("");
        // After a fixed 1000 ms the progress is hidden, three refresh events are posted to other
        // listeners and the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast("草稿保存成功");
                hideProgressNoMiss();
                EventBus.getDefault().post(new TCVideoPickerEvent());
                EventBus.getDefault().post(new TCPicturePickerEvent());
                EventBus.getDefault().post(new TCVideoRecordEvent("refresh"));
                finish();
            }
        }, 1000);
    }

    /**
     * 关注的人列表
     */
    private void getFriend() {
        // Sends the dialog's search text as the nickname filter with the current page and a page
        // size of 10; the reply is handled as request 1027.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", editSearchFriend.getText().toString());
        map.put("pageNum", page);
        map.put("pageSize", 10);
        postJson(map, "https://api.app.example/uc/v1/userinfo/friend/page", 1027, this);
    }

    /**
     * Opens the gallery restricted to video with exactly one selectable item and the camera
     * enabled. Passing selectList preselects the previous pick, and the result returns to
     * onActivityResult under request code 188.
     */
    private void pickMedia() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)
                .isWithVideoImage(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .compressQuality(80)
                .synOrAsy(true)
                .compressFocusAlpha(false)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .videoMaxSecond(300)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .recordVideoSecond(600)
                .setMaxZoneImageSize(20)
                .forResult(188);
    }

    /**
     * Splits the title's tagged objects by type: type 0 becomes topics and type 1 becomes friends,
     * as set by the friend picker. For example, objects [topic 7 "a", friend 3, topic 9 "b"] give
     * topicIds "7,9", topicNames "a,b" and friendIds "3". Optional keys are added only when
     * non-empty, and the reply is handled as request 1291.
     */
    private void publishVideo() {
        String topicIds = "";
        String topicNames = "";
        //拼接主题id标签
        if (editTitle.getObjects() != null && editTitle.getObjects().size() > 0) {
            StringBuffer ids = new StringBuffer();
            StringBuffer topics = new StringBuffer();
            for (int i = 0; i < editTitle.getObjects().size(); i++) {
                if (editTitle.getObjects().get(i).getType() == 0) {
                    if (ids.length() == 0) {
                        ids.append(editTitle.getObjects().get(i).getId());
                        topics.append(editTitle.getObjects().get(i).getObjectText());
                    } else {
                        ids.append("," + editTitle.getObjects().get(i).getId());
                        topics.append("," + editTitle.getObjects().get(i).getObjectText());
                    }
                }
            }
            // ids and topics grow together, so checking only ids is enough to tell whether any
            // topic was found.
            if (ids.length() > 0) {
                topicIds = ids.toString();
                topicNames = topics.toString();
            }
        }
        String friendIds = "";
        if (editTitle.getObjects() != null && editTitle.getObjects().size() > 0) {
            StringBuffer ids = new StringBuffer();
            for (int i = 0; i < editTitle.getObjects().size(); i++) {
                if (editTitle.getObjects().get(i).getType() == 1) {
                    if (ids.length() == 0) {
                        ids.append(editTitle.getObjects().get(i).getId());
                    } else {
                        ids.append("," + editTitle.getObjects().get(i).getId());
                    }
                }
            }
            if (ids.length() > 0) {
                friendIds = ids.toString();
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", editTitle.getText().toString());
        if (!StringUtil.isEmpty(friendIds)) {
            map.put("friendIds", friendIds);
        }
        if (!StringUtil.isEmpty(topicIds)) {
            map.put("topicIds", topicIds);
        }
        if (!StringUtil.isEmpty(topicNames)) {
            map.put("topicNames", topicNames);
        }
        if (!StringUtil.isEmpty(collectId)) {
            map.put("collectId", collectId);
        }
        if (!StringUtil.isEmpty(editNum.getText().toString())) {
            map.put("belongNum", editNum.getText().toString());
        }
        // This progress stays up until branch 1291 fails or the upload listener set in doAction
        // fires.
        showProgressNoMiss("发布中...");
        postJson(map, "https://api.app.example/uc/v1/shortVod/preuploadShortMoive", 1291, this);
    }

    /**
     * Inflates a fresh dialog and adapter over the shared friendList. Tapping a friend closes the
     * dialog and inserts an "@" tag of type 1 carrying the friend's id and nickname into the
     * title. While the sheet is open the activity window is dimmed to alpha 0.5, and the dismiss
     * listener sets it back to 1.
     */
    private void initFriend() {
        View view = View.inflate(this, R.layout.dialog_publish_friend, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        editSearchFriend = view.findViewById(R.id.edit_search);
        rvFriend = view.findViewById(R.id.recyclerView);
        refreshLayoutFriend = view.findViewById(R.id.refreshLayout);
        friendAdapter = new FriendPublishAdapter(R.layout.item_friend, friendList);
        rvFriend.setLayoutManager(new LinearLayoutManager(this));
        rvFriend.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                friendDialog.dismiss();
                RObject rObject = new RObject();
                rObject.setId(friendList.get(position).getId());
                rObject.setObjectRule("@");
                rObject.setObjectText(friendList.get(position).getNickname());
                rObject.setType(1);
                editTitle.setObject(rObject);
            }
        });
        editSearchFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action restarts the list from page 1; the listener
                // returns true for every action, so all of them are consumed.
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    getFriend();
                }
                return true;
            }
        });
        refreshLayoutFriend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getFriend();
            }
        });
        refreshLayoutFriend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getFriend();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                friendDialog.dismiss();
            }
        });
        friendDialog = new BottomSheetDialog(this, R.style.dialog);
        friendDialog.setContentView(view);
        friendDialog.setCanceledOnTouchOutside(true);
        friendDialog.setCancelable(false);
        friendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });
        // After setContentView the inflated view sits inside the sheet container, whose behavior
        // gets a peek height of 622 dp converted to pixels.
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        //设置高度
        int height = ViewUtils.dip2px(PublishShortActivity.this, 622);
        behavior.setPeekHeight(height);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.5f;
        window.setAttributes(params);
        friendDialog.show();
    }

    /**
     * Builds the topic picker. Each change to the search box fetches matching topics, and tapping
     * an existing topic writes "#name" into the box and remembers its id. Confirm then inserts a
     * "#" tag with that id and name into the title. Pull-to-refresh and load-more are off because
     * each fetch replaces the whole list.
     */
    private void initTopic() {
        View view = View.inflate(this, R.layout.dialog_publish_topic, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        editSearchTopic = view.findViewById(R.id.edit_search);
        recyclerViewTopic = view.findViewById(R.id.recyclerView);
        refreshLayoutTopic = view.findViewById(R.id.refreshLayout);
        ll_create_topic = view.findViewById(R.id.ll_create_topic);
        tv_topic_content = view.findViewById(R.id.tv_topic_content);
        tv_create = view.findViewById(R.id.tv_create);
        refreshLayoutTopic.setEnableRefresh(false);
        refreshLayoutTopic.setEnableLoadMore(false);
        recyclerViewTopic.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new TopicAdapter(R.layout.item_topic, topicList);
        recyclerViewTopic.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cleared first, so tapping the placeholder row leaves no earlier id behind.
                // Setting the text below also triggers a fetch: if the reply contains that exact
                // name the id survives, and otherwise branch 1014 clears it again.
                topicId = "";
                if (StringUtil.isEmpty(topicList.get(position).getTopicId())) {
                    toast("请先创建话题");
                    return;
                }
                editSearchTopic.setText("#" + topicList.get(position).getTopicName());
                topicId = topicList.get(position).getTopicId();
            }
        });
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_take) {
                    createTopic();
                }
            }
        });
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTopic();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topicDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(topicId)) {
                    toast("请选择话题");
                    return;
                }
                MyTopic myTopic = new MyTopic();
                myTopic.setId(topicId);
                myTopic.setObjectRule("#");
                // Every "#" is stripped, so the stored tag text is the bare topic name while the
                // "#" rule marks it as a topic.
                myTopic.setObjectText(editSearchTopic.getText().toString().replace("#", ""));
                editTitle.setObject(myTopic);
                topicDialog.dismiss();
            }
        });
        // Setting the initial "#" before the watcher is attached keeps this from firing a second
        // fetch; getTopicList strips the "#", so the first query has an empty name.
        editSearchTopic.setText("#");
        getTopicList("#");
        editSearchTopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getTopicList(s.toString());
                tv_topic_content.setText(s.toString());
            }
        });
        topicDialog = new BottomSheetDialog(this, R.style.dialog);
        topicDialog.setContentView(view);
        topicDialog.setCanceledOnTouchOutside(true);
        topicDialog.setCancelable(false);
        topicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        //设置高度
        int height = ViewUtils.dip2px(PublishShortActivity.this, 622);
        behavior.setPeekHeight(height);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.5f;
        window.setAttributes(params);
        topicDialog.show();
    }

    /**
     * Sends the search text with all "#" removed as the new topic name, as request 1015. It is
     * reached from the create view shown for an empty result and from the tv_take child of a list
     * row.
     */
    private void createTopic() {
        String topic = editSearchTopic.getText().toString().replaceAll("#", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicName", topic);
        postJson(map, "https://api.app.example/uc/v1/vodtopic/add", 1015, this);
    }

    /**
     * Queries hot topics by name with all "#" removed; the reply is handled as request 1014.
     */
    private void getTopicList(String content) {
        String topic = content.replaceAll("#", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicName", topic);
        postJson(map, "https://api.app.example/uc/v1/vodtopic/hots/query", 1014, this);
    }


    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        // Branches 1027, 1014 and 1015 parse the body without checking isSuccess; only 1291 looks
        // at it.
        switch (requestCode) {
            case 1027:
                // The refresh and load-more animations are stopped before parsing, so they end
                // whatever the reply contains.
                refreshLayoutFriend.finishRefresh();
                refreshLayoutFriend.finishLoadMore();
                FriendBean friendBean = GsonUtil.getObject(response, FriendBean.class);
                if (friendBean.getRetcode() == 200 && friendBean.getData() != null && friendBean.getData().getList() != null) {
                    // A non-empty page replaces the list when page is 1 and is appended otherwise;
                    // an empty page turns load-more off.
                    if (friendBean.getData().getList().size() > 0) {
                        if (page == 1) {
                            friendList.clear();
                        }
                        friendList.addAll(friendBean.getData().getList());
                        friendAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayoutFriend.setEnableLoadMore(false);
                    }
                }
                break;
            // Replaces the list, then checks whether the typed name equals any returned name. For
            // example, typing "#cats" with results "cat" and "catsfans" finds no exact match, so
            // topicId is cleared and a "cats" row without an id goes to the top for creation. An
            // empty result hides the list and shows the create view instead.
            case 1014://获取话题返回
                TopicBean topicBean = GsonUtil.getObject(response, TopicBean.class);
                if (topicBean.getRetcode() == 200 && topicBean.getData() != null) {
                    if (topicBean.getData().size() > 0) {
                        topicList.clear();
                        topicList.addAll(topicBean.getData());
                        topicAdapter.notifyDataSetChanged();
                        //判断输入框中的内容是否有创建的话题
                        String topic = editSearchTopic.getText().toString().replaceAll("#", "");
                        boolean isNew = true;
                        for (int i = 0; i < topicBean.getData().size(); i++) {
                            if (topic.equals(topicBean.getData().get(i).getTopicName())) {
                                isNew = false;
                            }
                        }
                        //当没有创建该话题时，将创建按钮加入到列表第一位
                        if (isNew) {
                            topicId = "";
                            if (!StringUtil.isEmpty(topic)) {
                                TopicBean.DataBean dataBean = new TopicBean.DataBean();
                                dataBean.setTopicName(topic);
                                topicList.add(0, dataBean);
                            }
                        }
                        topicAdapter.notifyDataSetChanged();
                        refreshLayoutTopic.setVisibility(View.VISIBLE);
                        ll_create_topic.setVisibility(View.INVISIBLE);
                    } else {
                        refreshLayoutTopic.setVisibility(View.INVISIBLE);
                        ll_create_topic.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // On success the list is fetched again for the current text, and the new id is stored.
            // When that fetch's reply contains the exact name, branch 1014 keeps the id, so
            // confirm can use it.
            case 1015://创建话题返回
                TopicSuccessBean topicSuccessBean = GsonUtil.getObject(response, TopicSuccessBean.class);
                if (topicSuccessBean.getRetcode() == 200) {
                    if (topicSuccessBean.getData() != null) {
                        getTopicList(editSearchTopic.getText().toString());
                        topicId = topicSuccessBean.getData().getTopicId();
                    }
                } else {
                    toast("" + topicSuccessBean.getMsg());
                }
                break;
            case 1291:
                // If the network call fails or the server answers with a non-200 retcode, the
                // progress hides and the publish button is restored so the user can try again.
                if (isSuccess) {
                    PreUploadBean preUploadBean = GsonUtil.getObject(response, PreUploadBean.class);
                    if (preUploadBean.getRetcode() == 200 && preUploadBean.getData() != null) {
                        // The sign from the preupload reply is the only credential handed to the
                        // uploader.
                        doAction("" + preUploadBean.getData().getSign());
                    } else {
                        toast("" + preUploadBean.getMsg());
                        hideProgressNoMiss();
                        tvPublish.setText("发布");
                        tvPublish.setBackgroundResource(R.drawable.blue_jian_bian_login_background);
                        tvPublish.setClickable(true);
                    }
                } else {
                    hideProgressNoMiss();
                    tvPublish.setText("发布");
                    tvPublish.setBackgroundResource(R.drawable.blue_jian_bian_login_background);
                    tvPublish.setClickable(true);
                }
                break;
        }
    }

    /**
     * Looks up the publish view from this screen's layout and gives it the video path, a fixed
     * cover image address and the signature. Completion hides the progress and goes to
     * backToMainActivity; cancelling only closes the screen, leaving any draft stored.
     */
    private void doAction(String mCosSignature) {
        mUGCKitVideoPublish = (UGCKitVideoPublish) findViewById(R.id.video_publish_layout);
        LogUtil.e("videoPath", "" + videoPath);
        mUGCKitVideoPublish.setPublishPath(videoPath, "https://file.app.example/252282692239361/1691387960704.jpg?imageslim", mCosSignature);
        //设置视频缓存
        mUGCKitVideoPublish.setCacheEnable(isLocal);
        //设置发布视频监听
        mUGCKitVideoPublish.setOnPublishListener(new UGCKitVideoPublish.OnPublishListener() {
            @Override
            public void onPublishComplete(String videoID, String videoURL, String coverURL) {
                hideProgressNoMiss();
                ToastUtil.toastShortMessage("发布成功");
                backToMainActivity();
            }

            @Override
            public void onPublishCancel() {
                hideProgressNoMiss();
                finish();
            }
        });
    }

    /**
     * When isLocal is false, deletes the uploaded video file and the path stored under
     * "cachePath". Exceptions are swallowed, so a failed delete does not stop backToMainActivity
     * from finishing.
     */
    private void deleteInfo() {
        Log.i(TAG, "deleteInfo: 走删除去");
        try {
            if (!isLocal) {
                FileUtils.deleteFileWithPath(videoPath);
                String cachePath = (String) SharedPreferencesUtils.getParam(this, "cachePath", "");
                Log.e(TAG, "deleteInfo: videoPath删除中 " + cachePath);
                if (!StringUtil.isEmpty(cachePath)) {
                    FileUtils.deleteFileWithPath(cachePath);
                }
            }
        } catch (Exception e) {
        }
    }

    private void backToMainActivity() {
        // For a published draft, every stored draft with the same video path is removed, not just
        // the first. For [A, B, A2], where A and A2 share a path, removing index 0 and stepping i
        // back rechecks the shifted element B at index 0, then A2 at index 1 is removed, leaving
        // [B].
        if (draftsBean != null) {
            List<DraftsBean> draftsList = new ArrayList<>();
            String drafts = (String) SharedPreferencesUtils.getParam(this, "drafts" + userId, "");
            if (!StringUtil.isEmpty(drafts)) {
                draftsList = GsonUtil.getGson().fromJson(drafts, new TypeToken<List<DraftsBean>>() {
                }.getType());
            }
            if (draftsList.size() > 0) {
                for (int i = 0; i < draftsList.size(); i++) {
                    if (draftsList.get(i).getVideoPath().equals(draftsBean.getVideoPath())) {
                        draftsList.remove(draftsList.get(i));
                        i--;
                    }
                }
                SharedPreferencesUtils.setParam(this, "drafts" + userId, GsonUtil.getJson(draftsList));
            }
        }
        // MainActivity is started before the files are deleted and this screen finishes.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        deleteInfo();
        finish();
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in init; the publisher is released only if doAction created
        // it.
        EventBus.getDefault().unregister(this);
        if (mUGCKitVideoPublish != null) {
            //销毁发布器资源
            mUGCKitVideoPublish.release();
        }
    }

    /**
     * The layout must contain video_publish_layout, which doAction looks up by id.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_publish_short;
    }
}
