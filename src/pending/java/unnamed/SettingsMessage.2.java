/*
 * A protobuf-lite message with five int fields. Each setter records presence in bitField: mode
 * 0x1, width 0x2, height 0x4, depth 0x8, quality 0x10. dynamicMethod dispatches on the
 * MethodToInvoke ordinal to return the initialized flag, the message info, a new instance, a
 * builder or the default. getDefaultInstance returns a new builder created from the default
 * instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage extends GeneratedMessageLite {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    private int bitField;
    private int mode;
    private int width;
    private int height;
    private int depth;
    private int quality;

    static {
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessageBuilder getDefaultInstance() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int method = methodToInvoke.ordinal() + 1;
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] obj = {"", "", CustomBackgroundStore.MODE_VERIFIER, "", "", "", ""};
                SettingsMessage defaultInstance = DEFAULT_INSTANCE;
                return newMessageInfo(defaultInstance, "", obj);
            }
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final void setWidth(int value) {
        // ORing in the bit keeps presence bits already set by other setters.
        this.bitField |= 0x2;
        this.width = value;
    }

    public final void setHeight(int value) {
        this.bitField |= 0x4;
        this.height = value;
    }

    public final void setDepth(int value) {
        this.bitField |= 0x8;
        this.depth = value;
    }

    public final void setQuality(int value) {
        this.bitField |= 0x10;
        this.quality = value;
    }

    public final void setMode(int value) {
        // Stores one less than the value given, so setMode(1) stores 0; callers pass the 1-based
        // value.
        this.mode = value - 1;
        this.bitField |= 0x1;
    }
}
