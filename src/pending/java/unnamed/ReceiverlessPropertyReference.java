/*
 * Property reference built with ArrayHolder.NO_RECEIVER, taking its owner either from
 * declaringContainer.a() or from a Class passed in. computeReflected returns this object, invoke
 * forwards to get, and get calls invokeGetter and then throw null, so get never returns a value.
 */
package unnamed;

public class ReceiverlessPropertyReference extends ReflectedFunctionBase implements PropertyGetter {
    public ReceiverlessPropertyReference(me1 declaringContainer,
                                           String name,
                                           String signature) {
        super(ArrayHolder.NO_RECEIVER, declaringContainer.a(), name, signature, 0);
    }

    @Override
    public final ReflectedProperty computeReflected() {
        return this;
    }

    @Override
    public final void invokeGetter() {
        ((PropertyGetter) getReflected()).invokeGetter();
    }

    @Override
    public Object get(Object receiver) {
        invokeGetter();
        throw null;
    }

    @Override
    public final Object invoke(Object receiver) {
        return get(receiver);
    }

    public ReceiverlessPropertyReference(String name, String signature, Class owner) {
        super(ArrayHolder.NO_RECEIVER, owner, name, signature, 0);
    }
}
