/*
 * Reply envelope with a JTFamilyIdResponseData payload; toString wraps the base text as
 * JTFamilyIdResponse(result=..., reason=..., data=...).
 */
package com.zenrimex.cyvabex.http.model;

public final class JTFamilyIdResponse extends BaseResponse<JTFamilyIdResponseData> {
    public static final int $stable = 8;
    public String toString() {
        String value = "JTFamilyIdResponse(" + super.toString() + ")";
        return value;
    }
}
