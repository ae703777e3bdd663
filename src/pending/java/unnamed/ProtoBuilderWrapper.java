/*
 * A subclass of AddableBaseList that passes its message straight to the base constructor.
 */
package unnamed;

public final class ProtoBuilderWrapper extends AddableBaseList {
    public ProtoBuilderWrapper(BaseMessage message) {
        super(message);
    }
}
