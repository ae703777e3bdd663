/*
 * Foreground service that runs live location tracking and acts as its own LifecycleOwner. onCreate
 * pushes the registry straight to RESUMED and onDestroy walks it back down, so the lifecycle scope
 * and the tracker's observer follow the service's life. handleCommand either starts continuous
 * tracking or requests a single location fetch. In continuous tracking, fixes pass through a
 * conflated channel to a forwarding coroutine.
 */
package com.zenrimex.cyvabex.location;

import android.content.Intent;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleRegistry;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.Dispatchers;

import com.google.android.gms.location.LocationResult;

import unnamed.LiveLocationTracker;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import com.zenrimex.cyvabex.base.JTBaseForegroundService;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JTLiveLocationService extends JTBaseForegroundService implements LifecycleOwner {
    public static final int $stable = 0;

    public final Lazy<LifecycleRegistry> lifecycleRegistry;
    /**
     * Non-null only while continuous tracking runs; it keeps a second tracker from being started.
     */
    public LiveLocationTracker locationUpdater;
    /**
     * Conflated channel between the tracker callback and the forwarding coroutine; it is closed
     * and cleared in onDestroy.
     */
    public Channel locationJob;

    public JTLiveLocationService() {
        // the service's own lifecycle registry, made on first use (R8: a synchronized lazy)
        lifecycleRegistry = LazyKt.lazy(() -> new LifecycleRegistry(this));
    }

    @Override
    public final int getNotificationId() {
        return 190740;
    }

    @Override
    public final String getServiceName() {
        return "JTLiveLocationService";
    }

    @Override
    public final void handleCommand(Intent intent) {
        // A missing "location_updates" extra counts as true, meaning continuous tracking.
        final boolean newState = intent.getBooleanExtra("location_updates", true);
        if (newState) {
            // Repeated start commands reuse the running tracker, so the channel, forwarder and
            // tracker are created once per service instance.
            if (locationUpdater == null) {
                // CONFLATED keeps only the newest unread location, so a slow consumer skips stale
                // fixes instead of queueing them.
                locationJob = ChannelKt.Channel(Channel.CONFLATED, BufferOverflow.SUSPEND, null);
                // SuspendTaskLambda#11 (lost; LiveLocationChannel.kt): the channel's locations go to the monitor
                final Channel channel = locationJob;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                        (scope, continuation) -> LiveLocationChannelKt.forwardLocations(channel, continuation));
                // The driving flag defaults to false when the extra is absent.
                final LiveLocationTracker updater = new LiveLocationTracker(this, Boolean.valueOf(intent.getBooleanExtra("driving_activated", false)), this, (Function1<LocationResult, Unit>) result -> {
                    // The location result is handed to a coroutine on the background context tied to
                    // the service's lifecycle scope, so its handling stops with that scope.
                    // CoroutineBlock#12 (lost; LiveLocationChannel.kt) on the main dispatcher, as the
                    // service's cleaned copy sends: the batch's newest fix into the channel
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(JTLiveLocationService.this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                            (scope, continuation) -> LiveLocationChannelKt.sendLastLocation(locationJob, result, continuation));
                    return Unit.INSTANCE;
                });
                // The lifecycle is already RESUMED from onCreate, so the registry brings the newly
                // added observer up to that state at once.
                getLifecycle().addObserver(updater.observer);
                locationUpdater = updater;
            }
        } else {
            // With updates off, a single fetch runs on the default dispatcher; a tracker that is
            // already running is left untouched.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> LiveLocationFetchKt.fetchLocationOnce(JTLiveLocationService.this, continuation));
        }
    }

    public final LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry.getValue();
    }

    @Override
    public final Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }

    @Override
    public final void onCreate() {
        // The lifecycle goes straight to RESUMED, so observers and lifecycleScope are active from
        // the first command onward.
        super.onCreate();
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_START);
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public final void onDestroy() {
        // Stops the tracker and closes the channel before ON_DESTROY, which cancels lifecycleScope
        // and with it the forwarding and send coroutines.
        super.onDestroy();
        if (locationUpdater != null) locationUpdater.stop();
        locationUpdater = null;
        if (locationJob != null) locationJob.close(null);
        locationJob = null;
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
