/*
 * Confirmation dialog filled from three strings fixed at construction: a badge image location, the
 * agent name and the user name. They are bound to views in onCreate. The badge is loaded through
 * ImageLoadUtil.showImgWithDefault, and the two names go straight into text views. Cancel and
 * outside touches dismiss, while confirm only calls the listener, so with no listener set the
 * confirm button does nothing visible.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;

/**
 * Shows an agent's badge and name with the inviting user's name. Confirm notifies the listener,
 * which closes the dialog itself; cancel just closes.
 */
public class AgentDialog extends Dialog {

    private Context context;
    /**
     * Read only once, in initView, so the dialog always shows the values given to the constructor.
     */
    private String badge, agentName, userName;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void takeConfirm();
    }

    public AgentDialog(Context context, int themeResId, String badge, String agentName, String userName) {
        super(context, themeResId);
        this.context = context;
        this.badge = badge;
        this.agentName = agentName;
        this.userName = userName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agent, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        ImageLoadUtil.showImgWithDefault((ImageView) view.findViewById(R.id.iv_image), badge);
        ((TextView) view.findViewById(R.id.tv_name)).setText(agentName);
        ((TextView) view.findViewById(R.id.tv_content)).setText(userName);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here, so each repeated tap calls takeConfirm again until
                // the listener closes it.
                if (onChooseListener != null) {
                    onChooseListener.takeConfirm();
                }
            }
        });

        Window window = getWindow();
        // Width is stretched to full screen, and since no gravity is set the window keeps its
        // default position.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
