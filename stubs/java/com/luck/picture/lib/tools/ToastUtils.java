// Stand-in for PictureSelector 2.x tools: short toast.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void s(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
