/*
 * Inserts or updates a RecommendContact for a Person inside a write transaction the caller has
 * already opened. A row with the same uid gets new name, mutual count, source and server friend
 * values. Otherwise a new row is built, given the next index and copied into Realm. Returns true
 * only when a row was inserted.
 */
package com.zenrimex.cyvabex.realm

import unnamed.ServerFriendUtils

import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import io.realm.Realm

fun addContactInTransaction(realm: Realm, person: Person, source: String?, createDate: Long): Boolean {
    val recommendContact = realm.where(RecommendContact::class.java).equalTo("uid", person.uid).findFirst()
    // Existing rows keep their uri, uid and createDate.
    if (recommendContact != null) {
        recommendContact.name = person.displayName
        recommendContact.mutualNumber = person.mutualNumber
        recommendContact.source = source
        recommendContact.serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, person, true)
    } else {
        val contact = RecommendContact()
        contact.mutualNumber = person.mutualNumber
        contact.name = person.displayName
        contact.uri = person.uri
        contact.uid = person.uid
        contact.createDate = createDate
        contact.source = source
        contact.serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, person, true)
        contact.index = getNewIndex(realm)
        realm.copyToRealm(contact)
        return true
    }
    return false
}

fun getNewIndex(realm: Realm): Int {
    // With the default initial value of -1, an empty table gives index 0; otherwise the index is
    // one past the highest stored index or cached value.
    return getRealmUniqueLong(realm, RecommendContact::class.java, "index").toInt()
}
