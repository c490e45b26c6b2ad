/*
 * Full-width menu pinned to the top edge, with four rows sharing one click handler. The handler
 * dismisses first and then, if a listener is set, picks the callback by the clicked view's id:
 * tv01 calls doOne, tv02 doTwo, tv03 doThree and tv04 doFour. There is no cancel row, and an
 * outside touch closes the menu without any callback.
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
 * Menu under the contacts "+" button: create group, add friend, scan, my code. Each row notifies
 * the listener, then closes.
 */
public class ChooseAddDialog extends Dialog {

    private Context context;
    private int type;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void doOne();

        void doTwo();

        void doThree();

        void doFour();
    }

    public ChooseAddDialog(Context context, int themeResId, int type) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_add, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the menu is already closing when the
                // listener acts, and it still closes when no listener is set.
                dismiss();
                if (onChooseListener == null) {
                    return;
                }
                int id = v.getId();
                // Only these four views receive the handler, so one of the branches always
                // matches.
                if (id == R.id.tv01) {
                    onChooseListener.doOne();
                } else if (id == R.id.tv02) {
                    onChooseListener.doTwo();
                } else if (id == R.id.tv03) {
                    onChooseListener.doThree();
                } else if (id == R.id.tv04) {
                    onChooseListener.doFour();
                }
            }
        };
        view.findViewById(R.id.tv01).setOnClickListener(clickListener);
        view.findViewById(R.id.tv02).setOnClickListener(clickListener);
        view.findViewById(R.id.tv03).setOnClickListener(clickListener);
        view.findViewById(R.id.tv04).setOnClickListener(clickListener);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // TOP gravity anchors the window to the top edge, and no window animation is set, unlike
        // the bottom sheets.
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
