/*
 * Collects many small, unrelated interface implementations on one class, exposed through companion
 * instances named for each role: subtitle MIME-type support and decoder choice for media playback,
 * Signature lookup, two microsecond clocks, message-class lookups, speculative-loading boundary
 * defaults and installation-id fetching. The main logic is forward gating: isForwardingBlocked
 * calls findRestrictedLog, which scans call logs and recurses through findRestrictedLogInJson into
 * nested chat histories for the first long movie or large file, then either lets a premium user
 * through or launches a purchase. resolveFeatureGroup validates a session config's required and
 * preferred features and maps the resolver's result kind to a group, null or an exception. The
 * only mutable shared state is sharedInstance.
 */
package unnamed

import com.zenrimex.cyvabex.events.Tracker

import com.zenrimex.cyvabex.utils.LogUtils

import android.bluetooth.BluetoothGattDescriptor
import android.os.SystemClock
import android.util.Log
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import org.chromium.support_lib_boundary.SpeculativeLoadingParametersBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.InvocationHandler
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.Objects
import java.util.concurrent.Executor

class ForwardingHelper : r51, pl1, e2b, ace, vbb, nsg, er6, pa3, dua, uw4, x13, i27, ax4,
    SpeculativeLoadingParametersBoundaryInterface, z5b {

    override fun a(key: jg9): Map<*, *> {
        return oz2.a
    }

    /**
     * Casts the argument to a nullable byte array, so a non-null argument of any other type throws
     * ClassCastException.
     */
    override fun apply_2(o: Any?): Any? {
        return o as ByteArray?
    }

    /**
     * Maps each supported subtitle MIME type to a code: 2 for dvbsubs, pgs, mp4-vtt, tx3g and
     * vobsub, 1 for vtt, ssa, subrip and ttml. A null or unlisted type falls through to mi0.g and
     * returns 0. g and h list the same nine types, so a type added here needs matching entries
     * there.
     */
    override fun b(format: androidx.media3.common.b): Int {
        val mimeType = format.p
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa" -> return 1
                "application/vobsub" -> return 2
                "application/x-subrip", "application/ttml+xml" -> return 1
            }
        }
        mi0.g(x8c.l("Unsupported MIME type: ", mimeType))
        return 0
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun c(algorithm: String, provider: Provider?): Any {
        // A null provider lets Signature search the installed providers in preference order;
        // either form throws NoSuchAlgorithmException when no provider supports the algorithm.
        if (provider == null) {
            return Signature.getInstance(algorithm)
        }
        return Signature.getInstance(algorithm, provider)
    }

    override fun d(listener: yr6) {
        listener.onStart()
    }

    /**
     * Dividing elapsedRealtimeNanos by 1000 gives microseconds since boot, counting deep sleep;
     * for example 5,000,000 ns becomes 5,000 µs.
     */
    override fun e(): Long {
        return SystemClock.elapsedRealtimeNanos() / 1000L
    }

    /**
     * Does nothing, unlike d, which calls onStart on the listener.
     */
    override fun f(listener: yr6) {
    }

    override fun findValueByNumber(number: Int): yw4? {
        return ty7.forNumber(number)
    }

    /**
     * Chooses a decoder by the format's MIME type. The dvbsubs, tx3g, ssa and vobsub decoders
     * receive format.s, while the rest are built from constants alone. A null or unlisted type is
     * reported through mi0.g and yields null.
     */
    override fun g(format: androidx.media3.common.b): fua? {
        val mimeType = format.p
        val initializationData = format.s
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs" -> return tl1(initializationData)
                "application/pgs" -> return rr4(10)
                "application/x-mp4-vtt" -> return vt3(0.toByte(), 14)
                "text/vtt" -> return u1b(13)
                "application/x-quicktime-tx3g" -> return ueb(initializationData)
                "text/x-ssa" -> return cna(initializationData)
                "application/vobsub" -> return txb(initializationData)
                "application/x-subrip" -> return kta()
                "application/ttml+xml" -> return neb()
            }
        }
        mi0.g(x8c.l("Unsupported MIME type: ", mimeType))
        return null
    }

    /**
     * Passes the platform's DISABLE_NOTIFICATION_VALUE array to sne.b and returns that same array.
     */
    override fun get(): Any {
        val value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        sne.b(value)
        return value
    }

    /**
     * A new empty map on each call, so callers cannot change headers shared with other calls.
     */
    override fun getAdditionalHeaders(): Map<String, String> {
        return HashMap()
    }

    override fun getNoVarySearchData(): InvocationHandler? {
        return null
    }

    /**
     * Objects.equals makes a null MIME type return false instead of throwing; the accepted set
     * matches the types handled by b and g.
     */
    override fun h(format: androidx.media3.common.b): Boolean {
        val p = format.p
        return Objects.equals(p, "text/x-ssa") || Objects.equals(p, "text/vtt") ||
            Objects.equals(p, "application/x-mp4-vtt") || Objects.equals(p, "application/x-subrip") ||
            Objects.equals(p, "application/x-quicktime-tx3g") || Objects.equals(p, "application/pgs") ||
            Objects.equals(p, "application/vobsub") || Objects.equals(p, "application/dvbsubs") ||
            Objects.equals(p, "application/ttml+xml")
    }

    override fun i(source: un8): Any? {
        return source.I
    }

    override fun isJavaScriptEnabled(): Boolean {
        return false
    }

    /**
     * The token and the id are fetched in separate try blocks, so a failure in one still returns
     * the other. Each failure is logged and leaves an empty string. Both calls cast installations
     * to mg3, so any other ng3 implementation makes both fail, and dv4 is built from two empty
     * strings.
     */
    suspend fun fetchInstallationId(installations: ng3): Any {
        val token: String = try {
            val tokenResult = tif.b((installations as mg3).e()) as x30
            tokenResult.a
        } catch (ex: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", ex)
            ""
        }
        var id = ""
        try {
            id = tif.b((installations as mg3).d()) as String
        } catch (ex: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", ex)
        }
        return dv4(id, token)
    }

    override fun k(container: rr4): Any {
        // Fetches an executor from the container with a p29 key built from x60 and Executor; a
        // result that is not an Executor throws ClassCastException before l2g.c is reached.
        val executor = container.g(p29(x60::class.java, Executor::class.java))
        return l2g.c(executor as Executor)
    }

    override fun l(): Long {
        // nanoTime divided by 1000 gives microseconds from an arbitrary origin, usable only for
        // intervals, unlike e, which counts from boot.
        return System.nanoTime() / 1000L
    }

    /**
     * Returns true when forwarding has to stop: the check failed, or a required purchase
     * was not completed.
     */
    suspend fun isForwardingBlocked(activity: androidx.fragment.app.w, logs: Array<CallLog>): Boolean {
        // Only the restricted-log search is guarded. A JSONException from a nested chat history
        // logs every log's type, shows a toast and blocks forwarding. When no restricted log is
        // found, or its type is null, forwarding goes ahead.
        val type: String = try {
            val log = findRestrictedLog(*logs) ?: return false
            log.`realmGet$type`() ?: return false
        } catch (ex: JSONException) {
            LogUtils.e(
                "JTMessageForwardManager",
                "Failed to check message forwarding: " + logs.joinToString("; ") { it.`realmGet$type`().toString() },
                ex
            )
            Toasts.show(2132019284)
            return true
        }
        val isMovie = type == "Movie"
        // Premium users are never blocked; a movie click is still tracked, with action ok.
        if (PremiumState.isPremium()) {
            if (isMovie) {
                Tracker.track("newLongVideo_click")
                LongVideoEvents.trackAction("ok")
            }
            return false
        }
        // A movie without premium launches the longVideo purchase and tracks its result;
        // forwarding is blocked for any result.a other than -1.
        if (isMovie) {
            Tracker.track("newLongVideo_click")
            LongVideoEvents.trackAction("purchase")
            val request = PurchaseLauncher.buildRequest(activity, PurchaseSource.create("longVideo", "im"), "longVideo")
            val result = u0f.a(request) as ha6
            LongVideoEvents.trackResult(result.a())
            return result.a != -1
        }
        // Only movies and files are ever returned as restricted, so reaching here means a large
        // file; the fileSharing purchase follows the same -1 rule.
        val request = PurchaseLauncher.buildRequest(activity, PurchaseSource.create("fileSharing", "im"), "fileSharing")
        return (u0f.a(request) as ha6).a != -1
    }

    override fun zzb_3(c: Class<*>): xee? {
        // Only b5e subclasses are handled. The object from b5e.d is called with l(3, null) and
        // cast to xee, and any exception is reported through y6c.s and yields null. Other classes
        // go to mi0.g and return null.
        if (b5e::class.java.isAssignableFrom(c)) {
            try {
                return b5e.d(c.asSubclass(b5e::class.java)).l(3, null) as xee
            } catch (ex: Exception) {
                y6c.s("Unable to get message info for " + c.name, ex)
                return null
            }
        }
        mi0.g("Unsupported message type: " + c.name)
        return null
    }

    override fun zzc_2(c: Class<*>): Boolean {
        // Uses the same test as zzb_3, so true here means zzb_3 will attempt the lookup.
        return b5e::class.java.isAssignableFrom(c)
    }

    /**
     * Each role constant is a separate instance, but the class has no instance fields, so every
     * instance behaves the same.
     */
    companion object {
        @JvmField
        var sharedInstance: ForwardingHelper? = null

        @JvmField
        val MAP_SOURCE = ForwardingHelper()

        @JvmField
        val BYTES_CASTER = ForwardingHelper()

        @JvmField
        val SUBTITLE_FACTORY = ForwardingHelper()

        @JvmField
        val SIGNATURE_FACTORY = ForwardingHelper()

        @JvmField
        val LIFECYCLE_STARTER = ForwardingHelper()

        @JvmField
        val ELAPSED_CLOCK = ForwardingHelper()

        @JvmField
        val ENUM_VERIFIER = ForwardingHelper()

        @JvmField
        val DESCRIPTOR_SUPPLIER = ForwardingHelper()

        @JvmField
        val LOADING_PARAMETERS = ForwardingHelper()

        @JvmField
        val FIELD_READER = ForwardingHelper()

        @JvmField
        val EXECUTOR_FACTORY = ForwardingHelper()

        @JvmField
        val NANO_CLOCK = ForwardingHelper()

        /**
         * Finds the first log that needs a purchase: a movie longer than 300 seconds or a file
         * between 200 MB and 1 GB, also looking into forwarded chat histories.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun findRestrictedLogInJson(array: JSONArray): CallLog? {
            val logs = CallLogParser.parseArray(array, Int.MAX_VALUE)
            for (item in logs) {
                val log = item as CallLog
                if (log.`realmGet$type`() == "Movie") {
                    // A movie is restricted only when its duration is over 300. For example, 300
                    // is skipped and 301 returns the log.
                    if (log.`realmGet$fileUrl`().duration <= 300L) {
                        continue
                    }
                } else {
                    if (log.`realmGet$type`() != "File") {
                        // A chat history is searched recursively through the chatList array in its
                        // content JSON. A nested hit is returned as is, so the caller gets the
                        // inner log rather than the history. A missing chatList or malformed JSON
                        // throws JSONException through every level. Other types are skipped.
                        if (log.`realmGet$type`() == "ChatHistory") {
                            val jsonArray = JSONObject(log.getContentJson()).getJSONArray("chatList")
                            val nested = findRestrictedLogInJson(jsonArray)
                            if (nested != null) {
                                return nested
                            }
                        }
                        continue
                    }
                    val url: ROFileUrl = log.`realmGet$fileUrl`()
                    val length = url.length
                    val large = LargeFileSize
                    // Only the LargeFileSize bucket is restricted: more than 209,715,200 bytes and
                    // at most 1,073,741,824. For example, 500,000,000 returns the log, while
                    // 2,000,000,000 (oversized), 0 (empty) and 100,000,000 (normal) are skipped.
                    // Zero is tested first, so an empty file never counts as normal.
                    val size: Any = if (length == 0L) EmptyFileSize
                    else if (length > 1073741824L) OversizedFileSize
                    else if (length > 209715200L) large
                    else NormalFileSize
                    if (size != large) {
                        continue
                    }
                }
                return log
            }
            return null
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun findRestrictedLog(vararg logs: CallLog): CallLog? {
            // Applies the same per-log rules as findRestrictedLogInJson to the given logs directly
            // and returns the first restricted one in argument order. An empty argument list
            // returns null. Both copies of the rules must be changed together.
            for (log in logs) {
                if (log.`realmGet$type`() == "Movie") {
                    if (log.`realmGet$fileUrl`().duration <= 300L) {
                        continue
                    }
                } else {
                    if (log.`realmGet$type`() != "File") {
                        if (log.`realmGet$type`() == "ChatHistory") {
                            val jsonArray = JSONObject(log.getContentJson()).getJSONArray("chatList")
                            val nested = findRestrictedLogInJson(jsonArray)
                            if (nested != null) {
                                return nested
                            }
                        }
                        continue
                    }
                    val url: ROFileUrl = log.`realmGet$fileUrl`()
                    val length = url.length
                    val large = LargeFileSize
                    val size: Any = if (length == 0L) EmptyFileSize
                    else if (length > 1073741824L) OversizedFileSize
                    else if (length > 209715200L) large
                    else NormalFileSize
                    if (size != large) {
                        continue
                    }
                }
                return log
            }
            return null
        }

        @JvmStatic
        fun resolveFeatureGroup(cameraInfo: cy0, sessionConfig: ue4): bk9? {
            val resolver = b74(cameraInfo, 19)
            val preferredFeatures = sessionConfig.g as List<*>
            pid.c(
                "ResolvedFeatureGroup",
                "resolveFeatureGroup: sessionConfig = $sessionConfig, lensFacing = ${cameraInfo.n()}"
            )
            val requiredFeatures = sessionConfig.f as Set<*>
            // With no required and no preferred features, no group is needed and null is returned
            // before any use case is examined.
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                return null
            }
            val useCases = sessionConfig.h as List<*>
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                mi0.g("Must have at least one required or preferred feature")
                return null
            }
            val result: Any? = run {
                // Checks run in order and the first failure wins. A use case whose tlb.a value is
                // UNDEFINED yields wb3. After that, the first required feature for which b74.m
                // returns something yields that result. Preferred features are considered only
                // after both checks pass.
                for (useCase in useCases) {
                    val config = useCase as fkb
                    if (tlb.a(config) == vlb.UNDEFINED) {
                        return@run wb3(config)
                    }
                }
                for (feature in requiredFeatures) {
                    val missing = b74.m(feature as pa4, useCases)
                    if (missing != null) {
                        return@run missing
                    }
                }
                val filteredPreferred = ArrayList<Any?>()
                // A preferred feature flagged by b74.m is dropped with a log instead of failing
                // the resolution; the remaining features go to the resolver along with 0 and
                // nz2.a.
                for (feature in preferredFeatures) {
                    val conflict = b74.m(feature as pa4, useCases)
                    if (conflict != null) {
                        pid.c(
                            "DefaultFeatureGroupResolver",
                            "resolveFeatureGroup: filtered out preferred feature due to $conflict"
                        )
                    } else {
                        filteredPreferred.add(feature)
                    }
                }
                pid.c("DefaultFeatureGroupResolver", "resolveFeatureGroup: filteredPreferredFeatures = $filteredPreferred")
                resolver.l(sessionConfig, filteredPreferred, 0, nz2.a)
            }
            // ub3 carries the resolved group, which is returned. vb3 and xb3 report through mi0.g
            // or bvc.g and return null, and wb3 throws IllegalArgumentException. Any other result
            // goes to y6c.p and returns null.
            when (result) {
                is ub3 -> {
                    val group = result.a
                    pid.c("ResolvedFeatureGroup", "resolvedFeatureGroup = $group")
                    return group
                }
                is vb3 -> {
                    mi0.g("Feature group is not supported")
                    return null
                }
                is wb3 -> throw IllegalArgumentException("${result.a} is not supported")
                is xb3 -> {
                    bvc.g(result.a, " must be added for ", result.b)
                    return null
                }
                else -> {
                    y6c.p()
                    return null
                }
            }
        }

        @JvmStatic
        fun initSharedInstance() {
            // Locking on the class object means that when first calls race, only one of them
            // creates the instance; later calls keep the existing one.
            synchronized(ForwardingHelper::class.java) {
                if (sharedInstance == null) {
                    sharedInstance = ForwardingHelper()
                }
            }
        }
    }
}
