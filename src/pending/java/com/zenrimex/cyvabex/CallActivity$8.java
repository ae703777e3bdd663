/*
 * Forwards every touch to the activity's gestureDetector and returns true. Returning true keeps
 * the rest of the touch sequence coming to this view, so the detector sees whole gestures.
 */
package com.zenrimex.cyvabex;

import android.view.MotionEvent;
import android.view.View;

final class CallActivity$8 implements View.OnTouchListener {
    final CallActivity this$0;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this$0.gestureDetector.onTouchEvent(event);
        return true;
    }
    

    CallActivity$8(CallActivity callactivity) {
        super();
        this$0 = callactivity;
    }
}
