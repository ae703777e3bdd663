/*
 * Callback interface through which one listener learns of a session's lifecycle, traffic, progress
 * and failures, each event arriving through its own method.
 */
package unnamed;

public interface EventListener4 {
    void onClose();

    void onComplete(EventWrapper eventWrapper);

    void onDataReceived(Message3 message3);

    void onError(ErrorDetail errorDetail);

    void onProgress(SegmentPair segmentPair, int i, long j);

    void onRequestSent(RequestHandle requestHandle, ActionModeRequest actionModeRequest);

    void onResponse(Request4 request4);

    void onSessionStarted(SegmentPair segmentPair, ErrorDetail errorDetail);

    void onStatus(int i);
}
