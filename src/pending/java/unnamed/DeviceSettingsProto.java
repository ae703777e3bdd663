package unnamed;

public final class DeviceSettingsProto extends LiteMessageBase {
    private static final DeviceSettingsProto defaultInstance = new DeviceSettingsProto();
    private int bitField;
    private HeaderInfoMessage headerInfo;
    private DeviceInfoMessage deviceInfo;
    private String label = "";
    private String description = "";

    static {
        LiteMessageBase.registerDefaultInstance(DeviceSettingsProto.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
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
                return new MessageInfoData(defaultMessage, "", objArr);
            }
        } else {
            return (byte) 1;
        }
    }
}
