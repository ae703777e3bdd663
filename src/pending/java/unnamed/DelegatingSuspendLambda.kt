@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import java.util.Collections
import java.util.LinkedHashMap
import kotlin.Unit

// Runs the wrapped two-argument block; kind selects what is done before and after the call.
class DelegatingSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * 0 before the block has run, 1 once it has started; any other value is rejected as a resume
     * before invoke.
     */
    @JvmField
    var label: Int = 0

    /**
     * 0 freezes and returns the settings the block returns; 1 runs the block on a mutable copy and
     * returns that copy; 2 runs it with a scope and returns Unit; any other kind passes argument
     * through and returns the block's result.
     */
    @JvmField
    val kind: Int

    @JvmField
    val block: Function2<Any?, Any?, Any?>

    @JvmField
    var argument: Any? = null

    /**
     * This form is kind 3. It keeps argument, and create keeps reusing it.
     */
    constructor(block: Function2<Any?, Any?, Any?>, argument: Any?, completion: Continuation<Any?>?) : super(2, completion) {
        this.kind = 3
        this.block = block
        this.argument = argument
    }

    /**
     * argument stays null here until createCopy sets it.
     */
    constructor(block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.block = block
    }

    /**
     * Kinds 0 to 2 bind the incoming value as argument. Any other kind keeps this instance's
     * argument and drops value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        createCopy(value, completion as Continuation<Any?>) as Continuation<Unit>

    /**
     * Every call returns a new instance with label 0; completion becomes that instance's
     * continuation.
     */
    fun createCopy(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val kind = this.kind
        val block = this.block
        when (kind) {
            0 -> {
                val lambda = DelegatingSuspendLambda(block, completion, 0)
                lambda.argument = value
                return lambda
            }
            1 -> {
                val lambda = DelegatingSuspendLambda(block, completion, 1)
                lambda.argument = value
                return lambda
            }
            2 -> {
                val lambda = DelegatingSuspendLambda(block, completion, 2)
                lambda.argument = value
                return lambda
            }
            else -> return DelegatingSuspendLambda(block, this.argument, completion)
        }
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        return when (kind) {
            // Each call runs a fresh instance made by create, so this instance's own label is
            // never advanced by invoke.
            0 -> (create(first as MutableSettings, second as Continuation<Any?>) as DelegatingSuspendLambda).invokeSuspend(Result.success(unit))
            1 -> (create(first as MutableSettings, second as Continuation<Any?>) as DelegatingSuspendLambda).invokeSuspend(Result.success(unit))
            2 -> (create(first as CoroutineScopeRef, second as Continuation<Any?>) as DelegatingSuspendLambda).invokeSuspend(Result.success(unit))
            else -> (create(first as CoroutineScopeRef, second as Continuation<Any?>) as DelegatingSuspendLambda).invokeSuspend(Result.success(unit))
        }
    }

    override fun invokeSuspend(resumeResult: Result<Any?>): Any? {
        val result: Any? = resumeResult.value
        val kind = this.kind
        val block = this.block
        when (kind) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                var value = result
                when (label) {
                    0 -> {
                        // Rethrows a failure passed in by the caller before the block runs.
                        Result<Any?>(value).getOrThrow()
                        val settings = argument as MutableSettings
                        // label is set before the call, so a resume after suspension takes the
                        // label-1 path.
                        label = 1
                        value = block.invoke(settings, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    // Resumed after suspension: value is the block's result, checked for failure
                    // first.
                    1 -> Result<Any?>(value).getOrThrow()
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Freeze the settings returned by the block
                val settings = value as MutableSettings
                settings.frozen.set(true)
                return settings
            }
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                var output: Any? = null
                when (label) {
                    0 -> {
                        Result<Any?>(result).getOrThrow()
                        // Hand a mutable copy of the settings to the block
                        val map = Collections.unmodifiableMap((argument as MutableSettings).entries)
                        // LinkedHashMap keeps the entry order, and the block's changes go to the
                        // copy, never to the original's entries.
                        val copy = LinkedHashMap(map)
                        output = MutableSettings(copy, false)
                        // The copy is kept in argument so that a resume after suspension can
                        // return it; the block's own result is ignored.
                        argument = output
                        label = 1
                        if (block.invoke(output, this) === suspended) {
                            output = suspended
                        }
                    }
                    1 -> {
                        output = argument as MutableSettings
                        Result<Any?>(result).getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // This is the copy, or COROUTINE_SUSPENDED if the block suspended.
                return output
            }
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        Result<Any?>(result).getOrThrow()
                        val scope = argument as CoroutineScopeRef
                        label = 1
                        if (block.invoke(scope, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> Result<Any?>(result).getOrThrow()
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Kind 2 drops the block's result once it finishes.
                return Unit
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                var value = result
                when (label) {
                    0 -> {
                        Result<Any?>(value).getOrThrow()
                        val arg = argument
                        label = 1
                        value = block.invoke(arg, this)
                        // A suspension is returned unchanged, so the caller sees
                        // COROUTINE_SUSPENDED and resumes later with label 1.
                        if (value === suspended) {
                            value = suspended
                        }
                    }
                    1 -> Result<Any?>(value).getOrThrow()
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                }
                return value
            }
        }
    }
}
