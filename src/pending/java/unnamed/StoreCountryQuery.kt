/*
 * Asks the IAP manager for the store country with a three-second limit. It records the result
 * code, timeout flag, elapsed time and country in entries, then emits a copy of extras with an
 * allowed-region flag and completes. beginQuery and endQuery bracket the wait on the navigation
 * host. If the emitter was disposed during the wait, run returns before endQuery and before
 * emitting. query is a separate helper that awaits a repository load for dataOwner.
 */
package unnamed

import kotlinx.coroutines.withTimeoutOrNull
import android.os.SystemClock
import java.util.LinkedHashMap
import java.util.Locale
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPResult
import org.cyvabex.inapppurchase.IAPResultCode

class StoreCountryQuery(
    private val manager: IAPManager,
    private val timeoutSource: StoreHost,
    private val entries: LinkedHashMap<String, String>,
    private val extras: PurchaseResultInfo,
    private val sink: ResultEmitter,
    private val source: NavigationHost,
    private val durationMs: Long,
) {
    suspend fun query(
        dataOwner: DataOwner,
        primary: List<Any?>,
        secondary: List<Any?>,
        tertiary: List<Any?>,
        options: LoadOptions,
        handler: LoadHandler,
    ): Any? {
        // durationMs is passed through as the last load argument.
        return (DataOwner.repositoryOf(dataOwner)
            .load(primary, secondary, tertiary, options, handler, durationMs) as AwaitableLoad).await()
    }

    suspend fun run() {
        val info = extras
        val navigation = source
        val emitter = sink
        val map = entries
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes, so the
        // recorded duration is the real time spent waiting.
        val startMs = SystemClock.elapsedRealtime()
        navigation.beginQuery()
        val countryResult = withTimeoutOrNull(3000L) { manager.queryStoreCountry(timeoutSource) }
        if (emitter.isDisposed()) return
        navigation.endQuery()
        // A timeout gives a null pair, so a ServiceTimeout result stands in and the result-code
        // entry is always written.
        val result = countryResult?.first ?: IAPResult(IAPResultCode.ServiceTimeout)
        map["iapStoreCountryQueryResultCode"] = result.resultCode.name
        map["iapStoreCountryQueryTimedOut"] = (countryResult == null).toString()
        map["iapStoreCountryQueryDurationMs"] = (SystemClock.elapsedRealtime() - startMs).toString()
        countryResult?.second?.let { map["iapStoreCountry"] = it.uppercase(Locale.US) }
        // The flag is set only for an Ok result that carries a country. For example, country "de"
        // is checked as "DE" against PRODUCT_IDS. A timeout, a non-Ok code or a missing country
        // leaves it null.
        val inAllowedRegion: Boolean? = if (result.resultCode == IAPResultCode.Ok && countryResult != null) {
            countryResult.second?.let { PurchaseUtils.PRODUCT_IDS.contains(it.uppercase(Locale.US)) }
        } else null
        emitter.emit(PurchaseResultInfo(info.code, info.message, info.detail, info.extra, info.payload, inAllowedRegion))
        emitter.onComplete()
    }
}
