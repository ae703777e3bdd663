/*
 * Message class driven by the runtime through dynamicMethod. A static block creates and registers
 * the default instance. The constructor points the eight list fields at one shared empty list.
 * dynamicMethod returns, by operation code, the initialization flag, layout info, a new instance,
 * a builder or the default instance.
 */
package unnamed;

public final class ProtoMessage17 extends KeyData {
    private static final ProtoMessage17 DEFAULT_INSTANCE;
    private int bitField0_;
    private ProtoMessage5 header_;
    private MetaMessage meta_;
    private ConfigMessage config_;
    private OptionsMessage options_;
    private String name_ = "";
    private String title_ = "";
    private IStickerBase items_;
    private IStickerBase values_;
    private IStickerBase extras_;
    private IStickerBase tags_;
    private IStickerBase labels_;
    private IStickerBase keys_;
    private int version_;
    private String source_ = "";
    private IStickerBase ids_;
    private IStickerBase codes_;
    private int count_;
    private int flags_;
    /**
     * Starts at 2 until dynamicMethod's default branch stores 0 or 1; operation code 1 reads it
     * back.
     */
    private byte memoizedIsInitialized = 2;

    static {
        ProtoMessage17 ProtoMessage17 = new ProtoMessage17();
        DEFAULT_INSTANCE = ProtoMessage17;
        // Registration happens when the class initializes, so the default exists before any
        // dynamicMethod call returns it.
        KeyData.registerDefaultInstance(ProtoMessage17.class, ProtoMessage17);
    }

    public ProtoMessage17() {
        // All eight repeated fields share the one EMPTY list until they are replaced.
        IStickerBase eventList = EmptyProtoList.EMPTY;
        this.items_ = eventList;
        this.values_ = eventList;
        this.extras_ = eventList;
        this.tags_ = eventList;
        this.labels_ = eventList;
        this.keys_ = eventList;
        this.codes_ = eventList;
        this.ids_ = eventList;
    }

    // Dispatches the message runtime's operations by (ordinal + 1).
    @Override
    public final Object dynamicMethod(int method, KeyData keyData) {
        Object[] objArr;
        // Codes are shifted down by one: 1 returns the flag, 3 layout info, 4 a new message, 5 a
        // builder and 6 the default instance. Code 2 and any other code fall to default, which
        // sets the flag to 1 for non-null keyData or 0 for null and returns null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(memoizedIsInitialized);
            case 2:
                objArr = new Object[] {"", "", "", "", "", "", "", "", "", ItemEntry.class, "", "",
                        "", "", "", DetailEntry.class, "", "", "", "", ""};
                ProtoMessage17 ProtoMessage17 = DEFAULT_INSTANCE;
                return new MessageInfoParser(ProtoMessage17, "", objArr);
            case 3:
                return new ProtoMessage17();
            case 4:
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = keyData == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
