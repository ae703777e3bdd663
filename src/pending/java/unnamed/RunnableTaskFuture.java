/*
 * A future that runs a wrapped Runnable. If the runnable throws, the future is failed with that
 * throwable, which is then rethrown to the caller of run.
 */
package unnamed;

public final class RunnableTaskFuture extends BaseFuture implements Runnable {
    public final Runnable runnable;

    public RunnableTaskFuture(Runnable runnable) {
        // A null runnable throws NullPointerException here.
        runnable.getClass();
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
        } catch (Throwable th) {
            FutureFailure failure = new FutureFailure(th);
            // The compare-and-set from null succeeds only if no value is set yet. Only then is
            // complete called, so an already completed future keeps its first result.
            if (FutureAtomics.HELPER.casValue(this, null, failure)) {
                BaseFuture.complete(this);
            }
            throw th;
        }
    }

    @Override
    public final String describe() {
        Object obj = this.runnable;
        String obj2 = obj.toString();
        int length = obj2.length();
        return BuilderStrings.appendAndBuild(new StringBuilder(length + 7), "task=[", obj2, "]");
    }
}
