/*
 * Protobuf-lite message that records device details: a state value, the OS release, the model and
 * the SDK level. Each static setter writes one field and sets its presence bit in bitField (1
 * state, 2 release, 4 model, 8 SDK level), and dynamicMethod answers the protobuf runtime's
 * reflective requests.
 */
package unnamed;

import android.os.Build;
import com.google.protobuf.GeneratedMessageLite;

public final class DeviceInfo3 extends GeneratedMessageLite {
    private static final DeviceInfo3 DEFAULT_INSTANCE = new DeviceInfo3();
    private int bitField;
    private int state;
    private int sdkInt_;
    private String release_ = "";
    private String model_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(DeviceInfo3.class, DEFAULT_INSTANCE);
    }

    public static DeviceInfoBuilder newBuilder() {
        return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSdkInt(DeviceInfo3 deviceInfo3, int i) {
        deviceInfo3.bitField |= 8;
        deviceInfo3.sdkInt_ = i;
    }

    public static void setModel(DeviceInfo3 deviceInfo3) {
        String str = Build.MODEL;
        // Throws a NullPointerException if the platform value is null, before the presence bit is
        // set.
        str.getClass();
        deviceInfo3.bitField |= 4;
        deviceInfo3.model_ = str;
    }

    public static void setRelease(DeviceInfo3 deviceInfo3) {
        String str = Build.VERSION.RELEASE;
        str.getClass();
        deviceInfo3.bitField |= 2;
        deviceInfo3.release_ = str;
    }

    public static void markStateOne(DeviceInfo3 deviceInfo3) {
        deviceInfo3.state = 1;
        deviceInfo3.bitField |= 1;
    }

    @Override // unnamed.GeneratedMessageLite2
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding then subtracting one leaves the ordinal itself: 0 reports the message as
        // initialized, 2 returns schema info, 3 a new instance, 4 a builder and 5 the shared
        // default; any other ordinal raises a NullPointerException via throw null.
        int i = methodToInvoke.ordinal() + 1;
        int bitField = i - 1;
        if (bitField != 0) {
            if (bitField == 2) {
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            } else if (bitField != 3) {
                if (bitField == 4) {
                    return new DeviceInfoBuilder(DEFAULT_INSTANCE);
                }
                if (bitField != 5) {
                    throw null;
                }
                return DEFAULT_INSTANCE;
            } else {
                return new DeviceInfo3();
            }
        } else {
            return (byte) 1;
        }
    }
}
