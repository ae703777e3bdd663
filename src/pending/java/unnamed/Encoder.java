/*
 * A singleton whose static block builds three Metadata descriptors, numbered 1 to 3, when the
 * class loads. encode never returns normally. A null input ends in a NullPointerException and any
 * other input ends in a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class Encoder implements ConfigurableListener {

  public static final Encoder INSTANCE = new Encoder();

  static {
    // The values returned by build are not kept; each call runs only for its effect at class load.
    DescriptorUtil.build(
        DescriptorUtil.describe(
            Metadata.class,
            new Descriptor(1, NumericMode.DEFAULT)));

    DescriptorUtil.build(
        DescriptorUtil.describe(
            Metadata.class,
            new Descriptor(2, NumericMode.DEFAULT)));

    DescriptorUtil.build(
        DescriptorUtil.describe(
            Metadata.class,
            new Descriptor(3, NumericMode.DEFAULT)));
  }

  @Override
  public final void encode(Object dataObject, Object objectEncoderContext) {
    // No value can be encoded: null fails and any other object is rejected.
    if (dataObject == null) {
      ObjectEncoderContext encoder = (ObjectEncoderContext) objectEncoderContext;
      // In Java, throw null raises a NullPointerException.
      throw null;
    }
    throw new ClassCastException();
  }
}
