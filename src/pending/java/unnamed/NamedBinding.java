/*
 * Pairs a name string with a ParameterisedType handler; both fields are set once in the
 * constructor.
 */
package unnamed;

public final class NamedBinding {

    public final ParameterisedType handler;

    public final String name;

    public NamedBinding(String str, ParameterisedType parameterisedType) {
        this.handler = parameterisedType;
        this.name = str;
    }
}
