/*
 * Decides whether a contact is blocked: the Person and ServerFriend overloads pass their
 * relationType to the Int rule, and the Realm overload first builds a Person from uid, uri and
 * name. The Int rule's checks run in order, so type 13 beats the kids channel, which beats both
 * flags.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager

import io.realm.Realm

fun Person.shouldBlock(
    blockSpecial: Boolean,
    blockStrangers: Boolean,
): Boolean {
    return relationType.shouldBlock(blockSpecial, blockStrangers)
}

@JvmOverloads
fun ServerFriend.shouldBlock(
    blockSpecial: Boolean = true,
    blockStrangers: Boolean = true,
): Boolean {
    return relationType.shouldBlock(blockSpecial, blockStrangers)
}

fun Int.shouldBlock(
    blockSpecial: Boolean,
    blockStrangers: Boolean,
): Boolean {
    if (this == 13) {
        // 关系类型 13 不屏蔽
        return false
    }
    if (ChannelHelper.isKids()) {
        // kids 渠道一律屏蔽
        return true
    }
    if (blockSpecial && this == 16) {
        // 关系类型 16 在 blockSpecial 时屏蔽
        return true
    }
    // This check applies to every type except 13, not only strangers, when both the flag and the
    // profile setting are on.
    if (blockStrangers && JTProfileManager.getInstance().blockStrangers()) {
        // 陌生人限制条件
        return true
    }
    return false
}

@JvmOverloads
fun Realm.shouldBlock(
    uid: String,
    uri: String? = null,
    name: String? = null,
    blockSpecial: Boolean = true,
    blockStrangers: Boolean = true,
): Boolean {
    // Outside the kids channel, with neither flag set, the Int rule can only return false, so
    // Person.create is skipped.
    if (!ChannelHelper.isKids() && !blockSpecial && !blockStrangers) {
        return false
    }
    return Person.create(this, uid, uri, name).shouldBlock(blockSpecial, blockStrangers)
}
