/*
 * Request body for creating a QR code of a given type and region, with extra key-value info and a
 * validity period, on top of the shared BaseBody fields.
 */
package com.zenrimex.cyvabex.http.model;

import java.util.Map;

public class GetQRCodeBody extends BaseBody {
    /**
     * These are the codeType values; the constructor does not check that codeType is one of them.
     */
    public static final String TYPE_JOIN_GROUP = "joinGroup";
    public static final String TYPE_PARENT_ACCOUNT_ADD = "parentAccountAdd";
    public static final String TYPE_PARENT_ACCOUNT_FORGOT_PASSWORD = "parentAccountForgotPassword";
    public static final String TYPE_PARENT_ACCOUNT_FORGOT_PASSCODE = "parentAccountForgotPasscode";

    private final int region;
    private final String codeType;
    private final Map<String, String> info;
    private final int validityPeriod;

    public GetQRCodeBody(int region, String codeType, Map<String, String> info, int validityPeriod) {
        this.region = region;
        this.codeType = codeType;
        // The map is stored by reference, so later changes the caller makes to it show in this
        // body.
        this.info = info;
        this.validityPeriod = validityPeriod;
    }

    @Override
    public String toString() {
        // Leaves out validityPeriod and the BaseBody fields.
        return "{" +
                "region=" + region +
                ", codeType='" + codeType + '\'' +
                ", info=" + info +
                '}';
    }
}
