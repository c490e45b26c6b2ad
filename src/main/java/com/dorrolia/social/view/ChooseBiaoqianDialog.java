/*
 * Full-width dialog pinned to the top of the window that offers three choices; each choice calls
 * its listener method, doTwo, doThree or doFour, and then dismisses. The view is built in onCreate
 * on first show, and the listener is read at click time. Besides the outside-touch cancel, a touch
 * listener on the root dismisses when a finger lifts above or below the lay container, which
 * covers the root's own area outside the options.
 */
package com.dorrolia.social.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;

public class ChooseBiaoqianDialog extends Dialog {

    private Context context;
    private View mMenuView;
    private OnChooseListener onChooseListener;
    private LinearLayout tv02, tv03;
    private TextView tv01, tv04;

    public interface OnChooseListener {
        void doTwo();

        void doThree();

        void doFour();
    }


    public ChooseBiaoqianDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChooseBiaoqianDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected ChooseBiaoqianDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_biaoqian, null);
        setContentView(view);
        setCanceledOnTouchOutside(true); //外部点击取消

        tv02 = view.findViewById(R.id.tv02);
        tv03 = view.findViewById(R.id.tv03);
        tv04 = view.findViewById(R.id.tv04);

        // The listener runs before dismiss, so it is called while the dialog is still showing.
        tv02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doTwo();
                dismiss();

            }
        });
        tv03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doThree();
                dismiss();
            }
        });
        tv04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doFour();
                dismiss();
            }
        });
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // MATCH_PARENT width with TOP gravity spreads the content across the full window width at
        // its top edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        mWindow.setAttributes(lp);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop and getBottom are in the coordinates of lay's parent, and event.getY is
                // in the root's, so the bounds match when lay sits directly in the root. Example:
                // with lay spanning 100 to 400, a release at y 450 dismisses and one at 250
                // doesn't.
                int height = view.findViewById(R.id.lay).getTop();
                int y2 = view.findViewById(R.id.lay).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                    if(y>y2){
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including
                // ACTION_DOWN, so the ACTION_UP of the same gesture is delivered here too.
                return true;

            }
        });

    }


    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


}
