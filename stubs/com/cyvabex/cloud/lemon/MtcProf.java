package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's profiles (native Mtc_Prof* functions): one provision per client
 * user, opened with Mtc_CliOpen. Saving keeps a copy of the open profile's provision; resetting
 * drops what changed since, back to that copy (to an empty provision if it was never saved).
 */

import java.util.HashMap;
import java.util.Map;

public class MtcProf {

    static final Map<String, Map<String, Object>> saved = new HashMap<>();

    public static String Mtc_ProfGetCurUser() {
        return Lemon.curUser == null ? "" : Lemon.curUser;
    }

    public static int Mtc_ProfResetProvision() {
        if (Lemon.curUser == null) {
            return Lemon.fail("Mtc_ProfResetProvision: no profile open");
        }
        Map<String, Object> copy = saved.get(Lemon.curUser);
        Lemon.prov.clear();
        if (copy != null) {
            Lemon.prov.putAll(copy);
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_ProfSaveProvision() {
        if (Lemon.curUser == null) {
            return Lemon.fail("Mtc_ProfSaveProvision: no profile open");
        }
        saved.put(Lemon.curUser, new HashMap<>(Lemon.prov));
        return MtcConstants.ZOK;
    }

    public static int Mtc_ProfDeleteUser(String user) {
        if (user == null || Lemon.profiles.remove(user) == null) {
            return Lemon.fail("Mtc_ProfDeleteUser: no such profile");
        }
        saved.remove(user);
        if (user.equals(Lemon.curUser)) {
            MtcCli.Mtc_CliStop();
            Lemon.curUser = null;
            Lemon.prov = new HashMap<>();
        }
        return MtcConstants.ZOK;
    }
}
