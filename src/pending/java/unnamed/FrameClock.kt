/*
 * Suspends a coroutine on a cancellable continuation until frame-side code resumes it, using one
 * of three strategies fixed at construction. Kind 0 posts a ResumingFrameCallback to a
 * Choreographer, or joins a FrameDispatcher's batched pass when both use the same Choreographer.
 * Kind 1 hands a PendingFrame to a BackingMap with the owner, and kind 2 waits for a FrameGate to
 * open before delegating to the wrapped clock. Each path attaches a cancellation handler tied to
 * where it registered.
 */
package unnamed

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The frame clock to use is chosen by kind: 0 waits on a Choreographer, 1 registers with an
 * owner, and 2 gates another FrameClock. The meaning of context and store depends on kind.
 */
class FrameClock : CoroutineContext.Element {
    /**
     * Only 0, 1 and 2 are ever assigned, and awaitFrame treats anything other than 0 and 1 as a
     * gate.
     */
    val kind: Int
    val context: Any
    val store: Any

    constructor(choreographer: Choreographer, dispatcher: FrameDispatcher) {
        kind = 0
        context = choreographer
        store = dispatcher
    }

    constructor(owner: Any) {
        kind = 1
        context = owner
        store = BackingMap(5)
    }

    constructor(other: FrameClock) {
        kind = 2
        context = other
        store = FrameGate(0.toByte(), 7)
    }

    private suspend fun awaitFrameInternal(
        callback: (Long) -> Any?,
    ): Any? {
        // Reached only for kind 0, where store is the FrameDispatcher.
        val dispatcher = store as FrameDispatcher
        return suspendCancellableCoroutine<Any?> { continuation ->
            val frameCallback = ResumingFrameCallback(continuation, this@FrameClock, callback)

            if (dispatcher.choreographer == context) {
                // Same choreographer: batch the callback into the dispatcher's own frame pass.
                synchronized(dispatcher.lock) {
                    dispatcher.frameCallbacks.add(frameCallback)
                    // The flag is checked and set under the lock, so dispatchCallback is posted at
                    // most once while callbacks pile up; three awaits before the frame add three
                    // entries but make one post.
                    if (!dispatcher.frameScheduled) {
                        dispatcher.frameScheduled = true
                        dispatcher.choreographer.postFrameCallback(dispatcher.dispatchCallback)
                    }
                }

                // This callback sits in the dispatcher's list rather than on the Choreographer, so
                // the handler is built from the dispatcher.
                continuation.invokeOnCancellation(FrameCallbackRemover(0, dispatcher, frameCallback))
            } else {
                (context as Choreographer).postFrameCallback(frameCallback)

                continuation.invokeOnCancellation(FrameCallbackRemover(1, this@FrameClock, frameCallback))
            }
        }
    }

    suspend fun awaitFrame(callback: (Long) -> Any?): Any? {
        when (kind) {
            0 -> return awaitFrameInternal(callback)
            1 -> {
                return suspendCancellableCoroutine<Any?> { continuation ->
                    val c = store as BackingMap
                    val pending = PendingFrame()
                    pending.continuation = continuation
                    pending.onFrame = callback
                    val j = c.register(pending, context)
                    continuation.invokeOnCancellation(TaskCallback2(j, 0))
                }
            }

            else -> {
                val c = store as FrameGate
                // Wait until the gate is open, then delegate to the wrapped clock.
                if (!c.isOpen()) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        synchronized(c.lock) { c.awaiters.add(continuation) }
                        continuation.invokeOnCancellation(AwaiterRemover(3, c, continuation))
                    }
                }
                // Runs at once if the gate was already open. A wrapped gate clock repeats the
                // wait, so the chain unwinds down to a kind 0 or 1 clock.
                return (context as FrameClock).awaitFrame(callback)
            }
        }
    }

    /**
     * Every kind reports ContinuationKey, so a coroutine context holds at most one FrameClock, and
     * adding another replaces it.
     */
    override val key: CoroutineContext.Key<*>
        get() = ContinuationKey
}
