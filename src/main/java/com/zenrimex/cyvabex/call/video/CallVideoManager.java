package com.zenrimex.cyvabex.call.video;

/**
 * The call screen's video. Its status callback is what the screen asks of the call while it lays out
 * the large and small video views; the call's presenter answers it (ICallPresenter extends it).
 */
public class CallVideoManager {

    /**
     * Answered by the call's presenter while the screen lays out the large and small video views.
     * The screen only reads through it.
     */
    public interface VideoManagerStatusCallBack {

        boolean isCallActive();

        boolean isRemoteCameraOn();

        boolean isRemoteVideoStarted();

        boolean isVideo();

        boolean isLocalInSmallVideo();

        String getLocalRenderId();

        String getRemoteRenderId();

        boolean isCameraOn();

        int[] getSmallVideoSize();

        boolean videoSnapshot(String filePath);

        boolean isHalfState();
    }
}
