/*
 * Bridges a conference, call, IM and user signaling library to the app as a single shared engine.
 * Each conf2* method turns a JCParam$* request into one MtcConf2 call and wraps the status in a
 * JCResult; methods that pass a fresh cookie from genCookie return that cookie so the caller can
 * match the later notification. Incoming notifications come back through dealNotify, which first
 * offers them to pending wrap operations, then does side effects such as stopping login/logout
 * timers, and finally forwards a JCNotify to every registered listener. mProxyMode and mHasInit
 * switch logging and user id/URI conversion.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;
import android.util.Log;

import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCallConstants;
import com.cyvabex.cloud.lemon.MtcCliConstants;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConf2Constants;
import com.cyvabex.cloud.lemon.MtcConfConstants;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcGroupConstants;
import com.cyvabex.cloud.lemon.MtcIm;
import com.cyvabex.cloud.lemon.MtcImConstants;
import com.cyvabex.cloud.lemon.MtcUeConstants;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.cloud.lemon.MtcUserConstants;
import com.cyvabex.cloud.lemon.MtcUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the constant interfaces lets status codes such as ZOK, ZFAILED and ZMAXUINT be used
 * unqualified in every method below.
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public class MtcEngine implements MtcConstants, MtcCliConstants, MtcCallConstants, MtcConfConstants, MtcUserConstants, MtcImConstants, MtcUeConstants, MtcGroupConstants, MtcConf2Constants {

    public static final String TAG = MtcEngine.class.getSimpleName();

    // Private so the only instance is the one held by MtcEngineHolder.
    private MtcEngine(){}

    // The holder class is initialized on its first use, so the engine is built the first time
    // getInstance is called.
    public static MtcEngine getInstance(){
        return MtcEngineHolder.INSTANCE;
    }

    // Read by dealNotify to choose the alert code passed to Mtc_CallAlert for an incoming call.
    public boolean hasCalls = false;
    // When set, log goes through the Mtc logger even before mHasInit, and user ids and URIs pass
    // through unchanged.
    public boolean mProxyMode = false;
    public boolean hasMediaChannel = false;

    public boolean mForeground = true;

    public Set<MtcWrapOperation> mWrapOperations;

    public Set<MtcNotifyListener> mMtcNotifyListeners;
    // Handle of a pending login task; cleared by stopLoginTimer when a login success or failure
    // notification arrives.
    public ScheduledFuture mLoginScheduled;
    public ScheduledFuture mLogoutScheduled;
    public boolean mHasInit = false;
    // Shared counter behind every request cookie; methods read it right after genCookie to report
    // the cookie they sent.
    public int mCookie = 0;
    public boolean mHasNet = true;
    // Pre-increments, so the first cookie is 1 and each call yields a new value; past
    // Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
    public int genCookie(){
        return ++mCookie;
    }

    public static final class MtcEngineHolder {
        public static final MtcEngine INSTANCE = new MtcEngine();
    }

    // A single worker thread, so tasks scheduled here run one at a time.
    public ScheduledExecutorService mScheduledExecutor = new ScheduledThreadPoolExecutor(1);

    // Type 0 logs at info level and type 1 at error level; any other type logs nothing but still
    // returns success. Until mHasInit or mProxyMode is set, messages go to android.util.Log
    // instead of MtcUtil.
    public JCResult log(JCParam$Log log) {
        if (log.type == 0) {
            if (mHasInit || mProxyMode) {
                MtcUtil.Mtc_AnyLogInfoStr("JCSDK", log.log);
            } else {
                Log.i("JCSDK", log.log);
            }
        } else if (log.type == 1) {
            if (mHasInit || mProxyMode) {
                MtcUtil.Mtc_AnyLogErrStr("JCSDK", log.log);
            } else {
                Log.e("JCSDK", log.log);
            }
        }
        return new JCResult(true);
    }

    // The state key is taken from the two local media flags: audio and video gives 15, audio only
    // 11, video only 7, neither 3.
    public JCResult conf2Join(JCParam$Conf2Join param) {
        int $MtcConfStateKey;

        if (param.localAudio) {
            if (param.localVideo) {
                $MtcConfStateKey = 15;
            } else {
                $MtcConfStateKey = 11;
            }
        } else {
            if (param.localVideo) {
                $MtcConfStateKey = 7;
            } else {
                $MtcConfStateKey = 3;
            }
        }

        int result;
        try {
            JSONObject expandJson = new JSONObject();
            expandJson.put("MtcConfStateKey", $MtcConfStateKey);
            expandJson.put("MtcConfPasswordKey", param.password);
            // Only roles 0 to 2 are sent; any other value leaves the key out of the request.
            if (param.defaultMemberRole >= 0 && param.defaultMemberRole <= 2) {
                expandJson.put("defaultMemberRole", param.defaultMemberRole);
            }
            if (!TextUtils.isEmpty(param.confUuid)) {
                expandJson.put("confUuid", param.confUuid);
            }
            if (!TextUtils.isEmpty(param.partExpand)) {
                expandJson.put("memberExpand", param.partExpand);
            }
            if (!TextUtils.isEmpty(param.confExpand)) {
                expandJson.put("confExpand", param.confExpand);
            }
            // Zero or negative maxSender omits the key rather than sending a limit.
            if (param.maxSender > 0) {
                expandJson.put("MtcConfMaxSenderKey", param.maxSender);
            }
            expandJson.put("MtcConfCanJoinTerminatedKey", param.canJoinTerminatedConf);
            expandJson.put("isJoinConferenceBeforeChairman", param.allowJoinBeforeChairman ? 1 : 0);
            expandJson.put("isAllMute", param.allMute ? 1 : 0);
            expandJson.put("isAllVideo", param.allVideo ? 1 : 0);
            expandJson.put("MtcConfVideoSquareKey", param.videoSquare);
            expandJson.put("MtcConfSmoothModeKey", param.smoothMode);
            expandJson.put("MtcConfMediaEncodeTypeKey", param.encodeAV1 ? 2 : 0);
            expandJson.put("MtcConfQualityGradeKey", param.maxResolution);
            expandJson.put("MtcConfCapacityKey", param.capacity);
            if (!TextUtils.isEmpty(param.webCastingUri)) {
                expandJson.put("MtcConfWebCastingUriKey", param.webCastingUri);
            }
            JSONObject moreInfoObj;
            // Existing confMoreInfo must be a JSON object string; if it fails to parse, the
            // JSONException skips the library call and the method returns false. With confMoreInfo
            // empty and title "Weekly", the result is {"title":"Weekly"}; with both empty the key
            // is left out.
            if (!TextUtils.isEmpty(param.confMoreInfo)) {
                moreInfoObj = new JSONObject(param.confMoreInfo);
            } else {
                moreInfoObj = new JSONObject();
            }
            if (!TextUtils.isEmpty(param.title)) {
                moreInfoObj.put("title", param.title);
            }
            if (moreInfoObj.length() > 0) {
                expandJson.put("confMoreInfo", moreInfoObj.toString());
            }
            if (param.confCloseWhenAlone) {
                expandJson.put("MtcConfCloseWhenAloneKey", param.confCloseWhenAlone);
            }

            // Type 0 starts the conference and passes param.video, any other type joins with true;
            // both consume a new cookie via ++mCookie.
            if (param.type == 0) {
                result = MtcConf2.Mtc_Conf2Start(param.regionId, param.confNumber, ++mCookie, param.displayName, param.video, expandJson.toString());
            } else {
                result = MtcConf2.Mtc_Conf2Join(param.regionId, param.confNumber, ++mCookie, param.displayName, true, expandJson.toString());
            }
            // ZMAXUINT and 1000 both count as failure; any other value is returned to the caller
            // as the JCResult value.
            if (result != ZMAXUINT && result != 1000) {
                return new JCResult(true, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JCResult(false);
    }

    public JCResult conf2Leave(JCParam$Conf2Leave param) {
        // Types 0 to 2 act on the numeric conference id; an unlisted type keeps ZFAILED.
        int result = ZFAILED;
        if (param.type == 0) {
            result = MtcConf2.Mtc_Conf2Leave((int) param.confId);
        } else if (param.type == 1) {
            result = MtcConf2.Mtc_Conf2Terminate((int) param.confId, null);
        } else if (param.type == 2) {
            result = MtcConf2.Mtc_Conf2Leave2((int) param.confId);
        } else if (param.type == 3) {
            // Type 3 ends the conference by number instead of id, so it is the only branch that
            // returns the cookie for matching the reply.
            int cookie = genCookie();
            result = MtcConf2.Mtc_Conf2Term(cookie, param.confNum);
            return new JCResult(result == ZOK, cookie, 0);
        }
        return new JCResult(result == ZOK);
    }

    public JCResult conf2Lock(JCParam$Conf2Lock param) {
        int result = MtcConf2.Mtc_Conf2Lock(genCookie(), (int) param.confId, param.lock);
        // After genCookie returns, mCookie holds the cookie just sent, so the result reports it.
        return new JCResult(result == ZOK, mCookie, 0);
    }

    public JCResult conf2Delay(JCParam$Conf2Delay param) {
        int result = MtcConf2.Mtc_Conf2Delay(genCookie(), (int) param.confId, param.time);
        return new JCResult(result == ZOK, mCookie, 0);
    }

    public JCResult conf2UserDeal(JCParam$Conf2UserDeal param) {
        int result = ZFAILED;

        // Type 0 invites: a non-empty uris list wins and is sent as plain strings; otherwise each
        // userInfo entry becomes an object with userIdentity, optional memberName and memberExpand
        // (empty string when absent).
        if (param.type == 0) {
            JSONArray expandJson = new JSONArray();
            if (param.uris != null && param.uris.size() > 0) {
                for (String uri : param.uris) {
                    expandJson.put(uri);
                }
            } else {
                JSONObject tmpJson;
                for (JCParam$Conf2UserDeal.Invite invite : param.userInfo) {
                    // Entries without a URI are dropped, and an entry that fails JSON building is
                    // logged and skipped, so the invite can carry fewer users than given.
                    if (TextUtils.isEmpty(invite.uri)) {
                        continue;
                    }
                    String expand = "";
                    if (!TextUtils.isEmpty(invite.expand)) {
                        expand = invite.expand;
                    }
                    try {
                        tmpJson = new JSONObject();
                        tmpJson.put("userIdentity", invite.uri);
                        if (!TextUtils.isEmpty(invite.displayName)) {
                            tmpJson.put("memberName", invite.displayName);
                        }
                        tmpJson.put("memberExpand", expand);
                        expandJson.put(tmpJson);
                    } catch (JSONException e) {
                        JCLog.error(TAG, e.getMessage());
                    }
                }
            }
            result = MtcConf2.Mtc_Conf2Invite(genCookie(), (int) param.confId, expandJson.toString());
        } else if (param.type == 1) {
            JSONArray expandJson = new JSONArray();
            for (String uri : param.uris) {
                expandJson.put(uri);
            }
            JCLog.info(TAG, "kick uri json:%s", expandJson.toString());
            // Kicking takes no cookie, so the mCookie in the result is whatever the last
            // cookie-using call set.
            result = MtcConf2.Mtc_Conf2KickUsers((int) param.confId, expandJson.toString());
        } else if (param.type == 2) {
            JSONArray expandJson = new JSONArray();
            for (String uri : param.uris) {
                expandJson.put(uri);
            }
            result = MtcConf2.Mtc_Conf2MuteUsers(genCookie(), (int) param.confId, param.mute, expandJson.toString());
        } else if (param.type == 3) {
            // Types 3 and 6 pass "-1" in place of a URI list, unlike types 2 and 5, which send the
            // listed URIs.
            result = MtcConf2.Mtc_Conf2MuteUsers(genCookie(), (int) param.confId, param.mute, "-1");
        } else if (param.type == 4) {
            result = MtcConf2.Mtc_Conf2ChangeDisplayName(genCookie(), (int) param.confId, param.uri, param.displayName);
        } else if (param.type == 5) {
            JSONArray expandJson = new JSONArray();
            for (String uri : param.uris) {
                expandJson.put(uri);
            }
            result = MtcConf2.Mtc_Conf2CtrlVideo(genCookie(), (int) param.confId, param.videoEnabled, expandJson.toString());
        } else if (param.type == 6) {
            result = MtcConf2.Mtc_Conf2CtrlVideo(genCookie(), (int) param.confId, param.videoEnabled, "-1");
        }
        // Types outside 0 to 6 keep ZFAILED and report failure.
        return new JCResult(result == ZOK, mCookie, 0);
    }

    public JCResult conf2ChangeChairman(JCParam$Conf2ChangeChairman param) {
        int result = MtcConf2.Mtc_Conf2ChangeChairman(genCookie(), (int) param.confId, param.userUri);
        return new JCResult(result == ZOK, mCookie, 0);
    }

    public JCResult conf2Reserve(JCParam$Conf2Reserve param) {
        // Types 0 to 5 map to reserve, cancel, edit, delete, add member and remove self; each
        // consumes a new cookie.
        int result = ZFAILED;
        if (param.type == 0) {
            result = MtcConf2.Mtc_Conf2Reserve(genCookie(), param.value);
        } else if (param.type == 1) {
            result = MtcConf2.Mtc_Conf2CancelReserve(genCookie(), param.confUuid);
        } else if (param.type == 2) {
            result = MtcConf2.Mtc_Conf2EditReserve(genCookie(), param.confUuid, param.value);
        } else if (param.type == 3) {
            result = MtcConf2.Mtc_Conf2DeleteReserve(genCookie(), param.value);
        } else if (param.type == 4) {
            result = MtcConf2.Mtc_Conf2ReserveAddMember(genCookie(), param.confUuid, param.value);
        } else if (param.type == 5) {
            result = MtcConf2.Mtc_Conf2ReserveRemoveSelf(genCookie(), param.confUuid);
        }
        return new JCResult(result == ZOK, mCookie, 0);
    }

    public JCResult conf2Media(JCParam$Conf2Media param) {
        int result = ZFALSE;
        // Types 0, 1 and 2 select send channel 1, 2 and 3; for example type 1 with on=true calls
        // Mtc_Conf2StartSend(confId, 2).
        if (param.type == 2) {
            if (param.on) {
                result = MtcConf2.Mtc_Conf2StartSend(param.confId, 3);
            } else {
                result = MtcConf2.Mtc_Conf2StopSend(param.confId, 3);
            }
        } else if (param.type == 0) {
            if (param.on) {
                result = MtcConf2.Mtc_Conf2StartSend(param.confId, 1);
            } else {
                result = MtcConf2.Mtc_Conf2StopSend(param.confId, 1);
            }
        } else if (param.type == 1) {
            if (param.on) {
                result = MtcConf2.Mtc_Conf2StartSend(param.confId, 2);
            } else {
                result = MtcConf2.Mtc_Conf2StopSend(param.confId, 2);
            }
        } else if (param.type == 5) {
            // The flag is inverted: on=true unmutes the speaker, on=false mutes it.
            result = MtcConf2.Mtc_Conf2SetSpkMute(param.confId, !param.on);
        } else if (param.type == 3) {
            // Asks for a user's video at a given picture size and frame rate; a JSON error leaves
            // result at ZFALSE.
            try {
                JSONObject json = new JSONObject();
                json.put("MtcConfUserUriKey", param.uri);
                json.put("MtcConfPictureSizeKey", param.pictureSize);
                json.put("MtcConfFrameRateKey", param.frameRate);
                result = MtcConf2.Mtc_Conf2Command(param.confId, "MtcConfCmdRequestVideo", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (param.type == 4) {
            result = MtcConf2.Mtc_Conf2SetVideoCapture(param.confId, param.camera);
        } else if (param.type == 6) {
            if (param.on) {
                result = MtcConf2.Mtc_Conf2StartCdn(param.confId);
            } else {
                result = MtcConf2.Mtc_Conf2StopCdn(param.confId);
            }
        } else if (param.type == 7) {
            if (param.on) {
                result = MtcConf2.Mtc_Conf2Command(param.confId, "MtcConfCmdReplayStartRecord", param.recordParam);
            } else {
                result = MtcConf2.Mtc_Conf2Command(param.confId, "MtcConfCmdReplayStopRecord", param.recordParam);
            }
        } else if (param.type == 9) {
            if (param.on) {
                result = MtcConf2.Mtc_Conf2Command(param.confId, "Mtc_ConfStartMediaRecord", param.recordParam);
            } else {
                // Stopping media recording sends no parameters, while starting sends recordParam.
                result = MtcConf2.Mtc_Conf2Command(param.confId, "Mtc_ConfStopMediaRecord", null);
            }
        } else if (param.type == 10) {
            result = MtcConf2.Mtc_Conf2SubscribeUserAudio(param.confId, param.uri, param.on);
        } else if (param.type == 11) {
            // Turning sharing on sets the capture source first and names the sharing user only if
            // that succeeded; turning it off clears the user with null and an empty config.
            if (param.on) {
                result = MtcConf2.Mtc_Conf2SetScreenCapture(param.confId, param.camera);
                if (result == ZOK) {
                    result = MtcConf2.Mtc_Conf2SetScreenUser(param.confId, param.uri, param.screenShareConfig);
                }
            } else {
                result = MtcConf2.Mtc_Conf2SetScreenUser(param.confId, null, "");
            }
        }
        return new JCResult(result == ZOK);
    }

    // Builds one JSON object from three fixed statistics queries plus one per participant; empty
    // answers become "" for the fixed keys and are omitted for participants.
    public JCResult conf2Statistics(JCParam$Conf2Statistics param) {
        try {
            JSONObject result = new JSONObject();
            String configResult = MtcConf2.Mtc_Conf2GetStatistics(param.confId, "MtcConfStsConfig", null);
            result.put("Config", TextUtils.isEmpty(configResult) ? "" : configResult);
            String networkResult = MtcConf2.Mtc_Conf2GetStatistics(param.confId, "MtcConfStsNetwork", null);
            result.put("Network", TextUtils.isEmpty(networkResult) ? "" : networkResult);
            String transportResult = MtcConf2.Mtc_Conf2GetStatistics(param.confId, "MtcConfStsTransport", null);
            result.put("Transport", TextUtils.isEmpty(transportResult) ? "" : transportResult);
            JSONArray participantResult = new JSONArray();
            // Each participant entry is an object keyed by the converted user id; with uris
            // ["a","b"] and an empty answer for "b", Participants holds one object.
            for (String uri : param.uris) {
                String tempResult = MtcConf2.Mtc_Conf2GetStatistics(param.confId, "MtcConfStsParticipant", uri);
                if (!TextUtils.isEmpty(tempResult)) {
                    JSONObject uriResult = new JSONObject();
                    uriResult.put(userUriToUserId(uri), tempResult);
                    participantResult.put(uriResult);
                }
            }
            result.put("Participants", participantResult);
            return new JCResult(true, result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSON error, and still reports success, with an empty string.
        return new JCResult(true, "");
    }

    public JCResult conf2SendMessage(JCParam$Conf2Message param) {
        int res;
        // With no recipient, content longer than 4096 characters goes as bypass data whatever its
        // type; a direct message of the same length still uses text or data sending.
        if (TextUtils.isEmpty(param.toUserUri)) {
            if (param.content.length() > 4096) {
                res = MtcConf2.Mtc_Conf2SendBypassData(param.confId, param.type, param.content);
            } else {
                // Only a type string containing the quoted token "text" is sent as text;
                // everything else goes as typed data.
                if (param.type.contains("\"text\"")) {
                    res = MtcConf2.Mtc_Conf2SendText(param.confId, null, param.content);
                } else {
                    res = MtcConf2.Mtc_Conf2SendData(param.confId, null, param.type, param.content);
                }
            }
        } else {
            if (param.type.contains("\"text\"")) {
                res = MtcConf2.Mtc_Conf2SendText(param.confId, param.toUserUri, param.content);
            } else {
                res = MtcConf2.Mtc_Conf2SendData(param.confId, param.toUserUri, param.type, param.content);
            }
        }
        return new JCResult(res == ZOK);
    }

    public JCResult conf2SearchSingle(JCParam$Conf2SearchSingle param) {
        int result = MtcConf2.Mtc_Conf2QueryReserve(genCookie(), param.confUuid);
        return new JCResult(result == ZOK, mCookie, 0);
    }

    public JCResult conf2QueryGoing(JCParam$Conf2QueryGoing param) {
        int result = ZFAILED;
        // Type 0 looks up a running conference by number and type 1 by group id; other types keep
        // ZFAILED.
        if (param.type == 0) {
            result = MtcConf2.Mtc_Conf2QueryGoing(genCookie(), param.confNumber);
        } else if (param.type == 1) {
            result = MtcConf2.Mtc_ConfQueryById(genCookie(), 0, param.groupId);
        }
        return new JCResult(result == ZOK, mCookie, 0);
    }

    public JCResult conf2Ack(String param) {
        // Acknowledgements carry cookie 0, so no reply can be matched to them.
        int result = MtcConf2.Mtc_Conf2Ack(0, param);
        return new JCResult(result == ZOK);
    }

    public JCResult conf2SetRole(JCParam$Conf2SetRole param) {
        int result = MtcConf2.Mtc_Conf2SetRoleX((int) param.confId, param.userUri, param.mask, param.value);
        return new JCResult(result == ZOK);
    }

    public JCResult conf2DealCandidates(JCParam$Conf2CandidateDeal param) {
        int result = ZFAILED;
        if (param.type == 0) {
            result = MtcConf2.Mtc_Conf2InviteX(genCookie(), (int) param.confId, param.content);
        } else if (param.type == 1) {
            result = MtcConf2.Mtc_ConfDeclineInviteX(genCookie(), param.confNumber);
        }
        return new JCResult(result == ZOK, mCookie, 0);
    }

    // The set is created on the first registration; adding the same listener again has no effect.
    public void addMtcNotifyListener(MtcNotifyListener listener){
        if (mMtcNotifyListeners == null) {
            mMtcNotifyListeners = new HashSet<>();
        }
        mMtcNotifyListeners.add(listener);
    }

    // cancel(true) also interrupts the task if it is running; nulling the field makes later calls
    // no-ops.
    public final void stopLoginTimer() {
        if (mLoginScheduled != null) {
            mLoginScheduled.cancel(true);
            mLoginScheduled = null;
        }
    }

    public final void stopLogoutTimer() {
        if (mLogoutScheduled != null) {
            mLogoutScheduled.cancel(true);
            mLogoutScheduled = null;
        }
    }

    // Does nothing at all, not even timer handling, until at least one listener is registered.
    public void dealNotify(final String name, final int cookie, final String info){
        if (mMtcNotifyListeners != null) {
            // Volume change notifications are excluded from logging only; they are still processed
            // and forwarded.
            if (!TextUtils.equals(name, "MtcConfVolumeChangedNotification") && !TextUtils.equals(name, "MtcConf2VolumeChangedNotification")) {
                JCLog.info(TAG, "name=%s mCookie:%d info=%s", name, cookie, info == null ? "" : info);
            }

            JCNotify notify = null;
            // A notification claimed by a wrap operation is consumed: it reaches listeners only
            // when the operation reports finish, and that operation is then removed, so unfinished
            // ones stay pending.
            MtcWrapOperation operation = dealWrapOperation(name, cookie, info);
            if (operation != null) {
                if (operation.finish) {
                    notify = operation.notify;
                    removeWrapOperation(operation);
                }
            } else {
                notify = JCNotify.create(name, cookie, info);

                if (TextUtils.equals(name, "MtcCliServerLoginOkNotification")) {
                    stopLoginTimer();
                } else if (TextUtils.equals(name, "MtcCliServerLoginDidFailNotification")) {
                    int statusCode = notify.cliNotify.loginFail.statusCode;
                    stopLoginTimer();
                } else if (TextUtils.equals(name, "MtcCliServerDidLogoutNotification")) {
                    stopLogoutTimer();
                } else if (TextUtils.equals(name, "MtcCliServerLogoutedNotification")) {
                    JCLog.info(TAG, "账号被强制登出");
                } else if (TextUtils.equals(name, "MtcUeCreateOkNotification") ||
                        TextUtils.equals(name, "MtcUeCreateDidFailNotification") ||
                        TextUtils.equals(name, "MtcConfJoinOkNotification") ||
                        TextUtils.equals(name, "MtcConfJoinDidFailNotification")) {
                    // no extra handling for these notifications
                } else if (TextUtils.equals(name, "MtcImInfoDidReceiveNotification")) {
                    if (notify != null) {
                        final String label = notify.messageNotify.recvMessage.messageLabel;
                        final long id = notify.messageNotify.recvMessage.messageId;
                        // The receipt is ended 200 ms later on the client thread, after listeners
                        // have been told about the message.
                        JCClientThreadImpl.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MtcIm.Mtc_ImNotifyEnd(label, id);
                            }
                        }, 200);
                    }
                } else if (TextUtils.equals(name, "MtcCallIncomingNotification")) {
                    // The alert code depends on hasCalls: 2002 when it is set, 2001 otherwise.
                    if (hasCalls) {
                        MtcCall.Mtc_CallAlert((int) notify.callNotify.incoming.callId, 0, 2002, false);
                    } else {
                        MtcCall.Mtc_CallAlert((int) notify.callNotify.incoming.callId, 0, 2001, false);
                    }
                }
            }

            if (notify != null) {
                // Every listener gets the same JCNotify object, in the set's iteration order.
                for (MtcNotifyListener listener : getInstance().mMtcNotifyListeners) {
                    listener.onNotify(notify);
                }
            }
        }
    }

    public final void removeWrapOperation(MtcWrapOperation operation){
        if (mWrapOperations != null) {
            mWrapOperations.remove(operation);
        }
    }

    // Returns the first operation whose deal accepts the cookie, name and info, or null when none
    // does or the set is null or empty. Which one is tried first depends on the set's iteration
    // order.
    public final MtcWrapOperation dealWrapOperation(String notify, int cookie, String info){
        if (mWrapOperations != null && !mWrapOperations.isEmpty()) {
            for (MtcWrapOperation operation : mWrapOperations) {
                if (operation.deal(cookie, notify, info)) {
                    return operation;
                }
            }
        }
        return null;
    }

    public interface MtcNotifyListener {
        void onNotify(JCNotify notify);
    }


    // Proxy mode returns the id untouched; otherwise the id is formatted with Mtc_UserFormUri(3,
    // ...) and falls back to the input when the result is empty.
    public String userIdToUserUri(String userId) {
        if (mProxyMode) {
            return userId;
        }
        String userUri = MtcUser.Mtc_UserFormUri(3, userId);
        if (TextUtils.isEmpty(userUri)) {
            userUri = userId;
        }
        return userUri;
    }

    // Inverse of userIdToUserUri: an empty lookup result falls back to the URI itself, so callers
    // always get a non-empty key for a non-empty input.
    public String userUriToUserId(String userUri) {
        if (mProxyMode) {
            return userUri;
        }
        String userId = MtcUser.Mtc_UserGetId(userUri);
        if (TextUtils.isEmpty(userId)) {
            userId = userUri;
        }
        return userId;
    }
}
