package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * Adds no members to ObjectEncoder; it serves only as a distinct type.
 */
public interface ConfigurableListener
extends ObjectEncoder {
}
