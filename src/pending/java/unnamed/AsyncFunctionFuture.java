/*
 * Runs an asynchronous transform step: applyFunction casts the function argument to an
 * AsyncFunctionRequest, calls its apply on the input and returns the resulting future. setResult
 * then links this task to that future through setFuture. A null future is not passed on; it is
 * reported through CaseDispatcher with a message naming the request.
 */
package unnamed;

public final class AsyncFunctionFuture extends FutureTransformTask {

    public AsyncFunctionFuture(ListenableFutureLike listenableFuture, Object obj) {
        super(listenableFuture, obj);
    }

    @Override
    public final void setResult(Object obj) {
        setFuture((ListenableFutureLike) obj);
    }

    @Override
    public final Object applyFunction(Object obj, Object obj2) {
        AsyncFunctionRequest asyncFunctionRequest = (AsyncFunctionRequest) obj;
        ListenableFutureLike future = asyncFunctionRequest.apply(obj2);

        if (future != null) {
            return (ListenableFutureLike) future;
        }

        String message = MessageFormatter.formatMessage(
                "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s",
                asyncFunctionRequest);
        CaseDispatcher.throwNullPointer(message);
        return null;
    }
}
