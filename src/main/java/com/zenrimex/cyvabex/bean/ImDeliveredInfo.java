/*
 * Plain data holder pairing an integer message id with a label string, exposed only through
 * getters and setters, with no logic or validation.
 */
package com.zenrimex.cyvabex.bean;

public class ImDeliveredInfo {

    private int MtcImMsgIdKey;
    private String MtcImLabelKey;


    public int getMtcImMsgIdKey() {
        return MtcImMsgIdKey;
    }

    public void setMtcImMsgIdKey(int MtcImMsgIdKey) {
        this.MtcImMsgIdKey = MtcImMsgIdKey;
    }

    public String getMtcImLabelKey() {
        return MtcImLabelKey;
    }

    public void setMtcImLabelKey(String MtcImLabelKey) {
        this.MtcImLabelKey = MtcImLabelKey;
    }
}
