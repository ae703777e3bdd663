/*
 * A ContextWrapper over the application context that carries the collaborators of a component
 * scope. getOptions builds and freezes the options once, under the instance lock. getRegistry
 * reads from a Provider that wraps the supplier passed to the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

public final class ScopedContextWrapper extends ContextWrapper {
    public static final ScopeConfig DEFAULT_CONFIG = new ScopeConfig();
    public ComponentOptions options;
    public final ScopedTagRegistry scope;
    public final TagLifecycle lifecycle;
    public final ComponentBuilder builder;
    public final List interceptors;
    public final EventBus eventBus;
    public final ComponentResolver resolver;
    public final RealmHolder dispatcher;
    public final int flags;
    public final Provider componentProvider;

    public ScopedContextWrapper(Context context, ScopedTagRegistry scope, ComponentSupplier supplier,
            TagLifecycle lifecycle, ComponentBuilder builder, EventBus eventBus, List interceptors,
            ComponentResolver resolver, RealmHolder dispatcher, int flags) {
        // Wraps the application context rather than the one given, so holding this object does not
        // keep an activity or other short-lived context alive.
        super(context.getApplicationContext());
        this.scope = scope;
        this.lifecycle = lifecycle;
        this.builder = builder;
        this.interceptors = interceptors;
        this.eventBus = eventBus;
        this.resolver = resolver;
        this.dispatcher = dispatcher;
        this.flags = flags;
        componentProvider = new Provider(supplier);
    }

    // Built lazily on first access and cached afterwards.
    public final synchronized ComponentOptions getOptions() {
        if (options == null) {
            // freeze is applied before caching, so every caller gets the same frozen options.
            options = (ComponentOptions) builder.build().freeze();
        }
        return options;
    }

    public final ComponentRegistry getRegistry() {
        return (ComponentRegistry) componentProvider.get();
    }
}
