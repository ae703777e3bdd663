package unnamed

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.manager.MtcUserManager
import io.realm.Case
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Realm instance is closed by use when the block ends, including on the early returns, so only
 * detached data may leave it.
 */
private suspend fun loadReasonCallLogs() = RealmHelper.getInstance().use { realm ->
    val query = realm.where(CallLog::class.java)
    query.not()
    query.`in`("reason", arrayOf(7, 8, 9, 10, 11, 12))
    query.beginGroup()
    query.beginGroup()
    query.equalTo("state", 111)
    query.greaterThan("msgId", -1)
    query.endGroup()
    query.or()
    query.beginGroup()
    query.equalTo("type", "React", Case.SENSITIVE)
    query.equalTo("state", 109)
    query.endGroup()
    query.endGroup()
    val result = query.findAll()
    // An empty result skips the main-thread callback entirely.
    if (result.isEmpty()) return@use
    // Results are live and bound to this Realm, which closes after the block; the copies stay
    // readable on the main thread.
    val callLogs = realm.copyFromRealm(result)
    // Hand the detached copies over to the main thread
    withContext(Dispatchers.Main) { onCallLogsLoaded(callLogs) }
}

/**
 * The main-thread half of loadReasonCallLogs (R8's kind 0, lost; written from the query): the messages
 * whose recall failed (111, with a message id) are recalled again and the reactions that failed to go
 * out (109) are sent again, through the program's IM sender.
 */
private fun onCallLogsLoaded(callLogs: List<CallLog>) {
    for (log in callLogs) {
        if (log.state == 111) {
            MtcUserManager.recallIm(log)
        } else {
            MtcUserManager.resendImInfo(log)
        }
    }
}

private suspend fun loadGroupPerson() = RealmHelper.getInstance().use { realm ->
    val group = GroupLogic.queryGroup(realm) ?: return@use
    val syncGroup = Person.fromServerGroup(group)
    withContext(Dispatchers.Main) { onGroupPersonLoaded(syncGroup) }
}

private suspend fun loadKidsFriendPersons() = RealmHelper.getInstance().use { realm ->
    val kids = ServerFriendUtils.queryKids(realm)
    // No callback is made when there are no kids.
    if (kids.isEmpty()) return@use
    val persons = ArrayList<Person>()
    for (kid in kids) {
        val person = Person.fromServerFriend(kid)
        persons.add(person)
    }
    withContext(Dispatchers.Main) { onKidsFriendPersonsLoaded(persons) }
}

private suspend fun loadParentFriendPersons() = RealmHelper.getInstance().use { realm ->
    val parents = ServerFriendUtils.queryParents(realm, false)
    // No callback is made when there are no parents.
    if (parents.isEmpty()) return@use
    val persons = ArrayList<Person>()
    for (parent in parents) {
        val person = Person.fromServerFriend(parent)
        persons.add(person)
    }
    withContext(Dispatchers.Main) { onParentFriendPersonsLoaded(persons) }
}
