/*
 * The constructor stores the strings, and onCreate applies them to the inflated dialog_all layout,
 * so the views exist only once the dialog is first shown. The listener is read at click time, so
 * it can be set before or after showing.
 */
package com.dorrolia.social.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrolia.social.R;

/**
 * Centred confirm dialog with a title, a message and two buttons. Confirm notifies the listener
 * and closes; cancel only closes.
 */
public class AllDialog extends Dialog {

    private Context context;
    private String title, content, cancelText, confirmText;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void takeConfirm();
    }

    /**
     * themeResId goes straight to Dialog. The four strings are shown as given, and a null string
     * shows as empty text.
     */
    public AllDialog(Context context, int themeResId, String title, String content, String cancelText, String confirmText) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_all, null);
        setContentView(view);
        // An outside tap closes the dialog like cancel and does not call the listener.
        setCanceledOnTouchOutside(true);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_cancel.setText(cancelText);
        tv_confirm.setText(confirmText);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm simply closes the dialog.
                if (onChooseListener != null) {
                    onChooseListener.takeConfirm();
                }
                dismiss();
            }
        });

        // The width is set after setContentView so the window spans the full screen width.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Replaces any earlier listener. Passing null turns confirm into a plain close.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
