/*
 * Firebase object encoder kept as a singleton whose encode writes no fields and ends by throwing
 * in both branches. Its static block runs once, when the class loads.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ulf implements ObjectEncoder {
    public static final ulf a = new ulf();

    @Override
    public final void encode(Object object, Object object2) {
        if (object == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext)object2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Builds seven field descriptors for rae, with tags 1 to 7 and the default encoding.
        mmd.k(mmd.j(rae.class, new f9e(1, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(2, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(3, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(4, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(5, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(6, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(7, mae.DEFAULT)));
    }
}
