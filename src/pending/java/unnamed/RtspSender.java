/*
 * Closeable with two modes picked by the constructor. Mode 0 gathers Closeables in an ArrayDeque
 * held in thread; on close it closes them in queue order, keeps the first failure with later ones
 * attached as suppressed, and rethrows it when handler holds no Throwable. Mode 1 starts a
 * HandlerThread named for an RTSP message channel with a Handler on its looper, and close stops
 * that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.logging.Level;

public final class RtspSender implements Closeable {
    // 0: closes the queued closeables; otherwise: stops the sender thread
    public final int mode;
    public static final MultiTypeHandler sentinel = new MultiTypeHandler(21);
    public final Object thread;
    public final Object outputStream;
    public Object handler;

    public RtspSender() {
        this.mode = 0;
        this.thread = new ArrayDeque(4);
        this.outputStream = RtspSender.sentinel;
    }

    public RtspSender(RtspMessageChannel channel, OutputStream outputStream) {
        this.mode = 1;
        this.outputStream = outputStream;
        HandlerThread thread = new HandlerThread("ExoPlayer:RtspMessageChannel:Sender");
        this.thread = thread;
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override  // java.io.Closeable
    public final void close() {
        switch(this.mode) {
            case 0: {
                Throwable error = ((Throwable)this.handler);
                // Drains the queue front to back; every closeable is attempted even after an
                // earlier one fails.
                while(!((ArrayDeque)this.thread).isEmpty()) {
                    Closeable closeable = (Closeable)((ArrayDeque)this.thread).removeFirst();
                    try {
                        closeable.close();
                    }
                    catch(Throwable thrown) {
                        if(error == null) {
                            error = thrown;
                        }
                        else {
                            ((MultiTypeHandler)this.outputStream).getClass();
                            // The same throwable is never added to itself; if addSuppressed fails,
                            // the later exception is logged at WARNING instead.
                            if(error != thrown) {
                                try {
                                    error.addSuppressed(thrown);
                                }
                                catch(Throwable suppressFailure) {
                                    LoggerHolder.LOGGER.log(Level.WARNING, "Suppressing exception thrown when closing " + closeable, thrown);
                                }
                            }
                        }
                    }
                }

                // Rethrows the first failure with its own type: IOException through sneakyThrow
                // without wrapping, RuntimeException and Error directly, and anything else through
                // CaseDispatcher.throwAssertion.
                if(((Throwable)this.handler) == null && error != null) {
                    Object propagation = ThrowablePropagation.INSTANCE;
                    if(IOException.class.isInstance(error)) {
                        throw RtspSender.<RuntimeException>sneakyThrow(IOException.class.cast(error));
                    }
                    if(error instanceof RuntimeException) {
                        throw (RuntimeException)error;
                    }
                    if(error instanceof Error) {
                        throw (Error)error;
                    }
                    CaseDispatcher.throwAssertion(error);
                }

                return;
            }
            default: {
                HandlerThread senderThread = (HandlerThread)this.thread;
                ((Handler)this.handler).post(senderThread::quit);
                try {
                    senderThread.join();
                }
                catch(InterruptedException interrupted) {
                    ((Thread)this.thread).interrupt();
                }

            }
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception be thrown from a method that declares
        // none; the RuntimeException return type only lets callers write throw in front of the
        // call.
        throw (T) thrown;
    }
}
