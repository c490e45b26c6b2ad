/*
 * Mutable settings that BannerView reads directly within the package. Every setter returns this,
 * so calls can be chained.
 */
package com.dorrolia.social.util.rv;

/**
 * Behaviour of a BannerView: automatic sliding (and its pause between slides), touch sliding,
 * and whether auto sliding wraps from the last card to the first.
 */
public class BannerSetting {

    int autoSlideSpeed;
    boolean canAutoSlide;
    /**
     * Touch sliding is on unless it is turned off. Auto sliding and loop are off by default.
     */
    boolean canSlideByTouch = true;
    boolean loop;
    /**
     * Time in milliseconds between automatic slides. It is used both for the first delay and for
     * every repeat, and defaults to 3000.
     */
    int slideTimeGap = 3000;

    public BannerSetting setAutoSlideSpeed(int autoSlideSpeed) {
        this.autoSlideSpeed = autoSlideSpeed;
        return this;
    }

    public BannerSetting setCanAutoSlide(boolean canAutoSlide) {
        this.canAutoSlide = canAutoSlide;
        return this;
    }

    public BannerSetting setCanSlideByTouch(boolean canSlideByTouch) {
        this.canSlideByTouch = canSlideByTouch;
        return this;
    }

    public BannerSetting setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public BannerSetting setSlideTimeGap(int slideTimeGap) {
        this.slideTimeGap = slideTimeGap;
        return this;
    }
}
