/*
 * Creates instances by calling a static factory method through reflection with the requested class
 * and a stored type id. Before the call it checks that the class can be instantiated.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInstanceCreator extends InstanceAllocator {
    public final Method factoryMethod;
    public final int typeId;

    public MethodInstanceCreator(int typeId, Method factoryMethod) {
        super();
        this.factoryMethod = factoryMethod;
        this.typeId = typeId;
    }

    @Override
    public final Object newInstance(Class type) throws IllegalAccessException, InvocationTargetException {
        String nonInstantiableReason = PendingSlot.checkInstantiable(type);
        // A null reason means the type can be instantiated; the method is invoked with no receiver
        // and the arguments (type, typeId).
        if(nonInstantiableReason == null) {
            Object[] args = new Object[]{type, this.typeId};
            return this.factoryMethod.invoke(null, args);
        }

        // Otherwise the reason goes to ErrorUtils.fail; null is returned only if that call returns
        // normally.
        ErrorUtils.fail("UnsafeAllocator is used for non-instantiable type: ".concat(nonInstantiableReason));
        return null;
    }
}
