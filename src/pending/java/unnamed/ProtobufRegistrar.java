package unnamed;

/**
 * Encoder registration for field tags 1 and 2 with default encoding.
 */
public final class ProtobufRegistrar implements g48 {
    public static final ProtobufRegistrar INSTANCE = new ProtobufRegistrar();

    static {
        Class<ProtoFieldTag> tagType = ProtoFieldTag.class;
        TagEncoding encoding = TagEncoding.DEFAULT;
        // The unmodifiable maps are built and then dropped; only their construction runs here.
        MapHelper.unmodifiable(MapHelper.singletonOf(tagType, new ProtoFieldTagImpl(1, encoding)));
        Class<ProtoFieldTag> tagType2 = ProtoFieldTag.class;
        TagEncoding encoding2 = TagEncoding.DEFAULT;
        MapHelper.unmodifiable(MapHelper.singletonOf(tagType2, new ProtoFieldTagImpl(2, encoding2)));
    }

    @Override
    public final void a(final Object pObject, final Object pObject0) {
        if (pObject == null) {
            EncoderContext context = (EncoderContext) pObject0;
            throw null;
        }
        throw new ClassCastException();
    }
}
