/*
 * Holds thirty suspend state machines in one class, chosen by kind from 0 to 29, whose captured
 * values sit in first and second. invoke builds a fresh copy through create with the invoke
 * argument and the parent continuation, then runs invokeSuspend on the copy, which dispatches on
 * kind. Inside a branch, label names the step to resume at, and first also stores values that must
 * outlive a suspension. An awaited call that returns COROUTINE_SUSPENDED is passed straight up.
 * The later resume brings that call's value as result, which is checked for failure first.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.internal.zzad
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment
import com.zenrimex.cyvabex.ui.settings.SettingsChatsNavFragment
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment
import com.cyvabex.view.CustomGeneralPreference
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import org.cyvabex.inapppurchase.IAPManager
import io.reactivex.internal.functions.Functions

/**
 * Several suspend blocks in one class: [kind] selects the block, [label] is the
 * resume point of the running block (for kind 0 it holds the adapter position).
 */
class ContinuationBlock : SuspendLambdaBase, TwoArgFunction {
    /**
     * Fixed at construction and copied unchanged by create. Every dispatch in create, invoke and
     * invokeSuspend switches on it, and any value not matched explicitly falls into the branch for
     * 29.
     */
    val kind: Int
    /**
     * Holds a captured value, or the invoke argument at start. Branches overwrite it with a local
     * that must survive a suspension, such as a scope, iterator, job, holder or consumer, and set
     * it to null once the resume no longer needs it.
     */
    var first: Any? = null
    /**
     * Resume state of the running branch. It is 0 on first entry and is set to a step number just
     * before each call that may suspend, so the resume enters the matching case.
     */
    var label: Int = 0
    /**
     * The captured target, set once by a constructor and read by create to hand it on to each
     * copy.
     */
    val second: Any?

    constructor(
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        fragment: TalkiePodsPairFragment,
        completion: CoroutineContinuation?
    ) : super(2, completion) {
        kind = 0
        first = adapter
        // For kind 0, label carries the adapter position instead of a resume state. Kind 0 never
        // suspends, so the position is never overwritten. create() passes it on unchanged.
        label = position
        second = fragment
    }

    /**
     * Leaves first null. create uses this form for the kinds that store the invoke argument in
     * first afterwards, and for kinds 19, 20, 22 and 28, which read only second.
     */
    constructor(target: Any?, completion: CoroutineContinuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        second = target
    }

    /**
     * Used when both captured values are known up front. The invoke argument does not reach a
     * block built this way.
     */
    constructor(value: Any?, target: Any?, completion: CoroutineContinuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        first = value
        second = target
    }

    /**
     * Runs the supplier kept in first, then binds each item of the Iterable it yields to the
     * ResultSink at the same index in the ArrayList kept in second. If the supplier suspends, case
     * 1 resumes with that Iterable as result. For example, three results bind to sinks 0, 1 and 2,
     * and any extra sinks stay unbound.
     */
    private fun applyToEachIndexed(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        var results: Any? = result
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val supplier = first as SuspendSupplier
                // label is set before the call, so a suspension inside the supplier resumes into
                // case 1 with the supplier's result.
                label = 1
                results = supplier.invoke(this)
                if (results === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val sinks = second as ArrayList<*>
        var index = 0
        for (item in results as Iterable<*>) {
            val next = index + 1
            // index wraps to a negative value only after Int.MAX_VALUE items, and that case is
            // reported instead of indexing with a negative number.
            if (index < 0) {
                CollectionChecks.indexOverflow()
            }
            // Results and sinks are paired by position, so sinks must have at least as many
            // entries as results yields.
            ResultBinder.bind(item as AsyncResult, sinks[index] as ResultSink)
            index = next
        }
        return UnitResult.INSTANCE
    }

    /**
     * Asks for confirmation in a dialog hosted two fragment levels up, then launches a screen for
     * a result, and on an OK result rewrites the account text with the current display name. State
     * 0 shows the dialog, state 1 resumes with its answer, and state 2 resumes with the launched
     * screen's result.
     */
    private fun confirmAndRefreshName(result: Any?): Any? {
        val fragment = second as UserCenterNavFragment
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitResult.INSTANCE
        var outcome: Any? = result
        if (label != 2) {
            val host: ResultAwareFragment
            if (label == 0) {
                ResultChecks.throwOnFailure(result)
                // Two levels up must be a HostFragment. requireParentFragment throws if either
                // parent is missing, and the cast throws for any other type.
                val parent: Fragment = fragment.requireParentFragment().requireParentFragment()
                host = parent as HostFragment
                val builder = AlertDialogBuilder(host)
                builder.title = fragment.getString(2132018241)
                builder.message = fragment.getString(2132018059)
                builder.positiveText = fragment.getString(2132018240)
                builder.cancelable = false
                val dialog = DialogObservables.show(builder)
                // The host is saved in first because locals are lost across the dialog's
                // suspension, and case 1 reads it back from there.
                first = host
                label = 1
                outcome = RxAwait.awaitOrNull(dialog, this)
                if (outcome === suspended) {
                    return suspended
                }
            } else if (label == 1) {
                host = first as HostFragment
                ResultChecks.throwOnFailure(result)
            } else {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // a dismissed dialog gives no answer
            if ((outcome as Boolean?) == null) {
                return unit
            }
            // Only a null answer returns early. The Boolean's value itself is not tested, so any
            // non-null answer goes on to launch the screen.
            val action = UserCenterAction(host, 24)
            // The host reference is dropped before the next suspension, because state 2 no longer
            // reads it.
            first = null
            label = 2
            // Request code 100 and the action built above are handed to the host. Case 2 receives
            // the resulting FragmentResult as result.
            outcome = host.launchForResult(100, action, this)
            if (outcome === suspended) {
                return suspended
            }
        } else {
            ResultChecks.throwOnFailure(result)
        }
        // The name is refreshed only for an OK result (-1). Any other result code leaves the text
        // unchanged.
        if ((outcome as FragmentResult).resultCode == -1) {
            fragment.viewBinding().accountText.text =
                fragment.getString(2132017663, ProfileManager.getInstance().getDisplayName())
        }
        return unit
    }

    /**
     * Builds a fresh block with completion as its parent and the same captured values, each cast
     * to the type its branch reads, so a wrong type fails here rather than at resume. Kind 0 also
     * copies the position held in label. Kind 14 passes second on uncast, and kinds 19, 20, 22 and
     * 28 copy only second.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        val target = second
        return when (kind) {
            0 -> ContinuationBlock(first as BaseQuickAdapter<*, *>, label, target as TalkiePodsPairFragment, completion)
            1 -> ContinuationBlock(first as IntHolder, target as VerifyEmailSupportFragment, completion, 1)
            2 -> ContinuationBlock(first as FirebaseAuth, target as VerifyEmailSupportFragment, completion, 2)
            3 -> ContinuationBlock(first as PurchaseRequest, target as IAPManager, completion, 3)
            4 -> ContinuationBlock(first as MediaUriHolder, target as Uri, completion, 4)
            5 -> ContinuationBlock(first as MediaFile, target as MediaPickActivity, completion, 5)
            6 -> ContinuationBlock(first as ArrayList<*>, target as MediaPreviewActivity, completion, 6)
            7 -> ContinuationBlock(first as SharedState, target as StateObserver, completion, 7)
            8 -> {
                val block = ContinuationBlock(target as ScrollEventProcessor, completion, 8)
                // The invoke argument becomes first of the copy, and the original target stays in
                // second.
                block.first = value
                block
            }
            9 -> ContinuationBlock(first as NetworkConstraintController, target as ProducerChannel, completion, 9)
            10 -> ContinuationBlock(first as ScrollHandler, target as TwoArgFunction, completion, 10)
            11 -> {
                val block = ContinuationBlock(target as Awaitable, completion, 11)
                block.first = value
                block
            }
            12 -> {
                val block = ContinuationBlock(target as PasswordNavFragment, completion, 12)
                block.first = value
                block
            }
            13 -> {
                val block = ContinuationBlock(target as ChangeEventHandler, completion, 13)
                block.first = value
                block
            }
            14 -> ContinuationBlock(first as PruningQueue, target, completion, 14)
            15 -> ContinuationBlock(first as FlingRequest, target as ScrollableNode, completion, 15)
            16 -> ContinuationBlock(first as SessionRepository, target as String, completion, 16)
            17 -> ContinuationBlock(first as SessionClient, target as ArrayList<*>, completion, 17)
            18 -> {
                val block = ContinuationBlock(target as QueuedTask, completion, 18)
                block.first = value
                block
            }
            19 -> ContinuationBlock(target as TaskQueue, completion, 19)
            20 -> ContinuationBlock(target as PreferenceStore, completion, 20)
            21 -> ContinuationBlock(first as CustomGeneralPreference, target as SettingsChatsNavFragment, completion, 21)
            22 -> ContinuationBlock(target as SerialProcessor, completion, 22)
            23 -> ContinuationBlock(first as List<*>, target as StillCaptureControl, completion, 23)
            24 -> ContinuationBlock(first as SetLoader, target as Callback0, completion, 24)
            25 -> {
                val block = ContinuationBlock(target as FlowEmitter, completion, 25)
                block.first = value
                block
            }
            26 -> ContinuationBlock(first as Function1<*, *>, target as ResultTarget, completion, 26)
            27 -> ContinuationBlock(first as SuspendSupplier, target as ArrayList<*>, completion, 27)
            28 -> ContinuationBlock(target as UserCenterNavFragment, completion, 28)
            else -> ContinuationBlock(first as FlowSource, target as StateHolder, completion, 29)
        }
    }

    /**
     * Each call builds a fresh block through create() and runs that one, so this instance only
     * serves as a template. Kinds 8, 11, 12, 13, 18 and 25 keep the invoke argument in first of
     * the new block.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = UnitResult.INSTANCE
        return when (kind) {
            // Kind 0 never suspends, and its invokeSuspend result is dropped in favour of unit.
            // Every other kind returns what invokeSuspend returns, which may be
            // COROUTINE_SUSPENDED. Kinds other than 12, 13 and 25 require value to be a non-null
            // TaskScope, or the cast throws before create runs.
            0 -> {
                (create(value as TaskScope, completion as CoroutineContinuation?) as ContinuationBlock).invokeSuspend(unit)
                unit
            }
            12 -> (create(value as ProducerChannel, completion as CoroutineContinuation?) as ContinuationBlock).invokeSuspend(unit)
            13 -> (create(value as ChangeEvent, completion as CoroutineContinuation?) as ContinuationBlock).invokeSuspend(unit)
            25 -> (create(value, completion as CoroutineContinuation?) as ContinuationBlock).invokeSuspend(unit)
            else -> (create(value as TaskScope, completion as CoroutineContinuation?) as ContinuationBlock).invokeSuspend(unit)
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED while waiting and null after an illegal-state report. Otherwise
     * it returns the branch's own result: unit for most kinds, the awaited value for kinds 11 and
     * 23, and a PurchaseResponse or null for kind 3.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (kind) {
            // Handles the item at the adapter position without suspending. It either starts
            // pairing by pushing exactly one screen or shows a dialog explaining that pairing is
            // unavailable.
            0 -> {
                val unit = UnitResult.INSTANCE
                ResultChecks.throwOnFailure(result)
                // label holds the position here. A null item ends the block without any change to
                // the UI.
                val item = (first as BaseQuickAdapter<*, *>).getItem(label) as ROTalkiePods?
                if (item != null) {
                    val fragment = second as TalkiePodsPairFragment
                    // The view model is read through the lazy's value on each use. The navigator
                    // is the one that pushes the chosen pairing screen.
                    val viewModel = fragment.viewModelLazy
                    val navigator = fragment.navigator
                    // Pairing starts only when the view model allows it, the platform is API 26 or
                    // later, and the device supports companion device setup. Otherwise an
                    // explanatory dialog is shown.
                    if ((viewModel.value as TalkiePodsViewModel).pairingSupported && SdkVersions.atLeast(26) &&
                        fragment.requireContext().packageManager
                            .hasSystemFeature("android.software.companion_device_setup")
                    ) {
                        (viewModel.value as TalkiePodsViewModel).select(item)
                        val context: Context = fragment.requireContext()
                        // The first screen that applies is pushed: preparation, then permissions,
                        // then scanning.
                        if (!DeviceChecks.isReady(context)) {
                            navigator.push(PairingPrepareFragment(), 1)
                        } else if (!(viewModel.value as TalkiePodsViewModel).hasPermissions()) {
                            navigator.push(PairingPermissionFragment(), 1)
                        } else {
                            navigator.push(PairingScanFragment(), 1)
                        }
                    } else {
                        // The unsupported-case dialog is shown without waiting for it, and the
                        // block returns at once.
                        val builder = AlertDialogBuilder(fragment)
                        builder.title = fragment.getString(2132018364)
                        builder.message = fragment.getString(2132018363)
                        builder.positiveText = fragment.getString(2132017927)
                        DialogShower.show(builder)
                    }
                }
                return unit
            }
            // Shows a countdown in the fragment's countdownText view, redrawing it once per second
            // until the counter in first reaches zero, then shows the final text and re-enables
            // the view.
            1 -> {
                // The remaining seconds live in a shared IntHolder, not in the block, so they
                // persist across the delay. create passes the same holder object to each copy.
                val counter = first as IntHolder
                val fragment = second as VerifyEmailSupportFragment
                when (label) {
                    0 -> ResultChecks.throwOnFailure(result)
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        // Resuming after the one-second delay counts down by one second. The loop
                        // then redraws the text until the counter reaches zero.
                        counter.value--
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // With the counter at 3, the loop shows 3, waits a second, shows 2, waits, shows
                // 1, waits, then finds 0 and shows the final text. A start value of n therefore
                // takes n seconds.
                while (true) {
                    // At zero or below, the fixed text is shown fully coloured and the countdown
                    // view is enabled again. This is the only normal exit of the loop.
                    if (counter.value <= 0) {
                        val textView: TextView = fragment.viewBinding().countdownText
                        val string = fragment.getString(2132019742)
                        val builder = SpannableStringBuilder(string)
                        val color = ThemeColors.resolve(fragment, 2130970965)
                        builder.setSpan(ForegroundColorSpan(color), 0, builder.length, 17)
                        textView.text = builder
                        fragment.viewBinding().countdownText.isEnabled = true
                        return UnitResult.INSTANCE
                    }
                    val textView: TextView = fragment.viewBinding().countdownText
                    // The seconds text is formatted into the outer template. The span position is
                    // therefore found in the unformatted template rather than in the finished
                    // string.
                    val string = fragment.getString(2132017911, fragment.getString(2132018653, counter.value.toString()))
                    val builder = SpannableStringBuilder(string)
                    val template = fragment.getString(2132017911)
                    // colour only the substituted seconds
                    val start = TextSearch.indexOf(template, "%s", 0, false, 6)
                    // The span ends the length of the seconds text past the placeholder's index.
                    // For example, a placeholder at index 10 and a seconds text of length 3 colour
                    // characters 10 to 13. This holds only while the text before %s is not changed
                    // by formatting.
                    val end = fragment.getString(2132018653, counter.value.toString()).length + start
                    val color = ThemeColors.resolve(fragment, 2130970965)
                    builder.setSpan(ForegroundColorSpan(color), start, end, 17)
                    textView.text = builder
                    // label 1 is set before the delay, so a resume decrements in case 1. When the
                    // delay returns without suspending, the decrement at the bottom of the loop
                    // does the same job, so each second is counted once.
                    label = 1
                    if (Delays.delay(1000L, this) === suspended) {
                        return suspended
                    }
                    counter.value--
                }
            }
            // Reloads the current user, then branches. One path sets a result on the input screen
            // and then navigates or requests a verification email. The other path reports that the
            // email is not verified.
            2 -> {
                val unit = UnitResult.INSTANCE
                val auth = first as FirebaseAuth
                val fragment = second as VerifyEmailSupportFragment
                // email and type are holders whose current value is read each time the branch
                // needs it.
                val email = fragment.email
                val type = fragment.type
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        try {
                            val currentUser: FirebaseUser? = auth.currentUser
                            // With no signed-in user there is no task, nothing is awaited, and the
                            // check below runs directly.
                            val task: Task<*>? = currentUser?.reload()
                            if (task != null) {
                                label = 1
                                if (TaskAwait.await(task, this) === suspended) {
                                    return suspended
                                }
                            }
                        } catch (e: Exception) {
                            // Cancellation ends the block without touching the UI. Any other
                            // failure of the reload is ignored, and the verification check below
                            // runs on the cached user.
                            if (e is CancellationException) {
                                return unit
                            }
                        }
                    }
                    // A failed reload resumes here. As in case 0, only cancellation ends the
                    // block, and any other failure falls through to the check.
                    1 -> {
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Exception) {
                            if (e is CancellationException) {
                                return unit
                            }
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The user is read again after the reload, so the check sees the refreshed state.
                val user = auth.currentUser
                // A null user, or an unset flag read from the user's concrete class, leads to
                // onEmailNotVerified at the end. The log line marks the other branch.
                if (user != null && (user as zzad).g.m) {
                    LogUtils.printLog(3, "JTVerifyEmailSupportFragment", "isEmailVerified")
                    // Only an InputEmailSupportFragment counts as found. Any other result of the
                    // lookup is treated as missing.
                    val found = FragmentFinder.find(fragment, InputEmailSupportFragment::class.java)
                    val target: ResultAwareFragment? = if (found is InputEmailSupportFragment) found else null
                    if (target == null) {
                        try {
                            // The lookup and dismissal may throw IllegalStateException when the
                            // fragment manager is not usable, and that is ignored so the warning
                            // is still logged.
                            val childFragmentManager: FragmentManager = fragment.childFragmentManager
                            val dialog = childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name)
                            // The progress dialog is looked up with its class name as tag, and it
                            // is dismissed only if it has the expected type.
                            if (dialog is ProgressDialogFragment) {
                                dialog.dismissSafely()
                            }
                        } catch (e: IllegalStateException) {
                        }
                        LogUtils.e("JTVerifyEmailSupportFragment", "JTInputEmailSupportFragment not found")
                    } else {
                        val typeValue: Int = (type.value as Number).toInt()
                        val typeArg = KeyValue("arg_type", typeValue)
                        val emailValue = email.value as String
                        // The result, holding the type and the email, is set on the input screen
                        // before any navigation, so it is delivered whichever branch follows.
                        target.setFragmentResult(-1, Bundles.of(typeArg, KeyValue("arg_email", emailValue)))
                        // Type 3, and type 2 when a verified email is already on the profile,
                        // return straight to the input screen. Every other case asks the server to
                        // send a verification email first.
                        if ((type.value as Number).toInt() != 3) {
                            if ((type.value as Number).toInt() == 2 &&
                                !ProfileManager.getInstance().getVerifiedEmail().isNullOrEmpty()
                            ) {
                                fragment.navigator.popTo(InputEmailSupportFragment::class.java, true, null, Int.MAX_VALUE)
                            } else {
                                // The verification request's response passes through the first
                                // callback, and the outcome is observed on the main scheduler.
                                // Each value then goes to the second callback, while errors and
                                // completion go to the library's no-op consumer and action.
                                val request = VerificationApi.requestVerification("email", email.value as String)
                                val onResponse = VerifyEmailCallbacks(fragment, 4)
                                val scheduled = request.flatMapWith(IndexedFunction(12, onResponse))
                                    .observeOnScheduler(UiSchedulers.MAIN)
                                val onNext = VerifyEmailCallbacks(fragment, 1)
                                val consumer = IndexedFunction(8, onNext)
                                val onError = Functions.emptyConsumer()
                                val onComplete = Functions.EMPTY_ACTION
                                // The stream is composed with the fragment's bindUntilEvent for
                                // DESTROY_VIEW before it is subscribed, and no disposable is kept
                                // here.
                                PeekingStream(scheduled, consumer, onError, onComplete)
                                    .compose(fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                                    .subscribe()
                            }
                        } else {
                            fragment.navigator.popTo(InputEmailSupportFragment::class.java, true, null, Int.MAX_VALUE)
                        }
                    }
                } else {
                    fragment.onEmailNotVerified()
                }
                return unit
            }
            // Verifies a purchase through the IAP manager in second and returns the response, or
            // null on any failure.
            3 -> {
                // response stays null until verification returns. The awaited value arrives
                // directly in case 0, or as result in case 1.
                var response: Any? = null
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        try {
                            val request = PurchaseCalls.verify(first as PurchaseRequest, second as IAPManager)
                            label = 1
                            // label is set before the await, so a suspended verification resumes
                            // into case 1.
                            response = RxAwait.await(request, this)
                            if (response === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // Any failure while starting or awaiting the verification yields null
                            // instead of propagating, so callers cannot tell failure from a
                            // missing response.
                            return null
                        }
                    }
                    // Case 1 takes the awaited response from result, and a failure there also
                    // yields null.
                    1 -> {
                        try {
                            ResultChecks.throwOnFailure(result)
                            response = result
                        } catch (e: Throwable) {
                            return null
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A value of another type makes the cast throw, which is caught and turned into
                // null.
                return try {
                    response as PurchaseResponse?
                } catch (e: Throwable) {
                    null
                }
            }
            // Asks the loader held in the MediaUriHolder to load the Uri in second, waits for it,
            // and returns unit.
            4 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val loader = (first as MediaUriHolder).loader
                        val uri = second as Uri
                        label = 1
                        if (loader.load(uri, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return UnitResult.INSTANCE
            }
            // Handles one picked file through a fixed order of checks: select index, then pick
            // limit, then preview or non-video, then the long-video limit. State 0 runs the
            // checks, state 1 resumes after the limit dialog, and state 2 resumes with the
            // long-video answer.
            5 -> {
                val unit = UnitResult.INSTANCE
                val file = first as MediaFile
                val activity = second as MediaPickActivity
                val maxPickNum = activity.maxPickNum
                val allowed: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // A file with a nonzero select index is removed without further checks.
                        if (file.getSelectIndex() != 0) {
                            MediaFileManager.deleteMediaFile(file)
                            return unit
                        }
                        // For example, with maxPickNum at 9 and pickCount at 9, the dialog naming
                        // 9 is shown. With pickCount at 8 the checks go on.
                        if (activity.pickCount >= (maxPickNum.value as Number).toInt()) {
                            val builder = AlertDialogBuilder(activity)
                            val max = (maxPickNum.value as Number).toInt()
                            builder.message = activity.getString(2132017818, max)
                            builder.positiveText = activity.getString(2132017927)
                            val dialog = DialogObservables.show(builder)
                            label = 1
                            // The limit dialog is awaited only so the user can dismiss it. The
                            // file is not removed in this case.
                            if (RxAwait.awaitOrNull(dialog, this) !== suspended) {
                                return unit
                            }
                            return suspended
                        }
                        // When preview is enabled, or the file is not a video, no duration check
                        // is needed.
                        if (activity.isPreviewEnabled() || !file.isVideo()) {
                            MediaFileManager.deleteMediaFile(file)
                            return unit
                        }
                        val checker = LongVideoLimitDialog.checker
                        val duration = file.`realmGet$duration`()
                        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                        // label 2 is set so a suspended check resumes with its Boolean answer in
                        // case 2.
                        label = 2
                        allowed = checker.checkLongVideoLimit(duration, supportFragmentManager, this)
                        if (allowed === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        allowed = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Kind 5 removes the file only when the long-video check answers false.
                if (!(allowed as Boolean)) {
                    MediaFileManager.deleteMediaFile(file)
                }
                return unit
            }
            // Checks the first picked file against the long-video limit when needed, then returns
            // the whole list to the activity's caller.
            6 -> {
                val unit = UnitResult.INSTANCE
                // The list in first is both the input to the check and the result handed back to
                // the caller.
                val mediaList = first as ArrayList<Parcelable>
                val activity = second as MediaPreviewActivity
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val file = CollectionHelpers.first(mediaList) as MediaFile
                        // skipLongVideoLimit bypasses the check. A file that is not a video also
                        // skips it and goes straight to returning the list.
                        if (!activity.skipLongVideoLimit && file.isVideo()) {
                            val checker = LongVideoLimitDialog.checker
                            val duration = file.`realmGet$duration`()
                            val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                            // label 1 is set so the resume in case 1 reads the check's Boolean as
                            // result.
                            label = 1
                            val limited = checker.checkLongVideoLimit(duration, supportFragmentManager, this)
                            if (limited === suspended) {
                                return suspended
                            }
                            // Kind 6 stops without returning a result when the check answers true.
                            // Only the first item of the list is checked.
                            if (limited as Boolean) {
                                return unit
                            }
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        if (result as Boolean) {
                            return unit
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The list is returned as an OK result (-1). The media files are cleared only
                // after the activity has been asked to finish.
                val intent = Intent().putParcelableArrayListExtra("out_media_list", mediaList)
                activity.setResult(-1, intent)
                activity.finish()
                MediaFileManager.clearMediaFiles()
                return unit
            }
            // Collects the shared state flow in first and forwards every value to the observer in
            // second.
            7 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val flow: FlowSource = first as SharedState
                        val observer = second as StateObserver
                        // Each value the flow emits is passed to the observer through the
                        // collector. collect keeps this block suspended for as long as the flow
                        // runs.
                        val collector = IndexedCollector(observer, 6)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // collecting this flow never completes normally
                Failures.nothingReturned()
                return null
            }
            // Processes scroll events from the processor's channel until the scope stops being
            // active or a call fails.
            8 -> {
                // The scope arrives as the invoke argument in first. The processor's events
                // channel feeds the loop.
                val processor = second as ScrollEventProcessor
                val scope: TaskScope
                // event and received carry a value delivered by a resume in case 1 into the loop,
                // so that value is processed before the next receive.
                var event: Any? = null
                var received = false
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        scope = first as TaskScope
                    }
                    1 -> {
                        scope = first as TaskScope
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Throwable) {
                            // Each failure path clears processor.job, so the processor can start a
                            // new job after this one ends.
                            processor.job = null
                            throw e
                        }
                        event = result
                        received = true
                    }
                    // Case 2 resumes after an event was processed. received stays false, so the
                    // loop receives the next event.
                    2 -> {
                        scope = first as TaskScope
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Throwable) {
                            processor.job = null
                            throw e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    while (true) {
                        // received is true only right after a resume that delivered an event. That
                        // event is then processed without receiving again.
                        if (!received) {
                            if (!ContextChecks.isActive(scope.coroutineContext)) {
                                break
                            }
                            val events = processor.events
                            // The scope is written back to first before each suspension because
                            // cases 1 and 2 read it from there.
                            first = scope
                            label = 1
                            event = events.receive(this)
                            if (event === suspended) {
                                return suspended
                            }
                        }
                        received = false
                        val scrollEvent = event as ScrollEvent
                        // The touch slop of 6 dp and the minimum distance of 1 dp are converted to
                        // pixels with the processor's density on every event, so a density change
                        // takes effect at once.
                        val touchSlop = (processor.density as DensityScope).toPx(6.0f)
                        val minDistance = (processor.density as DensityScope).toPx(1.0f)
                        val logic = processor.scrollLogic as ScrollLogic
                        first = scope
                        label = 2
                        // process receives the processor, its scroll logic, the event and both
                        // pixel thresholds. A suspension here resumes into case 2.
                        if (ScrollEventProcessor.process(processor, logic, scrollEvent, touchSlop, minDistance, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    processor.job = null
                    throw e
                }
                // Leaving the loop because the scope is inactive also clears the job.
                processor.job = null
                return UnitResult.INSTANCE
            }
            // Waits one second, then logs and offers ConstraintsNotMet to the producer channel in
            // second.
            9 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The log and the send happen only if the block is still running once the
                        // one-second delay ends.
                        label = 1
                        if (Delays.delay(1000L, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                WorkLogger.get().debug(
                    ConstraintTags.TAG,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (second as ProducerChannel).trySend(ConstraintsNotMet(7))
                return UnitResult.INSTANCE
            }
            // Runs the block in second inside a scroll on the handler's scroll logic and waits for
            // that scroll to finish.
            10 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The scroll is made with UserInput priority. A suspension resumes in case
                        // 1, which only checks the outcome.
                        val logic = (first as ScrollHandler).logic as ScrollLogic
                        val priority = MutationPriority.UserInput
                        val block = second as TwoArgFunction
                        label = 1
                        if (logic.scroll(priority, block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return UnitResult.INSTANCE
            }
            // Awaits the value in second while a helper job runs in the scope taken from the
            // invoke argument, and returns the awaited value.
            11 -> {
                val job: JobHandle
                var value: Any? = null
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The helper job lives only as long as the await. It is cancelled on
                        // success and on failure.
                        job = Launcher.launch(first as TaskScope, null, null, IndexedSuspendBlock(2, null), 3)
                        try {
                            val awaitable = second as Awaitable
                            // The job replaces the scope in first so that case 1 can cancel it
                            // after the resume.
                            first = job
                            label = 1
                            value = awaitable.await(this)
                            if (value === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            job.cancel(null)
                            throw e
                        }
                    }
                    1 -> {
                        job = first as JobHandle
                        try {
                            ResultChecks.throwOnFailure(result)
                            value = result
                        } catch (e: Throwable) {
                            job.cancel(null)
                            throw e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                job.cancel(null)
                // The awaited value is returned as the block's result after the helper job has
                // been cancelled.
                return value
            }
            // Syncs all purchases, then sends true on the channel taken from the invoke argument.
            12 -> {
                val fragment: Fragment = second as PasswordNavFragment
                val channel = first as ProducerChannel
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val sync = PurchaseSync.INSTANCE
                        // The sync uses the fragment's context and child fragment manager. Case 1
                        // resumes after it and falls through to the send.
                        val context: Context = fragment.requireContext()
                        val childFragmentManager: FragmentManager = fragment.childFragmentManager
                        first = channel
                        label = 1
                        if (sync.syncAllPurchases(context, childFragmentManager, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    // Case 2 resumes after the send has completed and ends the block.
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return UnitResult.INSTANCE
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The channel reference is dropped before the final send, so a suspended block
                // does not hold it. The value true is sent only after the purchase sync has
                // finished.
                first = null
                label = 2
                if (channel.send(this, true) === suspended) {
                    return suspended
                }
                return UnitResult.INSTANCE
            }
            // Hands the event in first to the handler method that matches its type and waits for
            // that handler to finish.
            13 -> {
                val unit = UnitResult.INSTANCE
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val event = first as ChangeEvent
                        val handler = second as ChangeEventHandler
                        // label is set once before the dispatch, so whichever handler suspends
                        // resumes into case 1.
                        label = 1
                        // Only the four event types are handled. Any other subtype is reported as
                        // an unmatched branch.
                        val outcome: Any? = when (event) {
                            is UpdateEvent -> handler.handleUpdate(event, this)
                            is AddedEvent -> handler.handleAdded(event, this)
                            is RemovedEvent -> handler.handleRemoved(event, this)
                            is ChangedEvent -> handler.handleChanged(event, this)
                            else -> {
                                Failures.noWhenBranchMatched()
                                return null
                            }
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Runs one queued item, held in second, through the queue's processor block.
            14 -> {
                val item = second
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        Log.d("CXCP", "PruningProcessingQueue: Processing $item")
                        // The queue's processor must itself be a ContinuationBlock. Calling its
                        // invoke creates and runs a fresh copy for this item.
                        val processor = (first as PruningQueue).processor as ContinuationBlock
                        label = 1
                        // The queued item is handed to the queue's processor block, and this block
                        // waits for it to finish.
                        if (processor.invoke(item, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return UnitResult.INSTANCE
            }
            // Flings the node's scroll logic with the request's velocity. Both axes are negated
            // for a reversed request.
            15 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val request = first as FlingRequest
                        // sign is -1 for a reversed request, so both axes are negated. Otherwise
                        // it is 1 and the velocity passes through unchanged.
                        var sign = 1.0f
                        if (request.reverse) {
                            sign = -1.0f
                        }
                        val logic = (second as ScrollableNode).scrollLogic
                        val packed = request.velocity
                        // x and y are packed as float bits in the high and low 32 bits
                        val x = Float.fromBits((packed shr 32).toInt()) * sign
                        val y = Float.fromBits((packed and 0xffffffffL).toInt()) * sign
                        // The negated x and y are packed back the same way. For example, a
                        // velocity of x = 3.0, y = -2.0 with reverse set is flung as x = -3.0, y =
                        // 2.0.
                        val scaled = (x.toRawBits().toLong() shl 32) or (0xffffffffL and y.toRawBits().toLong())
                        label = 1
                        // The rebuilt velocity is flung on the node's scroll logic, and the branch
                        // waits for the fling to end.
                        if (logic.fling(scaled, false, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return UnitResult.INSTANCE
            }
            // Stores the session id from second in the repository's data store.
            16 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        try {
                            // The data store is obtained through the repository's delegated
                            // property, using the repository's context.
                            val context = (first as SessionRepository).context
                            val dataStore = SessionRepository.dataStoreDelegate
                                .getValue(context, SessionRepositoryCompanion.properties[0]) as DataStoreRef
                            val sessionId = second as String
                            // The new session id is written through updateData. A suspension
                            // resumes in case 1, which only checks the outcome.
                            val data = SessionData(sessionId, null, 1)
                            label = 1
                            if (dataStore.updateData(SessionUpdateBlock(data, null, 1), this) === suspended) {
                                return suspended
                            }
                        } catch (e: IOException) {
                            // An IOException during the update is logged and swallowed, so the
                            // block still returns unit. Other exceptions propagate.
                            Log.w("FirebaseSessionsRepo", "Failed to update session Id: $e")
                        }
                    }
                    // Case 1 handles a failed update the same way as case 0.
                    1 -> {
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: IOException) {
                            Log.w("FirebaseSessionsRepo", "Failed to update session Id: $e")
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return UnitResult.INSTANCE
            }
            // Looks up the registered subscribers and, when the map is empty, logs that no events
            // will be sent.
            17 -> {
                val subscribers: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The registry is asked for its subscribers. A suspension resumes in case
                        // 1 with the map as result.
                        val registry = SessionsRegistry.INSTANCE
                        label = 1
                        subscribers = registry.subscribers(this)
                        if (subscribers === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        subscribers = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val map = subscribers as Map<*, *>
                // An empty subscriber map means nothing is sent, and the reason is logged.
                if (map.isEmpty()) {
                    Log.d(
                        "SessionLifecycleClient",
                        "Sessions SDK did not have any dependent SDKs register as dependencies. Events will not be sent."
                    )
                } else {
                    val values: Iterable<*> = map.values
                    if (values !is Collection<*> || !values.isEmpty()) {
                        val iterator = values.iterator()
                        if (iterator.hasNext()) {
                            throw IteratorFailures.fromNext(iterator)
                        }
                    }
                    Log.d("SessionLifecycleClient", "Data Collection is disabled for all subscribers. Skipping this Event")
                }
                return UnitResult.INSTANCE
            }
            // Runs one queued task in a launched job, completes the task's future with the value
            // that job produces, and detaches the job from the task on every exit.
            18 -> {
                val holder: ResultHolder
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The scope comes from the invoke argument. The launched TaskBlock
                        // receives the holder and the queued task, and it starts in DEFAULT mode.
                        val scope = first as TaskScope
                        holder = ResultHolder(0)
                        val start = StartMode.DEFAULT
                        val owner = second as QueuedTask
                        val job = Launcher.launch(scope, null, start, TaskBlock(holder, owner, null, 16), 1)
                        val queued = second as QueuedTask
                        synchronized(queued.lock) {
                            queued.job = job
                            // The cancellation check and the job assignment happen under the same
                            // lock. A cancel made through the future between launch and assignment
                            // therefore still reaches the job.
                            if (queued.future.isCancelled()) {
                                job.cancelWith(CancellationException("Queued task cancelled"))
                            }
                        }
                        try {
                            // The holder is kept in first so case 1 can read it after join
                            // resumes.
                            first = holder
                            label = 1
                            if (job.join(this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // A failure during the join detaches the job from the task before the
                            // exception is rethrown.
                            synchronized(queued.lock) {
                                queued.job = null
                            }
                            throw e
                        }
                    }
                    1 -> {
                        holder = first as ResultHolder
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Throwable) {
                            val queued = second as QueuedTask
                            synchronized(queued.lock) {
                                queued.job = null
                            }
                            throw e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    // A cancelled future is left untouched. Otherwise it is completed with the
                    // holder's value.
                    if (!(second as QueuedTask).future.isCancelled()) {
                        val future = (second as QueuedTask).future
                        // The launched block must have filled the holder before join returns. An
                        // empty holder throws here rather than completing the future with null.
                        val value = holder.value ?: throw IllegalStateException("Required value was null.")
                        future.set(value)
                    }
                } catch (e: Throwable) {
                    // Every exit path clears queued.job under the lock, whether it completes,
                    // throws or is cancelled, so no finished job stays attached to the task.
                    val queued = second as QueuedTask
                    synchronized(queued.lock) {
                        queued.job = null
                    }
                    throw e
                }
                val queued = second as QueuedTask
                synchronized(queued.lock) {
                    queued.job = null
                }
                return UnitResult.INSTANCE
            }
            // Drains the task queue's channel one task at a time. State 1 resumes with the hasNext
            // answer and state 2 resumes after a task finished. The iterator is kept in first
            // across both states.
            19 -> {
                val iterator: ChannelIter
                var hasNext: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // A new iterator over the queue's channel is made on first entry only, and
                        // resumes reuse the one kept in first.
                        val channel = (second as TaskQueue).channel
                        iterator = ChannelIter(channel)
                        first = iterator
                        label = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        iterator = first as ChannelIter
                        ResultChecks.throwOnFailure(result)
                        hasNext = result
                    }
                    // After a task finished, the next hasNext is asked before the loop is entered
                    // again.
                    2 -> {
                        iterator = first as ChannelIter
                        ResultChecks.throwOnFailure(result)
                        first = iterator
                        label = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (true) {
                    // The loop ends when the channel reports no further element. Each task runs to
                    // completion before the next hasNext.
                    if (!(hasNext as Boolean)) {
                        return UnitResult.INSTANCE
                    }
                    // label 2 is set before execute, so a suspended task resumes into case 2,
                    // which asks hasNext again.
                    val task = iterator.next() as QueuedTask
                    first = iterator
                    label = 2
                    if (task.execute(this) === suspended) {
                        return suspended
                    }
                    first = iterator
                    label = 1
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
            }
            // Reads the first value of the store's data flow and publishes a copy of its
            // preferences as the store's snapshot.
            20 -> {
                val store: PreferenceStore
                val snapshot: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        store = second as PreferenceStore
                        // Case 1 restores the store from first, because the reference is lost
                        // across the suspension.
                        val data = store.dataStore.data
                        first = store
                        label = 1
                        snapshot = FlowFirst.first(data, this)
                        if (snapshot === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        store = first as PreferenceStore
                        ResultChecks.throwOnFailure(result)
                        snapshot = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The snapshot's map is copied into a new LinkedHashMap that keeps insertion
                // order, so later changes to the source map do not reach the stored snapshot.
                val map = Collections.unmodifiableMap((snapshot as PreferencesSnapshot).preferences)
                val copy = LinkedHashMap(map)
                PreferenceStore.updateSnapshot(store, PreferencesSnapshot(copy, true))
                return UnitResult.INSTANCE
            }
            // Counts the chat reminders that carry a reminder value and shows that count in the
            // preference's summary.
            21 -> {
                val reminders: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The reminder store comes from a factory. loadAll may suspend, and it
                        // resumes in case 1 with the collection.
                        val store = ChatReminderStore.factory.get()
                        label = 1
                        reminders = store.loadAll(this)
                        if (reminders === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        reminders = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // For example, five items of which three have a non-null reminder give a count of
                // 3. That count is formatted into the summary set on the preference in first.
                val items = reminders as Iterable<*>
                var count: Int
                // An empty collection gives a count of zero without iterating.
                if (items is Collection<*> && items.isEmpty()) {
                    count = 0
                } else {
                    count = 0
                    for (reminder in items) {
                        // Only reminders with a non-null reminder are counted. The counter
                        // wrapping negative is reported as an overflow.
                        if ((reminder as ChatReminder).reminder != null && ++count < 0) {
                            CollectionChecks.countOverflow()
                        }
                    }
                }
                (first as CustomGeneralPreference)
                    .setSummaryText((second as SettingsChatsNavFragment).getString(2132019801, count))
                return UnitResult.INSTANCE
            }
            // Consumes items from the processor's queue one by one, calling its consumer for each,
            // until the shared pending counter drops to zero. State 1 resumes with a received
            // item, and state 2 resumes after the consumer finished with it.
            22 -> {
                val processor = second as SerialProcessor
                val pending = processor.pending as AtomicInteger
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The block requires at least one pending item at start and fails
                        // otherwise.
                        if (pending.get() <= 0) {
                            Failures.illegalState("Check failed.")
                            return null
                        }
                    }
                    // The received item arrives as result. The consumer saved in first is cleared
                    // before it is invoked.
                    1 -> {
                        val consumer: TwoArgFunction = first as ConsumerBlock
                        ResultChecks.throwOnFailure(result)
                        first = null
                        label = 2
                        if (consumer.invoke(result, this) === suspended) {
                            return suspended
                        }
                        // pending drops by one per consumed item. The block returns once it
                        // reaches zero, and until then it keeps receiving.
                        if (pending.decrementAndGet() == 0) {
                            return UnitResult.INSTANCE
                        }
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        if (pending.decrementAndGet() == 0) {
                            return UnitResult.INSTANCE
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (true) {
                    // A cancelled scope stops the loop before it waits for the next item.
                    ContextChecks.ensureActive((processor.scope as TaskScope).coroutineContext)
                    val consumer: TwoArgFunction = processor.consumer as ConsumerBlock
                    val queue = processor.queue as EventChannel
                    // The consumer is kept in first while receiving, so the resume in state 1 can
                    // call it with the received item.
                    first = consumer
                    label = 1
                    val item = queue.receive(this)
                    if (item === suspended) {
                        return suspended
                    }
                    first = null
                    label = 2
                    if (consumer.invoke(item, this) === suspended) {
                        return suspended
                    }
                    // For example, with pending at 2 the loop receives and consumes two items,
                    // decrementing to 1 and then to 0, and returns.
                    if (pending.decrementAndGet() == 0) {
                        return UnitResult.INSTANCE
                    }
                }
            }
            // Waits for the deferred list in first and returns the results of that wait.
            23 -> {
                val control = second as StillCaptureControl
                val results: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The wait is logged before and after, but only when debug logging is on
                        // for the CXCP tag.
                        if (CameraLog.isDebug("CXCP")) {
                            Log.d("CXCP", "StillCaptureRequestControl: Waiting for deferred list from $control")
                        }
                        val deferred = first as List<*>
                        label = 1
                        // The results of awaiting the deferred list become the block's result,
                        // both here and through case 1.
                        results = AwaitAll.awaitAll(deferred, this)
                        if (results === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        results = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (CameraLog.isDebug("CXCP")) {
                    Log.d("CXCP", "StillCaptureRequestControl: Waiting for deferred list from $control done")
                }
                return results
            }
            // Loads through the SetLoader in first and runs the callback in second once loading
            // ends.
            24 -> {
                val onDone = second as Callback0
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        try {
                            // A suspended load resumes in case 1, which checks the outcome before
                            // the callback runs.
                            val loader = first as SetLoader
                            label = 1
                            if (SetLoader.load(loader, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // onDone runs exactly once, after success or before an error is
                            // rethrown.
                            onDone.invoke()
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Throwable) {
                            onDone.invoke()
                            throw e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                onDone.invoke()
                return UnitResult.INSTANCE
            }
            // Emits the invoke argument once through the flow emitter in second.
            25 -> {
                // value is the invoke argument that create copied into first.
                val value = first
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val emitter = second as FlowEmitter
                        // The value is read before first is cleared, so the block does not keep a
                        // reference to it while emitting.
                        first = null
                        label = 1
                        if (emitter.emit(value, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return UnitResult.INSTANCE
            }
            // Runs the supplier in first and binds the AsyncResult it produces to the target in
            // second.
            26 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The supplier is invoked with this block as continuation, so a suspension
                        // inside it resumes in case 1 with the outcome.
                        val supplier = first as Function1<Any?, Any?>
                        label = 1
                        outcome = supplier.invoke(this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The result is bound to the target only after the supplier has completed.
                ResultBinder.bind(outcome as AsyncResult, second as ResultTarget)
                return UnitResult.INSTANCE
            }
            // Kinds 27 and 28 delegate to private helpers that read label and first in the same
            // way as the inline branches.
            27 -> return applyToEachIndexed(result)
            28 -> return confirmAndRefreshName(result)
            else -> {
                // Kind 29, and any kind not matched above, collects the flow in first into the
                // state holder in second and returns unit once collection completes.
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val flow = first as FlowSource
                        val holder = second as StateHolder
                        val collector = IndexedCollector(holder, 8)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return UnitResult.INSTANCE
            }
        }
    }
}
