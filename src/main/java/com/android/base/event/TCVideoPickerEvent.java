/*
 * An event object that carries a single message string.
 */
package com.android.base.event;

public class TCVideoPickerEvent {

    public String message;

    /**
     * Leaves message null.
     */
    public TCVideoPickerEvent() {
    }

    public TCVideoPickerEvent(String message) {
        this.message = message;
    }
}
