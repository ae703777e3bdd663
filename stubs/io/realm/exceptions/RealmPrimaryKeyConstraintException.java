/* In-memory replacement for Realm Java's RealmPrimaryKeyConstraintException: a second object with a primary key already stored. */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
