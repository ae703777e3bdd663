/*
 * Forwards each lifecycle callback it receives to every component held in its ComponentRegistry.
 * Components are stored by string key through registerComponent and fetched back by key and class
 * with getComponent. Before the start, resume, stop and destroy calls reach the components, the
 * registry's state field is set to 2, 3, 4 and 5 respectively. Saving and restoring state are
 * delegated wholly to the registry.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public final class ComponentFragment extends androidx.fragment.app.m implements ComponentHost {

    public static final WeakHashMap instances = new WeakHashMap<>();
    public final ComponentRegistry manager = new ComponentRegistry((byte) 0, 26);

    @Override
    public final void registerComponent(String key, HostedComponent component) {
        this.manager.register(key, component);
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // Superclass output comes first, then each component dumps with the same prefix and
        // arguments.
        for (HostedComponent component : (Collection<HostedComponent>) ((Map) this.manager.components).values()) {
            component.dump(prefix, fd, writer, args);
        }
    }

    @Override
    public final HostedComponent getComponent(Class type, String key) {
        // A missing key gives null, since Class.cast passes null through; a stored component of
        // another class throws ClassCastException.
        return (HostedComponent) type.cast(((Map) this.manager.components).get(key));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every component receives every result, so each must check requestCode itself.
        super.onActivityResult(requestCode, resultCode, data);
        for (HostedComponent component : (Collection<HostedComponent>) ((Map) this.manager.components).values()) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registry state is restored after the superclass has finished its own creation.
        this.manager.restoreState(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ComponentRegistry manager = this.manager;
        // The state changes before any component is told, so components already see the value set
        // by onDestroy.
        manager.state = 5;
        for (HostedComponent component : (Collection<HostedComponent>) ((Map) manager.components).values()) {
            component.onDestroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ComponentRegistry manager = this.manager;
        manager.state = 3;
        for (HostedComponent component : (Collection<HostedComponent>) ((Map) manager.components).values()) {
            component.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only the registry writes into outState here; the superclass handler is not called.
        this.manager.saveState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ComponentRegistry manager = this.manager;
        manager.state = 2;
        for (HostedComponent component : (Collection<HostedComponent>) ((Map) manager.components).values()) {
            component.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ComponentRegistry manager = this.manager;
        manager.state = 4;
        for (HostedComponent component : (Collection<HostedComponent>) ((Map) manager.components).values()) {
            component.onStop();
        }
    }
}
