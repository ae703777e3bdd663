package com.zenrimex.cyvabex.fix;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/** LinkMovementMethod whose tapped link with no app to open it does nothing instead of crashing. */
public class FixLinkMovementMethod extends LinkMovementMethod {

    private static FixLinkMovementMethod instance;

    /**
     * One shared instance, made on first use.
     */
    public static FixLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new FixLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (ActivityNotFoundException e) {
            // Returns true so the tap counts as handled even though no app opened the link.
            return true;
        }
    }
}
