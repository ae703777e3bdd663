/*
 * Named value built from a name that returns itself as its NamedValueInterface view.
 */
package unnamed;

public final class NamedValue3 extends NamedValueBase {

    public NamedValue3(String name) {
        super(name);
    }

    @Override
    public final NamedValueInterface asNamedValue() {
        return this;
    }
}
