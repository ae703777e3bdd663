package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Small protobuf-lite message with an int field, a string field and a presence bit field.
 * dynamicMethod builds its schema from a descriptor table, makes instances and n8f builders, and
 * returns the registered default instance.
 */
public final class ProtoMessage10 extends GeneratedMessageLite implements MessageLiteOrBuilder {
	private static final ProtoMessage10 DEFAULT_INSTANCE;
	private int bitField0;
	private int mode_ = 4369;
	private String name_ = "";

	static {
		ProtoMessage10 obj = new ProtoMessage10();
		DEFAULT_INSTANCE = obj;
		GeneratedMessageLite.registerDefaultInstance(ProtoMessage10.class, obj);
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
		int i = methodToInvoke.ordinal() + 1;
		// Dispatch is by MethodToInvoke ordinal; ordinal 0 returns 1, meaning always initialized.
		switch (i - 1) {
			case 0:
				return (byte) 1;
			case 2: {
				Object[] objArr = {"", "", b9d.B, ""};
				return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
			}
			case 3:
				return new ProtoMessage10();
			case 4:
				return new n8f(3, DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				return null;
		}
	}
}
