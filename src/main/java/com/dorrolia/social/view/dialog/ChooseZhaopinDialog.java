/*
 * A bottom-sheet dialog lists NoticeItemBean entries and allows at most one to be checked. On open
 * it scans the list for an already-checked entry. Tapping an unchecked entry checks it alone,
 * reports it and closes the dialog. Tapping the checked entry unchecks it and leaves the dialog
 * open. The list passed to the constructor is the same object given to the adapter and the
 * listener, so the checked flags changed here are visible to the caller.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.NoticeCenterGuanlianAdapter;
import com.dorrolia.social.bean.NoticeItemBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseZhaopinDialog extends Dialog {
    private Context context;
    private ImageView iv_dis;
    private RecyclerView recycle;
    /**
     * The one-argument constructor keeps this empty list, so the dialog then opens in its empty
     * state.
     */
    private List<NoticeItemBean> list = new ArrayList<>();
    private NoticeCenterGuanlianAdapter adapter;
    private OnChooseListener onChooseListener;
    /**
     * ischeck, name and prodId hold the selection that is reported to the listener from both the
     * close icon and an item tap.
     */
    private boolean ischeck = false;
    private String name;
    private String prodId;
    private LinearLayout ll_empty;

    public ChooseZhaopinDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChooseZhaopinDialog(Context context, int theme, List<NoticeItemBean> list) {
        super(context, theme);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_zhaopin, null);
        this.setContentView(view);
        this.setCanceledOnTouchOutside(true);

        iv_dis = view.findViewById(R.id.iv_dis);
        recycle = view.findViewById(R.id.recycle);
        ll_empty = view.findViewById(R.id.ll_empty);
        // If several entries arrive checked, the last one wins. With items 1 and 3 checked, name
        // and prodId come from item 3.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChceked()) {
                ischeck = true;
                name = list.get(i).getTitle();
                prodId = list.get(i).getId();
            }
        }
        iv_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an uncheck, name and prodId still hold the last chosen entry, so ischeck
                // is what tells whether a selection stands. If nothing was ever checked, both are
                // null.
                onChooseListener.chooseServer(name, prodId, list, ischeck);
                dismiss();
            }
        });
        // With an empty list no adapter or item listener is installed, and only the empty-state
        // view shows.
        if (list.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);
            adapter = new NoticeCenterGuanlianAdapter(R.layout.item_active_type_guanlian, list);
            recycle.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the checked entry just clears it and keeps the dialog open, so the
                    // user can pick again or close.
                    if(list.get(position).isChceked()){
                        list.get(position).setChceked(false);
                        ischeck = false;
                    }else{
                        // All flags are cleared first so that exactly one entry is checked after
                        // the tap.
                        for (int i=0;i<list.size();i++){
                            list.get(i).setChceked(false);
                        }
                        ischeck = true;
                        list.get(position).setChceked(true);
                        name = list.get(position).getTitle();
                        prodId = list.get(position).getId();
                        onChooseListener.chooseServer(name, prodId, list, ischeck);
                        dismiss();
                    }
                    // Only the tapped row is refreshed. In the select branch the dialog is already
                    // dismissed, so this redraw mainly serves the uncheck case, where only that
                    // row changed.
                    adapter.notifyItemChanged(position);
                }
            });
        }else {
            ll_empty.setVisibility(View.VISIBLE);
            recycle.setVisibility(View.GONE);
        }

        // The window spans the full width, fits its content and sits at the bottom, with the
        // AnimBottom animation.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    public interface OnChooseListener {
        void chooseServer(String name, String prodId, List<NoticeItemBean> list, boolean v);

    }

    public void setOnChooseListener(OnChooseListener onItemClick) {
        this.onChooseListener = onItemClick;
    }
}
