/*
 * Enumerates two constants, SHOW and DISMISS, with no fields or behavior.
 */
package com.zenrimex.cyvabex.conf.event;

public enum FloatWindowEvent {
    SHOW,
    DISMISS
}
