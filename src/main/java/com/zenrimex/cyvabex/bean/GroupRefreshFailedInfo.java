/*
 * Plain data holder for one failed group refresh entry: a rid with its integer type, plus an
 * integer reason code and a detail text, all read and written only through getters and setters.
 */
package com.zenrimex.cyvabex.bean;

public class GroupRefreshFailedInfo {

    /**
     * Fields stay capitalized; Gson, used by InfoHelpers, matches JSON keys to field names by
     * default, so a rename changes the key bound.
     */
    private int RidType;
    private String Rid;
    private int ReasonCode;
    private String ReasonDetail;


    public int getRidType() {
        return RidType;
    }

    public void setRidType(int RidType) {
        this.RidType = RidType;
    }

    public String getRid() {
        return Rid;
    }

    public void setRid(String Rid) {
        this.Rid = Rid;
    }

    public int getReasonCode() {
        return ReasonCode;
    }

    public void setReasonCode(int ReasonCode) {
        this.ReasonCode = ReasonCode;
    }

    public String getReasonDetail() {
        return ReasonDetail;
    }

    public void setReasonDetail(String ReasonDetail) {
        this.ReasonDetail = ReasonDetail;
    }

}
