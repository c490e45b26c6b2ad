/*
 * Robolectric runner that keeps the com.dorrolia.backend package out of Robolectric's
 * instrumenting class loader and puts the "location" system property back after every test.
 */
package com.dorrolia.social;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the backend stand-in's classes shared with the server that the test run
 * started, so a test can read what the server keeps (e.g. the SMS code it sent).
 */
public class AppTestRunner extends RobolectricTestRunner {
    /** The location setting the run started with; a test that sets its own position has it for that test only. */
    private static final String LOCATION = System.getProperty("location");

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Packages that are not acquired are loaded by the parent class loader, so Store's static
        // state is the same objects the server uses; an acquired package would give the sandbox
        // its own empty copy.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.dorrolia.backend")
                .build();
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        super.finallyAfterTest(method);
        // System.setProperty rejects a null value, so a property that was absent at the start is
        // restored by clearing it.
        if (LOCATION == null) {
            System.clearProperty("location");
        } else {
            System.setProperty("location", LOCATION);
        }
    }
}
