/*
 * Shows a full-width list of ChooseMapBean entries at the bottom of the screen and reports the
 * tapped row's position through OnChooseListener.takeItem. The cancel row only dismisses. The list
 * comes from the three-argument constructor and is handed to a ChooseMapAdapter when onCreate runs
 * initView. Item taps do not close the dialog, so closing after a choice is left to the caller.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.ChooseMapAdapter;
import com.dorrolia.social.bean.ChooseMapBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseMapDialog extends Dialog {

    private Context context;
    private View mMenuView;
    private LinearLayout lay;
    private TextView tv_title;
    private RelativeLayout rl_cancel;
    private RecyclerView recyclerView;
    private ChooseMapAdapter adapter;

    /**
     * Starts as an empty list, so the one-argument constructor still gives the adapter a non-null
     * list to show.
     */
    private List<ChooseMapBean> list = new ArrayList<>();

    private int type;

    public ChooseMapDialog(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * The caller's list reference replaces the empty default and is read only when initView builds
     * the adapter.
     */
    public ChooseMapDialog(Context context, int theme, List<ChooseMapBean> list) {
        super(context, theme);

        this.context = context;
        this.list = list;
    }

    protected ChooseMapDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    public interface OnChooseListener {

        void takeItem(int position);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_map, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        lay = (LinearLayout) view.findViewById(R.id.lay);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // A RecyclerView lays out no items without a layout manager; this one stacks rows
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChooseMapAdapter(R.layout.item_choose_map, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position is the adapter index, so the caller looks it up in the list it passed
                // in. A listener must already be set, and the dialog stays open unless the caller
                // dismisses it.
                onChooseListener.takeItem(position);
            }
        });

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        // 全宽并贴底显示
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
        // AnimBottom is applied to the window, so opening and closing use that style.
        window.setWindowAnimations(R.style.AnimBottom);


    }

    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {

        this.onChooseListener = onChooseListener;
    }
}
