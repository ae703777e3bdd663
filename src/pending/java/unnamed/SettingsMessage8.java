/*
 * Protobuf-lite message with fifteen fields and ten setters. Each setter writes one field and sets
 * one bit in presenceBits, so a field that was set can be told apart from one left at its default.
 * The static block creates and registers the default instance. The builders and dynamicMethod use
 * that instance as their template.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage8 extends GeneratedMessageLite {
    /**
     * Created and registered once, when the class loads. getDefaultInstance and case 5 of
     * dynamicMethod return this same object.
     */
    private static final SettingsMessage8 DEFAULT_INSTANCE;
    // each bit marks one field as set
    private int presenceBits;
    private NestedConfig config_;
    private boolean enabled_;
    private long timestamp_;
    private int mode_;
    private int level_;
    private int state_;
    private int delayMs_;
    private int retryCount_;
    private NestedOptions options_;
    private int count_;
    private int limit_;
    private boolean verbose_;
    private int code_;
    private int version_;
    private boolean debug_;

    static {
        SettingsMessage8 settingsMessage8 = new SettingsMessage8();
        DEFAULT_INSTANCE = settingsMessage8;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage8.class, settingsMessage8);
    }

    public static SettingsMessage8Builder newBuilder() {
        // The builder starts from the default instance, so every field is unset.
        return (SettingsMessage8Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsMessage8Builder newBuilder(SettingsMessage8 prototype) {
        // Builds a builder from the default instance and merges prototype into it, unless
        // prototype equals the default.
        MessageBuilder builder = DEFAULT_INSTANCE.createBuilder();
        GeneratedMessage defaultInstance = builder.defaultInstance;
        // When prototype equals the default there is nothing to merge, and the builder is returned
        // as created.
        if (!defaultInstance.equals(prototype)) {
            // If the builder's instance is not mutable, a new object from
            // defaultInstance.dynamicMethod(4, null) takes its contents and replaces it. The merge
            // that follows then writes into that new object.
            if (!builder.instance.isMutable()) {
                GeneratedMessage copy = (GeneratedMessage) defaultInstance.dynamicMethod(4, null);
                GeneratedMessage previous = builder.instance;
                SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, previous);
                builder.instance = copy;
            }
            GeneratedMessage current = builder.instance;
            SchemaRegistry.INSTANCE.schemaFor(current.getClass()).mergeFrom(current, prototype);
        }
        return (SettingsMessage8Builder) builder;
    }

    public static SettingsMessage8 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding 1 and then subtracting 1 leaves the ordinal unchanged, so the cases follow the
        // MethodToInvoke declaration order.
        int i = methodToInvoke.ordinal() + 1;
        // Case 0 returns byte 1. Cases 3, 4 and 5 give a new empty message, a new builder and the
        // shared default. Case 1 and every ordinal above 5 throw NullPointerException through
        // throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", SettingsEntrySeven.INFO, "", SettingsEntryNine.INFO, "", "", "", "", SettingsEntryFourteen.INFO, "", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SettingsMessage8();
            case 4:
                return new SettingsMessage8Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    /**
     * Presence bits written by the setters: 1 config, 2 enabled, 4 timestamp, 64 delayMs, 128
     * retryCount, 1024 limit, 2048 verbose, 4096 code, 8192 version, 16384 debug.
     */
    public final void setConfig(NestedConfig nestedConfig) {
        this.config_ = nestedConfig;
        this.presenceBits |= 1;
    }

    public final void setEnabled(boolean z) {
        this.presenceBits |= 2;
        this.enabled_ = z;
    }

    public final void setDelayMs(int i) {
        this.presenceBits |= 64;
        this.delayMs_ = i;
    }

    public final void setRetryCount(int i) {
        this.presenceBits |= 128;
        this.retryCount_ = i;
    }

    public final void setTimestamp(long j) {
        this.presenceBits |= 4;
        this.timestamp_ = j;
    }

    public final void setLimit(int i) {
        this.presenceBits |= 1024;
        this.limit_ = i;
    }

    public final void setVerbose(boolean z) {
        this.presenceBits |= 2048;
        this.verbose_ = z;
    }

    /**
     * Writes 0 but still sets bit 4096, so the field counts as set even though it holds the int
     * default.
     */
    public final void setCodeToZero() {
        this.presenceBits |= 4096;
        this.code_ = 0;
    }

    /**
     * Writes the fixed value 101 and sets bit 8192.
     */
    public final void setDefaultVersion() {
        this.presenceBits |= 8192;
        this.version_ = 101;
    }

    public final void setDebug(boolean z) {
        this.presenceBits |= 16384;
        this.debug_ = z;
    }
}
