/*
 * Holds a signed byte test and an inline suspending wrapper that rethrows a handler's failure with
 * the original throwable attached as suppressed.
 */
package unnamed

import dramerex.xj2

fun isUtf8Trailing(b:Byte):Boolean {
    return b > (-65).toByte();
}

suspend inline fun ClosedFailure.catchSuspending(
    from: xj2,
    t: Throwable?
) {
    try {
        from.invoke(this, t);
    } catch (baseExHandlerEx: Throwable) {
        if (t != null && t!=baseExHandlerEx) {
            ThrowableUtil.addSuppressed(baseExHandlerEx, t);
        }
        throw baseExHandlerEx;
    }
}
