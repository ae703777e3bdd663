/*
 * Creates four handles through RxErrors.create when the class is initialized, from ConstantFactory
 * kinds 6, 3, 4 and 5; the first three are kept in fields.
 */
package unnamed;

public abstract class LazyConstants {
    public static final ConstantHandle firstLazy = RxErrors.create(new ConstantFactory(6));
    public static final ConstantHandle secondLazy = RxErrors.create(new ConstantFactory(3));
    public static final ConstantHandle thirdLazy = RxErrors.create(new ConstantFactory(4));
    public static final ConstantValue defaultValue = ConstantValue.DEFAULT;

    static {
        // Static initializers run in textual order, so this runs after the three field handles
        // exist; its handle is not kept.
        RxErrors.create(new ConstantFactory(5));
    }
}
