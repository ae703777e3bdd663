/*
 * Shows a bottom-sheet choice for a call log and runs the option the user picks: forward,
 * download, or send to another app. The three options share one availability flag, computed from
 * the log's local uri, its call-record status or a proxy-cache check. The dialog's Rx result is
 * awaited as a suspend value, so the function returns only after a choice is made or the stream
 * ends empty.
 */
package unnamed

import com.cyvabex.R
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData
import com.zenrimex.cyvabex.video.JTProxyCacheManager
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.rx2.awaitFirstOrNull
import com.zenrimex.cyvabex.im.ShareManager
import com.zenrimex.cyvabex.rx.lifecycle.RxAppCompatActivity

/**
 * CallLog 记录的转发/下载流程。
 */
suspend fun ChatMediaViewer.showCallLogChoice(callLog: CallLog) {
    val context = fragment.requireContext()
    // The file is available when it has a local uri, is a call record, or is already in the proxy cache
    val isDownloaded = callLog.fileUrl.localUriString.isNullOrEmpty().not() ||
        CallLogUtils.isCallRecord(callLog) ||
        JTProxyCacheManager().cachePreview(context, null, FileUrlChecker.resolveUrl(callLog.fileUrl))
    // The numeric ids 1, 2 and 3 are the values the when block below matches on, and every item
    // gets the same isDownloaded flag.
    val dataList = arrayListOf(
        BaseQuickSingleChoiceData(1, context.getString(R.string.msg2_transmit_forward), 0, 0, 0, 0, isDownloaded),
        BaseQuickSingleChoiceData(2, context.getString(R.string.msg2_download), 0, 0, 0, 0, isDownloaded),
        BaseQuickSingleChoiceData(3, context.getString(R.string.msg2_send_to_a_friend), 0, 0, 0, 0, isDownloaded)
    )
    // awaitFirstOrNull suspends until the dialog stream emits its first value, or yields null if
    // the stream completes without one.
    val actionType = RxSingleChoiceBottomSheetDialog.request(fragment, SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction(dataList))
        .awaitFirstOrNull()
    when (actionType) {
        // No emitted choice means nothing is done.
        null -> Unit
        1 -> addToForwardList(callLog)
        2 -> ensureDownloadable(callLog)
        else -> {
            // A log already in sentIds is refused for sending and shows a failure toast
            // instead.
            if (sentIds.contains(callLog.logId)) {
                ToastUtils.show(context.getString(R.string.update_failed))
                return
            }
            // The host activity must be an RxAppCompatActivity, otherwise this cast throws.
            ShareManager.shareToOtherApp(fragment.requireActivity() as RxAppCompatActivity, callLog)
        }
    }
}
