/*
 * Builds the whole sheet in code on every show call: two labelled rows of minus, count and plus
 * views, plus a confirm button, in a full-width window at the bottom. The counts live in a
 * two-slot array shared by the step handlers and the confirm handler, and render copies them into
 * the views after every change. The starting values are clamped into range before display, and
 * every step keeps adults between the room count and four times it.
 */
package com.dorrolia.social.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet with steppers for the number of rooms (1 to 10) and adults (at least one per room,
 * at most 4 per room). Confirm reports both and closes.
 */
public class HotelRoomPickerDialog {

    private static final int MAX_ROOMS = 10;
    private static final int MAX_ADULTS_PER_ROOM = 4;

    public interface OnRoomSelectedListener {
        void onSelected(int room, int adult);
    }

    public static void show(Activity activity, int room, int adult, final OnRoomSelectedListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Rooms are clamped to 1..MAX_ROOMS first, because the adult bounds depend on the room
        // count.
        final int[] counts = {Math.max(1, Math.min(MAX_ROOMS, room)), 0};
        // Adults are clamped to rooms..rooms*4. Example: room 3 with adult 20 gives 12, and room 3
        // with adult 1 gives 3.
        counts[1] = Math.max(counts[0], Math.min(counts[0] * MAX_ADULTS_PER_ROOM, adult));
        // 16 dp in pixels, used for the sheet padding and the confirm button.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        final TextView roomView = addRow(activity, root, "房间数");
        final TextView adultView = addRow(activity, root, "成人数");
        // The single place that writes both counts to the screen; every handler calls it after
        // changing counts.
        final Runnable render = new Runnable() {
            @Override
            public void run() {
                roomView.setText(String.valueOf(counts[0]));
                adultView.setText(String.valueOf(counts[1]));
            }
        };
        render.run();
        stepper(roomView, new Runnable() {
            @Override
            public void run() {
                // Fewer rooms lower the adult ceiling, so adults are cut to fit. Example: with 3
                // rooms and 10 adults, minus gives 2 rooms and 8 adults.
                counts[0] = Math.max(1, counts[0] - 1);
                counts[1] = Math.min(counts[1], counts[0] * MAX_ADULTS_PER_ROOM);
                render.run();
            }
        }, new Runnable() {
            @Override
            public void run() {
                counts[0] = Math.min(MAX_ROOMS, counts[0] + 1);
                // More rooms raise the floor of one adult per room. Example: with 2 rooms and 2
                // adults, plus gives 3 rooms and 3 adults. At MAX_ROOMS the tap changes nothing.
                counts[1] = Math.max(counts[1], counts[0]);
                render.run();
            }
        });
        stepper(adultView, new Runnable() {
            @Override
            public void run() {
                // Stops at one adult per room.
                counts[1] = Math.max(counts[0], counts[1] - 1);
                render.run();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Stops at MAX_ADULTS_PER_ROOM times the number of rooms.
                counts[1] = Math.min(counts[0] * MAX_ADULTS_PER_ROOM, counts[1] + 1);
                render.run();
            }
        });

        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#FF5A5F"));
        confirm.setPadding(padding, padding / 2, padding, padding / 2);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm reports the counts; closing by an outside tap leaves the caller's
                // values untouched.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(counts[0], counts[1]);
                }
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        // An outside tap dismisses the sheet without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Adds "name   -  count  +" and returns the count view; its minus and plus buttons sit right
     * before and after it.
     */
    private static TextView addRow(Context context, LinearLayout root, String name) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, padding, 0, padding);
        TextView label = new TextView(context);
        label.setText(name);
        // Zero width with weight 1 lets the label take all the space to the left of the buttons.
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView count = new TextView(context);
        count.setGravity(Gravity.CENTER);
        count.setMinWidth(padding * 3);
        // stepper relies on the order minus, count, plus, because it finds the buttons by index
        // around the count view.
        row.addView(button(context, "-"));
        row.addView(count);
        row.addView(button(context, "+"));
        root.addView(row);
        return count;
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth((int) (36 * context.getResources().getDisplayMetrics().density));
        return button;
    }

    private static void stepper(TextView count, final Runnable minus, final Runnable plus) {
        // Must run after addRow so the count view already has a parent, whose children at index-1
        // and index+1 are the minus and plus buttons.
        ViewGroup row = (ViewGroup) count.getParent();
        int index = row.indexOfChild(count);
        row.getChildAt(index - 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minus.run();
            }
        });
        row.getChildAt(index + 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plus.run();
            }
        });
    }
}
