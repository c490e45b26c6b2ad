/*
 * Turns a view's clicks into an RxJava stream with throttling, so rapid repeat taps reach onNext
 * once per window.
 */
package com.dorrolia.social.util;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class RxViewUtils {

    /**
     * Click events of the view, keeping only the first within each window of duration ms.
     * Unsubscribing removes the click listener.
     */
    public static Subscription clicks(View view, long duration, Action1<Void> onNext) {
        // The subscribe function runs once per subscription and replaces any click listener
        // already on the view.
        return Observable.<Void>unsafeCreate(subscriber -> {
            view.setOnClickListener(v -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }
            });
            // Unsubscribing clears the listener, so the view no longer holds the subscriber.
            subscriber.add(Subscriptions.create(() -> view.setOnClickListener(null)));
        }).throttleFirst(duration, TimeUnit.MILLISECONDS).subscribe(onNext);
    }
}
