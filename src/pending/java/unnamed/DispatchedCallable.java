/*
 * A Kotlin Function0 whose invoke runs one branch chosen by the selector in value, applied to the
 * receiver held by FunctionReferenceAdapter. Most branches close, stop or dispose the receiver and
 * return Unit. Selector 0 returns a content-capture holder or null, and selector 18 and the
 * default return Boolean settings. Selectors 7, 8 and 9 do the real work: draining queued
 * face-effect renders, flushing pending node invalidations, and compositing one pending input
 * frame. Every Throwable, checked or not, leaves invoke unwrapped through sneakyThrow.
 */
package unnamed;

import dramerex.do_;

import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DispatchedCallable extends FunctionReferenceAdapter implements Function0 {
    /**
     * Fixed at construction and picks the branch of invoke. Any value not listed in the switch,
     * negative ones included, runs the default branch.
     */
    public final int value;

    /**
     * Passes the reference metadata to the superclass in a different order, with flags before
     * owner and receiver before name; only selector is kept here. The receiver must be of the type
     * its selector's branch casts to, or invoke throws ClassCastException.
     */
    public DispatchedCallable(int arity, Object receiver, Class owner, String name, String signature, int flags,
            int selector) {
        super(arity, flags, owner, receiver, name, signature);
        this.value = selector;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.value) {
                case 0: {
                    View view = (View) this.receiver;
                    // Marking the view happens only on API 30 and later, while the session lookup
                    // needs API 29. Below 29, or when there is no session, the result is null.
                    if (Build.VERSION.SDK_INT >= 30) {
                        ContentCaptureHelper.markImportantForContentCapture(view);
                    }
                    if (Build.VERSION.SDK_INT >= 29) {
                        ContentCaptureSession contentCaptureSession = CompatApi.getContentCaptureSession(view);
                        if (contentCaptureSession != null) {
                            return new DispatchHolder(25, contentCaptureSession, view);
                        }
                    }
                    return null;
                }
                // Cases 1 to 6 each close their receiver. Repeated cases differ only in selector
                // and run the same call on their receiver type.
                case 1:
                    ((BackgroundEffect) this.receiver).close();
                    return Unit.INSTANCE;
                case 2:
                    ((BufferPool) this.receiver).close();
                    return Unit.INSTANCE;
                case 3:
                    ((BufferPool) this.receiver).close();
                    return Unit.INSTANCE;
                case 4:
                    ((BufferPool) this.receiver).close();
                    return Unit.INSTANCE;
                case 5:
                    ((DirectBufferPool) this.receiver).close();
                    return Unit.INSTANCE;
                case 6:
                    ((DirectBufferPool) this.receiver).close();
                    return Unit.INSTANCE;
                case 7: {
                    // Drains the single-slot frame pool. Each pass swaps the pending work out of
                    // the slot with getAndSet under poolLock and renders it, until a pass finds
                    // the slot empty and returns Unit. Work taken here is removed from the slot
                    // before rendering, so it is not picked up twice.
                    FaceEffectsProcessor faceEffectsProcessor = (FaceEffectsProcessor) this.receiver;
                    while (true) {
                        WarpRenderWork warpRenderWork;
                        synchronized (faceEffectsProcessor.poolLock) {
                            AtomicReference atomicReference = (AtomicReference) faceEffectsProcessor.framePool.slot;
                            warpRenderWork = (WarpRenderWork) atomicReference.getAndSet(null);
                            // The closed flag is reset inside the same locked block that found the
                            // slot empty. Another holder of poolLock therefore cannot act between
                            // the empty check and the reset.
                            if (warpRenderWork == null) {
                                faceEffectsProcessor.closed = false;
                            }
                        }
                        if (warpRenderWork == null) {
                            return Unit.INSTANCE;
                        }
                        WarpRenderRequest warpRenderRequest = warpRenderWork.request;
                        List faces = warpRenderWork.faces;
                        long receivedAtNanos = warpRenderWork.resultReceivedAtNanos;
                        FaceMeshOverlay faceMeshOverlay = faceEffectsProcessor.renderer;
                        // These per-frame values are zeroed before rendering so that recordTiming
                        // in the finally block reports only this frame. meshReady is cleared so a
                        // mesh from an earlier pass cannot trigger the frame rebuild below.
                        faceEffectsProcessor.lastMeshNanos = 0L;
                        faceEffectsProcessor.lastBeautyNanos = 0L;
                        faceEffectsProcessor.meshReady = false;
                        long renderNanos = 0L;
                        try {
                            try {
                                // While the processor is closing, the request is finished with
                                // false and nothing is drawn. The finally block still records
                                // timing.
                                if (faceEffectsProcessor.closing.get()) {
                                    faceEffectsProcessor.finishCallback(warpRenderRequest.output, false);
                                } else {
                                    long revision = warpRenderRequest.revision;
                                    Releasable2 releasable = warpRenderRequest.output;
                                    InputFrame inputFrame = warpRenderRequest.frame;
                                    List effects = warpRenderRequest.effects;
                                    if (revision != ((ConfigurationState) faceEffectsProcessor.effectState.get()).revision) {
                                        // Stale request: the effect configuration changed meanwhile.
                                        faceEffectsProcessor.finishCallback(warpRenderRequest.output, false);
                                    } else if (!faces.isEmpty()) {
                                        // Picks the render path from the effect list. If every
                                        // effect is in COMBINABLE, or the list is empty,
                                        // renderFaces draws them together; otherwise the list must
                                        // hold exactly one effect for applyEffect. Example:
                                        // combinable A and B go to renderFaces, a lone C goes to
                                        // applyEffect(C), and [A, C] throws, which the outer catch
                                        // reports before finishing with false.
                                        long startNanos = SystemClock.elapsedRealtimeNanos();
                                        boolean allCombinable = true;
                                        for (Object effect : effects) {
                                            if (!FaceEffectSet.COMBINABLE.contains((OverlayType) effect)) {
                                                allCombinable = false;
                                                break;
                                            }
                                        }
                                        if (allCombinable) {
                                            faceEffectsProcessor.renderFaces(warpRenderRequest, faces);
                                        } else {
                                            if (effects.size() != 1) {
                                                throw new IllegalStateException("Unsupported face effect combination");
                                            }
                                            faceEffectsProcessor.applyEffect((OverlayType) CollectionUtils.single(effects),
                                                    warpRenderRequest, faces);
                                        }
                                        // renderNanos covers only the chosen render call. On every
                                        // other path it stays 0 for recordTiming.
                                        renderNanos = SystemClock.elapsedRealtimeNanos() - startNanos;
                                        // After a mesh was produced, the frame is rebuilt with a
                                        // GPU texture descriptor from the tracker, copying all
                                        // other fields unchanged. The descriptor is set only if
                                        // the tracker is initialized, its texture id is non-zero
                                        // and both dimensions are positive; otherwise the texture
                                        // field is null.
                                        if (faceEffectsProcessor.meshReady) {
                                            FaceEffectsGpu faceEffectsGpu = faceEffectsProcessor.tracker;
                                            int width = inputFrame.width;
                                            int height = inputFrame.height;
                                            GpuTextureFrame gpuTextureFrame;
                                            int textureId;
                                            if (faceEffectsGpu.initialized && (textureId = faceEffectsGpu.textureId) != 0
                                                    && width > 0 && height > 0) {
                                                gpuTextureFrame = new GpuTextureFrame(textureId, width, height,
                                                        faceEffectsGpu.orientation);
                                            } else {
                                                gpuTextureFrame = null;
                                            }
                                            inputFrame = new InputFrame(inputFrame.buffer, width, height, inputFrame.format,
                                                    inputFrame.rotation, inputFrame.timestamp, inputFrame.mirrored,
                                                    gpuTextureFrame);
                                        }
                                        // An attach failure is reported here and does not reach
                                        // the outer catch, so finishCallback is not called for it.
                                        try {
                                            releasable.attach(inputFrame);
                                        } catch (Throwable th) {
                                            faceEffectsProcessor.reportError(th);
                                        }
                                    } else {
                                        // With no faces detected, the input frame is attached
                                        // unchanged.
                                        try {
                                            releasable.attach(inputFrame);
                                        } catch (Throwable th) {
                                            faceEffectsProcessor.reportError(th);
                                        }
                                    }
                                }
                            } catch (Throwable th) {
                                // Any failure in the checks or rendering, including the
                                // unsupported-combination exception, is reported and the request
                                // is finished with false.
                                faceEffectsProcessor.reportError(th);
                                faceEffectsProcessor.finishCallback(warpRenderRequest.output, false);
                            }
                        } finally {
                            // Runs for every request, including stale, closing and failed ones.
                            // Mesh caches are reset only when no effect in the request uses
                            // landmarks. Timing is then recorded with the zeroed or measured
                            // values.
                            boolean usesLandmarks = false;
                            for (Object effect : warpRenderRequest.effects) {
                                if (FaceEffectsProcessor.isLandmarkEffect((OverlayType) effect)) {
                                    usesLandmarks = true;
                                    break;
                                }
                            }
                            if (!usesLandmarks) {
                                faceMeshOverlay.resetCaches();
                            }
                            faceEffectsProcessor.recordTiming(warpRenderRequest, receivedAtNanos, renderNanos,
                                    faceEffectsProcessor.lastMeshNanos, faceEffectsProcessor.lastBeautyNanos);
                        }
                    }
                }
                case 8: {
                    // Flushes pending invalidations. pendingNodes and pendingDraws are sets stored
                    // as an elements array plus metadata longs, each long packing eight one-byte
                    // slot markers. Without an active target, pendingDraws is scanned directly.
                    // With an attached target, the target is invalidated if queued, its ancestors
                    // are searched for queued NodeModifiers, and pendingDraws is then scanned.
                    // Both sets are cleared at the end and invalidationScheduled is reset.
                    NodeInvalidator nodeInvalidator = (NodeInvalidator) this.receiver;
                    FractionalLinearQuantizer fractionalLinearQuantizer = nodeInvalidator.pendingNodes;
                    FractionalLinearQuantizer fractionalLinearQuantizer2 = nodeInvalidator.pendingDraws;
                    InstallationRepository installationRepository = nodeInvalidator.owner;
                    NodeParent activeTarget = installationRepository.getActiveTarget();
                    if (activeTarget == null) {
                        Object[] elements = fractionalLinearQuantizer2.elements;
                        long[] metadata = fractionalLinearQuantizer2.metadata;
                        // lastGroup is the last metadata word scanned; metadata of length 4 gives
                        // groups 0 to 2. A length below 2 makes lastGroup negative and skips the
                        // scan.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long slots = metadata[group];
                                // Skips groups in which no slot is occupied.
                                if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                                    // For group < lastGroup, group - lastGroup is negative, its
                                    // complement is non-negative, the shift gives 0, and slotCount
                                    // is 8. For group == lastGroup the complement is -1, the shift
                                    // gives 1, and slotCount is 7. So only the last group scans
                                    // seven slots, and the slotCount != 8 test ends the loop
                                    // there.
                                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // The low byte of slots is the current slot's marker, and
                                        // a value below 128 (high bit clear) means occupied. The
                                        // element index is group * 8 + slot, so group 1, slot 3 is
                                        // elements[11]. Shifting slots right by 8 moves to the
                                        // next marker.
                                        if ((slots & 0xffL) < 128L) {
                                            NodeModifier nodeModifier = (NodeModifier) elements[(group << 3) + slot];
                                            NodeState state = NodeState.Active;
                                            nodeModifier.onEvent();
                                            throw null;
                                        }
                                        slots >>= 8;
                                    }
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                    } else if (activeTarget.attached) {
                        // The target is invalidated only if it is queued in pendingNodes.
                        if (fractionalLinearQuantizer.contains(activeTarget)) {
                            activeTarget.invalidate();
                        }
                        activeTarget.getState();
                        // Walking ancestors requires the target's node to be attached; otherwise
                        // throwIllegalState is called with this message.
                        if (!activeTarget.node.attached) {
                            PreconditionUtils.throwIllegalState("visitAncestors called on an unattached node");
                        }
                        CursorState cursorState = activeTarget.node;
                        LayoutNode layoutNode = NodeUtils2.requireLayoutNode(activeTarget);
                        int eventNodeCount = 0;
                        // Climbs from the target's node through each layout node. A layout node's
                        // chain is scanned only if its head's aggregateKindSet has bit 0x1000 or
                        // 0x400. Within it, each node with either bit is checked, those with 0x400
                        // are counted in eventNodeCount, and a NodeModifier found in pendingDraws
                        // gets onEvent. The climb then restarts from the parent layout node's
                        // tail.
                        while (layoutNode != null) {
                            if ((((CursorState) layoutNode.nodes.head).aggregateKindSet & 0x1400) != 0) {
                                for (; cursorState != null; cursorState = cursorState.parent) {
                                    int kindSet = cursorState.kindSet;
                                    if ((kindSet & 0x1400) != 0) {
                                        if ((kindSet & 0x400) != 0) {
                                            eventNodeCount++;
                                        }
                                        if (cursorState instanceof NodeModifier
                                                && fractionalLinearQuantizer2.contains(cursorState)) {
                                            if (eventNodeCount <= 1) {
                                                ((NodeModifier) cursorState).onEvent();
                                                throw null;
                                            }
                                            NodeModifier nodeModifier = (NodeModifier) cursorState;
                                            NodeState state = NodeState.Active;
                                            nodeModifier.onEvent();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            layoutNode = layoutNode.getParentNode();
                            if (layoutNode != null) {
                                PlayerComponents playerComponents = layoutNode.nodes;
                                if (playerComponents != null) {
                                    cursorState = (TailNode) playerComponents.tail;
                                    continue;
                                }
                            }
                            // With no parent layout node, or a parent without a node chain,
                            // cursorState becomes null. The next inner scan then does nothing, and
                            // the outer loop stops once layoutNode is null.
                            cursorState = null;
                        }
                        // The same group scan as in the no-target branch, applied to pendingDraws
                        // after the ancestor walk.
                        Object[] elements = fractionalLinearQuantizer2.elements;
                        long[] metadata = fractionalLinearQuantizer2.metadata;
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long slots = metadata[group];
                                if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        if ((slots & 0xffL) < 128L) {
                                            NodeModifier nodeModifier = (NodeModifier) elements[(group << 3) + slot];
                                            NodeState state = NodeState.Active;
                                            nodeModifier.onEvent();
                                            throw null;
                                        }
                                        slots >>= 8;
                                    }
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                    }
                    // resetFocus runs when no target is active or the root target's state is
                    // Inactive.
                    if (installationRepository.getActiveTarget() == null
                            || ((NodeParent) installationRepository.rootTarget).getState() == NodeState.Inactive) {
                        installationRepository.resetFocus();
                    }
                    // Clearing happens only after all dispatch, so entries added during dispatch
                    // are dropped as well.
                    fractionalLinearQuantizer.clear();
                    fractionalLinearQuantizer2.clear();
                    nodeInvalidator.invalidationScheduled = false;
                    return Unit.INSTANCE;
                }
                case 9: {
                    // Handles at most one pending read per run; getAndSet(null) takes it out of
                    // the slot so it is processed once here. Compositing runs only while the
                    // reader is enabled and not stopped. It is guarded by a task scheduled 2000 ms
                    // ahead, which is cancelled once compositing returns or fails. If the
                    // scheduler rejects that task, compositing runs without it.
                    FrameReader frameReader = (FrameReader) this.receiver;
                    PendingRead pendingRead = (PendingRead) frameReader.pending.getAndSet(null);
                    if (pendingRead != null) {
                        InputFrame inputFrame2 = pendingRead.frame;
                        ByteBuffer byteBuffer = null;
                        if (frameReader.enabled && !frameReader.stopped.get()) {
                            Future future = null;
                            try {
                                future = frameReader.scheduler.schedule(new IndexedRunnable(26, frameReader, pendingRead),
                                        2000L, TimeUnit.MILLISECONDS);
                            } catch (RejectedExecutionException unused) {
                            }
                            try {
                                ForegroundCompositor foregroundCompositor = frameReader.compositor;
                                if (foregroundCompositor == null) {
                                    // A missing compositor throws into the catch below, where the
                                    // reader is released, the error reported and byteBuffer stays
                                    // null.
                                    throw new IllegalStateException("Required value was null.");
                                }
                                byteBuffer = foregroundCompositor.compositeFrame(inputFrame2);
                            } catch (Throwable th) {
                                try {
                                    frameReader.release();
                                    frameReader.reportError(th);
                                } finally {
                                    if (future != null) {
                                        future.cancel(false);
                                    }
                                }
                            }
                            if (future != null) {
                                future.cancel(false);
                            }
                        }
                        // A close request releases the reader and completes with the original
                        // frame, and so does a null byteBuffer. Otherwise the result is attached
                        // only if this run wins the compareAndSet on consumed, so the read is
                        // delivered at most once here.
                        if (frameReader.closeRequested.get()) {
                            frameReader.release();
                            pendingRead.complete(inputFrame2);
                        } else if (byteBuffer == null) {
                            pendingRead.complete(inputFrame2);
                        } else if (pendingRead.consumed.compareAndSet(false, true)) {
                            try {
                                ByteBuffer duplicate = inputFrame2.buffer.duplicate();
                                InputFrame composited;
                                // duplicate shares the original buffer's content. A read-only
                                // buffer cannot be written, so the composited bytes are copied
                                // into a new array-backed frame. Otherwise they are written into
                                // the original buffer from its current position, and the original
                                // frame is reused.
                                if (duplicate.isReadOnly()) {
                                    byte[] bytes = new byte[byteBuffer.remaining()];
                                    byteBuffer.get(bytes);
                                    composited = new InputFrame(bytes, inputFrame2.width, inputFrame2.height,
                                            inputFrame2.format, inputFrame2.rotation, inputFrame2.timestamp,
                                            inputFrame2.mirrored, inputFrame2.texture);
                                } else {
                                    duplicate.put(byteBuffer);
                                    composited = inputFrame2;
                                }
                                // The delivered frame drops the texture reference and keeps
                                // buffer, size, format, rotation, timestamp and mirroring.
                                inputFrame2 = new InputFrame(composited.buffer, composited.width, composited.height,
                                        composited.format, composited.rotation, composited.timestamp,
                                        composited.mirrored, null);
                            } catch (Throwable th) {
                                // If this block fails, the reader is released and the error
                                // reported. inputFrame2 still holds the frame from before the
                                // block, and that frame is attached next.
                                frameReader.release();
                                frameReader.reportError(th);
                            }
                            pendingRead.output.attach(inputFrame2);
                        }
                    }
                    // The flag is cleared before pending is re-checked, so a read queued while
                    // this one ran is picked up by scheduleNext.
                    frameReader.scheduled.set(false);
                    if (frameReader.pending.get() != null) {
                        frameReader.scheduleNext();
                    }
                    return Unit.INSTANCE;
                }
                case 10: {
                    VideoEffectsFragment videoEffectsFragment = (VideoEffectsFragment) this.receiver;
                    VideoEffectsDefaults defaults = VideoEffectsFragment.DEFAULTS;
                    videoEffectsFragment.saveEffectPreferences();
                    return Unit.INSTANCE;
                }
                // Cases 11 and 12 both dispose a Lifecycle; 13 stops a NativeRuntime and 14 closes
                // it.
                case 11:
                    ((Lifecycle) this.receiver).dispose();
                    return Unit.INSTANCE;
                case 12:
                    ((Lifecycle) this.receiver).dispose();
                    return Unit.INSTANCE;
                case 13:
                    ((NativeRuntime) this.receiver).stop();
                    return Unit.INSTANCE;
                case 14:
                    ((NativeRuntime) this.receiver).close();
                    return Unit.INSTANCE;
                case 15: {
                    // Shuts down in a fixed order: cancel the coroutine scope, run shutdown, then
                    // close the connection. If connectionManager is still null, the scope is
                    // already cancelled and shutdown has run before throwUninitializedProperty
                    // throws.
                    CoroutineHolder coroutineHolder = (CoroutineHolder) this.receiver;
                    DispatcherHolder dispatcherHolder = coroutineHolder.coroutineScope;
                    if (dispatcherHolder == null) {
                        KotlinChecks.throwUninitializedProperty("coroutineScope");
                        throw null;
                    }
                    ScopeFactory.cancel(dispatcherHolder, null);
                    coroutineHolder.shutdown();
                    PhoneAuthOptions phoneAuthOptions = coroutineHolder.connectionManager;
                    if (phoneAuthOptions == null) {
                        KotlinChecks.throwUninitializedProperty("connectionManager");
                        throw null;
                    }
                    ((Connection2) phoneAuthOptions.connection).close();
                    return Unit.INSTANCE;
                }
                // Case 16 closes the handle, while case 17 only invokes its onClose callback.
                case 16:
                    ((CloseableHandle) this.receiver).close();
                    return Unit.INSTANCE;
                case 17:
                    ((CloseableHandle) this.receiver).onClose.invoke();
                    return Unit.INSTANCE;
                case 18: {
                    do_ adsSettingsSource = (dramerex.hq0) this.receiver;
                    adsSettingsSource.getClass();
                    // Reads a boolean setting by key with default false. The getClass calls throw
                    // NullPointerException on a null receiver or result, so any value returned is
                    // a non-null Boolean.
                    Boolean bool = (Boolean) adsSettingsSource.a("gads:attribution_reporting:enabled", false, do_.b);
                    bool.getClass();
                    return bool;
                }
                // Every selector not listed above, 19 included, reads the second setting the same
                // way.
                default: {
                    do_ adsSettingsSource2 = (dramerex.hq0) this.receiver;
                    adsSettingsSource2.getClass();
                    Boolean bool2 = (Boolean) adsSettingsSource2.a("gads:topics_signal:enabled", false, do_.b);
                    bool2.getClass();
                    return bool2;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the same Throwable object without wrapping it; sneakyThrow never returns
            // normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the wrapped calls without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original Throwable propagates.
        throw (T) thrown;
    }
}
