package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's client database settings (native Mtc_CliDb* functions), kept
 * in the open profile's in-memory provision.
 */
public class MtcCliDb {

    /** The name the client authenticates with: the id of the open profile. */
    public static String Mtc_CliDbGetAuthName() {
        return MtcUeDb.Mtc_UeDbGetId();
    }

    public static int Mtc_CliDbSetAgentCallLevel(int value) {
        return Lemon.put("CliDb.AgentCallLevel", value);
    }

    public static int Mtc_CliDbSetAsyncDns(boolean value) {
        return Lemon.put("CliDb.AsyncDns", value);
    }

    public static int Mtc_CliDbSetFirstConnType(int value) {
        return Lemon.put("CliDb.FirstConnType", value);
    }

    public static int Mtc_CliDbSetNatTraversalMode(int value) {
        return Lemon.put("CliDb.NatTraversalMode", value);
    }

    public static int Mtc_CliDbSetPathAlgoType(int value) {
        return Lemon.put("CliDb.PathAlgoType", value);
    }

    public static int Mtc_CliDbSetStsEnable(boolean value) {
        return Lemon.put("CliDb.StsEnable", value);
    }

    public static int Mtc_CliDbSetStsLoginEnable(boolean value) {
        return Lemon.put("CliDb.StsLoginEnable", value);
    }

    public static int Mtc_CliDbSetStsUploadType(int value) {
        return Lemon.put("CliDb.StsUploadType", value);
    }

    public static int Mtc_CliDbSetTrustCert(String value1, String value2) {
        return Lemon.put("CliDb.TrustCert." + value1, value2);
    }
}
