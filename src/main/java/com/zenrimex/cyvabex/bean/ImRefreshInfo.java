/*
 * Groups one time value with a list of MtcImStatusKeyBean entries, each holding a label and two
 * int message ids. The list is stored and returned as the same reference and is null until set, so
 * callers check it before iterating. All setters return void and validate nothing.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ImRefreshInfo {

    private List<MtcImStatusKeyBean> MtcImStatusKey;
    /**
     * A long, so values beyond the int range fit.
     */
    private long MtcImTimeKey;

    public List<MtcImStatusKeyBean> getMtcImStatusKey() {
        return MtcImStatusKey;
    }

    public long getMtcImTimeKey() {
        return MtcImTimeKey;
    }

    public void setMtcImStatusKey(List<MtcImStatusKeyBean> mtcImStatusKey) {
        MtcImStatusKey = mtcImStatusKey;
    }

    public void setMtcImTimeKey(long mtcImTimeKey) {
        MtcImTimeKey = mtcImTimeKey;
    }

    /**
     * Static, so entries can be built on their own. Both id fields default to 0, so an entry whose
     * ids were never set reads as id 0 rather than as missing.
     */
    @Keep
    public static class MtcImStatusKeyBean {

        private String MtcImLabelKey;
        private int MtcImLastReadMessageIdKey;
        private int MtcImLastRecvMessageIdKey;

        public String getMtcImLabelKey() {
            return MtcImLabelKey;
        }

        public int getMtcImLastReadMessageIdKey() {
            return MtcImLastReadMessageIdKey;
        }

        public int getMtcImLastRecvMessageIdKey() {
            return MtcImLastRecvMessageIdKey;
        }

        public void setMtcImLabelKey(String mtcImLabelKey) {
            MtcImLabelKey = mtcImLabelKey;
        }

        public void setMtcImLastReadMessageIdKey(int mtcImLastReadMessageIdKey) {
            MtcImLastReadMessageIdKey = mtcImLastReadMessageIdKey;
        }

        public void setMtcImLastRecvMessageIdKey(int mtcImLastRecvMessageIdKey) {
            MtcImLastRecvMessageIdKey = mtcImLastRecvMessageIdKey;
        }
    }
}
