/*
 * Mediates between the incoming-call view and its model. It picks which conflict dialog to show,
 * answers or rejects the call, and shows or hides the call notification. Every method that uses
 * mView requires attachView first and must not run after detachView.
 */
package com.zenrimex.cyvabex.call.incoming;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.notification.CallNotificationService;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcCallDelegate;

/**
 * 来电界面presenter
 */

public class CallInComingPresenter implements ICallInComingPresenter {

    public CallInComingModel mModel;
    public ICallInComingView mView;

    public CallInComingPresenter() {
        mModel = new CallInComingModel();
    }

    @Override
    public void initModel(CallItem callItem) {
        // Prefers CallManager's item with the same id, so state changes made there are seen here.
        // It falls back to the given item.
        CallItem dbCallItem = CallManager.getInstance().getJTCallById(callItem.getId());
        if (dbCallItem != null) {
            callItem = dbCallItem;
        }
        mModel.setCallItem(callItem);
    }

    @Override
    public void attachView(ICallInComingView view) {
        mView = view;
        // init
        mView.onInitView(mModel.isVideoCall());
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public boolean isAttachView() {
        return mView != null;
    }

    @Override
    public CallItem getCallItem() {
        return mModel.getCallItem();
    }

    /**
     * Requires an attached view.
     */
    @Override
    public void rejectCall() {
        mView.onExit();
        CallManager.getInstance().term(mModel.getCallItem(), 1002, "self");
    }

    /**
     * The checks run in a fixed order: phone call, then normal call, then meeting, and the first
     * match shows its dialog and stops. For example, in a meeting with no phone call, the meeting
     * dialog appears and the call is not answered yet.
     */
    @Override
    public void checkMultipleCall(boolean cameraOff) {
        if (MtcCallDelegate.isInPhoneCall()) {
            LogUtils.d("checkMultipleCall", "isInPhoneCall");
            mView.showPhoneCallDialog();
            return;
        }

        if (CallManager.getInstance().isCalling(false)) {
            mView.showNormalCallDialog();
            return;
        }

        if (ConfManager.getInstance().isCalling(false)) {
            mView.showMeetingCallDialog();
            return;
        }

        if (cameraOff) {
            mModel.answerWithCameraOff();
        } else {
            answer();
        }
    }

    @Override
    public void answer() {
        mModel.answer();
    }

    /**
     * Uses the view's context, so the view must be attached.
     */
    @Override
    public void postNotification() {
        CallNotificationService.show(mView.getContext(), mModel.getCallItem());
    }

    @Override
    public void removeNotification() {
        CallNotificationService.hide(mView.getContext(), mModel.getCallItem());
    }

}
