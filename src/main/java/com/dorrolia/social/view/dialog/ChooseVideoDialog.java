/*
 * A bottom-anchored menu dialog offers eleven entries and a close row. Each entry's click calls
 * the matching OnChooseListener method and then dismisses the dialog. The views are built in
 * initView, which runs from onCreate when the dialog is first shown. The group-buy flag can be set
 * before or after that point, because applyGroupBuyVisible applies it whenever the views exist.
 * Call setOnChooseListener before the user can tap an entry, because every entry handler calls the
 * listener directly.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrolia.social.R;

public class ChooseVideoDialog extends Dialog {
    private Context context;
    private View mMenuView;

    private int type;
    private LinearLayout ll_live, ll_record, ll_notice, ll_own, ll_close;
    private LinearLayout ll_group_buy, ll_work, ll_fastorder, ll_group_buy_row;
    private LinearLayout ll_invest, ll_juben, ll_active, ll_short;
    private OnChooseListener onChooseListener;
    private TextView tv_title;
    private LinearLayout lay;
    /**
     * Defaults to true, so the group-buy entry shows unless setGroupBuyVisible(false) is called.
     * The value is kept here so it can outlive the period before onCreate, when the views are
     * still null.
     */
    private boolean groupBuyVisible = true;

    public ChooseVideoDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The theme is a style resource handed to Dialog. The type value is kept in the field of that
     * name.
     */
    public ChooseVideoDialog(Context context, int theme, int type) {
        super(context, theme);
        this.context = context;
        this.type = type;
    }

    protected ChooseVideoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are created only here, on the first show, so findViewById results and click
        // listeners do not exist before the dialog is shown.
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so its root size comes from the window
        // attributes set at the end of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_short_video, null);
        this.setContentView(view);
        this.setCanceledOnTouchOutside(true);

        lay = view.findViewById(R.id.lay);
        tv_title = view.findViewById(R.id.tv_title);
        ll_group_buy_row = view.findViewById(R.id.ll_group_buy_row);
        ll_live = view.findViewById(R.id.ll_live);
        ll_record = view.findViewById(R.id.ll_record);
        ll_notice = view.findViewById(R.id.ll_notice);
        ll_work = view.findViewById(R.id.ll_work);
        ll_fastorder = view.findViewById(R.id.ll_fastorder);
        ll_group_buy = view.findViewById(R.id.ll_group_buy);
        // This call must stay after the ll_group_buy_row and ll_group_buy lookups so that a flag
        // set before show() is applied to real views.
        applyGroupBuyVisible();
        ll_invest = view.findViewById(R.id.ll_invest);
        ll_juben = view.findViewById(R.id.ll_juben);
        ll_active = view.findViewById(R.id.ll_active);
        ll_short = view.findViewById(R.id.ll_short);
        ll_own = view.findViewById(R.id.ll_own);
        ll_close = view.findViewById(R.id.ll_close);
        //打开直播
        ll_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeLive();
                dismiss();
            }
        });
        // The record row calls takePhoto and the notice row below calls takePicture, so the
        // callback names differ from the row ids.
        ll_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takePhoto();
                dismiss();
            }
        });
        ll_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takePicture();
                dismiss();
            }
        });
        ll_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeWork();
                dismiss();
            }
        });
        ll_fastorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeFastOrder();
                dismiss();
            }
        });
        ll_group_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeGroupBuy();
                dismiss();
            }
        });

        ll_invest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeInvest();
                dismiss();
            }
        });
        ll_juben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeJuben();
                dismiss();
            }
        });
        ll_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeActive();
                dismiss();
            }
        });
        ll_short.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeShort();
                dismiss();
            }
        });
        ll_own.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeOwn();
                dismiss();
            }
        });

        // The close row only dismisses the dialog and reports nothing to the listener.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // These attributes make the window full width, only as tall as its content and pinned to
        // the bottom of the screen, and the AnimBottom style supplies the enter and exit
        // animations.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    public interface OnChooseListener {
        void takeLive();

        void takePhoto();

        void takePicture();

        void takeOwn();

        void takeWork();

        void takeFastOrder();

        void takeGroupBuy();

        void takeInvest();

        void takeJuben();

        void takeActive();

        void takeShort();
    }

    /**
     * Each tap handler reads the listener stored here at click time, so it may be replaced at any
     * point before a tap.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * Before onCreate, applyGroupBuyVisible finds null views and does nothing. initView applies
     * the stored flag later.
     */
    public void setGroupBuyVisible(boolean visible) {
        this.groupBuyVisible = visible;
        applyGroupBuyVisible();
    }

    private void applyGroupBuyVisible() {
        // The whole row container is hidden when the layout has one. Otherwise only the single
        // entry is hidden. GONE removes the space as well, so the remaining entries close up.
        if (ll_group_buy_row != null) {
            ll_group_buy_row.setVisibility(groupBuyVisible ? View.VISIBLE : View.GONE);
        } else if (ll_group_buy != null) {
            ll_group_buy.setVisibility(groupBuyVisible ? View.VISIBLE : View.GONE);
        }
    }
}
