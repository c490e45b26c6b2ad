// Stand-in for the IM SDK (vendor IM server, not served): merged-forward payload (never produced in memory).
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V2TIMMergerElem implements Serializable {
    public String getTitle() {
        return null;
    }

    public void downloadMergerMessage(final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // Always an empty list here; the real SDK downloads the forwarded messages.
        LocalMessageStore.deliver(() -> callback.onSuccess(new ArrayList<V2TIMMessage>()));
    }
}
