package unnamed

import android.content.Context
import com.zenrimex.cyvabex.poll.ROPoll
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity
import org.json.JSONObject
import kotlin.Pair

/**
 * The chat's poll helper: opens a poll's detail page. R8 had moved it into PollParentalHelper's
 * companion; its lines stand here as they were.
 */
object PollHelper {

    /** The poll pages' web host, fixed on first use. */
    private var cachedHost: String? = null

    /**
     * Lets Java call this as PollHelper.openPollDetailPage.
     */
    @JvmStatic
    fun openPollDetailPage(context: Context, poll: ROPoll, peerUid: String?) {
        val myUid = ProfileManager.getInstance().uid
        // Order matters: a creator who has voted is still logged as creator.
        val userType = when {
            poll.creatorUid == myUid -> "creator"
            poll.isHasVoted -> "voter"
            else -> "invitee"
        }
        // The remaining time is clamped at zero, so any end time at or before the server clock
        // counts as ended. With an end of 1000 and a server time of 1500, the result is 0 and
        // the poll is ended. Server time is used rather than the device clock.
        val isEnded = Math.max(0L, poll.getEndTime() - ServerTimeSync.getServerTimeMillis()) <= 0L
        val from = when {
            // A missing or empty peer uid and a nine-nine-dash id are both logged as a group.
            // Only other ids count as one-to-one.
            peerUid.isNullOrEmpty() -> "group"
            MtcExtUtils.isNineNineDashId(peerUid) -> "group"
            else -> "1v1"
        }
        // isEnded goes as the string "true" or "false", both here and in the page's trace data.
        LogUploader.sendLog(
            12,
            "pollClick",
            mapOf(
                Pair("from", from),
                Pair("userType", userType),
                Pair("isEnded", isEnded.toString()),
            ),
        )

        // The web host is resolved once and cached.
        var host = cachedHost
        // The first call fixes the host from the environment setting. Later calls reuse the
        // cached value even if that setting changes.
        if (host == null) {
            host = if (AdvancedSettingsActivity.isTestMode()) "test.h5.example" else "h5.example"
            cachedHost = host
        }

        // The page url carries only the poll id; userType and isEnded reach the page through the
        // traceData JSON.
        BridgeWebViewActivity.launch(
            context,
            "https://$host/poll/?page=detail" + "&pollId=${poll.pollId}",
            null,
            from,
            0,
            JSONObject().put(
                "traceData",
                JSONObject().put("extra", JSONObject().apply {
                    put("detail", "pollDetail")
                    put("userType", userType)
                    put("isEnded", isEnded.toString())
                })
            ).toString()
        )
    }
}
