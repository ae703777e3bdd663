/*
 * Protobuf-lite message with header, settings, label, a repeated items list, details and footer.
 * Static setters write a field and set its presence bit in bitField0, addItem appends after
 * copying an immutable list, and dynamicMethod answers the protobuf runtime's requests for
 * defaults, builders and message info. The default instance registered at class load backs
 * newBuilder.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage4 extends GeneratedMessageLite {
    private static final SettingsMessage4 DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 header, 2 label, 4 footer, 8 settings, 16 details; items has none.
     */
    private int bitField0;
    private ProtoRecord3 header;
    private DeviceInfo3 settings;
    private String label = "";
    private ProtoList items = ProtoLists.EMPTY_LIST;
    private SettingsDetails details;
    private NamedMessage footer;

    public static SettingsMessage4Builder newBuilder() {
        return (SettingsMessage4Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void addItem(SettingsMessage4 instance, String value) {
        // A null value throws NullPointerException before items is touched.
        value.getClass();
        ProtoList list = instance.items;
        // An immutable list, such as the shared empty one, is swapped for a mutable copy with
        // twice its size as capacity; size 3 gives 6, size 0 gives 0.
        if (!((AbstractImmutableCollection) list).mutable) {
            int size = list.size();
            instance.items = list.mutableCopyWithCapacity(size + size);
        }
        instance.items.add(value);
    }

    public static void setLabel(SettingsMessage4 builder, String value) {
        // The value is stored as given, with no null check.
        builder.bitField0 |= 2;
        builder.label = value;
    }

    public static void setDetails(SettingsMessage4 builder, SettingsDetails value) {
        builder.details = value;
        builder.bitField0 |= 16;
    }

    public static void setSettings(SettingsMessage4 builder, DeviceInfo3 value) {
        builder.settings = value;
        builder.bitField0 |= 8;
    }

    public static void setHeader(SettingsMessage4 builder, ProtoRecord3 value) {
        builder.header = value;
        builder.bitField0 |= 1;
    }

    public static void setFooter(SettingsMessage4 builder, NamedMessage value) {
        builder.footer = value;
        builder.bitField0 |= 4;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding and then subtracting one leaves the ordinal, so each case number is a
        // MethodToInvoke ordinal.
        int method = methodToInvoke.ordinal() + 1;
        switch (method - 1) {
            case 0:
                // Reports the message as already initialized.
                return (byte) 1;
            case 2:
                java.lang.Object[] objs = new java.lang.Object[]{"", "", "", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objs);
            case 3:
                return new SettingsMessage4();
            case 4:
                return new SettingsMessage4Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // Registration lets the runtime find the default instance by class; newBuilder and
        // dynamicMethod both read it.
        SettingsMessage4 defaultInstance = new SettingsMessage4();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage4.class, defaultInstance);
    }
}
