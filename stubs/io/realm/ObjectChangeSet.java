/* In-memory replacement for Realm Java's ObjectChangeSet: which fields of an object changed. */
package io.realm;

public interface ObjectChangeSet {

    boolean isDeleted();

    String[] getChangedFields();

    boolean isFieldChanged(String fieldName);
}
