package com.zenrimex.cyvabex.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * The bottom dialog's sheet: takes the back key while it has focus and hands it to the dialog's
 * listener instead of letting the activity go back.
 */
public class InterceptKeyLinearLayout extends LinearLayout {
    private Runnable onBackListener;

    public InterceptKeyLinearLayout(Context context) {
        super(context);
    }

    public InterceptKeyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackListener(Runnable listener) {
        onBackListener = listener;
        // The layout must hold focus, or the back key goes to another view and never reaches
        // dispatchKeyEvent here.
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && onBackListener != null) {
            // Both down and up are consumed, but the listener runs only on up, once per press.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackListener.run();
            }
            // Consuming the down as well keeps the activity from starting its own back handling.
            return true;
        }
        // With no listener set, the back key passes on as usual.
        return super.dispatchKeyEvent(event);
    }
}
