/*
 * Wraps Android runtime permission requests in an optional explanation dialog. Two paths share the
 * checks and the dialog. requestPermission maps a fixed code to permission names, and its result
 * must come back through the activity's onRequestPermissionsResult and then
 * requestPermissionsResult. requestPermissionsWithPurpose instead adds a headless
 * PermissionFragment that asks the system, receives the answer and removes itself before running
 * the granted or denied action. Both paths skip the dialog and report success at once when every
 * permission is already held, and both do nothing for a null or finishing activity.
 */
package com.dorrolia.social.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Runtime permissions, each request preceded by a dialog that explains its purpose.
 * requestPermission uses fixed request codes (4 camera, 6 location, 7 album, 9 contacts) and
 * reports back through the activity's onRequestPermissionsResult; requestPermissionsWithPurpose
 * reports through its own callbacks.
 */
public class PermissionUtils {

    private static final int CODE_CAMERA = 4;
    private static final int CODE_LOCATION = 6;
    private static final int CODE_ALBUM = 7;
    private static final int CODE_CONTACTS = 9;
    /**
     * Distinct from the four fixed codes, so a purpose request's result never triggers
     * requestPermissionsResult's grant.
     */
    private static final int CODE_PURPOSE_REQUEST = 0x5A0;
    /**
     * Tag of the headless fragment. Each request adds a new instance under this tag.
     */
    private static final String FRAGMENT_TAG = "PermissionUtils.request";

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public interface PermissionAction {
        void onAction();
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant, String purpose) {
        String[] permissions = permissionsFor(requestCode);
        // An unknown code gives null permissions and the call returns without any callback.
        if (!usable(activity) || permissions == null) {
            return;
        }
        if (hasPermissions(activity, permissions)) {
            // Runs synchronously with no dialog. Only this branch calls the grant directly; after
            // a system prompt the caller must forward the result.
            grant.onPermissionGranted(requestCode);
            return;
        }
        // No cancel action is passed, so declining the dialog ends the flow silently.
        showPurposeDialog(activity, purpose, () -> ActivityCompat.requestPermissions(activity, permissions, requestCode), null);
    }

    /**
     * Forwarded from onRequestPermissionsResult: calls the grant when every permission of a
     * requestPermission code was granted.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        // Unknown codes are ignored even when everything was granted, and the permissions array is
        // not consulted. Only grantResults decides.
        if (permissionsFor(requestCode) != null && allGranted(grantResults) && grant != null) {
            grant.onPermissionGranted(requestCode);
        }
    }

    public static void requestPermissionsWithPurpose(Activity activity, String purpose, PermissionAction granted,
                                                     String... permissions) {
        // Without a denied action, a refusal or a declined dialog runs nothing.
        requestPermissionsWithPurpose(activity, purpose, granted, null, null, permissions);
    }

    public static void requestPermissionsWithPurpose(Activity activity, String purpose, PermissionAction granted,
                                                     PermissionAction denied, String... permissions) {
        // The same action serves both the system refusal and declining the purpose dialog.
        requestPermissionsWithPurpose(activity, purpose, granted, denied, denied, permissions);
    }

    /**
     * Runs granted at once when everything is held. Otherwise the purpose dialog opens: declining
     * it runs cancelled, continuing asks the system and then runs granted or denied.
     */
    public static void requestPermissionsWithPurpose(Activity activity, String purpose, PermissionAction granted,
                                                     PermissionAction denied, PermissionAction cancelled,
                                                     String... permissions) {
        if (!usable(activity)) {
            return;
        }
        // A null permissions array counts as held, so granted runs at once.
        if (hasPermissions(activity, permissions)) {
            run(granted);
            return;
        }
        showPurposeDialog(activity, purpose, () -> request(activity, permissions, granted, denied), cancelled);
    }

    /**
     * Explains why the permission is needed and offers the app's system settings page.
     */
    public static void showSettingsPurposeDialog(Activity activity, String purpose) {
        if (!usable(activity)) {
            return;
        }
        // Unlike the purpose dialog, this one stays cancelable, and its negative button has no
        // action.
        new AlertDialog.Builder(activity)
                .setTitle(PermissionPurposeText.TITLE)
                .setMessage(purpose)
                .setPositiveButton(PermissionPurposeText.GO_SETTINGS, (dialog, which) -> {
                    // Opens the app's own details page in system settings, identified by a package
                    // URI.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(PermissionPurposeText.CANCEL, null)
                .show();
    }

    static String[] permissionsFor(int requestCode) {
        switch (requestCode) {
            case CODE_CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case CODE_LOCATION:
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            case CODE_ALBUM:
                // From API 33 the album needs both media read permissions; older versions need the
                // single storage read permission.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                        : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            case CODE_CONTACTS:
                return new String[]{Manifest.permission.READ_CONTACTS};
            default:
                return null;
        }
    }

    /**
     * Returns false at the first permission not granted, so all must be held.
     */
    private static boolean hasPermissions(Activity activity, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean allGranted(int[] grantResults) {
        // An empty result array, which the system can deliver when the request is interrupted,
        // counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean usable(Activity activity) {
        // A finishing activity could not show the dialog or receive the result.
        return activity != null && !activity.isFinishing();
    }

    private static void run(PermissionAction action) {
        if (action != null) {
            action.onAction();
        }
    }

    private static void showPurposeDialog(Activity activity, String purpose, PermissionAction onContinue,
                                          PermissionAction onCancel) {
        // With no purpose text the flow goes straight to the request, and onCancel can never run.
        if (StringUtil.isEmpty(purpose)) {
            onContinue.onAction();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(PermissionPurposeText.TITLE)
                .setMessage(purpose)
                .setCancelable(false)
                .setPositiveButton(PermissionPurposeText.CONTINUE_AUTHORIZE, (dialog, which) -> onContinue.onAction())
                .setNegativeButton(PermissionPurposeText.CANCEL, (dialog, which) -> run(onCancel))
                .show();
    }

    /**
     * The system answer comes back to a headless fragment, so callers need not forward results.
     * A plain Activity gets the system request without a callback.
     */
    private static void request(Activity activity, String[] permissions, PermissionAction granted, PermissionAction denied) {
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            // After state is saved, an added fragment could be lost, so the request then goes
            // directly to the activity.
            if (!manager.isStateSaved()) {
                PermissionFragment fragment = new PermissionFragment();
                // The fields are set before the transaction commits, so they are in place when
                // onCreate runs.
                fragment.permissions = permissions;
                fragment.granted = granted;
                fragment.denied = denied;
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                return;
            }
        }
        // This result arrives in the activity with CODE_PURPOSE_REQUEST and runs neither granted
        // nor denied.
        ActivityCompat.requestPermissions(activity, permissions, CODE_PURPOSE_REQUEST);
    }

    public static class PermissionFragment extends Fragment {
        /**
         * These fields are not saved in a Bundle. A fragment recreated after process death has
         * null permissions and removes itself.
         */
        String[] permissions;
        PermissionAction granted;
        PermissionAction denied;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                finish();
                return;
            }
            // Requesting through the fragment routes the answer to this fragment's
            // onRequestPermissionsResult, not to the activity's.
            requestPermissions(permissions, CODE_PURPOSE_REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != CODE_PURPOSE_REQUEST) {
                return;
            }
            // The fragment removes itself before the callback, so each request answers once and
            // leaves no fragment behind.
            finish();
            run(allGranted(grantResults) ? granted : denied);
        }

        private void finish() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
