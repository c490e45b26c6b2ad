// Stand-in for the IM SDK (vendor IM server, not served): conversation kinds.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;
}
