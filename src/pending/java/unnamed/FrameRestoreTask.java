/*
 * In the frame role, release and attach share one AtomicBoolean, so whichever runs first does the
 * work and the other returns at once. release only records a drop and returns the packed buffers.
 * attach checks the token under the adapter's lock, restores the frame and publishes it. If
 * restoring throws, attach publishes the original bytes instead. In the animation role, start and
 * cancel use the active flag to run the holders in state at most once until cancelled.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves two roles depending on the constructor: a set of view animations
 * (no-arg constructor) or a pending frame restore (full constructor).
 * The fields are shared between both roles.
 */
public final class FrameRestoreTask implements Releasable2 {
    // animation duration, or the frame timestamp
    public long timeUs;
    // animation listener, or the packed input frame
    public final Object payload;
    // list of animation holders, or the "already handled" flag
    public final Serializable state;
    // interpolator, or the frame processor
    public Object target;
    // animation listener marker, or the frame token
    public Object tag;
    // whether animations are running, or whether the busy flag is to be cleared
    public boolean active;

    /**
     * The pools are released inside try, so the busy flag is still cleared in finally if a pool
     * release throws.
     */
    @Override
    public void release() {
        boolean shouldReleaseBusy = active;
        PackedInputFrame packedFrame = (PackedInputFrame) payload;
        FrameToken token = (FrameToken) tag;
        FrameProcessorAdapter adapter = (FrameProcessorAdapter) target;
        AtomicBoolean busy = adapter.exclusiveBusy;
        // Only the first of release or attach gets past this check, so the buffers are returned
        // and the metrics recorded exactly once.
        if (((AtomicBoolean) state).compareAndSet(false, true)) {
            adapter.recordTicketTiming(PipelineMetric.PROCESSOR_WALL, timeUs, token);
            adapter.recordDrop(MetricReason.PROCESSOR_DROP, token);
            try {
                adapter.storagePool.release(packedFrame.storage);
                adapter.renderScratchPool.release(packedFrame.fullStorage);
            } finally {
                if (shouldReleaseBusy) {
                    busy.set(false);
                }
            }
        }
    }

    @Override
    public void attach(InputFrame inputFrame) {
        if (!((AtomicBoolean) state).compareAndSet(false, true)) {
            return;
        }
        FrameProcessorAdapter adapter = (FrameProcessorAdapter) target;
        FrameToken token = (FrameToken) tag;
        PackedInputFrame packedFrame = (PackedInputFrame) payload;
        adapter.recordTicketTiming(PipelineMetric.PROCESSOR_WALL, timeUs, token);
        try {
            MetricReason dropReason;
            // The ticket check is done under adapter.lock. A non-null reason drops the frame; the
            // outer finally still returns the buffers and clears busy.
            synchronized (adapter.lock) {
                dropReason = adapter.checkTicket(token);
            }
            if (dropReason != null) {
                adapter.recordDrop(dropReason, token);
                return;
            }
            RestoredFrame restoredFrame;
            try {
                restoredFrame = FrameProcessorAdapter.restoreFrame(adapter, inputFrame, packedFrame);
            } catch (Throwable error) {
                adapter.recordDrop(MetricReason.RESTORE_FAILURE, token);
                adapter.recordDrop(MetricReason.ERROR_FALLBACK, token);
                adapter.reportFailure(token, "frame restore failed:" + error.getMessage());
                ByteBuffer buffer = ByteBuffer.wrap(packedFrame.fullStorage);
                ((Buffer) buffer).position(packedFrame.outputPosition);
                ((Buffer) buffer).limit(packedFrame.outputLimit);
                adapter.publishPrepared(token, buffer, packedFrame, FrameStage.PUBLISHED_ORIGINAL);
                return;
            }
            // The restored frame's scratch storage is released even if publishing throws. A
            // publishing failure is only reported and is not rethrown.
            try {
                try {
                    adapter.publishPrepared(token, restoredFrame.rgba, packedFrame, FrameStage.PUBLISHED_PROCESSED);
                } finally {
                    adapter.renderScratchPool.release(restoredFrame.storage);
                }
            } catch (Throwable throwable) {
                adapter.reportFailure(token, "frame publication failed:" + throwable.getMessage());
            }
        } finally {
            adapter.storagePool.release(packedFrame.storage);
            adapter.renderScratchPool.release(packedFrame.fullStorage);
            if (active) {
                adapter.exclusiveBusy.set(false);
            }
        }
    }

    /**
     * A timeUs of -1 means start leaves each holder's duration alone. target and tag stay null, so
     * no interpolator or listener is applied until they are set, and active starts false.
     */
    public FrameRestoreTask() {
        this.timeUs = -1L;
        this.payload = new VisibilityAnimator(this);
        this.state = new ArrayList<>();
    }

    /**
     * Does nothing unless start has run; afterwards every holder is cancelled and start may run
     * again.
     */
    public void cancel() {
        if (!active) {
            return;
        }
        for (ViewAnimationHolder animHolder : (ArrayList<ViewAnimationHolder>) state) {
            animHolder.cancel();
        }
        active = false;
    }

    public FrameRestoreTask(AtomicBoolean pending,
                            FrameProcessorAdapter processor,
                            long timeUs,
                            FrameToken token,
                            PackedInputFrame packedFrame,
                            boolean exclusiveBusy) {
        this.state = pending;
        this.target = processor;
        this.timeUs = timeUs;
        this.tag = token;
        this.payload = packedFrame;
        this.active = exclusiveBusy;
    }

    /**
     * Runs only when not already active. For each holder it sets the duration (only when timeUs is
     * not negative), the interpolator (when target is set) and the shared listener (when tag is
     * non-null), then starts the view's animation if the weak view is still alive.
     */
    public void start() {
        if (active) {
            return;
        }
        for (ViewAnimationHolder holder : (ArrayList<ViewAnimationHolder>) state) {
            long duration = timeUs;
            if (duration >= 0) {
                holder.setDuration(duration);
            }
            Interpolator interpolator = (Interpolator) target;
            if (interpolator != null) {
                View view = (View) holder.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            if (tag != null) {
                holder.setListener((VisibilityAnimator) payload);
            }
            View view = (View) holder.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        active = true;
    }
}
