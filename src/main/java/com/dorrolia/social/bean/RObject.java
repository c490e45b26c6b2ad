/*
 * Mutable record of an id, a text, a rule string and an integer type, with a public no-argument
 * constructor and a setter for every field. It implements Serializable but declares no
 * serialVersionUID, so changing its fields changes the computed one and breaks reading earlier
 * serialized forms.
 */
package com.dorrolia.social.bean;

import java.io.Serializable;

public class RObject implements Serializable {

    private String id;
    private String objectRule;
    private String objectText;
    private int type;

    public RObject() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectRule() {
        return objectRule;
    }

    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule;
    }

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
