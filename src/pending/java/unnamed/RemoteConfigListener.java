/*
 * Hands the outcome of a task to RemoteConfigManager. A failure passes its exception, and a
 * success passes its result cast to Boolean, along with the manager to its static methods a and b.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigListener implements OnSuccessListener, OnFailureListener {
		public final RemoteConfigManager manager;

		public RemoteConfigListener(RemoteConfigManager remoteConfigManager) {
			manager = remoteConfigManager;
		}

		@Override
		public void onFailure(Exception exception) {
			RemoteConfigManager.a(manager, exception);
		}

		@Override
		public void onSuccess(Object object) {
			RemoteConfigManager.b(manager, (Boolean)object);
		}
	}
