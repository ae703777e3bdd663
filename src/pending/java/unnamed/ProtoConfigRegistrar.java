/*
 * Singleton listener for ProtoMessage21 whose static block builds four single-entry tag maps, for
 * fields 1 to 4 with default int encoding, and passes each to ProtoSizeUtil.unmodifiableCopy
 * without storing it.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtoConfigRegistrar implements ConfigurableListener {

  /**
   * Static initializers run in source order, so INSTANCE exists before the static block runs.
   */
  public static final ProtoConfigRegistrar INSTANCE = new ProtoConfigRegistrar();

  static {
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonTagMap(ProtoMessage21.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonTagMap(ProtoMessage21.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonTagMap(ProtoMessage21.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonTagMap(ProtoMessage21.class, new ProtobufTag(4, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object value, Object context) {
    // Null throws NullPointerException unless the context cast fails first; non-null throws
    // ClassCastException.
    if (value == null) {
      ObjectEncoderContext ctx = (ObjectEncoderContext) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
