/*
 * Turns notice-type call logs into one line of text in tvContent. Each type gets its own string or
 * built message, and many group and stranger notices become clickable spans whose person taps go
 * through getOnPersonClickedListener. That listener reads the bound CallLog back from the item
 * view's tag to choose between a friend request and launchUserCompatGroup. Because holders are
 * reused, branches that set clickable text return early, and the rest fall through to clear the
 * movement method.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.CallLogsKt;
import com.zenrimex.cyvabex.conf.utils.ConfCallLogUtils;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.event.ReEditTextEvent;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.IMUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import com.zenrimex.cyvabex.utils.FeatureUtilsKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class InfoMessageHolder extends MessageHolder {

    @BindView
    public TextView tvContent;

    public InfoMessageHolder(View itemView, int layoutId, ChatSupportFragment fragment, RecyclerView rvChatLogs) {
        super(itemView, layoutId, fragment, rvChatLogs);
    }

    @Override
    public void setMessage(CallLog callLog, boolean allowGif) throws JSONException {
        super.setMessage(callLog, allowGif);
        // Incoming and outgoing friend requests use different strings, each formatted with the
        // log's name.
        if ("FriendRequest".equals(callLog.getType())) {
            tvContent.setText(callLog.isIncoming() ? getContext().getString(R.string.friend_request_incoming, callLog.getName()) :
                    getContext().getString(R.string.friend_request_outgoing, callLog.getName()));
        } else if ("NewGroup".equals(callLog.getType())) {
            // For new-group notices the content itself is the format argument, not the name.
            tvContent.setText(getContext().getString(R.string.message_content_group_new, callLog.getContent()));
        } else if ("InviteFriend".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.message_content_friend_invite, callLog.getName()));
        } else if ("Registered".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.message_content_friend_registered, callLog.getName()));
        } else if ("Conf".equals(callLog.getType())) {
            tvContent.setText(ConfCallLogUtils.getContentText(getContext(), callLog));
        } else if ("AddFriendBlacklist".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.friend_blacklist_add, callLog.getName()));
        } else if ("RemoveFriendBlacklist".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.friend_blacklist_remove, callLog.getName()));
        } else if (CallLogsKt.isRecall(callLog)) {
            if (callLog.isIncoming()) {
                tvContent.setText(getContext().getString(R.string.recalled_incoming, callLog.getSenderName()));
            } else {
                if ("Text".equals(callLog.getType())) {
                    String outgoingText = getContext().getString(R.string.recalled_outgoing);
                    String reEdit = getContext().getString(R.string.re_edit);
                    SpannableString ss = new SpannableString(outgoingText + " " + reEdit);
                    // The span bounds skip the joining space. For example, a 10-character notice
                    // and a 4-character link give start 11 and end 15, which covers exactly the
                    // link.
                    int start = outgoingText.length() + 1;
                    int end = start + reEdit.length();
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Hands the recalled text to subscribers of ReEditTextEvent on the
                            // default EventBus.
                            EventBus.getDefault().post(new ReEditTextEvent(callLog.getContent()));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // Drops the default link underline and paints the link in the theme
                            // color instead.
                            ds.setUnderlineText(false);
                            ds.setColor(MtcThemeColor.getThemeColor(getContext()));
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(ss);
                    // Without LinkMovementMethod the span would be drawn but would ignore taps.
                    // Returning here keeps the final reset from removing it.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    return;
                } else {
                    tvContent.setText(R.string.recalled_outgoing);
                }
            }
        } else if ("FriendGreeting".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.Greeting_shown_above));
        } else if ("FriendStartChatting".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.Start_chatting, callLog.getName()));
        } else if ("FriendWaiting".equals(callLog.getType())) {
            // The name fills both format arguments of the waiting string.
            tvContent.setText(getContext().getString(R.string.Add_friend_waiting, callLog.getName(), callLog.getName()));
        } else if ("RiskWarning".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.risk_warning_content));
        } else if ("Risk".equals(callLog.getType())) {
            // Risk notices show the content as-is, with no formatting; approval notices below do
            // the same.
            tvContent.setText(callLog.getContent());
        } else if ("StateTips".equals(callLog.getType())) {
            tvContent.setText(IMUtils.Companion.getStateTips(getContext()));
        } else if ("ImStrangerForbid".equals(callLog.getType())
                || "ImBlacklist".equals(callLog.getType())) {
            // When sending new friend requests is supported, the notice gets an appended tappable
            // part built from the holder's person, and taps route through the listener below.
            // Otherwise only the plain notice is shown.
            if (FeatureUtilsKt.supportSendNewFriendRequest()) {
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(CallLogUtils.appendSendFriendRequest(getContext(),
                        getContext().getString(R.string.im_stranger_forbid, callLog.getName()),
                        person, getOnPersonClickedListener()));
                return;
            } else {
                tvContent.setText(getContext().getString(R.string.im_stranger_forbid, callLog.getName()));
            }
        } else if ("CallStrangerForbid".equals(callLog.getType())) {
            if (FeatureUtilsKt.supportSendNewFriendRequest()) {
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(CallLogUtils.appendSendFriendRequest(getContext(),
                        getContext().getString(R.string.call_stranger_forbid, callLog.getName()),
                        person, getOnPersonClickedListener()));
                return;
            } else {
                tvContent.setText(getContext().getString(R.string.call_stranger_forbid, callLog.getName()));
            }
        } else if ("GroupNew".equals(callLog.getType())) {
            // Each group event builds its clickable message from the sender and the user data
            // JSON. Every such branch returns so that the movement method set here survives.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupCreatedMessage(getContext(), callLog.getSenderUid(),
                    callLog.getSenderName(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupAdd".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupAddedMessage(getContext(), callLog.getSenderUid(),
                    callLog.getSenderName(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupRemove".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupRemoveMessage(getContext(), callLog.getSenderUid(),
                    callLog.getSenderName(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupAddRefusedBlock".equals(callLog.getType())
                || "GroupAddRefusedStranger".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // Both refusal types share one builder, which is also given the type.
            tvContent.setText(CallLogUtils.getGroupAddRefusedMessage(getContext(),
                    callLog.getUserData(), callLog.getType(), getOnPersonClickedListener()));
            return;
        } else if ("GroupInvitationApproval".equals(callLog.getType())) {
            tvContent.setText(callLog.getContent());
        } else if ("GroupApply".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupApplyShareMessage(getContext(), callLog.getSenderUid(),
                    callLog.getSenderName(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupInvitationAccept".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupInvitationAcceptMessage(getContext(), callLog.getSenderUid(),
                    callLog.getSenderName(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupTransferOwnership".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getTransferOwnershipMessage(getContext(),
                    callLog.getUserData(), getOnPersonClickedListener()));
            return;
        }
        // Only the plain-text branches reach this line. It clears any LinkMovementMethod that a
        // previous binding left on this reused view.
        tvContent.setMovementMethod(null);
    }

    /**
     * Builds a new listener on each call. The listener does not capture the log being bound; it
     * reads the item view's tag when tapped, so the tag must hold a CallLog at that moment.
     */
    public final CallLogUtils.OnPersonClickListener getOnPersonClickedListener() {
        return person -> {
            CallLog callLog = (CallLog) itemView.getTag();
            switch (callLog.getType()) {
                case "ImStrangerForbid":
                case "ImBlacklist":
                case "CallStrangerForbid":
                    launchAddFriend(person);
                    break;
                // Stranger-refused group adds send a friend request only when the feature is on;
                // otherwise control falls through to the default case.
                case "GroupAddRefusedStranger":
                    if (FeatureUtilsKt.supportSendNewFriendRequest()) {
                        launchAddFriend(person);
                        break;
                    }
                default:
                    launchUserCompatGroup(person);
            }
        };
    }

    /**
     * Tags the person with where the request came from, then starts RxAddFriend's flow. The first
     * callback shows the progress dialog and the second hides it, and subscribe() starts the flow
     * without handling its result.
     */
    public final void launchAddFriend(Person person) {
        person.putUserInfoAddFrom("Friend Request")
                .putUserInfoFromPage("im")
                .putUserInfoPreviousPage("chats");
        new RxAddFriend(fragment).addFriend(person, fragment, () -> {
            ProgressDialogFragment.Companion.show(fragment);
            return null;
        }, () -> {
            ProgressDialogFragment.Companion.hide(fragment);
            return null;
        }).subscribe();
    }
}
