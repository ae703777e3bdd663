/*
 * Handles a click in the audio-route dialog. The dialog is always dismissed first. A non-negative
 * index selects the route at that position in the adapter's routes array. Negative values, which
 * DialogInterface uses for its buttons, only dismiss.
 */
package com.zenrimex.cyvabex;

import android.content.DialogInterface;

final class CallActivity$19 implements DialogInterface.OnClickListener
{

    final CallActivity this$0;
    final CallActivity.AudioRouteAdapter val$adapter;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        this$0.dismissAudioDialog();
        if(i < 0)
        { 
            return;
        } else
        {
            int route = val$adapter.routes[i];
            this$0.setAudioRoute(route);
            return;
        }
    }

    CallActivity$19(CallActivity callactivity, CallActivity.AudioRouteAdapter audioroutedapter)
    {
        this$0 = callactivity;
        val$adapter = audioroutedapter;
    }
}
