/*
 * Handles events from the audioRouteListener layer. "shown" lifts the local camera surface and
 * shows the image-share layer, and "hidden" clears its doodle. Show and hide requests go through
 * callController. Other events swap surfaces, set mirroring or hide the system UI.
 */
package com.zenrimex.cyvabex;

import com.zenrimex.cyvabex.layer.AudioRouteListener;

final class CallActivity$9 implements AudioRouteListener.Callback {

    final CallActivity this$0;

    @Override
    public final void onEvent(String event)
    {
        if("shown".equals(event))
        {
            // The surface is lifted only while the camera is active and a local surface exists,
            // but the image-share layer is shown in either case.
            if(this$0.isCameraActive() && this$0.localSurface != null)
                this$0.localSurface.bringToFront();
            this$0.imageShareLayer.show();
            return;
        }
        
        if("hidden".equals(event)) {
            if(this$0.imageShareLayer.doodle != null)
                this$0.imageShareLayer.doodle.clear();
            return;
        } else if("request_show".equals(event)) {
            // A show request is ignored while the media layer is visible.
            if(!this$0.mediaListener.isVisible()) {
                this$0.callController.show(this$0.audioRouteListener);
            }
        } else if("request_hide".equals(event)) {
            this$0.callController.hide(this$0.audioRouteListener);
        } else if("destroyed".equals(event)) {
            return;
        } else if("switch_surface".equals(event)) {
            // Surfaces are swapped only while the camera is active and the image-share layer is
            // not shown.
            if(this$0.isCameraActive() && !this$0.imageShareLayer.isShown())
                this$0.swapVideoViews();
            return;
        } else if("enable_mirror".equals(event)) {
            this$0.setMirror(true);
            return;
        } else if("disable_mirror".equals(event)) {
            this$0.setMirror(false);
            return;
        } else {
            // After the delete alert closes, the system UI is hidden only if the layer is still
            // active.
            if("delete_alert_dialog_dimissed".equals(event) && this$0.audioRouteListener.isActive())
                this$0.hideSystemUi();
        }
        
        return;
    }

    CallActivity$9(CallActivity callactivity)
    {
        this$0 = callactivity;
    }
}
