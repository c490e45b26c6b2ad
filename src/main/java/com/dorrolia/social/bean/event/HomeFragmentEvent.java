/*
 * Value object carrying a message, an integer offset and a float alpha. Each constructor sets only
 * some of them and leaves the others at Java defaults, so a receiver cannot tell an unset offset
 * or alpha from a real zero.
 */
package com.dorrolia.social.bean.event;

public class HomeFragmentEvent {
    private String message;
    private int mOffset;
    private float alpha;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public HomeFragmentEvent() {
    }

    public int getmOffset() {
        return mOffset;
    }

    public void setmOffset(int mOffset) {
        this.mOffset = mOffset;
    }

    public HomeFragmentEvent(String message) {
        this.message = message;
    }

    /**
     * Offset-only form: message stays null and alpha stays 0.0f.
     */
    public HomeFragmentEvent(int mOffset) {
        this.mOffset = mOffset;
    }

    public HomeFragmentEvent(String message, int mOffset) {
        this.message = message;
        this.mOffset = mOffset;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public HomeFragmentEvent(String message, int mOffset, float alpha) {
        this.message = message;
        this.mOffset = mOffset;
        this.alpha = alpha;
    }
}
