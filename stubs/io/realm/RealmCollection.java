/* In-memory replacement for Realm Java's RealmCollection. */
package io.realm;

import java.util.Collection;

/**
 * Realm's interface also declares minDate() and maxDate(), which are not declared here.
 */
public interface RealmCollection<E> extends Collection<E> {

    RealmQuery<E> where();

    Number min(String fieldName);

    Number max(String fieldName);

    Number sum(String fieldName);

    double average(String fieldName);

    boolean deleteAllFromRealm();

    boolean isLoaded();

    boolean load();

    boolean isValid();

    boolean isManaged();
}
