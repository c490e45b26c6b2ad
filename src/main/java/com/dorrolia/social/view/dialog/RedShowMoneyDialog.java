/*
 * Shows a red-packet card with the sender name, avatar and message passed to the constructor. A
 * tap on the card layout calls OnChooseListener.open and then dismisses the dialog, while the
 * close icon only dismisses it. The listener must be set before the card can be tapped.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;

/**
 * 领取红包弹框
 */
public class RedShowMoneyDialog extends Dialog {
    private Context context;
    private TextView tv_content;
    private LinearLayout lay;
    private ImageView iv_close;
    /**头像*/
    private ImageView iv_header;
    /**昵称*/
    private TextView tv_name;

    private View mMenuView;
    private String name;
    private String header;
    private String content;
    private OnChooseListener onChooseListener;

    public RedShowMoneyDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The main constructor stores the name, avatar URL and message that initView displays.
     */
    public RedShowMoneyDialog(@NonNull Context context, int themeResId,String name,String header,String content) {
        super(context, themeResId);
        this.context = context;
        this.name = name;
        this.header = header;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    /**
     * Leaves context and the text fields null, so initView has nothing to inflate with.
     */
    protected RedShowMoneyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popwin_red_show_money, null);
        setContentView(view);
        // A tap outside the card dismisses it without calling open.
        setCanceledOnTouchOutside(true);

        lay = (LinearLayout) view.findViewById(R.id.lay);
        iv_header = (ImageView) view.findViewById(R.id.iv_header);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        // The empty-string prefix turns a null name or content into the text "null" rather than
        // failing.
        tv_name.setText("" + name);
        tv_content.setText("" + content);
        ImageLoadUtil.showImgWithDefaultHeader(iv_header, header);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // open runs before dismiss, so the listener acts while the dialog is still showing; it is
        // called without a null check.
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.open();
                dismiss();
            }
        });


        // The window is full width and centred, and it animates with the AnimBottom style.
        Window window = this.getWindow();
        //设置显示动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);//动画
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    public interface OnChooseListener {
        public void open();
    }
}
