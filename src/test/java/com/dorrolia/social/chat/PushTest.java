package com.dorrolia.social.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.dorrolia.social.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;

/** E12: the push service keeps the newest token; the launcher badge is set on Huawei devices only. */
@RunWith(com.dorrolia.social.AppTestRunner.class)
public class PushTest {

    /** The launcher's badge provider (a device service): keeps the last number it was given. */
    public static class Launcher extends ContentProvider {
        static Bundle badge;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if ("change_badge".equals(method)) {
                badge = extras;
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void newTokenReplacesTheStoredOne() throws Exception {
        // The push SDK finds the service through the manifest.
        RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), HUAWEIHmsMessageService.class), 0);
        HUAWEIHmsMessageService service = Robolectric.buildService(HUAWEIHmsMessageService.class).create().get();
        service.onNewToken("token-1");
        service.onNewToken("token-2");
        assertEquals("token-2", SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "pushToken", ""));
    }

    @Test
    public void badgeIsSetOnHuaweiDevicesOnly() {
        ShadowContentResolver.registerProviderInternal("com.huawei.android.launcher.settings", new Launcher());
        ShadowBuild.setManufacturer("Xiaomi");
        HUAWEIHmsMessageService.updateBadge(RuntimeEnvironment.getApplication(), 3);
        assertNull(Launcher.badge);
        ShadowBuild.setManufacturer("HUAWEI");
        HUAWEIHmsMessageService.updateBadge(RuntimeEnvironment.getApplication(), 5);
        assertEquals(5, Launcher.badge.getInt("badgenumber"));
        assertEquals("com.dorrolia.social.StartPageActivity", Launcher.badge.getString("class"));
    }
}
