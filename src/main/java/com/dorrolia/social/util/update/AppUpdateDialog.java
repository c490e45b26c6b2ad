/*
 * Plain Dialog with only a constructor. It adds no content or behaviour of its own.
 */
package com.dorrolia.social.util.update;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that hosts the version update window.
 */
public class AppUpdateDialog extends Dialog {

    public AppUpdateDialog(Context context) {
        super(context);
    }
}
