/*
 * Coroutine that is also a Runnable; running it fails the coroutine with a
 * TimeoutCancellationException. The exception message states the timeout in milliseconds and, when
 * the context has a CoroutineName, names the coroutine.
 */
package unnamed;

public final class TimeoutCoroutine extends AbstractCoroutine implements Runnable {
    public final long time;

    public TimeoutCoroutine(long time, Continuation continuation) {
        super(continuation, continuation.getContext());
        this.time = time;
    }

    @Override
    public final String nameString$kotlinx_coroutines_core() {
        // The debug name gains the timeout, e.g. a 500 ms timeout gives (timeMillis=500).
        return super.nameString$kotlinx_coroutines_core() + "(timeMillis=" + this.time + ')';
    }

    @Override
    public final void run() {
        CoroutineContext context = this.context;
        DelaySupport.getDelay(context);
        // A context without a CoroutineName leaves name null, and the message keeps its plain
        // form.
        CoroutineName coroutineName = (CoroutineName) context.get(CoroutineName.KEY);
        String name;
        if (coroutineName != null) {
            name = coroutineName.name;
        } else {
            name = null;
        }
        String str = LongInventory.concat(this.time, "Timed out waiting for ", " ms");
        if (name != null) {
            StringBuilder append = StringConcat.builderOf("Coroutine \"", name, "\" ");
            // Only the first letter of the message is lowered.
            if (str.length() > 0) {
                str = Character.toLowerCase(str.charAt(0)) + str.substring(1);
            }
            // With a name, the message becomes Coroutine "<name>" followed by the lowered timeout
            // text.
            str = append.append(str).toString();
        }
        // The coroutine is failed with itself recorded in the exception, so the timeout is tied to
        // this coroutine.
        resumeWithException(new TimeoutCancellationException(str, this));
    }
}
