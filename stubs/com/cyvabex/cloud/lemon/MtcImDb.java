package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's message settings (native Mtc_ImDb* functions), kept in the
 * open profile's in-memory provision.
 */
public class MtcImDb {

    public static int Mtc_ImDbSetAutoRecv(boolean value) {
        return Lemon.put("ImDb.AutoRecv", value);
    }
}
