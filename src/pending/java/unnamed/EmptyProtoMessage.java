package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class EmptyProtoMessage extends GeneratedMessageLite {
	private static final EmptyProtoMessage DEFAULT_INSTANCE;

	static {
		EmptyProtoMessage emptyProtoMessage = new EmptyProtoMessage();
		DEFAULT_INSTANCE = emptyProtoMessage;
		GeneratedMessageLite.registerDefaultInstance(EmptyProtoMessage.class, emptyProtoMessage);
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
		int i = methodToInvoke.ordinal() + 1;
		switch (i - 1) {
			case 0:
				return (byte) 1;
			case 2:
				return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
			case 3:
				return new EmptyProtoMessage();
			case 4:
				return new MessageBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}
		throw null;
	}
}
