package unnamed

import com.cyvabex.R
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.hjq.toast.ToastUtils as Toaster
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadsIntentCoroutine {
    /**
     * Saves a chat image or file to shared storage, then confirms with a toast for images or a
     * dialog for files. Returns early without saving if the permission request is not granted.
     */
    suspend fun run(scope: CoroutineScope, fragment: ChatSupportFragment, callLog: CallLog, appContext: Context) {
        val permission = JTPermissions.requestForWriteStorage(fragment).awaitFirstOrNull()
        if (permission?.granted != true) {
            return
        }
        // The dialog job is launched before the save so it can be cancelled in the finally block
        // whether the save succeeds or throws.
        // ActionSuspendLambda(fragment, null, 8) is no branch of that class (kind 8 is the talkie
        // widget's): the block shows the progress dialog, as ChatMediaViewer.downloadFile's does.
        val dialog = scope.launch { ProgressDialogFragment.show(fragment) }
        val isFileType = callLog.`realmGet$type`() == "File"

        try {
            // The save runs on the IO dispatcher, so file I/O stays off the caller's thread.
            // MediaSaveContinuation#0's lines, un-merged here.
            withContext(Dispatchers.IO) {
                val fileUrl = callLog.`realmGet$fileUrl`()
                if (CallLogUtils.isPhoto(callLog)) {
                    // The MIME type is set before saving so the gallery stores the file as a photo
                    // or a movie.
                    fileUrl.mimeType = "image/jpeg"
                } else if (CallLogUtils.isMovie(callLog)) {
                    fileUrl.mimeType = "video/mp4"
                }
                FileUrlChecker.saveToGallery(fileUrl, appContext, isFileType)
            }
        } catch (e: Throwable) {
            // Any save failure shows a toast and ends here; the finally block still runs first to
            // take down the progress UI.
            Toaster.show(fragment.getString(R.string.with_context_downloads_intent_coroutine))
            return
        } finally {
            dialog.cancel(null)
            // The child fragment manager is unavailable once the fragment is detached
            try {
                val existing = fragment.childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name)
                val progress: ProgressDialogFragment? = if (existing is ProgressDialogFragment) existing else null
                progress?.dismissAllowingStateLoss()
            } catch (e: IllegalStateException) {
            }
        }

        // Only non-file messages get the saved-to-pictures toast; files go on to the dialog below.
        if (!isFileType) {
            ToastUtils.info(fragment.requireContext(), R.string.conversation_saved_message, R.drawable.ic_picture_pictures)
            return
        }

        // The program's confirm dialog has no icon: R.attr.dialogIconDownloadFile is not shown.
        val builder = RxBasicConfirmDialog.Builder(fragment)
        builder.title = fragment.getString(R.string.conversation_file_saved_title)
        builder.confirmText = fragment.getString(R.string.conversation_file_saved_go)
        builder.cancelText = fragment.getString(R.string.button_cancel)
        val go = builder.build().request().awaitFirstOrNull()
        // Only an explicit true result opens the downloads screen; a null result from dismissing
        // the dialog does nothing.
        if (go == true) {
            try {
                val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
                // The application context is not an activity, so a new task is required to start
                // one from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                appContext.startActivity(intent)
            } catch (e: Throwable) {
                Toaster.show(fragment.getString(R.string.error))
            }
        }
    }
}
