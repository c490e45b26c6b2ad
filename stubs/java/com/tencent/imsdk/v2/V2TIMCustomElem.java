// Stand-in for the IM SDK (vendor IM server, not served): custom (JSON) message payload.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMCustomElem implements Serializable {
    private byte[] data;
    private String description;
    private String extension;

    /**
     * Unlike the SDK's class, this stub has no setters, so a custom element's values are fixed
     * when it is constructed.
     */
    V2TIMCustomElem(byte[] data, String description, String extension) {
        this.data = data;
        this.description = description;
        this.extension = extension;
    }

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }
}
