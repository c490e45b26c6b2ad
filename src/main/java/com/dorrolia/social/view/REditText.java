/*
 * Objects live in the objects list and are found in the text by their label, which is the rule
 * text plus the object text, using plain substring search. After each edit the watcher drops
 * objects whose label is gone and recolours the rest. refreshEditTextUI replaces the whole text
 * while the watcher is suppressed.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dorrolia.social.bean.RObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * EditText holding "@user" and "#topic" objects. An inserted object is written as rule + text
 * followed by a space and highlighted; an object whose text is edited away is dropped from the list.
 */
public class REditText extends AppCompatEditText {

    private static final int OBJECT_COLOR = Color.parseColor("#4A90E2");
    private List<RObject> objects = new ArrayList<>();
    /**
     * True only while refreshEditTextUI calls setText, so the watcher keeps objects whose labels
     * are missing from the new content.
     */
    private boolean updating;

    public REditText(Context context) {
        this(context, null);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) {
                    return;
                }
                String text = s.toString();
                Iterator<RObject> iterator = objects.iterator();
                while (iterator.hasNext()) {
                    if (!text.contains(label(iterator.next()))) {
                        iterator.remove();
                    }
                }
                highlight(s);
            }
        });
    }

    public void setObject(RObject object) {
        if (object == null || object.getObjectText() == null) {
            return;
        }
        // The object is added before the insert so the watcher that the insert triggers already
        // colours its label.
        objects.add(object);
        Editable editable = getText();
        // With no cursor the selection is -1, so the label goes at the start.
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, label(object) + " ");
        highlight(editable);
    }

    public void setObjects(List<RObject> objects) {
        // A copy is stored, so later changes to the caller's list do not affect this view.
        this.objects = objects == null ? new ArrayList<RObject>() : new ArrayList<>(objects);
    }

    public List<RObject> getObjects() {
        // The live list is returned, so changing it changes which labels are kept and coloured.
        return objects;
    }

    public void refreshEditTextUI(String content) {
        updating = true;
        setText(content == null ? "" : content);
        updating = false;
        highlight(getText());
        setSelection(getText().length());
    }

    private String label(RObject object) {
        String rule = object.getObjectRule() == null ? "" : object.getObjectRule();
        return rule + object.getObjectText();
    }

    private void highlight(Spannable text) {
        // Every foreground colour span is removed first, including spans from other sources, so
        // stale highlights disappear.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        String content = text.toString();
        for (RObject object : objects) {
            String label = label(object);
            int index = content.indexOf(label);
            // An empty label is skipped, since indexOf would match it at every position. Example:
            // the label "@amy" in "@amy hi @amy" is coloured at 0-4 and 8-12.
            while (index >= 0 && label.length() > 0) {
                text.setSpan(new ForegroundColorSpan(OBJECT_COLOR), index, index + label.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = content.indexOf(label, index + label.length());
            }
        }
    }
}
