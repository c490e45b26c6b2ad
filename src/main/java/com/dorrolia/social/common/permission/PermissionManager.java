/*
 * Checks whether every requested permission is already held, stopping at the first one that is
 * missing.
 */
package com.dorrolia.social.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionManager {

    /**
     * True when every permission is held. Installing packages is a per-app setting from API 26
     * and is read from the package manager.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop never runs and the result is true.
        for (String permission : permissions) {
            // Below API 26 the install permission falls through to the ordinary self-permission
            // check in the else branch.
            if (android.Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    return false;
                }
            } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
