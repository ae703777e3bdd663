/*
 * Runs one of four suspend bodies, chosen by the constructor through kind, as a single state
 * machine in invokeSuspend. invoke asks create for a fresh instance carrying the same captured
 * fields and the caller's completion, then starts it by passing Unit as the resume result. label
 * and receiver are the only mutable fields, and they carry progress across suspensions on that
 * fresh instance. Each branch sets label before a suspending call and, on resumption, checks the
 * result and continues after that call. Kinds 0 and 2 read receiver as a captured object, while
 * kinds 1 and 3 get it from create as the value passed to invoke.
 */
package unnamed

import android.util.Log
import com.zenrimex.cyvabex.model.Person
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.Unit

/**
 * Suspend block with four behaviours, chosen by [kind]:
 * 0 cancels focus and metering after a delay, 1 reports a value every minute,
 * 2 hands a loaded file to the main dispatcher, 3 runs a fling animation.
 */
class FocusMeteringCoroutine : SuspendLambdaBase, TwoArgFunction {
    /**
     * Resume state of the suspend body; each kind reads it with its own state numbers.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed by the constructor. In create and invokeSuspend, values 0 to 2 pick their own branch,
     * and any other value falls into the fling branch.
     */
    @JvmField val kind: Int
    /**
     * Delay in ms for kind 0, the interval passed to PeriodicSource.currentValue for kind 1, the
     * number given to PersonFileTask for kind 2, and the value passed to target.distanceFor for
     * kind 3.
     */
    @JvmField val longValue: Long
    /**
     * The controller for kind 0 and the loader for kind 2. For kinds 1 and 3 it stays null until
     * create fills it with the scope or scroll receiver handed to invoke.
     */
    @JvmField var receiver: Any? = null
    /**
     * The job for kind 0, the callback for kind 1, the person for kind 2 and the fling target for
     * kind 3.
     */
    @JvmField val argument: Any?
    @JvmField val extra: Any?

    constructor(
        delayMs: Long,
        controller: FocusMeteringController?,
        job: MeteringJob?,
        completer: ResultCompleter?,
        completion: CoroutineContinuation?
    ) : super(2, completion) {
        // The controller, job and completer are only read after the delay has finished.
        kind = 0
        longValue = delayMs
        receiver = controller
        argument = job
        extra = completer
    }

    /**
     * receiver is left null here, because the loop reads the scope from it and create sets it.
     */
    constructor(callback: ValueCallback?, source: PeriodicSource?, interval: Long, completion: CoroutineContinuation?) : super(2, completion) {
        kind = 1
        argument = callback
        extra = source
        longValue = interval
    }

    /**
     * Unlike kinds 1 and 3, this kind ignores the value given to create, so the loader stays in
     * receiver.
     */
    constructor(loader: FileLoader?, person: Person?, text: String?, number: Long, completion: CoroutineContinuation?) : super(2, completion) {
        kind = 2
        receiver = loader
        argument = person
        extra = text
        longValue = number
    }

    /**
     * receiver is left null here; create sets it to the scroll receiver that the frame lambda
     * needs.
     */
    constructor(target: FlingTarget?, number: Long, holder: ProgressHolder?, completion: CoroutineContinuation?) : super(2, completion) {
        kind = 3
        argument = target
        longValue = number
        extra = holder
    }

    /**
     * Builds a fresh instance with the same captured values for each start; kinds 1 and 3 also
     * keep the scope or receiver passed in as value.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val kind = this.kind
        val extra = this.extra
        val argument = this.argument
        when (kind) {
            0 -> {
                val controller = this.receiver as FocusMeteringController?
                val job = argument as MeteringJob?
                val completer = extra as ResultCompleter?
                return FocusMeteringCoroutine(longValue, controller, job, completer, completion)
            }
            1 -> {
                val coroutine = FocusMeteringCoroutine(argument as ValueCallback?, extra as PeriodicSource?, longValue, completion)
                // Only the copy gets the scope, so this instance keeps its receiver unchanged and
                // acts as a template.
                coroutine.receiver = value
                return coroutine
            }
            2 -> return FocusMeteringCoroutine(this.receiver as FileLoader?, argument as Person?, extra as String?, longValue, completion)
            else -> {
                val coroutine = FocusMeteringCoroutine(argument as FlingTarget?, longValue, extra as ProgressHolder?, completion)
                coroutine.receiver = value
                return coroutine
            }
        }
    }

    /**
     * Each branch copies through create, so this instance's own label is never advanced. Kinds 0
     * to 2 cast the first argument to a coroutine scope, and other kinds cast it to a scroll
     * receiver.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        return when (kind) {
            0 -> (create(p1 as CoroutineScopeBase?, p2 as CoroutineContinuation) as FocusMeteringCoroutine).invokeSuspend(unit)
            1 -> (create(p1 as CoroutineScopeBase?, p2 as CoroutineContinuation) as FocusMeteringCoroutine).invokeSuspend(unit)
            2 -> (create(p1 as CoroutineScopeBase?, p2 as CoroutineContinuation) as FocusMeteringCoroutine).invokeSuspend(unit)
            else -> (create(p1 as ScrollReceiver?, p2 as CoroutineContinuation) as FocusMeteringCoroutine).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        when (kind) {
            0 -> {
                val delayMs = this.longValue
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                // State 0 starts the delay and state 1 resumes after it.
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // label is set before the call, so a resumption after a suspended delay
                        // lands in state 1 and does not delay again.
                        this.label = 1
                        // The cancel only runs after the full delay; if the coroutine is cancelled
                        // during the delay, the completer and state are left untouched.
                        if (DelayHelper.delay(delayMs, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The debug line is written only when logging is enabled for the "CXCP" tag.
                if (DebugLog.isEnabled("CXCP")) {
                    Log.d("CXCP", "triggerAutoCancel: auto-canceling after " + delayMs + " ms")
                }
                // These are non-null casts, so reaching this step with a null controller, job or
                // completer throws here.
                val controller = this.receiver as FocusMeteringController
                val job = this.argument as MeteringJob
                val completer = this.extra as ResultCompleter
                // The completer fails first, so waiters see the cancellation before the current
                // request is cleared.
                completer.completeExceptionally(OperationCancelledError("Cancelled by cancelFocusAndMetering()"))
                val state = controller.state
                // The current request is cleared under the state lock; listeners are notified
                // after the lock is released.
                synchronized(state.lock) {
                    state.currentRequest = null
                }
                state.notifyChanged()
                // The job is finished last, after listeners have been told that the request is
                // gone.
                job.finish()
                return Unit
            }
            1 -> {
                val interval = this.longValue
                val source = this.extra as PeriodicSource?
                val callback = this.argument as ValueCallback
                // The scope is read from receiver both on the first run and after each resumption.
                val scope = this.receiver as CoroutineScopeBase?
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                // State 0 is the first run, and state 1 resumes after a suspended one-minute
                // delay.
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // A cancellation thrown while reporting the first value returns Unit
                        // instead of propagating.
                        try {
                            // The first value is reported at once, before the first one-minute
                            // wait.
                            val count = PeriodicSource.currentValue(source, interval)
                            callback.invoke(count)
                        } catch (e: CancellationException) {
                            return Unit
                        }
                    }
                    // A resumption after a suspended delay reports here and then re-enters the
                    // loop below, which checks the scope before delaying again. So the report
                    // inside the loop runs only when the delay returns without suspending.
                    1 -> {
                        try {
                            ResultChecks.throwOnFailure(result)
                            val count = PeriodicSource.currentValue(source, interval)
                            callback.invoke(count)
                        } catch (e: CancellationException) {
                            return Unit
                        }
                    }
                    else -> {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    // Loops every 60000 ms (one minute) while the scope is active; a cancellation
                    // during the delay ends the loop quietly and returns Unit.
                    while (CoroutineScopes.isActive(scope)) {
                        // The scope is saved in receiver so the loop can read it again after
                        // resuming.
                        this.receiver = scope
                        this.label = 1
                        if (DelayHelper.delay(60000L, this) === suspended) {
                            return suspended
                        }
                        val count = PeriodicSource.currentValue(source, interval)
                        callback.invoke(count)
                    }
                } catch (e: CancellationException) {
                    // Cancellation ends the periodic updates
                }
                return Unit
            }
            2 -> {
                // State 0 loads, state 1 resumes after the load, and state 2 resumes after the
                // task on the main dispatcher.
                val loader = this.receiver as FileLoader
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        this.label = 1
                        // The load's return value is not used; the file is read from loader.file
                        // afterwards.
                        if (loader.load(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // With no file after loading, nothing is handed to the main dispatcher and the
                // block just returns.
                val file: File? = loader.file
                if (file != null) {
                    val person = this.argument as Person?
                    val text = this.extra as String?
                    val number = this.longValue
                    val defaultDispatcher = DispatcherRegistry.DEFAULT
                    val mainDispatcher = MainDispatcherHolder.dispatcher
                    // The task carries the person, text, loaded file and number for the run on the
                    // main dispatcher.
                    val task = PersonFileTask(person, text, file, number, null)
                    this.label = 2
                    // The result of withContext is discarded. Both an unsuspended return and a
                    // later resumption in state 2 end with Unit.
                    if (CoroutineBuilders.withContext(mainDispatcher, task, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val unit = Unit
                val target = this.argument as FlingTarget
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                // State 0 builds and starts the animation, and state 1 resumes after it ends.
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val scope = this.receiver as ScrollReceiver?
                        val distance = target.distanceFor(this.longValue)
                        val holder = this.extra as ProgressHolder?
                        val frameLambda = AnimationFrameLambda(2, holder, target, scope)
                        this.label = 1
                        val spec = AnimationSpecs.create(7, null)
                        val converter = Converters.FLOAT
                        val start: Any = 0.0f
                        val end: Any = distance
                        val initialVelocity: Any = 0.0f
                        // The velocity vector comes from converting 0f. Only if that yields null
                        // is a fresh vector made from the start value, which is also 0f.
                        @Suppress("UNCHECKED_CAST")
                        val toVector = converter.convertToVector as (Any?) -> Any?
                        val velocityVector = toVector.invoke(initialVelocity) as AnimVector?
                        val vector = if (velocityVector == null) (toVector.invoke(start) as AnimVector).newInstance() else velocityVector
                        // The animation runs from 0f to the distance with the spec, converter and
                        // velocity vector built above.
                        val animation = TargetAnimation(spec, converter, start, end, vector)
                        var outcome = Animations.animate(
                            AnimState(converter, start, vector, 56),
                            animation,
                            Long.MIN_VALUE,
                            FrameCallbackLambda(frameLambda, 21),
                            this
                        )
                        // Any non-suspended result of the animation is reduced to Unit.
                        if (outcome !== suspended) {
                            outcome = unit
                        }
                        // After the previous step outcome is either unit or the suspension marker,
                        // so this returns suspended only when animate suspended.
                        if ((if (outcome !== suspended) unit else outcome) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The first run that does not suspend and the resumption in state 1 both end here
                // with Unit.
                return unit
            }
        }
    }
}
