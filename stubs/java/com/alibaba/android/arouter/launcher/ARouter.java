// Stand-in for ARouter (served build needs android.support): navigation(Class) returns the provider named for that interface by a manifest meta-data entry (name = interface, value = implementation class), read by init().
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();
    private static Bundle metaData = new Bundle();
    private final Map<Class<?>, Object> providers = new HashMap<>();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        try {
            Bundle bundle = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            metaData = bundle == null ? new Bundle() : bundle;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = new Bundle();
        }
    }

    /**
     * Unlike ARouter, which finds providers through its generated routes and calls their
     * init(Context), this builds the named class once by reflection and never initialises it.
     */
    public synchronized <T> T navigation(Class<? extends T> service) {
        Object provider = providers.get(service);
        String className = metaData.getString(service.getName());
        if (provider == null && className != null) {
            try {
                provider = Class.forName(className).newInstance();
                providers.put(service, provider);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create provider " + className, e);
            }
        }
        return service.cast(provider);
    }
}
