package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's user service (native Mtc_Ue* functions): the accounts, their
 * ids, passwords and properties, held in memory. Each asynchronous request answers with the
 * notification the app waits for under the request's cookie: "...OkNotification", or
 * "...DidFailNotification" with the reason in MtcUeReasonKey (1 no such account, 2 wrong auth code,
 * 8 no such property, 0 for an id that is already taken, 57603 a wrong password).
 * An auth code that would go out by SMS is written to the log instead, as no SMS can be sent here.
 */

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class MtcUe implements MtcUeConstants {

    private static final String TAG = "MtcUe";
    /** Auth codes handed out, by "idType:id". */
    static final Map<String, String> authCodes = new HashMap<>();
    private static final Random random = new Random();

    private static String idType(int idType) {
        return idType > 0 && idType < Lemon.ID_TYPES.length ? Lemon.ID_TYPES[idType] : "";
    }

    private static void ok(String request, long cookie, JSONObject info) {
        Lemon.notify("MtcUe" + request + "OkNotification", cookie, info);
    }

    private static void fail(String request, long cookie, int reason) {
        Lemon.notify("MtcUe" + request + "DidFailNotification", cookie, Lemon.json("MtcUeReasonKey", reason));
    }

    private static String issueCode(String idType, String id) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        authCodes.put(idType + ":" + id, code);
        return code;
    }

    private static boolean takeCode(String idType, String id, String code) {
        String key = idType + ":" + id;
        if (code == null || !code.equals(authCodes.get(key))) {
            return false;
        }
        authCodes.remove(key);
        return true;
    }

    public static String Mtc_UeGetUid() {
        return Lemon.loggedIn != null ? Lemon.loggedIn.uid : MtcUeDb.Mtc_UeDbGetUid();
    }

    public static String Mtc_UeGetUri() {
        return Lemon.loggedIn != null ? Lemon.loggedIn.uri() : MtcUeDb.Mtc_UeDbGetAccountId();
    }

    public static int Mtc_UeQueryAccount(long cookie, int idType, String id) {
        boolean exists = Lemon.find(idType(idType), id) != null;
        ok("QueryAccount", cookie, Lemon.json("MtcUeReasonKey", exists ? 0 : 1));
        return MtcConstants.ZOK;
    }

    /** Queries a user name together with its password. */
    public static int Mtc_UeQueryAccountX(long cookie, String userName, String password) {
        Lemon.Account account = Lemon.find("username", userName);
        int reason = account == null ? 1 : account.password.equals(password) ? 0 : 57603;
        ok("QueryAccount", cookie, Lemon.json("MtcUeReasonKey", reason));
        return MtcConstants.ZOK;
    }

    /** An auth code sent to the id (by SMS for a phone): here it goes to the log. */
    public static int Mtc_UeRequestAuthCode(int type, long cookie, int idType, String id, int timeout,
                                            String requestId, String channel, String text) {
        String code = issueCode(idType(idType), id);
        Log.i(TAG, "auth code for " + idType(idType) + " " + id + " (" + channel + "): " + code);
        ok("RequestAuthCode", cookie, Lemon.json());
        return MtcConstants.ZOK;
    }

    /** An auth code handed to the client itself, in MtcUeAuthCodeKey. */
    public static int Mtc_UeRequestClientAuthCode(int type, long cookie, int idType, String id, int timeout) {
        String code = issueCode(idType(idType), id);
        ok("RequestClientAuthCode", cookie, Lemon.json("MtcUeAuthCodeKey", code));
        return MtcConstants.ZOK;
    }

    public static int Mtc_UeCreateWithAuthCode(long cookie, String authCode, int idType, String id, String password) {
        String type = idType(idType);
        if (Lemon.find(type, id) != null) {
            fail("Create", cookie, 0);
        } else if (!takeCode(type, id, authCode)) {
            fail("Create", cookie, 2);
        } else {
            Lemon.createAccount(type, id, password);
            ok("Create", cookie, Lemon.json());
        }
        return MtcConstants.ZOK;
    }

    /** Hands the account's password to the open profile, which logs in with it. */
    public static int Mtc_UeFetchPassword(long cookie, String authCode, int idType, String id) {
        Lemon.Account account = Lemon.find(idType(idType), id);
        if (account == null) {
            fail("FetchPassword", cookie, 1);
        } else if (!takeCode(idType(idType), id, authCode)) {
            fail("FetchPassword", cookie, 2);
        } else {
            MtcUeDb.Mtc_UeDbSetPassword(account.password);
            MtcProf.Mtc_ProfSaveProvision();
            ok("FetchPassword", cookie, Lemon.json("MtcUePasswordKey", account.password));
        }
        return MtcConstants.ZOK;
    }

    /**
     * Creates a user-name account for the open profile and keeps its password in the profile's
     * provision, which the next login uses.
     */
    public static int Mtc_UeCreate(long cookie, String userName, String password) {
        if (userName == null || userName.isEmpty() || password == null) {
            return Lemon.fail("Mtc_UeCreate: no user name or password");
        }
        if (Lemon.find("username", userName) != null) {
            fail("Create", cookie, 0);
        } else {
            Lemon.createAccount("username", userName, password);
            if ("username".equals(MtcUeDb.Mtc_UeDbGetIdTypeX()) && userName.equals(MtcUeDb.Mtc_UeDbGetUserName())) {
                MtcUeDb.Mtc_UeDbSetPassword(password);
                MtcProf.Mtc_ProfSaveProvision();
            }
            ok("Create", cookie, Lemon.json());
        }
        return MtcConstants.ZOK;
    }

    /** Mtc_UeRequestAuthCode with the id type by name. */
    public static int Mtc_UeRequestAuthCodeX(int type, long cookie, String idType, String id, int timeout,
                                             int requestId, String channel, String text, String appName) {
        return Mtc_UeRequestAuthCode(type, cookie, MtcUser.Mtc_UserTypeS2t(idType), id, timeout,
                String.valueOf(requestId), channel, text);
    }

    /** Mtc_UeRequestClientAuthCode with the id type by name. */
    public static int Mtc_UeRequestClientAuthCodeX(int type, long cookie, String idType, String id) {
        return Mtc_UeRequestClientAuthCode(type, cookie, MtcUser.Mtc_UserTypeS2t(idType), id, 0);
    }

    /** Mtc_UeFetchPassword with the id type by name. */
    public static int Mtc_UeFetchPasswordX(long cookie, String authCode, String idType, String id) {
        return Mtc_UeFetchPassword(cookie, authCode, MtcUser.Mtc_UserTypeS2t(idType), id);
    }

    /** Mtc_UeBindRelationship with the id type by name. */
    public static int Mtc_UeBindRelationshipX(long cookie, String authCode, String idType, String id) {
        return Mtc_UeBindRelationship(cookie, authCode, MtcUser.Mtc_UserTypeS2t(idType), id);
    }

    /** Removes an id of the logged-in account. */
    public static int Mtc_UeUnbindRelationshipX(long cookie, String idType, String id) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_UeUnbindRelationshipX: not logged in");
        }
        if (id == null || !id.equals(account.ids.get(idType))) {
            Lemon.notify("MtcUeUnbindRelationshipDidFailNotification", cookie, Lemon.json("MtcUeReasonKey", 1));
        } else {
            account.ids.remove(idType);
            Lemon.notify("MtcUeUnbindRelationshipOkNotification", cookie, Lemon.json("MtcUeIdTypeKey", idType));
        }
        return MtcConstants.ZOK;
    }

    /** Publishes one status of the logged-in account, e.g. "T/LastOnline". */
    public static int Mtc_UeSetStatus(long cookie, String name, String value) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_UeSetStatus: not logged in");
        }
        account.status.put(name, value);
        ok("SetStatus", cookie, Lemon.json());
        return MtcConstants.ZOK;
    }

    /** Adds an id to the logged-in account. */
    public static int Mtc_UeBindRelationship(long cookie, String authCode, int idType, String id) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_UeBindRelationship: not logged in");
        }
        String type = idType(idType);
        if (!takeCode(type, id, authCode)) {
            fail("BindRelationship", cookie, 2);
        } else if (Lemon.find(type, id) != null) {
            fail("BindRelationship", cookie, 0);
        } else {
            account.ids.put(type, id);
            ok("BindRelationship", cookie, Lemon.json("MtcUeIdTypeKey", type, "MtcUeIdKey", id));
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_UeGetAllRelations(long cookie) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_UeGetAllRelations: not logged in");
        }
        JSONArray relations = new JSONArray();
        for (Map.Entry<String, String> e : account.ids.entrySet()) {
            relations.put(Lemon.json("MtcUeIdTypeKey", e.getKey(), "MtcUeIdKey", e.getValue()));
        }
        ok("GetAllRelations", cookie, Lemon.json("MtcUeRelationsKey", relations));
        return MtcConstants.ZOK;
    }

    public static int Mtc_UeChangePassword(long cookie, String oldPassword, String newPassword) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_UeChangePassword: not logged in");
        }
        if (!account.password.equals(oldPassword)) {
            fail("ChangePassword", cookie, 57603);
        } else {
            account.password = newPassword;
            MtcUeDb.Mtc_UeDbSetPassword(newPassword);
            ok("ChangePassword", cookie, Lemon.json());
        }
        return MtcConstants.ZOK;
    }

    /** Gives the logged-in account a new user name. */
    public static int Mtc_UeResetUserName(long cookie, String userName) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_UeResetUserName: not logged in");
        }
        if (Lemon.find("username", userName) != null) {
            Lemon.notify("MtcUeResetUsernameDidFailNotification", cookie, Lemon.json("MtcUeReasonKey", 0));
        } else {
            account.ids.put("username", userName);
            if ("username".equals(MtcUeDb.Mtc_UeDbGetIdTypeX())) {
                MtcUeDb.Mtc_UeDbSetUserName(userName);
            }
            Lemon.notify("MtcUeResetUsernameOkNotification", cookie, Lemon.json());
        }
        return MtcConstants.ZOK;
    }

    /** Deletes the logged-in account; the server then logs the client out. */
    public static int Mtc_UeDeleteUser(long cookie, int reserved) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_UeDeleteUser: not logged in");
        }
        Lemon.accounts.remove(account);
        ok("DeleteUser", cookie, Lemon.json());
        MtcCli.kick(account, 57612, "ReasonServerKickOff:user_deleted");
        return MtcConstants.ZOK;
    }

    public static int Mtc_UeSetProperty(long cookie, String name, String value) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_UeSetProperty: not logged in");
        }
        account.props.put(name, value);
        ok("SetProperty", cookie, Lemon.json("MtcUePropertyNameKey", name));
        return MtcConstants.ZOK;
    }

    /** Sets each name of a JSON object to its value. */
    public static int Mtc_UeSetProperties(long cookie, String properties) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_UeSetProperties: not logged in");
        }
        try {
            JSONObject o = new JSONObject(properties);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String name = it.next();
                account.props.put(name, o.optString(name));
            }
        } catch (JSONException e) {
            return Lemon.fail("Mtc_UeSetProperties: " + e.getMessage());
        }
        Lemon.notify("MtcUeSetPropertiesOkNotification", cookie, Lemon.json());
        return MtcConstants.ZOK;
    }

    public static int Mtc_UeGetProperty(long cookie, String name) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_UeGetProperty: not logged in");
        }
        String value = account.props.get(name);
        if (value == null) {
            fail("GetProperty", cookie, 8);
        } else {
            ok("GetProperty", cookie, Lemon.json("MtcUePropertyNameKey", name, "MtcUePropertyValueKey", value));
        }
        return MtcConstants.ZOK;
    }
}
