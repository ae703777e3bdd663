/*
 * Marks a phone number as invited in Realm: for each emitted number it finds a not-yet-invited
 * Contact whose value equals it and a not-yet-invited RecommendContact whose uid matches it as a
 * like pattern, sets both flags, and passes the number on through realmTransformer.
 */
package com.zenrimex.cyvabex.realm

import com.zenrimex.cyvabex.contact.Contact
import com.zenrimex.cyvabex.rx.realmTransformer
import io.reactivex.Observable

fun markContactAsInvited(phone: String): Observable<String> = Observable.just(phone).doOnNext {
    RealmHelper.getInstance().use { helper ->
        helper.where(Contact::class.java).equalTo("value", it).equalTo("invited", false).findFirst().let { contact ->
            helper.where(RecommendContact::class.java).like("uid", it).equalTo("invited", false).findFirst().let { recommendContact ->
                if (contact != null || recommendContact != null) {
                    try {
                        helper.beginTransaction()
                        contact?.invited = true
                        recommendContact?.invited = true
                        helper.commitTransaction()
                    } catch (e: Throwable) {
                        // Failures are swallowed; only the open transaction is rolled back
                        if (helper.isInTransaction) {
                            helper.cancelTransaction()
                        }
                    }
                }
            }
        }
    }
}.compose(realmTransformer())
