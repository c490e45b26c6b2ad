/*
 * Checks two paths of the push messaging service. First, the app's manifest resolves the messaging
 * action to HUAWEIHmsMessageService, and a second onNewToken call overwrites the "pushToken"
 * preference. Second, the static updateBadge writes the badge through a content provider
 * registered for the launcher authority. It writes only when the device manufacturer is the one it
 * checks for.
 */
package com.dorrolia.social.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import com.dorrolia.social.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;

/** The push service keeps the newest token; the launcher badge is set on Huawei devices only. */
@RunWith(com.dorrolia.social.AppTestRunner.class)
public class PushTest {

    /** The launcher's badge provider (a device service). */
    public static class Launcher extends ContactsTest.PhoneBook {
        /**
         * Holds the extras of the most recent "change_badge" call. It stays null until such a call
         * arrives, which is what the first assertion of the badge test relies on. It is static so
         * the test can read it without keeping a reference to the provider instance the resolver
         * routes to.
         */
        static Bundle badge;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any other method name leaves the last recorded badge unchanged.
            badge = "change_badge".equals(method) ? extras : badge;
            return null;
        }
    }

    @Test
    public void newTokenReplacesTheStoredOne() throws Exception {
        // The push SDK finds the service through its messaging action.
        assertEquals(HUAWEIHmsMessageService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0)
                .get(0).serviceInfo.name);
        // Builds the service through its create() lifecycle step, as the system would, before any
        // token callback is delivered to it.
        HUAWEIHmsMessageService service = Robolectric.buildService(HUAWEIHmsMessageService.class).create().get();
        service.onNewToken("token-1");
        // Two tokens arrive in a row, so the assertion proves the stored value is replaced rather
        // than kept from the first call.
        service.onNewToken("token-2");
        assertEquals("token-2", SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "pushToken", ""));
    }

    @Test
    public void badgeIsSetOnHuaweiDevicesOnly() {
        // Registers the stub under the launcher's authority so the resolver calls the stub's
        // call() method when updateBadge writes.
        ShadowContentResolver.registerProviderInternal("com.huawei.android.launcher.settings", new Launcher());
        // With any other manufacturer, updateBadge must not reach the provider at all, so the
        // badge stays null.
        ShadowBuild.setManufacturer("Xiaomi");
        HUAWEIHmsMessageService.updateBadge(RuntimeEnvironment.getApplication(), 3);
        assertNull(Launcher.badge);
        ShadowBuild.setManufacturer("HUAWEI");
        HUAWEIHmsMessageService.updateBadge(RuntimeEnvironment.getApplication(), 5);
        // The extras carry the count under "badgenumber" and the launch activity's class name
        // under "class".
        assertEquals(5, Launcher.badge.getInt("badgenumber"));
        assertEquals("com.dorrolia.social.StartPageActivity", Launcher.badge.getString("class"));
    }
}
