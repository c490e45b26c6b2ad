// Stand-in for the IM UI kit (vendor IM server, not served): plug-in for custom message kinds in the chat list.
package com.tencent.qcloud.tim.uikit.base;

import android.view.ViewGroup;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public interface TUIChatControllerListener {
    List<IBaseAction> onRegisterMoreActions();

    IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage message);

    IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType);

    boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position);
}
