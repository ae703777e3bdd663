package com.zenrimex.cyvabex.view.spantextview;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's token field (the TokenAutoComplete field this package carries, with ViewSpan and its
 * siblings): a list of objects, each shown as a ViewSpan of the view getViewForObject returns,
 * followed by the text being typed. Tokens stay as they are when focus moves away. Written from
 * its callers (SpanTextView, the chat chooser).
 */
public abstract class NoFocusTokenCompleteTextView<T> extends AppCompatMultiAutoCompleteTextView {

    /** What a tap on a token does; the chooser selects. */
    public enum TokenClickStyle {
        None, Select
    }

    /** Told when an object becomes a token and when its token goes. */
    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);
    }

    /**
     * Token order. Each entry becomes one ',' character carrying a ViewSpan in the text.
     * Duplicates are kept, since add does not check.
     */
    private final ArrayList<T> objects = new ArrayList<>();
    private TokenListener<T> listener;
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;

    public NoFocusTokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ',' separator is the same character rebuildText draws each token over.
        setTokenizer(new CharacterTokenizer(new char[]{','}));
    }

    /** The object for free-typed text, or null when typed text never becomes a token. */
    public abstract T defaultObject(String completionText);

    /** The view a token of the object is drawn from. */
    public abstract View getViewForObject(T object);

    public void setTokenListener(TokenListener<T> listener) {
        this.listener = listener;
    }

    public void setTokenClickStyle(TokenClickStyle style) {
        this.tokenClickStyle = style;
    }

    /** The objects in token order. */
    public List<T> getObjects() {
        // Returns a copy, so a caller that changes the list does not change the tokens.
        return new ArrayList<>(objects);
    }

    /** Adds the object's token after the others; the text being typed stays after the tokens. */
    public void addObject(T object) {
        if (object == null) {
            return;
        }
        objects.add(object);
        // The typed text is read before the rebuild, because setText replaces it. The listener
        // hears of the token only after it is shown.
        rebuildText(currentCompletionText());
        if (listener != null) {
            listener.onTokenAdded(object);
        }
    }

    public void removeObject(T object) {
        // remove drops the first equal entry. A null or absent object changes nothing and the
        // listener is not told.
        if (object == null || !objects.remove(object)) {
            return;
        }
        rebuildText(currentCompletionText());
        if (listener != null) {
            listener.onTokenRemoved(object);
        }
    }

    /** Drops the typed text after the tokens. */
    public void clearCompletionText() {
        rebuildText("");
    }

    /** The text after the last token. */
    public final String currentCompletionText() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        // Starting at 0 returns the whole text when there are no tokens. For ",,ab" with spans
        // ending at 1 and 2, the result is "ab".
        int end = 0;
        for (ViewSpan span : text.getSpans(0, text.length(), ViewSpan.class)) {
            end = Math.max(end, text.getSpanEnd(span));
        }
        return text.subSequence(end, text.length()).toString();
    }

    private void rebuildText(String completion) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Before the first layout the screen width bounds a token.
        int maxWidth = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getResources().getDisplayMetrics().widthPixels;
        for (T object : objects) {
            int start = builder.length();
            // One separator character per token, drawn as the token's view.
            builder.append(',');
            // Exclusive bounds keep text typed next to a token out of its span.
            builder.setSpan(new ViewSpan(getViewForObject(object), maxWidth), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(completion);
        setText(builder);
        // Puts the caret after the typed text.
        setSelection(builder.length());
    }
}
