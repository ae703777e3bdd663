/* In-memory replacement for Realm Java's RealmFileException. The in-memory store opens no file, so nothing throws it. */
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {

    /**
     * Only PERMISSION_DENIED here; Realm's Kind has more values.
     */
    public enum Kind {
        PERMISSION_DENIED
    }

    private final Kind kind;

    public RealmFileException(Kind kind, String message) {
        super(message);
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }
}
