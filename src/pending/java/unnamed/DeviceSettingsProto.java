/*
 * A protobuf-lite message that holds header and device info sub-messages, a label and a
 * description, with its runtime hooks served by dynamicMethod.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class DeviceSettingsProto extends GeneratedMessageLite {
    private static final DeviceSettingsProto defaultInstance = new DeviceSettingsProto();
    private int bitField;
    private HeaderInfoMessage headerInfo;
    private DeviceInfoMessage deviceInfo;
    /**
     * Both strings default to empty rather than null, which matches protobuf's default for unset
     * string fields.
     */
    private String label = "";
    private String description = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(DeviceSettingsProto.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Dispatch is by operation ordinal. 0 answers 1 for memoized initialization, 2 returns
        // message info over five field entries, 3 a fresh message, 4 a MessageBuilder seeded with
        // the default, and 5 the default itself.
        int method = methodToInvoke.ordinal() + 1;
        int b = method - 1;
        if (b != 0) {
            if (b != 2) {
                if (b != 3) {
                    if (b != 4) {
                        if (b != 5) {
                            throw null;
                        } else {
                            return defaultInstance;
                        }
                    } else {
                        return new MessageBuilder(defaultInstance);
                    }
                } else {
                    return new DeviceSettingsProto();
                }
            } else {
                Object[] objArr = new Object[]{"", "", "", "", ""};
                DeviceSettingsProto defaultMessage = defaultInstance;
                return newMessageInfo(defaultMessage, "", objArr);
            }
        } else {
            return (byte) 1;
        }
    }
}
