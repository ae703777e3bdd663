/*
 * Decides whether the logged-in account is high risk from its login country and phone prefixes,
 * and gates calls, chats and conferences so they fail when a peer has no phone beginning with
 * "+86". Each transformer passes items straight through when risk control is disabled; otherwise
 * it checks the peer in a doOnNext and throws an MtcException to turn the stream into an error.
 * Friend and group checks open a Realm per item, closed by use, and a group is checked member by
 * member, skipping the user's own uid. Config lists are semicolon-separated strings, matched
 * exactly for countries and as prefixes for phones.
 */
package com.zenrimex.cyvabex.risk

import com.zenrimex.cyvabex.call.bean.CallItem
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.conf.bean.ConfInfo
import com.zenrimex.cyvabex.conf.bean.ConfParticipant
import com.zenrimex.cyvabex.config.ConfigManager
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.exceptions.Exceptions
import unnamed.ServerFriendUtils

private const val TAG = "JusRiskControl"

/**
 * True only when the login country equals one entry of the block list exactly; an empty country or
 * empty list gives false, e.g. list "AA;BB" with country "BB" gives true.
 */
fun isCCBlocked(): Boolean {
    val cc = JTProfileManager.getInstance().loginCountry
    if (cc.isEmpty()) return false
    val blockCCs = ConfigManager.getInstance().riskControlBlockCCs
    if (blockCCs.isEmpty()) return false
    val isBlocked = blockCCs.split(";").any { cc == it }
    if (isBlocked) LogUtils.e(TAG, "cc($cc) is blocked")
    return isBlocked
}

/**
 * Same matching as isCCBlocked but against the allow list; isHighRisk only consults it to override
 * a phone-prefix block.
 */
fun isCCAllowed(): Boolean {
    val cc = JTProfileManager.getInstance().loginCountry
    if (cc.isEmpty()) return false
    val allowCCs = ConfigManager.getInstance().riskControlAllowCCs
    if (allowCCs.isEmpty()) return false
    val isAllowed = allowCCs.split(";").any { cc == it }
    if (isAllowed) LogUtils.d(TAG, "cc($cc) is allowed")
    return isAllowed
}

fun isPhonePrefixBlocked(): Boolean {
    val blockPrefixs = ConfigManager.getInstance().riskControlBlockPhonePrefixs
    if (blockPrefixs.isEmpty()) return false

    val phone = JTProfileManager.getInstance().phone
    if (!phone.isNullOrEmpty()) {
        // Drops a leading "+" so config prefixes are written without it, e.g. "+4420..." is
        // compared as "4420...".
        val num = if (phone.startsWith("+")) phone.substring(1) else phone
        val isBlocked = blockPrefixs.split(";").any { num.startsWith(it) }
        if (isBlocked) LogUtils.e(TAG, "phone($phone) prefix is blocked")
        if (isBlocked) return true
    }

    // Only kids channel builds also test the parent's phone against the same prefix list.
    if (ChannelHelper.isKids()) {
        val parentPhone = JTProfileManager.getInstance().parentPhone
        if (!parentPhone.isNullOrEmpty()) {
            val num = if (parentPhone.startsWith("+")) parentPhone.substring(1) else parentPhone
            val isBlocked = blockPrefixs.split(";").any { num.startsWith(it) }
            if (isBlocked) LogUtils.e(TAG, "parentPhone($parentPhone) prefix is blocked")
            if (isBlocked) return true
        }
    }

    return false
}

fun isHighRisk(): Boolean {
    // A blocked prefix makes the account high risk unless its country is allowed; with no prefix
    // match only the country block list decides, e.g. blocked prefix plus allowed country gives
    // false.
    return if (isPhonePrefixBlocked()) !isCCAllowed() else isCCBlocked()
}

// -164 is the risk-control rejection reason passed to MtcException
fun callRiskTransformer(): ObservableTransformer<CallItem, CallItem> {
    return ObservableTransformer { upstream ->
        upstream.flatMap { callItem ->
            if (getProInWhitelist()) {
                Observable.just(callItem)
            } else {
                Observable.just(callItem)
                    .doOnNext { item ->
                        RealmHelper.getInstance().use { realm ->
                            if (shouldBlockFriend(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(item.serverFriend), false))) {
                                // Exceptions.propagate lets the exception leave the lambda
                                // unchecked; RxJava delivers it downstream as onError, so the call
                                // item never reaches the subscriber.
                                throw Exceptions.propagate(MtcException(-164, "risk call"))
                            }
                        }
                    }
                    .compose(realmTransformer())
            }
        }
    }
}

fun chatRiskTransformer(): ObservableTransformer<CallLog, CallLog> {
    return ObservableTransformer { upstream ->
        upstream.flatMap { callLog ->
            if (getProInWhitelist()) {
                Observable.just(callLog)
            } else if (MtcExtUtils.Mtc_UserIsValidUid(callLog.uid)) {
                Observable.just(callLog)
                    .doOnNext { log ->
                        RealmHelper.getInstance().use { realm ->
                            if (shouldBlockFriend(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(log), false))) {
                                throw Exceptions.propagate(MtcException(-164, "risk friend chat"))
                            }
                        }
                    }
                    .compose(realmTransformer())
            } else if (MtcExtUtils.Mtc_GroupIsValidGroupId(callLog.uid)) {
                Observable.just(callLog)
                    .doOnNext { log ->
                        RealmHelper.getInstance().use { realm ->
                            if (shouldBlockGroup(ServerGroupHelpers.getGroupById(realm, log.uid))) {
                                throw Exceptions.propagate(MtcException(-164, "risk group chat"))
                            }
                        }
                    }
                    .compose(realmTransformer())
            } else {
                Observable.just(callLog)
            }
        }
    }
}

fun confRiskTransformer(): ObservableTransformer<ConfInfo, ConfInfo> {
    return ObservableTransformer {
        it.flatMap {
            if (getProInWhitelist()) {
                Observable.just(it)
            } else {
                Observable.just(it)
                    .doOnNext {
                        // The first participant that is neither self nor whitelisted aborts the
                        // whole conference.
                        for (p in it.confParticipantList) {
                            if (shouldBlockParticipant(p)) {
                                throw Exceptions.propagate(MtcException(-164, "risk conf"))
                            }
                        }
                    }
            }
        }
    }
}

fun shouldBlockGroup(group: ServerGroup?): Boolean {
    val members = group?.serverMembers
    // A null group or one without members has nothing to block.
    if (members.isNullOrEmpty()) return false
    for (m in members) {
        if (shouldBlockMember(m)) return true
    }
    return false
}

fun shouldBlockMember(member: ServerMember): Boolean {
    // The user's own membership never blocks a group.
    if (member.uid.equals(JTProfileManager.getInstance().getUeUid())) return false
    return shouldBlockFriend(member.serverFriend)
}

/**
 * A friend passes if any of outPhone, parentPhone or phone starts with "+86"; a null friend has
 * none and is blocked.
 */
fun shouldBlockFriend(friend: ServerFriend?): Boolean {
    if (getProInWhitelist()) return false
    if (phoneInWhitelist(friend?.outPhone)) return false
    if (phoneInWhitelist(friend?.parentPhone)) return false
    if (phoneInWhitelist(friend?.phone)) return false
    LogUtils.e(TAG, friend?.toString())
    return true
}

fun shouldBlockParticipant(confParticipant: ConfParticipant): Boolean {
    if (getProInWhitelist()) return false
    // The local participant never blocks a conference.
    if (confParticipant.isSelf) return false
    if (phoneInWhitelist(confParticipant.person.outPhone)) return false
    if (phoneInWhitelist(confParticipant.person.parentPhone)) return false
    if (phoneInWhitelist(confParticipant.person.phone)) return false
    LogUtils.e(TAG, confParticipant.toString())
    return true
}

fun getProInWhitelist(): Boolean {
    // Returns true whenever risk control is disabled, so every check passes.
    return !ConfigManager.getInstance().isRiskControlEnabled
}

fun phoneInWhitelist(phone: String?): Boolean {
    // A null phone counts as not whitelisted, and the "+" is required, so "86..." without it does
    // not match.
    return phone?.run { startsWith("+86") } ?: false
}
