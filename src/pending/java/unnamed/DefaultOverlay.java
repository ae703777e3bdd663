/*
 * Concrete final BaseOverlay that adds nothing to its parent's behavior.
 */
package unnamed;

public final class DefaultOverlay
extends BaseOverlay {
}
