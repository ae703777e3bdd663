/*
 * Keeps Realm FriendRequest records and their "FriendRequestV2" call log entries in step, and
 * clears the related notifications. An incoming call log creates or refreshes the FriendRequest
 * keyed by the sender's uid. Marking a request read sets its read flag and moves the matching call
 * logs to readState 2. Acceptance also turns those call logs into "Text" entries. Each write runs
 * in a transaction on a Realm from RealmHelper, and notifications are cancelled only when the
 * Realm step reports a change.
 */
package com.zenrimex.cyvabex.db

import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogUtils
import unnamed.ServerFriendUtils
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.NotificationManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.realmTransformer
import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmResults

object FriendRequestHelpers {

  var foregroundUid:String? = null

  fun removeFriendRequest(uid: String) {
    // Both deletions run in one async transaction, so the call logs and the request disappear
    // together. The method returns before the deletion has finished.
    RealmHelper.getInstance().executeTransactionAsync { realm ->
      realm.where(CallLog::class.java)
          .equalTo("uid", uid)
          .equalTo("type", "FriendRequestV2")
          .findAll()
          .deleteAllFromRealm()
      val request = getFriendRequest(realm, uid)
      request?.deleteFromRealm()
    }
  }

  @JvmStatic
  fun getUnReadList(realm: Realm): RealmResults<FriendRequest> {
    // The results are live and bound to the given realm, so use them on that realm's thread and
    // before it is closed.
    return realm.where(FriendRequest::class.java)
        .equalTo("read", false)
        .findAll()
  }

  @JvmStatic
  fun getFriendRequest(realm: Realm, uid: String): FriendRequest? {
    // Matches on the nested serverFriend.uid. Returns null when nothing matches, and only the
    // first match when there are several.
    return realm.where(FriendRequest::class.java)
        .equalTo("serverFriend.uid", uid)
        .findFirst()
  }

  fun markAsRead(uid: String) {
    Observable.just(uid)
        .map {
          // The use block closes the Realm after the lookup and write.
          RealmHelper.getInstance().use { realm ->
            val friendRequest = getFriendRequest(realm, it)
            val callLogList = realm.where(CallLog::class.java)
                .equalTo("uid", uid)
                .equalTo("type", "FriendRequestV2")
                .notEqualTo("readState", 2)
                .findAll()
            // Returning false when there is nothing to update skips the transaction, and the
            // filter below then skips the notification cancel.
            if ((friendRequest == null || friendRequest.isRead) && callLogList.isEmpty()) return@use false
            realm.beginTransaction()
            try {
              friendRequest?.let { request ->
                if (!request.isRead) request.isRead = true
              }
              for (callLog in callLogList) {
                callLog.readState = 2
              }
              realm.commitTransaction()
            } catch (e: Throwable) {
              // A failed transaction is rolled back and otherwise ignored
              if (realm.isInTransaction) realm.cancelTransaction()
            }
            true
          }
        }
        .compose(realmTransformer())
        .filter { it }
        .doOnNext { NotificationManager.cancelFriendRequest(JApplication.instance, uid) }
        .subscribe()
  }

  fun markAllAsRead() {
    Observable.just(true)
        .map {
          // Stays empty when there are no unread requests, and the filter below then skips all
          // notification cancels.
          val markedUids = mutableListOf<String>()
          RealmHelper.getInstance().use { realm ->
            val friendRequestList = getUnReadList(realm)
            if (friendRequestList.isEmpty()) return@use
            realm.beginTransaction()
            try {
              for (request in friendRequestList) {
                val uid = request.serverFriend.uid
                markedUids.add(uid)
                val callLogList = realm.where(CallLog::class.java)
                    .equalTo("uid", uid)
                    .equalTo("type", "FriendRequestV2")
                    .notEqualTo("readState", 2)
                    .findAll()
                request.isRead = true
                for (callLog in callLogList) {
                  callLog.readState = 2
                }
              }
              realm.commitTransaction()
            } catch (e: Throwable) {
              if (realm.isInTransaction) realm.cancelTransaction()
            }
          }
          markedUids
        }
        .compose(realmTransformer())
        .filter { it.isNotEmpty() }
        .doOnNext { markedUids ->
          for (uid in markedUids) {
            NotificationManager.cancelFriendRequest(JApplication.instance, uid)
          }
        }
        .subscribe()
  }

  @JvmStatic
  fun onFriendRequestAccepted(uid: String): Observable<Boolean> {
    // Nothing runs until the caller subscribes. There is no realmTransformer here, so the Realm
    // work runs on whatever scheduler the caller uses.
    return Observable.just(uid)
        .doOnNext {
          RealmHelper.getInstance().use { realm ->
            val friendRequest = getFriendRequest(realm, uid)
            val callLogList = realm.where(CallLog::class.java)
                .equalTo("uid", uid)
                .equalTo("type", "FriendRequestV2")
                .findAll()
            realm.beginTransaction()
            try {
              friendRequest?.let { request ->
                if (!request.isRead) request.isRead = true
              }
              for (callLog in callLogList) {
                // Every call log for this uid is converted whatever its readState. Afterwards they
                // no longer match the "FriendRequestV2" queries in the read-marking methods.
                callLog.type = "Text"
                callLog.content = CallLogUtils.getFriendRequestContent(JApplication.instance, callLog.content)
                callLog.readState = 2
              }
              realm.commitTransaction()
            } catch (e: Throwable) {
              if (realm.isInTransaction) realm.cancelTransaction()
            }
          }
        }
        .map { true }
        .doOnNext { NotificationManager.cancelFriendRequest(JApplication.instance, uid) }
  }

  @JvmStatic
  fun onFriendRequestReceived(realm: Realm, callLog: CallLog) {
    val request = realm.where(FriendRequest::class.java)
        .equalTo("serverFriend.uid", callLog.uid)
        .findFirst()
    if (request == null) {
      val serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(callLog), false)
      val friendRequest = FriendRequest(serverFriend, callLog)
      realm.copyToRealm(friendRequest)
    } else if (request.timestamp < callLog.timestamp) {
      request.update(callLog)
    }
  }
}
