/*
 * A protobuf-lite message registered with its shared default instance in the static block. The
 * runtime asks dynamicMethod for each piece of the message's machinery.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class EmptyProtoMessage2 extends GeneratedMessageLite {
    private static final EmptyProtoMessage2 DEFAULT_INSTANCE = new EmptyProtoMessage2();
    private wsg items = oug.e;

    static {
        GeneratedMessageLite.registerDefaultInstance(EmptyProtoMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object message, Object arg1) {
        int n = methodToInvoke.ordinal() + 1;
        // n − 1 is just the ordinal. Any ordinal without a case, including the parser request,
        // goes to default and throws NullPointerException.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                // The default-instance request returns the shared object registered above.
                return EmptyProtoMessage2.DEFAULT_INSTANCE;
            }
            case 4: {
                // The builder request wraps the default instance in a k6d.
                return new k6d(EmptyProtoMessage2.DEFAULT_INSTANCE);
            }
            case 3: {
                return new EmptyProtoMessage2();
            }
            case 2: {
                final Object[] array = {""};
                final EmptyProtoMessage2 defaultInstance = EmptyProtoMessage2.DEFAULT_INSTANCE;
                // Builds the message schema from the info string and the object array. The runtime
                // reads these to parse and serialize fields.
                return newMessageInfo(defaultInstance, "", array);
            }
            case 0: {
                // The memoized is-initialized check returns 1, meaning the message is always
                // initialized.
                return (byte) 1;
            }
        }
    }
}
