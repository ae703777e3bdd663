/*
 * Runs one of two actions against a BufferProvider, chosen by kind. Kind 0 reports the provider's
 * current state through the completer. Any other kind asks the encoder for a buffer, but only
 * while the provider is ACTIVE.
 */
package unnamed;

public final class BufferProviderTask implements Runnable {
    public final int kind;
    public final FutureCompleter2 completer;
    public final BufferProvider owner;

    public BufferProviderTask(BufferProvider provider, FutureCompleter2 futureCompleter2, int n) {
        this.kind = n;
        this.owner = provider;
        this.completer = futureCompleter2;
    }

    @Override
    public final void run() {
        int n = this.kind;
        FutureCompleter2 futureCompleter2 = this.completer;
        BufferProvider provider = this.owner;
        switch (n) {
            case 0: {
                futureCompleter2.set(provider.state);
                return;
            }
            default: {
                // Any nonzero kind takes this path, not just 1.
                VideoEncoder videoEncoder = provider.encoder;
                ActivityState2 state = provider.state;
                if (state == ActivityState2.ACTIVE) {
                    ListenableFutureLike buffer = videoEncoder.acquireBuffer();
                    ValidationUtil.propagate(buffer, futureCompleter2);
                    // Attaches a kind-0 callback to the caller's future, run inline on completion.
                    futureCompleter2.addListener(new BufferFutureCallback(provider, buffer, 0), ExecutorProvider.directExecutor());
                    // The buffer is recorded as pending before its own listener is attached, so
                    // even an already-finished buffer is in the list when its kind-1 callback runs
                    // on the encoder executor.
                    provider.pendingBuffers.add(buffer);
                    buffer.addListener(new BufferFutureCallback(provider, buffer, 1), videoEncoder.executor);
                } else if (state == ActivityState2.INACTIVE) {
                    // Non-active states fail the future instead of leaving it unresolved.
                    futureCompleter2.setException(new IllegalStateException("BufferProvider is not active."));
                } else {
                    futureCompleter2.setException(new IllegalStateException("Unknown state: " + provider.state));
                }
                return;
            }
        }
    }
}
