/*
 * Singleton encoder listener. When the class loads, it builds a one-entry field-info map for
 * ProtoTag with field number 1 and default integer encoding. It then passes that map to
 * ProtoSizeUtil.unmodifiableCopy.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoTagRegistrar implements ConfigurableListener {

  public static final ProtoTagRegistrar INSTANCE = new ProtoTagRegistrar();

  static {
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonFieldInfoMap(
            ProtoTag.class,
            new FieldInfo(1, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object target, Object map) {
    if (target == null) {
      ObjectEncoderContext mutableMap = (ObjectEncoderContext) map;
      throw null;
    }
    throw new ClassCastException();
  }
}
