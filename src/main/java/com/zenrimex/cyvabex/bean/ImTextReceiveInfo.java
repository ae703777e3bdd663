/*
 * Holds one received text message as mutable fields, with void setters and a toString that prints
 * every field. MtcImDisplayNameKey and MtcImTextKey start as empty strings while the other strings
 * start null, so on a fresh object only those two getters are sure to return non-null, and only
 * until a setter stores null. from starts at 0 and changes only through setFrom.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class ImTextReceiveInfo {

    private int from = 0;

    private int MtcImCategoryKey;
    /**
     * Empty by default, so a message with no display name prints as MtcImDisplayNameKey='' rather
     * than 'null'.
     */
    private String MtcImDisplayNameKey = "";
    private String MtcImImdnIdKey;
    private String MtcImLabelKey;
    private int MtcImMsgIdKey;
    private String MtcImSenderUidKey;
    /**
     * Same empty default as the display name, so callers can take its length without a null check
     * until setMtcImTextKey(null) is called.
     */
    private String MtcImTextKey = "";
    /**
     * A long, so time values beyond the int range fit without overflow.
     */
    private long MtcImTimeKey;
    private String MtcImUserDataKey;
    private String MtcImUserUriKey;

    public int getFrom() {
        return from;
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

    public String getMtcImLabelKey() {
        return MtcImLabelKey;
    }

    public int getMtcImMsgIdKey() {
        return MtcImMsgIdKey;
    }

    public String getMtcImSenderUidKey() {
        return MtcImSenderUidKey;
    }

    public String getMtcImTextKey() {
        return MtcImTextKey;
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

    public void setMtcImCategoryKey(int mtcImCategoryKey) {
        MtcImCategoryKey = mtcImCategoryKey;
    }

    public void setMtcImDisplayNameKey(String mtcImDisplayNameKey) {
        MtcImDisplayNameKey = mtcImDisplayNameKey;
    }

    public void setMtcImImdnIdKey(String mtcImImdnIdKey) {
        MtcImImdnIdKey = mtcImImdnIdKey;
    }

    public void setMtcImLabelKey(String mtcImLabelKey) {
        MtcImLabelKey = mtcImLabelKey;
    }

    public void setMtcImMsgIdKey(int mtcImMsgIdKey) {
        MtcImMsgIdKey = mtcImMsgIdKey;
    }

    public void setMtcImSenderUidKey(String mtcImSenderUidKey) {
        MtcImSenderUidKey = mtcImSenderUidKey;
    }

    public void setMtcImTextKey(String mtcImTextKey) {
        MtcImTextKey = mtcImTextKey;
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
     * Builds one line in its own field order, with strings in single quotes, numbers bare and from
     * last. A message with id 4 and the default text prints ", MtcImMsgIdKey=4" and ",
     * MtcImTextKey=''". Null strings print as 'null' because concatenation converts them instead
     * of throwing.
     */
    @Override
    public String toString() {
        return "ImTextReceiveInfo{" +
                "MtcImTimeKey=" + MtcImTimeKey +
                ", MtcImLabelKey='" + MtcImLabelKey + '\'' +
                ", MtcImSenderUidKey='" + MtcImSenderUidKey + '\'' +
                ", MtcImDisplayNameKey='" + MtcImDisplayNameKey + '\'' +
                ", MtcImMsgIdKey=" + MtcImMsgIdKey +
                ", MtcImImdnIdKey='" + MtcImImdnIdKey + '\'' +
                ", MtcImTextKey='" + MtcImTextKey + '\'' +
                ", MtcImUserDataKey='" + MtcImUserDataKey + '\'' +
                ", MtcImCategoryKey=" + MtcImCategoryKey +
                ", MtcImUserUriKey='" + MtcImUserUriKey + '\'' +
                ", from=" + from +
                '}';
    }
}
