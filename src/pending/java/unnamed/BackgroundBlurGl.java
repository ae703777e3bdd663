package unnamed;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLES31;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Owns an EGL context ({@link PixelConverter}) and a {@link FrameCompositor} on a dedicated {@link HandlerThread}.
 *
 * <p>close() releases both on that thread (compositor first, then the EGL context), quits the thread and waits
 * up to {@link #CLOSE_TIMEOUT_MS} for the cleanup and the thread's exit. A cleanup failure is rethrown once the
 * thread is gone; on timeout only a warning is logged.
 */
public final class BackgroundBlurGl implements AutoCloseable {

    public final HandlerThread thread;
    public final Handler handler;

    public final AtomicBoolean closing = new AtomicBoolean(false);
    public final AtomicBoolean cleanupStarted = new AtomicBoolean(false);
    public final CountDownLatch latch = new CountDownLatch(1);
    public final AtomicReference<Throwable> failure = new AtomicReference<>(null);

    // GL state, owned by the handler thread
    public PixelConverter blur;
    public FrameCompositor renderer;
    public GlInfo glInfo;

    private static final long CLOSE_TIMEOUT_MS = 5000L; // shared budget for the cleanup wait and the thread join

    public BackgroundBlurGl() {
        thread = new HandlerThread("BackgroundBlurGL");
        thread.start();

        handler = new Handler(thread.getLooper());
    }

    public final void runOnThread() {
        // Releases the GL state, keeps the first failure for close(), then always quits the thread and
        // releases the latch.
        CountDownLatch localLatch = latch;
        HandlerThread localThread = thread;
        try {
            release();
        } catch (Throwable throwable) {
            // Only the first failure is kept; the loop ends once any failure is set, so a later
            // throwable never overwrites an earlier one.
            while (!failure.compareAndSet(null, throwable) && failure.get() == null) {
            }
        } finally {
            // Quitting and counting down sit in finally so close() stops waiting and the looper
            // ends even when release() throws.
            localThread.quitSafely();
            localLatch.countDown();
        }
    }

    public final void initGl() {
        // Idempotent: once glInfo is set, GL state already exists and a second call does nothing.
        if (glInfo != null) return;

        PixelConverter primary = new PixelConverter(25, false);
        primary.display = EGL14.EGL_NO_DISPLAY;
        primary.context = EGL14.EGL_NO_CONTEXT;
        primary.surface = EGL14.EGL_NO_SURFACE;

        boolean ok = false;
        try {
            // setUp() must make the context current before any glGet call below, since those
            // queries read the current context.
            primary.setUp();

            // GLES 3 is required.
            int[] versions = new int[1];
            GLES20.glGetIntegerv(GLES31.GL_MAJOR_VERSION, versions, 0);
            GlUtils.checkGlError("query GLES major version");
            int major = versions[0];
            // Failing here still reaches the finally block, which releases the EGL context that
            // setUp() created.
            if (major < 3) {
                throw new IllegalStateException("OpenGL ES 3 is required, found " + major);
            }

            int[] maxSize = new int[1];
            GLES20.glGetIntegerv(GLES31.GL_MAX_TEXTURE_SIZE, maxSize, 0);
            GlUtils.checkGlError("query maximum texture size");
            FrameCompositor comp = new FrameCompositor();
            comp.probeGlFormats();
            String version = GLES20.glGetString(GLES31.GL_VERSION);
            String renderer = GLES20.glGetString(GLES31.GL_RENDERER);
            GlInfo info = new GlInfo(version != null ? version : "unknown", renderer != null ? renderer : "unknown", maxSize[0]);
            // Fields are published only after every query succeeded, so a failed init leaves blur,
            // renderer and glInfo unchanged.
            blur = primary;
            this.renderer = comp;
            glInfo = info;
            ok = true;
        } finally {
            if (!ok) {
                // Initialization failed: tear down the EGL context right away.
                primary.release();
            }
        }
    }

    @Override
    public void close() {
        closing.set(true);
        // Cleanup is started only once. On the handler thread itself it runs directly; otherwise it is posted
        // there and this thread waits for it and for the thread's exit within one bounded deadline.
        boolean reentrant = Thread.currentThread() == this.thread;
        // Only the first caller schedules cleanup; later callers skip to waiting on the same latch
        // and report the same failure.
        boolean firstClose = cleanupStarted.compareAndSet(false, true);
        if (firstClose) {
            // On the handler thread, posting and then waiting would deadlock, because the posted
            // task could only run after this call returns.
            if (reentrant) {
                runOnThread();
            } else {
                boolean scheduled = handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runOnThread();
                    }
                });
                // post() fails once the looper has quit; the latch is still counted down so
                // waiters return at once with the recorded error.
                if (!scheduled) {
                    IllegalStateException err = new IllegalStateException("Background GL cleanup could not be scheduled");
                    while (!failure.compareAndSet(null, err) && failure.get() == null) {
                    }
                    thread.quitSafely();
                    latch.countDown();
                }
            }
        }

        // The handler thread cannot join itself, so it rethrows any recorded failure and returns
        // without waiting.
        if (reentrant) {
            Throwable cleanupFailure = failure.get();
            if (cleanupFailure != null) {
                throw sneakyThrow(cleanupFailure);
            }
            return;
        }

        // The latch wait and the thread join share one absolute deadline.
        long threadExitDeadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(CLOSE_TIMEOUT_MS);
        boolean released;
        boolean interrupted;
        try {
            // An interrupt ends the wait early; the flag is restored below instead of being
            // thrown.
            released = latch.await(CLOSE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            interrupted = false;
        } catch (InterruptedException e) {
            released = false;
            interrupted = true;
        }
        // Quitting again is harmless and covers the case where the cleanup task never ran.
        thread.quitSafely();
        boolean threadDied;
        if (released) {
            // Join gets only what is left of the 5000 ms budget, for example 4800 ms if the latch
            // took 200 ms; a negative remainder is clamped to 0.
            long joinRemainingNs = threadExitDeadline - System.nanoTime();
            if (joinRemainingNs < 0L) {
                joinRemainingNs = 0L;
            }
            try {
                TimeUnit.NANOSECONDS.timedJoin(thread, joinRemainingNs);
            } catch (InterruptedException e) {
                interrupted = true;
            }
            threadDied = !thread.isAlive();
        } else {
            threadDied = false;
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // A cleanup failure is rethrown only when cleanup finished and the thread exited;
        // otherwise only a warning is logged, even if a failure was recorded.
        if (released && threadDied) {
            Throwable cleanupFailure = failure.get();
            if (cleanupFailure != null) {
                throw sneakyThrow(cleanupFailure);
            }
        } else {
            Logger4.warn("Timed out closing BackgroundBlurGL");
        }
    }

    public final void release() {
        // Compositor first, EGL context last. Every stage runs, then the first failure is rethrown
        // with any later one attached to it.
        Throwable first = null;
        try {
            if (renderer != null) {
                renderer.release();
            }
        } catch (Throwable e) {
            first = e;
        } finally {
            // Fields are cleared in finally, so a throwing release is never retried on the same
            // object.
            renderer = null;
            glInfo = null;
        }

        try {
            if (blur != null) {
                blur.release();
            }
        } catch (Throwable e) {
            if (first != null) {
                ThrowableUtil.addSuppressed(first, e);
            } else {
                first = e;
            }
        } finally {
            blur = null;
        }

        if (first != null) {
            throw sneakyThrow(first);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
