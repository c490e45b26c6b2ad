// Stand-in for the IM SDK (vendor IM server, not served): an @ mention in a group conversation.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupAtInfo implements Serializable {
    private int atType;

    /**
     * Never set in this stub, so it is always 0, whereas the SDK reports the kind of mention.
     */
    public int getAtType() {
        return atType;
    }
}
