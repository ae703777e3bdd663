/*
 * Gesture listener for the video area. A double tap flips between the front and back cameras, but
 * only while video is enabled. A confirmed single tap, which GestureDetector reports only after
 * ruling out a double tap, toggles the call controls. Both handlers return the base result.
 */
package com.zenrimex.cyvabex;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CallActivity$7 extends GestureDetector.SimpleOnGestureListener
{
    final CallActivity this$0;

    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        if(this$0.callControls.isVideoEnabled())
        {
            if(this$0.frontCamera)
                this$0.useBackCamera();
            else
                this$0.useFrontCamera();
        }
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        this$0.toggleControls();
        return super.onSingleTapConfirmed(e);
    }
    
    CallActivity$7(CallActivity callactivity)
    {
        super();
        this$0 = callactivity;
    }
}
