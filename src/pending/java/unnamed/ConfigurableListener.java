package unnamed;

/**
 * Adds no members to BaseListener; it serves only as a distinct type.
 */
public interface ConfigurableListener
extends BaseListener {
}
