package com.zenrimex.cyvabex.location;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.content.Intent;

import com.google.android.gms.location.LocationResult;

import unnamed.ActivityScopes;
import unnamed.BackgroundContext;
import unnamed.BluetoothController;
import unnamed.CoroutineBlock;
import unnamed.Coroutines;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import unnamed.Defaults5;
import unnamed.LifecycleObserverTask;
import unnamed.LifecycleProvider;
import unnamed.LifecycleScopes;
import unnamed.LifecycleTransition;
import unnamed.LocationFormatter;
import unnamed.ServiceBase;
import unnamed.ServiceLifecycle;
import unnamed.ServiceLifecycleRegistry;
import unnamed.SuspendTaskLambda;
import unnamed.SynchronizedLazy2;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Foreground service that runs location updates and drives its own lifecycle registry, so
 * lifecycle observers can be attached to it.
 */
public final class JTLiveLocationService extends ServiceBase implements LifecycleProvider {
    public static final int $stable = 0;

    public final SynchronizedLazy2 lifecycleRegistry;
    public BluetoothController locationUpdater;
    public Channel locationJob;

    public JTLiveLocationService() {
        lifecycleRegistry = new SynchronizedLazy2(new FragmentEvent(this, 14));
    }

    @Override
    public final int getNotificationId() {
        return 190740;
    }

    @Override
    public final String getChannelName() {
        return "JTLiveLocationService";
    }

    @Override
    public final void handleIntent(Intent intent) {
        // The extra defaults to true, so an intent without it starts updates.
        final boolean newState = intent.getBooleanExtra("location_updates", true);
        if (newState) {
            // Setup runs only the first time, so repeated start intents never create a second
            // updater or a second channel.
            if (locationUpdater == null) {
                locationJob = ChannelKt.Channel(Channel.CONFLATED, BufferOverflow.SUSPEND, null);
                BuildersKt.launch(ActivityScopes.scopeOf(this), Defaults5.defaultDispatcher, CoroutineStart.DEFAULT, new SuspendTaskLambda(JTLiveLocationService.this, null, 11));
                final BluetoothController updater = new BluetoothController(this, Boolean.valueOf(intent.getBooleanExtra("driving_activated", false)), this, (Function1<LocationResult, Unit>) result -> {
                    // The location result is handed to a coroutine on the background context tied to
                    // the service's lifecycle scope, so its handling stops with that scope.
                    Coroutines.launch(LifecycleScopes.of(JTLiveLocationService.this), BackgroundContext.INSTANCE, null, new CoroutineBlock(JTLiveLocationService.this, result, null, 12), 2);
                    return Unit.INSTANCE;
                });
                // The updater's observer follows this service's lifecycle, which onCreate advances
                // to RESUMED.
                getLifecycle().addObserver((LifecycleObserverTask) updater.observer);
                locationUpdater = updater;
            }
        } else {
            BuildersKt.launch(ActivityScopes.scopeOf(this), Defaults5.defaultDispatcher, CoroutineStart.DEFAULT, (scope, continuation) -> LiveLocationFetchKt.fetchLocationOnce(JTLiveLocationService.this, continuation));
        }
    }

    public final ServiceLifecycleRegistry getLifecycleRegistry() {
        return (ServiceLifecycleRegistry) lifecycleRegistry.getValue();
    }

    @Override
    public final ServiceLifecycle getLifecycle() {
        return getLifecycleRegistry();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Events go through CREATE, START and RESUME in order; the registry cannot skip states.
        getLifecycleRegistry().handleLifecycleEvent(LifecycleTransition.ON_CREATE);
        getLifecycleRegistry().handleLifecycleEvent(LifecycleTransition.ON_START);
        getLifecycleRegistry().handleLifecycleEvent(LifecycleTransition.ON_RESUME);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the updater and closes the channel, then walks the lifecycle down in reverse
        // order.
        if (locationUpdater != null) locationUpdater.stop();
        locationUpdater = null;
        if (locationJob != null) locationJob.close(null);
        locationJob = null;
        getLifecycleRegistry().handleLifecycleEvent(LifecycleTransition.ON_PAUSE);
        getLifecycleRegistry().handleLifecycleEvent(LifecycleTransition.ON_STOP);
        getLifecycleRegistry().handleLifecycleEvent(LifecycleTransition.ON_DESTROY);
    }
}
