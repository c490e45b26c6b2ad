/*
 * Sets the full text, then after layout cuts the text when it exceeds maxLines, so the last
 * visible line ends with the ellipsis and the hint. The hint is colored with a span.
 */
package com.dorrolia.social.util;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Expand/collapse text: collapsed text that overflows the view's max lines is cut to fit and ends
 * with "…" and the colored expand hint.
 */
public class TextViewSpanUtil {

    private static final int HINT_COLOR = Color.parseColor("#7E7682");

    public static void toggleEllipsize(TextView textView, String text, String expandHint, boolean expanded) {
        String content = text == null ? "" : text;
        // The full text is set first so the layout can be measured. Expanded or empty text stays
        // as set.
        textView.setText(content);
        if (expanded || StringUtil.isEmpty(content)) {
            return;
        }
        // The layout is not ready until the view has been measured and laid out, so the cut runs
        // later on the UI thread.
        textView.post(() -> {
            Layout layout = textView.getLayout();
            int maxLines = textView.getMaxLines();
            // No layout, no line limit, or text that already fits: the full text stays.
            if (layout == null || maxLines <= 0 || layout.getLineCount() <= maxLines) {
                return;
            }
            String suffix = "…" + expandHint;
            // Character offset where the last allowed line ends; everything after it is dropped.
            int end = layout.getLineEnd(maxLines - 1);
            // Width left on the last line once the suffix is measured, e.g. a 300 px line with a
            // 60 px suffix leaves 240 px.
            float available = layout.getWidth() - textView.getPaint().measureText(suffix);
            int lineStart = layout.getLineStart(maxLines - 1);
            // Removes characters one at a time until the last line's text fits the remaining
            // width, but never before that line's start.
            while (end > lineStart && textView.getPaint().measureText(content, lineStart, end) > available) {
                end--;
            }
            // A trailing newline would push the suffix onto a new line beyond maxLines.
            while (end > lineStart && (content.charAt(end - 1) == '\n')) {
                end--;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(content.substring(0, end)).append(suffix);
            // Only the hint is colored, the ellipsis keeps the text color; the span covers the
            // last expandHint.length() characters.
            builder.setSpan(new ForegroundColorSpan(HINT_COLOR), builder.length() - expandHint.length(),
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        });
    }
}
