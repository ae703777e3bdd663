/*
 * Runs a talkie session and its continuous playback queue. startTalkie checks the busy state and
 * the purchase gate, then startBehindPurchase shows the guide and resolves the person into a
 * cached RORelation. It then sets talkieActive and wires up Realm change listeners, the audio
 * device callback, the foreground service, the recorder listener and the floating overlay;
 * stopTalkie undoes all of this on the main thread. Four relation fields (recording, playing, last
 * active, foreground) feed activeRelation, and the setters report changes through
 * onTalkieRelationUpdated, which moves the recorder's "talkie" reference or stops the session.
 * updatePlayback's Realm queries feed enqueueCallLogs and updateCallLogTexts, which fill the
 * shared player's queues that talkiePlayer drives.
 */
package unnamed

import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getAudioManager
import android.app.Application
import android.app.PendingIntent
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity
import com.zenrimex.cyvabex.base.JTBaseForegroundService
import com.zenrimex.cyvabex.talkie.JTTalkieForegroundService
import com.zenrimex.cyvabex.utils.JTPermissions
import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioManager
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cyvabex.ui.MtcDelegate
import com.zenrimex.cyvabex.BuildConfig
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.events.newIMSendAction
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.startApplicationSettingsActivity
import com.zenrimex.cyvabex.utils.TimeUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.hjq.toast.ToastUtils as Toaster
import com.zenrimex.cyvabex.utils.secondaryNavToSupportFragment
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.TabSupportFragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment
import android.os.Build
import com.zenrimex.cyvabex.ui.tab.call.TabCallsSupportFragment
import com.zenrimex.cyvabex.ui.tab.chat.TabChatsSupportFragment
import io.realm.Case
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import androidx.core.os.bundleOf
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.cyvabex.R

/**
 * A process-wide singleton. During a session it is registered with MediaRecorderManager and with
 * the player's listeners, so recording and playback changes come back through this object's
 * overrides.
 */
object TalkieHelper : TalkieStateListener {

    @JvmField
    val TALKIE_URI: Uri = Uri.parse("https://app.example/talkie")

    @JvmField
    var enabled: Boolean = true

    /**
     * Posts work onto the main looper: starting and stopping the foreground service, and overlay
     * updates from the coroutine in restartForegroundJob.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Caches one RORelation per conversation uid, or per joined group-and-sender id (see
     * getRelation), so repeated lookups return the same instance. Entries are dropped by
     * onRelationsRemoved and all of them by stopTalkie.
     */
    val relationCache = mutableMapOf<String, RORelation>()
    /**
     * Subscription to CurrentSessionEvent made in startBehindPurchase. It keeps foregroundRelation
     * in step with the open chat and is disposed in stopTalkie.
     */
    var talkieSubscription: io.reactivex.disposables.Disposable? = null
    var recordingRelation: RORelation? = null
        private set
    var playingRelation: RORelation? = null
        private set
    var lastActiveRelation: RORelation? = null
        private set
    var foregroundRelation: RORelation? = null
        private set
    /**
     * The polling coroutine from restartForegroundJob. It is cancelled whenever a new recording or
     * playing relation is set, when the foreground relation changes, and in stopTalkie.
     */
    var relationJob: Job? = null
    @JvmField
    var talkieActive: Boolean = false
    /**
     * Priority order: recording first, then playing, then last active. For example, recording A
     * while B plays gives A; once both are cleared, lastActiveRelation answers. foregroundRelation
     * never takes part directly.
     */
    val activeRelation: RORelation?
        @JvmStatic get() = this.recordingRelation ?: this.playingRelation ?: this.lastActiveRelation

    /**
     * Live result of talkie friends plus the uid list seen at the last change. Each change is
     * diffed against this list to find friends that left.
     */
    var friendResults: RealmResults<ServerFriend>? = null
    var friendRelations = ArrayList<String>()
    /**
     * The same pair for groups. Here the query has no filter, so only deleted groups count as
     * removed.
     */
    var groupResults: RealmResults<ServerGroup>? = null
    var groupRelations = ArrayList<String>()
    var recordingOverlay: TalkieFloatWindow? = null
    @JvmField
    var audioDeviceManager: AudioOutputDeviceManager? = null
    /**
     * Lazy, so the player is only built on first use. Every method goes through
     * playerHolder.value, so all of them share one instance and its queues.
     */
    val playerHolder = lazy { TalkieContinuousMediaPlayer() }
    /**
     * The chat's way into the talkie queue (R8 merged its class into DispatchWrapper, whose talkie methods
     * these are, un-merged here and named as the player names them).
     */
    @JvmField
    val talkiePlayer: TalkiePlayer = object : TalkiePlayer {
        private val player get() = playerHolder.value

        // Compares only the first task of each entry, and returns -1 when no entry matches.
        private fun indexOf(queue: ArrayList<*>, imdnId: String) =
            queue.indexOfFirst { ((it as List<*>)[0] as PlayTask).id == imdnId }

        // When stopCurrentIfPlayable returns false, the head entry moves to the end of pauseTasks.
        // Either way, the player is then asked to play its current task from the stored position
        // (null).
        override fun pauseCurrent() {
            if (!player.stopCurrentIfPlayable()) {
                if (player.playTasks.isNotEmpty()) {
                    player.pauseTasks.add(player.playTasks.removeAt(0))
                }
            }
            player.playCurrentTask(null)
        }

        override fun playOnce(log: CallLog, position: Int?) {}

        // Example: if the requested id is already the current task and that task is playing or
        // paused without error, it resumes at position; otherwise it restarts. A different id is
        // looked up first in playTasks, then in pauseTasks, removed from there, and moved to the
        // front. A null imdnId throws.
        override fun playContinuously(log: CallLog, position: Int?) {
            val imdnId = log.imdnId!!
            val currentTask = player.currentTask
            if (currentTask != null && currentTask.id == imdnId) {
                if (TalkieContinuousMediaPlayer.isPausedWithoutError(currentTask) || currentTask.state == PlayState.PLAYING) {
                    player.resumeTask(position)
                } else {
                    player.playCurrentTask(position)
                }
                return
            }
            val playIndex = indexOf(player.playTasks, imdnId)
            val list = if (playIndex != -1) {
                player.playTasks.removeAt(playIndex)
            } else {
                val pauseIndex = indexOf(player.pauseTasks, imdnId)
                if (pauseIndex != -1) player.pauseTasks.removeAt(pauseIndex) else null
            }
            // Nothing has been removed when no entry is found, so both queues are left as they
            // were.
            if (list == null) {
                LogUtils.printLog(3, "JTTalkieContinuousMediaPlayer", "playTaskContinuously fail, task not found for imdnId:$imdnId")
                return
            }
            // The same displacement as in pauseCurrent. A head that could not be stopped is parked
            // in pauseTasks, so the chosen entry takes index 0 alone.
            if (!player.stopCurrentIfPlayable()) {
                if (player.playTasks.isNotEmpty()) {
                    player.pauseTasks.add(player.playTasks.removeAt(0))
                }
            }
            // Index 0 is what playCurrentTask plays, so the inserted entry becomes current.
            player.playTasks.add(0, list)
            player.playCurrentTask(position)
        }

        override fun getDuration(imdnId: String): Int {
            // Duration is reported only for the current task; otherwise it is 0.
            return if (imdnId == player.currentTask?.id) player.mediaPlayer.duration else 0
        }

        // A playing task reports the media player's live position; any other task reports the
        // progress stored on it. An unknown id gives 0.
        override fun getPosition(imdnId: String): Int {
            val task = player.findTaskById(imdnId) ?: return 0
            return if (task.state == PlayState.PLAYING) player.mediaPlayer.position else task.progress
        }

        override fun isLoading(imdnId: String) = false

        override fun hasTask(log: CallLog): Boolean {
            // Both queues are searched by the imdnId of each entry's first task.
            val imdnId = log.imdnId!!
            return indexOf(player.playTasks, imdnId) != -1 || indexOf(player.pauseTasks, imdnId) != -1
        }

        // A null or empty id asks about the current task instead of a specific one.
        override fun isPlaying(imdnId: String?): Boolean {
            val task = if (imdnId.isNullOrEmpty()) player.currentTask else player.findTaskById(imdnId)
            return task?.state == PlayState.PLAYING
        }

        // The break ends the search for a uid at the first queue with a match, so pauseTasks is
        // searched for that uid only when playTasks has none. Matching uses the chat uid of each
        // entry's first task, and every task in a matched entry is collected.
        override fun removeTasksByUid(uidList: ArrayList<String>) {
            val playTasks = player.playTasks
            val pauseTasks = player.pauseTasks
            if (playTasks.isEmpty() && pauseTasks.isEmpty()) {
                return
            }
            LogUtils.printLog(
                3, "JTTalkieContinuousMediaPlayer",
                "remove task by uid, playTasks:(" + TalkieContinuousMediaPlayer.taskListToString(playTasks) + "), pauseTasks:(" +
                    TalkieContinuousMediaPlayer.taskListToString(pauseTasks) + "), uidList(" + uidList.size + "):" + uidList
            )
            val current = player.currentTask
            var removedCurrent = false
            val removedIds = ArrayList<String>()
            for (uid in uidList) {
                for (queue in listOf(playTasks, pauseTasks)) {
                    val lists = queue.filter { ((it as List<*>)[0] as PlayTask).chat.uid == uid }
                    if (lists.isEmpty()) continue
                    for (list in lists) {
                        for (task in list as List<*>) {
                            task as PlayTask
                            // Identity comparison: only the exact PlayTask object that is current
                            // gets stopped through stopTask. The other tasks are just dropped with
                            // their entry.
                            if (task === current) {
                                player.stopTask(task, true, false)
                                removedCurrent = true
                            }
                            removedIds.add(task.id)
                        }
                    }
                    queue.removeAll(lists)
                    break
                }
            }
            // Downloads for every removed task id are cancelled, whether or not they had started.
            JTTalkieDownloadManager.cancelTasks(removedIds)
            // Playback only moves on when the current task was among the removed ones and the
            // player allows resuming.
            if (removedCurrent && player.canResumePlayback()) {
                TalkieContinuousMediaPlayer.playNextTask(player)
            }
        }

        override fun onInterruptChanged(ended: Boolean, stopCurrent: Boolean) {
            // pauseDepth counts active interruptions; each start adds one and each end removes one, so
            // starts and ends must be paired for playback to resume.
            if (ended) {
                player.pauseDepth--
                if (player.canResumePlayback()) {
                    val currentTask = player.currentTask
                    // On the last ended interruption, the current task restarts only when it is
                    // ready or its download failed. A task in any other state is left as it is.
                    if (currentTask != null && (TalkieContinuousMediaPlayer.isTaskReady(currentTask) ||
                            TalkieContinuousMediaPlayer.isDownloadFailed(currentTask))
                    ) {
                        player.playCurrentTask(null)
                    }
                }
            } else {
                player.pauseDepth++
            }
            // Independent of ended: when stopping leaves the task in END, the emptied play list is
            // cleaned up.
            if (stopCurrent) {
                val stoppedTask = player.stopCurrentTask(true)
                if (stoppedTask != null && stoppedTask.state == PlayState.END) {
                    player.clearEmptyPlayList()
                }
            }
        }

        // Returns true when it handled the log. For example, a playing log is paused, and a queued
        // log is played continuously. Otherwise any current playback is stopped and false is
        // returned, so the caller handles the log itself.
        override fun togglePlay(log: CallLog, position: Int?): Boolean {
            if (isPlaying(log.imdnId)) {
                pauseCurrent()
                return true
            }
            if (hasTask(log)) {
                playContinuously(log, position)
                return true
            }
            if (isPlaying(null)) {
                player.stopCurrentIfPlayable()
            }
            return false
        }
    }
    /**
     * Live results of muted friends and groups, with the ids seen at the last change. isMuted
     * reads the results, and the lists are used to find newly muted ids.
     */
    var muteFriendResults: RealmResults<ServerFriend>? = null
    var muteFriendRelations = ArrayList<Any?>()
    var muteGroupResults: RealmResults<ServerGroup>? = null
    var muteGroupRelations = ArrayList<Any?>()
    /**
     * Besides feeding updateCallLogTexts, a non-null value marks playback as already enabled (see
     * updatePlayback).
     */
    var talkieStateResults: RealmResults<CallLog>? = null
    var talkieStateRelations = ArrayList<Any?>()
    var pendingCallResults: RealmResults<CallLog>? = null
    /**
     * Message types that are never queued. The list is built once on first use, so
     * BuildFlags.proEnabled is read only then.
     */
    val excludedTypes = lazy {
        buildList {
            add("SystemTip")
            add("webRtcRequest")
            if (BuildFlags.proEnabled) {
                addAll(
                    listOf(
                        "SensitivityControl",
                        "kidsFriendControl",
                        "kidsParentControl",
                        "TalkiePodsControl"
                    )
                )
            }
        }
    }
    /**
     * Blocks overlapping starts from repeated taps. It is reset by onFinish on each return path of
     * startTalkie and startBehindPurchase.
     */
    var startInProgress = false
    @JvmField
    val listeners = arrayListOf<TalkieStateListenerInternal>()

    /**
     * Must be called on the main thread; check throws IllegalStateException otherwise. A second
     * call returns at once because talkieActive is already false.
     */
    @JvmStatic
    fun stopTalkie(suppressToast: Boolean) {
        check(Looper.myLooper() == Looper.getMainLooper())
        if (!talkieActive) {
            return
        }
        // Cleared first so that the setters below only store null. With the flag still true,
        // clearing the relations would reach onTalkieRelationUpdated, which calls stopTalkie
        // again.
        talkieActive = false
        friendResults?.removeAllChangeListeners()
        friendResults = null
        friendRelations.clear()
        groupResults?.removeAllChangeListeners()
        groupResults = null
        groupRelations.clear()
        // Drops this helper's "talkie" recorder reference and stops receiving recording callbacks.
        MediaRecorderManager.removeReference(null, "talkie")
        MediaRecorderManager.listeners.remove(this)
        // Disabling playback clears both queues, resets text-to-speech when anything was queued,
        // and removes the call-log listeners. The timestamp is not used in this branch.
        updatePlayback(-1L, false)
        // Deferred to a later turn of the main loop instead of being run inline.
        mainHandler.post { stopForegroundService() }
        setLastActiveRelation(null)
        setRecordingRelation(null)
        setPlayingRelation(null)
        setForegroundRelation(null)
        relationJob?.cancel(null)
        relationJob = null
        talkieSubscription?.dispose()
        talkieSubscription = null
        relationCache.clear()

        // Unregisters the device callback and empties the manager's fields before the reference
        // itself is dropped.
        val deviceManager = audioDeviceManager
        if (deviceManager != null) {
            LogUtils.printLog(3, "JTAudioOutputDeviceManager", "release")
            deviceManager.outputListeners.clear()
            val audioManager = deviceManager.audioManager as AudioManager
            val callback = deviceManager.deviceCallback as AudioDeviceCallback
            audioManager.unregisterAudioDeviceCallback(callback)
            deviceManager.deviceCallback = null
            deviceManager.audioManager = null
            deviceManager.currentDevice = null
        }
        audioDeviceManager = null
        val r = activeRelation
        LogUtils.printLog(3, "JTTalkieHelper", "stopTalkie:" + r?.uid)
        // The toast shows only while one of the app's screens is on.
        if (!suppressToast && JApplication.isActivityStarted()) {
            val app = JApplication.instance
            ToastUtils.info(app, R.string.foreground_relation, ThemeUtils.resolveThemeInt(app, R.attr.attr_finish))
        }
        // Listeners learn of the stop before the overlay is dismissed.
        for (l in listeners) {
            l.onStateChanged(false)
        }
        releaseRecordingOverlay()
    }

    /**
     * A file that starts recording makes its uniqueId's relation the recording one. When that same
     * uid stops, clearing the recording relation may hand it to lastActiveRelation and start
     * restartForegroundJob (see setRecordingRelation).
     */
    override fun onRecordStateChanged(file: MediaRecordFile) {
        val uniqueId = file.uniqueId
        if (file.isRecording) {
            setRecordingRelation(
                getRelationForPerson(
                    Person.create(
                        null, uniqueId, ""
                    )
                )
            )
        } else if (uniqueId == recordingRelation?.uid) {
            setRecordingRelation(null)
        }
    }

    /** Android 12+ lets an app start a foreground service only while it is in the foreground. */
    /**
     * R8's DispatchTask4#20 at its site: the talkie's foreground service with its ongoing
     * notification on the silent channel, opening the talkie; without BLUETOOTH_CONNECT on
     * Android 12+ it starts with the microphone type (128) only.
     */
    private fun startForegroundService() {
        val context: Context = ActivityThreadHelper.getApplication()
        val title = context.getString(R.string.app_name)
        val text = context.getString(R.string.dispatch_task4_2)
        val builder = CallNotificationHelper.createCallNotification(context, 2, title, text, System.currentTimeMillis())
        builder.setTicker(text)
        builder.setOngoing(true)
        builder.setAutoCancel(false)
        // The notification tap opens IntermediateJumpEmptyActivity with the talkie action.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        builder.setContentIntent(
            PendingIntent.getActivity(
                context, 0,
                Intent(context, IntermediateJumpEmptyActivity::class.java)
                    .setAction("com.zenrimex.cyvabex.ACTION_OPEN_TALKIE"), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        builder.setCategory("social")
        builder.setVisibility(1)
        // SDK 31 is Android 12, where BLUETOOTH_CONNECT became a runtime permission.
        if (Build.VERSION.SDK_INT >= 31 &&
            !JTPermissions.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT")
        ) {
            JTBaseForegroundService.startWithNotification(
                context, JTTalkieForegroundService::class.java, Intent(), builder.build(), 128
            )
            return
        }
        JTBaseForegroundService.startWithNotification(
            context, JTTalkieForegroundService::class.java, Intent(), builder.build(), -1
        )
    }

    /** R8's DispatchTask4#21 at its site: the talkie's foreground service stops. */
    private fun stopForegroundService() {
        JTBaseForegroundService.stop(ActivityThreadHelper.getApplication(), JTTalkieForegroundService::class.java)
    }

    /**
     * Below SDK 31 this always allows the start; otherwise the process must be at least STARTED.
     * When it returns false, the session still starts, just without the service.
     */
    private fun canStartForegroundService(): Boolean {
        return Build.VERSION.SDK_INT < 31 ||
            ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    /**
     * The coroutine is scoped to the fragment's view, so the start (including its two-second wait)
     * is cancelled when that view is destroyed.
     */
    fun launchWithViewLifecycle(view: Fragment, getter: (() -> Person?)?, tab: String?) {
        view.viewLifecycleOwner.lifecycleScope.launch {
            startTalkie(view, getter, tab)
        }
    }

    /**
     * Returns at once while another start is running. Its own checks come before
     * startBehindPurchase: the busy state, then the purchase gate.
     */
    suspend fun startTalkie(view: Fragment, getter: (() -> Person?)?, tab: String?) {
        if (startInProgress) {
            return
        }
        startInProgress = true
        val onFinish = { startInProgress = false }

        val place = getTabName(view, tab)
        val fragment = view

        // A true result means the start is refused; it is tracked as a failed start from place.
        if (CallUtils.handleBusyState(fragment.requireContext(), null)) {
            Tracker.track("talkieStart", "from", place, "result", "fail")
            onFinish()
            return
        }
        JTProfileManager.getInstance().put(true, "talkieIconClicked")

        // Counts talkie pods whose kidsUid is null or empty; noPods is true when there are none.
        val podsQuery = RealmHelper.getInstance().where(ROTalkiePods::class.java)
        podsQuery.isNull("kidsUid")
        podsQuery.or()
        podsQuery.isEmpty("kidsUid")
        val noPods = podsQuery.findAll().isEmpty()
        val hasVipSubscription = VipStatusHelper.hasVipAccess()
        // Without pods and without VIP the purchase page opens (from "talkie"); talkie starts on a
        // later tap, once a purchase has given VIP.
        if (noPods && !hasVipSubscription) {
            fragment.startActivity(
                Intent(fragment.requireContext(), JTVipPurchaseSupportActivity::class.java).putExtra("arg_from", "talkie")
            )
            onFinish()
            return
        }
        // Reaching here means pods exist or VIP is held; hasVipSubscription is passed on to choose
        // the start toast.
        startBehindPurchase(fragment, getter, place, hasVipSubscription)
    }

    /**
     * The start once the purchase check has let it through (VIP, or talkie pods): the guide, the
     * friend, then the session. Split out of startTalkie, whose tail it is, so that a start begins
     * behind the check.
     */
    suspend fun startBehindPurchase(fragment: Fragment, getter: (() -> Person?)?, place: String, hasVipSubscription: Boolean) {
        val onFinish = { startInProgress = false }

        // A missing key reads as 0, so the guide shows on the first start. After it is confirmed,
        // the stored value lets later starts skip it.
        val shownGuideVersion = JTProfileManager.getInstance().json
            .optInt("talkieGuideShownVersion", 0)
        if (shownGuideVersion < 250604) {
            // The guide's steps (ProHelper's list), each title with its summary; confirming accepts it.
            val steps = ProHelper.getInstance().getTalkieGuideListItems(fragment.requireContext())
            val guide = RxBasicConfirmDialog.Builder(fragment.childFragmentManager)
                .setMessage(steps.joinToString("\n\n") { fragment.getString(it.titleRes) + "\n" + fragment.getString(it.summaryRes) })
                .setPositiveButtonText(fragment.getString(steps.last().buttonRes))
                .build()
            // Suspends until the dialog answers; a false answer abandons the start.
            if (!guide.request().awaitFirst()) {
                onFinish()
                return
            }
            JTProfileManager.getInstance().put(250604, "talkieGuideShownVersion")
        }

        // A null getter is treated the same as a getter returning null.
        val person = getter?.invoke()
        if (person == null) {
            // No conversation yet: the friends picker of a new chat, for talkie (type mask 4).
            fragment.requireContext().secondaryNavToSupportFragment(
                JTNewChatFriendsSupportFragment::class.java, bundleOf("keyTypeMasks" to 4)
            )
            onFinish()
            return
        }

        val targetActivity = fragment.requireActivity()
        val relation = getRelationForPerson(person)
        val friend = relation.serverFriend
        // The relation needs a valid friend or a valid group. isValid turns false once the Realm
        // object has been deleted.
        if (friend == null || !friend.isValid) {
            val group = relation.serverGroup
            if (group == null || !group.isValid) {
                LogUtils.e("JTTalkieHelper", "startTalkie fail after guide, invalid relation:$relation")
                ToastUtils.info(targetActivity, R.string.finish, ThemeUtils.resolveThemeInt(targetActivity, R.attr.attr_finish))
                onFinish()
                return
            }
        }

        // An already running session just switches to this person; the session itself is not
        // started again.
        if (talkieActive) {
            setLastActiveRelation(person)
            onFinish()
            return
        }

        // Set before setLastActiveRelation so the call goes through onTalkieRelationUpdated. For
        // example, activeRelation is null after a stop, so the person's relation receives the
        // "talkie" reference and listeners get onRelationChanged.
        talkieActive = true
        Tracker.track("talkieStart", "from", place, "result", "ok")
        setLastActiveRelation(person)

        // findAllAsync delivers results later through the listener. friendRelations was emptied by
        // the last stop, so the first callback finds nothing removed.
        val friendQuery = RealmHelper.getInstance().where(ServerFriend::class.java)
        friendQuery.equalTo("relationType", 13)
        friendQuery.equalTo("reciprocalState", 1 as Int?)
        friendResults = friendQuery.findAllAsync().apply {
            // A friend that leaves the talkie friends leaves the session (body lost, written from its site).
            addChangeListener { results, _ ->
                val uids = results.mapNotNull { it.uid }
                // Example: the previous list [a, b] and new results [b] give removed [a], which
                // goes to onRelationsRemoved.
                val removed = ArrayList(friendRelations.filter { it !in uids })
                friendRelations = ArrayList(uids)
                if (removed.isNotEmpty()) onRelationsRemoved(removed)
            }
        }

        groupResults = RealmHelper.getInstance().where(ServerGroup::class.java)
            .findAllAsync()
            .apply {
                // The same for a group that is gone (body lost, written from its site).
                addChangeListener { results, _ ->
                    val ids = results.mapNotNull { it.id }
                    val removed = ArrayList(groupRelations.filter { it !in ids })
                    groupRelations = ArrayList(ids)
                    if (removed.isNotEmpty()) onRelationsRemoved(removed)
                }
            }

        // Server time marks the session start, so only call logs newer than this moment are
        // queued.
        updatePlayback(ServerTimeSync.getServerTimeMillis(), true)

        val deviceManager = AudioOutputDeviceManager()
        audioDeviceManager = deviceManager
        deviceManager.audioManager = JApplication.instance.getAudioManager()
        deviceManager.deviceCallback = deviceManager.DeviceCallback()
        val audioManager = deviceManager.audioManager as AudioManager
        val callback = deviceManager.deviceCallback as AudioDeviceCallback
        audioManager.registerAudioDeviceCallback(callback, null)
        // The starting device is read after the callback is registered.
        deviceManager.currentDevice = deviceManager.queryCurrentDevice()
        LogUtils.printLog(
            3,
            "JTAudioOutputDeviceManager",
            "initialize currentAudioDevice:" + deviceManager.describeDevice()
        )

        // Posted to the main looper only when the process may start a foreground service now.
        if (canStartForegroundService()) {
            mainHandler.post { startForegroundService() }
        }

        MediaRecorderManager.listeners.add(this@TalkieHelper)

        LogUtils.printLog(3, "JTTalkieHelper", "startTalkie:" + person.uid)

        for (l in listeners) {
            l.onStateChanged(true)
        }
        attachRecordingOverlay(targetActivity)

        ToastUtils.info(
            targetActivity,
            if (hasVipSubscription) R.string.attach_recording_overlay_talkie_helper else R.string.attach_recording_overlay_talkie_helper_2,
            ThemeUtils.resolveThemeInt(targetActivity, R.attr.attr_finish)
        )

        // The chat open right now becomes the foreground relation at once; later changes arrive on
        // the bus.
        setForegroundUid(ChatSupportFragment.currentChatUid)

        // The conversation on screen becomes the foreground one as it changes.
        talkieSubscription = RxBus.getInstance().toObservable(CurrentSessionEvent::class.java)
            .subscribe { setForegroundUid(it.uid) }
        // onFinish runs only after this wait, so a second tap within these two seconds returns
        // early. The volume hint is skipped if the session ended meanwhile.
        delay(2000L)
        if (talkieActive) {
            showLowVolumeToast(targetActivity)
        }
        onFinish()
    }

    /**
     * The filter passes only a confirming answer, so only that opens the settings page.
     */
    fun showMicPermissionDialog(fragment: Fragment) {
        val dialog = RxBasicConfirmDialog.Builder(fragment)
            .setBtnColor(ThemeUtils.resolveThemeInt(fragment.requireContext(), R.attr.attr_accent_color))
            .setTitle(fragment.getString(R.string.mic_permission_dialog_talkie_helper_2))
            .setMessage(fragment.getString(R.string.mic_permission_dialog_talkie_helper))
            .setPositiveButtonText(fragment.getString(R.string.negative_text_group_delete_message_function))
            .build()
        // Confirming opens the app's settings page, where the microphone is granted (body lost,
        // written from its site).
        dialog.request().filter { it }.subscribe { startApplicationSettingsActivity(fragment.requireContext()) }
    }

    /**
     * Null or empty clears the foreground relation. Ids passing neither MtcExtUtils check leave it
     * unchanged.
     */
    fun setForegroundUid(uid: String?) {
        if (uid.isNullOrEmpty()) {
            setForegroundRelation(null)
        } else if (MtcExtUtils.isNineNineUnderscoreId(uid) || MtcExtUtils.isNineNineDashId(uid)) {
            setForegroundRelation(Person.create(null, uid, ""))
        }
    }

    /**
     * Returns early when the resolved relation is already the foreground one. A relation with
     * neither a valid friend nor a valid group is ignored. Any change cancels relationJob.
     */
    fun setForegroundRelation(person: Person?) {
        val relation = person?.let { getRelationForPerson(it) }

        if (foregroundRelation == relation) {
            return
        }

        if (relation != null) {
            val friend = relation.serverFriend
            if (friend == null || !friend.isValid) {
                val group = relation.serverGroup
                if (group == null || !group.isValid) {
                    LogUtils.printLog(3, "JTTalkieHelper", "setForegroundRelation skip, invalid relation:$relation")
                    return
                }
            }
        }

        relationJob?.cancel(null)
        relationJob = null

        if (!talkieActive) {
            if (relation != null) {
                LogUtils.e(
                    "JTTalkieHelper",
                    "setForegroundRelation after talkie off:$foregroundRelation -> $relation"
                )
            }
            foregroundRelation = relation
        } else {
            LogUtils.printLog(3, "JTTalkieHelper", "setForegroundRelation:${foregroundRelation} -> $relation")
            foregroundRelation = relation

            // While nothing records or plays, the foreground conversation becomes the last active
            // one. For example, opening chat C then makes C the activeRelation and moves the
            // "talkie" reference to it.
            if (relation != null && recordingRelation == null && playingRelation == null) {
                val prev = activeRelation
                lastActiveRelation = relation
                onTalkieRelationUpdated(prev)
            }
        }
    }

    /**
     * A new playing relation cancels relationJob. Clearing it while nothing records hands the old
     * value to lastActiveRelation and restarts the foreground job. Example: playing B with last A,
     * then cleared, gives last B, so activeRelation stays B and listeners hear nothing.
     */
    fun setPlayingRelation(relation: RORelation?) {
        if (playingRelation == relation) {
            return
        }
        if (!talkieActive) {
            playingRelation = relation
            return
        }
        val oldRelation = activeRelation
        if (relation != null) {
            relationJob?.cancel(null)
            relationJob = null
        } else if (playingRelation != null && recordingRelation == null) {
            lastActiveRelation = playingRelation
            restartForegroundJob()
        }
        LogUtils.printLog(3, "JTTalkieHelper", "setPlayingRelation:$playingRelation -> $relation")
        playingRelation = relation
        onTalkieRelationUpdated(oldRelation)
    }

    /**
     * Same handover as setPlayingRelation, with recording and playing swapped. In addition, a new
     * recording relation gets a "talkie" reference on its uid before the change is reported.
     */
    fun setRecordingRelation(relation: RORelation?) {
        if (recordingRelation == relation) {
            return
        }
        if (!talkieActive) {
            recordingRelation = relation
            return
        }
        val oldRelation = activeRelation
        if (relation != null) {
            MediaRecorderManager.addReference(relation.uid!!, "talkie")
            relationJob?.cancel(null)
            relationJob = null
        } else if (recordingRelation != null && playingRelation == null) {
            lastActiveRelation = recordingRelation
            restartForegroundJob()
        }
        LogUtils.printLog(3, "JTTalkieHelper", "setRecordingRelation:$recordingRelation -> $relation")
        recordingRelation = relation
        onTalkieRelationUpdated(oldRelation)
    }

    /**
     * With no session it only stores the value. Otherwise the change is reported against the
     * previous activeRelation.
     */
    fun setLastActiveRelation(person: Person?) {
        val relation = person?.let { getRelationForPerson(it) }
        if (lastActiveRelation == relation) {
            return
        }
        if (!talkieActive) {
            lastActiveRelation = relation
            return
        }
        val oldRelation = activeRelation
        LogUtils.printLog(3, "JTTalkieHelper", "setLastActiveRelation:$lastActiveRelation -> $relation")
        lastActiveRelation = relation
        onTalkieRelationUpdated(oldRelation)
    }

    /**
     * A cached relation is refreshed and returned. A new one is cached before its lookup, so it
     * stays cached even when neither a group nor a friend is found. For ids passing
     * isNineNineDashId, the group is looked up by id; for others, findOrCreateServerFriend
     * supplies the friend. In both cases the stored name is updated.
     */
    fun getRelationForPerson(person: Person): RORelation {
        val uid = person.uid
        relationCache[uid]?.let {
            refreshRelation(it)
            return it
        }
        val relation = RORelation().also {
            relationCache[person.uid] = it
            it.uid = person.uid
            it.name = person.displayName
        }
        if (MtcExtUtils.isNineNineDashId(relation.uid)) {
            val group = RealmHelper.getInstance().where(ServerGroup::class.java).equalTo("id", person.uid!!).findFirst()
            if (group != null) {
                relation.serverGroup = group
                relation.name = group.name
                return relation
            }
        } else {
            val friend = ServerFriendUtils.findOrCreateServerFriend(
                RealmHelper.getInstance(), person, true
            )
            if (friend != null) {
                relation.serverFriend = friend
                relation.name = friend.displayName
            }
        }
        return relation
    }

    /**
     * With preferSenderName on a group log, the key is group uid and sender uid joined by
     * joinWithDot. That key is the form refreshRelation later splits on ".". It backs a relation
     * for the ServerMember with that id. Any other case falls back to the conversation's relation.
     */
    fun getRelation(log: CallLog, preferSenderName: Boolean): RORelation {
        if (preferSenderName && MtcExtUtils.isNineNineDashId(log.uid)) {
            val cacheId = ServerMember.joinWithDot(log.uid, log.senderUid)

            relationCache[cacheId]?.let {
                refreshRelation(it)
                return it
            }

            val relation = RORelation().also {
                relationCache[cacheId] = it
                it.uid = cacheId
                it.name = log.senderName
            }

            val query = RealmHelper.getInstance().where(ServerMember::class.java)
            query.equalTo("id", cacheId, Case.SENSITIVE)
            query.findFirst()?.let {
                relation.serverMember = it
                relation.name = it.displayName
            }

            return relation
        } else {
            return getRelationForPerson(Person.fromCallLog(log))
        }
    }

    /**
     * Takes the same filter as enqueueCallLogs. Each changed log has its download cancelled. A log
     * that is the current task is removed from the queue, while a queued log has its text rebuilt.
     */
    fun updateCallLogTexts(logs: List<CallLog>) {
        val validLogs = logs.filter { log ->
            log.isIncoming && !isMuted(log.uid!!) && log.`realmGet$type`() !in excludedTypes.value
        }
        for (log in validLogs) {
            JTTalkieDownloadManager.cancelTasks(listOf(log.imdnId))
            val mediaPlayer = playerHolder.value
            val currentTask = mediaPlayer.currentTask
            if (currentTask != null && currentTask.id == log.imdnId) {
                mediaPlayer.removeTasks(listOf(log.imdnId))
            } else {
                mediaPlayer.findTaskById(log.imdnId!!)?.text = buildCallSummary(log)
            }
        }
    }

    /**
     * Incoming, unmuted logs of types not in excludedTypes become PlayTasks. Voice logs carry the
     * local uri, and other logs carry the text from buildCallSummary.
     */
    fun enqueueCallLogs(logs: List<CallLog>) {
        val validLogs = logs.filter { log ->
            log.isIncoming && !isMuted(log.uid!!) &&
                log.`realmGet$type`() !in excludedTypes.value
        }

        for (log in validLogs) {
            val mediaPlayer = playerHolder.value
            val senderRelation = getRelation(log, false)
            val groupRelation = getRelation(log, true)

            if (log.`realmGet$type`() == "Voice" && !CallLogUtils.isSpecialStatus(log)) {
                // A voice log without a file object is skipped and not queued.
                val mediaUrl = log.`realmGet$fileUrl`() ?: continue
                val downloadUri = mediaUrl.localUriString

                mediaPlayer.addTask(
                    PlayTask(
                        senderRelation,
                        groupRelation,
                        log,
                        log.imdnId!!,
                        downloadUri,
                        null
                    )
                )

                // A local uri means the audio is already on the device, so no download is added.
                if (!downloadUri.isNullOrEmpty()) {
                    continue
                }
                val task = TalkieDownloadTask(
                    log.imdnId!!, log.uid!!, mediaUrl.fileUrl ?: ""
                )
                val tasks = JTTalkieDownloadManager.pendingTasks

                // Only one pending download exists per message id.
                if (tasks.any { (it as TalkieDownloadTask).imdnId == task.imdnId }) {
                    continue
                }
                // A blank url fails at once with a reason and the failure is dispatched; it is
                // never added to pendingTasks.
                if (task.url.isBlank()) {
                    task.setState(TalkieDownloadState.FAIL)
                    task.reason = "uri is empty"
                    JTTalkieDownloadManager.dispatchTaskState(task)
                } else {
                    LogUtils.printLog(
                        3,
                        "JTTalkieDownloadManager",
                        "add task:(${tasks.size - 1}/1), " + "task:${task}"
                    )
                    tasks.add(task)
                    JTTalkieDownloadManager.startNextDownloads()
                }
            } else {
                val summary = buildCallSummary(log)
                mediaPlayer.addTask(
                    PlayTask(
                        senderRelation,
                        groupRelation,
                        log,
                        log.imdnId!!,
                        null,
                        summary
                    )
                )
            }
        }
    }

    /**
     * Builds the text queued for non-voice logs. Example: a 450-character description, or an empty
     * one, is replaced by a fixed string (through buildCallLabel) after the log's name. A
     * special-status or ConfSchedule log in a conversation passing isNineNineUnderscoreId gets the
     * description alone. Any other log gets its name, a space, then the description.
     */
    fun buildCallSummary(callLog: CallLog): String {
        val isPlainLog = !CallLogUtils.isSpecialStatus(callLog) && callLog.`realmGet$type`() != "ConfSchedule"
        val description = CallLogTextFormatter2.getCallLogDescription(
            JApplication.instance, callLog, isPlainLog, true
        ).toString()
        val prefix: String?
        val content = when {
            description.length > 300 -> {
                prefix = callLog.name
                val text = JApplication.instance.getString(R.string.build_call_summary)
                buildCallLabel(text, JApplication.instance, callLog)
            }

            description.isEmpty() -> {
                prefix = callLog.name
                val text = JApplication.instance.getString(R.string.build_call_label)
                buildCallLabel(text, JApplication.instance, callLog)
            }

            isPlainLog.not() && MtcExtUtils.isNineNineUnderscoreId(callLog.uid) -> {
                // Such logs are read out without the sender name in front
                return callLog.trimScheduleSummary(description)
            }

            else -> {
                prefix = callLog.name
                callLog.trimScheduleSummary(description)
            }
        }
        return "$prefix $content"
    }

    /**
     * For ids passing isNineNineDashId, richMeta and the colon string are put in front of the
     * given text; other ids get the text unchanged.
     */
    fun buildCallLabel(prefix: String, app: Application, callLog: CallLog): String {
        return if (MtcExtUtils.isNineNineDashId(callLog.uid)) {
            "${callLog.richMeta}${app.getString(R.string.colon_translate)}$prefix"
        } else {
            prefix
        }
    }

    /**
     * For ConfSchedule logs, only the text before the first newline is kept.
     */
    fun CallLog.trimScheduleSummary(description: String): String {
        return if (`realmGet$type`() == "ConfSchedule") description.substring(
            0, description.indexOf("\n")
        ) else description
    }

    /**
     * Returns an unexecuted query: logs strictly newer than timestamp, within the uid patterns,
     * not of the excluded types. Results are sorted by timestamp and then logId, so the queue
     * follows arrival order. Callers add their own state filter.
     */
    fun queryCallLogs(timestamp: Long): RealmQuery<CallLog> {
        val builder = RealmHelper.getInstance().where(CallLog::class.java).apply {
            greaterThan("timestamp", timestamp)
            beginGroup()
            // The uid must start with "9999_" or "9999-". The beginGroup/or/endGroup calls group the two patterns
            // as an OR inside a block.
            like("uid", "9999_*", Case.SENSITIVE)
            or()
            like("uid", "9999-*", Case.SENSITIVE)
            endGroup()
            // not() negates only the in() condition that follows it.
            not()
            val excludedCallTypes =
                arrayOf("JtSms", "React", "VideoCall", "AudioCall")
            `in`(
                "type",
                if (BuildFlags.proEnabled) {
                    excludedCallTypes + arrayOf(
                        "SensitivityControl",
                        "kidsFriendControl",
                        "kidsParentControl",
                        "TalkiePodsControl"
                    )
                } else {
                    excludedCallTypes
                }
            )
            sort(arrayOf("timestamp", "logId"), arrayOf(Sort.ASCENDING, Sort.ASCENDING))
        }
        return builder
    }

    /**
     * Acts only while the recording relation's file is still recording. Under 1000 sampled
     * milliseconds the take is discarded with a toast; otherwise it is sent with source "talkie".
     */
    fun cancelShortRecording() {
        val relation = recordingRelation ?: return
        val file = MediaRecorderManager.getRecordFile(relation.uid!!) ?: return
        if (!file.isRecording) {
            return
        }
        if (file.sampleLength < 1000L) {
            MediaRecorderManager.removeReference(relation.uid, null)
            Toaster.show(JApplication.instance.getString(R.string.data))
        } else {
            sendRecordFile(Person.fromRealmFriend(relation), "talkie")
        }
    }

    fun releaseRecordingOverlay() {
        recordingOverlay?.dismiss()
        recordingOverlay = null
    }

    /**
     * The file is looked up by uid. An idle file must still have a recorder with a path, a uri or
     * chunks. A take still recording and shorter than 1000 ms is discarded like in
     * cancelShortRecording. Otherwise the recorder is stopped and the voice message is sent in the
     * background.
     */
    fun sendRecordFile(person: Person, source: String) {
        val file = MediaRecorderManager.getRecordFile(person.uid!!)
        if (file == null) {
            LogUtils.printLog(5, "JTTalkieHelper", "sendRecordFile fail, not found recordFile for uid:" + person.uid)
            return
        }

        if (file.state == RecordState.IDLE) {
            val recorder = MediaRecorderManager.getRecorder(file.uniqueId)
            if (recorder == null ||
                recorder.recordPath == null && recorder.recordUri == null && recorder.chunks.isEmpty()
            ) {
                LogUtils.e("JTTalkieHelper", "sendRecordFile fail, invalid recordFile:$file")
                return
            }
        }

        if (file.isRecording && file.sampleLength < 1000L) {
            MediaRecorderManager.removeReference(person.uid, null)
            Toaster.show(JApplication.instance.getString(R.string.data))
            return
        }

        val recorder = MediaRecorderManager.getRecorder(person.uid!!)
        val uid = person.uid
        if (recorder == null) {
            LogUtils.printLog(5, "JTTalkieHelper", "sendRecordFile fail, mediaRecorder not found for recordFile:" + uid)
            return
        }

        MediaRecorderManager.markFileIdle(uid!!)
        val stopUid = person.uid!!
        val currentRecorder = MediaRecorderManager.getRecorder(stopUid)
        if (currentRecorder != null) {
            currentRecorder.stop()
        } else {
            LogUtils.e("JTMediaRecorderManager", "stopRecord fail by not found uniqueId:$stopUid")
        }
        // Read right after stop is requested, before awaitStop. The send converts it from
        // milliseconds to whole seconds, so 4500 becomes 4.
        val recordingDuration = recorder.getSampleLength()
        // Runs on the process scope with the IO dispatcher, so the send continues after the screen
        // closes and waits for the file outside the main thread.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            recorder.awaitStop()
            val recordFile = recorder.file
            val fileSize = recordFile?.length() ?: 0L
            // Nothing is sent when the stopped file is missing or empty, or when the duration is
            // 0.
            if (fileSize > 0L && recordingDuration > 0L) {
                // The voice message goes out as the chat's does (stored, uploaded, sent), its length in
                // seconds; source tells where it was sent from.
                val log = CallLog.newOutCallLog(person, "Voice", "")
                newIMSendAction(source, person, log.type)
                MtcUserManager.sendVoice(
                    JApplication.instance, log, Uri.fromFile(recordFile),
                    TimeUnit.MILLISECONDS.toSeconds(recordingDuration)
                )
            }
        }
    }

    /**
     * Re-fetches the Realm objects behind a cached relation, in order: an invalid group, an
     * invalid friend, then the member. Each refetch also updates the name.
     */
    fun refreshRelation(relation: RORelation) {
        val e = relation.serverGroup
        if (e != null && !e.isValid) {
            val group = RealmHelper.getInstance().where(ServerGroup::class.java).equalTo("id", relation.uid!!).findFirst()
            if (group != null) {
                relation.serverGroup = group
                relation.name = group.name
            }
            return
        }

        val b = relation.serverFriend
        if (b != null && !b.isValid) {
            val friend = ServerFriendUtils.findOrCreateServerFriend(
                RealmHelper.getInstance(),
                Person.create(null, relation.uid, relation.name),
                true
            )
            if (friend != null) {
                relation.serverFriend = friend
                relation.name = friend.displayName
            }
            return
        }

        val f = relation.serverMember
        // A valid member needs nothing. A missing one is only looked up when the uid is two
        // dot-separated parts, the first passing isNineNineDashId and the second
        // isNineNineUnderscoreId. An invalid member is always queried again.
        if (f == null || f.isValid) {
            if (relation.serverMember != null) {
                return
            }
            val pieces = relation.uid!!.split(".").dropLastWhile { it.isEmpty() }
            if (pieces.size != 2 ||
                !MtcExtUtils.isNineNineDashId(pieces[0]) ||
                !MtcExtUtils.isNineNineUnderscoreId(pieces[1])
            ) {
                return
            }
        }
        val query = RealmHelper.getInstance().where(ServerMember::class.java)
        query.equalTo("id", relation.uid, Case.SENSITIVE)
        query.findFirst().let {
            if (it != null) {
                relation.serverMember = it
                relation.name = it.displayName
            }
        }
    }

    /**
     * Gives the "from" value tracked for talkieStart. A non-empty tab wins outright. The
     * fragment's tab id only matters in debug builds on the chats tab; a fragment that is not a
     * TabSupportFragment gets -1.
     */
    fun getTabName(view: Fragment, tab: String?): String {
        val position = (view as? TabSupportFragment<*>)?.tab ?: -1
        if (!tab.isNullOrEmpty()) {
            return tab
        }
        return when {
            view is TabChatsSupportFragment -> "chats"
            view is TabCallsSupportFragment -> "calls"
            view is JTRelationDetailsSupportFragment -> "profile"
            position == R.id.tab_chats && BuildConfig.DEBUG -> "main"

            else -> "others"
        }
    }

    /**
     * Example: volume 1 of 15 is 0.067, which shows the hint; 2 of 15 is 0.133, which does not. A
     * maximum of 0 makes the ratio NaN or infinite, and no hint is shown.
     */
    fun showLowVolumeToast(context: Context) {
        val audioManager = context.getAudioManager()
        val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (streamVolume.toFloat() / maxVolume < 0.1f) {
            ToastUtils.info(context, R.string.low_volume_toast, ThemeUtils.resolveThemeInt(context, R.attr.attr_low_volume_toast))
        }
    }

    /**
     * Does nothing without an active session.
     */
    fun attachRecordingOverlay(activity: FragmentActivity) {
        if (!talkieActive) {
            return
        }
        val overlayWindow = TalkieFloatWindow(activity)
        // Without the overlay permission the window belongs to this activity, and goes with it (body
        // lost, written from its site).
        if (overlayWindow.noOverlayPermission) {
            // The identity check keeps a destroyed activity from dismissing a newer overlay that
            // replaced this one.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && recordingOverlay === overlayWindow) {
                    releaseRecordingOverlay()
                }
            })
        }
        overlayWindow.show()
        recordingOverlay = overlayWindow
    }

    /**
     * Enabling returns early when talkieStateResults is already set, so a repeated enable has no
     * effect. Disabling stops and clears both queues and removes every query listener.
     */
    fun updatePlayback(timestamp: Long, enabled: Boolean) {
        val mediaPlayer = playerHolder.value
        if (enabled) {
            if (talkieStateResults != null) {
                return
            }

            val listeners = mediaPlayer.listeners
            if (!listeners.contains(this)) {
                listeners.add(this)
            }

            val friendQuery = RealmHelper.getInstance().where(ServerFriend::class.java)
            friendQuery.equalTo("mute", 1)
            muteFriendResults = friendQuery.findAllAsync().apply {
                // A conversation muted during the session loses its queued messages (body lost, written
                // from its site).
                addChangeListener { results, _ ->
                    val uids = results.mapNotNull { it.uid }
                    // Only ids that were not muted at the last change count as newly muted, and
                    // their queued tasks are removed.
                    val muted = ArrayList(uids.filter { it !in muteFriendRelations })
                    muteFriendRelations = ArrayList<Any?>(uids)
                    if (muted.isNotEmpty()) talkiePlayer.removeTasksByUid(muted)
                }
            }

            val groupQuery = RealmHelper.getInstance().where(ServerGroup::class.java)
            groupQuery.equalTo("mute", 1)
            muteGroupResults = groupQuery.findAllAsync().apply {
                addChangeListener { results, _ ->
                    val ids = results.mapNotNull { it.id }
                    val muted = ArrayList(ids.filter { it !in muteGroupRelations })
                    muteGroupRelations = ArrayList<Any?>(ids)
                    if (muted.isNotEmpty()) talkiePlayer.removeTasksByUid(muted)
                }
            }

            val stateQuery = queryCallLogs(timestamp)
            // Changes to logs whose state is not 113 or 114 refresh the queued text.
            stateQuery.not()
            stateQuery.`in`("state", arrayOf(113, 114))
            talkieStateResults = stateQuery.findAllAsync().apply {
                // A log that changes has its queued text renewed (body lost, written from its site).
                addChangeListener { results, changeSet ->
                    updateCallLogTexts(changeSet.changes.map { results[it]!! })
                }
            }

            val pendingQuery = queryCallLogs(timestamp)
            // Only insertions of state-112 logs are queued; later changes to those logs reach
            // updateCallLogTexts through the other query.
            pendingQuery.equalTo("state", 112)
            pendingCallResults = pendingQuery.findAllAsync().apply {
                // Each new log joins the queue (body lost, written from its site).
                addChangeListener { results, changeSet ->
                    enqueueCallLogs(changeSet.insertions.map { results[it]!! })
                }
            }
        } else {
            mediaPlayer.listeners.remove(this)
            val pauseTasks = mediaPlayer.pauseTasks
            JTTalkieDownloadManager.cancelTasks(emptyList<String>())
            val playTasks = mediaPlayer.playTasks

            if (playTasks.isNotEmpty() || pauseTasks.isNotEmpty()) {
                LogUtils.printLog(
                    3,
                    "JTTalkieContinuousMediaPlayer",
                    "clear task, " + "playTasks:(" + TalkieContinuousMediaPlayer.taskListToString(
                        playTasks
                    ) + "), " + "pauseTasks:(" + TalkieContinuousMediaPlayer.taskListToString(
                        pauseTasks
                    ) + ")"
                )

                // Only the head of playTasks (index 0) is stopped with true as the second
                // argument.
                playTasks.forEachIndexed { index, task ->
                    mediaPlayer.stopTask(
                        (task as List<*>)[0] as PlayTask,
                        index == 0,
                        false
                    )
                }
                playTasks.clear()
                pauseTasks.forEach { task ->
                    mediaPlayer.stopTask(
                        (task as List<*>)[0] as PlayTask,
                        false,
                        false
                    )
                }
                pauseTasks.clear()

                // Text-to-speech is shut down and its settings reset only when something was
                // queued.
                TtsManager.stop()
                TtsManager.textToSpeech?.shutdown()
                TtsManager.textToSpeech = null
                TtsManager.languageIdentifier?.close()
                TtsManager.languageIdentifier = null
                TtsManager.ready = false
                TtsManager.speechRate = 1f
                TtsManager.pitch = 1f
                TtsManager.locale = Locale.getDefault()
            }


            muteFriendResults?.removeAllChangeListeners()
            muteFriendResults = null
            muteGroupResults?.removeAllChangeListeners()
            muteGroupResults = null
            talkieStateResults?.removeAllChangeListeners()
            talkieStateResults = null
            pendingCallResults?.removeAllChangeListeners()
            pendingCallResults = null
        }
    }

    /**
     * Needs a foreground relation. It polls every 100 ms while that relation's file is recording.
     * With the network up, it makes that relation the last active one and posts the duration and
     * server time to the overlay. The loop ends when the file is gone or no longer recording.
     */
    fun restartForegroundJob() {
        val relation = foregroundRelation ?: return

        relationJob?.cancel(null)
        relationJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
            while (true) {
                val file = MediaRecorderManager.getRecordFile(relation.uid!!)
                if (file == null) {
                    return@launch
                }
                if (!file.isRecording) {
                    return@launch
                }

                if (MtcDelegate.checkNet()) {
                    if (lastActiveRelation != relation) {
                        lastActiveRelation = relation
                        onTalkieRelationUpdated(relation)
                    }

                    val currentTime = ServerTimeSync.getServerTimeMillis()
                    var formattedDuration = ""
                    if (file.isRecording) {
                        formattedDuration = TimeUtils.makeTimeString(JApplication.instance, file.sampleLength)
                    }
                    mainHandler.post { TalkieFloatWindow.update(formattedDuration, currentTime) }
                } else if (file.state == RecordState.IDLE) {
                    return@launch
                }

                delay(100)
            }
        }
    }

    /**
     * A null activeRelation ends the session. A changed one moves the "talkie" recorder reference
     * from the old uid to the new one and tells listeners. An unchanged one does nothing.
     */
    fun onTalkieRelationUpdated(oldRelation: RORelation?) {
        val newRelation = activeRelation
        if (newRelation == null) {
            LogUtils.e(
                "JTTalkieHelper",
                "onTalkieRelationUpdated, stopTalkie by null newTalkieRelation, oldTalkieRelation:$oldRelation"
            )
            stopTalkie(false)
        } else if (newRelation != oldRelation) {
            LogUtils.printLog(3, "JTTalkieHelper", "onTalkieRelationUpdated:$oldRelation -> $newRelation")
            oldRelation?.let {
                MediaRecorderManager.removeReference(it.uid, "talkie")
            }
            MediaRecorderManager.addReference(newRelation.uid!!, "talkie")

            for (l in listeners) {
                l.onRelationChanged(newRelation)
            }
        }
    }

    /**
     * Scans the live muted friends, then the muted groups. Before the async results load, or while
     * playback is off, both are null or empty, so this returns false.
     */
    fun isMuted(uid: String): Boolean {
        val isFriendMuted = muteFriendResults
            ?.isEmpty() == false && muteFriendResults?.any { it.uid == uid } == true
        if (isFriendMuted) {
            return true
        }

        return muteGroupResults
            ?.isEmpty() == false && muteGroupResults?.any { it.id == uid } == true
    }

    /**
     * Forgets the cached relations first. If the active relation is gone, the whole session stops,
     * and that clears the queues too. Otherwise each field pointing at a removed uid is cleared:
     * recording by dropping its recorder reference, the others through their setters. Then their
     * queued tasks are removed.
     */
    fun onRelationsRemoved(uids: ArrayList<String>) {
        for (uid in uids) {
            relationCache.remove(uid)
        }

        val active = activeRelation
        if (active != null && active.uid in uids) {
            stopTalkie(false)
            return
        }

        recordingRelation?.uid?.let {
            if (it in uids) {
                MediaRecorderManager.removeReference(it, null)
            }
        }

        playingRelation?.uid?.let {
            if (it in uids) {
                setPlayingRelation(null)
            }
        }

        lastActiveRelation?.uid?.let {
            if (it in uids) {
                setLastActiveRelation(null)
            }
        }

        foregroundRelation?.uid?.let {
            if (it in uids) {
                setForegroundRelation(null)
            }
        }

        talkiePlayer.removeTasksByUid(uids)
    }

    /**
     * isRecording is checked first, so prepareRecord is not called while a recording runs. Both
     * that case and a failed prepare show the same toast.
     */
    fun requestTalkieAccess(conversationUid: String) {
        if (MediaRecorderManager.isRecording() || !MediaRecorderManager.prepareRecord(
                conversationUid, "talkie"
            )
        ) {
            Toaster.show(JApplication.instance.getString(R.string.Unable_to_record))
        }
    }
}
