/*
 * Abstract subclass of ReadinessCheck that adds no members of its own.
 */
package unnamed;

public abstract class DelegatingBase extends ReadinessCheck {
}
