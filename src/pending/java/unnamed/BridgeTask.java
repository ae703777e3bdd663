package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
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
    public final int kind;

    /**
     * This constructor always fixes kind to 5, the phone-number verification path, so context must
     * be an Activity.
     */
    public BridgeTask(Context context, Object first, Object second) {
        super(context, first, second);
        this.kind = 5;
    }

    @Override
    public final void dispatch(ResultEmitter emitter) throws JSONException {
        int opId = -1;
        switch (this.kind) {
            case 0: {
                ConfEventHandler3 eventHandler = CallStats.holder.confEventHandler;
                String groupId = (String) this.first;
                eventHandler.getClass();

                // The group id gets a "groupId:" prefix before the lookup; -1 means no request
                // could be started.
                int confResult = ConfEventHandler3.queryOngoingConf("groupId:" + groupId);
                if (confResult != -1) {
                    // The emitter is parked under the operation id so the later result for that id
                    // can reach this subscriber.
                    ConfCallApi.pendingResults.append(confResult, emitter);
                } else if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, null, emitter);
                }
                break;
            }

            case 1: {
                // Participants are reduced to uid and display name before any state checks run.
                @SuppressWarnings("unchecked")
                List<ConfParticipant> participants = (List<ConfParticipant>) this.second;
                List<Candidate> candidates = new ArrayList<>();
                int i = 0;
                int size = participants.size();
                while (i < size) {
                    ConfParticipant node = participants.get(i);
                    Candidate create = new Candidate();
                    create.uid = node.person.uid;
                    create.displayName = node.person.displayName;
                    candidates.add(create);
                    i++;
                }

                ConfEventHandler3 eventHandler = CallStats.holder.confEventHandler;

                ConfInfo info = (ConfInfo) this.first;
                boolean hasVideo = info.video;
                String msgId = info.imdnId;
                Map<String, Object> map = new HashMap<>();
                map.put("MtcConfInfoContentKey", "confInvite");
                map.put("confVideo", hasVideo ? "1" : "0");
                map.put("confImdnId", msgId);
                String inviteExtra = new JSONObject(map).toString();

                int importResult = -1;
                // Invites are sent only while the handler state is 2; any other state fails with
                // -102.
                if (eventHandler.state != 2) {
                    Logger3.log("importCandidates", "未在会议中");
                    importResult = -1;
                } else if (candidates.isEmpty()) {
                    Logger3.log("importCandidates", "candidates = null 或 size = 0");
                    importResult = -1;
                } else {
                    // Users already in the current conference are dropped, so inviting only
                    // existing members ends in -102 and nothing is sent.
                    List<String> existingIds = new ArrayList<>();
                    List<Member> members = eventHandler.currentConf.members;
                    int j = 0;
                    int memberCount = members.size();
                    while (j < memberCount) {
                        existingIds.add(members.get(j).uid);
                        j++;
                    }

                    List<Candidate> filtered = new ArrayList<>();
                    int k = 0;
                    int candidateCount = candidates.size();
                    while (k < candidateCount) {
                        Candidate candidate = candidates.get(k);
                        if (!existingIds.contains(candidate.uid)) {
                            filtered.add(candidate);
                        }
                        k++;
                    }

                    if (filtered.isEmpty()) {
                        Logger3.log("importCandidates", "candidates 已存在");
                        importResult = -1;
                    } else {
                        importResult = -1;
                        try {

                            // Each invite carries the conference flags, video "1" or "0" plus the
                            // message id, together with the candidate list.
                            JSONObject extraJson = inviteExtra != null ? new JSONObject(inviteExtra) : new JSONObject();

                            JSONArray array = new JSONArray();
                            int m = 0;
                            int listSize = filtered.size();
                            while (m < listSize) {
                                Candidate candidate = filtered.get(m);
                                JSONObject obj = new JSONObject();
                                obj.put("MtcConfInfoUserIdKey", candidate.uid);
                                obj.put("MtcConfDisplayNameKey", candidate.displayName);
                                array.put(obj);
                                m++;
                            }
                            extraJson.put("MtcConfCandListKey", array);

                            long confId = eventHandler.currentConf.confId;

                            String extraStr = extraJson.toString();
                            MtcSession mtcCall = Globals.session;
                            boolean res = false;
                            // The conference id is cast to int here, so ids beyond the int range
                            // are truncated.
                            if (MtcConf2.Mtc_Conf2InviteX(mtcCall.nativeHandle(), (int) confId, extraStr) ==
                                    MtcConstants.ZOK) {
                                res = true;
                            }
                            // The op id is read from the session right after the invite call; it
                            // is kept only when the call returned ZOK.
                            importResult = mtcCall.opId;

                            if (res) {
                                ConfInvitee invitee = new ConfInvitee();
                                invitee.opId = importResult;
                                // The invitee is recorded with its op id so the later reply can be
                                // matched to it.
                                eventHandler.currentConf.invitees.add(invitee);
                                invitee.status = 4;
                            } else {
                                importResult = -1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (importResult != -1) {
                    ConfCallApi.pendingResults.append(importResult, emitter);
                } else if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, null, emitter);
                }
                break;
            }

            case 2: {
                ConfEventHandler3 eventHandler = CallStats.holder.confEventHandler;
                ConferenceInfo2 conferenceInfo = (ConferenceInfo2) this.first;
                eventHandler.getClass();
                // A null conference info skips reserve and fails with -102.
                int conferenceOp = -1;
                if (conferenceInfo != null) {
                    Logger2 logger = new Logger2();
                    logger.type = 0;
                    logger.json = conferenceInfo.toJson();
                    SortKey result = Globals.session.reserve(logger);
                    // Without the flagged result, opId stays at its initial -1, which also yields
                    // -102.
                    if (result.flagged) {
                        opId = result.index;
                    }
                    conferenceOp = opId;
                    Logger3.logFormat("t05", "预约会议 操作号:%d", conferenceOp);
                }
                if (conferenceOp != -1) {
                    ConfCallApi.pendingResults.append(conferenceOp, emitter);
                } else if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, null, emitter);
                }
                break;
            }

            case 3: {
                ConfEventHandler3 eventHandler = CallStats.holder.confEventHandler;
                String confId = (String) this.first;
                eventHandler.getClass();
                int queryOp = -1;
                // An empty or null conference id skips the query and fails with -102.
                if (!TextUtils.isEmpty(confId)) {
                    MtcSession mtcCall = Globals.session;
                    boolean res = MtcConf2.Mtc_Conf2QueryReserve(mtcCall.nativeHandle(), confId) == MtcConstants.ZOK;
                    queryOp = mtcCall.opId;
                    if (!res) {
                        queryOp = -1;
                    }
                    Logger3.logFormat("t05", "查询单个会议 操作号:%d", queryOp);
                }
                if (queryOp != -1) {
                    ConfCallApi.pendingResults.append(queryOp, emitter);
                } else if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, null, emitter);
                }
                break;
            }

            case 4: {
                ConfEventHandler3 eventHandler = CallStats.holder.confEventHandler;
                ConferenceInfo2 conferenceInfo = (ConferenceInfo2) this.first;
                eventHandler.getClass();
                int updateOp = -1;
                if (conferenceInfo != null) {
                    Logger2 logger = new Logger2();
                    // Type 2 together with the conference uuid makes reserve update an existing
                    // booking rather than create one, which is type 0 in case 2.
                    logger.type = 2;
                    logger.confUuid = conferenceInfo.confUuid;
                    logger.json = conferenceInfo.toJson();
                    SortKey result = Globals.session.reserve(logger);
                    if (result.flagged) {
                        opId = result.index;
                    }
                    updateOp = opId;
                    Logger3.logFormat("t05", "更新预约 操作号:%d", updateOp);
                }
                if (updateOp != -1) {
                    ConfCallApi.pendingResults.append(updateOp, emitter);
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
                Preconditions.checkNotNull(auth);
                String phoneNumber = (String) this.first;
                AtomicInteger authCount = AuthRequests.pendingCount;
                Activity activity = (Activity) (Context) this.context;
                unnamed.PhoneVerifyCallback callback = new unnamed.PhoneVerifyCallback(this, emitter);
                Executor executor = auth.w;
                // An empty phone number throws here, before any verification request is built.
                Preconditions.checkNotEmpty(phoneNumber,
                        "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
                PhoneVerifyOptions authOptions = new PhoneVerifyOptions();
                authOptions.auth = auth;
                authOptions.phoneNumber = phoneNumber;
                authOptions.callback = callback;
                authOptions.activity = activity;
                authOptions.executor = executor;
                FirebaseAuth.h(authOptions);
                break;

            case 6:
                StringBuilder logBuilder = new StringBuilder("verify, smsCode:");
                String smsCode = (String) this.second;
                // The verification code itself is kept out of the log
                AlertShower.appendTagged(logBuilder, "***", 3, "FirebasePhoneAuth");

                // This depends on an earlier verification having set PhoneAuthState.verification;
                // if it is still null this line throws.
                String verificationId = (String) PhoneAuthState.verification.verificationId;
                PhoneAuthCredential credential = new PhoneAuthCredential(verificationId, smsCode, null, null, true);
                FirebaseAuth.getInstance()
                        .signInWithCredential(credential)
                        .addOnCompleteListener((Activity) this.first, new PhoneAuthCallback(emitter));
                break;

            case 7: {
                // In every buddy and group case the callback is registered before the native call,
                // so a reply can never arrive unhandled; when the call does not return ZOK it is
                // removed again so it cannot leak.
                long callbackId = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 2));
                String buddyId = (String) this.first;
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
                String phoneUri = MtcExtUtils.normalizeToPhoneUri(friendProfile.getPhone());
                String defaultNickname = friendProfile.getDefaultNickname();
                String passMessage = friendProfile.realmGet$tag();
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
                long relationType = subjectPair.getSecond();

                Pair<String, Pair<String, String>> objectPair = (Pair<String, Pair<String, String>>) this.second;
                String name = objectPair.getFirst();
                String subjectIdCompare = objectPair.getSecond().first;
                String additionalInfo = objectPair.getSecond().second;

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
                Triple<String, String, String> groupInfo = (Triple<String, String, String>) this.first;
                String groupName = groupInfo.first;
                String category = groupInfo.second;

                JSONObject jsonProps = new JSONObject();
                // The timestamp is server time in seconds, e.g. 1700000000123 ms becomes
                // "1700000000".
                jsonProps.put("PropTimestamp", String.valueOf(ServerTimeSync.getServerTimeMillis() / 1000L));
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
                    tagJson.put("vipDue", String.valueOf(Math.max(familyExpiry, familyVipExpiry)));
                    tagJson.put("familyDue", String.valueOf(familyExpiry));
                    tagJson.put("platinumFamilyDue", String.valueOf(familyVipExpiry));
                    jsonProps.put("Group.Sync.Tag", tagJson.toString());
                } else {
                    jsonProps.put("Permission", 2);
                }
                String groupMembers = groupInfo.third;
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
                int callbackHandle = MtcNotify.addCallback(new MtcNotificationHandler(emitter, 15));
                String groupId = (String) this.first;

                // The native call and its arguments are logged before it is made.
                LogUtils.printLog(3, "MtcNotify", StringUtils3.withPrefix(callbackHandle,
                        "Mtc_GroupRefresh(", ", ") + groupId + ", " + this.second + ")");

                long callbackId = callbackHandle;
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
                long acceptanceValue = (Long) this.first;

                Triple<String, String, String> invitationInfo = (Triple<String, String, String>) this.second;
                String name = invitationInfo.first;
                String groupId = invitationInfo.second;
                String jsonPayload = invitationInfo.third;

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
                String propertiesJson = (String) this.second;
                try {
                    // A refreshed PropTimestamp is added to the supplied properties; if the input
                    // is not valid JSON it is sent unchanged.
                    JSONObject jsonObject = new JSONObject(propertiesJson);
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

                Triple<String, String, String> relationData = (Triple<String, String, String>) this.second;
                String name = relationData.first;
                String details = relationData.second;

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
        super(first, second);
        this.kind = kind;
    }

    public BridgeTask(Object first, int kind) {
        super(first);
        this.kind = kind;
    }
}
