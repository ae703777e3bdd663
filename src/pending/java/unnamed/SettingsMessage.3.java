/*
 * Protobuf-lite message with an int and two boolean fields. dynamicMethod answers the runtime's
 * requests with the shared default instance, a new instance, a builder or message info.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage extends GeneratedMessageLite {
	private static final SettingsMessage DEFAULT_INSTANCE;
	private int bits;
	private boolean active;
	private boolean enabled;

	static {
		DEFAULT_INSTANCE = new SettingsMessage();
		GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, SettingsMessage.DEFAULT_INSTANCE);
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
		int type = methodToInvoke.ordinal() + 1;
		// type - 1 is simply the ordinal. Ordinal 1 and any ordinal above 5 reach throw null,
		// which raises NullPointerException.
		switch (type - 1) {
			case 0:
				return (byte) 1;
			case 1:
			default:
				throw null;
			case 2:
				Object[] objects = {"", "", ""};
				return newMessageInfo(SettingsMessage.DEFAULT_INSTANCE, "", objects);
			case 3:
				return new SettingsMessage();
			case 4:
				return new MessageLiteBuilder(SettingsMessage.DEFAULT_INSTANCE);
			case 5:
				return SettingsMessage.DEFAULT_INSTANCE;
		}
	}
}
