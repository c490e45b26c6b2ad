/*
 * Lists the Activity lifecycle and input events that a host activity can pass on, one to one, to a
 * helper that implements this interface.
 */
package com.dorrolia.social.live;

import android.content.Intent;
import android.content.res.Configuration;

public interface LiveActivityLifeCallback {

    /**
     * onStart
     */
    void onStart();

    /**
     * onStop
     */
    void onStop();

    /**
     * onResume
     */
    void onResume();

    /**
     * onRestart
     */
    void onRestart();

    /**
     * onNewIntent
     */
    void onNewIntent(Intent intent);

    /**
     * onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * onBackPressed
     */
    void onBackPressed();

    /**
     * onPause
     */
    void onPause();

    /**
     * onDestroy
     */
    void onDestroy();

    /**
     * onConfigurationChanged
     */
    void onConfigurationChanged(Configuration newConfig);
}
