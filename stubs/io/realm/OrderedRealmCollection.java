/* In-memory replacement for Realm Java's OrderedRealmCollection. */
package io.realm;

import java.util.List;

/**
 * Realm's own interface adds first(), last(), sort() and createSnapshot(); this one declares none
 * of them.
 */
public interface OrderedRealmCollection<E> extends List<E>, RealmCollection<E> {
}
