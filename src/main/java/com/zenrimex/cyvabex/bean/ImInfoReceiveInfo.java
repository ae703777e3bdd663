/*
 * Holds one received info message as mutable fields, including a list of MtcImAttachmentKeyBean
 * attachments and a ParameterMap of parameters, and renders all of them in toString. Unlike the
 * group invite records, its setters return void, so values are set one call at a time. The list
 * and the map are stored by reference: the getters return the same objects a caller passed in, and
 * later changes to those objects show here. The nested bean prints its own two fields, and that
 * text is what appears for each attachment inside this class's toString output.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import java.util.List;

import unnamed.ParameterMap;

@Keep
public class ImInfoReceiveInfo {
    /**
     * Starts at 0 and changes only through setFrom; toString prints it last.
     */
    private int from = 0;

    /**
     * Null until set, and getMtcImAttachmentKey then returns null rather than an empty list, so
     * callers must check before iterating.
     */
    private List<MtcImAttachmentKeyBean> MtcImAttachmentKey;
    private int MtcImCategoryKey;
    private String MtcImDisplayNameKey;
    private String MtcImImdnIdKey;
    private String MtcImInfoContentKey;
    private String MtcImInfoTypeKey;
    private String MtcImLabelKey;
    private int MtcImMsgIdKey;
    /**
     * Stored as given; this class never looks inside the map and only prints it in toString.
     */
    private ParameterMap MtcImParametersKey;
    private String MtcImSenderUidKey;
    /**
     * A long, so time values beyond the int range fit without overflow.
     */
    private long MtcImTimeKey;
    private String MtcImUserDataKey;
    private String MtcImUserUriKey;


    public int getFrom() {
        return from;
    }

    public List<MtcImAttachmentKeyBean> getMtcImAttachmentKey() {
        return MtcImAttachmentKey;
    }

    public int getMtcImCategoryKey() {
        return MtcImCategoryKey;
    }

    public String getMtcImDisplayNameKey() {
        return MtcImDisplayNameKey;
    }

    public String getMtcImImdnIdKey() {
        return MtcImImdnIdKey;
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

    public ParameterMap getMtcImParametersKey() {
        return MtcImParametersKey;
    }

    public String getMtcImSenderUidKey() {
        return MtcImSenderUidKey;
    }

    public long getMtcImTimeKey() {
        return MtcImTimeKey;
    }

    public String getMtcImUserDataKey() {
        return MtcImUserDataKey;
    }

    public String getMtcImUserUriKey() {
        return MtcImUserUriKey;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setMtcImAttachmentKey(List<MtcImAttachmentKeyBean> mtcImAttachmentKey) {
        MtcImAttachmentKey = mtcImAttachmentKey;
    }

    public void setMtcImCategoryKey(int mtcImCategoryKey) {
        MtcImCategoryKey = mtcImCategoryKey;
    }

    public void setMtcImDisplayNameKey(String mtcImDisplayNameKey) {
        MtcImDisplayNameKey = mtcImDisplayNameKey;
    }

    public void setMtcImImdnIdKey(String mtcImImdnIdKey) {
        MtcImImdnIdKey = mtcImImdnIdKey;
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

    public void setMtcImParametersKey(ParameterMap mtcImParametersKey) {
        MtcImParametersKey = mtcImParametersKey;
    }

    public void setMtcImSenderUidKey(String mtcImSenderUidKey) {
        MtcImSenderUidKey = mtcImSenderUidKey;
    }

    public void setMtcImTimeKey(long mtcImTimeKey) {
        MtcImTimeKey = mtcImTimeKey;
    }

    public void setMtcImUserDataKey(String mtcImUserDataKey) {
        MtcImUserDataKey = mtcImUserDataKey;
    }

    public void setMtcImUserUriKey(String mtcImUserUriKey) {
        MtcImUserUriKey = mtcImUserUriKey;
    }

    /**
     * Builds a one-line summary in an order that differs from the field declarations. String
     * values are wrapped in single quotes and numbers are left bare, so a null label and id 7 give
     * ", MtcImLabelKey='null'" and ", MtcImMsgIdKey=7". String concatenation turns null fields
     * into the text null instead of throwing. The attachment list prints through List.toString,
     * which calls each element's own toString, and MtcImParametersKey appears in quotes through
     * its own toString.
     */
    @Override
    public String toString() {
        return "ImInfoReceiveInfo{" +
                "MtcImTimeKey=" + MtcImTimeKey +
                ", MtcImInfoTypeKey='" + MtcImInfoTypeKey + '\'' +
                ", MtcImLabelKey='" + MtcImLabelKey + '\'' +
                ", MtcImSenderUidKey='" + MtcImSenderUidKey + '\'' +
                ", MtcImDisplayNameKey='" + MtcImDisplayNameKey + '\'' +
                ", MtcImMsgIdKey=" + MtcImMsgIdKey +
                ", MtcImImdnIdKey='" + MtcImImdnIdKey + '\'' +
                ", MtcImInfoContentKey='" + MtcImInfoContentKey + '\'' +
                ", MtcImUserDataKey='" + MtcImUserDataKey + '\'' +
                ", MtcImParametersKey='" + MtcImParametersKey + '\'' +
                ", MtcImAttachmentKey=" + MtcImAttachmentKey +
                ", MtcImCategoryKey=" + MtcImCategoryKey +
                ", MtcImUserUriKey='" + MtcImUserUriKey + '\'' +
                ", from=" + from +
                '}';
    }

    /**
     * Static pair of attachment strings, stored as given. Its toString prints the tag before the
     * file, in single quotes, and that text is what the outer toString shows for each element of
     * the attachment list.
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

        @Override
        public String toString() {
            return "MtcImAttachmentKeyBean{" +
                    "MtcImAttachmentTagKey='" + MtcImAttachmentTagKey + '\'' +
                    ", MtcImAttachmentFileKey='" + MtcImAttachmentFileKey + '\'' +
                    '}';
        }
    }
}
