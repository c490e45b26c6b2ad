/*
 * Holds refresh and show flags set in the constructor; it exposes no getters.
 */
package com.dorrolia.social.bean.event;

public class HomeBottonRefreshEvent {

    private boolean refresh;
    private boolean show;

    public HomeBottonRefreshEvent(boolean refresh, boolean show) {
        this.refresh = refresh;
        this.show = show;
    }
}
