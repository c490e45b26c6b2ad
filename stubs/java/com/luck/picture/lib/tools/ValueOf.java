// Stand-in for PictureSelector 2.x tools: lenient number parsing.
package com.luck.picture.lib.tools;

public class ValueOf {

    public static double toDouble(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
