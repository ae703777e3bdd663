package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage6 extends GeneratedMessageLite {

    private static final ProtoMessage6 DEFAULT_INSTANCE = new ProtoMessage6();

    static { GeneratedMessageLite.registerDefaultInstance(ProtoMessage6.class, DEFAULT_INSTANCE); }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int op = methodToInvoke.ordinal() + 1;
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
            case 3:
                return new ProtoMessage6();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
