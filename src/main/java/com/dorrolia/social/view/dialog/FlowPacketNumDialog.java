/*
 * Asks for a positive count in a full-width dialog pinned to the top of the screen and passes the
 * number to the listener. Input goes through FlowPacketInputFilter. Confirm rejects empty text or
 * zero with a toast; otherwise it parses the text and calls updateIt. Confirm does not dismiss, so
 * the dialog stays open until the close icon, an outside touch or the caller closes it.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrolia.social.R;
import com.dorrolia.social.util.FlowPacketInputFilter;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;

public class FlowPacketNumDialog extends Dialog {
    private TextView tv_title;
    private ImageView iv_close;
    private EditText edit_money;
    private TextView tv_confirm;
    private TextView tv_money;
    private LinearLayout lay;

    public FlowPacketNumDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public FlowPacketNumDialog(Context context, int theme, TextView num) {
        super(context, theme);
        this.context = context;
    }

    private Context context;

    private View mMenuView;

    private OnChooseListener onChooseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected FlowPacketNumDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        View mMenuView = LayoutInflater.from(context).inflate(
                R.layout.popwin_flow_packet_num, null);
        setContentView(mMenuView);

        setCanceledOnTouchOutside(true);
        lay = (LinearLayout) mMenuView.findViewById(R.id.lay);
        tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
        edit_money = mMenuView.findViewById(R.id.edit_money);
        tv_confirm = mMenuView.findViewById(R.id.tv_confirm);

        // setFilters replaces any filters from the layout with FlowPacketInputFilter alone.
        edit_money.setFilters(new InputFilter[]{new FlowPacketInputFilter()});

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs first so that parseInt is never reached on empty text; a
                // parsed value of 0, e.g. from input 0, is also refused.
                if(StringUtil.isEmpty(edit_money.getText().toString())|| Integer.parseInt(edit_money.getText().toString())==0){
                    ToastUtil.show("请输入数量");
                    return;
                }

                // The listener receives the parsed int; dismissing is left to the listener or to
                // the user.
                onChooseListener.updateIt(Integer.parseInt(edit_money.getText().toString()));
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // TOP gravity with full width places the panel across the top edge of the screen.
        wl.gravity = Gravity.TOP;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom); //添加动画
    }

    /**
     * Must be set before confirm is used, because the confirm handler calls it without a null
     * check.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        void updateIt(int num);
    }
}
