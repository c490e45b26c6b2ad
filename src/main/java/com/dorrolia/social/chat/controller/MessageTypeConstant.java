/*
 * Shared integer identifiers for custom chat card types. Each controller stores one of them as a
 * MessageInfo msgType and matches the same value as the view type when it builds holders.
 */
package com.dorrolia.social.chat.controller;

/**
 * The values run consecutively from 100002 to 100019, so each is distinct. A new entry must also
 * be distinct, because the controllers' createCommonViewHolder switches treat any equal viewType
 * as their own.
 */
public class MessageTypeConstant {
    /**
     * 打招呼卡片消息类型
     */
    public static final int MSG_TYPE_HELLO = 100002;

    /**
     * 同意聊天卡片消息类型
     */
    public static final int MSG_TYPE_AGREE_CARD = 100003;

    /**
     * 聊天文本消息类型
     */
    public static final int MSG_TYPE_TEXT = 100004;

    /**
     * 摘要卡片消息类型
     */
    public static final int MSG_TYPE_TAKE = 100005;

    /**
     * 汇聚卡片消息类型
     */
    public static final int MSG_TYPE_GATHER = 100006;

    /**
     * 通告卡片消息类型
     */
    public static final int MSG_TYPE_NOTICE = 100007;

    /**
     * 视频邀请卡片消息类型
     */
    public static final int MSG_TYPE_VIDEO = 100008;

    /**
     * 吐槽卡片消息类型
     */
    public static final int MSG_TYPE_TELL = 100009;

    /**
     * 活跃度卡片消息类型
     */
    public static final int MSG_TYPE_ACTIVE = 100010;

    /**
     * 红包卡片消息类型
     */
    public static final int MSG_TYPE_RED = 100011;

    /**
     * 转账分享卡片消息类型
     */
    public static final int MSG_TYPE_TRANSFER = 100012;

    /**
     * 收款分享卡片消息类型
     */
    public static final int MSG_TYPE_RECEIVE = 100013;

    /**
     * 轮播图分享消息类型
     */
    public static final int MSG_TYPE_BANNER = 100014;

    /**
     * 意图分享卡片消息类型
     */
    public static final int MSG_TYPE_INTENT = 100015;

    /**
     * 地址分享消息类型
     */
    public static final int MSG_TYPE_ADDRESS = 100016;

    /**
     * 申请加群分享卡片消息类型
     */
    public static final int MSG_TYPE_APPLY = 100017;

    /**
     * 同意加群分享卡片消息类型
     */
    public static final int MSG_TYPE_AGREE = 100018;

    /**
     * 中奖卡片消息类型
     */
    public static final int MSG_TYPE_WINNING = 100019;
}
