/*
 * Protobuf lite message that holds a repeated list of SizeMessage entries, with a default instance
 * registered when the class loads. addEntry grows the list copy-on-write, and dynamicMethod
 * returns the schema, instances and builders by request ordinal.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RuleList extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final RuleList DEFAULT_INSTANCE;
    /**
     * Starts as the shared empty list, which is replaced by a mutable copy before the first add.
     */
    private ImmutableProtoList entries = ProtoLists.EMPTY;

    static {
        RuleList RuleList = new RuleList();
        DEFAULT_INSTANCE = RuleList;
        GeneratedMessageLite.registerDefaultInstance(RuleList.class, RuleList);
    }

    public static RuleListBuilder newBuilder() {
        return (RuleListBuilder) DEFAULT_INSTANCE.c();
    }

    public static void addEntry(RuleList RuleList, SizeMessage SizeMessage) {
        ImmutableProtoList list = RuleList.entries;
        if (!((ProtoListBase) list).isMutable) {
            int size = list.size();
            // A list not marked mutable is replaced by a mutable copy. Its capacity is 10 when the
            // list is empty and double the size otherwise; for example, 4 entries give a capacity
            // of 8.
            RuleList.entries = list.mutableCopyWithCapacity(size == 0 ? 10 : size + size);
        }
        RuleList.entries.add(SizeMessage);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int i = methodToInvoke.ordinal() + 1;
        Object obj = null;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", SizeMessage.class};
                RuleList RuleList = DEFAULT_INSTANCE;
                return newMessageInfo(RuleList, "", objArr);
            case 3:
                return new RuleList();
            case 4:
                return new RuleListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Unlike ConfigMessage3, a request without a case returns null here instead of
                // throwing.
                return obj;
        }
    }
}
