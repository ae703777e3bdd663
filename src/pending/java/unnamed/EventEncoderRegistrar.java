/*
 * Shared encoder instance whose static setup builds field descriptors for ProtoMessage21; encode
 * throws on every input, a NullPointerException for a null holder and a ClassCastException
 * otherwise.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EventEncoderRegistrar implements ConfigurableListener {
  public static final EventEncoderRegistrar INSTANCE = new EventEncoderRegistrar();

  // The field descriptors are built here; the results are not kept.
  static {
    Class<ProtoMessage21> firstType = ProtoMessage21.class;
    IntEncoding firstEncoding = IntEncoding.DEFAULT;
    // Tags 1 and 2 both use the default integer encoding; this block runs once, when the class is
    // first initialized.
    FieldDescriptorHelper.build(FieldDescriptorHelper.annotate(firstType, new FieldInfo(1, firstEncoding)));
    Class<ProtoMessage21> secondType = ProtoMessage21.class;
    IntEncoding secondEncoding = IntEncoding.DEFAULT;
    FieldDescriptorHelper.build(FieldDescriptorHelper.annotate(secondType, new FieldInfo(2, secondEncoding)));
  }

  @Override
  public final void encode(Object holder, Object properties) {
    if (holder == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) properties;
      throw null;
    }
    throw new ClassCastException();
  }
}
