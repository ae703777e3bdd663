package unnamed

import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.poll.ROPoll
import androidx.lifecycle.LifecycleOwner
import io.realm.Case
import io.realm.Realm
import com.github.lzyzsd.jsbridge.CallBackFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.Pair

/**
 * Handles poll callbacks from the WebView:
 *
 * 1. Wraps a reported poll in a CallLog and hands it on.
 * 2. Enriches the creator and voter entries with display names and avatars.
 */
class PollBridge(val activity: LifecycleOwner) {

    /**
     * For a successful result whose data carries a group id and an imdn id,
     * builds a CallLog with the poll attached.
     */
    suspend fun handlePollMessage(json: String) {
        val root = JSONObject(json)
        if (root.optInt("result") != 1) return

        val data = root.optJSONObject("data") ?: return

        val groupId = data.optString("groupId").takeIf { it.isNotEmpty() } ?: return
        val imdnId = data.optString("imdnId").takeIf { it.isNotEmpty() } ?: return

        val roPoll = JsonHelper.fromJsonClass(data.toString(), ROPoll::class.java) ?: return
        val creator = data.optJSONObject("creator")
        roPoll.setCreatorUid(creator?.optString("uid"))

        val person = Person.create(null, groupId, null)
        val callLog = CallLog.createFromPerson(person, "Poll", "")
        callLog.imdnId = imdnId
        callLog.poll = roPoll
        callLog.userData = data.toString()
        callLog.state = 104
        withContext(Dispatchers.Default) {
            MtcUserManager.sendImInfo(callLog)
        }
    }

    /**
     * Reads the poll data JSON, collects the creator and all voters, looks up
     * their display names and avatars, and returns the JSON with displayName/avatarUrl
     * added to every entry that was found.
     */
    suspend fun resolveVoterProfiles(json: String): String {
        val root = JSONObject(json)
        if (root.optInt("result") != 1) return json

        val data = root.optJSONObject("data") ?: return json

        // Stays null when absent or empty, so lookups skip the group member step.
        val groupId = data.optString("groupId").takeIf { it.isNotEmpty() }

        // Collect the creator and every option's voters
        val allVoterJsons = mutableListOf<JSONObject>()
        data.optJSONObject("creator")?.let { allVoterJsons.add(it) }
        data.optJSONArray("options")?.let { options ->
            for (i in 0 until options.length()) {
                val opt = options.optJSONObject(i) ?: continue
                val voters = opt.optJSONArray("voters") ?: continue
                for (j in 0 until voters.length()) {
                    val voter = voters.optJSONObject(j)
                    if (voter != null) allVoterJsons.add(voter)
                }
            }
        }

        // Realm lookups run off the main thread, and the instance is closed by use once the map is
        // built, before any JSON is changed.
        val profileMap = withContext(Dispatchers.Default) {
            Realm.getDefaultInstance().use { realm ->
                allVoterJsons.associateWith { voterJson ->
                    findUserInfo(realm, voterJson, groupId)
                }
            }
        }
        // The collected objects are the same ones nested inside root, so writing to them changes
        // the output of root.toString().
        for ((voterJson, info) in profileMap) {
            if (info != null) {
                voterJson.put("displayName", info.first)
                voterJson.put("avatarUrl", info.second)
            }
        }

        return root.toString()
    }

    fun errorJson(reason: String?): String {
        val json = JSONObject()
        json.put("result", 0)
        // A null exception message still produces a readable reason.
        json.put("reason", reason ?: "unknown error")
        return json.toString()
    }

    fun findUserInfo(realm: Realm, uidJson: JSONObject, groupId: String?): Pair<*, *>? {
        // Entries without a non-empty uid get no lookup and are left unchanged.
        val voterUid = uidJson.optString("uid").takeIf { it.isNotEmpty() } ?: return null

        // Try server member first
        if (groupId != null) {
            val serverMember = realm.where(ServerMember::class.java)
                .equalTo("id", ServerMember.joinWithDot(groupId, voterUid), Case.SENSITIVE)
                .findFirst()
            if (serverMember != null) {
                return Pair(ChatUtils.getDisplayName(serverMember), serverMember.serverFriend?.avatarUrl.orEmpty())
            }
        }

        // Try server friend
        val serverFriend = ServerFriendUtils.findOrCreateServerFriend(
            realm, Person.create(null, voterUid, null), true
        )
        // A server member found for the group wins over the friend record.
        if (serverFriend != null) {
            return Pair(
                serverFriend.displayName,
                serverFriend.avatarUrl.orEmpty()
            )
        }

        return null
    }

    /**
     * Runs one poll request of the page (webview.BridgeWebViewActivity's poll actions: the block
     * answers the server's poll JSON) and hands the page the result. The cleaned name was
     * handleBridgeCall(message: BridgeMessage, ...), a message type that exists nowhere; the
     * bridge calls it as launchAction(callback, block).
     */
    fun launchAction(callback: CallBackFunction, block: suspend CoroutineScope.() -> String) {
        // Runs on the activity's lifecycle scope, so the work is cancelled and the callback never
        // fires once the activity is destroyed.
        activity.lifecycleScope.launch {
            // Any exception from either step becomes an error JSON, so the callback always gets
            // one string: enriched poll data or {"result":0,"reason":...}.
            val result = try {
                val data = block()
                // Returns early without sending when result isn't 1 or groupId, imdnId or the
                // parsed poll is missing; the enrichment below still runs on the same input.
                handlePollMessage(data)
                resolveVoterProfiles(data)
            } catch (e: Exception) {
                errorJson(e.message)
            }
            callback.onCallBack(result)
        }
    }
}
