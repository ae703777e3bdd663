/*
 * Packs thirty separate coroutine bodies into one SuspendLambda and chooses among them by
 * caseIndex: cases 0 to 28 each have their own branch, and any other index runs the last one,
 * which asks for storage permission and then runs a background task. A caller invokes the block
 * with an argument and a completion; invoke casts the argument, asks create and createCopy for a
 * fresh worker of the same case, and starts it with a Unit result. invokeSuspend then works as a
 * resumable state machine: label records the step to resume at, subject carries either the bound
 * receiver or a value that must survive a suspension, and captured is the value fixed when the
 * block was built. Each branch sets label before a suspending call and returns COROUTINE_SUSPENDED
 * if that call suspends, so the coroutine machinery re-enters invokeSuspend later with the
 * callee's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import android.app.Activity
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.doodle.DoodleLayout
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarOverlayView
import com.zenrimex.cyvabex.realm.media.MediaFile

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.Executor

import org.json.JSONObject
import kotlin.Unit

/**
 * One coroutine body per case index. [subject] holds the receiver or a value kept across a
 * suspension, [captured] the value bound when the block was built.
 */
class SuspendWorker : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine: 0 on first entry, then set to the next step just before
     * each suspending call. Most cases use only 0 and 1; case 8 goes up to 3 and the last case up
     * to 2. Any value a branch does not expect throws IllegalStateException.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed at construction and passed on by createCopy, so a worker and every copy it makes run
     * the same branch of invokeSuspend; indices outside 0 to 28 fall into the final branch.
     */
    @JvmField val caseIndex: Int
    /**
     * Mutable because createCopy assigns the invoke argument here for cases 0, 4, 5, 6, 9, 10, 19
     * and 28, and because cases 11 and 12 park a value here (the JSON path, the database) to read
     * back after resuming.
     */
    @JvmField var subject: Any?
    @JvmField val captured: Any?

    constructor(subject: Any?, captured: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        // Used when the subject is known at build time; createCopy forwards the current worker's
        // subject this way for the cases that ignore the invoke argument.
        this.caseIndex = caseIndex
        this.subject = subject
        this.captured = captured
    }

    /**
     * Starts with a null subject; createCopy uses this form where subject is filled in right
     * afterwards from the invoke argument, and for cases 11 and 12, which never read a bound
     * subject. Both constructors pass arity 2 to SuspendLambda, matching Function2.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.subject = null
        this.captured = captured
    }

    /**
     * Runs one step of the branch chosen by caseIndex. It returns COROUTINE_SUSPENDED whenever a
     * callee suspends; otherwise it returns the branch's result: Unit for most cases, a Boolean
     * for cases 21 and 25, and the callee's own result for cases 17, 18, 24 and 26.
     */
    public override fun invokeSuspend(resumeResult: Result<Any?>): Any? {
        // Raw resumed value; a failed resume leaves a failure wrapper here, which the getOrThrow
        // calls below rethrow.
        val result: Any? = resumeResult.value
        // Compared by identity with each callee's return value to tell a real suspension from an
        // immediate result.
        val suspended = COROUTINE_SUSPENDED
        // Registers an availability listener on the captured source's monitor, sends the current
        // availability into the channel, then waits in awaitClose.
        if (this.caseIndex == 0) {
            // A non-zero label means awaitClose has resumed this worker; only 1 is a valid resume
            // point here.
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Rethrows if the awaited step ended in failure; on success the branch simply
                // returns Unit.
                Result<Any?>(result).getOrThrow()
            } else {
                // Calling getOrThrow on the first-entry value makes a failed start throw before
                // any listener is registered.
                Result<Any?>(result).getOrThrow()
                val v = this.subject as ProducerChannel
                val w = this.captured as AvailabilitySource
                val listener = AvailabilityListener(w, v)
                val monitor = w.monitor
                // Adding the listener, reading the initial state and sending the first value all
                // happen while holding monitor.lock, the lock used here to guard both the listener
                // set and monitor.state.
                synchronized(monitor.lock) {
                    // add returns false when an equal listener is already in the set; in that case
                    // nothing is sent and the monitor is left as it is.
                    if ((monitor.listeners as LinkedHashSet<Any?>).add(listener)) {
                        // The first listener starts the monitor.
                        if ((monitor.listeners as LinkedHashSet<Any?>).size == 1) {
                            // State is read only when the set grows from empty to one listener, so
                            // later listeners use the stored state instead of reading it again.
                            monitor.state = monitor.readState()
                            Logger.get().debug(StateMonitorLog.TAG, monitor.javaClass.simpleName + ": initial state = " + monitor.state)
                            monitor.startMonitoring()
                        }
                        // Example: when isAvailable(monitor.state) is true the first value is
                        // Available(currentValue()); otherwise it is the shared
                        // Unavailable.INSTANCE. trySend does not suspend, and its result is
                        // ignored.
                        val availability: AvailabilityState = if (w.isAvailable(monitor.state)) Available(w.currentValue()) else Unavailable.INSTANCE
                        v.channel().trySend(availability)
                    }
                }
                // The close step receives the source and this same listener, so it refers to
                // exactly the listener added above.
                val closeAction = CloseAction(3, this.captured as AvailabilitySource, listener)
                // Set before the call so that, if awaitClose suspends and later resumes this
                // continuation, invokeSuspend enters the label-1 branch instead of registering
                // again.
                this.label = 1
                // A non-suspending return falls through to the Unit below, the same end as a later
                // resume.
                if (ProducerAwait.awaitClose(v, closeAction, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 1) {
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as EventSource
                val forwarder = EventForwarder(this.captured as EventTarget, 0)
                this.label = 1
                if (FlowCollection.collect(v, forwarder, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 2) {
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as ValueSource
                val w = this.captured as ValueCollector
                this.label = 1
                if (FlowCollection.collect(v, w, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 3) {
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as FlowRef
                val collector = FlowValueCollector(this.captured as ValueConsumer, 0)
                this.label = 1
                if (v.collect(collector, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 4) {
            // captured and threads are read on every entry, resumes included, although only the
            // first entry uses them.
            val w = this.captured as CameraAvailabilityWatcher
            val threads = w.threads as CameraThreads
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as ProducerChannel
                val callback = AvailabilityCallback(v)
                val manager = (w.managerProvider as ManagerProvider).get() as CameraManager
                // CameraManager has an Executor overload from API 28; older versions get the
                // Handler overload, so both paths register the same callback.
                if (Build.VERSION.SDK_INT >= 28) {
                    // Reading value forces the lazy executor to be created on first use.
                    val executor = threads.executorLazy.value as Executor
                    manager.registerAvailabilityCallback(executor, callback)
                } else {
                    manager.registerAvailabilityCallback(callback, threads.handler())
                }
                // The close step carries the same manager and callback that were registered above.
                val closeAction = CloseAction(4, manager, callback)
                this.label = 1
                if (ProducerAwait.awaitClose(v, closeAction, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 5) {
            // Same shape as case 4, but the manager and thread objects come straight from the
            // watcher, the callback also holds the watcher, and the close step is given the
            // watcher instead of the manager.
            val w = this.captured as CameraStateWatcher
            val threads = w.threads
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as ProducerChannel
                val callback = CameraCallback(v, w)
                val cameraManager = w.cameraManager
                if (Build.VERSION.SDK_INT >= 28) {
                    cameraManager.registerAvailabilityCallback(threads.executor, callback)
                } else {
                    cameraManager.registerAvailabilityCallback(callback, threads.handler())
                }
                val closeAction = CloseAction(5, w, callback)
                this.label = 1
                if (ProducerAwait.awaitClose(v, closeAction, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 6) {
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                // Registers a camera availability callback, sends an initial camera list into the
                // channel, then waits in awaitClose.
                val v = this.subject as ProducerChannel
                val w = this.captured as CameraListWatcher
                val callback = CameraCallback(w, v)
                val manager = w.managerProvider.get() as CameraManager
                // Uses only the Handler overload, with no API-level split, and registration comes
                // before the initial list is sent.
                manager.registerAvailabilityCallback(callback, w.threads.handler())

                // Send the cached camera list, or query it when nothing is cached yet.
                val cameras = synchronized(w.lock) {
                    w.cameras
                }
                if (cameras != null) {
                    CameraListWatcher.emit(v, cameras)
                } else {
                    // queryCameras runs only when nothing is cached; if it also returns null, no
                    // initial list is sent and the branch goes straight to awaitClose.
                    val queried = w.queryCameras()
                    if (queried != null) {
                        CameraListWatcher.emit(v, queried)
                    }
                }

                val closeAction = CloseAction(6, manager, callback)
                this.label = 1
                if (ProducerAwait.awaitClose(v, closeAction, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 7) {
            // Waits for the task's job to finish, then removes the task from the queue's pending
            // collection.
            val v = this.subject as PendingTask
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                val job = v.job
                this.label = 1
                // The direct path and the resume path both reach the removal below; a failed
                // resume throws from getOrThrow first, leaving the task in pending.
                if (job.join(this) === suspended) {
                    return suspended
                }
            }
            (this.captured as TaskQueue).pending.remove(v)
            return Unit
        } else if (this.caseIndex == 8) {
            // Re-applies the torch in four steps: 0 waits for all pending jobs, 1 logs and issues
            // setTorch with 0, 2 issues setTorch with 2, 3 logs completion. The nested ifs let a
            // resume skip the steps already done: resuming at label 2, for example, goes straight
            // to the setTorch call with 2, sets label 3 and, once that finishes, logs "done".
            val torch = (this.captured as TorchStateFixer).torch
            val state = this.label
            if (state == 3) {
                Result<Any?>(result).getOrThrow()
            } else {
                if (state == 2) {
                    Result<Any?>(result).getOrThrow()
                } else {
                    if (state == 1) {
                        Result<Any?>(result).getOrThrow()
                    } else if (state == 0) {
                        Result<Any?>(result).getOrThrow()
                        val pending = this.subject as List<*>
                        this.label = 1
                        // The torch is touched only after awaitAll has returned for the jobs held
                        // in subject.
                        if (JobAwait.awaitAll(pending, this) === suspended) {
                            return suspended
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    if (CameraLog.isDebugEnabled("CXCP")) {
                        Log.d("CXCP", "Re-enable Torch to correct the Torch state")
                    }
                    val offJob = TorchController.setTorch(torch, 0, 6)
                    this.label = 2
                    // Each setTorch job is joined before the next setTorch call is made, so the
                    // second call starts only after the first job has finished.
                    if (offJob.join(this) === suspended) {
                        return suspended
                    }
                }
                val onJob = TorchController.setTorch(torch, 2, 6)
                this.label = 3
                if (onJob.join(this) === suspended) {
                    return suspended
                }
            }
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "Re-enable Torch to correct the Torch state, done")
            }
            return Unit
        } else if (this.caseIndex == 9) {
            val v = this.subject as ProducerChannel
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                // Hands the channel to the captured producer and ends when produce ends.
                val w = this.captured as ChannelProducer
                // Clears subject before suspending; the call below uses the local v.
                this.subject = null
                this.label = 1
                if (w.produce(v, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 10) {
            val v = this.subject as FlowEmitter
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                // Same as case 9 for an emitter: the captured producer emits everything into the
                // emitter taken from subject.
                val w = this.captured as FlowProducer
                this.subject = null
                this.label = 1
                if (w.emitAll(v, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 11) {
            // Exports the doodle to a JSON file on IoDispatcher and, if a file comes back, posts
            // the paths and tracking data as a fragment result and pops the fragment.
            val w = this.captured as DoodleFragment
            val jsonPath: String
            val exported: Any?
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Locals do not survive a suspension, so jsonPath was stored in subject before
                // suspending and is read back here.
                jsonPath = this.subject as String
                Result<Any?>(result).getOrThrow()
                exported = result
            } else {
                Result<Any?>(result).getOrThrow()
                // The path is "<doodle dir><separator><current millis>.json", so each export gets
                // a new name built from the time.
                jsonPath = StoragePaths.doodleDirectory() + File.separator + System.currentTimeMillis() + ".json"
                val doodleLayout: DoodleLayout = w.getBinding().doodleLayout
                // Commit the item still being edited before exporting.
                if (doodleLayout.mode != 3 && doodleLayout.pendingItem != null && doodleLayout.itemEditor.history.isEnabled()) {
                    doodleLayout.items.add(doodleLayout.pendingItem)
                    doodleLayout.pendingItem = null
                    doodleLayout.refreshItems()
                }
                // The export task gets the layout, the fragment and the path; withContext runs it
                // on IoDispatcher and resolves to the exported File or null.
                val task = DoodleExportTask(doodleLayout, w, jsonPath, null, 0)
                this.subject = jsonPath
                this.label = 1
                exported = CoroutineBuilders.withContext(IoDispatcher.INSTANCE, task, this)
                if (exported === suspended) {
                    return suspended
                }
            }
            // A null File means nothing was exported; the branch then only shows a toast and does
            // not pop.
            val file = exported as File?
            if (file != null) {
                // saved is set before the result is posted and the fragment popped.
                w.saved = true
                val absolutePath = file.absolutePath
                val thumbnail = KeyValue("arg_thumbnail_path", absolutePath)
                val json = KeyValue("arg_json_path", jsonPath)
                val bundle: Bundle = w.tracker.toBundle()
                val tracking = KeyValue("arg_tracking", bundle)
                val canvasLength = w.getBinding().doodleLayout.canvasLength
                // The result bundle has four entries: the exported file's path as thumbnail, the
                // JSON path, the tracker bundle and the canvas length.
                w.setFragmentResult(-1, Bundles.bundleOf(thumbnail, json, tracking, KeyValue("arg_canvas_length", canvasLength)))
                w.pop()
            } else {
                Toasts.show(2132019284)
            }
            return Unit
        } else if (this.caseIndex == 12) {
            // Copies the call logs matching a list of entries inside one transaction, runs an
            // update on the main dispatcher, and closes the database on every exit path.
            val database: Database
            if (this.label == 0) {
                Result<Any?>(result).getOrThrow()
                // Opened once, on first entry; the outer try closes it if anything below throws
                // before the suspension.
                database = DatabaseProvider.open()
                val entries = this.captured as ArrayList<*>
                try {
                    val copies = ArrayList<Any?>()
                    database.beginTransaction()
                    try {
                        val size = entries.size
                        var i = 0
                        while (i < size) {
                            // Each entry is looked up by its callKey; entries with no match are
                            // skipped, so copies can be shorter than entries.
                            val entry = entries[i] as CallEntry
                            i++
                            val log: CallLog? = CallLogStore.findCallLog(database, entry.callKey, 5, null, null)
                            if (log != null) {
                                copies.add(database.copyToDatabase(log))
                            }
                        }
                        // Commits only when at least one log was copied; an empty result cancels
                        // the transaction. Example: three entries with one match commit one copy.
                        if (!copies.isEmpty()) {
                            database.commitTransaction()
                        } else {
                            database.cancelTransaction()
                        }
                    } catch (e: Throwable) {
                        // A failed copy rolls back; the update below still runs.
                        if (database.isInTransaction()) {
                            database.cancelTransaction()
                        }
                    }
                    // The update task gets the copies list even when it is empty.
                    val task = CallLogUpdateTask(copies, null, 0)
                    // database is saved in subject so that the resume branch can close it.
                    this.subject = database
                    this.label = 1
                    if (CoroutineBuilders.withContext(MainDispatcherHolder.dispatcher, task, this) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // Closes the database with the pending exception, then rethrows it.
                    Closeables.closeFinally(database, e)
                    throw e
                }
            } else if (this.label == 1) {
                // Resume after the main-dispatcher update: a failure closes and rethrows, and
                // success falls through to the normal close.
                database = this.subject as Database
                try {
                    Result<Any?>(result).getOrThrow()
                } catch (e: Throwable) {
                    Closeables.closeFinally(database, e)
                    throw e
                }
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Reached by both the non-suspending path and a successful resume, so each run closes
            // the database once.
            Closeables.closeFinally(database, null)
            return Unit
        } else if (this.caseIndex == 13) {
            val unit = Unit
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                // Turns the captured media file into a Uri and sends it through performAction with
                // a UriSendTask.
                val v = this.subject as MediaMessageSender
                val uri: Uri = (this.captured as MediaFile).toUri()
                this.label = 1
                val sent = v.performAction(UriSendTask(uri, null, 2), this)
                // Any non-suspended result is replaced by Unit, so the branch returns Unit
                // whatever performAction produced.
                if ((if (sent !== suspended) unit else sent) === suspended) {
                    return suspended
                }
            }
            return unit
        } else if (this.caseIndex == 14) {
            val unit = Unit
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                // Same as case 13, but the Uri is captured directly rather than built from a media
                // file.
                val v = this.subject as MediaMessageSender
                val w = this.captured as Uri
                this.label = 1
                val sent = v.performAction(UriSendTask(w, null, 2), this)
                if ((if (sent !== suspended) unit else sent) === suspended) {
                    return suspended
                }
            }
            return unit
        } else if (this.caseIndex == 15) {
            val unit = Unit
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    Result<Any?>(result).getOrThrow()
                } catch (e: Throwable) {
                    // Failures while handling the sticker are ignored.
                }
            } else {
                // Parses subject as sticker JSON; only a "store" sticker with a non-empty
                // contentId starts any work. The try covers both the parsing and withContext, so
                // any Throwable, including a malformed payload, ends the branch with Unit.
                Result<Any?>(result).getOrThrow()
                try {
                    val json = JSONObject(this.subject as String)
                    if (Equality.areEqual(json.optString("stickerType"), "store")) {
                        val value: String = json.optString("contentId")
                        // org.json optString gives "" for a missing key, so a missing or empty
                        // contentId both become null and nothing runs. Example:
                        // {"stickerType":"store"} returns Unit without dispatching.
                        val contentId: String? = if (value.length <= 0) null else value
                        if (contentId != null) {
                            // The task runs on the main dispatcher with the captured sender and
                            // the content id.
                            val task = BackgroundTask(this.captured as MediaMessageSender, contentId, null, 4)
                            this.label = 1
                            if (CoroutineBuilders.withContext(MainDispatcherHolder.dispatcher, task, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Malformed sticker payloads are ignored.
                }
            }
            return unit
        } else if (this.caseIndex == 16) {
            val unit = Unit
            // Animates the offset to its negation, then clears the visibility state and runs the
            // captured callback.
            val v = this.subject as DismissController
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                val offset = v.offset
                this.label = 1
                // The target is 0 minus the current value: 120 animates to -120, and 0 stays at 0.
                val animated = offset.animateTo(0.0f - offset.value, this)
                if ((if (animated !== suspended) unit else animated) === suspended) {
                    return suspended
                }
            }
            // Reached both after a direct finish and after a resume; a failed resume throws
            // earlier, leaving visibility and the Runnable untouched.
            val state = v.visibility.state as StateHolder
            (state as MutableValueState).value = false
            (this.captured as Runnable).run()
            return unit
        } else if (this.caseIndex == 17) {
            // Calls the bound two-argument function with the CallArgument, passing this worker as
            // its continuation, and returns its result as it is.
            var outcome: Any?
            if (this.label != 0) {
                if (this.label == 1) {
                    Result<Any?>(result).getOrThrow()
                    outcome = result
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = null
                }
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as Function2<Any?, Any?, Any?>
                val w = this.captured as CallArgument
                this.label = 1
                // If invoke suspends, its eventual value arrives through resume and is returned
                // from the label-1 branch.
                outcome = v.invoke(w, this)
                if (outcome === suspended) {
                    outcome = suspended
                }
            }
            return outcome
        } else if (this.caseIndex == 18) {
            // Same as case 17, but the argument is the value held by the captured ValueHolder,
            // read at first entry.
            var outcome: Any?
            if (this.label != 0) {
                if (this.label == 1) {
                    Result<Any?>(result).getOrThrow()
                    outcome = result
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = null
                }
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as Function2<Any?, Any?, Any?>
                val value = (this.captured as ValueHolder).value
                this.label = 1
                outcome = v.invoke(value, this)
                if (outcome === suspended) {
                    outcome = suspended
                }
            }
            return outcome
        } else if (this.caseIndex == 19) {
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                // Sends every element of the captured list into the collector scope given to
                // invoke.
                val v = this.subject as CollectorScope
                val w = this.captured as List<*>
                this.label = 1
                if (ListSender.sendAll(w, v, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 20) {
            // message is shared by both failure paths, a bad label and a null value, which end in
            // the single throw below.
            val message: String
            if (this.label != 0) {
                if (this.label == 1) {
                    Result<Any?>(result).getOrThrow()
                    return Unit
                }
                message = "call to 'resume' before 'invoke' with coroutine"
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as ConnectionPool
                val value = (this.captured as ValueHolder).value
                // A null holder value throws IllegalStateException("Required value was null.")
                // before any connect attempt.
                if (value != null) {
                    val connection = value as Connection
                    this.label = 1
                    if (ConnectionPool.connect(v, connection, this) === suspended) {
                        return suspended
                    }
                    return Unit
                }
                message = "Required value was null."
            }
            throw IllegalStateException(message)
            return null
        } else if (this.caseIndex == 21) {
            val outcome: Any?
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
                outcome = result
            } else {
                Result<Any?>(result).getOrThrow()
                // The pool timeout is converted to milliseconds and then clamped below: 0 or -5
                // becomes 1, while 250 stays 250.
                val timeout = Durations.toMillis((this.subject as ConnectionPool).timeout)
                // Wait at least one millisecond.
                val millis = if (timeout < 1L) 1L else timeout
                val task = ConnectTask(this.captured as Connection, null, 10)
                this.label = 1
                // ConnectTask runs under withTimeoutOrNull; a null outcome becomes false below, so
                // the branch always returns a Boolean.
                outcome = Timeouts.withTimeoutOrNull(millis, task, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            val connected = outcome as Boolean?
            return if (connected != null) connected else false
        } else if (this.caseIndex == 22) {
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as ContentRepository
                val item = (this.captured as ValueHolder).value as ContentItem
                this.label = 1
                if (ContentRepository.load(v, item, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 23) {
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as ContentRepository
                val w = this.captured as ContentItem
                this.label = 1
                if (ContentRepository.load(v, w, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 24) {
            var outcome: Any?
            if (this.label != 0) {
                if (this.label == 1) {
                    Result<Any?>(result).getOrThrow()
                    outcome = result
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = null
                }
            } else {
                Result<Any?>(result).getOrThrow()
                val v = this.subject as ContentRepository
                val w = this.captured as String
                this.label = 1
                outcome = ContentRepository.loadByKey(v, w, this)
                if (outcome === suspended) {
                    outcome = suspended
                }
            }
            return outcome
        } else if (this.caseIndex == 25) {
            // outcome starts as the resumed value so the resume path can read the query result
            // below without another assignment.
            var outcome: Any? = result
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                // Checks the session configuration against the camera graph's feature query and
                // returns true only when the result code is 1.
                val graph = (this.subject as GraphHolder).graph as CameraGraphImpl
                val sessionConfig = (this.captured as FeatureQuery).sessionConfig
                this.label = 1
                // Under graph.lock, a closed graph throws "Check failed."; otherwise the feature
                // query is taken from the component the provider returns.
                val query = synchronized(graph.lock) {
                    if (graph.closed) {
                        throw IllegalStateException("Check failed.")
                    }
                    ((graph.config.provider as InstanceProvider).get() as CameraComponent).featureQuery
                }
                // A null query throws before isSupported is called.
                if (query == null) {
                    throw IllegalStateException("Required value was null.")
                    return null
                }
                outcome = query.isSupported(sessionConfig, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            // captured is read again after the suspension point; it is a val, so nothing had to be
            // saved for it.
            val w = this.captured as FeatureQuery
            val queryResult = outcome as QueryResult
            val code = queryResult.code

            // The log is built only when debug logging is on for "CXCP"; each stream becomes a
            // list of per-output strings with size, format name and dynamic range profile.
            if (CameraLog.isDebugEnabled("CXCP")) {
                val streams = w.sessionConfig.streams as Iterable<*>
                val streamInfos = ArrayList<Any?>(CollectionSizes.sizeOrDefault(streams, 10))
                for (stream in streams as Iterable<StreamSpec>) {
                    val outputs = stream.outputs as Iterable<*>
                    val outputInfos = ArrayList<Any?>(CollectionSizes.sizeOrDefault(outputs, 10))
                    for (output in outputs as Iterable<OutputSpec>) {
                        outputInfos.add("size=" + output.size + ", format=" + ImageFormats.nameOf(output.format) + ", dynamicRangeProfile" + output.dynamicRangeProfile)
                    }
                    streamInfos.add(outputInfos)
                }
                val sb = StringBuilder("FeatureCombinationQueryImpl#isSupported: result = ")
                // Code 1 prints SUPPORTED, 2 prints UNSUPPORTED, and any other code prints
                // UNKNOWN.
                sb.append((if (code == 1) "SUPPORTED" else if (code == 2) "UNSUPPORTED" else "UNKNOWN") as Any)
                sb.append(" for sessionParameters = ")
                sb.append(w.sessionConfig.sessionParameters)
                sb.append(" and streams = ")
                sb.append(streamInfos)
                Log.d("CXCP", sb.toString())
            }

            // Only code 1 yields true; UNSUPPORTED and UNKNOWN both yield false.
            return if (queryResult.code != 1) false else true
        } else if (this.caseIndex == 26) {
            if (this.label != 0) {
                if (this.label == 1) {
                    Result<Any?>(result).getOrThrow()
                    return result
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            Result<Any?>(result).getOrThrow()
            // Submits an ASR request to the decoder and suspends on a cancellable call until that
            // call is resumed.
            val v = this.subject as FinalAsrDecoder
            val w = this.captured as AsrRequest
            this.label = 1
            // The call wraps the intercepted continuation, so its resumption goes through this
            // coroutine's interceptor; label is already 1, so resumption lands in the branch
            // above, which returns the value.
            val call = CancellableCall(1, Continuations.intercepted(this))
            call.initCancellability()
            // Under v.lock, a closing or invalidated decoder resumes the call at once with an
            // INVALID_SESSION_OPERATION failure and the block yields false; otherwise the request
            // is counted, its id is recorded, and the block yields true.
            val accepted = synchronized(v.lock) {
                if (v.closing || v.invalidated) {
                    call.resumeWith(AsrResult(AsrFailure(AsrError(AsrErrorCode.INVALID_SESSION_OPERATION, "Final ASR decoder is closing",
                            false, null, null, 28)), null))
                    false
                } else {
                    v.pendingCount++
                    v.pendingIds.add(w.requestId)
                    true
                }
            }
            if (accepted) {
                // The cancellation handler is installed only for accepted requests, the ones
                // counted under the lock.
                call.invokeOnCancellation(DecoderCancellation(v, 3))
                try {
                    // The decoder task runs on IoDispatcher with the request, the decoder and the
                    // call; if dispatching throws, the request is released from the decoder and
                    // the call is resumed with that failure.
                    IoDispatcher.INSTANCE.dispatch(call.dispatchContext, DecoderTask(3, w, v, call, false))
                } catch (th: Throwable) {
                    FinalAsrDecoder.release(v, w.requestId)
                    call.resumeWith(FailureResult(th))
                }
            }
            // Returns the suspend marker while no result has arrived; a call already resumed under
            // the lock hands back its result here without suspending.
            val outcome = call.getResult()
            if (outcome === suspended) {
                return suspended
            }
            return outcome
        } else if (this.caseIndex == 27) {
            // Takes the activity's layout changes, maps them with the observer, passes them
            // through FlowOperators.deduplicate, and collects them into a collector wrapping the
            // observer.
            val v = this.subject as LayoutObserver
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                val changes = v.tracker.layoutChanges(this.captured as Activity)
                val distinct = FlowOperators.deduplicate(MappedFlow(changes, v, 5))
                val collector = FlowValueCollector(v, 2)
                this.label = 1
                if (distinct.collect(collector, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else if (this.caseIndex == 28) {
            // Launches two TaskGroupJob children in the scope given to invoke and selects on their
            // join clauses.
            val w = this.captured as TaskGroup
            val v = this.subject as kotlinx.coroutines.CoroutineScope
            if (this.label != 0) {
                if (this.label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                Result<Any?>(result).getOrThrow()
            } else {
                Result<Any?>(result).getOrThrow()
                // Both launches use the same TaskGroup and differ only in the index, 0 or 1,
                // passed to TaskGroupJob.
                val first = CoroutineBuilders.launch(v, null, null, TaskGroupJob(w, null, 0), 3)
                val second = CoroutineBuilders.launch(v, null, null, TaskGroupJob(w, null, 1), 3)
                // Resume with whichever job finishes first.
                val select = SelectBuilder(context)
                select.onClause(first.onJoin(), SelectHandler(2, null, 2))
                select.onClause(second.onJoin(), SelectHandler(2, null, 3))
                // Clears subject before suspending; the scope is already held in v.
                this.subject = null
                this.label = 1
                if (select.awaitSelection(this) === suspended) {
                    return suspended
                }
            }
            return Unit
        } else {
            // Requests storage write permission when needed, then runs a BackgroundTask with the
            // overlay view on IoDispatcher and reports the outcome with a toast.
            val v = this.subject as androidx.fragment.app.r
            val unit = Unit
            val state = this.label
            // Label 2 is the resume after the background task: a failure shows the error toast and
            // returns, and success falls through to the final toast.
            if (state == 2) {
                try {
                    Result<Any?>(result).getOrThrow()
                } catch (e: Throwable) {
                    Toasts.show(2132018182)
                    return unit
                }
            } else {
                val permission: Any?
                if (state == 1) {
                    Result<Any?>(result).getOrThrow()
                    permission = result
                } else if (state == 0) {
                    Result<Any?>(result).getOrThrow()
                    // From API 29 no prompt is shown and a ready PermissionState is wrapped in
                    // SingleResult.just; earlier versions call PermissionRequester with the
                    // permission array and a message string.
                    val request = if (SdkChecks.isAtLeast(29)) {
                        SingleResult.just(PermissionState("android.permission.WRITE_EXTERNAL_STORAGE", true, false,
                                true, 52))
                    } else {
                        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
                        val message: String = v.getString(2132018046)
                        PermissionRequester.request(v, permissions, message)
                    }
                    this.label = 1
                    permission = SingleAwait.await(request, this)
                    if (permission === suspended) {
                        return suspended
                    }
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // A PermissionState whose granted flag is false ends the branch with Unit and no
                // toast.
                if ((if (!(permission as PermissionState).granted) null else permission) as PermissionState? == null) {
                    return unit
                }
                try {
                    // Any Throwable on the non-suspending path shows the same error toast as a
                    // failed label-2 resume.
                    val task = BackgroundTask(v, this.captured as JTAvatarOverlayView, null, 6)
                    this.label = 2
                    if (CoroutineBuilders.withContext(IoDispatcher.INSTANCE, task, this) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    Toasts.show(2132018182)
                    return unit
                }
            }
            // The success toast is shown both when the task returned directly and after a
            // successful resume.
            Toasts.showWithIcon(2132018190, 2131231658)
            return unit
        }
    }

    /**
     * Called by the coroutine machinery to build a fresh instance; it only narrows the types and
     * delegates to createCopy.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        createCopy(value, completion as Continuation<Any?>) as Continuation<Unit>

    /**
     * Returns a new worker with the same caseIndex and captured value. For cases 0, 4, 5, 6, 9,
     * 10, 19 and 28 the invoke argument becomes subject; cases 11 and 12 start with a null
     * subject; all other cases copy this worker's subject and ignore the argument.
     */
    fun createCopy(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val captured = this.captured
        when (this.caseIndex) {
            0 -> {
                val worker = SuspendWorker(captured as AvailabilitySource, completion, 0)
                worker.subject = value
                return worker
            }
            1 -> return SuspendWorker(this.subject as EventSource, captured as EventTarget, completion, 1)
            2 -> return SuspendWorker(this.subject as ValueSource, captured as ValueCollector, completion, 2)
            3 -> return SuspendWorker(this.subject as FlowRef, captured as ValueConsumer, completion, 3)
            4 -> {
                val worker = SuspendWorker(captured as CameraAvailabilityWatcher, completion, 4)
                worker.subject = value
                return worker
            }
            5 -> {
                val worker = SuspendWorker(captured as CameraStateWatcher, completion, 5)
                worker.subject = value
                return worker
            }
            6 -> {
                val worker = SuspendWorker(captured as CameraListWatcher, completion, 6)
                worker.subject = value
                return worker
            }
            7 -> return SuspendWorker(this.subject as PendingTask, captured as TaskQueue, completion, 7)
            8 -> return SuspendWorker(this.subject as List<*>, captured as TorchStateFixer, completion, 8)
            9 -> {
                val worker = SuspendWorker(captured as ChannelProducer, completion, 9)
                worker.subject = value
                return worker
            }
            10 -> {
                val worker = SuspendWorker(captured as FlowProducer, completion, 10)
                worker.subject = value
                return worker
            }
            11 -> return SuspendWorker(captured as DoodleFragment, completion, 11)
            12 -> return SuspendWorker(captured as ArrayList<*>, completion, 12)
            13 -> return SuspendWorker(this.subject as MediaMessageSender, captured as MediaFile, completion, 13)
            14 -> return SuspendWorker(this.subject as MediaMessageSender, captured as Uri, completion, 14)
            15 -> return SuspendWorker(this.subject as String, captured as MediaMessageSender, completion, 15)
            16 -> return SuspendWorker(this.subject as DismissController, captured as Runnable, completion, 16)
            17 -> return SuspendWorker(this.subject as Function2<Any?, Any?, Any?>, captured as CallArgument, completion, 17)
            18 -> return SuspendWorker(this.subject as Function2<Any?, Any?, Any?>, captured as ValueHolder, completion, 18)
            19 -> {
                val worker = SuspendWorker(captured as List<*>, completion, 19)
                worker.subject = value
                return worker
            }
            20 -> return SuspendWorker(this.subject as ConnectionPool, captured as ValueHolder, completion, 20)
            21 -> return SuspendWorker(this.subject as ConnectionPool, captured as Connection, completion, 21)
            22 -> return SuspendWorker(this.subject as ContentRepository, captured as ValueHolder, completion, 22)
            23 -> return SuspendWorker(this.subject as ContentRepository, captured as ContentItem, completion, 23)
            24 -> return SuspendWorker(this.subject as ContentRepository, captured as String, completion, 24)
            25 -> return SuspendWorker(this.subject as GraphHolder, captured as FeatureQuery, completion, 25)
            26 -> return SuspendWorker(this.subject as FinalAsrDecoder, captured as AsrRequest, completion, 26)
            27 -> return SuspendWorker(this.subject as LayoutObserver, captured as Activity, completion, 27)
            28 -> {
                val worker = SuspendWorker(captured as TaskGroup, completion, 28)
                worker.subject = value
                return worker
            }
            else -> return SuspendWorker(this.subject as androidx.fragment.app.r, captured as JTAvatarOverlayView, completion, 29)
        }
    }

    /**
     * Casts the argument to the receiver type the case expects (ProducerChannel for 0, 4, 5, 6 and
     * 9, FlowEmitter for 10, CollectorScope for 19, CoroutineScope otherwise), creates a copy and
     * runs its first step with Unit. The instance's own label is never changed here, so it can be
     * invoked again.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = Unit
        return when (this.caseIndex) {
            // A wrong argument type fails here with ClassCastException, before any branch work
            // starts.
            0 -> (create(value as ProducerChannel, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            1 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            2 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            3 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            4 -> (create(value as ProducerChannel, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            5 -> (create(value as ProducerChannel, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            6 -> (create(value as ProducerChannel, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            7 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            8 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            9 -> (create(value as ProducerChannel, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            10 -> (create(value as FlowEmitter, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            11 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            12 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            13 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            14 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            15 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            16 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            17 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            18 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            19 -> (create(value as CollectorScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            20 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            21 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            22 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            23 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            24 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            25 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            26 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            27 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            28 -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
            else -> (create(value as kotlinx.coroutines.CoroutineScope, completion as Continuation<Any?>) as SuspendWorker).invokeSuspend(Result.success(unit))
        }
    }
}
