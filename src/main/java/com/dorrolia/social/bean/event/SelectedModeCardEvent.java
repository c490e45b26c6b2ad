/*
 * No fields at all; dispatching an instance is the only information it conveys.
 */
package com.dorrolia.social.bean.event;

public class SelectedModeCardEvent {

    public SelectedModeCardEvent() {
    }
}
