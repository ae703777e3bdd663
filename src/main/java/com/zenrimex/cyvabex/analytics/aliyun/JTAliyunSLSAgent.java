package com.zenrimex.cyvabex.analytics.aliyun;

import java.util.Locale;

/**
 * The app's log to Aliyun's log service (SLS): feedback and client events, each under a category
 * and sent on a trigger. The sending itself is unnamed.LogUploader.
 */
public final class JTAliyunSLSAgent {

    private JTAliyunSLSAgent() {
    }

    /** What a feedback log is about; its value is the category's name in lower case. */
    public enum JTFeedbackCategory {
        Account,
        Call,
        GROUP,
        Other;

        public String getValue() {
            // Locale.ROOT keeps the result the same on every device. Account gives "account" and
            // GROUP gives "group".
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** Who made the log: the app by itself, or the user (which flushes it at once). */
    public enum JTTrigger {
        App,
        User
    }
}
