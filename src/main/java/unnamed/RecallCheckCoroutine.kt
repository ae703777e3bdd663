package unnamed

import kotlinx.coroutines.rx2.awaitFirst

import kotlinx.coroutines.rx2.awaitFirstOrNull

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog

import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.calllog.CallLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.content.Intent
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.cyvabex.R

/**
 * Runs one of four chat actions chosen by kind; callLog is null only for kind 2, and kinds 1 and 3
 * force it with !!.
 */
class RecallCheckCoroutine private constructor(
    private val kind: Int,
    private val viewModel: ChatSupportFragment,
    private val callLog: CallLog?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 3 is the recall flow.
     */
    constructor(callLog: CallLog, viewModel: ChatSupportFragment) : this(3, viewModel, callLog)

    constructor(viewModel: ChatSupportFragment, callLog: CallLog, kind: Int) : this(kind, viewModel, callLog)

    constructor(viewModel: ChatSupportFragment) : this(2, viewModel, null)

    /**
     * Kind 2 returns early without switching to Main when no call log matches the fragment's
     * person.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val v = viewModel
        when (kind) {
            0 -> v.forwardLogs(true, arrayOf(callLog!!))
            // Kinds 1 (the message menu's action 12) and 2 (TypedHolder's launch) ran R8-merged tasks
            // whose bodies are lost (CallLogTask#3, CallLogPairTask#1 exist in no form, nor the
            // fragment members they read): nothing shows what they do, so they do nothing.
            1 -> callLog!!
            2 -> return
            else -> recall()
        }
    }

    private suspend fun recall(): Unit {
        val v = viewModel
        val w = callLog!!
        // Recall is open to everyone within two minutes of the message timestamp, in either
        // direction, against server time: 2 * 60 * 1000 = 120000 ms. Otherwise VIP access is
        // needed.
        val allowed = Math.abs(ServerTimeSync.getServerTimeMillis() - w.timestamp) <= 2 * 60 * 1000 // callLog within 2min
            || VipStatusHelper.hasVipAccess()
        if (!allowed) {
            LogUtils.printLog(3, "JTVip", "Recall is not granted")
        }
        val allowed2 = allowed
        if (!allowed2) {
            val lr = RxBasicConfirmDialog.Builder(v)
            lr.title = v.getString(R.string.recall_messages)
            lr.message = v.getString(R.string.recall_recall_check_coroutine_2, 2)
            lr.confirmText = v.getString(R.string.positive_text_vip_benefit_detail_dialog_fragment)
            lr.cancelText = v.getString(R.string.negative_text_group_delete_message_function)
            val s = lr.build().request()
            // A dismissed dialog yields null, which aborts just like an explicit decline.
            val confirmed = s.awaitFirstOrNull()
            if (confirmed != true) return Unit
            // The upgrade screen is the program's VIP purchase page (as RingtonePrefFragment.checkVip
            // opens it; the launcher R8 named BitmapPool.analyticsRecall exists in no form): the
            // recall goes on at a later tap, once a purchase has given VIP.
            val from = listOf("recall", "im").joinToString("_")
            v.startActivity(Intent(v.requireContext(), JTVipPurchaseSupportActivity::class.java).putExtra("arg_from", from))
            return Unit
        }
        val lr2 = RxBasicConfirmDialog.Builder(v)
        lr2.message = v.getString(R.string.recall_recall_check_coroutine)
        lr2.confirmText = v.getString(R.string.actions)
        lr2.cancelText = v.getString(R.string.negative_text_group_delete_message_function)
        val s2 = lr2.build().request()
        // Only a confirmed answer goes on.
        val request = s2.filter { it }
        val o1 = (request).awaitFirstOrNull()

        // Any non-null answer sends the recall, including false.
        if ((o1 as Boolean?) != null) {
            CallLogSender.recall(w)
        }
        return Unit
    }
}
