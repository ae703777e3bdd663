package unnamed

import android.media.AudioManager

import com.zenrimex.cyvabex.utils.KeyboardUtils

import com.zenrimex.cyvabex.im.ForwardManager
import com.zenrimex.cyvabex.im.markChatsAsRead

import com.zenrimex.cyvabex.events.newIMAction
import com.zenrimex.cyvabex.events.newIMPage

import com.zenrimex.cyvabex.events.newIMSendAction

import com.zenrimex.cyvabex.db.RecentEmojiManager
import com.zenrimex.cyvabex.manager.MtcUserManager

import io.reactivex.disposables.Disposable
import androidx.activity.result.contract.ActivityResultContracts
import com.zenrimex.cyvabex.utils.JTPermissions
import io.reactivex.internal.functions.Functions
import io.reactivex.Observable

import io.realm.RealmResults
import io.realm.RealmChangeListener
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.OrderedCollectionChangeSet
import com.zenrimex.cyvabex.manager.MtcGroupManager

import com.zenrimex.cyvabex.calllog.replyTo
import com.zenrimex.cyvabex.calllog.isRecall
import com.zenrimex.cyvabex.calllog.canReply
import com.zenrimex.cyvabex.calllog.canRecall
import com.zenrimex.cyvabex.calllog.reactOutCallLog
import com.zenrimex.cyvabex.utils.ToastUtils
import com.hjq.toast.ToastUtils as Toaster
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

import com.cyvabex.databinding.LayoutQuickReactionBinding

import com.cyvabex.databinding.ItemSttLanguageBinding

import com.cyvabex.databinding.SttDownloadDialogBinding

import com.cyvabex.databinding.SttLanguageSheetBinding

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import io.reactivex.ObservableSource

import com.zenrimex.cyvabex.rx.RxBus
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.rx.RxMtcBuddy
import com.zenrimex.cyvabex.rx.RxConf
import com.zenrimex.cyvabex.rx.RxMtcIm
import com.zenrimex.cyvabex.rx.lifecycle.RxAppCompatActivity
import com.zenrimex.cyvabex.im.ShareManager

import com.zenrimex.cyvabex.JApplication

import com.zenrimex.cyvabex.bean.JSONHelper

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.zenrimex.cyvabex.utils.clicksMenuItem

import com.zenrimex.cyvabex.realm.RealmHelper


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ProcessLifecycleOwner
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatBinding
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.avatar.MediaPickIntents
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.bean.AtInfo
import com.zenrimex.cyvabex.db.MessageChat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable
import com.zenrimex.cyvabex.calllog.CallLogUtils as ChatCallLogUtils
import com.zenrimex.cyvabex.event.ReEditTextEvent
import com.cyvabex.ui.LanguageUtil
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.config.ConfigManager
import com.zenrimex.cyvabex.model.RatingManager
import com.zenrimex.cyvabex.im.MessageEvents
import com.zenrimex.cyvabex.im.IMItemLongClickEvent
import com.zenrimex.cyvabex.im.IMItemAvatarClickEvent
import com.zenrimex.cyvabex.im.ChatHistorySupportFragment
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction
import com.zenrimex.cyvabex.at.AtManager
import com.zenrimex.cyvabex.im.selectablehelper.SelectableHelper
import com.zenrimex.cyvabex.at.AtTextChangeListener
import com.zenrimex.cyvabex.at.AtKeywordChangedListener
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity
import com.zenrimex.cyvabex.bean.MtcBuddyStatusInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.conf.bean.ConfQuery
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.view.RemindMessageView
import com.zenrimex.cyvabex.view.LazyViewStub
import com.zenrimex.cyvabex.popup.EasyPopup
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton
import io.realm.RealmQuery
import java.io.File
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.zenrimex.cyvabex.doodle.loader.DoodleAction
import com.zenrimex.cyvabex.doodle.JTDoodleVideoActions
import com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragment
import com.zenrimex.cyvabex.im.BottomActionPanel
import com.zenrimex.cyvabex.im.ImInputTextChanged
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.OnApplyWindowInsetsListener
import kotlinx.coroutines.delay
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONException
import com.zenrimex.cyvabex.events.Tracker
import com.cyvabex.ui.MtcCallDelegate
import com.zenrimex.cyvabex.im.ChatHistoryPickSupportActivity
import io.realm.Case

class ChatSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat), TalkieStateListener, PlayStateListener {

    companion object {
        /** The uid of the app's team account, which sends the support and system messages. */
        const val SUPPORT_UID = "0_1"
        @JvmField var lastUid: String? = null
        @JvmField var currentChatUid: String? = null
        @JvmField var chatStartTime: Long = 0L
        @JvmField var imReceivedCount: Int = 0
        @JvmField var imSentCount: Int = 0

        /**
         * Marks [uid]'s conversation as the one on screen (R8 had moved this and the next one into
         * MultiRoleHelper): the reference count changes only when the conversation really switches,
         * the event is posted either way.
         */
        @JvmStatic
        fun setCurrentSession(uid: String) {
            val old = lastUid
            if (old != null && old != uid) {
                MediaRecorderManager.removeReference(old, "im")
            }
            if (lastUid != uid) {
                MediaRecorderManager.addReference(uid, "im")
            }
            lastUid = uid
            RxBus.getInstance().post(CurrentSessionEvent(uid))
        }

        /**
         * A sent message reached its peer: one from the open chat since it opened counts toward the
         * rating prompt's sent count, as MessageDispatcher counts the received ones (body lost,
         * written from its sites in MessageStorage).
         */
        @JvmStatic
        fun onCallLogDelivered(log: CallLog) {
            if (log.uid == currentChatUid && log.timestamp >= chatStartTime) {
                imSentCount++
            }
        }

        /**
         * A message was received: one for the open chat since it opened counts toward the rating
         * prompt's received count. Body lost; written from its sites (SuggestedContactManager's
         * checkReceive*, with MessageDispatcher's lines for the same count).
         */
        @JvmStatic
        fun onCallLogReceived(log: CallLog) {
            if (log.uid == currentChatUid && log.timestamp >= chatStartTime) {
                imReceivedCount++
            }
        }

        /** No conversation is on screen any more; the event goes out only when [post] is set. */
        @JvmStatic
        fun clearCurrentSession(post: Boolean) {
            val old = lastUid
            if (old != null) {
                MediaRecorderManager.removeReference(old, "im")
            }
            lastUid = null
            if (post) {
                RxBus.getInstance().post(CurrentSessionEvent(null))
            }
        }

        /** The chat's arguments: the person it is with, read back in onViewCreated and onNewBundle. */
        @JvmStatic
        fun newBundle(person: Person): Bundle = bundleOf("arg_person" to person)

        @JvmStatic
        fun newInstance(person: Person): ChatSupportFragment =
            ChatSupportFragment().apply { arguments = newBundle(person) }

        /** Toggles the current user's reaction [emoji] on [log]. */
        @JvmStatic
        fun addReaction(log: CallLog, emoji: String) {
            val reactions = log.reactCallLogList
            var existing: CallLog? = null
            for (item in reactions) {
                val reaction = item as CallLog
                // Only a reaction that is the same emoji, sent by the current user and not recalled
                // counts as existing. Another user's identical reaction does not.
                if (reaction.content == emoji && reaction.senderUid == ProfileManager.getInstance().uid && !reaction.isRecall()) {
                    existing = reaction
                    break
                }
            }
            // The same reaction again takes it back (a recalled reaction is state 112).
            if (existing != null) {
                MtcUserManager.recallIm(existing)
            } else {
                // With no matching reaction, a new one is created. Its user data points at the
                // target message by imdnId, and it is marked "ignore".
                MtcUserManager.sendImInfo(reactOutCallLog(emoji, log))
            }
            // The emoji is recorded as recently used on both paths, whether a reaction was
            // restored or a new one created.
            RecentEmojiManager.addEmoji(emoji)
        }

        /** Returns the local file of [log], falling back to the cached download. */
        @JvmStatic
        fun resolveLocalFile(log: CallLog): File? {
            // A log without a file URL has no local file.
            val url = log.`realmGet$fileUrl`() ?: return null
            var file: File? = url.localUriString?.takeIf { it.length > 0 }?.let { Uri.parse(it) }?.path?.let { File(it) }
            if (file != null) {
                // A path that is not a regular file, or is an empty file, is treated as absent so
                // the cached copy gets a chance.
                if (!file.isFile || file.length() <= 0L) {
                    file = null
                }
                if (file != null) {
                    return file
                }
            }
            // FileUrlJson.cacheKey / CacheFiles.path (exist in no form): the cached copy is where
            // the program's download puts the file (DownloadUtils.createDownloadTask: the profile's
            // "filecache" folder under the file's path); a file without a path has none.
            val path = url.filePath?.takeIf { it.isNotEmpty() } ?: return null
            val cached = File(File(File(JApplication.instance.filesDir, ProfileManager.getInstance().uid), "filecache"), path)
            if (cached.isFile && cached.length() > 0L) {
                return cached
            }
            return null
        }
    }

    val binding: FragmentSupportChatBinding by FragmentViewDataBindingProperty()
    val doodlePlayer: Lazy<Any?> = lazy { JTDoodleVideoActions(this) }
    val groupListener: Lazy<Any?> = lazy {
        OrderedRealmCollectionChangeListener<RealmResults<ServerGroup>> { groups, changeSet ->
            val updated = groups.firstOrNull()
            // Syncs on the first delivery, or when an existing group is seen while the person was
            // not yet marked hidden; a missing group on the first delivery syncs the whole list.
            if (changeSet.state == OrderedCollectionChangeSet.State.INITIAL || (!person.hidden && updated != null)) {
                if (updated != null) {
                    MtcGroupManager.refreshGroupProperties(updated.id).subscribe()
                    MtcGroupManager.refreshMemberList(updated.id, updated.updateTime).subscribe()
                } else {
                    MtcGroupManager.refreshGroupList(-1L).subscribe()
                }
            }
            // The old value is kept, so ConfStartEvent fires only on the change to an existing group.
            val hidden = person.hidden
            person.hidden = updated != null
            // (The panel's "actionButton" exists in no form: every button of the panel follows
            // setEnabled.)
            binding.bottomActionPanel.isEnabled = updated != null
            if (updated != null) {
                person.displayName = updated.name
            } else {
                // setLocked (body lost, written from its site): the left group's chat closes its
                // open input panels.
                binding.bottomActionPanel.hideActivePanel()
                MediaRecorderManager.removeReference(person.uid, "im")
            }
            // When the group is gone a placeholder with only its uid and name is shown.
            val shownGroup = updated ?: ServerGroup().also {
                it.id = person.uid
                it.name = person.displayName
            }
            updateTitle(shownGroup, true)
            invalidateOptionsMenuSupport()
            if (!hidden && updated != null) {
                RxBus.getInstance().post(ConfStartEvent())
            } else if (confQuery != null && updated == null) {
                confQuery = null
                updateReadStatus()
            }
        }
    }
    // DismissListener#1 (body lost, written from its site): the chat's background query changed.
    val backgroundListener: Lazy<Any?> = lazy { RealmChangeListener<RealmResults<MessageChat>> { updateBackground() } }
    val chatAdapterLazy: Lazy<Any?> = lazy {
        // ProducerTask#9 also stored a MultiCallback3(4, this, adapter) in the adapter's callback
        // field, which nothing reads: that line is left out.
        CallLogAdapter(this, binding.recyclerView, person, selectedLogs)
    }
    // ChatPresenter (body lost, written from its site): the list's scroll listener; once the list
    // settles with the newest message (position 0, where the badge scrolls to) in view, the unread
    // badge is cleared.
    val scrollListener: Lazy<Any?> = lazy {
        object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                val manager = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager
                if (newState == 0 && manager?.findFirstVisibleItemPosition() == 0) {
                    refreshAfterNewBundle()
                }
            }
        }
    }
    // 1 when hosted by the history picker, else 0.
    val launchModeLazy: Lazy<Any?> = lazy { if (activity is ChatHistoryPickSupportActivity) 1 else 0 }
    val selectedLogs = ArrayList<CallLog>()
    var openTime: Long = System.currentTimeMillis()
    val sendLock = AtomicInteger()
    var recordCount = 0
    val scrollRunnable = Runnable {
        recordCount = 1
        (scrollListener.value as androidx.recyclerview.widget.RecyclerView.OnScrollListener).onScrollStateChanged(binding.recyclerView, 0)
    }
    val pendingResults = ArrayList<Any?>()
    val swipeSensitivity = CallLogAudioPlayer()
    val unreadLogs = ArrayList<Any?>()

    var isSelectionMode = false
    lateinit var mediaPickerLauncher: ActivityResultLauncher<Intent>
    lateinit var mediaPreviewLauncher: ActivityResultLauncher<Intent>
    lateinit var takeCameraLauncher: ActivityResultLauncher<Intent>
    lateinit var selectFileLauncher: ActivityResultLauncher<Intent>
    lateinit var customStickerMediaPickerLauncher: ActivityResultLauncher<Intent>
    lateinit var customStickerSystemPickerLauncher: ActivityResultLauncher<Intent>
    var voicePreviewLog: CallLog? = null
    var voicePreviewDisposable: Disposable? = null
    var audioRouted = false
    var strangerTipView: View? = null
    var remindPopup: EasyPopup? = null
    var remindView: RemindMessageView? = null
    lateinit var person: Person
    var friendQuery: RealmResults<*>? = null
    var groupQuery: RealmResults<*>? = null
    var backgroundQuery: RealmResults<*>? = null
    var recommendId = 0
    var draftText: String? = null
    var confQuery: ConfQuery? = null
    var historyLoaded = false
    var isRestricted = false
    var atAsyncState: AtManager? = null
    var messageMenu: SelectableHelper? = null
    var touchPoint: PointF? = null
    var pendingDisposable: Disposable? = null

    fun onTranscribe(
        log: CallLog,
        retranscribe: Boolean = false,
        missingLanguage: String? = null,
        undeterminedLanguage: Boolean = false
    ) {
        val uid = ProfileManager.getInstance().uid
        val peerUid = log.uid
        val imdnId = log.imdnId ?: ""
        // Transcription is offered only on API 26 or later, in a 64-bit process whose primary ABI
        // is arm64-v8a. Every other device reports "unavailable".
        val result = if (Build.VERSION.SDK_INT >= 26 && Process.is64Bit()) {
            if (Build.SUPPORTED_ABIS.firstOrNull() == "arm64-v8a") {
                if (!VipStatusHelper.hasVipAccess()) {
                    "membershipRequired"
                } else if (log.voiceStatus == 1) {
                    "alreadyProcessing"
                } else {
                    "allowed"
                }
            } else {
                "unavailable"
            }
        } else {
            "unavailable"
        }
        // The source label goes by priority: missing language first, then undetermined language,
        // then retranscribe, then the plain menu.
        val from = if (missingLanguage != null) "missingLanguageButton"
        else if (undeterminedLanguage) "undeterminedLanguageButton"
        else if (retranscribe) "retranscribeMenu" else "transcribeMenu"
        val transcript = log.`realmGet$fileUrl`()?.transcript
        val params = mapOf<String, Any?>("imdnId" to imdnId, "peerUid" to peerUid) + mapOf(
            "from" to from,
            "hasTranscript" to !(transcript == null || transcript.isBlank()),
            "audioDurationMs" to (log.`realmGet$fileUrl`()?.duration ?: 0L) * 1000L
        )
        val traceId = java.util.UUID.randomUUID().toString()
        val tracker = SttTracker(traceId, params)
        // The analytics event is sent whatever the result, so attempts on devices without support
        // are counted too.
        LogUploader.sendLog(8, "sttAction", params + mapOf("traceId" to traceId, "result" to result))
        // "membershipRequired" still launches the task, which then gets the chance to handle a
        // non-member. Only "unavailable" and "alreadyProcessing" stop it.
        if (result != "unavailable" && result != "alreadyProcessing") {
            viewLifecycleOwner.lifecycleScope.launch {
                CallLogSyncCoroutine(this@ChatSupportFragment, uid, missingLanguage, retranscribe, peerUid, imdnId, tracker).invokeSuspend()
            }
        }
    }

    suspend fun confirmSpeechToTextDownload(plan: SttDownloadPlan, showLanguage: Boolean): Pair<Boolean, String?> {
        // An empty download list never counts as "only engine", because all() on an empty list is
        // true and has to be guarded.
        val onlyEngine = plan.downloads.isNotEmpty() && plan.downloads.all { it.engine != null }
        val hasLanguageModel = showLanguage || onlyEngine ||
            SttModelManager.getInstance().getDownloadedModels().any { it.language != null }
        // The interactive dialog is used only when no language is being shown, no download is
        // engine-only, and no language model has been downloaded yet.
        if (!hasLanguageModel) {
            // The language row may replace the plan while the dialog is shown.
            val planRef = Ref.ObjectRef<SttDownloadPlan>()
            planRef.element = plan
            val dialogBinding = DataBindingUtil.inflate<SttDownloadDialogBinding>(layoutInflater, R.layout.dialog_speech_to_text_download, null, false)
            bindSttDownloadView(planRef, dialogBinding)
            // SttLanguageClickListener#0 (body lost, written from its site): the language row picks
            // another language, and the plan and the dialog follow it.
            dialogBinding.languageRow.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    val picked = pickSttLanguage(planRef.element.language, null) as SttModel? ?: return@launch
                    planRef.element = SttModelManager.getInstance().plan(picked.language) ?: return@launch
                    bindSttDownloadView(planRef, dialogBinding)
                }
            }
            val builder = RxBasicConfirmDialog.Builder(this)
            builder.customPanelFunction = object : ConfirmDialogCustomPanelFunction() {
                override fun getCustomPanelView(): View = dialogBinding.root
            }
            builder.confirmText = getString(R.string.positive_text_chat_support_fragment)
            builder.cancelText = getString(R.string.negative_text_group_delete_message_function)
            val confirmed = builder.build().request().awaitFirstOrNull()
            // A dismissed dialog or one that emits nothing counts as not confirmed.
            return Pair(confirmed == true, planRef.element.language)
        }
        val language = plan.language
        val languageLine = if (language != null && showLanguage) {
            val displayLanguage = Locale.forLanguageTag(language).getDisplayLanguage(LanguageUtil.getCurrentLocale())
            getString(R.string.colon_format_translate, getString(R.string.pick_stt_language_chat_support_fragment), displayLanguage) + "\n"
        } else {
            // The elvis operator turns the null branch into an empty string, so the message
            // concatenation never contains "null".
            null
        } ?: ""
        val featureLine = downloadFeatureText(plan)?.plus("\n") ?: ""
        val sizeLine = downloadSizeText(plan) ?: ""
        val builder = RxBasicConfirmDialog.Builder(this)
        builder.title = downloadTitle(plan, onlyEngine)
        builder.message = languageLine + featureLine + sizeLine
        builder.confirmText = getString(R.string.positive_text_chat_support_fragment)
        builder.cancelText = getString(R.string.negative_text_group_delete_message_function)
        val confirmed = builder.build().request().awaitFirstOrNull()
        return Pair(confirmed == true, plan.language)
    }

    suspend fun forwardLogs(oneByOne: Boolean, logs: Array<CallLog>): Boolean {
        // If the guard intercepts any of the logs, nothing is forwarded and no picker is shown.
        if (ForwardGuard.intercept(childFragmentManager, *logs)) {
            return false
        }
        val targets = RxPickUser.Builder(requireActivity(), "type_share_forward").build().request()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .awaitFirstOrNull() ?: return false
        // In one-by-one mode each log is forwarded separately. Doodles also start a share task in
        // the app scope, so it outlives this fragment.
        if (oneByOne) {
            for (log in logs) {
                ForwardManager.forward(targets, log)
                // (A forwarded doodle also started DoodleShareTask(file, size, context, "im",
                // "forward") in the app scope: it exists in no form and nothing shows what it did
                // beyond the forward itself; left out.)
            }
        } else {
            val array = JSONArray()
            // In merged mode the logs are sorted and packed into one "ChatHistory" message per
            // target, instead of being forwarded one at a time.
            for (log in Arrays.asList(*logs).sortedWith(compareBy<CallLog> { it.timestamp })) {
                val json = JSONObject().put("MtcImSenderUidKey", log.senderUid)
                    .put("MtcImDisplayNameKey", log.senderName).put("MtcImTimeKey", log.timestamp)
                val type = log.`realmGet$type`()
                if (CallLogUtils.isCallRecord(log)) {
                    val callType = if ("VideoCall" == type) JApplication.instance.getString(R.string.Video_call)
                    else JApplication.instance.getString(R.string.Voice_call)
                    val text = StringBuilder().append(JApplication.instance.getString(R.string.call_log_description_jt_chats_list_adapter_2, callType)).append(" ")
                        .append(ChatCallLogUtils.getDuration(JApplication.instance, log))
                    json.put("MtcImMsgTypeKey", "IM_MSG_TEXT").put("MtcImTextKey", text.toString())
                } else if ("Doodle" == type) {
                    json.put("MtcImMsgTypeKey", "IM_MSG_TEXT").put("MtcImTextKey", log.content)
                    val url = log.`realmGet$fileUrl`()
                    if (url != null) {
                        json.put("MtcImUserDataKey", JSONHelper.toJson(url))
                    }
                } else if ("Gif" != type && "Sticker" != type && "ConfSchedule" != type &&
                    "GroupShare" != type && !type.startsWith("Text.")
                ) {
                    // Location, Photo, Movie, Link and NameCard become info entries that carry
                    // their type and content.
                    if ("Location" != type && "Photo" != type && "Movie" != type && "Link" != type && "NameCard" != type) {
                        if ("ChatHistory" == type) {
                            // Nested chat history is kept as an info entry only when its history
                            // type is non-zero and its level is at most 1. Deeper nesting is
                            // flattened into a text placeholder.
                            if (CallLogUtils.countChatItems(log) != 0 && CallLogUtils.countNestedChatItems(log) <= 1) {
                                json.put("MtcImMsgTypeKey", "IM_MSG_INFO")
                                    .put("MtcImInfoTypeKey", type)
                                    .put("MtcImInfoContentKey", RxMtcIm.getCallLogContent(log))
                            } else {
                                json.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                                    .put("MtcImTextKey",
                                        JApplication.instance.getString(R.string.call_log_description_jt_chats_list_adapter_2, JApplication.instance.getString(R.string.mtc_im_msg_type_key)))
                            }
                        } else {
                            json.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                                .put("MtcImTextKey",
                                    ChatCallLogUtils.getContentSummary(JApplication.instance, log).toString())
                        }
                    } else {
                        json.put("MtcImMsgTypeKey", "IM_MSG_INFO")
                            .put("MtcImInfoTypeKey", type)
                            .put("MtcImInfoContentKey", RxMtcIm.getCallLogContent(log))
                    }
                } else {
                    json.put("MtcImMsgTypeKey", "IM_MSG_TEXT").put("MtcImTextKey", log.content)
                        .put("MtcImUserDataKey", log.userData)
                }
                // Forwarded messages do not keep their reply reference.
                val userData = json.optString("MtcImUserDataKey")
                if (!TextUtils.isEmpty(userData)) {
                    try {
                        val data = JSONObject(userData)
                        data.remove("reply")
                        json.put("MtcImUserDataKey", data.toString())
                    } catch (e: Throwable) {
                    }
                }
                array.put(json)
            }
            val root = JSONObject()
            root.put("chatList", array)
            val content = root.toString()
            LogUtils.printLog(3, "ForwardManager",
                "Forward chat history length=" + NumberFormat.getInstance(Locale.US).format(content.length.toLong()))
            for (target in targets) {
                MtcUserManager.sendImInfo(CallLog.newOutCallLog(target as Person, "ChatHistory", content))
            }
        }
        SnackbarUtils.make(binding.confNotification!!.root, R.string.`val`)
        return true
    }

    suspend fun prepareVoicePreview(target: Person): CallLog? {
        // peek is checked first so a missing recorder returns null without calling get.
        if (MediaRecorderManager.getRecorder(target.uid) == null) {
            return null
        }
        val recorder = MediaRecorderManager.getRecorder(target.uid) ?: return null
        val duration = recorder.sampleLength
        // The recorder is stopped, and awaited, before its file is read, so the file holds the
        // complete recording.
        recorder.awaitStop()
        val file = recorder.file ?: return null
        val uri = Uri.fromFile(file).toString()
        val localUriString = voicePreviewLog?.fileUrl?.localUriString
        // If the current preview already points at the same file, that preview is reused, so a
        // second request does not rebuild it.
        if (localUriString == uri) {
            return voicePreviewLog
        }
        val url = ROFileUrl()
        url.setLocalUriString(uri)
        url.setDuration(TimeUnit.MILLISECONDS.toSeconds(duration))
        val preview = CallLog.newOutCallLog(target, "Voice", "")
        preview.fileUrl = url
        preview.userData = JSONHelper.toJson(url)
        // The preview is kept only in this field. stopVoicePreview clears it.
        voicePreviewLog = preview
        return preview
    }

    fun sendVoice(file: File, duration: Long) {
        val log = CallLog.newOutCallLog(person, "Voice", "")
        val replyCallLog = binding.bottomActionPanel.replyCallLog
        if (replyCallLog != null) {
            // Each send attaches the pending reply, if any, and then clears it from the panel.
            log.replyTo(replyCallLog)
            binding.bottomActionPanel.clearReply()
        }
        newIMSendAction(trackFromPath, person, log.type)
        // The recording goes out as the photos and videos do (stored, uploaded, sent), with its
        // length in seconds.
        MtcUserManager.sendVoice(requireContext(), log, Uri.fromFile(file), TimeUnit.MILLISECONDS.toSeconds(duration))
    }

    fun downloadFeatureText(plan: SttDownloadPlan): String? {
        val list = ArrayList<String>()
        if (plan.downloads.any { it.language != null }) {
            list.add(getString(R.string.download_feature_text_chat_support_fragment_3))
        }
        if (plan.downloads.any { it.engine != null }) {
            list.add(getString(R.string.download_feature_text_chat_support_fragment))
        }
        // Null means neither a language nor an engine download is pending. The caller then hides
        // the feature line.
        if (list.isEmpty()) {
            return null
        }
        return getString(R.string.download_feature_text_chat_support_fragment_2, list.joinToString(" + "))
    }

    fun downloadSizeText(plan: SttDownloadPlan): String? {
        var total = 0L
        for (model in plan.downloads) {
            total += model.sizeBytes
        }
        // A total of zero or less returns an empty string, not null. Callers treat both as "hide
        // the size line".
        if (total <= 0L) {
            return ""
        }
        // The byte total is divided by 1E06 and passed as a Double. For example, 52,400,000 bytes
        // becomes 52.4.
        return getString(R.string.download_size_text, total / 1E06)
    }

    fun downloadTitle(plan: SttDownloadPlan, onlyEngine: Boolean): String {
        if (plan.downloads.isEmpty()) {
            return getString(R.string.menu_action_chat_support_fragment)
        }
        if (onlyEngine) {
            return getString(R.string.download_title_chat_support_fragment)
        }
        return getString(R.string.download_title_chat_support_fragment_2)
    }

    fun bindSttDownloadView(planRef: Ref.ObjectRef<SttDownloadPlan>, dialogBinding: SttDownloadDialogBinding) {
        val plan = planRef.element
        val onlyEngine = plan.downloads.isNotEmpty() && plan.downloads.all { it.engine != null }
        dialogBinding.titleView.text = downloadTitle(plan, onlyEngine)
        val language = plan.models.firstOrNull { it.language == plan.language }
        dialogBinding.languageView.text = if (language != null) SttModelNames.displayName(language) else null
        val features = downloadFeatureText(plan)
        dialogBinding.featureView.visibility = if (features != null && features.length != 0) View.VISIBLE else View.GONE
        dialogBinding.featureView.text = features
        val size = downloadSizeText(plan)
        dialogBinding.sizeView.visibility = if (size == null || size.length == 0) View.GONE else View.VISIBLE
        dialogBinding.sizeView.text = size
        // The positive button lives in the dialog's parent view, which exists only once the dialog
        // is attached. On the first bind, before it is shown, the button update is skipped.
        val parent = dialogBinding.root.parent as? View
        if (parent != null) {
            val button = parent.findViewById<ProgressLoadingButton>(R.id.dialog_positive_button)
            // With nothing left to download, the positive button uses the same text as the
            // empty-plan title.
            button?.setText(if (plan.downloads.isEmpty()) R.string.menu_action_chat_support_fragment else R.string.positive_text_chat_support_fragment)
        }
    }

    fun updateTitle(target: Any?, updateName: Boolean) {
        if (updateName) {
            // In selection mode the title is just the number of selected logs, for example "3".
            val title: String = if (isSelectionMode) {
                selectedLogs.size.toString()
            } else if (isRestricted) {
                getString(R.string.title_chat_support_fragment)
            } else if (MtcExtUtils.isNineNineDashId(person.uid)) {
                val group = groupQuery?.firstOrNull() as ServerGroup?
                val members = group?.serverMembers
                // The member-count suffix is added only when the group is loaded and has members.
                // Otherwise the bare display name is shown.
                val count = if (members != null && !members.isEmpty()) {
                    getString(R.string.brackets_translate, group.serverMembers.size.toString())
                } else {
                    ""
                }
                person.displayName + count
            } else {
                person.displayName
            }
            binding.tvCustomTitle.text = title
            // The status indicator follows the person only in normal mode. Selection and
            // restricted modes clear it.
            binding.tvCustomTitle.setStatusObject(if (!isSelectionMode && !isRestricted) person else null)
        }
        // The relation bar is hidden in selection mode whatever the target, and shown again
        // otherwise before any binding.
        if (isSelectionMode) {
            binding.avatar.visibility = View.GONE
            return
        }
        binding.avatar.visibility = View.VISIBLE
        if (target is ServerGroup) {
            binding.avatar.load(target)
            return
        }
        if (target is Person) {
            binding.avatar.load(target)
        }
    }

    /**
     * The Realm queries are released before their references are cleared, so their listeners stop
     * firing for the previous chat.
     */
    fun resetChatState() {
        groupQuery?.removeAllChangeListeners()
        groupQuery = null
        backgroundQuery?.removeAllChangeListeners()
        backgroundQuery = null
        friendQuery?.removeAllChangeListeners()
        friendQuery = null
        confQuery = null
        openTime = System.currentTimeMillis()
        historyLoaded = false
        isRestricted = false
        sendLock.set(0)
        recommendId = 0
        stopVoicePreview(null)
        clearCurrentSession(false)
        // The mention watcher is detached from the panel before its own state is cleared, so the
        // panel does not see intermediate edits.
        val watcher = atAsyncState
        if (watcher != null) {
            binding.bottomActionPanel.setAtTextWatcher(null)
            watcher.setTextChangeListener(null)
            watcher.reset()
        }
        atAsyncState = null
    }

    fun resumeRecord() {
        // A busy manager goes straight to the failure toast.
        if (!MediaRecorderManager.isRecording()) {
            val uid = person.uid
            val recorder = MediaRecorderManager.getRecorder(uid)
            var resumed = false
            if (recorder != null) {
                // A recorder that is not paused is treated as failed (1). Only a resume result of
                // 0 counts as success, so any other code also shows the toast.
                val result = if (recorder.state != RecordState.PAUSED) 1 else recorder.resume()
                if (result == 0) {
                    resumed = true
                }
            } else {
                LogUtils.e("JTMediaRecorderManager", "resumeRecord fail by not found uniqueId:$uid")
            }
            if (resumed) {
                return
            }
        }
        Toaster.show(getString(R.string.Unable_to_record))
    }

    suspend fun pickSttLanguage(selectedLanguage: String?, actionTextRes: Int?): Any? {
        val manager = SttModelManager.getInstance()
        // With no available model that has a language, the sheet is not shown and null is
        // returned.
        val languageModels = manager.getAvailableModels().filter { it.language != null }.takeIf { it.isNotEmpty() }
            ?: return null
        val downloadedIds = LinkedHashSet<Any?>()
        for (model in manager.getDownloadedModels()) {
            downloadedIds.add(model.id())
        }
        // Without an action text the sheet only picks: confirm, the divider and the status labels
        // are hidden.
        val pickOnly = actionTextRes == null
        // The coroutine resumes from the item, confirm and cancel listeners. If the caller is
        // cancelled, the dialog is dismissed.
        return suspendCancellableCoroutine<Any?> { continuation ->
            val checkedIndex = Ref.IntRef()
            // A selected language that is not in the list gives -1. Nothing is checked then, and
            // confirm starts out disabled.
            checkedIndex.element = if (selectedLanguage != null) {
                languageModels.indexOfFirst { it.language == selectedLanguage }
            } else {
                -1
            }
            val sheetBinding = DataBindingUtil.inflate<SttLanguageSheetBinding>(layoutInflater, R.layout.dialog_speech_to_text_language, null, false)
            val container = sheetBinding.languageContainer
            val closeButton = sheetBinding.closeButton
            val root = sheetBinding.root
            val confirmButton = sheetBinding.confirmButton
            val dialog = BottomSheetDialog(requireContext())
            val checkBoxes = ArrayList<CompoundButton>()
            val insetBottom = ViewCompat.getRootWindowInsets(requireView())?.getInsets(647)?.bottom ?: 0
            val bottomPadding = if (insetBottom > 0) insetBottom
            else (24.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            root.setPaddingRelative(root.paddingStart, root.paddingTop, root.paddingEnd, bottomPadding)
            closeButton.imageTintList = if (isCuteTheme()) null
            else ColorStateList.valueOf(getAttrColor(R.attr.attr_draw_state))
            sheetBinding.titleView.setText(if (pickOnly) R.string.pick_stt_language_chat_support_fragment else R.string.pick_stt_language_chat_support_fragment_2)
            sheetBinding.divider.visibility = if (!pickOnly) View.VISIBLE else View.GONE
            confirmButton.visibility = if (!pickOnly) View.VISIBLE else View.GONE
            if (!pickOnly) {
                confirmButton.setText(actionTextRes!!)
                confirmButton.isEnabled = checkedIndex.element >= 0
                ProHelper.getInstance().drawFillRoundButton(requireContext(), confirmButton)
            }
            languageModels.forEachIndexed { index, model ->
                val itemBinding = DataBindingUtil.inflate<ItemSttLanguageBinding>(layoutInflater, R.layout.row_item_speech_to_text_language, container, false)
                val radio = itemBinding.radioButton
                val itemView = itemBinding.root
                // The item padding is saved before the background is applied and restored after,
                // because setting a background can reset the padding.
                val paddingStart = itemView.paddingStart
                val paddingTop = itemView.paddingTop
                val paddingEnd = itemView.paddingEnd
                val paddingBottom = itemView.paddingBottom
                // The background style depends on position, so a single item, the first, the last
                // and the middle ones each get their own shape.
                if (languageModels.size == 1) {
                    ProHelper.getInstance().setBackgroundWithListItemStyle(itemView, false)
                } else if (index == 0) {
                    ProHelper.getInstance().setBackgroundWithListItemTopPartStyle(itemView)
                } else if (index == languageModels.size - 1) {
                    ProHelper.getInstance().setBackgroundWithListItemBottomPartStyle(itemView)
                } else {
                    ProHelper.getInstance().setBackgroundWithListItemMiddlePartStyle(itemView)
                }
                itemView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
                radio.isChecked = index == checkedIndex.element
                checkBoxes.add(radio)
                itemBinding.nameView.text = SttModelNames.displayName(model)
                val statusView = itemBinding.statusView
                statusView.visibility = if (!pickOnly) View.VISIBLE else View.GONE
                if (!pickOnly) {
                    statusView.setText(if (downloadedIds.contains(model.id())) R.string.bind_model_row_jt_speech_to_text_model_management_nav_fragment_2 else R.string.bind_model_row_jt_speech_to_text_model_management_nav_fragment_3)
                }
                // LanguageItemClickListener (body lost, written from its site): the tapped language
                // becomes the one checked; a pick-only sheet answers with it at once, else confirm
                // is enabled.
                itemView.setOnClickListener {
                    checkedIndex.element = index
                    checkBoxes.forEachIndexed { i, box -> box.isChecked = i == index }
                    if (pickOnly) {
                        if (continuation.isActive) continuation.resume(model)
                        dialog.dismiss()
                    } else {
                        sheetBinding.confirmButton.isEnabled = true
                    }
                }
                container.addView(itemView)
            }
            // ConfirmLanguageListener / DialogDismissListener#1 / ResumeOnCancelListener#0 /
            // DismissDialogHandler#2 (bodies lost, written from their sites): confirm answers with
            // the checked language, close cancels the sheet, a cancelled sheet answers null, and
            // a cancelled caller dismisses it.
            confirmButton.setOnClickListener {
                val picked = languageModels.getOrNull(checkedIndex.element)
                if (picked != null) {
                    if (continuation.isActive) continuation.resume(picked)
                    dialog.dismiss()
                }
            }
            closeButton.setOnClickListener { dialog.cancel() }
            dialog.setContentView(root)
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = 3
            dialog.setOnCancelListener { if (continuation.isActive) continuation.resume(null) }
            continuation.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }
    }

    fun onRecordCancelHover(inside: Boolean) {
        val panel = binding.bottomActionPanel
        // The voice stub is inflated lazily. The cancel view is touched only once it exists and is
        // visible.
        if (panel.voiceStub.isInflated()) {
            val cancelView = (panel.voiceStub.get() as JTIMVoiceRecordView).cancelView
            if (cancelView != null && cancelView.visibility == View.VISIBLE) {
                cancelView.isSelected = inside
            }
        }
    }

    fun sendVideo(uri: Uri) {
        val log = CallLog.newOutCallLog(person, "Movie", "")
        val replyCallLog = binding.bottomActionPanel.replyCallLog
        if (replyCallLog != null) {
            log.replyTo(replyCallLog)
            binding.bottomActionPanel.clearReply()
        }
        newIMSendAction(trackFromPath, person, log.type)
        MtcUserManager.sendVideo(requireContext(), log, uri)
    }

    fun sendPhoto(uri: Uri) {
        val log = CallLog.newOutCallLog(person, "Photo", "")
        val replyCallLog = binding.bottomActionPanel.replyCallLog
        if (replyCallLog != null) {
            log.replyTo(replyCallLog)
            binding.bottomActionPanel.clearReply()
        }
        newIMSendAction(trackFromPath, person, log.type)
        MtcUserManager.sendPhoto(requireContext(), log, uri)
    }

    fun updateBackground() {
        val view = requireView()
        val resId = Ref.IntRef()
        val background = backgroundQuery?.firstOrNull() as MessageChat?
        if (background != null) {
            val imageUri = background.background
            if (imageUri != null && !imageUri.isBlank()) {
                // File URIs are loaded as images at the view's size. Any other value is looked up
                // as a drawable resource name in this package.
                if (Uri.parse(imageUri).scheme == "file") {
                    // Loading needs the view's final size. Before layout, loading waits for a
                    // layout change.
                    view.doOnLayout {
                        Glide.with(view).load(imageUri).override(view.width, view.height).centerCrop().into(backgroundTarget(view))
                    }
                    return
                } else {
                    resId.element = resources.getIdentifier(imageUri, "drawable", requireContext().packageName)
                }
            }
        }
        // A missing background, a blank URI or an unknown drawable name leaves 0, so the theme
        // default is used.
        if (resId.element == 0) {
            resId.element = getAttrResId(R.attr.attr_element)
        }
        // A file image does not reach here. If the theme gives no positive id, a plain colour is
        // used.
        if (resId.element > 0) {
            view.doOnLayout {
                Glide.with(view).load(resId.element).override(view.width, view.height).centerCrop().into(backgroundTarget(view))
            }
            return
        }
        view.setBackgroundColor(getAttrColor(R.attr.attr_n2))
    }

    /** BackgroundTarget (body lost): the loaded picture becomes the chat's background. */
    fun backgroundTarget(view: View): CustomViewTarget<View, Drawable> = object : CustomViewTarget<View, Drawable>(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {}

        override fun onResourceCleared(placeholder: Drawable?) {}
    }

    fun openRelationDetailsFor(record: CallLog) {
        // The relation defaults to "Stranger". Inside a stored group it becomes "Group" and
        // carries the group name.
        val relation = getChatAdapter().resolvePerson(record.senderUid, record.senderName)
        relation.setFrom("Stranger")
        relation.setPreviousPage("im")
        relation.setFromPage("chats")
        if (person.hidden && MtcExtUtils.isNineNineDashId(person.uid)) {
            val group = RealmHelper.getInstance().where(ServerGroup::class.java).equalTo("id", person.uid, Case.SENSITIVE).findFirst() as ServerGroup?
            relation.setFrom("Group")
            relation.setGroupName(group?.name)
            val memberName = if (group != null) {
                val member = group.getMember(ProfileManager.getInstance().uid)
                if (member != null) {
                    // The current user's alias in the group is preferred, with the profile display
                    // name as the fallback.
                    member.alias ?: ProfileManager.getInstance().displayName
                } else {
                    ProfileManager.getInstance().displayName
                }
            } else {
                ProfileManager.getInstance().displayName
            }
            relation.setGroupMemberName(memberName)
        }
        val fragment: JTRelationDetailsSupportFragment = if (MtcExtUtils.isNineNineDashId(relation.uid)) {
            RelationGroupDetailsFragment()
        } else {
            JTRelationDetailsSupportFragment()
        }
        val bundle = bundleOf("key_relation" to relation)
        fragment.arguments = bundle
        // The bundle is set both as arguments and as the pending bundle of the support delegate.
        fragment.putNewBundle(bundle)
        supportDelegate.startForResult(fragment, 2)
    }

    fun openGroupSettings(requestCode: Int) {
        // An active conference query takes priority over group settings.
        val query = confQuery
        if (query != null) {
            ConfCallingDialogFragment().apply { arguments = bundleOf("key_conf_query" to query) }.show(childFragmentManager, null)
            return
        }
        val groups = groupQuery
        if (groups != null) {
            val group = groups.firstOrNull() as ServerGroup?
            if (group != null) {
                // 2 asks for a voice call, 4 for a video call (the call menu's two items).
                UiGroupHelper.pickUserForCall(group, requireActivity(), requestCode == 4)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
            }
        }
    }

    fun enterSelectionMode(log: CallLog?) {
        isSelectionMode = true
        // In launch mode 1 no log is preselected and the input panel is hidden. In other modes the
        // triggering log must be non-null and starts out selected.
        if (fragmentMode() == 1) {
            binding.bottomActionPanel.visibility = View.GONE
        } else {
            selectedLogs.add(log!!)
        }
        binding.toolbar.setNavigationIcon(getAttrResId(R.attr.actionModeCloseDrawable))
        updateTitle(null, true)
        val adapter = getChatAdapter()
        // The whole list is rebound only when the adapter mode actually changes.
        if (!adapter.selectMode) {
            adapter.selectMode = true
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        stopVoicePreview(null)
        val panel = binding.bottomActionPanel
        panel.isEnabled = false
        panel.handleBackPressed(true)
    }

    override fun onRecordStateChanged(status: MediaRecordFile) {
        val uid = status.uniqueId
        // Starting any recording stops a preview that is playing. Cancelling stops it only when
        // the cancel belongs to the preview's peer.
        if (status.isRecording) {
            val messageId = voicePreviewLog?.imdnId
            if (messageId != null) {
                stopVoicePreview(messageId)
            }
        } else if (status.isRemoved) {
            if (uid == voicePreviewLog?.peerId) {
                stopVoicePreview(voicePreviewLog?.imdnId)
            }
        }
        // For another conversation's recorder, this panel may only start recording when no other
        // chat is recording.
        if (uid != person.uid) {
            // Another conversation holds the recorder.
            val busy = status.isRecording ||
                (MediaRecorderManager.recordFiles.values as Collection<MediaRecordFile>).any { it.isRecording && it.uniqueId != person.uid }
            val recordView = binding.bottomActionPanel.voiceRecordView
            if (recordView != null) {
                recordView.canStartRecord = !busy
                return
            }
        } else if (binding.bottomActionPanel.voiceRecordView != null) {
            if (status.isRecording) {
                MediaRecorderManager.addReference(uid, "im")
                binding.bottomActionPanel.setInputStatus(JTIMVoiceRecordView.RecordState.RECORDING)
                val recordView = binding.bottomActionPanel.voiceRecordView!!
                // The recorded time so far; 0 when no recorder exists for this chat.
                val onTimeout = { MediaRecorderManager.getRecorder(person.uid)?.sampleLength ?: 0L }
                val timeView = recordView.voiceRecordTimeView
                // A running timer is not restarted. The 60000 ms limit is started only once per
                // recording.
                if (timeView != null && timeView.timer != null) {
                    LogUtils.e("JTIMVoiceRecordView", "startRecordTimer skipped, maxDuration:60000")
                    return
                }
                if (timeView != null) {
                    // RecordTimerTask / RecordTimerTick#13 (bodies lost, written from the site):
                    // every stepMillis the elapsed time goes to the time view and the
                    // record view's countdown (RecordViewCallbacks#7 = ActionFunction4#6/#7's
                    // lines); at the 60000 ms limit the recording finishes, as the delegate's
                    // onFinish does.
                    val owner = timeView.findViewTreeLifecycleOwner()
                    if (owner != null) {
                        // The timer runs in the view's lifecycle owner, so it stops with the
                        // record view.
                        timeView.timer = owner.lifecycleScope.launch {
                            while (true) {
                                val elapsed = onTimeout()
                                timeView.tvRecordingTime.text = TimeFormat.formatMinutesSeconds(elapsed)
                                recordView.showCountdown(elapsed)
                                if (elapsed >= 60000L) {
                                    stopVoiceRecord(false, true)
                                    break
                                }
                                delay(timeView.stepMillis)
                            }
                        }
                        return
                    }
                }
            } else {
                if (status.state == RecordState.PAUSED) {
                    binding.bottomActionPanel.setInputStatus(JTIMVoiceRecordView.RecordState.PAUSED)
                    return
                }
                if (status.isRemoved) {
                    binding.bottomActionPanel.setInputStatus(JTIMVoiceRecordView.RecordState.IDLE)
                    return
                }
                // Unless the stop has reason 3 and the view is set to send on stop, the panel just
                // shows the ended state without sending.
                if (status.reason != 3 || !binding.bottomActionPanel.voiceRecordView!!.sendOnStop) {
                    binding.bottomActionPanel.setInputStatus(JTIMVoiceRecordView.RecordState.END)
                    return
                }
                val recorder = MediaRecorderManager.getRecorder(person.uid)
                if (recorder != null) {
                    val duration = recorder.sampleLength
                    // The recording is sent on the IO dispatcher using the duration read before
                    // the launch.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // SendRecordTask (body lost, written from its site; sendVoice has no other
                        // caller): once the recorder has finished its file, it goes out as a voice
                        // message of the duration read before the launch.
                        recorder.awaitStop()
                        val file = recorder.file
                        if (file != null) {
                            withContext(Dispatchers.Main) { sendVoice(file, duration) }
                        }
                    }
                    return
                }
            }
        }
    }

    fun startRecord(checkPermission: Boolean): Boolean {
        if (showRemovePersonDialog(person, 0)) {
            return false
        }
        newIMAction(trackFromPath, person, "longPress.voice")
        if (MediaRecorderManager.isRecording()) {
            Toaster.show(getString(R.string.Unable_to_record))
            return false
        }
        var needsPermission = false
        if (checkPermission) {
            // The permission request chain runs on every call. needsPermission only controls the
            // gate and the return value.
            if (!JTPermissions.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO")) {
                needsPermission = true
            }
        }
        val request = JTPermissions.requestForRecordAudio(this)
        // PermissionGate#2 (body lost, written from its site): the result goes on to the recorder
        // whether or not the permission had to be asked for (recording then starts from the chain).
        val afterGate = request
        val granted = afterGate.filter { it.granted }
        granted.doOnNext { MediaRecorderManager.prepareRecord(person.uid, "im") }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        // Returns false when the user still has to grant the permission. Recording then starts
        // later from the chain, not from this call.
        return !needsPermission
    }

    fun exitMultiSelect() {
        isSelectionMode = false
        selectedLogs.clear()
        val toolbar = binding.toolbar
        val titleIcon = getAttrResId(R.attr.attr_title_icon)
        // A positive theme icon is used if there is one, otherwise the default navigation icon.
        toolbar.setNavigationIcon(if (titleIcon > 0) titleIcon else getAttrResId(R.attr.homeAsUpIndicator))
        invalidateOptionsMenuSupport()
        updateTitle(null, true)
        val adapter = getChatAdapter()
        if (adapter.selectMode) {
            adapter.selectMode = false
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        // Input is enabled again only where canInput allows it, so groups not stored stay
        // read-only.
        binding.bottomActionPanel.isEnabled = canInput()
        binding.bottomActionPanel.inputEdit.isEnabled = true
    }

    fun stopVoicePreview(messageId: String?) {
        val player = swipeSensitivity
        // A null messageId stops any playback. Otherwise playback stops only when it matches the
        // playing id.
        if (messageId == null || messageId == player.currentPath) {
            val playObserver = player.loadDisposable
            if (playObserver != null) {
                playObserver.dispose()
            }
            player.loadDisposable = null
            val progressObserver = player.prepareDisposable
            if (progressObserver != null) {
                progressObserver.dispose()
            }
            player.prepareDisposable = null
            player.player.reset(0)
        }
        // A non-null id that is not the preview's leaves the preview running.
        if (messageId != null && messageId != voicePreviewLog?.imdnId) {
            return
        }
        voicePreviewLog = null
        val disposable = voicePreviewDisposable
        if (disposable != null) {
            disposable.dispose()
        }
        voicePreviewDisposable = null
    }

    fun stopVoiceRecord(cancel: Boolean, finish: Boolean) {
        val recorder = MediaRecorderManager.getRecorder(person.uid)
        if (recorder == null) {
            LogUtils.e("ChatSupportFragment", "stopRecordImpl fail, mediaRecorder not found for uid:" + person.uid)
            // When no recorder is found, the panel is reset only on cancel. A send request leaves
            // the panel state unchanged.
            if (cancel) {
                binding.bottomActionPanel.setInputStatus(JTIMVoiceRecordView.RecordState.IDLE)
                return
            }
        } else {
            // Recordings under 1000 ms are cancelled, and a toast is shown unless the user
            // cancelled. When not finishing, the recording is paused instead of stopped.
            if (!cancel && recorder.sampleLength >= 1000L) {
                if (!finish) {
                    MediaRecorderManager.pauseRecord(person.uid)
                    return
                }
                // The recorder is fetched again so a stop on a missing recorder is only logged.
                val uid = person.uid
                val current = MediaRecorderManager.getRecorder(uid)
                if (current != null) {
                    current.stop()
                } else {
                    LogUtils.e("JTMediaRecorderManager", "stopRecord fail by not found uniqueId:$uid")
                }
                val duration = recorder.sampleLength
                lifecycleScope.launch(Dispatchers.IO) {
                    // SendRecordTask (body lost, written from its site; sendVoice has no other
                    // caller): once the recorder has finished its file, it goes out as a voice
                    // message of the duration read before the launch.
                    recorder.awaitStop()
                    val file = recorder.file
                    if (file != null) {
                        withContext(Dispatchers.Main) { sendVoice(file, duration) }
                    }
                }
                return
            }
            MediaRecorderManager.removeRecorder(person.uid)
            binding.bottomActionPanel.setInputStatus(JTIMVoiceRecordView.RecordState.IDLE)
            if (!cancel) {
                Toaster.show(getString(R.string.data))
            }
        }
    }

    fun validateAtMembers(uid: String) {
        // Returns quietly when the group or its members are not loaded, or when the uid is not a
        // member.
        val group = groupQuery?.firstOrNull() as ServerGroup? ?: return
        val members = group.serverMembers ?: return
        val query = members.where()
        query.equalTo("uid", uid, Case.SENSITIVE)
        val member = query.findFirst() as ServerMember?
        if (member != null) {
            val watcher = atAsyncState
            // The mention is inserted at the cursor.
            watcher?.handleAtBlockData(listOf(Person.fromServerMember(member)), true, binding.bottomActionPanel.inputEdit.selectionStart)
        }
    }

    fun routeAudio() {
        val context = context ?: return
        val devices = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getDevices(2)
        // Bluetooth output is preferred, then wired, then the app default route.
        val preferred = devices.firstOrNull { AudioRoutes.isBluetooth(AudioRoutes.of(it)) }
        val route = if (preferred == null) {
            val wired = devices.firstOrNull { AudioRoutes.isWired(AudioRoutes.of(it)) }
            if (wired != null) AudioRoutes.of(wired) else AudioDevice(1, "App")
        } else {
            AudioRoutes.of(preferred)
        }
        AudioRoutes.apply(route, context)
    }

    fun updateReadStatus() {
        // With no participants the conference bar is hidden, and a missing query counts as zero.
        val size = confQuery?.participants?.size ?: 0
        if (size == 0) {
            (binding.confNotification!!.root as LinearLayout).visibility = View.GONE
            return
        }
        val inProgress = confQuery?.isVideo == true
        binding.confNotification!!.tvTitle.text =
            getString(if (inProgress) R.string.read_status_chat_support_fragment_2 else R.string.read_status_chat_support_fragment, size.toString())
        (binding.confNotification!!.root as LinearLayout).visibility = View.VISIBLE
    }

    fun updateStrangerTip() {
        val current = person
        // The tip is shown only for single chats with someone neither a friend (13) nor blocked (16). Every other case
        // removes any existing tip.
        if (!current.isFriendPeople() && !current.isBlockedPeople() && !MtcExtUtils.isNineNineDashId(current.uid)) {
            // The offset is 16dp added to each recycler margin. For example, at density 3 a left
            // margin of 0 gives 48 px.
            val margin = (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            val listParams = binding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
            val left = (listParams?.leftMargin ?: 0) + margin
            val right = ((binding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) + margin
            val top = margin + ((binding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            val tip = strangerTipView
            if (tip != null) {
                // An existing tip is updated only when its margins differ, which avoids a needless
                // relayout.
                if (((tip.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) == left &&
                    ((tip.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) == right &&
                    ((tip.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) == top
                ) {
                    return
                }
                val params = tip.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = left
                params.rightMargin = right
                params.topMargin = top
                tip.layoutParams = params
                return
            }
            val view = View.inflate(requireContext(), R.layout.fragment_chat_update_stranger_tip, null)
            view.findViewById<TextView>(R.id.stranger_tip).text = getString(R.string.stranger_tip, person.displayName)
            view.setOnClickListener { updateStrangerTip() }
            val params = FrameLayout.LayoutParams(-1, -2)
            params.leftMargin = left
            params.topMargin = top
            params.rightMargin = right
            binding.flRclRoot.addView(view, params)
            strangerTipView = view
            return
        }
        val tip = strangerTipView
        if (tip != null) {
            binding.flRclRoot.removeView(tip)
            strangerTipView = null
        }
    }

    suspend fun runSpeechTask(task: suspend () -> Unit) {
        try {
            withContext(Dispatchers.IO) { task() }
            ToastUtils.info(requireContext(), R.string.run_speech_task, getAttrResId(R.attr.attr_run_speech_task))
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still cancels. Other errors are turned
            // into user messages.
            if (e is CancellationException) {
                throw e
            }
            val code = (e as? ApiException)?.code
            // Error -169 and error -170 each get their own dialog. Any other error, or one without
            // a code, shows a generic toast.
            if (code == null || code != -169) {
                if (code == null || code != -170) {
                    Toaster.show(getString(R.string.with_context_chat_support_fragment))
                } else {
                    val builder = RxBasicConfirmDialog.Builder(this)
                    builder.title = getString(R.string.with_context_chat_support_fragment_2, "5MB")
                    builder.confirmText = getString(R.string.positive_text_feedback_nav_fragment)
                    builder.build().request().subscribe()
                }
            } else {
                val builder = RxBasicConfirmDialog.Builder(this)
                builder.title = getString(R.string.with_context_bottom_action_panel_2)
                builder.message = getString(R.string.with_context_bottom_action_panel, 1000)
                builder.confirmText = getString(R.string.positive_text_feedback_nav_fragment)
                builder.build().request().subscribe()
            }
        }
    }

    fun tryHandleSpecialLog(log: CallLog): Boolean {
        // Sensitive logs are intercepted only when moderation is on and the status code is 100.
        if (BuildFlags.proEnabled && log.state == 100 && CallLogUtils.isSpecialStatus(log)) {
            return handleSensitiveCall(log, this, null, null, null)
        }
        return false
    }

    override fun getClassName(): String = "ChatSupportFragment"

    override fun getSupportHideSoftInput(): Boolean = true

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getTrackFrom(): String = "im"

    fun getChatAdapter(): CallLogAdapter = chatAdapterLazy.value as CallLogAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onBackPressedSupport(): Boolean {
        if (isSelectionMode) {
            // In launch mode 1, back ends the selection screen with result code 0 instead of
            // leaving selection mode.
            if (fragmentMode() == 1) {
                requireActivity().setResult(0, null)
                requireActivity().finish()
                return true
            }
            exitMultiSelect()
            return true
        }
        // Open panels are collapsed first, and the page is popped only when nothing was collapsed.
        if (binding.bottomActionPanel.handleBackPressed(true)) {
            return true
        }
        pop()
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Items are rebound and the background reloaded, because both depend on
        // configuration-dependent resources.
        getChatAdapter().notifyDataSetChanged()
        updateBackground()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ChatResultCallback(this, 4), body lost: the picker's photos and videos
        // ("out_media_list", or "out_media" for one) go out one message each.
        val sendPickedMedia = { result: androidx.activity.result.ActivityResult ->
            val data = result.data
            if (result.resultCode == -1 && data != null) {
                val picked = data.getParcelableArrayListExtra<MediaFile>("out_media_list")
                    ?: listOfNotNull(data.getParcelableExtra<MediaFile>("out_media"))
                for (media in picked) {
                    if (media.isVideo) sendVideo(media.mediaSource) else sendPhoto(media.mediaSource)
                }
            }
        }
        mediaPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), sendPickedMedia)
        // ChatResultCallback(this, 5), body lost: the share strip's preview answers as
        // the picker does, with the media to send.
        mediaPreviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), sendPickedMedia)
        // ChatResultCallback(this, 0), body lost: the camera's photo or video
        // ("output_file") goes out as one message, as the picker's do.
        takeCameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val media = result.data?.getParcelableExtra<MediaFile>("output_file")
            if (result.resultCode == -1 && media != null) {
                if (media.isVideo) sendVideo(media.mediaSource) else sendPhoto(media.mediaSource)
            }
        }
        // ChatResultCallback(this, 1), body lost: the picked document goes out as a
        // "File" message from a copy in the cache (the sender uploads a local file).
        selectFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode == -1 && uri != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val file = withContext(Dispatchers.IO) { copyPickedFile(uri, "file") } ?: return@launch
                    val log = CallLog.newOutCallLog(person, "File", "")
                    val replyCallLog = binding.bottomActionPanel.replyCallLog
                    if (replyCallLog != null) {
                        log.replyTo(replyCallLog)
                        binding.bottomActionPanel.clearReply()
                    }
                    newIMSendAction(trackFromPath, person, log.type)
                    MtcUserManager.sendVideo(requireContext(), log, Uri.fromFile(file))
                }
            }
        }
        // ChatResultCallback(this, 2/3), bodies lost: the image picked by the in-app or
        // the system picker becomes a custom sticker (a local ROSticker, keyed by its md5).
        val addCustomSticker = { result: androidx.activity.result.ActivityResult ->
            val data = result.data
            val uri = data?.getParcelableExtra<MediaFile>("out_media")?.mediaSource
                ?: data?.getParcelableArrayListExtra<MediaFile>("out_media_list")?.firstOrNull()?.mediaSource
                ?: data?.data
            if (result.resultCode == -1 && uri != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val file = withContext(Dispatchers.IO) { copyPickedFile(uri, "sticker") } ?: return@launch
                    val md5 = java.security.MessageDigest.getInstance("MD5").digest(file.readBytes())
                        .joinToString("") { String.format("%02x", it) }
                    RealmHelper.getInstance().executeTransaction { realm ->
                        val sticker = realm.where(com.zenrimex.cyvabex.sticker.ROSticker::class.java).equalTo("md5", md5, Case.SENSITIVE).findFirst()
                            ?: realm.createObject(com.zenrimex.cyvabex.sticker.ROSticker::class.java).also { it.md5 = md5 }
                        val url = ROFileUrl()
                        url.setFilePath(file.path)
                        url.setLocalUriString(Uri.fromFile(file).toString())
                        url.setFileName(file.name)
                        url.setSize(file.length())
                        sticker.fileUrl = url
                        sticker.modifiedAt = System.currentTimeMillis()
                    }
                }
            }
        }
        customStickerMediaPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), addCustomSticker)
        customStickerSystemPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), addCustomSticker)
    }

    /** Copies a picked content [uri] into the cache folder [dir] under its own name; null when it can't be read. */
    fun copyPickedFile(uri: Uri, dir: String): File? {
        val resolver = requireContext().contentResolver
        val name = resolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        val target = File(File(requireContext().cacheDir, dir).apply { mkdirs() }, File(name).name)
        return try {
            resolver.openInputStream(uri)?.use { input -> target.outputStream().use { input.copyTo(it) } } ?: return null
            target
        } catch (e: java.io.IOException) {
            null
        }
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        binding.toolbar.inflateMenu(R.menu.menu_message)
        clicksMenuItem(menu.findItem(R.id.audio_call_item)) {
            newIMAction(trackFromPath, person, "voiceCall")
            // A group opens its call settings (2 pairs with voice, as 4 with video); a true result
            // of the remove dialog means it took over, so no call is placed.
            if (MtcExtUtils.isNineNineDashId(person.uid)) {
                openGroupSettings(2)
            } else if (!showRemovePersonDialog(person, 1)) {
                Tracker.track("ImUseVoiceCal")
                MtcCallDelegate.call(requireContext(), person, false, "im_button")
            }
        }
        clicksMenuItem(menu.findItem(R.id.video_call_item)) {
            newIMAction(trackFromPath, person, "videoCall")
            if (MtcExtUtils.isNineNineDashId(person.uid)) {
                openGroupSettings(4)
            } else if (!showRemovePersonDialog(person, 2)) {
                Tracker.track("ImUseVideoCal")
                MtcCallDelegate.call(requireContext(), person, true, "im_button")
            }
        }
        clicksMenuItem(menu.findItem(R.id.forward_item)) {
            // Tied to the view's lifecycle rather than the fragment's.
            viewLifecycleOwner.lifecycleScope.launch { DeleteCallLogsCoroutine(this@ChatSupportFragment).invoke() }
        }
        clicksMenuItem(menu.findItem(R.id.delete_item)) {
            // The selection is deleted once confirmed (ChatActionHandler#5's lines: the selected
            // logs' ids go to ChatMessageHelper.launchBatch), then back leaves the selection.
            val builder = RxBasicConfirmDialog.Builder(this)
            builder.title = getString(R.string.producer_task)
            builder.message = getString(R.string.confirm_text_group_delete_message_function)
            builder.confirmText = getString(R.string.confirm_text_group_delete_message_function)
            builder.cancelText = getString(R.string.negative_text_group_delete_message_function)
            builder.build().request().filter { it }
                .doOnNext { ChatMessageHelper.launchBatch(*selectedLogs.map { it.logId }.toIntArray()) }
                .doOnNext { onBackPressedSupport() }
                .subscribe()
        }
        clicksMenuItem(menu.findItem(R.id.action_done)) {
            // The selected logs go back to the history picker as one JSON array, in their order.
            val array = JSONArray()
            for (log in selectedLogs) {
                try {
                    // CallLogBean (exists in no form; written from its site): the log's own
                    // message fields, as the history page reads them.
                    array.put(JSONObject().put("uid", log.uid).put("senderUid", log.senderUid)
                        .put("senderName", log.senderName).put("imdnId", log.imdnId)
                        .put("type", log.`realmGet$type`()).put("content", log.content)
                        .put("userData", log.userData).put("timestamp", log.timestamp))
                } catch (unused: JSONException) {
                }
            }
            requireActivity().setResult(-1, Intent().putExtra("extra_history_json", array.toString()))
            requireActivity().finish()
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onDestroy() {
        mediaPickerLauncher.unregister()
        mediaPreviewLauncher.unregister()
        takeCameraLauncher.unregister()
        selectFileLauncher.unregister()
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        binding.recyclerView.removeOnScrollListener(scrollListener.value as androidx.recyclerview.widget.RecyclerView.OnScrollListener)
        binding.recyclerView.removeCallbacks(scrollRunnable)
        val panel = binding.bottomActionPanel
        // The draft is saved only when the input differs from the loaded draft.
        if (draftText != panel.inputText) {
            val uid = person.uid
            val inputText = panel.inputText
            saveDraft(uid, inputText)
        }
        if (panel.voiceStub.isInflated()) {
            (panel.voiceStub.get() as JTIMVoiceRecordView).recordDelegate = null
        }
        panel.voiceRecordView?.recordDelegate = null
        swipeSensitivity.player.stateListeners.remove(this)
        MediaRecorderManager.listeners.remove(this)
        EventBus.getDefault().unregister(this)
        val bus = RxBus.getInstance()
        bus.post(ChatClosedEvent())
        // The rate flag and event are raised only when both received and sent counts reach their
        // remote thresholds, before the counters are reset.
        val config = ConfigManager.getInstance()
        if (imReceivedCount >= (config.getStringByKey("rateImReceivedCount").toIntOrNull() ?: 5) &&
            imSentCount >= (config.getStringByKey("rateImSentCount").toIntOrNull() ?: 5)
        ) {
            RatingManager.setImQualityOk(true)
        }
        // The static chat tracking is cleared so no other screen sees this chat as open.
        currentChatUid = null
        chatStartTime = 0L
        imReceivedCount = 0
        imSentCount = 0
        resetChatState()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDotChangedEvent(event: DotChangedEvent) {
        if (event.type == 8) {
            binding.bottomActionPanel.moreInfoAdapter?.notifyItemChanged(0)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only results that carry data and have code -1 (RESULT_OK) are handled.
        if (data == null || resultCode != -1) {
            return
        }
        if (requestCode == 1) {
            val thumbnailPath = data.getString("arg_thumbnail_path")!!
            val jsonPath = data.getString("arg_json_path")!!
            // The canvas length is converted from pixels to dp with rounding, then used as size,
            // width and height.
            val size = (data.getInt("arg_canvas_length", 0) / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            val text = getString(R.string.call_log_description_jt_chats_list_adapter_2, getString(R.string.doodle_chat_support_fragment))
            val log = CallLog.newOutCallLog(person, "Doodle", text)
            val url = ROFileUrl()
            url.setDoodleInfoType("Doodle")
            url.setSize(size.toLong())
            url.setWidth(size)
            url.setHeight(size)
            url.setLocalUriString(jsonPath)
            url.setPreviewFilePath(thumbnailPath)
            log.fileUrl = url
            log.userData = JSONHelper.toJson(url)
            val replyCallLog = binding.bottomActionPanel.replyCallLog
            if (replyCallLog != null) {
                log.replyTo(replyCallLog)
                binding.bottomActionPanel.clearReply()
            }
            newIMSendAction(trackFromPath, person, log.type)
            MtcUserManager.sendImInfo(log)
            val tracking = data.getBundle("arg_tracking")
            if (tracking != null) {
                // (ChatEvents.trackDoodle("send", tracking): the event exists in no form and no name
                // shows what it sent; left out. The ended event below is DoodleSession's.)
                // The doodle-ended event is sent only when the tracking bundle marks the doodle as
                // started.
                if (tracking.getBoolean("_started")) {
                    // ChatEvents.doodleParams: the tracking bundle as a map (DoodleSession.endDoodle
                    // sends the same bundle's map with its reason).
                    val params = tracking.keySet().associateWith { tracking.get(it) }
                    LogUploader.sendLog(12, "doodleEnded", params + ("reason" to "sent"))
                }
            }
        } else if (requestCode == 2) {
            val log = CallLog.newOutCallLog(person, "Location", "")
            val replyCallLog = binding.bottomActionPanel.replyCallLog
            if (replyCallLog != null) {
                log.replyTo(replyCallLog)
                binding.bottomActionPanel.clearReply()
            }
            newIMSendAction(trackFromPath, person, log.type)
            val latitude = data.getDouble("latitude", 0.0)
            val longitude = data.getDouble("longitude", 0.0)
            val name = data.getString("name")
            val address = data.getString("address")
            // The place travels as the message's JSON content, as ChatListListener reads it back.
            log.content = JSONObject().put("name", name).put("address", address)
                .put("latitude", latitude).put("longitude", longitude).toString()
            MtcUserManager.sendImInfo(log)
        }
    }

    override fun onHomeUpPressedSupport() {
        if (isSelectionMode) {
            if (fragmentMode() == 1) {
                requireActivity().setResult(0, null)
                requireActivity().finish()
                return
            }
            exitMultiSelect()
            return
        }
        pop()
    }

    override fun onNewBundle(bundle: Bundle) {
        super.onNewBundle(bundle)
        var newPerson = bundle.getParcelable<Person>("arg_person") ?: return
        // The same person only scrolls and clears the unread state, with no reload.
        if (newPerson.uid == person.uid) {
            val list = binding.recyclerView
            list.post {
                // Scrolls now if the layout is settled, otherwise waits for the next layout pass.
                list.doOnLayout { list.scrollToPosition(0) }
            }
            refreshAfterNewBundle()
            return
        }
        var inputText: String? = binding.bottomActionPanel.inputText
        // Input equal to the loaded draft is not saved again.
        if (inputText == draftText) {
            inputText = null
        }
        if (inputText != null) {
            saveDraft(person.uid, inputText)
        }
        if (isSelectionMode) {
            exitMultiSelect()
        }
        val bus = RxBus.getInstance()
        // (ChatEvents(0) was posted here: the event exists in no form and nothing listens for it.)
        if (MtcExtUtils.isNineNineUnderscoreId(newPerson.uid)) {
            val friend = ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), newPerson, true)
            if (friend != null) {
                val converted = Person.fromServerFriend(friend)
                converted.extras = newPerson.extras
                newPerson = converted
            }
        }
        person = newPerson
        LogUtils.printLog(3, "ChatSupportFragment", newPerson.toString())
        pendingResults.clear()
        val adapter = getChatAdapter()
        adapter.chatPerson = person
        adapter.personCache.clear()
        @Suppress("UNCHECKED_CAST")
        val logs = CallFriendSync.queryCallLogs(RealmHelper.getInstance(), person, false) as RealmResults<CallLog>
        // The Realm change listener is moved from the old results to the new ones before the items
        // are swapped (the adapter's updateData, as Realm's RecyclerView adapter does it).
        if (adapter.autoUpdate) {
            if (adapter.isReady()) {
                adapter.removeListener(adapter.results)
            }
            adapter.addListener(logs)
        }
        adapter.results = logs
        adapter.notifyDataSetChanged()
        // Tracking is cleared before the reset and set again for the new person afterwards.
        currentChatUid = null
        chatStartTime = 0L
        imReceivedCount = 0
        imSentCount = 0
        resetChatState()
        refreshRelations()
        setCurrentSession(person.uid)
        currentChatUid = person.uid
        chatStartTime = System.currentTimeMillis()
        markChatsAsRead(RealmHelper.getInstance(), person.uid)
        // AppFlags.clearBadges exists in no form (the plain edition: off); setBadgeCount (body lost,
        // written from its site): the launcher badge shows the unread count left after this chat
        // was read.
        if (isCuteTheme()) {
            CallLogUtils.applyBadgeCount(requireContext(),
                RealmHelper.getInstance().where(Conversation::class.java).sum("unreadCount").toInt())
        }
        updateReadStatus()
        bus.post(ConfStartEvent())
        invalidateOptionsMenuSupport()
        val panel = binding.bottomActionPanel
        // The mention watcher is detached while the draft is restored, so the restored text is not
        // treated as typed mentions.
        panel.setAtTextWatcher(null)
        draftText = loadDraft()
        panel.inputText = draftText
        panel.setAtTextWatcher(atAsyncState)
        panel.isEnabled = canInput()
        panel.inputEdit.isEnabled = true
        panel.clearReply()
        panel.handleBackPressed(true)
        panel.setPersonInfo(person)
        if (TalkieHelper.talkieActive) {
            val voiceButton = panel.voiceButton
            if (voiceButton != null && !voiceButton.isSelected) {
                panel.voiceButton.performClick()
            }
        }
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        val audioCallItem: MenuItem = menu.findItem(R.id.audio_call_item)
        val videoCallItem: MenuItem = menu.findItem(R.id.video_call_item)
        val forwardItem: MenuItem = menu.findItem(R.id.forward_item)
        val deleteItem: MenuItem = menu.findItem(R.id.delete_item)
        val confirmItem: MenuItem = menu.findItem(R.id.action_done)
        if (isSelectionMode) {
            audioCallItem.isVisible = false
            videoCallItem.isVisible = false
            if (fragmentMode() == 1) {
                confirmItem.isVisible = true
                ProHelper.getInstance().enableMenuItem(
                    requireContext(), confirmItem, getAttrColor(R.attr.attr_draw_state), !selectedLogs.isEmpty()
                )
                return
            }
            forwardItem.isVisible = true
            deleteItem.isVisible = true
            ProHelper.getInstance().enableMenuItem(
                requireContext(), forwardItem, requireContext().getColor(R.color.color_require_context),
                !selectedLogs.isEmpty() && selectedLogs.size <= 100
            )
            ProHelper.getInstance().enableMenuItem(
                requireContext(), deleteItem, requireContext().getColor(R.color.color_require_context), !selectedLogs.isEmpty()
            )
            return
        }
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            forwardItem.isVisible = false
            deleteItem.isVisible = false
            audioCallItem.isVisible = true
            videoCallItem.isVisible = true
            val isVerified = person.hidden
            audioCallItem.isEnabled = isVerified
            // Groups not stored show the call items disabled at half alpha (127 of 255).
            audioCallItem.icon!!.alpha = if (isVerified) 255 else 127
            videoCallItem.isEnabled = isVerified
            videoCallItem.icon!!.alpha = if (isVerified) 255 else 127
            return
        }
        forwardItem.isVisible = false
        deleteItem.isVisible = false
        audioCallItem.isVisible = true
        videoCallItem.isVisible = true
    }

    override fun onStop() {
        (doodlePlayer.value as JTDoodleVideoActions).stop("doodle video fragment stopped")
        super.onStop()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        (doodlePlayer.value as JTDoodleVideoActions).stop("doodle video page invisible")
        remindPopup?.dismiss()
        // (PageStack/ChatPageInfo, a stack of the pages shown: exist in no form and nothing reads
        // them; left out here and in onSupportVisible. The panel's keepFocus exists in no form: the
        // input always gives up its focus.)
        val panel = binding.bottomActionPanel
        panel.inputEdit.clearFocus()
        stopVoicePreview(null)
        clearCurrentSession(true)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        setCurrentSession(person.uid)
        markChatsAsRead(RealmHelper.getInstance(), person.uid)
        // AppFlags.clearBadges exists in no form (the plain edition: off); setBadgeCount (body lost,
        // written from its site): the launcher badge shows the unread count left after this chat
        // was read.
        if (isCuteTheme()) {
            CallLogUtils.applyBadgeCount(requireContext(),
                RealmHelper.getInstance().where(Conversation::class.java).sum("unreadCount").toInt())
        }
        RxBus.getInstance().post(ConfStartEvent())
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        // (A pending preload's cancel and its caches, PreloadCache: exist in no form, and nothing
        // in the program fills them; left out.)
        EventBus.getDefault().register(this)
        val context = requireContext()
        val bus = RxBus.getInstance()
        // (The chat's sound subscription, ChatSounds/ChatSoundEvent: exist in no form, and nothing
        // in the program posts a sound event; left out.)
        MediaRecorderManager.listeners.add(this)
        swipeSensitivity.player.addCallback(this)
        var newPerson = requireArguments().getParcelable<Person>("arg_person")!!
        if (MtcExtUtils.isNineNineUnderscoreId(newPerson.uid)) {
            val friend = ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), newPerson, true)
            if (friend != null) {
                val converted = Person.fromServerFriend(friend)
                converted.extras = newPerson.extras
                newPerson = converted
            }
        }
        person = newPerson
        LogUtils.printLog(3, "ChatSupportFragment", newPerson.toString())
        if (fragmentMode() == 1) {
            enterSelectionMode(null)
        }
        val toolbar = binding.toolbar
        val titleIcon = getAttrResId(R.attr.attr_title_icon)
        if (titleIcon > 0) {
            toolbar.setNavigationIcon(titleIcon)
        }
        toolbar.setBackgroundColor(getAttrColor(R.attr.attr_enter_selection_mode_chat_support_fragment_2))
        if (getAttrResId(R.attr.attr_enter_selection_mode_chat_support_fragment) > 0) {
            binding.tvCustomTitle.setTextColor(getAttrColor(R.attr.attr_enter_selection_mode_chat_support_fragment))
        }
        toolbar.setOnClickListener { updateTitle(null, true) }
        ProHelper.getInstance().addMessageActivityForeground(requireContext(), binding.clRoot)
        val list = binding.recyclerView
        list.adapter = getChatAdapter()
        list.itemAnimator = null
        list.addOnScrollListener(scrollListener.value as androidx.recyclerview.widget.RecyclerView.OnScrollListener)
        refreshRelations()
        currentChatUid = person.uid
        chatStartTime = System.currentTimeMillis()

        val destroyView = FragmentEvent.DESTROY_VIEW
        bus.toObservable(IndexFlag::class.java).doOnNext {
            // A true flag means the item at index was read: the popup refreshes only if that index
            // was pending. A false flag adds the index as unread (indices are kept as strings).
            if (it.flag) {
                if (unreadLogs.remove(it.index.toString())) {
                    updateRemindPopup()
                }
            } else {
                unreadLogs.add(it.index.toString())
                updateRemindPopup()
            }
        }
            .compose(bindUntilEvent(destroyView)).subscribe()

        val received = bus.toObservable(ImInputTextChanged::class.java).filter { MtcExtUtils.isNineNineUnderscoreId(person.uid) }
        val mapped = received.flatMap { event ->
            // An empty message after typing sends
            // "typing" = 0 first.
            val counter = sendLock
            if (counter.get() > 0 && TextUtils.isEmpty(event.text)) {
                counter.set(0)
                RxMtcBuddy.Mtc_BuddySetTransientStatus(person.uid, "typing", "0").map { event }
            } else {
                Observable.just(event)
            }
        }
        // RxPredicates#26 (body lost, written from its site): only a non-empty text goes on to the
        // typing notice below; an empty one has just sent "typing" = 0.
        val filtered = mapped.filter { !TextUtils.isEmpty(it.text) }
        val accepted = filtered.filter { event ->
            // Before the history has loaded, an event
            // counts only when the newest incoming log is recent or came after this chat opened.
            var result = true
            if (!historyLoaded) {
                val results = getChatAdapter().results
                val realmQuery = results.where()
                realmQuery.equalTo("incoming", true)
                val log = realmQuery.findFirst() as CallLog?
                if (log == null || ServerTimeSync.getServerTimeMillis() - log.timestamp >= 10000L && log.timestamp <= openTime) {
                    result = false
                }
            }
            result
        }
        val unit = TimeUnit.MILLISECONDS
        // Incoming-message handling is throttled to one event per 4000 ms.
        val throttled = accepted.throttleFirst(4000L, unit)
        val handled = throttled.doOnNext {
            sendLock.incrementAndGet()
            historyLoaded = true
        }
        // Each typing notice carries a fresh value of the counter, so two notices in a row never
        // share a value.
        handled.flatMap { RxMtcBuddy.Mtc_BuddySetTransientStatus(person.uid, "typing", sendLock.incrementAndGet().toString()) }.compose(bindUntilEvent(destroyView)).subscribe()

        // A status update counts only if the peer supports typing, it is from this chat's person and
        // its key is "typing".
        val statusFiltered = bus.toObservable(MtcBuddyStatusInfo::class.java).filter {
            MtcExtUtils.isNineNineUnderscoreId(person.uid) && person.uid == it.uid && it.key == "typing"
        }
        val statusStep1 = statusFiltered.doOnNext { historyLoaded = true }
        // Restricted unless the value is null, blank or exactly "0".
        val statusStep2 = statusStep1.doOnNext { isRestricted = it.value != null && !it.value.isBlank() && it.value != "0" }
        val statusStep3 = statusStep2.doOnNext { updateTitle(null, true) }
        val statusAccepted = statusStep3.filter { isRestricted }
        val computation = Schedulers.computation()
        // Buddy-status events are delayed by 10 s on the computation scheduler, then handled on
        // the main thread.
        val statusDelayed = statusAccepted.delay(10000L, unit, computation)
        val statusOnMain = statusDelayed.observeOn(AndroidSchedulers.mainThread())
        val statusStep4 = statusOnMain.doOnNext { isRestricted = false }
        statusStep4.doOnNext { updateTitle(null, true) }
            .compose(bindUntilEvent(destroyView)).subscribe()

        // An event passes only in selection mode, for a valid selectable log, and only when it
        // changes the selection.
        val groupEvents = bus.toObservable(MessageEvents.MultipleCheckEvent::class.java).filter {
            val log = it.callLog
            isSelectionMode && log.isValid && CallLogUtils.isChatVisible(log) &&
                (it.isChecked && !selectedLogs.contains(log) || !it.isChecked && selectedLogs.contains(log))
        }
        groupEvents.doOnNext {
            // The menu is refreshed when the count crosses 0/1 or 100/101; at 101 a toast reports
            // the limit of 100.
            if (it.isChecked) {
                selectedLogs.add(it.callLog)
                if (selectedLogs.size == 1) {
                    invalidateOptionsMenuSupport()
                } else if (selectedLogs.size == 101) {
                    invalidateOptionsMenuSupport()
                    Toaster.show(getString(R.string.chat_action_handler_2, 100))
                }
            } else {
                selectedLogs.remove(it.callLog)
                if (selectedLogs.isEmpty() || selectedLogs.size == 100) {
                    invalidateOptionsMenuSupport()
                }
            }
            updateTitle(null, true)
        }
            .compose(bindUntilEvent(destroyView)).subscribe()

        // -1 when the log is not in the adapter's list.
        val addedLogs = bus.toObservable(CallLogChangedEvent::class.java).map { getChatAdapter().results.indexOf(it.callLog) }
        addedLogs.doOnNext { getChatAdapter().notifyItemChanged(it) }
            .compose(bindUntilEvent(destroyView)).subscribe()

        // Read-sync events are delayed by 500 ms.
        bus.toObservable(ConfStartEvent::class.java).delay(500L, unit, computation).switchMap {
            // Only a kids account whose person is hidden looks the group's conference up; any
            // failure ends with no conference.
            val visible = MtcExtUtils.isNineNineDashId(person.uid) && person.hidden
            val lookup: Observable<*> = if (!visible) {
                Observable.just(false).observeOn(AndroidSchedulers.mainThread()).doOnNext { confQuery = null }
            } else {
                Observable.just(false).subscribeOn(Schedulers.io())
                    .flatMap { RxConf.queryByGroupID(person.uid) }
                    .doOnNext { confQuery = it }
                    .doOnError { confQuery = null }
                    .map<Any> { it }
                    .onErrorReturnItem(false)
            }
            lookup.doOnNext { updateReadStatus() }
        }
            .compose(bindUntilEvent(destroyView)).subscribe()

        bus.toObservable(BindingPosition::class.java).doOnNext { onChatItemClick(it.view, it.position) }
            .compose(bindUntilEvent(destroyView)).subscribe()

        bus.toObservable(ViewPosition::class.java).doOnNext { viewPosition ->
            // Clicks inside a chat item.
            val view = viewPosition.view
            val position = viewPosition.position
            val log = getChatAdapter().getItem(position) as CallLog?
            if (log != null) {
                val id = view.id
                if (id == R.id.error_icon) {
                    if (canInput()) {
                        if (log.parentalControl == 6) {
                            handleSensitiveCall(log, this, null, null, null)
                        } else {
                            newIMSendAction(trackFromPath, person, log.type)
                            CallLogSender.dispatchSend(RealmHelper.getInstance().copyFromRealm(log) as CallLog)
                        }
                    }
                } else if (id == R.id.message_avatar) {
                    newIMAction(trackFromPath, person, "avatar")
                    openRelationDetailsFor(log)
                } else if (id == R.id.thumb_container) {
                    // The item's reply quote: the wrapper holds the replied-to log (as CallLogViewHolder reads it).
                    val extra = log.callExtra.callLog
                    if (!CallLogUtils.isReceiptType(extra) && (!BuildFlags.enabled || !CallLogUtils.isSpecialStatus(extra))) {
                        val type = extra.type
                        if (type != null) {
                            if ("ChatHistory" == type) {
                                ChatHistorySupportFragment.clearNewChatHistory()
                                val chatList = try {
                                    JSONObject(extra.content).getJSONArray("chatList")
                                } catch (throwable: Throwable) {
                                    return@doOnNext
                                }
                                // The log's id and imdnId went into two statics R8 had merged into
                                // CustomBackgroundStore, which nothing reads: left out.
                                ChatHistorySupportFragment.startNewChatHistory(this, chatList)
                                return@doOnNext
                            }
                            if ("Photo" != type && "Movie" != type) {
                                return@doOnNext
                            }
                            val imageViewerHolder = Ref.ObjectRef<Any?>()
                            val mediaViewerHolder = Ref.ObjectRef<Any?>()
                            val overlayView = JTChatOverlayView(requireContext(), null)
                            // ActionClickListener#0/#1 (un-merged): close taps the viewer, more runs the media viewer.
                            overlayView.setOnCloseClickListener { (imageViewerHolder.element as TapHandler?)?.handle() }
                            overlayView.setOnMoreClickListener { (mediaViewerHolder.element as Function0<*>?)?.invoke() }
                            val mediaViewer = ChatMediaViewer(this, listOf(extra.freeze<CallLog>()),
                                view.findViewById<View>(R.id.reply_thumb), 0, CallLogUtils.isMovie(extra), overlayView,
                                // OverlayClickListener#0 (body lost, written from its site): the overlay
                                // shows the shown item's video or image actions, as the file row's does.
                                onSelect = { shown ->
                                    val movie = CallLogUtils.isMovie(shown)
                                    overlayView.showVideoActions(movie)
                                    overlayView.showImageActions(!movie)
                                },
                                // CallLogActionListener#0 (R8-merged, un-merged here): dismissing the viewer
                                // drops the log's change listeners.
                                resultCallback = ViewerCallbacks { extra.removeAllChangeListeners() },
                                // CloseAction#1 (exists in no form, written from its site): the closed
                                // item stays in view in the chat.
                                onCloseCallback = { binding.recyclerView.scrollToPosition(position) })
                            mediaViewerHolder.element = mediaViewer
                            imageViewerHolder.element = mediaViewer.createImageViewer()
                            // LogChangeListener#0 (body lost, written from its site): a shown log that is
                            // deleted or recalled closes the viewer.
                            extra.addChangeListener(RealmChangeListener<CallLog> { changed ->
                                if (!changed.isValid || changed.isRecall()) {
                                    (imageViewerHolder.element as TapHandler?)?.handle()
                                }
                            })
                        }
                    }
                }
            }
        }.compose(bindUntilEvent(destroyView)).subscribe()

        // Unread events are throttled to one per second.
        val unreadEvents = bus.toObservable(CallLogItem::class.java).throttleFirst(1L, TimeUnit.SECONDS)
        unreadEvents.doOnNext { item ->
            // A tap on a reaction re-sends it, any other
            // tap opens the sender.
            val callLog = item.callLog
            if (item.view.id == R.id.react_emoji) {
                val content = callLog.content
                // The reaction's target (tagInfo exists in no form): the log its user data names,
                // found as reactToRealm finds it.
                val targetImdnId = JSONObject(callLog.userData).optString("imdnId")
                val tagged = RealmHelper.getInstance().where(CallLog::class.java)
                    .equalTo("uid", callLog.uid, Case.SENSITIVE).equalTo("imdnId", targetImdnId, Case.SENSITIVE).findFirst()
                if (tagged != null) {
                    addReaction(tagged, content)
                }
            } else {
                openRelationDetailsFor(callLog)
            }
        }.compose(bindUntilEvent(destroyView)).subscribe()

        bus.toObservable(IMItemLongClickEvent::class.java).doOnNext { event ->
            // A long press selects a text message's text,
            // any other message opens its menu.
            val log = event.callLog
            newIMAction(trackFromPath, person, "longPress.im")
            val type = log.type
            if ((!log.isRecall() && ("Text" == type || "" == type || "AtSelf" == type || "AtAll" == type
                    || type.startsWith("Text."))) && !CallLogUtils.isReceiptType(log)) {
                val textView = event.view as TextView
                messageMenu?.destroyAllSelections()
                // The first commit's text selection (SelectableHelper, R8-inlined here): the chat
                // listens to its pop menu and its exit.
                // (The chat as the helper's two listeners: its pop menu is the message menu, and
                // an ended selection forgets the helper.)
                val helper = SelectableHelper.Builder(textView)
                    .setDataAttachText(log)
                    .setOnShowSelectionPopMenuListener { show -> if (show) showMessageMenu(log, textView) }
                    .setOnSelectionModeExitListener { messageMenu = null }
                    .build()
                helper.startSelectionMode()
                messageMenu = helper
            } else {
                showMessageMenu(log, event.view)
            }
        }.compose(bindUntilEvent(destroyView)).subscribe()

        // Avatar events count only in a group this user
        // has joined.
        val removedLogs = bus.toObservable(IMItemAvatarClickEvent::class.java)
            .filter { MtcExtUtils.isNineNineDashId(person.uid) && person.hidden }
        removedLogs.doOnNext { event ->
            // The sender is mentioned in the input.
            newIMAction(trackFromPath, person, "avatar")
            validateAtMembers(event.callLog.senderUid)
            val bottomPanel = binding.bottomActionPanel
            if (!KeyboardUtils.isKeyboardShown(bottomPanel.context)) {
                KeyboardUtils.showKeyboard(bottomPanel.inputEdit)
            }
        }.compose(bindUntilEvent(destroyView)).subscribe()

        val confBarRoot = binding.confNotification!!.root as LinearLayout
        // Clicks on the conference bar are throttled to one per 500 ms.
        val confBarClicks = RxView.clicks(confBarRoot).throttleFirst(500L, unit)
        confBarClicks.doOnNext {
            // The bar opens the running conference.
            val query = confQuery
            if (query != null) {
                ConfCallingDialogFragment().apply { arguments = bundleOf("key_conf_query" to query) }.show(childFragmentManager, null)
            }
        }.compose(bindUntilEvent(destroyView)).subscribe()

        if (BuildFlags.proEnabled) {
            // A sensitive log of this chat is queued;
            // the first queued one opens the parent's dialog.
            val moderation = bus.toObservable(SendSensitiveCallLogEvent::class.java).filter { event -> event.logId == person.uid }
            val moderationHandled = moderation.doOnNext { event -> pendingResults.add(event) }
            val moderationAccepted = moderationHandled.filter { pendingResults.size == 1 }
            moderationAccepted.doOnNext {
                val parent = ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).firstOrNull() as ServerFriend?
                if (parent == null) {
                    val dialog = buildRevertDialog(this, false)
                    // True sends the queued logs; false drops them unsent.
                    dialog.doOnNext { if (it) flushPendingResults() else pendingResults.clear() }.onErrorResumeNext(Observable.empty()).subscribe()
                } else if (!VipStatusHelper.isFriendVip(parent)) {
                    val dialog = buildConfirmDialog(this, false)
                    // True sends the queued logs; false drops them unsent.
                    dialog.doOnNext { if (it) flushPendingResults() else pendingResults.clear() }.onErrorResumeNext(Observable.empty()).subscribe()
                } else {
                    val message = getString(R.string.overlay_click_listener)
                    val dialog = buildMessageDialog(this, message)
                    // ClearOrDismissTask#0's line (un-merged): once the message is closed the queue is
                    // dropped unsent.
                    dialog.doFinally { pendingResults.clear() }.onErrorResumeNext(Observable.empty()).subscribe()
                }
            }.compose(bindUntilEvent(destroyView)).subscribe()
        }

        val panel = binding.bottomActionPanel
        panel.host = this
        panel.chatHost = this
        panel.extraSubStub = LazyViewStub<View>(requireView().findViewById<ViewStub>(R.id.more_stub))
        // PanelTouchListener#0 / PanelLongClickListener#0 (bodies lost, written from their site):
        // a long press on the voice button opens the voice panel and starts a press-to-talk
        // recording; while that press holds, its moves and release go to the record view (drag to
        // cancel or lock, lift to send), as a long press on the record button does.
        panel.voiceButton.setOnTouchListener { _, event ->
            if (panel.voiceStub.isInflated()) {
                val recordView = panel.voiceStub.get() as JTIMVoiceRecordView
                if (recordView.sendOnStop) {
                    recordView.handleTouch(event)
                }
            }
            false
        }
        panel.voiceButton.setOnLongClickListener {
            if (!panel.voiceButton.isSelected) {
                panel.voiceButton.performClick()
            }
            (panel.voiceStub.get() as JTIMVoiceRecordView).startRecording()
            true
        }
        val hostView = panel.host.requireView()
        val inputContainer = hostView.findViewById<View>(R.id.m_toolbar)
        val anchor = hostView.findViewById<View>(R.id.panel_insets_anchor)
        val insetTarget: View = anchor ?: panel
        // PanelInsetsCallback#1 (MultiCaseFunction3#1's line, un-merged): the panel lays itself out
        // for the system bars and the keyboard; flags & 8 is the ime type.
        val applyPanelInsets = { flags: Int, windowInsets: WindowInsetsCompat ->
            BottomActionPanel.applyWindowInsets(panel, inputContainer, insetTarget, flags,
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()), windowInsets)
        }
        // InsetsListener(8, ...) with stb.r / jtb.l (body lost, written from its site):
        // one object is the host's insets listener and its insets animation callback, so the
        // panel follows the keyboard (type 8) on each insets pass and each frame of its animation.
        val insetsListener = object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE),
            OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                applyPanelInsets(8, insets)
                return insets
            }

            override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
                if (runningAnimations.any { it.typeMask and 8 != 0 }) {
                    applyPanelInsets(8, insets)
                }
                return insets
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(hostView, insetsListener)
        ViewCompat.setWindowInsetsAnimationCallback(hostView, insetsListener)
        // The watcher is cleared while the draft is set, then restored.
        panel.setAtTextWatcher(null)
        draftText = loadDraft()
        panel.inputText = draftText
        panel.setAtTextWatcher(atAsyncState)
        panel.isEnabled = canInput()
        panel.inputEdit.isEnabled = true
        panel.setPersonInfo(person)
        // On a fresh start in talkie mode, the idle handler runs after the first layout settles.
        if (savedInstanceState == null && TalkieHelper.talkieActive) {
            // IdleTaskHandler#1 (ChatIdleHandler), un-merged here: once attached, the
            // voice button is clicked if it is not yet selected (voice mode on, never off).
            Looper.myQueue().addIdleHandler {
                if (isAdded) {
                    val voiceButton = binding.bottomActionPanel.voiceButton
                    if (voiceButton != null && !voiceButton.isSelected) {
                        binding.bottomActionPanel.voiceButton.performClick()
                    }
                }
                false
            }
        }
    }

    /**
     * A click on a chat item that its holder doesn't handle itself (CallLogViewHolder posts a
     * BindingPosition): the log's type picks what opens. Un-merged from ChatActionHandler#29.
     */
    fun onChatItemClick(itemView: View, position: Int) {
        // Clicks on positions with no call log are ignored.
        val log = getChatAdapter().getItem(position) as CallLog? ?: return
        val type = log.type
        if (type == "ChatHistory") {
            // When the sensitive check handles the item, the history is not opened.
            if (BuildFlags.proEnabled && handleSensitiveCall(log, this, null, null, null)) {
                return
            }
            ChatHistorySupportFragment.clearNewChatHistory()
            // Content that is not JSON, or has no chatList array, makes the click do nothing.
            val chatList = try {
                JSONObject(log.content).getJSONArray("chatList")
            } catch (unused: Throwable) {
                return
            }
            // (The log's id/imdnId went into two merged statics that nothing reads: left out.)
            ChatHistorySupportFragment.startNewChatHistory(this, chatList)
            return
        }
        if (type == "Location") {
            // The location log opens only through the parental control result.
            ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.LiveLocation)
                // LocationLogOpener (body lost, written from its site): the shared place opens in a
                // map app, as ChatItemClickHandler's location row does where the in-app map is not
                // available.
                .doOnSuccess {
                    val place = JSONObject(log.content)
                    val latitude = place.optDouble("latitude")
                    val longitude = place.optDouble("longitude")
                    val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(" + Uri.encode(place.optString("name")) + ")")
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: android.content.ActivityNotFoundException) {
                        Toaster.show(getString(R.string.action_handler))
                    }
                }.subscribe()
            return
        }
        if (type == "LiveLocation") {
            // Nothing happens when live location is switched off; when it is on, the page opens
            // once the location permission is granted.
            if (LiveLocationSwitch.isEnabled()) {
                // LiveLocationLauncher.open (exists in no form): the page opens as the discover tab
                // opens it, once the location permission is granted.
                if (ProHelper.getInstance().requestLiveLocationPermission(this, 4)) {
                    start(JTLiveLocationSupportFragment())
                }
            }
            return
        }
        if (type == "FamilyApply") {
            if (log.isIncoming) {
                // An already accepted request only shows an alert.
                if (JSONObject(log.userData).optBoolean("accepted")) {
                    val builder = RxBasicConfirmDialog.Builder(this)
                    builder.title = getString(R.string.chat_action_handler)
                    builder.message = getString(R.string.positive_text_feedback_nav_fragment)
                    builder.build().request().subscribe()
                    return
                }
                // FileStatusManager.prepare / FamilyApplyTask (exist in no form): accepting the
                // request is the family page's add-member step (family.JTFamilyUtils
                // .addFamilyMemberObservable, outside this screen's world); here the request row
                // offers no action.
            }
            return
        }
        if (type == "File") {
            val fileUrl = log.`realmGet$fileUrl`()
            // A local file is used only when the stored URI is non-empty and has a path.
            val file = fileUrl.localUriString?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }?.path?.let { File(it) }
            if (file != null) {
                // FileOpener (exists in no form, written from its site): the type from the file's
                // extension; a file that is neither video nor image opens in another app through
                // the program's file provider ("<package>.fileprovider").
                val mimeType = android.webkit.MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT)) ?: ""
                // Video is checked first; a file that is neither video nor image opens outside,
                // and a failure there shows a toast.
                val isMedia = mimeType.startsWith("video", true)
                val isImage = !isMedia && mimeType.startsWith("image", true)
                if (!isMedia && !isImage) {
                    try {
                        val context = requireContext()
                        val uri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType.ifEmpty { "*/*" })
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                    } catch (unused: Throwable) {
                        Toaster.show(getString(R.string.action_handler))
                    }
                } else {
                    // The holders are filled after the viewer is built: the overlay's listeners
                    // must exist before the viewer they refer to.
                    val viewer = Ref.ObjectRef<Any?>()
                    val overlayHolder = Ref.ObjectRef<Any?>()
                    val overlayView = JTChatOverlayView(requireContext(), null)
                    // ActionClickListener#2/#3 (un-merged), as above.
                    overlayView.setOnCloseClickListener { (viewer.element as TapHandler?)?.handle() }
                    overlayView.setOnMoreClickListener { (overlayHolder.element as Function0<*>?)?.invoke() }
                    val mediaViewer = ChatMediaViewer(this, listOf(log.freeze<CallLog>()),
                        itemView.findViewById<View>(R.id.file_icon), 0, isMedia, overlayView,
                        onSelect = {
                            // The overlay shows the video or the image actions of the file (as
                            // CallLogViewHolder's and the chat list's viewers do).
                            overlayView.showVideoActions(isMedia)
                            overlayView.showImageActions(!isMedia)
                        },
                        // CallLogActionListener#1 (un-merged), as above.
                        resultCallback = ViewerCallbacks { log.removeAllChangeListeners() })
                    overlayHolder.element = mediaViewer
                    viewer.element = mediaViewer.createImageViewer()
                    // The change listener keeps the open viewer in step with later updates.
                    // LogChangeListener#1 (body lost, written from its site): as above.
                    log.addChangeListener(RealmChangeListener<CallLog> { changed ->
                        if (!changed.isValid || changed.isRecall()) {
                            (viewer.element as TapHandler?)?.handle()
                        }
                    })
                }
                return
            }
            // Without a local file an expired URL only shows a toast; otherwise an active action
            // view finds the running download and an inactive one starts a new one.
            if (fileUrl.isExpired) {
                Toaster.show(getString(R.string.with_context_retry_load_coroutine))
            } else {
                // The file row's holder (FileMessageViewHolder, exists in no form) showed a running
                // download by its activated action view: the download registry says the same.
                val task = DownloadUtils.findTask(fileUrl)
                val status = task?.currentStatus()
                if (status is zlc.season.rxdownload4.manager.Started || status is zlc.season.rxdownload4.manager.Downloading
                    || status is zlc.season.rxdownload4.manager.Pending) {
                    task?.stop()
                } else {
                    DownloadUtils.startDownload(fileUrl, "fileMsg", true)
                }
            }
            return
        }
        if (type == "Poll") {
            // A poll log whose poll is null is ignored.
            val poll = log.poll
            if (poll != null) {
                PollHelper.openPollDetailPage(requireContext(), poll, log.uid)
            }
            return
        }
        if (type == "Sticker") {
            // A sticker with no file URL falls through to the holder checks below.
            val stickerUrl = log.`realmGet$fileUrl`()?.fileUrl
            if (!stickerUrl.isNullOrEmpty()) {
                // StickerOpenTask (exists in no form): ChatItemClickHandler's sticker row acts only
                // under the sensitivity control (off in this edition), so the tap ends here.
                return
            }
        }
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(position)
        if (holder is DoodleMessageViewHolder) {
            val doodleView = holder.doodleLayout
            val tag = doodleView.tag
            // The holder's tag is its doodle load (DoodleImageTask/DoodleLoader were the inlined
            // lines of DoodleAction.play: the view is replaced, then DoodleGlide plays it).
            if (tag is DoodleAction) {
                tag.play(doodleView, false)
            }
        } else if (holder is AtMessageViewHolder) {
            messageMenu?.destroyAllSelections()
        }
    }

    /**
     * The chat's check before a call (R8 had moved it into MultiRoleHelper): true when a dialog
     * took over. A group shows nothing; an id that is no app user asks to invite it (type 1 voice,
     * 2 video); an app user who is no contact gets an info dialog while the flag is on.
     */
    fun showRemovePersonDialog(person: Person, type: Int): Boolean {
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            return false
        }
        if (!MtcExtUtils.isNineNineUnderscoreId(person.uid)) {
            val builder = RxBasicConfirmDialog.Builder(this)
            builder.message = getString(if (type == 1) R.string.remove_person_dialog_multi_role_helper_5 else if (type != 2) R.string.remove_person_dialog_multi_role_helper_4 else R.string.remove_person_dialog_tab_search_fragment, person.displayName)
            builder.confirmText = getString(R.string.positive_text_tab_search_fragment)
            builder.cancelText = getString(R.string.negative_text_group_delete_message_function)
            // Only a confirmed answer goes on.
            builder.build().request().filter { it }.doOnNext { FragmentAction(this, 1).invoke(it) }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
            return true
        }
        if (BuildFlags.enabled && person.relationType != 13) {
            val builder = RxBasicConfirmDialog.Builder(this)
            builder.message = getString(if (type == 1) R.string.remove_person_dialog_multi_role_helper_3 else if (type != 2) R.string.remove_person_dialog_multi_role_helper else R.string.remove_person_dialog_multi_role_helper_2, person.displayName)
            builder.confirmText = getString(R.string.positive_text_feedback_nav_fragment)
            builder.build().request().subscribe()
            return true
        }
        return false
    }

    fun loadDraft(): String {
        val conversation = RealmHelper.getInstance().where(Conversation::class.java).equalTo("uid", person.uid).findFirst()
        return conversation?.draft ?: ""
    }

    /** Keeps the unsent input as the conversation's draft. */
    fun saveDraft(uid: String, text: String?) {
        RealmHelper.getInstance().executeTransactionAsync { realm ->
            realm.where(Conversation::class.java).equalTo("uid", uid).findFirst()?.draft = text ?: ""
        }
    }

    fun fragmentMode(): Int = (launchModeLazy.value as Number).toInt()

    fun onRecordRequested(record: CallLog, mode: Int) {
        val player = swipeSensitivity
        when (mode) {
            1 -> {
                // Replying to someone else's message in a group also inserts a mention of the
                // sender.
                if (MtcExtUtils.isNineNineDashId(record.uid) && record.senderUid != ProfileManager.getInstance().uid) {
                    validateAtMembers(record.senderUid)
                }
                val panel = binding.bottomActionPanel
                val sender = getChatAdapter().resolvePerson(record.senderUid, record.senderName)
                panel.primaryHintText.text = panel.context.getString(R.string.validate_at_members_chat_support_fragment, sender.displayName)
                panel.secondaryHintText.text = ChatCallLogUtils.getContentSummary(panel.context, record)
                panel.replyContainer.visibility = View.VISIBLE
                panel.replyCallLog = record
                // The keyboard is not raised while recording.
                if (!panel.isRecording()) {
                    KeyboardUtils.showKeyboard(panel.inputEdit)
                }
            }
            2 -> {
                if (tryHandleSpecialLog(record)) {
                    return
                }
                viewLifecycleOwner.lifecycleScope.launch(block = RecallCheckCoroutine(this, record, 0))
            }
            3 -> {
                if (tryHandleSpecialLog(record)) {
                    return
                }
                // Logs are copied out of Realm before the async tasks use them.
                val log = RealmHelper.getInstance().copyFromRealm(record) as CallLog
                if (log.`realmGet$type`() == "Doodle") {
                    val file = resolveLocalFile(log)
                    if (file != null) {
                        val url = log.`realmGet$fileUrl`()
                        if (url != null) {
                            val size = url.size.toInt()
                            viewLifecycleOwner.lifecycleScope.launch { doodleSaveChoice(file, size) }
                        }
                    }
                } else {
                    val context = requireContext()
                    viewLifecycleOwner.lifecycleScope.launch { DownloadsIntentCoroutine().run(this, this@ChatSupportFragment, log, context) }
                }
            }
            4 -> {
                if (tryHandleSpecialLog(record)) {
                    return
                }
                if (record.`realmGet$type`() == "Doodle") {
                    val file = resolveLocalFile(record)
                    if (file != null) {
                        val url = record.`realmGet$fileUrl`()
                        if (url != null) {
                            (doodlePlayer.value as JTDoodleVideoActions).start(file, url.size.toInt(), false, null)
                        }
                    }
                } else {
                    ShareManager.shareToOtherApp(requireActivity() as RxAppCompatActivity, record)
                }
            }
            5 -> {
                val log = RealmHelper.getInstance().copyFromRealm(record) as CallLog
                viewLifecycleOwner.lifecycleScope.launch(block = RecallCheckCoroutine(log, this))
            }
            // Action 6 is the message menu's delete (the only action of a failed or recalled
            // message): EmMessageHelper.handle(contentId) exists in no form; the selection's delete
            // step takes the one log.
            6 -> ChatMessageHelper.launchBatch(record.logId)
            7 -> {
                // Mode 7 plays on stream 0 after choosing an output route. Mode 11 forces route 2
                // and plays on stream 3.
                audioRouted = true
                routeAudio()
                player.playbackMode = 0
                player.player.setStreamType(0)
                player.play(record, null)
            }
            8 -> {
                enterSelectionMode(record)
                invalidateOptionsMenuSupport()
            }
            9 -> {
                messageMenu?.selectAll()
                // Select-all keeps the message menu open. Every other mode falls through to the
                // dismiss.
                return
            }
            10 -> {
                if (record.`realmGet$type`() == "Voice") {
                    val transcript = record.`realmGet$fileUrl`()?.transcript
                    if (transcript != null) {
                        ClipboardUtils.copyToClipboard(requireContext(), transcript)
                    }
                } else {
                    val text = messageMenu?.selectedContent
                    if (text != null) {
                        ClipboardUtils.copyToClipboard(requireContext(), text)
                    }
                }
            }
            11 -> {
                audioRouted = true
                val context = context
                if (context != null) {
                    AudioRoutes.apply(AudioDevice(2, "App"), context)
                }
                player.playbackMode = 3
                player.player.setStreamType(3)
                player.play(record, null)
            }
            12 -> {
                val log = RealmHelper.getInstance().copyFromRealm(record) as CallLog
                lifecycleScope.launch(block = RecallCheckCoroutine(this, log, 1))
            }
            13 -> onTranscribe(record, CallLogUtils.hasTranscript(record))
            else -> {
            }
        }
        messageMenu?.destroyAllSelections()
    }

    /**
     * The message menu (LongPressActionTask / CoroutineTaskLambda#0: its action sheet exists in no
     * form): the actions the lost sheet offered for [log], in a popup on [anchor]; a pick runs
     * onRecordRequested with the action's number.
     */
    fun showMessageMenu(log: CallLog, anchor: View) {
        val actions = ArrayList<Pair<Int, Int>>()
        val type = log.`realmGet$type`()
        if (log.isRecall() || log.state == 109) {
            actions.add(6 to R.string.confirm_text_group_delete_message_function)
        } else if (log.state == 100) {
            actions.add(5 to R.string.actions)
        } else {
            if (canInput() && log.canReply()) {
                actions.add(1 to R.string.menu_action_coroutine_task_lambda_2)
            }
            if (type in setOf("Text", "GroupShare", "Gif", "Voice", "NameCard", "Location", "ConfSchedule", "Sticker",
                    "ChatHistory", "File", "Link", "Movie", "Photo", "Doodle") || type.startsWith("Text.")) {
                actions.add(2 to R.string.list)
            }
            if (type in setOf("File", "Movie", "Photo", "Doodle") && resolveLocalFile(log) != null) {
                actions.add(3 to R.string.menu_action_coroutine_task_lambda_3)
                actions.add(4 to R.string.menu_action_user_center_nav_fragment)
            }
            if (canInput() && log.canRecall()) {
                actions.add(5 to R.string.actions)
            }
            actions.add(6 to R.string.confirm_text_group_delete_message_function)
            if (CallLogUtils.isChatVisible(log)) {
                actions.add(8 to R.string.menu_action_im_share_image_adapter)
            }
            if (type == "Voice") {
                actions.add(if (swipeSensitivity.playbackMode == 0) 11 to R.string.menu_action_coroutine_task_lambda_5 else 7 to R.string.menu_action_coroutine_task_lambda_4)
                val arm64 = Build.VERSION.SDK_INT >= 26 && Process.is64Bit() && Build.SUPPORTED_ABIS.firstOrNull() == "arm64-v8a"
                if (canInput() && log.`realmGet$fileUrl`() != null && arm64 &&
                    log.state !in setOf(100, 109, 110, 111, 112, 113, 114)) {
                    actions.add(13 to if (CallLogUtils.hasTranscript(log)) R.string.menu_action_coroutine_task_lambda_6 else R.string.menu_action_chat_support_fragment)
                }
                if (!log.`realmGet$fileUrl`()?.transcript.isNullOrEmpty()) {
                    actions.add(10 to R.string.menu_action_coroutine_task_lambda)
                }
            }
        }
        val popup = androidx.appcompat.widget.PopupMenu(requireContext(), anchor)
        for ((id, title) in actions) {
            popup.menu.add(Menu.NONE, id, Menu.NONE, title)
        }
        popup.setOnMenuItemClickListener { item ->
            onRecordRequested(log, item.itemId)
            true
        }
        popup.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reEditText(event: ReEditTextEvent) {
        if (canInput()) {
            val panel = binding.bottomActionPanel
            panel.inputText = event.text
            panel.setInputSelection(panel.inputText.length)
        }
    }

    fun canInput(): Boolean {
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            if (!person.hidden) {
                return false
            }
        }
        return true
    }

    override fun onPlayStateChanged(oldState: PlayStateValue, newState: PlayStateValue, reason: Int) {
        if (newState == PlayStateValue.PLAYING) {
            // Talkie mode always counts as stream 3. Any stream other than 0 is routed by the
            // notify manager, and stream 0 is routed here only once.
            if ((if (TalkieHelper.talkieActive) 3 else swipeSensitivity.playbackMode) != 0) {
                // ChatNotifyManager.routeAudio (exists in no form): the chat's own routing.
                routeAudio()
                return
            }
            if (!audioRouted) {
                audioRouted = true
                routeAudio()
            }
        }
    }

    fun flushPendingResults() {
        // The list is copied and cleared before the launch, so results added later go into the
        // next batch.
        val list = ArrayList<Any?>()
        list.addAll(pendingResults)
        pendingResults.clear()
        // ReadReceiptTask#12 (body lost, written from its site): each held log of the batch goes
        // out again.
        val realm = RealmHelper.getInstance()
        for (event in list) {
            val imdnId = (event as SendSensitiveCallLogEvent).imdnId
            val log = realm.where(CallLog::class.java).equalTo("imdnId", imdnId, Case.SENSITIVE).findFirst()
            if (log != null) {
                MtcUserManager.resendImInfo(log)
            }
        }
    }

    fun createReactionView(onMore: () -> Unit, onPick: Function1<*, *>): View {
        val reactionBinding = DataBindingUtil.inflate<LayoutQuickReactionBinding>(layoutInflater, R.layout.layout_chat_react_view, null, false)
        val emojis = arrayListOf("\ud83e\udd29", "\u2764\ufe0f", "\ud83d\ude06", "\ud83d\ude02", "\ud83d\udc4f")
        // Recently used reactions move to the front.
        // The newest comes last, so it ends up first.
        for (recent in RecentEmojiManager.getAllRecentEmoji(RealmHelper.getInstance()).take(emojis.size).reversed()) {
            val emoji = recent.emoji
            val index = emojis.indexOf(emoji)
            // An emoji already at the front is left alone. Removing it and adding it again would
            // give the same order.
            if (index == 0) {
                continue
            }
            if (index > 0) {
                emojis.removeAt(index)
            }
            emojis.add(0, emoji!!)
        }
        val moreButton = reactionBinding.moreButton
        val views = arrayListOf(
            reactionBinding.emoji1, reactionBinding.emoji2, reactionBinding.emoji3, reactionBinding.emoji4, reactionBinding.emoji5
        )
        // Only the first five entries fill the views. Any defaults pushed back by prepended recent
        // emojis are dropped from view.
        for (i in 0 until views.size) {
            val view = views[i]
            view.text = emojis[i]
            // ReactionClickListener (body lost, written from its site): the tapped emoji is picked.
            view.setOnClickListener { (onPick as Function1<Any?, Any?>).invoke(emojis[i]) }
        }
        // MoreReactionClickListener#0 (body lost; ReactionPanelCallback exists in no form): the
        // caller's "more" step.
        moreButton.setOnClickListener { onMore() }
        if (!isCuteTheme()) {
            moreButton.setIconColor(getAttrColor(android.R.attr.textColorSecondary))
        }
        return reactionBinding.root
    }

    fun onPanelClick(view: View): Boolean {
        if (showRemovePersonDialog(person, 0)) {
            return true
        }
        val action = when (view.id) {
            R.id.photo_preview -> "photo"
            R.id.album_select -> "camera"
            R.id.voice_button -> "voice"
            R.id.emoji_button -> "expression"
            R.id.camera_button -> "doodle"
            else -> null
        }
        if (action != null) {
            newIMAction(trackFromPath, person, action)
        }
        val id = view.id
        if (id == R.id.send_button) {
            // Only leading and trailing newlines are trimmed. Spaces around the text are kept in
            // the sent message.
            val text = binding.bottomActionPanel.inputText.trim('\n')
            val watcher = atAsyncState
            val type: String
            val userData: String
            // The message is sent as an "At" type only when at least one mention block is still
            // valid. Otherwise it goes out as plain "Text" with empty user data, even if a
            // watcher exists.
            if (watcher != null && watcher.hasValidAtBlock()) {
                type = "At"
                val info = AtInfo().setInfoType("At")
                val items = watcher.getAtSegmentInfoList()
                val data = ArrayList<AtInfo.DataBean>()
                // Walking the items from last to first while inserting each at index 0 keeps the
                // data list in the same order as the items.
                for (i in items.size - 1 downTo 0) {
                    val item = items[i]
                    data.add(0, AtInfo.DataBean().setName(item.name).setUid(item.uid).setBeginIndex(item.start.toString()))
                }
                userData = JSONHelper.toJson(info.setData(data))
            } else {
                type = "Text"
                userData = ""
            }
            // Mention state is reset before the input is cleared. The clear then starts from empty
            // spans, a zero count and an index of -1.
            atAsyncState?.reset()
            binding.bottomActionPanel.inputEdit.text.clear()
            val log = CallLog.newOutCallLog(person, type, text)
            log.userData = userData
            val replyCallLog = binding.bottomActionPanel.replyCallLog
            if (replyCallLog != null) {
                log.replyTo(replyCallLog)
                binding.bottomActionPanel.clearReply()
            }
            newIMSendAction(trackFromPath, person, log.type)
            MtcUserManager.sendText(log)
            return true
        }
        if (id == R.id.local_select) {
            // Photos and videos (3), several at once (mode 2), as the moment picker opens it.
            mediaPickerLauncher.launch(
                MediaPickIntents.createIntent(MediaPickActivity.launcher, requireContext(), 3, true, false, true, false, null, 2, false, 9, 0),
                null
            )
            return true
        }
        if (id == R.id.album_select) {
            val request = JTPermissions.requestForTakeCamera(this)
            val granted = request.filter { it.granted }
            // The camera's result comes back through takeCameraLauncher.
            granted.doOnNext { takeCameraLauncher.launch(Intent(requireActivity(), JTCameraActivity::class.java)) }.subscribe()
            return true
        }
        if (id == R.id.camera_button) {
            startForResult(ChatDoodleSupportFragment(), 1)
            return true
        }
        return false
    }

    fun pickAtMember() {
        val request = RxPickUser.Builder(requireActivity(), "type_members_at")
        request.groupId = person.uid
        // Needs a loaded group query. Otherwise the non-null assertion throws.
        val group = groupQuery!!.first() as ServerGroup
        val owner = group.owner
        request.isGroupOwner = owner?.uid == ProfileManager.getInstance().uid
        // The panels close while the picker is up; the picked member goes in after the typed "@".
        request.build().request()
            .doOnSubscribe { binding.bottomActionPanel.handleBackPressed(false) }
            .doOnNext { picked -> atAsyncState?.handleAtBlockData(picked, false, -1) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    fun refreshAfterNewBundle() {
        if (!unreadLogs.isEmpty()) {
            unreadLogs.clear()
            updateRemindPopup()
        }
    }

    fun updateRemindPopup() {
        // The popup is updated only while this page is visible.
        if (!isSupportVisible) {
            return
        }
        val count = unreadLogs.size
        val popup = remindPopup
        if (count > 0) {
            val offsetX = (10.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            // The offsets are ±10dp with rounding, for example 30 and -29 px at density 3.
            val offsetY = (-10.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            if (popup != null) {
                val view = remindView!!
                view.text = count.toString()
                view.requestLayout()
                view.postInvalidate()
                if (!popup.isShowing()) {
                    popup.showAtAnchorView(binding.bottomActionPanel, 3, 1, offsetX, offsetY)
                }
                return
            }
            val density = Resources.getSystem().displayMetrics.density
            val view = RemindMessageView(requireContext())
            view.textSize = density * 15.0f
            view.requestLayout()
            view.postInvalidate()
            view.bubbleSize = density * 15.0f
            view.requestLayout()
            view.postInvalidate()
            view.tailHeight = density * 6.0f
            view.requestLayout()
            view.postInvalidate()
            view.backgroundColor = getAttrColor(R.attr.attr_draw_state)
            view.postInvalidate()
            view.text = count.toString()
            view.requestLayout()
            view.postInvalidate()
            view.setPadding((density * 4.0f + 0.5f).toInt(), 0, (4.0f * density + 0.5f).toInt(), 0)
            // The badge goes to the newest message and clears the unread state, as reopening the
            // same chat does.
            view.setOnClickListener {
                binding.recyclerView.scrollToPosition(0)
                refreshAfterNewBundle()
            }
            // RemindDismissListener (body lost): a dismissed badge is made again on the
            // next change.
            val created = EasyPopup.create(requireContext()).setContentView(view).setAnimationStyle(R.style.style_animation_style_chat_support_fragment)
                .setOnDismissListener { remindPopup = null; remindView = null }
            created.showAtAnchorView(binding.bottomActionPanel, 3, 1, offsetX, offsetY)
            remindPopup = created
            remindView = view
            return
        }
        // With no unread logs the popup is dismissed.
        popup?.dismiss()
    }

    fun refreshRelations() {
        // The page event: the previous page from the person's extras, else from the page path.
        newIMPage(trackFromPath, person)
        val query = RealmHelper.getInstance().where(MessageChat::class.java)
        query.equalTo("uid", person.uid, Case.SENSITIVE)
        val backgrounds = query.findAll()
        @Suppress("UNCHECKED_CAST")
        backgrounds.addChangeListener(backgroundListener.value as RealmChangeListener<RealmResults<MessageChat>>)
        backgroundQuery = backgrounds
        updateBackground()
        binding.recyclerView.post(scrollRunnable)
        refreshAfterNewBundle()
        if (MtcExtUtils.isNineNineUnderscoreId(person.uid)) {
            val friend = ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), person, true)
            val nickname = friend.nickName
            // A blank friend nickname never replaces the person's nickname.
            if (nickname != null && !nickname.isBlank()) {
                person.nickName = friend.nickName
            }
        }
        updateTitle(null, true)
        // Groups listen to the group query. Users listen to their friend record and sync the
        // profile. Other uids only refresh the relation bar.
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            // Async: the listener's first delivery (INITIAL) syncs the group and enables the panel.
            @Suppress("UNCHECKED_CAST")
            val groups = ServerGroupQueries.buildGroupQuery(RealmHelper.getInstance(), person.uid, true) as RealmResults<ServerGroup>
            @Suppress("UNCHECKED_CAST")
            groups.addChangeListener(groupListener.value as OrderedRealmCollectionChangeListener<RealmResults<ServerGroup>>)
            groupQuery = groups
        } else {
            val isUser = MtcExtUtils.isNineNineUnderscoreId(person.uid)
            if (isUser) {
                updateTitle(person, false)
                val friendQueryBuilder = RealmHelper.getInstance().where(ServerFriend::class.java)
                friendQueryBuilder.equalTo("uid", person.uid, Case.SENSITIVE)
                val friends = friendQueryBuilder.findAll()
                // FriendChangeListener#0 (body lost, written from its site): a change of the friend
                // record reaches the title and the stranger tip, as the chat's own refresh does.
                friends.addChangeListener(RealmChangeListener<RealmResults<ServerFriend>> { results ->
                    val nickname = results.firstOrNull()?.nickName
                    // A blank friend nickname never replaces the person's nickname.
                    if (nickname != null && !nickname.isBlank()) {
                        person.nickName = nickname
                    }
                    updateTitle(null, true)
                    updateStrangerTip()
                })
                friendQuery = friends
                MtcUserManager.queryMtcUserProp(person.uid).onErrorResumeNext(Observable.empty()).subscribe()
            } else {
                updateTitle(person, false)
            }
        }
        updateStrangerTip()
        // The mention watcher exists only for group chats.
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            val watcher = AtManager()
            // The watcher edits the input itself when a mention goes in or out, and typing "@"
            // opens the member picker.
            watcher.setTextChangeListener(object : AtTextChangeListener {
                override fun onCheckEndWithAt(start: Int): Int = 0

                override fun onAddText(text: String, insertPosition: Int, length: Int) {
                    val edit = binding.bottomActionPanel.inputEdit
                    edit.text.insert(insertPosition, text)
                    edit.setSelection(insertPosition + length)
                }

                override fun onDeleteText(start: Int, deleteLength: Int) {
                    binding.bottomActionPanel.inputEdit.text.delete(start, start + deleteLength)
                }
            })
            watcher.setAtKeywordChangedListener(object : AtKeywordChangedListener {
                override fun onKeywordChanged(keyword: CharSequence) {
                    pickAtMember()
                }

                override fun onKeywordNotFound() {}
            })
            atAsyncState = watcher
            binding.bottomActionPanel.setAtTextWatcher(watcher)
        }
    }
}
