/*
 * Routes each emitted value through one of three behaviours, picked by kind, which the three
 * constructors fill differently into the shared holder, payload and action fields. Kind 0 sends
 * values through a predicate until the predicate first returns false, then forwards every value.
 * Kind 1 computes a value from a source and an argument and emits it. Kind 2 hands emission to a
 * context-switching helper. Kinds 0 and 1 keep their progress in continuation objects, so a
 * suspended emit resumes at the step where it stopped.
 */
package unnamed


import kotlin.Unit
/**
 * Flow collector with three behaviours, chosen by [kind]:
 * 0 drops values while the predicate holds, 1 emits a computed result,
 * 2 emits downstream inside the given context.
 */
class FlowCollectorAdapter : FlowCollectorBase {
    /**
     * Each constructor sets this once: 0 is drop-while, 1 is computed emit, and any other value
     * (only 2 is set) is context emit. Emit branches on it on every call.
     */
    @JvmField val kind: Int
    /**
     * These fields are untyped, and emit casts them back according to kind. Holder is the flag,
     * source or context. Payload is the downstream collector or the context's count. Action is the
     * predicate, argument or collector lambda.
     */
    @JvmField val holder: Any?
    @JvmField val payload: Any?
    @JvmField val action: LambdaFunction

    /**
     * Emits into [downstream] within [context].
     */
    constructor(downstream: FlowCollectorBase, context: FlowContext) {
        // The element count is computed once, here, rather than on every emit. Downstream is
        // wrapped in a CollectorLambda so the helper can call it.
        kind = 2
        this.holder = context
        payload = ThreadContexts.countElements(context)
        action = CollectorLambda(downstream, null, 25)
    }

    /**
     * Drops values while [predicate] returns true; once it fails, [flag] is set and every value is passed on.
     */
    constructor(flag: BooleanFlag, downstream: FlowCollectorBase, predicate: TwoArgFunction) {
        // Emit reads and sets the flag, so once any value fails the predicate, every later value
        // on this collector skips the predicate.
        kind = 0
        this.holder = flag
        this.payload = downstream
        this.action = predicate
    }

    /**
     * Emits the result computed from [source] and [argument] for each value.
     */
    constructor(downstream: FlowCollectorBase, source: TransformSource, argument: TransformArgument) {
        kind = 1
        this.payload = downstream
        this.holder = source
        this.action = argument
    }

    override fun emit(value: Any?, completion: CoroutineContinuation): Any? {
        val kind = this.kind
        val unit: Any? = Unit
        val action = this.action
        val payload = this.payload
        val holder = this.holder
        when (kind) {
            0 -> {
                val downstream = payload as FlowCollectorBase
                val flag = holder as BooleanFlag
                // Reuse the continuation when resuming
                val continuation: DropWhileContinuation
                // A set sign bit in label marks a continuation that is being resumed into this
                // method. Clearing the bit and reusing the object keeps savedValue and the label.
                // Otherwise a fresh continuation wraps completion.
                if (completion is DropWhileContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label -= Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = DropWhileContinuation(this, completion)
                }
                var result = continuation.result
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                var current = value
                when (continuation.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        if (flag.value) {
                            continuation.savedValue = null
                            continuation.label = 1
                            if (downstream.emit(current, continuation) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        val predicate = action as TwoArgFunction
                        // The value is saved before the predicate is called, because a suspending
                        // predicate resumes at label 2, where current is restored from savedValue.
                        continuation.savedValue = current
                        continuation.label = 2
                        result = predicate.invoke(current, continuation)
                        if (result === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    2 -> {
                        current = continuation.savedValue
                        ResultChecks.throwOnFailure(result)
                    }
                    3 -> {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // True keeps dropping. Example with predicate x < 3 on 1, 2, 3, 1: 1 and 2 return
                // here, 3 sets the flag and is emitted at label 3, and the last 1 takes the flag
                // branch without calling the predicate.
                if (result as Boolean) {
                    return unit
                }
                // The flag is set before the emit, so later values bypass the predicate even if
                // this emit suspends or throws.
                flag.value = true
                continuation.savedValue = null
                continuation.label = 3
                if (downstream.emit(current, continuation) !== suspended) {
                    return unit
                }
                return suspended
            }
            1 -> {
                // Reuse the continuation when resuming
                val continuation: TransformContinuation
                if (completion is TransformContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label -= Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = TransformContinuation(this, completion)
                }
                var result = continuation.result
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val collector: FlowCollectorBase
                when (continuation.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        collector = payload as FlowCollectorBase
                        val source = holder as TransformSource?
                        val argument = action as TransformArgument?
                        continuation.collector = collector
                        continuation.label = 1
                        // The collector is stored before compute, because a suspended compute
                        // resumes at label 1 and reads the collector back from the continuation.
                        result = Transforms.compute(source, true, argument, continuation)
                        if (result === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        collector = continuation.collector
                        ResultChecks.throwOnFailure(result)
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The saved collector reference is cleared before the final emit; label 2 then
                // only has to rethrow a failure from that emit.
                continuation.collector = null
                continuation.label = 2
                if (collector.emit(result, continuation) !== suspended) {
                    return unit
                }
                return suspended
            }
            else -> {
                // The helper receives the context, the value, the count stored at construction and
                // the wrapped downstream. A suspension is passed through, and any other result
                // becomes Unit.
                val result = ContextSwitching.withContextUndispatched(
                    holder as FlowContext?,
                    value,
                    payload,
                    action as CollectorLambda?,
                    completion
                )
                return if (result === CoroutineState.COROUTINE_SUSPENDED) result else unit
            }
        }
    }
}
