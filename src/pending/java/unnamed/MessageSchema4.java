/*
 * Declares per-schema message operations: creating an instance, merging, parsing from a reader
 * with an extension registry, sizing and writing, comparing and hashing, checking initialization
 * and freezing a message.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema4 {

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    Object newInstance();

    void mergeFrom(SchemaMessage target, SchemaMessage source);

    int getSerializedSize(MessageBase message);

    void mergeFromReader(
            Object message, CursorState2 reader, ExtensionLookup extensionRegistry)
            throws InvalidMessageException, MessageParseException;

    void writeTo(Object message, RealmHolder writer) throws IOException;

    boolean isSameAs(SchemaMessage first, SchemaMessage second);

    int hashCodeOf(SchemaMessage message);
}
