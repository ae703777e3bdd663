/*
 * Foreground service that acts as its own LifecycleOwner, so coroutines in lifecycleScope are
 * cancelled when it is destroyed. A start intent either begins continuous tracking or fetches a
 * single fix and stops the service when no sharing is active. In tracking mode, a
 * LiveLocationTracker pushes the newest location of each result into a conflated channel, and one
 * main-dispatcher loop drains that channel into LiveLocationManager. The companion starts and
 * stops the service through MainHandler posts and builds the ongoing notification at start.
 * onDestroy stops the tracker and closes the channel, which ends the drain loop.
 */
package com.zenrimex.cyvabex.livelocation

import com.cyvabex.R
import android.content.Intent
import android.location.Location

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope

import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.base.JTBaseForegroundService

import common.MainHandler
import common.NotificationHelper

import geo.LocationFetcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import com.zenrimex.cyvabex.livelocation.LiveLocationTracker

class JTLiveLocationService : JTBaseForegroundService(), LifecycleOwner {

    /**
     * Non-null once tracking has started; later tracking commands are ignored, so a new
     * driving_activated value does not change the running request.
     */
    private var locationTracker: LiveLocationTracker? = null
    /**
     * The registry is created on first access rather than when the service is constructed;
     * getLifecycle, onCreate and onDestroy all go through it.
     */
    private val registryLazy = lazy { LifecycleRegistry(this) }
    private val lifecycleRegistry get() = registryLazy.value
    /**
     * Conflated, so it holds only the latest unread location and a slow consumer skips stale fixes
     * instead of queueing them.
     */
    private var locationChannel: Channel<Location>? = null

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun getServiceName(): String {
        return "JTLiveLocationService"
    }

    override fun getNotificationId(): Int {
        return 190744
    }

    override fun handleCommand(intent: Intent) {
        // A missing extra defaults to continuous tracking, and false means a one-shot fetch.
        val locationUpdates = intent.getBooleanExtra("location_updates", true)
        // 是否激活驾驶模式
        val drivingActivated = intent.getBooleanExtra("driving_activated", false)
        if (locationUpdates) {
            // Only the first tracking command builds the channel, the consumer and the tracker.
            if (locationTracker == null) {
                locationChannel = Channel(Channel.CONFLATED)
                // Single consumer on the main dispatcher; the loop ends when onDestroy closes the
                // channel or the lifecycle scope is cancelled.
                lifecycleScope.launch(Dispatchers.Main) {
                    for (location in locationChannel!!) {
                        LiveLocationManager.updateLocation(location)
                    }
                }
                locationTracker = LiveLocationTracker(
                    this,
                    LocationHelper.createRequest(drivingActivated),
                    this
                ) { result ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Only the newest location of each result is forwarded; on a conflated
                        // channel send replaces any unread value instead of waiting.
                        locationChannel?.send(result.locations.last())
                    }
                }.also { it.start() }
            }
        } else {
            // One-shot path: updates the location once if a fix is returned, then keeps the
            // service running only while LiveLocationManager reports sharing.
            lifecycleScope.launch(Dispatchers.Main) {
                LocationFetcher.fetchLocation(this@JTLiveLocationService)?.let { LiveLocationManager.updateLocation(it) }
                if (!LiveLocationManager.isSharing()) {
                    postStopService()
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Moves the registry straight to RESUMED so lifecycleScope jobs can run for the whole life
        // of the service.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }


    override fun onDestroy() {
        super.onDestroy()
        locationTracker?.stop()
        locationChannel?.close()
        // These events mirror onCreate in reverse; ON_DESTROY cancels lifecycleScope, including
        // any pending one-shot fetch.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }


    companion object {
        fun postStartService(
            locationUpdates: Boolean = true,
            drivingActivated: Boolean = false
        ) {
            // The start is posted through MainHandler's handler rather than run inline, so it
            // happens after the caller returns.
            MainHandler.instance.handler().post {
                startService(locationUpdates, drivingActivated)
            }
        }

        private fun startService(
            locationUpdates: Boolean,
            drivingActivated: Boolean
        ) {
            // Title and text come from app resources, and the text also serves as the ticker.
            val title = JApplication.instance.getString(R.string.liveLocationNotificationTitle)
            val text = JApplication.instance.getString(R.string.liveLocationNotificationText)
            JTBaseForegroundService.start(
                JApplication.instance,
                JTLiveLocationService::class.java,
                Intent().putExtra("location_updates", locationUpdates)
                    .putExtra("driving_activated", drivingActivated),
                NotificationHelper.createBuilder(
                    JApplication.instance, 1, title,
                    text, System.currentTimeMillis(), false
                ).setTicker(text)
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setCategory("location_sharing")
                    .build()
            )
        }

        fun postStopService() {
            MainHandler.instance.handler().post { stopService() }
        }

        private fun stopService() {
            JTBaseForegroundService.stop(
                JApplication.instance,
                JTLiveLocationService::class.java
            )
        }

        /**
         * Passes startService as locationUpdates, so false asks for a one-shot fetch rather than
         * skipping the start.
         */
        fun startLocationUpdates(startService: Boolean) {
            postStartService(startService)
        }
    }
}
