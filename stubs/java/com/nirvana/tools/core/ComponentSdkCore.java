// Stand-in for the carrier one-tap login SDK core (vendor sign-in, not rebuilt): only hands out the running application.
package com.nirvana.tools.core;

import android.content.Context;

public final class ComponentSdkCore {

    private ComponentSdkCore() {
    }

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
