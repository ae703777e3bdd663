/* In-memory replacement for Realm Java's FieldAttribute: see DynamicRealm, no migration runs. */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY, REQUIRED, INDEXED
}
