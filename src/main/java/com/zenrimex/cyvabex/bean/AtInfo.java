package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The user data of a message that mentions people ("At"): the text pieces and the mentions in
 * reading order; field names match the message's keys.
 */
@Keep
public class AtInfo {

    /**
     * infoType has no getter here; it is only set on the way out.
     */
    private String infoType;
    /**
     * Null until set or parsed; readers check it before iterating.
     */
    private List<DataBean> data;

    public AtInfo setInfoType(String infoType) {
        this.infoType = infoType;
        return this;
    }

    public List<DataBean> getData() {
        return data;
    }

    public AtInfo setData(List<DataBean> data) {
        this.data = data;
        return this;
    }

    /** A piece of text, or a mention: the person's name and uid, and where it begins in the content. */
    @Keep
    public static class DataBean {

        private String text;
        private String name;
        private String uid;
        /**
         * Held as a String, so a reader parses it and must cope with text that is not a number.
         */
        private String beginIndex;

        public String getText() {
            return text;
        }

        /**
         * The setters return the piece so a mention can be built in one chain.
         */
        public DataBean setText(String text) {
            this.text = text;
            return this;
        }

        public String getName() {
            return name;
        }

        public DataBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public DataBean setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public String getBeginIndex() {
            return beginIndex;
        }

        public DataBean setBeginIndex(String beginIndex) {
            this.beginIndex = beginIndex;
            return this;
        }
    }
}
