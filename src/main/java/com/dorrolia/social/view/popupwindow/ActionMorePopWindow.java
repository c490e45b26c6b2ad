/*
 * A PopupWindow whose content is a vertical list of centered text rows, built in the constructor
 * with one row per entry in actions, in list order. showPopupWindow stores the caller's row
 * position and drops the menu under the anchor. Each row's click closes the menu and reports the
 * row's index, that stored position and the matching entry to the listener. The window is
 * focusable and outside-touchable with a transparent background, so a tap outside or the back key
 * closes it without a report.
 */
package com.dorrolia.social.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Small menu of order actions ("more" button) shown under its anchor. A tap reports the action's
 * index, the list row the menu was opened for, and the action itself, then closes the menu.
 */
public class ActionMorePopWindow extends PopupWindow {

    private final LinearLayout menu;
    private final List<OrderActionBtnEntity> actions;
    private OnPopWindowItemListener onItemMyListener;
    /**
     * The row position passed to the most recent showPopupWindow call, reported unchanged with
     * each item click.
     */
    private int pos;

    public interface OnPopWindowItemListener {
        void OnItemListener(int position, int pos, OrderActionBtnEntity orderActionEntity);
    }

    public ActionMorePopWindow(Context context, List<OrderActionBtnEntity> actions) {
        super(context);
        this.actions = actions;
        float density = context.getResources().getDisplayMetrics().density;
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // 10 dp converted to pixels, with rows getting twice that horizontally. Example: at
        // density 3.0 padding is 30 px, so rows are padded 60 px left and right and 30 px top and
        // bottom.
        int padding = (int) (10 * density);
        for (int i = 0; i < actions.size(); i++) {
            // Copied into a final local so each click listener captures and reports its own row.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(actions.get(i).getName());
            item.setTextSize(14);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is dismissed before the listener runs.
                    dismiss();
                    if (onItemMyListener != null) {
                        // The index equals the entry's position in actions because rows were added
                        // in list order.
                        onItemMyListener.OnItemListener(index, pos, ActionMorePopWindow.this.actions.get(index));
                    }
                }
            });
            menu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemMyListener(OnPopWindowItemListener onItemMyListener) {
        this.onItemMyListener = onItemMyListener;
    }

    public void showPopupWindow(View anchor, int pos) {
        // The position is updated even when the menu is already open, so later taps report the new
        // row.
        this.pos = pos;
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
