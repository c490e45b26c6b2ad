/*
 * Shows one chat conversation. onCreateView reads a serialized ChatInfo from the arguments under
 * "chatInfo". Only when it is present does it build the layout in initView and register for
 * EventBus StatusEvent posts, which rebuild the layout through ChatLayoutHelper. initView sets the
 * title from friend data, styles the bars, wires the click handlers and requests the latest order,
 * whose reply shows or hides an order banner. The pickers for @ members (request 1) and forward
 * targets (request 101) answer through onActivityResult, which reads the forward state saved when
 * the picker opened.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.fastorder.detail.FastOrderDetailActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.FastLatestBean;
import com.dorrolia.social.bean.event.StatusEvent;
import com.dorrolia.social.common.net.NetRequest;
import com.dorrolia.social.common.net.OkHttpUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.forward.ForwardSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会话界面
 *
 * 用于显示会话详情
 */
public class ChatFragment extends BaseFragment {

    private static final String TAG = ChatFragment.class.getSimpleName();
    private View mBaseView;
    /**
     * Set only in initView, so it stays null when the arguments lack a ChatInfo; onResume,
     * onPause, onDestroy and getLayout all depend on this.
     */
    private ChatLayout mChatLayout;
    /**
     * The conversation from the arguments. Its id serves as the friend id for the title lookup, as
     * the group id for the group profile, and as targetUid in the latest-order request.
     */
    private ChatInfo mChatInfo;
    /**
     * Forward mode and selected messages are captured when the forward-target picker opens. They
     * are read back when request 101 returns, so they must survive until the picker answers.
     */
    private int mForwardMode;
    private List<MessageInfo> mForwardSelectMsgInfos = null;
    private TitleBarLayout mTitleBar;

    /**
     * Early returns hand back the bare inflated view, skipping initView and EventBus registration,
     * when there are no arguments or no ChatInfo under "chatInfo".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return mBaseView;
        }
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (mChatInfo == null) {
            return mBaseView;
        }
        initView();
        // Registering only after initView means refreshData can assume mChatLayout already exists.
        EventBus.getDefault().register(this);
        return mBaseView;
    }

    /**
     * Run by EventBus for each posted StatusEvent, on the posting thread under the default thread
     * mode. Each call builds a fresh ChatLayoutHelper from the conversation id, the ChatInfo and
     * the event, then has it customize the existing layout.
     */
    @Subscribe
    public void refreshData(StatusEvent statusEvent){
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        helper.setGroupId(mChatInfo.getId());
        helper.setGroupInfo(mChatInfo);
        helper.setStatusEvent(statusEvent);
        helper.customizeChatLayout(mChatLayout);
    }

    /**
     * Builds the chat UI in place. Every later step reads mChatLayout, so the findViewById lookup
     * and default initialization come first.
     */
    private void initView() {
        // 从布局文件中获取会话面板
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // 单聊组件的默认UI和交互初始化
        mChatLayout.initDefault();
        // 传入ChatInfo的数据，设置聊天界面
        mChatLayout.setChatInfo(mChatInfo);

        List<String> friendIDList = new ArrayList<>();
        friendIDList.clear();
        friendIDList.add(mChatInfo.getId());
        // The reply only refines the title: the friend remark wins, then the profile nickname. An
        // error or an empty result leaves the title that setChatInfo already applied.
        V2TIMManager.getFriendshipManager().getFriendsInfo(friendIDList, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // Only one id was queried, so only element 0 is read, after checking that the list
                // is non-null and non-empty and that it has friend info.
                if (v2TIMFriendInfoResults != null && v2TIMFriendInfoResults.size() > 0 && v2TIMFriendInfoResults.get(0).getFriendInfo() != null) {
                    if (!StringUtil.isEmpty(v2TIMFriendInfoResults.get(0).getFriendInfo().getFriendRemark())) {
                        mChatInfo.setChatName(v2TIMFriendInfoResults.get(0).getFriendInfo().getFriendRemark());
                        mChatLayout.setTitle(mChatInfo);
                    } else if (!StringUtil.isEmpty(v2TIMFriendInfoResults.get(0).getFriendInfo().getUserProfile().getNickName())) {
                        // Any exception while applying the nickname title is swallowed, and the
                        // earlier title stays.
                        try {
                            mChatInfo.setChatName(v2TIMFriendInfoResults.get(0).getFriendInfo().getUserProfile().getNickName());
                            mChatLayout.setTitle(mChatInfo);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        /**
         * 自定义标题栏
         */
        mTitleBar = mChatLayout.getTitleBar();
        // Styling is applied first for the hosting activity, then for this fragment. The fragment
        // pass pushes the title bar below the status bar, with a white status bar and dark icons.
        ImmersionBar.with(getActivity()).init();
        ImmersionBar.with(this)
                .titleBarMarginTop(mTitleBar)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        mTitleBar.setLeftIcon(R.drawable.arrowsleftblack);
        mTitleBar.setRightIcon(R.drawable.icon_right_more);

        // The back arrow finishes the whole hosting activity, not just this fragment.
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        // Requests the latest order for this conversation's id; the reply decides whether the
        // order banner appears.
        fastLatest(mChatInfo.getId());

        // Type 1 conversations open the friend profile with the whole ChatInfo; other types open
        // the group profile with only the id. In both branches, FastCilckOneUtil.isFastClick drops
        // repeated taps, and the three fixed ids get no action.
        if (mChatInfo.getType() == 1) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastCilckOneUtil.isFastClick()) {
                        return;
                    }
                    if ("88888".equals(mChatInfo.getId()) || "55555".equals(mChatInfo.getId()) || "44444".equals(mChatInfo.getId())) {

                    } else {
                        Intent intent = new Intent(getActivity(), FriendProfileActivity.class);
                        intent.putExtra("content", mChatInfo);
                        startActivity(intent);
                    }
                }
            });
        } else {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastCilckOneUtil.isFastClick()) {
                        return;
                    }
                    if ("88888".equals(mChatInfo.getId()) || "55555".equals(mChatInfo.getId()) || "44444".equals(mChatInfo.getId())) {

                    } else {
                        Intent intent = new Intent(getContext(), GroupProfileActivity.class);
                        intent.putExtra("group_id", mChatInfo.getId());
                        getContext().startActivity(intent);
                    }
                }
            });
        }


        /**
         * 合并转发列表界面点击事件监听
         */
        mChatLayout.setForwardSelectActivityListener(new AbsChatLayout.onForwardSelectActivityListener() {
            @Override
            public void onStartForwardSelectActivity(int forwardMode, List<MessageInfo> messageInfos) {
                mForwardMode = forwardMode;
                mForwardSelectMsgInfos = messageInfos;
                Intent intent = new Intent(getActivity(), ForwardSelectActivity.class);
                intent.putExtra("forward_mode", forwardMode);
                startActivityForResult(intent, 101);
            }
        });
        // 会话界面点击事件监听
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemLongClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The menu is shown for position minus one: a press reported at position 5 opens
                // the menu for index 4.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                //跳转到个人资料界面
                if ("88888".equals(mChatInfo.getId()) || "55555".equals(mChatInfo.getId()) || "44444".equals(mChatInfo.getId())) {

                } else {
                    // Opens the sender's profile using the message's sender id, except in the
                    // three fixed conversations.
                    startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", messageInfo.getFromUser()));
                }
            }

            @Override
            public void onUserIconLongClick(View view, int position, MessageInfo messageInfo) {
                // 非单聊（群组）时才支持@
                if (mChatInfo.getType() != 1) {
                    LogUtil.e(TAG, "群组长按头像@功能");
                    V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                    String senderName;
                    if (!TextUtils.isEmpty(v2TIMMessage.getNameCard())) {
                        senderName = v2TIMMessage.getNameCard();
                    } else if (!TextUtils.isEmpty(v2TIMMessage.getFriendRemark())) {
                        senderName = v2TIMMessage.getFriendRemark();
                    } else if (!TextUtils.isEmpty(v2TIMMessage.getNickName())) {
                        senderName = v2TIMMessage.getNickName();
                    } else {
                        senderName = v2TIMMessage.getSender();
                    }
                    String identify = messageInfo.getFromUser();
                    mChatLayout.getInputLayout().updateInputTextWithAt(senderName,identify);
                }
            }

            @Override
            public void onForwardContentClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                LogUtil.e("onUserIconClick", "onUserIconClick");
                // Only merged-forward messages react. The whole MessageInfo travels as a
                // Serializable under "forward_merge_message_key", and the intent gets
                // FLAG_ACTIVITY_NEW_TASK.
                if (messageInfo.getTimMessage().getMergerElem() == null) {
                    return;
                } else {
                    //合并转发子消息
                    Intent commonforwardchatIntent = new Intent(getActivity(), ForwardChatActivity.class);
                    Bundle bundleNew = new Bundle();
                    bundleNew.putSerializable("forward_merge_message_key", messageInfo);
                    commonforwardchatIntent.putExtras(bundleNew);
                    commonforwardchatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(commonforwardchatIntent);
                }
            }
        });
        // 输入面板点击事件监听
        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.OnStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                // 群聊界面点击@按钮事件，启动群成员选择界面
                Intent intent = new Intent(getActivity(), StartGroupMemberSelectActivity.class);
                GroupInfo info = new GroupInfo();
                info.setId(mChatInfo.getId());
                info.setChatName(mChatInfo.getChatName());
                intent.putExtra("groupInfo", info);
                startActivityForResult(intent, 1);
            }
        });




    }

    /**
     * 更新@消息提醒
     */
    private void updateAtInfoLayout(){
        // Maps getAtInfoType's result onto the @ banner: 1 shows the at-me text, 2 the at-all
        // text, 3 the combined text, and anything else hides the banner.
        int type = getAtInfoType(mChatInfo.getAtInfoList());
        switch (type){
            case 1:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(MyApplication.getContext().getString(R.string.ui_at_me));
                break;
            case 2:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(MyApplication.getContext().getString(R.string.ui_at_all));
                break;
            case 3:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(MyApplication.getContext().getString(R.string.ui_at_all_me));
                break;
            default:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Folds every entry into two flags, so order and duplicates don't matter. For example, entries
     * of types 1 and 2 set both flags and give 3, the same as one entry of type 3. Unknown types
     * are ignored, and a null or empty list gives 0.
     */
    private int getAtInfoType(List<V2TIMGroupAtInfo> atInfoList){
        int atMe = 0;
        int atAll = 0;
        int type = 0;
        if(atInfoList == null || atInfoList.isEmpty()){
            return type;
        }
        // atType: 1 = @我, 2 = @所有人, 3 = @所有人并@我
        for(V2TIMGroupAtInfo info : atInfoList){
            if(info.getAtType() == 1){
                atMe = 1;
            }else if(info.getAtType() == 2){
                atAll = 1;
            }else if(info.getAtType() == 3){
                atAll = 1;
                atMe = 1;
            }
        }
        if(atMe != 0 && atAll != 0){
            type = 3;
        }else if(atMe != 0){
            type = 1;
        }else if(atAll != 0){
            type = 2;
        }
        return type;
    }


    /**
     * 返回逻辑处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Member picker reply: the selected user id and name card are inserted into the input as
        // an @ mention.
        if (requestCode == 1 && resultCode == 3) {
            String userId = intent.getStringExtra("user_id_select");
            String userName = intent.getStringExtra("user_namecard_select");
            mChatLayout.getInputLayout().updateInputText(userName, userId);
        } else if (requestCode == 101 && resultCode == 101) {
            if (intent == null) {
                return;
            }
            if (mForwardSelectMsgInfos == null || mForwardSelectMsgInfos.isEmpty()) {
                return;
            }
            ArrayList<ConversationBean> conversationBeans = intent.getParcelableArrayListExtra("forward_select_conversation_key");
            if (conversationBeans == null || conversationBeans.isEmpty()) {
                return;
            }
            // 选中了多个会话
            for (int i = 0; i < conversationBeans.size(); i++) {
                boolean isGroup = false;
                if (conversationBeans.get(i).getIsGroup() == 1) {
                    isGroup = true;
                }
                String conversationID = conversationBeans.get(i).getConversationID();
                String title;
                // For type 2 chats the merged-forward title starts with the chat name. Otherwise
                // it joins the current user's nickname from SharedPreferences, a localized
                // separator and the peer's name.
                if (mChatInfo.getType() == 2){
                    title = mChatInfo.getChatName()+getString(R.string.forward_chats);
                }else {
                    title = SharedPreferencesUtils.getParam(getActivity(),"nickName","")+getString(R.string.and_text)+mChatInfo.getChatName()+getString(R.string.forward_chats_c2c);
                }
                boolean isAtOneConversation = false;
                // Marks a forward that targets the conversation currently open, matched by id; a
                // null target id never matches.
                if(conversationID != null && conversationID.equals(mChatInfo.getId())){
                    isAtOneConversation = true;
                }
                mChatLayout.getChatManager().forwardMessage(mForwardSelectMsgInfos, isGroup, conversationID, title, mForwardMode, isAtOneConversation, false, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
        }
    }


    /**
     * Unwraps each MessageInfo to its V2TIMMessage, keeping the order. Null or empty input gives
     * null rather than an empty list.
     */
    private List<V2TIMMessage> MessgeInfo2TIMMessage(List<MessageInfo> messageInfos){
        if(messageInfos == null || messageInfos.isEmpty()){
            return null;
        }
        List<V2TIMMessage> list = new ArrayList<>();
        for(int i = 0; i < messageInfos.size(); i++){
            V2TIMMessage message = messageInfos.get(i).getTimMessage();
            list.add(message);
        }
        return list;
    }




    @Override
    public void onResume() {
        super.onResume();
        // Tells the chat manager the chat screen is visible. The null checks cover fragments
        // created without a ChatInfo.
        if (mChatLayout != null && mChatLayout.getChatManager() != null) {
            mChatLayout.getChatManager().setChatFragmentShow(true);
        }
    }

    /**
     * Saves the typed text as a draft and marks the chat hidden. Audio playback stops even when no
     * layout was built.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mChatLayout != null) {
            if (mChatLayout.getInputLayout() != null) {
                mChatLayout.getInputLayout().setDraft();
            }
            if (mChatLayout.getChatManager() != null) {
                mChatLayout.getChatManager().setChatFragmentShow(false);
            }
        }
        AudioPlayer.getInstance().stopPlay();
    }




    /**
     * Sends the conversation id as "targetUid" with request code 1044; postJson's reply handler
     * then toggles the order banner.
     */
    private void fastLatest(final String s) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("targetUid", s);
        postJson(hashMap, "https://api.service.example/uc/v1/serve/notice/order/latestOrder", 1044);
    }


    /**
     * Builds a NetRequest from the map, URL and code. When offline, it shows a toast and sends
     * nothing. Otherwise it subscribes to OkHttpUtil's string result, and the final observeOn
     * delivers callbacks on the Android main thread, so onNext can touch views.
     */
    public void postJson(HashMap hashMap, String url, int requestCode) {
        final NetRequest request = new NetRequest();
        request.url = url;
        request.params = hashMap;
        request.requestCode = requestCode;
        if (!OkHttpUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show("请打开网络连接！！！");
        } else {
            try {
                OkHttpUtil.getResultBean(request, getActivity())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Every transport error shows the same timeout toast, whatever its cause.
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("IOException e", e.toString());
                        ToastUtil.show("网络超时！稍后再试！");
                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("fastLatest", result);
                        if (request.requestCode != null) {
                            try {
                                // A reply with retcode 200 and non-null data shows the banner with
                                // the order's start time and wires the button; any other parsed
                                // reply hides the banner. A parse exception is only printed, so
                                // the banner keeps its previous state.
                                final FastLatestBean bean = GsonUtil.getObject(result, FastLatestBean.class);
                                if (200 == bean.getRetcode() && bean.getData() != null) {
                                    mChatLayout.setmLlFastlatest(true);
                                    mChatLayout.getTvFastOrderTime().setText(bean.getData().getStartTime());
                                    mChatLayout.getBtFastOrder().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the order detail with the order id from the
                                            // captured bean and type 2.
                                            startActivity(new Intent(getActivity(), FastOrderDetailActivity.class).putExtra("orderId", bean.getData().getId()).putExtra("type", 2));
                                        }
                                    });
                                } else {
                                    mChatLayout.setmLlFastlatest(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                LogUtil.e("JSONException", e.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exits the chat only when a layout was built; EventBus unregistering runs in every case.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
        EventBus.getDefault().unregister(this);
    }



    /**
     * Returns null when the fragment was created without a ChatInfo.
     */
    public ChatLayout getLayout() {
        return mChatLayout;
    }
}
