/*
 * Transition group built with ordering 1, then a fade, a bounds transition and another fade, added
 * in that order.
 */
package unnamed;

public final class ActionPipeline extends TransitionGroup {
    public ActionPipeline() {
        setOrdering(1);
        addTransition(new FadeTransition(2));
        addTransition(new BoundsTransition());
        addTransition(new FadeTransition(1));
    }
}
