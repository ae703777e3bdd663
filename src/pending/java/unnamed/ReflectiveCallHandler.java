/*
 * Fills three fields of the builder's message from a reflective call that returns an Object array
 * holding a String, a Long and a String. Defaults go in under the builder's lock, the call runs
 * outside the lock, and its results then replace the defaults under the lock in the same order.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveCallHandler extends dramerex.i43 {
    @Override
    public final void a(Method method, LongFieldBuilder builder) throws IllegalAccessException, InvocationTargetException {
        // Default values, overwritten below with the results of the reflective call.
        synchronized (builder) {
            builder.copyOnWrite();
            dramerex.id stringMessage = (dramerex.id) builder.instance;
            dramerex.id.D(stringMessage, dramerex.id.o(stringMessage) | 1);
            dramerex.id.Z(stringMessage, "E");
            builder.copyOnWrite();
            dramerex.id longMessage = (dramerex.id) builder.instance;
            dramerex.id.E(longMessage, dramerex.id.p(longMessage) | 0x20);
            dramerex.id.L(longMessage, 0L);
            builder.copyOnWrite();
            dramerex.id otherStringMessage = (dramerex.id) builder.instance;
            dramerex.id.F(otherStringMessage, dramerex.id.q(otherStringMessage) | 0x400);
            dramerex.id.N(otherStringMessage, "D");
        }
        // The call runs without the builder lock, so other threads locking on builder are not
        // blocked meanwhile but may see the defaults. A null argument array only works for a
        // method with no parameters.
        Object[] results = (Object[]) method.invoke("", null);
        synchronized (builder) {
            String firstValue = (String) results[0];
            builder.copyOnWrite();
            dramerex.id stringMessage = (dramerex.id) builder.instance;
            // A null first element throws NullPointerException here, before any field changes, so
            // all three defaults stay.
            firstValue.getClass();
            dramerex.id.D(stringMessage, dramerex.id.o(stringMessage) | 1);
            dramerex.id.Z(stringMessage, firstValue);
            // A null second element fails when unboxed, and a non-Long one fails the cast, after
            // the first field already holds the call's value.
            long longValue = (Long) results[1];
            builder.copyOnWrite();
            dramerex.id longMessage = (dramerex.id) builder.instance;
            dramerex.id.E(longMessage, dramerex.id.p(longMessage) | 0x20);
            dramerex.id.L(longMessage, longValue);
            String secondValue = (String) results[2];
            builder.copyOnWrite();
            dramerex.id otherStringMessage = (dramerex.id) builder.instance;
            // A null third element throws here, after the first two fields already hold the call's
            // values.
            secondValue.getClass();
            dramerex.id.F(otherStringMessage, dramerex.id.q(otherStringMessage) | 0x400);
            dramerex.id.N(otherStringMessage, secondValue);
        }
    }

    /**
     * Forwards all five arguments unchanged to the superclass constructor.
     */
    public ReflectiveCallHandler(String className, String methodName, LongFieldBuilder builder, FieldDescriptor fieldDescriptor, dramerex.qc3 handlerConfig) {
        super(className, methodName, builder, fieldDescriptor, handlerConfig);
    }
}
