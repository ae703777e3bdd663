/*
 * Request body that submits a received SMS code for a phone and provider, plus the shared BaseBody
 * fields.
 */
package com.zenrimex.cyvabex.http.model;

public class VerifySMSCodeBody extends BaseBody {
    private final String phone;
    private final String provider;
    private final String code;

    public VerifySMSCodeBody(String phone, String provider, String code) {
        this.phone = phone;
        this.provider = provider;
        this.code = code;
    }

    @Override
    public String toString() {
        // The code itself is included in the toString output.
        return "VerifySMSCodeBody{" +
                "phone='" + phone + '\'' +
                ", provider='" + provider + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
