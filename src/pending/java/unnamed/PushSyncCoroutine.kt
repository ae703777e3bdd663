/*
 * Groups suspend helpers that each take a string token and run one background job: registering a
 * push token, restarting push, checking server groups, polling, sticker cleanup, text-to-speech
 * errors and content sync. The object holds no state of its own. Each function reaches shared
 * stores such as Prefs, the database opened by RealmProvider, PendingPolls.ids or TimestampStore
 * directly. Several hand work to other dispatchers through ContextRunner.runIn, or build reactive
 * streams that are subscribed or awaited. restartPush compares its token against the one
 * sendTokenToBackend stores.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils

import com.cyvabex.R
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.helpers.JusHelper
import com.zenrimex.cyvabex.sticker.ROStickerPack
import java.util.concurrent.CancellationException
import org.json.JSONObject

internal object PushSyncCoroutine {

    /**
     * Sends the push token to the backend and stores it afterwards, also when sending fails.
     */
    suspend fun sendTokenToBackend(token: String) {
        try {
            // Token-only mode sends a one-field JSON; otherwise a full registration body is built.
            // The flag also picks the last BackendRequestBlock argument, 0 or 1.
            val tokenOnly = PushMode.isTokenOnly()
            val req = if (tokenOnly) {
                JSONObject().put("Notify.GCM.Token", token).toString()
            } else {
                val jsonObj = JSONObject()
                // The three notify id keys are sent with empty values.
                jsonObj.put(PushNotifyType.Invite.idKey, "")
                jsonObj.put(PushNotifyType.Message.idKey, "")
                jsonObj.put(PushNotifyType.LiveLocationRequest.idKey, "")
                jsonObj.put("Notify.GCM.SenderId", AppContext.get().getString(R.string.gcm_senderid))
                jsonObj.put("Notify.GCM.RegId", token)
                PushParams.putAccountParams(jsonObj)
                PushParams.putDeviceParams(jsonObj)
                PushParams.putLocaleParams(jsonObj)
                PushParams.putAppParams(jsonObj)
                PushParams.putSoundParams(jsonObj)
                // Moment params are added only when momentPrivacyApproved is false. When the
                // setting is missing it defaults to the negation of strictPrivacy, so strict
                // builds add them by default and other builds skip them.
                if (!com.zenrimex.cyvabex.profile.ProfileManager.getInstance().settings.optBoolean("momentPrivacyApproved", !BuildFlavor.strictPrivacy)) {
                    PushParams.putMomentParams(jsonObj)
                }
                PushParams.putCallParams(jsonObj)
                PushParams.putGroupParams(jsonObj)
                PushParams.putExtraParams(jsonObj)
                val tmp = jsonObj.toString()
                tmp
            }
            // Any failure while building or sending is logged under JTPush.GCM and swallowed.
            ContextRunner.runIn(BackgroundDispatcher.instance, BackendRequestBlock(req, null, if (tokenOnly) 0 else 1))
        } catch (tt: Throwable) {
            LogUtils.e("JTPush.GCM", "sendTokenToBackend fail", tt)
        } finally {
            // The token is stored even after a failure, so restartPush treats it as the current
            // token.
            Prefs.setPushToken(token)
        }
    }

    suspend fun reportDailyUsage(token: String) {
        // Reads the stored value for the token and writes it back through update with the same
        // token.
        val oldToken = TimestampStore.fetch(token)
        TimestampStore.update(token, oldToken)
    }

    suspend fun reportWeeklyUsage(token: String) {
        val oldToken = TimestampStore.fetch(token)
        TimestampStore.update(token, oldToken)
    }

    /**
     * After a 2 second delay, reports a family join when one of the stored server groups matches [token].
     */
    suspend fun refreshFamilyJoins(token: String) {
        DelayRunner.delayFor(2000L)

        val groups = ServerGroupDao.of(RealmProvider.current()).findAll()
        // With no stored groups nothing is posted or tracked.
        if (groups.isEmpty()) return

        // Stops at the first group whose id equals the token, posting one GroupJoinedEvent and
        // tracking the total group count. With no match nothing happens.
        for (elem in groups) {
            val item = elem as ServerGroup
            if (item.getGroupId() == token) {
                AppEvents.bus.post(GroupJoinedEvent())
                Analytics.track("newFamilyJoin_result", "type", groups.size.toString(), "result", "ok")
                return
            }
        }
    }

    /**
     * Stops push, waits 2 seconds and starts it again if still logged in and the stored push token matches.
     */
    suspend fun restartPush(token: String) {
        // Push is always stopped. After the pause it is restarted only if the user is still logged
        // in and key_push_token still holds this token, so a newer token saved meanwhile cancels
        // this restart.
        JusHelper.getInstance().stopPush(AppContext.get(), true)
        DelayRunner.delayFor(2000L)
        if (AccountState.isLoggedIn()) {
            if (Prefs.getString("key_push_token", "") == token) {
                JusHelper.getInstance().startPush(AppContext.get())
            }
        }
    }

    suspend fun notifyUsageSubscribers(token: String, value: Int) {
        // Emits the single value on the background transformer, maps it and runs the token action,
        // then subscribes without waiting for a result.
        val source = Stream.just(value).compose(Transformers.background())
        val mapped = source.map(MappingAdapter(IntMapping(16), 22))
        val action = ActionAdapter(TokenAction(token, 20), 12)
        DoOnNextStream(mapped, action, StreamDefaults.EMPTY_CONSUMER, StreamDefaults.EMPTY_ACTION)
            .withErrorHandler(ErrorHandlers.DEFAULT)
            .subscribe()
    }

    /**
     * Polls and verifies the result; the pending entry is removed when verification fails or an error occurs.
     */
    suspend fun pollPendingAuth(token: String) {
        try {
            // Starts from a single true, runs the poll request, parses its result and applies the
            // result and thread transformers before awaiting one string.
            val source = Stream.just(true)
                .compose(PollTransformer(0, false))
                .flatMap(PollFunctionAdapter(com.zenrimex.cyvabex.poll.PollRequest(token, 0), 17))
                .map(PollFunctionAdapter(com.zenrimex.cyvabex.poll.PollResultParser(5), 18))
                .compose(ResultTransformer(9))
                .compose(ThreadTransformer(3))
            val b = StreamAwait.await(source) as String
            val parsed = PollVerifier.verify(b)
            // Only a failed verification or a non-cancellation exception drops the token from
            // PendingPolls.ids; a successful check leaves it there.
            if (!parsed) {
                PendingPolls.ids.remove(token)
            }
        } catch (tt2: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of counting as
            // a poll failure.
            throw tt2
        } catch (tt: Exception) {
            PendingPolls.ids.remove(token)
        }
    }

    /**
     * Removes the custom sticker on a worker dispatcher and reports the deletion with file size and count.
     */
    suspend fun uploadStickerFile(token: String) {
        // A null result from the IO block returns early; otherwise the pair holds the file record
        // and a count.
        val r7 = ContextRunner.runIn(AppDispatchers.io(), StickerDeleteBlock(token, null)) as Pair<*, *>? ?: return

        val fileUrl = r7.first as ROFileUrl
        val first = fileUrl.md5

        val secondStr = fileUrl.length
        // The second element may be any Number and is widened to Long for the report.
        val secondCount = (r7.second as Number).toLong()

        val map = mapOf(
            Pair("status", "delete"),
            Pair("uuid", first),
            Pair("fileSize", secondStr),
            Pair("count", secondCount)
        )
        StatsReporter.report(12, "customStickersUpdate", map)
    }

    /**
     * Fetches a string value and parses it as a boolean; an empty value gives null.
     */
    suspend fun fetchStickerMeta(token: String): Boolean? {
        val aVar = ConfigQuery.fetch(token)
        val b = StreamAwait.await(aVar) as String
        // An empty string maps to null; any other string goes through String.toBoolean, so only
        // "true" in any letter case gives true.
        val isDefault = if (b.isEmpty()) null else b
        return isDefault?.toBoolean()
    }

    /**
     * Removes the sticker pack with the given contentId in a transaction and cleans up the collected entries.
     */
    suspend fun removeStickerPack(token: String) {
        // StickerPackTransaction fills this list inside the transaction, and it is read after use
        // has closed the realm.
        val arrayList = ArrayList<ROStickerPack>()
        val b = RealmProvider.open()
        b.use { realm ->
            val b2 = realm.where(ROStickerPack::class.java)
            b2.l("contentId", token, StringCase.SENSITIVE)
            val item = b2.o() as ROStickerPack?
            if (item != null) {
                realm.runTransaction(StickerPackTransaction(item, arrayList, realm, 21))
            }
        }
        // File cleanup runs on the background dispatcher only when the transaction collected
        // entries.
        if (arrayList.isNotEmpty()) {
            ContextRunner.runIn(AppDispatchers.background(), StickerFileCleanupBlock(arrayList, null, 10))
        }
    }

    suspend fun logTextToSpeechError(token: String, errorCode: Int) {
        LogUtils.d("JTTextToSpeechManager", "onError:" + token + ", errorCode:" + errorCode)
        // Dispatches SPEECH_ERROR for the token after logging it.
        TextToSpeechListeners.dispatch(token, SpeechEvent.SPEECH_ERROR)
    }

    suspend fun logPurchaseLost(token: String) {
        // Both lost-purchase helpers only sync content for the token.
        ContentSync.sync(token)
    }

    suspend fun logPurchaseLostAgain(token: String) {
        ContentSync.sync(token)
    }

    /**
     * Loads all entries; any entry present leads to the failure built from the iterator.
     */
    suspend fun appendLicensingAndClear(token: String) {
        val entries = EntryLoader.loadAll() as Map<*, *>
        val iterator = entries.values.iterator()
        // Throws on the first entry using the iterator; an empty map returns normally.
        if (iterator.hasNext()) {
            throw CastFailures.fromNext(iterator)
        }
    }
}
