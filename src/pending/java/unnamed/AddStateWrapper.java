/*
 * Passes its source unchanged to the addable base list constructor.
 */
package unnamed;

public final class AddStateWrapper extends AddableBaseList {
    public AddStateWrapper(AddableSource source) {
        super(source);
    }
}
