package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of the user service's contacts; the app's code names none of them, only
 * the interface.
 */
public interface MtcUeContactConstants {
}
