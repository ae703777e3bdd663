/*
 * Builds an object by taking a Context and a LaunchScope from two providers and starting a
 * ContextBoundTask on that scope with DispatcherHolder.dispatcher. The return value of
 * ScopeLaunchers.start is passed back unchanged.
 */
package dramerex;

import android.content.Context;

import unnamed.InstanceFactory;
import unnamed.InstanceSource;
import unnamed.LaunchScope;
import unnamed.ScopeLaunchers;

public final class ContextScopedProvider implements InstanceFactory {
    public final InstanceSource contextProvider;
    public final InstanceSource configProvider;

    public ContextScopedProvider(ContextSupplier contextSupplier, ConfigSupplier configSupplier) {
        this.contextProvider = contextSupplier;
        this.configProvider = configSupplier;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        LaunchScope scope = (LaunchScope) this.configProvider.get();
        // Calling getClass on a null value throws NullPointerException, so a null context or scope
        // fails here, before the task starts.
        context.getClass();
        scope.getClass();
        Object buildComponent = ScopeLaunchers.start(
                DispatcherHolder.dispatcher,
                scope,
                new ContextBoundTask(context));

        return buildComponent;
    }
}
