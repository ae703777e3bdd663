/*
 * Identifies a message by the pair of MtcImLabelKey and MtcImMsgIdKey, and bases equality and
 * hashing on exactly that pair, so two instances with the same label and id are the same entry in
 * a set or a map key.
 */
package com.zenrimex.cyvabex.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class ImMarkDeliveredReadInfo {
    private String MtcImLabelKey;
    private int MtcImMsgIdKey;

    /**
     * The getClass check keeps subclass instances unequal to this class, and TextUtils.equals
     * treats two null labels as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImMarkDeliveredReadInfo that = (ImMarkDeliveredReadInfo) o;
        return MtcImMsgIdKey == that.MtcImMsgIdKey &&
                TextUtils.equals(MtcImLabelKey, that.MtcImLabelKey);
    }

    public String getMtcImLabelKey() {
        return MtcImLabelKey;
    }

    public int getMtcImMsgIdKey() {
        return MtcImMsgIdKey;
    }

    /**
     * Matches equals: a null label adds 0, so id 5 with a null label gives (31+5)*31 = 1116.
     * Changing a field after insertion into a hash set changes this value.
     */
    @Override
    public int hashCode() {
        int result = 31 + MtcImMsgIdKey;
        result = 31 * result + (MtcImLabelKey != null ? MtcImLabelKey.hashCode() : 0);
        return result;
    }

    public void setMtcImLabelKey(String mtcImLabelKey) {
        MtcImLabelKey = mtcImLabelKey;
    }

    public void setMtcImMsgIdKey(int mtcImMsgIdKey) {
        MtcImMsgIdKey = mtcImMsgIdKey;
    }
}
