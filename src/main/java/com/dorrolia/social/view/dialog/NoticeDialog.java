/*
 * Shows a full-width, centered image notice with a close icon, choosing between two layouts by
 * type. The image comes from url when it is non-empty, and otherwise from the drawable resource
 * id, both loaded through ImageLoadUtil. Tapping the image notifies the OnChooseListener, logs an
 * analytics event when type is 2, and closes the dialog. The close icon only closes it.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;
import com.umeng.analytics.MobclickAgent;

public class NoticeDialog extends Dialog {

    private Context context;

    private LinearLayout lay;

    private ImageView iv_bg;

    private ImageView iv_close;

    private int drawable;

    private String url;

    /**
     * 0 selects popwin_notice and any other value selects popwin_notice2; only the four-argument
     * constructor changes it.
     */
    private int type = 0;

    public NoticeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public NoticeDialog(Context context, int theme, int drawable) {
        super(context, theme);
        this.context = context;
        this.drawable = drawable;
    }

    public NoticeDialog(Context context, int theme, int drawable, int type) {
        super(context, theme);
        this.context = context;
        this.drawable = drawable;
        this.type = type;
    }

    /**
     * Leaves type at 0 and drawable at 0, so the first layout is used and the image comes from url
     * whenever url is non-empty.
     */
    public NoticeDialog(Context context, int theme, String url) {
        super(context, theme);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private View mMenuView;

    protected NoticeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        mMenuView = LayoutInflater.from(context).inflate(type == 0?R.layout.popwin_notice:R.layout.popwin_notice2, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(true);
        lay = (LinearLayout) mMenuView.findViewById(R.id.lay);
        iv_bg = (ImageView) mMenuView.findViewById(R.id.iv_bg);
        iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);

        // url takes priority over drawable: when both are set, the url image is shown.
        if(!TextUtils.isEmpty(url)){
            ImageLoadUtil.showImgWithDefault(iv_bg,url);
        }else{
            ImageLoadUtil.showImgWithDefault(iv_bg,drawable);
        }


        iv_bg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The listener is called before the analytics event and dismiss, so one must be
                // set before the image can be tapped.
                onChooseListener.takeConfirm();
                if(type == 2) {
                    MobclickAgent.onEvent(NoticeDialog.this.getContext(), "vipClick", "招聘列表弹窗");
                }
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // MATCH_PARENT width lets the image layout span the screen width while gravity keeps it
        // vertically centered.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    public interface OnChooseListener {
        void takeConfirm();
    }


}
