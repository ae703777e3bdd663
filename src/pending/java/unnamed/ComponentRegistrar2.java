/*
 * Provides one shared encoder listener instance. Its static initializer builds three single-entry
 * field maps for ProtoMessage21, which tag protobuf fields 1, 2 and 3 with the default integer
 * encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ComponentRegistrar2 implements ConfigurableListener {

  /**
   * Single shared instance that callers use instead of constructing new listeners.
   */
  public static final ComponentRegistrar2 INSTANCE = new ComponentRegistrar2();

  static {
    // Each call builds a separate field map, and the field number is the only thing that differs
    // between the three calls.
    ProtoSizeUtil.build(
        ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
    ProtoSizeUtil.build(
        ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
    ProtoSizeUtil.build(
        ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(3, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object statusBuilder, Object toolResultInfo) {
    if (statusBuilder == null) {
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) toolResultInfo;
      throw null;
    }
    throw new ClassCastException();
  }
}
