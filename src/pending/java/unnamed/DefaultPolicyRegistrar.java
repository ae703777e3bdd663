/*
 * Singleton encoder whose encode call never returns normally, preceded by a class initializer that
 * builds five single-entry maps keyed by FieldOptionAnnotation.class. The maps hold ConfigBinding
 * numbers 1 to 5, each with default int encoding.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class DefaultPolicyRegistrar implements ConfigurableListener {
    public static final DefaultPolicyRegistrar INSTANCE = new DefaultPolicyRegistrar();

    static {
        LongInventory.unmodifiableCopy(LongInventory.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        LongInventory.unmodifiableCopy(LongInventory.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        LongInventory.unmodifiableCopy(LongInventory.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
        LongInventory.unmodifiableCopy(LongInventory.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(4, IntEncoding.DEFAULT)));
        LongInventory.unmodifiableCopy(LongInventory.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(5, IntEncoding.DEFAULT)));
    }

    // Never completes normally.
    @Override
    public final void encode(Object node, Object tree) {
        if (node == null) {
            // The cast runs before throw null, so a null node paired with a non-null tree of
            // another type ends in a ClassCastException. A null tree ends in the
            // NullPointerException raised by throw null.
            ObjectEncoderContext context = (ObjectEncoderContext) tree;
            throw null;
        }
        // Any non-null node reaches this line, whatever the tree is.
        throw new ClassCastException();
    }
}
