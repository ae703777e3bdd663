package com.zenrimex.cyvabex.http.model;

/**
 * Asks the server what a scanned QR code stands for: its key, with the shared device and app fields.
 */
public class VerifyQRCodeBody extends BaseBody {

    private final String key;

    public VerifyQRCodeBody(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // The key appears in full; BaseBody's shared fields are left out of this text.
        return "VerifyQRCodeBody{" +
                "key='" + key + '\'' +
                '}';
    }
}
