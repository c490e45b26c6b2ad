/*
 * Builds a settings-style row from a layout and XML attributes: the constructor inflates the row,
 * reads the name, the content and three flags from the TCLineView styleable, then applies them
 * once in setUpView. After that, setContent updates only the content text, and getContent reads
 * back what is actually displayed.
 */
package com.dorrolia.social.tcg.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.tcg.common.utils.TCUtils;

/**
 * The fields hold the attribute values read in the constructor. Changing the name or a flag later
 * has no effect on screen, because only setUpView applies them.
 */
public class TCLineControllerView extends LinearLayout{
    private String name;
    private String content;
    private boolean isBottom;
    private boolean canNav;
    private boolean isSwitch;

    public TCLineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_line_controller, this);

        // Unset boolean attributes default to false. A missing name or content comes back as null
        // from getString.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TCLineView, 0, 0);
        try {
            name = array.getString(R.styleable.TCLineView_name);
            content = array.getString(R.styleable.TCLineView_content);
            isBottom = array.getBoolean(R.styleable.TCLineView_isBottom, false);
            canNav = array.getBoolean(R.styleable.TCLineView_canNav, false);
            isSwitch = array.getBoolean(R.styleable.TCLineView_isSwitch, false);
            // The view must be built while the TypedArray is still open. The finally block
            // recycles it even if setUpView throws.
            setUpView();
        } finally {
            array.recycle();
        }
    }


    private void setUpView() {
        ((TextView) findViewById(R.id.ctl_name)).setText(name);
        ((TextView) findViewById(R.id.ctl_content)).setText(TCUtils.getLimitString(content, 20));
        // The divider is removed entirely with GONE, not INVISIBLE, so it takes no space when
        // isBottom is false.
        findViewById(R.id.ctl_bottomLine).setVisibility(isBottom ? VISIBLE : GONE);
        ((ImageView) findViewById(R.id.ctl_rightArrow)).setVisibility(canNav ? VISIBLE : GONE);
        ((LinearLayout) findViewById(R.id.ctl_contentText)).setVisibility(isSwitch ? GONE : VISIBLE);
        ((Switch) findViewById(R.id.ctl_btnSwitch)).setVisibility(isSwitch ? VISIBLE : GONE);
    }

    /**
     * Stores the raw string but displays it through the same getLimitString call with 20 as the
     * constructor uses.
     */
    public void setContent(String s){
        content = s;
        ((TextView) findViewById(R.id.ctl_content)).setText(TCUtils.getLimitString(content, 20));
    }

    /**
     * Reads the TextView rather than the field, so it returns the text as getLimitString produced
     * it, not necessarily the string passed to setContent.
     */
    public String getContent() {
        return ((TextView) findViewById(R.id.ctl_content)).getText().toString();
    }
}
