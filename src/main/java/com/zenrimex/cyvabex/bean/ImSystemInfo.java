/*
 * Holds one system info message: plain fields, a list of its own MtcImAttachmentKeyBean entries,
 * and a typed MtcImParametersKeyBean rather than a generic map. The outer setters return void,
 * while the parameters bean mixes chaining and void setters. Nothing is validated; apart from
 * MtcImInfoTypeKey, strings start null and numbers start at 0. Both nested types are static, so
 * each can be built on its own and attached later through the outer setters, which store it by
 * reference.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ImSystemInfo {
    private List<MtcImAttachmentKeyBean> MtcImAttachmentKey;
    private int MtcImCategoryKey;
    private String MtcImInfoContentKey;
    /**
     * Starts as the empty string, so on a fresh object getMtcImInfoTypeKey returns "" rather than
     * null. Calling a method on the returned value stays null-safe only until
     * setMtcImInfoTypeKey(null) is called.
     */
    private String MtcImInfoTypeKey = "";
    private String MtcImLabelKey;
    private int MtcImMsgIdKey;
    /**
     * The same instance a caller passed in, so later edits to that bean show through
     * getMtcImParametersKey.
     */
    private MtcImParametersKeyBean MtcImParametersKey;
    private String MtcImSenderUidKey;
    /**
     * A long, so time values beyond the int range fit.
     */
    private long MtcImTimeKey;

    public List<MtcImAttachmentKeyBean> getMtcImAttachmentKey() {
        return MtcImAttachmentKey;
    }

    public int getMtcImCategoryKey() {
        return MtcImCategoryKey;
    }

    public String getMtcImInfoContentKey() {
        return MtcImInfoContentKey;
    }

    public String getMtcImInfoTypeKey() {
        return MtcImInfoTypeKey;
    }

    public String getMtcImLabelKey() {
        return MtcImLabelKey;
    }

    public int getMtcImMsgIdKey() {
        return MtcImMsgIdKey;
    }

    public MtcImParametersKeyBean getMtcImParametersKey() {
        return MtcImParametersKey;
    }

    public String getMtcImSenderUidKey() {
        return MtcImSenderUidKey;
    }

    public long getMtcImTimeKey() {
        return MtcImTimeKey;
    }

    public void setMtcImAttachmentKey(List<MtcImAttachmentKeyBean> mtcImAttachmentKey) {
        MtcImAttachmentKey = mtcImAttachmentKey;
    }

    public void setMtcImCategoryKey(int mtcImCategoryKey) {
        MtcImCategoryKey = mtcImCategoryKey;
    }

    public void setMtcImInfoContentKey(String mtcImInfoContentKey) {
        MtcImInfoContentKey = mtcImInfoContentKey;
    }

    public void setMtcImInfoTypeKey(String mtcImInfoTypeKey) {
        MtcImInfoTypeKey = mtcImInfoTypeKey;
    }

    public void setMtcImLabelKey(String mtcImLabelKey) {
        MtcImLabelKey = mtcImLabelKey;
    }

    public void setMtcImMsgIdKey(int mtcImMsgIdKey) {
        MtcImMsgIdKey = mtcImMsgIdKey;
    }

    public void setMtcImParametersKey(MtcImParametersKeyBean mtcImParametersKey) {
        MtcImParametersKey = mtcImParametersKey;
    }

    public void setMtcImSenderUidKey(String mtcImSenderUidKey) {
        MtcImSenderUidKey = mtcImSenderUidKey;
    }

    public void setMtcImTimeKey(long mtcImTimeKey) {
        MtcImTimeKey = mtcImTimeKey;
    }

    /**
     * Twelve string fields, all null until set. setButton, setCover, setCoverRatio, setLink,
     * setSummary, setTitle and setToLink return this and can be chained. setInfoKey, setTag and
     * the three MtcIm setters return void, so a chain has to end at any of those.
     */
    @Keep
    public static class MtcImParametersKeyBean {
        private String button;
        private String cover;
        /**
         * Kept as a string; this class does no parsing, so the number format is left to whatever
         * code reads it.
         */
        private String coverRatio;
        private String infoKey;
        private String link;
        private String MtcImDisplayNameKey;
        private String MtcImImdnIdKey;
        /**
         * Separate from the outer class's MtcImSenderUidKey; the two are not linked, so setting
         * one leaves the other unchanged.
         */
        private String MtcImSenderUidKey;
        private String summary;
        private String tag;
        private String title;
        private String toLink;

        public String getButton() {
            return button;
        }

        public String getCover() {
            return cover;
        }

        public String getCoverRatio() {
            return coverRatio;
        }

        public String getInfoKey() {
            return infoKey;
        }

        public String getLink() {
            return link;
        }

        public String getMtcImDisplayNameKey() {
            return MtcImDisplayNameKey;
        }

        public String getMtcImImdnIdKey() {
            return MtcImImdnIdKey;
        }

        public String getMtcImSenderUidKey() {
            return MtcImSenderUidKey;
        }

        public String getSummary() {
            return summary;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getToLink() {
            return toLink;
        }

        public MtcImParametersKeyBean setButton(String button) {
            this.button = button;
            return this;
        }

        public MtcImParametersKeyBean setCover(String cover) {
            this.cover = cover;
            return this;
        }

        public MtcImParametersKeyBean setCoverRatio(String coverRatio) {
            this.coverRatio = coverRatio;
            return this;
        }

        /**
         * Returns void, unlike the chaining setters around it.
         */
        public void setInfoKey(String infoKey) {
            this.infoKey = infoKey;
        }

        public MtcImParametersKeyBean setLink(String link) {
            this.link = link;
            return this;
        }

        public void setMtcImDisplayNameKey(String mtcImDisplayNameKey) {
            MtcImDisplayNameKey = mtcImDisplayNameKey;
        }

        public void setMtcImImdnIdKey(String mtcImImdnIdKey) {
            MtcImImdnIdKey = mtcImImdnIdKey;
        }

        public void setMtcImSenderUidKey(String mtcImSenderUidKey) {
            MtcImSenderUidKey = mtcImSenderUidKey;
        }

        public MtcImParametersKeyBean setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        /**
         * Also returns void, so it cannot be followed by another call in the same chain.
         */
        public void setTag(String tag) {
            this.tag = tag;
        }

        public MtcImParametersKeyBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public MtcImParametersKeyBean setToLink(String toLink) {
            this.toLink = toLink;
            return this;
        }
    }

    /**
     * Has the same two fields as ImInfoReceiveInfo.MtcImAttachmentKeyBean but is a distinct type,
     * so a list of one cannot be assigned to the other. It has no toString, so printing it gives
     * the default Object text.
     */
    @Keep
    public static class MtcImAttachmentKeyBean {
        private String MtcImAttachmentFileKey;
        private String MtcImAttachmentTagKey;

        public String getMtcImAttachmentFileKey() {
            return MtcImAttachmentFileKey;
        }

        public String getMtcImAttachmentTagKey() {
            return MtcImAttachmentTagKey;
        }

        public void setMtcImAttachmentFileKey(String mtcImAttachmentFileKey) {
            MtcImAttachmentFileKey = mtcImAttachmentFileKey;
        }

        public void setMtcImAttachmentTagKey(String mtcImAttachmentTagKey) {
            MtcImAttachmentTagKey = mtcImAttachmentTagKey;
        }
    }
}
