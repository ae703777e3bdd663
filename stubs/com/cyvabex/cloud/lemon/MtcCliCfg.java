package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's client settings (native Mtc_CliCfg* functions), kept in
 * memory; the log settings only take effect in the real engine, which writes its own log.
 */

import android.content.Context;

public class MtcCliCfg {

    public static int Mtc_CliCfgSetAppVer(String value) {
        Lemon.cfg.put("CliCfg.AppVer", value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetContext(Context value) {
        Lemon.context = value.getApplicationContext();
        Lemon.cfg.put("CliCfg.Context", Lemon.context);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetLogAlertSize(int value) {
        Lemon.cfg.put("CliCfg.LogAlertSize", value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetLogAsyncInit(boolean value) {
        Lemon.cfg.put("CliCfg.LogAsyncInit", value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetLogBufSize(int value) {
        Lemon.cfg.put("CliCfg.LogBufSize", value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetLogDir(String value) {
        Lemon.cfg.put("CliCfg.LogDir", value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetLogSize(int value1, int value2) {
        Lemon.cfg.put("CliCfg.LogSize", value1 + "," + value2);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetLogTaskAlertTimeLen(int value) {
        Lemon.cfg.put("CliCfg.LogTaskAlertTimeLen", value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetLogTaskCycleTimeLen(int value) {
        Lemon.cfg.put("CliCfg.LogTaskCycleTimeLen", value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetLogTaskSupt(boolean value) {
        Lemon.cfg.put("CliCfg.LogTaskSupt", value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetWaitMsBeforeSuspend(int value) {
        Lemon.cfg.put("CliCfg.WaitMsBeforeSuspend", value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetInternalLogUpload(boolean value) {
        Lemon.cfg.put("CliCfg.InternalLogUpload", value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliCfgSetLogPrint(boolean value) {
        Lemon.cfg.put("CliCfg.LogPrint", value);
        return MtcConstants.ZOK;
    }
}
