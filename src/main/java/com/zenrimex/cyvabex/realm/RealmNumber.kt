/*
 * Hands out increasing long IDs per Realm model class, caching the last value as an AtomicLong in
 * a shared SparseArray keyed by the class hash code. A new counter, including any created after
 * resetRealmUniqueLong clears the cache, is seeded from the field's current maximum in the
 * database. Later calls only increment in memory. All three functions hold the same lock.
 */
package com.zenrimex.cyvabex.realm

import android.util.SparseArray
import io.realm.Realm
import io.realm.RealmModel
import java.util.concurrent.atomic.AtomicLong

@JvmField
val map = SparseArray<AtomicLong>()

/**
 * 刷新并获取表ID（数据库为准，保证递增）
 *
 * @param realm 实例
 * @param clazz 类
 * @param fieldName 字段
 */
@Synchronized
fun <E : RealmModel> refreshAndGetRealmUniqueLong(realm: Realm, clazz: Class<E>, fieldName: String, initialValue: Long): Long {
    val max: Long = realm.where(clazz).max(fieldName)?.toLong() ?: initialValue
    val key = clazz.hashCode()
    val uniqueLong = map[key] ?: AtomicLong(initialValue).also {
        map.put(key, it)
    }
    uniqueLong.set(max)
    return uniqueLong.incrementAndGet()
}

/**
 * 获取表ID（需保证递增）
 *
 * @param realm 实例
 * @param clazz 类
 * @param fieldName 字段
 */
@Synchronized
fun <E : RealmModel> getRealmUniqueLong(realm: Realm, clazz: Class<E>, fieldName: String, initialValue: Long = -1): Long {
    val key = clazz.hashCode()
    val uniqueLong = map[key] ?: AtomicLong(initialValue).also {
        map.put(key, it)
    }
    return uniqueLong.incrementAndGet().let {
        // A result of exactly initialValue + 1 marks a fresh counter, so the stored maximum is
        // read instead; with the default -1, a new counter yields 0 and triggers that refresh.
        if (it == initialValue + 1) refreshAndGetRealmUniqueLong(realm, clazz, fieldName, initialValue) else it
    }
}

/**
 * 重置realm表ID
 *
 */
@Synchronized
fun resetRealmUniqueLong() {
    map.clear()
}
