/*
 * Holds a message id and a label as a value whose equality and hash both use the two fields, so
 * equal pairs match as map or set keys. Because TextUtils.equals is used, two null labels count as
 * equal.
 */
package com.zenrimex.cyvabex.bean;

import android.text.TextUtils;

public class ImMarkReceivedReadInfo {

    private int MtcImMsgIdKey;
    private String MtcImLabelKey;

    public int getMtcImMsgIdKey() {
        return MtcImMsgIdKey;
    }

    public void setMtcImMsgIdKey(int mtcImMsgIdKey) {
        MtcImMsgIdKey = mtcImMsgIdKey;
    }

    public String getMtcImLabelKey() {
        return MtcImLabelKey;
    }

    public void setMtcImLabelKey(String mtcImLabelKey) {
        MtcImLabelKey = mtcImLabelKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImMarkReceivedReadInfo that = (ImMarkReceivedReadInfo) o;

        return MtcImMsgIdKey == that.MtcImMsgIdKey && TextUtils.equals(MtcImLabelKey, that.MtcImLabelKey);
    }

    @Override
    public int hashCode() {
        // The hash is seeded with 31 plus the id, so id 5 with a null label gives (31 + 5) * 31 +
        // 0 = 1116.
        int result = 31 + MtcImMsgIdKey;
        result = 31 * result + (MtcImLabelKey != null ? MtcImLabelKey.hashCode() : 0);
        return result;
    }
}
