/*
 * Layout helper that keeps a bounds owner and passes the width and the constant 2 to its
 * superclass.
 */
package unnamed;

public final class ViewBoundsRule extends AbstractLayoutHelper {
    public final BoundsOwner owner;

    public ViewBoundsRule(int width, BoundsOwner owner) {
        super(width, 2);
        this.owner = owner;
    }
}
