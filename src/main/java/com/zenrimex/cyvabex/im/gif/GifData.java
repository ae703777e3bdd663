/*
 * Carries one GIF as two renditions: a small preview, given by URL and pixel size, and an origin
 * rendition that is the one sent, plus a title and a source label. The constructor sets every
 * field, and the getters return them unchanged. The exception is getTitle, which builds a
 * bracketed caption and falls back to a localized label when the title is missing.
 */
package com.zenrimex.cyvabex.im.gif;

import android.content.Context;
import android.text.TextUtils;

import com.cyvabex.R;

/**
 * 用于预览和发送的gif数据
 */

public class GifData {

    /**
     * The preview fields describe the small picker rendition, and the origin fields describe the
     * rendition that is sent.
     */
    public String previewUrl;
    public int previewWidth;
    public int previewHeight;
    public String originUrl;
    public int originWidth;
    public int originHeight;
    public String title;
    /**
     * Source label. JusGifHelper always passes "GIPHY" here.
     */
    public String from;

    public GifData(String previewUrl, int previewWidth, int previewHeight, String originUrl, int originWidth, int originHeight, String title, String from) {
        this.previewUrl = previewUrl;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.originUrl = originUrl;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.title = title;
        this.from = from;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public int getOriginWidth() {
        return originWidth;
    }

    public int getOriginHeight() {
        return originHeight;
    }

    /**
     * The context is used only in the fallback. A title of "  cat " becomes "[cat]", while a null,
     * empty or whitespace-only title gives the R.string.Gifs text in upper case, inside brackets.
     */
    public String getTitle(Context context) {
        final String trim = (title != null) ? title.trim() : null;
        if (!TextUtils.isEmpty(trim)) {
            return "[" + trim + "]";
        } else {
            return "[" + context.getString(R.string.Gifs).toUpperCase() + "]";
        }
    }

    public String getFrom() {
        return from;
    }

    @Override
    public String toString() {
        return "GifData{" +
                "previewUrl='" + previewUrl + '\'' +
                ", previewWidth=" + previewWidth +
                ", previewHeight=" + previewHeight +
                ", originUrl='" + originUrl + '\'' +
                ", originWidth=" + originWidth +
                ", originHeight=" + originHeight +
                ", title='" + title + '\'' +
                ", from=" + from +
                '}';
    }
}
