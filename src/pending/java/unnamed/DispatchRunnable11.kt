/*
 * Packs a small deferred action into a Runnable. The kind value picks one of twenty-one numbered
 * branches in run, or a fallback. target holds the object that branch casts and acts on, and arg
 * carries the single integer it passes along as a priority, size, index, margin, status or state
 * code. The general constructor takes all three values, while the other two fix kind at 15 for a
 * calendar grid and at 0 for a wrapped Runnable. Each branch casts target to its own type, so kind
 * and target must agree.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialCalendarGridView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.zenrimex.cyvabex.talkiepods.view.JTTalkiePodsRipplePulseView
import com.zenrimex.cyvabex.view.JTKeyboard

class DispatchRunnable11 : Runnable {

    /**
     * Branch selector: any value outside 0 to 20 goes to the last branch.
     */
    @JvmField
    val kind: Int
    @JvmField
    val arg: Int
    @JvmField
    val target: Any

    constructor(target: Any, arg: Int, kind: Int) {
        this.kind = kind
        this.arg = arg
        this.target = target
    }

    /**
     * The owner argument is not kept; only the grid and the direction value reach run.
     */
    constructor(owner: com.google.android.material.datepicker.i, gridView: MaterialCalendarGridView, direction: Int) {
        this.kind = 15
        this.arg = direction
        this.target = gridView
    }

    constructor(priority: Int, runnable: Runnable) {
        this.kind = 0
        this.arg = priority
        this.target = runnable
    }

    override fun run() {
        val runnable: Runnable
        when (this.kind) {
            0 -> {
                runnable = target as Runnable
                // Process.setThreadPriority applies to the calling thread, and the priority set
                // here stays on that thread after the wrapped task returns.
                android.os.Process.setThreadPriority(this.arg)
                runnable.run()
            }
            1 -> {
                (target as AudioFocusDispatcher).delegate.onAudioFocusChange(this.arg)
            }
            2 -> {
                val dispatcher = (target as SwitchableSet).second as EventDispatcher
                val queue = dispatcher.player.stateQueue
                val event = EventDispatcherArg(arg)
                // Must run on the looper of the queue's handler; pendingUpdates is raised before
                // the task is posted and before update(arg).
                Preconditions4.checkState(Looper.myLooper() == (queue.handlerHolder as HandlerHolder).handler.looper)
                queue.pendingUpdates++
                val task = DispatchTask2(23, queue, event)
                queue.post(task)
                val previous = queue.lastState as Int?
                queue.update(arg)
            }
            3 -> {
                val stream = target as BufferedStream
                val oldSize = stream.bufferSize
                // Compares with the requested size, not the rounded one. With block 256 and a
                // current size of 768, a request of 1000 still writes 1000 / 256 * 256 = 768 and
                // logs the same figure again.
                if (oldSize != this.arg) {
                    val block = stream.blockSize
                    // round down to a whole number of blocks
                    stream.bufferSize = this.arg / block * block
                    Logs.info("BufferedAudioStream", StringUtils3.builder(oldSize, "Update buffer size from ", " to ").append(stream.bufferSize).toString())
                }
            }
            4 -> {
                (target as OverlayListener).onOverlayChanged(arg)
            }
            5 -> {
                val task = ((target as PendingVoice).holder as TaskHolder).task as VoiceTask?
                task?.execute(arg)
            }
            6 -> {
                val sender = target as FrameSender
                val isReset = sender.isReset
                val codec = sender.codec
                // After a reset the frame is dropped with a warning; otherwise the codec state
                // decides.
                if (isReset) {
                    Logs.warn(codec.tag, "Receives input frame after codec is reset.")
                } else {
                    when (codec.state.ordinal) {
                        // Ordinals 0, 7 and 8 drop the frame silently, 1 to 6 queue it and try to
                        // feed the codec, and any other ordinal goes to ResultUtils.fail.
                        0, 7, 8 -> { }
                        1, 2, 3, 4, 5, 6 -> {
                            codec.inputQueue.offer(arg)
                            codec.feedInputs()
                        }
                        else -> ResultUtils.fail(codec.state, "Unknown state: ")
                    }
                }
            }
            7 -> {
                val collector = (target as Recorder).collector
                // One fresh stamp per event is passed both to send and into the task.
                val stamp = collector.newEventStamp()
                collector.send(stamp, 1034, TaskRunnable7(stamp, arg, 22, '\u0000'))
            }
            8 -> {
                (target as FamilyJoinFragment).getCodeInputs()[arg].clearFocus()
                val targetView = (target as FamilyJoinFragment).getCodeInputs()[arg - 1]
                targetView.requestFocus()
                FamilyJoinFragment.setSelectionSafe(targetView, targetView.getText().length)
            }
            9 -> {
                JTKeyboard.dispatch(target as JTKeyboard, arg)
            }
            10 -> {
                ImSendManager.onSendResult(arg, target as String)
            }
            11 -> {
                val view = target as ConstraintLayout
                val layoutParams = view.layoutParams
                // Start and end margins both become arg pixels; assigning the params back applies
                // them.
                if (layoutParams != null) {
                    val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.marginStart = arg
                    marginLayoutParams.marginEnd = arg
                    view.layoutParams = marginLayoutParams
                } else {
                    CaseDispatcher.nullCastFailure("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                }
            }
            12 -> {
                val view = target as JTTalkiePodsRipplePulseView
                val running = view.running
                val startRatio = view.rippleRatio
                val ripples = view.ripples

                // When the view is not running, nothing is reset or animated.
                if (running) {
                    (ripples[arg] as Ripple).scale = startRatio
                    (ripples[arg] as Ripple).alpha = 0f

                    val enlargeValueAnim = ValueAnimator.ofFloat(startRatio, 1f)
                    val duration = view.rippleDuration
                    enlargeValueAnim.duration = duration
                    enlargeValueAnim.interpolator = LinearInterpolator()
                    enlargeValueAnim.addUpdateListener(RippleUpdate(view, arg, 0))

                    // Keyframes are spread evenly over the shared duration. With 900 ms, alpha
                    // reaches 1 at 300 ms, 0.8 at 600 ms and 0 at 900 ms, while the scale grows
                    // linearly to 1.
                    val alphaValueAnim = ValueAnimator.ofFloat(0f, 1f, 0.8f, 0f)
                    alphaValueAnim.duration = duration
                    alphaValueAnim.interpolator = LinearInterpolator()
                    alphaValueAnim.addUpdateListener(RippleUpdate(view, arg, 1))

                    val animSet = AnimatorSet()
                    animSet.playTogether(enlargeValueAnim, alphaValueAnim)
                    // The end listener is told about ripple arg once both animators have finished.
                    animSet.addListener(RippleEnd(view, arg))
                    animSet.start()
                }
            }
            13 -> {
                (target as Callback).onStatus(this.arg)
            }
            14 -> {
                val button = target as MaterialButton
                val `val` = this.arg
                button.iconSize = `val`
            }
            15 -> {
                val view = target as MaterialCalendarGridView
                // Acts only while the grid has focus: arg 0 does nothing, 1 takes the first path
                // and any other nonzero value takes the second.
                if (view.hasFocus() && this.arg != 0) {
                    val adapter = view.b()
                    val edge: Int
                    if (this.arg == 1) {
                        edge = adapter.f()
                        var position = adapter.b(edge + 1)
                        // A lookup result of -1 falls back to the edge position itself.
                        if (position == -1) {
                            position = adapter.f()
                        }
                        view.setSelection(position)
                    } else {
                        edge = adapter.c()
                        var position = adapter.a(edge - 1)
                        if (position == -1) {
                            position = adapter.c()
                        }
                        view.setSelection(position)
                    }
                }
            }
            16 -> {
                (target as Listener).onValue(this.arg)
            }
            17 -> {
                val el = target as Holder
                // When the flag is set, the selection is stored first. The primary then refreshes
                // if it accepts the index, the router selects it, and the secondary reloads if it
                // supports it.
                if (el.enabled.get()) {
                    val engine = el.session.engine
                    val index = this.arg
                    engine.selection = index
                    val primary = engine.primary
                    if (primary.accepts(index)) {
                        primary.refresh()
                    }
                    engine.router.select(index)
                    val secondary = engine.secondary
                    if (secondary.supports(index)) {
                        secondary.reload()
                    }
                }
            }
            18 -> {
                val gk = target as RotationDispatcher
                // Rotation is forwarded only while the dispatcher is active.
                if (gk.active.get()) {
                    (gk.rotationSource.handler as Handler2).onRotation(this.arg)
                }
            }
            19 -> {
                val behavior = target as SideSheetBehavior<*>
                val ref = behavior.p
                // An absent or empty reference skips the call.
                val v = if (ref != null) ref.get() as View? else null
                if (v != null) {
                    behavior.C(v, this.arg, false)
                }
            }
            20 -> {
                val cbc1 = target as ConnectedState
                val checker = cbc1.threadChecker
                // The thread is checked before state is read and again before the listener is
                // used.
                checker.checkThread()
                // Nothing is logged or changed while the state is UNINITIALIZED.
                if (cbc1.state != AudioManagerState.UNINITIALIZED) {
                    val listener = cbc1.listener
                    checker.checkThread()
                    val d = cbc1.state
                    val s = ErrorCodes.connectionStateName(arg)
                    val msg = "onHeadsetConnectionStateChanged: state: $d connectionState: $s"
                    // The message is logged only when a logger is configured.
                    if (LogConfig.logger != null) {
                        AudioRouteManager.log(LogLevel2.INFO, msg, null)
                    }
                    // Connection state 0 clears the connection and notifies, 2 resets retryCount
                    // and notifies, and any other value is only logged.
                    if (arg != 0) {
                        if (arg == 2) {
                            cbc1.retryCount = 0
                            listener.onStateChanged()
                        }
                    } else {
                        cbc1.clearConnection()
                        listener.onStateChanged()
                    }
                }
            }
            else -> {
                // Reached by any kind outside 0 to 20, including negative values.
                val listener = target as dramerex.sh3
                val `val` = this.arg
                listener.a(`val`)
            }
        }
    }
}
