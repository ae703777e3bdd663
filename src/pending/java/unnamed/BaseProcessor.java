/*
 * Abstract base that adds nothing to AbstractProcessor; subclasses supply everything.
 */
package unnamed;

public abstract class BaseProcessor extends AbstractProcessor {
}
