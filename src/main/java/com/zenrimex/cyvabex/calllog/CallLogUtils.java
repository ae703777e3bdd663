/*
 * Turns call-log and conversation records into display text, icons and colours for list rows, and
 * builds clickable rich text for group event notices and @-mentions. For a call, the state code
 * and the reason code choose a status word; otherwise the stored duration is turned into minute
 * and second text. A conversation preview is picked in order from the draft, the recall state,
 * reactions to the user's own message and then a switch on the record type. Group notices parse
 * member JSON from userData and fill a localised template. Each name is then located in that
 * template and wrapped in a ClickableSpan that reports a Person to an OnPersonClickListener. All
 * methods are static, and each call reads the current user's id from JTProfileManager.
 */
package com.zenrimex.cyvabex.calllog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.at.AtSegmentInfo;
import com.zenrimex.cyvabex.bean.AtInfo;
import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedAbstract;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers;
import com.zenrimex.cyvabex.conf.utils.ConfCallLogUtils;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.IMUtils;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcThemeColor;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public class CallLogUtils {

    /**
     * Resolves the themed icon through getCallTypeIcon and tints it only for "MinCall" records
     * when the cute theme is off. States 0, 1 and 4 count as callable and get the choose-phone
     * button colour. Any other state, for example 3, gets the fail text colour. Other types are
     * returned untinted, in the theme's own colours.
     */
    public static Drawable getCallTypeIconDrawable(Context context, CallLog log) {
        Drawable drawable = AppCompatResources.getDrawable(context, getCallTypeIcon(context, log.getType(), log.getState()));
        if ("MinCall".equals(log.getType()) && !ExtendContextKt.isCuteTheme(context)) {
            // Keeps the same success set that getCallTypeIcon uses, so the tint matches the
            // default or fail icon it chose.
            boolean callEnable = log.getState() == 0 || log.getState() == 1 || log.getState() == 4;
            int tintColor = ContextCompat.getColor(context, callEnable ? R.color.second_phone_choose_phone_btn_bg_color : R.color.condition_fail_text_color);
            drawable = DrawableUtils.tintColor(drawable, tintColor);
        }
        return drawable;
    }

    /**
     * Convenience overload that reads the type and state from a CallConversation.
     */
    public static int getCallTypeIcon(Context context, CallConversation conversation) {
        return getCallTypeIcon(context, conversation.getType(), conversation.getState());
    }

    /**
     * Returns a resource id resolved from a theme attribute, so the actual drawable depends on the
     * active theme. States 0, 1 and 4 pick the default icon, and any other state, for example 2 or
     * 3, picks the fail variant. Any type other than "MinCall" or "VideoCall", including null,
     * falls through to the voice icons.
     */
    public static int getCallTypeIcon(Context context, String type, int state) {
        boolean success = state == 0 || state == 1 || state == 4;
        if ("MinCall".equals(type)) {
            return ExtendContextKt.getAttrResId(context, success ? R.attr.icCallTypeOutCallDefault : R.attr.icCallTypeOutCallFail);
        }
        if ("VideoCall".equals(type)) {
            return ExtendContextKt.getAttrResId(context, success ? R.attr.icCallTypeVideoDefault : R.attr.icCallTypeVideoFail);
        }

        return ExtendContextKt.getAttrResId(context, success ? R.attr.icCallTypeVoiceDefault : R.attr.icCallTypeVoiceFail);
    }

    public static String getDuration(Context context, CallConversation conversation) {
        return getDuration(context, conversation.getState(), conversation.getReason(), conversation.getDuration());
    }

    /**
     * State 0 and state 200 give an empty string. State 3 gives Missed, state 2 gives a word
     * chosen by the reason, and state 4 gives Talking. Every other state formats the duration.
     * Example: state 1 with a duration of 125000 ms becomes 125 s, which getDurationText turns
     * into the "2" minutes text followed by the "5" seconds text.
     */
    public static String getDuration(Context context, int state, int reason, long duration) {
        String content = "";
        if (state == 0) {
            return content;
        }
        if (state == 3) {
            content = context.getString(R.string.Missed);
        } else if (state == 2) {
            // The reason is read only when the state is 2. Reasons 1 and 2 both mean Busy, and any
            // reason outside 1 to 5 gives Canceled.
            switch (reason) {
                case 1:
                case 2:
                    content = context.getString(R.string.Busy);
                    break;
                case 3:
                    content = context.getString(R.string.No_answer);
                    break;
                case 4:
                    // The template takes the app name as its only argument, so the text names this
                    // app as the one not installed on the other side.
                    content = String.format(
                            context.getString(R.string.app_label_hasnot_been_installed),
                            MtcDelegate.getAppName(context)
                    );
                    break;
                case 5:
                    content = context.getString(R.string.Offline);
                    break;
                default:
                    content = context.getString(R.string.Canceled);
                    break;
            }
        } else if (state == 4) {
            content = context.getString(R.string.Talking);
        } else if (state == 200) {
            // no text for this state
        } else {
            // The duration is in milliseconds, and integer division drops the remainder. For
            // example, 999 ms becomes 0 s, which prints through sec_format as "0".
            content = getDurationText(context, duration / 1000);
        }
        return content;
    }

    /**
     * Only state 3 uses the missed colour; every other state uses the primary text colour.
     */
    public static int getTextColor(Context context, int state) {
        return state == 3 ? ContextCompat.getColor(context, R.color.call_log_item_name_missed_text_color) : ContextCompat.getColor(context, R.color.text_color_primary);
    }

    /**
     * Text rows show their stored content; every other type shows the call status or duration
     * text.
     */
    public static String getContent(Context context, CallConversation conversation) {
        if ("Text".equals(conversation.getType())) {
            return conversation.getContent();
        }
        return getDuration(context, conversation);
    }

    /**
     * The CallLog twin of the CallConversation overload above, with the same Text-or-duration
     * split.
     */
    public static String getContent(Context context, CallLog log) {
        if ("Text".equals(log.getType())) {
            return log.getContent();
        }
        return getDuration(context, log);
    }

    /**
     * Repeats the branches of the state, reason and duration overload, but reads the fields from
     * the CallLog. Change both together so call rows read the same in the conversation list and in
     * the call log.
     */
    public static String getDuration(Context context, CallLog log) {
        String content = "";
        if (log.getState() == 0) {
            return content;
        } else if (log.getState() == 3) {
            content = context.getString(R.string.Missed);
        } else if (log.getState() == 2) {
            switch (log.getReason()) {
                case 1:
                case 2:
                    content = context.getString(R.string.Busy);
                    break;
                case 3:
                    content = context.getString(R.string.No_answer);
                    break;
                case 4:
                    content = String.format(
                            context.getString(R.string.app_label_hasnot_been_installed),
                            MtcDelegate.getAppName(context)
                    );
                    break;
                case 5:
                    content = context.getString(R.string.Offline);
                    break;
                default:
                    content = context.getString(R.string.Canceled);
                    break;
            }
        } else if (log.getState() == 4) {
            content = context.getString(R.string.Talking);
        } else if (log.getState() == 200) {
            // no text for this state
        } else {
            content = getDurationText(context, log.getDuration() / 1000);
        }
        return content;
    }

    /**
     * Builds the preview through getConversationContent and may put a bracketed tag in front of
     * it. A draft tag wins over mention tags. Mention tags appear only for valid group ids, and an
     * @-you count is checked before an @-all count. With no tag, the plain preview is returned
     * unchanged.
     */
    public static CharSequence getContent(Context context, Conversation conversation) {
        CharSequence content = getConversationContent(context, conversation);
        String prefix = null;
        boolean draft = !TextUtils.isEmpty(conversation.getDraft());
        if (draft) {
            prefix = context.getString(R.string.square_brackets_format,
                    context.getString(R.string.Draft));
        } else if (MtcExtUtils.Mtc_GroupIsValidGroupId(conversation.getUid())) {
            if (conversation.getAtSelfCount() > 0) {
                prefix = context.getString(R.string.square_brackets_format,
                        "@" + context.getString(R.string.You));
            } else if (conversation.getAtAllCount() > 0) {
                prefix = context.getString(R.string.square_brackets_format,
                        "@" + context.getString(R.string.All));
            }
        }

        if (prefix == null) {
            return content;
        } else {
            // A single space separates the tag from the preview. The colour span covers only [0,
            // prefix.length()); for example, a 7-character tag colours characters 0 to 6.
            SpannableString spanString = new SpannableString(prefix + " " + content);
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_unread_dot)), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        }
    }

    /**
     * Checks run in a fixed order, and the first match returns. First comes the draft, then a
     * missing call log (which returns ""), then a recall, then info group types, then reactions to
     * the user's own message, and finally the type switch. Moving a check changes which text wins
     * when a record matches several of them.
     */
    public static CharSequence getConversationContent(final Context context, final Conversation conversation) {
        if (!TextUtils.isEmpty(conversation.getDraft())) {
            // Keeps the draft up to and including its first newline, then turns that newline into
            // "...". For example, "hi\nthere" becomes "hi\n" and then "hi...". A one-line draft is
            // returned whole.
            int index = conversation.getDraft().indexOf("\n");
            if (index >= 0) {
                String draft = conversation.getDraft().substring(0, index + 1);
                return draft.replace("\n", "...");
            } else {
                return conversation.getDraft();
            }
        }

        final CallLog callLog = conversation.getCallLog();
        if (callLog == null) return "";

        // Recalled messages name the sender when they are incoming and use fixed text when
        // outgoing. This runs before the reaction check, so a recalled message never shows
        // reactions.
        if (CallLogsKt.isRecall(callLog)) {
            if (callLog.isIncoming()) {
                return context.getString(R.string.recalled_incoming, callLog.getSenderName());
            } else {
                return context.getString(R.string.recalled_outgoing);
            }
        }

        // Info group message types show their stored content as is, without the sender prefix
        // built below.
        if (MessageManager.INFO_GROUP_MESSAGE_TYPES.contains(callLog.getType())) {
            return callLog.getContent();
        }

        String senderNamePrefix = "";

        // Runs only when the last message was sent by the current user and has reactions. Recalled
        // reactions are dropped, and the preview shows the newest remaining one by timestamp
        // together with a summary of the reacted message. If every reaction was recalled, control
        // falls through to the normal type switch.
        if (!callLog.getReactCallLogList().isEmpty()
                && TextUtils.equals(callLog.getSenderUid(), JTProfileManager.getInstance().getUeUid())) {
            List<CallLog> reactCallLogList = CollectionsKt.filter(callLog.getReactCallLogList(), item -> !CallLogsKt.isRecall(item));
            if (!reactCallLogList.isEmpty()) {
                // The filtered list is non-empty here, so maxWithOrNull returns a reaction and not
                // null.
                CallLog react = CollectionsKt.maxWithOrNull(reactCallLogList, (o1, o2) -> Long.compare(o1.getTimestamp(), o2.getTimestamp()));
                if (MtcExtUtils.Mtc_GroupIsValidGroupId(callLog.getUid())) {
                    // In groups the reactor's name comes first. The reacted message is summarised
                    // by getContentSummary, which adds no sender prefix.
                    return context.getString(R.string.reacted_group_incoming, react.getSenderName(), react.getContent(), getContentSummary(context, callLog));
                } else {
                    return context.getString(R.string.reacted_incoming, react.getContent(), getContentSummary(context, callLog));
                }
            }
        }

        // The "Name:" prefix is built only for incoming messages in a group. Only the text-like
        // cases and the bracketed media cases below use it, so system notices never show a sender.
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(callLog.getUid())
                && callLog.isIncoming()) {
            senderNamePrefix = callLog.getSenderName() + context.getString(R.string.colon_translate);
        }

        // The type must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (callLog.getType()) {
            case "AudioCall":
            case "MinCall":
            case "VideoCall":
                return getDuration(context, callLog);
            case "Text":
            case "At":
            case "AtSelf":
            case "AtAll":
            case "JtSms":
            case "Sticker":
            case "Gif":
            case "ConfSchedule":
            case "GroupShare":
                return senderNamePrefix + callLog.getContent();
            // The legacy friend request names the conversation's display name, using different
            // text for each direction. The V2 form reads its message out of the JSON content
            // instead.
            case "FriendRequest":
                return callLog.isIncoming()
                        ? context.getString(R.string.friend_request_incoming, ConversationsKt.displayName(conversation))
                        : context.getString(R.string.friend_request_outgoing, ConversationsKt.displayName(conversation));
            case "FriendRequestV2":
                return getFriendRequestContent(context, callLog.getContent());
            case "FriendGreeting":
                return context.getString(R.string.Greeting_shown_above);
            case "FriendStartChatting":
                return context.getString(R.string.Start_chatting, ConversationsKt.displayName(conversation));
            case "Photo":
                return senderNamePrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.image));
            case "Voice":
                return senderNamePrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.voice));
            case "Movie":
                return senderNamePrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.video));
            case "Location":
                return senderNamePrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.location));
            case "Doodle":
                return senderNamePrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.doodle));
            case "NameCard":
                return senderNamePrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.Contact_card));
            case "ChatHistory":
                return senderNamePrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.Chat_history));
            case "OrgInvite":
                ServerGroupInviteInfo serverGroupInviteInfo = JSONHelper.fromJson(callLog.getContent(), ServerGroupInviteInfo.class);
                // Content that does not parse is shown as it is.
                if (serverGroupInviteInfo == null) {
                    return senderNamePrefix + callLog.getContent();
                }
                // The group name is wrapped twice: first into the invite summary template, then
                // into square brackets like the media tags.
                return senderNamePrefix + context.getString(R.string.square_brackets_format,
                        context.getString(R.string.group_invite_summary_format, serverGroupInviteInfo.getGroupName()));
            case "Link":
                // Only the title of the parsed link parameters is shown, after the sender prefix.
                ImSystemInfo.MtcImParametersKeyBean bean = JSONHelper.fromJson(callLog.getContent(), ImSystemInfo.MtcImParametersKeyBean.class);
                return senderNamePrefix + bean.getTitle();
            case "GuideFixed":
                // The content holds a key that GuideFixedHelpers maps to a guide handler, and that
                // handler writes its own summary with no sender prefix.
                GuideFixedAbstract guideFixedAbstract = GuideFixedHelpers.findByType(callLog.getContent());
                return guideFixedAbstract.getSummaryText(context);
            case "NewGroup":
                // The stored content fills the new-group template directly.
                return context.getString(R.string.message_content_group_new, callLog.getContent());
            case "InviteFriend":
                return context.getString(R.string.message_content_friend_invite, ConversationsKt.displayName(conversation));
            case "Registered":
                return context.getString(R.string.message_content_friend_registered, ConversationsKt.displayName(conversation));
            case "ImBlacklist":
                return context.getString(R.string.im_stranger_forbid, ConversationsKt.displayName(conversation));
            case "AddFriendBlacklist":
                return context.getString(R.string.friend_blacklist_add, ConversationsKt.displayName(conversation));
            case "RemoveFriendBlacklist":
                return context.getString(R.string.friend_blacklist_remove, ConversationsKt.displayName(conversation));
            case "CallStrangerForbid":
                return context.getString(R.string.call_stranger_forbid, ConversationsKt.displayName(conversation));
            case "ImStrangerForbid":
                return context.getString(R.string.im_stranger_forbid, ConversationsKt.displayName(conversation));
            case "FriendWaiting":
                // The template has two placeholders, and both receive the same display name.
                return context.getString(R.string.Add_friend_waiting, ConversationsKt.displayName(conversation), ConversationsKt.displayName(conversation));
            case "Conf":
                return ConfCallLogUtils.getContentText(context, callLog);
            case "RiskWarning":
                return context.getString(R.string.risk_warning_content);
            case "Risk":
                return callLog.getContent();
            case "StateTips":
                return IMUtils.Companion.getStateTips(context);
            default:
                // Unknown types whose name starts with "Text." are shown like plain text. Any
                // other unknown type prompts the user to update.
                if (callLog.getType().startsWith("Text.")) {
                    return senderNamePrefix + callLog.getContent();
                } else {
                    return context.getString(R.string.unsupported_message_please_update);
                }
        }
    }

    /**
     * A prefix-free summary, used inside the reaction preview. Names come from callLog.getName()
     * rather than from a Conversation. Both friend request types give fixed labels. Types that are
     * handled only by getConversationContent fall to the default branch here and yield the update
     * prompt; these include NewGroup, GuideFixed, the blacklist and stranger notices, risk notices
     * and StateTips.
     */
    public static String getContentSummary(Context context, CallLog callLog) {
        if (CallLogsKt.isRecall(callLog)) {
            if (callLog.isIncoming()) {
                return context.getString(R.string.recalled_incoming, callLog.getSenderName());
            } else {
                return context.getString(R.string.recalled_outgoing);
            }
        }

        switch (callLog.getType()) {
            case "AudioCall":
            case "MinCall":
            case "VideoCall":
                return getDuration(context, callLog);
            case "Text":
            case "At":
            case "AtSelf":
            case "AtAll":
            case "JtSms":
            case "Sticker":
            case "Gif":
            case "ConfSchedule":
            case "GroupShare":
                return callLog.getContent();
            case "FriendRequest":
                return context.getString(R.string.Friend_request);
            case "FriendRequestV2":
                return context.getString(R.string.Requests_to_add_you_as_a_friend);
            case "FriendGreeting":
                return context.getString(R.string.Greeting_shown_above);
            case "FriendStartChatting":
                return context.getString(R.string.Start_chatting, callLog.getName());
            case "Photo":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.image));
            case "Voice":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.voice));
            case "Movie":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.video));
            case "Location":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.location));
            case "Doodle":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.doodle));
            case "NameCard":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.Contact_card));
            case "ChatHistory":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.Chat_history));
            case "OrgInvite":
                ServerGroupInviteInfo serverGroupInviteInfo = JSONHelper.fromJson(callLog.getContent(), ServerGroupInviteInfo.class);
                // Content that does not parse is shown as it is.
                if (serverGroupInviteInfo == null) {
                    return callLog.getContent();
                }
                return context.getString(R.string.square_brackets_format,
                        context.getString(R.string.group_invite_summary_format, serverGroupInviteInfo.getGroupName()));
            case "Link":
                ImSystemInfo.MtcImParametersKeyBean bean = JSONHelper.fromJson(callLog.getContent(), ImSystemInfo.MtcImParametersKeyBean.class);
                return bean.getTitle();
            case "Registered":
                return context.getString(R.string.message_content_friend_registered, callLog.getName());
            case "FriendWaiting":
                // As in the conversation preview, the same name fills both placeholders.
                return context.getString(R.string.Add_friend_waiting, callLog.getName(), callLog.getName());
            case "Conf":
                return ConfCallLogUtils.getContentText(context, callLog);
            default:
                if (callLog.getType().startsWith("Text.")) {
                    return callLog.getContent();
                } else {
                    return context.getString(R.string.unsupported_message_please_update);
                }
        }
    }

    /**
     * Returns the message field of the ServerBuddyInviteInfo parsed from the content. Empty
     * content, a parse that yields null, or an empty message all give the fixed "requests to add
     * you" text.
     */
    public static String getFriendRequestContent(Context context, String content) {
        String message = null;
        if (!TextUtils.isEmpty(content)) {
            ServerBuddyInviteInfo serverBuddyInviteInfo = JSONHelper.fromJson(content, ServerBuddyInviteInfo.class);
            if (serverBuddyInviteInfo != null) {
                message = serverBuddyInviteInfo.getMessage();
            }
        }
        if (TextUtils.isEmpty(message)) {
            return context.getString(R.string.Requests_to_add_you_as_a_friend);
        }
        return message;
    }

    /**
     * Takes whole seconds. Zero prints "0" through sec_format. Otherwise the text is a minute
     * part, in singular form when the count is 1, followed directly by a seconds part that is
     * omitted when it is 0. Examples: 45 gives only "45" seconds, 60 gives "1" minute, 61 gives
     * "1" minute and "1" second, and 3600 gives "60" minutes, because there is no hour unit.
     */
    public static String getDurationText(Context context, long duration) {
        if (duration == 0) {
            return String.format(context.getString(R.string.sec_format), String.valueOf(duration));
        }
        long min = duration / 60;
        String result = "";
        if (min > 0) {
            result = String.format(
                    min == 1 ?
                            context.getString(R.string.min_format) :
                            context.getString(R.string.mins_format),
                    String.valueOf(min)
            );
        }
        // An exact number of minutes returns the minute text alone, with no seconds part.
        long sec = duration % 60;
        if (sec == 0) {
            return result;
        }
        // Any separator between the two parts must come from the format strings themselves, since
        // the results are joined directly.
        result = result + String.format(sec == 1 ?
                        context.getString(R.string.sec_format) :
                        context.getString(R.string.secs_format),
                String.valueOf(sec)
        );
        return result;
    }

    /**
     * Picks a date format by the calendar day of the timestamp, counted against the clock from
     * ApiTimestamp rather than the device clock. A timestamp in the future keeps the date-only
     * format. Today shows the time. Yesterday shows a relative day, with the time when override is
     * true. Within six days before today shows the weekday, with the time when override is true.
     * Anything older shows the date, again with the time when override is true.
     */
    public static String getTimeStringX(Context context, long timestamp, boolean override) {
        long timestampX = ApiTimestamp.INSTANCE.getTimestamp();
        // A negative dt means the timestamp is in the past. For example, dt = -3,600,000 means one
        // hour ago.
        long dt = timestamp - timestampX;
        int flags = DateUtils.FORMAT_SHOW_DATE;
        if (dt <= 0) {
            // A Time built with no timezone uses the default one, so the hour, minute and second
            // are local.
            Time time = new Time();
            time.set(timestampX);
            // Milliseconds since local midnight of "now". For example, 10:00:00 gives 36,000,000;
            // the millisecond part of the clock is dropped.
            long ms = time.hour * 3600000L + time.minute * 60000L + time.second * 1000L;
            // The timestamp's position relative to today's midnight. At 10:00, a message 12 h old
            // gives ds = 36,000,000 - 43,200,000 = -7,200,000, which falls in the yesterday
            // bucket.
            long ds = ms + dt;
            // ds of 0 or more means the same calendar day, so only the time is shown.
            if (ds >= 0) {
                flags = DateUtils.FORMAT_SHOW_TIME;
            } else if (ds >= -86400000) {
                if (override) {
                    // Uses a relative day together with the time of day. The clock is read again
                    // here rather than reusing timestampX.
                    return DateUtils.getRelativeDateTimeString(
                            context,
                            timestamp,
                            DateUtils.DAY_IN_MILLIS,
                            ApiTimestamp.INSTANCE.getTimestamp(),
                            DateUtils.FORMAT_SHOW_TIME
                    ).toString();
                }
                return DateUtils.getRelativeTimeSpanString(
                        timestamp,
                        ApiTimestamp.INSTANCE.getTimestamp(),
                        DateUtils.DAY_IN_MILLIS,
                        DateUtils.FORMAT_SHOW_DATE
                ).toString();
            } else if (ds >= -518400000) {
                // Down to -518,400,000 ms, which is six days before today's midnight, the weekday
                // name is enough to identify the day.
                flags = (override ? DateUtils.FORMAT_SHOW_TIME : 0) | DateUtils.FORMAT_SHOW_WEEKDAY;
            } else {
                flags = (override ? DateUtils.FORMAT_SHOW_TIME : 0) | DateUtils.FORMAT_SHOW_DATE;
            }
        }
        // Future timestamps reach this line with the flags still set to FORMAT_SHOW_DATE.
        return DateUtils.formatDateTime(context, timestamp, flags);
    }

    /**
     * userData is parsed into GroupMemberInfo. When the current user created the group, every
     * listed member is named in the "you invited" text. Otherwise the first entry for the current
     * user is removed from the parsed list. The remaining members are then named in the "invited
     * you with" text, or the plain "invited you" text is used when none are left. Finally, the
     * sender's name is made clickable.
     */
    public static CharSequence getGroupCreatedMessage(Context context, String senderId, String senderName, String userData, OnPersonClickListener personClickedListener) {
        GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(userData, GroupMemberInfo.class);
        if (senderId.equals(JTProfileManager.getInstance().getUeUid())) {
            StringBuilder sb = new StringBuilder();
            // Joins the display names with ", " and puts no separator after the last one.
            // formatSpannableString later finds each name by counting these separators.
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            String text = context.getString(R.string.you_invited_someone_to_the_group, sb);
            // Formatting the same template with "@" shows where the argument starts, because the
            // template text before the placeholder does not change. For example, if 12 characters
            // come before the placeholder, indexOf gives 12, and the joined names also start at 12
            // in the real text.
            String test2 = context.getString(R.string.you_invited_someone_to_the_group, "@");
            return formatSpannableString(test2.indexOf("@"), context, text, sb.toString(), groupMemberInfo, "GroupNew", personClickedListener);
        } else {
            SpannableStringBuilder spannableStringBuilder;
            for (GroupMemberInfo.RelationListBean personInfo : groupMemberInfo.getRelationList()) {
                // Ending the loop with break right after the removal means the iterator is never
                // advanced over the changed list. Only the first match is removed.
                if (personInfo.getUserUri().equals(JTProfileManager.getInstance().getUeUid())) {
                    groupMemberInfo.getRelationList().remove(personInfo);
                    break;
                }
            }
            final String finalText;
            if (groupMemberInfo.getRelationList().size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                    sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                    sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
                }
                finalText = context.getString(R.string.someone_invited_you_to_a_group_with_some_people, senderName, sb);
                String test2 = context.getString(R.string.someone_invited_you_to_a_group_with_some_people, senderName, "@");
                spannableStringBuilder = formatSpannableString(test2.indexOf("@"), context, finalText, sb.toString(), groupMemberInfo, "GroupNew", personClickedListener);
            } else {
                finalText = context.getString(R.string.someone_invited_you_to_the_group, senderName);
                spannableStringBuilder = new SpannableStringBuilder(finalText);
            }
            // The sender's span covers the first occurrence of senderName in finalText. If the
            // template or a member's name contains the same text earlier, that earlier occurrence
            // is the one marked.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, senderId, senderName));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(MtcThemeColor.getThemeColor(context));
                    ds.setUnderlineText(false);
                }
            }, finalText.indexOf(senderName), finalText.indexOf(senderName) + senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    /**
     * Follows the same flow as getGroupCreatedMessage, but records whether the current user was
     * among those added. That flag chooses between the "invited you with others" text and the
     * "invited others" text.
     */
    public static CharSequence getGroupAddedMessage(Context context, String senderId, String senderName, String userData, OnPersonClickListener personClickedListener) {
        GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(userData, GroupMemberInfo.class);
        if (senderId.equals(JTProfileManager.getInstance().getUeUid())) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            String test1 = context.getString(R.string.you_invited_someone_to_the_group, sb);
            String test2 = context.getString(R.string.you_invited_someone_to_the_group, "@");
            return formatSpannableString(test2.indexOf("@"), context, test1, sb.toString(), groupMemberInfo, "GroupAdd", personClickedListener);
        } else {
            boolean invitedSelfFlag = false;
            for (GroupMemberInfo.RelationListBean personInfo : groupMemberInfo.getRelationList()) {
                if (personInfo.getUserUri().equals(JTProfileManager.getInstance().getUeUid())) {
                    groupMemberInfo.getRelationList().remove(personInfo);
                    invitedSelfFlag = true;
                    break;
                }
            }

            final String finalText;
            SpannableStringBuilder spannableStringBuilder;
            if (groupMemberInfo.getRelationList().size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                    if (!groupMemberInfo.getRelationList().get(i).getUserUri().equals(JTProfileManager.getInstance().getUeUid())) {
                        sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                        sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
                    }
                }
                int index;
                // The probe index is taken from the same template as finalText, so the name
                // offsets match the text actually shown.
                if (invitedSelfFlag) {
                    finalText = context.getString(R.string.someone_invited_you_to_a_group_with_some_people, senderName, sb);
                    index = context.getString(R.string.someone_invited_you_to_a_group_with_some_people, senderName, "@").indexOf("@");
                } else {
                    finalText = context.getString(R.string.someone_invited_otherone_to_the_group, senderName, sb);
                    index = context.getString(R.string.someone_invited_otherone_to_the_group, senderName, "@").indexOf("@");
                }
                spannableStringBuilder = formatSpannableString(index, context, finalText, sb.toString(), groupMemberInfo, "GroupAdd", personClickedListener);
            } else {
                // When no other member remains, the "invited you" text is used whatever the flag
                // says, and only the sender is clickable.
                finalText = context.getString(R.string.someone_invited_you_to_the_group, senderName);
                spannableStringBuilder = new SpannableStringBuilder(finalText);
            }
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, senderId, senderName));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(MtcThemeColor.getThemeColor(context));
                    ds.setUnderlineText(false);
                }
            }, finalText.indexOf(senderName), finalText.indexOf(senderName) + senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    /**
     * getQuantityString picks the plural form from the number of listed members. The "@" probe
     * uses the same count, so both strings come from the same plural form and share their offsets.
     */
    public static CharSequence getGroupAddRefusedMessage(Context context, String userData, String type, OnPersonClickListener personClickedListener) {
        GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(userData, GroupMemberInfo.class);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
            sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
            sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
        }
        String text = context.getResources().getQuantityString(R.plurals.Unable_to_invite_because_not_added_you_as_a_friend_format, groupMemberInfo.getRelationList().size(), sb);
        String test2 = context.getResources().getQuantityString(R.plurals.Unable_to_invite_because_not_added_you_as_a_friend_format, groupMemberInfo.getRelationList().size(), "@");
        return formatSpannableString(test2.indexOf("@"), context, text, sb.toString(), groupMemberInfo, type, personClickedListener);
    }

    /**
     * When the current user is the sender, the removed members are listed and each is clickable.
     * Otherwise the notice says the current user was removed, and only the sender is clickable.
     * userData is parsed only in the first branch.
     */
    public static CharSequence getGroupRemoveMessage(Context context, String senderId, String senderName, String userData, OnPersonClickListener personClickedListener) {
        if (senderId.equals(JTProfileManager.getInstance().getUeUid())) {
            GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(userData, GroupMemberInfo.class);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            String test1 = context.getString(R.string.you_removed_someone_from_the_group, sb);
            String test2 = context.getString(R.string.you_removed_someone_from_the_group, "@");
            return formatSpannableString(test2.indexOf("@"), context, test1, sb.toString(), groupMemberInfo, "GroupRemove", personClickedListener);
        } else {
            String finalText = context.getString(R.string.you_were_removed_from_the_group_by, senderName);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalText);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, senderId, senderName));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(MtcThemeColor.getThemeColor(context));
                    ds.setUnderlineText(false);
                }
            }, finalText.indexOf(senderName), finalText.indexOf(senderName) + senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    /**
     * The invitationApprovalEnable flag in userData chooses between the two notices.
     */
    public static String getInvitationApprovalMessage(Context context, String userData) {
        boolean enable = isInvitationApprovalEnable(userData);
        return context.getString(enable ? R.string.member_share_group_failed_due_to_permission_denied_message :
                R.string.admin_has_restored_the_default_group_joining_method);
    }

    /**
     * 成员邀请审批通知 组群消息
     */
    public static boolean isInvitationApprovalEnable(String userData) {
        // A missing key, a non-boolean value or userData that is not valid JSON all leave the
        // result false.
        boolean invitationApprovalEnable = false;
        try {
            JSONObject groupSummary = new JSONObject(userData);
            invitationApprovalEnable = groupSummary.optBoolean("invitationApprovalEnable");
        } catch (JSONException ignored) {
        }
        return invitationApprovalEnable;
    }

    /**
     * Two payload shapes are read. If UserUri is present, the new owner is either the current
     * user, giving the fixed "you" text, or someone else, whose DisplayName is made clickable.
     * Otherwise newGroupOwnerName is read. Invalid JSON leaves newOwner empty, so the template is
     * filled with "".
     */
    public static CharSequence getTransferOwnershipMessage(Context context, String userData, OnPersonClickListener listener) {
        String newOwner = "";
        try {
            JSONObject groupSummary = new JSONObject(userData);
            if (groupSummary.has("UserUri")) {
                String uid = groupSummary.optString("UserUri");
                if (TextUtils.equals(JTProfileManager.getInstance().getUeUid(), uid)) {
                    return context.getString(R.string.group_admin_changed_message_you);
                } else {
                    return getClickablePersonSpannableString(context,
                            Person.create(null, uid, groupSummary.optString("DisplayName")),
                            R.string.group_admin_changed_message,
                            listener);
                }
            } else {
                newOwner = groupSummary.optString("newGroupOwnerName");
            }
        } catch (JSONException ignored) {
        }
        return context.getString(R.string.group_admin_changed_message, newOwner);
    }

    /**
     * userData names the member who shared the group. If the current user joined, the text is
     * plain with no spans. If the current user shared it, the joiner is clickable. Otherwise both
     * names are clickable. If parsing fails, the sharer's id and name stay "", so the two
     * comparisons see no match.
     */
    public static CharSequence getGroupApplyShareMessage(Context context, String senderId, String senderName, String userData, OnPersonClickListener personClickedListener) {
        String finalText;
        String shareUserUid = "";
        String shareUserDisplayName = "";
        SpannableStringBuilder spannableStringBuilder;
        try {
            JSONObject groupSummary = new JSONObject(userData);
            shareUserUid = groupSummary.optString("UserUri");
            shareUserDisplayName = groupSummary.optString("DisplayName");
        } catch (JSONException ignored) {
        }
        if (senderId.equals(JTProfileManager.getInstance().getUeUid())) {
            spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.you_have_joined_group_via_sharing));
        } else if (shareUserUid.equals(JTProfileManager.getInstance().getUeUid())) {
            spannableStringBuilder = getClickablePersonSpannableString(context,
                    Person.create(null, senderId, senderName),
                    R.string.someone_joined_group_via_your_sharing,
                    personClickedListener);
        } else {
            finalText = context.getString(R.string.someone_joined_group_via_other_sharing, senderName, shareUserDisplayName);
            spannableStringBuilder = new SpannableStringBuilder(finalText);
            // Formatting with "@" and "&" gives where each argument starts in the template. The
            // real names are longer than one character, so these offsets are only lower bounds for
            // the second name.
            int start = context.getString(R.string.someone_joined_group_via_other_sharing, "@", "&").indexOf("@");
            int end = context.getString(R.string.someone_joined_group_via_other_sharing, "@", "&").indexOf("&");
            // Each name is searched for from its probe offset onward, so text that appears earlier
            // in the template is not matched. For example, if start is 5 and the sender's name
            // follows immediately, the span begins at 5 + 0.
            String substring_former = spannableStringBuilder.toString().substring(start);
            String substring_latter = spannableStringBuilder.toString().substring(end);

            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, senderId, senderName));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(MtcThemeColor.getThemeColor(context));
                    ds.setUnderlineText(false);
                }
            }, start + substring_former.indexOf(senderName), start + substring_former.indexOf(senderName) + senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Copied into effectively final locals so the anonymous span below can capture them.
            String finalShareUserId = shareUserUid;
            String finalShareUserDisplayName = shareUserDisplayName;
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, finalShareUserId, finalShareUserDisplayName));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(MtcThemeColor.getThemeColor(context));
                    ds.setUnderlineText(false);
                }
            }, end + substring_latter.indexOf(shareUserDisplayName), end + substring_latter.indexOf(shareUserDisplayName) + shareUserDisplayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * userData names the inviter, and the sender is the member who accepted. If the current user
     * accepted, the inviter is clickable in the "invited you" text. If the current user invited,
     * the sender is clickable in the "you invited" text. Otherwise both are clickable.
     */
    public static CharSequence getGroupInvitationAcceptMessage(Context context, String senderId, String senderName, String userData, OnPersonClickListener personClickedListener) {
        String finalText;
        String inviterId = "";
        String inviterDisplayName = "";
        SpannableStringBuilder spannableStringBuilder;
        try {
            JSONObject groupSummary = new JSONObject(userData);
            inviterId = groupSummary.optString("UserUri");
            inviterDisplayName = groupSummary.optString("DisplayName");
        } catch (JSONException ignored) {
        }
        if (senderId.equals(JTProfileManager.getInstance().getUeUid())) {
            spannableStringBuilder = getClickablePersonSpannableString(context,
                    Person.create(null, inviterId, inviterDisplayName),
                    R.string.someone_invited_you_to_the_group,
                    personClickedListener);

        } else if (inviterId.equals(JTProfileManager.getInstance().getUeUid())) {
            spannableStringBuilder = getClickablePersonSpannableString(context,
                    Person.create(null, senderId, senderName),
                    R.string.you_invited_someone_to_the_group,
                    personClickedListener);
        } else {
            // The inviter fills the first placeholder and the sender the second, which matches the
            // "@" and "&" probe below.
            finalText = context.getString(R.string.someone_invited_otherone_to_the_group, inviterDisplayName, senderName);
            spannableStringBuilder = new SpannableStringBuilder(finalText);
            int start = context.getString(R.string.someone_invited_otherone_to_the_group, "@", "&").indexOf("@");
            int end = context.getString(R.string.someone_invited_otherone_to_the_group, "@", "&").indexOf("&");
            String substring_former = spannableStringBuilder.toString().substring(start);
            String substring_latter = spannableStringBuilder.toString().substring(end);

            // Copied into effectively final locals for capture by the anonymous span.
            String finalInviterId = inviterId;
            String finalInviterDisplayName = inviterDisplayName;
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, finalInviterId, finalInviterDisplayName));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(MtcThemeColor.getThemeColor(context));
                    ds.setUnderlineText(false);
                }
            }, start + substring_former.indexOf(inviterDisplayName), start + substring_former.indexOf(inviterDisplayName) + inviterDisplayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, senderId, senderName));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(MtcThemeColor.getThemeColor(context));
                    ds.setUnderlineText(false);
                }
            }, end + substring_latter.indexOf(senderName), end + substring_latter.indexOf(senderName) + senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Fills a single-argument template with the person's display name. The "@" probe gives where
     * the argument starts. The name is then searched for from that offset, so identical text
     * earlier in the template is skipped. A click reports the same Person object that was passed
     * in.
     */
    @NonNull
    public static SpannableStringBuilder getClickablePersonSpannableString(Context context, Person person, int resId, OnPersonClickListener personClickListener) {
        String finalText = context.getString(resId, person.getDisplayName());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalText);
        int start = context.getString(resId, "@").indexOf("@");
        String substring = spannableStringBuilder.toString().substring(start);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                personClickListener.onPersonClick(person);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(MtcThemeColor.getThemeColor(context));
                ds.setUnderlineText(false);
            }
        }, start + substring.indexOf(person.getDisplayName()), start + substring.indexOf(person.getDisplayName()) + person.getDisplayName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * When the text has at least num occurrences of theChar, returns the index just after the
     * num-th one, found by searching and then cutting away what was searched. Example: for "Ann,
     * Bo, Cy" with ", " and num 2, the first match is at 3, giving 5 and leaving "Bo, Cy". The
     * second match is at 2 in that rest, giving 5 + 4 = 9, where "Cy" starts. A num of 0 returns
     * 0.
     */
    public static int getNumIndexOf(String text, String theChar, int num) {
        int pos = 0;
        int num_index = 0;
        while (pos != -1 && num > 0) {
            pos = text.indexOf(theChar);
            text = text.substring(pos + theChar.length());
            num_index += pos + theChar.length();
            num--;
        }
        return num_index;
    }

    /**
     * start is the offset in finalText where the joined name list formatText begins. The first
     * member's span is found with indexOf in formatText. Member i, for i of 1 or more, starts just
     * after the i-th ", ". Example: with formatText "Ann, Bo" and start 12, Ann covers [12,15) and
     * Bo starts at 12 + 5 = 17, covering [17,19).
     */
    public static SpannableStringBuilder formatSpannableString(int start, Context context, String finalText, String formatText, final GroupMemberInfo groupMemberInfo, final String type, OnPersonClickListener personClickedListener) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalText);
        // A group made with no one else (the family group a family purchase makes) names no one.
        if (groupMemberInfo.getRelationList().isEmpty()) {
            return spannableStringBuilder;
        }
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The member is read from the list when the span is tapped, not when the span is
                // built.
                personClickedListener.onPersonClick(Person.create(null, groupMemberInfo.getRelationList().get(0).getUserUri(), groupMemberInfo.getRelationList().get(0).getDisplayName()));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(MtcThemeColor.getThemeColor(context));
                ds.setUnderlineText(false);
            }
        }, start + formatText.indexOf(groupMemberInfo.getRelationList().get(0).getDisplayName()),
                start + formatText.indexOf(groupMemberInfo.getRelationList().get(0).getDisplayName()) + groupMemberInfo.getRelationList().get(0).getDisplayName().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 1; i < groupMemberInfo.getRelationList().size(); i++) {
            String str = groupMemberInfo.getRelationList().get(i).getDisplayName();
            // The offset depends on every earlier name being followed by exactly ", ", which is
            // how the callers join the names.
            int position = getNumIndexOf(formatText, ", ", i) + start;
            final int finalI = i;
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, groupMemberInfo.getRelationList().get(finalI).getUserUri(), groupMemberInfo.getRelationList().get(finalI).getDisplayName()));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(MtcThemeColor.getThemeColor(context));
                    ds.setUnderlineText(false);
                }
            }, position,
                    position + str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public static List<AtInfo.DataBean> getAtInfoDataList(String content, List<AtSegmentInfo> atSegmentList) {
        List<AtInfo.DataBean> list = Lists.newArrayList();
        int itemEnd = content.length();
        for (int i = atSegmentList.size() - 1; i >= 0; i--) {
            // Text is emitted only when there are characters between this mention and the next
            // one, so neighbouring mentions produce no empty text beans.
            if (atSegmentList.get(i).getEnd() + 1 < itemEnd) {
                int textStart = atSegmentList.get(i).getEnd() + 1;
                list.add(0, new AtInfo.DataBean().setText(content.substring(textStart, itemEnd)));
            }
            list.add(0, new AtInfo.DataBean()
                    .setName(atSegmentList.get(i).getName())
                    .setUid(atSegmentList.get(i).getUid())
                    .setBeginIndex(String.valueOf(atSegmentList.get(i).getStart())));
            itemEnd = atSegmentList.get(i).getStart();
        }
        // Any text before the first mention becomes the leading bean.
        if (itemEnd > 0) {
            list.add(0, new AtInfo.DataBean().setText(content.substring(0, itemEnd)));
        }
        return list;
    }

    /**
     * Returns true only when userData is a JSON object whose "infoType" is "At". A missing key
     * defaults to "Text" and so gives false. Empty or unparsable data also gives false.
     */
    public static boolean isAtMessage(String userData) {
        if (TextUtils.isEmpty(userData)) {
            return false;
        }

        try {
            return "At".equals(new JSONObject(userData).optString("infoType", "Text"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Handles two stored formats. If any bean carries a beginIndex, the message content is kept as
     * is, and each indexed mention is styled in place. Otherwise the text is rebuilt from the
     * beans. Outgoing messages colour mentions with imOutgoingTextColor. Incoming mentions use
     * themeColor when they name the current user and the primary text colour otherwise. Every
     * mention is bold and not underlined.
     */
    public static SpannableStringBuilder getSpannableAtMessage(Context context, CallLog callLog, OnPersonClickListener personClickedListener) {
        AtInfo atInfo = JSONHelper.fromJson(callLog.getUserData(), AtInfo.class);
        boolean hasBeginIndex = false;
        for (AtInfo.DataBean dataBean : atInfo.getData()) {
            if (!TextUtils.isEmpty(dataBean.getBeginIndex())) {
                hasBeginIndex = true;
                break;
            }
        }
        if (hasBeginIndex) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(callLog.getContent());
            for (AtInfo.DataBean dataBean : atInfo.getData()) {
                // isDigitsOnly rejects signs, so negative offsets never get here. parseInt can
                // still overflow on a long run of digits, which is why the exception is caught.
                if (!TextUtils.isEmpty(dataBean.getBeginIndex()) && TextUtils.isDigitsOnly(dataBean.getBeginIndex())) {
                    int start;
                    try {
                        start = Integer.parseInt(dataBean.getBeginIndex());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // one extra character for the leading "@"
                    int offset = 1;
                    // Indexes past the end of the content are skipped rather than allowed to throw
                    // in setSpan.
                    if (start > spannableStringBuilder.length()) {
                        continue;
                    }
                    // For example, start 4 with the name "Bo" gives end 7, which covers "@Bo".
                    int end = start + dataBean.getName().length() + offset;
                    // end < start catches int overflow from a huge start, and end beyond the
                    // length catches a name that no longer fits the content.
                    if (end < start || end > spannableStringBuilder.length()) {
                        continue;
                    }

                    // INCLUSIVE_EXCLUSIVE means text inserted right at the mention's start joins
                    // the span, while text inserted at its end does not.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            personClickedListener.onPersonClick(Person.create(null, dataBean.getUid(), dataBean.getName()));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            int themeColor = ExtendContextKt.getAttrColor(context, R.attr.imOutgoingTextColor);
                            if (callLog.isIncoming()) {
                                themeColor = TextUtils.equals(dataBean.getUid(), JTProfileManager.getInstance().getUeUid()) ? ExtendContextKt.getAttrColor(context, R.attr.themeColor) : ContextCompat.getColor(context, R.color.text_color_primary);
                            }
                            ds.setColor(themeColor);
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableStringBuilder;
        }

        List<AtSegmentInfo> atSegmentInfoList = Lists.newArrayList();

        // Beans without a uid add their text, and mentions add "@", the name and a space. Each
        // segment covers its whole piece, including the trailing space. Example: the text "Hi "
        // followed by a mention of Bo builds "Hi @Bo " with the segment [3,7).
        StringBuilder content = new StringBuilder();
        int start = 0;
        for (AtInfo.DataBean dataBean : atInfo.getData()) {
            if (TextUtils.isEmpty(dataBean.getUid())) {
                content.append(dataBean.getText());
            } else {
                content.append("@");
                content.append(dataBean.getName());
                content.append(" ");
            }
            int end = content.length();
            if (!TextUtils.isEmpty(dataBean.getUid())) {
                atSegmentInfoList.add(new AtSegmentInfo(start, end, dataBean.getUid(), dataBean.getName()));
            }
            // start always moves to the current end, so text beans still advance the offset for
            // the next mention.
            start = end;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content.toString());
        for (AtSegmentInfo atSegmentInfo : atSegmentInfoList) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, atSegmentInfo.getUid(), atSegmentInfo.getName()));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    int themeColor = ExtendContextKt.getAttrColor(context, R.attr.imOutgoingTextColor);
                    if (callLog.isIncoming()) {
                        themeColor = TextUtils.equals(atSegmentInfo.getUid(), JTProfileManager.getInstance().getUeUid()) ? ExtendContextKt.getAttrColor(context, R.attr.themeColor) : ContextCompat.getColor(context, R.color.text_color_primary);
                    }
                    ds.setColor(themeColor);
                    ds.setUnderlineText(false);
                }
            }, atSegmentInfo.getStart(), atSegmentInfo.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), atSegmentInfo.getStart(), atSegmentInfo.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Appends a space and the localised link text, and makes only that appended part clickable.
     * Example: an 11-character text with a 19-character link gives a 31-character total, with the
     * span over [12,31).
     */
    public static CharSequence appendSendFriendRequest(Context context, String text, Person person, OnPersonClickListener personClickedListener) {
        String send = context.getString(R.string.Send_friend_request);
        String total = text + " " + send;
        int end = total.length();
        int start = end - send.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(total);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                personClickedListener.onPersonClick(person);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                int themeColor = ExtendContextKt.getAttrColor(context, R.attr.themeColor);
                ds.setColor(themeColor);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Receives the Person named by whichever clickable span was tapped. Every span built in this
     * class calls it without a null check, so it must be set before the text is shown.
     */
    public interface OnPersonClickListener {
        void onPersonClick(Person person);
    }

}
