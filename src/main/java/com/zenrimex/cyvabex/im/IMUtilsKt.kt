/*
 * Fakes an incoming message from a person by building an incoming call log, storing it in Realm
 * and optionally posting a notification. The returned Observable emits whether the message was
 * stored. The storage runs inside map, on the subscribing thread, only once subscribed.
 */
@file:JvmName("IMUtilsKt")

package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.updateToConversation
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.NotificationManager
import com.zenrimex.cyvabex.realm.RealmHelper
import io.reactivex.Observable
import java.util.UUID

/**
 * Generates Java overloads for the defaulted content and autoRead parameters.
 */
@JvmOverloads
fun simulateReceiveMsg(person: Person, infoType: String, content: String = "", autoRead: Boolean = false): Observable<Boolean> {
    val message = CallLog.newInCallLog(
            null,
            -1,
            person.uid,
            person.uri,
            person.displayName,
            infoType,
            content,
            null,
            ApiTimestamp.getTimestamp(),
            person.uid,
            person.displayName,
            UUID.randomUUID().toString(),
            false
    ).apply {
        // readState is set to 2 only when autoRead is false.
        if (!autoRead) {
            readState = 2
        }
    }
    return Observable.just(false)
            .map {
                // use closes the Realm instance after the block, also when addMessage throws.
                RealmHelper.getInstance().use { realm ->
                    val saveHistory = MessageStorage.addMessage(realm, message)
                    if (saveHistory != null) {
                        // StateTips messages are stored but skip updateToConversation.
                        if (saveHistory.type != "StateTips") {
                            updateToConversation(realm, saveHistory)
                        }
                        true
                    } else {
                        false
                    }
                }
            }
            .doOnNext {
                // A notification is posted only when the message was stored and autoRead is true.
                if (it && autoRead) {
                    NotificationManager.post(message)
                }
            }
}
