/*
 * Joins strings and numbers through StringBuilder, forwards request-loading calls with default
 * arguments, and runs a load inside a signal session whose failures are turned into the SDK's own
 * exception types. It also reports audio state as a "volume" event and can add an overlay view,
 * packs a byte payload, and does small integer formulas and ClassCastException factories. The
 * functions share no state. runCoroutineSignal pairs SignalRegistry.open with
 * CloseableUtil.closeFinally on every exit path.
 */
package unnamed

import dramerex.AdError2
import dramerex.AdRequestParams
import dramerex.AdUnit
import dramerex.CancellationWrapper
import dramerex.ControlException
import dramerex.ErrorListener
import dramerex.FailureException
import dramerex.MutedOverlayView
import dramerex.ResultHandler
import dramerex.SignalConfig
import dramerex.SignalRegistry
import dramerex.SignalType
import dramerex.SuspendAction
import dramerex.VolumeCallback
import dramerex.VolumeRequest
import dramerex.WrapperException
import android.widget.FrameLayout
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException
import kotlin.math.max

/**
 * Appends in argument order, so ("a", 3, "b", "c", "d") gives a builder holding a3bcd. The builder
 * is returned unfinished so callers can keep appending.
 */
fun createBuilderWithInt(start: String, number: Int, part1: String, part2: String, part3: String): StringBuilder = StringBuilder(
    start,
).append(
    number,
).append(
    part1,
).append(
    part2,
).append(
    part3,
)

fun createBuilderTwo(start: String, part1: String, part2: String): StringBuilder = StringBuilder(
    start,
).append(
    part1,
).append(
    part2,
)

fun appendLongWrapped(value: Long, prefix: String, suffix: String, builder: StringBuilder) {
    builder.append(prefix)
    builder.append(value)
    builder.append(suffix)
}

/**
 * Mutates the caller's builder in place; first 4, separator "x", second 3 and an empty suffix
 * append 4x3.
 */
fun appendIntPair(builder: StringBuilder, first: Int, separator: String, second: Int, suffix: String) {
    builder.append(first)
    builder.append(separator)
    builder.append(second)
    builder.append(suffix)
}

fun isNotNull(value: Any?): Boolean = value != null

/**
 * Defaults to no listener, no extra map and a false flag; the result is whatever the loader
 * returns, typed as Any.
 */
suspend fun loadWithDefaults(
    loader: AdRequestLoader,
    params: AdRequestParams,
    listener: AdListener2? = null,
    map: Map<*, *>? = null,
    flag: Boolean = false,
): Any = loader.sendRequestWithHeaders(params, listener, map, flag)

/**
 * Passes null as the second argument and false as the flag to fetchWithHeaders.
 */
@Throws(MalformedURLException::class)
suspend fun loadUrlWithDefaults(loader: AdRequestLoader, url: URL, map: Map<*, *>? = null): Any = loader.fetchWithHeaders(url, null, map, false)

/**
 * Opens a signal session and stores a SignalConfig built from the scope's signal name in the
 * registry's current state, then loads. An AdError2 result is handed to ResultHandler and still
 * returned. The session is closed with a null cause on success and with the propagated exception
 * on failure.
 */
suspend fun runCoroutineSignal(scope: AdCoroutineScope): LoadResult {
    val signalType = SignalType.CUI_NAME_SIGNAL

    val emptyResult = EmptyResult.EMPTY

    val signalSession = SignalRegistry.open(signalType, emptyResult, true)
    val result: LoadResult
    try {
        val signalConfig = SignalConfig(scope.signalName(), null, 6)
        SignalRegistry.current().state().signalConfig = signalConfig
        // If load returns anything other than a LoadResult, the cast throws, and that exception
        // goes through the catch below like any other error.
        result = scope.load() as LoadResult
        if (result is AdError2) {
            ResultHandler.handle(result, false)
        }
    } catch (error: Throwable) {
        // Maps the failure onto the SDK's exception types, closing the session either way.
        try {
            signalSession.markFailed(error)
            // CancelledException is rethrown before logError, so it is marked failed but never
            // logged.
            if (error is CancelledException) {
                throw error
            }
            signalSession.logError(error)
            // Checks run in order, so an error matching several types is handled by the first
            // match. CancellationException becomes CancellationWrapper, while ControlException
            // passes through unwrapped.
            if (error is WrappedException) {
                throw WrapperException(error)
            }
            if (error is CancellationException) {
                throw CancellationWrapper(error)
            }
            if (error is ControlException) {
                throw error
            }
            throw FailureException(error)
        } catch (rethrown: Throwable) {
            CloseableUtil.closeFinally(signalSession, rethrown)
            throw rethrown
        }
    }
    // Reached only when the try succeeded, since every catch path rethrows.
    CloseableUtil.closeFinally(signalSession, null)
    return result
}

/**
 * Returns the action's value, or null after reporting the name and exception; the notifier must
 * also be an ErrorListener or the cast throws. Only Exception is caught, so Errors propagate.
 */
suspend fun invokeSafely(notifier: ErrorNotifier, name: String, action: SuspendAction): Any? {
    try {
        return action.invoke()
    } catch (exc: Exception) {
        (notifier as ErrorListener).onError(name, exc)
        return null
    }
}

/**
 * Sends the controller's muted flag and volume as strings in a single "volume" event and stores
 * the callback on the request. When the ad unit asks for it, a muted overlay is also added.
 */
suspend fun applyVolumeState(controller: VolumeController, request: VolumeRequest, adUnit: AdUnit, callback: VolumeCallback) {
    val sessionState = request.sessionState

    val params = ParameterMap()

    val mutedSource = controller.audioState()
    params.addParam(
        "app_muted",
        mutedSource.muted.toString(),
    )
    val volumeSource = controller.audioState()
    params.addParam(
        "app_volume",
        volumeSource.volume.toString(),
    )

    sessionState.sendEvent(params, "volume")
    request.callback = callback
    if (adUnit.showMutedOverlay) {
        val mutedOverlayView = MutedOverlayView(request.context)

        // -2 is WRAP_CONTENT for both sides and 49 is Gravity.TOP | CENTER_HORIZONTAL (48 | 1), so
        // the overlay sits at the top centre.
        val layoutParams = FrameLayout.LayoutParams(-2, -2, 49)
        request.addView(mutedOverlayView, layoutParams)
        // Keeps the overlay above children added earlier.
        request.bringChildToFront(mutedOverlayView)
    }
}

// Packs a computed short and a fixed int into a little-endian buffer of computed size.
fun buildPayloadBytes(): ByteArray {
    val header = (IntUtils.sumWithOffset(
        1529195746
            .inv()
            .and(
                0x70a0790,
            )
            .or(0x330b0e),
        (0x5b25ace2 and 0x27280493).or(0x30f56b4f),
        1125361885,
        184839124,
    ) xor (1037127828 % 1034949299)).toShort()
    val words = intArrayOf(
        350322227,
        1077471394,
        1759186290,
        18931840,
        769005128,
        1847857001,
        24413078,
        1982275856,
        1275373743,
    )

    val n0 = words.get(
        0,
    )

    val n1 = words.get(
        1,
    )

    val n2 = words.get(
        2,
    )

    val n3 = words.get(
        3,
    )

    val n4 = words.get(
        4,
    )

    val n5 = words.get(
        5,
    )

    val n6 = words.get(
        6,
    )

    val n7 = words.get(
        7,
    )

    val n8 = words.get(
        8,
    )

    // The computed size must be at least six bytes for the short and int written next, or
    // ByteBuffer throws BufferOverflowException. array() returns the whole backing array,
    // including any bytes past those six.
    val buffer = ByteBuffer.allocate(IntUtils.sumWithOffset((n0.inv()).and(n1).or(n2), (n0.and(n3)).or(n4), n5, n6) xor (n7 % n8))
    buffer.order(ByteOrder.LITTLE_ENDIAN)
    buffer.putShort(header)
    buffer.putInt(1182321202)
    return buffer.array()
}

/**
 * Uses the float's raw bits, so 0.0f and -0.0f differ. With hash 1, value 0f and multiplier 31 the
 * result is (0 + 1) * 31 = 31; overflow wraps silently.
 */
fun hashFloatCombine(hash: Int, value: Float, multiplier: Int): Int = (value.toBits() + hash) * multiplier

fun hashWithCount(value: Int, first: Int, second: Int): Int = value.encodedSize() + first + second

/**
 * Integer division truncates before scaling: (7, 2, 3, 1) gives 3 * 3 + 1 = 10.
 */
fun scaleOffset(value: Int, divisor: Int, factor: Int, offset: Int): Int = (value / divisor) * factor + offset

/**
 * Multiplies before dividing, then clamps from below: value 7, factor 3, divisor 2, offset 1,
 * minimum 20 gives 21 / 2 + 1 = 11, raised to 20.
 */
fun clampedScaleOffset(value: Int, factor: Int, divisor: Int, offset: Int, minimum: Int): Int = max((value * factor / divisor) + offset, minimum)

/**
 * A Long outside the Int range changes when truncated: 2^31 becomes -2^31, so the comparison fails
 * and ArithmeticException is thrown.
 */
fun Long.toIntExact(): Int {
    val result = toInt()
    if (this.toLong() == (result.toLong())) {
        return result
    }
    throw ArithmeticException()
}

fun hashMapCombine(map: Map<*, *>, hash: Int, multiplier: Int): Int = (map.hashCode() + hash) * multiplier

fun newCastFailure(value: Any): ClassCastException {
    value.javaClass

    return ClassCastException()
}

/**
 * Consumes one element and throws NullPointerException if that element is null, before returning a
 * ClassCastException without a message.
 */
fun newIteratorCastFailure(iterator: Iterator<*>): ClassCastException {
    iterator.next()!!.javaClass

    return ClassCastException()
}

/**
 * Throws NullPointerException when the entry's key is null; otherwise returns a ClassCastException
 * without a message.
 */
fun newEntryCastFailure(entry: MutableMap.MutableEntry<*, *>): ClassCastException {
    entry.key!!.javaClass

    return ClassCastException()
}

/**
 * Registers the type's name with NamedEntries before reading; list.get throws
 * IndexOutOfBoundsException for an index outside the list.
 */
fun getEnumListElement(type: EnumType, position: Int, list: ArrayList<*>, index: Int): Any? {
    NamedEntries.add(position, type.name, list)
    return list.get(index)
}

/**
 * Keeps text from start up to endTrim characters before the end: (1, 2, "abcdef") gives "cde". It
 * throws StringIndexOutOfBoundsException when start exceeds that end.
 */
fun substringTrimmed(endTrim: Int, start: Int, text: String): String {
    val length = text.length - endTrim
    return text.substring(
        start,
        length,
    )
}

/**
 * A null value is appended as the text "null".
 */
fun concatObject(value: Any?, prefix: String): String = StringBuilder(prefix).append(value).toString()

fun concatWithInt(prefix: String, number: Int, part1: String, part2: String): String = StringBuilder(prefix).append(number).append(part1).append(part2).toString()

fun concatWithTrailingInt(prefix: String, part1: String, part2: String, number: Int): String = StringBuilder(prefix).append(part1).append(part2).append(number).toString()

fun concatFour(prefix: String, part1: String, part2: String, part3: String): String = StringBuilder(prefix).append(part1).append(part2).append(part3).toString()

/**
 * Each of these helpers mutates the passed builder and returns its full text, including whatever
 * it held before.
 */
fun appendIntAndString(builder: StringBuilder, number: Int, suffix: String): String {
    builder.append(number)
    builder.append(suffix)
    return builder.toString()

}

fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()

}

fun appendStringAndInt(builder: StringBuilder, text: String, number: Int): String {
    builder.append(text)
    builder.append(number)
    return builder.toString()

}

fun appendThreeStrings(builder: StringBuilder, part1: String, part2: String, part3: String): String {
    builder.append(part1)
    builder.append(part2)
    builder.append(part3)
    return builder.toString()

}

fun appendFourStrings(builder: StringBuilder, part1: String, part2: String, part3: String, part4: String): String {
    builder.append(part1)
    builder.append(part2)
    builder.append(part3)
    builder.append(part4)
    return builder.toString()

}
