/*
 * Holds the CallItem for the incoming screen and answers it through GlobalManager.
 */
package com.zenrimex.cyvabex.call.incoming;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.manager.GlobalManager;

/**
 * 来电界面model
 */

public class CallInComingModel {
    public CallItem mCallItem;

    public void setCallItem(CallItem callItem) {
        mCallItem = callItem;
    }

    public boolean isVideoCall() {
        return mCallItem.isVideoCall();
    }

    public CallItem getCallItem() {
        return mCallItem;
    }

    public void answer() {
        GlobalManager.getInstance().superAnswer(mCallItem);
    }

    /**
     * The item's call type is changed before answer, because answer passes that same item on.
     */
    public void answerWithCameraOff() {
        mCallItem.cameraOffRemainCallType();
        answer();
    }

}
