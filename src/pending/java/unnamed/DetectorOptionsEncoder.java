package unnamed;

import java.io.IOException;

public final class DetectorOptionsEncoder implements ConfigurableListener {
    public static final DetectorOptionsEncoder INSTANCE;

    static {
        DetectorOptionsEncoder localDetectorOptionsEncoder = new DetectorOptionsEncoder();
        INSTANCE = localDetectorOptionsEncoder;
    }

    public static final FieldDescriptor errorCodeKey = new FieldDescriptor("errorCode", MapUtils.toUnmodifiable(MapBuilder.single(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT))));
    public static final FieldDescriptor isColdCallKey = new FieldDescriptor("isColdCall", MapUtils.toUnmodifiable(MapBuilder.single(ProtoMessage21.class, new FieldInfo(2, Default.DEFAULT))));
    public static final FieldDescriptor imageInfoKey = new FieldDescriptor("imageInfo", MapUtils.toUnmodifiable(MapBuilder.single(ProtoMessage21.class, new FieldInfo(3, Default.DEFAULT))));
    public static final FieldDescriptor detectorOptionsKey = new FieldDescriptor("detectorOptions", MapUtils.toUnmodifiable(MapBuilder.single(ProtoMessage21.class, new FieldInfo(4, Default.DEFAULT))));

    @Override
    public final void encode(Object paramObject1, Object paramObject2) throws IOException {
        DetectorOptions localDetectorOptions = (DetectorOptions) paramObject1;
        ObjectEncoderContext localObjectEncoderContext = (ObjectEncoderContext) paramObject2;
        localObjectEncoderContext.add(errorCodeKey, localDetectorOptions.errorCode);
        localObjectEncoderContext.add(isColdCallKey, localDetectorOptions.isColdCall);
        localObjectEncoderContext.add(imageInfoKey, null);
        localObjectEncoderContext.add(detectorOptionsKey, localDetectorOptions.detectorOptions);
    }
}
