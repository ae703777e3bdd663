/* In-memory replacement for Realm Java's RealmModel: the mark of a model class. */
package io.realm;

public interface RealmModel {
}
