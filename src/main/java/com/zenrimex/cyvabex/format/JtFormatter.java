package com.zenrimex.cyvabex.format;

import java.text.DecimalFormat;

/**
 * Formats a file's size for the chat's video and file bubbles (B, KB, MB, GB), written from its callers.
 */
public final class JtFormatter {
    private JtFormatter() {
    }

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Stops at GB, so 5 TB shows as 5120GB. For example, 1536 bytes gives 1.5KB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // "#.##" drops trailing zeros and keeps at most two decimals; 1024 bytes gives 1KB.
        return new DecimalFormat("#.##").format(value) + units[unit];
    }
}
