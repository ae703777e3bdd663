/*
 * Reacts to lifecycle events with one of five behaviours picked by $kind, using first and second
 * as that behaviour's two objects. The behaviours are: wiring a back-press dispatcher on create;
 * completing a navigation transition when a fragment's view lifecycle resumes or is destroyed;
 * pausing, resuming or finishing a lifecycle-bound dispatch queue; registering and removing
 * location updates across start and stop; and removing a registry observer on destroy.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import androidx.lifecycle.Lifecycle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class LifecycleObserverTask implements StateChangeObserver {
    public final int $kind;
    /**
     * What first and second mean depends on $kind; each case casts them to its own types.
     */
    public final Object first;
    public final Object second;

    @Override
    public final void onStateChanged(LifecycleHost owner, FragmentEvent event) {
        switch (this.$kind) {
            case 0: {
                BackPressDispatcher dispatcher = (BackPressDispatcher) this.first;
                ComponentHost host = (ComponentHost) this.second;
                if (event == Lifecycle.Event.ON_CREATE) {
                    // On create the back dispatcher is taken from the host, then the enabled state
                    // is reapplied so the new dispatcher reflects whether any callback is enabled.
                    dispatcher.invokedDispatcher = ApiCompat.getBackDispatcher(host);
                    dispatcher.updateCallbackState(dispatcher.hasEnabledCallbacks);
                }
                return;
            }
            case 1: {
                NavigatorBase navigator = (FragmentNavigatorImpl) this.first;
                BackStackEntry entry = (BackStackEntry) this.second;
                // On resume only entries still listed as in transition are completed, while
                // destroy completes the entry unconditionally.
                if (event == Lifecycle.Event.ON_RESUME && ((List) navigator.getState().transitionsInProgress.flow.getValue()).contains(entry)) {
                    if (FragmentNavigatorImpl.isLoggable()) {
                        // Verbose logs appear only when the navigator reports that logging is
                        // enabled.
                        Log.v("FragmentNavigator", "Marking transition complete for entry " + entry + " due to fragment " + owner + " view lifecycle reaching RESUMED");
                    }
                    navigator.getState().markTransitionComplete(entry);
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (FragmentNavigatorImpl.isLoggable()) {
                        Log.v("FragmentNavigator", "Marking transition complete for entry " + entry + " due to fragment " + owner + " view lifecycle reaching DESTROYED");
                    }
                    navigator.getState().markTransitionComplete(entry);
                }
                return;
            }
            case 2: {
                LifecycleController lifecycleContext = (LifecycleController) this.first;
                CancellableJob deferred = (CancellableJob) this.second;
                // A destroyed owner cancels the job and finishes the controller; otherwise the
                // current state is compared with minState.
                if (((LifecycleStateHolder) owner.getLifecycle()).currentState == LifecycleState.DESTROYED) {
                    deferred.cancel(null);
                    lifecycleContext.finish();
                } else {
                    int compareTo = ((LifecycleStateHolder) owner.getLifecycle()).currentState.compareTo(lifecycleContext.minState);
                    DispatchQueue queue = lifecycleContext.dispatchQueue;
                    // A state ordered before minState pauses the queue; at or above it, a paused
                    // queue is unpaused and drained.
                    if (compareTo < 0) {
                        queue.paused = true;
                    } else if (queue.paused) {
                        if (!queue.finished) {
                            queue.paused = false;
                            queue.drainQueue();
                        } else {
                            // Reached when the queue is paused but already finished, so resuming
                            // it is rejected.
                            Failures.illegalState("Cannot resume a finished dispatcher");
                        }
                    }
                }
                return;
            }
            case 3: {
                BluetoothController controller = (BluetoothController) this.first;
                LocationCallback listener = (LocationCallback) controller.listener;
                FusedLocationProviderClient fusedLocationProviderClient = (FusedLocationProviderClient) controller.locationClient;
                LocationRequest locationRequest = (LocationRequest) this.second;
                if (event == Lifecycle.Event.ON_START) {
                    // Registration happens on every ON_START, with callbacks on the main looper, and
                    // is undone at ON_STOP for the same listener.
                    fusedLocationProviderClient.requestLocationUpdates(locationRequest, listener, Looper.getMainLooper());
                } else if (event == Lifecycle.Event.ON_STOP) {
                    // The unregister result is not observed, so failures are not reported here.
                    fusedLocationProviderClient.removeLocationUpdates(listener);
                }
                return;
            }
            default: {
                ObserverRegistry registry = (ObserverRegistry) this.first;
                RegistryObserver observer = (RegistryObserver) this.second;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removing the observer on destroy keeps the registry from holding it past the
                    // owner's lifetime.
                    registry.remove(observer);
                }
                return;
            }
        }
    }

    public LifecycleObserverTask(int kind, Object obj, Object obj2) {
        this.$kind = kind;
        this.first = obj;
        this.second = obj2;
    }
}
