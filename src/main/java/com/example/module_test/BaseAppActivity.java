/*
 * Turns the activity's create and destroy callbacks into events on a BehaviorSubject;
 * bindUntilEvent hands out RxLifecycle transformers that complete a stream once the chosen event
 * is emitted.
 */
package com.example.module_test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the test screens: streams composed with bindUntilEvent end at that lifecycle event.
 */
public class BaseAppActivity extends AppCompatActivity {

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE and DESTROY are the only events ever emitted here, so DESTROY is the one a bound
        // stream can end on.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onDestroy() {
        // Emitted before super.onDestroy so bound streams stop while the activity is still intact.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
