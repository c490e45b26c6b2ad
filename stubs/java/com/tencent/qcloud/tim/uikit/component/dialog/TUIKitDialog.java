// Stand-in for the IM UI kit (vendor IM server, not served): confirm dialog built on AlertDialog.
package com.tencent.qcloud.tim.uikit.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class TUIKitDialog {
    private final Context context;
    private final AlertDialog.Builder builder;
    private boolean cancelOutside = true;
    private float dialogWidth;

    public TUIKitDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    /**
     * Returns this and does nothing else, unlike the kit's builder(), which inflates the dialog
     * view and must be called before the setters.
     */
    public TUIKitDialog builder() {
        return this;
    }

    public TUIKitDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public TUIKitDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public TUIKitDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public TUIKitDialog setDialogWidth(float dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public TUIKitDialog setPositiveButton(String text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which)));
        return this;
    }

    public TUIKitDialog setNegativeButton(String text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which)));
        return this;
    }

    public void show() {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
        if (dialogWidth > 0 && dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * dialogWidth);
            dialog.getWindow().setAttributes(params);
        }
    }
}
