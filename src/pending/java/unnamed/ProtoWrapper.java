/*
 * A GeneratedMessageBuilder subclass that only passes its BuilderParent to the superclass.
 */
package unnamed;

public final class ProtoWrapper extends GeneratedMessageBuilder {
    public ProtoWrapper(BuilderParent p) {
        super(p);
    }
}
