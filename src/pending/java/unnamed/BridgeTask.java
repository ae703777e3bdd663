/*
 * Turns one request into one asynchronous call and reports its outcome to a ResultEmitter. Each
 * BridgeTask holds a fixed kind plus two untyped arguments, first and second, which dispatch casts
 * to whatever its branch expects. Conference kinds 0 to 4 park the emitter in RxConf.sCallback
 * under the operation id the conference returns. The buddy, group and account kinds register an
 * MtcNotify callback first and hand its id to the native call. Kinds 5 and 6 use Firebase phone
 * auth, with kind 6 reading PhoneAuthState.verification, which kind 5 clears, and kind 17 goes
 * through TaskQueue2.
 */
package unnamed;

import kotlin.Triple;

import com.zenrimex.cyvabex.rx.RxConf;

import com.zenrimex.cyvabex.manager.ConfManager;

import com.zenrimex.cloud.JCConferenceReserveInfo;

import com.zenrimex.cloud.JCConferenceCandidate;

import com.zenrimex.cloud.JCConferenceImpl;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcBuddy;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcGroup;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Pair;

/**
 * One task type that routes a single asynchronous request by kind to the conference, phone-auth,
 * buddy, group or account layer and reports the outcome through the given emitter.
 */
public final class BridgeTask extends ActionTask {
    /**
     * Set once at construction and never changed; dispatch switches on it, with 0 through 28 each
     * having a branch and every other value, negative ones included, falling to the
     * account-properties default.
     */
    public final int kind;

    /**
     * This constructor always fixes kind to 5, the phone-number verification path, so context must
     * be an Activity.
     */
    public BridgeTask(Context context, Object first, Object second) {
        // The context goes to ActionTask, and case 5 later reads it back as this.context and casts
        // it to Activity, so a non-Activity context fails only when dispatch runs, not here.
        super(context, first, second);
        this.kind = 5;
    }

    /**
     * No branch waits for a reply: results arrive later through RxConf.sCallback, an MtcNotify
     * callback, a Firebase callback or the queued task. The JSONException in the signature can
     * come from the JSONObject.put calls of case 19, while case 26 catches its own. Casts of first
     * and second are unchecked, so an argument of the wrong type, or a null where a value is
     * unboxed, throws before the request is sent.
     */
    @Override
    public final void dispatch(ResultEmitter emitter) throws JSONException {
        int opId = -1;
        switch (this.kind) {
            case 0: {
                // Each conference kind looks up the current conference through ConfManager and
                // casts it to JCConferenceImpl, so any other implementation held there throws
                // ClassCastException.
                JCConferenceImpl eventHandler = (JCConferenceImpl) ConfManager.getInstance().getConf();
                // For a groupId of "g7" the lookup below sends "groupId:g7"; a null groupId
                // becomes "groupId:null" through string concatenation.
                String groupId = (String) this.first;

                // The group id gets a "groupId:" prefix before the lookup; -1 means no request
                // could be started.
                int confResult = eventHandler.queryGoingConf("groupId:" + groupId);
                // Any value other than -1 is taken as an operation id, including 0 and other
                // negative numbers.
                if (confResult != -1) {
                    // The emitter is parked under the operation id so the later result for that id
                    // can reach this subscriber.
                    RxConf.sCallback.append(confResult, emitter);
                } else if (!emitter.isDisposed()) {
                    // -102 is only emitted while the subscriber is still attached; a disposed
                    // emitter receives nothing at all.
                    Helpers.emitEvent(-102, null, emitter);
                }
                break;
            }

            case 1: {
                // Participants are reduced to uid and display name before the invite is sent.
                @SuppressWarnings("unchecked")
                List<ConfParticipant> participants = (List<ConfParticipant>) this.second;
                // Candidates keep the order of the participants, and an empty participant list
                // still reaches importCandidates as an empty candidates list.
                List<JCConferenceCandidate> candidates = new ArrayList<>();
                int i = 0;
                int size = participants.size();
                while (i < size) {
                    // node.person must be non-null, or reading uid throws NullPointerException.
                    ConfParticipant node = participants.get(i);
                    JCConferenceCandidate create = new JCConferenceCandidate();
                    create.userId = node.person.uid;
                    create.displayName = node.person.displayName;
                    candidates.add(create);
                    i++;
                }

                JCConferenceImpl eventHandler = (JCConferenceImpl) ConfManager.getInstance().getConf();

                // first carries the ConfInfo whose video flag and imdnId go into the invite extra,
                // while second carries the participants.
                ConfInfo info = (ConfInfo) this.first;
                boolean hasVideo = info.video;
                String msgId = info.imdnId;
                Map<String, Object> map = new HashMap<>();
                map.put("MtcConfInfoContentKey", "confInvite");
                map.put("confVideo", hasVideo ? "1" : "0");
                map.put("confImdnId", msgId);
                // For a video call with imdnId "m1" the extra is a JSON object holding
                // MtcConfInfoContentKey "confInvite", confVideo "1" and confImdnId "m1"; the key
                // order follows the HashMap and is not fixed.
                String inviteExtra = new JSONObject(map).toString();

                // The conference drops users already in it and answers -1 when nothing is sent.
                int importResult = eventHandler.importCandidates(candidates, inviteExtra);

                // Same handoff as kind 0: the emitter waits in RxConf.sCallback under the returned
                // id.
                if (importResult != -1) {
                    RxConf.sCallback.append(importResult, emitter);
                } else if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, null, emitter);
                }
                break;
            }

            case 2: {
                JCConferenceImpl eventHandler = (JCConferenceImpl) ConfManager.getInstance().getConf();
                // first must be the JCConferenceReserveInfo handed to reserve; the conference
                // returns the operation id that later routes the reply to this emitter.
                JCConferenceReserveInfo conferenceInfo = (JCConferenceReserveInfo) this.first;
                int conferenceOp = eventHandler.reserve(conferenceInfo);
                if (conferenceOp != -1) {
                    RxConf.sCallback.append(conferenceOp, emitter);
                } else if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, null, emitter);
                }
                break;
            }

            case 3: {
                JCConferenceImpl eventHandler = (JCConferenceImpl) ConfManager.getInstance().getConf();
                // Unlike kind 0, the id is passed to querySingleConf without any prefix.
                String confId = (String) this.first;
                int queryOp = eventHandler.querySingleConf(confId);
                if (queryOp != -1) {
                    RxConf.sCallback.append(queryOp, emitter);
                } else if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, null, emitter);
                }
                break;
            }

            case 4: {
                JCConferenceImpl eventHandler = (JCConferenceImpl) ConfManager.getInstance().getConf();
                JCConferenceReserveInfo conferenceInfo = (JCConferenceReserveInfo) this.first;
                // Takes the same JCConferenceReserveInfo input as kind 2 but calls editReserve,
                // with identical -1 handling.
                int updateOp = eventHandler.editReserve(conferenceInfo);
                if (updateOp != -1) {
                    RxConf.sCallback.append(updateOp, emitter);
                } else if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, null, emitter);
                }
                break;
            }

            case 5:
                // Verification state from an earlier attempt is cleared before a new phone
                // verification starts.
                PhoneAuthState.verification = null;
                FirebaseAuth auth = FirebaseAuth.getInstance();
                // Preconditions.checkNotNull throws if no FirebaseAuth instance is returned.
                Preconditions.checkNotNull(auth);
                String phoneNumber = (String) this.first;
                // A context that is not an Activity fails this cast with ClassCastException.
                Activity activity = (Activity) (Context) this.context;
                // The callback holds both this task and the emitter, so the verification outcome
                // reaches the subscriber through it rather than through this method.
                unnamed.PhoneVerifyCallback callback = new unnamed.PhoneVerifyCallback(this, emitter);
                // An empty phone number throws here, before any verification request is built.
                Preconditions.checkNotEmpty(phoneNumber,
                        "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
                // PhoneAuthProvider.verifyPhoneNumber with its options (R8 had inlined the builder;
                // sdks' reading).
                PhoneAuthOptions authOptions = PhoneAuthOptions.newBuilder(auth)
                        .setPhoneNumber(phoneNumber)
                        .setActivity(activity)
                        .setCallbacks(callback)
                        .build();
                // Returns at once; the verification outcome is reported later to the callback set
                // in the options.
                PhoneAuthProvider.verifyPhoneNumber(authOptions);
                break;

            case 6:
                StringBuilder logBuilder = new StringBuilder("verify, smsCode:");
                // In this kind second holds the entered code and first the Activity to which the
                // completion listener is tied.
                String smsCode = (String) this.second;
                // The verification code itself is kept out of the log
                AlertShower.appendTagged(logBuilder, "***", 3, "FirebasePhoneAuth");

                // This depends on an earlier verification having set PhoneAuthState.verification;
                // if it is still null this line throws.
                String verificationId = (String) PhoneAuthState.verification.verificationId;
                // getCredential pairs the stored verification id with the entered code; whether
                // the code is correct is only learned when sign-in completes.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, smsCode);
                // Because the listener is registered with an Activity, the Tasks API removes it
                // when that Activity stops, so a result arriving after that does not reach
                // PhoneAuthCallback or the emitter.
                FirebaseAuth.getInstance()
                        .signInWithCredential(credential)
                        .addOnCompleteListener((Activity) this.first, new PhoneAuthCallback(emitter));
                break;

            case 7: {
                // In every buddy and group case the callback is registered before the native call,
                // so a reply can never arrive unhandled; when the call does not return ZOK it is
                // removed again so it cannot leak.
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 2));
                // Each buddy, group and account kind passes a different number to
                // MtcNotificationHandler alongside the emitter; this one uses 2.
                String buddyId = (String) this.first;
                // Only a ZOK return keeps the callback registered; any other return is handled as
                // a failed start.
                if (MtcBuddy.Mtc_BuddyCheckRelation(callbackId, buddyId) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 8: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 1));
                // first must be a non-null Long, since the cast result is unboxed into a long.
                long refreshTime = (Long) this.first;
                if (MtcBuddy.Mtc_BuddyRefresh(callbackId, refreshTime) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 9: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 3));
                String presenceBody = (String) this.first;
                // second is a Pair whose first value goes out as note and whose second goes out as
                // statusText, while first itself is the presence body.
                Pair<String, String> presencePair = (Pair<String, String>) this.second;
                String note = presencePair.getFirst();
                String statusText = presencePair.getSecond();
                if (MtcBuddy.Mtc_BuddySetTransientStatus(callbackId, presenceBody, note, statusText) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    // Unlike the other failures, this case reports false and then completes
                    // instead of emitting -102.
                    emitter.onNext(false);
                    emitter.onComplete();
                }
                break;
            }

            case 10: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 4));
                String mobileNumber = (String) this.first;
                if (MtcBuddy.Mtc_BuddySetRelations(callbackId, mobileNumber) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 11: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 5));
                ServerFriend friendProfile = (ServerFriend) this.first;

                String displayName = friendProfile.getDisplayName();
                // The stored phone is converted by MtcExtUtils.normalizeToPhoneUri before it is
                // sent, while the other strings go out as stored.
                String phoneUri = MtcExtUtils.normalizeToPhoneUri(friendProfile.getPhone());
                String defaultNickname = friendProfile.getDefaultNickname();
                String passMessage = friendProfile.realmGet$tag();
                // The whole friend is also serialized by ServerFriendUtils.friendToImJson and sent
                // as the last argument.
                String jsonData = ServerFriendUtils.friendToImJson(friendProfile);

                if (MtcBuddy.Mtc_BuddyAddRelation(callbackId, displayName, phoneUri,
                        defaultNickname, passMessage, jsonData) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 12: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 6));
                // Builds the same six arguments as kind 11 from the ServerFriend; only the native
                // call differs, Mtc_BuddyUpdateRelation instead of Mtc_BuddyAddRelation.
                ServerFriend friendUpdate = (ServerFriend) this.first;

                String displayName = friendUpdate.getDisplayName();
                String phoneUri = MtcExtUtils.normalizeToPhoneUri(friendUpdate.getPhone());
                String defaultNickname = friendUpdate.getDefaultNickname();
                String passMessage = friendUpdate.realmGet$tag();
                String jsonData = ServerFriendUtils.friendToImJson(friendUpdate);

                if (MtcBuddy.Mtc_BuddyUpdateRelation(callbackId, displayName, phoneUri,
                        defaultNickname, passMessage, jsonData) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 13: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 7));
                String buddyId = (String) this.first;
                if (MtcBuddy.Mtc_BuddyQueryUserId(callbackId, buddyId) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 14: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 8));
                String phoneId = (String) this.first;
                // Both first and second must be Strings, and they are passed to the native call in
                // that order.
                String propertyName = (String) this.second;
                if (MtcBuddy.Mtc_BuddyQueryProperty(callbackId, phoneId, propertyName) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 15: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 9));
                Pair<String, Integer> subjectPair = (Pair<String, Integer>) this.first;
                String subjectId = subjectPair.getFirst();
                // The Integer is unboxed and widened to long, so a null second value in the pair
                // throws NullPointerException.
                long relationType = subjectPair.getSecond();

                // second nests a Pair inside a Pair: its first value is name, and the inner pair
                // supplies the last two string arguments.
                Pair<String, Pair<String, String>> objectPair = (Pair<String, Pair<String, String>>) this.second;
                String name = objectPair.getFirst();
                String subjectIdCompare = objectPair.getSecond().getFirst();
                String additionalInfo = objectPair.getSecond().getSecond();

                if (MtcBuddy.Mtc_BuddyApplyRelation(callbackId, subjectId, relationType,
                        name, subjectIdCompare, additionalInfo) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 16: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 10));
                // first must be a non-null Long, and the two strings from second follow it in
                // order.
                long requestId = (Long) this.first;

                Pair<String, String> responsePair = (Pair<String, String>) this.second;
                String responseText = responsePair.getFirst();
                String name = responsePair.getSecond();

                if (MtcBuddy.Mtc_BuddyAcceptRelation(callbackId, requestId, responseText, name) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 17: {
                String type = (String) this.first;
                // Unlike the other kinds, no native call or MtcNotify callback is set up here;
                // only the type string from first travels with the emitter into QueuedTask.
                QueuedTask task = new QueuedTask(emitter, type);

                // The task is queued and the queue drained at once; the result reaches the emitter
                // from the queued task.
                TaskQueue2.queue.offer(task);
                TaskQueue2.drain();
                break;
            }

            case 18: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 13));
                String groupId = (String) this.first;
                // second must be a non-null Boolean, since it is unboxed to a primitive boolean.
                boolean enableConfig = (Boolean) this.second;
                if (MtcGroup.Mtc_GroupImPush(callbackId, groupId, enableConfig) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 19: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 12));
                // first is a Triple of group name, category and member string; the third value is
                // read only after the properties are built.
                Triple<String, String, String> groupInfo = (Triple<String, String, String>) this.first;
                String groupName = groupInfo.getFirst();
                String category = groupInfo.getSecond();

                JSONObject jsonProps = new JSONObject();
                // The timestamp is server time in seconds, e.g. 1700000000123 ms becomes
                // "1700000000".
                jsonProps.put("PropTimestamp", String.valueOf(ServerTimeSync.getServerTimeMillis() / 1000L));
                // PropertyControl is always 2, and Permission is set in both branches: 0 for
                // family groups, 2 otherwise.
                jsonProps.put("PropertyControl", 2);
                // Family groups are capped at 6 members, owner transfer is disabled, and they
                // carry a sync tag whose vipDue is the later of the two due times.
                if ("family".equals(category)) {
                    jsonProps.put("Permission", 0);
                    jsonProps.put("Group.Org.MaxSize", "6");
                    jsonProps.put("Group.Org.OwnerTransfer", "0");
                    long familyExpiry = ProfileManager.getInstance().getFamilyDue();
                    long familyVipExpiry = ProfileManager.getInstance().getPlatinumFamilyDue();
                    JSONObject tagJson = new JSONObject();
                    tagJson.put("category", category);
                    // For a familyDue of 100 and a platinumFamilyDue of 250, vipDue is "250",
                    // while the two raw values are kept as "100" and "250".
                    tagJson.put("vipDue", String.valueOf(Math.max(familyExpiry, familyVipExpiry)));
                    tagJson.put("familyDue", String.valueOf(familyExpiry));
                    tagJson.put("platinumFamilyDue", String.valueOf(familyVipExpiry));
                    // The tag is stored as a JSON string inside the properties, not as a nested
                    // JSON object.
                    jsonProps.put("Group.Sync.Tag", tagJson.toString());
                } else {
                    jsonProps.put("Permission", 2);
                }
                String groupMembers = groupInfo.getThird();
                // The whole properties object goes out as one string, together with the members
                // taken from the Triple's third value.
                if (MtcGroup.Mtc_GroupCreate(callbackId, 1L, groupName, jsonProps.toString(), groupMembers) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 20: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 14));
                // The group id from first is the only argument besides the callback id.
                String groupId = (String) this.first;
                if (MtcGroup.Mtc_GroupRemove(callbackId, groupId) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 21: {
                // Here the callback id is kept as an int so it can be written into the log line,
                // and it is widened to long for the native call below.
                int callbackHandle = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 15));
                String groupId = (String) this.first;

                // The native call and its arguments are logged before it is made.
                LogUtils.printLog(3, "MtcNotify", StringUtils3.withPrefix(callbackHandle,
                        "Mtc_GroupRefresh(", ", ") + groupId + ", " + this.second + ")");

                long callbackId = callbackHandle;
                // second is printed into the log before this cast, so a second that is not a Long
                // is logged and then throws ClassCastException.
                long refreshType = (Long) this.second;
                if (MtcGroup.Mtc_GroupRefresh(callbackId, groupId, refreshType) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 22: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 16));
                // first pairs the group id with the invitee, and second carries an Integer,
                // unboxed to int, plus an extra string.
                Pair<String, String> inviteTarget = (Pair<String, String>) this.first;
                String groupId = inviteTarget.getFirst();
                String inviteeId = inviteTarget.getSecond();

                Pair<Integer, String> inviteOptions = (Pair<Integer, String>) this.second;
                int inviteLimit = inviteOptions.getFirst();
                String extraInfo = inviteOptions.getSecond();

                if (MtcGroup.Mtc_GroupInviteRelation(callbackId, groupId, inviteeId, inviteLimit, extraInfo) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 23: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 17));
                // first must be a non-null Long, and the Triple in second supplies name, group id
                // and a JSON payload in that order.
                long acceptanceValue = (Long) this.first;

                Triple<String, String, String> invitationInfo = (Triple<String, String, String>) this.second;
                String name = invitationInfo.getFirst();
                String groupId = invitationInfo.getSecond();
                String jsonPayload = invitationInfo.getThird();

                if (MtcGroup.Mtc_GroupAcceptRelation(callbackId, acceptanceValue, name, groupId, jsonPayload) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 24: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 18));
                Pair<String, Integer> groupTarget = (Pair<String, Integer>) this.first;
                String groupId = groupTarget.getFirst();
                // The Integer from first is unboxed and widened to long for the permission
                // argument, so a null value throws NullPointerException.
                long permissionLevel = groupTarget.getSecond();

                Pair<String, String> relationInfo = (Pair<String, String>) this.second;
                String accountId = relationInfo.getFirst();
                String nickname = relationInfo.getSecond();

                // The last two fields are always sent as empty strings.
                if (MtcGroup.Mtc_GroupUpdateRelation(callbackId, groupId, permissionLevel, accountId, nickname, "", "") != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 25: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 19));
                String groupId = (String) this.first;
                // Both arguments are plain Strings taken from first and second.
                String accountId = (String) this.second;
                if (MtcGroup.Mtc_GroupSetRelations(callbackId, groupId, accountId) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 26: {
                // second is the caller's properties JSON, and first, read below, is the group id.
                String propertiesJson = (String) this.second;
                try {
                    // A refreshed PropTimestamp is added to the supplied properties; if the input
                    // is not valid JSON it is sent unchanged.
                    JSONObject jsonObject = new JSONObject(propertiesJson);
                    // For a server time of 1700000123456 ms the stored PropTimestamp is
                    // "1700000123", which replaces any PropTimestamp the caller supplied.
                    jsonObject.put("PropTimestamp", String.valueOf(ServerTimeSync.getServerTimeMillis() / 1000));
                    propertiesJson = jsonObject.toString();
                } catch (Throwable th) {
                    // Ignore exceptions
                }

                // This case answers through PropertyCallback, not MtcNotificationHandler.
                long callbackId = MtcNotify.addCallback(new PropertyCallback(this, emitter, 0));
                String groupId = (String) this.first;
                if (MtcGroup.Mtc_GroupSetProperties(callbackId, groupId, propertiesJson) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 27: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 20));
                Triple<String, String, String> groupTarget = (Triple<String, String, String>) this.first;
                String groupId = groupTarget.getFirst();
                String accountId = groupTarget.getSecond();

                // Only the first two values of each Triple reach the native call.
                Triple<String, String, String> relationData = (Triple<String, String, String>) this.second;
                String name = relationData.getFirst();
                String details = relationData.getSecond();

                if (MtcGroup.Mtc_GroupUpdateIndividualRelation(callbackId, groupId, accountId,
                        name, details) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            case 28: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 23));
                // The account name and password go straight to Mtc_UeQueryAccountX and are not
                // logged here.
                String accountName = (String) this.first;
                String password = (String) this.second;

                if (MtcUe.Mtc_UeQueryAccountX(callbackId, accountName, password) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    if (!emitter.isDisposed()) {
                        Helpers.emitEvent(-102, null, emitter);
                    }
                }
                break;
            }

            // Any kind not listed above, including 29 and beyond, sets the account properties;
            // failure reports false and completes.
            default: {
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 24));
                // first holds the properties JSON passed unchanged to Mtc_UeSetProperties, and
                // second is not read.
                String profileJson = (String) this.first;
                if (MtcUe.Mtc_UeSetProperties(callbackId, profileJson) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(callbackId);
                    emitter.onNext(false);
                    emitter.onComplete();
                }
                break;
            }
        }
    }

    /**
     * kind selects the dispatch branch; first and second have to hold the types that branch casts
     * them to.
     */
    public BridgeTask(int kind, Object first, Object second) {
        // No context reaches ActionTask through this constructor; the Context constructor is the
        // one that supplies it for kind 5.
        super(first, second);
        this.kind = kind;
    }

    /**
     * Leaves second to ActionTask's single-argument constructor, so it suits kinds whose branch
     * does not read second, such as 0, 3, 7 or the default.
     */
    public BridgeTask(Object first, int kind) {
        super(first);
        this.kind = kind;
    }
}
