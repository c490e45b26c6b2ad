// Stand-in for Android-PickerView (not served): dialog with a title bar (cancel, title, submit) above the wheel columns.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final LinearLayout columns;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(options.context);
        TextView cancel = addText(bar, options.textContentCancel, options.textColorCancel, 0);
        addText(bar, options.textContentTitle, options.textColorTitle, options.textSizeTitle)
                .setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = addText(bar, options.textContentConfirm, options.textColorConfirm, 0);
        columns = new LinearLayout(options.context);
        root.addView(bar);
        root.addView(columns);
        dialog = new Dialog(options.context);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
    }

    private TextView addText(LinearLayout bar, String text, int color, int size) {
        TextView view = new TextView(bar.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 24, 32, 24);
        if (color != 0) {
            view.setTextColor(color);
        }
        if (size > 0) {
            view.setTextSize(size);
        }
        bar.addView(view);
        return view;
    }

    /**
     * Each column is a platform NumberPicker, not the library's own wheel view, so the library's
     * wheel styling options have no effect here.
     */
    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(columns.getContext());
        picker.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker);
        return picker;
    }

    protected abstract void returnData(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
