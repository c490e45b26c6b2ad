/*
 * Lets the user start a group chat by picking friends, uploading a cover image and naming the
 * group, then posting a create-group request. Friends come from the IM SDK's friendship manager,
 * either the full list or a keyword search, and are appended to `list`, which backs the adapter
 * and also holds each friend's selected flag. A cover is picked through a permission request, then
 * the picture selector, then onActivityResult, which shows the image and uploads it. The upload
 * reply in onResponse fills `faceUrl`. Confirm needs `faceUrl`, a group name and at least one
 * selected friend before it posts. A successful create reply opens ChatActivity for the new group
 * and closes this screen.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.FriendListAdapter;
import com.dorrolia.social.bean.CreateGroupSuccessBean;
import com.dorrolia.social.bean.MemberBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendSearchParam;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateGroupActivity extends BaseActivity implements NetCallBack {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.edit_search)
    EditText editSearch;
    private FriendListAdapter adapter;
    /**
     * Backing data of the adapter; each item carries its own selected flag, so clearing or
     * reloading this list drops every selection.
     */
    private List<ContactItemBean> list = new ArrayList<>();
    /**
     * Last picture-selector result; it is handed back to the selector as preselected media, and
     * its first item is the file uploaded as the group face.
     */
    private List<LocalMedia> coverList = new ArrayList<>();
    private int themeId;
    private int chooseMode;
    /**
     * Remote URL of the uploaded cover. It stays empty until an upload reply with retcode 200 and
     * non-null data arrives, and confirm refuses to post while it is empty.
     */
    private String faceUrl = "";
    /**
     * Rebuilt on each confirm from the selected friends and sent as MemberList.
     */
    private List<MemberBean> memberBeanList = new ArrayList<>();

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        // Both values are read by pickCoverMedia to configure the picture selector.
        themeId = R.style.picture_default_style;
        chooseMode = PictureMimeType.ofImage();
        tvTitle.setText("发起群聊");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendListAdapter(R.layout.item_friend_list, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped friend, then counts every selected item to label the confirm
                // button. With two of five selected it reads 完成（2）; with none it shows plain 完成.
                list.get(position).setSelected(!list.get(position).isSelected());
                adapter.notifyDataSetChanged();
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        count++;
                    }
                }
                if (count == 0) {
                    tvConfirm.setText("完成");
                } else {
                    tvConfirm.setText("完成（" + count + "）");
                }

            }
        });

        // The list is still empty here, so the appended results make up the whole list.
        loadFriendListDataAsync();
        // Only the Done action hides the keyboard, but returning true consumes every editor action
        // on the name field.
        editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(editContent);
                }
                return true;
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The whole search text is sent as one keyword, matched against friends'
                    // nicknames and remarks.
                    List<String> searchKeyList = new ArrayList<>();
                    searchKeyList.clear();
                    searchKeyList.add(editSearch.getText().toString());
                    V2TIMFriendSearchParam searchParam = new V2TIMFriendSearchParam();
                    searchParam.setKeywordList(searchKeyList);
                    searchParam.setSearchNickName(true);
                    searchParam.setSearchRemark(true);
                    V2TIMManager.getFriendshipManager().searchFriends(searchParam, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                            // Clears before assembling because assembleFriendListData appends. On
                            // error the current list is left as it is.
                            list.clear();
                            List<V2TIMFriendInfo> timFriendInfoList = new ArrayList<>();
                            for (int i = 0; i < v2TIMFriendInfoResults.size(); i++) {
                                timFriendInfoList.add(v2TIMFriendInfoResults.get(i).getFriendInfo());
                            }
                            assembleFriendListData(timFriendInfoList);
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                }
                return true;
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the search box restores the full friend list. The list is cleared and
                // the adapter refreshed first, because the async load appends rather than
                // replaces.
                if (s.length() == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    loadFriendListDataAsync();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.iv_face, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_face:
                // Opens the picker only through permissionGrant, after PermissionUtils reports the
                // permission as granted.
                PermissionUtils.requestPermission(this, 7, permissionGrant, "用于从相册选择并上传头像或个人主页背景图，需要使用相册权限。");
                break;
            case R.id.tv_confirm:
                // Checks run in order: face image first, then group name; each failure shows its
                // own toast and stops.
                if (StringUtil.isEmpty(faceUrl)) {
                    toast("请上传群头像");
                    break;
                } else if (StringUtil.isEmpty(editContent.getText().toString())) {
                    toast("输入群聊名称");
                    break;
                }
                // With an empty friend list, confirm does nothing and shows no message.
                if (list.size() > 0) {
                    memberBeanList.clear();
                    boolean isChoose = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            // Each selected contact becomes a member keyed by its contact id.
                            MemberBean bean = new MemberBean(list.get(i).getId());
                            memberBeanList.add(bean);
                            isChoose = true;
                        }
                    }
                    if (!isChoose) {
                        toast("请选择好友");
                        return;
                    }
                    LogUtil.e("time", System.currentTimeMillis() / 1000 + "");
                    HashMap map = new HashMap<>();
                    map.put("Type", "Public");
                    map.put("Name", editContent.getText().toString());
                    // The group id is the current time in whole seconds; for example, 1234567890
                    // ms becomes 1234567.
                    map.put("GroupId", System.currentTimeMillis() / 1000);
                    map.put("FaceUrl", faceUrl);
                    map.put("MaxMemberCount", 1000);
                    map.put("ApplyJoinOption", "FreeAccess");
                    map.put("MemberList", memberBeanList);
                    // Tag 1053 routes the reply to the matching case in onResponse.
                    postJson(map, "https://api.app.example/uc/v1/im/group/create", 1053, this);
                }

                break;
        }
    }

    /**
     * Callback PermissionUtils invokes on grant. It opens the selector for one image with request
     * code 199, the code onActivityResult checks.
     */
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            pickCoverMedia(1, 199);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system dialog's result so a grant given there still reaches
        // permissionGrant.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 拉取好友列表信息
     */
    private void loadFriendListDataAsync() {
        ThreadHelper.INST.execute(new Runnable() {
            @Override
            public void run() {
                // Runs the friend-list fetch from ThreadHelper's executor; the success callback
                // appends results to the list, and errors leave the list untouched.
                V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfo> timFriendInfoList) {
                        // A null result is treated as empty, so the adapter still refreshes.
                        if (timFriendInfoList == null) {
                            timFriendInfoList = new ArrayList<>();
                        }
                        assembleFriendListData(timFriendInfoList);
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }
        });
    }

    /**
     * 组装好友列表ui
     */
    private void assembleFriendListData(final List<V2TIMFriendInfo> timFriendInfoList) {
        // Converts each friend with covertTIMFriend and appends it. Nothing is cleared here, so
        // callers must clear the list first to avoid duplicates.
        for (V2TIMFriendInfo timFriendInfo : timFriendInfoList) {
            ContactItemBean contact = new ContactItemBean();
            contact.covertTIMFriend(timFriendInfo);
            list.add(contact);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * `max` caps how many items can be picked, and `request` is the code returned to
     * onActivityResult. The camera is off, the current coverList is preselected, and images are
     * compressed at quality 80.
     */
    private void pickCoverMedia(int max, int request) {
        PictureSelector.create(CreateGroupActivity.this)
                .openGallery(chooseMode)
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(themeId)
                .isWeChatStyle(false)
                .isWithVideoImage(false)
                .maxSelectNum(max)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .setRequestedOrientation(-1)
                .isOriginalImageControl(false)
                .selectionMode(2)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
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
                .selectionMedia(coverList)
                .videoMaxSecond(5 * 60)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .recordVideoSecond(15)
                .setMaxZoneImageSize(20)
                .forResult(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 199 && resultCode == RESULT_OK) {
            // The new selection replaces coverList, so the next picker launch preselects it.
            coverList = PictureSelector.obtainMultipleResult(data);
            // Each returned item's compress path is set to the real path resolved from its
            // original path, so later code reads the file location from getCompressPath.
            for (LocalMedia media : coverList) {
                if (!StringUtil.isEmpty(media.getCompressPath()) && ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1)) {
                    media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                } else {
                    media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                }
            }
            // Only the first item is shown and uploaded. An empty result leaves the face and
            // faceUrl unchanged.
            if (coverList.size() > 0) {
                ImageLoadUtil.showImgWithDefaultHeader(ivFace, coverList.get(0).getCompressPath());
                uploadCoverFile();
            }
        }
    }

    private void uploadCoverFile() {
        // The progress dialog stays up until case 1039 in onResponse hides it.
        showProgressNoMiss("");
        // Assumes coverList is non-empty; the only caller checks the size first.
        File file = new File(coverList.get(0).getCompressPath());
        postFile(new HashMap<>(), "https://api.app.example/uc/v1/qiniu/upload", 1039, file, this);
    }


    @Override
    public void onResponse(boolean result, int code, String message) throws Exception {
        // Dispatches on the request tag given to postFile or postJson.
        switch (code) {
            case 1039:
                hideProgressNoMiss();
                UploadSuccessBean successBean = GsonUtil.getObject(message, UploadSuccessBean.class);
                // On a non-200 reply the server message is shown and faceUrl keeps its previous
                // value, so an earlier successful upload still counts.
                if (successBean.getRetcode() == 200) {
                    if (successBean.getData() != null) {
                        faceUrl = successBean.getData().getUrl();
                    }
                } else {
                    toast("" + successBean.getMsg());
                }
                break;
            case 1053:
                CreateGroupSuccessBean creatSuccessBean = GsonUtil.fromJson(message, CreateGroupSuccessBean.class);
                if (creatSuccessBean.getRetcode() == 200) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                    chatInfo.setChatName(editContent.getText().toString());
                    // The chat id comes from the server reply rather than from the GroupId that
                    // was sent.
                    chatInfo.setId(creatSuccessBean.getData().getGroupId());
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Finishing after starting ChatActivity removes this screen from the back
                    // stack.
                    finish();
                } else {
                    toast("" + creatSuccessBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void tokenTimeOut(int code) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_group;
    }
}
