/*
 * Builds its whole UI in code: a horizontal row of six equal-width boxes and, stacked over it in
 * the FrameLayout, a transparent number-only EditText of the same 48dp height that takes touches
 * and keystrokes. The boxes never take input themselves. After every edit the watcher copies one
 * character of the EditText's text into each box, so that text is the single source of the code.
 * The listener is optional, and events reach it only while it is non-null.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of digit boxes backed by one hidden EditText. Every change calls onInput; once all boxes are
 * filled onComplete receives the whole code.
 */
public class VerificationCodeInputView extends FrameLayout {

    /**
     * Digit count. It sizes the box array, the box loop and the LengthFilter, and a code of
     * exactly this length triggers onComplete.
     */
    private static final int LENGTH = 6;
    private final TextView[] boxes = new TextView[LENGTH];
    private final EditText editText;
    private OnInputListener onInputListener;

    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            box.setBackgroundColor(Color.parseColor("#F2F2F2"));
            // Width 0 with weight 1 shares the row equally among the six boxes, after their 4dp
            // side margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            lp.leftMargin = lp.rightMargin = (int) (4 * density);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the row, so it lies on top in the FrameLayout and taps on the boxes land in
        // this field.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter caps the text at six characters, so the watcher sees at most LENGTH
        // characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Text, background and cursor are hidden so only the boxes show the digits, and turning
        // off long-click suppresses the long-press text menu.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Example: text "12" puts "1" in box 0 and "2" in box 1 and clears boxes 2 to 5,
                // so a deletion also empties the trailing boxes.
                for (int i = 0; i < LENGTH; i++) {
                    boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                if (onInputListener != null) {
                    // onInput runs on every change, including deletions. onComplete follows in the
                    // same callback only when all six characters are present, and it fires again
                    // after any later edit that leaves the length at six.
                    onInputListener.onInput();
                    if (code.length() == LENGTH) {
                        onInputListener.onComplete(code);
                    }
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }
}
