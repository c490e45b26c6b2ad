/*
 * Customizes a chat screen's input handling, bubble styling and extra-actions panel.
 * customizeChatLayout is the entry point: it installs a message handler that gates sending on
 * real-name verification, with a stored count keyed by chat type and target for unverified users,
 * restyles the message list, then calls initInput to add panel actions for a one-to-one or a group
 * chat. setGroupInfo must be called before it, since initInput reads the chat type, and
 * setStatusEvent should be too, because some panel titles read the company flag while the panel is
 * built. Photo and location taps share the flagNum field with the permissionGrant callback, which
 * picks what to open once access is granted.
 */
package com.dorrolia.social.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.base.bean.CustomHelloMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.DragLocationViewMap;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.event.StatusEvent;
import com.dorrolia.social.common.net.NetRequest;
import com.dorrolia.social.common.net.OkHttpUtil;
import com.dorrolia.social.util.AuthStatusRefresher;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit;
import com.tencent.qcloud.ugckit.basic.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatLayoutHelper {
    private final static String TAG = ChatLayoutHelper.class.getSimpleName();
    /**
     * Must be an Activity: permission requests cast it to Activity, and video recording casts it
     * to FragmentActivity, so passing an application context would throw ClassCastException on
     * those taps.
     */
    private Context mContext;
    /**
     * Chat whose type selects the panel layout (1 builds the one-to-one actions, anything else the
     * group actions) and whose id is the target of red packets, transfers and calls.
     */
    private ChatInfo mChatInfo;
    private InputLayout inputLayout;
    private GroupInfoProvider mProvider;
    /**
     * Read only by the group "transfer" action to load group info; it is independent of mChatInfo,
     * so it must be set separately for group chats.
     */
    private String groupId;
    /**
     * Tells permissionGrant which action asked for permission: 0 photo, 1 video, 2 location map.
     * Each action writes it just before its request, so the last tapped action wins.
     */
    private int flagNum = 0;
    /**
     * 1 switches the card and archive actions to their enterprise variants and makes
     * showDanganDialog use companyName as the card name.
     */
    private int isCompany;
    private String companyName;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    /**
     * Titles in initInput read isCompany once while the panel is built, but tap handlers read it
     * on each tap, so a later call here changes behaviour without changing titles.
     */
    public void setStatusEvent(StatusEvent statusEvent) {
        isCompany = statusEvent.getIsCompany();
        companyName = statusEvent.getCompanyName();
    }

    public void setGroupId(String id) {
        groupId = id;
    }
    public void setGroupInfo(ChatInfo mChatInfo) {this.mChatInfo = mChatInfo;}


    /**
     * 自定义消息 ui
     *
     * @param layout 聊天界面的整体布局类，layout内部有多个子view
     */
    public void customizeChatLayout(final ChatLayout layout) {
        // 获取输入布局
        layout.getInputLayout().setMessageHandler(new InputLayout.MessageHandler() {
            // Runs for every message the user sends from the input box; it decides whether the
            // message reaches layout.sendMessage at all.
            @Override
            public void sendMessage(MessageInfo msg) {
                // 如果用户已账号已经认证，消息直接发送成功
                if (AuthStatusRefresher.isLocallyAuthed(mContext)) {
                    layout.sendMessage(msg,false);
                    return;
                }
                // The target comes from mChatInfo when set, else from the layout's own chat info,
                // else an empty id; chat type 2 maps to "group" and every other type to "c2c".
                String targetId;
                String chatType;
                if (mChatInfo != null) {
                    targetId = mChatInfo.getId();
                    chatType = mChatInfo.getType() == 2 ? "group" : "c2c";
                } else if (layout.getChatInfo() == null) {
                    targetId = "";
                    chatType = "c2c";
                } else {
                    targetId = layout.getChatInfo().getId();
                    chatType = layout.getChatInfo().getType() == 2 ? "group" : "c2c";
                }
                // With no target there is no count key to build, so the message goes out uncounted
                // and unchecked.
                if (targetId == null || targetId.isEmpty()) {
                    layout.sendMessage(msg,false);
                    return;
                }

                // The count is stored per chat type and target. Worked example: with a limit of 5
                // and a stored count of 4, reachedLimit is false, the message is sent and 5 is
                // stored; the next attempt reads 5, reaches the limit and is dropped.
                final String countKey = AuthStatusRefresher.buildUnauthedMessageCountKey(mContext, chatType, targetId);
                int sentCount = (int) SharedPreferencesUtils.getParam(mContext, countKey, 0);
                boolean reachedLimit = sentCount >= AuthStatusRefresher.getMaxUnauthedMessageCount();

                // This server check runs on every unverified send, not just at the limit.
                // reachedLimit is captured now, so the callback uses the state from before this
                // send even if it answers later. If the server reports verification, the user is
                // told to resend, since this message may already have been dropped.
                AuthStatusRefresher.checkAuthStatus(mContext, isAuthed -> {
                    if (isAuthed) {
                        ToastUtil.show("实名认证已通过，请重新发送");
                    } else if (reachedLimit) {
                        showAuthPop();
                    }
                });
                // 如果用户已账号未认证，判断会话发送消息的数量，未达到上限可以继续发送。
                if (reachedLimit)
                    return;

                // 调用 layout 的默认发送消息接口发送消息
                layout.sendMessage(msg,false);
                // Pre-increment stores the old count plus one; only messages actually handed to
                // the layout are counted.
                SharedPreferencesUtils.setParam(mContext, countKey, ++sentCount);
            }
        });

        // 获取消息列表view
        MessageLayout messageLayout = layout.getMessageLayout();
        // 修改背景
        messageLayout.setRightBubble(mContext.getDrawable(R.drawable.right_bubble_new_nine));
        messageLayout.setLeftBubble(mContext.getDrawable(R.drawable.left_bubble_nine));
        // 修改字体颜色
        messageLayout.setRightChatContentFontColor(0xFFFFFFFF);
        // Colors are packed ARGB ints with full alpha: opaque white text in the user's own bubbles
        // and an opaque dark tone in the other side's.
        messageLayout.setLeftChatContentFontColor(0xFF3C3043);


        // Panel actions are added after the message handler and styling; initInput dereferences
        // mChatInfo without a null check.
        initInput(layout);
    }

    /**
     * 自定义消息界面
     *
     * @param messageLayout  消息列表视图类
     */
    public void customizeMessageLayout(final MessageLayout messageLayout) {
    }

    private void initInput(ChatLayout layout) {
        // Type 1 gives kind 0 and builds the one-to-one panel; any other type, including group,
        // gives kind 1.
        int kind = mChatInfo.getType()==1?0:1;
        inputLayout =layout.getInputLayout();
        if(!inputLayout.mSendPhotoDisable) {
            InputMoreActionUnit action1 = new InputMoreActionUnit() {
                @Override
                public void onAction(String id, int type) {
                    // flagNum must be set before the request because permissionGrant ignores the
                    // request code (7 here) and dispatches on flagNum alone.
                    flagNum = 0;
                    PermissionUtils.requestPermission((Activity) mContext, 7, permissionGrant, "用于从相册选择并发送聊天图片或视频，需要使用相册权限。");
                }
            };
            action1.setIconResId(R.drawable.ic_more_picture);
            action1.setTitleId(R.string.pic);
            inputLayout.addAction(action1);
        }

        if(!inputLayout.mVideoRecordDisable) {
            InputMoreActionUnit action3 = new InputMoreActionUnit() {
                @Override
                public void onAction(String id, int type) {
                    // Video uses the camera and microphone request in applyPermission, which
                    // starts recording directly on grant instead of going through permissionGrant.
                    flagNum = 1;
                    applyPermission(inputLayout);
                }
            };
            action3.setIconResId(R.drawable.ic_more_video);
            action3.setTitleId(R.string.video);
            inputLayout.addAction(action3);
        }

        if(!inputLayout.mSendFileDisable){
            InputMoreActionUnit action4 = new InputMoreActionUnit() {
                @Override
                public void onAction(String id, int type) {
                    // Location is gated by the send-file flag, and flagNum 2 makes permissionGrant
                    // open the map picker once request code 6 is granted.
                    flagNum = 2;
                    PermissionUtils.requestPermission((Activity) mContext, 6, permissionGrant, "用于展示附近内容、地图选点或发送位置，需要使用定位权限。");
                }
            };
            action4.setIconResId(R.drawable.ic_more_address);
            action4.setTitleId(R.string.address);
            inputLayout.addAction(action4);
        }
        if(kind==0)
        {
            InputMoreActionUnit action101 = new InputMoreActionUnit() {
                @Override
                public void onAction(String id, int type) {
                    // Passes the one-to-one chat id as the recipient of the red packet.
                    mContext.startActivity(new Intent(mContext, SingleRedPacketActivity.class).putExtra("id", mChatInfo.getId()));
                }
            };
            action101.setIconResId(R.drawable.icon_more_red_send);
            action101.setTitleId(R.string.more_red_send);
            inputLayout.addAction(action101);

            InputMoreActionUnit action11 = new InputMoreActionUnit() {
                @Override
                public void onAction(String id, int type) {
                    // The chat id is passed as both "id" and "uid", with type 1 for the one-to-one
                    // case.
                    mContext.startActivity(new Intent(mContext, TransferRedActivity.class).putExtra("id", mChatInfo.getId()).putExtra("uid", mChatInfo.getId()).putExtra("type", 1));
                }
            };
            action11.setIconResId(R.drawable.icon_transfer_accounts);
            action11.setTitleId(R.string.more_transfer_accounts);
            inputLayout.addAction(action11);

            InputMoreActionUnit action1 = new InputMoreActionUnit() {};
            action1.setIconResId(R.drawable.icon_more_friend);
            action1.setTitleId(R.string.more_friend);
            action1.setOnClickListener(action1.new OnActionClickListener() {
                @Override
                public void onClick() {
                    mContext.startActivity(new Intent(mContext, FriendListActivity.class).putExtra("type", 1));
                }
            });
            inputLayout.addAction(action1);

            InputMoreActionUnit actionPhone = new InputMoreActionUnit() {};
            actionPhone.setIconResId(R.drawable.icon_more_tellphone);
            actionPhone.setTitleId(R.string.more_phone);
            actionPhone.setOnClickListener(action1.new OnActionClickListener() {
                @Override
                public void onClick() {
                    // Calls start only when canStartCall confirms local verification; otherwise
                    // this tap ends and the user must tap again after the server check.
                    if (!canStartCall()) {
                        return;
                    }
                    TUICallDefine.MediaType mediaType = TUICallDefine.MediaType.Audio;
                    TUICallKit.createInstance(mContext).call(mChatInfo.getId(), mediaType);
                }
            });
            inputLayout.addAction(actionPhone);

            InputMoreActionUnit actionVideoPhone = new InputMoreActionUnit() {};
            actionVideoPhone.setIconResId(R.drawable.icon_more_voide);
            actionVideoPhone.setTitleId(R.string.more_video);
            actionVideoPhone.setOnClickListener(action1.new OnActionClickListener() {
                @Override
                public void onClick() {
                    if (!canStartCall()) {
                        return;
                    }
                    TUICallDefine.MediaType mediaType = TUICallDefine.MediaType.Video;
                    TUICallKit.createInstance(mContext).call(mChatInfo.getId(), mediaType);
                }
            });
            inputLayout.addAction(actionVideoPhone);

            if(!inputLayout.mSendFileDisable){
                InputMoreActionUnit action15 = new InputMoreActionUnit() {
                    @Override
                    public void onAction(String id, int type) {
                        inputLayout.startSendFile();
                    }
                };
                action15.setIconResId(R.drawable.ic_more_file);
                action15.setTitleId(R.string.file);
                inputLayout.addAction(action15);
            }
            if(!inputLayout.mSendFileDisable){
                InputMoreActionUnit action17 = new InputMoreActionUnit() {
                    @Override
                    public void onAction(String id, int type) {
                        // Personal accounts post a "check" event for another component to handle;
                        // company accounts get a confirm dialog that sends an enterprise card
                        // message.
                        if (isCompany != 1)
                            EventBus.getDefault().post(new ChatFragmentEvent("check"));
                        else
                            showDanganDialog(layout, 2, "enterpriseBusinessCard", "企业名片");
                    }
                };
                action17.setIconResId(R.drawable.icon_more_card);
                action17.setTitleId(isCompany != 1 ? R.string.more_card : R.string.enterprise_business_card);
                inputLayout.addAction(action17);
            }
            if(!inputLayout.mSendFileDisable){
                InputMoreActionUnit action16 = new InputMoreActionUnit() {
                    @Override
                    public void onAction(String id, int type) {
                        // flag 1 makes the dialog ask about sending an archive; the custom type
                        // and label switch between personal and enterprise variants on isCompany.
                        showDanganDialog(layout, 1, isCompany != 1 ? "famousArchive" : "famousEnterpriseRecord", isCompany != 1 ? "名人档案" : "名企档案");
                    }
                };
                action16.setIconResId(R.drawable.icon_more_info);
                action16.setTitleId(isCompany != 1 ? R.string.more_info : R.string.famous_enterprise_record);
                inputLayout.addAction(action16);
            }


        }else{
            InputMoreActionUnit actionGROUP = new InputMoreActionUnit() {
                @Override
                public void onAction(String id, int type) {
                    mContext.startActivity(new Intent(mContext, GroupRedPacketActivity.class).putExtra("id", mChatInfo.getId()));
                }
            };
            actionGROUP.setIconResId(R.drawable.icon_more_red_send);
            actionGROUP.setTitleId(R.string.more_red_send);
            inputLayout.addAction(actionGROUP);


            InputMoreActionUnit action11 = new InputMoreActionUnit() {
                @Override
                public void onAction(String id, int type) {
                    // Group info is loaded fresh on each tap by groupId; on success the member
                    // picker opens with type 1 and the loaded GroupInfo, on failure the error text
                    // is logged and shown.
                    mProvider = new GroupInfoProvider();
                    mProvider.loadGroupInfo(groupId, new IUIKitCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            bundle.putSerializable("groupInfo", (GroupInfo) data);
                            mContext.startActivity(new Intent(mContext, GroupMemberActivity.class).putExtras(bundle));
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            TUIKitLog.e("loadGroupInfo", errCode + ":" + errMsg);
                            ToastUtil.show(errMsg);
                        }
                    });

                }
            };
            action11.setIconResId(R.drawable.icon_transfer_accounts);
            action11.setTitleId(R.string.more_transfer_accounts);
            inputLayout.addAction(action11);

            InputMoreActionUnit action1 = new InputMoreActionUnit() {};
            action1.setIconResId(R.drawable.icon_more_friend);
            action1.setTitleId(R.string.more_friend);
            action1.setOnClickListener(action1.new OnActionClickListener() {
                @Override
                public void onClick() {
                    mContext.startActivity(new Intent(mContext, FriendListActivity.class).putExtra("type", 1));
                }
            });
            inputLayout.addAction(action1);

            if(!inputLayout.mSendFileDisable){
                InputMoreActionUnit action15 = new InputMoreActionUnit() {
                    @Override
                    public void onAction(String id, int type) {
                        inputLayout.startSendFile();
                    }
                };
                action15.setIconResId(R.drawable.ic_more_file);
                action15.setTitleId(R.string.file);
                inputLayout.addAction(action15);
            }
        }

    }

    /**
     * Returns true only when verification is known locally. Otherwise it starts an asynchronous
     * server check and returns false at once, so the result of that check never starts this call;
     * it only shows a resend hint or the verification prompt.
     */
    private boolean canStartCall() {
        if (AuthStatusRefresher.isLocallyAuthed(mContext)) {
            return true;
        }

        AuthStatusRefresher.checkAuthStatus(mContext, isAuthed -> {
            if (isAuthed) {
                ToastUtil.show("实名认证已通过，请重新发起通话");
            } else {
                showAuthPop();
            }
        });
        return false;
    }

    private void sendMessage(String id) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 800);
        hashMap.put("followUid", id);
        hashMap.put("uid", id);
        postJson(hashMap, "https://api.chatapp.example/api/push/message", 1137);
    }

    /**
     * Builds a NetRequest from the map, url and request code. With no network it only shows a
     * toast and sends nothing; otherwise it subscribes and shows a timeout toast on any stream
     * error.
     */
    public void postJson(final HashMap map, String url, int requestCode) {
        final NetRequest request = new NetRequest();
        request.url = url;
        request.params = map;
        request.requestCode = requestCode;

        if (!OkHttpUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show("请打开网络连接！！！");
        } else {
            try {
                OkHttpUtil.getResultBean(request, mContext).observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e("IOException e", e.toString());
                                ToastUtil.show("网络超时！稍后再试！");
                            }

                            @Override
                            public void onNext(String string) {
                                if (request.requestCode != null) {
                                    try {
                                        SuccessBaseBean successBean = GsonUtil.getObject(string, SuccessBaseBean.class);
                                        successBean.getRetcode();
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

    /**
     * Asks for camera and microphone together; on grant it starts video recording on the given
     * input layout, and on refusal it shows the settings purpose dialog.
     */
    private void applyPermission(final InputLayout inputLayout) {
        PermissionUtils.requestPermissionsWithPurpose(
                (FragmentActivity) mContext,
                "用于拍摄并发送聊天视频，需要使用相机和麦克风权限。",
                inputLayout::startVideoRecord,
                this::showMissingPermissionDialog,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    /**
     * Shared grant callback for the photo and location requests. The requestCode argument is not
     * consulted, so correct routing depends on flagNum having been set by the tapped action; any
     * flagNum outside 0 to 2 does nothing.
     */
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (flagNum) {
                case 0:
                    inputLayout.startSendPhoto();
                    break;
                case 1:
                    inputLayout.startVideoRecord();
                    break;
                case 2:
                    mContext.startActivity(new Intent(mContext, DragLocationViewMap.class));

                    break;
            }
        }
    };

    private void applyLocationPermission() {
        PermissionUtils.requestPermissionsWithPurpose(
                (FragmentActivity) mContext,
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> mContext.startActivity(new Intent(mContext, DragLocationViewMap.class)),
                (PermissionUtils.PermissionAction) null,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        // Reports location as available when either the GPS or the network provider is enabled;
        // both off gives false.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    private void showCardDialog(ChatLayout layout,InputLayout mInputLayout) {
        final CustomDialog cunstomDialog = new CustomDialog(mContext, R.style.ugc_customDialog, R.layout.medium_pop);
        cunstomDialog.show();
        TextView cancel = (TextView) cunstomDialog.findViewById(R.id.cancel);
        TextView ok = (TextView) cunstomDialog.findViewById(R.id.ok);
        TextView content = (TextView) cunstomDialog.findViewById(R.id.tv_content);
        content.setText("确定向对方发送通告卡？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "noticeCard");
                Gson gson = new Gson();
                final String customType = "modelCard";
                CustomHelloMessage customMessage = new CustomHelloMessage();
                customMessage.setCustomType(customType);
                customMessage.setBusinessID(customType);
                customMessage.setCardId((String) SharedPreferencesUtils.getParam(mContext, "userId", ""));
                customMessage.setCardAvatar((String) SharedPreferencesUtils.getParam(mContext, "header", ""));
                customMessage.setCardName((String) SharedPreferencesUtils.getParam(mContext, "nickName", ""));
                String data = gson.toJson(customMessage);

                MessageInfo info = MessageInfoUtil.buildCustomMessage(data, "通告卡", null);
                layout.sendMessage(info,false);
                cunstomDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cunstomDialog.dismiss();
            }
        });
    }

    /**
     * Shows a confirm dialog, and on OK sends a custom message describing the current user: id and
     * avatar from stored preferences, and the name from companyName for company accounts or the
     * stored nickname otherwise. Cancel only dismisses.
     */
    private void showDanganDialog(ChatLayout layout,int flag,String CustomType,String businessID) {
        final CustomDialog cunstomDialog = new CustomDialog(mContext, R.style.ugc_customDialog, R.layout.medium_pop);
        cunstomDialog.show();
        TextView cancel = (TextView) cunstomDialog.findViewById(R.id.cancel);
        TextView ok = (TextView) cunstomDialog.findViewById(R.id.ok);
        TextView content = (TextView) cunstomDialog.findViewById(R.id.tv_content);
        content.setText(flag == 1 ? "确定向对方发送档案？" : "确定向对方发送名片？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                // CustomType fills both customType and the message's businessID field, while the
                // parameter named businessID becomes only the display text passed to
                // buildCustomMessage.
                final String customType = CustomType;
                CustomHelloMessage customMessage = new CustomHelloMessage();
                customMessage.setCustomType(customType);
                customMessage.setBusinessID(customType);
                customMessage.setCardId((String) SharedPreferencesUtils.getParam(mContext, "userId", ""));
                customMessage.setCardAvatar((String) SharedPreferencesUtils.getParam(mContext, "header", ""));
                customMessage.setCardName(isCompany == 1 ? companyName: (String) SharedPreferencesUtils.getParam(mContext, "nickName", ""));


                String data = gson.toJson(customMessage);

                // The second argument is the readable label shown for the custom message, such as
                // the card or archive title chosen by the caller.
                MessageInfo info = MessageInfoUtil.buildCustomMessage(data, businessID, null);
                layout.sendMessage(info,false);
                cunstomDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cunstomDialog.dismiss();
            }
        });
    }

    private void showDialog(ChatLayout layout,InputLayout mInputLayout) {
        final CustomDialog cunstomDialog = new CustomDialog(mContext, R.style.ugc_customDialog, R.layout.medium_pop);
        cunstomDialog.show();
        TextView cancel = (TextView) cunstomDialog.findViewById(R.id.cancel);
        TextView ok = (TextView) cunstomDialog.findViewById(R.id.ok);
        TextView content = (TextView) cunstomDialog.findViewById(R.id.tv_content);


        content.setText("确定向对方请求查看通告卡？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("type", 1);
                hashMap.put("uid", ""+mChatInfo.getId());
                hashMap.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));

                hashMap.put("nickname", SharedPreferencesUtils.getParam(MyApplication.getContext(), "nickName", ""));
                hashMap.put("head_img", SharedPreferencesUtils.getParam(MyApplication.getContext(), "header", ""));
                hashMap.put("msg_key", ""+mChatInfo.getId());

                EventBus.getDefault().post(new ChatFragmentEvent(hashMap, "agree"));
                cunstomDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cunstomDialog.dismiss();
            }
        });
    }

    /**
     * Refusal handler for applyPermission: it explains the camera and microphone purpose and
     * offers the system settings.
     */
    protected void showMissingPermissionDialog() {
        PermissionUtils.showSettingsPurposeDialog(
                (Activity) mContext,
                "用于拍摄并发送聊天视频，需要使用相机和麦克风权限。");
    }

    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        mContext.startActivity(intent);
    }

    /**
     * Real-name verification prompt shown when the server check says the user is unverified,
     * either at the message limit or when starting a call.
     */
    private void showAuthPop() {
        final CustomDialog cunstomDialog = new CustomDialog(mContext, R.style.customDialog, R.layout.medium_pop_with_title);
        cunstomDialog.show();
        TextView cancel = (TextView) cunstomDialog.findViewById(R.id.cancel);
        TextView ok = (TextView) cunstomDialog.findViewById(R.id.ok);
        TextView content = (TextView) cunstomDialog.findViewById(R.id.tv_content);
        TextView title = (TextView) cunstomDialog.findViewById(R.id.tv_title);
        ok.setText("立即实名");
        cancel.setText("暂不");
        title.setText("实名认证");
        content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the verification web page in the in-app web view and closes the prompt;
                // verification status is only picked up by the next server check.
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", "https://h5.chatapp.example/user/certification/index"));
                cunstomDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cunstomDialog.dismiss();
            }
        });
    }


}
