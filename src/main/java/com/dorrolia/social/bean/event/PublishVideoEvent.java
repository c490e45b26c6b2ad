/*
 * Immutable event carrying a collect name and id; the constructor takes the name first, the
 * reverse of the field order.
 */
package com.dorrolia.social.bean.event;

public class PublishVideoEvent {

    private String collectId;
    private String collectName;

    public PublishVideoEvent(String collectName, String collectId) {
        this.collectName = collectName;
        this.collectId = collectId;
    }

    public String getCollectId() {
        return collectId;
    }

    public String getCollectName() {
        return collectName;
    }
}
