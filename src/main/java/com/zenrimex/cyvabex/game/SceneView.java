/*
 * A relative layout whose touch handling is controlled by a single flag set through setInterrupt.
 */
package com.zenrimex.cyvabex.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that consumes touch events while it is interrupted.
 */
public class SceneView extends RelativeLayout {

    private boolean interrupt;

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims touch events that no child handled, so they stop here; returning
        // false lets them go on to the parent.
        return interrupt;
    }

    public void setInterrupt(boolean interrupt) {
        if (this.interrupt != interrupt) {
            this.interrupt = interrupt;
        }
    }
}
