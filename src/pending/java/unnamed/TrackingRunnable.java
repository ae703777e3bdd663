/*
 * Sends one tracking event for an ad unit when run: it builds the event string from the event
 * type, the spacer and the ad unit id, then passes it with a new TrackingCallback to the
 * InnerTrackingManager singleton.
 */
package unnamed;

import com.tp.adx.sdk.tracking.InnerTrackingManager;

public final class TrackingRunnable implements Runnable {
    public final String eventType;
    public final String adUnitId;

    public TrackingRunnable(String eventType, String adUnitId) {
        this.eventType = eventType;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void run() {
        InnerTrackingManager manager = InnerTrackingManager.getInstance();
        String spacer = "";
        String event = TrackingUrls.build(eventType, spacer, adUnitId);
        TrackingCallback data = new TrackingCallback();
        manager.innerTracking(event, data);
    }
}
