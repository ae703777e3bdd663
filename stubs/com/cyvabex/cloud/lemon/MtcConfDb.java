package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's conference settings (native Mtc_ConfDb* functions), kept in
 * the open profile's in-memory provision.
 */
public class MtcConfDb {

    public static boolean Mtc_ConfDbGetUseUid() {
        return Lemon.bool("ConfDb.UseUid");
    }

    public static int Mtc_ConfDbSetStsEnable(boolean value) {
        return Lemon.put("ConfDb.StsEnable", value);
    }

    public static int Mtc_ConfDbSetUseUid(boolean value) {
        return Lemon.put("ConfDb.UseUid", value);
    }
}
