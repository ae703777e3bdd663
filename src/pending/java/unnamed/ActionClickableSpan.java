/*
 * A span that runs one of several click actions and colors its text, both chosen by the int type
 * fixed at construction. Types 0 and 1 pass a Person to two different person-click listeners. Type
 * 2 opens a poll detail page. Any other value handles a voice-message call log by restarting
 * speech-to-text.
 */
package unnamed;

import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.poll.ROPoll;
import kotlin.jvm.internal.Intrinsics;

/**
 * One span class for several click targets; type picks how target and argument are cast, so the
 * constructor values must match the type.
 */
public final class ActionClickableSpan extends ClickableSpan {

    /**
     * For types 0 and 1 this is a person-click listener. For type 2 it is the ROPoll. For any
     * other type it is the VoiceMessageViewHolder whose chatFragment is used.
     */
    public final Object target;

    /**
     * For types 0 to 2 this is used directly as a Context for resolving the color. For any other
     * type it must be an AppCompatTextView, whose context is used.
     */
    public final Object colorSource;

    /**
     * Per type this is a Person, a Person, a String passed with the poll, or the CallLog being
     * transcribed.
     */
    public final Object argument;

    public final int type;

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        // Only 0, 1 and 2 are matched explicitly, so every other value takes the voice-message
        // path.
        switch (type) {
            case 0:
                ((JTChatsListAdapter.OnPersonClickListener) target).onPersonClick((Person) argument);
                return;
            case 1:
                ((com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener) target).onPersonClick((Person) argument);
                return;
            case 2:
                // These getClass calls only throw on a null reference before the work starts.
                view.getClass();
                Context context = view.getContext();
                context.getClass();
                PollHelper.openPollDetailPage(context, (ROPoll) target, (String) argument);
                return;
            default:
                view.getClass();
                ChatSupportFragment chatFragment = ((VoiceMessageViewHolder) target).chatFragment;
                CallLog log = (CallLog) argument;
                chatFragment.getClass();
                // A "missingLanguage" voice text with a non-empty extra info retries
                // speech-to-text using that extra info; anything else restarts with defaults.
                if (Intrinsics.areEqual(log.getVoiceText(), "missingLanguage")) {
                    String extraInfo = log.getExtraInfo();
                    if (extraInfo != null && extraInfo.length() != 0) {
                        // The retry passes false plus the stored extra info. The fallback below
                        // passes true and null.
                        ChatSupportFragment.startSpeechToText(chatFragment, log, false,
                                log.getExtraInfo(), 10);
                        return;
                    }
                }
                ChatSupportFragment.startSpeechToText(chatFragment, log, true,
                        null, 4);
                return;
        }
    }

    @Override // android.text.style.ClickableSpan
    public final void updateDrawState(TextPaint textPaint) {
        int type = this.type;
        Object colorSource = this.colorSource;
        // Types 0 to 2 call super first, so ClickableSpan's default styling applies before the
        // color and underline are overridden. The default branch skips super and only sets color
        // and underline.
        switch (type) {
            case 0:
                super.updateDrawState(textPaint);
                textPaint.setColor(ThemeUtils.resolveColor((Context) colorSource, 2130970965));
                textPaint.setUnderlineText(false);
                return;
            case 1:
                super.updateDrawState(textPaint);
                textPaint.setColor(ThemeUtils.resolveColor((Context) colorSource, 2130970965));
                textPaint.setUnderlineText(false);
                return;
            case 2:
                textPaint.getClass();
                super.updateDrawState(textPaint);
                textPaint.setColor(ThemeUtils.resolveColor((Context) colorSource, 2130970965));
                textPaint.setUnderlineText(false);
                return;
            default:
                textPaint.getClass();
                // The default type has no Context stored, so it takes one from the text view.
                Context context = ((AppCompatTextView) colorSource).getContext();
                context.getClass();
                textPaint.setColor(ThemeUtils.resolveColor(context, 2130970965));
                textPaint.setUnderlineText(false);
                return;
        }
    }

    /**
     * The parameter order (target, argument, colorSource, type) differs from the field order, so
     * callers must follow this signature.
     */
    public ActionClickableSpan(Object target, Object argument, Object colorSource, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.colorSource = colorSource;
    }
}
