/*
 * Deferred task whose invoke picks one of six behaviours by kind, casting owner and argument to
 * the types that behaviour needs. Kinds 0 to 2 act on a FaceEffectsProcessor, kinds 3 and 4 on a
 * FrameReader, and any other kind on a LiveLocationMapController. In the first five branches,
 * sequence is a request or generation id that is checked against the owner's current one, so work
 * queued for a superseded request is dropped or finished as failed. In the last branch, sequence
 * is instead a lower bound on location update time. Every branch returns Unit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DispatchTask3 implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 4 each have their own case, and any other value
     * falls to the live-location branch.
     */
    public final int kind;
    public final Object owner;
    public final long sequence;
    public final Object argument;

    /**
     * Same fields as the other constructor; the two differ only in parameter types and order.
     */
    public DispatchTask3(Object owner, Parcelable other, long sequence, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = other;
        this.sequence = sequence;
    }

    public DispatchTask3(BackgroundEffect params, long j, Object obj, int kind) {
        this.kind = kind;
        this.owner = params;
        this.sequence = j;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        String selectedUid = null;
        switch (kind) {
            case 0: {
                FaceEffectsProcessor processor = (FaceEffectsProcessor) this.owner;
                long sequence = this.sequence;
                LinkedHashSet landmarks = (LinkedHashSet) this.argument;
                Unit unit = Unit.INSTANCE;
                // Landmarks are delivered only while the processor is not closed and its state
                // generation still equals this task's sequence. Stale results are discarded
                // without a callback.
                if (!processor.closed.get() && ((ProcessorState) processor.state.get()).generation == sequence) {
                    Object outcome;
                    // A throwing callback is captured as a FailureResult and passed to
                    // handleError, so the exception never escapes invoke.
                    try {
                        processor.callback.onResult(landmarks);
                        outcome = unit;
                    } catch (Throwable e) {
                        outcome = new FailureResult(e);
                    }
                    Throwable error = ResultUtils.exceptionOrNull(outcome);
                    if (error != null) {
                        processor.handleError(error);
                    }
                }
                return unit;
            }
            case 1: {
                FaceEffectsProcessor processor = (FaceEffectsProcessor) this.owner;
                long sequence = this.sequence;
                RuntimeException error = (RuntimeException) this.argument;
                // Only a failure for the current request id is handled. A failure arriving after a
                // newer request has started is ignored.
                if (sequence == processor.currentRequestId) {
                    ActiveRequest active = processor.activeRequest;
                    // The active request is torn down only if it belongs to this sequence: it is
                    // completed with null, its resource goes back to the pool, and its callback is
                    // finished with false. Processing is then switched off and the error reported,
                    // even when no active request matched.
                    if (active == null || active.requestId != sequence) {
                        active = null;
                    }
                    if (active != null) {
                        processor.activeRequest = null;
                        FaceEffectsProcessor.completeRequest(active, null);
                        processor.resourcePool.release(active.resource);
                        processor.finish(active.callback, false);
                    }
                    processor.setProcessing(false);
                    processor.reportFailure(error);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                FaceEffectsProcessor processor = (FaceEffectsProcessor) this.owner;
                long sequence = this.sequence;
                PendingRequest pendingRequest = (PendingRequest) this.argument;
                FrameCallback callback = pendingRequest.callback;
                Unit unit = Unit.INSTANCE;
                // For a stale request, busy is cleared and this request's callback, plus that of
                // the next pending request if one exists, are finished with false instead of being
                // processed.
                if (!processor.isCurrent(sequence)) {
                    processor.busy.set(false);
                    processor.finish(callback, false);
                    PendingRequest next = processor.pollPending();
                    if (next != null) {
                        processor.finish(next.callback, false);
                    }
                } else {
                    processor.process(pendingRequest.frame, pendingRequest.width, pendingRequest.height,
                            pendingRequest.rotation, pendingRequest.timestamp, pendingRequest.mirrored,
                            pendingRequest.options, callback);
                }
                return unit;
            }
            case 3: {
                FrameReader reader = (FrameReader) this.owner;
                long sequence = this.sequence;
                Throwable error = (Throwable) this.argument;
                // A failure is reported only for the reader's current request, after the reader is
                // reset.
                if (reader.isCurrent(sequence)) {
                    reader.reset();
                    reader.fail(error);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                FrameReader reader = (FrameReader) this.owner;
                Bitmap bitmap = (Bitmap) this.argument;
                long sequence = this.sequence;
                try {
                    // A frame is encoded only while the reader is neither released nor cancelled
                    // and this sequence is still current.
                    if (!reader.released.get() && !reader.cancelled.get() && reader.isCurrent(sequence)) {
                        FrameEncoder encoder = reader.encoder;
                        // The encoder is created lazily on the first frame. While it starts, a
                        // FrameReaderTimeout task is scheduled for 3000 ms, and finally cancels
                        // that task whether start returns or throws.
                        if (encoder == null) {
                            encoder = new FrameEncoder();
                            reader.encoder = encoder;
                            Future future = reader.scheduler.schedule(new FrameReaderTimeout(reader, 0), 3000L, TimeUnit.MILLISECONDS);
                            try {
                                encoder.start();
                            } finally {
                                future.cancel(false);
                            }
                        }
                        // Cancellation and currency are checked again after the encoder start. A
                        // cancel during start resets the reader, and the frame is skipped.
                        if (reader.cancelled.get()) {
                            reader.reset();
                        } else if (reader.isCurrent(sequence)) {
                            encoder.encode(bitmap);
                            reader.hasFrame = true;
                        }
                    }
                } catch (Throwable e) {
                    // Any failure resets the reader and is reported only while the sequence is
                    // still current. The bitmap is recycled on every path, including when the
                    // reset or the report itself throws.
                    try {
                        reader.reset();
                        if (reader.isCurrent(sequence)) {
                            reader.fail(e);
                        }
                    } catch (Throwable e1) {
                        bitmap.recycle();
                        throw e1;
                    }
                }
                bitmap.recycle();
                return Unit.INSTANCE;
            }
            default: {
                LiveLocationMapController controller = (LiveLocationMapController) this.owner;
                ServerFriend serverFriend = (ServerFriend) this.argument;
                long sequence = this.sequence;
                // The friend's uid is removed from the pending set first, even when the controller
                // is already destroyed.
                controller.pendingUids.remove(serverFriend.getFriendUid());
                if (!controller.destroyed) {
                    Iterator iterator = ((Iterable) controller.sharings).iterator();
                    Object found;
                    // Finds the first sharing to this friend whose share status is "start" and
                    // whose location update time exceeds sequence. A missing location counts as
                    // time 0. Example: with sequence 1000 and matching sharings updated at 900 and
                    // then 1200, the second one is chosen.
                    while (true) {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                        JTLiveLocationSharing candidate = (JTLiveLocationSharing) found;
                        if (!Intrinsics.areEqual(candidate.getToUser().getUid(), serverFriend.getFriendUid())
                                || !Intrinsics.areEqual(candidate.getToUser().getShareStatus(), "start")) {
                            continue;
                        }
                        JTLiveLocation location = candidate.getToUser().getLocation();
                        if ((location != null ? location.getUpdateTime() : 0L) > sequence) {
                            break;
                        }
                    }
                    JTLiveLocationSharing sharing = (JTLiveLocationSharing) found;
                    if (sharing != null) {
                        JTLiveLocation location = sharing.getToUser().getLocation();
                        // Throws NullPointerException if the chosen sharing has no location. The
                        // search picks such a sharing only when sequence is negative.
                        location.getClass();
                        double latitude = location.getLatitude();
                        double longitude = sharing.getToUser().getLocation().getLongitude();
                        LatLng position = new LatLng(latitude, longitude);
                        ServerFriend sharingFriend = sharing.getToUser().getServerFriend();
                        // selectedUid stays null when no sharing is selected or the selected one
                        // has no recipient.
                        JTLiveLocationSharing selected = controller.selectedSharing;
                        if (selected != null) {
                            JTLiveLocationToUser toUser = selected.getToUser();
                            if (toUser != null) {
                                selectedUid = toUser.getUid();
                            }
                        }
                        // The selected user's marker is drawn on top of all others.
                        controller.updateMarker(position, sharingFriend,
                                Intrinsics.areEqual(selectedUid, sharing.getToUser().getUid()) ? 1.7014117E38F
                                : sharing.getToUser().getZIndex(),
                                sharing.getToUser().getLocation().getUpdateTime());
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
