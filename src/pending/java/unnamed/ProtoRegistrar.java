/*
 * Shares one instance as a ConfigurableListener whose encode never returns normally: a null source
 * ends in the NullPointerException that throw null raises, and any other source raises
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtoRegistrar implements ConfigurableListener {

  public static final ProtoRegistrar INSTANCE = new ProtoRegistrar();

  static {
    // Builds the descriptors for field tags 1 to 5 once, when the class loads; the results are not
    // kept.
    DescriptorUtils.build(DescriptorUtils.property(FieldTag.class, new FieldTagImpl(1, IntEncoding.DEFAULT)));
    DescriptorUtils.build(DescriptorUtils.property(FieldTag.class, new FieldTagImpl(2, IntEncoding.DEFAULT)));
    DescriptorUtils.build(DescriptorUtils.property(FieldTag.class, new FieldTagImpl(3, IntEncoding.DEFAULT)));
    DescriptorUtils.build(DescriptorUtils.property(FieldTag.class, new FieldTagImpl(4, IntEncoding.DEFAULT)));
    DescriptorUtils.build(DescriptorUtils.property(FieldTag.class, new FieldTagImpl(5, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object from, Object to) 
  {
    if (from == null) {
      // The cast runs before the throw, so a target that is not an ObjectEncoderContext fails here
      // with ClassCastException.
      ObjectEncoderContext context = (ObjectEncoderContext) to;
      throw null;
    }
    throw new ClassCastException();
  }
}
