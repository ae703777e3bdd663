/*
 * Builds and sends chat, feedback, doodle and share content from coroutines, and holds several
 * suspend helpers that close native resources, drive a recomposer, turn change signals into a flow
 * and feed drag events. Most UI flows follow the same order: gather input, do the blocking file or
 * network work on Dispatchers.IO, then post results back through shared senders, toasts or
 * callbacks. Flows that show a loading dialog rely on hideLoadingDialog, which finds the dialog by
 * its class-name tag, to dismiss it on each exit path. The methods keep no state on the class.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import java.io.File
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.cyvabex.inapppurchase.IAPManager

class TaskCoroutine {

    suspend fun sendFileMessage(fragment: ConversationFragment, uri: Uri) {
        // The reply is attached and cleared, and the send is tracked, before the file is checked,
        // so a rejected or cancelled file still consumes the pending reply.
        val callLog = CallLog.create(fragment.person, "File", "")
        val replyCallLog = fragment.chatViewModel.inputPanel.replyCallLog
        if (replyCallLog != null) {
            ReplyMessages.attach(callLog, replyCallLog)
            fragment.chatViewModel.inputPanel.clearReply()
        }
        val trackFromPath = fragment.trackFromPath
        MessageTracks.trackSend(fragment.person, trackFromPath, MessageTypes.of(callLog))
        val context = fragment.requireContext()
        val source = UriFile()
        source.context = context
        source.uri = uri
        // Directories, virtual documents and files with a missing or blank name keep
        // UnsupportedFile; only readable named files are sized.
        var check: FileCheck = UnsupportedFile
        if (!source.isDirectory() && !source.isVirtual()) {
            val name = source.getName()
            if (name != null && !name.isBlank()) {
                val length = source.length()
                // Branches are tested from the largest threshold down. For example, 300000000
                // bytes is not above 1073741824 but is above 209715200, so it is LargeFile; 0
                // bytes is EmptyFile.
                check = when {
                    length == 0L -> EmptyFile
                    length > 1073741824L -> OversizedFile
                    length > 209715200L -> LargeFile
                    else -> RegularFile
                }
            }
        }
        // If the user declines the dialog for this check result, nothing is uploaded or sent.
        if (!FileCheckDialogs.confirm(check, fragment.requireContext(), fragment.childFragmentManager)) {
            return
        }
        LoadingDialogs.show(fragment)
        val fileUrl: ROFileUrl = try {
            withContext(Dispatchers.IO) { FileUploads.prepare(source) }
        } catch (e: Throwable) {
            // The dialog is hidden in a finally block, so it is dismissed even if showing the
            // error toast throws.
            try {
                Toasts.showError(2132017534)
            } finally {
                hideLoadingDialog(fragment)
            }
            return
        }
        hideLoadingDialog(fragment)
        callLog.fileUrl = fileUrl
        val filePath = callLog.fileUrl.filePath
        // Only the last path segment is shown as the file name
        callLog.setFileName(filePath.substringAfterLast("/"))
        callLog.setDescription(FileUrlInfo.describe(callLog.fileUrl))
        MessageSender.sendFile(callLog)
    }

    /**
     * An empty list returns scope unchanged and a null first element throws NullPointerException;
     * any other first element goes to ThrowHelper.fail, and null is returned only if that call
     * returns.
     */
    fun checkEntries(scope: Any?, entries: List<*>): Any? {
        val iterator = entries.iterator()
        if (!iterator.hasNext()) {
            return scope
        }
        if (iterator.next() == null) {
            throw NullPointerException()
        }
        ThrowHelper.fail()
        return null
    }

    suspend fun closeResources(
        session: NativeSession,
        failures: ArrayList<*>,
        pending: Ref.ObjectRef<Iterable<PendingResource>>
    ) {
        // The quarantine flag is read under session.lock, and any earlier failure also forces the
        // quarantined outcome.
        var quarantined = synchronized(session.lock) { session.quarantineRequested } || failures.isNotEmpty()
        try {
            // Each close stage has its own try, so a throwing stage marks the session quarantined
            // without skipping the stages after it.
            for (resource in pending.element) {
                try {
                    if (resource.closeAndReport().status == CloseStatus.QUARANTINED_NATIVE_RESOURCE) {
                        quarantined = true
                    }
                } catch (e: Throwable) {
                    quarantined = true
                }
            }
            try {
                session.connection?.requestClose()
                // The connection is read again after requestClose rather than reused from the
                // previous line.
                val connection = session.connection
                if (connection != null && connection.awaitClosed() == CloseResult.QUARANTINED) {
                    quarantined = true
                }
            } catch (e: Throwable) {
                quarantined = true
            }
            try {
                val controller = session.controller
                // A controller may be both AutoCloseable and async-closable; then it is closed
                // quietly and also closed asynchronously, and only the async result can mark
                // quarantine.
                if (controller is AutoCloseable) {
                    Closeables.closeQuietly(controller)
                }
                val asyncController = session.controller
                if (AsyncClosers.isSupported(asyncController) &&
                    (asyncController as AsyncCloser).close() == CloseResult.QUARANTINED
                ) {
                    quarantined = true
                }
            } catch (e: Throwable) {
                quarantined = true
            }
            try {
                ResourceReleaser.release(session.resource)
                if (session.resource.awaitClosed() == CloseStatus.QUARANTINED_NATIVE_RESOURCE) {
                    quarantined = true
                }
            } catch (e: Throwable) {
                quarantined = true
            }
        } finally {
            // Completing closeState in finally means waiters always receive an outcome, CLOSED
            // only if no stage threw or reported quarantine, even when iterating pending throws.
            session.closeState.complete(
                CloseOutcome(if (quarantined) CloseStatus.QUARANTINED_NATIVE_RESOURCE else CloseStatus.CLOSED)
            )
        }
    }

    suspend fun submitFeedback(fragment: FeedbackNavFragment, files: List<*>, content: String, contact: String) {
        try {
            // Attachments are built first; the exported log is appended as a "LOG" part only when
            // export returns non-null.
            val parts = coroutineScope { FeedbackAttachments.build(files, fragment) }.toMutableList()
            val log = withContext(Dispatchers.IO) { FeedbackLogs.export(fragment) }
            if (log != null) {
                parts.add(FeedbackPart("LOG", log))
            }
            val sent = RxResults.lastValue(FeedbackApi.submit(parts, content, contact))
            // Comparing with true treats a null last value the same as false and shows the error
            // toast.
            if (sent == true) {
                val message = fragment.getString(2132018440)
                fragment.showDoneDialog(message) { fragment.requireActivity().finish() }
            } else {
                Toasts.showError(2132017876)
            }
        } finally {
            // Runs on success, failure and exception alike; exceptions still propagate to the
            // caller.
            hideLoadingDialog(fragment)
        }
    }

    suspend fun sendDoodleMemory(fragment: Fragment, trackArgs: Bundle?, doodleFile: File) {
        // A dismissed picker yields null and the method returns without exporting or showing any
        // toast.
        val selection = RxResults.valueOrNull(
            PickerResults.asMaybe(ForwardTargetPicker(fragment.childFragmentManager, "type_share_forward", 1))
        ) ?: return
        val persons = selection.persons
        try {
            val context = fragment.requireContext()
            // The doodle is exported once and the same image, preview and size data are reused for
            // every selected person.
            val (image, preview, info) = withContext(Dispatchers.IO) { DoodleFiles.export(doodleFile, context) }
            val (size, dimension) = info
            // With no persons the method returns after exporting, skipping tracking and the
            // success toast.
            if (persons.isEmpty()) {
                return
            }
            for (person in persons) {
                val callLog = CallLog.create(
                    person,
                    "Doodle",
                    context.getString(2132019819, context.getString(2132019014))
                )
                val url = ROFileUrl()
                url.setDoodleInfoType("Doodle")
                url.setSize(size)
                url.setWidth(dimension.width)
                url.setHeight(dimension.height)
                url.setLocalUriString(image.absolutePath)
                url.setPreviewFilePath(preview.absolutePath)
                callLog.localFileUrl = url
                callLog.localContent = DoodleContent.build(url)
                MessageSender.sendDoodle(callLog)
            }
            if (trackArgs != null) {
                MemoryTracker.track("send", trackArgs)
            } else {
                // Without tracking arguments, tracking is launched on a separate scope so this
                // method does not wait for it.
                AppScopes.main().launch {
                    MemoryTracker.trackDoodle(doodleFile, context, "memory", "send")
                }
            }
            Toasts.showSuccess(2132019271)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            JTLogUtil.warn("JTDoodleMemories", "send doodle failed, type=" + e.javaClass.simpleName)
            Toasts.showError(2132019284)
        }
    }

    suspend fun purchaseProduct(
        extras: LinkedHashMap<*, *>,
        iapManager: IAPManager,
        product: JTIAPProductInfo,
        source: PurchaseSource
    ): Serializable {
        // The product type and wrapped product id are derived from the same product; the source
        // supplies its params and extras are passed through.
        return PurchaseRequests.purchase(
            iapManager,
            ProductTypes.of(product),
            ProductIds.wrap(product.productId),
            source.params(),
            extras
        )
    }

    suspend fun updateRingtones(
        target: RingtoneTarget,
        first: RORingtone,
        firstId: String,
        second: RORingtone,
        secondId: String
    ) {
        // The first ringtone is saved before the second is applied; each call is suspended until
        // done before the next starts.
        RingtoneSync.saveRingtone(target, first, firstId)
        RingtoneSync.applyRingtone(target, second, secondId)
    }

    suspend fun fetchAndDeliver(cb: StringCallback, api: PollBridge, producer: suspend () -> String) {
        try {
            // The producer runs on IO and its value is verified before handling, so a failed check
            // is delivered as error JSON instead of a handled result.
            val value = withContext(Dispatchers.IO) { producer() }
            PayloadChecker.shared.verify(value)
            cb.onResult(api.handle(value))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            cb.onResult(api.errorJson(e.message))
        }
    }

    suspend fun sendJsonAndDeliver(cb: StringCallback, api: PollBridge, json: JSONObject) {
        try {
            val result = withContext(Dispatchers.IO) { JsonRequests.send(json) }
            // The result is preprocessed before being handled, in the same order fetchAndDeliver
            // uses verify then handle.
            api.preprocess(result)
            cb.onResult(api.handle(result))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            cb.onResult(api.errorJson(e.message))
        }
    }

    suspend fun sendSensitiveControlRequest(
        friend: ServerFriend,
        transactionId: String,
        targetUid: String,
        content: String,
        requestKey: String
    ) {
        try {
            val controllerPerson = Person.fromServerFriend(friend)
            val sent = RxResults.firstValue(
                MessageSender.sendControlMessage(controllerPerson, "ParentalControl", transactionId)
            )
            // An unsent message throws into the catch below, skipping analytics and the sensitive
            // operation.
            if (!sent) {
                throw ApiException("send message fail")
            }
            val from = ParentControlTracking.fromValue(
                JTKidsParentControlManager.JTKidsParentControlFrom.SensitiveControl
            )
            val vipType = ProductUtils.vipType(friend)
            Analytics.log(12, "kidsControlRequest", mapOf(
                "from" to from,
                "hasParent" to true.toString(),
                "parentVipType" to ParentControlTracking.vipTypeValue(vipType)
            ))
            val messageType = 4
            JTSensitiveManager.sendSensitiveOperation(targetUid, messageType, content)
        } catch (e: Throwable) {
            JTLogUtil.log("JTSensitiveControlManager", "sendRemoteControlForReceiveSensitiveCallLog fail", e)
        }
        // The pending request key is removed whether the request succeeded or failed.
        JTSensitiveManager.pending.remove(requestKey)
    }

    suspend fun shareContent(share: ShareContent, context: Context) {
        val intent = Intent("android.intent.action.SEND")
        var file: File? = null
        // Media is chosen by priority: video, then audio, then image; only the image must be
        // written to a file first, on IO.
        val video = share.video as VideoItem?
        if (video != null) {
            intent.type = "video/*"
            file = File(video.path)
        } else {
            val audio = share.audio as AudioItem?
            if (audio != null) {
                intent.type = "audio/*"
                file = File(audio.path)
            } else {
                val image = share.image as ImageItem?
                if (image != null) {
                    intent.type = "image/*"
                    withContext(Dispatchers.IO) { file = ImageExports.saveToFile(image, context) }
                }
            }
        }
        val sharedFile = file
        if (sharedFile != null) {
            // From API 24 the file is exposed through a FileProvider, whose authority is the
            // package name plus ".fileprovider" and must match the provider declared in the
            // manifest; older versions use a plain file URI.
            val uri = if (SdkVersions.atLeast(24)) {
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", sharedFile)
            } else {
                Uri.fromFile(sharedFile)
            }
            intent.putExtra("android.intent.extra.STREAM", uri)
            // Grant read and write access to the receiving app
            intent.flags = 3
        } else {
            intent.type = "text/plain"
            val formatter = share.textFormatter as TextFormatter
            val type = share.shareType
            intent.putExtra(
                "android.intent.extra.TEXT",
                formatter.format(
                    if (type == 2) {
                        context.getString(2132017664, ProfileManager.getInstance().getDisplayName())
                    } else if (type != 5 && type != 6) {
                        context.getString(2132017575)
                    } else {
                        context.getString(2132017565)
                    }
                )
            )
        }
        // The chooser intent is started, not the raw send intent, so the user picks the receiving
        // app.
        ActivityStarter.start(context, Intent.createChooser(intent, context.getString(2132018264)), true, true)
    }

    suspend fun runRecomposer(
        scope: CoroutineScope,
        recomposer: aa9,
        block: suspend CoroutineScope.(hm) -> Unit,
        frameClock: hm
    ) {
        // The scope's job is registered on the recomposer before the observer handle is installed
        // and the info is added to the shared aa9.z state.
        val job = scope.coroutineContext.job
        aa9.A(recomposer, job)
        val observerHandle = sbf.d(dl0(recomposer, 21))
        val info = recomposer.y
        aa9.z.update { it.add(info) }
        try {
            val compositions = aa9.z(recomposer)
            for (i in 0 until compositions.size) {
                for (slot in compositions[i].f.c) {
                    val tracked = slot as? t99
                    if (tracked != null) {
                        tracked.a?.s(tracked, null)
                    }
                }
            }
            // block runs inside coroutineScope, so this call returns only after every child
            // coroutine launched by block finishes.
            coroutineScope { block(frameClock) }
        } finally {
            // Cleanup undoes setup: the observer handle is released first, then, under
            // recomposer.c, d is cleared only if it still holds this call's job.
            observerHandle.a()
            synchronized(recomposer.c) {
                if (recomposer.d === job) {
                    recomposer.d = null
                }
                if (recomposer.D() != null) {
                    vm1.a("called outside of runRecomposeAndApplyChanges")
                }
            }
            b69.g(recomposer.y)
        }
    }

    suspend fun FlowCollector<Any?>.collectAndEmit(source: Function0<*>) {
        val observer = vt3('\u0000', 24)
        observer.b = nga()
        val changes = Channel<Any?>(1)
        try {
            // The first value is emitted at once; after that each signal received on changes
            // triggers a recompute.
            var last = observer.I(changes, source)
            emit(last)
            while (true) {
                changes.receive()
                val next = observer.I(changes, source)
                // Emits only values that differ from the last emitted one by equals, so repeated
                // equal results are dropped.
                if (next != last) {
                    emit(next)
                    last = next
                }
            }
        } finally {
            (observer.b as xt9?)?.e(changes)
            val manager = observer.b as xt9?
            if (manager == null) {
                tt8.b("Called dispose on a manager that has been disposed of")
            }
            manager!!.c()
            observer.b = null
        }
    }

    suspend fun p0a.dispatchDrag(axis: r0a, latestEvent: Ref.ObjectRef<dab>, node: fab) {
        val initialDelta = axis.i(axis.e(latestEvent.element.a))
        val target = node.b as r0a
        // The initial event's delta is applied once before the loop, so the first movement is not
        // lost.
        target.g(target.e(this.a(1, target.h(target.d(initialDelta)))))
        // The loop continues until the latest event's c flag is set, receiving one event per pass
        // from node.f.
        while (!latestEvent.element.c) {
            val events = node.f
            latestEvent.element = coroutineScope { events.receive() }
            // Feed the packed x/y position into the per-axis velocity trackers
            val event = latestEvent.element
            val trackers = node.e as o82
            (trackers.b as tob).a(event.b, Float.fromBits((event.a shr 32).toInt()))
            (trackers.c as tob).a(event.b, Float.fromBits((event.a and 0xffffffffL).toInt()))
            // An extra pending event, if one is available, is fed to the trackers and merged into
            // the latest event, so one delta covers both.
            val pendingEvent = fab.o(node.f)
            if (pendingEvent != null) {
                val pendingTrackers = node.e as o82
                (pendingTrackers.b as tob).a(pendingEvent.b, Float.fromBits((pendingEvent.a shr 32).toInt()))
                (pendingTrackers.c as tob).a(pendingEvent.b, Float.fromBits((pendingEvent.a and 0xffffffffL).toInt()))
                latestEvent.element = latestEvent.element.a(pendingEvent)
            }
            val delta = axis.i(axis.e(latestEvent.element.a))
            val current = node.b as r0a
            current.g(current.e(this.a(1, current.h(current.d(delta)))))
        }
    }

    /**
     * Looks up the dialog by its class name tag; a missing dialog is ignored, and
     * dismissAllowingStateLoss lets it close after state is saved.
     */
    private fun hideLoadingDialog(fragment: Fragment) {
        try {
            val dialog = fragment.childFragmentManager
                .findFragmentByTag(LoadingDialogFragment::class.java.name) as? LoadingDialogFragment
            dialog?.dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
        }
    }
}
