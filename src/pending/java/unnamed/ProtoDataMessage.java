/*
 * A minimal protobuf-lite message with a bit field, an output prefix type and a version; its
 * default instance is registered when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoDataMessage extends GeneratedMessageLite {
    
    private static final ProtoDataMessage DEFAULT_INSTANCE = new ProtoDataMessage();
    
    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoDataMessage.class, DEFAULT_INSTANCE);
    }
    
    private int bitField0;
    private int outputPrefixType;
    private int version;
    
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // methodId minus one equals the MethodToInvoke ordinal, so offset indexes the enum
        // directly. Offset 0 reports the message as initialized, 2 builds the field info, 3 makes
        // a new instance, 4 makes a builder and 5 returns the default instance.
        int methodId = methodToInvoke.ordinal() + 1;
        int offset = methodId - 1;
        if (offset == 0) {
            byte isInit = (byte) 1;
            return isInit;
        }
        if (offset == 2) {
            Object[] fieldViewArray = {"", "", OutputPrefixTypeVerifier.INSTANCE, "", VersionVerifier.INSTANCE};
            ProtoDataMessage defaultInstance = DEFAULT_INSTANCE;
            Object msgInfo = newMessageInfo(defaultInstance, "", fieldViewArray);
            return msgInfo;
        }
        if (offset == 3) {
            ProtoDataMessage msgInstance = new ProtoDataMessage();
            return msgInstance;
        }
        if (offset == 4) {
            MessageBuilder4 returnVal = new MessageBuilder4(DEFAULT_INSTANCE);
            return returnVal;
        }
        if (offset == 5) {
            ProtoDataMessage returnVal = DEFAULT_INSTANCE;
            return returnVal;
        }
        throw null;
    }
}
