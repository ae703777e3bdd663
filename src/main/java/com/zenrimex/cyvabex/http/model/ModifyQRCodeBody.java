/*
 * Request body carrying a QR code key, a string map of info and a validity period, plus the shared
 * BaseBody fields. Unlike GetQRCodeBody, it has no region or code type, and it exposes read-only
 * getters.
 */
package com.zenrimex.cyvabex.http.model;

import java.util.Map;

public final class ModifyQRCodeBody extends BaseBody {

    private final String key;
    private final Map<String, String> info;
    private final int validityPeriod;
    public static final int $stable = 8;

    public final Map<String, String> getInfo() {
        return this.info;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getValidityPeriod() {
        return this.validityPeriod;
    }

    public ModifyQRCodeBody(String key, Map<String, String> info, int validityPeriod) {
        super();
        this.key = key;
        // The map is kept by reference, and getInfo returns that same map, so changes made through
        // either one are visible in both.
        this.info = info;
        this.validityPeriod = validityPeriod;
    }

    @Override
    public String toString() {
        return new StringBuilder("ModifyQRCodeBody(")
                .append("key=").append("'").append(key).append("'")
                .append(", info=").append(info)
                .append(", validityPeriod=").append(validityPeriod)
                .append(")")
                .toString();
    }
}
