package unnamed;

public final class EmptyProtoMessage extends GeneratedMessage2 {
	private static final EmptyProtoMessage DEFAULT_INSTANCE;

	static {
		EmptyProtoMessage emptyProtoMessage = new EmptyProtoMessage();
		DEFAULT_INSTANCE = emptyProtoMessage;
		GeneratedMessage2.registerDefaultInstance(EmptyProtoMessage.class, emptyProtoMessage);
	}

	@Override
	public final Object dynamicMethod(int i) {
		switch (i - 1) {
			case 0:
				return (byte) 1;
			case 2:
				return new RawMessageInfo3(DEFAULT_INSTANCE, "\u0004\u0000", null);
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
