/*
 * Sized base over BinderStub that passes 0 to its superclass constructor.
 */
package unnamed;

public abstract class AbstractModeBase extends BinderStub implements Sized {
    public static final int DEFAULT_MODE = 0;

    protected AbstractModeBase() {
        super(0);
    }
}
