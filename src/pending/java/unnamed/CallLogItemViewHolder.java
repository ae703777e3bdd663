/*
 * Fills one row of a call-log list by letting the parent class bind the row, then choosing the
 * message text from the entry's type string through one long if/else chain. Most branches format a
 * string resource with the entry's display name, sender or content, while the group, stranger and
 * poll branches hand off to formatter helpers that return text with clickable parts. A local flag
 * records whether clickable text was installed, and the finally block uses it to set or clear the
 * TextView's link handling. The friend-request method is separate from binding: it labels the
 * person with where the request came from, then starts a dialog flow on the host with success and
 * error callbacks bound to this holder.
 */
package unnamed;

import com.cyvabex.R;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.model.Person;

import org.json.JSONException;

/**
 * Row view holder for call-log system entries; chooses the message text by the entry's type and
 * turns link handling on only when that text carries clickable spans.
 */
public final class CallLogItemViewHolder extends CallLogViewHolder {

    /**
     * Looked up once in the constructor and then rewritten on every bind, because RecyclerView
     * reuses the holder for different entries.
     */
    public final TextView messageView;

    public CallLogItemViewHolder(View itemView, int fragmentType, AdapterCallback host, RecyclerView recyclerView) {
        super(itemView, fragmentType, host, recyclerView);
        // The layout passed in must contain a TextView with the id message, or every later bind
        // fails when it writes to this field.
        messageView = itemView.findViewById(R.id.message);
    }

    @Override
    public void bind(CallLog callLog, boolean expanded) throws JSONException {
        // Runs before the try, so if the parent bind throws, neither this method's text nor its
        // movement method is touched for this entry.
        super.bind(callLog, expanded);

        // Set by every branch that installs clickable spans; the finally block reads it, so a new
        // span-building branch must set it too or its links won't respond to taps.
        boolean richLink = false;
        // There is no catch, so a failure inside a formatter still propagates to the caller, but
        // only after the finally block has set the movement method.
        try {
            // Compared as "literal".equals(type), so a null type just falls through every branch
            // instead of throwing.
            if ("FriendRequest".equals(callLog.realmGet$type())) {
                // For this type the outgoing flag picks between the sent and the received wording,
                // and both wordings take the display name.
                boolean isSent = callLog.isOutgoing();
                messageView.setText((isSent ? itemView.getContext().getString(R.string.sent_friend_request_info, callLog.getDisplayName())
                        : itemView.getContext().getString(R.string.receipt_friend_request_info, callLog.getDisplayName())));
            } else if ("NewGroup".equals(callLog.realmGet$type())) {
                // Group creation formats the stored content rather than the display name.
                messageView.setText(itemView.getContext().getString(R.string.group_creation_success, callLog.getContent()));
            } else if ("InviteFriend".equals(callLog.realmGet$type())) {
                messageView.setText(itemView.getContext().getString(R.string.invited_friend_to_cyvabex,
                        callLog.getDisplayName()));
            } else if ("Registered".equals(callLog.realmGet$type())) {
                messageView.setText(itemView.getContext().getString(R.string.registered_on_our_product, callLog.getDisplayName()));
            } else if ("Conf".equals(callLog.realmGet$type())) {
                // The conference wording is built by a helper, and this branch leaves richLink
                // false, so link handling is cleared for the row.
                messageView.setText(CallLogTextFormatter.describeConfCall(itemView.getContext(), callLog));
            } else if ("AddFriendBlacklist".equals(callLog.realmGet$type())) {
                messageView.setText(itemView.getContext().getString(R.string.added_blacklist_info, callLog.getDisplayName()));
            } else if ("RemoveFriendBlacklist".equals(callLog.realmGet$type())) {
                messageView.setText(itemView.getContext().getString(R.string.removed_blacklist_info, callLog.getDisplayName()));
            } else if (CallLogUtils.isReceiptType(callLog)) {
                // The receipt test comes after the fixed type literals above it, so a type that
                // matches one of those literals is handled earlier and never reaches this helper.
                if (callLog.isOutgoing()) {
                    // An outgoing receipt names the sender, and an incoming one uses the
                    // multi-sender wording.
                    messageView.setText(itemView.getContext().getString(R.string.redacted_message, callLog.getSenderName()));
                } else if (CallLogUtils.isRecentText(callLog)) {
                    String redactedText = itemView.getContext().getString(R.string.redacted_message_multi_senders);
                    String regainText = itemView.getContext().getString(R.string.regain_redacted);
                    // The single space joins the two strings, which is why the span starts at
                    // redactedText.length() + 1; with a 10-char redactedText and a 6-char
                    // regainText the span covers 11 up to 17.
                    SpannableString spannableString = new SpannableString(redactedText + " " + regainText);
                    int startPosition = redactedText.length() + 1;
                    // Because the text is redacted, a space, then regain, endPosition equals the
                    // full text length, so the link runs to the very end of the text.
                    int endPosition = regainText.length() + startPosition;
                    // Exclusive at both ends, so text inserted at either edge of the regain phrase
                    // is not absorbed into the link.
                    spannableString.setSpan(new CallLogLinkSpan(0, this, callLog),
                            startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // This text carries a clickable span, so the flag is set next and the finally
                    // block turns on tap handling.
                    messageView.setText(spannableString);
                    richLink = true;
                } else {
                    // This uses the resource-id overload with no span, so richLink stays false and
                    // link handling is cleared.
                    messageView.setText(R.string.redacted_message_multi_senders);
                }
            } else if ("FriendGreeting".equals(callLog.realmGet$type())) {
                messageView.setText(itemView.getContext().getString(R.string.getting_connected_message));
            } else if ("FriendStartChatting".equals(callLog.realmGet$type())) {
                messageView.setText(itemView.getContext().getString(R.string.connect_chat_message, callLog.getDisplayName()));
            } else if ("FriendWaiting".equals(callLog.realmGet$type())) {
                // The display name is passed twice, once for each of the two format placeholders
                // in this string.
                messageView.setText(itemView.getContext().getString(R.string.chat_separate_message, callLog.getDisplayName(),
                        callLog.getDisplayName()));
            } else if ("RiskWarning".equals(callLog.realmGet$type())) {
                messageView.setText(itemView.getContext().getString(R.string.risk_warning_message));
            } else if ("StateTips".equals(callLog.realmGet$type())) {
                messageView.setText(StateTipsFormatter.format(itemView.getContext()));
            } else if ("ImStrangerForbid".equals(callLog.realmGet$type()) || "ImBlacklist".equals(callLog.realmGet$type())) {
                // Both stranger types share one string; the flag only decides whether the name
                // part is made tappable or shown as plain text.
                if (!FeatureFlags.hideStrangerLink) {
                    // The click handler is bound to this holder, so taps on the span reach back to
                    // it.
                    messageView.setText(CallLogTextFormatter2.buildMentionSpan(itemView.getContext(),
                            itemView.getContext().getString(R.string.someone_exited_group, callLog.getDisplayName()), peer,
                            new LinkClickHandler(this, 6)));
                    richLink = true;
                } else {
                    // This is the same wording as the branch above without spans, which is why
                    // richLink is not set here.
                    messageView.setText(itemView.getContext().getString(R.string.someone_exited_group, callLog.getDisplayName()));
                }
            } else if ("CallStrangerForbid".equals(callLog.realmGet$type())) {
                if (!FeatureFlags.hideStrangerLink) {
                    messageView.setText(CallLogTextFormatter2.buildMentionSpan(itemView.getContext(),
                            itemView.getContext().getString(R.string.call_stranger_forbid_text, callLog.getDisplayName()), peer,
                            new LinkClickHandler(this, 6)));
                    richLink = true;
                } else {
                    messageView.setText(itemView.getContext().getString(R.string.call_stranger_forbid_text, callLog.getDisplayName()));
                }
            } else if ("GroupNew".equals(callLog.realmGet$type())) {
                // The group-change builders take the sender's uid and name plus the entry's user
                // data, and each one sets richLink because it returns tappable text.
                messageView.setText(CallLogTextFormatter2.buildGroupNewSpan(itemView.getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), new LinkClickHandler(this, 6)));
                richLink = true;
            } else if ("GroupAdd".equals(callLog.realmGet$type())) {
                messageView.setText(CallLogTextFormatter2.buildGroupAddSpan(itemView.getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), new LinkClickHandler(this, 6)));
                richLink = true;
            } else if ("GroupRemove".equals(callLog.realmGet$type())) {
                messageView.setText(CallLogTextFormatter2.buildGroupRemoveSpan(itemView.getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), new LinkClickHandler(this, 6)));
                richLink = true;
            } else if ("GroupLeave".equals(callLog.realmGet$type())) {
                // Leaving a group is shown as a fixed string with no names, so no link is needed.
                messageView.setText(itemView.getContext().getString(R.string.left_group));
            } else if ("GroupDismiss".equals(callLog.realmGet$type())) {
                // Dismissal needs only the sender, so unlike the other group builders it gets no
                // user data.
                messageView.setText(CallLogTextFormatter2.buildGroupDismissSpan(itemView.getContext(), callLog.getSenderUid(), callLog.getSenderName(), new LinkClickHandler(this, 6)));
                richLink = true;
            } else if ("GroupAddRefusedBlock".equals(callLog.realmGet$type()) || "GroupAddRefusedStranger".equals(callLog.realmGet$type())) {
                String userData = callLog.getUserData();
                // The type is fetched here but the value is discarded; only userData affects the
                // text.
                callLog.realmGet$type();
                messageView.setText(CallLogTextFormatter2.buildGroupMembersSpan(itemView.getContext(), userData, new LinkClickHandler(this, 6)));
                richLink = true;
            } else if ("GroupInvitationApproval".equals(callLog.realmGet$type())) {
                // The approval text is shown exactly as stored, with no formatting and no links.
                messageView.setText(callLog.getContent());
            } else if ("GroupApply".equals(callLog.realmGet$type())) {
                messageView.setText(CallLogTextFormatter2.buildGroupApplySpan(itemView.getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), new LinkClickHandler(this, 6)));
                richLink = true;
            } else if ("GroupInvitationAccept".equals(callLog.realmGet$type())) {
                messageView.setText(CallLogTextFormatter2.buildFriendApplySpan(itemView.getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), new LinkClickHandler(this, 6)));
                richLink = true;
            } else if ("GroupInvitationSent".equals(callLog.realmGet$type())) {
                messageView.setText(CallLogTextFormatter2.buildGroupCreateSpan(itemView.getContext(), callLog.getUserData(), new LinkClickHandler(this, 6)));
                richLink = true;
            } else if ("GroupTransferOwnership".equals(callLog.realmGet$type())) {
                messageView.setText(CallLogTextFormatter2.buildGroupOwnerChangeSpan(itemView.getContext(), callLog.getUserData(), new LinkClickHandler(this, 6)));
                richLink = true;
            } else if ("CallLogAlert".equals(callLog.realmGet$type())) {
                // Send states 7 and 8 each get a fixed string; any other state shows the stored
                // content unchanged.
                if (callLog.getSendState() == 7) {
                    // These two states use the resource-id overload, so they ignore the stored
                    // content.
                    messageView.setText(R.string.call_record_video_call_fail_video_not_allowed);
                } else if (callLog.getSendState() == 8) {
                    messageView.setText(R.string.call_record_video_call_fail_video_not_allowed_small_call);
                } else {
                    messageView.setText(callLog.getContent());
                }
            } else if ("ParentAccountAdded".equals(callLog.realmGet$type())) {
                // For this type the outgoing flag selects the auto-add wording over the manual-add
                // wording.
                boolean autoAdd = callLog.isOutgoing();
                // The auto-add wording takes three arguments (primary account, name, parental
                // account), while the manual wording takes two (name, parental account).
                messageView.setText(autoAdd ? itemView.getContext().getString(R.string.parent_account_auto_add_message,
                        itemView.getContext().getString(R.string.primary_account),
                        callLog.getDisplayName(),
                        itemView.getContext().getString(R.string.parental_account))
                        :itemView.getContext().getString(R.string.parent_account_manual_add_message, callLog.getDisplayName(),
                                itemView.getContext().getString(R.string.parental_account)));
            } else if ("GroupNameChanged".equals(callLog.realmGet$type())) {
                messageView.setText(CallLogTextFormatter2.formatGroupNameChanged(itemView.getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), new LinkClickHandler(this, 6)));
                richLink = true;
            } else if ("PollVote".equals(callLog.realmGet$type())) {
                // Vote and end messages come from the poll helper and are treated as tappable
                // text, so richLink is set for both.
                messageView.setText(PollParentalHelper.pollMessageWithSender(itemView.getContext(), callLog, true));
                richLink = true;
            } else if ("PollEnd".equals(callLog.realmGet$type())) {
                messageView.setText(PollParentalHelper.pollMessage(itemView.getContext(), callLog, true));
                richLink = true;
            }
        } finally {
            // Links only become clickable for texts that were built with spans
            if (richLink) {
                // LinkMovementMethod is what sends taps to ClickableSpans; without it the spans
                // render but don't react.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Cleared explicitly because the holder is reused; otherwise a plain row could
                // keep the previous row's link handling.
                messageView.setMovementMethod(null);
            }
        }
    }

    /**
     * Tags the person with where the request came from before starting the dialog flow; indices 0
     * and 1 of RequestCallback pick the success and error handling.
     */
    public final void sendFriendRequest(Person person) {
        // These three origin fields are written onto the caller's Person object before the flow
        // starts, so the flow reads them as already set.
        person.setFrom("Friend Request");
        person.setFromPage("im");
        person.setPreviousPage("chats");

        RequestCallback successSubscriber = new RequestCallback(this, 0);
        RequestCallback errorSubscriber = new RequestCallback(this, 1);
        // The inherited host is passed to the dialog helper twice, filling two of its parameters.
        AdapterCallback host = this.host;
        // The flow runs only when start() is called on what the dialog helper returns; the show
        // call alone does not run it.
        DialogHelper.show(host, person, host, successSubscriber, errorSubscriber).start();
    }
}
