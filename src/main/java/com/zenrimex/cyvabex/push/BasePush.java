/*
 * Builds push-notification templates and filters incoming pushes. Each putJson method writes
 * entries into a caller-supplied JSONObject under keys shaped
 * "Notify.<channelId>.<event>.<field>", setting Payload, Expiration, ResendCount, ResendTimeout
 * and PassThrough. Each payload is a JSON-shaped string whose ${...} tokens are written literally,
 * since nothing here substitutes them, and it ends with the current user's toUid from getParamTo
 * and a resend token. On the receiving side, onHandlePushMsg runs checkInfoValid and posts a
 * NotifyPush event to RxBus only when the payload parses, a user is logged in and its toUid
 * matches the current profile uid.
 */
package com.zenrimex.cyvabex.push;

import android.content.Context;
import android.text.TextUtils;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.notify.NotifyPush;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.FeatureUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePush {

    /**
     * Call invite template. It is the only one here with 10 resends and a 10 timeout; the message
     * templates use 0 and 20. With channelId "X" the payload key becomes
     * "Notify.X.Invite.Payload".
     */
    public static void putJsonInvite(JSONObject jsonObject, String channelId, String ttl) throws JSONException {
        // getParamTo runs now, so the toUid baked into the template is whatever getUeUid returns
        // at the moment this method is called, not when a push arrives.
        String val = "{\"callType\":\"${MediaType}\",\"caller\":\"${Caller}\",\"callId\":\"${CallId}\","
                + "\"callerUid\":\"${CallerUid}\",\"createTime\":\"${CreateTime}\",\"callTypeString\":\"${CallTypeString}\","
                + "\"MtcImInfoTypeKey\":\"Call\"," + getParamTo() + ",\"resend\":\"${ResendIndex}\"}";
        String part = "Notify." + channelId + ".Invite";
        jsonObject.put(part + ".Payload", val);
        jsonObject.put(part + ".Expiration", ttl);
        // Counts and timeouts are stored as strings, not JSON numbers.
        jsonObject.put(part + ".ResendCount", "10");
        jsonObject.put(part + ".ResendTimeout", "10");
        jsonObject.put(part + ".PassThrough", "1");
    }

    public static void putJsonMessageText(JSONObject jsonObject, String channelId, String ttl) throws JSONException {
        String val = "{\"MtcImDisplayNameKey\":\"${Sender}\","
                + "\"MtcImSenderUidKey\":\"${SenderUid}\","
                + "\"MtcImMsgIdKey\":\"${MsgIdx}\","
                + "\"MtcImImdnIdKey\":\"${ImdnId}\","
                + "\"MtcImTextKey\":\"${Text}\","
                + "\"MtcImLabelKey\":\"${Box}\","
                + "\"MtcImTimeKey\":\"${Time}\","
                + "\"MtcImUserDataKey\":\"${ImUserData}\","
                + "\"MtcImInfoTypeKey\":\"Text\","
                + getParamTo() + ",\"resend\":\"${ResendIndex}\"}";
        String part = "Notify." + channelId + ".Message.Text";
        jsonObject.put(part + ".Payload", val);
        jsonObject.put(part + ".Expiration", ttl);
        jsonObject.put(part + ".ResendCount", "0");
        jsonObject.put(part + ".ResendTimeout", "20");
        jsonObject.put(part + ".PassThrough", "1");
    }

    /**
     * Writes one template per info type, each under its own key. For a type T the key is
     * "Notify.<channelId>.Message.Info.T.Payload".
     */
    public static void putJsonMessageInfo(JSONObject jsonObject, String channelId, String ttl) throws JSONException {
        List<String> types = Lists.newArrayList(MessageManager.INFO_TYPES);
        // ConfInvite gets no info template; List.remove drops only its first occurrence.
        types.remove("ConfInvite");
        // The kids channel also drops every type listed in KIDS_NOT_SUPPORTED_INFO_TYPES.
        if (ChannelHelper.isKids()) {
            types.removeAll(MessageManager.KIDS_NOT_SUPPORTED_INFO_TYPES);
        }
        for (String type : types) {
            String val = "{\"MtcImDisplayNameKey\":\"${Sender}\","
                    + "\"MtcImSenderUidKey\":\"${SenderUid}\","
                    + "\"MtcImMsgIdKey\":\"${MsgIdx}\","
                    + "\"MtcImImdnIdKey\":\"${ImdnId}\","
                    + "\"MtcImInfoContentKey\":\"${Text}\","
                    + "\"MtcImInfoTypeKey\":\"" + type + "\","
                    + "\"MtcImLabelKey\":\"${Box}\","
                    + "\"MtcImTimeKey\":\"${Time}\","
                    + "\"MtcImUserDataKey\":\"${ImUserData}\","
                    + getParamTo() + ",\"resend\":\"${ResendIndex}\"}";
            String part = "Notify." + channelId + ".Message.Info." + type;
            jsonObject.put(part + ".Payload", val);
            jsonObject.put(part + ".Expiration", ttl);
            jsonObject.put(part + ".ResendCount", "0");
            jsonObject.put(part + ".ResendTimeout", "20");
            jsonObject.put(part + ".PassThrough", "1");
        }
    }

    public static void putJsonGroupUpdate(JSONObject jsonObject, String channelId, String ttl) throws JSONException {
        String val = "{\"command\":\"Group.Update\"," + getParamTo() + ",\"resend\":\"${ResendIndex}\"}";
        String part = "Notify." + channelId + ".Group.Update";
        jsonObject.put(part + ".Payload", val);
        jsonObject.put(part + ".Expiration", ttl);
        jsonObject.put(part + ".ResendCount", "0");
        jsonObject.put(part + ".ResendTimeout", "20");
        jsonObject.put(part + ".PassThrough", "1");
    }

    /**
     * The type list is SYSTEM_INFO_TYPES plus SYSTEM_MOMENT_TYPES, plus SYSTEM_MOMENT_SQUARE_TYPES
     * only when isSupportMomentSquare is true. The sender uid in each payload is a fixed literal,
     * not a placeholder.
     */
    public static void putJsonSystemInfo(JSONObject jsonObject, String channelId, String ttl) throws JSONException {
        List<String> types = Lists.newArrayList(MessageManager.SYSTEM_INFO_TYPES);
        types.addAll(MessageManager.SYSTEM_MOMENT_TYPES);
        if (FeatureUtilsKt.isSupportMomentSquare()) {
            types.addAll(MessageManager.SYSTEM_MOMENT_SQUARE_TYPES);
        }
        for (String type : types) {
            String val = "{\"MtcImSenderUidKey\":\"0_1\","
                    + "\"MtcImInfoTypeKey\":\"" + type + "\","
                    + "\"MtcImParametersKey\":\"${MtcImParametersKey}\","
                    + "\"MtcImInfoContentKey\":\"${MtcImInfoContentKey}\","
                    + "\"MtcImMsgIdKey\":\"${MsgIdx}\","
                    + "\"MtcImTimeKey\":\"${Time}\","
                    + getParamTo() + ",\"resend\":\"${ResendIndex}\"}";
            String part = "Notify." + channelId + ".Message.System.Info." + type;
            jsonObject.put(part + ".Payload", val);
            jsonObject.put(part + ".Expiration", ttl);
            jsonObject.put(part + ".ResendCount", "0");
            jsonObject.put(part + ".ResendTimeout", "20");
            jsonObject.put(part + ".PassThrough", "1");
        }
    }

    /**
     * The kids channel gets no P2P templates at all. Otherwise it writes two entries, P2PApply and
     * P2PApplyResponse, under Message.System.<type>.
     */
    public static void putJsonMessageSystemP2P(JSONObject jsonObject, String channelId, String ttl) throws JSONException {
        if (ChannelHelper.isKids()) {
            return;
        }
        String[] types = {"P2PApply", "P2PApplyResponse"};
        for (String type : types) {
            String val = "{\"MsgIdx\":\"${MsgIdx}\","
                    + "\"Box\":\"${Box}\","
                    + "\"Time\":\"${Time}\","
                    + "\"GroupId\":\"${GroupId}\","
                    + "\"GroupName\":\"${GroupName}\","
                    + "\"TargetId\":\"${TargetId}\","
                    + "\"TargetType\":\"${TargetType}\","
                    + "\"ApplicantName\":\"${ApplicantName}\","
                    + "\"Desc\":\"${Desc}\","
                    + "\"MtcImInfoTypeKey\":\"" + type + "\","
                    + getParamTo() + ",\"resend\":\"${ResendIndex}\"}";
            String part = "Notify." + channelId + ".Message.System." + type;
            jsonObject.put(part + ".Payload", val);
            jsonObject.put(part + ".Expiration", ttl);
            jsonObject.put(part + ".ResendCount", "0");
            jsonObject.put(part + ".ResendTimeout", "20");
            jsonObject.put(part + ".PassThrough", "1");
        }
    }

    /**
     * Writes only OrgInvite. Its payload also carries TargetName and ApplicantId, which the P2P
     * payload lacks.
     */
    public static void putJsonMessageSystemOrg(JSONObject jsonObject, String channelId, String ttl) throws JSONException {
        String[] types = {"OrgInvite"};
        for (String type : types) {
            String val = "{\"MsgIdx\":\"${MsgIdx}\","
                    + "\"Time\":\"${Time}\","
                    + "\"GroupId\":\"${GroupId}\","
                    + "\"GroupName\":\"${GroupName}\","
                    + "\"TargetId\":\"${TargetId}\","
                    + "\"TargetName\":\"${TargetName}\","
                    + "\"TargetType\":\"${TargetType}\","
                    + "\"ApplicantId\":\"${ApplicantId}\","
                    + "\"ApplicantName\":\"${ApplicantName}\","
                    + "\"Box\":\"${Box}\","
                    + "\"Desc\":\"${Desc}\","
                    + "\"MtcImInfoTypeKey\":\"" + type + "\","
                    + getParamTo() + ",\"resend\":\"${ResendIndex}\"}";
            String part = "Notify." + channelId + ".Message.System." + type;
            jsonObject.put(part + ".Payload", val);
            jsonObject.put(part + ".Expiration", ttl);
            jsonObject.put(part + ".ResendCount", "0");
            jsonObject.put(part + ".ResendTimeout", "20");
            jsonObject.put(part + ".PassThrough", "1");
        }
    }

    /**
     * Unlike the message templates, this payload marks its kind with a Type field rather than
     * MtcImInfoTypeKey.
     */
    public static void putJsonJtSms(JSONObject jsonObject, String channelId, String ttl) throws JSONException {
        String val = "{\"Body\":\"${Body}\",\"ImdnId\":\"${ImdnId}\",\"Time\":\"${Time}\","
                + "\"FromPhone\":\"${FromPhone}\",\"FromCountry\":\"${FromCountry}\","
                + "\"ToPhone\":\"${ToPhone}\",\"ToCountry\":\"${ToCountry}\",\"Type\":\"JtSms\","
                + getParamTo() + ",\"resend\":\"${ResendIndex}\"}";
        String part = "Notify." + channelId + ".JtSms";
        jsonObject.put(part + ".Payload", val);
        jsonObject.put(part + ".Expiration", ttl);
        jsonObject.put(part + ".ResendCount", "0");
        jsonObject.put(part + ".ResendTimeout", "20");
        jsonObject.put(part + ".PassThrough", "1");
    }

    /**
     * Writes an empty Payload to the same Message.System.Info keys that putJsonSystemInfo fills
     * for the moment types. Run after it on the same object, it blanks those payloads. Expiration,
     * ResendCount and the other fields are left as they were.
     */
    public static void removeJsonSystemMoment(JSONObject jsonObject, String channelId) throws JSONException {
        List<String> types = Lists.newArrayList(MessageManager.SYSTEM_MOMENT_TYPES);
        for (String type : types) {
            String part = "Notify." + channelId + ".Message.System.Info." + type;
            jsonObject.put(part + ".Payload", "");
        }
    }

    /**
     * The type argument is only logged and forwarded inside the event. The event gets the
     * application context rather than the given one.
     */
    public static void onHandlePushMsg(Context context, String channelId, String info, int type) {
        LogUtils.d(channelId, "onHandlePushMsg, info=" + info + ", from=" + type);
        if (!checkInfoValid(channelId, info)) {
            return;
        }
        RxBus.getInstance().post(new NotifyPush(context.getApplicationContext(), channelId, info, type));
    }

    /**
     * Returns a fragment, not a whole object: uid "u1" gives "toUid":"u1" with quotes, which
     * callers splice between commas.
     */
    public static String getParamTo() {
        return "\"toUid\":\"" + JTProfileManager.getInstance().getUeUid() + "\"";
    }

    /**
     * Runs three checks in order (parse, logged-in user, matching toUid). It returns false at the
     * first one that fails, logging the reason under channelId.
     */
    public static boolean checkInfoValid(String channelId, String info) {
        // info check
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(info);
        } catch (Throwable e) {
            LogUtils.e(channelId, "Invalid push info, json fail");
            return false;
        }

        // user check
        if (TextUtils.isEmpty(MMKVUtils.getLoggedUser())) {
            LogUtils.e(channelId, "Invalid push info, current user is not login");
            return false;
        }

        // toUid check
        String toUid = jsonObject.optString("toUid");
        if (!MtcExtUtils.Mtc_UserIsValidUid(toUid)) {
            LogUtils.e(channelId, "Invalid push info, invalid toUid");
            return false;
        }
        // Must equal the current profile uid, the same value getParamTo writes into outgoing
        // templates. A push addressed to any other uid is dropped.
        if (!toUid.equals(JTProfileManager.getInstance().getUeUid())) {
            LogUtils.e(channelId, "Invalid push info, different toUid");
            return false;
        }

        return true;
    }

    /**
     * The result is inverted: true means invalid. Empty data, a null parse result, a content key
     * other than "confStart", or content that does not include the current user all return true.
     * Only data passing every test returns false.
     */
    public static boolean isConfPushInvalid(String data) {
        if (TextUtils.isEmpty(data)) {
            return true;
        }
        ConfContentInfo contentInfo = JSONHelper.fromJson(data, ConfContentInfo.class);
        if (contentInfo == null || !"confStart".equals(contentInfo.getMtcConfInfoContentKey()) || !contentInfo.includeMyself()) {
            return true;
        }
        return false;
    }

}
