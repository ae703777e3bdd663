/*
 * At class load, builds a fixed list of exception-handler services holding a single
 * PreHandlerUncaughtExceptionHandler, exposed as services.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class ServiceRegistry {
    public static final Collection services;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ExceptionHandlerService[]{new PreHandlerUncaughtExceptionHandler()}).iterator();
        }
        catch (Throwable throwable) {
            // Any failure while building the list becomes a ServiceConfigurationError, the error
            // type used for service loading.
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
        services = (Collection) SequenceUtils.toList(SequenceUtils.asSequence(iterator));
    }
}
