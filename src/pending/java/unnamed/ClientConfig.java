/*
 * Builds a client configuration whose name is always "common". The constructor sets up the shared
 * application context and creates a fallback PollParentalHelper if none exists. It then submits
 * two callbacks to the LazyCollection singleton, one wrapping this config and one wrapping the
 * instance id store. Last, it asks ModuleInstaller for a module only when the static module map
 * holds a "common" key.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Objects;

public final class ClientConfig {
    public static final ModuleMap OPTIONAL_MODULES;
    public final String clientName;

    static {
        Object[] modules = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        OPTIONAL_MODULES = ModuleMap.create(1, modules, null);
    }

    public ClientConfig(Context context, InstanceIdStore instanceIdStore) {
        new HashMap();
        new HashMap();
        context.getPackageName();
        AppContextHolder.init(context);
        // The null check and the assignment run under the class lock, so other blocks holding that
        // lock cannot interleave between them.
        synchronized(PollParentalHelper.class) {
            if(PollParentalHelper.fallbackInstance == null) {
                PollParentalHelper.fallbackInstance = new PollParentalHelper(0);
            }
        }
        this.clientName = "common";
        LazyCollection collection = LazyCollection.getInstance();
        ConfigCallback configCallback = new ConfigCallback(this, 14);
        collection.getClass();
        LazyCollection.submit(configCallback);
        LazyCollection storeCollection = LazyCollection.getInstance();
        // Fails fast with NullPointerException before the store is wrapped in a callback.
        Objects.requireNonNull(instanceIdStore);
        StoreCallback storeCallback = new StoreCallback(instanceIdStore, 2);
        storeCollection.getClass();
        LazyCollection.submit(storeCallback);
        ModuleMap modules = ClientConfig.OPTIONAL_MODULES;
        if(modules.containsKey("common")) {
            ModuleInstaller.requestModule(context, (String)modules.get("common"), false);
        }
    }
}
