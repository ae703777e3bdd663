/*
 * Fallback step for an async future: a successful value completes it unchanged, and on an
 * exception the fallback object, cast to ExceptionFunction, is applied to the throwable.
 */
package unnamed;

public final class ApplyExceptionFunction extends AbstractAsyncFunction {
    @Override
    public final void onSuccess(Object o) {
        complete(o);
    }

    @Override
    public final Object applyException(Object arg, Throwable t) {
        return ((ExceptionFunction) arg).apply(t);
    }

    public ApplyExceptionFunction(ListenableCompat future, Class exceptionType, Object fallbackFunction) {
        super(future, exceptionType, fallbackFunction);
    }
}
