/*
 * In-memory replacement for Realm Java's io.realm.RealmDictionary: a model field holding values
 * under String keys. The in-memory store keeps it as a plain map.
 */
package io.realm;

import java.util.LinkedHashMap;

/**
 * As a LinkedHashMap this accepts a null key, while Realm's dictionary throws
 * IllegalArgumentException for one.
 */
public class RealmDictionary<V> extends LinkedHashMap<String, V> {
}
