/*
 * Runnable that delivers a captured frame to the processor's worker render. Holder and cursor
 * values are read when run executes, not when the task is built, so later writes to them are seen.
 * While the call runs, the thread's renderDepth counter is raised by one and restored afterwards,
 * even if the call throws.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredCompletion implements Runnable {
    public final InputFrame frame;
    public final ValueHolder11 configHolder;
    public final BufferCursor firstCursor;
    public final BufferCursor secondCursor;
    public final ValueHolder11 completionHolder;
    public final long timestamp;
    public final BackgroundBlurProcessor processor;

    public DeferredCompletion(BackgroundBlurProcessor backgroundBlurProcessor, InputFrame inputFrame, ValueHolder11 configHolder, BufferCursor firstCursor, BufferCursor secondCursor, ValueHolder11 completionHolder, long timestamp) {
        this.processor = backgroundBlurProcessor;
        this.frame = inputFrame;
        this.configHolder = configHolder;
        this.firstCursor = firstCursor;
        this.secondCursor = secondCursor;
        this.completionHolder = completionHolder;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        InputFrame inputFrame = this.frame;
        ValueHolder11 configHolder = this.configHolder;
        BufferCursor firstCursor = this.firstCursor;
        BufferCursor secondCursor = this.secondCursor;
        ValueHolder11 completionHolder = this.completionHolder;
        long timestamp = this.timestamp;
        BackgroundBlurProcessor backgroundBlurProcessor = this.processor;
        ThreadLocal threadLocal = backgroundBlurProcessor.renderDepth;
        Integer num = (Integer) threadLocal.get();
        // A thread with no entry yet counts as depth 0.
        int intValue = num != null ? num.intValue() : 0;
        threadLocal.set(Integer.valueOf(intValue + 1));
        try {
            // A null config throws IllegalStateException. An unset completion throws Kotlin's
            // uninitialized-property error before any render starts.
            BlurConfig blurConfig = (BlurConfig) configHolder.value;
            if (blurConfig != null) {
                Object completion = completionHolder.value;
                if (completion == null) {
                    Intrinsics.throwUninitializedProperty("completion");
                    throw null;
                }
                backgroundBlurProcessor.runOnWorker(inputFrame, blurConfig, firstCursor.value, secondCursor.value, (RenderCallback) completion, timestamp);
            } else {
                throw new IllegalStateException("Required value was null.");
            }
        } finally {
            // Example: entering at depth 0 sets 1 during the call and then removes the entry. A
            // nested run entering at 1 sets 2 and then puts back 1.
            if (intValue == 0) {
                threadLocal.remove();
            } else {
                threadLocal.set(Integer.valueOf(intValue));
            }
        }
    }
}
