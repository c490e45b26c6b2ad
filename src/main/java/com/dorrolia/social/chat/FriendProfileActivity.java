/*
 * Shows the profile and chat settings for one other user, whose ChatInfo arrives in the intent
 * extra "content". init takes the user's id from it. loadUserProfile then asks the IM SDK for the
 * profile, the block list and the friend list, while getUserInfo posts an HTTP query whose reply
 * reaches onResponse under request code 1017. Each IM callback writes into one shared
 * ContactItemBean and calls updateViews, which redraws the name, avatar and rows and rewires the
 * pin, block and receive-option switches. Follow, block and unblock requests use postJson with
 * their own request codes, and remark changes arrive as a FriendProfileEvent, so the EventBus
 * registration in init is undone in onDestroy.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.event.FriendProfileEvent;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.CircleImageView;
import com.dorrolia.social.view.dialog.BlackDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 好友详情
 */

public class FriendProfileActivity extends BaseActivity implements NetCallBack {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.iv_free)
    ImageView ivFree;
    @BindView(R.id.ll_free)
    LinearLayout llFree;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_warning)
    LinearLayout llWarning;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.ll_black)
    LinearLayout llBlack;

    private ChatInfo chatInfo;
    private ContactItemBean mContactInfo;
    /**
     * Tracks whether the conversation is pinned; the pin switch requests its opposite and flips it
     * only after the SDK reports success.
     */
    private boolean isChecked;
    /**
     * Tracks the receive-option switch; it flips as soon as the switch is tapped, before the SDK
     * answers.
     */
    private boolean isFree;
    /**
     * Id of the user on display; set from the intent in init, then overwritten in updateViews by
     * the bean's id, which the profile lookup fills from the SDK result.
     */
    private String mId;
    private String mNickname;
    /**
     * Decides which branch the block switch takes on its next tap; set from the bean in
     * updateViews and flipped on tap, while onResponse only shows a toast.
     */
    private boolean isBlack;


    @Override
    protected int getContentView() {
        return R.layout.activity_friend_profile;
    }

    @Override
    protected void init() {
        // Pushes the title bar below the status bar and uses a white status bar with dark icons so
        // the icons stay readable.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).
                statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        tvTitle.setText("聊天详情");

        // Lets refreshMark receive FriendProfileEvent posts while this screen is alive.
        EventBus.getDefault().register(this);

        chatInfo = (ChatInfo) getIntent().getSerializableExtra("content");
        // With no ChatInfo, mId stays null and neither lookup runs, so the screen keeps its layout
        // defaults.
        if(chatInfo!=null){

            mId = chatInfo.getId();
            // Sets the pin switch early from local conversation state; updateViews repeats the
            // check each time profile data arrives.
            if (ConversationManagerKit.getInstance().isTopConversation(mId)) {
                ivTop.setBackgroundResource(R.drawable.icon_switch_close);
                isChecked = true;
            } else {
                ivTop.setBackgroundResource(R.drawable.icon_switch_open);
                isChecked = false;
            }
            loadUserProfile();
            getUserInfo();

        }
    }

    /**
     * 获取用户资料
     */
    private void getUserInfo() {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", mId);
        // The reply reaches onResponse as request code 1017, which updates only the follow button.
        postJson(hashMap, "https://api.social.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * 加载用户资料
     */
    private void loadUserProfile() {
        List<String> strings = new ArrayList<>();
        strings.add(mId);
        // One bean is shared by all three lookups below, so each callback adds its fields to what
        // earlier ones set before redrawing.
        final ContactItemBean bean = new ContactItemBean();
        bean.setFriend(false);
        bean.setId(mId);

        // The three SDK calls run independently and may finish in any order. Each passes the same
        // bean to updateViews, so the last to finish decides what is shown, and fields already set
        // on the bean carry over.
        V2TIMManager.getInstance().getUsersInfo(strings, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Only a single result is used; an empty or larger list leaves the bean unchanged
                // and skips the redraw.
                if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() == 1) {
                    V2TIMUserFullInfo result = v2TIMUserFullInfos.get(0);
                    bean.setNickname(result.getNickName());
                    bean.setId(result.getUserID());
                    bean.setAvatarurl(result.getFaceUrl());
                    updateViews(bean);
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);

            }
        });
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                // updateViews runs here only when the user is on the block list; otherwise this
                // callback changes nothing.
                if (friends != null && friends.size()>0) {
                    for(V2TIMFriendInfo friend:friends){
                        if (TextUtils.equals(friend.getUserID(),mId)) {
                            bean.setBlackList(true);
                            updateViews(bean);
                            return;
                        }
                    }

                }

            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }
        });
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                if (friends != null && friends.size()>0) {
                    for (V2TIMFriendInfo friend : friends) {
                        if (TextUtils.equals(friend.getUserID(), mId)) {
                            bean.setFriend(true);
                            bean.setRemark(friend.getFriendRemark());
                            // The friend entry's avatar replaces the one from the profile lookup
                            // if that lookup already ran.
                            bean.setAvatarurl(friend.getUserProfile().getFaceUrl());
                            break;
                        }
                    }
                }
                // Runs whether or not the user was found, so a non-friend still gets the reduced
                // layout.
                updateViews(bean);


            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);

            }
        });
    }

    /**
     * 根据资料关系更新界面
     */
    private void updateViews(ContactItemBean contactItemBean) {
        mContactInfo = contactItemBean;
        // The pin state is read again on each call, because this method can run up to three times
        // per load.
        isChecked = ConversationManagerKit.getInstance().isTopConversation(mId);
        if (isChecked) {
            ivTop.setBackgroundResource(R.drawable.icon_switch_close);
        } else {
            ivTop.setBackgroundResource(R.drawable.icon_switch_open);
        }
        // The listener is replaced on each call. It asks for the opposite of isChecked and flips
        // the flag only in onSuccess, so a failed request leaves the flag as it was.
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationManagerKit.getInstance().setConversationTop(mId, !isChecked, new IUIKitCallBack() {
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
                    public void onError(String module, final int errCode, final String errMsg) {
                        toast("置顶失败");
                        ivTop.setBackgroundResource(R.drawable.icon_switch_open);
                    }
                });
            }
        });

        // The profile lookup sets the bean's id from the SDK result, so later requests use the id
        // the SDK returned.
        mId = contactItemBean.getId();
        mNickname = contactItemBean.getNickname();

        // Friends get the remark, receive-option and pin rows and have their receive option
        // loaded; non-friends keep only the block row.
        if (contactItemBean.isFriend()) {
            llMark.setVisibility(View.VISIBLE);
            llBlack.setVisibility(View.VISIBLE);
            llFree.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.VISIBLE);
            updateMessageOptionView();
        } else {
            llMark.setVisibility(View.GONE);
            llBlack.setVisibility(View.VISIBLE);
            llFree.setVisibility(View.GONE);
            llTop.setVisibility(View.GONE);
        }

        if (contactItemBean.isBlackList()) {
            // 加入了黑名单
            isBlack = true;
            ivDelete.setBackgroundResource(R.drawable.icon_switch_close);
        } else {
            isBlack = false;
            ivDelete.setBackgroundResource(R.drawable.icon_switch_open);
        }
        // Blocking goes through a confirmation dialog, while unblocking takes a single tap. In
        // both cases the flag and switch change before the HTTP reply, which onResponse only
        // reports with a toast.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBlack) {
                    BlackDialog mBlackDialog = new BlackDialog(FriendProfileActivity.this, R.style.ScreenTheme, 0);
                    mBlackDialog.show();
                    mBlackDialog.setOnChooseListener(new BlackDialog.OnChooseListener() {
                        @Override
                        public void toBlack() {
                            isBlack = true;
                            addBlack();
                            ivDelete.setBackgroundResource(R.drawable.icon_switch_close);
                        }
                    });
                } else {
                    //解除黑名单
                    isBlack = false;
                    deleteBlack();
                    ivDelete.setBackgroundResource(R.drawable.icon_switch_open);
                }
            }
        });

        // The name falls back from remark to nickname to raw id: with an empty remark and nickname
        // "Ann" it shows Ann, and with both empty it shows mId.
        if (!StringUtil.isEmpty(contactItemBean.getRemark())) {
            tvName.setText(contactItemBean.getRemark());
        } else
        {
            if (!TextUtils.isEmpty(mNickname)) {
                tvName.setText(mNickname);
            } else {
                tvName.setText(mId);
            }
        }

        // Without an avatar URL the header keeps whatever image it already had.
        if(!TextUtils.isEmpty(contactItemBean.getAvatarurl())){
            GlideEngine.loadImage(ivHeader, Uri.parse(contactItemBean.getAvatarurl()));
        }

    }

    /**
     * Reads the receive option for this one user and wires the switch that changes it, using the
     * same one-element id list for both calls.
     */
    private void updateMessageOptionView() {
        llFree.setVisibility(View.VISIBLE);
        final List<String> useridArrary = new ArrayList<>();
        useridArrary.add(mId);
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(useridArrary, new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
            @Override
            public void onSuccess(List<V2TIMReceiveMessageOptInfo> V2TIMReceiveMessageOptInfos) {
                if (V2TIMReceiveMessageOptInfos != null && !V2TIMReceiveMessageOptInfos.isEmpty()) {
                    V2TIMReceiveMessageOptInfo v2TIMReceiveMessageOptInfo = V2TIMReceiveMessageOptInfos.get(0);
                    // A value of 1 shows the switch closed and sets isFree; any other value shows
                    // it open.
                    if (v2TIMReceiveMessageOptInfo.getC2CReceiveMessageOpt() == 1) {
                        isFree = true;
                        ivFree.setBackgroundResource(R.drawable.icon_switch_close);
                    } else {
                        isFree = false;
                        ivFree.setBackgroundResource(R.drawable.icon_switch_open);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failed read is treated as the option being off.
                isFree = false;
                ivFree.setBackgroundResource(R.drawable.icon_switch_open);
            }
        });

        ivFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int opt;

                // Flag and switch flip before the SDK call, and that call's result is only logged.
                if (isFree) {
                    isFree = false;
                    opt = 0;
                    ivFree.setBackgroundResource(R.drawable.icon_switch_open);
                } else {
                    isFree = true;
                    opt = 1;
                    ivFree.setBackgroundResource(R.drawable.icon_switch_close);
                }
                V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(useridArrary, opt, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.e("isFree", "onSuccess");

                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("isFree", "onError");

                    }
                });


            }
        });
    }

    /**
     * 加入黑名单
     */
    private void addBlack() {
        HashMap hashMap = new HashMap();
        // The current user's id comes from shared preferences under "userId", defaulting to an
        // empty string; the reply arrives in onResponse as 1120.
        hashMap.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        hashMap.put("shieldingUid", mId);
        postJson(hashMap, "https://api.social.example/api/user/shielding", 1120, this);
    }

    /**
     * 取消黑名单
     */
    private void deleteBlack() {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        // Concatenating with "" turns a null mId into the string "null"; the reply arrives as
        // 1122.
        hashMap.put("shieldingUid", "" + mId);
        postJson(hashMap, "https://api.social.example/api/user/delShielding", 1122, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        // Dispatches on the request code given to postJson; 1040 is accepted without any handling,
        // and other codes are ignored.
        switch (requestCode) {
            case 1017://获取用户信息
                MyCenterBean userIndex_bean = GsonUtil.getObject(result, MyCenterBean.class);
                // Only a 200 retcode with data and a relation object changes the button; otherwise
                // the button keeps its current look.
                if (userIndex_bean.getRetcode() == 200 && userIndex_bean.getData() != null) {

                    if (userIndex_bean.getData().getRelation() != null) {


                        // Relation states 1 and 3 both count as followed, per the inline comments;
                        // any other state shows the follow prompt.
                        if (userIndex_bean.getData().getRelation().getRelationState() == 1 ||
                                userIndex_bean.getData().getRelation().getRelationState() == 3) {
                            //已关注
                            tvStatus.setText("已关注");
                            tvStatus.setBackgroundResource(R.drawable.bg_c6_25);
                            tvStatus.setTextColor(Color.parseColor("#3C3043"));

                        } else {
                            //未关注
                            tvStatus.setText("关注");
                            tvStatus.setBackgroundResource(R.drawable.red_jian_bian_background);
                            tvStatus.setTextColor(Color.parseColor("#ffffff"));
                        }

                    }

                }
                break;
            case 1030://关注操作
                LogUtil.e("EventBus", "ATTENTION");
                // Tells HomeFragmentEvent subscribers that a follow request was answered.
                EventBus.getDefault().post(new HomeFragmentEvent("type"));

                break;
            case 1040://取消关注操作

                break;
            case 1120://拉黑
                BaseBean blackBean = GsonUtil.getObject(result, BaseBean.class);
                // A non-200 code shows the server's message, and the "" + makes a null message
                // appear as the text "null".
                if (blackBean.getCode() == 200) {
                    toast("拉黑成功");
                } else {
                    toast("" + blackBean.getMsg());
                }
                break;
            case 1122://解除拉黑
                BaseBean cancelBean = GsonUtil.getObject(result, BaseBean.class);
                if (cancelBean.getCode() == 200) {
                    toast("解除拉黑成功");
                } else {
                    toast("" + cancelBean.getMsg());
                }
                break;
        }

    }

    @OnClick({R.id.iv_header, R.id.ll_back, R.id.ll_mark, R.id.ll_warning, R.id.tv_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_header://个人资料
                // Rapid repeat taps are dropped here and in the branches below.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(FriendProfileActivity.this, PersonActivity.class).putExtra("id", mId));

                break;

            case R.id.tv_status://关注/取消关注
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The button's current text decides the action, and its look changes before the
                // server answers.
                if ("关注".equals(tvStatus.getText().toString())) {
                    HashMap loginHashMap = new HashMap();
                    loginHashMap.put("followUid", mId);
                    postJson(loginHashMap, "https://api.social.example/uc/v1/userinfo/fans/add", 1030, this);
                    tvStatus.setText("已关注");
                    tvStatus.setBackgroundResource(R.drawable.bg_c6_25);
                    tvStatus.setTextColor(Color.parseColor("#3C3043"));
                } else {
                    HashMap loginHashMap = new HashMap();
                    loginHashMap.put("followUid", mId);
                    postJson(loginHashMap, "https://api.social.example/uc/v1/userinfo/fans/remove", 1040, this);
                    tvStatus.setText("关注");
                    tvStatus.setBackgroundResource(R.drawable.red_jian_bian_background);
                    tvStatus.setTextColor(Color.parseColor("#ffffff"));
                }

                break;

            case R.id.ll_mark://备注
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(FriendProfileActivity.this, SetMarkActivity.class).putExtra("id", mId));


                break;
            case R.id.ll_warning://举报
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(FriendProfileActivity.this, ReportActivity.class).
                        putExtra("id", mId).putExtra("type", 1));
                break;

        }
    }

    @Subscribe
    public void refreshMark(FriendProfileEvent friendProfileEvent) {
        // A null event or message is ignored. Otherwise the new remark is shown at once and then
        // written to the SDK friend entry, whose result is not checked.
        if (friendProfileEvent != null) {
            if (friendProfileEvent.getMessage() != null) {
                tvName.setText(friendProfileEvent.getMessage());
                modifyRemark(friendProfileEvent.getMessage());

            }

        }
    }

    private void modifyRemark(final String txt) {
        V2TIMFriendInfo friendInfo = new V2TIMFriendInfo();
        friendInfo.setUserID(mId);
        friendInfo.setFriendRemark(txt);

        V2TIMManager.getFriendshipManager().setFriendInfo(friendInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {


            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

}
