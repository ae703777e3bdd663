/*
 * Protobuf lite message holding a version (field 1) and a key size (field 2), built through
 * VersionedKeyBuilder and parsed through the generated-message runtime. dynamicMethod answers the
 * runtime's requests for the parser, default instance, schema info, builders and new instances.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class VersionedKeyMessage extends GeneratedMessageLite {

    public static final int KEY_SIZE_FIELD_NUMBER = 2;

    /**
     * Created lazily by GET_PARSER; it is volatile so a parser published by one thread is seen
     * fully built by others.
     */
    private static volatile MessageParser PARSER;

    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedKeyMessage DEFAULT_INSTANCE = new VersionedKeyMessage();
    private int keySize_;
    private int version_;

    static {
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Builders start from the shared default instance, so every new builder begins with both
     * fields at 0.
     */
    public static VersionedKeyBuilder newBuilder() {
        return (VersionedKeyBuilder) VersionedKeyMessage.DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Throws InvalidMessageException when the input cannot be parsed as this message.
     */
    public static VersionedKeyMessage parseFrom(final ByteInput input, final ExtensionLookup extensionRegistryLite) throws InvalidMessageException {
        return (VersionedKeyMessage)GeneratedMessageLite.parseFrom(VersionedKeyMessage.DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    /**
     * Writes keySize_ in place on the given instance, with no copy.
     */
    public static void setKeySize(final VersionedKeyMessage messageLite, final int n) {
        messageLite.keySize_ = n;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            // Requests not listed, such as SET_MEMOIZED_IS_INITIALIZED, throw a
            // NullPointerException.
            default: {
                throw null;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Returning 1 reports the message as always initialized.
                return (byte)1;
            }
            case GET_PARSER: {
                MessageParser messageLite2;
                // Double-checked locking: the unlocked read avoids synchronizing once the parser
                // exists, and the second read inside the lock keeps two threads from each creating
                // one.
                if ((messageLite2 = VersionedKeyMessage.PARSER) == null) {
                    synchronized (VersionedKeyMessage.class) {
                        if ((messageLite2 = VersionedKeyMessage.PARSER) == null) {
                            VersionedKeyMessage.PARSER = (messageLite2 = new MessageParserImpl());
                        }
                        return messageLite2;
                    }
                }
                return messageLite2;
            }
            case GET_DEFAULT_INSTANCE: {
                return VersionedKeyMessage.DEFAULT_INSTANCE;
            }
            case BUILD_MESSAGE_INFO: {
                // The object array names the Java fields that the schema string binds, in the
                // order it uses them.
                return newMessageInfo(VersionedKeyMessage.DEFAULT_INSTANCE, "", new Object[] { "version_", "keySize_" });
            }
            case NEW_BUILDER: {
                return new VersionedKeyBuilder(VersionedKeyMessage.DEFAULT_INSTANCE);
            }
            case NEW_MUTABLE_INSTANCE: {
                return new VersionedKeyMessage();
            }
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
