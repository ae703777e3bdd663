/*
 * Singleton encoder whose static block builds two single-entry field descriptor maps for
 * ProtoMessage21, with tags 1 and 2 and default int encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageCodecRegistrar implements ConfigurableListener {

	public static final MessageCodecRegistrar INSTANCE = new MessageCodecRegistrar();

	static {
		ProtoSizeUtil.unmodifiableCopy(
				ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
		ProtoSizeUtil.unmodifiableCopy(
				ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
	}

	@Override
	public void encode(Object o, Object o2) {
		// A null o ends in NullPointerException through throw null; any other o gets
		// ClassCastException.
		if (o == null) {
			ObjectEncoderContext encoderContext = (ObjectEncoderContext) (o2);
			throw null;
		}
		throw new ClassCastException();
	}
}
