package com.zenrimex.cyvabex.snsshare;

import android.text.TextUtils;

import com.cyvabex.R;

import unnamed.ActivityThreadHelper;

/**
 * The text of a share: a title, an optional content line (a conference's "PIN: ..."), and the link it
 * points to.
 */
public class SnsShareContentConfig {

    private final String title;
    private final String content;
    private final String url;

    SnsShareContentConfig(Builder builder) {
        title = builder.title;
        content = builder.content;
        url = builder.url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The title, the content and the extra summary if any, then the link, one a line; empty parts
     * are left out.
     */
    public String getCommonShareText(String extraSummary) {
        StringBuilder text = new StringBuilder();
        // The order of the parts is fixed. Example: title "T", content "PIN: 12", no extra
        // summary, url "U" gives "T\nPIN: 12\nU".
        for (String part : new String[]{title, content, extraSummary, url}) {
            if (!TextUtils.isEmpty(part)) {
                // A newline goes only between kept parts, so there is no leading or doubled line
                // break; when every part is empty the text is "".
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    /** The title of the app's invite share (the friends, add-friends and sign-up invite screens). */
    public static String getInviteTitle() {
        // Read through the application, so it can be called without an activity.
        return ActivityThreadHelper.getApplication().getString(R.string.common_invite_title);
    }

    /** The link of the app's invite share. */
    public static String getInviteUrl() {
        return ActivityThreadHelper.getApplication().getString(R.string.invite_via_share_url);
    }

    /** The invite link tagged with the place it was shared from ("link", "iv", "mm", ...). */
    public static String getShareUrlSource(String source) {
        // The resource is a format string with one argument, which the source fills.
        return ActivityThreadHelper.getApplication().getString(R.string.invite_via_share_url_source_format, source);
    }

    public static class Builder {
        private final String title;
        private final String content;
        private final String url;

        public Builder(String title, String url) {
            // With no content line the text holds only the title, any extra summary and the link.
            this(title, null, url);
        }

        public Builder(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
        }

        public SnsShareContentConfig build() {
            return new SnsShareContentConfig(this);
        }
    }
}
