/*
 * Submits a RequestTask to the caller's executor and returns the FutureHolder linked to the task's
 * FutureCompleter2. If execute throws, the exception is stored in the holder, which is still
 * returned.
 */
package unnamed;

import java.util.concurrent.Executor;
import kotlin.Unit;

public abstract class RequestLauncher {
    public static final FactoryProvider defaultConfig = new FactoryProvider(22);

    public static final FutureHolder launch(
            PlatformHelper platform,
            String name,
            Executor executor,
            ValueProducer producer
    ) {
        DeferredValue2 deferred = new DeferredValue2(DispatcherConstants.SECONDARY_SCHEDULER);
        FutureCompleter2 resolver = new FutureCompleter2();
        resolver.future = new PreviewTag();
        FutureHolder holder = new FutureHolder(resolver);
        resolver.completer = holder;
        resolver.tag = AlertShower.class;

        try {
            executor.execute(new RequestTask(platform, name, producer, deferred, resolver));
            // The tag changes to Unit.INSTANCE only after execute returns normally; if it throws,
            // the tag stays AlertShower.class.
            resolver.tag = Unit.INSTANCE;
        } catch (Exception e) {
            holder.setException(e);
        }

        return holder;
    }
}
