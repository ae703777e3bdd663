/*
 * Adds and strips the dashes of conference numbers and checks their length.
 */
package com.zenrimex.cyvabex.conf.utils;

import android.text.TextUtils;

public class ConfNumberFormatUtils {

    public static String format(CharSequence cs) {
        if (TextUtils.isEmpty(cs)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cs.length(); i++) {
            // Dashes are dropped except at the separator positions 3 and 7
            if (i != 3 && i != 7 && cs.charAt(i) == '-') {
                continue;
            }
            builder.append(cs.charAt(i));
            // A dash goes before the fourth and eighth kept character unless one is already there,
            // so "1234567890" becomes "123-456-7890", and that output formats to itself.
            if (builder.length() == 4 || builder.length() == 8) {
                if (builder.charAt(builder.length() - 1) != '-') {
                    builder.insert(builder.length() - 1, '-');
                }
            }
        }
        // Drops a trailing dash, so input "123-" yields "123".
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '-') {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public static String unFormat(String format) {
        if (format != null) {
            return format.replace("-", "");
        }
        return "";
    }

    public static boolean isValidConfNumber(String number) {
        // Null gives "", so the result is false; dashes don't count toward the ten.
        return unFormat(number).length() >= 10;
    }
}
