/*
 * A small builder. asAnimation creates an instance, withTranslation stores a TranslationConfig,
 * and toShow or toDismiss each build a fresh 250 ms vertical TranslateAnimation whose offsets are
 * fractions of the animated view's own height.
 */
package com.dorrolia.social.view.pop;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the show and dismiss animations of a pop-up from a TranslationConfig.
 */
public class AnimationHelper {

    private static final long DURATION = 250;
    private TranslationConfig translation;

    public static AnimationHelper asAnimation() {
        return new AnimationHelper();
    }

    public AnimationHelper withTranslation(TranslationConfig translation) {
        this.translation = translation;
        return this;
    }

    public Animation toShow() {
        return build();
    }

    public Animation toDismiss() {
        Animation animation = build();
        // Fill-after keeps the end transformation once the animation finishes, so the view stays
        // at its end offset until the pop-up is actually closed.
        animation.setFillAfter(true);
        return animation;
    }

    private Animation build() {
        // Without a config both offsets are 0, so the animation still runs for DURATION but moves
        // nothing.
        float fromY = translation == null ? 0 : translation.fromY;
        float toY = translation == null ? 0 : translation.toY;
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
