package unnamed

import io.reactivex.functions.Consumer

/**
 * Dispatches to the wrapped [target] according to [kind].
 */
class ConsumerAdapter(private val target: Any, private val kind: Int) : Consumer<Any?> {

    /** The same adapter with the kind first, the order about half of its callers write. */
    constructor(kind: Int, target: Any) : this(target, kind)

    /**
     * Every kind invokes target as a one-argument function; kind only groups callers.
     */
    override fun accept(v: Any?) {
        when (kind) {
            0, 1 -> (target as (Any?) -> Any?).invoke(v)
            2, 3, 4, 5 -> (target as (Any?) -> Any?).invoke(v)
            6, 7 -> (target as (Any?) -> Any?).invoke(v)
            17, 19, 20 -> (target as (Any?) -> Any?).invoke(v)
            15, 25 -> (target as (Any?) -> Any?).invoke(v)
            13 -> (target as (Any?) -> Any?).invoke(v)
            22, 23 -> (target as (Any?) -> Any?).invoke(v)
            26 -> (target as (Any?) -> Any?).invoke(v)
            24, 16 -> (target as (Any?) -> Any?).invoke(v)
            14 -> (target as (Any?) -> Any?).invoke(v)
            else -> (target as (Any?) -> Any?).invoke(v)
        }
    }
}
