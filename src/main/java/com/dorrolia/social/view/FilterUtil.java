/*
 * Builds text input filters for fields such as EditText.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.text.InputFilter;
import android.widget.Toast;

import java.util.regex.Pattern;

public class FilterUtil {

    /**
     * Keeps only characters matching regex; when any typed character is dropped, the message is
     * shown.
     */
    public static InputFilter getInputFilter(Context context, String message, String regex) {
        Pattern pattern = Pattern.compile(regex);
        // Each character is matched alone against the whole pattern; for example, [0-9] keeps only
        // digits.
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (pattern.matcher(String.valueOf(c)).matches()) {
                    kept.append(c);
                }
            }
            if (kept.length() == end - start) {
                // Returning null accepts the input unchanged. Otherwise the kept characters
                // replace it, and an insert where every character is rejected becomes an empty
                // string.
                return null;
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return kept.toString();
        };
    }
}
