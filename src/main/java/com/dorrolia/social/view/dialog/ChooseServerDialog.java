/*
 * Shows a bottom sheet of the caller's services and lets the user pick one. Through
 * OnChooseListener it reports the chosen service's display name, its id, the whole list and
 * whether a service is currently checked. initView first seeds name, prodId and ischeck from any
 * entry that is already checked, so closing without a tap reports the earlier choice. Tapping an
 * unchecked item clears all other checks, records that item, reports it and dismisses at once.
 * Tapping the checked item only unchecks it. An empty list shows ll_empty in place of the
 * recycler.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MyChooseServeAdapter;
import com.dorrolia.social.bean.MyServeBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseServerDialog extends Dialog {
    private Context context;
    private ImageView iv_dis;
    private RecyclerView recycle;
    private MyChooseServeAdapter adapter;
    private List<MyServeBean.DataBean> list = new ArrayList<>();
    private LinearLayout ll_empty;
    private OnChooseListener onChooseListener;
    /**
     * The serve title when it is non-null, otherwise the serve name, of the current choice. It
     * stays null until a checked entry is seen.
     */
    private String name;
    private String prodId;
    /**
     * Becomes false after the checked item is tapped again, while name and prodId keep their last
     * values.
     */
    private boolean ischeck = false;

    public ChooseServerDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ChooseServerDialog(@NonNull Context context, int themeResId, List<MyServeBean.DataBean> list) {
        super(context, themeResId);
        this.context = context;
        // The list is kept by reference, so changes to the check flags here are visible to the
        // caller.
        this.list = list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_server, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        iv_dis = view.findViewById(R.id.iv_dis);
        recycle = view.findViewById(R.id.recycle);
        ll_empty = view.findViewById(R.id.ll_empty);
        // If several entries arrive checked, the last one in the list supplies name and prodId.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChceked()) {
                ischeck = true;

                if (list.get(i).getServeTitle() != null) {
                    name = list.get(i).getServeTitle();
                } else {
                    name = list.get(i).getServeName();
                }
                prodId = list.get(i).getId();
            }
        }

        iv_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing also reports. After unchecking an item and then closing, the listener
                // gets ischeck false together with the old name and prodId.
                onChooseListener.chooseServer(name, prodId, list, ischeck);
                dismiss();
            }
        });


        if (list.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);
            adapter = new MyChooseServeAdapter(R.layout.item_my_serve, list, false, context);
            recycle.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view1, int position) {
                    // The uncheck path neither reports nor dismisses; the dialog stays open.
                    if (list.get(position).isChceked()) {
                        list.get(position).setChceked(false);
                        ischeck = false;
                    } else {
                        // Every check is cleared first, so only the tapped entry stays checked.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChceked(false);
                        }
                        list.get(position).setChceked(true);
                        ischeck = true;
                        if (list.get(position).getServeTitle() != null) {
                            name = list.get(position).getServeTitle();
                        } else {
                            name = list.get(position).getServeName();
                        }
                        prodId = list.get(position).getId();
                        onChooseListener.chooseServer(name, prodId, list, ischeck);
                        dismiss();

                    }

                    // Only the tapped row is redrawn. On the select path this runs after dismiss
                    // has already been called.
                    adapter.notifyItemChanged(position);
                }
            });
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            recycle.setVisibility(View.GONE);
        }


        // Full width, content height, anchored to the bottom and shown with the AnimBottom window
        // animation.
        Window window = getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;//可以改变显示位置
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);
    }


    public void setOnChooseListener(ChooseServerDialog.OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        void chooseServer(String name, String prodId, List<MyServeBean.DataBean> list, boolean ischeck);//返回选中服务的名称、id、列表及选中状态
    }
}
