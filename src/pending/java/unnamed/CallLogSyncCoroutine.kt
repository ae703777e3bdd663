package unnamed

import com.cyvabex.R
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.profile.ProfileManager
import io.realm.Case
import kotlinx.coroutines.withContext

class CallLogSyncCoroutine(
        private val fragment: ChatSupportFragment,
        private val personId: String?,
        private val text: String?,
        private val isEditMode: Boolean,
        private val uid: String?,
        private val imdnId: String?,
        private val source: MessageSource?
) {
    suspend fun invokeSuspend() {
        // Without VIP access the user is sent through a task first; only a result code of -1
        // followed by a fresh access check lets the flow continue.
        if (!hasVipAccess()) {
            val taskKey = buildKey("stt", "im")
            val task = fragment.create(
                    key = taskKey, payload = "stt")
            val response = awaitTask(task) as ResponseResult?
            if (response == null || response.code != -1 || !hasVipAccess()) {
                return
            }
        }
        // The fragment may have been detached or the signed-in user changed while suspended, so
        // both are checked before any UI is shown.
        if (!fragment.isAdded) {
            return
        }
        if (ProfileManager.getInstance().uid != personId) {
            return
        }
        val instance = ServerFriendManager.getInstance()
        val asrText = if (!isEditMode) {
            text
        } else {
            fragment.showTranscribeMenu(text, R.string.enter_text) ?: return
        }
        // A null result from resolve, or a cancelled dialog, ends the flow quietly at every step.
        var validationResult = instance.resolve(asrText) ?: return
        val finalText = if (validationResult.isValid) {
            val confirmedText = fragment.showTranscribeMenu(asrText, null) ?: return
            validationResult = instance.resolve(confirmedText) ?: return
            confirmedText
        } else {
            asrText
        }
        if (validationResult.candidates.isNotEmpty()) {
            val (confirmed, selectedText) =
                    fragment.confirmSpeechToTextDownload(
                            result = validationResult,
                            allowRestore = (text != null)
                    )
            if (!confirmed) return
            val textToUse = selectedText
            // Text edited in the download dialog is resolved again so the result matches the text
            // actually used.
            if (textToUse != finalText) {
                validationResult = instance.resolve(textToUse) ?: return
            }
        }
        // Throws if uid is null; this is reached only after every earlier check passes.
        val logUid = uid!!
        val callLog = if (fragment.canInput()) {
            if (fragment.person.uid == logUid) {
                RealmManager.getRealm().where(CallLog::class.java).run {
                    l("imdnId", imdnId, Case.SENSITIVE)
                    l("uid", logUid, Case.SENSITIVE)
                    l("type", "Voice", Case.SENSITIVE)
                    x("fileUrl")
                    G()
                    // Only voice logs with a file URL, the given imdn id and uid, and one of these
                    // states qualify.
                    `in`("state", arrayOf(100, 109, 110, 111, 112, 113, 114))
                    o()
                }
            } else {
                null
            }
        } else {
            null
        }
        if (callLog == null) return
        // A detached copy is handed to the IO context so it is not read through the live Realm
        // from another thread.
        val detachedLog = RealmManager.getRealm().copyFromRealm(callLog)
        withContext(
                IoDispatchers.io,
                CoroutineTaskLambda(
                        validationResult,
                        detachedLog,
                        instance,
                        source,
                        null
                )
        )
    }
}
