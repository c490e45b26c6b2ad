// Stand-in for the IM SDK (vendor IM server, not served): text message payload.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMTextElem implements Serializable {
    private String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
