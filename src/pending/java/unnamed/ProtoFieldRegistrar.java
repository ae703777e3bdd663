/*
 * Provides one shared listener whose encode method never returns normally. Loading the class
 * builds single-entry encoder-config maps keyed by ProtoFieldInfo, each using DEFAULT int
 * encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoFieldRegistrar implements ConfigurableListener {

  /**
   * Set before the static block runs, because static initializers run in textual order.
   */
  public static final ProtoFieldRegistrar INSTANCE = new ProtoFieldRegistrar();

  static {
    // Builds five single-entry maps for tags 1, 2, 4, 5 and 6; the results are not stored.
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonEncoderConfigMap(
            ProtoFieldInfo.class,
            new TagEncoderConfig(1, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonEncoderConfigMap(
            ProtoFieldInfo.class,
            new TagEncoderConfig(2, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonEncoderConfigMap(
            ProtoFieldInfo.class,
            new TagEncoderConfig(4, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonEncoderConfigMap(
            ProtoFieldInfo.class,
            new TagEncoderConfig(5, IntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonEncoderConfigMap(
            ProtoFieldInfo.class,
            new TagEncoderConfig(6, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object target, Object map) {
    if (target == null) {
      // With a null target, a map that is not an ObjectEncoderContext fails this cast with
      // ClassCastException before the throw is reached, while a null map passes the cast.
      ObjectEncoderContext mutableMap = (ObjectEncoderContext) map;
      // Every path throws: null target gives NullPointerException, anything else
      // ClassCastException.
      throw null;
    }
    // Reached for every non-null target, whatever the map argument is.
    throw new ClassCastException();
  }
}
