/*
 * Builds one TextView per data item into the flow layout it extends, each with selected and
 * unselected colors and a rounded background. setLabels clears and rebuilds the children. The
 * selectType field, set by setSelectType, decides in the click handler whether a tap changes
 * selection. The click listener field is read only at tap time, so it can be set before or after
 * setLabels.
 */
package com.dorrolia.social.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Wrapping row of text labels built from a data list. A tap reports the label, its data and
 * position; in SINGLE mode the tapped label also becomes the only selected one.
 */
public class LabelsView extends TagsLayout {

    public enum SelectType {
        NONE, SINGLE
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private SelectType selectType = SelectType.NONE;
    private int maxSelect;
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectType(SelectType selectType) {
        // Null is treated as NONE. Every child is deselected so no highlight from an earlier mode
        // stays on screen.
        this.selectType = selectType == null ? SelectType.NONE : selectType;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Old labels are dropped first, so each call replaces the set rather than appending to it.
        // A null list leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels: at density 3.0 the padding is 30 by 12 px
        // and each margin is 12 px.
        int padH = (int) (10 * density), padV = (int) (4 * density), margin = (int) (4 * density);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final T data = labels.get(i);
            final TextView label = new TextView(getContext());
            label.setTextSize(12);
            label.setPadding(padH, padV, padH, padV);
            // The selected state set comes first because the first matching set wins, and the
            // empty set matches every state.
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.parseColor("#FF5A5F"), Color.parseColor("#666666")}));
            // Each label gets its own freshly built drawable rather than sharing one instance.
            label.setBackground(background(density));
            // The provider receives the label before its text is set, so it may also style it.
            // Without a provider the item's String.valueOf text is shown, which is "null" for a
            // null item.
            label.setText(provider == null ? String.valueOf(data) : provider.getLabelText(label, i, data));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In SINGLE mode the tapped label becomes selected and all others are cleared.
                    // In NONE the selection never changes.
                    if (selectType == SelectType.SINGLE) {
                        for (int j = 0; j < getChildCount(); j++) {
                            getChildAt(j).setSelected(getChildAt(j) == label);
                        }
                    }
                    if (onLabelClickListener != null) {
                        // position and data are the values captured when this label was built.
                        onLabelClickListener.onLabelClick(label, data, position);
                    }
                }
            });
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(label, lp);
        }
    }

    private static StateListDrawable background(float density) {
        StateListDrawable drawable = new StateListDrawable();
        // As with the text colors, the selected state is added before the empty catch-all state;
        // otherwise the catch-all would always match first.
        drawable.addState(new int[]{android.R.attr.state_selected}, shape("#FFEDEE", density));
        drawable.addState(new int[]{}, shape("#F5F5F5", density));
        return drawable;
    }

    private static GradientDrawable shape(String color, float density) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(color));
        // The corner radius is 12 dp in pixels, for example 36 px at density 3.0.
        shape.setCornerRadius(12 * density);
        return shape;
    }
}
