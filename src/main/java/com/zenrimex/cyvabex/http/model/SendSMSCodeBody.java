/*
 * Request body asking for an SMS code to be sent to a phone through a named provider, plus the
 * shared BaseBody fields.
 */
package com.zenrimex.cyvabex.http.model;

public class SendSMSCodeBody extends BaseBody {

    private final String phone;
    private final String provider;

    public SendSMSCodeBody(String phone, String provider) {
        this.phone = phone;
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "SendSMSCodeBody{" +
                "phone='" + phone + '\'' +
                ", provider='" + provider + '\'' +
                '}';
    }
}
