/*
 * Wraps a named native runtime together with its settings, callbacks and a release action, and
 * makes closing happen at most once. close swaps the closed flag from false to true atomically, so
 * only the first caller, even under concurrent calls, runs the release action.
 */
package unnamed;

import com.dalviza.talk.stt.runtime.ZipformerRuntimeAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Closeable4 implements AutoCloseable {
    public final Callback2 callbacks;
    public final AtomicBoolean closed;
    public final String name;
    public final ProcessorInit releaseAction;
    public final NativeRuntime settings;
    public final ZipformerRuntimeAdapter runtime;

    public Closeable4(String str, NativeRuntime settings, ZipformerRuntimeAdapter runtime, ProcessorInit processorInit, Callback2 callback2) {
        // The name must be non-null; getClass throws NullPointerException before any field is set.
        str.getClass();
        this.name = str;
        this.settings = settings;
        this.runtime = runtime;
        this.releaseAction = processorInit;
        this.callbacks = callback2;
        this.closed = new AtomicBoolean(false);
    }

    /**
     * compareAndSet succeeds for exactly one caller; later or racing calls see true and do
     * nothing, so releaseAction runs at most once.
     */
    @Override // java.lang.AutoCloseable
    public final void close() {
        if (this.closed.compareAndSet(false, true)) {
            this.releaseAction.invoke();
        }
    }
}
