/*
 * Plain holder for one chat line: the sender name and text read by TCChatMsgListAdapter, plus an
 * int type that this class only stores.
 */
package com.dorrolia.social.tcg.common.msg;

public class TCChatEntity {

    private String content;
    private String senderName;
    private int type;

    public TCChatEntity() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
