package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The chat and chat-history screens' root layout (fragment_support_chat, fragment_support_chat_history).
 */
public class JTConstraintLayout extends ConstraintLayout {

    /**
     * Adds nothing to ConstraintLayout; only its constructors are declared.
     */
    public JTConstraintLayout(Context context) {
        super(context);
    }

    /**
     * XML inflation calls this two-argument constructor; without it the layouts named above can't
     * create the view.
     */
    public JTConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JTConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
