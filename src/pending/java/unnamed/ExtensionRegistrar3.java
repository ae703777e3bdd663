/*
 * Holds a shared encoder whose class initialization builds five single-entry unmodifiable maps
 * linking FieldOptionAnnotation to a ConfigBinding with protobuf field numbers 1 to 5 and default
 * integer encoding. It keeps none of those maps. Its encode method never completes normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

/**
 * Shared stateless listener; callers use INSTANCE rather than new instances.
 */
public final class ExtensionRegistrar3 implements ConfigurableListener {
  public static final ExtensionRegistrar3 INSTANCE = new ExtensionRegistrar3();

  static {
    // Option maps for the indexes 1 to 5; the results are not kept.
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(
        FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(
        FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(
        FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(
        FieldOptionAnnotation.class, new ConfigBinding(4, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(
        FieldOptionAnnotation.class, new ConfigBinding(5, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object value, Object context) {
    // Throwing null raises a NullPointerException, so a null value ends the call with that
    // exception, and any non-null value ends it with a ClassCastException.
    if (value == null) {
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
