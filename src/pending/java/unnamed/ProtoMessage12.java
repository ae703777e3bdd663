/*
 * Protobuf-lite message with an int count, two enum fields stored as their numbers, and a string
 * name, plus the hooks the runtime uses for builders, schema and parsing.
 */
package unnamed;

import java.util.Objects;
import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage12 extends GeneratedMessageLite {
    private static final ProtoMessage12 DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int count_;
    private int flags_;
    private int level_;
    private String name_ = "";

    static {
        // The default instance is registered at class load so the protobuf runtime can find it for
        // this class.
        ProtoMessage12 protoMessage12 = new ProtoMessage12();
        DEFAULT_INSTANCE = protoMessage12;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage12.class, protoMessage12);
    }

    public static DefaultWrapper newBuilder() {
        return (DefaultWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * These setters are static and write straight into the message instance they are given.
     */
    public static void setCount(ProtoMessage12 protoMessage12, int i) {
        protoMessage12.count_ = i;
    }

    public static void setFlags(ProtoMessage12 protoMessage12, FlagKind flagKind) {
        protoMessage12.flags_ = flagKind.getNumber();
    }

    public static void setLevel(ProtoMessage12 protoMessage12, ConnectionLevel connectionLevel) {
        protoMessage12.level_ = connectionLevel.getNumber();
    }

    public static void setName(ProtoMessage12 protoMessage12, String value) {
        // A null name fails here with a NullPointerException instead of being stored.
        Objects.requireNonNull(value);
        protoMessage12.name_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding 1 and then subtracting it cancel out, so the table lookup is simply by the
        // operation's ordinal.
        int operation = methodToInvoke.ordinal() + 1;
        switch (RpeOrdinalMap3.ordinalMap[operation - 1]) {
            case 1:
                return new ProtoMessage12();
            case 2:
                return new DefaultWrapper(DEFAULT_INSTANCE);
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER ensures a single LazyParser is
                // created and published even when several threads ask at once.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage12.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }
}
