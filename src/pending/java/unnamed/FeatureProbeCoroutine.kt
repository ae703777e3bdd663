/*
 * Runs a suspending task chosen by an integer action code. Some codes return a value and the rest
 * return Unit. The cases include timed delays, a camera capability probe cached in CameraManager2
 * and AppPrefs, a config fetch, BLE flow collection and API requests.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await

object FeatureProbeCoroutine {
    /**
     * Only action 1 reads value; every other code ignores it.
     */
    suspend fun run(action: Int, value: Int): Any? {
        when (action) {
            0 -> {
                delay(3000L)
            }

            1 -> {
                val isPositive = value > 0
                return isPositive
            }

            2 -> {
                // The concurrent-camera check runs only while support is still unknown. Its result
                // is cached in memory and in prefs, so later calls skip the check. An unsupported
                // device returns at once.
                if (CameraManager2.dualCameraSupported == null) {
                    val app = ActivityThreadHelper.getApplication()
                    val supported = CameraController.Companion.isConcurrentCameraSupported(app)
                    CameraManager2.dualCameraEnabled = supported
                    CameraManager2.dualCameraSupported = supported
                    AppPrefs.putBoolean("key_dual_camera_supported", supported)
                    if (!supported) return Unit
                }
                // When an earlier call cached false, this stops before the outer display probe.
                if (CameraManager2.dualCameraSupported == false) return Unit
                // This probe repeats on each call until a true result has been stored.
                if (!CameraManager2.outerDisplaySupported) {
                    val value = CameraManager2.instance
                    val result = CameraManager2.waitBriefly(value)
                    CameraManager2.outerDisplaySupported = result
                    AppPrefs.putBoolean("key_outer_display_supported", result)
                }
            }

            3 -> {
                val configMap = ConfigProvider.instance.configFlow()
                return Fetcher.firstOf(configMap, ConfigFetchCoroutine(2, null, 4))
            }

            4 -> {
                val flow = BleConnectionManager.createConnectionFlow()
                // collect suspends until the flow completes, so this case finishes only then.
                flow.collect(CommandCollector.connectionCollector)
            }

            5 -> {
                val flow = BleConnectionManager.createCommandFlow()
                flow.collect(CommandCollector.commandCollector)
            }

            6 -> {
                delay(2000L)
                val event = FamilyJoinEvent()
                EventBus2.post(event)
                EventLogger.logEvent(
                    "newFamilyJoin_result",
                    "type",
                    GroupMapper.of(RealmManager.getRealm()).items().size.toString(),
                    "result",
                    "ok"
                )
            }

            7 -> {
                val flow = BleConnectionManager.createCommandFlow()
                flow.collect(CommandCollector.otherCommandCollector)
            }

            8 -> {
                ApiRequests.fetchAll().await()
            }

            9 -> {
                return ApiRequests.requestByName(PaymentProvider.Amazon.value).await()
            }

            else -> {
                return ApiRequests.requestByName(PaymentProvider.Stripe.value).await()
            }
        }
        // Codes 0, 2 and 4 through 8 end here with Unit.
        return Unit
    }
}
