/*
 * Runs repeated purchase queries until one reports the product, supervising each query from a
 * polling loop. Every 250 ms the loop refreshes the network state, which may bump the generation
 * counter in the state holder. A bump abandons the query in flight and starts a fresh one. Once a
 * failed result exists and the flag is set, a 15 s window measured from the time bound's value
 * limits the waiting. When that window closes, the latest result is returned as it stands.
 */
package unnamed

import android.net.ConnectivityManager
import android.os.SystemClock
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPResult
import org.cyvabex.inapppurchase.IAPResultCode
import kotlin.math.min

/**
 * Queries the purchases until the product is reported, and otherwise retries while the
 * network generation in [stateHolder] stays the same and the wait window is open.
 */
class PurchaseVerificationCoroutine(private val productInfo: JTIAPProductInfo,
                                    private val stateHolder: ArrayListSupplier,
                                    private val cache: LinkedHashMap<Any?, Any?>,
                                    private val timeBound: BufferCursor,
                                    private val flag: ProgressFlag,
                                    private val iapManager: IAPManager,
                                    private val flowRequest: NavigationHost,
                                    private val retryTimeBound: BufferCursor,
                                    private val deadlineBound: BufferCursor,
                                    private val connectivityManager: ConnectivityManager) {

    suspend fun verifyPurchases(scope: CoroutineScope): Pair<IAPResult, Map<String, *>?> {
        // Null until the first query finishes; afterwards it holds the last result that did not
        // report the product.
        var state: Pair<IAPResult, Map<String, *>?>? = null
        while (true) {
            if (state?.first?.resultCode == IAPResultCode.Ok) {
                val products = state!!.second
                if (products != null && products.containsKey(productInfo.productId)) {
                    return state
                }
            }
            // The generation is captured before launching, so a network change during the query
            // can be detected and the query discarded.
            val generation = stateHolder.expectedSize
            // The query fills a private copy, so an abandoned query leaves the shared cache
            // untouched.
            val cacheSnapshot = LinkedHashMap(cache)
            val verifyResult = scope.async {
                queryPurchases(cacheSnapshot, cache, iapManager, productInfo, flowRequest)
            }
            val result = try {
                while (!verifyResult.isCompleted) {
                    updateNetworkState(flag, retryTimeBound, deadlineBound, timeBound, stateHolder, connectivityManager)
                    if (stateHolder.expectedSize != generation) {
                        break
                    }
                    // Example: time bound 1000 and now 15900 give remaining = 100, so the next
                    // wait lasts only 100 ms.
                    val remaining = timeBound.value + 15000L - SystemClock.elapsedRealtime()
                    if (state != null && flag.value && remaining <= 0L) {
                        return state
                    }
                    val timeout = if (state != null && flag.value) min(250L, remaining) else 250L
                    withTimeoutOrNull(timeout) { verifyResult.join() }
                }
                updateNetworkState(flag, retryTimeBound, deadlineBound, timeBound, stateHolder, connectivityManager)
                if (stateHolder.expectedSize != generation) {
                    // Restarts the outer loop; the finally block still runs first and cancels the
                    // abandoned query.
                    continue
                }
                // If the query failed, await rethrows its exception out of this method, after the
                // cancel in finally.
                val awaited = verifyResult.await()
                // Write the snapshot back into the shared cache.
                cache.clear()
                cache.putAll(cacheSnapshot)
                awaited
            } finally {
                // Cancelling a completed job changes nothing; this only stops a query left behind
                // by continue, return or an exception.
                verifyResult.cancel()
            }
            if (result.first.resultCode == IAPResultCode.Ok) {
                val products = result.second
                if (products != null && products.containsKey(productInfo.productId)) {
                    return result
                }
            }
            // Wait before the next query unless the network generation changes first.
            val retryGeneration = stateHolder.expectedSize
            val retryAt = SystemClock.elapsedRealtime() + 1000L
            while (true) {
                updateNetworkState(flag, retryTimeBound, deadlineBound, timeBound, stateHolder, connectivityManager)
                if (stateHolder.expectedSize != retryGeneration) {
                    break
                }
                // With the flag cleared, no deadline applies and this loop only polls every 250 ms
                // for a generation change or the flag.
                if (!flag.value) {
                    delay(250L)
                    continue
                }
                val now = SystemClock.elapsedRealtime()
                val remaining = timeBound.value + 15000L - now
                if (remaining <= 0L) {
                    return result
                }
                if (now >= retryAt) {
                    break
                }
                // Example: retryAt 600 ms away and 400 ms left in the window give a 250 ms delay.
                delay(min(250L, min(retryAt - now, remaining)))
            }
            // Kept so a later pass can return this result once the window closes.
            state = result
        }
    }
}
