/*
 * Supplies a per-installation identifier kept in private shared preferences, and exposes a
 * component registration that requires a ComponentType and a Context.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public final class InstanceIdStore
{
    public static final Component2 REGISTRAR;
    public final Context context;

    public InstanceIdStore(final Context context) {
        this.context = context;
    }

    static {
        final ComponentSpecBuilder builder = Component2.builder(InstanceIdStore.class);
        builder.add(ComponentDependency.required(ComponentType.class));
        builder.add(ComponentDependency.required(Context.class));
        builder.factory = new TinkPrimitiveAdapter(15);
        REGISTRAR = builder.build();
    }

    /**
     * Synchronized so that two callers on one instance cannot each generate and store a different
     * UUID. apply writes to disk asynchronously, but later reads already see the new value in
     * memory.
     */
    public final synchronized String getInstanceId() {
        final String string = this.context.getSharedPreferences("com.google.mlkit.internal", 0).getString("ml_sdk_instance_id", (String)null);
        if (string != null) {
            return string;
        }
        final String string2 = UUID.randomUUID().toString();
        this.context.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", string2).apply();
        return string2;
    }
}
