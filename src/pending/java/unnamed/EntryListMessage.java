/*
 * A protobuf-lite message holding an int revision and a repeated list of EntryMessage items. A
 * shared default instance, registered in the static block, backs parsing, builder creation and
 * dynamicMethod. The static setRevision and addItem mutate a given instance directly, and the
 * getters read it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import com.google.protobuf.GeneratedMessageLite;

public final class EntryListMessage extends GeneratedMessageLite {
    private static final EntryListMessage DEFAULT_INSTANCE;
    /**
     * Created lazily in dynamicMethod with double-checked locking; volatile makes the published
     * parser visible to other threads.
     */
    private static volatile MessageParser parser;
    private int revision_;
    /**
     * Starts as the shared empty list, which addItem replaces before the first add.
     */
    private RepeatedField items_ = MutableObjectArrayList.EMPTY_LIST;

    static {
        EntryListMessage entryListMessage = new EntryListMessage();
        DEFAULT_INSTANCE = entryListMessage;
        GeneratedMessageLite.registerDefaultInstance(EntryListMessage.class, entryListMessage);
    }

    /**
     * The stream variant parses partially, then checks initialization before the cast.
     */
    public static EntryListMessage parseFrom(ByteArrayInputStream byteArrayInputStream, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolBufferException2 {
        GeneratedMessageBase message = GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, new StreamInput(byteArrayInputStream), extensionRegistry);
        GeneratedMessageBase.checkMessageInitialized(message);
        return (EntryListMessage) message;
    }

    public static EntryListMessage parseFrom(byte[] bArr, ExtensionRegistry2 extensionRegistry) {
        return (EntryListMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static void setRevision(EntryListMessage entryListMessage, int i) {
        entryListMessage.revision_ = i;
    }

    public static void addItem(EntryListMessage entryListMessage, EntryMessage entry) {
        RepeatedField items = entryListMessage.items_;

        // An immutable list is never added to: it is first swapped for a mutable one with doubled
        // capacity, so 3 items give room for 6.
        if (!((RepeatedFieldBase) items).isMutable) {
            int size = items.size();

            int i = size << 1;

            entryListMessage.items_ = ((MutableObjectArrayList) items).mutableCopyWithCapacity(i);
        }
        entryListMessage.items_.add(entry);
    }

    public static EntryListBuilder newBuilder() {
        return (EntryListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final RepeatedField getItemsList() {
        return this.items_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int i = methodToInvoke.ordinal() + 1;
        // Maps the method kind through MethodSwitchMap to a new message, a builder, schema info,
        // the default instance, the shared parser, or the byte 1.
        switch (MethodSwitchMap.mapping[i - 1]) {
            case 1:
                return new EntryListMessage();
            case 2:
                return new EntryListBuilder(DEFAULT_INSTANCE);
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EntryMessage.class});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser2 = parser;
                // The second read inside the lock stops two threads from each installing their own
                // parser.
                if (parser2 == null) {
                    synchronized (EntryListMessage.class) {
                        try {
                            parser2 = parser;
                            if (parser2 == null) {
                                parser2 = new DefaultParser();
                                parser = parser2;
                            }
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                }
                return parser2;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final int getRevision() {
        return this.revision_;
    }
}
