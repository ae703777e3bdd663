/*
 * Enumerates phone, tablet and TV device kinds, each bound to a lowercase string; of() looks one
 * up by exact match, returning null otherwise.
 */
package com.yandex.metrica;

public enum DeviceType {
    PHONE("phone"),
    TABLET("tablet"),
    TV("tv");

    private final String type;

    DeviceType(String type) {
        this.type = type;
    }

    public static DeviceType of(String type) {
        for (DeviceType deviceType : values()) {
            if (deviceType.type.equals(type)) {
                return deviceType;
            }
        }
        return null;
    }

    public final String getType() {
        return this.type;
    }
}
