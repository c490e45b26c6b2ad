/*
 * The constructor sets up a spinner ProgressDialog. Callers still set the message and show it.
 */
package com.dorrolia.social.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog that neither back nor an outside tap can close; only dismiss() removes it.
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_SPINNER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
