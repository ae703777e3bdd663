package unnamed;

public final class SettingsMessage extends MessageLiteBase {
	private static final SettingsMessage DEFAULT_INSTANCE;
	private int bits;
	private boolean active;
	private boolean enabled;

	static {
		DEFAULT_INSTANCE = new SettingsMessage();
		MessageLiteBase.registerDefault(SettingsMessage.class, SettingsMessage.DEFAULT_INSTANCE);
	}

	@Override
	public final Object dispatch(final int type) {
		switch (type - 1) {
			case 0:
				return (byte) 1;
			case 1:
			default:
				throw null;
			case 2:
				Object[] objects = {"", "", ""};
				return new RawMessageInfo2(SettingsMessage.DEFAULT_INSTANCE, "", objects);
			case 3:
				return new SettingsMessage();
			case 4:
				return new MessageLiteBuilder(SettingsMessage.DEFAULT_INSTANCE);
			case 5:
				return SettingsMessage.DEFAULT_INSTANCE;
		}
	}
}
