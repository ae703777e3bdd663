/*
 * Subscribes to a ConfigSource taken from the application context's provider and keeps the given
 * listener for the registered ConfigCallback to reach.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class RemoteConfigBinder {
    public final CallLogHandler configListener;

    public RemoteConfigBinder(Application application, CallLogHandler listener) {
        Context context = application.getApplicationContext();
        ConfigSource configSource;
        // The provider lookup runs while holding the ComponentLock class monitor, so concurrent
        // binders take turns on it.
        synchronized (ComponentLock.class) {
            configSource = (ConfigSource) ((ComponentProvider) DrawableUtils.get(context).configSourceProvider).get();
        }
        // Assigned before addListener, so a ConfigCallback that fires right away already sees
        // configListener set.
        this.configListener = listener;
        configSource.addListener(new ConfigCallback(this));
    }
}
