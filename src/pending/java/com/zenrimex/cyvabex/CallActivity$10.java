/*
 * Reacts to image-share layer events by adjusting the call screen. On "shown" it lifts the local
 * camera surface and may swap the local and remote views. Other events show or hide layers through
 * callController, hide the system UI or change the image. "destroyed" and unknown events do
 * nothing.
 */
package com.zenrimex.cyvabex;

import android.view.View;

import com.zenrimex.cyvabex.layer.ImageShareLayer;

final class CallActivity$10 implements ImageShareLayer.Callback {
    final CallActivity this$0;

    CallActivity$10(CallActivity callactivity) {
        this$0 = callactivity;
    }

    @Override
    public final void onEvent(String event) {
        if("shown".equals(event)) {
            // There is nothing to lift when the camera is inactive or no local surface exists.
            if (!this$0.isCameraActive() || this$0.localSurface == null) {            
                return;
            }
            
            this$0.localSurface.bringToFront();
            this$0.localSurface.setVisibility(View.VISIBLE);
            
            // The views are swapped when any one of the four conditions holds. Two of the
            // conditions compare callState against the same fixed code.
            boolean flag =
                    this$0.isMicMuted && this$0.surfacesSwapped ||
                    this$0.callState == 1668245094 && !this$0.surfacesSwapped ||
                    !this$0.isMicMuted && this$0.callState != 1668245094 && this$0.surfacesSwapped ||
                    !this$0.surfacesSwapped && this$0.callControls.isVideoEnabled();
            if(flag) {
                this$0.swapVideoViews();                
            }

        } else if ("hidden".equals(event)) {
            // On "hidden", surface visibility is restored only while the camera is active.
            if(this$0.isCameraActive()) {
                this$0.updateSurfaceVisibility();
            }            
                
            return;
        } else if ("request_show".equals(event)) {
            // A show request is ignored while the media layer is visible.
            if(!this$0.mediaListener.isVisible()) { 
                this$0.callController.show(this$0.imageShareLayer);
                this$0.hideSystemUi();
            }
            
            return;
        } else if("request_hide".equals(event)) {
            this$0.callController.hide(this$0.imageShareLayer);
        } else if("destroyed".equals(event)) {
            return;
        } else if("change_image".equals(event)) {
            
            this$0.changeImage();
            return;
        } else if("doodle".equals(event)) {
            // The controller shows the audioRouteListener layer, and then the image-share layer is
            // shown directly.
            this$0.callController.show(this$0.audioRouteListener);
            this$0.imageShareLayer.show();
            return;
        } else if("request_hide_system_ui".equals(event)) {
            this$0.hideSystemUi();
        } else {
           return;
        }
    }

}
