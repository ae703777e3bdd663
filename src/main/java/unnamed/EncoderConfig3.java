/*
 * Registers a ConfigurableListener for a Class and returns an EncoderConfig3, so calls can be
 * chained.
 */
package unnamed;

public interface EncoderConfig3 {
  EncoderConfig3 registerEncoder(Class type, ConfigurableListener encoder);
}
