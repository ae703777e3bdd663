/*
 * Reply envelope with a JTScanResultResponseData payload, printed as JTScanResultResponse(...)
 * around the base text.
 */
package com.zenrimex.cyvabex.http.model;

public final class JTScanResultResponse extends BaseResponse<JTScanResultResponseData> {
    public static final int $stable = 8;

    public String toString() {
        return "JTScanResultResponse(" + super.toString() + ")";
    }

}
