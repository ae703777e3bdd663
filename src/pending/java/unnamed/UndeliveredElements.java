/*
 * Runs an undelivered-element callback on an element and turns any exception it throws into a
 * TaggedException. callUndeliveredElement passes such an exception to the context's coroutine
 * exception handler. The catching variant lets callers gather several failures into one exception.
 * A shared sentinel object is also held here.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class UndeliveredElements {
    public static final void callUndeliveredElement(Function1 function, Object element, CoroutineContext2 context) {
        // Starting from null means a failing callback always produces a new TaggedException.
        TaggedException exception = UndeliveredElements.callUndeliveredElementCatching(function, element, null);
        if(exception != null) {
            CoroutineExceptionHandlers.handleCoroutineException(context, exception);
        }
    }

    public static final TaggedException callUndeliveredElementCatching(Function1 function, Object element, TaggedException exception) {
        try {
            function.invoke(element);
        }
        catch(Throwable throwable) {
            // A new exception is made when none was passed in or when the passed one already has
            // this throwable as its cause; otherwise the throwable is added as suppressed to the
            // passed exception.
            if(exception == null || exception.getCause() == throwable) {
                return new TaggedException(19, "Exception in undelivered element handler for " + element, throwable);
            }
            ThrowableUtil.addSuppressed(exception, throwable);
        }
        // On success the passed exception comes back unchanged, possibly null.
        return exception;
    }

    public static final FactoryProvider sentinel;

    static {
        sentinel = new FactoryProvider(16);
    }
}
