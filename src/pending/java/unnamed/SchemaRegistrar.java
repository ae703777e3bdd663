/*
 * Keeps one shared instance and, when the class loads, registers five schema overrides, each
 * describing Metadata.class with a MetadataImpl tagged 1 to 5 and default int encoding. The encode
 * method never returns normally, whatever its input.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Builds field descriptors tagged 1 to 5 when the class loads; {@link #convert} always throws.
 */
public final class SchemaRegistrar implements ConfigurableListener {
  public static final SchemaRegistrar INSTANCE = new SchemaRegistrar();

  static {
    SchemaManager.registerSchemaOverride(
        SchemaManager.describe(Metadata.class, new MetadataImpl(1, IntEncoding.DEFAULT)));
    SchemaManager.registerSchemaOverride(
        SchemaManager.describe(Metadata.class, new MetadataImpl(2, IntEncoding.DEFAULT)));
    SchemaManager.registerSchemaOverride(
        SchemaManager.describe(Metadata.class, new MetadataImpl(3, IntEncoding.DEFAULT)));
    SchemaManager.registerSchemaOverride(
        SchemaManager.describe(Metadata.class, new MetadataImpl(4, IntEncoding.DEFAULT)));
    SchemaManager.registerSchemaOverride(
        SchemaManager.describe(Metadata.class, new MetadataImpl(5, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object from, Object context) {
    // With a null input the context cast runs first, so a context of the wrong type ends in
    // ClassCastException instead.
    if (from == null) {
      // The cast checks the context type before failing.
      ObjectEncoderContext convContext = (ObjectEncoderContext) context;
      // Throwing null raises a NullPointerException.
      throw null;
    }
    // Every non-null input ends here, whatever its type.
    throw new ClassCastException();
  }
}
