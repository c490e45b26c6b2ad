/*
 * An immutable pair of vertical start and end offsets, read by AnimationHelper in this package.
 * Offsets are fractions of the view's own height, so -1 means one full height above its resting
 * place.
 */
package com.dorrolia.social.view.pop;

/**
 * Vertical slide for pop-up animations, in multiples of the pop-up's own height.
 */
public class TranslationConfig {

    public static final TranslationConfig FROM_TOP = new TranslationConfig(-1f, 0f);
    public static final TranslationConfig TO_TOP = new TranslationConfig(0f, -1f);

    final float fromY;
    final float toY;

    private TranslationConfig(float fromY, float toY) {
        this.fromY = fromY;
        this.toY = toY;
    }
}
