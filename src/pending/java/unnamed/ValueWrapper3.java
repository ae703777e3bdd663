/*
 * Adds nothing to AddableBaseList beyond passing its source to that constructor.
 */
package unnamed;

public final class ValueWrapper3 extends AddableBaseList {
    public ValueWrapper3(final ListSource source) {
        super(source);
    }
}
