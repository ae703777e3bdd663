/*
 * Keeps the local Realm chat and call history in step with the IM server. The deletion helpers
 * flag call logs as deleted inside async transactions. They then recompute or remove any
 * conversation summaries that pointed at those logs. markChatsAsRead updates local read state
 * first, and only afterwards sends a read mark to the server, when connected and read receipts are
 * enabled. imRefresh and imRefreshDidFail form a retry loop in which each failure bumps a
 * persisted counter and schedules another refresh with exponential backoff.
 */
package com.zenrimex.cyvabex.im

import android.annotation.SuppressLint
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.calllog.CallConversation
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.calllog.OutCallConversation
import com.zenrimex.cyvabex.calllog.OutLogManager
import com.zenrimex.cyvabex.calllog.getCallLogs
import com.zenrimex.cyvabex.calllog.getConversationByUidOrUri
import com.zenrimex.cyvabex.calllog.makeDeleted
import com.zenrimex.cyvabex.calllog.recomputeConversationCallLogInTransaction
import com.zenrimex.cyvabex.calllog.setNullCallLog
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.NotificationManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.RxCallLog
import com.zenrimex.cyvabex.rx.RxMtcIm
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.connectTransformer
import com.zenrimex.cyvabex.rx.loginLifecycleTransformer
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.cloud.lemon.MtcConstants
import com.cyvabex.cloud.lemon.MtcIm
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.realm.Realm
import io.realm.Sort
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.io.use
import kotlin.math.min
import kotlin.math.pow

private const val TAG = "JTMessager"

/**
 * Runs asynchronously; the passed realm only starts the transaction, and the lambda gets its own
 * background instance.
 */
fun markChatsAsDeleted(realm: Realm, vararg callLodIds: Int) {
    realm.executeTransactionAsync { realm ->
        // Also matches the StateTips log that follows each given call log
        val chatLogIds = callLodIds.map { it + 1 }
        // Descending order puts the newest match first. For example, ids 10 and 12 also match logs
        // 11 and 13 when those are StateTips.
        val callLogs = realm.where(CallLog::class.java)
                .`in`("logId", callLodIds.toTypedArray())
                .or()
                .beginGroup()
                .`in`("logId", chatLogIds.toTypedArray())
                .equalTo("type", "StateTips")
                .endGroup()
                .sort("timestamp", Sort.DESCENDING)
                .findAll()
        // Nothing matched, so there is nothing to flag or repair.
        if (callLogs.isEmpty()) {
            return@executeTransactionAsync
        }
        // The newest log's uid, uri and timestamp stand for the whole batch and are used to find
        // the summary that may have displayed it.
        val log = callLogs[0]
        val uid = log.uid
        val uri = log.uri
        val timestamp = log.timestamp
        var outCallTimestamp: Long = 0
        // Because of the descending sort, this picks the newest MinCall. A value of 0 means there
        // was none, which skips the out-call repair below.
        for (i in callLogs) {
            if (i.type == "MinCall") {
                outCallTimestamp = i.timestamp
                break
            }
        }

        for (callLog in callLogs) {
            callLog.makeDeleted()
        }

        // A recompute happens only when the summary's timestamp equals the newest deleted log's
        // timestamp, meaning it was showing a log that is now deleted.
        realm.getConversationByUidOrUri(uid, uri)?.let { conversation ->
            if (conversation.timestamp == timestamp) {
                realm.recomputeConversationCallLogInTransaction(conversation)
            }
        }

        if (outCallTimestamp > 0) {
            realm.where(OutCallConversation::class.java)
                    .equalTo("uid", uid)
                    .findFirst()
                    ?.let { outCallConversation ->
                        if (outCallConversation.timestamp == outCallTimestamp) {
                            OutLogManager.recomputeLatestCallLog(realm, outCallConversation)
                        }
                    }
        }
    }
}

@SuppressLint("CheckResult")
fun markChatsAsRead(realm: Realm, uid: String) {
    // Finds the highest msgId among unread (readState below 2) non-call logs, or -2 when there are
    // none.
    val msgId: Int = realm.where(CallLog::class.java)
            .equalTo("uid", uid)
            .lessThan("readState", 2)
            .not()
            .`in`("type", RxCallLog.CALL_TYPES)
            .max("msgId")
            ?.toInt() ?: -2
    LogUtils.d(TAG, "markChatsAsRead($uid): $msgId")
    // With nothing unread, the notification is left alone and no server call is made.
    if (msgId == -2) return
    NotificationManager.cancelMissedIm(JApplication.instance, uid)

    Observable.just(msgId)
            .doOnNext {
                // Opens a separate instance, which use closes. The manual transaction lets a
                // failure cancel its writes and rethrow into the stream.
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        realm.where(CallLog::class.java)
                                .equalTo("uid", uid)
                                .lessThan("readState", 2)
                                .not()
                                .`in`("type", RxCallLog.CALL_TYPES)
                                .findAll()
                                .setInt("readState", 2)

                        // The mention counters are reset together with unreadCount, and only when
                        // unreadCount is positive.
                        realm.getConversationByUidOrUri(uid)?.let { conversation ->
                            if (conversation.unreadCount > 0) {
                                conversation.atSelfCount = 0
                                conversation.atAllCount = 0
                                conversation.unreadCount = 0
                            }
                        }
                        realm.commitTransaction()
                    } catch (tr: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        // The error reaches doOnError for logging and is then swallowed by
                        // onErrorResumeNext.
                        throw Exceptions.propagate(tr)
                    }
                }
            }
            .compose(realmTransformer())
            .filter {
                // A msgId of -1 or lower, or a uid that fails the user check, stops here after the
                // local update, so the server is not told.
                it > -1 && MtcExtUtils.Mtc_UserIsValidUid(uid)
            }
            .compose(connectTransformer())
            .map {
                if (JTProfileManager.getInstance().isReadReceiptsEnabled) {
                    it
                } else {
                    // Disabled receipts become an error, so local logs stay read but the server is
                    // never told.
                    throw Exceptions.propagate(MtcException("Read receipts is disabled"))
                }
            }
            .flatMap {
                RxMtcIm.Mtc_ImMarkRead(uid, it)
            }
            .doOnNext {
                LogUtils.d(TAG, "markChatsAsRead($uid): $msgId ${if (it) "ok" else "fail"}")
            }
            .doOnError {
                LogUtils.e(TAG, "markChatsAsRead($uid): $msgId fail", it)
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
}

/**
 * Flags every log of the conversation as deleted and removes its out-call rows, but keeps the
 * Conversation row with its log cleared. If no conversation exists, nothing changes but the
 * notification is still cancelled.
 */
@SuppressLint("CheckResult")
fun clearChats(realm: Realm, uid: String, reNewInserTime: Boolean) {
    realm.executeTransactionAsync({ realm ->
        val dbConversation = realm.where(Conversation::class.java)
                .equalTo("uid", uid)
                .findFirst()
        if (dbConversation != null) {
            val person = Person.create(dbConversation)
            val callLogs = getCallLogs(realm, person)
            for (callLog in callLogs) {
                callLog.makeDeleted()
            }
            // Out-call summaries are removed outright, unlike call logs, which are only flagged.
            realm.where(OutCallConversation::class.java)
                    .equalTo("uid", dbConversation.uid)
                    .findAll()
                    .deleteAllFromRealm()
            dbConversation.setNullCallLog(reNewInserTime)
        }
    }, Realm.Transaction.OnSuccess {
        NotificationManager.cancelMissedIm(JApplication.instance, uid)
    })
}

/**
 * Works like clearChats but removes the Conversation row itself. After the commit, it also clears
 * a sticky pin on the server.
 */
@SuppressLint("CheckResult")
fun deleteChats(realm: Realm, uid: String) {
    realm.executeTransactionAsync({ realm ->
        val dbConversation = realm.where(Conversation::class.java)
                .equalTo("uid", uid)
                .findFirst()
        if (dbConversation != null) {
            val person = Person.create(dbConversation)
            val callLogs = getCallLogs(realm, person)
            for (callLog in callLogs) {
                callLog.makeDeleted()
            }
            realm.where(OutCallConversation::class.java)
                    .equalTo("uid", dbConversation.uid)
                    .findAll()
                    .deleteAllFromRealm()
            dbConversation.deleteFromRealm()
        }
    }, Realm.Transaction.OnSuccess {
        NotificationManager.cancelMissedIm(JApplication.instance, uid)

        // Group ids look up the server group; any other uid is treated as a friend.
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(uid)) {
            ServerGroupHelpers.getGroupById(realm, uid)?.let { dbServerGroup ->
                if (dbServerGroup.sticky == 1) {
                    // The server update gets an unmanaged copy with sticky set to 0, since the
                    // managed object can't be modified outside a transaction.
                    MtcGroupManager.updateGroup(realm.copyFromRealm(dbServerGroup).setSticky(0))
                            .subscribe()
                }
            }
        } else {
            realm.where(ServerFriend::class.java)
                    .equalTo("uid", uid)
                    .findFirst()
                    ?.let { dbServerFriend ->
                        if (dbServerFriend.sticky == 1) {
                            MtcUserManager.updateServerFriendImpl(realm.copyFromRealm(dbServerFriend).setSticky(0))
                                    .subscribe()
                        }
                    }
        }
    })
}

/**
 * Removes only the CallConversation summaries for the uid; call logs are not touched.
 */
@SuppressLint("CheckResult")
fun deleteCalls(realm: Realm, uid: String) {
    realm.executeTransactionAsync({ realm ->
        realm.where(CallConversation::class.java)
                .equalTo("uid", uid)
                .findAll()
                .deleteAllFromRealm()
    }, Realm.Transaction.OnSuccess {
        NotificationManager.cancelMissedCall(JApplication.instance, uid)
    })
}

fun imRefresh() {
    val mStatus = MtcDelegate.getIMRefreshStatus()
    // Status 4 is set below after a successful invoke and blocks overlapping refreshes.
    if (mStatus == 4) {
        LogUtils.d(TAG, "Mtc_ImRefresh is ongoing")
        return
    }
    val err = MtcIm.Mtc_ImRefresh(0, null, -1)
    if (err == MtcConstants.ZOK) {
        LogUtils.d(TAG, "Mtc_ImRefresh invoke ok")
        MtcDelegate.setIMRefreshStatus(4)
        return
    } else {
        LogUtils.e(TAG, "Mtc_ImRefresh invoke fail")
        // A synchronous invoke failure goes through the same retry path as an asynchronous one.
        imRefreshDidFail(MtcException(-102, "invoke fail"))
    }
}

fun imRefreshDidFail(ex: MtcException) {
    val reason = ImTracker.getMtcImDidFailReason(ex)
    // The counter is stored in the profile and grows by one per failure; nothing here resets it.
    val times = JTProfileManager.getInstance().imRefreshTimes + 1
    JTProfileManager.getInstance().imRefreshTimes = times
    ImTracker.refreshFail(reason, times)
    // When logged out or reconnecting, the failure is still counted and tracked, but no retry is
    // scheduled.
    if (!MtcDelegate.isLogined() || MtcCli.Mtc_CliIsReconning()) return
    LogUtils.feedback(String.format(Locale.US, "imRefreshFail:%s %d", reason, times), "im")
    // The delay is 2^min(times, 6) seconds: 1 failure gives 2 s, 3 failures give 8 s, and 6 or
    // more cap at 64 s.
    Observable.timer(2.0.pow(min(times, 6)).toLong(), TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainThread())
            .filter { JTProfileManager.getInstance().imRefreshTimes > 0 && !MtcCli.Mtc_CliIsReconning() && MtcExtUtils.isWakeUp() }
            .doOnNext { imRefresh() }
            .compose(loginLifecycleTransformer())
            .subscribe()
}

/**
 * Rewrites fixed state codes on stored call logs, call conversations and scheduled conference logs
 * in one async transaction. For example, 100 becomes 109, 4 becomes 200, and 0 becomes 3 or 2
 * depending on whether the log is incoming.
 */
fun correctDB() {
    RealmHelper.getInstance().executeTransactionAsync { realm ->
        realm.where(CallLog::class.java).equalTo("state", 100).findAll().setInt("state", 109)
        realm.where(CallLog::class.java).equalTo("state", 110).findAll().setInt("state", 111)
        realm.where(CallLog::class.java).equalTo("incoming", true).equalTo("state", 0).findAll().setInt("state", 3)
        realm.where(CallLog::class.java).equalTo("incoming", false).equalTo("state", 0).findAll().setInt("state", 2)
        realm.where(CallLog::class.java).equalTo("state", 4).findAll().setInt("state", 200)
        realm.where(CallConversation::class.java).equalTo("incoming", true).equalTo("state", 0).findAll().setInt("state", 3)
        realm.where(CallConversation::class.java).equalTo("incoming", false).equalTo("state", 0).findAll().setInt("state", 2)
        realm.where(CallConversation::class.java).equalTo("state", 4).findAll().setInt("state", 200)
        // Clears the inConf flag on every scheduled conference log.
        realm.where(ConfScheduledLog::class.java).equalTo("inConf", true).findAll().setBoolean("inConf", false)
    }
}
