/*
 * Final subclass that only passes its parent argument to the superclass constructor.
 */
package unnamed;

public final class AdsService extends GeneratedMessageBuilder {
    public AdsService(jnf parent) {
        super(parent);
    }

}
