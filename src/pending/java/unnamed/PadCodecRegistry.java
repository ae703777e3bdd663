/*
 * A singleton encoder whose static setup builds four descriptor maps for Metadata. Tags 1 to 4
 * each use NumericMode.DEFAULT, and each map is passed to unmodifiableCopy. Apart from the type it
 * describes and the two extra tags, it is shaped like FieldInfoCodecRegistry.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadCodecRegistry implements ConfigurableListener {
    public static final PadCodecRegistry INSTANCE;

    @Override // unnamed.ConfigurableListener
    public final void encode(Object idObj, Object ctx) {
        if (idObj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new PadCodecRegistry();
        // The four calls differ only in the tag number, which runs from 1 to 4.
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.descriptorMap(
                Metadata.class,
                new Descriptor(1, NumericMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.descriptorMap(
                Metadata.class,
                new Descriptor(2, NumericMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.descriptorMap(
                Metadata.class,
                new Descriptor(3, NumericMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.descriptorMap(
                Metadata.class,
                new Descriptor(4, NumericMode.DEFAULT)
            )
        );
    }
}
