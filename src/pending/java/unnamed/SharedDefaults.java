/*
 * One shared ListHolder, created at class load from ListSupplier.DEFAULT and 1.
 */
package unnamed;

public final class SharedDefaults {
    public static final ListHolder defaultInstance = new ListHolder(ListSupplier.DEFAULT, 1);
}
