/*
 * A protobuf-lite message holding a bitField, two ints (mode and limit) and two booleans (enabled
 * and visible). Its default instance is registered when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage7 extends GeneratedMessageLite {
    private static final SettingsMessage7 defaultInstance;
    private int bitField;
    private int mode;
    private int limit;
    private boolean enabled;
    private boolean visible;

    static {
        defaultInstance = new SettingsMessage7();
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage7.class, SettingsMessage7.defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int n = methodToInvoke.ordinal() + 1;
        // The same ordinal dispatch as NamedMessage: case 4 yields a DefaultInstanceWrapper as the
        // builder, 5 the shared default, 3 a new message, 2 the schema info and 0 the byte 1. Any
        // other ordinal throws NullPointerException through throw null.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 3: {
                return new SettingsMessage7();
            }
            case 4: {
                return new DefaultInstanceWrapper(SettingsMessage7.defaultInstance);
            }
            case 5: {
                return SettingsMessage7.defaultInstance;
            }
            case 2: {
                return new MessageSchemaInfo(SettingsMessage7.defaultInstance, "", new Object[] { "", "", PlatformHelper.VARIANT_9, "", CustomBackgroundStore.TYPE_9, "", "" });
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
        }
    }
}
