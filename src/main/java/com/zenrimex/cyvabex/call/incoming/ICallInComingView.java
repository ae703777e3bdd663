/*
 * Callbacks the presenter drives: initial view setup, exit, and one dialog for each kind of call
 * conflict.
 */
package com.zenrimex.cyvabex.call.incoming;

import android.content.Context;

public interface ICallInComingView {
    Context getContext();

    void onInitView(boolean isVideoCall);

    void onExit();

    void showPhoneCallDialog();

    void showNormalCallDialog();

    void showMeetingCallDialog();
}
