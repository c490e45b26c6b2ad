/*
 * Two reusable ObservableTransformers to apply with compose: one logs errors without swallowing
 * them, and the other sets where the request and its results run.
 */
package com.example.module_test;

import android.util.Log;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Logs a failed request; the error still reaches the subscriber.
     */
    public static <T> ObservableTransformer<T, T> sTransformer() {
        return upstream -> upstream.doOnError(e -> Log.e("RxUtils", "request failed", e));
    }

    /**
     * Requests run on the io scheduler and results arrive on the main thread.
     */
    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        // Operators composed after this one run on the main thread, and the request runs on io
        // wherever this sits in the chain.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
