// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): a simple message dialog.
package com.tencent.qcloud.ugckit.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }
}
