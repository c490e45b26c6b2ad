/*
 * Shows and edits the settings of one chat group whose id arrives as the "group_id" intent extra.
 * init loads the group through GroupInfoProvider, and setGroupInfo fills the views, sets the pin
 * and mute switches and decides from ownership and role which rows the user may edit. Row clicks
 * open editor, member, report and management screens, each given the loaded GroupInfo. Those
 * screens report back through GroupMemberEvent, which refreshData either applies directly or
 * answers with a full reload. A new avatar is picked from the gallery and uploaded with postFile,
 * and onResponse then writes the returned URL to the group through the IM SDK.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.bean.event.GroupMemberEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.GridViewInScrollView;
import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoAdapter;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.group.member.IGroupMemberRouter;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements NetCallBack so that the upload started in uploadCoverFile answers in onResponse.
 */
public class GroupProfileActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.group_members)
    GridViewInScrollView memberList;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_free)
    ImageView ivFree;
    @BindView(R.id.ll_free)
    LinearLayout llFree;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_quit)
    LinearLayout llQuit;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNickName;
    @BindView(R.id.ll_warning)
    LinearLayout llWarning;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.view_header)
    ImageView viewHeader;
    @BindView(R.id.ll_manage)
    LinearLayout llManage;
    /**
     * Loads the group and also serves the self info, pin, delete and quit calls. It is created in
     * init before setGroupId, so every later call goes to the same provider that loaded the group.
     */
    private GroupInfoProvider mProvider;
    private GroupInfoAdapter mMemberAdapter;
    /**
     * Null until the first load succeeds; the report and quit handlers check it before reading its
     * id, and each reload replaces it.
     */
    private GroupInfo mGroupInfo;
    /**
     * Mirrors the pinned state. It is set from isTopChat on each load and flipped only after
     * setTopConversation succeeds, so the next tap asks for the opposite of this value.
     */
    private boolean isChecked;

    /**
     * Last picked avatar images. They are handed back to the picker as the current selection and
     * replaced by onActivityResult, and the first entry is the file that gets uploaded.
     */
    private List<LocalMedia> coverList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    private int chooseMode = PictureMimeType.ofImage();

    @Override
    protected int getContentView() {
        return R.layout.activity_group_profile;
    }

    @Override
    protected void init() {
        // Places the title bar below the status bar, with a white background and dark status and
        // navigation icons.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("群聊信息");
        // Matched by the unregister in onDestroy; without this registration, edits made in the
        // child screens would never reach refreshData.
        EventBus.getDefault().register(this);

        mProvider = new GroupInfoProvider();

        // The id is read only from the intent, so refreshData case 10 can read it again to reload
        // the same group.
        String groupId = getIntent().getStringExtra("group_id");
        setGroupId(groupId);
        mMemberAdapter = new GroupInfoAdapter();
        memberList.setAdapter(mMemberAdapter);

        // The member grid's adapter calls these routes. forwardListMember passes the activity's
        // loaded group, while the add and delete routes pass the info the adapter hands in.
        mMemberAdapter.setManagerCallBack(new IGroupMemberRouter() {

            @Override
            public void forwardListMember(GroupInfo info) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("groupInfo", mGroupInfo);
                startActivity(new Intent(GroupProfileActivity.this, GroupMemberActivity.class).putExtras(bundle));
            }

            @Override
            public void forwardAddMember(GroupInfo info) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("groupInfo", info);
                startActivity(new Intent(GroupProfileActivity.this, GroupMemberInviteActivity.class).putExtras(bundle));
            }

            @Override
            public void forwardDeleteMember(GroupInfo info) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("groupInfo", info);
                startActivity(new Intent(GroupProfileActivity.this, GroupMemberDeleteActivity.class).putExtras(bundle));
            }
        });
    }

    /**
     * EventBus calls this with updates from other screens. Types 1, 2 and 3 write the message
     * straight into the name, notice and nickname views without reloading. Type 10 reloads the
     * whole group through setGroupId, which reruns setGroupInfo. Any other type is ignored.
     */
    @Subscribe
    public void refreshData(GroupMemberEvent event) {
        switch (event.getType()) {
            case 1:
                tvName.setText(event.getMessage());
                break;
            case 2:
                tvContent.setText(event.getMessage());
                break;
            case 3:
                tvNickName.setText(event.getMessage());
                break;
            case 10:
                String groupId = getIntent().getStringExtra("group_id");
                setGroupId(groupId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts an asynchronous load, and views change only in onSuccess through setGroupInfo. On
     * error the SDK message is logged and shown in a long toast, and the current display stays as
     * it was.
     */
    public void setGroupId(String groupId) {
        mProvider.loadGroupInfo(groupId, new IUIKitCallBack() {

            @Override
            public void onSuccess(Object data) {
                GroupInfo info = (GroupInfo) data;
                setGroupInfo(info);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                TUIKitLog.e("loadGroupInfo", errCode + ":" + errMsg);
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }


    /**
     * One handler serves every row bound here. Most rows open a screen with the current mGroupInfo
     * under the "groupInfo" key, back finishes the activity, and the header image starts the
     * avatar picker.
     */
    @OnClick({R.id.ll_content, R.id.ll_back, R.id.ll_quit, R.id.iv_header, R.id.ll_number,
            R.id.ll_name, R.id.ll_nick_name, R.id.ll_warning, R.id.ll_eq, R.id.ll_manage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_content:
                Bundle bundle = new Bundle();
                bundle.putSerializable("groupInfo", mGroupInfo);
                startActivity(new Intent(GroupProfileActivity.this, EditGroupContentActivity.class).putExtras(bundle));
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_header:
                // Allows at most one image and uses request code 199, which onActivityResult
                // checks before reading the result.
                pickCoverMedia(1, 199);
                break;
            case R.id.ll_number:
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("groupInfo", mGroupInfo);
                startActivity(new Intent(GroupProfileActivity.this, GroupMemberActivity.class).putExtras(bundle5));
                break;
            case R.id.ll_name:
                Bundle bundle6 = new Bundle();
                bundle6.putSerializable("groupInfo", mGroupInfo);
                startActivity(new Intent(GroupProfileActivity.this, EditGroupNameActivity.class).putExtras(bundle6));
                break;
            case R.id.ll_nick_name:
                Bundle bundle7 = new Bundle();
                bundle7.putSerializable("groupInfo", mGroupInfo);
                startActivity(new Intent(GroupProfileActivity.this, EditGroupNickNameActivity.class).putExtras(bundle7));
                break;
            case R.id.ll_eq:
                Bundle bundle8 = new Bundle();
                bundle8.putSerializable("groupInfo", mGroupInfo);
                startActivity(new Intent(GroupProfileActivity.this, GroupCodeActivity.class).putExtras(bundle8));
                break;
            case R.id.ll_manage:
                Bundle bundle9 = new Bundle();
                bundle9.putSerializable("groupInfo", mGroupInfo);
                startActivity(new Intent(GroupProfileActivity.this, GroupManagerActivity.class).putExtras(bundle9));
                break;
            case R.id.ll_warning:
                // A loaded group is needed for its id. The fast-click check drops repeated taps,
                // so one tap opens one report screen, which receives the id together with type 2.
                if (mGroupInfo == null) {
                    return;
                }
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, ReportActivity.class).putExtra("id", mGroupInfo.getGroupId()).putExtra("type", 2));
                break;
            case R.id.ll_quit:
                if (mGroupInfo == null) {
                    return;
                }
                // Follows the same rule as the label chosen in setGroupInfo. The owner of a group
                // whose type is neither "Work" nor "Private" gets the dismiss prompt, which leads
                // to deleteGroup; everyone else gets the quit prompt, which leads to quitGroup.
                // For example, the owner of a "Private" group sees the quit prompt. Cancel only
                // closes the dialog.
                if (mGroupInfo.isOwner() && !mGroupInfo.getGroupType().equals("Work") && !mGroupInfo.getGroupType().equals("Private")) {
                    new TUIKitDialog(GroupProfileActivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCancelOutside(true)
                            .setTitle(getString(R.string.dismiss_group_tip))
                            .setDialogWidth(0.75f)
                            .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteGroup();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                            .show();
                } else {
                    new TUIKitDialog(GroupProfileActivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCancelOutside(true)
                            .setTitle(getString(R.string.quit_group_tip))
                            .setDialogWidth(0.75f)
                            .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    quitGroup();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                            .show();
                }
                return;
            default:
                break;
        }
    }

    /**
     * A null result is ignored, so the previous display stays. Each call rebinds the switch
     * listeners and recomputes labels and permissions, so a reload through event 10 leaves the
     * screen consistent with the new data.
     */
    private void setGroupInfo(GroupInfo info) {
        if (null == info) {
            return;
        }
        mGroupInfo = info;
        // The member count is placed inside the label text; for example, 12 members gives a string
        // containing 12.
        tvNumber.setText("查看" + info.getMemberCount() + "名群成员");
        tvName.setText(info.getGroupName());
        mMemberAdapter.setDataSource(info);
        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, info.getFaceUrl());
        // An empty notice leaves whatever text the notice view already shows.
        if (!StringUtil.isEmpty(info.getNotice())) {
            tvContent.setText(info.getNotice());
        }
        // When the provider has no self info, the view shows an empty string. The placeholder text
        // appears only when self info exists but its name card is null.
        String nickName = "";
        if (mProvider.getSelfGroupInfo() != null) {
            nickName = mProvider.getSelfGroupInfo().getNameCard();
        }
        tvNickName.setText(nickName == null ? "未设置" : nickName);
        // A pinned chat shows icon_switch_close and an unpinned one shows icon_switch_open; the
        // mute switch below uses the same pairing. The boolean fields keep these states for the
        // click handlers.
        if (mGroupInfo.isTopChat()) {
            isChecked = true;
            ivTop.setBackgroundResource(R.drawable.icon_switch_close);
        } else {
            isChecked = false;
            ivTop.setBackgroundResource(R.drawable.icon_switch_open);
        }
        if (mGroupInfo.getMessageReceiveOption()) {
            isFree = true;
            ivFree.setBackgroundResource(R.drawable.icon_switch_close);
        } else {
            isFree = false;
            ivFree.setBackgroundResource(R.drawable.icon_switch_open);
        }

        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of the current pinned state. The field and the icon change
                // only in onSuccess, so a failed call leaves isChecked as it was.
                mProvider.setTopConversation(!isChecked, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        isChecked = !isChecked;
                        if (isChecked) {
                            ivTop.setBackgroundResource(R.drawable.icon_switch_close);
                        } else {
                            ivTop.setBackgroundResource(R.drawable.icon_switch_open);
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ivFree.setBackgroundResource(R.drawable.icon_switch_open);
                    }
                });
            }
        });

        ivFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupInfo == null) {
                    return;
                }
                // The mute state and icon flip before the SDK call, and the call's result does not
                // change them. Turning mute on sends option 1 and turning it off sends 0. For
                // example, when isFree is true, a tap sets it to false, shows the open icon and
                // sends 0.
                int receiveOption = 0;
                if (isFree) {
                    isFree = false;
                    ivFree.setBackgroundResource(R.drawable.icon_switch_open);
                } else {
                    isFree = true;
                    ivFree.setBackgroundResource(R.drawable.icon_switch_close);
                    receiveOption = 1;
                }
                V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(mGroupInfo.getId(), receiveOption, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }
        });
        // Starts from the dismiss label and switches to the quit label for non-owners and for
        // owners of "Work" or "Private" groups, which matches the dialog chosen in onClick.
        tvQuit.setText("解散该群");
        if (mGroupInfo.isOwner()) {
            if (mGroupInfo.getGroupType().equals("Work") || mGroupInfo.getGroupType().equals("Private")) {
                tvQuit.setText("退出群聊");
            }
        } else {
            tvQuit.setText("退出群聊");
        }
        // Owners, and members whose role equals 300, keep the notice row clickable. Everyone else
        // has the header, name and notice indicators hidden and the name, notice and avatar taps
        // disabled, so only those two kinds of user can reach the editors from this screen.
        if (info.isOwner() || info.getRole() == 300) {

            llContent.setClickable(true);

        } else {
            llContent.setClickable(false);
            viewHeader.setVisibility(View.GONE);
            ivName.setVisibility(View.GONE);
            ivNotice.setVisibility(View.GONE);
            llName.setClickable(false);
            llContent.setClickable(false);
            ivHeader.setClickable(false);
        }
        // Only the owner sees the management row.
        if (info.isOwner()) {
            llManage.setVisibility(View.VISIBLE);
        } else {
            llManage.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the screen only after the provider reports success. On error the message is logged
     * and toasted, and the screen stays open.
     */
    public void deleteGroup() {
        mProvider.deleteGroup(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                TUIKitLog.e("deleteGroup", errCode + ":" + errMsg);
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }

    /**
     * Finishes the screen on both success and error; the error is only logged, with no toast.
     */
    public void quitGroup() {
        mProvider.quitGroup(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                finish();
                TUIKitLog.e("quitGroup", errCode + ":" + errMsg);
            }
        });
    }

    //图片选择
    private void pickCoverMedia(int maxNum, int requestCode) {
        // Opens the gallery for images only, with a camera button. Compression uses quality 80,
        // and files under 100 KB are left uncompressed. coverList is passed in as the current
        // selection, and the result comes back to onActivityResult under the given request code.
        PictureSelector.create(this)
                .openGallery(chooseMode)
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .theme(themeId)//主题样式设置
                .isWeChatStyle(false)//开启微信图片选择风格
                .isWithVideoImage(false)
                .maxSelectNum(maxNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(3)// 每行显示个数 int
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(-1)// 屏幕方向
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .compressFocusAlpha(false)// 压缩后是否显示透明通道
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(coverList)// 是否传入已选图片
                .videoMaxSecond(300)// 显示多少秒以内的视频or音频也可适用
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .recordVideoSecond(15)//视频秒数录制 int
                .setMaxZoneImageSize(20)
                .forResult(requestCode);//结果回调onActivityResult code
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the avatar picker is handled; other results go only to the
        // superclass.
        if (requestCode == 199 && resultCode == RESULT_OK) {
            // 图片选择结果回调
            coverList = PictureSelector.obtainMultipleResult(data);
            // Both branches set each item's compress path to the real path that FileUtils gives
            // for its original path. From here on, getCompressPath names the file that is shown
            // and uploaded.
            for (LocalMedia media : coverList) {
                if (!StringUtil.isEmpty(media.getCompressPath()) && ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1)) {
                    media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                } else {
                    media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                }
            }
            // An empty selection leaves the header and the group unchanged. Otherwise the local
            // image appears at once, before the upload finishes.
            if (coverList.size() > 0) {
                ImageLoadUtil.showImgWithDefaultHeader(ivHeader, coverList.get(0).getCompressPath());
                uploadCoverFile();
            }

        }
    }

    /**
     * Uploads the first picked image with no extra form fields under request code 1039. The
     * progress indicator shown here is hidden when onResponse receives that code. It may be called
     * only when coverList is non-empty.
     */
    private void uploadCoverFile() {
        showProgressNoMiss("");
        File file = new File(coverList.get(0).getCompressPath());
        postFile(new HashMap<>(), "https://api.app.example/uc/v1/qiniu/upload", 1039, file, this);

    }

    /**
     * Mirrors the group's message receive option: it is set from getMessageReceiveOption on each
     * load and flipped by the mute switch.
     */
    private boolean isFree;

    /**
     * Dispatches network responses by request code; only 1039, the avatar upload, is acted on.
     */
    @Override
    public void onResponse(boolean flag, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1039:
                hideProgressNoMiss();
                UploadSuccessBean object = GsonUtil.getObject(result, UploadSuccessBean.class);
                // A retcode of 200 with data writes the returned URL as the group's face through
                // the IM SDK, using the loaded group's id, and then toasts success or failure. A
                // 200 without data does nothing more. Any other code shows the server message, and
                // appending "" turns a null message into the text "null".
                if (object.getRetcode() == 200) {
                    if (object.getData() != null) {
                        String url = object.getData().getUrl();
                        V2TIMGroupInfo info = new V2TIMGroupInfo();
                        info.setGroupID(mGroupInfo.getId());
                        info.setFaceUrl(url);
                        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.toastLongMessage("修改群头像成功");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                ToastUtil.toastLongMessage("修改群头像失败");
                            }
                        });
                    }
                } else {
                    toast(object.getMsg() + "");
                }
                break;

        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
