package com.android.base.event;

/**
 * Carries no data; an instance signals its event by its type alone.
 */
public class TCPicturePickerEvent {

    public TCPicturePickerEvent() {
    }
}
