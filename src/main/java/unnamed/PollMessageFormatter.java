/*
 * Builds the display text for poll vote and poll end messages from string templates. When the call
 * log has no poll, it falls back to a string without a title. For a clickable result, it finds
 * where the title landed by formatting the same template with placeholder characters. It then
 * wraps that range in a span that opens the poll's page for the log's peer.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.poll.ROPoll;
import com.cyvabex.R;

/**
 * The text of a poll's vote and end messages. R8 had moved these into PollParentalHelper's companion
 * (buildPollTextWithSender, buildOwnPollText); their lines stand here. The title's span
 * (ClickableTextSpan#2, lost) opens the poll's page as PollHelper does.
 */
public final class PollMessageFormatter {
    private PollMessageFormatter() {
    }

    /** A vote message, naming its sender; the poll title is made clickable on request. */
    public static CharSequence formatVote(Context context, CallLog callLog, boolean clickable) {
        ROPoll poll = callLog.getPoll();
        if (poll == null) {
            // Without a poll there is no title to link, so the plain fallback string is returned
            // even when clickable is true.
            return context.getString(R.string.poll_poll_parental_helper_2, callLog.getSenderName());
        }
        String string = context.getString(R.string.template_poll_parental_helper_2, callLog.getSenderName(), poll.getTitle());
        if (!clickable) {
            return string;
        }
        // The template's "@" index skips the prefix and the sender name before the title is looked up.
        String template = context.getString(R.string.template_poll_parental_helper_2, "&", "@");
        int titlePlaceholder = template.indexOf("@");
        int start = titlePlaceholder + string.substring(titlePlaceholder).indexOf(poll.getTitle());
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        builder.setSpan(pollSpan(context, poll, callLog.getPeerId()), start, poll.getTitle().length() + start, 33);
        return builder;
    }

    /** An end message, without the sender's name; the poll title is made clickable on request. */
    public static CharSequence formatEnd(Context context, CallLog callLog, boolean clickable) {
        ROPoll poll = callLog.getPoll();
        if (poll == null) {
            return context.getString(R.string.poll_poll_parental_helper);
        }
        String string = context.getString(R.string.template_poll_parental_helper, poll.getTitle());
        if (!clickable) {
            return string;
        }
        // The end template has only the title slot, so nothing before it varies in length, and the
        // placeholder's index is the title's start.
        int start = context.getString(R.string.template_poll_parental_helper, "@").indexOf("@");
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        builder.setSpan(pollSpan(context, poll, callLog.getPeerId()), start, poll.getTitle().length() + start, 33);
        return builder;
    }

    /**
     * The span captures the poll object and the peer uid, so the finished text no longer needs the
     * call log.
     */
    private static ClickableSpan pollSpan(Context context, ROPoll poll, String peerUid) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PollHelper.openPollDetailPage(context, poll, peerUid);
            }
        };
    }
}
