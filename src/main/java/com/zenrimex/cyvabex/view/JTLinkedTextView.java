package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A message text whose web links are tappable; the spans the text already has (mentions) stay.
 * An interceptor may take a tap on a link away from the link (in the chat's selection mode).
 */
public class JTLinkedTextView extends AppCompatTextView {

    /** Asked before a tapped link opens; true keeps it from opening. */
    public interface OnLinkInterceptor {
        boolean onIntercept(String link);
    }

    @Nullable
    private OnLinkInterceptor linkInterceptor;

    public JTLinkedTextView(Context context) {
        super(context);
    }

    public JTLinkedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLinkInterceptor(@Nullable OnLinkInterceptor interceptor) {
        this.linkInterceptor = interceptor;
    }

    /** Shows the text with its web links made tappable. */
    public void setLinkedText(@Nullable CharSequence text) {
        if (text == null) {
            setText(null);
            return;
        }
        // A copy, so Linkify's spans don't alter the caller's text. The spans the text already has
        // are copied with it.
        SpannableString spannable = new SpannableString(text);
        // With a Spannable, addLinks replaces URLSpans already in the text. Other spans, such as
        // mentions, stay.
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        // Each plain URLSpan is replaced, over the same range, by one that asks the interceptor
        // first.
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new InterceptedUrlSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        // Without a movement method, taps never reach the spans' onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private final class InterceptedUrlSpan extends URLSpan {
        InterceptedUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The interceptor is read at tap time, so one set after setLinkedText still applies.
            if (linkInterceptor != null && linkInterceptor.onIntercept(getURL())) {
                return;
            }
            super.onClick(widget);
        }
    }
}
