/* In-memory replacement for Realm Java's Sort. */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
