/*
 * Mutable holder pairing the Application with a config, pending state, pending token and callback;
 * the state and token start null.
 */
package unnamed;

import android.app.Application;

public final class ConfigBuilder {

    public final Application application;

    public ConfigBuilder(Application application) {
        this.application = application;
    }

    public NamedMessage config;

    public PendingState pendingState = null;

    public String pendingToken = null;

    public DeviceInfo3 callback;
}
