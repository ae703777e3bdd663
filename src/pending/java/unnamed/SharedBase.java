/*
 * Abstract subclass of BaseSupport with an empty public constructor.
 */
package unnamed;

public abstract class SharedBase extends BaseSupport {
    public SharedBase() {
    }
}
