/*
 * Converts an editable's text to a trimmed string, giving an empty string for null input.
 */
package com.cyvabex.ui;

import android.text.Editable;
import android.text.TextUtils;

public class TextHelper {

    public static String trim(Editable line) {
        if (line == null) {
            return "";
        }
        String s = line.toString();
        return TextUtils.isEmpty(s) ? "" : s.trim();
    }
}
