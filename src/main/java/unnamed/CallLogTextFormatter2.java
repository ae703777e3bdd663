/*
 * Turns stored chat and call log records into the text shown for them: plain strings for list
 * previews, or SpannableStringBuilders with clickable names for in-chat event rows.
 * getCallLogDescription is the main entry point. It checks receipts first, then group events
 * (parsing member lists from the record's userData JSON), then reply summaries, then call records
 * through formatCallResult and getCallStatusText, and finally a switch on the record's type
 * string. Many branches compare a uid with ProfileManager's current uid to choose first-person
 * wording, and several remove the current user from the parsed member list before joining the
 * remaining names with ", ". The span builders find where a name sits by filling the same string
 * resource with marker characters such as "@" and "&" and taking the marker's index, then pass
 * member lists to buildRelationSpans.
 */
package unnamed;

import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;

import com.zenrimex.cyvabex.bean.AtInfo;
import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.poll.ROPoll;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import com.cyvabex.R;

/**
 * The class is abstract and every member is static, so callers use it only through the class name
 * and never need an instance.
 */
public abstract class CallLogTextFormatter2 {

    /**
     * A record typed "Text" returns its stored content unchanged. Any other type is treated as a
     * call and described from its state, send state and duration. Because the literal comes first
     * in the equals call, a null type simply takes the call path.
     */
    public static String getCallLogText(Context context, CallLog callLog) {
        if ("Text".equals(callLog.realmGet$type())) {
            return callLog.getContent();
        }
        return formatCallResult(context, callLog.getState(), callLog.getSendState(), callLog.realmGet$duration());
    }

    /**
     * The order of the checks below decides which text wins: receipts, then the group event types,
     * then other group types, then the reply summary, then the kids stranger label, then call
     * records, and only then the per-type switch. withCallLogSenderName adds a "sender:" prefix in
     * some branches. withReplies allows the summary of the latest reply. Each branch returns a
     * plain string; the clickable variants live in the build*Span methods.
     */
    public static CharSequence getCallLogDescription(Context context,
            CallLog callLog, boolean withCallLogSenderName, boolean withReplies) {
        // Receipts are tested before the type is read, so a receipt record never reaches any of
        // the type branches. The wording depends only on direction: incoming receipts name the
        // sender, outgoing ones use a fixed hint.
        if (CallLogUtils.isReceiptType(callLog)) {
            if (callLog.isIncoming()) {
                return context.getString(R.string.bind_system_message_jt_chats_list_adapter_5, callLog.getSenderName());
            } else {
                return context.getString(R.string.hint_jt_chats_list_adapter);
            }
        }

        ProfileManager profileManager = ProfileManager.getInstance();
        // A null callback makes formatGroupNameChanged return a plain string instead of a span. If
        // userData is not valid JSON, the preview is empty text rather than an exception.
        if ("GroupNameChanged".equals(callLog.realmGet$type())) {
            try {
                return formatGroupNameChanged(context,
                        callLog.getUid(), callLog.getSenderName(), callLog.getUserData(), null);
            } catch (JSONException e) {
                return "";
            }
        }
        // When userData does not parse into GroupMemberInfo, the raw content is shown instead. The
        // family category is checked before the member list, so a family group gets its fixed text
        // even when the list is empty.
        if ("GroupNew".equals(callLog.realmGet$type())) {
            GroupMemberInfo info = JsonHelper.fromJsonClass(callLog.getUserData(), GroupMemberInfo.class);
            if (info == null) {
                return callLog.getContent();
            }
            if ("family".equals(info.getCategory())) {
                return context.getString(R.string.family_call_log_text_formatter2);
            }

            // Testing for a null or empty list here guarantees that the loops below always have at
            // least one entry to join.
            if (info.getRelationList() == null || info.getRelationList().isEmpty()) {
                return context.getString(R.string.call_log_description_call_log_text_formatter2_2);
            }
            // The record's uid equal to the current uid means the current user created the group,
            // so every listed member is named. For example, members Ann and Bo give "Ann, Bo" as
            // the format argument.
            if (TextUtils.equals(callLog.getUid(), profileManager.uid)) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < info.getRelationList().size(); i++) {
                    sb.append(info.getRelationList().get(i).getDisplayName());
                    sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
                }
                return context.getString(R.string.call_log_description_call_log_text_formatter2_21, sb);
            }
            // Removes only the first entry for the current user, and breaks right after the
            // removal so the for-each iterator is never advanced over the changed list. The change
            // affects only this freshly parsed object.
            for (GroupMemberInfo.RelationListBean bean : info.getRelationList()) {
                if (bean.getUserUri().equals(ProfileManager.getInstance().uid)) {
                    info.getRelationList().remove(bean);
                    break;
                }
            }
            // If anyone besides the current user remains, the text names the sender and those
            // members. Otherwise only the sender is named.
            if (!info.getRelationList().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < info.getRelationList().size(); i++) {
                    sb.append(info.getRelationList().get(i).getDisplayName());
                    sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
                }
                return context.getString(R.string.call_log_description_call_log_text_formatter2_17, callLog.getSenderName(), sb);
            } else {
                return context.getString(R.string.call_log_description_call_log_text_formatter2_18, callLog.getSenderName());
            }
        }

        // Follows the same shape as GroupNew, but family groups get their own strings in every
        // case, and there is no family shortcut or empty-list text.
        if ("GroupAdd".equals(callLog.realmGet$type())) {
            GroupMemberInfo info = JsonHelper.fromJsonClass(callLog.getUserData(), GroupMemberInfo.class);
            if (info == null) {
                return callLog.getContent();
            }
            boolean isFamilyCat = "family".equals(info.getCategory());
            if (TextUtils.equals(callLog.getUid(), profileManager.uid)) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < info.getRelationList().size(); i++) {
                    sb.append(info.getRelationList().get(i).getDisplayName());
                    sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
                }

                return context.getString(isFamilyCat ? R.string.You_invited_to_the_family_format : R.string.call_log_description_call_log_text_formatter2_21, sb);
            }
            // Set when the current user is among the added members. It chooses between the "added
            // including me" and "added others" wordings further down.
            boolean hasOwner = false;
            for (GroupMemberInfo.RelationListBean bean : info.getRelationList()) {
                if (TextUtils.equals(bean.getUserUri(), profileManager.uid)) {
                    info.getRelationList().remove(bean);
                    hasOwner = true;
                    break;
                }
            }

            if (!info.getRelationList().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < info.getRelationList().size(); i++) {
                    if (!info.getRelationList().get(i).getUserUri().equals(ProfileManager.getInstance().uid)) {
                        sb.append(info.getRelationList().get(i).getDisplayName());
                        sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
                    }
                }

                // With the current user among those added, the sender-plus-members strings are
                // used. Otherwise the friend-apply strings are used with the same two arguments.
                if (hasOwner) {
                    return context.getString(isFamilyCat ? R.string.build_group_add_span
                            : R.string.call_log_description_call_log_text_formatter2_17, callLog.getSenderName(), sb);
                } else {
                    return context.getString(isFamilyCat ? R.string.build_friend_apply_span_call_log_text_formatter2 : R.string.build_friend_apply_span_call_log_text_formatter2_2, callLog.getSenderName(), sb);
                }
            } else {
                // Reached when the current user was the only listed member, so only the sender's
                // name is filled in.
                return context.getString(isFamilyCat ? R.string.call_log_description_call_log_text_formatter2_14 : R.string.call_log_description_call_log_text_formatter2_18, callLog.getSenderName());
            }
        }
        // The uid "0_1" returns a fixed text before userData is even parsed.
        if ("GroupRemove".equals(callLog.realmGet$type())) {
            if ("0_1".equals(callLog.getUid())) {
                return context.getString(R.string.call_log_description_call_log_text_formatter2_12);
            }
            GroupMemberInfo info = JsonHelper.fromJsonClass(callLog.getUserData(), GroupMemberInfo.class);
            if (info == null) {
                return callLog.getContent();
            }
            boolean isFamilyCat = "family".equals(info.getCategory());
            // If the current user removed the members, their names are listed. Otherwise the text
            // names only the sender, with no member names.
            if (TextUtils.equals(callLog.getUid(), profileManager.uid)) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < info.getRelationList().size(); i++) {
                    sb.append(info.getRelationList().get(i).getDisplayName());
                    sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
                }
                return context.getString(isFamilyCat ? R.string.You_removed_from_the_family_format : R.string.build_group_remove_span, sb);
            }
            return context.getString(isFamilyCat ? R.string.You_were_removed_from_the_family_by_format : R.string.call_log_description_call_log_text_formatter2_22, callLog.getSenderName());
        }
        if ("GroupLeave".equals(callLog.realmGet$type())) {
            return context.getString(R.string.group_leave);
        }
        if ("GroupDismiss".equals(callLog.realmGet$type())) {
            return context.getString(R.string.group_dismiss, callLog.getSenderName());
        }
        // If the current user is the record's uid, a fixed text is shown. Otherwise the target's
        // UserUri and DisplayName are read from userData. optString yields "" for missing keys, so
        // uid is never null here, and any parse failure falls back to the raw content.
        if ("GroupApply".equals(callLog.realmGet$type())) {
            if (TextUtils.equals(callLog.getUid(), profileManager.uid)) {
                return context.getString(R.string.call_log_description_call_log_text_formatter2_20);
            }
            String uid;
            String name;
            try {
                JSONObject object = new JSONObject(callLog.getUserData());
                uid = object.optString("UserUri");
                name = object.optString("DisplayName");
            } catch (Throwable th) {
                return callLog.getContent();
            }
            // If the target is the current user, only the sender is named. Otherwise the text
            // names both the sender and the target.
            if (uid.equals(profileManager.uid)) {
                return context.getString(R.string.call_log_description_call_log_text_formatter2_19, callLog.getSenderName());
            } else {
                return context.getString(R.string.build_group_apply_span, callLog.getSenderName(), name);
            }
        }

        // Group types not handled above show their stored content. The handled ones have all
        // returned before this point.
        if (MessageHelper.groupTypes.contains(callLog.realmGet$type())) {
            return callLog.getContent();
        }

        // The reply summary appears only when the caller asks for it, the record has schedule
        // entries, and the record's uid is the current user. The nested call passes false for both
        // flags, so it returns the plain description and the recursion never goes deeper than one
        // level.
        if (withReplies && !callLog.getScheduleInfo().isEmpty() &&
                TextUtils.equals(callLog.getUid(), profileManager.uid)) {
            // Receipt entries are ignored, and the remaining entry with the largest timestamp is
            // taken as the latest reply. If every entry is a receipt the result is null and the
            // summary is skipped.
            CallLog lastConfOfReplies = ((java.util.List<CallLog>) callLog.getScheduleInfo()).stream()
                    .filter(l -> !CallLogUtils.isReceiptType(l))
                    .max((o1, o2) -> Long.compare(o1.getTimestamp(), o2.getTimestamp()))
                    .orElse(null);
            if (lastConfOfReplies != null) {
                // For nine-nine-dash ids the summary also names who sent the reply. Otherwise it
                // shows only the reply content and the base description.
                if (MtcExtUtils.isNineNineDashId(callLog.getUid())) {
                    return context.getString(R.string.call_log_description_call_log_text_formatter2_15,
                            lastConfOfReplies.getSenderName(), lastConfOfReplies.getContent(),
                            getCallLogDescription(context, callLog, false, false));
                }
                return context.getString(R.string.call_log_description_call_log_text_formatter2_16, lastConfOfReplies.getContent(),
                        getCallLogDescription(context, callLog, false, false));
            }
        }

        // The prefix is the sender's name plus a colon string, used only for incoming records in
        // nine-nine-dash conversations when the caller asks for it. Only the branches that build
        // from prefix include it; the system-style texts below ignore it.
        String prefix = "";
        if (withCallLogSenderName && MtcExtUtils.isNineNineDashId(callLog.getUid()) && callLog.isIncoming()) {
            prefix = callLog.getSenderName() + context.getString(R.string.colon_translate);
        }
        // A kids-group stranger gets a fixed label whatever its type, placed after any prefix.
        if (callLog.isKidsGroupStranger()) {
            return new StringBuilder(prefix).append(context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                    context.getString(R.string.call_log_description_call_log_text_formatter2_11))).toString();
        }

        // Call records reach this point only after all the checks above, so a call record that is
        // also a receipt or a group type was already handled.
        if (CallLogUtils.isCallRecord(callLog)) {
            return formatCallResult(context, callLog.getState(), callLog.getSendState(), callLog.realmGet$duration());
        }

        // Every case returns except TalkiePodsControl with a null or unmatched control type, which
        // breaks out to the empty string at the end.
        switch (callLog.realmGet$type()) {
            case "CallLogAlert":
                // Send state 7 selects the account-deleted text and 8 the account-banned text. Any
                // other send state shows the stored content.
                if (callLog.getSendState() == 7) {
                    return context.getString(R.string.call_log_alert_account_deleted);
                } else if (callLog.getSendState() == 8) {
                    return context.getString(R.string.call_log_alert_account_banned);
                } else {
                    return callLog.getContent();
                }
            case "RiskWarning":
                return context.getString(R.string.risk_warning);
            case "RemoveFriendBlacklist":
                return context.getString(R.string.remove_friend_blacklist, callLog.getName());
            case "AddFriendBlacklist":
                return context.getString(R.string.add_friend_blacklist, callLog.getName());
            // Only the four reward control types have texts. Any other value, or a null type,
            // leaves the switch and yields "".
            case "TalkiePodsControl": {
                String controlType = callLog.getTalkiePodsControl().getType();
                if (controlType != null) {
                    switch (controlType) {
                        case "RewardClaimRequest":
                            return context.getString(R.string.reward_claim_request_call_log_utils, context.getString(R.string.reward_text_call_log_utils));
                        case "RewardUnavailable":
                            return context.getString(R.string.rest_mask, callLog.getSenderName());
                        case "RewardAvailable":
                            return context.getString(R.string.reward_text_call_log_utils_2, callLog.getSenderName(),
                                    context.getString(R.string.reward_text_call_log_utils));
                        case "RewardClaimed":
                            return context.getString(R.string.rest_mask2);
                        default:
                            break;
                    }
                }
                break;
            }
            // These message kinds show their content as it is, behind the optional sender prefix.
            case "GroupShare":
            case "InactiveOrderLost":
            case "Sticker":
            case "At":
            case "Gif":
            case "Text":
            case "AtAll":
            case "JtSms":
            case "Discount":
            case "InactiveOrderRetrieved":
            case "Link.Photo":
            case "AtSelf":
            case "ConfSchedule":
                return new StringBuilder(prefix).append(callLog.getContent()).toString();
            // Without rich content a generic text is shown. Otherwise the record's name and the
            // display name of the rich content's server friend fill the format.
            case "kidsFriendControl":
                if (callLog.getRichContent() == null) {
                    return context.getString(R.string.call_log_description_call_log_text_formatter2_8);
                }
                return context.getString(
                        R.string.call_log_description_call_log_text_formatter2_4,
                        callLog.getName(),
                        FriendNameKt.getDisplayName(callLog.getRichContent().getServerFriend(), null));
            case "OrgInvite": {
                // As in the group branches, content that does not parse is shown as it is.
                ServerGroupInviteInfo inviteInfo = JsonHelper.fromJsonClass(callLog.getContent(), ServerGroupInviteInfo.class);
                if (inviteInfo == null) {
                    return callLog.getContent();
                }
                // The group name goes into a family or non-family label, which is then wrapped in
                // the shared label format used by the other media types.
                return context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                        context.getString("family".equals(inviteInfo.getCategory()) ? R.string.call_log_description_call_log_text_formatter2_3 : R.string.call_log_description_call_log_text_formatter2_13,
                                inviteInfo.getGroupName()));
            }
            case "FriendGreeting":
                return context.getString(R.string.friend_greeting);
            case "CallStrangerForbid":
                return context.getString(R.string.call_stranger_forbid, callLog.getName());
            // As with Link, Movie and Photo, a type label is wrapped in the shared format; the
            // location itself is not shown.
            case "LiveLocation":
                return context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                        context.getString(R.string.call_log_description_call_log_text_formatter2_10));
            case "StateTips":
                return com.zenrimex.cyvabex.im.IMUtils.Companion.getStateTips(context);
            case "Conf":
                return CallLogTextFormatter.describeConfCall(context, callLog);
            // Joins the wrapped file label and the content (the file's text) with a single space.
            // Locale.US only fixes how the format is applied; the pattern has no number
            // formatting.
            case "File":
                return prefix.concat(String.format(Locale.US, "%1$s %2$s",
                        context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                                context.getString(R.string.file_bean)),
                        callLog.getContent()));
            case "Link":
                return new StringBuilder(prefix).append(context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                        context.getString(R.string.call_log_description_call_log_text_formatter2_9))).toString();
            // A missing poll object shows only the wrapped label. Otherwise the poll's title
            // follows it after a space, behind the prefix.
            case "Poll":
                ROPoll poll = callLog.getPoll();
                if (poll == null) {
                    return new StringBuilder(prefix).append(context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                            context.getString(R.string.call_log_description_bottom_action_panel))).toString();
                }
                return prefix.concat(String.format(Locale.US, "%1$s %2$s",
                        context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                                context.getString(R.string.call_log_description_bottom_action_panel)),
                        poll.getTitle()));
            case "Movie":
                return new StringBuilder(prefix).append(context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                        context.getString(R.string.Video))).toString();
            case "Photo":
                return new StringBuilder(prefix).append(context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                        context.getString(R.string.call_log_description_jt_chats_list_adapter))).toString();
            case "InviteFriend":
                return context.getString(R.string.invite_friend, callLog.getName());
            // The transcript is added after a space only when the voice file exists and has a
            // non-empty transcript. Otherwise the text is just the wrapped label.
            case "Voice":
                String voiceWithPrefix = new StringBuilder(prefix).append(context.getString(R.string.call_log_description_jt_chats_list_adapter_2, context.getString(R.string.Voice))).toString();
                if (callLog.realmGet$fileUrl() != null && !TextUtils.isEmpty(callLog.realmGet$fileUrl().getTranscript())) {
                    return String.format(Locale.US, "%1$s %2$s", voiceWithPrefix, callLog.realmGet$fileUrl().getTranscript());
                }
                return voiceWithPrefix;
            case "FriendRequest":
                // Incoming and outgoing requests use different strings, both filled with the
                // record's name.
                if (callLog.isIncoming()) {
                    return context.getString(R.string.bind_system_message_jt_chats_list_adapter_2, callLog.getName());
                } else {
                    return context.getString(R.string.bind_system_message_jt_chats_list_adapter_3, callLog.getName());
                }
            case "FriendWaiting":
                // The same name fills both placeholders of this format.
                return context.getString(R.string.friend_waiting, callLog.getName(), callLog.getName());
            case "Registered":
                return context.getString(R.string.registered_jt_chats_list_adapter, callLog.getName());
            case "ChatHistory":
                return new StringBuilder(prefix).append(context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                        context.getString(R.string.mtc_im_msg_type_key))).toString();
            case "PollVote":
                return PollMessageFormatter.formatVote(context, callLog, false);
            case "FamilyApply":
                return context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                        context.getString(R.string.call_log_description_call_log_text_formatter2));
            case "FriendStartChatting":
                return context.getString(R.string.friend_start_chatting_jt_chats_list_adapter, callLog.getName());
            case "ImBlacklist":
            case "ImStrangerForbid":
                return context.getString(R.string.im_stranger_forbid_jt_chats_list_adapter, callLog.getName());
            case "PollEnd":
                return PollMessageFormatter.formatEnd(context, callLog, false);
            // Incoming records get a three-argument text built from two fixed labels around the
            // name. Outgoing records get a two-argument variant.
            case "ParentAccountAdded":
                if (callLog.isIncoming()) {
                    return context.getString(R.string.Your_account_has_become_s_format, context.getString(R.string.bind_system_message_jt_chats_list_adapter), callLog.getName(), context.getString(R.string.parent_account_tab_discover_support_fragment));
                }
                return context.getString(R.string.bind_system_message_jt_chats_list_adapter_4, callLog.getName(), context.getString(R.string.parent_account_tab_discover_support_fragment));
            // Without a rich payload a generic text is shown. Otherwise the payload's "from"
            // string chooses the wording.
            case "kidsParentControl":
                if (callLog.getRichPayload() == null) {
                    return context.getString(R.string.call_log_description_call_log_text_formatter2_8);
                }

                String str;
                JTKidsParentControlFrom parentControlFrom;
                try {
                    // valueOf throws for a name not in the enum, and for null; both are caught and
                    // mapped to Unknown, which lands in the default case.
                    parentControlFrom = JTKidsParentControlFrom.valueOf(callLog.getRichPayload().getFrom());
                } catch (Throwable th) {
                    parentControlFrom = JTKidsParentControlFrom.Unknown;
                }

                switch (parentControlFrom) {
                    case SystemTrigger:
                        // A trigger level of exactly 10 picks one text; any other level picks the
                        // other.
                        str = context.getString(callLog.getRichPayload().getTriggerLevel() == 10 ? R.string.bind_video_preview_jt_chats_list_adapter_8 : R.string.bind_video_preview_jt_chats_list_adapter_9);
                        break;
                    case AskParentsOpen:
                        // With premium or family status a text without a label argument is used.
                        // Otherwise the text carries an extra label.
                        if (VipStatusHelper.isPremiumOrFamily()) {
                            str = context.getString(R.string.bind_video_preview_jt_chats_list_adapter_7);
                            break;
                        }
                        str = context.getString(R.string.bind_video_preview_jt_chats_list_adapter_12, context.getString(R.string.label_text_jt_chats_list_adapter));
                        break;
                    case ClickLink:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_5);
                        break;
                    case MyQRCode:
                    case EditName:
                    case ParentPhone:
                    case Password:
                    case Blocklist:
                    case ParentalPasscode:
                    case DeleteAccount:
                    case AddFriends:
                    case Moment:
                    case TalkiePods:
                        // These sources all share one fixed text.
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_7);
                        break;
                    // Most remaining sources share the formatter2_6 text and differ only in the
                    // feature label passed into it.
                    case Purchase:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_6,
                                context.getString(R.string.click_purchase));
                        break;
                    case DoodleShare:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_6,
                                context.getString(R.string.highlight_call_log_utils_8));
                        break;
                    case LiveLocation:
                    case KidsTube:
                    case ParentAccount:
                    case KidsBooks:
                        str = context.getString(R.string.call_log_text_formatter2_2);
                        break;
                    case Logout:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_6,
                                context.getString(R.string.feature_call_log_utils).toLowerCase(Locale.ROOT));
                        break;
                    case Location:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_6,
                                context.getString(R.string.click_location));
                        break;
                    case RemoveParent:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_6,
                                context.getString(R.string.click_remove_parent));
                        break;
                    case BlockParent:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_6,
                                context.getString(R.string.click_block_parent));
                        break;
                    case ShareGroup:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_6,
                                context.getString(R.string.click_share_group));
                        break;
                    case ClickPhone:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_6,
                                context.getString(R.string.click_phone));
                        break;
                    case RemoveTalkiePods:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_6,
                                context.getString(R.string.click_remove_talkiePods));
                        break;
                    case JoinPremiumFamily:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_6,
                                context.getString(R.string.feature_call_log_utils_2));
                        break;
                    default:
                        str = context.getString(R.string.call_log_description_call_log_text_formatter2_8);
                        break;
                }
                return str;
            case "NewGroup":
                return context.getString(R.string.new_group, callLog.getContent());
            // Without rich metadata a generic text is shown. The checks run in a fixed order:
            // sensitive content first, then a VideoCall type, then a sensitive record, and
            // anything else reuses the sensitive-content text.
            case "SensitivityControl":
                if (callLog.getRichMeta() == null) {
                    return context.getString(R.string.call_log_description_call_log_text_formatter2_8);
                }

                CallerInfo meta = callLog.getRichMeta();
                if (SensitivityChecks.isSensitiveContent(meta)) {
                    return context.getString(R.string.call_log_text_formatter2_3);
                } else if (Intrinsics.areEqual(meta.realmGet$type(), "VideoCall")) {
                    // A null sender name in the metadata is passed as "", so the format never
                    // prints "null".
                    String metaSenderName = meta.getSenderName();
                    return context.getString(R.string.call_log_text_formatter2_5,
                            callLog.getSenderName(), metaSenderName != null ? metaSenderName : "");
                } else if (SensitivityChecks.isSensitiveRecord(meta)) {
                    return context.getString(R.string.call_log_text_formatter2_4);
                } else {
                    return context.getString(R.string.call_log_text_formatter2_3);
                }
            case "NameCard":
                return new StringBuilder(prefix).append(context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                        context.getString(R.string.name_card_bean))).toString();
            case "Location":
                return new StringBuilder(prefix).append(context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                        context.getString(R.string.location_bean))).toString();
            case "GuideFixed":
                callLog.getContent();
                // (R8's GuideHelper.getInstance() read, whose class is lost, is left out: as
                // JTChatsListAdapter's GuideFixed row, the text is the fixed string.)
                return context.getString(R.string.bind_local_group_add);
            case "Doodle":
                return new StringBuilder(prefix).append(context.getString(R.string.call_log_description_jt_chats_list_adapter_2,
                        context.getString(R.string.call_log_text_formatter2))).toString();
            default:
                // An incoming record of an unlisted type gets a generic text unless its type
                // starts with "Text.". Outgoing records and "Text." subtypes show their content
                // behind the prefix.
                if (callLog.isIncoming() && !callLog.realmGet$type().startsWith("Text.")) {
                    return context.getString(R.string.spannable);
                }
                return new StringBuilder(prefix).append(callLog.getContent()).toString();
        }
        // Reached only when the TalkiePodsControl case breaks without a matching control type.
        return "";
    }

    /**
     * Asks for neither the sender prefix nor the reply summary, and String.valueOf turns the
     * CharSequence result into a plain String.
     */
    public static String getCallLogDescriptionString(Context context, CallLog callLog) {
        return String.valueOf(getCallLogDescription(context, callLog, false, false));
    }

    /**
     * Conference-prefixed uids always get the fixed drawable. For others, the call type chooses
     * one of three theme attribute pairs: MinCall, VideoCall, or anything else. Send states 0, 1
     * and 4 pick the first attribute of the pair and all other states the second. The value
     * returned is the resource id resolved from the current theme.
     */
    public static int getCallLogIcon(Context context, String uid, String type, int sendState) {
        if (JTDiscoverConfLog.isConfPrefixed(uid)) {
            return R.drawable.ic_call_log_icon;
        }
        boolean confAndOut = sendState == 0
                || sendState == 1
                || sendState == 4;
        if ("MinCall".equals(type)) {
            return ThemeUtils.resolveThemeResourceId(context, confAndOut
                    ? R.attr.attr_call_log_icon_call_log_text_formatter2 : R.attr.attr_call_log_icon_call_log_text_formatter2_2);
        }
        if ("VideoCall".equals(type)) {
            return ThemeUtils.resolveThemeResourceId(context, confAndOut
                    ? R.attr.attr_call_log_icon_call_log_text_formatter2_3 : R.attr.attr_call_log_icon_call_log_text_formatter2_4);
        }
        return ThemeUtils.resolveThemeResourceId(context, confAndOut
                ? R.attr.attr_call_log_icon_call_log_text_formatter2_5 : R.attr.attr_call_log_icon_call_log_text_formatter2_6);
    }

    /**
     * State 1 means a connected call, described by its duration in milliseconds. States 2 and 3
     * use the send-state text, falling back to their own default texts. State 4 has a fixed text.
     * Any other state returns "".
     */
    public static String formatCallResult(Context ctx,
            int state, int sendState, long duration) {
        String timeStr = "";
        switch (state) {
            case 1:
                // Integer division truncates, so 999 ms gives 0 seconds and 1999 ms gives 1.
                long second = (duration / 1000);
                if (second == 0) { // Connected for less than a second
                    // The zero-second case uses the single-second format with "0", so a very short
                    // call still shows a duration.
                    timeStr = String.format(ctx.getString(R.string.fmt_call_log_text_formatter2_3), String.valueOf(second));
                    break;
                }

                // Worked example: 125000 ms is 125 s, giving 2 minutes in the plural-minutes
                // format, then 5 s in the plural-seconds format. The two pieces are joined
                // directly with no separator added here. 61000 ms gives the singular minute and
                // singular second formats. 120000 ms gives minutes only, because the zero
                // remainder breaks out early.
                long minute = second / 60;
                if (minute > 0) {
                    int fmt = R.string.fmt_call_log_text_formatter2_2;
                    if (minute == 1) {
                        fmt = R.string.fmt_call_log_text_formatter2;
                    }
                    timeStr = timeStr.concat(String.format(ctx.getString(fmt), String.valueOf(minute)));
                }

                // Only the seconds left over after whole minutes are shown, so a call of exactly a
                // whole number of minutes ends with no seconds part.
                second = second % 60;
                if (second == 0) {
                    break;
                }

                int fmt = R.string.fmt_call_log_text_formatter2_4;
                if (second == 1) {
                    fmt = R.string.fmt_call_log_text_formatter2_3;
                }
                timeStr = timeStr.concat(String.format(ctx.getString(fmt), String.valueOf(second)));
                break;
            case 2:
                String info = getCallStatusText(ctx, sendState);
                if (info == null) {
                    return ctx.getString(R.string.format_call_result_call_log_text_formatter2);
                }
                return info;
            case 3:
                String info1 = getCallStatusText(ctx, sendState);
                if (info1 == null) {
                    return ctx.getString(R.string.format_call_result_call_log_text_formatter2_2);
                }
                return info1;
            case 4:
                return ctx.getString(R.string.format_call_result_call_log_text_formatter2_3);
        }
        return timeStr;
    }

    /**
     * Maps send-state codes to status texts. Codes 10 and 11 share the terminated text. Any
     * unlisted code returns null, and formatCallResult then supplies its own default.
     */
    public static String getCallStatusText(Context ctx, int s) {
        switch (s) {
            case 1:
                return ctx.getString(R.string.call_status_text_call_log_text_formatter2_7);
            case 2:
                return ctx.getString(R.string.call_status_text_call_log_text_formatter2);
            case 3:
                return ctx.getString(R.string.call_status_text_conf_info_fragment);
            // The not-installed text is formatted with the app's own name.
            case 4: {
                String format = ctx.getString(R.string.app_label_hasnot_been_installed);
                // R8's read of MtcDelegate's listener list (the class init of its inlined getAppName,
                // as CallLogUtils formats this text) is left out: it does not affect the result.
                return String.format(format, ctx.getString(R.string.app_name));
            }
            case 5:
                return ctx.getString(R.string.call_status_text_call_log_text_formatter2_8);
            case 10:
            case 11:
                return ctx.getString(R.string.call_terminated_call_log_text_formatter2);
            case 13:
                // The text for code 13 takes another status string as its argument.
                return ctx.getString(R.string.call_status_text_call_log_text_formatter2_4, ctx.getString(R.string.call_status_text_call_log_text_formatter2_9));
            case 14:
                return ctx.getString(R.string.call_status_text_call_log_text_formatter2_2);
            case 15:
                return ctx.getString(R.string.call_status_text_call_log_text_formatter2_3);
            case 16:
                return ctx.getString(R.string.call_status_text_call_log_text_formatter2_5);
            case 17:
                return ctx.getString(R.string.call_status_text_call_log_text_formatter2_6);
            default:
                return null;
        }
    }

    /**
     * Builds the clickable form of the GroupAdd text with the same branching as
     * getCallLogDescription. f is the sender's uid and name the sender's display name. Member
     * names get relation spans, and the sender's name gets a span of type 1 in the branches where
     * someone else did the adding.
     */
    public static SpannableStringBuilder buildGroupAddSpan(Context context, String f, String name, String userData, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener callback) {
        GroupMemberInfo info = JsonHelper.fromJsonClass(userData, GroupMemberInfo.class);
        boolean isFamilyCat = "family".equals(info.getCategory());
        if (f.equals(ProfileManager.getInstance().uid)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < info.getRelationList().size(); i++) {
                sb.append(info.getRelationList().get(i).getDisplayName());
                sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
            }

            String msg = context.getString(isFamilyCat
                    ? R.string.You_invited_to_the_family_format : R.string.call_log_description_call_log_text_formatter2_21, sb);

            // Filling the same format with "@" in the names slot shows where the joined names
            // begin, because the text before the placeholder does not depend on its value. For
            // example, if the format gives "You invited @", the offset is 12.
            return buildRelationSpans(
                    context.getString(isFamilyCat
                                    ? R.string.You_invited_to_the_family_format : R.string.call_log_description_call_log_text_formatter2_21,
                            "@").indexOf("@"), context, msg, sb.toString(), info, asChatsListener(callback));

        } else {
            // drop the current user from the list and remember whether they were in it
            AtomicBoolean b = new AtomicBoolean(false);
            // After this loop the flag shows whether the current user was among those added. It
            // then selects between the two wordings below.
            for (GroupMemberInfo.RelationListBean bean : info.getRelationList()) {
                if (bean.getUserUri().equals(ProfileManager.getInstance().uid)) {
                    info.getRelationList().remove(bean);

                    b.set(true);
                    break;
                }
            }

            if (!info.getRelationList().isEmpty()) {

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < info.getRelationList().size(); i++) {
                    if (!info.getRelationList().get(i).getUserUri().equals(ProfileManager.getInstance().uid)) {
                        sb.append(info.getRelationList().get(i).getDisplayName());
                        sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
                    }
                }
                String msg;
                int index;
                // The sender's real name is passed when measuring, so the "@" index allows for the
                // name's length ahead of the member list.
                if (b.get()) {
                    msg = context.getString(isFamilyCat
                            ? R.string.build_group_add_span : R.string.call_log_description_call_log_text_formatter2_17, name, sb);
                    index = context.getString(isFamilyCat
                            ? R.string.build_group_add_span : R.string.call_log_description_call_log_text_formatter2_17, name, "@").indexOf("@");
                } else {
                    msg = context.getString(isFamilyCat
                            ? R.string.build_friend_apply_span_call_log_text_formatter2 : R.string.build_friend_apply_span_call_log_text_formatter2_2, name, sb);
                    index = context.getString(isFamilyCat
                            ? R.string.build_friend_apply_span_call_log_text_formatter2 : R.string.build_friend_apply_span_call_log_text_formatter2_2, name, "@").indexOf("@");
                }

                SpannableStringBuilder builder = buildRelationSpans(
                        index, context, msg, sb.toString(), info, asChatsListener(callback));

                // The sender span is placed at the first occurrence of the sender's name in the
                // message.
                GroupClickSpan uriSpan = new GroupClickSpan(callback, f, name, context, 1);
                int uriIndex = msg.indexOf(name);
                builder.setSpan(uriSpan, uriIndex, uriIndex + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return builder;

            } else {
                String msg = context.getString(isFamilyCat
                        ? R.string.call_log_description_call_log_text_formatter2_14 : R.string.call_log_description_call_log_text_formatter2_18, name);
                // No members remain besides the current user, so only the sender's name is made
                // clickable.
                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                GroupClickSpan span = new GroupClickSpan(callback, f, name, context, 1);
                int nameIndex = msg.indexOf(name);
                builder.setSpan(span, nameIndex, nameIndex + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return builder;
            }
        }
    }

    /**
     * offset is where usersDesc starts inside desc, and usersDesc holds the display names joined
     * by ", ". Each name gets a RelationIndexClickSpan carrying its index in the relation list, so
     * a click resolves the right member. The relation list must hold at least one entry, because
     * entry 0 is read before the loop.
     */
    public static SpannableStringBuilder buildRelationSpans(int offset, Context context, String desc, String usersDesc, GroupMemberInfo info, JTChatsListAdapter.OnPersonClickListener support) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(desc);
        String toRemoveWholeStr;
        int currentIndex;
        RelationIndexClickSpan relationClickSpan = new RelationIndexClickSpan(support, info, 0, context);
        // Entry 0 gets its span here (RelationClickSpan: the same span as the others at index 0).
        currentIndex = usersDesc.indexOf(info.getRelationList().get(0).getDisplayName()) + offset;
        stringBuilder.setSpan(relationClickSpan, currentIndex, currentIndex + info.getRelationList().get(0).getDisplayName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Entry i starts after i ", " separators. For "Ann, Bo, Cy" and i = 2, the first pass
        // finds the comma at 3 (sum 5, rest "Bo, Cy") and the second finds it at 2 (sum 9, rest
        // "Cy"). The span therefore covers offset + 9 to offset + 11.
        for (int index = 1; index < info.getRelationList().size(); index++) {
            GroupMemberInfo.RelationListBean relationListBean = info.getRelationList().get(index);
            toRemoveWholeStr = usersDesc;
            int commaIndex = 0;
            int commaIndexSum = 0;
            // skip past the first `index` names to find where this one starts
            for (int commaNum = index;
                 commaIndex != -1 && commaNum > 0; commaNum--) {
                commaIndex = toRemoveWholeStr.indexOf(", ");
                // The 2 added each time is the length of the ", " separator, so the sum points at
                // the first character of the next name.
                commaIndexSum += commaIndex + 2;
                String toRemoveCommaFirstPerson = toRemoveWholeStr.substring(commaIndex + 2);

                toRemoveWholeStr = toRemoveCommaFirstPerson;
            }

            stringBuilder.setSpan(
                    new RelationIndexClickSpan(
                            support, info, index, context),
                    commaIndexSum + offset,
                    commaIndexSum + offset + relationListBean.getDisplayName().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return stringBuilder;
    }

    /**
     * Appends the resource text after a space and makes only that appended part clickable. The
     * start is the full length minus the appended length: content "Hi" and a four-character
     * resource give "Hi " plus four characters, length 7, with the span from 3 to 7.
     */
    public static SpannableStringBuilder buildMentionSpan(Context context, String messageContent, Person person, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener listener) {
        String realContent = context.getString(R.string.real_content);
        String fullDesc = messageContent + " " + realContent;
        int atIndex = fullDesc.length() - realContent.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(fullDesc);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.onPersonClick(person);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // The color comes from a theme attribute so it follows the current theme, and the
                // default link underline is turned off.
                textPaint.setColor(ThemeUtils.resolveThemeInt(context, R.attr.attr_draw_state));
                textPaint.setUnderlineText(false);
            }
        };
        builder.setSpan(span, atIndex, fullDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Reads the mention data from userData. Unparseable data gives "". If any segment carries a
     * begin index, spans are laid over the stored content at those indexes. Otherwise the whole
     * text is rebuilt from the segments.
     */
    public static CharSequence buildAtMentionsText(final Context context, final CallLog log, JTChatsListAdapter.OnPersonClickListener support) {
        AtInfo atInfo = JsonHelper.fromJsonClass(log.getUserData(), AtInfo.class);
        if (atInfo == null) {
            return "";
        }
        boolean isPlaintextHasInsertedIndex = false;

        for (AtInfo.DataBean bean : atInfo.getData()) {
            if (!TextUtils.isEmpty(bean.getBeginIndex())) {
                isPlaintextHasInsertedIndex = true;
                break;
            }
        }

        if (!isPlaintextHasInsertedIndex) {
            // no begin indexes: rebuild the text from its segments
            List<AtSpanData> atSpanDataList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            int lastStart = 0;
            for (AtInfo.DataBean bean : atInfo.getData()) {
                if (TextUtils.isEmpty(bean.getUid())) {
                    sb.append(bean.getText());
                } else {
                    sb.append("@").append(bean.getName()).append(" ");
                }
                int end = sb.length();

                if (!TextUtils.isEmpty(bean.getUid())) {
                    atSpanDataList.add(new AtSpanData(bean.getUid(), lastStart, end, bean.getName()));
                }

                lastStart = end;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(sb.toString());
            for (AtSpanData spanData : atSpanDataList) {
                GroupClickSpan atSpan = new GroupClickSpan(support, spanData, log, context, 10);
                // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start becomes part of the
                // span, while text typed at its end does not.
                builder.setSpan(atSpan, spanData.start, spanData.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), spanData.start, spanData.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            return builder;
        }

        // Segments whose begin index is empty or not purely digits are skipped. The span length is
        // the name's length plus one, for the "@". Begin index "4" with name "Bo" covers 4 to 7 in
        // the stored content.
        SpannableStringBuilder builder = new SpannableStringBuilder(log.getContent());
        for (AtInfo.DataBean bean : atInfo.getData()) {
            if (TextUtils.isEmpty(bean.getBeginIndex())) {
                continue;
            }
            if (!TextUtils.isDigitsOnly(bean.getBeginIndex())) {
                continue;
            }

            int start = Integer.parseInt(bean.getBeginIndex());
            int end = start + bean.getName().length() + 1;

            // The loop stops, rather than skipping ahead, at the first mention that falls outside
            // the content, so later mentions get no span either.
            if (start < 0 || end > builder.length()) {
                break;
            }

            builder.setSpan(new GroupClickSpan(support, new AtSpanData(bean.getUid(), start, end, bean.getName()), log, context, 10), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Lists every member with no removal of the current user, measuring the names' start with "@"
     * as the other group builders do.
     */
    public static SpannableStringBuilder buildGroupCreateSpan(Context context, String userData, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener callback) {
        GroupMemberInfo info = JsonHelper.fromJsonClass(userData, GroupMemberInfo.class);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < info.getRelationList().size(); i++) {
            sb.append(info.getRelationList().get(i).getDisplayName());
            sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
        }
        String msg = context.getString(R.string.build_group_create_span, sb);

        return buildRelationSpans(
                context.getString(R.string.build_group_create_span, "@").indexOf("@"),
                context, msg, sb.toString(), info, asChatsListener(callback));
    }

    public static SpannableStringBuilder buildGroupCreatePluralSpan(Context context, String userData, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener callback) {
        GroupMemberInfo info = JsonHelper.fromJsonClass(userData, GroupMemberInfo.class);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < info.getRelationList().size(); i++) {
            sb.append(info.getRelationList().get(i).getDisplayName());
            sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
        }
        // The quantity is the member count, and the same count is used when measuring with "@", so
        // both strings come from the same plural form and the offset matches.
        String msg = context.getResources().getQuantityString(R.plurals.plural_build_group_create_plural_span, info.getRelationList().size(), sb);

        return buildRelationSpans(
                context.getResources().getQuantityString(R.plurals.plural_build_group_create_plural_span, info.getRelationList().size(), "@").indexOf("@"),
                context, msg, sb.toString(), info, asChatsListener(callback));
    }

    /**
     * Reads OldGroupName and GroupName from userData, using "" for missing keys. Invalid JSON
     * throws JSONException, which getCallLogDescription turns into empty text. The current user
     * gets the first-person text. A null callback gives a plain string, and otherwise the actor's
     * name becomes a span of type 8.
     */
    public static CharSequence formatGroupNameChanged(Context context,
            String f, String name, String userData, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener callback) throws JSONException {
        JSONObject object = new JSONObject(userData);
        String nameBefore = object.optString("OldGroupName");
        String nameAfter = object.optString("GroupName");
        if (f.equals(ProfileManager.getInstance().uid)) {
            return context.getString(R.string.format_group_name_changed_call_log_text_formatter2_2, nameBefore, nameAfter);
        }
        if (callback == null) {
            return context.getString(R.string.format_group_name_changed_call_log_text_formatter2, name, nameBefore, nameAfter);
        }

        // The name is the first argument, so the text before it is the same whatever values are
        // used, and the "@" index is where the real name starts.
        int name_def = context.getString(R.string.format_group_name_changed_call_log_text_formatter2, "@", "&", "&").indexOf("@");
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.format_group_name_changed_call_log_text_formatter2, name, nameBefore, nameAfter));
        GroupClickSpan nameSpan = new GroupClickSpan(callback, f, name, context, 8);
        builder.setSpan(nameSpan, name_def, name_def + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The uid "0_1" returns a fixed text. A family category is recognised only when userData
     * parses. If it does not parse, or someone else did the removing, the result is the "removed
     * by" text with a type 2 span on the remover's name.
     */
    public static CharSequence buildGroupRemoveSpan(Context context, String f, String name, String userData, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener callback) {
        AtomicBoolean isFamilyGroup = new AtomicBoolean(false);
        if ("0_1".equals(f)) {
            return context.getString(R.string.call_log_description_call_log_text_formatter2_12);
        } else {
            GroupMemberInfo info = JsonHelper.fromJsonClass(userData, GroupMemberInfo.class);
            if (info != null) {
                if ("family".equals(info.getCategory())) {
                    isFamilyGroup.set(true);
                }
            }
            // Only when the current user did the removing are the removed members listed with
            // relation spans.
            if (info != null && f.equals(ProfileManager.getInstance().uid)) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < info.getRelationList().size(); i++) {
                    sb.append(info.getRelationList().get(i).getDisplayName());
                    sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
                }
                String msg = context.getString(isFamilyGroup.get()
                        ? R.string.You_removed_from_the_family_format : R.string.build_group_remove_span, sb);
                SpannableStringBuilder relationSpans = buildRelationSpans(context.getString(isFamilyGroup.get()
                        ? R.string.You_removed_from_the_family_format : R.string.build_group_remove_span, "@").indexOf("@"), context, msg, sb.toString(), info, asChatsListener(callback));
                return relationSpans;
            } else {
                String msg = context.getString(
                        isFamilyGroup.get()
                                ? R.string.You_were_removed_from_the_family_by_format : R.string.call_log_description_call_log_text_formatter2_22, name);

                // The span goes on the first occurrence of the remover's name in the message.
                int position = msg.indexOf(name);
                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                GroupClickSpan memberSpan = new GroupClickSpan(callback, f, name, context, 2);
                builder.setSpan(memberSpan, position, position + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return builder;
            }
        }
    }

    /**
     * If userData has a UserUri key, the new owner is that user: the current user gets a fixed
     * text, and anyone else gets a clickable name. Without the key, newGroupOwnerName is shown as
     * plain text. Invalid JSON falls through to the format filled with "".
     */
    public static CharSequence buildGroupOwnerChangeSpan(Context context, String userData, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener callback) {
        try {
            JSONObject object = new JSONObject(userData);
            if (object.has("UserUri")) {
                String userUri = object.optString("UserUri");
                if (TextUtils.equals(ProfileManager.getInstance().uid, userUri)) {
                    return context.getString(R.string.build_group_owner_change_span_call_log_text_formatter2_2);
                }
                Person person = Person.create(null, userUri, object.optString("DisplayName"));
                return buildPersonSpan(context, person, R.string.build_group_owner_change_span_call_log_text_formatter2, asChatsListener(callback));
            }
            String groupOwnerName = object.optString("newGroupOwnerName");
            return context.getString(R.string.build_group_owner_change_span_call_log_text_formatter2, groupOwnerName);
        } catch (JSONException ignore) {
        }
        return context.getString(R.string.build_group_owner_change_span_call_log_text_formatter2, "");
    }

    /**
     * If userData fails to parse, the fields keep "" and false. If the sender is the current user,
     * the requested person is made clickable. If the target is the current user, the sender is
     * made clickable. Otherwise both names are clickable, with span types 6 and 7.
     */
    public static SpannableStringBuilder buildFriendApplySpan(Context context, String from, String fromName, String userData, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener callback) {
        String userUri = "";
        String name = "";
        boolean isFamilyGroup = false;
        try {
            JSONObject object = new JSONObject(userData);
            userUri = object.optString("UserUri");
            name = object.optString("DisplayName");
            isFamilyGroup = "family".equals(object.optString("category"));
        } catch (JSONException ignore) {
        }

        if (from.equals(ProfileManager.getInstance().uid)) {
            Person requestPerson = Person.create(null, userUri, name);
            return buildPersonSpan(context, requestPerson, isFamilyGroup ?
                            R.string.call_log_description_call_log_text_formatter2_14 : R.string.call_log_description_call_log_text_formatter2_18,
                    asChatsListener(callback));
        } else if (userUri.equals(ProfileManager.getInstance().uid)) {
            Person groupOwner = Person.create(null, from, fromName);
            return buildPersonSpan(context, groupOwner,
                    isFamilyGroup
                            ? R.string.You_invited_to_the_family_format : R.string.call_log_description_call_log_text_formatter2_21,
                    asChatsListener(callback));
        } else {
            String msg = context.getString(isFamilyGroup ?
                    R.string.build_friend_apply_span_call_log_text_formatter2 : R.string.build_friend_apply_span_call_log_text_formatter2_2, name, fromName);
            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
            // The "@" and "&" markers show where each argument starts. When the first name is at
            // least one character long, the marker index is no greater than where the second name
            // really starts. Searching from there keeps a name from matching inside earlier text.
            int requestIndex = context.getString(isFamilyGroup
                    ? R.string.build_friend_apply_span_call_log_text_formatter2 : R.string.build_friend_apply_span_call_log_text_formatter2_2, "@", "&").indexOf("@");
            int ownerIndex = context.getString(isFamilyGroup
                    ? R.string.build_friend_apply_span_call_log_text_formatter2 : R.string.build_friend_apply_span_call_log_text_formatter2_2, "@", "&").indexOf("&");
            String searchStr = builder.toString().substring(requestIndex);
            String searchStr1 = builder.toString().substring(ownerIndex);

            GroupClickSpan span = new GroupClickSpan(callback, userUri, name, context, 6);
            int nameIndex = searchStr.indexOf(name) + requestIndex;
            builder.setSpan(span, nameIndex, nameIndex + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            GroupClickSpan fromSpan = new GroupClickSpan(callback, from, fromName, context, 7);
            int fromIndex = searchStr1.indexOf(fromName) + ownerIndex;
            builder.setSpan(fromSpan, fromIndex, fromIndex + fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    /**
     * The current user as sender gets a fixed text with no spans. If the target is the current
     * user, only the sender is clickable. Otherwise the sender gets a type 4 span and the target a
     * type 5 span, each found by searching from its marker's index.
     */
    public static SpannableStringBuilder buildGroupApplySpan(Context context, String f, String name, String userData, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener callback) {
        ProfileManager manager = ProfileManager.getInstance();
        if (f.equals(manager.uid)) {
            return new SpannableStringBuilder(context.getString(R.string.call_log_description_call_log_text_formatter2_20));
        }

        String toUserUri = "";
        String toName = "";
        try {
            JSONObject object = new JSONObject(userData);
            toUserUri = object.optString("UserUri");
            toName = object.optString("DisplayName");
        } catch (Throwable ignore) {
        }

        if (toUserUri.equals(manager.uid)) {
            Person groupOwner = Person.create(null, f, name);
            return buildPersonSpan(context, groupOwner, R.string.call_log_description_call_log_text_formatter2_19, asChatsListener(callback));
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    context.getString(R.string.build_group_apply_span, name, toName));
            int uriIndex = context.getString(R.string.build_group_apply_span, "@", "&").indexOf("@");
            int nameIndex = context.getString(R.string.build_group_apply_span, "@", "&").indexOf("&");
            String srcUri = builder.toString().substring(uriIndex);
            String srcName = builder.toString().substring(nameIndex);

            GroupClickSpan uriSpan = new GroupClickSpan(callback, f, name, context, 4);
            int sUri = srcUri.indexOf(name) + uriIndex;
            builder.setSpan(uriSpan, sUri, sUri + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            GroupClickSpan nameSpan = new GroupClickSpan(callback, toUserUri, toName, context, 5);
            int sName = srcName.indexOf(toName) + nameIndex;
            builder.setSpan(nameSpan, sName, sName + toName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    /**
     * Fills the format with the person's display name and places a clickable span on it. The "@"
     * marker gives the earliest index where the name can start, and searching from there finds it
     * past any matching text earlier in the format. A click passes the person to the listener.
     */
    public static SpannableStringBuilder buildPersonSpan(Context context, Person p, int strId, JTChatsListAdapter.OnPersonClickListener support) {
        String text = context.getString(strId, p.displayName);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int atIndex = context.getString(strId, "@").indexOf("@");
        String searchStr = builder.toString().substring(atIndex);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                support.onPersonClick(p);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ThemeUtils.resolveThemeInt(context, R.attr.attr_draw_state));
                textPaint.setUnderlineText(false);
            }
        };
        int start = searchStr.indexOf(p.displayName) + atIndex;
        builder.setSpan(span, start, start + p.displayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Builds the clickable form of the GroupNew text with the same order of checks as
     * getCallLogDescription: family first, then an empty or null list, then whether the current
     * user created the group. The sender's name gets a span of type 0.
     */
    public static CharSequence buildGroupNewSpan(Context context, String f, String name, String userData, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener callback) {
        GroupMemberInfo info = JsonHelper.fromJsonClass(userData, GroupMemberInfo.class);

        if ("family".equals(info.getCategory())) {
            return context.getString(R.string.family_call_log_text_formatter2);
        }

        if (info.getRelationList() == null || info.getRelationList().isEmpty()) {
            return context.getString(R.string.call_log_description_call_log_text_formatter2_2);
        }
        if (f.equals(ProfileManager.getInstance().uid)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < info.getRelationList().size(); i++) {
                sb.append(info.getRelationList().get(i).getDisplayName());
                sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
            }
            String msg = context.getString(R.string.call_log_description_call_log_text_formatter2_21, sb);
            return buildRelationSpans(context.getString(R.string.call_log_description_call_log_text_formatter2_21, "@").indexOf("@"),
                    context, msg, sb.toString(), info, asChatsListener(callback));
        } else {
            for (GroupMemberInfo.RelationListBean bean : info.getRelationList()) {
                if (bean.getUserUri().equals(ProfileManager.getInstance().uid)) {
                    info.getRelationList().remove(bean);
                    break;
                }
            }

            if (!info.getRelationList().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < info.getRelationList().size(); i++) {
                    sb.append(info.getRelationList().get(i).getDisplayName());
                    sb.append(i == (info.getRelationList().size() - 1) ? "" : ", ");
                }
                String msg = context.getString(R.string.call_log_description_call_log_text_formatter2_17, name, sb);

                SpannableStringBuilder builder = buildRelationSpans(
                        context.getString(R.string.call_log_description_call_log_text_formatter2_17, name, "@").indexOf("@"),
                        context, msg, sb.toString(), info, asChatsListener(callback));

                // The sender span goes on the first occurrence of the sender's name, which comes
                // before the member list in this format.
                GroupClickSpan fromSpan = new GroupClickSpan(callback, f, name, context, 0);
                int index = msg.indexOf(name);
                builder.setSpan(fromSpan, index, index + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                return builder;
            } else {
                String msg = context.getString(R.string.call_log_description_call_log_text_formatter2_18, name);
                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                GroupClickSpan toSpan = new GroupClickSpan(callback, f, name, context, 0);
                int index = msg.indexOf(name);
                builder.setSpan(toSpan, index, index + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                return builder;
            }
        }
    }

    /**
     * The dismissing user's name gets a span of type 3, placed at its first occurrence in the
     * text.
     */
    public static SpannableStringBuilder buildGroupDismissSpan(Context context, String f, String name, com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener callback) {
        String text = context.getString(R.string.group_dismiss, name);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        GroupClickSpan clickSpan = new GroupClickSpan(callback, f, name, context, 3);
        int atIndex = text.indexOf(name);
        builder.setSpan(clickSpan, atIndex, atIndex + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * diff is the timestamp minus the server's current time, so zero or negative means the past.
     * For past times, the value named today adds diff to the time elapsed since local midnight.
     * Zero or more means earlier today and shows the time only. Down to minus one day means
     * yesterday and uses a relative string. Down to minus six days shows the weekday, and anything
     * older shows the date.
     */
    public static String formatRelativeTime(Context context, long timeMillis, boolean hasTime) {
        long current = ServerTimeSync.getServerTimeMillis();
        long diff = timeMillis - current;

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(current);

        int style = DateUtils.FORMAT_SHOW_TIME;
        // Worked example at 10:00: three hours ago gives 10h - 3h = 7h, so the time only. Twelve
        // hours ago gives -2h, which is yesterday. Three days ago gives 10h - 72h = -62h, which is
        // within six days, so the weekday.
        if (diff <= 0) {
            // time elapsed since midnight, shifted back by the age of the timestamp
            long today = now.get(Calendar.HOUR_OF_DAY) * DateUtils.HOUR_IN_MILLIS
                    + now.get(Calendar.MINUTE) * DateUtils.MINUTE_IN_MILLIS
                    + now.get(Calendar.SECOND) * DateUtils.SECOND_IN_MILLIS
                    + diff;
            if (today < 0) {
                if (today >= -DateUtils.DAY_IN_MILLIS) {
                    // With hasTime the relative day comes with the clock time. Without it, only a
                    // relative date at day resolution is returned.
                    if (hasTime) {
                        return (String) DateUtils.getRelativeDateTimeString(
                                context, timeMillis, DateUtils.DAY_IN_MILLIS, current,
                                DateUtils.FORMAT_SHOW_TIME);
                    } else {
                        return (String) DateUtils.getRelativeTimeSpanString(timeMillis, current,
                                DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE);
                    }
                }
                // Times are added to the weekday or date only when hasTime is set.
                int timeFlag = hasTime ? DateUtils.FORMAT_SHOW_TIME : 0;
                if (today >= -DateUtils.DAY_IN_MILLIS * 6) {
                    style = timeFlag | DateUtils.FORMAT_SHOW_WEEKDAY;
                } else {
                    style = timeFlag | DateUtils.FORMAT_SHOW_DATE;
                }
            }
        } else {
            // A future timestamp keeps the time-only style when it falls on the same calendar day
            // as now. A different year or day of year shows the date without the time.
            Calendar pastTime = Calendar.getInstance();
            pastTime.setTimeInMillis(timeMillis);
            if (pastTime.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                    || pastTime.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
                style = DateUtils.FORMAT_SHOW_DATE;
            }
        }

        return DateUtils.formatDateTime(context, timeMillis, style);
    }

    /** The two OnPersonClickListener interfaces have the one method; a null listener stays null. */
    private static JTChatsListAdapter.OnPersonClickListener asChatsListener(com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener listener) {
        return listener == null ? null : listener::onPersonClick;
    }
}
