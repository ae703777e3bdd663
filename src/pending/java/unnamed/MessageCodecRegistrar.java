package unnamed;

public final class MessageCodecRegistrar implements ConfigurableListener {

	public static final MessageCodecRegistrar INSTANCE = new MessageCodecRegistrar();

	static {
		ProtoSizeUtil.unmodifiableCopy(
				ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
		ProtoSizeUtil.unmodifiableCopy(
				ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(2, Default.DEFAULT)));
	}

	@Override
	public void configure(Object o, Object o2) {
		if (o == null) {
			EncoderContext encoderContext = (EncoderContext) (o2);
			throw null;
		}
		throw new ClassCastException();
	}
}
