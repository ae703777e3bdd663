package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of users and their uris; the app's code names none of them, only
 * the interface.
 */
public interface MtcUserConstants {
}
