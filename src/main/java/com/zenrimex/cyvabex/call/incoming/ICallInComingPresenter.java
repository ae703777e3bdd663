/*
 * Contract for the incoming-call presenter. The view attaches, answers or rejects through it, and
 * it controls the call notification.
 */
package com.zenrimex.cyvabex.call.incoming;

import com.zenrimex.cyvabex.call.bean.CallItem;

public interface ICallInComingPresenter {
    void initModel(CallItem callItem);

    void attachView(ICallInComingView view);

    void detachView();

    boolean isAttachView();

    CallItem getCallItem();

    void rejectCall();

    void checkMultipleCall(boolean cameraOff);

    void answer();

    void postNotification();

    void removeNotification();
}
