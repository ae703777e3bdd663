/* In-memory replacement for Realm Java's Case: whether string conditions tell case apart. */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
