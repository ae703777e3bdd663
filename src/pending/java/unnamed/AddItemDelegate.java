/*
 * Wraps an AddableItem by passing it straight to the AddableBaseList constructor.
 */
package unnamed;

public final class AddItemDelegate extends AddableBaseList {
    public AddItemDelegate(final AddableItem impl) {
        super(impl);
    }
}
