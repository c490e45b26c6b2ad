/*
 * Bottom sheet with one delete row and a cancel row, built from its layout in onCreate. The delete
 * row calls onDelete on the optional listener and then dismisses, whatever the listener does.
 * Cancel and outside touches dismiss without a callback, so the caller learns of a delete only
 * through onDelete.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrolia.social.R;

/**
 * Bottom sheet with a delete row and a cancel row.
 */
public class DeleteDialog extends Dialog {

    private Context context;
    private int type;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void onDelete();
    }

    public DeleteDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_delete, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        view.findViewById(R.id.tv01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No second confirmation follows, so one tap on the row triggers onDelete.
                if (onChooseListener != null) {
                    onChooseListener.onDelete();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Full width, bottom gravity and the AnimBottom window animation make the dialog slide up
        // as a sheet.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
