/*
 * Protobuf-lite message with a registered default instance; dynamicMethod answers the library's
 * per-operation requests using that instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage5 extends GeneratedMessageLite {
    private static final SettingsMessage5 DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean enabled_;
    private int maxRetries_;
    private int timeoutMs_;
    private int intervalMs_;
    private int priority_;
    private String name_ = "";
    private String description_ = "";

    static {
        SettingsMessage5 settingsMessage5 = new SettingsMessage5();
        DEFAULT_INSTANCE = settingsMessage5;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage5.class, settingsMessage5);
    }

    @Override // unnamed.GeneratedMessage
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one and then subtracting one cancels out, so the switch is on the raw ordinal.
        // Ordinal 0 gives byte 1, 2 the message info, 3 a fresh instance, 4 a DefaultBuilder and 5
        // the default instance. Any other ordinal, 1 included, reaches throw null, which throws
        // NullPointerException.
        int i = methodToInvoke.ordinal() + 1;
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            // These entries and the info string are passed with the default instance to
            // newMessageInfo.
            Object[] objArr = {"", "", "", "", "", LogTags.VERIFIER, "", DebugLogger.VERIFIER, "", CallLogSyncHelper.VERIFIER, "", PlatformHelper.VARIANT_10};
            SettingsMessage5 settingsMessage5 = DEFAULT_INSTANCE;
            return newMessageInfo(settingsMessage5,
                    "",
                    objArr);
        }
        if (ordinal == 3) {
            return new SettingsMessage5();
        }
        if (ordinal == 4) {
            return new DefaultBuilder(DEFAULT_INSTANCE);
        }
        if (ordinal != 5) {
            throw null;
        }
        return DEFAULT_INSTANCE;
    }
}
