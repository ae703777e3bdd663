/*
 * Abstract BinderStub subclass whose constructor passes 0 to its parent.
 */
package unnamed;

public abstract class AbstractNumberBase extends BinderStub implements BinderInterface
{
    public static final int $stable;

    static {
        $stable = 0;
    }

    protected AbstractNumberBase() {
        super(0);
    }
}
