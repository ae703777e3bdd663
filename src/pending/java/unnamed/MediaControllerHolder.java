/*
 * Links a media session controller to one of two owner types, chosen by the kind number: 0 drives
 * a media route controller and any other value a QR scan state. Metadata and playback callbacks
 * write into the owner's fields and then ask it to refresh its views, and release unregisters the
 * owner's callback from its controller. Work from other threads is posted through an optional
 * MediaHandler, which attachHandler must set before sendMessage has any effect. Binder death is
 * reported as message 8 through that same handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public final class MediaControllerHolder implements IBinder.DeathRecipient {

    public MediaHandler handler;
    public MediaCallback callback;
    public final int kind;
    public final MediaOwner owner;
    public final MediaStub stub;

    public MediaControllerHolder(MediaOwner mediaOwner, int i) {
        kind = i;
        owner = mediaOwner;
        // The stub is created with a reference to this holder, so the holder is reachable through
        // it as soon as the constructor runs.
        stub = new MediaStub(this);
    }

    public final void setMetadata(MediaMetadataCompat metadata) {
        int kind = this.kind;
        MediaDescriptionCompat noDescription = null;
        MediaOwner owner = this.owner;
        switch (kind) {
            case 0:
                {
                    MediaRouteController controller = (MediaRouteController) owner;
                    // A null metadata clears the stored description instead of keeping the old
                    // one; the refresh then runs on the cleared value.
                    controller.description = metadata != null ? metadata.getDescription() : noDescription;
                    controller.refreshDescription();
                    // The false argument is passed on each metadata change; what it selects lies
                    // in the controller's update method.
                    controller.update(false);
                    return;
                }
            default:
                {
                    QRScanState state = (QRScanState) owner;
                    state.description = metadata != null ? metadata.getDescription() : noDescription;
                    state.refreshDescription();
                    state.updateViews();
                    return;
                }
        }
    }

    public void setPlaybackState(PlaybackStateCompat playbackState) {
        // Only the route controller kind stores playback state; every other kind drops it without
        // touching the owner.
        switch (kind) {
            case 0:
                {
                    MediaRouteController controller = (MediaRouteController) this.owner;
                    controller.playbackState = playbackState;
                    controller.update(false);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void binderDied() {
        // Posts message 8 with no object and no data; if no handler is attached the death notice
        // is dropped.
        sendMessage(null, 8, null);
    }

    /**
     * Empty by design of its callers; it accepts a playback state and does nothing with it.
     */
    public final void ignorePlaybackState(PlaybackStateCompat playbackState) {}

    public final void releaseController() {
        int kind = this.kind;
        MediaOwner owner = this.owner;
        switch (kind) {
            case 0:
                {
                    MediaRouteController controller = (MediaRouteController) owner;
                    MediaControllerWrapper wrapper = controller.mediaController;
                    // Skips the work when the owner has no controller, so calling release twice is
                    // harmless.
                    if (wrapper != null) {
                        wrapper.unregisterCallback(controller.controllerCallback);
                        // Clearing the field after unregistering lets later calls see that there
                        // is nothing left to release.
                        controller.mediaController = null;
                    }
                    return;
                }
            default:
                {
                    QRScanState state = (QRScanState) owner;
                    MediaControllerWrapper wrapper = state.mediaController;
                    if (wrapper != null) {
                        wrapper.unregisterCallback(state.controllerCallback);
                        state.mediaController = null;
                    }
                    return;
                }
        }
    }

    public final void sendMessage(Object o, int what, Bundle data) {
        Handler handler = this.handler;
        // Without an attached handler the message is silently dropped, not queued for later.
        if (handler != null) {
            Message message = handler.obtainMessage(what, o);
            // A null bundle is allowed and leaves the message without data.
            message.setData(data);
            message.sendToTarget();
        }
    }

    public final void attachHandler(Handler handler) {
        // Passing null detaches: the current handler is marked inactive and its pending messages
        // are removed, so queued work no longer reaches the owner.
        if (handler == null) {
            MediaHandler current = this.handler;
            if (current != null) {
                current.active = false;
                current.removeCallbacksAndMessages(null);
                this.handler = null;
            }
            return;
        }
        (this.handler = new MediaHandler(this, handler.getLooper())).active = true;
    }
}
