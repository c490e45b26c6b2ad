// Stand-in for the IM login / call kit (vendor IM server and native calls, not served): call kinds.
package com.tencent.qcloud.tuikit.tuicallengine;

public class TUICallDefine {
    public enum MediaType {
        Unknown, Audio, Video
    }
}
