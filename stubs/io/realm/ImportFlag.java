/* In-memory replacement for Realm Java's ImportFlag: the store copies every field either way. */
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
