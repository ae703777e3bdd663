/*
 * a rebuilds a packed value with dxf.a, replacing a NaN part from qob.b or qob.c with zero.
 */
package unnamed;

public abstract class zp2 {
    public static final int a;

    static {
        a = 0;
        new yp2(3, null, 0);
        new yp2(3, null, 1);
    }

    public static final long a(long l) {
        return dxf.a(Float.isNaN(qob.b(l)) ? 0.0F : qob.b(l), !Float.isNaN(qob.c(l)) ? qob.c(l) : 0.0F);
    }
}
