/*
 * Protobuf-lite message with a long elapsed time and an int retry count. Its default instance is
 * registered when the class loads, and dynamicMethod answers the runtime's requests.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ElapsedRecord extends GeneratedMessageLite {
    private static final ElapsedRecord DEFAULT_INSTANCE = new ElapsedRecord();

    private long elapsedMillis;
    private int retryCount;

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual
        // order, so a non-null instance is registered.
        GeneratedMessageLite.registerDefaultInstance(ElapsedRecord.class, ElapsedRecord.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one makes the first enum constant case 1; cases 1, 3, 4, 5 and 6 are handled, and
        // every other value reaches the default branch.
        int method = methodToInvoke.ordinal() + 1;
        switch (method) {
            case 1: {
                return Byte.valueOf((byte) 1);
            }
            case 3: {
                Object[] info = new Object[] { "", "" };

                return newMessageInfo(ElapsedRecord.DEFAULT_INSTANCE, "", info);
            }
            case 4: {
                return new ElapsedRecord();
            }
            case 5: {
                return new MessageFactory(ElapsedRecord.DEFAULT_INSTANCE);
            }
            case 6: {
                return ElapsedRecord.DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
