/*
 * Lists the two event kinds passed to ZenEventListener.onEvent.
 */
package com.yandex.zenkit;

public enum ZenEventListener$Type {
    ON_APPLY_NEW_FEED,
    ON_COUNTRY_STATUS_DETECTED
}
