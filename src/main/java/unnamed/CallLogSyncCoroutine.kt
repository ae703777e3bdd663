package unnamed

import com.cyvabex.R
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.profile.ProfileManager
import io.realm.Case
import com.zenrimex.cyvabex.realm.RealmHelper

/**
 * The chat's speech-to-text of one voice message (ChatSupportFragment.onTranscribe launches it):
 * the language is picked or confirmed, a missing one is downloaded by the platform, and the voice
 * log is transcribed (SpeechToText.kt).
 */
class CallLogSyncCoroutine(
        private val fragment: ChatSupportFragment,
        private val personId: String?,
        private val text: String?,
        private val isEditMode: Boolean,
        private val uid: String?,
        private val imdnId: String?,
        private val source: SttTracker?
) {
    suspend fun invokeSuspend() {
        // Without VIP access nothing is transcribed (the membership step's purchase task is lost;
        // the check stays in force).
        if (!VipStatusHelper.hasVipAccess()) {
            return
        }
        // The fragment may have been detached or the signed-in user changed while suspended, so
        // both are checked before any UI is shown.
        if (!fragment.isAdded) {
            return
        }
        if (ProfileManager.getInstance().uid != personId) {
            return
        }
        val instance = SttModelManager.getInstance()
        instance.refresh(fragment.requireContext())
        val asrText = if (!isEditMode) {
            text
        } else {
            (fragment.pickSttLanguage(text, R.string.enter_text) as SttModel?)?.language ?: return
        }
        // A null plan (the platform offers no language), or a cancelled dialog, ends the flow
        // quietly at every step.
        var validationResult = instance.plan(asrText) ?: return
        val finalText = if (validationResult.language == null) {
            val confirmedText = (fragment.pickSttLanguage(asrText, null) as SttModel?)?.language ?: return
            validationResult = instance.plan(confirmedText) ?: return
            confirmedText
        } else {
            asrText
        }
        if (validationResult.downloads.isNotEmpty()) {
            val (confirmed, selectedText) =
                    fragment.confirmSpeechToTextDownload(validationResult, text != null)
            if (!confirmed) return
            val textToUse = selectedText
            // A language changed in the download dialog is planned again so the result matches the
            // language actually used.
            if (textToUse != finalText) {
                validationResult = instance.plan(textToUse) ?: return
            }
            instance.download(fragment.requireContext(), validationResult)
        }
        // Throws if uid is null; this is reached only after every earlier check passes.
        val logUid = uid!!
        val realm = RealmHelper.getInstance()
        val callLog = if (fragment.canInput()) {
            if (fragment.person.uid == logUid) {
                // Only voice logs with a file URL, the given imdn id and uid, and one of these
                // states qualify.
                realm.where(CallLog::class.java)
                    .equalTo("imdnId", imdnId, Case.SENSITIVE)
                    .equalTo("uid", logUid, Case.SENSITIVE)
                    .equalTo("type", "Voice", Case.SENSITIVE)
                    .isNotNull("fileUrl")
                    .`in`("state", arrayOf<Any>(100, 109, 110, 111, 112, 113, 114))
                    .findFirst()
            } else {
                null
            }
        } else {
            null
        }
        if (callLog == null) return
        val language = validationResult.language ?: return
        val file = ChatSupportFragment.resolveLocalFile(callLog)
        // CoroutineTaskLambda#3 (the native engine's start, un-merged): the row shows the loading
        // state, then the transcript or the error type.
        realm.executeTransaction {
            callLog.voiceStatus = 1
            callLog.voiceText = null
            callLog.extraInfo = null
        }
        val (transcript, error) = if (file == null) {
            Pair(null, "downloadFail")
        } else {
            SttRecognizer.transcribe(fragment.requireContext().applicationContext, file, language)
        }
        source?.track(error ?: "success")
        if (!callLog.isValid) return
        realm.executeTransaction {
            callLog.voiceStatus = 0
            callLog.voiceText = error
            callLog.extraInfo = if (error == "missingLanguage") language else null
            if (transcript != null) {
                callLog.`realmGet$fileUrl`()?.transcript = transcript
            }
        }
    }
}
