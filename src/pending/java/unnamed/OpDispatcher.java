/*
 * Maps values inside reactive chains, with the step chosen by an opcode fixed at construction. The
 * steps are unrelated: some parse or build JSON, turn result and error codes into text or numbers,
 * or throw when a flag or permission is off. Others start QR-code, permission and GIF-paging
 * flows, or read and write call logs in Realm. Each branch casts its argument to the type it
 * expects, so an instance must only receive that type. Checked exceptions from any branch are
 * rethrown unchanged through sneakyThrow. Some branches create further OpDispatcher or helper
 * function instances to extend the chain they return.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.JTPermissions;
import io.reactivex.Observable;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.CallTypeMapper;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;

public final class OpDispatcher implements Function2 {
    /**
     * Never changes after construction; values 0 to 28 have their own branch and any other value
     * falls to the default branch.
     */
    public final int opcode;

    public OpDispatcher(int opcode) {
        this.opcode = opcode;
    }

    /**
     * The panel argument is not kept; the instance behaves as opcode 9, the GIF page loader.
     */
    public OpDispatcher(BottomActionPanel bottomActionPanel) {
        this(9);
    }

    // Each opcode selects one mapping step used inside an Rx chain.
    @Override
    public final Object apply(Object obj) {
        try {
            int opcode = this.opcode;
            // Starts as "ok", which is the text case 13 uses for true and case 15 keeps for code
            // 1.
            String status = "ok";
            String audioCallType = "AudioCall";
            NoOpAction emptyAction = ActionHolder.emptyAction;
            NoOpConsumer emptyConsumer = ActionHolder.emptyConsumer;
            // Stays null unless case 1 finds a stored group with the invite's id.
            ServerGroup group = null;
            // Returned by branches that emit nothing; case 26 may replace it with a built chain.
            RxStream empty = EmptyStream.INSTANCE;
            // Serves as the true result in cases 8 and 22.
            boolean accepted = true;
            switch (opcode) {
                case 0:
                    {
                        // The triple carries a context, the adapter and a string id, and the
                        // adapter's load result is returned as is.
                        Triple triple = (Triple) obj;
                        return ((AdMobAdapter) triple.second).loadRewardedVideoAd((Context) triple.first, (String) triple.third);
                    }
                case 1:
                    {
                        Triple triple = (Triple) obj;
                        // The triple holds the verify response, the activity and the scanned code;
                        // the response's code type picks the flow.
                        String codeType = ((VerifyQRCodeResponse) triple.first).getInfo().getCodeType();
                        RxStream result;
                        if ("joinGroup".equals(codeType)) {
                            FragmentActivity activity = (FragmentActivity) triple.second;
                            VerifyQRCodeResponse response = (VerifyQRCodeResponse) triple.first;
                            String groupInfo = (String) response.getInfo().getInfo().get("groupInfo");
                            String uid = response.getInfo().getUid();
                            String senderName = (String) response.getInfo().getInfo().get("senderName");
                            ServerGroupInviteInfo inviteInfo = (ServerGroupInviteInfo) JsonHelper.fromJsonClass(
                                    MessageHelper.normalizeInviteInfo(groupInfo), ServerGroupInviteInfo.class);
                            Objects.requireNonNull(inviteInfo);
                            inviteInfo.setSenderUid(uid);
                            inviteInfo.setSenderDisplayName(senderName);

                            String groupId = inviteInfo.getGroupId();
                            // The Realm is closed when the block ends, so a matching group is
                            // detached with copyFromRealm to stay usable after that.
                            try (Realm realm = CallTypeMapper.getRealm()) {
                                RealmQuery query = realm.where(ServerGroup.class);
                                // The match on group id is case-sensitive.
                                query.l("id", groupId, Case.SENSITIVE);
                                ServerGroup found = (ServerGroup) CollectionUtils.firstOrNull(query.m());
                                if (found != null) {
                                    group = (ServerGroup) realm.copyFromRealm(found);
                                }
                            }
                            // A group already stored opens its detail screen and emits true;
                            // otherwise a share dialog is shown for the invite.
                            if (group != null) {
                                Person person = Person.fromServerGroup(group);
                                Intent intent = new Intent(activity,
                                        JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
                                intent.putExtra("key_relation", person);
                                activity.startActivity(intent);
                                result = RxStream.just(Boolean.TRUE);
                            } else {
                                String groupName = inviteInfo.getGroupName();
                                String inviteJson = JsonHelper.toJson(inviteInfo);
                                // The invite is kept both as the object's own fields and as a
                                // nested JSON string under "infoGroupShareUserData".
                                JSONObject jsonObject = new JSONObject(inviteJson);
                                jsonObject.put("infoGroupShareUserData", inviteJson);
                                jsonObject.put("infoType", "GroupShare");
                                String extra = jsonObject.toString();
                                // The shown text comes from two string resources, with the inner
                                // one formatted with the group name.
                                String content = activity.getString(2132019819, activity.getString(2132019257, groupName));
                                // The log gets a fresh random UUID string and uses the server
                                // clock's current time.
                                CallLog log = CallLog.createGroupShare(-1, ServerClock.now(), null, groupId, null, groupName,
                                        "GroupShare", content, extra, uid, senderName, UUID.randomUUID().toString(), false);
                                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                result = GroupShareDialogKt.showGroupShareDialog(fragmentManager, log).map(new IndexedFunction(10));
                            }
                        } else {
                            if (codeType.equals("parentAccountAdd") || codeType.equals("parentAccountForgotPassword")
                                    || codeType.equals("parentAccountForgotPasscode")) {
                                // Parent-account codes are rejected in the kids build with error
                                // -149.
                                if (BuildFlags.isKidsApp) {
                                    throw ExceptionUtils.wrapRuntime(new ApiException(-149, "wrong app with QR code type:".concat(codeType)));
                                }
                                VerifyQRCodeResponse response = (VerifyQRCodeResponse) triple.first;
                                FragmentActivity activity = (FragmentActivity) triple.second;
                                String code = (String) triple.third;
                                String parentCodeType = response.getInfo().getCodeType();
                                if (parentCodeType != null) {
                                    switch (parentCodeType) {
                                        // Wraps the response in two DoOnEachStream stages whose
                                        // error and completion handlers do nothing. It then maps
                                        // it, flat-maps it into the account step that gets the
                                        // activity and the code, and maps the result once more.
                                        case "parentAccountAdd":
                                            {
                                                JustStream justResponse = RxStream.just(response);
                                                ParentFlowFunction checkStep = new ParentFlowFunction(4);
                                                ConsumerAdapter checkConsumer = new ConsumerAdapter(checkStep, 19);
                                                DoOnEachStream checked = new DoOnEachStream(justResponse, checkConsumer, emptyConsumer, emptyAction);
                                                ParentFlowFunction saveStep = new ParentFlowFunction(9);
                                                ConsumerAdapter saveConsumer = new ConsumerAdapter(saveStep, 28);
                                                RxStream saved = new DoOnEachStream(checked, saveConsumer, emptyConsumer, emptyAction);
                                                ParentFlowFunction mapStep = new ParentFlowFunction(11);
                                                RxStream mapped = saved.map(new FunctionAdapter(mapStep, 16));
                                                ParentAccountStep accountStep = new ParentAccountStep(activity, code, 3);
                                                RxStream flatMapped = mapped.flatMap(new FunctionAdapter(accountStep, 24));
                                                ParentFlowFunction finalStep = new ParentFlowFunction(22);
                                                return flatMapped.map(new FunctionAdapter(finalStep, 25));
                                            }
                                        case "parentAccountForgotPassword":
                                            // Both forgot flows go through the same helper and
                                            // differ only in the string resource id passed.
                                            return ParentAccountHelper.handleVerifyResponse(response, activity, code, 2132017239);
                                        case "parentAccountForgotPasscode":
                                            return ParentAccountHelper.handleVerifyResponse(response, activity, code, 2132017238);
                                    }
                                }
                                // A null or unmatched code type ends here with error -137.
                                throw ExceptionUtils.wrapRuntime(new ApiException(-137,
                                        StringUtils3.concat("unImplement parent account code type:", response.getInfo().getCodeType())));
                            }
                            // Any code type other than the join and parent ones emits false.
                            result = RxStream.just(Boolean.FALSE);
                        }
                        return result;
                    }
                case 2:
                    {
                        String value = (String) obj;
                        // The string passes through only while logged in; otherwise the chain
                        // fails with "not logined".
                        if (!MtcDelegate.isLoggedIn()) {
                            throw AbstractKey.newException("not logined");
                        }
                        return value;
                    }
                case 3:
                    {
                        String value = (String) obj;
                        // Parses the string into a ResultType with TypedJsonParser.
                        return TypedJsonParser.parse(new ResultType(), value);
                    }
                case 4:
                    {
                        Triple triple = (Triple) obj;
                        Observable result;
                        // A true first element requests video-call permissions for the activity in
                        // the second element; false requests voice-call ones.
                        if ((Boolean) triple.first) {
                            result = JTPermissions.Companion.requestForVideoCall((FragmentActivity) triple.second);
                        } else {
                            result = JTPermissions.Companion.requestForVoiceCall((FragmentActivity) triple.second);
                        }
                        return result;
                    }
                case 5:
                    // Fails the chain unless the permission was granted; otherwise emits true.
                    if (!((JtPermission) obj).granted) {
                        throw AbstractKey.newException("permission is not allowed");
                    }
                    return Boolean.TRUE;
                case 6:
                    {
                        Boolean value = (Boolean) obj;
                        // Cases 6 and 7 ignore their input and return an error stream with code
                        // -150.
                        return RxStream.error(new ApiException(-150, null));
                    }
                case 7:
                    {
                        Boolean value = (Boolean) obj;
                        return RxStream.error(new ApiException(-150, null));
                    }
                case 8:
                    {
                        View view = (View) obj;
                        int flag = BottomActionPanel.DEFAULT_FLAG;
                        // Gives true only for the text-style button while it is not selected;
                        // every other view or state gives false.
                        return view.getId() != R.id.btn_text_style || view.isSelected() ? false : accepted;
                    }
                case 9:
                    {
                        // Loads one page of 20 GIFs from offset page * 20, so page 2 starts at 40.
                        // An empty or null query loads trending GIFs, and any other query runs a
                        // search.
                        NamedToken namedToken = (NamedToken) obj;
                        int flag = BottomActionPanel.DEFAULT_FLAG;
                        String query = namedToken.query;
                        int page = namedToken.page;
                        ResumingStream result;
                        if (!TextUtils.isEmpty(query)) {
                            String searchQuery = namedToken.query;
                            RxStream gifs = GifApiHolder.INSTANCE.service.getSearchGifObserver(searchQuery, 20, page * 20)
                                    .flatMap(new MultiStepFunction(23));
                            LinkedHashMap limits = Helpers.withLimit;
                            // The request runs through RxUtils.ioAsync, and any error is replaced
                            // by an empty list, so the caller never sees a failure.
                            result = RxUtils.ioAsync(gifs).onErrorResumeWith(RxStream.just(new ArrayList<>()));
                        } else {
                            RxStream gifs = GifApiHolder.INSTANCE.service.getTrendingGifObserver(20, page * 20)
                                    .flatMap(new MultiStepFunction(22));
                            LinkedHashMap limits = Helpers.withLimit;
                            result = RxUtils.ioAsync(gifs).onErrorResumeWith(RxStream.just(new ArrayList<>()));
                        }
                        return result;
                    }
                case 10:
                    // Malformed text throws JSONException, which reaches the caller through
                    // sneakyThrow.
                    return new JSONObject((String) obj);
                case 11:
                    {
                        JSONObject jsonObject = (JSONObject) obj;
                        // optInt gives 0 when "result" is missing or not numeric, so such objects
                        // pass; only 0 and 2 are accepted.
                        int resultCode = jsonObject.optInt("result");
                        if (resultCode != 0 && resultCode != 2) {
                            throw ExceptionUtils.wrapRuntime(new ApiException(StringUtils3.concatInt(resultCode, "invalid result code:")));
                        }
                        return jsonObject;
                    }
                case 12:
                    {
                        JSONObject jsonObject = (JSONObject) obj;
                        // Any object maps to true.
                        return Boolean.TRUE;
                    }
                case 13:
                    {
                        Boolean value = (Boolean) obj;
                        // true becomes {"result":"ok"} and false becomes {"result":"cancel"}.
                        return new JSONObject().put("result", !value.booleanValue() ? "cancel" : status).toString();
                    }
                case 14:
                    {
                        Throwable error = (Throwable) obj;
                        // Errors other than ApiException become a single empty string; an
                        // ApiException becomes the empty stream, which ends without items.
                        return !(error instanceof ApiException) ? RxStream.just("") : empty;
                    }
                case 15:
                    // Maps a status code to its text. 1 keeps "ok", while 0 and any unlisted value
                    // give "cancel".
                    switch ((Integer) obj) {
                        case -5:
                            status = "capacity_full";
                            break;
                        case -4:
                            status = "uid_not_found";
                            break;
                        case -3:
                            status = "pending";
                            break;
                        case -2:
                            status = "blockFrom";
                            break;
                        case -1:
                            status = "fail";
                            break;
                        case 1:
                            break;
                        case 2:
                            status = "waiting";
                            break;
                        case 3:
                            status = "parent";
                            break;
                        default:
                            status = "cancel";
                            break;
                    }
                    return status;
                case 16:
                    {
                        String value = (String) obj;
                        // Cases 16 and 17 wrap the value as the "result" field of a new JSON
                        // object and return its text.
                        return new JSONObject().put("result", value).toString();
                    }
                case 17:
                    {
                        Integer value = (Integer) obj;
                        return new JSONObject().put("result", value).toString();
                    }
                case 18:
                    {
                        Boolean value = (Boolean) obj;
                        // Any input maps to 0.
                        return 0;
                    }
                case 19:
                    {
                        Throwable error = (Throwable) obj;
                        int errorCode;
                        // Errors that are not ApiException count as -199. Codes 5012 and 5013 emit
                        // 1, and every other code emits 3.
                        if (error instanceof ApiException) {
                            errorCode = ((ApiException) error).code;
                        } else {
                            errorCode = -199;
                        }
                        return errorCode != 5012 && errorCode != 5013
                                ? RxStream.just(Integer.valueOf(3))
                                : RxStream.just(Integer.valueOf(1));
                    }
                case 20:
                    {
                        KeyedValue value = (KeyedValue) obj;
                        // Any value maps to true, and case 21 maps any value to the empty stream.
                        return Boolean.TRUE;
                    }
                case 21:
                    {
                        RequestResult value = (RequestResult) obj;
                        return empty;
                    }
                case 22:
                    // True only when the response code is -1.
                    return ((ResponseResult) obj).code != -1 ? false : accepted;
                case 23:
                    // A false flag fails the chain with "disable on cellular net"; true passes as
                    // true.
                    if (!(Boolean) obj) {
                        throw AbstractKey.newException("disable on cellular net");
                    }
                    return Boolean.TRUE;
                case 24:
                    {
                        // The triple holds the ended call and an Integer. The log matching the
                        // call's logId and serverCallId is loaded or created, updated from the
                        // call and saved, all in one Realm transaction.
                        Triple triple = (Triple) obj;
                        JTCall call = (JTCall) triple.first;
                        RxStream result;
                        try (Realm realm = CallTypeMapper.getRealm()) {
                            RealmQuery query = realm.where(CallLog.class);
                            query.h(call.logId, "logId");
                            query.L();
                            query.c();
                            query.x("serverCallId");
                            query.w("serverCallId");
                            query.l("serverCallId", call.serverCallId, Case.SENSITIVE);
                            query.g();
                            // The query result is cast to CallLog; null means no stored log, so a
                            // new one is created below.
                            CallLog log = (CallLog) query.o();
                            realm.beginTransaction();
                            try {
                                if (log == null) {
                                    CallLog created = CallLogUtils.toCallLog(call);
                                    // A second element of 8 starts the new log in state 4, which
                                    // sends it down the duration branch below.
                                    if (((Integer) triple.second).intValue() == 8) {
                                        created.state = 4;
                                    }
                                    CallLog added = CallLogRealm.addMessage(realm, created);
                                    Objects.requireNonNull(added);
                                    log = added;
                                }
                                log.setServerCallId(call.serverCallId);
                                log.realmSet$type(call.isVideo ? "VideoCall" : audioCallType);
                                if (log.getState() == 4) {
                                    // Duration is elapsed-realtime now minus call.startTime, so
                                    // startTime must come from the same clock; the state then
                                    // becomes 1.
                                    log.realmSet$duration(SystemClock.elapsedRealtime() - call.startTime);
                                    log.setState(1);
                                } else {
                                    // Map the call's termination reason to a call-log reason code.
                                    int reason;
                                    switch (call.termReason) {
                                        case -211:
                                            reason = 13;
                                            break;
                                        case -210:
                                            reason = 15;
                                            break;
                                        case -209:
                                            reason = 14;
                                            break;
                                        case -206:
                                            // For -206, and for the group from -208 down to -1
                                            // below, the reason depends on whether the network is
                                            // available.
                                            reason = MtcDelegate.isNetworkAvailable() ? 3 : 16;
                                            break;
                                        case -205:
                                            reason = 5;
                                            break;
                                        case -204:
                                            reason = 4;
                                            break;
                                        case -203:
                                            reason = 11;
                                            break;
                                        case -202:
                                            reason = 10;
                                            break;
                                        case -201:
                                            reason = 1;
                                            break;
                                        case -200:
                                            // -200 gives 2 when this side placed the call and 1
                                            // when it received it.
                                            reason = call.isCaller ? 2 : 1;
                                            break;
                                        case -9:
                                            reason = 16;
                                            break;
                                        case -208:
                                        case -207:
                                        case -199:
                                        case -2:
                                        case -1:
                                            reason = MtcDelegate.isNetworkAvailable() ? 17 : 16;
                                            break;
                                        default:
                                            reason = 0;
                                            break;
                                    }
                                    // Incoming logs become state 3, and their read state is 2 only
                                    // for -200, otherwise 0. Outgoing logs become state 2. Both
                                    // store the reason through setSendState.
                                    if (log.isIncoming()) {
                                        log.setState(3);
                                        log.setReadState(call.termReason == -200 ? 2 : 0);
                                        log.setSendState(reason);
                                    } else {
                                        log.setState(2);
                                        log.setSendState(reason);
                                    }
                                }
                                CallLogRealmUtil.saveCallLog(realm, log);
                                CallFriendSync.applyLogToEntry(realm, log);
                                // Only unread logs are added to the missed-call count.
                                if (!log.isRead()) {
                                    CallLogRealmUtil.countMissedCall(realm, log);
                                }
                                realm.commitTransaction();
                            } catch (Throwable error) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                LogUtils.e("CallLogManager", "onCallTermed.commit fail", error);
                            }
                            // Emits a detached copy only for an unread log; otherwise it emits
                            // nothing.
                            result = log != null && !log.isRead() ? RxStream.just((CallLog) realm.copyFromRealm(log)) : empty;
                        }
                        return result;
                    }
                case 25:
                    {
                        // Turns a missed-call JSON payload into a new incoming CallLog, or fails
                        // with an ApiException when the text cannot be parsed, the reason is
                        // excluded or the call is already stored.
                        String data = (String) obj;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(data);
                        } catch (Exception e) {
                            throw ExceptionUtils.wrapRuntime(new ApiException(
                                    StringBuilders.appendMessage(e, new StringBuilder("onCallMissed fail:"))));
                        }
                        String termReason = jsonObject.optString("MtcCallTermReasonKey");
                        // This one termination reason is refused as not matching a missed call.
                        if ("User Terminate:1109".equals(termReason)) {
                            throw ExceptionUtils.wrapRuntime(new ApiException(
                                    StringUtils3.concat("onCallMissed fail:reason not match - ", termReason)));
                        }
                        CallLog log;
                        try (Realm realm = CallTypeMapper.getRealm()) {
                            String serverCallId = jsonObject.optString("MtcCallServerIdKey");
                            CallLog existing = AppSettingsUtil.findCallLogByServerId(realm, serverCallId);
                            if (existing != null) {
                                if (existing.getState() == 0) {
                                    // An existing log in state 0 fails with code -138 carrying the
                                    // server call id, which case 26 turns into an empty result.
                                    // Other states fail with a plain message.
                                    throw ExceptionUtils.wrapRuntime(new ApiException(-138, serverCallId));
                                }
                                throw ExceptionUtils.wrapRuntime(new ApiException(
                                        "onCallMissed fail:call exist, and state is " + existing.getState()));
                            }
                            String userData = jsonObject.optString("MtcUserDataKey");
                            int callType;
                            // The type comes from "call_type_key" in the user data. If that is 0
                            // or missing, the video flag decides instead: 3 for video, 2 for
                            // audio.
                            if (!TextUtils.isEmpty(userData)) {
                                callType = new JSONObject(userData).optInt("call_type_key");
                            } else {
                                callType = 0;
                            }
                            if (callType == 0) {
                                callType = jsonObject.optBoolean("MtcCallIsVideoKey") ? 3 : 2;
                            }
                            // The start time is in seconds and is scaled to milliseconds, so 1700
                            // becomes 1700000.
                            long timestamp = jsonObject.optLong("MtcCallStartTimeKey") * 1000L;
                            String peerName = jsonObject.optString("MtcCallPeerNameKey");
                            String peerUri = jsonObject.optString("MtcCallPeerUriKey");
                            String peerUid = jsonObject.optString("MtcCallPeerUidKey");
                            ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm,
                                    Person.create(peerUri, peerUid, peerName), true);
                            // A found friend's non-empty display name replaces the peer name. An
                            // empty peer uid is filled from the friend's uid only when that uid
                            // passes isNineNineUnderscoreId.
                            if (friend != null) {
                                String displayName = FriendNameKt.getDisplayName(friend, null);
                                if (!TextUtils.isEmpty(displayName)) {
                                    peerName = displayName;
                                }
                                if (TextUtils.isEmpty(peerUid) && MtcExtUtils.isNineNineUnderscoreId(friend.getUid())) {
                                    peerUid = friend.getUid();
                                }
                            }
                            // The log is built as incoming, state 3 and unread, but it is not
                            // written to Realm here.
                            log = new CallLog();
                            log.serverCallId = serverCallId;
                            log.type = callType == 3 ? "VideoCall" : audioCallType;
                            log.timestamp = timestamp;
                            log.name = peerName;
                            log.peerUri = peerUri;
                            log.uid = peerUid;
                            log.incoming = true;
                            log.state = 3;
                            log.readState = 0;
                            log.senderUid = peerUid;
                            log.senderName = peerName;
                        }
                        return log;
                    }
                case 26:
                    {
                        Throwable error = (Throwable) obj;
                        if (error instanceof ApiException) {
                            ApiException apiException = (ApiException) error;
                            // Only ApiException code -138 is handled. Its message, the server call
                            // id, is emitted on the registry scheduler and passed to
                            // IndexedConsumer(10), then flat-mapped through opcode 28, which emits
                            // nothing. Every other error gives the empty stream.
                            if (apiException.code == -138) {
                                RxStream message = RxStream.just(apiException.getMessage());
                                SchedulerProvider provider = SchedulerRegistry.INSTANCE;
                                SubscribeOnStream scheduled = message.subscribeOn(SchedulerHolder.getScheduler());
                                IndexedConsumer consumer = new IndexedConsumer(10);
                                empty = new DoOnEachStream(scheduled, consumer, emptyConsumer, emptyAction)
                                        .flatMap(new OpDispatcher(28));
                            }
                        }
                        return empty;
                    }
                case 27:
                    {
                        CallLog callLog = (CallLog) obj;
                        // Only unread logs pass on; read ones end the stream without items.
                        return !callLog.isRead() ? RxStream.just(callLog) : empty;
                    }
                case 28:
                    {
                        String value = (String) obj;
                        // Any string maps to the empty stream.
                        return empty;
                    }
                default:
                    {
                        Triple triple = (Triple) obj;
                        // The triple's first element is a flag. False fails with -10 "disable
                        // cellular net", and true emits the call held in the second element.
                        if (!(Boolean) triple.first) {
                            throw AlertShower.newError(-10, "disable cellular net");
                        }
                        return RxStream.just((JTCall) triple.second);
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased, so any throwable, checked or not, leaves unchanged.
     * The RuntimeException return type lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
