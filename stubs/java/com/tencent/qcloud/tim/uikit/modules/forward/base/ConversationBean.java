// Stand-in for the IM UI kit (vendor IM server, not served): a conversation chosen as forward target.
package com.tencent.qcloud.tim.uikit.modules.forward.base;

import android.os.Parcel;
import android.os.Parcelable;

public class ConversationBean implements Parcelable {
    private final String conversationID;
    private final int isGroup;
    private final String title;

    public ConversationBean(String conversationID, int isGroup, String title) {
        this.conversationID = conversationID;
        this.isGroup = isGroup;
        this.title = title;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationID);
        dest.writeInt(isGroup);
        dest.writeString(title);
    }

    public static final Creator<ConversationBean> CREATOR = new Creator<ConversationBean>() {
        @Override
        public ConversationBean createFromParcel(Parcel source) {
            return new ConversationBean(source.readString(), source.readInt(), source.readString());
        }

        @Override
        public ConversationBean[] newArray(int size) {
            return new ConversationBean[size];
        }
    };
}
