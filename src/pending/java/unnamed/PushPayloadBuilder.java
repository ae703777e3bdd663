/*
 * Static helpers for push messaging. They build an SDK-governance error, check and dispatch
 * incoming push messages, and fill a JSONObject with notification templates. Each template writer
 * stores five keys per message type under a Notify.GCM prefix: Payload, Expiration, ResendCount,
 * ResendTimeout and PassThrough. Every payload except the live-location one ends with a resend
 * field. Every payload embeds the fragment from buildToUidFragment, which reads the current
 * profile uid at call time. Placeholders such as ${Sender} are written literally. Checked JSON
 * exceptions escape unchecked through sneakyThrow.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import java.util.ArrayList;

import org.json.JSONObject;

import com.zenrimex.cyvabex.profile.ProfileManager;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public abstract class PushPayloadBuilder {

    /**
     * The message depends on the state type. A closing state yields one of two texts depending on
     * its closing flag; a quarantined state has its own text. Any other state goes to
     * Logger4.unreachable and null is returned. For the other states, the failure always suggests
     * RESTART_PROCESS and carries the state's reason.
     */
    public static final NativeFailure buildGovernanceError(SdkState state) {
        String message;
        if (state instanceof SdkClosingState) {
            message = ((SdkClosingState) state).closing
                ? "An SDK instance is closing; await its awaitClosed() before creating a new one"
                : "An SDK instance is still active; close it and await awaitClosed() before creating a new one";
        } else if (state instanceof SdkQuarantinedState) {
            message = "A previous SDK instance closed with native quarantine; restart the process before creating a new one";
        } else {
            Logger4.unreachable();
            return null;
        }
        return new NativeFailure(new ErrorInfo(
            ErrorCode.INSTANCE_GOVERNANCE_REJECTED,
            message,
            false,
            null,
            Lists.mapOf(
                new Pair("recoveryAction", "RESTART_PROCESS"),
                new Pair("governanceReason", state.getReason())),
            8));
    }

    public static String buildToUidFragment() {
        // The builder starts with the key and the opening quote. StringUtils3.appendTo is given
        // the profile uid and a closing quote to add, so the result is meant to sit between other
        // JSON members.
        StringBuilder sb = new StringBuilder("\"toUid\":\"");
        return StringUtils3.appendTo(ProfileManager.getInstance().uid, "\"", sb);
    }

    /**
     * The checks run in this order, and each failure logs and returns: the raw data must parse as
     * JSON, a user must be logged in, toUid must pass the id-format check, and toUid must equal
     * the profile uid. Only a push addressed to the current user is handed on.
     */
    public static void handlePushMsg(int messageType, String payload, String rawData) {
        LogUtils.printLog(3, payload, StringConcat.concat("onHandlePushMsg, info=", rawData, ", from=", messageType));
        JSONObject json;
        try {
            json = new JSONObject(rawData);
        } catch (Throwable e) {
            LogUtils.e(payload, "Invalid push info, json fail");
            return;
        }
        // An empty auto-login value counts as logged out, so the push is dropped before its target
        // is looked at.
        if (AppPrefs.getAutoLogin().isEmpty()) {
            LogUtils.e(payload, "Invalid push info, current user is not login");
            return;
        }
        // optString gives an empty string when the field is missing, so an absent toUid reaches
        // the format check rather than throwing.
        String toUid = json.optString("toUid");
        if (!MtcExtUtils.isNineNineUnderscoreId(toUid)) {
            LogUtils.e(payload, "Invalid push info, invalid toUid");
            return;
        }
        String uid = ProfileManager.getInstance().uid;
        if (!toUid.equals(uid)) {
            LogUtils.e(payload, "Invalid push info, different toUid");
        } else {
            rawData.getClass();
            // The handler is launched on the global scope with default start, so this method
            // returns before the message is processed.
            BuildersKt.launch(CoroutineScope2.getGlobalScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PushMessageLambda(rawData, messageType, payload, null));
        }
    }

    public static void putGroupUpdatePayloads(JSONObject obj) {
        try {
            obj.put("Notify.GCM.Group.Update.Payload", "{\"command\":\"Group.Update\"," + buildToUidFragment() + ",\"resend\":\"${ResendIndex}\"}");
            obj.put("Notify.GCM.Group.Update.Expiration", "2419200");
            obj.put("Notify.GCM.Group.Update.ResendCount", "0");
            obj.put("Notify.GCM.Group.Update.ResendTimeout", "20");
            obj.put("Notify.GCM.Group.Update.PassThrough", "1");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void putInvitePayloads(JSONObject obj) {
        try {
            // Invite is the only template with ResendCount 10 and ResendTimeout 10; every other
            // writer here uses 0 and 20.
            obj.put("Notify.GCM.Invite.Payload", "{\"callType\":\"${MediaType}\",\"caller\":\"${Caller}\",\"callId\":\"${CallId}\",\"callerUid\":\"${CallerUid}\",\"createTime\":\"${CreateTime}\",\"callTypeString\":\"${CallTypeString}\",\"MtcImInfoTypeKey\":\"Call\"," + buildToUidFragment() + ",\"resend\":\"${ResendIndex}\"}");
            obj.put("Notify.GCM.Invite.Expiration", "2419200");
            obj.put("Notify.GCM.Invite.ResendCount", "10");
            obj.put("Notify.GCM.Invite.ResendTimeout", "10");
            obj.put("Notify.GCM.Invite.PassThrough", "1");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void putMessageInfoPayloads(JSONObject obj) {
        try {
            // The shared MessageHelper list is copied first, so the removals below do not change
            // it.
            ArrayList types = new ArrayList(MessageHelper.mediaTypes);
            types.remove("ProfileUpdate");
            // The flag, which defaults to true, picks which conference type loses its template:
            // when on, Conf is removed and ConfInvite kept; when off, the reverse.
            if (ConfigReader.getBoolean("canReceiveGroupConfInvitePush", true)) {
                types.remove("Conf");
            } else {
                types.remove("ConfInvite");
            }
            // Family mode removes the family types and ParentalControlKids; otherwise the
            // kids-only types are removed, so the two sets never both keep templates.
            if (BuildFlags.familyMode) {
                types.removeAll(MessageHelper.familyTypes);
                types.remove("ParentalControlKids");
            } else {
                types.removeAll(MessageHelper.kidsOnlyTypes);
            }
            for (Object item : types) {
                String str = (String) item;
                String prefix = StringUtils3.concat("Notify.GCM.Message.Info.", str);
                // Each remaining type gets its five keys under Notify.GCM.Message.Info.<type>, and
                // the type name itself is written into MtcImInfoTypeKey.
                obj.put(prefix.concat(".Payload"), StringConcat.builderOf("{\"MtcImDisplayNameKey\":\"${Sender}\",\"MtcImSenderUidKey\":\"${SenderUid}\",\"MtcImMsgIdKey\":\"${MsgIdx}\",\"MtcImImdnIdKey\":\"${ImdnId}\",\"MtcImInfoContentKey\":\"${Text}\",\"MtcImInfoTypeKey\":\"", str, "\",\"MtcImLabelKey\":\"${Box}\",\"MtcImTimeKey\":\"${Time}\",\"MtcImUserDataKey\":\"${ImUserData}\",").append(buildToUidFragment()).append(",\"resend\":\"${ResendIndex}\"}").toString());
                obj.put(prefix.concat(".Expiration"), "2419200");
                obj.put(prefix.concat(".ResendCount"), "0");
                obj.put(prefix.concat(".ResendTimeout"), "20");
                obj.put(prefix.concat(".PassThrough"), "1");
            }
            // Poll types skip the filtering above. Their template carries MtcImParametersKey
            // instead of the content, IMDN id and user-data keys.
            for (Object item : new ArrayList(MessageHelper.pollTypes)) {
                String str = (String) item;
                String prefix = StringUtils3.concat("Notify.GCM.Message.Info.", str);
                obj.put(prefix.concat(".Payload"), StringConcat.builderOf("{\"MtcImDisplayNameKey\":\"${Sender}\",\"MtcImSenderUidKey\":\"${SenderUid}\",\"MtcImMsgIdKey\":\"${MsgIdx}\",\"MtcImInfoTypeKey\":\"", str, "\",\"MtcImLabelKey\":\"${Box}\",\"MtcImTimeKey\":\"${Time}\",\"MtcImParametersKey\":\"${Params}\",").append(buildToUidFragment()).append(",\"resend\":\"${ResendIndex}\"}").toString());
                obj.put(prefix.concat(".Expiration"), "2419200");
                obj.put(prefix.concat(".ResendCount"), "0");
                obj.put(prefix.concat(".ResendTimeout"), "20");
                obj.put(prefix.concat(".PassThrough"), "1");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void putOrgInvitePayload(JSONObject obj) {
        try {
            String[] types = {"OrgInvite"};
            // The single-entry array gives OrgInvite the same loop shape as the other system
            // writers, with keys under Notify.GCM.Message.System.
            for (int i = 0; i < 1; i++) {
                String str = types[i];
                String prefix = StringUtils3.concat("Notify.GCM.Message.System.", str);
                obj.put(prefix.concat(".Payload"), StringConcat.builderOf("{\"MsgIdx\":\"${MsgIdx}\",\"Time\":\"${Time}\",\"GroupId\":\"${GroupId}\",\"GroupName\":\"${GroupName}\",\"TargetId\":\"${TargetId}\",\"TargetName\":\"${TargetName}\",\"TargetType\":\"${TargetType}\",\"ApplicantId\":\"${ApplicantId}\",\"ApplicantName\":\"${ApplicantName}\",\"Box\":\"${Box}\",\"Desc\":\"${Desc}\",\"MtcImInfoTypeKey\":\"", str, "\",").append(buildToUidFragment()).append(",\"resend\":\"${ResendIndex}\"}").toString());
                obj.put(prefix.concat(".Expiration"), "2419200");
                obj.put(prefix.concat(".ResendCount"), "0");
                obj.put(prefix.concat(".ResendTimeout"), "20");
                obj.put(prefix.concat(".PassThrough"), "1");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void putP2PPayloads(JSONObject obj) {
        try {
            // In family mode this writer leaves obj unchanged.
            if (!BuildFlags.familyMode) {
                String[] types = {"P2PApply", "P2PApplyResponse"};
                for (int i = 0; i < 2; i++) {
                    String str = types[i];
                    String prefix = StringUtils3.concat("Notify.GCM.Message.System.", str);
                    obj.put(prefix.concat(".Payload"), StringConcat.builderOf("{\"MsgIdx\":\"${MsgIdx}\",\"Box\":\"${Box}\",\"Time\":\"${Time}\",\"GroupId\":\"${GroupId}\",\"GroupName\":\"${GroupName}\",\"TargetId\":\"${TargetId}\",\"TargetType\":\"${TargetType}\",\"ApplicantName\":\"${ApplicantName}\",\"Desc\":\"${Desc}\",\"MtcImInfoTypeKey\":\"", str, "\",").append(buildToUidFragment()).append(",\"resend\":\"${ResendIndex}\"}").toString());
                    obj.put(prefix.concat(".Expiration"), "2419200");
                    obj.put(prefix.concat(".ResendCount"), "0");
                    obj.put(prefix.concat(".ResendTimeout"), "20");
                    obj.put(prefix.concat(".PassThrough"), "1");
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void putTextPayload(JSONObject obj) {
        try {
            obj.put("Notify.GCM.Message.Text.Payload", "{\"MtcImDisplayNameKey\":\"${Sender}\",\"MtcImSenderUidKey\":\"${SenderUid}\",\"MtcImMsgIdKey\":\"${MsgIdx}\",\"MtcImImdnIdKey\":\"${ImdnId}\",\"MtcImTextKey\":\"${Text}\",\"MtcImLabelKey\":\"${Box}\",\"MtcImTimeKey\":\"${Time}\",\"MtcImUserDataKey\":\"${ImUserData}\",\"MtcImInfoTypeKey\":\"Text\"," + buildToUidFragment() + ",\"resend\":\"${ResendIndex}\"}");
            obj.put("Notify.GCM.Message.Text.Expiration", "2419200");
            obj.put("Notify.GCM.Message.Text.ResendCount", "0");
            obj.put("Notify.GCM.Message.Text.ResendTimeout", "20");
            obj.put("Notify.GCM.Message.Text.PassThrough", "1");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void putLiveLocationPayload(JSONObject obj) {
        try {
            // Nothing is written while the switch is off. When on, the payload is the only one
            // here without a resend field.
            if (LiveLocationSwitch.isEnabled()) {
                obj.put("Notify.GCM.LiveLocationRequest.Payload", "{\"Body\":\"${Body}\",\"Time\":\"${Time}\",\"Type\":\"LiveLocationRequest\"," + buildToUidFragment() + "}");
                obj.put("Notify.GCM.LiveLocationRequest.Expiration", "2419200");
                obj.put("Notify.GCM.LiveLocationRequest.ResendCount", "0");
                obj.put("Notify.GCM.LiveLocationRequest.ResendTimeout", "20");
                obj.put("Notify.GCM.LiveLocationRequest.PassThrough", "1");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void putSystemInfoPayloads(JSONObject obj) {
        try {
            // Link types come first, then moment types, each under
            // Notify.GCM.Message.System.Info.<type> with the fixed sender uid 0_1.
            ArrayList types = new ArrayList(MessageHelper.linkTypes);
            types.addAll(MessageHelper.momentTypes);
            for (Object item : types) {
                String str = (String) item;
                String prefix = StringUtils3.concat("Notify.GCM.Message.System.Info.", str);
                obj.put(prefix.concat(".Payload"), StringConcat.builderOf("{\"MtcImSenderUidKey\":\"0_1\",\"MtcImInfoTypeKey\":\"", str, "\",\"MtcImParametersKey\":\"${MtcImParametersKey}\",\"MtcImInfoContentKey\":\"${MtcImInfoContentKey}\",\"MtcImMsgIdKey\":\"${MsgIdx}\",\"MtcImTimeKey\":\"${Time}\",").append(buildToUidFragment()).append(",\"resend\":\"${ResendIndex}\"}").toString());
                obj.put(prefix.concat(".Expiration"), "2419200");
                obj.put(prefix.concat(".ResendCount"), "0");
                obj.put(prefix.concat(".ResendTimeout"), "20");
                obj.put(prefix.concat(".PassThrough"), "1");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void putSystemInfoEmptyPayloads(JSONObject obj) {
        try {
            for (Object item : new ArrayList(MessageHelper.momentTypes)) {
                // JSONObject.put replaces existing values. Run after putSystemInfoPayloads on the
                // same object, this blanks the moment-type payloads and leaves their other four
                // keys in place.
                obj.put(("Notify.GCM.Message.System.Info." + (String) item).concat(".Payload"), "");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
