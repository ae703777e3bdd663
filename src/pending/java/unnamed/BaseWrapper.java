/*
 * ComponentWrapper subclass that only passes its context to the superclass.
 */
package unnamed;

public final class BaseWrapper
    extends ComponentWrapper {
    public BaseWrapper(ComponentContext context) {
        super(context);
    }
}
