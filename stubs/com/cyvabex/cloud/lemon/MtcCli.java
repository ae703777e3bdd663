package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's client (native Mtc_Cli* functions): init, open a profile,
 * start, log in and out. Logging in checks the id and password of the open profile's provision
 * against the accounts the engine holds: an unknown account is refused with 57604, a wrong
 * password with 57603; otherwise the account is logged in. The outcome comes as the
 * MtcCliServerLoginOkNotification / MtcCliServerLoginDidFailNotification the app waits for.
 */

import java.util.HashMap;
import java.util.Map;

public class MtcCli implements MtcCliConstants {

    static final Map<String, String> devInfo = new HashMap<>();
    static final Map<String, Long> serverMessages = new HashMap<>();

    public static int Mtc_CliInit(String profileDir, String accessDir) {
        Lemon.cfg.put("ProfileDir", profileDir);
        Lemon.inited = true;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliOpen(String user) {
        if (!Lemon.inited || user == null || user.isEmpty()) {
            return Lemon.fail("Mtc_CliOpen: not inited or no user");
        }
        if (Lemon.started) {
            Mtc_CliStop();
        }
        Lemon.curUser = user;
        Map<String, Object> prov = Lemon.profiles.get(user);
        if (prov == null) {
            prov = new HashMap<>(Lemon.prov);
            Lemon.profiles.put(user, prov);
        }
        Lemon.prov = prov;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliStart() {
        if (Lemon.curUser == null) {
            return Lemon.fail("Mtc_CliStart: no profile open");
        }
        Lemon.started = true;
        Lemon.notify("MtcCliProvisionOkNotification", 0, Lemon.json());
        return MtcConstants.ZOK;
    }

    public static void Mtc_CliStop() {
        Lemon.started = false;
        Lemon.loggedIn = null;
        MtcCall.termAll();
    }

    public static int Mtc_CliLogin(int mode, String localIp) {
        if (!Lemon.started) {
            return Lemon.fail("Mtc_CliLogin: not started");
        }
        String idType = MtcUeDb.Mtc_UeDbGetIdTypeX();
        Lemon.Account account = Lemon.find(idType, MtcUeDb.Mtc_UeDbGetId());
        if (account == null) {
            loginFail(57604, "ReasonAccountNotExist");
        } else if (!account.password.equals(MtcUeDb.Mtc_UeDbGetPassword())) {
            loginFail(57603, "ReasonPasswordError");
        } else {
            Lemon.loggedIn = account;
            Lemon.put("Ue.Uid", account.uid);
            Lemon.notify("MtcCliServerLoginOkNotification", 0, Lemon.json());
        }
        return MtcConstants.ZOK;
    }

    private static void loginFail(int statusCode, String reason) {
        Lemon.lastError = reason;
        Lemon.notify("MtcCliServerLoginDidFailNotification", 0,
                Lemon.json("MtcCliStatusCodeKey", statusCode, "MtcCliReasonKey", reason));
    }

    public static int Mtc_CliLogout() {
        if (Lemon.loggedIn == null) {
            return Lemon.fail("Mtc_CliLogout: not logged in");
        }
        Lemon.loggedIn = null;
        MtcCall.termAll();
        Lemon.notify("MtcCliServerDidLogoutNotification", 0, Lemon.json());
        return MtcConstants.ZOK;
    }

    /** The engine tells a logged-in client that the server logged it out, e.g. its account is gone. */
    static void kick(Lemon.Account account, int statusCode, String reason) {
        if (Lemon.loggedIn != account) {
            return;
        }
        Lemon.loggedIn = null;
        MtcCall.termAll();
        Lemon.notify("MtcCliServerLogoutedNotification", 0,
                Lemon.json("MtcCliStatusCodeKey", statusCode, "MtcCliReasonKey", reason));
    }

    /** The stand-in's connection never drops, so it is never reconnecting. */
    public static boolean Mtc_CliIsReconning() {
        return false;
    }

    public static int Mtc_CliRefresh() {
        return Lemon.loggedIn == null ? Lemon.fail("Mtc_CliRefresh: not logged in") : MtcConstants.ZOK;
    }

    public static int Mtc_CliWakeup(boolean wakeup) {
        Lemon.cfg.put("Wakeup", wakeup);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliNetworkChanged(int networkType) {
        Lemon.cfg.put("NetworkType", networkType);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliApplyDevId(String devId) {
        devInfo.put("DeviceInfo.DEVICE_ID", devId);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliSetDevInfo(String name, String value) {
        devInfo.put(name, value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliSetProperty(String name, String value) {
        devInfo.put(name, value);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliSetJavaNotify(String className, String methodName) {
        Lemon.notifyClass = className;
        Lemon.notifyMethod = methodName;
        return MtcConstants.ZOK;
    }

    /** The stand-in never aborts, so the abort method is only kept. */
    public static int Mtc_CliSetJavaAbort(String className, String methodName, long cookie) {
        Lemon.cfg.put("JavaAbort", className + "." + methodName);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliSubServerMessage(String name, long cookie) {
        serverMessages.put(name, cookie);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliSetPushParm(String param) {
        Lemon.put("Cli.PushParm", param);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CliSetPushParmNew(long cookie, String param) {
        Lemon.put("Cli.PushParm", param);
        return MtcConstants.ZOK;
    }
}
