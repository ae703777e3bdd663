/*
 * Handles events from the media layer. "shown" hides the call error view and "hidden" restores it.
 * In full screen, each of these also sets the orientation (unspecified or portrait) and refreshes
 * the video layout. Both of them refresh the call notification. "request_hide" and "invitation" go
 * through callController.
 */
package com.zenrimex.cyvabex;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.zenrimex.cyvabex.layer.CallStateListener;

final class CallActivity$11 implements CallStateListener.GameListener {

    final CallActivity this$0;

    @Override
    public final void onEvent(String event, String... arg)
    {
        if("shown".equals(event))
        {
            this$0.callErrorView.setVisibility(View.GONE);
            if(this$0.mediaListener.isFullScreen())
            {
                this$0.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                this$0.updateVideoLayout(false);
            }
            this$0.refreshCallNotification();
            return;
        }
        if("hidden".equals(event))
        {
            this$0.callErrorView.setVisibility(View.VISIBLE);
            if(this$0.mediaListener.isFullScreen())
            {
                this$0.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this$0.updateVideoLayout(false);
            }
            
            this$0.refreshCallNotification();
            
            return; 
        }
        if("request_hide".equals(event))
        {
            this$0.callController.hide(this$0.mediaListener);
            return;
        }
        if("invitation".equals(event))
        {
            String s1 = null;
            // The first argument is taken as the URL. With null or empty arguments it stays null,
            // and the invitation is then ignored.
            if(arg != null && arg.length > 0)
                s1 = arg[0];
            // The media layer opens only while the audioRouteListener layer is inactive. The URL
            // is assigned before show so the layer has it when it appears.
            if(!this$0.audioRouteListener.isActive() && s1 != null)
            {
                this$0.mediaListener.url = s1;
                this$0.callController.show(this$0.mediaListener);
                return;
            }
        }
    }
    
    CallActivity$11(CallActivity callactivity)
    {
        this$0 = callactivity;
    }
}
