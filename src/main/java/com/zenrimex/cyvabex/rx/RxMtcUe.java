package com.zenrimex.cyvabex.rx;

import com.cyvabex.cloud.lemon.MtcUe;

import io.reactivex.Observable;

import org.json.JSONObject;

import unnamed.ActivityThreadHelper;

/**
 * The engine's user-service requests (MtcUe) as Observables; each waits for its
 * MtcUe...OkNotification and fails with the MtcUeReasonKey of MtcUe...DidFailNotification.
 */
public class RxMtcUe {

    /**
     * The name must match the engine's notification names. For example, "Create" waits for
     * MtcUeCreateOkNotification and MtcUeCreateDidFailNotification.
     */
    private static Observable<String> request(String name, RxMtcRequest.Call call) {
        return RxMtcRequest.request(ActivityThreadHelper.getApplication(), "MtcUe" + name + "OkNotification",
                "MtcUe" + name + "DidFailNotification", "MtcUeReasonKey", call);
    }

    /** Creates a user-name account with its password. */
    public static Observable<Boolean> Mtc_UeCreate(String userName, String password) {
        return request("Create", cookie -> MtcUe.Mtc_UeCreate(cookie, userName, password)).map(info -> true);
    }

    /** Sends an auth code to the id (by SMS for a phone); emits the request's id. */
    public static Observable<Integer> Mtc_UeRequestAuthCodeX(int type, String idType, String id, int timeout,
                                                             int requestId, String channel, String text, String appName) {
        // Emits the caller's requestId, not anything from the answer. In this call, type comes
        // before the cookie.
        return request("RequestAuthCode", cookie -> MtcUe.Mtc_UeRequestAuthCodeX(type, cookie, idType, id, timeout,
                requestId, channel, text, appName)).map(info -> requestId);
    }

    /** Gets an auth code for the id handed to the client itself; emits the code. */
    public static Observable<String> Mtc_UeRequestClientAuthCodeX(int type, String idType, String id) {
        // Empty when the answer lacks MtcUeAuthCodeKey. An empty answer makes new JSONObject
        // throw, which fails the stream.
        return request("RequestClientAuthCode", cookie -> MtcUe.Mtc_UeRequestClientAuthCodeX(type, cookie, idType, id))
                .map(info -> new JSONObject(info).optString("MtcUeAuthCodeKey"));
    }

    /** Fetches the password of the id's account into the open profile; emits it. */
    public static Observable<String> Mtc_UeFetchPasswordX(String authCode, String idType, String id) {
        // Empty when the answer lacks MtcUePasswordKey. An empty answer fails the stream with
        // JSONException.
        return request("FetchPassword", cookie -> MtcUe.Mtc_UeFetchPasswordX(cookie, authCode, idType, id))
                .map(info -> new JSONObject(info).optString("MtcUePasswordKey"));
    }

    /** Adds the id (checked with the auth code the client got for it) to the logged-in account. */
    public static Observable<Boolean> Mtc_UeBindRelationshipX(String authCode, String idType, String id) {
        return request("BindRelationship", cookie -> MtcUe.Mtc_UeBindRelationshipX(cookie, authCode, idType, id))
                .map(info -> true);
    }

    /**
     * Emits true once MtcUeUnbindRelationshipOkNotification comes.
     */
    public static Observable<Boolean> Mtc_UeUnbindRelationshipX(String idType, String id) {
        return request("UnbindRelationship", cookie -> MtcUe.Mtc_UeUnbindRelationshipX(cookie, idType, id))
                .map(info -> true);
    }

    /**
     * Emits true once MtcUeSetStatusOkNotification comes. The name and value are passed as given.
     */
    public static Observable<Boolean> Mtc_UeSetStatus(String name, String value) {
        return request("SetStatus", cookie -> MtcUe.Mtc_UeSetStatus(cookie, name, value)).map(info -> true);
    }
}
