/*
 * Protobuf-lite message holding two ints, major and minor, built through VersionBuilder from a
 * shared default instance that is registered at class load.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class Version extends GeneratedMessageLite implements MessageLiteOrBuilder {

    private static final Version DEFAULT_INSTANCE;

    static {
        Version v = new Version();
        DEFAULT_INSTANCE = v;
        registerDefaultInstance(Version.class, v);
    }

    public Version() {
    }

    public static VersionBuilder newBuilder() {
        return (VersionBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Each setter writes its field and sets its own bit in bitField0, 1 for major and 2 for minor,
     * so which fields were set is tracked apart from their values.
     */
    public static void setMajor(Version version, int major) {
        version.bitField0 |= 1;
        version.major = major;
    }

    public static void setMinor(Version version, int minor) {
        version.bitField0 |= 2;
        version.minor = minor;
    }

    private int bitField0;
    private int major;
    private int minor;
    /**
     * Starts at 2, a value the default branch of dynamicMethod never writes; that branch replaces
     * it with 0 for a null argument and 1 otherwise.
     */
    private byte memoizedIsInitialized = 2;

    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object argument, Object arg1) {
        // Adding one and subtracting it again leaves the switch on the plain ordinal. Case 0
        // returns the memoized flag, and cases 2 to 5 return schema info, a new message, a new
        // builder and the default instance; ordinals not listed fall to the default branch.
        int method = methodToInvoke.ordinal() + 1;
        GeneratedMessageLite defaultInstance = DEFAULT_INSTANCE;
        switch (method - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new MessageSchemaInfo(defaultInstance, "", objects);
            case 3:
                return new Version();
            case 4:
                return new VersionBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                this.memoizedIsInitialized = argument == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final int getMajor() {
        return this.major;
    }

    public final int getMinor() {
        return this.minor;
    }
}
