/*
 * Creates one of four components from a BluetoothController container, chosen by the
 * componentIndex fixed at construction.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class ComponentRegistrarFactory implements ComponentCreator {
	public ComponentRegistrarFactory(ConfigSource3 componentSource, int componentIndex) {
		this.componentIndex = componentIndex;
		this.componentSource = componentSource;
	}
	@Override
	public final Object create(final BluetoothController container) {
		int index = componentIndex;
		ConfigSource3 componentSource = this.componentSource;
		// Index 0 builds a HeartbeatSender directly from container lookups; 1 and 2 delegate to
		// the messaging and performance registrars; every other value, negatives included, goes to
		// RemoteConfigRegistrar.
		switch (index) {
			case 0:
				// The Executor comes from the container through componentSource, while the other
				// four arguments are looked up by class.
				return new HeartbeatSender((Context)container.get(Context.class), ((AppInstance)container.get(AppInstance.class)).getApp(), container.getDeferred(LegacyPlatform.class), container.getSet(ProviderSet.class), (Executor)container.getFromSource(componentSource));
			
			case 1:
				return FirebaseMessagingRegistrar.a(componentSource, container);
			case 2:
				return FirebasePerfRegistrar.b(componentSource, container);
			default:
				return RemoteConfigRegistrar.a(componentSource, container);
		}
	}
	public final int componentIndex;
	public final ConfigSource3 componentSource;
}
