/*
 * Bottom sheet of sort options built in onCreate, where doorStatus decides whether the tv03 row is
 * shown. All rows share one handler that dismisses first and then maps tv01 to doOne, tv02 to
 * doTwo and tv03 to doFore. Any other id, in practice tv_cancel, goes to doThree. Unlike the other
 * menus, cancel therefore reports to the listener, while an outside touch closes the sheet
 * silently.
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
 * Sort menu for fast orders: newest (doOne), highest price (doTwo), nearest (doFore, only for
 * door-to-door orders, status 0) and cancel (doThree).
 */
public class ChooseFastOrderByDialog extends Dialog {

    private Context context;
    /**
     * Only 0 shows the tv03 row. Any other value hides it with GONE, so the remaining rows close
     * up.
     */
    private int doorStatus;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void doOne();

        void doTwo();

        void doThree();

        void doFore();
    }

    public ChooseFastOrderByDialog(Context context, int themeResId, int doorStatus) {
        super(context, themeResId);
        this.context = context;
        this.doorStatus = doorStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_fast_orderby, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onChooseListener == null) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.tv01) {
                    onChooseListener.doOne();
                } else if (id == R.id.tv02) {
                    onChooseListener.doTwo();
                } else if (id == R.id.tv03) {
                    onChooseListener.doFore();
                } else {
                    onChooseListener.doThree();
                }
            }
        };
        view.findViewById(R.id.tv01).setOnClickListener(clickListener);
        view.findViewById(R.id.tv02).setOnClickListener(clickListener);
        View tv03 = view.findViewById(R.id.tv03);
        tv03.setOnClickListener(clickListener);
        // A GONE view receives no clicks, so doFore can fire only when doorStatus is 0.
        tv03.setVisibility(doorStatus == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);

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
