// Starts the backend stand-in once per test JVM; it stops at JVM shutdown.
package com.dorrolia.backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Backend.start();
    }
}
