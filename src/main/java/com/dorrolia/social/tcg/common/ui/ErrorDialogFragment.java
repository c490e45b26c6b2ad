/*
 * Shows a non-cancelable alert whose title is the errorMsg argument and whose single OK button
 * closes the hosting activity.
 */
package com.dorrolia.social.tcg.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * 错误提示弹窗，参数 "errorMsg" 为提示内容，确定后关闭当前页面
 */
public class ErrorDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No arguments, or no errorMsg, gives an empty title.
        String errorMsg = getArguments() == null ? "" : getArguments().getString("errorMsg", "");
        // Set on the fragment so that Back and outside touches cannot dismiss it; OK is the only
        // way out.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(errorMsg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Checked because the click may arrive after the fragment has left its
                        // activity.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                })
                .create();
    }
}
