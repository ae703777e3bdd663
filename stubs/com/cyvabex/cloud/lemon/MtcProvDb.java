package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's provisioning settings (native Mtc_ProvDb* functions), kept in
 * the open profile's in-memory provision.
 */
public class MtcProvDb {

    public static int Mtc_ProvDbSetTempDir(String value) {
        return Lemon.put("ProvDb.TempDir", value);
    }
}
