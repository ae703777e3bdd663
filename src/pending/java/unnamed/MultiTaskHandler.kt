/*
 * Routes many unrelated callbacks through one class: each instance holds a case number and two
 * values, and the interface method that gets called, plus the case number where it branches,
 * decides what those two values are cast to and how they are used. The covered work includes Realm
 * write blocks, photo-zoom drag control, chunked file copying with progress, decoder scoring,
 * library version entries, building asynchronous event sources, mute toasts, popup menus and
 * custom background deletion. Nothing is shared between calls except the two immutable constructor
 * values. Callers must build each instance with values of the types that the invoked method and
 * branch expect, or the casts throw ClassCastException.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Format
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.google.firebase.FirebaseCommonRegistrar
import com.zenrimex.cyvabex.bean.GroupRefreshInfo
import com.zenrimex.cyvabex.bean.ImMarkDeliveredReadInfo
import com.zenrimex.cyvabex.bean.ImRefreshInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.moment.view.MomentPhotosView
import com.zenrimex.cyvabex.poll.ROPoll
import com.zenrimex.cyvabex.profile.ProfilePrefs
import com.zenrimex.cyvabex.ui.infocard.InfoCardFragment
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout
import com.tradplus.ads.open.nativead.TPNative
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import io.realm.Realm

// Each caseId selects which callback this instance stands for.
class MultiTaskHandler(
    val caseId: Int,
    val primary: Any?,
    val secondary: Any?
) : RealmTransaction, BaseEventHandler, PhotoScaleListener, PopupItemClickListener, SuccessCallback, EmitterSource,
    CheckedRunnable, BaseQuickAdapter.OnItemClickListener, ChildItemListener, ResultTransformer, StateGenerator,
    SizeProvider, VersionComponentFactory, ValueReceiver, FileItemSource {

    /**
     * Fixes caseId at 21 and stores the source first and the library name second, which is the
     * layout getItemData reads back.
     */
    constructor(libraryName: String, source: VersionSource) : this(21, source, libraryName)

    /**
     * Enables dragging of the parent layout only while the photo is not zoomed past about 1.1x.
     */
    override fun updateDragEnabled() {
        val parentView = primary as DragRelativeLayout
        val photoView = secondary as PhotoView
        // The scale is multiplied by ten and truncated: 1.09 gives 10.9, then 10, so dragging is
        // enabled; 1.1 gives 11, so dragging is disabled.
        parentView.setDragEnable((photoView.scale * 10.0f).toInt() <= 10)
    }

    /**
     * The receiver comes from the argument, not from the instance; it gets both halves of the
     * stored pair plus the stored source.
     */
    override fun accept(value: Any?) {
        val writer = primary as ValuePair
        val source = secondary as PairSource
        (value as PairReceiver).receive(writer.first, writer.second, source)
    }

    /**
     * Performs one step of a chunked copy and is called again with the same state until it signals
     * completion; each call either finishes the file or reports progress once.
     */
    override fun accept(state: Any?, emitter: Any?) {
        val task = primary as ShadowFileWriter
        val handler = secondary as DownloadProgress
        val packet = state as CopyState
        val sink = emitter as ItemEmitter

        // Reads up to 8192 bytes into the state's buffer; a result of -1 means the source is
        // exhausted.
        val read = packet.source.read(packet.buffer, 8192L)
        val buffer = packet.sink

        if (read == -1L) {
            // Flushing before the rename makes every buffered byte reach the shadow file before it
            // is moved to its final name.
            buffer.flush()

            // The data is written to a shadow file first and moved into place once complete.
            task.shadowFile.renameTo(task.file)

            // Completion is signalled only after the rename has been attempted, so observers never
            // see completion while the data is still under the shadow name.
            sink.onComplete()
        } else {
            // Pushes the chunk just read toward the sink without a full flush, leaving the final
            // flush to the end-of-input branch.
            buffer.emit()
            // The running total accumulates across calls; for example, three full reads leave
            // 24576 bytes counted.
            handler.downloadedBytes += read
            // The same progress object is emitted on every step, so observers see its running
            // total rather than a per-chunk count.
            sink.onNext(handler)
        }
    }

    /**
     * Scores a decoder candidate as 1 or 0: it scores 1 only when its mime type matches the
     * format, directly or through the alternative mime type, and it supports both the format and
     * adaptation.
     */
    override fun sizeOf(candidate: Any?): Int {
        val context = primary as Context
        val format = secondary as Format
        val decoderSupport = candidate as DecoderCandidate
        val type = decoderSupport.mimeType

        // A mime mismatch short-circuits to 0 without querying format or adaptation support.
        return if (type == format.sampleMimeType || type == CodecMimeTypes.alternativeMimeType(format)) {
            if (decoderSupport.supportsFormat(context, format, false) && decoderSupport.supportsAdaptation(
                    format
                )
            ) 1 else 0
        } else 0
    }

    /**
     * Only case 0 uses the realm argument; the other branches work on a Realm held in primary or
     * secondary, or change the given objects directly.
     */
    override fun runRealmTask(realm: Realm) {
        when (caseId) {
            0 -> {
                val what = primary as Int?
                val str = secondary as String
                // Only when primary equals 2026 is the matching request also marked expired; the
                // read flag is set either way.
                if (what == 2026) {
                    FriendRequestStore.findByUid(realm, str)?.`realmSet$expired`(true)
                }
                // setBoolean writes the field on every object the query returns, so all matching
                // requests become read at once.
                FriendRequestStore.queryByUid(realm, str, 8).setBoolean("read", true)
            }

            1 -> {
                val client = primary as Realm
                val info = secondary as GroupRefreshInfo
                GroupSync.applyRefresh(client, info)
            }

            2 -> {
                val log = primary as CallLog
                val name = secondary as String
                // Each of the three parts is renamed only if present; a null part is skipped by
                // the safe call.
                log.getDetail()?.updateText(name)
                log.getSummary()?.updateText(name)
                log.getExtra()?.updateText(name)
            }

            3 -> {
                val session = primary as Realm
                val value = secondary as ImMarkDeliveredReadInfo
                ImReadStateStore.markRead(session, value.mtcImLabelKey, value.mtcImMsgIdKey)
            }

            4 -> {
                val info = primary as ImRefreshInfo
                val client = secondary as Realm
                // Entries are handled one by one, so a skipped entry does not stop the rest.
                for (markReadInfo in info.mtcImStatusKey) {
                    val imLabel = ImLabelUtil.normalize(markReadInfo.mtcImLabelKey)
                    // An entry is skipped when its normalized label fails validation or its
                    // last-read id is -1; for example, an entry with id -1 is ignored even if its
                    // label is valid.
                    if (!ConversationRules.isValid(imLabel) || markReadInfo.mtcImLastReadMessageIdKey == -1) {
                        continue
                    }
                    // The normalized label is stored, not the raw one from the entry.
                    ImReadStateStore.markRead(client, imLabel, markReadInfo.mtcImLastReadMessageIdKey)
                }
            }

            6 -> {
                val uriString = primary as ROFileUrl
                val controller = secondary as FileTransfer
                // Uri.fromFile yields a file-scheme URI string for the destination built from the
                // transfer's directory and name.
                uriString.setLocalUriString(
                    Uri.fromFile(DownloadFiles.getDestFile(controller.destDir, controller.destName)).toString()
                )
            }

            7 -> {
                val poll = primary as ROPoll
                val str = secondary as ROPoll
                // Copies only the creator, end time and voted flag from the second poll; other
                // fields of the first poll stay as they were.
                poll.setCreatorUid(str.getCreatorUid())
                poll.setEndTime(str.getEndTime())
                poll.setHasVoted(str.isHasVoted())
            }

            else -> {
                val db = primary as Realm
                val uid = secondary as String
                // The uid match is case sensitive, and takeIf drops the row unless FriendHelper
                // reports it as a friend.
                val result = db.where(ServerFriend::class.java).equalTo("uid", uid, CaseSensitivity.SENSITIVE)
                    .findFirst()?.takeIf { FriendHelper.isFriend(it) }
                // When no row matches or the row is not a friend, nothing is written.
                result?.setStatus(0)
            }
        }
    }

    /**
     * The index selects a child view of the photo grid; an index with no child is ignored.
     */
    override fun notifyItemSelected(i: Int) {
        val realmModel = primary as MomentPhotosView
        val photosPreview = secondary as PhotoClickHolder
        val child = realmModel.getChildAt(i)
        if (child != null) {
            // The listener must be set whenever a child exists at that index, or the non-null
            // assertion throws.
            photosPreview.listener!!.onPhotoClick(child, i)
        }
    }

    /**
     * Pairs the stored library name with a value chosen by the source's kind: target SDK for 13,
     * minimum SDK for 14, device form for 15, installer package otherwise.
     */
    override fun getItemData(container: DependencyProvider): Any {
        val libraryName = secondary as String
        val response = primary as VersionSource
        val context: Context = container.get(Context::class.java)
        val obj = response.kind
        val string = when (obj) {
            // A missing application info gives an empty string rather than null.
            13 -> context.getApplicationInfo()?.targetSdkVersion?.toString() ?: ""

            14 -> context.getApplicationInfo()?.let {
                // The minimum SDK is read only on API 24 and above; on older versions the null
                // falls through to an empty string.
                if (Build.VERSION.SDK_INT >= 24) ApplicationInfoCompat.minSdkVersion(it).toString() else null
            } ?: ""

            15 -> {
                val packageManager = context.packageManager
                // The checks run in order and the first match wins, so a device reporting both
                // television and watch features yields "tv"; the embedded check runs only on API
                // 26 and above.
                when {
                    packageManager.hasSystemFeature("android.hardware.type.television")
                    -> "tv"

                    packageManager.hasSystemFeature("android.hardware.type.watch")
                    -> "watch"

                    packageManager.hasSystemFeature("android.hardware.type.automotive")
                    -> "auto"

                    Build.VERSION.SDK_INT >= 26 && packageManager.hasSystemFeature("android.hardware.type.embedded")
                    -> "embedded"

                    else -> ""
                }
            }

            else -> context.getPackageManager().getInstallerPackageName(context.getPackageName())
                ?.let { FirebaseCommonRegistrar.safeValue(it) } ?: ""
        }

        return LibraryVersionEntry(libraryName, string)
    }

    /**
     * Calls Z on the dialog first, then emits the clicked position and completes, so the
     * subscriber gets exactly one value.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val scrollInfo = secondary as EventEmitter
        val layoutManager = primary as ItemPickerDialog
        layoutManager.Z()
        scrollInfo.onNext(position)
        scrollInfo.onComplete()
    }

    /**
     * Each branch starts asynchronous work and hands the emitter to a callback object that later
     * delivers the outcome.
     */
    override fun onEvent(emitter: EventEmitter) {
        when (caseId) {
            14 -> {
                val activity = primary as FragmentActivity
                val intent = secondary as Intent
                // Registers under the key "addFamilyMember" and launches immediately; the result
                // callback holds the emitter.
                activity.activityResultRegistry
                    .register("addFamilyMember", ResultContracts(3), FamilyResultCallback(emitter, 0))
                    .launch(intent, null)
            }

            15 -> {
                val controller = primary as MemberListFragment
                val viewGroup = secondary as ItemMatcher
                // The forwarder is attached to the list view, and the cancellable built from the
                // fragment and the forwarder runs when the subscription ends.
                val jobQueueController = ItemEventForwarder(viewGroup, emitter, 2)
                controller.getBinding().listView.addListener(jobQueueController)
                emitter.setCancellable(ListenerRemover(controller, jobQueueController))
            }

            16 -> {
                val context = primary as Context
                val loader = secondary as NativeAdLoader
                val nativeAd = loader.adUnitId
                // The ad listener is set before loading is launched, so the callback holding the
                // emitter is in place before any load result.
                val native = TPNative(context, nativeAd)
                native.setAdListener(NativeAdCallback(loader, native, emitter))
                CoroutineLauncher.launch(AppScopes.mainScope(), null, null, AdLoadBlock(native, null, 26), 3)
                // elapsedRealtime is monotonic, so later duration math from this start time is
                // unaffected by wall-clock changes.
                loader.loadStartTime = SystemClock.elapsedRealtime()
                AdTracker.trackRequest(loader.getPlacement(), nativeAd, loader.scene)
            }

            18 -> {
                val manager = primary as IAPManager
                val iapPurchaseInfo = secondary as IAPPurchaseInfo
                // The outcome of consuming the purchase reaches the subscriber through the
                // callback wrapping the emitter.
                manager.consume(iapPurchaseInfo, callback = ConsumeResultCallback(emitter, 1))
            }

            27 -> {
                val voiceTask = primary as VoiceTask
                val name = secondary as String
                // Builds a pipeline for the voice task: two mapping stages, then side-effect,
                // peek, recovery, lifecycle-hook and finally stages, each wrapping the previous
                // one, so stages created earlier sit closer to the source.
                val source = EventStream.of(voiceTask)
                val mapped = source.chain(TaskFunctionAdapter(5, VoiceTaskLambda(voiceTask, 2)))
                val mappedAgain = mapped.chain(TaskFunctionAdapter(7, VoiceTaskLambda(voiceTask, 5)))
                val emptyConsumer = StreamDefaults.emptyConsumer
                val emptyAction = StreamDefaults.emptyAction
                val firstEach = DoOnEachStream(
                    mappedAgain, StreamConsumerAdapter(18, VoiceTaskLambda(voiceTask, 6)), emptyConsumer, emptyAction
                )
                val secondEach = DoOnEachStream(
                    firstEach, StreamConsumerAdapter(19, NameLambda(name, 12)), emptyConsumer, emptyAction
                )
                val thirdEach: EventStream = DoOnEachStream(
                    secondEach, StreamConsumerAdapter(20, EmitterLambda(emitter, 13)), emptyConsumer, emptyAction
                )
                var peeked = thirdEach.peek(StreamConsumerAdapter(13, VoiceTaskLambda(voiceTask, 3)))
                peeked = peeked.peek(StreamConsumerAdapter(14, NameLambda(name, 10)))
                // Errors from the stages above are replaced by the default fallback, so stages
                // added after this point see the recovered stream.
                val recovered = peeked.peek(StreamConsumerAdapter(15, EmitterLambda(emitter, 12)))
                    .recover(ErrorFallback.DEFAULT)
                val firstHook = LifecycleHookStream(
                    recovered, StreamConsumerAdapter(16, VoiceTaskLambda(voiceTask, 4)), emptyAction, 2
                )
                val secondHook = LifecycleHookStream(
                    firstHook, StreamConsumerAdapter(17, NameLambda(name, 11)), emptyAction, 2
                )
                val thirdHook = LifecycleHookStream(secondHook, emptyConsumer, VoiceActionLambda(voiceTask, 0), 2)
                val fourthHook = LifecycleHookStream(thirdHook, emptyConsumer, NameActionLambda(name, 4), 2)
                // Subscribing here starts the pipeline; nothing runs before this call.
                val subscription = FinallyStream(fourthHook, VoiceActionLambda(voiceTask, 1), 2).subscribe()
                val key = voiceTask.getKey()
                // The subscription is stored under the task's key; an existing entry for the same
                // key is replaced by map assignment.
                TaskRegistry.running[key] = subscription
            }

            else -> {
                val manager = primary as IAPManager
                val list = secondary as List<*>
                // Uses the application context held globally rather than an activity, and passes
                // the emitter and list to the callback.
                manager.getAmazonUserId(AppGlobals.appContext, AmazonUserIdCallback(10, emitter, list))
            }
        }
    }

    /**
     * Shows a toast whose text and icon depend on whether the friend or group is now muted, then
     * starts a sync.
     */
    override fun onSuccess() {
        when (caseId) {
            11 -> {
                val friend = primary as ServerFriend
                val activity = secondary as Context
                if (FriendHelper.isMuted(friend)) {
                    // The string resource receives the display name as its format argument; the
                    // icon comes from a theme attribute resolved against the same context.
                    val string = activity.getString(2132017864, FriendHelper.getDisplayName(friend, null))
                    ToastHelper.showWithIcon(ContextThemes.resolveAttribute(activity, 2130968914), string)
                } else {
                    val string = activity.getString(2132018562, FriendHelper.getDisplayName(friend, null))
                    ToastHelper.showWithIcon(ContextThemes.resolveAttribute(activity, 2130968915), string)
                }
                // The sync starts only after the toast is shown, and its result is not observed
                // here.
                FriendRepository.syncFriend(friend).subscribe()
            }

            else -> {
                val group = primary as ServerGroup
                val context = secondary as Context
                if (GroupHelper.isMuted(group)) {
                    val string = context.getString(2132017864, group.getDisplayName())
                    ToastHelper.showWithIcon(ContextThemes.resolveAttribute(context, 2130968914), string)
                } else {
                    val string = context.getString(2132018562, group.getDisplayName())
                    ToastHelper.showWithIcon(ContextThemes.resolveAttribute(context, 2130968915), string)
                }
                // The group sync is chained with an update action on the same group before
                // subscribing.
                GroupRepository.syncGroup(group).chain(SyncFunctionAdapter(GroupUpdateAction(group, 0), 19)).subscribe()
            }
        }
    }

    /**
     * Returns a fixed label string; the real outcome reaches the caller through the completer
     * passed to the runner.
     */
    override fun transform(completer: FutureCompleter): Any {
        val executor = primary as Executor
        val processorCallable = secondary as ForegroundUpdater
        // The flag is shared between the cancellation listener and the runner on the executor,
        // which lets the runner see a cancellation.
        val cancelled = AtomicBoolean(false)
        completer.addCancellationListener(CancelFlagSetter(cancelled, 0), DirectExecutor.INSTANCE)
        executor.execute(ForegroundTaskRunner(cancelled, completer, processorCallable, 6))
        return "setForegroundAsync"
    }

    @Throws(IOException::class)
    override fun run() {
        when (caseId) {
            19 -> {
                val request = primary as ChannelUrlRequest
                val buffer = secondary as ByteBuffer
                val channel = request.responseChannel
                // readCount grows only when a channel exists; without a channel the read counts as
                // end of stream (-1).
                val read = channel?.let {
                    request.readCount++
                    it.read(buffer)
                } ?: -1

                val dispatcher = request.callback
                // Any non-negative read, including zero bytes, posts onReadCompleted with the same
                // buffer.
                if (read != -1) {
                    val connectOptions = request.responseInfo
                    dispatcher.post(ReadCallbackTask(dispatcher, connectOptions, buffer, 24), "onReadCompleted")
                } else {
                    request.responseChannel?.close()
                    // compareAndSet lets only the thread that moves the state from 5 to 7 fire the
                    // disconnect and onSucceeded, so the terminal path runs at most once; in any
                    // other state nothing is posted.
                    if (request.state.compareAndSet(5, 7)) {
                        request.execute("fireDisconnect", RequestTask(request, 2))
                        dispatcher.postTerminal("onSucceeded", SuccessCallbackTask(dispatcher, request.responseInfo, 1))
                    }
                }
            }

            else -> {
                val loader = primary as PendingLoader
                val request = secondary as LoadRequest
                // The loader's result holder receives whatever load returns for this request and
                // the loader's options.
                loader.result.set(loader.load(request, loader.options, 0))
            }
        }
    }

    /**
     * Cases 9 and 12 build popup menus anchored to the tapped toolbar item, case 10 acts on a
     * phone number, and the rest delete a custom background; every branch reports the click as
     * handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var itemId: Int?
        when (caseId) {
            9 -> {
                val fragment = primary as FriendProfileFragment
                val menuItem = secondary as MenuItem
                val menu = AnchoredPopupMenu(
                    fragment.requireContext(),
                    fragment.getBinding().toolbar.findViewById(menuItem.itemId)
                )
                val menu2 = menu.menu
                // itemId is reused to hold the friend type: type 13 inflates a menu resource, type
                // 16 adds items with one title set, and any other type, null included, adds them
                // with another.
                itemId = fragment.getFriend()?.getFriendType()
                if (itemId == null || itemId != 13) {
                    if (itemId == null || itemId != 16) {
                        menu2.add(0, 2131361958, 0, 2132018758).setIcon(
                            FragmentThemes.resolveResourceId(
                                fragment,
                                2130968605
                            )
                        ).setShowAsAction(2)
                        menu2.add(0, 2131361922, 0, 2132019738).setIcon(
                            FragmentThemes.resolveResourceId(
                                fragment,
                                2130968834
                            )
                        ).setShowAsAction(2)
                    } else {
                        menu2.add(0, 2131361958, 0, 2132020039).setIcon(
                            FragmentThemes.resolveResourceId(
                                fragment,
                                2130968605
                            )
                        ).setShowAsAction(2)
                        menu2.add(0, 2131361922, 0, 2132019738).setIcon(
                            FragmentThemes.resolveResourceId(
                                fragment,
                                2130968834
                            )
                        ).setShowAsAction(2)
                    }
                } else {
                    menu.inflate(2131689475)
                    MenuIcons.enable(menu2)
                }
                // The menu is prepared after its items are added and before the listener is
                // attached and it is shown.
                menu.prepare()
                menu.itemClickListener = fragment
                val itemGet = menu2.findItem(2131361879)
                if (itemGet != null) {
                    // Pinned shortcuts need launcher support; hide the action otherwise.
                    val requestPinShortcutSupported = if (ApiLevel.atLeast(26)) {
                        (AppContextHolder.get().getSystemService(
                            ShortcutManager::class.java
                        ) as ShortcutManager).isRequestPinShortcutSupported()
                    } else {
                        // Before API 26, pinning counts as supported only if some broadcast
                        // receiver handles the install-shortcut action; an empty list hides the
                        // item.
                        val intent = Intent().setAction("com.android.launcher.action.INSTALL_SHORTCUT")
                        val list = AppContextHolder.get().getPackageManager().queryBroadcastReceivers(intent, 0)
                        !list.isEmpty()
                    }
                    if (!requestPinShortcutSupported) {
                        itemGet.setVisible(false)
                    }
                }
                val itemGet2 = menu2.findItem(2131361960)
                if (itemGet2 != null) {
                    // The title is replaced only for favorites; otherwise the item keeps its
                    // default title.
                    if (FriendHelper.isFavorite(fragment.getFriend()!!)) {
                        itemGet2.setTitle(2132018305)
                    }
                }
                val itemGet3 = menu2.findItem(2131361891)
                // The icon is tinted with the theme's primary text color only in night mode.
                if (itemGet3 != null && FragmentThemes.isNightMode(fragment)) {
                    MenuItemTint.setIconTint(
                        itemGet3,
                        ColorStateList.valueOf(FragmentThemes.resolveColor(fragment, android.R.attr.textColorPrimary))
                    )
                }
                val item2 = menu2.findItem(2131361882)
                if (item2 != null) {
                    MenuItemTextColor.apply(
                        item2,
                        fragment.requireContext(),
                        FragmentThemes.resolveColor(fragment, 2130969396)
                    )
                }
                // The popup is stored on the fragment, and the dismiss listener is attached before
                // show so that a dismissal is always reported.
                fragment.popupMenu = menu
                menu.dismissListener = FriendProfileAction(fragment, 24)
                menu.show()
                return true
            }

            10 -> {
                val fragment = primary as FriendProfileFragment
                val phoneNumber = secondary as String
                // Two item ids choose dialing or texting; any other id copies the number to the
                // clipboard.
                when (item.itemId) {
                    2131363525 -> {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:$phoneNumber"))
                        IntentStarter.start(fragment.requireContext(), intent, true, true)
                    }

                    2131363652 -> {
                        val intent = Intent("android.intent.action.SENDTO", Uri.parse("smsto:$phoneNumber"))
                        IntentStarter.start(fragment.requireContext(), intent, true, true)
                    }

                    else -> TextCopier.copy(fragment.requireContext(), phoneNumber)
                }
                return true
            }

            12 -> {
                val fragment = primary as InfoCardFragment
                val menuItem = secondary as MenuItem
                val menu = AnchoredPopupMenu(
                    fragment.requireContext(),
                    fragment.getBinding().toolbar.findViewById(menuItem.itemId)
                )
                // Items are looked up without null checks below, so this menu resource must
                // contain every id used.
                menu.inflate(2131689476)
                menu.prepare()
                menu.itemClickListener = fragment
                val menu2 = menu.menu
                MenuIcons.enable(menu2)
                val item4 = menu2.findItem(2131361887)
                // For groups, a non-owner loses the item and an owner gets another title; for
                // non-groups it is left unchanged.
                if (fragment.isGroup() && !fragment.isOwner) {
                    item4.setVisible(false)
                } else if (fragment.isGroup()) {
                    item4.setTitle(2132017465)
                }
                val item5 = menu2.findItem(2131361886)
                if (fragment.isGroup()) {
                    item5.setTitle(2132017466)
                }
                val item6 = menu2.findItem(2131361907)
                // This item stays visible only for a non-group card viewed by its owner.
                if (fragment.isGroup() || !fragment.isOwner) {
                    item6.setVisible(false)
                }
                val itemGet = menu2.findItem(2131361879)
                // Pinned shortcuts need launcher support; hide the action otherwise.
                val requestPinShortcutSupported = if (ApiLevel.atLeast(26)) {
                    (AppContextHolder.get().getSystemService(
                        ShortcutManager::class.java
                    ) as ShortcutManager).isRequestPinShortcutSupported()
                } else {
                    val intent = Intent().setAction("com.android.launcher.action.INSTALL_SHORTCUT")
                    val list = AppContextHolder.get().getPackageManager().queryBroadcastReceivers(intent, 0)
                    !list.isEmpty()
                }
                if (!requestPinShortcutSupported) {
                    itemGet.setVisible(false)
                }
                val itemGet2 = menu2.findItem(2131361960)
                if (GroupHelper.isFavorite(fragment.getGroup())) {
                    itemGet2.setTitle(2132018305)
                }
                val itemGet3 = menu2.findItem(2131361891)
                if (FragmentThemes.isNightMode(fragment)) {
                    MenuItemTint.setIconTint(
                        itemGet3,
                        ColorStateList.valueOf(FragmentThemes.resolveColor(fragment, android.R.attr.textColorPrimary))
                    )
                }
                val item10 = menu2.findItem(2131361882)
                MenuItemTextColor.apply(
                    item10,
                    fragment.requireContext(),
                    FragmentThemes.resolveColor(fragment, 2130969396)
                )
                val item11 = menu2.findItem(2131361894)
                // Hidden only for a group non-owner when limited; otherwise a group owner gets a
                // new icon and title, a group non-owner gets another title, and any visible item
                // gets the colored text.
                if (fragment.isGroup() && !fragment.isOwner && AppFeatures.isLimited) {
                    item11.setVisible(false)
                } else {
                    if (fragment.isGroup()) {
                        if (fragment.isOwner) {
                            item11.setIcon(
                                FragmentThemes.resolveResourceId(
                                    fragment,
                                    2130968678
                                )
                            )
                            item11.setTitle(2132017442)
                        } else {
                            item11.setTitle(2132017732)
                        }
                    }
                    MenuItemTextColor.apply(
                        item11,
                        fragment.requireContext(),
                        FragmentThemes.resolveColor(fragment, 2130969396)
                    )
                }
                fragment.popupMenu = menu
                menu.dismissListener = InfoCardAction(fragment, 10)
                menu.show()
                return true
            }

            else -> {
                val customBackgroundVM = primary as CustomBackgroundItem
                val customItem = secondary as VideoEffectFragment

                val fileName = customBackgroundVM.file.name
                // isHdBackground is the negation of the isEffectOff result and is passed when
                // selecting the next background.
                val hdEnabled = customItem.isEffectOff()
                val isHdBackground = !hdEnabled
                val currentIsCustom = VideoEffectManager.state.backgroundType == BackgroundType.CUSTOM_IMAGE
                // Deleting counts as current only when a custom image is active and the selected
                // file has the deleted name.
                val deletingCurrent = currentIsCustom && CustomBackgroundStore.getSelectedFile()?.name == fileName

                // When the selected background is deleted, the one after it takes its place.
                val nextBackground =
                    if (deletingCurrent) {
                        val names = CustomBackgroundStore.getFiles().map { it.name }
                        // The next name is taken before deletion, while the file is still listed:
                        // with files a, b, c, deleting b picks c, and deleting c picks index 3,
                        // which is null.
                        names.getOrNull(names.indexOf(fileName) + 1)
                    } else null

                // Locking the store object makes lookup, deletion and clearing the selection one
                // step for code that locks the same object; the result is true only when the file
                // was found and deleted.
                val deleteSuccess = synchronized(CustomBackgroundStore) {
                    val file = CustomBackgroundStore.getFiles().firstOrNull { it.name == fileName }
                    if (file != null) {
                        if (file.delete()) {
                            val prefs = ProfilePrefs.getInstance()
                            if (CustomBackgroundStore.selectedName == fileName) {
                                CustomBackgroundStore.selectedName = null
                            }
                            if (prefs.settings.optString("videoEffectCustomBackground") == fileName) {
                                // The saved preference is reset only when it named the deleted
                                // file.
                                prefs.putValue("", "videoEffectCustomBackground")
                            }
                            return@synchronized true
                        }
                        LogUtils.e("JTCustomBackgroundStore", "delete background failed")
                    }
                    false
                }

                // On failure a toast is shown and the effect state is left untouched.
                if (!deleteSuccess) {
                    ToastHelper.show(2132017936)
                    return true
                }

                if (deletingCurrent) {
                    val next =
                        if (nextBackground != null && CustomBackgroundStore.select(nextBackground, isHdBackground)) {
                            BackgroundType.CUSTOM_IMAGE
                        } else {
                            BackgroundType.BUILT_IN.first()
                        }
                    VideoEffectManager.state = VideoEffectManager.state.copy(backgroundType = next)
                    // The in-memory state always gets the new type, but when isEffectOff is true
                    // the saved preference records ORIGINAL instead.
                    val saved = if (hdEnabled) BackgroundType.ORIGINAL else next
                    ProfilePrefs.getInstance().putValue(saved.id, "videoEffectBackground")
                }

                LogUtils.printLog(3, "JTVideoEffectManager", "custom background deleted")
                // Listeners are notified before the state is saved.
                VideoEffectManager.notifyChanged()
                VideoEffectManager.save()
                return true
            }
        }
    }
}
