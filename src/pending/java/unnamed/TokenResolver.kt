/*
 * Returns null without a signal. Otherwise it returns element 1 of the SignalRegistry.pattern call
 * chain, or null.
 */
package unnamed

internal object TokenResolver {

    suspend fun resolveToken(provider: AdSignalProvider): String? {
        val signal = provider.parseSignal() ?: return null
        return SignalRegistry.pattern.b(DEFAULT_VALUE, signal)?.a()?.get(1)
    }

    const val DEFAULT_VALUE = 0
}
