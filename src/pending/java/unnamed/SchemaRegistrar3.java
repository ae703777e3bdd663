package unnamed;

public final class SchemaRegistrar3 implements Handler2 {

    public static final SchemaRegistrar3 INSTANCE = new SchemaRegistrar3();

    static {
        Class<ProtoMessage21> message = ProtoMessage21.class;

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(1,
                                Default.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(2,
                                Default.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(3,
                                Default.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(4,
                                Default.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(5,
                                Default.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(6,
                                Default.DEFAULT)));
    }

    @Override
    public final void a(Object value, Object instance) {
        if (value == null) {
            EncoderContext context = (EncoderContext) instance;
            throw null;
        }
        throw new ClassCastException();
    }
}
