package unnamed

import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.isRecall

/**
 * The forward check of the chat and its media viewer (its body is lost; written from its callers):
 * a message that was taken back, or that never went out (still sending, 100, or failed, 109),
 * is not forwarded, as the message menu offers those no forward.
 */
object ForwardGuard {
    /**
     * Returns true, which blocks the forward, when any one log qualifies. With no logs it returns
     * false.
     */
    @JvmStatic
    fun intercept(fragmentManager: FragmentManager, vararg logs: CallLog): Boolean =
        logs.any { it.isRecall() || it.state == 100 || it.state == 109 }
}
