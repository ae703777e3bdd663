/*
 * A protobuf-lite message with one string field, name. Its shared default instance is registered
 * with GeneratedMessageLite when the class loads, so the runtime can look it up by class.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class NamedMessage extends GeneratedMessageLite {
    private static final NamedMessage defaultInstance;
    private int bitField;
    private String name = "";

    static {
        defaultInstance = new NamedMessage();
        GeneratedMessageLite.registerDefaultInstance(NamedMessage.class, NamedMessage.defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int n = methodToInvoke.ordinal() + 1;
        // The switch is on the raw MethodToInvoke ordinal, since n - 1 undoes the + 1. Ordinal 0
        // returns the byte 1, 2 the schema info, 3 a fresh message, 4 a builder over the default
        // instance and 5 the default instance itself. Other ordinals hit throw null, which raises
        // NullPointerException.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 3: {
                return new NamedMessage();
            }
            case 4: {
                return new NamedMessageBuilder(NamedMessage.defaultInstance);
            }
            case 5: {
                return NamedMessage.defaultInstance;
            }
            case 2: {
                return new MessageSchemaInfo(NamedMessage.defaultInstance, "", new Object[] { "", "" });
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
        }
    }

    /**
     * Sets bit 0 of bitField and resets name to its initial value.
     */
    public static void clearName(final NamedMessage namedMessage) {
        namedMessage.bitField |= 0x1;
        namedMessage.name = "";
    }

    /**
     * createBuilder goes through the builder case of dynamicMethod, which is why the cast to
     * NamedMessageBuilder holds.
     */
    public static NamedMessageBuilder newBuilder() {
        return (NamedMessageBuilder)NamedMessage.defaultInstance.createBuilder();
    }
}
