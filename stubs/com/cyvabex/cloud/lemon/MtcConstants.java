package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's base constants (the native engine can't be had here). The values
 * are the ones the app's code relies on: ZOK is the 0 it compares results with, ZMAXUINT the
 * unsigned -1 that marks "no id", INVALIDID the -1 a failed call start returns.
 */
public interface MtcConstants {
    int ZOK = 0;
    int ZFAILED = 1;
    int ZFALSE = 0;
    int ZMAXUINT = 0xFFFFFFFF;
    int INVALIDID = ZMAXUINT;
}
