/*
 * Async fallback transform: the fallback function receives the error and must return a future,
 * which setResult then installs as this transform's future.
 */
package unnamed;

public final class AsyncFunctionTransform extends AbstractAsyncFunction {
   @Override
   public final void setResult(Object result) {
      this.setFuture((ListenableFutureLike) result);
   }

   @Override
   public final Object applyFallback(Object function, Throwable error) {
      AsyncFunctionRequest request = (AsyncFunctionRequest) function;
      ListenableFutureLike future = request.apply(error);
      if (future != null) {
         return future;
      }
      // A null from apply is reported through NullChecks with the request in the message, and the
      // method then returns null.
      NullChecks.reportNull(MessageFormatter.formatMessage("AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", request));
      return null;
   }

   public AsyncFunctionTransform(InputFuture input, Class exceptionType, Object fallback) {
      super(input, exceptionType, fallback);
   }
}
